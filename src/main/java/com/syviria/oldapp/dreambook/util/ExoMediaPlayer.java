/*
 * Plays audio through one MediaPlayer, created lazily, and tracks its state in flags.
 * setDataSource resets the player and must be called before start. start plays at once if the
 * player is prepared; otherwise it calls prepareAsync and lets onPrepared begin playback. Looping,
 * volume and speed are kept in fields, so they survive a reset and are applied again for each new
 * source or start. Prepared, completion, error and info events are passed on to the bound
 * listener.
 */
package com.syviria.oldapp.dreambook.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;

import com.dueeeke.videoplayer.listener.PlayerEventListener;

import java.io.IOException;
import java.util.Map;

/**
 * 音频播放器：异步准备，准备好后开始播放；状态通过 PlayerEventListener 回调。
 * 未准备好时查询时长、进度得到 0，暂停、停止、释放在任何状态下都可调用。
 */
public class ExoMediaPlayer {

    private final Context mAppContext;
    private MediaPlayer mPlayer;
    private PlayerEventListener mListener;
    /**
     * mHasSource is true once a source is set, until an error or release clears it. mPreparing and
     * mPrepared track the asynchronous prepare. mStartWhenPrepared records a start that was
     * requested before preparation finished.
     */
    private boolean mHasSource;
    private boolean mPreparing;
    private boolean mPrepared;
    private boolean mStartWhenPrepared;
    private boolean mLooping;
    private float mLeftVolume = 1f;
    private float mRightVolume = 1f;
    private float mSpeed = 1f;

    public ExoMediaPlayer(Context context) {
        mAppContext = context.getApplicationContext();
    }

    public void initPlayer() {
        // Later calls reuse the existing player, so the listeners are registered only once.
        if (mPlayer != null) {
            return;
        }
        mPlayer = new MediaPlayer();
        mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mPreparing = false;
                mPrepared = true;
                if (mStartWhenPrepared) {
                    mStartWhenPrepared = false;
                    mp.start();
                    applySpeed();
                }
                if (mListener != null) {
                    mListener.onPrepared();
                }
            }
        });
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mListener != null) {
                    mListener.onCompletion();
                }
            }
        });
        mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                mPreparing = false;
                mPrepared = false;
                mHasSource = false;
                if (mListener != null) {
                    mListener.onError();
                }
                // Returning true marks the error as handled, so MediaPlayer doesn't also call the
                // completion listener. Because mHasSource is cleared, start does nothing until a
                // new source is set.
                return true;
            }
        });
        mPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (mListener != null) {
                    mListener.onInfo(what, extra);
                }
                return false;
            }
        });
    }

    public void bindVideoView(PlayerEventListener listener) {
        mListener = listener;
    }

    /** 设置音频地址（本地路径或网络地址），之前的播放被重置 */
    public void setDataSource(String path, Map<String, String> headers) {
        initPlayer();
        // reset drops the previous source, looping and volume, which is why looping and volume are
        // applied again at the end of this method.
        mPlayer.reset();
        mHasSource = false;
        mPreparing = false;
        mPrepared = false;
        mStartWhenPrepared = false;
        try {
            if (headers != null && !headers.isEmpty()) {
                mPlayer.setDataSource(mAppContext, Uri.parse(path), headers);
            } else {
                mPlayer.setDataSource(path);
            }
        } catch (IOException e) {
            // The IOException is rethrown unchecked. mHasSource stays false, so a later start is
            // ignored.
            throw new IllegalStateException("cannot open " + path, e);
        }
        mHasSource = true;
        mPlayer.setLooping(mLooping);
        mPlayer.setVolume(mLeftVolume, mRightVolume);
    }

    /** 开始播放；未准备好时先异步准备，准备好后自动开始 */
    public void start() {
        if (mPlayer == null || !mHasSource) {
            return;
        }
        if (mPrepared) {
            mPlayer.start();
            applySpeed();
            return;
        }
        mStartWhenPrepared = true;
        // A second start during preparation only keeps the request to play, because prepareAsync
        // must not be called again while the player is still preparing.
        if (!mPreparing) {
            mPreparing = true;
            mPlayer.prepareAsync();
        }
    }

    /** 暂停后继续播放 */
    public void continuePlay() {
        start();
    }

    public void pause() {
        // Clearing this flag means a pause during preparation cancels the automatic start, though
        // the preparation itself still finishes.
        mStartWhenPrepared = false;
        if (mPlayer != null && mPrepared && mPlayer.isPlaying()) {
            mPlayer.pause();
        }
    }

    public void stop() {
        mStartWhenPrepared = false;
        if (mPlayer != null && (mPrepared || mPreparing)) {
            mPlayer.stop();
        }
        // After stop, MediaPlayer has to be prepared again. Both flags are cleared and the source
        // is kept, so the next start calls prepareAsync.
        mPrepared = false;
        mPreparing = false;
    }

    public void release() {
        if (mPlayer != null) {
            // The player is dropped, so the next setDataSource builds a fresh one through
            // initPlayer.
            mPlayer.release();
            mPlayer = null;
        }
        mHasSource = false;
        mPrepared = false;
        mPreparing = false;
        mStartWhenPrepared = false;
    }

    public boolean isPlaying() {
        return mPlayer != null && mPrepared && mPlayer.isPlaying();
    }

    public void seekTo(long msec) {
        if (mPlayer != null && mPrepared) {
            // The position is narrowed to int, so values above Integer.MAX_VALUE milliseconds wrap
            // around.
            mPlayer.seekTo((int) msec);
        }
    }

    public long getCurrentPosition() {
        return mPlayer != null && mPrepared ? mPlayer.getCurrentPosition() : 0;
    }

    public long getDuration() {
        return mPlayer != null && mPrepared ? mPlayer.getDuration() : 0;
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
        if (mPlayer != null) {
            mPlayer.setLooping(looping);
        }
    }

    public void setVolume(float leftVolume, float rightVolume) {
        mLeftVolume = leftVolume;
        mRightVolume = rightVolume;
        if (mPlayer != null) {
            mPlayer.setVolume(leftVolume, rightVolume);
        }
    }

    /** 播放速度，1 为正常；播放中立即生效，否则下次开始时生效 */
    public void setSpeed(float speed) {
        mSpeed = speed;
        if (isPlaying()) {
            applySpeed();
        }
    }

    private void applySpeed() {
        // Changing the speed needs API 23 or later. A speed of 0 or below is skipped and the
        // player keeps its current rate; for example, setSpeed(0) leaves a 1.5x rate unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && mSpeed > 0) {
            try {
                mPlayer.setPlaybackParams(new PlaybackParams().setSpeed(mSpeed));
            } catch (IllegalStateException | IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }
}
