package com.syviria.user.api;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * @desc VIP 支付接口类
 */
public interface UserPayService {
    /**
     * 商城VIP下单,支付宝支付
     *
     * @return 支付的信息
     */
    @GET("/trading/bs/order/mxz/alipay")
    Observable aliPayOrder(@Query("pid") String pid, @Query("vipDays") String vipDays);
}
