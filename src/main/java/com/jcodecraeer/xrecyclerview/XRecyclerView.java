/*
 * Sits between the host's adapter and RecyclerView, adding one fixed refresh header, the added
 * header views and one fixed footer, and forwarding the inner adapter's change events with
 * positions shifted by the header count. Touch moves at the top resize ArrowRefreshHeader, whose
 * state decides whether a release starts a refresh, while scroll stops feed the load-more check
 * that drives LoadingMoreFooter. mIsLoadingData, mIsNoMore and the header's mState are shared by
 * these paths and gate each other: load-more waits while the header refreshes or shows done, and a
 * second load waits for the host's completion call. Header and footer show progress with a
 * platform spinner or an IndicatorView, which runs its controller's animation only while visible
 * and attached. For a grid, the layout manager must be set before setAdapter so the wrapper can
 * install its span lookup.
 */
package com.jcodecraeer.xrecyclerview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.progressindicator.indicator.BallScaleRotateIndicator;
import com.jcodecraeer.xrecyclerview.progressindicator.indicator.BaseIndicatorController;

import java.util.ArrayList;

/**
 * RecyclerView with pull-to-refresh and load-more. Pulling down at the top opens a refresh header
 * and, released past its height, calls onRefresh(); reaching the last item when scrolling stops
 * shows a loading footer and calls onLoadMore(). The host ends them with refreshComplete() and
 * loadMoreComplete(), or setNoMore(true) when nothing is left. The adapter is wrapped: position 0
 * is the refresh header, then the added header views, the items, and the footer last.
 */
public class XRecyclerView extends RecyclerView {

    /**
     * onRefresh comes from a release past the header threshold or from setRefreshing(true), and
     * onLoadMore from onScrollStateChanged. Each call must be answered by the matching completion
     * call, or the header or the loading flag stays set.
     */
    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    /** Progress style that shows the platform spinner; every other style shows the ball indicator. */
    public static final int STYLE_SYS_PROGRESS = -1;

    /**
     * The inner adapter's view types must stay out of these values and out of the header range,
     * HEADER_INIT_INDEX up to HEADER_INIT_INDEX plus the header count; otherwise
     * onCreateViewHolder would hand out a header or footer view for an item.
     */
    private static final int TYPE_REFRESH_HEADER = 10000;
    private static final int TYPE_FOOTER = 10001;
    private static final int HEADER_INIT_INDEX = 10002;
    /**
     * The header opens by a third of the finger's travel: a 30 px move down adds 10 px.
     */
    private static final float DRAG_RATE = 3;

