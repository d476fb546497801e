/*
 * Flow layout that places visible children in rows, left to right, starting a new row when the
 * next child would pass the right edge, with one fixed gap between children and between rows.
 * onMeasure and onLayout run the same wrapping walk, the first to size the view and the second to
 * place children from their measured sizes, so the two must stay in step. One click listener is
 * kept and applied both to existing children and, through onViewAdded, to those added later.
 */
package com.syviria.oldapp.dreambook.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children (keyword chips) out left to right, wrapping to a new row when a row is full.
 * The item click listener is given to every child, those added later too.
 */
public class WrapTextView extends ViewGroup {

    private final int mSpacing;
    private View.OnClickListener mItemClickListener;

    public WrapTextView(Context context) {
        this(context, null);
    }

    public WrapTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 10 dp in pixels; used both as the gap between children and the gap between rows.
        mSpacing = (int) (10 * getResources().getDisplayMetrics().density);
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        mItemClickListener = listener;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setOnClickListener(listener);
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (mItemClickListener != null) {
            child.setOnClickListener(mItemClickListener);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        int usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            // A child never wraps when it would be first on its row (x > 0 check), so a child
            // wider than maxWidth gets a row to itself and overflows.
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += rowHeight + mSpacing;
                rowHeight = 0;
            }
            // x keeps a trailing gap after each child, so usedWidth subtracts it; children 50 and
            // 30 px wide with 10 px spacing give x = 100 and used width 90.
            x += w + mSpacing;
            usedWidth = Math.max(usedWidth, x - mSpacing);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // EXACTLY keeps the given width; any other mode shrinks the view to its widest row plus
        // padding.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(widthMeasureSpec) : usedWidth + getPaddingLeft() + getPaddingRight();
        // Height is the top of the last row plus that row's height and padding; resolveSize fits
        // it to the height spec.
        setMeasuredDimension(width, resolveSize(y + rowHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Right limit in this view's coordinates; x starts at the left padding here instead of
        // onMeasure's 0, so the same wrap test is shifted by the padding.
        int maxWidth = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Same rule as onMeasure: wrap only when something is already on the row.
            if (x > getPaddingLeft() && x + w > maxWidth) {
                x = getPaddingLeft();
                y += rowHeight + mSpacing;
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + mSpacing;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
