/*
 * ViewFlipper that turns a list of links into one single-line TextView each and flips to the next
 * every 3 seconds, the new line sliding up from below while the old one slides out above. Each
 * view keeps its own link, so a tap reports the one on screen. startWithList replaces any earlier
 * set.
 */
package com.syviria.oldapp.dreambook.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.syviria.oldapp.dreambook.model.HomeWordLink;

import java.util.List;

/**
 * Text links that scroll up one after another, one line each; a tap reports the link shown.
 */
public class MarqueeView extends ViewFlipper {

    public interface OnItemClickListener {
        void onItemClick(HomeWordLink homeWordLink);
    }

    private OnItemClickListener mListener;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
        // Enters from one full own height below (y from 1 to 0) over 500 ms.
        TranslateAnimation in = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 1,
                TranslateAnimation.RELATIVE_TO_SELF, 0);
        in.setDuration(500);
        // Leaves by moving up one full height (y from 0 to -1), in step with the incoming line.
        TranslateAnimation out = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, -1);
        out.setDuration(500);
        setInAnimation(in);
        setOutAnimation(out);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public void startWithList(List<HomeWordLink> links) {
        // Stops and clears first so a new list does not mix with the lines of the previous one.
        stopFlipping();
        removeAllViews();
        for (final HomeWordLink link : links) {
            TextView textView = new TextView(getContext());
            textView.setText(link.name);
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            // Captures the final loop variable, so each line reports its own link; the listener is
            // read at tap time, so setting it later still works.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onItemClick(link);
                    }
                }
            });
            addView(textView);
        }
        // A single link stays still and an empty list shows nothing; flipping needs at least two.
        if (links.size() > 1) {
            startFlipping();
        }
    }
}
