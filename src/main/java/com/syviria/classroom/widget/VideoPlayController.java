package com.syviria.classroom.widget;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.util.L;
import com.dueeeke.videoplayer.util.PlayerUtils;
import com.syviria.classroom.R;
import com.syviria.common.utils.MoreClickPreventUtil;

/**
 * 视频播放器控制器
 */

public class VideoPlayController extends BaseVideoController implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {


    protected TextView currTime;
    protected TextView totalTime;
    protected ImageView ivPlay;
    protected SeekBar seekBar;
    protected ImageView fullscreen;
    protected ImageView back;
    protected LinearLayout bottomContainer;
    protected TextView loading;
    protected TextView showProgressTime;
    protected View rootView;
    protected LinearLayout llBuy;
    protected Button btnBuy;
    protected LinearLayout llError;
    protected TextView tvTry;
    public boolean fromStart = false;
    private long duration = 0;

    public VideoPlayController(@NonNull Context context) {
        this(context, null);
    }

    public VideoPlayController(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoPlayController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }


    @Override
    protected int getLayoutId() {
        return R.layout.controller_video_player;
    }

    @Override
    protected void initView() {
        // The base class must run first so that mControllerView is inflated before its children
        // are looked up.
        super.initView();
        rootView = mControllerView;
        initView(rootView);
    }


    /**
     * Callbacks to the host screen: onBack reports a position in milliseconds and a 0-100
     * percentage, and onPrepared reports whether playback should restart from the beginning.
     */
    public interface PlayTimeInterface {
        void onBack(long current, int totalProgress);

        void onPrepared(boolean fromStart);
    }

    private PlayTimeInterface playTimeInterface;


    /**
     * Every view field is bound here, and the other methods use them without null checks, so this
     * must run before any state callback.
     */
    private void initView(View rootView) {
        back = rootView.findViewById(R.id.back);
        LayoutParams layoutParams = (LayoutParams) back.getLayoutParams();
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            layoutParams.topMargin = 20;
        } else {
            layoutParams.topMargin = 0;
        }
        back.setOnClickListener(this);
        ivPlay = rootView.findViewById(R.id.iv_play);
        ivPlay.setOnClickListener(this);
        currTime = rootView.findViewById(R.id.curr_time);
        totalTime = rootView.findViewById(R.id.total_time);
        seekBar = rootView.findViewById(R.id.seekBar);
        seekBar.setOnSeekBarChangeListener(this);

        fullscreen = rootView.findViewById(R.id.fullscreen);
        fullscreen.setOnClickListener(this);

        bottomContainer = rootView.findViewById(R.id.bottom_container);

        loading = rootView.findViewById(R.id.loading);

        showProgressTime = rootView.findViewById(R.id.showProgressTime);

