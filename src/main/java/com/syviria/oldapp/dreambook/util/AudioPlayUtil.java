/*
 * Plays one audio path through an ExoMediaPlayer and keeps a SeekBar and two TextViews (elapsed
 * and total time) in step with it. The class is its own IAudioListener. When the player is
 * prepared, MyPlayerEventListener.onPrepared calls getCurrentMedia, which reaches
 * getCurrentMediaPlayer to set the SeekBar range and the total time. startIAudio schedules a 50 ms
 * timer task that feeds the play position into onMediaProgress. A drag on the SeekBar sets
 * progressIsFling to hold off those updates until the touch ends, and then seeks. Play, pause,
 * resume and stop changes are reported to an optional AudioPlayInterface, and the volume is a
 * static value shared by all instances.
 */
package com.syviria.oldapp.dreambook.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dueeeke.videoplayer.listener.PlayerEventListener;
import com.syviria.oldapp.dreambook.listen.IAudioListener;

import java.util.Timer;
import java.util.TimerTask;

public class AudioPlayUtil implements IAudioListener, SeekBar.OnSeekBarChangeListener {

    // 是否正在拖拽进度条
    private boolean progressIsFling;

    /**
     * Created on demand by getCurrentMedia or startIAudio, then cancelled and nulled by
     * stopIAudio. Each startIAudio call adds one more 50 ms task to it.
     */
    private Timer audioTimer;
    /**
     * The constructor sets this to the instance itself, so the media callbacks fired from
     * startIAudio, pauseIAudio and stopIAudio come back into this class.
     */
    private IAudioListener audioListener;
    private ExoMediaPlayer ijk_audio_player;
    private String mPath = null;
    private Context mContext = null;

    /**
     * The speed is applied in onPrepared, not at construction, so it takes effect once the player
     * is ready.
     */
    private float now_speed = 1;
    private MyPlayerEventListener mOnVideoViewStateChangeListener = null;

    private SeekBar seekBar;

    private TextView tvTimeStart;

    private TextView tvTimeTotal;

    public float getNowVol() {
        return nowVol;
    }

    /**
     * A percentage from 0 to 100 that is divided by 100 before it reaches the player, so 80
     * becomes 0.8 on both channels. Because it is static, the last value set carries over to new
     * instances.
     */
    private static float nowVol = 80.0f;

    /**
     * Builds a new player, gives it the path only when the path is non-empty, binds the event
     * listener and initialises the player. Exceptions are only logged, which can leave the player
     * unprepared. It then registers the instance as both the SeekBar listener and its own audio
     * listener.
     */
    public AudioPlayUtil(Context context, String path, SeekBar seekBar, TextView tvTimeStart, TextView tvTimeTotal, ExoMediaPlayer player, float default_speed) {
        mContext = context;
        mPath = path;
        this.seekBar = seekBar;
        this.now_speed = default_speed;
        seekBar.setProgress(0);
        this.tvTimeStart = tvTimeStart;
        this.tvTimeTotal = tvTimeTotal;
        // In a fresh instance the field is still null here, so this branch runs on every
        // construction.
        if (ijk_audio_player == null) {
            ijk_audio_player = new ExoMediaPlayer(mContext);

            try {
                if (!TextUtils.isEmpty(mPath)) {
                    ijk_audio_player.setDataSource(mPath, null);
                }
                mOnVideoViewStateChangeListener = new MyPlayerEventListener();
                ijk_audio_player.bindVideoView(mOnVideoViewStateChangeListener);
                ijk_audio_player.initPlayer();
            } catch (IllegalStateException e) {
                Log.e("DreamBook", "playOrPauseAudio IllegalStateException error");
            } catch (Exception e) {
                Log.e("DreamBook", "playOrPauseAudio Exception error");
            }
        }
        seekBar.setOnSeekBarChangeListener(this);
        setAudioListener(this);
    }

    /**
     * The value is stored even when there is no player, so the next playAudio applies it. For
     * example, 50 gives 0.5 on each channel.
     */
    public void setVolume(float nowVol) {
        AudioPlayUtil.nowVol = nowVol;
        if (ijk_audio_player != null) ijk_audio_player.setVolume(nowVol / 100, nowVol / 100);
    }

    /**
     * Works as a toggle. If the player is playing, it goes to pauseAudio, which pauses. Otherwise
     * it sets the source again, turns looping off, applies the stored volume, starts and rebinds
     * the listener. Any exception goes to stopAudio, which releases the player and reports
     * onPlayStopInterrupt. startIAudio runs after both branches.
     */
    public void playAudio() {
        if (ijk_audio_player == null) {
            return;
        }
        if (ijk_audio_player.isPlaying()) {
            pauseAudio();
        } else {
            try {
                ijk_audio_player.setDataSource(mPath, null);
                ijk_audio_player.setLooping(false);
                ijk_audio_player.setVolume(nowVol / 100, nowVol / 100);
                ijk_audio_player.start();
                ijk_audio_player.bindVideoView(mOnVideoViewStateChangeListener);
            } catch (Exception e) {
                stopAudio();
            }
        }
        startIAudio();
    }

