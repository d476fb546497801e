/*
 * Lists VIP coupons in a two-column grid. Pages of 20 are loaded from VipWelfarePresenter and
 * appended in onNoticePageRefresh, and the adapter requests the next page when it binds the last
 * row. After a claim, the matching coupon's status is set to 0 and the grid is redrawn. That
 * happens in getWelfare for claims made here, and in the two EventBus handlers for events posted
 * elsewhere. The EventBus registration made in initData is removed in onDestroy.
 */
package com.syviria.user.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syviria.common.base.BaseActivity;
import com.syviria.common.manages.UserCacheManage;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.mcl.Log;
import com.syviria.oldapp.dreambook.model.VipCoupon;
import com.syviria.oldapp.dreambook.util.ToastUtil;
import com.syviria.oldapp.dreambook.view.dialog.LoadingDialog;
import com.syviria.user.R;
import com.syviria.user.dialog.CouponSuccessDialog;
import com.syviria.user.model.entity.VipWelfare;
import com.syviria.user.model.entity.VipWelfareItem;
import com.syviria.user.presenter.VipWelfarePresenter;
import com.syviria.user.util.CouponManager;
import com.syviria.user.view.VipWelfareView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/userinfo/VipWelfareActivity")
public class VipWelfareActivity extends BaseActivity<VipWelfarePresenter> implements VipWelfareView, View.OnClickListener {

    VipWelfareListAdapter adapter;
    protected TextView titleLeft;
    protected TextView titleText;
    protected View themeBanner;
    private RecyclerView rlView;
    private LinearLayout mLoadFailedLayout;
    private TextView mTvLoadFailed;
    private LinearLayout mllNoData;
    private LoadingDialog loadingDialog;
    VipWelfare vipWelfare;
    /**
     * The next page to request. It advances only when a response reports another page.
     */
    int pageNo = 1;
    int pageSize = 20;
    /**
     * The page of the last request. onBindViewHolder compares it with pageNo so that binding the
     * last row again does not resend the same page. For example, page 1 is requested
     * (requestedPageNo 1), the response has a next page (pageNo 2), then binding the last row
     * finds 1 ≠ 2 and requests page 2.
     */
    private int requestedPageNo = 0;
    private TextView tvRight;
    List<VipWelfareItem> welfareItems = new ArrayList<>();
    /**
     * The coupon whose claim was sent last. getWelfare and the success dialog's confirm action
     * both read it.
     */
    VipWelfareItem vipWelfareItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_vip_welfare;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        themeBanner = findViewById(R.id.themeBanner);
        titleLeft = findViewById(R.id.title_left);
        titleText = findViewById(R.id.title_text);
        rlView = findViewById(R.id.rl_view);
        mLoadFailedLayout = findViewById(R.id.load_failed);
        mTvLoadFailed = findViewById(R.id.tv_load_failed);
        mllNoData = findViewById(R.id.ll_no_data);
        tvRight = findViewById(R.id.tv_right);
        mTvLoadFailed.setOnClickListener(this);

        titleLeft.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        tvRight.setVisibility(View.VISIBLE);
        titleText.setText(getString(R.string.vip_welfale));

        // The banner view is shown only above API level 19.
        if (Build.VERSION.SDK_INT > 19) {
            themeBanner.setVisibility(View.VISIBLE);
        } else {
            themeBanner.setVisibility(View.GONE);
        }

