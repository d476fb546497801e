/*
 * Reuses the parent's pull-to-refresh gestures but keeps its own pair of listeners, typed to this
 * class. The overridden hooks make the parent's touch logic test and call these listeners instead
 * of its own. setmHasNoNewMessage swaps the header's resting text.
 */
package com.syviria.oldapp.dreambook.view.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * PullToRefreshView for the letter thread: its header loads older messages and can say that
 * there are none (setmHasNoNewMessage). Its listeners receive this view type.
 */
public class MyPullToRefreshView extends PullToRefreshView {

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(MyPullToRefreshView view);
    }

    public interface OnFooterRefreshListener {
        void onFooterRefresh(MyPullToRefreshView view);
    }

    /**
     * The parent's setters still accept the parent's listener types, but listeners given to them
     * are not consulted here, because the hooks below read only these two fields.
     */
    private OnHeaderRefreshListener mHeaderListener;
    private OnFooterRefreshListener mFooterListener;

    public MyPullToRefreshView(Context context) {
        super(context);
    }

    public MyPullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        mHeaderListener = listener;
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
        mFooterListener = listener;
    }

    /**
     * Sets mHeaderIdleText as well as the label, so the choice lasts: reset() and any pull shorter
     * than the bar both fall back to that field.
     */
    public void setmHasNoNewMessage(boolean hasNoNewMessage) {
        mHeaderIdleText = hasNoNewMessage ? "没有新消息了" : "下拉刷新";
        mHeaderView.setText(mHeaderIdleText);
    }

    @Override
    protected boolean hasHeaderListener() {
        return mHeaderListener != null;
    }

    @Override
    protected boolean hasFooterListener() {
        return mFooterListener != null;
    }

    @Override
    protected void notifyHeaderRefresh() {
        if (mHeaderListener != null) {
            mHeaderListener.onHeaderRefresh(this);
        }
    }

    @Override
    protected void notifyFooterRefresh() {
        if (mFooterListener != null) {
            mFooterListener.onFooterRefresh(this);
        }
    }
}
