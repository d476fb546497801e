/*
 * A titled VIP section holding a nested single-column list of detail entries. Its inner adapter is
 * created once with an empty list and refilled through setData. A tap on an inner row calls back
 * into this item, which opens a book list screen through ARouter with the entry's id, name, image
 * and description as extras.
 */
package com.syviria.user.adapter.itemview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.syviria.common.base.BaseItem;
import com.syviria.user.R;
import com.syviria.user.adapter.VipArea1ItemAdapter;
import com.syviria.user.model.entity.VipCenterDetail;

import java.util.ArrayList;
import java.util.List;

public class VipArea1Item extends BaseItem implements VipArea1ItemAdapter.VipArea1ItemInterface {
    private VipArea1ItemAdapter vipArea1ItemAdapter;
    /**
     * Starts empty so the inner adapter has a list before setData runs; setData later swaps in the
     * caller's list by reference.
     */
    private List<VipCenterDetail> area1List = new ArrayList<>();
    private Context mContext;

    public VipArea1Item(Context context, ViewGroup parent) {
        super(context, parent, R.layout.vip_area1_item_parent);
        // Assigned before initView because the adapter and layout manager there are built with
        // mContext.
        mContext = context;
        initView(itemView);
    }

    protected View rootView;
    protected TextView tvFloor1Title;    protected RecyclerView rvFloor1;
    protected RelativeLayout rlFloor1;
    private void initView(View itemView) {
        tvFloor1Title = (TextView) itemView.findViewById(R.id.tv_floor1_title);
        rvFloor1 = (RecyclerView) itemView.findViewById(R.id.rv_floor1);
        rlFloor1 = (RelativeLayout) itemView.findViewById(R.id.rl_floor1);

        vipArea1ItemAdapter = new VipArea1ItemAdapter(mContext, area1List);
        vipArea1ItemAdapter.setVipArea1ItemInterface(this);
        // Span count 1 gives one column; the sibling area uses 2.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 1);
        rvFloor1.setLayoutManager(gridLayoutManager);
        rvFloor1.setAdapter(vipArea1ItemAdapter);
    }

    /**
     * Shares the caller's list with the adapter, so later changes the caller makes to that list
     * show only after another myNotify.
     */
    public void setData(String title, List<VipCenterDetail> _area1List) {
        tvFloor1Title.setText(title);
        area1List = _area1List;
        vipArea1ItemAdapter.myNotify(area1List);
    }

    /**
     * Called by the inner adapter; the detail id is passed as the integer tagId extra after a
     * digits-only check.
     */
    @Override
    public void onItemClicked(VipCenterDetail vipCenterDetail) {
        // A null entry is ignored. A non-numeric id, or an all-digit id beyond int range, also
        // falls back to 0. The remaining extras come from the entry,
        // plus fixed values one_layer and download source 8.
        if (vipCenterDetail!=null){
            // an empty or missing id falls back to tag 0
            ARouter.getInstance().build("/oldApp/BooksActivity").withInt("tagId",
                    !TextUtils.isEmpty(vipCenterDetail.getDetailId()) && TextUtils.isDigitsOnly(vipCenterDetail.getDetailId())?parseTagId(vipCenterDetail.getDetailId()):0).withString("tagName",vipCenterDetail.getDetailName())
                    .withString("special_icon",vipCenterDetail.getDetailImage()).withString("special_desc",vipCenterDetail.getDetailDesc()).withString("laypertype","one_layer")
                    .withInt("download_source_type",8).navigation();
        }
    }

    /**
     * isDigitsOnly lets through ids too large for int, so parseInt can still throw: "42" gives 42,
     * "007" gives 7, "3000000000" gives 0.
     */
    private static int parseTagId(String detailId) {
        try {
            return Integer.parseInt(detailId);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
