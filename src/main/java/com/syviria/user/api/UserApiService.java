/*
 * Declares the user-center HTTP endpoints as Retrofit methods, each returning an RxJava Observable
 * of the parsed response. They cover the profile, VIP purchase and promotion data, and the receive
 * address.
 */
package com.syviria.user.api;

import com.syviria.user.model.entity.ReceiverInfo;
import com.syviria.user.model.entity.UserInfo;
import com.syviria.user.model.entity.VipActivityNotice;
import com.syviria.user.model.entity.VipBook;
import com.syviria.user.model.entity.VipLink;
import com.syviria.user.model.entity.VipPrice;
import com.syviria.user.model.entity.VipZone;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Paged calls send page number and size as the pageNo and pageSize query parameters;
 * receiveAddressUpdate sends its json string as the raw request body rather than as a query.
 */
public interface UserApiService {
    /**
     * 个人中心界面数据
     *
     * @return 个人中心界面数据
     */
    @GET("/user/info")
    Observable<UserInfo> getUserInfo();

    // vip

    /**
     * VIP价格列表
     */
    @GET("/coin/vip/prices")
    Observable<List<VipPrice>> getVipPriceList();

    /**
     * VIP列表
     */
    @GET("/coin/vip/recharge/list")
    Observable<List<VipLink>> getVipRechageList();


    /**
     * VIP用户赠送
     */
    @GET("/coin/vip/present/get")
    Observable<String> getReceiveVip();

    /**
     * VIP活动公告
     */
    @GET("/coin/vip/activity/notices")
    Observable<VipActivityNotice> getVipActivityNotice();


    /**
     * vip书籍
     */
    @GET("/core/vip/book/list")
    Observable<List<VipBook>> getVipBooks(@Query("pageNo") int page_no, @Query("pageSize") int page_size);

    /**
     * vip专区
     */
    @GET("/core/vip/zone/list")
    Observable<List<VipZone>> getVipZones(@Query("pageNo") int page_no, @Query("pageSize") int page_size);


    /**
     * 修改地址
     */
    @POST("/user/receiveAddress/update")
    Observable<String> receiveAddressUpdate(@Body String json);


    /**
     * 获取地址信息
     */
    @GET("/user/receiveAddress/info")
    Observable<ReceiverInfo> getReceiverInfo();

}
