/*
 * Shows a partner cooperation section: a horizontal strip of partners and, below it, a horizontal
 * strip of the selected partner's zones with a footer that opens that partner's zone detail
 * screen. The selection lives in two places, the partnerSelect flag on each VipCenterDetail and
 * the vipCenterDetail_selected field, and both setData and a partner tap update them and swap
 * partnerZoneList. A zone tap navigates through ARouter to a books screen and reports the parsed
 * tag id to an optional VipZoneItemInterface listener. The footer is visible only while the
 * selected partner has more than six zones.
 */
package com.syviria.user.adapter.itemview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.syviria.common.base.BaseItem;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.user.R;
import com.syviria.user.adapter.VipCooperateAdapter;
import com.syviria.user.adapter.VipCooperateItemAdapter;
import com.syviria.user.model.entity.PartnerZone;
import com.syviria.user.model.entity.VipCenterDetail;
import com.syviria.user.widget.RecyclerViewSupportHeaderFooter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 合作专区
 */

public class VipCooperateItem extends BaseItem implements VipCooperateAdapter.VipCooperateViewHolderInterface, VipCooperateItemAdapter.VipCooperateItemInterface {
    protected TextView tvCooperateTitle;
    protected RecyclerView rvCooperate;
    protected RelativeLayout rlCooperate;
    protected RecyclerViewSupportHeaderFooter rvCooperateItem;
    private Context mContext;
    private VipCooperateAdapter vipCooperateAdapter;
    private VipCooperateItemAdapter vipCooperateItemAdapter;
    private List<VipCenterDetail> cooperateList = new ArrayList<>();
    protected View rootView;
    private View footView;
    private List<PartnerZone> partnerZoneList = new ArrayList<>();
    /**
     * The partner whose zones are shown; the footer reads its name, module id and partner id. It
     * stays null until setData or a partner tap picks one, so a footer tap before then does
     * nothing.
     */
    private VipCenterDetail vipCenterDetail_selected;
    private VipZoneItemInterface vipZoneItemInterface;

    public VipCooperateItem(Context context, ViewGroup parent) {
        super(context, parent, R.layout.vip_cooprate_item_parent);
        this.mContext = context;
        initView(itemView);
    }

