/*
 * Wraps an inflated layout that holds a ShelfBookProgress and forwards progress, load state and
 * visibility to that inner view. init runs in every constructor before any setter can be called,
 * which matters because each setter dereferences mShelfBookProgress.
 */
package com.syviria.oldapp.dreambook.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.fragment.ShelfFragment;

public class BookProgressGroup extends FrameLayout {

    private ShelfBookProgress mShelfBookProgress;

    private float mProgress = 0; // 0-100
    private int mLoadType = 1;
    private int mLoadState = -1;

    public BookProgressGroup(Context context) {
        super(context);
        init();
    }

    public BookProgressGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BookProgressGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }
    
    private void init(){
        View view = LayoutInflater.from(getContext()).inflate(R.layout.book_progress_group, null);
        addView(view);
        mShelfBookProgress = (ShelfBookProgress) view.findViewById(R.id.shelf_book_progress);
    }

    /**
     * Clamps the value to 0..100 before passing it on, so -5 becomes 0 and 130 becomes 100, then
     * asks the inner view to redraw.
     */
    public void setProgress(float progress) {
        if (progress < 0) {
            mProgress = 0;
        } else if (progress > 100) {
            mProgress = 100;
        } else {
            mProgress = progress;
        }

        mShelfBookProgress.setProgress(mProgress);
        mShelfBookProgress.invalidate();
    }

    public void setLoadType(int loadType) {
        mLoadType = loadType;
    }

    public void setLoadState(int state, int type) {
        mShelfBookProgress.setLoadState(state,type);

        if (ShelfFragment.sIsEdit){
            return;
        }
    }
    
    /**
     * Only the inner progress view changes visibility; super is not called, so this group keeps
     * its own visibility state.
     */
    @Override
    public void setVisibility(int visibility) {
        mShelfBookProgress.setVisibility(visibility);
    }
}
