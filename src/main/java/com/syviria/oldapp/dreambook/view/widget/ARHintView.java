/*
 * Shows a first-visit hint overlay for the AR drawing page, built on a layout passed in by the
 * caller. The overlay appears only the first time for each book GUID, which is read from the
 * hosting BaseARActivity. It then fills in a description background and the book cover according
 * to the hint type. When the balloon flag is set, the back button and balloon are shown, and a
 * Timer hides the balloon 5 seconds later on the UI thread. Clicks close the hint, finish the
 * activity, or toggle the back button together with the activity's online head. mBalloonTimer is
 * shared state: startTimer and stopTimer keep at most one countdown alive.
 */
package com.syviria.oldapp.dreambook.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.BaseARActivity;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.util.MethodUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Describe: AR画图的页面提示
 */
public class ARHintView implements View.OnClickListener {
    /**
     * Activity context. Book-GUID lookup, finishing, head syncing and balloon hiding only happen
     * when it is a BaseARActivity.
     */
    private Context mContext = null;
    private MXRConstant.HINT_TYPE mHintType = MXRConstant.HINT_TYPE.HAND_DRAW_BOOK;
    /**
     * Decides whether the back balloon (and, in initView and resetView, the back button) is shown.
     * It is re-read each time the head becomes visible again.
     */
    private boolean mIsNeddShowBalloon = true;
    private View mParentView = null; //主view
    private View mBackBalloonView = null;
    private View mBackView = null;
    private ImageView mContentView = null;
    private Bitmap mBookCover = null;
    private LinearLayout mPicDesc = null;
    /**
     * Null whenever no balloon countdown is pending. Only startTimer and stopTimer assign it.
     */
    private Timer mBalloonTimer = null;


    /**
     * Delay in milliseconds from the latest startTimer call until the balloon is hidden.
     */
    private final int BALLOON_DURATION = 5000;


    /**
     * 构造函数，主要是保存Activity的上下文
     *
     * @param context        上下文
     * @param bookCover      封面
     * @param view           提示的view
     * @param mHintType      提示的类型
     * @param isNeddShowBall 是否需要显示球
     */
    public ARHintView(final Context context, Bitmap bookCover, View view, MXRConstant.HINT_TYPE mHintType,
                      boolean isNeddShowBall) {
        // Every field must be assigned before initView, because initView reads the context, hint
        // type, cover and balloon flag.
        mContext = context;
        mParentView = view;
        this.mHintType = mHintType;
        mIsNeddShowBalloon = isNeddShowBall;
        mBookCover = bookCover;
        initView(view);
    }


    /**
     * 初始化View设置值
     *
     * @param view view
     */
    private void initView(View view) {
        // Runs first so that the first-visit flag is consumed and the overlay's visibility is
        // settled before the children are wired.
        showARHintParentView();
        mParentView.setOnClickListener(this);
        // The passed view must contain ll_pic_desc, iv_content, btn_close, iv_back and
        // tv_back_balloon, because each lookup result is used directly.
        mPicDesc = (LinearLayout) view.findViewById(R.id.ll_pic_desc);
        mContentView = (ImageView) view.findViewById(R.id.iv_content);
        // Hand-drawn and 4D books share one description drawable, while puzzle books get another.
        // Any other hint type leaves the background and image as they are.
        switch (mHintType) {
            case HAND_DRAW_BOOK:
            case FOUR_D_BOOK:
                mPicDesc.setBackgroundResource(R.drawable.handraw_description);
                mContentView.setImageBitmap(mBookCover);
                break;
            case PUZZLE_BOOK:
                mPicDesc.setBackgroundResource(R.drawable.puzzle_description);
                mContentView.setImageBitmap(mBookCover);
                break;
        }
        view.findViewById(R.id.btn_close).setOnClickListener(this);
        mBackView = view.findViewById(R.id.iv_back);
        mBackView.setOnClickListener(this);
        mBackBalloonView = view.findViewById(R.id.tv_back_balloon);
        // The balloon and back button are both governed by the flag. The countdown starts only
        // when they are shown.
        if (mIsNeddShowBalloon == false) {
            mBackBalloonView.setVisibility(View.GONE);
            mBackView.setVisibility(View.GONE);
        } else {
            mBackBalloonView.setVisibility(View.VISIBLE);
            mBackView.setVisibility(View.VISIBLE);
            startTimer();
        }
    }

    /**
     * 判断是否需要显示提示页面
     */
    private void showARHintParentView() {
        // When the context is not a BaseARActivity, the first-visit flag is looked up with the
        // default id instead of a book GUID.
        String id = "";
        if (mContext instanceof BaseARActivity) {
            id = ((BaseARActivity) mContext).getBookGuid();
        }
        // The flag is cleared as soon as it is read, so the overlay is VISIBLE on the first call
        // for an id and GONE on every later construction or reset.
        boolean is = MethodUtil.getInstance().isFirstGoHandDraw(mContext,
                id);
        if (is) {
            MethodUtil.getInstance().setFirstGoHandDraw(mContext,
                    id, false);
            mParentView.setVisibility(View.VISIBLE);
        } else {
            mParentView.setVisibility(View.GONE);
        }
    }


