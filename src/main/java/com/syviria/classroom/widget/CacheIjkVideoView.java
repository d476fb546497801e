/*
 * Callers set a URL, optionally attach a BaseVideoController, then call start(), which builds a
 * MediaPlayer, prepares it asynchronously and, once prepared, re-enters start() to begin playback.
 * Every state change goes through setPlayState so mState and the controller stay in step. The
 * TextureView's surface and the player can appear in either order; whichever comes second links
 * them. Full screen moves the inner container, with texture and controller, from this view into
 * the activity's content view and back, and release() returns to idle so the next start() builds a
 * fresh player.
 */
package com.syviria.classroom.widget;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.controller.MediaPlayerControl;
import com.dueeeke.videoplayer.util.PlayerUtils;

import java.io.File;

/**
 * Video player view for the course videos: plays a URL on the platform MediaPlayer into a
 * TextureView and drives the given controller (play states -1 error, 0 idle, 1 preparing,
 * 2 prepared, 3 playing, 4 paused, 5 completed, 6 buffering, 7 buffered; player states 10 normal,
 * 11 full screen). With caching on, a copy of the video already in the app's cache folder
 * (named by the URL's hash) is played instead of the stream.
 */
public class CacheIjkVideoView extends FrameLayout implements MediaPlayerControl, TextureView.SurfaceTextureListener {

    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;
    public static final int STATE_BUFFERING = 6;
    public static final int STATE_BUFFERED = 7;
    public static final int PLAYER_NORMAL = 10;
    public static final int PLAYER_FULL_SCREEN = 11;

    /**
     * Holds the texture and controller as one unit; it is what moves in and out of full screen.
     */
    private final FrameLayout mContainer;
    private final TextureView mTextureView;
    /**
     * Null until start() creates a player, and again after release() or an error retry.
     */
    private MediaPlayer mPlayer;
    private Surface mSurface;
    private BaseVideoController mController;
    private String mUrl;
    private boolean mCacheEnabled = true;
    private boolean mFullScreen;
    private boolean mLocked;
    /**
     * Mirrors the last state sent to the controller; start(), the getters and seekTo branch on it.
     */
    private int mState = STATE_IDLE;
    private int mBufferedPercent;

    public CacheIjkVideoView(Context context) {
        this(context, null);
    }

