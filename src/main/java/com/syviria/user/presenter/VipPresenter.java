/*
 * Loads VIP home page data into a VipHomePage, redraws a shared VipAdapter and handles claiming a
 * gifted VIP membership. getVipHomepage zips five parallel requests into the caller's page object.
 * Other methods refresh the recharge links, append further zone pages or update cached VIP state
 * from user info. The callbacks that redraw use the adapter field with no null check, so
 * setVipAdapter must be called before those requests complete. Claiming shows a success dialog
 * whose confirm button reloads user info, and some methods instead return observables or take the
 * caller's observer.
 */
package com.syviria.user.presenter;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.syviria.common.base.BaseIView;
import com.syviria.common.base.BasePresenter;
import com.syviria.common.manages.UserCacheManage;
import com.syviria.network.BaseObserver;
import com.syviria.network.RetrofitClient;
import com.syviria.oldapp.dreambook.util.PreferenceKit;
import com.syviria.user.R;
import com.syviria.user.adapter.VipAdapter;
import com.syviria.user.api.UserApiService;
import com.syviria.user.dialog.VipReceiveOrRechargeDialog;
import com.syviria.user.model.entity.UserInfo;
import com.syviria.user.model.entity.VipActivityNotice;
import com.syviria.user.model.entity.VipBook;
import com.syviria.user.model.entity.VipHomePage;
import com.syviria.user.model.entity.VipLink;
import com.syviria.user.model.entity.VipPrice;
import com.syviria.user.model.entity.VipZone;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function5;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * VIP 首页 presenter
 */

public class VipPresenter extends BasePresenter {

    /**
     * Books are always fetched as page 1, and the page size of 100 is shared by the book and zone
     * requests.
     */
    private final int pageNo = 1;
    private final int pageSize = 100;


    private VipAdapter vipAdapter;

    public VipPresenter(Context context) {
        super(context);
    }

