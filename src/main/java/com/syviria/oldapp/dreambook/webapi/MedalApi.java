/*
 * Retrofit endpoint that fetches the medal summary as a MedalList.
 */
package com.syviria.oldapp.dreambook.webapi;

import com.syviria.oldapp.dreambook.webapi.model.MedalList;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface MedalApi {
    @GET("/qa/medal/new")
    Observable<MedalList> getMedal();
}
