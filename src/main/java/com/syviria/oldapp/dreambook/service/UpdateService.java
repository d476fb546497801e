/*
 * Downloads an update APK and shows its progress in a notification. onStartCommand takes the "url"
 * extra and starts the download through ARUtil.downloadAPK. It passes itself as the
 * InitAPKInterface, so updateProgressBar, downloadFinished and downloadFailed drive the
 * notification and end the service. The notification uses a custom RemoteViews layout with a
 * progress bar and a pause button. The button sends ACTION_PAUSE to the receiver registered in
 * onCreate, which stops the transfer. mIsUpdate blocks a second download while one is running.
 * onDestroy stops the handler, unregisters the receiver and leaves the foreground state.
 */
package com.syviria.oldapp.dreambook.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.model.InitAPKInterface;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.xhy.activity.XhyMainActivity;
import com.syviria.xhy.activity.XhySettingActivity;

import java.io.File;

import net.tsz.afinal.http.HttpHandler;

public class UpdateService extends Service implements InitAPKInterface {
    private NotificationManager mNotificationManager = null;
    private Notification mNotification = null;
    /**
     * One id is shared by startForeground, notify and cancel, so every step updates or removes the
     * same notification.
     */
    private int mNotificationId = 1234;
    private int mProgress = 0;
    private String mUrl = null;
    //点击通知启动的activity: 2 启动XhySettingActivity, 其他启动XhyMainActivity
    private int mStartActivity = 0;
    private static final String ACTION_PAUSE = "com.syviria.oldapp.dreambook.update.pause";
    private HttpHandler<File> mHttphandler;
    private NotificationBroadcastReceiver mReceiver = null;
    /**
     * Set only by the pause receiver and never reset here. After a pause, this instance shows no
     * more progress or failure text.
     */
    private boolean mStopDownload = false;
    /**
     * True from the start of a download until the finished or failed callback clears it.
     */
    private boolean mIsUpdate = false;
    private static final int FOREGROUND_FLAG = 1001;
    private RemoteViews mRemoteViews;
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        //注册广播接收器
        intiReceiver();
    }

    @SuppressLint("WrongConstant")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Ignores a null intent or a second start while a download runs. START_REDELIVER_INTENT
        // asks the system to redeliver the last intent if the process is killed.
        if (intent == null || mIsUpdate) {
            return Service.START_REDELIVER_INTENT;
        }
        mUrl = intent.getStringExtra("url");
        mHttphandler = ARUtil.getInstance().downloadAPK(mUrl, this);
        mStartActivity = intent.getIntExtra("startActivity", 0);
        MethodUtil.getInstance().showCustomToast(this, getString(R.string.downloading_msg),
                2000);
        PendingIntent pendingIntent = getPendingIntent();
        String channelId = "UPDATE";
        Notification.Builder builder = new Notification.Builder(this)
                .setContentTitle("")
                .setContentText("")
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setOnlyAlertOnce(true)
                .setContentIntent(pendingIntent);

        // Notification channels are required from API 26. The "UPDATE" channel is created each
        // time a download starts and then attached to the builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, "update", NotificationManager.IMPORTANCE_HIGH);
            mNotificationManager.createNotificationChannel(channel);
            builder.setChannelId(channelId);
        }

        // The built notification is then changed through its public fields, which set the icon,
        // ticker, time and lights-only defaults.
        mNotification = builder.getNotification();
        mNotification.icon = android.R.drawable.stat_sys_download;
        mNotification.tickerText = this.getString(R.string.app_name) + this.getString(R.string.update);
        mNotification.when = System.currentTimeMillis();
        mNotification.defaults = Notification.DEFAULT_LIGHTS;
        mRemoteViews = new RemoteViews(this.getPackageName(), R.layout.service_update_version);

        // The pause button sends an implicit ACTION_PAUSE broadcast. The receiver registered in
        // onCreate catches it while the service is alive.
        PendingIntent pendingPauseIntent = PendingIntent.getBroadcast(this, 1, new Intent(ACTION_PAUSE), PendingIntent.FLAG_UPDATE_CURRENT);
        mRemoteViews.setOnClickPendingIntent(R.id.btn_pause, pendingPauseIntent);
        mNotification.contentView = mRemoteViews;
        // From API 26 the service is promoted to the foreground with this notification. On older
        // versions the notification is only posted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForeground(mNotificationId, mNotification);
        } else {
            mNotificationManager.notify(mNotificationId, mNotification);

        }

        mIsUpdate = true;

        return Service.START_REDELIVER_INTENT;
    }

    @Override
    public void updateProgressBar(long length, long number) {
        if (mStopDownload) {
            return;
        }

        // The float cast avoids integer division, which would stay 0 until the end. Example:
        // 512000 of 1024000 gives 0.5 × 100 = 50. A length of 0 gives Integer.MAX_VALUE when
        // number > 0, and 0 when number is 0.
        mProgress = (int) (((float) number / (float) length) * 100);
        mRemoteViews.setTextViewText(R.id.tv_progress, getString(R.string.app_downloaded_progress, mProgress));
        mRemoteViews.setProgressBar(R.id.pb_download, 100, mProgress, false);
        mNotification.contentView = mRemoteViews;
        // RemoteViews changes are applied only when the notification is posted again, so every
        // progress callback calls notify.
        mNotificationManager.notify(mNotificationId, mNotification);

    }

    @Override
    public void downloadFinished() {
        // Clearing the flag lets a later start command begin a new download. The notification is
        // removed before the service stops itself.
        mIsUpdate = false;
        mNotificationManager.cancel(mNotificationId);
        stopSelf();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // mHttphandler is still null if no download was ever started, for example after a null
        // intent. The exception is swallowed so the receiver is still unregistered.
        try {
            mHttphandler.stop();
        } catch (Exception e) {

        }

        unregeisterReceiver();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The int overload of stopForeground exists from API 24. The value 1 removes the
            // notification along with the foreground state.
            stopForeground(1);
        }
    }

    @Override
    public void downloadFailed() {
        mIsUpdate = false;
        // After a pause the notification is already cancelled, so the failure text is not posted
        // again. Otherwise the text is shown with the last progress value.
        if (!mStopDownload) {
            mRemoteViews.setTextViewText(R.id.tv_progress, getString(R.string.app_download_failed));
            mRemoteViews.setProgressBar(R.id.pb_download, 100, mProgress, false);
            mNotification.contentView = mRemoteViews;
            mNotificationManager.notify(mNotificationId, mNotification);
        }
        stopSelf();
    }

    /**
     * mStartActivity is read from the current intent before this runs, so each download's
     * notification opens the screen its starter asked for.
     */
    private PendingIntent getPendingIntent() {
        if (mStartActivity == 2) {
            return PendingIntent.getActivity(this, 0, new Intent(this, XhySettingActivity.class), 0);
        } else {
            return PendingIntent.getActivity(this, 0, new Intent(this, XhyMainActivity.class), 0);
        }
    }

    /**
     * 初始化广播接收器
     */
    private void intiReceiver() {
        mReceiver = new NotificationBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_PAUSE);
        // Registered on the application context; unregisteration in onDestroy uses the same
        // context, which Android requires.
        getApplicationContext().registerReceiver(mReceiver, intentFilter);
    }

    /**
     * 注销广播接收器
     */
    private void unregeisterReceiver() {
        // Setting the field to null makes a second call a no-op instead of unregistering twice.
        if (mReceiver != null) {
            getApplicationContext().unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

    /**
     * An inner class, so it updates the service's fields directly. A pause stops the transfer and
     * removes the notification, but it neither clears mIsUpdate nor stops the service itself.
     */
    class NotificationBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (ACTION_PAUSE.equals(intent.getAction())) {
                mStopDownload = true;
                mHttphandler.stop();
                mNotificationManager.cancel(mNotificationId);
            }
        }
    }
}
