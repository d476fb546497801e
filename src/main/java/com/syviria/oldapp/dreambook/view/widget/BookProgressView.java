/*
 * Shows a load progress bar together with a state icon, a text label and a red dot, all found in
 * an inflated layout. setProgress clamps and stores the percentage, and setLoadType chooses
 * between the upload and download icon. setLoadState builds the label from the stored progress and
 * type. Call the first two before setLoadState so that the label and icon are current.
 */
package com.syviria.oldapp.dreambook.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.syviria.oldapp.dreambook.R;

public class BookProgressView extends FrameLayout {

    private ShelfBookProgress mProgressBar;

    private ImageView mIvState;
    private TextView mTvState;
    private ImageView mRedPoint;

    private float mProgress = 0; // 0-100
    private int mLoadType = 1;

    public BookProgressView(Context context) {
        super(context);
        init();
    }

    public BookProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BookProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }
    
    private void init(){
        View view = LayoutInflater.from(getContext()).inflate(R.layout.shelf_progress_layout, null);
        addView(view);
        mProgressBar = (ShelfBookProgress) view.findViewById(R.id.progress);
        mIvState = (ImageView) view.findViewById(R.id.iv_load);
        mTvState = (TextView) view.findViewById(R.id.tv_load);
        mRedPoint = (ImageView) view.findViewById(R.id.red_point);
    }

    /**
     * Clamps the value to 0..100, so -5 becomes 0 and 130 becomes 100; the stored value is what
     * setLoadState later shows.
     */
    public void setProgress(float progress) {
        if (progress < 0) {
            mProgress = 0;
        } else if (progress > 100) {
            mProgress = 100;
        } else {
            mProgress = progress;
        }

        mProgressBar.setProgress(mProgress);
        mProgressBar.invalidate();
    }

    public void setLoadType(int loadType) {
        mLoadType = loadType;
    }

    public void setLoadState(int state) {
        // Formats with one decimal, so 42.36 becomes "42.4"; String.format uses the default
        // locale, so the separator may be a comma.
        String progress = String.format("%.1f", mProgress);
        // Each handled state sets the icon, the text and the red dot together; any state other
        // than 0, 1, 2 or -2 leaves the view as it was.
        switch (state) {
            case 0:
                mIvState.setImageResource(R.drawable.load_wait);
                mTvState.setText(R.string.wait);
                mRedPoint.setVisibility(INVISIBLE);
                break;
            case 1:
                mIvState.setImageResource(R.drawable.load_pause);
                mTvState.setText(progress + "%");
                mRedPoint.setVisibility(INVISIBLE);
                break;
            case 2:
                // A load type of 2 picks the upload icon, and every other value picks download.
                if (mLoadType == 2) {
                    mIvState.setImageResource(R.drawable.load_upload);
                } else {
                    mIvState.setImageResource(R.drawable.load_download);
                }
                mTvState.setText(progress + "%");
                mRedPoint.setVisibility(INVISIBLE);
                break;
            // Only this state shows the red dot, and it uses a fixed update string instead of a
            // percentage.
            case -2:
                mIvState.setImageResource(R.drawable.load_download);
                mTvState.setText(getResources().getString(R.string.update));
                mRedPoint.setVisibility(VISIBLE);
                break;
        }
    }
}
