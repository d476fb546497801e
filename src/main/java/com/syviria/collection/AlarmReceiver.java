package com.syviria.collection;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

//收到定时广播时启动数据采集服务
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent is never read, so every alarm starts collection the same way.
        DataCollectService.startDataCollectionService(context, 0);

    }
}
