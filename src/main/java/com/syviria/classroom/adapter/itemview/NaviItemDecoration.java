/*
 * Sizes navigation cells by the adapter's item count. It sets each child's width to a quarter or a
 * fifth of the screen width minus 30dp and adds 10dp below each child. Widths are written into the
 * child's layout params while offsets are being measured. An empty adapter leaves children
 * unchanged.
 */
package com.syviria.classroom.adapter.itemview;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syviria.common.utils.DensityUtil;

public class NaviItemDecoration extends RecyclerView.ItemDecoration {

    private Context context;

    private int totalWidth;

    public NaviItemDecoration(Context context) {
        this.context = context;
        // Usable width is worked out once here. On a 1080px screen at density 3, this is 1080 - 90
        // = 990px.
        totalWidth = DensityUtil.getScreenWidth(context) - DensityUtil.dip2px(context,30);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        final int itemCount = parent.getAdapter().getItemCount();

        // One to four items take a quarter each (990 / 4 = 247px), and five to seven take a fifth
        // each (198px). Both cases recompute or reuse the same 990px base.
        if (itemCount > 0 && itemCount < 5 ){
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
            layoutParams.width = totalWidth / 4;
            outRect.bottom = DensityUtil.dip2px(context,10);
            view.setLayoutParams(layoutParams);
        }else if (itemCount >= 5 && itemCount < 8){
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
            layoutParams.width = (DensityUtil.getScreenWidth(context) - DensityUtil.dip2px(context,30)) / 5;
            outRect.bottom = DensityUtil.dip2px(context,10);
            view.setLayoutParams(layoutParams);
        }else if (itemCount == 8){
            // Eight items, and more than eight, are sized only under a GridLayoutManager: a
            // quarter for exactly eight and a fifth beyond that. Here the existing params object
            // is changed in place.
            final RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager){
                ((GridLayoutManager) layoutManager).getSpanCount();
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
                layoutParams.width = (DensityUtil.getScreenWidth(context) - DensityUtil.dip2px(context,30)) / 4;
                outRect.bottom = DensityUtil.dip2px(context,10);
            }
        }else if (itemCount > 8){
            final RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager){
                ((GridLayoutManager) layoutManager).getSpanCount();
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
                layoutParams.width = (DensityUtil.getScreenWidth(context) - DensityUtil.dip2px(context,30)) / 5;
                outRect.bottom = DensityUtil.dip2px(context,10);
            }
        }
    }
}
