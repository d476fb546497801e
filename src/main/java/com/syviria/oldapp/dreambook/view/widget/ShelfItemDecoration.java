/*
 * Spaces out the items of a three-column bookshelf grid and draws lines between them.
 * getItemOffsets works out each item's row and column from its adapter position. It gives space
 * only on the grid's outer edges, meaning the first and last rows and the left and right columns,
 * so inner items touch each other. onDraw then draws, for each visible child, either a horizontal
 * line or a vertical strip, in the color given to the constructor.
 */
package com.syviria.oldapp.dreambook.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 书架里的recyclerview item 的分割线
 */
public class ShelfItemDecoration extends RecyclerView.ItemDecoration {

    private Paint mPaint;

    // 分隔线的大小
    private int mDividerHeight = 2;

    private Drawable mDivider;

    /**
     * onDraw compares this against GridLayoutManager.VERTICAL; any other value, including its
     * default 0, takes the horizontal-line path.
     */
    private int mOrientation;

    /**
     * Outer-edge gap in pixels; it also shortens the horizontal lines at both ends.
     */
    private int space;

    private Context mContext;

    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    /**
     * space is in pixels, and color becomes the line color.
     */
    public ShelfItemDecoration( int space,int color,Context context) {
        this.space = space;
        mContext = context;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // This is the adapter position. A view with no position gives -1; Java division truncates
        // toward zero, so it is treated as row 0 and falls into the middle-column branch.
        int index = parent.getChildPosition(view);
        // Assumes three columns; the span count is not read from the layout manager.
        int row = index / 3;
        if(row == 0){
            outRect.top = space;
        }else {
            outRect.top = 0;
        }
        int itemCount = parent.getLayoutManager().getItemCount();
        // Finds the last row: 6 items fill rows 0 and 1, giving 6/3-1 = 1, while 7 items spill
        // into row 2, giving 7/3 = 2.
        if(itemCount % 3 == 0){
            if( row == itemCount / 3 -1){
                outRect.bottom = space;
            }else {
                outRect.bottom = 0;
            }
        }else {
            if(row == itemCount / 3 ){
                outRect.bottom = space;
            }else {
                outRect.bottom = 0;
            }
        }
        // Column 0 gets left space, column 2 right space and column 1 none, so only the outer
        // edges are padded.
        int disenable = index % 3;
        if(disenable == 0){
            outRect.left = space;
            outRect.right = 0;
        }else if(disenable == 2){
            outRect.left = 0;
            outRect.right = space;
        }else {
            outRect.left = 0;
            outRect.right = 0;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        if (mOrientation == GridLayoutManager.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    // 绘制行 (竖向中有空格)
    private void drawHorizontal(Canvas canvas, RecyclerView parent) {

        final int left = parent.getPaddingLeft();
        final int right = parent.getMeasuredWidth() - parent.getPaddingRight();
        for (int i = 0, count = parent.getChildCount(); i < count; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + mDividerHeight;
            if (mDivider != null) {
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(canvas);
            }

            if (mPaint != null) {
                canvas.drawLine(left + space, top - space, right - space, top - space, mPaint);
            }
        }
    }

    // 绘制列
    private void drawVertical(Canvas canvas, RecyclerView parent) {

        final int top = parent.getPaddingTop();
        final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
        for (int i = 0, count = parent.getChildCount(); i < count; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getRight() + params.rightMargin;
            final int right = left + mDividerHeight;
            if (mDivider != null) {
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(canvas);
            }
            if (mPaint != null) {
                canvas.drawRect(left, top, right, bottom, mPaint);
            }
        }
    }
}
