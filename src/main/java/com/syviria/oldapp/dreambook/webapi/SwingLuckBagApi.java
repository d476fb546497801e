/*
 * Retrofit endpoint that posts a raw string body to update the receive address.
 */
package com.syviria.oldapp.dreambook.webapi;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface SwingLuckBagApi {

    @POST("/user/receiveAddress/update")
    Observable<String> receiveAddressUpdate(@Body String body);

}
