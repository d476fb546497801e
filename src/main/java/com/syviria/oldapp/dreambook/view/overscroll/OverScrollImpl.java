package com.syviria.oldapp.dreambook.view.overscroll;

import android.support.v7.widget.RecyclerView;

/**
 * Over-scroll for a RecyclerView: a drag past either end moves the list by half the finger's
 * travel, and the list springs back once the drag or fling is over.
 */
public class OverScrollImpl {

    public interface OverScrollLayoutManager {
        int superScrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state);

        int getOverScrollDistance();

        void setLockOverScrollTop(int topLimit);
    }

    private final RecyclerView mRecyclerView;
    private int mDistance;
    private int mTopLimit = Integer.MIN_VALUE;

    public OverScrollImpl(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState != RecyclerView.SCROLL_STATE_DRAGGING && mDistance != 0) {
                    mDistance = 0;
                    mRecyclerView.animate().translationY(0).setDuration(250).start();
                }
            }
        });
    }

    /** Over-scroll so far in px: positive past the top, negative past the bottom. */
    public int getOverScrollDistance() {
        return mDistance;
    }

    /**
     * @param topLimit 0 or negative: how far (in px) the list may be pulled past its top,
     *                 e.g. 0 allows none at the top
     */
    public void setLockOverScrollTop(int topLimit) {
        mTopLimit = topLimit;
    }

    public int scrollVerticallyBy(OverScrollLayoutManager manager, int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int consumed = 0;
        // an over-scroll in place is taken back first
        if (mDistance > 0 && dy > 0 || mDistance < 0 && dy < 0) {
            int back = mDistance > 0 ? Math.min(dy, mDistance * 2) : Math.max(dy, mDistance * 2);
            mDistance -= back / 2;
            consumed = back;
        }
        consumed += manager.superScrollVerticallyBy(dy - consumed, recycler, state);
        int rest = dy - consumed;
        if (rest != 0 && mRecyclerView.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING) {
            mDistance -= rest / 2;
            if (mTopLimit != Integer.MIN_VALUE && mDistance > -mTopLimit) {
                mDistance = -mTopLimit;
            }
            consumed = dy;
        }
        mRecyclerView.setTranslationY(mDistance);
        return consumed;
    }
}
