/*
 * Declares the Retrofit endpoints behind the VIP center screen, each returning an RxJava
 * Observable: the paged module layout, prices, banners and user info used to refresh VIP state,
 * plus a partner-zone browse report and a coupon detail lookup.
 */
package com.syviria.user.api;

import com.syviria.user.model.entity.UserInfo;
import com.syviria.user.model.entity.VipBannerItem;
import com.syviria.user.model.entity.VipCenterModules;
import com.syviria.user.model.entity.VipPrice;
import com.syviria.user.model.entity.VipWelfareItem;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface VipNewService {

    /**
     * 会员界面模块
     */
    @GET("/coin/vip/modules")
    Observable<VipCenterModules> getVipCenterModules(@Query("pageNo") int pageNo, @Query("pageSize") int page_size);

    /**
     * 获取用户信息接口（用于刷新VIP数据）
     *
     * @return 个人中心界面数据
     */
    @GET("/user/info")
    Observable<UserInfo> getUserInfo();

    /**
     * 获取VIP购买价格列表
     */
    @GET("/coin/vip/prices")
    Observable<List<VipPrice>> getVipPriceList();

    /**
     * 获取VIP横幅
     */
    @GET("/coin/vip/banner")
    Observable<List<VipBannerItem>> getVipBanner();


    /**
     * 合作机构专区浏览接口
     */
    @POST("/coin/vip/partnerZones/browse")
    Observable<String> vipZonesBrowse(@Body String zoneId);

    /**
     * Uses the same path and query parameters as VipWelfareService.getDetail, passing couponId and
     * couponWay as query values.
     */
    @GET("/coin/vip/welfare/coupon/detail")
    Observable<VipWelfareItem> getDetail(@Query("couponId") int couponId, @Query("couponWay") int couponWay);
}
