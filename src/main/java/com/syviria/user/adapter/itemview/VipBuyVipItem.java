/*
 * A single-button row that invites the user to buy VIP. setData labels the button with the first
 * VipCenterDetail's name, and a tap logs an analytics event and starts VipPackageActivity.
 */
package com.syviria.user.adapter.itemview;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syviria.common.base.BaseItem;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.user.R;
import com.syviria.user.activity.VipPackageActivity;
import com.syviria.user.model.entity.VipCenterDetail;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class VipBuyVipItem extends BaseItem implements View.OnClickListener {
	
	private Context mContext;

    protected View rootView;
    protected TextView tvBuyVip;
    protected LinearLayout llPurchasevip;

	public VipBuyVipItem(Context context, ViewGroup parent) {
		super(context, parent, R.layout.vip_buy_vip_parent);
        this.mContext = context;
        initView(itemView);
    }

	private void initView(View rootView) {
        tvBuyVip = (TextView) rootView.findViewById(R.id.tv_buy_vip);
        llPurchasevip = (LinearLayout) rootView.findViewById(R.id.ll_purchasevip);

        tvBuyVip.setOnClickListener(this);

    }

    public void setData(String nodeName, List<VipCenterDetail> vipCenterList){
        // The list must hold at least one entry. An empty list throws IndexOutOfBoundsException,
        // and a null list throws NullPointerException.
        tvBuyVip.setText(vipCenterList.get(0).getDetailName());
    }

	@Override
	public void onClick(View v) {
		// Taps that MoreClickPreventUtil reports as a repeat are ignored, so no event is logged
		// and no activity is started twice.
		if (MoreClickPreventUtil.isDoubleClick()) {
			return;
		}
		if (v.getId() == R.id.tv_buy_vip) {
			MobclickAgent.onEvent(mContext, "x_arkw_vip_kthylc");
			mContext.startActivity(new Intent(mContext,VipPackageActivity.class));
		}
	}
}
