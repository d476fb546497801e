package com.syviria.oldapp.dreambook.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syviria.oldapp.dreambook.R;

/**
 * 提供列表中间分割线的实现
 *
 */
public class SimpleDividerDecoration extends RecyclerView.ItemDecoration {

    private Paint dividerPaint;

    private int dividerHeight;

    public SimpleDividerDecoration(Context context) {
        dividerPaint = new Paint();
        int dividerColor = context.getResources().getColor(R.color.mine_background);
        dividerPaint.setColor(dividerColor);

        dividerHeight = context.getResources().getDimensionPixelSize(R.dimen.login_register_05);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        //每个item底部留出分割线的高度
        outRect.bottom = dividerHeight;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The child count covers only attached children, so the one skipped is the lowest child on
        // screen.
        int childCount = parent.getChildCount();
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        //最后一个item不需要分割
        for (int i = 0; i < childCount - 1; i++) {
            View child = parent.getChildAt(i);
            // The divider fills the reserved gap just below each child, between the parent's
            // paddings.
            c.drawRect(left, child.getBottom(), right, child.getBottom() + dividerHeight, dividerPaint);
        }
    }

}