    /**
     * The texture is added to the container before any controller, so a controller added later
     * draws above the video.
     */
    public CacheIjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContainer = new FrameLayout(context);
        mContainer.setBackgroundColor(Color.BLACK);
        addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mTextureView = new TextureView(context);
        mTextureView.setSurfaceTextureListener(this);
        mContainer.addView(mTextureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public void setCacheEnabled(boolean cacheEnabled) {
        mCacheEnabled = cacheEnabled;
    }

    /**
     * Swaps controllers: the old one leaves the container, and passing null leaves none attached.
     */
    public void setVideoController(BaseVideoController controller) {
        if (mController != null) {
            mContainer.removeView(mController);
        }
        mController = controller;
        if (controller != null) {
            controller.setMediaPlayer(this);
            mContainer.addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    private void setPlayState(int state) {
        mState = state;
        if (mController != null) {
            mController.setPlayState(state);
        }
    }

    /**
     * Only reads the cache: if caching is on and the file exists, its path is played, else the
     * URL. A URL whose hashCode is -12345 maps to video_-12345; nothing here writes that file.
     */
    private String source() {
        if (mCacheEnabled && mUrl != null) {
            File cached = new File(getContext().getCacheDir(), "video_" + mUrl.hashCode());
            if (cached.exists()) {
                return cached.getAbsolutePath();
            }
        }
        return mUrl;
    }

    @Override
    public void start() {
        // Fast path: a prepared, paused or completed player just starts; states such as PREPARING
        // or PLAYING fall through and stop at the guard below.
        if (mPlayer != null && (mState == STATE_PREPARED || mState == STATE_PAUSED || mState == STATE_PLAYBACK_COMPLETED)) {
            mPlayer.start();
            setKeepScreenOn(true);
            setPlayState(STATE_PLAYING);
            return;
        }
        // A failed player is released so a new one can be built from the same URL.
        if (mPlayer != null && mState == STATE_ERROR) {
            mPlayer.release();
            mPlayer = null;
        }
        // A live player in any other state, or no URL, makes start() a no-op.
        if (mPlayer != null || mUrl == null) {
            return;
        }
        mPlayer = new MediaPlayer();
        mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                setPlayState(STATE_PREPARED);
                // Re-enters start(); with the state now PREPARED it takes the fast path and begins
                // playback.
                start();
            }
        });
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                setKeepScreenOn(false);
                setPlayState(STATE_PLAYBACK_COMPLETED);
            }
        });
        mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                setKeepScreenOn(false);
                setPlayState(STATE_ERROR);
                // Returning true marks the error handled, so MediaPlayer does not also call the
                // completion listener.
                return true;
            }
        });
        mPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                // Buffering events overwrite the play state; after BUFFERING_END it stays BUFFERED
                // (7) rather than PLAYING, which pause() tolerates because it asks the player
                // directly.
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    setPlayState(STATE_BUFFERING);
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    setPlayState(STATE_BUFFERED);
                }
                return false;
            }
        });
        mPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                mBufferedPercent = percent;
            }
        });
        try {
            // If the surface is not ready yet, onSurfaceTextureAvailable attaches it later.
            mPlayer.setDataSource(getContext(), Uri.parse(source()));
            if (mSurface != null) {
                mPlayer.setSurface(mSurface);
            }
            setPlayState(STATE_PREPARING);
            mPlayer.prepareAsync();
        } catch (Exception e) {
            // The player stays non-null here, so the next start() releases it through the error
            // branch.
            setPlayState(STATE_ERROR);
        }
    }

    @Override
    public void pause() {
        // Asks the player rather than mState, so a call while preparing does nothing.
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.pause();
            setKeepScreenOn(false);
            setPlayState(STATE_PAUSED);
        }
    }

    /**
     * Resumes only from PAUSED; completed or errored playback needs start() or replay().
     */
    public void resume() {
        if (mPlayer != null && mState == STATE_PAUSED) {
            start();
        }
    }

    /**
     * Does not leave full screen; buffer percent and state reset so a following start() builds a
     * fresh player.
     */
    public void release() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        mBufferedPercent = 0;
        setKeepScreenOn(false);
        setPlayState(STATE_IDLE);
    }

    /**
     * The controller gets the key first; in full screen the key is always consumed, but a locked
     * full screen stays put. Returns false only when neither applies, leaving back handling to the
     * caller.
     */
    public boolean onBackPressed() {
        if (mController != null && mController.onBackPressed()) {
            return true;
        }
        if (mFullScreen) {
            if (!mLocked) {
                stopFullScreen();
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean isPlaying() {
        return mPlayer != null && mPlayer.isPlaying();
    }

    @Override
    public long getDuration() {
        // The state check keeps calls off a player that is idle, preparing or failed, since ERROR
        // (-1), IDLE (0) and PREPARING (1) are below PREPARED (2).
        return mPlayer != null && mState >= STATE_PREPARED ? mPlayer.getDuration() : 0;
    }

    @Override
    public long getCurrentPosition() {
        return mPlayer != null && mState >= STATE_PREPARED ? mPlayer.getCurrentPosition() : 0;
    }

    @Override
    public void seekTo(long pos) {
        if (mPlayer != null && mState >= STATE_PREPARED) {
            // MediaPlayer takes an int of milliseconds; a position past Integer.MAX_VALUE, such as
            // 2147483648, wraps negative in the cast.
            mPlayer.seekTo((int) pos);
        }
    }

    @Override
    public int getBufferedPercentage() {
        return mBufferedPercent;
    }

    @Override
    public void startFullScreen() {
        // No activity found, or already full screen, makes this a no-op.
        Activity activity = PlayerUtils.scanForActivity(getContext());
        if (activity == null || mFullScreen) {
            return;
        }
        mFullScreen = true;
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        // Moving the container detaches the texture, which runs the surface callbacks below, so
        // the player is given a new surface after reattaching.
        removeView(mContainer);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(mContainer,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (mController != null) {
            mController.setPlayerState(PLAYER_FULL_SCREEN);
        }
    }

    @Override
    public void stopFullScreen() {
        Activity activity = PlayerUtils.scanForActivity(getContext());
        if (activity == null || !mFullScreen) {
            return;
        }
        mFullScreen = false;
        // Always restores portrait, not whatever orientation the activity had before.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        ((ViewGroup) mContainer.getParent()).removeView(mContainer);
        addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (mController != null) {
            mController.setPlayerState(PLAYER_NORMAL);
        }
    }

    @Override
    public boolean isFullScreen() {
        return mFullScreen;
    }

    /** A locked full screen is not left with the back key. */
    @Override
    public void setLock(boolean isLocked) {
        mLocked = isLocked;
    }

    /**
     * With no player this simply starts. Otherwise seekTo(0) only acts from PREPARED onward, so an
     * errored player skips the seek and start() rebuilds it.
     */
    @Override
    public void replay(boolean resetPosition) {
        if (mPlayer == null) {
            start();
            return;
        }
        if (resetPosition) {
            seekTo(0);
        }
        start();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // A new Surface is made for each texture and handed to any existing player.
        mSurface = new Surface(surfaceTexture);
        if (mPlayer != null) {
            mPlayer.setSurface(mSurface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // The player is detached before the surface is released so it never draws into a released
        // surface; returning true lets the TextureView release its SurfaceTexture.
        if (mPlayer != null) {
            mPlayer.setSurface(null);
        }
        if (mSurface != null) {
            mSurface.release();
        }
        mSurface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
