/*
 * Fetches a list of coupon or member-welfare entries for a view and reports loading, data or
 * failure back to it. getWelfare shows the loading state, runs the request on an IO thread and
 * delivers the list on the main thread. The view is optional, so every callback checks it for null
 * first.
 */
package com.syviria.user.presenter;

import android.content.Context;

import com.syviria.common.base.BasePresenter;
import com.syviria.network.BaseObserver;
import com.syviria.network.RetrofitClient;
import com.syviria.user.api.MyWelfareService;
import com.syviria.user.model.entity.VipWelfareItem;
import com.syviria.user.view.MyWelfareView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 我的福利 我的优惠券
 */

public class MyWelfarePresenter extends BasePresenter{

    private Context mContext;
    private MyWelfareView vipWelfareView;

    public MyWelfarePresenter(Context context, MyWelfareView vipWelfareView) {
        super(context);
        this.mContext = context;
        this.vipWelfareView = vipWelfareView;
    }

    /**
     * @param type 列表类型(1，我的优惠券，2，我的会员福利)
     * @param status 列表状态(1，未开始，2，进行中，0，已结束)(为列表类型2时使用)
     */
    public void getWelfare(boolean isGraded, int userType, int type, int status) {
        if (vipWelfareView != null) vipWelfareView.showLoading();
        RetrofitClient.get().create(MyWelfareService.class).
                getCouponList(isGraded, userType, type, status)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<List<VipWelfareItem>>(context) {
                            @Override
                            public void onNext(List<VipWelfareItem> couponList) {
                                // Loading is cleared here in onNext rather than in onComplete, so
                                // the indicator goes away as soon as the single list arrives.
                                if (vipWelfareView != null) {
                                    vipWelfareView.dismissLoading();
                                    vipWelfareView.onNoticePageRefresh(couponList);
                                }
                            }


                            @Override
                            public void onError(Throwable e) {
                                // Overriding onError without calling super replaces the base
                                // observer's error handling, and every failure becomes the view's
                                // no-network state.
                                if (vipWelfareView != null)  {
                                    vipWelfareView.dismissLoading();
                                    vipWelfareView.showNoNetwork();
                                }
                            }
                        });
    }

}
