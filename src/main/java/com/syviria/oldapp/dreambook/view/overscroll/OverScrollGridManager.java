/*
 * Grid layout manager that adds bounce-style over-scroll to vertical scrolling by delegating to an
 * OverScrollImpl built on the same RecyclerView. On each call, scrollVerticallyBy chooses between
 * plain scrolling and the over-scroll handler, based on the enable flag, the RecyclerView's scroll
 * state and the isDrag flag. The handler receives this manager through the OverScrollLayoutManager
 * interface, whose superScrollVerticallyBy exposes the parent's unmodified scroll. Distance and
 * top-limit calls are forwarded to the handler.
 */
package com.syviria.oldapp.dreambook.view.overscroll;

import android.support.v7.widget.RecyclerView;

import com.syviria.oldapp.dreambook.view.widget.FullyGridLayoutManager;

public class OverScrollGridManager extends FullyGridLayoutManager implements OverScrollImpl.OverScrollLayoutManager {


    OverScrollImpl overScrollImpl;
    private RecyclerView mRecyclerView;
    private boolean mOverScrollEnable = true;
    /**
     * Set while a drag moves with dy below zero, and cleared by the first settling scroll after
     * it, so that fling reaches the parent unchanged.
     */
    private boolean isDrag = false;

    public OverScrollGridManager(RecyclerView recyclerView, int spanCount)  {
        super(recyclerView.getContext(), spanCount);
        overScrollImpl = new OverScrollImpl(recyclerView);
        mRecyclerView = recyclerView;
    }

    public OverScrollGridManager(RecyclerView reyclerView, int spanCount, int orientation, boolean reverseLayout) {
        super(reyclerView.getContext(), spanCount, orientation, reverseLayout);
        overScrollImpl = new OverScrollImpl(reyclerView);
        mRecyclerView = reyclerView;
    }

    /**
     * When false, scrollVerticallyBy skips the handler entirely and leaves isDrag untouched.
     */
    public void setOverScrollEnable(boolean overScrollEnable) {
        this.mOverScrollEnable = overScrollEnable;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (!mOverScrollEnable) {
            return super.scrollVerticallyBy(dy, recycler, state);
        }

        // A drag with negative dy, for example -12, always scrolls through the parent and is never
        // passed to the over-scroll handler.
        if (mRecyclerView.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING && dy < 0) {
            isDrag = true; // 防止在顶部时候，用y < 0 判断手势方向 导致 idel 到 下拉 被拦截  越界回弹
            return super.scrollVerticallyBy(dy, recycler, state);
        } else if (isDrag && mRecyclerView.getScrollState() == RecyclerView.SCROLL_STATE_SETTLING) {
            // 判断 下拉  到 惯性 顶部， 不拦截 防止 越界回弹 惯性问题
            isDrag = false;
            return super.scrollVerticallyBy(dy, recycler, state);
        }

        // Every other case goes to the handler: drags with dy of zero or more, idle scrolls, and
        // settling that was not preceded by such a drag.
        return overScrollImpl.scrollVerticallyBy(this, dy, recycler, state);
    }

    /**
     * 直接调用父类的 <code>{@link #scrollVerticallyBy(int, RecyclerView.Recycler, RecyclerView.State)}</code>方法
     *
     * @param dy       scrollY
     * @param recycler {@link RecyclerView.Recycler}
     * @param state    {@link RecyclerView.State}
     * @return 返回移动后的距离
     */
    @Override
    public int superScrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int getOverScrollDistance() {
        // Returns the handler's value; this manager keeps no distance of its own.
        return overScrollImpl.getOverScrollDistance();
    }

    /**
     * 设置限制 OverScroll 距离
     * <p/>
     *
     * @param topLimit 0 或 负数。距离边缘相对距离
     */
    @Override
    public void setLockOverScrollTop(int topLimit) {
        overScrollImpl.setLockOverScrollTop(topLimit);
    }

}
