/*
 * Shows a short text in a focusable bubble popup that an outside touch closes. The constructor
 * sizes the window, inflates opera_popup_text and finds its text view, so setText works right
 * after construction. show then places the bubble against an anchor view using the anchor's
 * on-screen position: beside it in a landscape BaseARActivity, below its center otherwise.
 */
package com.syviria.oldapp.dreambook.view.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.BaseARActivity;

/**
 * Function:气泡文字
 */
public class OperaTextPopupWindow extends PopupWindow {

    private Context mContext;
    private View mRootView;

    private TextView textView;

    public OperaTextPopupWindow(Context context, int width, int height) {
        mContext = context;

        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);

        setWidth(width);
        setHeight(height);

        // A non-null background is what PopupWindow needs on older platform versions before
        // outside touches and the back key dismiss it.
        setBackgroundDrawable(new BitmapDrawable());

        mRootView = LayoutInflater.from(mContext).inflate(R.layout.opera_popup_text, null);
        setContentView(mRootView);

        initUI();
    }

    private void initUI() {
        textView = (TextView) getContentView().findViewById(R.id.tv_item_text);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void show(View parent) {
        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        // In a landscape BaseARActivity the bubble sits 30 px right of the anchor's right edge,
        // top-aligned with it, and the measuring below is skipped.
        if (mContext instanceof BaseARActivity) {
            if (((BaseARActivity) mContext).isLandscape()) {
                showAtLocation(parent, Gravity.NO_GRAVITY, location[0] + parent.getWidth() + 30, location[1]);
                return;
            }
        }
        // Measure the content to place the popup below and left of the anchor's center
        int popupWidth = View.MeasureSpec.makeMeasureSpec(536870912, View.MeasureSpec.AT_MOST);
        getContentView().measure(popupWidth, popupWidth);
        popupWidth = getContentView().getMeasuredWidth();
        // Example: an anchor at x=100, y=300 that is 200 wide and 50 high, with a popup measured
        // at 150 wide, gives x=100+100-150+28=78 and y=300+50+10=360, so the bubble's right edge
        // ends 28 px past the anchor's center.
        showAtLocation(parent, Gravity.NO_GRAVITY, location[0] + parent.getWidth() / 2 - popupWidth + 28,
                location[1] + parent.getHeight() + 10);
    }
}
