/*
 * Declares the Retrofit endpoints for VIP tasks: fetching the task list, posting a task id as the
 * raw body to claim its award, and re-reading user info so VIP data can be refreshed afterwards.
 */
package com.syviria.user.api;

import com.syviria.user.model.entity.UserInfo;
import com.syviria.user.model.entity.VipTask;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface VipTaskService {

    /**
     * 获取vip任务列表
     *
     * @return vip信息和任务列表
     */
    @GET("/coin/vip/tasks")
    Observable<VipTask> getVipTasks();

    /**
     * 领取VIP任务奖励
     */
    @POST("/coin/vip/tasks/receive/award")
    Observable<String> receiveAward(@Body String id);

    /**
     * 获取用户信息接口（用于刷新VIP数据）
     *
     * @return 个人中心界面数据
     */
    @GET("/user/info")
    Observable<UserInfo> getUserInfo();
}
