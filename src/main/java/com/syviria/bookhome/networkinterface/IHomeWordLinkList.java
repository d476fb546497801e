/*
 * Retrofit endpoint that fetches the home page word-link list in one call.
 */
package com.syviria.bookhome.networkinterface;

import com.syviria.bookhome.networkinterface.response.HomeWordLinkModel;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;

public interface IHomeWordLinkList {

    @GET("/core/home/wordLink/list")
    Observable<List<HomeWordLinkModel>> response();


}
