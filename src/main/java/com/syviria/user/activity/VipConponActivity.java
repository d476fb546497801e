/*
 * Shows the detail of one coupon taken from the intent extra "model", refetched through
 * VipWelfarePresenter on every resume. The getDetail callback fills in name, price, validity text
 * and image, and setType picks the action button's label, colours and enabled state from the
 * coupon status. When the cached VIP flag is 1, tapping the button opens the coupon's target page
 * for status 0 or claims it for status 4; otherwise VipPackageActivity opens. A successful claim
 * arrives in getWelfare, which posts the item on EventBus, reloads the detail and shows a success
 * dialog. The loading and no-network callbacks toggle a loading dialog and the failure layout.
 */
package com.syviria.user.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.syviria.common.base.BaseActivity;
import com.syviria.common.manages.UserCacheManage;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.network.utils.LoadImageHelper;
import com.syviria.oldapp.dreambook.util.DateUtil;
import com.syviria.oldapp.dreambook.util.DensityUtil;
import com.syviria.oldapp.dreambook.view.dialog.LoadingDialog;
import com.syviria.user.R;
import com.syviria.user.dialog.CouponSuccessDialog;
import com.syviria.user.model.entity.VipWelfare;
import com.syviria.user.model.entity.VipWelfareItem;
import com.syviria.user.presenter.VipWelfarePresenter;
import com.syviria.user.util.CouponManager;
import com.syviria.user.view.VipWelfareView;

import java.text.ParseException;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 优惠券页面
 */
public class VipConponActivity extends BaseActivity<VipWelfarePresenter> implements VipWelfareView, View.OnClickListener {
    /**
     * Starts as the intent extra and is replaced by the server copy in getDetail, so clicks act on
     * the latest status.
     */
    VipWelfareItem vipWelfareItem;
    protected TextView titleLeft;
    protected TextView titleText;
    private ImageView ivBg;
    private ImageView ivCcon;
    private TextView tvName;
    private TextView tvPrice;
    private TextView tvDate;
    private TextView tvType;
    private ScrollView slView;
    protected View themeBanner;
    private LinearLayout mLoadFailedLayout;
    private TextView mTvLoadFailed;
    private LinearLayout mllNoData;
    private LoadingDialog loadingDialog;

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_vip_conpon;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        ivBg = findViewById(R.id.iv_bg);
        ivCcon = findViewById(R.id.iv_icon);
        slView = findViewById(R.id.sl_view);
        tvPrice = findViewById(R.id.tv_price);
        tvDate = findViewById(R.id.tv_date);
        tvType = findViewById(R.id.tv_type);
        tvName = findViewById(R.id.tv_name);
        themeBanner = findViewById(R.id.themeBanner);
        titleLeft = findViewById(R.id.title_left);
        titleText = findViewById(R.id.title_text);
        mLoadFailedLayout = findViewById(R.id.load_failed);
        mTvLoadFailed = findViewById(R.id.tv_load_failed);
        mllNoData = findViewById(R.id.ll_no_data);

