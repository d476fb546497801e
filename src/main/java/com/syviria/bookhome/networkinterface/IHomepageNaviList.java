/*
 * Retrofit endpoint that fetches the home page navigator entries in one call.
 */
package com.syviria.bookhome.networkinterface;

import com.syviria.bookhome.networkinterface.response.HomepageNaviModel;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;

public interface IHomepageNaviList {

    @GET("/core/homepage/navigator/list")
    Observable<List<HomepageNaviModel>> response();

}
