/*
 * Draws a centred row of dots for a ViewPager, one per count passed to setViewPager, the selected
 * one opaque white and the rest half transparent. It registers itself as the pager's page listener
 * and maps any item index to a dot with position % count, so a pager with repeated items still
 * lights the right dot.
 */
package com.syviria.oldapp.dreambook.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Row of dots under a looping banner: one dot per real page, the current page (item % count)
 * drawn solid white.
 */
public class CircleIndicator extends View implements ViewPager.OnPageChangeListener {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mCount;
    private int mSelected;
    private ViewPager mViewPager;

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager viewPager, int count) {
        // Detaches from the previous pager so only the current one moves the dots.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = viewPager;
        mCount = count;
        viewPager.addOnPageChangeListener(this);
        // Syncs with the pager's current item at once instead of waiting for the next page change.
        onPageSelected(viewPager.getCurrentItem());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mCount <= 0) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float radius = 3 * density;
        float gap = 8 * density;
        // Centres the row: 3 dots at density 1 span 3*6 + 2*8 = 34 px, so in a 100 px view the
        // first centre is at 33 + 3 = 36.
        float start = (getWidth() - (mCount * 2 * radius + (mCount - 1) * gap)) / 2 + radius;
        float cy = getHeight() / 2f;
        for (int i = 0; i < mCount; i++) {
            mPaint.setColor(i == mSelected ? 0xFFFFFFFF : 0x80FFFFFF);
            canvas.drawCircle(start + i * (2 * radius + gap), cy, radius, mPaint);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // A zero count maps every position to dot 0 and avoids a division by zero; item 7 with 5
        // real pages selects dot 2.
        mSelected = mCount > 0 ? position % mCount : 0;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
