/*
 * A titled VIP section whose entries are shown in a nested two-column grid. The inner adapter is
 * built once on an empty list and later fed through setData. A tapped entry calls back here and
 * opens a book list screen through ARouter with the entry's id, name, image and description as
 * extras.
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
import com.syviria.user.adapter.VipArea2ItemAdapter;
import com.syviria.user.model.entity.VipCenterDetail;

import java.util.ArrayList;
import java.util.List;

public class VipArea2Item extends BaseItem implements VipArea2ItemAdapter.VipArea2ItemInterface {
    private VipArea2ItemAdapter vipArea2ItemAdapter;
    /**
     * Placeholder empty list so the adapter exists before data arrives; setData replaces the
     * reference.
     */
    private List<VipCenterDetail> area2List = new ArrayList<>();
    private Context mContext;

    public VipArea2Item(Context context, ViewGroup parent) {
        super(context, parent, R.layout.vip_area2_item_parent);
        // Set before initView, which needs it to build the adapter and the grid layout manager.
        mContext = context;
        initView(itemView);
    }

    protected View rootView;
    protected TextView tvFloor2Title;    protected RecyclerView rvFloor2;
    protected RelativeLayout rlFloor2;
    private void initView(View itemView) {
        tvFloor2Title = (TextView) itemView.findViewById(R.id.tv_floor2_title);
        rvFloor2 = (RecyclerView) itemView.findViewById(R.id.rv_floor2);
        rlFloor2 = (RelativeLayout) itemView.findViewById(R.id.rl_floor2);

        vipArea2ItemAdapter = new VipArea2ItemAdapter(mContext, area2List);
        vipArea2ItemAdapter.setVipArea2ItemInterface(this);
        // Two spans give a two-column grid of entries.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        rvFloor2.setLayoutManager(gridLayoutManager);
        rvFloor2.setAdapter(vipArea2ItemAdapter);
    }

    /**
     * Hands the caller's list straight to the adapter; no copy is made, and the adapter redraws
     * all rows.
     */
    public void setData(String title, List<VipCenterDetail> _area2List) {
        tvFloor2Title.setText(title);
        area2List = _area2List;
        vipArea2ItemAdapter.myNotify(area2List);
    }

    /**
     * Invoked by the inner grid adapter; the entry's id becomes the integer tagId extra only when
     * it is all digits.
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
     * Guards against all-digit ids outside int range: "15" gives 15, "0012" gives 12, "9999999999"
     * throws inside and yields 0.
     */
    private static int parseTagId(String detailId) {
        try {
            return Integer.parseInt(detailId);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
