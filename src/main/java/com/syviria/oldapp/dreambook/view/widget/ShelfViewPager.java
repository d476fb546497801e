/*
 * Adds a switch that turns off swiping. While swiping is off, the pager neither intercepts nor
 * handles touches itself, but intercepted events still go to a gesture detector. A horizontal
 * fling longer than a small distance, in either direction, then tells the attached
 * ShelfPageFragment to end its highlight.
 */
package com.syviria.oldapp.dreambook.view.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.fragment.ShelfPageFragment;

/**
 * 书架 ViewPager
 */
public class ShelfViewPager extends ViewPager {

    private ShelfPageFragment mShelfPageFragment;

    /**
     * When false, both onTouchEvent and onInterceptTouchEvent return false before the pager sees
     * the event.
     */
    private boolean mScrollEnable = true;

    /**
     * 手势检测
     */
    //检测手势的执行
    private GestureDetector gestureDetector;
    //按距离触发动作
    private int mSpace = 0;

    public ShelfViewPager(Context context) {
        super(context);
        init();
    }

    public ShelfViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        gestureDetector = new GestureDetector(getContext(), onGestureListener);
        // The dimension is cut to whole pixels. A fling must cover more than this distance along X
        // to count.
        mSpace = (int) getResources().getDimension(R.dimen.login_register_1);
    }

    public void setShelfPageFragment(ShelfPageFragment fragment) {
        mShelfPageFragment = fragment;
    }

    //处理手势传递过来的结果
    public void doResult(){
        // Does nothing until setShelfPageFragment has supplied a fragment.
        if (mShelfPageFragment != null) {
            mShelfPageFragment.highLightFinish();
        }

    }
    private GestureDetector.OnGestureListener onGestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            try {
                // Both directions lead to the same result. Flings within ±mSpace are consumed with
                // no action. Any exception is swallowed and the fling still reports as consumed.
                float x = e2.getX() - e1.getX();//获取X轴上的滑动距离
                if (x > mSpace) {//向右滑动
                    doResult();
                }
                else if(x<-mSpace){//向左滑动
                    doResult();
                }
                else{
                    return true;
                }
            } catch (Exception e) {
            }
            return true;
        }

    };

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mScrollEnable) {
            return false;
        }
        return super.onTouchEvent(ev);
    }

    public void setScrollEnable(boolean enable) {
        mScrollEnable = enable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mScrollEnable) {
            // Only intercept passes reach the detector, so it sees events on their way to child
            // views without the pager consuming them.
            gestureDetector.onTouchEvent(ev);//禁止滑动时仍然检测手势
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
