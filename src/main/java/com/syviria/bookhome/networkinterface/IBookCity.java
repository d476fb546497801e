/*
 * Retrofit endpoints for the floating entrance data, the lucky package status check and the POST
 * that records an entrance view.
 */
package com.syviria.bookhome.networkinterface;

import com.syviria.bookhome.networkinterface.response.LuckyBagEntryModel;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.POST;

public interface IBookCity {

    @GET("/core/float/entrances")
    Observable<LuckyBagEntryModel> getLuckyBag();

    @GET("/core/lucky/packages/status")
    Observable<LuckyBagModel> luckyBagCheck();

    /**
     * The POST has no body, and its response is read as a plain String.
     */
    @POST("/core/float/entrances/browse")
    Observable<String> clickLuckyBag();

}
