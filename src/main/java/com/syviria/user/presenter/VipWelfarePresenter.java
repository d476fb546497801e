/*
 * Serves a VIP welfare screen with three requests: loading welfare for a type and zone, adding a
 * coupon for the user, and loading one coupon's details. Each one shows the view's loading state,
 * runs on an IO thread and reports on the main thread, with the view null-checked in every
 * callback. The welfare fetch clears loading in onNext and turns errors into the no-network state,
 * while the add and detail calls clear loading only in onComplete.
 */
package com.syviria.user.presenter;

import android.content.Context;

import com.syviria.common.base.BasePresenter;
import com.syviria.network.BaseObserver;
import com.syviria.network.RetrofitClient;
import com.syviria.user.api.VipWelfareService;
import com.syviria.user.model.entity.VipWelfare;
import com.syviria.user.model.entity.VipWelfareItem;
import com.syviria.user.view.VipWelfareView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Vip福利 我的优惠券
 */
public class VipWelfarePresenter extends BasePresenter{

    private Context mContext;
    private VipWelfareView vipWelfareView;

    public VipWelfarePresenter(Context context, VipWelfareView vipWelfareView) {
        super(context);
        this.mContext = context;
        this.vipWelfareView = vipWelfareView;
    }

    public void getVipWelfare(int type, int zoneId) {
        if (vipWelfareView != null) vipWelfareView.showLoading();
        RetrofitClient.get().create(VipWelfareService.class).
                getVipWelfare(type, zoneId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<VipWelfare>(context) {
                            @Override
                            public void onNext(VipWelfare list) {
                                if (vipWelfareView != null) {
                                    // The data is delivered before loading is dismissed, the
                                    // reverse of the order in MyWelfarePresenter.
                                    vipWelfareView.onNoticePageRefresh(list);
                                    vipWelfareView.dismissLoading();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Overriding onError without super sends every failure to the
                                // no-network view instead of to the base observer's handling.
                                if (vipWelfareView != null)  {
                                    vipWelfareView.dismissLoading();
                                    vipWelfareView.showNoNetwork();
                                }
                            }
                        });
    }

    /**
     * This overload shares the getVipWelfare name but posts the caller's already-serialized body
     * through userCouponAdd. It hands the result to the view's getWelfare rather than
     * onNoticePageRefresh.
     */
    public void getVipWelfare( String body) {
        if (vipWelfareView != null) vipWelfareView.showLoading();
        RetrofitClient.get().create(VipWelfareService.class).
                userCouponAdd(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<VipWelfare>(context) {
                    @Override
                    public void onNext(VipWelfare list) {
                        if (vipWelfareView != null) {
                            vipWelfareView.getWelfare(list);
                        }
                    }

                    // onComplete is overridden without super, so the base completion handling does
                    // not run, and loading is cleared only here.
                    @Override
                    public void onComplete() {
                        if (vipWelfareView != null) vipWelfareView.dismissLoading();
                    }
                });


    }

    /**
     * 获取优惠券详情
     * @param userCouponId 用户优惠券id
     * @param couponId 优惠卷id
     */
    public void getDetail(int userCouponId,int couponId) {
        if (vipWelfareView != null) vipWelfareView.showLoading();
        // There is no onError override, so failures go to the base observer's handling and the
        // view receives no detail callback.
        RetrofitClient.get().create(VipWelfareService.class).
                getDetail(userCouponId, couponId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<VipWelfareItem>(context) {
                    @Override
                    public void onNext(VipWelfareItem item) {
                        if (vipWelfareView != null) vipWelfareView.getDetail(item);
                    }

                    @Override
                    public void onComplete() {
                        if (vipWelfareView != null) vipWelfareView.dismissLoading();
                    }
                });
    }




}
