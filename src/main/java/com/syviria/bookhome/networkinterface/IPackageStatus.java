/*
 * Retrofit endpoints for the home gift package status and for the gift package position info.
 */
package com.syviria.bookhome.networkinterface;

import com.syviria.bookhome.networkinterface.response.GiftPackagesInfo;
import com.syviria.bookhome.networkinterface.response.HomePackageStatus;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface IPackageStatus {

    @GET("/core/gift/packages/status")
    Observable<HomePackageStatus> response();

    @GET("/core/gift/packages/position/info")
    Observable<GiftPackagesInfo> giftPackagesInfo();

}
