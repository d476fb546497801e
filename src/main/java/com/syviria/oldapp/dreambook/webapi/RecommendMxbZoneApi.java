/*
 * Retrofit endpoint that fetches the recommended zone id as a raw string.
 */
package com.syviria.oldapp.dreambook.webapi;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface RecommendMxbZoneApi {
    /***
     * 推荐绘本专辑
     */
    @GET("/core/home/recommend/mxb/zone/id")
    Observable<String> response();

}