    /**
     * Refreshes only the recharge links of a page that is already loaded, setting them on the
     * passed object in place and then redrawing the adapter.
     */
    public void getVipRechages(final VipHomePage vipHomePage) {
        getVipRechageList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<VipLink>>(context) {
                    @Override
                    public void onNext(List<VipLink> vipRechages) {
                        vipHomePage.setVipLinkList(vipRechages);
                        vipAdapter.notifyDataSetChanged();
                    }
                });
    }

    public void getUserInfo() {
        RetrofitClient.get().create(UserApiService.class).
                getUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<UserInfo>(context) {
                    @Override
                    public void onNext(UserInfo userInfo) {
                        int vipFlag = userInfo.getVipFlag();
                        int hasPresent = userInfo.getHasPresent();
                        if (vipFlag == 1) {//1,vip,0非 vip
                            // The start date, end date and remaining days are cached only for VIP
                            // users, so a non-VIP response leaves the earlier cached values as
                            // they were, while the flag and present state are always overwritten.
                            String startDate = userInfo.getStartDate();
                            String endDate = userInfo.getEndDate();
                            UserCacheManage.get().setVipStartDate(startDate);
                            UserCacheManage.get().setVipEndDate(endDate);
                            UserCacheManage.get().setVipOverDays(userInfo.getVipEndDays());
                        }
                        UserCacheManage.get().setVipFlag(vipFlag);
                        UserCacheManage.get().setHasPresent(hasPresent);
                        vipAdapter.bindData();
                        vipAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Counts the whole days between two dates and adds one when the end date, moved back by that
     * count plus one day, lands on the same day of month as the begin date. Example: begin on day
     * 1 at 10:00 and end on day 2 at 09:00 are 23 hours apart, which truncates to 0. Moving the
     * end back 0 days and then 1 day gives day 1 at 09:00, which matches, so the result is 1. Only
     * the day-of-month field is compared, not the month or year.
     */
    @Deprecated
    public int getTimeDistance(Date beginTime, Date endTime) {
        Calendar begin = Calendar.getInstance();
        begin.setTime(beginTime);
        Calendar end = Calendar.getInstance();
        end.setTime(endTime);
        long beginMs = begin.getTime().getTime();
        long endMs = end.getTime().getTime();
        int distanceDay = (int) ((endMs - beginMs) / (60 * 60 * 24 * 1000));
        end.add(Calendar.DATE, -distanceDay);
        end.add(Calendar.DATE, -1);
        if (begin.get(Calendar.DATE) == end.get(Calendar.DATE))
            distanceDay++;
        return distanceDay;
    }

    /**
     * Shared by getVipRechages and the home-page zip; the caller chooses the thread it observes
     * on.
     */
    private Observable<List<VipLink>> getVipRechageList() {
        return RetrofitClient.get().create(UserApiService.class).getVipRechageList()
                .subscribeOn(Schedulers.io());
    }


    //vip活动专区简版
    private Observable<List<VipBook>> getVipBooks() {
        return RetrofitClient.get().create(UserApiService.class).getVipBooks(pageNo, pageSize)
                .subscribeOn(Schedulers.io());
    }

    //vip活动专区第一步
    private Observable<List<VipZone>> getVipZones(int pageNum) {
        return RetrofitClient.get().create(UserApiService.class).getVipZones(pageNum, pageSize)
                .subscribeOn(Schedulers.io());
    }

    //VIP价格
    public Observable<List<VipPrice>> getVipPrices() {
        return RetrofitClient.get().create(UserApiService.class).getVipPriceList()
                .subscribeOn(Schedulers.io());
    }

    //VIP价格
    public void getVipPrices(BaseObserver baseObserve) {
        RetrofitClient.get().create(UserApiService.class).getVipPriceList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseObserve);
    }

    //活动通知
    public Observable<VipActivityNotice> getVipNotices() {
        return RetrofitClient.get().create(UserApiService.class).getVipActivityNotice()
                .subscribeOn(Schedulers.io());
    }

    /**
     * vip 首页数据
     *
     * @param vipHomePage
     */
    public void getVipHomepage(final VipHomePage vipHomePage) {
        // zip waits until all five requests have emitted and combines their first items. If any
        // one request fails, the whole home page load fails and nothing is set. Each source
        // subscribes on IO, so the requests run in parallel.
        Observable.zip(getVipRechageList(), getVipBooks(), getVipZones(1), getVipPrices(), getVipNotices(),
                new Function5<List<VipLink>, List<VipBook>, List<VipZone>, List<VipPrice>, VipActivityNotice, VipHomePage>() {
                    @Override
                    public VipHomePage apply(List<VipLink> vipRechages,
                                             List<VipBook> vipBooks,
                                             List<VipZone> vipZones,
                                             List<VipPrice> vipPrices,
                                             VipActivityNotice vipActivityNotice) throws Exception {
                        // The setters fill the caller's object in place, before the switch to the
                        // main thread, and the same instance is returned, so onNext only has to
                        // redraw.
                        vipHomePage.setVipLinkList(vipRechages);
                        vipHomePage.setVipBookList(vipBooks);
                        vipHomePage.setVipZoneList(vipZones);
                        vipHomePage.setVipPriceList(vipPrices);
                        vipHomePage.setVipActivityNotice(vipActivityNotice);
                        return vipHomePage;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<VipHomePage>(context) {
                    @Override
                    public void onNext(VipHomePage vipHomePage) {
                        vipAdapter.notifyDataSetChanged();
                    }
                });

    }

    public void setVipAdapter(VipAdapter vipAdapter) {
        this.vipAdapter = vipAdapter;
    }

    /**
     * Loads another page of zones, appends it to the adapter and tells the view whether more may
     * follow. An empty page reports hasMore as false.
     */
    public void getVipZones(int pageNum, final IView iView) {

        getVipZones(pageNum).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<VipZone>>(context) {
                    @Override
                    public void onNext(List<VipZone> vipZones) {
                        vipAdapter.addMore(vipZones);
                        iView.onLoadMoreComplete(!vipZones.isEmpty());
                    }
                });
    }

    public void getReveiveVip() {
        RetrofitClient.get().create(UserApiService.class).getReceiveVip()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>(context) {
                    @Override
                    public void onNext(String s) {
                        // The response is split on hyphens and rebuilt with 年, 月 and 日 suffixes,
                        // so a-b-c becomes a年b月c日. Any double quotes are then removed, and a
                        // response with fewer than three parts shows no dialog.
                        String[] split = s.split("-");
                        // The stored present-day count is reset to 0 on every response that
                        // arrives, before the format check, even when no dialog is shown.
                        PreferenceKit.putInt(VipPresenter.this.context, "havePresentDay", 0);
                        if (split.length >= 3) {//领取成功
                            String receiveSuccessTime = split[0] + "年" + split[1] + "月" + split[2] + "日";
                            String title = VipPresenter.this.context.getResources().getString(R.string.congratulation_receive_vip);
                            String expiryDate = VipPresenter.this.context.getResources().getString(R.string.expiry_date_to);
                            String time = expiryDate + receiveSuccessTime.replace("\"","").trim();
                            showVipReceiveSuccessDialog(title, time);
                        }
                    }

                    @Override
                    public void onComplete() {
                        Log.d(VipPresenter.this.TAG, "onComplete: ");
                        super.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure toast is shown before control passes to the base observer's
                        // error handling.
                        Toast.makeText(VipPresenter.this.context, R.string.get_mxb_fail, Toast.LENGTH_SHORT).show();
                        super.onError(e);
                    }
                });
    }


    /**
     * Shows the dialog first and then attaches the listener. Confirming dismisses it and calls
     * getUserInfo, which refreshes the cached VIP state and redraws the adapter.
     */
    public void showVipReceiveSuccessDialog(String message, String bottomText) {
        final VipReceiveOrRechargeDialog vipReceiveOrRechargeDialog = new VipReceiveOrRechargeDialog(context, message, bottomText, true);
        vipReceiveOrRechargeDialog.show();
        vipReceiveOrRechargeDialog.setClickListener(new VipReceiveOrRechargeDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                vipReceiveOrRechargeDialog.dismiss();
                getUserInfo();
            }
        });
    }


    /**
     * 会员.官方接口
     * 获取后台返回文件，用于显示
     * vipFlag 是否是 vip
     * areaNo  地区
     * vipEndDay vip到期日
     *
     * @param baseObserver
     */
    public void getReceiverInfo(BaseObserver baseObserver) {

        // The caller's observer receives the response on the main thread, and this presenter never
        // inspects it.
        RetrofitClient.get().create(UserApiService.class).getReceiverInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseObserver);
    }


    /**
     * The callback for paged zone loading, which getVipZones uses to report whether another page
     * may exist.
     */
    public interface IView extends BaseIView {
        void onLoadMoreComplete(boolean hasMore);
    }
}