    /**
     * Pauses, stops and releases the player, then stops the timer. The onPlayStopInterrupt
     * callback fires even when there is no player. stopAudioOnly does the same teardown without
     * that callback.
     */
    public void stopAudio() {
        if (ijk_audio_player != null) {
            ijk_audio_player.pause();
            ijk_audio_player.stop();
            ijk_audio_player.release();
            stopIAudio();
        }
        if (audioPlayInterface != null) {
            audioPlayInterface.onPlayStopInterrupt();
        }
    }

    public void stopAudioOnly() {
        if (ijk_audio_player != null) {
            ijk_audio_player.pause();
            ijk_audio_player.stop();
            ijk_audio_player.release();
            stopIAudio();
        }
    }

    /**
     * Also a toggle: it pauses when playing and reports onPlayPause. Otherwise it resumes through
     * continuePlay, restarts the progress timer and reports onPlayRestart.
     */
    public void pauseAudio() {
        if (ijk_audio_player != null) {
            if (ijk_audio_player.isPlaying()) {
                ijk_audio_player.pause();
                pauseIAudio();
                if (audioPlayInterface != null) {
                    audioPlayInterface.onPlayPause();
                }
            } else {
                restartAudio();
                startIAudio();
                if (audioPlayInterface != null) {
                    audioPlayInterface.onPlayRestart();
                }

            }
        }
    }

    public boolean isPlaying() {
        if (ijk_audio_player != null) {
            return ijk_audio_player.isPlaying();
        } else {
            return false;
        }
    }

    /**
     * Unlike pauseAudio, it never resumes: when the player is not playing, nothing happens.
     */
    public void pauseOnlyAudio() {
        if (ijk_audio_player != null) {
            if (ijk_audio_player.isPlaying()) {
                ijk_audio_player.pause();
                pauseIAudio();
                if (audioPlayInterface != null) {
                    audioPlayInterface.onPlayPause();
                }
            }
        }
    }



    /**
     * 重启音频
     */
    private void restartAudio() {
        if (ijk_audio_player != null) {
            ijk_audio_player.continuePlay();
        }
    }


    // 音频播放界面接口
    public interface AudioPlayInterface {
        void onPlayRestart();

        void onPlayPause();

        void onPlayStop();

        void onPlayStopInterrupt();
    }


    private AudioPlayInterface audioPlayInterface;


    public void setAudioPlayInterface(AudioPlayInterface audioPlayInterface) {
        this.audioPlayInterface = audioPlayInterface;
    }

    public void setSpeed(float i) {
        if (ijk_audio_player != null) ijk_audio_player.setSpeed(i);
    }

    /**
     * Called from onPrepared. It hands the player to the listener, which sets the SeekBar range,
     * and it creates a Timer only when none exists.
     */
    public void getCurrentMedia(ExoMediaPlayer mp, float startTime, float endTime) {
        // audioListener is set in the constructor, so this check only fails if the listener is
        // cleared.
        if (audioListener != null) {
            audioListener.getCurrentMediaPlayer(mp, startTime, endTime);
            if (audioTimer == null) audioTimer = new Timer();
        }
    }

