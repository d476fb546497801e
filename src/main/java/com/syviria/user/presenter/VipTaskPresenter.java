/*
 * Drives a VIP task screen: it loads the task set, claims a task's award and reloads the user
 * profile, reporting each result to an optional view on the main thread. Requests run on an IO
 * thread. The first two methods show the loading indicator, then dismiss it in onNext and again in
 * onComplete, so the view sees repeated dismissals.
 */
package com.syviria.user.presenter;

import android.content.Context;

import com.google.gson.JsonObject;
import com.syviria.common.base.BasePresenter;
import com.syviria.network.BaseObserver;
import com.syviria.network.RetrofitClient;
import com.syviria.user.api.VipTaskService;
import com.syviria.user.model.entity.UserInfo;
import com.syviria.user.model.entity.VipTask;
import com.syviria.user.view.VipTaskView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class VipTaskPresenter extends BasePresenter {
    private Context mContext;
    private VipTaskView vipTaskView;

    public VipTaskPresenter(Context context, VipTaskView vipTaskView) {
        super(context);
        this.mContext = context;
        this.vipTaskView = vipTaskView;

    }

    public void getVipTask() {
        if (vipTaskView != null) vipTaskView.showLoading();
        RetrofitClient.get().create(VipTaskService.class).getVipTasks()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<VipTask>(context) {
                    @Override
                    public void onNext(VipTask vipTaskItem) {
                        // Dismissing here hides the indicator as soon as data arrives. onComplete
                        // dismisses it again, which also covers a stream that completes with no
                        // item.
                        if (vipTaskView != null) {
                            vipTaskView.dismissLoading();
                            vipTaskView.onNoticePageRefresh(vipTaskItem);
                        }
                    }

                    @Override
                    public void onComplete() {
                        // The base completion handling runs first, and only then is the view's
                        // loading state cleared.
                        super.onComplete();
                        if (vipTaskView != null) {
                            vipTaskView.dismissLoading();
                        }
                    }

                });
    }


    public void receiveAward(int conditionType) {
        if (vipTaskView != null) vipTaskView.showLoading();
        // The body is built with Gson's JsonObject, so for conditionType 2 the request text is
        // {"conditionType":2}.
        JsonObject jsonBody = new JsonObject();
        jsonBody.addProperty("conditionType",conditionType);
        RetrofitClient.get().create(VipTaskService.class).receiveAward(jsonBody.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>(context) {
                    @Override
                    public void onNext(String awardResponse) {
                        if (vipTaskView != null) {
                            vipTaskView.dismissLoading();
                            // The response text is not read, and the view receives 0 after every
                            // successful response.
                            vipTaskView.onReceiveAward(0);
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        if (vipTaskView != null) {
                            vipTaskView.dismissLoading();
                        }
                    }

                });
    }

    /**
     * Loads the profile for the view. Unlike the other two methods it never calls showLoading, but
     * its onComplete still calls dismissLoading.
     */
    public void getUserInfo(){
        RetrofitClient.get().create(VipTaskService.class).getUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<UserInfo>(context) {
                    @Override
                    public void onNext(UserInfo userInfo) {
                        if (vipTaskView != null) {
                            vipTaskView.onUserinfo(userInfo);

                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        if (vipTaskView != null) {
                            vipTaskView.dismissLoading();
                        }
                    }
                });
    }



}