        llBuy = rootView.findViewById(R.id.ll_buy);
        btnBuy = rootView.findViewById(R.id.btn_buy);
        llError = rootView.findViewById(R.id.ll_error);
        tvTry = rootView.findViewById(R.id.tv_try);
        tvTry.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        //防止重复点击
        if (MoreClickPreventUtil.isDoubleClick()) {
            return;
        }
        int i = v.getId();
        if (i == R.id.iv_play) {
            // 5: 播放完成, -1: 出错
            if (mCurrentPlayState == CacheIjkVideoView.STATE_PLAYBACK_COMPLETED || mCurrentPlayState == CacheIjkVideoView.STATE_ERROR) {
                mMediaPlayer.replay(true);
            } else {
                doPauseResume();
            }

        } else if (i == R.id.fullscreen) {
            doStartStopFullScreen();

        } else if (i == R.id.back) {
            onBackPressed();

        } else if (i == R.id.tv_try) {
            // The retry button restarts playback and hides the error panel. Preparing hides it
            // again as well.
            mMediaPlayer.replay(true);
            llError.setVisibility(GONE);

        }
    }

    /**
     * 跳转到指定进度
     *
     * @param progress  进度（秒）
     * @param playState 为 true 时跳转后暂停
     */
    public void setProgress(long progress, boolean playState) {

        if (mMediaPlayer != null) {
            // The player seeks in milliseconds. For example, 90 seconds becomes 90000.
            mMediaPlayer.seekTo(progress * 1000L);
            if (playState) {
                mMediaPlayer.pause();
            }
        }

    }

    @Override
    public void setPlayerState(int playerState) {

        switch (playerState) {
            case CacheIjkVideoView.PLAYER_FULL_SCREEN:
                L.e("PLAYER_FULL_SCREEN");
                fullscreen.setSelected(true);
                break;
            case CacheIjkVideoView.PLAYER_NORMAL:
                L.e("PLAYER_NORMAL");
                // Leaving fullscreen restores the controller to fill its parent.
                setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                fullscreen.setSelected(false);
                break;
        }

    }

    public void setFromStart(boolean isFromStart) {
        fromStart = isFromStart;
    }

    @Override
    public void setPlayState(int playState) {
        switch (playState) {
            case CacheIjkVideoView.STATE_PLAYING:
                L.e("STATE_PLAYING");
                post(mShowProgress);
                ivPlay.setSelected(true);
                loading.setVisibility(GONE);
                break;
            case CacheIjkVideoView.STATE_PAUSED:
                L.e("STATE_PAUSED");
                ivPlay.setSelected(false);
                break;
            case CacheIjkVideoView.STATE_BUFFERING:
                L.e("STATE_BUFFERING");
                loading.setVisibility(View.VISIBLE);
                // While buffering, the play icon follows the player's real state rather than
                // assuming that it is playing.
                ivPlay.setSelected(mMediaPlayer.isPlaying());
                break;
            case CacheIjkVideoView.STATE_BUFFERED:
                L.e("STATE_BUFFERED");
                loading.setVisibility(GONE);
                ivPlay.setSelected(mMediaPlayer.isPlaying());
                break;
            case CacheIjkVideoView.STATE_PREPARING:
                L.e("STATE_PREPARING");
                loading.setVisibility(View.VISIBLE);
                llError.setVisibility(GONE);
                break;
            case CacheIjkVideoView.STATE_PREPARED:
                L.e("STATE_PREPARED");
                if (mMediaPlayer != null) {
                    // The duration is kept here so that the completion callback can report it
                    // after the player resets.
                    duration = mMediaPlayer.getDuration();
                    if (playTimeInterface != null) {
                        playTimeInterface.onPrepared(fromStart);
                    }
                }
                break;
            case CacheIjkVideoView.STATE_IDLE:
                L.e("STATE_IDLE");
                hide();
                // Going idle clears the lock and both seek bar tracks, so a new video starts from
                // a clean bar.
                mIsLocked = false;
                mMediaPlayer.setLock(false);
                seekBar.setProgress(0);
                seekBar.setSecondaryProgress(0);
                loading.setVisibility(GONE);
                break;
            case CacheIjkVideoView.STATE_ERROR:
                L.e("STATE_ERROR");
                // The state is recorded here because onClick checks for -1 to choose replay over
                // pause/resume.
                mCurrentPlayState = playState;
                hideStatusView();
                llError.setVisibility(View.VISIBLE);
                loading.setVisibility(GONE);
                llBuy.setVisibility(GONE);
                break;
            case CacheIjkVideoView.STATE_PLAYBACK_COMPLETED:
                L.e("STATE_PLAYBACK_COMPLETED");
                //回调当前播放时间和总的进度
                if (playTimeInterface != null) {
                    // The host is told that the whole video was watched. The duration is then
                    // zeroed so that a stale value is not reported twice.
                    playTimeInterface.onBack(duration, 100);
                }
                duration = 0;

                hide();
                removeCallbacks(mShowProgress);
                mIsLocked = false;
                mMediaPlayer.setLock(false);
                // The pause is posted before replay starts and runs one second later. As a result
                // the video rewinds to the start and stops there instead of looping.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mMediaPlayer.pause();
                    }
                }, 1000);

                //从头重新播放，随后在延时任务中暂停
                fromStart = true;
                mMediaPlayer.replay(true);
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only drags by the user update the labels. Progress set by the periodic refresh is
        // ignored here.
        if (!fromUser) {
            return;
        }
        long duration = mMediaPlayer.getDuration();
        // The bar position is mapped to a time. For example, with a duration of 200000 ms,
        // progress 500 and max 1000, the position is 100000 ms.
        long newPosition = (duration * progress) / seekBar.getMax();
        if (currTime != null) {
            currTime.setText(stringForTime((int) newPosition));
            showProgressTime.setText(stringForTime((int) newPosition)+" / "+stringForTime((int)duration));
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // The refresh and auto-hide tasks are stopped so that they do not move the thumb or hide
        // the controls while the user is dragging.
        removeCallbacks(mShowProgress);
        removeCallbacks(mFadeOut);
        showProgressTime.setVisibility(VISIBLE);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        long duration = mMediaPlayer.getDuration();
        long newPosition = (duration * seekBar.getProgress()) / seekBar.getMax();
        mMediaPlayer.seekTo((int) newPosition);
        post(mShowProgress);
        show();
        showProgressTime.setVisibility(GONE);
    }

    @Override
    public void hide() {
        // Only the showing flag is cleared. No views are hidden here.
        if (mShowing) {
            mShowing = false;
        }
    }

    public long getProgress() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    public int getSeekProgress() {
        if (mMediaPlayer != null) {
            int progress = (int)mMediaPlayer.getCurrentPosition();
            int totalProgress = (int)mMediaPlayer.getDuration();
            if (totalProgress > 0) {
                // This is an integer percentage. For example, 30000 of 120000 ms gives 25.
                return progress * 100 / totalProgress;
            }
        }
        return 0;
    }


    @Override
    protected int setProgress() {
        if (mMediaPlayer == null) {
            return 0;
        }
        int position = (int)mMediaPlayer.getCurrentPosition();
        int duration = (int)mMediaPlayer.getDuration();
        if (seekBar != null) {
            // An unknown duration (0 or less) disables seeking.
            if (duration > 0) {
                seekBar.setEnabled(true);
                // Double arithmetic avoids integer division truncating to 0. For example,
                // 45000/180000 × 1000 gives 250.
                int pos = (int) (position * 1.0 / duration * seekBar.getMax());
                seekBar.setProgress(pos);
            } else {
                seekBar.setEnabled(false);
            }
            int percent = mMediaPlayer.getBufferedPercentage();
            if (percent >= 95) { //缓冲达到95%及以上时视为已全部缓冲
                seekBar.setSecondaryProgress(seekBar.getMax());
            } else {
                // The buffered percent is scaled by 10. For example, 40% becomes 400.
                seekBar.setSecondaryProgress(percent * 10);
            }
        }
        if (totalTime != null)
            totalTime.setText(stringForTime(duration));
        if (currTime != null) {
            currTime.setText(stringForTime(position));
            showProgressTime.setText(stringForTime(position)+" / "+stringForTime((int)mMediaPlayer.getDuration()));
        }
        return position;
    }

    public void setPlayTimeInterface(PlayTimeInterface playTimeInterface) {
        this.playTimeInterface = playTimeInterface;
    }

    @Override
    public boolean onBackPressed() {


        //回调当前播放时间和总的进度
        long currentPlayTime = getProgress();
        // The position is reported before any exit path, so the host always gets the last
        // position.
        if (playTimeInterface != null) {
            playTimeInterface.onBack(currentPlayTime, getSeekProgress());
        }



        Activity activity = PlayerUtils.scanForActivity(getContext());
        if (activity == null) {
            return super.onBackPressed();
        }

        // In fullscreen, back only returns the screen to portrait and consumes the press, so the
        // activity stays open.
        if (mMediaPlayer.isFullScreen()) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mMediaPlayer.stopFullScreen();
            return true;

        } else {
            activity.finish();
            return super.onBackPressed();


        }
    }

    public void hideBuyLayout() {
        llBuy.setVisibility(GONE);
        bottomContainer.setVisibility(VISIBLE);
    }

    public void showBuyLayout(OnClickListener onClickListener) {
        // Showing the purchase prompt replaces the error panel and the bottom controls.
        llBuy.setVisibility(VISIBLE);
        btnBuy.setOnClickListener(onClickListener);
        llError.setVisibility(GONE);
        bottomContainer.setVisibility(GONE);

    }


}
