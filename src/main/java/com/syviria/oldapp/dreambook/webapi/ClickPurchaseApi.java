package com.syviria.oldapp.dreambook.webapi;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 点击购买、支付按钮
 */
public interface ClickPurchaseApi {

    /**
     * 保存点击购买按钮记录
     */
    @POST("/core/all/click/purchase/save")
    Observable<String> save(@Body String body);

    /**
     * 保存点击支付按钮记录
     */
    @POST("/core/all/click/pay/save")
    Observable<String> savePay(@Body String body);

}
