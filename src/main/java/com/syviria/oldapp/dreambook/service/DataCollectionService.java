/*
 * Runs as a started service that carries out one of two jobs, chosen by the int ACTION extra. Job
 * 0 (book read time) hands the work to ConnectServerFacade.collectBookDurationData. Job 1 shows a
 * StatusToast using the toast_content and status extras. The static starter puts only ACTION on
 * the intent. So a toast started through it has no content, and showStatusToast returns without
 * showing anything.
 */
package com.syviria.oldapp.dreambook.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.text.TextUtils;

import com.syviria.oldapp.dreambook.util.StatusToast;
import com.syviria.oldapp.dreambook.util.server.ConnectServerFacade;

public class DataCollectionService extends Service {
    public static final String ACTION = "action";
    public static final String STATUS = "status";
    public static final String EXTARS_TOAST_CONTENT = "toast_content";
    public static final int ACTION_BOOK_READ_TIME = 0;
    public static final int ACTION_STATUS_TOAST = 1;
    /**
     * Created on the first toast that has content, then reused for later toasts while this service
     * instance lives.
     */
    private StatusToast mStatusToast;

    public static void startDataCollectionService(Context context, int action) {
        Intent intent = new Intent(context, DataCollectionService.class);
        intent.putExtra(ACTION, action);
        context.startService(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent carries no extras to dispatch on, so only the superclass return value is
        // produced.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        // A missing ACTION extra reads as ACTION_BOOK_READ_TIME, so a bare intent still triggers
        // duration collection.
        switch (intent.getIntExtra(ACTION, ACTION_BOOK_READ_TIME)) {
            case ACTION_BOOK_READ_TIME:
                onBookReadTime();
                break;
            case ACTION_STATUS_TOAST:
                // Settings.canDrawOverlays exists from API 23. On those versions the toast is
                // dropped silently without the overlay permission; older versions show it
                // unchecked.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (Settings.canDrawOverlays(getApplicationContext())) {
                        showStatusToast(intent);
                    }
                } else {
                    showStatusToast(intent);
                }
                break;
            default:
                break;
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void onBookReadTime() {
        ConnectServerFacade.getInstance().collectBookDurationData(this);
    }

    private void showStatusToast(Intent intent) {
        String content = intent.getStringExtra(EXTARS_TOAST_CONTENT);
        // Status defaults to 1 when the extra is absent. Empty or missing content cancels the
        // toast before the StatusToast is created.
        int status = intent.getIntExtra(STATUS, 1);
        if (TextUtils.isEmpty(content)) {
            return;
        }
        if (mStatusToast == null) {
            mStatusToast = new StatusToast();
        }
        mStatusToast.show(DataCollectionService.this, content, status);
    }
}
