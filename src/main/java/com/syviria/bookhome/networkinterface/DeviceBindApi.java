/*
 * Retrofit endpoints that query a device's binding status by its unique device id and that post a
 * device binding.
 */
package com.syviria.bookhome.networkinterface;

import com.syviria.oldapp.dreambook.webapi.model.DeviceBindModel;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface DeviceBindApi {

    @GET("/core/scan/device/code/status")
    Observable<DeviceBindModel> getDeviceStatus(@Query("uniqueDeviceId") String uniqueDeviceId);
    
    
    /**
     * The bind request body is passed in as a prebuilt String.
     */
    @POST("/core/scan/device/code/bind")
    Observable<DeviceBindModel> deviceBind(@Body String body);
}
