/*
 * Runs the three UserApi requests for a caller-supplied BaseObserver, each on the io scheduler
 * with results delivered on the Android main thread. login and getUserLocation forward a JSON
 * string the caller has already built, while getUserInfo places the user id in the URL path.
 */
package com.syviria.xhy.api.presenter;

import android.content.Context;

import com.syviria.common.base.BasePresenter;
import com.syviria.network.BaseObserver;
import com.syviria.network.RetrofitClient;
import com.syviria.xhy.api.UserApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class UserPresenter extends BasePresenter {

    public UserPresenter(Context context) {
        super(context);
    }

    /**
     * 登录
     *
     * @param json 登录参数
     */
    public void login(String json, BaseObserver subscriber) {
        // The login JSON is posted unchanged, with no fields added or checked here; the parsed
        // UserInfo reaches the observer on the main thread.
        RetrofitClient.get()
                .create(UserApi.class)
                .login(json)
                .subscribeOn(Schedulers.io())   // 发布者在子线程
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    /**
     * 获取个人信息
     *
     * @param userId 用户id
     */
    public void getUserInfo(String userId, BaseObserver subscriber) {
        // userId fills the {userId} segment of "/user/info/{userId}", which Retrofit URL-encodes
        // as a path segment.
        RetrofitClient.get()
                .create(UserApi.class)
                .getUserInfo(userId)
                .subscribeOn(Schedulers.io())   // 发布者在子线程
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    /**
     * 获取用户地区数据
     */
    public void getUserLocation(String json, BaseObserver subscriber) {
        // The request is a POST whose body is the caller's json string, and the reply is parsed
        // into LocationInfo.
        RetrofitClient.get()
                .create(UserApi.class)
                .getUserLocationInfo(json)
                .subscribeOn(Schedulers.io())   // 发布者在子线程
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
