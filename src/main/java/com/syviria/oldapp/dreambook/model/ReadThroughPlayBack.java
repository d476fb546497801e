/*
 * Runs a persistent playback notification for read-through mode and turns phone call state changes
 * into play/pause broadcasts. The constructor builds the notification through setUpAsForeground
 * and registers a call-state listener, and cancelNotification removes both. Neither the
 * notification buttons nor the call listener touch playback directly: each sends a broadcast with
 * ACTION_PLAY_PAUSE or ACTION_STOP for a receiver elsewhere to act on. setPlayPauseView swaps the
 * button icon and re-posts the same notification under mNotificationId. The icon image loads
 * asynchronously through Glide, and the notification is re-posted when it arrives.
 */
package com.syviria.oldapp.dreambook.model;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.ReadThroughActivity;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.MethodUtil;

public class ReadThroughPlayBack {
    /**
     * The notification buttons' pending intents and sendPlayPauseMessage use the same action
     * strings, so a receiver filtering on them gets both sources.
     */
    public static final String ACTION_PLAY_PAUSE = "com.syviria.oldapp.dreambook.musicplayer.action.PLAY_PAUSE";
    public static final String ACTION_STOP = "com.syviria.oldapp.dreambook.musicplayer.action.STOP";
    /**
     * Only sendPlayPauseMessage sets this extra, to 1; button taps carry no extras, so a receiver
     * can tell a call-driven toggle from a tap.
     */
    public static final String FROM_INTENT = "fromIntent";
    private ReadThroughActivity mActivity = null;
    private RemoteViews mRemoteViews = null;
    private NotificationManager mNotificationManager = null;
    private Notification mNotification = null;
    /**
     * Every notify and the cancel use this fixed id, so each update replaces the one notification
     * instead of adding another.
     */
    private int mNotificationId = 123;
    private PhoneStateReceive mPhoneStateReceive = null;
    /**
     * The constructor sets this to true, and the listener's first IDLE callback clears it; that
     * callback is then ignored.
     */
    private boolean mIsFirstCall = true;

    public ReadThroughPlayBack(ReadThroughActivity readThroughActivity, String bookName) {
        mActivity = readThroughActivity;
        mIsFirstCall = true;
        mNotificationManager = (NotificationManager) mActivity.getSystemService(Context.NOTIFICATION_SERVICE);
        mPhoneStateReceive = new PhoneStateReceive();
        String title = mActivity.getString(R.string.app_name);
        setUpAsForeground(title, bookName);
        TelephonyManager telephonyManager = (TelephonyManager) mActivity.getSystemService(Service.TELEPHONY_SERVICE);
        // cancelNotification is the only place this listener is unregistered.
        telephonyManager.listen(mPhoneStateReceive, PhoneStateListener.LISTEN_CALL_STATE);
    }

    /**
     * Removes the notification and unregisters the call listener; mPhoneStateReceive is then
     * nulled, so a second call skips the unregister step.
     */
    public void cancelNotification() {
        if (mNotificationManager != null) {
            mNotificationManager.cancel(mNotificationId);
        }
        if (mActivity != null) {
            if (mPhoneStateReceive != null) {
                TelephonyManager telephonyManager = (TelephonyManager) mActivity.getSystemService(Service.TELEPHONY_SERVICE);
                telephonyManager.listen(mPhoneStateReceive, PhoneStateListener.LISTEN_NONE);
                mPhoneStateReceive = null;
            }
        }
    }

    /**
     * Does nothing if the RemoteViews were never built. Otherwise it shows the pause icon while
     * playing and the play icon while paused, then re-posts the notification so the change
     * appears.
     */
    public void setPlayPauseView(boolean isPlay) {
        if (mRemoteViews == null) {
            return;
        }
        if (isPlay) {
            mRemoteViews.setImageViewResource(R.id.iv_play_pause, R.drawable.select_pause_icon);
        } else {
            mRemoteViews.setImageViewResource(R.id.iv_play_pause, R.drawable.select_player_icon);
        }
        mNotificationManager.notify(mNotificationId, mNotification);

    }

    /**
     * Called from the call listener; the broadcast always toggles rather than setting a state, so
     * ringing and idle each flip playback.
     */
    private void sendPlayPauseMessage() {
        Intent intent = new Intent();
        intent.setAction(ACTION_PLAY_PAUSE);
        intent.putExtra(FROM_INTENT, 1);
        mActivity.sendBroadcast(intent);
    }

