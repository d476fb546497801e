package com.syviria.classroom.api;

import com.syviria.classroom.api.model.AtivateResponseModel;
import com.syviria.user.model.entity.UserInfo;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * 激活课程码接口
 */

public interface ActivateCodeApi {

    /**
     * 激活课程码
     * @param body 请求体
     * @return
     */
    @POST("/course/codes/activate")
    Observable<AtivateResponseModel> response(@Body String body);
    /**
     * 获取用户信息
     * @return
     */
    @GET("/user/info")
    Observable<UserInfo> getUserInfo();
}
