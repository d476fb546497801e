/*
 * Sets each navigation item's width from how many items the adapter holds. The screen width minus
 * 30dp is split into quarters for one to four items and fifths for five or more, and with eight or
 * more items in a GridLayoutManager each item also gets a 10dp top offset.
 */
package com.syviria.bookhome.itemview.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syviria.common.utils.DensityUtil;

/**
 * 设置GridLayoutManager 中的每个item 间的距离 和 平分每个item所占有的宽度
 */
public class NaviItemDecoration extends RecyclerView.ItemDecoration {
    private Context context;
    private int totalWidth;
    public NaviItemDecoration(Context context) {
        this.context = context;
        // Computed once here, so a later change in screen width does not update it; e.g. a 1080px
        // screen where 30dp is 90px leaves 990px, giving 247px per quarter after integer division
        // and 198px per fifth.
        totalWidth = DensityUtil.getScreenWidth(context) - DensityUtil.dip2px(context, 30);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // An empty adapter matches no branch and leaves the item width and offsets untouched.
        int count = parent.getAdapter().getItemCount();
        if (count > 0 && count < 5) {
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            params.width = totalWidth / 4;
            view.setLayoutParams(params);
        } else if (count >= 5 && count < 8) {
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            params.width = ((DensityUtil.getScreenWidth(context) - DensityUtil.dip2px(context, 30)) / 5);;
            view.setLayoutParams(params);
        } else if(count >= 8) {
            RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                gridLayoutManager.getSpanCount();
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
                params.width = ((DensityUtil.getScreenWidth(context) - DensityUtil.dip2px(context, 30)) / 5);

                outRect.top = DensityUtil.dip2px(context, 10);
            }
        }

    }

}
