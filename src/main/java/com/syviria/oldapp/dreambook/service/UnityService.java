/*
 * Logs one line when created and returns null from onBind, so clients cannot bind to it. It
 * defines no start-command handling of its own.
 */
package com.syviria.oldapp.dreambook.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

public class UnityService extends Service {
    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("Service-1", "start-----------------------------");
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


}