    @SuppressWarnings("deprecation")
    private void setUpAsForeground(String text, String bookName) {
        // Tapping the notification body opens ReadThroughAudio's activity, ReadThroughActivity.
        PendingIntent pendIntent = PendingIntent.getActivity(mActivity.getApplicationContext(), 0, new Intent(mActivity.getApplicationContext(), ReadThroughActivity.class), 0);
        mNotification = new Notification.Builder(mActivity.getApplicationContext()).getNotification();
        mNotification.tickerText = text;
        mNotification.icon = R.drawable.ic_stat_playing;
        // The ongoing flag keeps the notification from being swiped away; cancelNotification
        // removes it.
        mNotification.flags |= Notification.FLAG_ONGOING_EVENT;
        // One RemoteViews serves as both the normal and the expanded layout, so image and text
        // updates show in either.
        mRemoteViews = new RemoteViews(mActivity.getPackageName(), R.layout.player_service_layout);
        mNotification.contentView = mRemoteViews;
        mRemoteViews.setOnClickPendingIntent(R.id.iv_play_pause, getPlayPauseIntent());
        mRemoteViews.setOnClickPendingIntent(R.id.iv_cancel, getStopIntent());
        mNotification.contentIntent = pendIntent;
        // bigContentView exists only from Jelly Bean on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mNotification.bigContentView = mRemoteViews;
        }
        // A null or empty book name leaves the layout's default text.
        if (!TextUtils.isEmpty(bookName)) {
            mRemoteViews.setTextViewText(R.id.tv_book_name, bookName);
        }
        final String mIconPath = mActivity.getShareIconPath();
        if (!TextUtils.isEmpty(mIconPath)) {
            // Paths under the app root load as given. Any other path is encoded and suffixed with
            // a date string built from the activity's create date before loading.
            if (mIconPath.contains(MXRConstant.APP_ROOT_PATH)) {
                try {
                    Glide.with(mActivity)
                            .asBitmap()
                            .load(mIconPath)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    mRemoteViews.setImageViewBitmap(R.id.iv_icon, resource);
                                    // Handlers and the content intent are set again here, after
                                    // the bitmap arrives, so they are attached in the same update
                                    // as the image.
                                    mRemoteViews.setOnClickPendingIntent(R.id.iv_play_pause, getPlayPauseIntent());
                                    mRemoteViews.setOnClickPendingIntent(R.id.iv_cancel, getStopIntent());
                                    mNotification.contentIntent = pendIntent;
                                    mNotificationManager.notify(mNotificationId, mNotification);
                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    String mIconUrl = MethodUtil.getInstance().encode(mIconPath) + ARUtil.getInstance().getDateString(mActivity.getCreateDate());

                    Glide.with(mActivity)
                            .asBitmap()
                            .load(mIconUrl)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    mRemoteViews.setImageViewBitmap(R.id.iv_icon, resource);
                                    mRemoteViews.setOnClickPendingIntent(R.id.iv_play_pause, getPlayPauseIntent());
                                    mRemoteViews.setOnClickPendingIntent(R.id.iv_cancel, getStopIntent());
                                    mNotification.contentIntent = pendIntent;
                                    mNotificationManager.notify(mNotificationId, mNotification);
                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Uses request code 0 and no flags, so repeated calls give matching PendingIntents for the
     * same action; getStopIntent works the same way.
     */
    private PendingIntent getPlayPauseIntent() {
        Intent intent = new Intent(ACTION_PLAY_PAUSE);
        PendingIntent pIntent = PendingIntent.getBroadcast(mActivity, 0, intent, 0);
        return pIntent;
    }

    private PendingIntent getStopIntent() {
        Intent intent = new Intent(ACTION_STOP);
        PendingIntent pIntent = PendingIntent.getBroadcast(mActivity, 0, intent, 0);
        return pIntent;
    }

    /**
     * Debounced call-state listener; mToggledByRinging pairs each ring's toggle with at most one
     * toggle on the return to idle.
     */
    private class PhoneStateReceive extends PhoneStateListener {
        private long mCurrentTime = 0;
        private boolean mToggledByRinging = false;

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            long currentTime = System.currentTimeMillis();
            // Callbacks that come under 200 ms after the last accepted one are dropped. If one was
            // accepted at 5000, a callback at 5150 is ignored (150 < 200) and one at 5250 is
            // handled. mCurrentTime starts at 0, so the first callback passes.
            if ((currentTime - mCurrentTime) < 200) {
                return;
            }
            mCurrentTime = currentTime;
            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING: {
                    sendPlayPauseMessage();
                    mToggledByRinging = true;
                }
                break;
                // Returning to idle after a ring sends the toggle again, which undoes the toggle
                // sent when the call rang.
                case TelephonyManager.CALL_STATE_IDLE: {
                    // The first IDLE this listener sees after construction is skipped and leaves
                    // mToggledByRinging unchanged.
                    if (mIsFirstCall) {
                        mIsFirstCall = false;
                        break;
                    }
                    if (mToggledByRinging) {
                        mToggledByRinging = false;
                        sendPlayPauseMessage();
                    }
                }
                break;
                // OFFHOOK lands here and does nothing, so answering a ringing call sends no
                // toggle; the toggle back waits for IDLE.
                default:
                    break;
            }
            super.onCallStateChanged(state, incomingNumber);
        }
    }
}
