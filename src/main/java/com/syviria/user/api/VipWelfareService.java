/*
 * Declares the Retrofit endpoints for member welfare coupons: a paged coupon listing and a claim
 * call that posts its request JSON as the raw body, both yielding a VipWelfare.
 */
package com.syviria.user.api;

import com.syviria.user.model.entity.VipWelfare;
import com.syviria.user.model.entity.VipWelfareItem;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 会员福利接口类
 *
 */
public interface VipWelfareService {

    /**
     * 会员福利优惠券集合对象
     *
     * @return 优惠券数据对象
     */
    @GET("/coin/vip/welfare")
    Observable<VipWelfare> getVipWelfare(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * 领取优惠券
     */
    @POST("/coin/coupon/userCouponAdd")
    Observable<VipWelfare> userCouponAdd(@Body String reqJson);


    /**
     * Looks up one coupon by id and way over the same path that VipNewService.getDetail uses.
     */
    @GET("/coin/vip/welfare/coupon/detail")
    Observable<VipWelfareItem> getDetail(@Query("couponId") int couponId, @Query("couponWay") int couponWay);
}
