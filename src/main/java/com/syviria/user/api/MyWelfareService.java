package com.syviria.user.api;

import com.syviria.user.model.entity.VipWelfareItem;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 我的福利网络请求api接口类
 */
public interface MyWelfareService {
    /**
     * 获取我的福利 优惠券集合
     *
     * @return 优惠券数据
     */
    @GET("/coin/coupon/userCouponList")
    Observable<List<VipWelfareItem>> getCouponList(@Query("available") boolean available,
                                                   @Query("couponWay") int couponWay,
                                                   @Query("pageNo") int page_no,
                                                   @Query("pageSize") int page_size);

}
