/*
 * Plays a short sound from the raw beep resource at a fixed low volume on the music stream. The
 * player is built and prepared once and reused for each play, and onCompletion rewinds it for the
 * next one. On errors, a dead media server finishes the activity, and any other error releases the
 * player and builds a new one.
 */
package com.syviria.oldapp.dreambook.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import com.syviria.oldapp.dreambook.R;

import java.io.IOException;

/**
 * 拍摄设备已识别信号音效播放
 */
public class BeepManager implements
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener {
    /**
     * Null when building failed, and then playBeepSoundAndVibrate does nothing.
     */
    private MediaPlayer mediaPlayer;
    private final Activity activity;
    private static final float BEEP_VOLUME = 0.20f;
    private static final String TAG = BeepManager.class.getSimpleName();

    /**
     * 拍摄设备已识别信号音效播放 构造函数
     *
     * @param activity 当前Activity实例
     */
    public BeepManager(Activity activity) {
        this.activity = activity;
        mediaPlayer = null;
        updatePrefs();
    }

    /**
     * 播放器初始化.
     */
    public synchronized void updatePrefs() {
        // Builds only when no player exists, so repeated calls reuse the prepared one.
        if (mediaPlayer == null) {
            // While the activity is shown, the volume keys control the music stream the beep plays
            // on.
            activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = buildMediaPlayer(activity);
        }
    }

    /**
     * 激活播放器
     */
    public synchronized void playBeepSoundAndVibrate() {

        // Starts from position 0, because onCompletion seeks back there after each play.
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }


    /**
     * 播放器资源设置
     */
    private MediaPlayer buildMediaPlayer(Context activity) {
        // The resource descriptor is closed in finally right after setDataSource. An IOException
        // releases the partly built player and returns null.
        MediaPlayer mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        AssetFileDescriptor file = activity.getResources().openRawResourceFd(R.raw.beep);
        try {
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
            } finally {
                file.close();
            }
            mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
            // A synchronous prepare, so the player is ready to start as soon as this returns.
            mediaPlayer.prepare();
        } catch (IOException e) {
            Log.w(TAG, e);
            mediaPlayer.release();
            mediaPlayer = null;
        }
        return mediaPlayer;
    }

    /**
     * 播放完成时调用, 回到开头
     */
    public void onCompletion(MediaPlayer mp) {
        // When the beep has finished playing, rewind to queue up another one.
        mp.seekTo(0);
    }

    /**
     * {@inheritDoc}
     */
    public synchronized boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning true marks the error as handled, so Android does not also call onCompletion.
        // Any error other than a dead server releases the player and rebuilds it through
        // updatePrefs.
        if (what == MediaPlayer.MEDIA_ERROR_SERVER_DIED) {
            // we are finished, so finish the activity
            activity.finish();
        } else {
            mp.release();
            mediaPlayer = null;
            updatePrefs();
        }
        return true;
    }

}
