/*
 * Retrofit endpoint that posts a raw string body to check book status and emits the reply as a
 * string.
 */
package com.syviria.oldapp.dreambook.webapi;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface BaseApi {

    /**
     * 检查绘本状态
     */
    @POST("/base/check/book/status")
    Observable<String> checkBookStatus(@Body String body);

}
