/*
 * Retrofit endpoints for the question challenge: the rankings, a paged prop list whose page number
 * and page size go into the query string, and a prop purchase posted as a raw string body that
 * returns a BaseModel.
 */
package com.syviria.oldapp.dreambook.webapi;

import com.syviria.network.utils.retrofitUtils.BaseModel;
import com.syviria.oldapp.dreambook.webapi.model.QAChallengePropList;
import com.syviria.oldapp.dreambook.webapi.model.QARankingList;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface QAApi {

    @GET("/qa/challenge/rankings")
    Observable<QARankingList> response();

    @GET("/qa/challenge/props")
    Observable<QAChallengePropList> getPropList(@Query(value = "pageNo") int pageNo, @Query(value = "pageSize") int pageSize);

    @POST("/qa/challenge/props/buy")
    Observable<BaseModel> buyProp(@Body String body);
}