    /**
     * Notifies onMediaStart, then schedules a task that runs at once and every 50 ms after that.
     * The task runs on the Timer thread, which is why onMediaProgress updates text through
     * refreshTV.
     */
    public void startIAudio() {
        if (audioListener != null) {
            audioListener.onMediaStart();
            if (audioTimer == null) audioTimer = new Timer();
            audioTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // The task reads the field on every tick, so a player replaced by
                    // getCurrentMediaPlayer is picked up. Position is reported only while playing,
                    // and exceptions are printed so the task keeps running.
                    if (ijk_audio_player == null) return;
                    try {
                        if (ijk_audio_player.isPlaying()) {
                            audioListener.onMediaProgress((int) ijk_audio_player.getCurrentPosition());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 0, 50);
        }
    }

    private void pauseIAudio() {
        if (audioListener != null) {
            audioListener.onMediaPause();
        }
    }

    /**
     * A cancelled java.util.Timer rejects new tasks, so the field is nulled here and the next
     * startIAudio creates a fresh Timer.
     */
    private void stopIAudio() {
        if (audioListener != null) {
            audioListener.onMediaStop();
            if (audioTimer != null) {
                audioTimer.cancel();
                audioTimer = null;
            }
        }
    }

    private void setAudioListener(IAudioListener audioListener) {
        this.audioListener = audioListener;
    }

    @Override
    public void onMediaStart() {

    }

    /**
     * 音频播放进度回调
     */
    @Override
    public void onMediaProgress(int currentPosition) {
        if (progressIsFling) {// 如果正在拖拽，就不回调了
            return;
        }
        // The bar only moves forward from the timer. If forward10s set it to 15000 and the player
        // still reports 14950, it stays at 15000.
        int i = seekBar.getProgress();

        if (currentPosition > i) {
            seekBar.setProgress(currentPosition);
        } else {
            seekBar.setProgress(i);
        }
        // The elapsed-time text shows the reported position even when the bar keeps its larger
        // value.
        this.refreshTV(tvTimeStart, DateUtil.calculate(currentPosition));

    }

    /**
     * 音频停止后回调
     */
    @Override
    public void onMediaStop() {

    }

    /**
     * 音频暂停后回调
     */
    @Override
    public void onMediaPause() {

    }

    // 快进
    public void forward10s() {
        if (ijk_audio_player != null) {
            // The target is clamped to the duration. For example, 55000 + 10000 = 65000 against a
            // 60000 duration seeks to 60000.
            long forwardTime = ijk_audio_player.getCurrentPosition() + 10 * 1000;
            if (forwardTime >= ijk_audio_player.getDuration()) {
                forwardTime = ijk_audio_player.getDuration();
            }
            ijk_audio_player.seekTo(forwardTime);
            if (seekBar != null) {
                seekBar.setProgress((int) forwardTime);
            }
        }
    }

    // 快退
    public void back10s() {
        if (ijk_audio_player != null) {
            // The target is clamped at zero. For example, 4000 - 10000 = -6000 becomes 0.
            long backTime = ijk_audio_player.getCurrentPosition() - 10 * 1000;
            if (backTime <= 0) {
                backTime = 0;
            }
            ijk_audio_player.seekTo(backTime);
            if (seekBar != null) {
                seekBar.setProgress((int) (backTime));
            }
        }
    }

    @Override
    public void getCurrentMediaPlayer(ExoMediaPlayer mp, float startTime, float endTime) {
        // Takes over the player passed from onPrepared. The SeekBar maximum is the duration in
        // milliseconds, so progress values map straight to play positions.
        this.ijk_audio_player = mp;

        int duration = (int) mp.getDuration();
        this.seekBar.setMax(duration);
        // 更新默认文本
        refreshTV(tvTimeTotal, DateUtil.calculate(duration));



    }

    @Override
    public void getCurrentMediaPlayer(MediaPlayer mp, float startTime, float endTime) {
    }

    /**
     * 滚动时调用
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // TextView 滚动显示 ${时间}
        this.refreshTV(tvTimeStart, DateUtil.calculate(progress));
    }

    /**
     * 在主线程更新tv文本
     *
     * @param tv TextView控件
     */
    private void refreshTV(final TextView tv, final String time) {
        // 更新默认文本
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                tv.setText(time);
            }
        });
    }

    /**
     * 开始滑动时调用
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        progressIsFling = true;
    }

    /**
     * 滚动停止时调用
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The flag is cleared before seeking, so timer updates resume from the new position.
        progressIsFling = false;

        if (ijk_audio_player == null) {
            return;
        }

        // Progress is in milliseconds, the same unit the SeekBar range was set in, so it is passed
        // to seekTo unchanged.
        int i = seekBar.getProgress();

        try {
            ijk_audio_player.seekTo(i);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns player events into this class's state changes. Only onPrepared and onCompletion do any
     * work.
     */
    private class MyPlayerEventListener implements PlayerEventListener {
        @Override
        public void onPrepared() {
            // Applies the speed given at construction once the player is ready, then hands the
            // player on to set the SeekBar range.
            ijk_audio_player.setSpeed(now_speed);
            AudioPlayUtil.this.getCurrentMedia(ijk_audio_player, 0, ijk_audio_player.getDuration());
        }

        @Override
        public void onError() {
        }

        /**
         * Same teardown as stopAudio, but it reports onPlayStop instead of onPlayStopInterrupt, so
         * callers can tell natural completion from an interrupted stop.
         */
        @Override
        public void onCompletion() {
            if (ijk_audio_player != null) {
                ijk_audio_player.pause();
                ijk_audio_player.stop();
                ijk_audio_player.release();
                stopIAudio();
            }
            if (audioPlayInterface != null) {
                audioPlayInterface.onPlayStop();
            }
        }


        @Override
        public void onInfo(int what, int extra) {

        }

        @Override
        public void onVideoSizeChanged(int width, int height) {

        }


    }
}
