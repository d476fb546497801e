/*
 * Shows a welfare section: a title, a two-column grid of welfare entries, and links to more
 * welfare, my welfare and a task page. The constructor inflates the layout through BaseItem,
 * stores the presenter and context, then initView wires every link to this class and attaches a
 * VipWelfareAdapter to the grid. setData swaps in a new title and entry list. Link taps pass a
 * double-tap filter, log an analytics event and start an activity, while grid taps come back
 * through onItemClicked and go to the presenter.
 */
package com.syviria.user.adapter.itemview;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syviria.common.base.BaseItem;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.user.R;
import com.syviria.user.activity.MyWelfareActivity;
import com.syviria.user.activity.VipTaskActivity;
import com.syviria.user.activity.VipWelfareActivity;
import com.syviria.user.adapter.VipWelfareAdapter;
import com.syviria.user.model.entity.VipCenterDetail;
import com.syviria.user.presenter.VipNewPresenter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 福利区
 */

public class VipCenterWelfareItem extends BaseItem implements View.OnClickListener, VipWelfareAdapter.VipWelfareViewHolderInterface {
    protected TextView tvVipWelfareTitle;
    protected TextView floorMore2;
    protected RecyclerView rvVipWelfare;
    protected RelativeLayout rlVipWelfare;
    protected RelativeLayout rlWelfareSpan;
    private Context mContext;
    private LinearLayout ll_welfare_task;//做任务获VIP
    private LinearLayout ll_welfare_my_welfare;//我的福利
    protected TextView tv_welfare_task;//做任务获VIP
    protected TextView tv_welfare_my_welfare;//我的福利
    private VipWelfareAdapter welfareAdapter;
    /**
     * Starts empty so the adapter and grid can be built in the constructor before setData supplies
     * real entries.
     */
    private List<VipCenterDetail> welfareList = new ArrayList<>();
    private VipNewPresenter vipNewPresenter;
    protected View rootView;

    public VipCenterWelfareItem(Context context, ViewGroup parent, VipNewPresenter vipNewPresenter) {
        super(context, parent, R.layout.vip_centre_welfare_item_parent);
        this.vipNewPresenter = vipNewPresenter;
        this.mContext = context;
        // Runs after super so itemView exists, and after mContext is set because the adapter and
        // layout manager are built from it.
        initView(itemView);
    }

    private void initView(View rootView) {
        ll_welfare_task = (LinearLayout) findViewById(R.id.ll_welfare_task);
        ll_welfare_my_welfare = (LinearLayout) findViewById(R.id.ll_welfare_my_welfare);

        tvVipWelfareTitle = (TextView) rootView.findViewById(R.id.tv_vip_welfare_title);
        floorMore2 = (TextView) rootView.findViewById(R.id.floorMore2);
        rlWelfareSpan = (RelativeLayout) rootView.findViewById(R.id.rl_welfare_span);
        rvVipWelfare = (RecyclerView) rootView.findViewById(R.id.rv_vip_welfare);
        rlVipWelfare = (RelativeLayout) rootView.findViewById(R.id.rl_vip_welfare);
        tv_welfare_my_welfare = (TextView) rootView.findViewById(R.id.tv_welfare_my_welfare);
        tv_welfare_task = (TextView) rootView.findViewById(R.id.tv_welfare_task);
        floorMore2.setOnClickListener(this);
        tv_welfare_my_welfare.setOnClickListener(this);
        tv_welfare_task.setOnClickListener(this);
        ll_welfare_task.setOnClickListener(this);
        ll_welfare_my_welfare.setOnClickListener(this);
        welfareAdapter = new VipWelfareAdapter(mContext, welfareList);
        welfareAdapter.setVipWelfareViewHolderInterface(this);
        // Two spans per row, so five entries fill three rows with one entry in the last.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
        rvVipWelfare.setLayoutManager(layoutManager);
        rvVipWelfare.setAdapter(welfareAdapter);

    }


    public void setData(String title, List<VipCenterDetail> welfareList) {
        tvVipWelfareTitle.setText(title);
        // The field now points at the caller's list, and the adapter is handed that same
        // reference.
        this.welfareList = welfareList;
        welfareAdapter.myNotify(this.welfareList);
    }

    @Override
    public void onClick(View v) {
        // A tap that the util reports as a repeat is dropped, so one destination is not opened
        // twice.
        if (MoreClickPreventUtil.isDoubleClick())
            return;
        if (v.getId() == R.id.floorMore2) {
            MobclickAgent.onEvent(mContext, "x_arkw_vip_gdfl");
            Intent vipWelfareIntent = new Intent(mContext, VipWelfareActivity.class);
            mContext.startActivity(vipWelfareIntent);
        } else if (v.getId() == R.id.tv_welfare_my_welfare || v.getId() == R.id.ll_welfare_my_welfare) {
            MobclickAgent.onEvent(mContext, "x_arkw_vip_wdflzc");
            mContext.startActivity(new Intent(mContext, MyWelfareActivity.class));
        } else if (v.getId() == R.id.tv_welfare_task || v.getId() == R.id.ll_welfare_task) {
            MobclickAgent.onEvent(mContext, "x_arkw_vip_zrwlvip");
            mContext.startActivity(new Intent(mContext, VipTaskActivity.class));
        }
    }

    @Override
    public void onItemClicked(VipCenterDetail vipCenterDetail) {
        // Nothing happens unless both the tapped entry and the presenter are present.
        if (vipCenterDetail != null) {
            if (vipNewPresenter != null) {
                // The entry's detail id is parsed to an int, and 6 is passed through as the second
                // argument.
                vipNewPresenter.getConponDetail(Integer.parseInt(vipCenterDetail.getDetailId()), 6);
            }
        }
    }

}