        mTvLoadFailed.setOnClickListener(this);
        titleLeft.setOnClickListener(this);
        titleText.setText("优惠券详情");
        tvType.setOnClickListener(this);
        // The banner shows only on API levels above KitKat.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            themeBanner.setVisibility(View.VISIBLE);
        } else {
            themeBanner.setVisibility(View.GONE);
        }
        // Width is screen width minus 30dp and height keeps a 345:480 ratio; on a 1080px screen at
        // density 3 that is 990 wide and 990*480/345 = 1377 tall after integer division.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtil.getScreenWidth(context) - DensityUtil.dip2px(context, 30), (DensityUtil.getScreenWidth(context) - DensityUtil.dip2px(context, 30)) * 480 / 345);
        params.setMargins(DensityUtil.dip2px(context, 15), DensityUtil.dip2px(context, 75), DensityUtil.dip2px(context, 15), DensityUtil.dip2px(context, 48));
        ivBg.setLayoutParams(params);
        vipWelfareItem = (VipWelfareItem) getIntent().getSerializableExtra("model");
        // The content stays hidden until getDetail has filled it.
        slView.setVisibility(View.GONE);
    }

    private void getData() {
        // The 6 passed here is the same coupon way sent in the claim query.
        mPresenter.getDetail(vipWelfareItem.getCouponId(), 6);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on each resume brings the status up to date after returning from another
        // page.
        getData();
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are ignored.
        if (MoreClickPreventUtil.isDoubleClick()) {
            return;
        }
        if (v.getId() == R.id.title_left) {
            finish();
        } else if (v.getId() == R.id.tv_load_failed) {
            getData();
        } else if (v.getId() == R.id.tv_type) {
            // With VIP flag 1, statuses other than 0 and 4 make the button do nothing.
            if (UserCacheManage.get().getVipFlag() == 1) {
                if (vipWelfareItem.getStatus() == 0) {
                    CouponManager.skipSpecialPage(this, vipWelfareItem);
                } else if (vipWelfareItem.getStatus() == 4) {
                    // Builds {"couponId":..., "couponWay":6}; a put failure is only logged and the
                    // query is still sent.
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("couponId", vipWelfareItem.getCouponId());
                        jsonObject.put("couponWay", 6);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String queryStr = jsonObject.toString();
                    mPresenter.getVipWelfare(queryStr);
                }
            } else {
                startActivity(new Intent(this, VipPackageActivity.class));
            }

        }
    }

    @NonNull
    @Override
    public VipWelfarePresenter obtainPresenter() {
        return new VipWelfarePresenter(context, this);
    }

    @Override
    public void getWelfare(VipWelfare vipWelfare) {
        // Other subscribers receive the item, and the reload makes the button show the new status.
        EventBus.getDefault().post(vipWelfareItem);
        getData();
        // The dialog always closes; confirming opens the coupon's target page.
        new CouponSuccessDialog(this, R.style.dialog, null, null, null, new CouponSuccessDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                dialog.dismiss();
                if (confirm) {
                    CouponManager.skipSpecialPage(VipConponActivity.this, vipWelfareItem);
                }
            }
        }).show();
    }

    @Override
    public void getDetail(VipWelfareItem model) {
        this.vipWelfareItem = model;
        tvName.setText(model.getName());
        tvPrice.setText("价值" + model.getCoinNum() + "钻");
        // With both dates given, the text reads "有效期start - end" in yyyy.M.d form; each parse and
        // format step has its own catch, so one failure does not skip the others.
        if (model.getEffectiveStartDate() != null && model.getEffectiveEndDate() != null) {
            String startDate = "";
            String endDate = "";
            Date dateStart = null;
            Date dateEnd = null;
            try {
                dateStart = DateUtil.parse(model.getEffectiveStartDate());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            try {
                dateEnd = DateUtil.parse(model.getEffectiveEndDate());
            } catch (ParseException e) {
                e.printStackTrace();
            }

            try {
                startDate = DateUtil.formatDate(dateStart, "yyyy.M.d");
            } catch (ParseException e) {
                e.printStackTrace();
            }
            try {
                endDate = DateUtil.formatDate(dateEnd, "yyyy.M.d");
            } catch (ParseException e) {
                e.printStackTrace();
            }

            tvDate.setText("有效期" + startDate + " - " + endDate);
        } else {
            // Without dates, a positive day count gives e.g. "领取后7天有效" for 7; zero or less shows a
            // single space.
            if (model.getEffectiveDays() > 0) {
                tvDate.setText("领取后" + model.getEffectiveDays() + "天有效");
            } else {
                tvDate.setText(" ");
            }
        }
        // The placeholder shows until the image loads.
        LoadImageHelper.loadURLImage(ivCcon, model.getImageUrl(), R.drawable.bg_coupon_loading);
        setType(model.getStatus());
        // A successful load hides the failure layout and reveals the content.
        mLoadFailedLayout.setVisibility(View.GONE);
        slView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onNoticePageRefresh(VipWelfare vipWelfare) {

    }

    /**
     * Statuses 0 and 4 give an enabled button, 1, 2, 3 and 5 a disabled white-text one; any other
     * value leaves the button as it was.
     */
    private void setType(int type) {
        switch (type) {
            case 0://立即使用
                tvType.setText("立即使用");
                tvType.setTextColor(getResources().getColor(R.color.vip_text));
                tvType.setBackground(getResources().getDrawable(R.drawable.bg_purchasevip4));
                tvType.setEnabled(true);
                break;
            case 1://已使用
                tvType.setText("已使用");
                tvType.setTextColor(getResources().getColor(R.color.white));
                tvType.setBackground(getResources().getDrawable(R.drawable.vip_btn_bg));
                tvType.setEnabled(false);
                break;
            case 2://已过期
                tvType.setText("已过期");
                tvType.setTextColor(getResources().getColor(R.color.white));
                tvType.setBackground(getResources().getDrawable(R.drawable.vip_btn_bg));
                tvType.setEnabled(false);
                break;
            case 3://已领完
                tvType.setText("已领完");
                tvType.setTextColor(getResources().getColor(R.color.white));
                tvType.setBackground(getResources().getDrawable(R.drawable.vip_btn_bg));
                tvType.setEnabled(false);
                break;
            case 4://立即领取
                // The label for status 4 follows the same VIP flag check that onClick uses to
                // choose between claiming and opening VipPackageActivity.
                if (UserCacheManage.get().getVipFlag() == 1) {
                    tvType.setText("立即领取");
                } else {
                    tvType.setText("立即开通");
                }
                tvType.setTextColor(getResources().getColor(R.color.vip_text));
                tvType.setBackground(getResources().getDrawable(R.drawable.bg_purchasevip4));
                tvType.setEnabled(true);
                break;
            case 5://未开始
                tvType.setText("未开始");
                tvType.setTextColor(getResources().getColor(R.color.white));
                tvType.setBackground(getResources().getDrawable(R.drawable.vip_btn_bg));
                tvType.setEnabled(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void showLoading() {
        // Created once and shown only when not already added, so repeated calls show a single
        // dialog.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.newInstance();
        }
        if (!loadingDialog.isAdded()) {
            loadingDialog.show(this);
        }
    }

    @Override
    public void dismissLoading() {
        // Allowing state loss lets it close even after the activity's state is saved.
        if (loadingDialog != null && loadingDialog.getShowsDialog()) {
            loadingDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void showNoNetwork() {
        // Only shows the failure layout; tapping its text calls getData again.
        mLoadFailedLayout.setVisibility(View.VISIBLE);
    }
}