    /**
     * 重新设置数据
     *
     * @param hintType          hintType
     * @param isNeedShowBalloon 是否需要显示气泡
     */
    public void resetView(MXRConstant.HINT_TYPE hintType, boolean isNeedShowBalloon) {
        // The fields are updated even when there is no parent view, but views are only refreshed
        // when one exists.
        mHintType = hintType;
        mIsNeddShowBalloon = isNeedShowBalloon;
        if (mParentView != null) {
            showARHintParentView();
            switch (mHintType) {
                case HAND_DRAW_BOOK:
                case FOUR_D_BOOK:
                    mPicDesc.setBackgroundResource(R.drawable.handraw_description);
                    mContentView.setImageBitmap(mBookCover);
                    break;
                case PUZZLE_BOOK:
                    mPicDesc.setBackgroundResource(R.drawable.puzzle_description);
                    mContentView.setImageBitmap(mBookCover);
                    break;
            }
            // Forces the back button visible before the balloon decision. The branch below may
            // hide it again when the balloon is not wanted.
            if (mBackView.getVisibility() != View.VISIBLE) {
                mBackView.setVisibility(View.VISIBLE);
            }

            if (mIsNeddShowBalloon == false) {
                mBackBalloonView.setVisibility(View.GONE);
                mBackView.setVisibility(View.GONE);
            } else {
                mBackBalloonView.setVisibility(View.VISIBLE);
                mBackView.setVisibility(View.VISIBLE);
                startTimer();
            }
        }
    }

    /**
     * 设置头部是否可见
     *
     * @param isShow 是否显示
     */
    public void setHeadViewVisible(boolean isShow) {
        // Showing restores the back button, and it restores the balloon only when the flag allows
        // it, restarting the full 5-second countdown. Hiding cancels the countdown before the
        // balloon is hidden.
        if (isShow) {
            int visibility = mBackView.getVisibility();
            if (visibility != View.VISIBLE) {
                mBackView.setVisibility(View.VISIBLE);
            }
            if (mIsNeddShowBalloon) {
                mBackBalloonView.setVisibility(View.VISIBLE);
                startTimer();
            }
        } else {
            if (mBackView.getVisibility() != View.GONE) { //GONE
                mBackView.setVisibility(View.GONE);
            }
            stopTimer();
            if (mBackBalloonView.getVisibility() != View.GONE) {
                mBackBalloonView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置是否能可见
     *
     * @param isVisibility isVisibility
     */
    private void setViewVisible(boolean isVisibility) {
        // Keeps the activity's online head in step with this view's back button, so both appear
        // and disappear together.
        if (mContext instanceof BaseARActivity) {
            ((BaseARActivity) mContext).setOnLineHeadVisible(isVisibility);
        }
        setHeadViewVisible(isVisibility);
    }


    @Override
    public void onClick(View v) {
        // Clicks that arrive too soon after a previous one are dropped before any id is checked.
        if (MoreClickPreventUtil.isDoubleClick()) {
            return;
        }
        if (v == null) return;
        int viewId = v.getId();

        if (viewId == R.id.iv_cancel || viewId == R.id.btn_close) {
            hideARHintView();
        } else if (viewId == R.id.iv_back) {
            hideARHintView();
            if (mContext instanceof BaseARActivity) {
                ((BaseARActivity) mContext).finish();
            }
        } else if (viewId == R.id.fl_hint_view) { //点击切换头部的显示与隐藏
            // The back button's visibility acts as the toggle state: GONE means the head is
            // currently hidden, so this tap shows it.
            if (mBackView.getVisibility() == View.GONE) {
                setViewVisible(true);
            } else {
                setViewVisible(false);
            }
        }
    }

    /**
     * 隐藏ARHintView
     */
    public void hideARHintView() {
        // Does nothing when there is no parent or it is already GONE. The timer is stopped only on
        // an actual hide.
        if (mParentView == null) return;
        if (mParentView.getVisibility() != View.GONE) {
            mParentView.setVisibility(View.GONE);
            stopTimer();
        }
    }

    /**
     * 启动气泡定时器
     */
    private void startTimer() {
        // Cancelling any earlier timer first means repeated calls restart the 5-second countdown
        // instead of stacking callbacks.
        stopTimer();
        mBalloonTimer = new Timer();
        mBalloonTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The TimerTask runs on the Timer's own thread, so the view change is posted to
                // the UI thread. With a non-BaseARActivity context, the balloon is never
                // auto-hidden.
                if (mContext instanceof BaseARActivity) {
                    ((BaseARActivity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mBackBalloonView.setVisibility(View.GONE);
                        }
                    });
                }
            }
        }, BALLOON_DURATION);
    }

    /**
     * 取消定时器
     */
    private void stopTimer() {
        // Timer.cancel discards the scheduled task, and nulling the field marks that no countdown
        // is pending.
        if (mBalloonTimer != null) {
            mBalloonTimer.cancel();
            mBalloonTimer = null;
        }
    }
}
