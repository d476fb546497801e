/*
 * Wraps one content view between a header bar, hidden above the view by a negative top margin, and
 * a footer bar added after inflation. Interception watches drags and switches into a pull state
 * when the content can't scroll further that way and a listener exists. onTouchEvent then moves
 * the header margin by half the finger travel and, on release, starts a refresh or springs back. A
 * refresh state lasts, with all touches kept, until the host calls the matching complete method.
 */
package com.syviria.oldapp.dreambook.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Vertical container round a list: pulling down at the top of the list shows a header and, once
 * pulled past it, asks the header listener to refresh; pulling up at the end shows a footer and
 * asks the footer listener to load more. The host ends each with on*RefreshComplete().
 */
public class PullToRefreshView extends LinearLayout {

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(PullToRefreshView view);
    }

    public interface OnFooterRefreshListener {
        void onFooterRefresh(PullToRefreshView view);
    }

    /**
     * Only one pull or refresh runs at a time; any state other than IDLE makes interception and
     * onTouchEvent keep the gesture.
     */
    private static final int IDLE = 0;
    private static final int PULL_HEADER = 1;
    private static final int PULL_FOOTER = 2;
    private static final int HEADER_REFRESHING = 3;
    private static final int FOOTER_REFRESHING = 4;

    protected final TextView mHeaderView;
    protected final TextView mFooterView;
    protected String mHeaderIdleText = "下拉刷新";
    private final int mBarHeight;
    /**
     * Minimum finger travel, in raw pixels, before a pull is recognised. At its default of 0 any
     * movement counts.
     */
    private float mScrollSensitive;
    private float mLastY;
    private float mStartY;
    private int mState = IDLE;
    private boolean mHasNoMoreMessage;
    private OnHeaderRefreshListener mHeaderListener;
    private OnFooterRefreshListener mFooterListener;

    public PullToRefreshView(Context context) {
        this(context, null);
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mBarHeight = (int) (50 * getResources().getDisplayMetrics().density);
        mHeaderView = newBar(context, "下拉刷新");
        mFooterView = newBar(context, "上拉加载更多");
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, mBarHeight);
        // A margin of minus the bar height keeps the header just above the visible area at rest.
        lp.topMargin = -mBarHeight;
        addView(mHeaderView, 0, lp);
    }

    private TextView newBar(Context context, String text) {
        TextView bar = new TextView(context);
        bar.setGravity(Gravity.CENTER);
        bar.setText(text);
        return bar;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Added here, after the XML children, so it ends up last: header at index 0, content at 1,
        // footer at the end.
        addView(mFooterView, new LayoutParams(LayoutParams.MATCH_PARENT, mBarHeight));
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        mHeaderListener = listener;
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
        mFooterListener = listener;
    }

    public void setScrollSensitive(float sensitive) {
        mScrollSensitive = sensitive;
    }

    public void setmHasNoMoreMessage(boolean hasNoMoreMessage) {
        mHasNoMoreMessage = hasNoMoreMessage;
        mFooterView.setText(hasNoMoreMessage ? "没有更多了" : "上拉加载更多");
    }

    public boolean getmHasNoMoreMessage() {
        return mHasNoMoreMessage;
    }

    public void onHeaderRefreshComplete() {
        // Ignored unless a header refresh is in progress, so a late or duplicate call cannot
        // cancel a footer load or a pull.
        if (mState == HEADER_REFRESHING) {
            reset();
        }
    }

    public void onFooterRefreshComplete() {
        if (mState == FOOTER_REFRESHING) {
            reset();
        }
    }

    private void reset() {
        mState = IDLE;
        setOffset(0);
        mHeaderView.setText(mHeaderIdleText);
    }

    private View content() {
        // Needs the header, the content and the footer. With two or fewer children there is no
        // content, and pulls never start.
        return getChildCount() > 2 ? getChildAt(1) : null;
    }

    /** Positive shows the header, negative the footer. */
    private void setOffset(int offset) {
        // Only the header margin moves. With 150 px bars, offset 150 gives margin 0 and shows the
        // header, while offset -150 gives margin -300 and lifts the content by 150 px to reveal
        // the footer.
        LayoutParams lp = (LayoutParams) mHeaderView.getLayoutParams();
        lp.topMargin = -mBarHeight + offset;
        mHeaderView.setLayoutParams(lp);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = content();
        if (content == null || mState != IDLE) {
            return mState != IDLE;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartY = mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getRawY() - mStartY;
                if (Math.abs(dy) < mScrollSensitive) {
                    return false;
                }
                // canScrollVertically(-1) being false means the list is at its top, and
                // canScrollVertically(1) being false means it is at its end. The sign of dy picks
                // which bar can be pulled.
                if (dy > 0 && hasHeaderListener() && !content.canScrollVertically(-1)) {
                    mState = PULL_HEADER;
                } else if (dy < 0 && hasFooterListener() && !content.canScrollVertically(1)) {
                    mState = PULL_FOOTER;
                }
                // Measuring from here means the bar starts moving from zero instead of jumping by
                // the travel already used to pass the threshold.
                mStartY = ev.getRawY();
                return mState != IDLE;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mState != PULL_HEADER && mState != PULL_FOOTER) {
            return mState != IDLE;
        }
        // Half the finger travel, so with 150 px bars a 300 px drag is needed to reach the refresh
        // threshold.
        int pulled = (int) ((event.getRawY() - mStartY) / 2);
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (mState == PULL_HEADER) {
                    // The header offset is floored at 0 and the footer offset capped at 0, so
                    // dragging back past the start cannot show the other bar.
                    setOffset(Math.max(0, pulled));
                    mHeaderView.setText(pulled >= mBarHeight ? "松开刷新" : mHeaderIdleText);
                } else {
                    setOffset(Math.min(0, pulled));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A release past one bar height holds that bar fully shown and notifies its
                // listener. Anything shorter resets to the hidden position. The footer text is not
                // changed while loading.
                if (mState == PULL_HEADER && pulled >= mBarHeight) {
                    mState = HEADER_REFRESHING;
                    setOffset(mBarHeight);
                    mHeaderView.setText("正在刷新...");
                    notifyHeaderRefresh();
                } else if (mState == PULL_FOOTER && -pulled >= mBarHeight) {
                    mState = FOOTER_REFRESHING;
                    setOffset(-mBarHeight);
                    notifyFooterRefresh();
                } else {
                    reset();
                }
                return true;
            default:
                return true;
        }
    }

    protected boolean hasHeaderListener() {
        return mHeaderListener != null;
    }

    protected boolean hasFooterListener() {
        return mFooterListener != null;
    }

    protected void notifyHeaderRefresh() {
        if (mHeaderListener != null) {
            mHeaderListener.onHeaderRefresh(this);
        }
    }

    protected void notifyFooterRefresh() {
        if (mFooterListener != null) {
            mFooterListener.onFooterRefresh(this);
        }
    }
}
