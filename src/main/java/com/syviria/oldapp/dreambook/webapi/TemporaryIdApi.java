/*
 * Retrofit GET endpoints that each return a raw string: the tag guides and a temporary user id.
 */
package com.syviria.oldapp.dreambook.webapi;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface TemporaryIdApi {


    @GET("/core/tag/guides")
    Observable<String> getTagGuides();

    /**
     * Get temporary id
     */
    @GET("/user/account/temp/id")
    Observable<String> getTemporaryId();

}
