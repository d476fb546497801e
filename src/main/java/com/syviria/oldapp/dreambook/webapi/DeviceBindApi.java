/*
 * Retrofit endpoints for device binding: one posts the device id as the raw request body, the
 * other sends it as a query parameter to read status; both emit a DeviceBindModel.
 */
package com.syviria.oldapp.dreambook.webapi;

import com.syviria.oldapp.dreambook.webapi.model.DeviceBindModel;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface DeviceBindApi {

    /**
     * 绑定设备
     */
    @POST("/core/scan/device/code/bind")
    Observable<DeviceBindModel> deviceBind(@Body String uniqueDeviceId);


    /**
     * 查询设备状态
     */
    @GET("/core/scan/device/code/status")
    Observable<DeviceBindModel> getDeviceStatus(@Query("uniqueDeviceId") String uniqueDeviceId);


}