        rlView.setLayoutManager(new GridLayoutManager(context, 2));
        adapter = new VipWelfareListAdapter();
        rlView.setAdapter(adapter);
        getData();
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateCoupon(VipWelfareItem vipWelfareItem) {
        if (vipWelfareItem != null) {
            for (int i = 0; i < welfareItems.size(); i++) {
                if (welfareItems.get(i).getCouponId() == vipWelfareItem.getCouponId()) {
                    welfareItems.get(i).setStatus(0);
                    break;
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refCoupon(VipCoupon vipCoupon) {
        if (vipCoupon != null) {
            for (int i = 0; i < welfareItems.size(); i++) {
                if (welfareItems.get(i).getCouponId() == vipCoupon.getCouponId()) {
                    welfareItems.get(i).setStatus(0);
                    break;
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void getData() {
        // Records the page before sending the request, so the bind-time check sees it as already
        // requested.
        requestedPageNo = pageNo;
        mPresenter.getVipWelfare(pageNo, pageSize);
    }

    private void refData() {
        // Clears the list and redraws before refetching, so a retry starts empty. Resetting to
        // page 1 re-enables the empty-result check in onNoticePageRefresh.
        pageNo = 1;
        welfareItems.clear();
        adapter.notifyDataSetChanged();
        getData();
    }

    @NonNull
    @Override
    public VipWelfarePresenter obtainPresenter() {
        return new VipWelfarePresenter(context, this);
    }

    @Override
    public void onNoticePageRefresh(VipWelfare vipWelfare) {
        Log.i("onNoticePageRefresh", vipWelfare.toString());
        this.vipWelfare = vipWelfare;
        // Only page 1 is checked. An empty result shows the no-data view and returns without
        // appending. A non-empty result hides the no-data and failure views. Later pages are
        // appended without these checks.
        if (pageNo == 1) {
            if (vipWelfare.getList() == null || vipWelfare.getList().size() <= 0) {
                mllNoData.setVisibility(View.VISIBLE);
                return;
            } else {
                mllNoData.setVisibility(View.GONE);
                mLoadFailedLayout.setVisibility(View.GONE);
            }
        }
        welfareItems.addAll(vipWelfare.getList());
        adapter.notifyDataSetChanged();
        // On the last page pageNo stays equal to requestedPageNo, so binding the last row sends no
        // further request.
        if (vipWelfare.isHasNextPage()) {
            pageNo++;
        }
    }

    @Override
    public void getDetail(VipWelfareItem vipWelfareItem) {

    }

    @Override
    public void getWelfare(VipWelfare vipWelfare) {
        // The argument is not read. The coupon set by the claim tap is marked as status 0, then
        // the success dialog opens.
        if (vipWelfareItem != null) {
            for (int i = 0; i < welfareItems.size(); i++) {
                if (welfareItems.get(i).getCouponId() == vipWelfareItem.getCouponId()) {
                    welfareItems.get(i).setStatus(0);
                    break;
                }
            }
            adapter.notifyDataSetChanged();
        }
        CouponSuccessDialog dialog = new CouponSuccessDialog(VipWelfareActivity.this, R.style.dialog, null, null, null, new CouponSuccessDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                // The dialog is dismissed on either choice. Only a confirm opens the coupon's
                // special page.
                dialog.dismiss();
                if (confirm) {
                    CouponManager.skipSpecialPage(VipWelfareActivity.this, vipWelfareItem);
                }
            }
        });
        dialog.show();
    }

    @Override
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.newInstance();
        }
        if (!loadingDialog.isAdded()) {
            loadingDialog.show(this);
        }
    }

    @Override
    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.getShowsDialog()) {
            loadingDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void showNoNetwork() {
        // Clearing requestedPageNo lets the next last-row bind send a request again. The failure
        // layout's retry text calls refData.
        requestedPageNo = 0;
        mLoadFailedLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (MoreClickPreventUtil.isDoubleClick()) {
            return;
        }
        if (v.getId() == R.id.title_left) {
            finish();
        } else if (v.getId() == R.id.tv_load_failed) {
            // A retry restarts from page 1 with an empty list.
            refData();
        } else if (v.getId() == R.id.tv_right) {
            startActivity(new Intent(this, MyWelfareActivity.class));
        }
    }

    /**
     * Reads welfareItems directly, so every change to that list must be followed by a notify call,
     * as the callbacks above do.
     */
    private class VipWelfareListAdapter extends RecyclerView.Adapter<com.syviria.user.adapter.itemview.VipWelfareItem> {

        @NonNull
        @Override
        public com.syviria.user.adapter.itemview.VipWelfareItem onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new com.syviria.user.adapter.itemview.VipWelfareItem(context, viewGroup);
        }

        @Override
        public void onBindViewHolder(@NonNull com.syviria.user.adapter.itemview.VipWelfareItem viewHolder, int position) {
            viewHolder.setData(welfareItems.get(position), position);
            viewHolder.itemView.setTag(welfareItems.get(position));
            VipWelfareItem item = welfareItems.get(position);
            // Claiming requires the cached VIP flag to be 1. Status 0 goes straight to the
            // coupon's special page. Status 4 sends a claim request whose JSON body holds the
            // couponId and couponWay 6. Any other status does nothing.
            viewHolder.tvType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MoreClickPreventUtil.isDoubleClick()) {
                        return;
                    }
                    MobclickAgent.onEvent(VipWelfareActivity.this, "x_arkw_vip_hyfl_lq");
                    if (UserCacheManage.get().getVipFlag() == 1) {
                        if (item.getStatus() == 0) {
                            CouponManager.skipSpecialPage(VipWelfareActivity.this,item);
                        } else if (item.getStatus() == 4) {
                            // Stored before the request, so getWelfare knows which coupon to mark.
                            vipWelfareItem = item;
                            JSONObject object = new JSONObject();
                            try {
                                object.put("couponId", item.getCouponId());
                                object.put("couponWay", 6);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            String couponJson = object.toString();
                            mPresenter.getVipWelfare(couponJson);
                        }
                    } else {
                        ToastUtil.showSuggestionErrorToast("很抱歉，仅限VIP会员领取哦").show();
                    }
                }
            });
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MoreClickPreventUtil.isDoubleClick()) {
                        return;
                    }
                    MobclickAgent.onEvent(VipWelfareActivity.this, "x_arkw_vip_hyfl_djyhq");
                    // A row tap opens the coupon page with the item passed as the "model" extra.
                    startActivity(new Intent(VipWelfareActivity.this, VipConponActivity.class).putExtra("model", item));
                }
            });

            // Triggers the next page when the last row binds, but only while the last response
            // reported another page and the current pageNo has not yet been requested.
            if (position == welfareItems.size() - 1 && vipWelfare.isHasNextPage() && requestedPageNo != pageNo) {
                getData();
            }
        }

        @Override
        public int getItemCount() {
            // Grows as each page is appended, and shrinks only when refData clears the list.
            return welfareItems.size();
        }
    }
}