    /**
     * Inflates the footer with no parent; without a context it returns early and footView stays
     * null.
     */
    private void initHeaderView() {
        if (mContext == null)
            return;
        footView = LayoutInflater.from(mContext).inflate(R.layout.item_cooperate_footer, null);
        footView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeat taps that the util flags are ignored, so the detail screen is not opened
                // twice.
                if (MoreClickPreventUtil.isDoubleClick())
                    return;
                if (vipCenterDetail_selected != null) {
                    // The zone name sent is the partner name followed by a suffix from string
                    // resources.
                    ARouter.getInstance()
                            .build("/oldApp/CooperationZoneDetailActivity")
                            .withString("zoneName", vipCenterDetail_selected.getPartnerName() + mContext.getResources().getString(R.string.vip_cooprate))
                            .withInt("moduleId", vipCenterDetail_selected.getModuleId())
                            .withInt("partnerId", vipCenterDetail_selected.getPartnerId())
                            .navigation();
                }
            }
        });

    }

    private void initView(View rootView) {
        this.rootView = rootView;
        tvCooperateTitle = (TextView) rootView.findViewById(R.id.tv_cooperate_title);
        rvCooperate = (RecyclerView) rootView.findViewById(R.id.rv_cooperate);
        rlCooperate = (RelativeLayout) rootView.findViewById(R.id.rl_cooperate);
        rvCooperateItem = (RecyclerViewSupportHeaderFooter) rootView.findViewById(R.id.rv_cooperate_item);
        vipCooperateAdapter = new VipCooperateAdapter(mContext, cooperateList);
        vipCooperateAdapter.setVipCooperateViewHolderInterface(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        rvCooperate.setLayoutManager(linearLayoutManager);
        rvCooperate.setAdapter(vipCooperateAdapter);
        // The footer must exist before the next line adds it to the zone strip.
        initHeaderView();
        rvCooperateItem.addFooterView(footView);
        setItemAdapter();
    }

    /**
     * Builds a fresh adapter over whatever list partnerZoneList refers to at this moment, with a
     * new horizontal layout manager; a partner tap calls it again instead of notifying the old
     * adapter.
     */
    private void setItemAdapter() {
        vipCooperateItemAdapter = new VipCooperateItemAdapter(mContext, partnerZoneList);
        vipCooperateItemAdapter.setVipCooperateItemInterface(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        rvCooperateItem.setLayoutManager(linearLayoutManager);
        rvCooperateItem.setAdapter(vipCooperateItemAdapter);

    }


    /**
     * A partner already flagged as selected is kept and its zones are loaded. If none is flagged,
     * the first entry is flagged and its zones are loaded. With a null or empty list, the
     * selection, zone strip and scroll position are left unchanged.
     */
    public void setData(String title, List<VipCenterDetail> cooperateList) {
        tvCooperateTitle.setText(title);
        this.cooperateList = cooperateList;
        // Stays 0 when no entry is flagged, so the strip scrolls to the first partner; if index 3
        // is flagged, it scrolls to 3.
        int selectPosition = 0;//记录选中的位置
        if (this.cooperateList != null && this.cooperateList.size() > 0) {
            boolean isHasSelected = false;
            VipCenterDetail vipCenterDetail = null;
            //判断一下之前选中的项是否存在
            for (int i = 0; i < cooperateList.size(); i++) {
                if (cooperateList.get(i).isPartnerSelect()) {
                    isHasSelected = true;
                    vipCenterDetail = this.cooperateList.get(i);
                    selectPosition = i;
                    break;
                }
            }
            if (!isHasSelected) {
                vipCenterDetail = this.cooperateList.get(0);
            }
            if (vipCenterDetail != null) {
                vipCenterDetail.setPartnerSelect(true);
                this.vipCenterDetail_selected = vipCenterDetail;
                this.partnerZoneList = vipCenterDetail.getPartnerZoneList();
                vipCooperateItemAdapter.myNotify(this.partnerZoneList);
            }
            // Seven or more zones show the footer, and six or fewer hide it.
            if (partnerZoneList.size() > 6) {
                rvCooperateItem.showFooterView();
            } else {
                rvCooperateItem.hideFooterView();
            }
        }
        // The partner adapter is notified even when the list is null or empty.
        vipCooperateAdapter.myNotify(this.cooperateList);
        if (this.cooperateList != null && this.cooperateList.size() > 0) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) rvCooperate.getLayoutManager();
            // An offset of 0 puts the selected partner at the start edge of the strip.
            layoutManager.scrollToPositionWithOffset(selectPosition, 0);
        }
    }

    @Override
    public void onItemClicked(VipCenterDetail vipCenterDetail,int position) {
        if (cooperateList != null && cooperateList.size() > 0) {
            if (vipCenterDetail != null) {
                List<PartnerZone> partnerZoneList = null;
                //选中点击的项，其余置为未选中
                for (VipCenterDetail itemVipCenterDetail : cooperateList) {
                    if (itemVipCenterDetail.getPartnerId() == vipCenterDetail.getPartnerId()) {
                        this.vipCenterDetail_selected = itemVipCenterDetail;
                        itemVipCenterDetail.setPartnerSelect(true);
                        //获得对应的项的数据
                        partnerZoneList = itemVipCenterDetail.getPartnerZoneList();
                        this.partnerZoneList = partnerZoneList;
                        setItemAdapter();
                        if (partnerZoneList.size() > 6) {
                            rvCooperateItem.showFooterView();
                        } else {
                            rvCooperateItem.hideFooterView();
                        }
                        if (rvCooperate!=null){
                            // Scrolls to the position the partner adapter passed in for the tapped
                            // entry.
                            rvCooperate.getLayoutManager().scrollToPosition(position);
                        }
                    } else {
                        itemVipCenterDetail.setPartnerSelect(false);
                    }
                }


                MobclickAgent.onEvent(mContext, "x_arkw_vip_hzf");
                vipCooperateAdapter.myNotify(cooperateList);
            }
        }
    }

    @Override
    public void onItemClicked(PartnerZone partnerZone) {
        if (partnerZone != null) {
            //跳转
            ARouter.getInstance()
                    .build("/oldApp/BooksActivity")
                    .withInt("tagId", !TextUtils.isEmpty(partnerZone.getDetailId()) && TextUtils.isDigitsOnly(partnerZone.getDetailId())?parseTagId(partnerZone.getDetailId()):0)
                    .withString("tagName", partnerZone.getDetailName())
                    .withString("special_icon", partnerZone.getDetailImage())
                    .withString("special_desc", "")
                    .withString("laypertype", "one_layer")
                    .withInt("download_source_type", 8)
                    .navigation();
            // The listener gets the same tag id used for navigation: "123" gives 123, while "" or
            // "12a" give 0, and a digit string too large for an int, such as "99999999999", also
            // gives 0 through parseTagId.
            if (vipZoneItemInterface!=null){
                vipZoneItemInterface.onItemClick(!TextUtils.isEmpty(partnerZone.getDetailId()) && TextUtils.isDigitsOnly(partnerZone.getDetailId())?parseTagId(partnerZone.getDetailId()):0);

            }
        }
    }

    public void setVipZoneItemInterface(VipZoneItemInterface vipZoneItemInterface) {
        this.vipZoneItemInterface = vipZoneItemInterface;
    }

    /**
     * Callback for the host to learn which zone tag id was tapped; it is called after navigation
     * starts.
     */
    public interface VipZoneItemInterface{
        void onItemClick(int partnerZoneTagId);
    }

    /**
     * Returns 0 instead of throwing when the digits do not fit in an int.
     */
    private static int parseTagId(String detailId) {
        try {
            return Integer.parseInt(detailId);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
