/*
 * Asks the server for a device's status or binds a device by its ICC id through DeviceBindApi.
 * Each call creates the API from the shared RetrofitClient, runs the request on the IO scheduler
 * and sends the result to the caller's BaseObserver on the Android main thread.
 */
package com.syviria.oldapp.dreambook.webapi.presenter;

import android.content.Context;

import com.syviria.common.base.BasePresenter;
import com.syviria.network.BaseObserver;
import com.syviria.network.RetrofitClient;
import com.syviria.oldapp.dreambook.webapi.DeviceBindApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class DeviceBindPresenter extends BasePresenter{
    public DeviceBindPresenter(Context context) {
        super(context);
    }

    public void getDeviceStatus( String iccId,BaseObserver observer){
        // The request runs on the IO scheduler and the observer is called on the main thread, so
        // the observer may touch views directly.
        RetrofitClient.get().create(DeviceBindApi.class).getDeviceStatus(iccId).
                subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    public void deviceBind( String iccId,BaseObserver observer){
        RetrofitClient.get().create(DeviceBindApi.class).deviceBind(iccId).
                subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
