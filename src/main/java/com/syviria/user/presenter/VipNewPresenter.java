/*
 * Loads the data for a VIP home screen through separate, independent requests, each pushing its
 * result to one view method. Every request subscribes on an IO thread and observes on the main
 * thread, and the optional view is null-checked in each callback. Only getVipCenterModules drives
 * the loading indicator. getUserInfo also writes the VIP flag and a JSON copy of the user to the
 * shared user cache before it notifies the view, and vipZoneBrowse sends a report whose result it
 * ignores.
 */
package com.syviria.user.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.syviria.common.base.BasePresenter;
import com.syviria.common.manages.UserCacheManage;
import com.syviria.network.BaseObserver;
import com.syviria.network.RetrofitClient;
import com.syviria.user.api.VipNewService;
import com.syviria.user.model.entity.UserInfo;
import com.syviria.user.model.entity.VipBannerItem;
import com.syviria.user.model.entity.VipCenterModules;
import com.syviria.user.model.entity.VipPrice;
import com.syviria.user.model.entity.VipWelfareItem;
import com.syviria.user.view.VipNewView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * VIP 首页 presenter
 */

public class VipNewPresenter extends BasePresenter {

    private Context mContext;
    private VipNewView vipNewView;

    public VipNewPresenter(Context context, VipNewView view) {
        super(context);
        this.mContext = context;
        this.vipNewView = view;
    }

    public void getVipCenterModules() {
        if (vipNewView != null) vipNewView.showLoading();
        // Requests page 1 with a page size of 1000, so the modules come from one large page rather
        // than through paging.
        RetrofitClient.get().create(VipNewService.class).getVipCenterModules(1, 1000)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<VipCenterModules>(context) {
                    @Override
                    public void onNext(VipCenterModules list) {
                        if (vipNewView != null) {
                            // The second argument is passed as null, so only the modules object
                            // fills this refresh.
                            vipNewView.onNoticePageRefresh(list, null);
                        }
                    }

                    // Loading is cleared on completion rather than in onNext, so the indicator
                    // stays up until the stream finishes.
                    @Override
                    public void onComplete() {
                        if (vipNewView != null) vipNewView.dismissLoading();
                    }
                });
    }

    public void getUserInfo() {
        RetrofitClient.get().create(VipNewService.class).getUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<UserInfo>(context) {
                    @Override
                    public void onNext(UserInfo info) {
                        //从用户信息获取 VIP 状态,更新本地缓存
                        UserCacheManage.get().setVipFlag(info.getVipFlag());
                        // Gson serializes the whole user object into the cache. Both cache writes
                        // run even when the view is null, because only the view call is guarded.
                        UserCacheManage.get().setUserStr(new Gson().toJson(info));
                        if (vipNewView != null) vipNewView.onUserinfo(info);

                    }
                });
    }

    public void getVipBanner() {
        RetrofitClient.get().create(VipNewService.class).getVipBanner()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<VipBannerItem>>(context) {
                    @Override
                    public void onNext(List<VipBannerItem> list) {
                        if (vipNewView != null) vipNewView.onGetBanners(list);
                    }

                });
    }

    /**
     * Fetches a single coupon's details by user-coupon id and coupon item id and hands them to the
     * view, without showing a loading state.
     */
    public void getConponDetail(int userCouponId, int couponItemId) {
        RetrofitClient.get().create(VipNewService.class).getDetail(userCouponId, couponItemId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<VipWelfareItem>(context) {
                    @Override
                    public void onNext(VipWelfareItem item) {
                        if (vipNewView != null) vipNewView.onConponDetail(item);
                    }

                });
    }

    public void getVipPrices() {
        RetrofitClient.get().create(VipNewService.class).getVipPriceList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<VipPrice>>(context) {
                    @Override
                    public void onNext(List<VipPrice> list) {
                        if (vipNewView != null) vipNewView.onGetVipPrice(list);
                    }

                });
    }

    public void vipZoneBrowse(int id) {
        // The JSON body is built by string concatenation, so for id 7 it becomes {"zoneId": 7}.
        String body = "{\"zoneId\": " + id + "}";
        RetrofitClient.get().create(VipNewService.class).vipZonesBrowse(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>(context) {
                    @Override
                    public void onNext(String s) {
                    }

                    // The empty overrides discard both the response and any error, so a failed
                    // browse report is silent and skips the base observer's error handling.
                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

}
