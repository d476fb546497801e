/*
 * Moves its first child up and down with translationY: fully up is open, and closed leaves only a
 * 50 dp title strip in view. Touches are inspected in dispatchTouchEvent before the children see
 * them. Once a valid vertical drag starts, the children get a cancel and the panel follows the
 * finger. On release it animates to the nearer end and tells the callback.
 */
package com.syviria.oldapp.dreambook.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Panel that rests at the bottom with only its title strip showing. Dragging the strip up opens
 * it; dragging down while the list inside is idle (scroll tag set) and at its top closes it.
 * Each open or close is reported to the MoveCallBack.
 */
public class SlideBottomPanel extends FrameLayout {

    public interface MoveCallBack {
        void setPanelTitle(boolean isOpen);
    }

    private final int mTitleHeight;
    private final int mTouchSlop;
    private boolean mOpen;
    /**
     * When false, dragging down cannot close the open panel; defaults to true.
     */
    private boolean mScrollTag = true;
    private boolean mDragging;
    private float mDownY;
    private float mLastY;
    private MoveCallBack mMoveCallBack;

    public SlideBottomPanel(Context context) {
        this(context, null);
    }

    public SlideBottomPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTitleHeight = (int) (50 * getResources().getDisplayMetrics().density);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMoveCallBack(MoveCallBack moveCallBack) {
        mMoveCallBack = moveCallBack;
    }

    public void setScrollTag(boolean scrollTag) {
        mScrollTag = scrollTag;
    }

    public void hidePanel() {
        movePanel(false);
    }

    private View panel() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private float closedOffset() {
        View panel = panel();
        // Translation that leaves the title strip showing. A 1200 px panel with a 150 px strip
        // closes at 1050, and a panel shorter than the strip closes at 0.
        return panel == null ? 0 : Math.max(0, panel.getHeight() - mTitleHeight);
    }

    private void movePanel(boolean open) {
        View panel = panel();
        if (panel == null) {
            return;
        }
        mOpen = open;
        // The callback runs on every call, even when the state has not changed.
        panel.animate().translationY(open ? 0 : closedOffset()).setDuration(250).start();
        if (mMoveCallBack != null) {
            mMoveCallBack.setPanelTitle(open);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View panel = panel();
        // Reapplies the closed offset after each layout, since a new panel height changes it. It
        // is skipped while open or mid-drag so the panel is not moved away from its place.
        if (panel != null && !mOpen && !mDragging) {
            panel.setTranslationY(closedOffset());
        }
    }

    /**
     * Checks the view and, recursively, each visible descendant, so a list nested anywhere inside
     * the panel blocks the close drag while it is not at its top.
     */
    private static boolean canScrollUp(View view) {
        if (view.canScrollVertically(-1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (group.getChildAt(i).getVisibility() == VISIBLE && canScrollUp(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View panel = panel();
        if (panel == null) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mLastY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                // Starts only past the touch slop and only toward the other state: upward while
                // closed, or downward while open if the tag allows it and nothing inside can
                // scroll up.
                if (!mDragging && Math.abs(dy) > mTouchSlop
                        && ((!mOpen && dy < 0) || (mOpen && dy > 0 && mScrollTag && !canScrollUp(panel)))) {
                    mDragging = true;
                    // A copy of the event turned into ACTION_CANCEL ends whatever gesture the
                    // children had begun before the panel takes over.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (mDragging) {
                    // Follows the finger by the change since the last move, clamped between 0 and
                    // the closed offset.
                    float t = panel.getTranslationY() + ev.getY() - mLastY;
                    panel.setTranslationY(Math.max(0, Math.min(closedOffset(), t)));
                    mLastY = ev.getY();
                    return true;
                }
                mLastY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    // Opens if the panel is above half the closed offset, for example below 525
                    // when that offset is 1050; otherwise it closes.
                    movePanel(panel.getTranslationY() < closedOffset() / 2);
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
