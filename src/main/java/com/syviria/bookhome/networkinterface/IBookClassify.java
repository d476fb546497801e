/*
 * Retrofit endpoint that fetches every book display category in one call.
 */
package com.syviria.bookhome.networkinterface;

import com.syviria.bookhome.networkinterface.response.BookClassifyModel;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface IBookClassify {

    @GET("/core/book/display/all")
    Observable<BookClassifyModel> response();
}
