/*
 * Weex component that plays one audio URL at a time with MediaPlayer and drives a SeekBar and two
 * time labels from it. JavaScript calls play, pause and playerRate on the UI thread; play toggles
 * pause for the same URL and rebuilds the player for a new one. Preparation is asynchronous, so
 * the prepared flag guards the player calls that need a ready player, and mTicker, reposting every
 * 200 ms, moves the bar while audio plays. Through EventBus it pauses on a 'stopAudio' string and
 * posts 'AudioPlayerFinished' when a track ends, and destroy unregisters and frees the player.
 */
package com.syviria.weex.component;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.syviria.oldapp.dreambook.R;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;

import java.io.IOException;
import java.text.SimpleDateFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WeexSeekBar extends WXComponent<View> {

    public SeekBar mSeekBar;
    public TextView currentTxt;
    public TextView endTxt;
    /**
     * Bound to the looper of the thread that builds the component; mTicker runs on it.
     */
    private Handler handler = new Handler();
    private SimpleDateFormat format;

    private MediaPlayer mediaPlayer;
    /**
     * URL of the current or last player; play compares against it to choose between toggling and
     * restarting.
     */
    private String audioUrl = "";
    /**
     * Speed kept so that a rate given before preparation is applied in onPrepared.
     */
    private float playRate;
    /**
     * Set only in onPrepared and cleared by startAudio and onError; seekTo, stop and
     * setPlaybackParams run only while it is true.
     */
    private boolean prepared;

    public WeexSeekBar(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    @Override
    protected View initComponentHostView(@NonNull Context context) {
        // Registered here and unregistered in destroy, so stopAudio events arrive while the
        // component is alive.
        EventBus.getDefault().register(this);
        View view = LayoutInflater.from(context).inflate(R.layout.weex_seek_bar_layout, null);
        mSeekBar = (SeekBar) view.findViewById(R.id.weex_seek);
        mSeekBar.setOnSeekBarChangeListener(new MySeekBar());
        currentTxt = (TextView) view.findViewById(R.id.current_process_text);
        endTxt = (TextView) view.findViewById(R.id.total_process_text);
        return view;
    }

    /**
     * Example: with no player, play("a", 1.5) starts a; play("a", 1.5) again toggles pause;
     * play("b", 1) then releases a and starts b.
     */
    @JSMethod(uiThread = true)
    public void play(String url, float rate) {
        // An empty or null url releases the player.
        if (TextUtils.isEmpty(url)) {
            releasePlayer();
            return;
        }
        // Stored before branching so a new player picks it up in onPrepared; in the same-URL
        // toggle it is only stored.
        playRate = rate;
        if (mediaPlayer != null) {
            if (!audioUrl.equals(url)) {
                audioUrl = url;
                releasePlayer();
                startAudio(audioUrl);
            } else {
                pause();
            }
        } else {
            audioUrl = url;
            startAudio(audioUrl);
        }
    }

    /**
     * Creates a fresh player and prepares it asynchronously, and onPrepared starts playback; the
     * callers in this class release any previous player first because mediaPlayer is overwritten.
     */
    public void startAudio(String url) {
        try {
            prepared = false;
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(url);
            mediaPlayer.setLooping(false);
            mediaPlayer.setOnCompletionListener(onCompletionListener);
            mediaPlayer.setOnPreparedListener(onPreparedListener);
            mediaPlayer.setOnErrorListener(onErrorListener);
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            // A failed setDataSource frees the new player and resets the labels and bar.
            releasePlayer();
        }
    }

    private MediaPlayer.OnPreparedListener onPreparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            // Playback starts only here, after asynchronous preparation, and the stored rate is
            // applied right after start.
            prepared = true;
            mediaPlayer.start();
            playerRate(playRate);
            // The bar's range is the duration in milliseconds, matching the millisecond positions
            // mTicker writes.
            mSeekBar.setMax(mediaPlayer.getDuration());
            currentTxt.setText("00:00");
            format = new SimpleDateFormat("mm:ss");
            endTxt.setText(calculate(mediaPlayer.getDuration()));
            handler.post(mTicker);
        }
    };

    private MediaPlayer.OnErrorListener onErrorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            // Returning true marks the error handled, so MediaPlayer does not call the completion
            // listener as well.
            prepared = false;
            releasePlayer();
            return true;
        }
    };

    private MediaPlayer.OnCompletionListener onCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            // Rewinds and pauses instead of releasing, so play with the same URL or pause can
            // start the track again.
            mSeekBar.setProgress(0);
            mp.seekTo(0);
            mp.pause();
            handler.removeCallbacks(mTicker);
            currentTxt.setText("00:00");
            EventBus.getDefault().post("AudioPlayerFinished");
        }
    };

    /**
     * Toggles between pause and start, stopping or restarting mTicker with it; does nothing before
     * preparation.
     */
    @JSMethod(uiThread = true)
    public void pause() {
        if (mediaPlayer != null && prepared) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                handler.removeCallbacks(mTicker);
            } else {
                mediaPlayer.start();
                handler.post(mTicker);
            }
        }
    }

    @JSMethod(uiThread = true)
    public void playerRate(float rate) {
        playRate = rate;
        // PlaybackParams needs API 23; below that the rate is only stored.
        if(android.os.Build.VERSION.SDK_INT >= 23){
            if(mediaPlayer != null && prepared){
                PlaybackParams playbackParams = mediaPlayer.getPlaybackParams();
                playbackParams.setSpeed(playRate);
                mediaPlayer.setPlaybackParams(playbackParams);
            }
        }
    }


    /**
     * Resets the bar and labels, stops the ticker and frees the player; seekTo and stop are
     * skipped when preparation never finished. audioUrl is kept.
     */
    public void releasePlayer() {
        if (mediaPlayer != null) {
            mSeekBar.setProgress(0);
            if (prepared) mediaPlayer.seekTo(0);
            currentTxt.setText("00:00");
            endTxt.setText("00:00");
            handler.removeCallbacks(mTicker);
            if (prepared) mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }

    }

    public class MySeekBar implements SeekBar.OnSeekBarChangeListener {

        /**
         * The label shows the player's position rather than the bar's progress, so during a drag
         * it keeps showing where audio is playing.
         */
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (mediaPlayer != null) {
                currentTxt.setText(calculate(mediaPlayer.getCurrentPosition()));
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            if (mediaPlayer != null) {
                mediaPlayer.isPlaying();
            }
        }


        /**
         * Seeks to the dragged progress in milliseconds; when playing it also posts mTicker again.
         */
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (mediaPlayer != null && prepared) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.seekTo(seekBar.getProgress());
                    handler.post(mTicker);
                } else {
                    mediaPlayer.seekTo(seekBar.getProgress());
                }
            }
        }
    }

    /**
     * Truncates to whole seconds and formats as mm:ss without wrapping minutes at 60. Example:
     * 125900 ms is 125 s, '02:05'; 3723000 ms gives '62:03'.
     */
    public String calculate(int millis) {
        int time = millis / 1000;

        return String.format("%02d", time / 60)
                + ":" + String.format("%02d", time % 60);

    }

    /**
     * Reposts itself every 200 ms before checking playback, so it keeps running until
     * removeCallbacks, moving the bar only while audio plays.
     */
    private final Runnable mTicker = new Runnable() {
        @Override
        public void run() {
            handler.postDelayed(mTicker,200);
            if(mediaPlayer!=null&&mediaPlayer.isPlaying()){
                mSeekBar.setProgress(mediaPlayer.getCurrentPosition());
            }
        }
    };

    /**
     * Only the exact string 'stopAudio' acts, and it only pauses; unlike pause it never resumes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void stopAudio(String data) {
        if (data.equals("stopAudio")) {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                handler.removeCallbacks(mTicker);
            }
        }
    }

    /**
     * Unregisters before releasing so no stopAudio event reaches the freed player.
     */
    @Override
    public void destroy() {
        EventBus.getDefault().unregister(this);
        releasePlayer();
        super.destroy();
    }

}
