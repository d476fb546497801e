/*
 * Retrofit endpoints for a suit's detail with its paged book list, for the current user's info and
 * for buying a suit.
 */
package com.syviria.bookhome.networkinterface;

import com.syviria.user.model.entity.UserInfo;
import com.syviria.bookhome.networkinterface.response.ZonePackageDetailModel;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface IZonePackageDetail {

    /**
     * suitId selects the suit; page and pageSize page through its book list.
     */
    @GET("/core/home/recommend/suit/detail")
    Observable<ZonePackageDetailModel> response(@Query("suitId") int suitId, @Query("page") int page, @Query("pageSize") int pageSize);

    @GET("/user/info")
    Observable<UserInfo> getUserInfo();

    /**
     * The purchase parameters are passed as a prebuilt String body.
     */
    @POST("/core/zone/suit/purchases")
    Observable<ZonePackageDetailModel> buyPackage(@Body String param);

}
