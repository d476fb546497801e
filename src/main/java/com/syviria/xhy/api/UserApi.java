/*
 * Retrofit interface for user endpoints: login and getUserLocationInfo post a caller-built JSON
 * string, and getUserInfo puts the user id into the URL path; each Observable runs its request
 * when subscribed.
 */
package com.syviria.xhy.api;

import com.syviria.xhy.model.LocationInfo;
import com.syviria.xhy.model.UserInfo;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface UserApi {

    /**
     * 登录
     *
     * @param json 登录参数
     */
    @POST("/user/login")
    Observable<UserInfo> login(@Body String json);


    /**
     * 获取用户个人信息
     *
     * @param userId
     */
    @GET("/user/info/{userId}")
    Observable<UserInfo> getUserInfo(@Path("userId") String userId);

    /**
     * 获取用户地址参数
     */
    @POST("/user/location")
    Observable<LocationInfo> getUserLocationInfo(@Body String json);



}
