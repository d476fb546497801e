/*
 * A RecyclerView decoration that draws a divider drawable between items, in vertical or horizontal
 * orientation. getItemOffsets reserves the divider's intrinsic height below each item, or its
 * intrinsic width to the right. onDraw chooses the pass for the current orientation. In vertical
 * mode, each child except the first gets a divider above it, indented by 61dp when it and the
 * previous child both carry view type 1 in their tag. Every child must therefore have an Integer
 * tag.
 */
package com.syviria.oldapp.dreambook.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syviria.oldapp.dreambook.R;

import me.nereo.multi_image_selector.utils.DensityUtil;

public class LinearDividerItemDecoration extends RecyclerView.ItemDecoration {

    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    public static final int HORIZONTAL_LIST = LinearLayoutManager.HORIZONTAL;
    public static final int VERTICAL_LIST = LinearLayoutManager.VERTICAL;
    private Context mContext;
    private Drawable mDivider;
    private int mOrientation;
    /**
     * The type of the child handled just before. It is not reset between draw passes.
     */
    private int mLastViewType = 1;// 上一项的类型

    public LinearDividerItemDecoration(Context context, int orientation) {

        mContext = context;
        // The divider comes from an app drawable rather than the theme's listDivider.
        mDivider = mContext.getResources().getDrawable(R.drawable.cut_off_drawable);

        setOrientation(orientation);
    }

    public void setOrientation(int orientation) {
        // Only the two LinearLayoutManager constants are accepted. Anything else throws before the
        // orientation is stored.
        if (orientation != HORIZONTAL_LIST && orientation != VERTICAL_LIST) {
            throw new IllegalArgumentException("invalid orientation");
        }
        mOrientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent) {
        if (mOrientation == VERTICAL_LIST) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }

    }

    public void drawVertical(Canvas c, RecyclerView parent) {
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        // Starting at 1 leaves the top child without a divider.
        for (int i = 1; i < childCount; i++) {// 第一项不首先显示分隔线
            final View child = parent.getChildAt(i);
            // The tag is unboxed to int, so a child with no tag, or a tag that is not an Integer,
            // throws here.
            int currentViewType = (int) child.getTag();// 获取当前项的类型
            new RecyclerView(parent.getContext());
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The divider ends at the child's top edge plus its top margin, so it fills the space
            // above the child. For example, a top of 200, a margin of 0 and a 2px divider give
            // bounds 198 to 200.
            final int bottom = child.getTop() + params.topMargin;// 底部
            final int top = bottom - mDivider.getIntrinsicHeight();

            // The i != 1 check keeps the first divider full width, whatever type an earlier pass
            // left behind. After that, two type-1 neighbours get a divider inset by 61dp from the
            // left padding.
            if (1 == mLastViewType && 1 == currentViewType && 1 != i) {// 上一项与当前项类型均为1，且不是第一条分隔线时缩进
                mDivider.setBounds(parent.getPaddingLeft() + DensityUtil.dip2px(this.mContext, 61), top, right, bottom);
            } else {
                mDivider.setBounds(parent.getPaddingLeft(), top, right, bottom);
            }

            mDivider.draw(c);
            mLastViewType = currentViewType;// 重新设置上一项的类型
        }
    }

    public void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Each divider starts at the child's right edge plus its right margin, so a divider is
            // drawn after every child, the last one included.
            final int left = child.getRight() + params.rightMargin;
            // The divider's width here is the drawable's intrinsic width.
            final int right = left + mDivider.getIntrinsicWidth();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        if (mOrientation == VERTICAL_LIST) {
            // The offset matches the divider size, so the space drawVertical or drawHorizontal
            // paints into is reserved.
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
        }
    }
}
