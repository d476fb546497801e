/*
 * Requests a device's status and hands the result to an observer that the caller supplies.
 */
package com.syviria.bookhome.present;

import android.content.Context;

import com.syviria.bookhome.networkinterface.DeviceBindApi;
import com.syviria.common.base.BasePresenter;
import com.syviria.network.BaseObserver;
import com.syviria.network.RetrofitClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class DeviceBindPresenter extends BasePresenter {

    public DeviceBindPresenter(Context context) {
        super(context);
    }

    /**
     * The request runs on the IO scheduler and results arrive on the main thread. The raw
     * BaseObserver leaves all success and error handling to the caller.
     */
    public void getDeviceStatus(String deviceId, BaseObserver observer){
        RetrofitClient.get().create(DeviceBindApi.class)
                .getDeviceStatus(deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


}