    private final ArrayList<View> mHeaderViews = new ArrayList<>();
    /**
     * A single instance serves as the row at position 0 for as long as this view lives.
     */
    private final ArrowRefreshHeader mRefreshHeader;
    private final LoadingMoreFooter mFootView;
    private WrapAdapter mWrapAdapter;
    private Adapter mInnerAdapter;
    private AdapterDataObserver mDataObserver;
    private boolean mPullRefreshEnabled = true;
    private boolean mLoadingMoreEnabled = true;
    /**
     * Set just before onLoadMore and cleared only by loadMoreComplete, setNoMore or reset; while
     * it is set, no further load-more starts.
     */
    private boolean mIsLoadingData;
    private boolean mIsNoMore;
    /**
     * -1 means there is no reference point. Up and cancel reset it, and the first event of the
     * next gesture sets it again.
     */
    private float mLastY = -1;
    private LoadingListener mLoadingListener;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRefreshHeader = new ArrowRefreshHeader(context);
        mFootView = new LoadingMoreFooter(context);
        // Hidden until a load starts; the footer's setVisibility override also sets its height to
        // 0.
        mFootView.setVisibility(GONE);
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        mPullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        mLoadingMoreEnabled = enabled;
        if (!enabled) {
            // Hides the footer. Turning load-more back on does not show it; it appears only at the
            // next load.
            mFootView.setState(LoadingMoreFooter.STATE_COMPLETE);
        }
    }

    public void setRefreshProgressStyle(int style) {
        mRefreshHeader.setProgressStyle(style);
    }

    public void setLoadingMoreProgressStyle(int style) {
        mFootView.setProgressStyle(style);
    }

    public void setArrowImageView(int resId) {
        mRefreshHeader.mArrow.setImageResource(resId);
    }

    /** Text the footer shows once there is no more to load; empty hides the footer then. */
    public void setLoadingMoreFooterText(String noMoreText) {
        // Read only when the footer next enters the no-more state, so a footer already showing the
        // old text keeps it.
        mFootView.mNoMoreText = noMoreText;
    }

    /** Hides the refresh header's status text. */
    public void hideText() {
        mRefreshHeader.mStatus.setVisibility(GONE);
    }

    public void addHeaderView(View view) {
        mHeaderViews.add(view);
        if (mWrapAdapter != null) {
            // A header added after setAdapter shifts every item position, so all rows are rebound.
            mWrapAdapter.notifyDataSetChanged();
        }
    }

    public void setRefreshing(boolean refreshing) {
        // Refresh starts only with pull-to-refresh on and a listener set; otherwise true does
        // nothing. The header animates open to its full 60 dp before onRefresh is called.
        if (refreshing && mPullRefreshEnabled && mLoadingListener != null) {
            mRefreshHeader.setState(ArrowRefreshHeader.STATE_REFRESHING);
            mRefreshHeader.smoothScrollTo(mRefreshHeader.mMeasuredHeight);
            mLoadingListener.onRefresh();
        } else if (!refreshing) {
            // false closes the header the same way refreshComplete does, with the brief done
            // state.
            mRefreshHeader.refreshComplete();
        }
    }

    public void refreshComplete() {
        mRefreshHeader.refreshComplete();
    }

    /** Closes the refresh header at once, without the "done" pause. */
    public void stopRefresh() {
        mRefreshHeader.reset();
    }

    /** Closes the refresh header and turns pull-to-refresh off. */
    public void cancelRefresh() {
        mPullRefreshEnabled = false;
        mRefreshHeader.reset();
    }

    public void loadMoreComplete() {
        mIsLoadingData = false;
        // Hides the footer but leaves mIsNoMore as it was.
        mFootView.setState(LoadingMoreFooter.STATE_COMPLETE);
    }

    public void setNoMore(boolean noMore) {
        mIsLoadingData = false;
        mIsNoMore = noMore;
        // While noMore is true, onLoadMore is not called again until setNoMore(false) or reset.
        // The footer shows the no-more text, or hides when that text is null or empty.
        mFootView.setState(noMore ? LoadingMoreFooter.STATE_NOMORE : LoadingMoreFooter.STATE_COMPLETE);
    }

    public void reset() {
        // Clears the no-more and loading flags and hides the footer, then closes the header
        // through the done state.
        setNoMore(false);
        loadMoreComplete();
        refreshComplete();
    }

    public void smoothToHideFooterView() {
        // Fades the footer out over 200 ms. At the end it becomes GONE, which also gives it height
        // 0, and its alpha is set back to 1 so a later show is not transparent.
        mFootView.animate().alpha(0).setDuration(200).withEndAction(new Runnable() {
            @Override
            public void run() {
                mFootView.setVisibility(GONE);
                mFootView.setAlpha(1);
            }
        }).start();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The old inner adapter stops reporting to this view before it is replaced; mDataObserver
        // is null only when no adapter was wrapped.
        if (mInnerAdapter != null && mDataObserver != null) {
            mInnerAdapter.unregisterAdapterDataObserver(mDataObserver);
        }
        mInnerAdapter = adapter;
        mDataObserver = null;
        if (adapter == null) {
            mWrapAdapter = null;
            super.setAdapter(null);
            return;
        }
        mWrapAdapter = new WrapAdapter(adapter);
        super.setAdapter(mWrapAdapter);
        // Maps inner positions by adding headersCount(): with two added headers, an insert at
        // inner position 0 is announced at wrapped position 3.
        mDataObserver = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                mWrapAdapter.notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                mWrapAdapter.notifyItemRangeChanged(positionStart + mWrapAdapter.headersCount(), itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                mWrapAdapter.notifyItemRangeChanged(positionStart + mWrapAdapter.headersCount(), itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                mWrapAdapter.notifyItemRangeInserted(positionStart + mWrapAdapter.headersCount(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                mWrapAdapter.notifyItemRangeRemoved(positionStart + mWrapAdapter.headersCount(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // Moves are announced as a full change rather than mapped range by range.
                mWrapAdapter.notifyDataSetChanged();
            }
        };
        adapter.registerAdapterDataObserver(mDataObserver);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        LayoutManager manager = getLayoutManager();
        // Load-more is checked only when scrolling stops. It is skipped while loading, after
        // no-more, with load-more off, without a listener or layout manager, and while the header
        // refreshes or shows done (mState 2 or 3).
        if (state != SCROLL_STATE_IDLE || mLoadingListener == null || mIsLoadingData || !mLoadingMoreEnabled
                || mIsNoMore || manager == null || mRefreshHeader.mState >= ArrowRefreshHeader.STATE_REFRESHING) {
            return;
        }
        int last;
        // GridLayoutManager extends LinearLayoutManager, so grids take this branch; any other
        // manager never triggers load-more.
        if (manager instanceof LinearLayoutManager) {
            last = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        } else if (manager instanceof StaggeredGridLayoutManager) {
            last = 0;
            // A staggered grid reports one last position per span, and the largest one is used; a
            // span with no position gives -1, which the start value 0 absorbs.
            for (int position : ((StaggeredGridLayoutManager) manager).findLastVisibleItemPositions(null)) {
                last = Math.max(last, position);
            }
        } else {
            return;
        }
        // Positions count the refresh header, the added headers and the footer: with 2 added
        // headers and 20 items, getItemCount() is 24, so load-more needs last position 23, the
        // footer row. The second test skips a list whose rows are all laid out as children.
        if (manager.getChildCount() > 0 && last >= manager.getItemCount() - 1
                && manager.getItemCount() > manager.getChildCount()) {
            // The flag is set before the callback, so a listener that calls loadMoreComplete
            // synchronously still clears it and hides the footer.
            mIsLoadingData = true;
            mFootView.setState(LoadingMoreFooter.STATE_LOADING);
            mLoadingListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When no DOWN reaches this method, for example when a child took it and the list took
        // over later, the first event seen sets the reference and the first delta is 0.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                if (isOnTop() && mPullRefreshEnabled) {
                    // The header follows moves only while its row is attached and pull-to-refresh
                    // is on; a move up shrinks it, and it never goes below 0.
                    mRefreshHeader.onMove(deltaY / DRAG_RATE);
                    if (mRefreshHeader.getVisibleHeight() > 0 && mRefreshHeader.mState < ArrowRefreshHeader.STATE_REFRESHING) {
                        // Returning false without calling super keeps the list from also scrolling
                        // while the header is being pulled. Once refreshing or done, moves scroll
                        // the list normally.
                        return false;
                    }
                }
                break;
            default:
                // Up, cancel and every other action end the gesture. Released past 60 dp, the
                // header stays open at 60 dp and onRefresh fires; otherwise it animates closed.
                mLastY = -1;
                if (isOnTop() && mPullRefreshEnabled && mRefreshHeader.releaseAction() && mLoadingListener != null) {
                    mLoadingListener.onRefresh();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private boolean isOnTop() {
        // True while the refresh header has a parent, meaning row 0 is laid out, not only when the
        // list is scrolled fully to the top.
        return mRefreshHeader.getParent() != null;
    }

    /**
     * Called separately by the header and the footer, and each call makes a new view, so each
     * indicator runs its own animation.
     */
    private static View newProgressView(Context context, int style) {
        if (style == STYLE_SYS_PROGRESS) {
            return new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        }
        IndicatorView indicator = new IndicatorView(context);
        indicator.setIndicator(new BallScaleRotateIndicator());
        return indicator;
    }

    private class WrapAdapter extends Adapter<ViewHolder> {
        private final Adapter mAdapter;

        WrapAdapter(Adapter adapter) {
            mAdapter = adapter;
        }

        /**
         * Includes the refresh header: with 2 added headers it returns 3, and inner item 0 sits at
         * wrapped position 3.
         */
        int headersCount() {
            return mHeaderViews.size() + 1;
        }

        /**
         * Every header row and the footer; these fill a whole grid line and are never bound by the
         * inner adapter.
         */
        private boolean isFullRow(int position) {
            return position < headersCount() || position == getItemCount() - 1;
        }

        @Override
        public int getItemCount() {
            // The final +1 is the footer, so an empty inner adapter still yields headersCount() +
            // 1 rows.
            return headersCount() + mAdapter.getItemCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_REFRESH_HEADER;
            }
            if (position < headersCount()) {
                // Added header k, at position k, gets HEADER_INIT_INDEX + k - 1: position 1 gives
                // 10002 and position 2 gives 10003.
                return HEADER_INIT_INDEX + position - 1;
            }
            if (position == getItemCount() - 1) {
                return TYPE_FOOTER;
            }
            return mAdapter.getItemViewType(position - headersCount());
        }

        @Override
        public long getItemId(int position) {
            int inner = position - headersCount();
            // Header and footer rows report NO_ID.
            return inner >= 0 && inner < mAdapter.getItemCount() ? mAdapter.getItemId(inner) : NO_ID;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH_HEADER) {
                return new SimpleViewHolder(mRefreshHeader);
            }
            if (viewType == TYPE_FOOTER) {
                return new SimpleViewHolder(mFootView);
            }
            // A header type maps back to its index in mHeaderViews; a type beyond the list size
            // goes to the inner adapter.
            if (viewType >= HEADER_INIT_INDEX && viewType < HEADER_INIT_INDEX + mHeaderViews.size()) {
                return new SimpleViewHolder(mHeaderViews.get(viewType - HEADER_INIT_INDEX));
            }
            return mAdapter.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Header and footer views are fixed instances, so they need no binding.
            if (!isFullRow(position)) {
                mAdapter.onBindViewHolder(holder, position - headersCount());
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position, java.util.List<Object> payloads) {
            if (!isFullRow(position)) {
                mAdapter.onBindViewHolder(holder, position - headersCount(), payloads);
            }
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            // The layout manager is read when the adapter is attached, which is why a grid must
            // have it set before setAdapter. The previous span lookup is kept for inner rows.
            LayoutManager manager = recyclerView.getLayoutManager();
            if (manager instanceof GridLayoutManager) {
                final GridLayoutManager grid = (GridLayoutManager) manager;
                final GridLayoutManager.SpanSizeLookup inner = grid.getSpanSizeLookup();
                grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // With 3 spans, header and footer rows take 3, and an item at wrapped
                        // position 4 with 3 header rows asks the previous lookup about inner
                        // position 1.
                        return isFullRow(position) ? grid.getSpanCount() : inner.getSpanSize(position - headersCount());
                    }
                });
            }
        }

        @Override
        public void onViewAttachedToWindow(ViewHolder holder) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            // In a staggered grid, header and footer rows are marked full-span when they are
            // attached to the window.
            if (lp instanceof StaggeredGridLayoutManager.LayoutParams && isFullRow(holder.getLayoutPosition())) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
        }
    }

    private static class SimpleViewHolder extends ViewHolder {
        SimpleViewHolder(View itemView) {
            super(itemView);
        }
    }

    /** The refresh header: arrow, progress and status text, opened as far as it is pulled. */
    private static class ArrowRefreshHeader extends LinearLayout {
        /**
         * Code compares these with < and <=. NORMAL and RELEASE_TO_REFRESH are the pull states;
         * REFRESHING and DONE block load-more and stop touch capture. The values also index the
         * status texts in setState, so only 0 to 3 are valid.
         */
        static final int STATE_NORMAL = 0;
        static final int STATE_RELEASE_TO_REFRESH = 1;
        static final int STATE_REFRESHING = 2;
        static final int STATE_DONE = 3;

        final ImageView mArrow;
        final TextView mStatus;
        final LinearLayout mContent;
        /**
         * The refresh threshold and the open height: 60 dp, for example 180 px at density 3.
         */
        final int mMeasuredHeight;
        View mProgress;
        int mState = STATE_NORMAL;

        ArrowRefreshHeader(Context context) {
            super(context);
            mMeasuredHeight = (int) (60 * getResources().getDisplayMetrics().density);
            mContent = new LinearLayout(context);
            mContent.setGravity(Gravity.CENTER);
            mArrow = new ImageView(context);
            mArrow.setImageResource(android.R.drawable.arrow_down_float);
            mStatus = new TextView(context);
            mContent.addView(mArrow);
            // Must follow addView(mArrow), because the progress view is inserted at index 1,
            // between the arrow and the status text. It reads mState, which its field initializer
            // has already set to NORMAL.
            setProgressStyle(STYLE_SYS_PROGRESS);
            mContent.addView(mStatus);
            // The content keeps a fixed 60 dp height anchored at the bottom while the header's own
            // height starts at 0, so pulling reveals the content from its bottom edge.
            setGravity(Gravity.BOTTOM);
            addView(mContent, new LayoutParams(LayoutParams.MATCH_PARENT, mMeasuredHeight));
            setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, 0));
            // Must come after setProgressStyle, since setState touches mProgress.
            setState(STATE_NORMAL);
        }

        void setProgressStyle(int style) {
            if (mProgress != null) {
                mContent.removeView(mProgress);
            }
            mProgress = newProgressView(getContext(), style);
            int size = (int) (30 * getResources().getDisplayMetrics().density);
            mContent.addView(mProgress, 1, new LayoutParams(size, size));
            // Visibility follows the current state, so changing the style during a refresh still
            // shows progress.
            mProgress.setVisibility(mState == STATE_REFRESHING ? VISIBLE : GONE);
        }

        void setState(int state) {
            mState = state;
            // The arrow shows in both pull states and flips to 180 degrees once a release would
            // refresh.
            mArrow.setVisibility(state <= STATE_RELEASE_TO_REFRESH ? VISIBLE : GONE);
            mArrow.setRotation(state == STATE_RELEASE_TO_REFRESH ? 180 : 0);
            mProgress.setVisibility(state == STATE_REFRESHING ? VISIBLE : GONE);
            String[] texts = {"下拉刷新", "释放立即刷新", "正在刷新...", "刷新完成"};
            mStatus.setText(texts[state]);
        }

        int getVisibleHeight() {
            // The visible height is the layout height itself, which starts at 0 from the
            // constructor.
            return getLayoutParams().height;
        }

        void setVisibleHeight(int height) {
            ViewGroup.LayoutParams lp = getLayoutParams();
            // Clamped so an upward pull or an animation never gives a negative height.
            lp.height = Math.max(0, height);
            setLayoutParams(lp);
        }

        void onMove(float delta) {
            // Moves up are ignored while the header is closed, so only a downward pull opens it.
            if (getVisibleHeight() > 0 || delta > 0) {
                setVisibleHeight((int) (getVisibleHeight() + delta));
                if (mState <= STATE_RELEASE_TO_REFRESH) {
                    // The state flips at 60 dp: 50 dp plus 15 dp gives 65 dp and
                    // RELEASE_TO_REFRESH. While refreshing or done, the height still follows the
                    // finger but the state stays.
                    setState(getVisibleHeight() > mMeasuredHeight ? STATE_RELEASE_TO_REFRESH : STATE_NORMAL);
                }
            }
        }

        /** @return true when the release starts a refresh */
        boolean releaseAction() {
            boolean refresh = false;
            // A release past 60 dp in a pull state starts a refresh. A header already refreshing
            // settles at 60 dp, and every other case, including done, animates to 0.
            if (getVisibleHeight() > mMeasuredHeight && mState < STATE_REFRESHING) {
                setState(STATE_REFRESHING);
                refresh = true;
            }
            smoothScrollTo(mState == STATE_REFRESHING ? mMeasuredHeight : 0);
            return refresh;
        }

        void refreshComplete() {
            // A header that is already closed and normal needs nothing. Otherwise it shows done
            // for 200 ms, then reset closes it.
            if (mState == STATE_NORMAL && getVisibleHeight() == 0) {
                return;
            }
            setState(STATE_DONE);
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    reset();
                }
            }, 200);
        }

        void reset() {
            smoothScrollTo(0);
            setState(STATE_NORMAL);
        }

        void smoothScrollTo(int destHeight) {
            // Animates from the current height to the target over 300 ms, setting the layout
            // height on each frame.
            ValueAnimator animator = ValueAnimator.ofInt(getVisibleHeight(), destHeight);
            animator.setDuration(300);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    setVisibleHeight((int) animation.getAnimatedValue());
                }
            });
            animator.start();
        }
    }

    /** The load-more footer: progress with "loading" text, or the no-more text. */
    private static class LoadingMoreFooter extends LinearLayout {
        /**
         * COMPLETE, like any unhandled value, hides the footer.
         */
        static final int STATE_LOADING = 0;
        static final int STATE_COMPLETE = 1;
        static final int STATE_NOMORE = 2;

        final TextView mText;
        View mProgress;
        String mNoMoreText = "没有更多了";

        LoadingMoreFooter(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            int pad = (int) (10 * getResources().getDisplayMetrics().density);
            setPadding(0, pad, 0, pad);
            // The layout params are set here, so later setVisibility calls can zero the height.
            setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            mText = new TextView(context);
            // Progress is inserted at index 0, before the text.
            setProgressStyle(STYLE_SYS_PROGRESS);
            addView(mText);
        }

        void setProgressStyle(int style) {
            if (mProgress != null) {
                removeView(mProgress);
            }
            mProgress = newProgressView(getContext(), style);
            int size = (int) (24 * getResources().getDisplayMetrics().density);
            addView(mProgress, 0, new LayoutParams(size, size));
        }

        void setState(int state) {
            // Loading shows progress with the loading text. No-more hides progress and shows its
            // text only when that text is non-empty. Every other case, including no-more with
            // empty text, hides the whole footer.
            if (state == STATE_LOADING) {
                mProgress.setVisibility(VISIBLE);
                mText.setText("正在加载...");
                setVisibility(VISIBLE);
            } else if (state == STATE_NOMORE && mNoMoreText != null && mNoMoreText.length() > 0) {
                mProgress.setVisibility(GONE);
                mText.setText(mNoMoreText);
                setVisibility(VISIBLE);
            } else {
                setVisibility(GONE);
            }
        }

        /** A hidden footer also takes no height, since the list lays out gone rows too. */
        @Override
        public void setVisibility(int visibility) {
            super.setVisibility(visibility);
            ViewGroup.LayoutParams lp = getLayoutParams();
            // Layout params may not exist before the constructor sets them; then only the
            // visibility changes.
            if (lp != null) {
                lp.height = visibility == GONE ? 0 : LayoutParams.WRAP_CONTENT;
                setLayoutParams(lp);
            }
        }
    }

    /** Hosts an indicator controller: draws it and runs its animation while shown. */
    private static class IndicatorView extends View {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private BaseIndicatorController mController;

        IndicatorView(Context context) {
            super(context);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Constant.INDICATOR_COLOR);
        }

        /**
         * Must be called before the view draws or attaches, because onDraw and onAttachedToWindow
         * use mController without a null check.
         */
        void setIndicator(BaseIndicatorController controller) {
            mController = controller;
            controller.setTarget(this);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            mController.draw(canvas, mPaint);
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            // The animation starts on attach only if the view is visible at that moment.
            mController.setAnimationStatus(getVisibility() == VISIBLE);
        }

        @Override
        protected void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            mController.setAnimationStatus(false);
        }

        @Override
        public void setVisibility(int visibility) {
            super.setVisibility(visibility);
            // The header and footer set their progress view's visibility directly, so this is what
            // starts and stops the animation. Before attachment, only the flag changes, and
            // onAttachedToWindow applies it later.
            if (isAttachedToWindow()) {
                mController.setAnimationStatus(visibility == VISIBLE);
            }
        }
    }
}
