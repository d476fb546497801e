/*
 * Plays a video from the URL in the launching Intent, using one of two layouts picked by the
 * force-guide flag. In guide mode the activity drives its own controls: a seek bar, elapsed and
 * total time labels, 15-second back and forward buttons and a play/pause button. A Handler polls
 * the position every 500 ms while playing. Otherwise a stock MediaController is attached. onCreate
 * must read the extras before inflating, because the flag decides the layout and which views
 * exist; on completion or the close button, guide mode opens the passed book before finishing.
 */
package com.syviria.oldapp.dreambook.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.DataStatistics;
import com.syviria.oldapp.dreambook.util.DateUtil;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * 在线播放器
 */
public class OnlineVideoActivity extends AppCompatActivity implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener, MediaPlayer.OnPreparedListener{

    /**
     * Intent extra keys: VIDEO_URL is parsed as a Uri in startVideo, BOOK_MODEL must hold a
     * serializable Book, and IS_FORCE_GUIDE defaults to false when absent.
     */
    public static final String VIDEO_URL = "videoUrl";
    public static final String BOOK_MODEL = "bookModel";
    public static final String IS_FORCE_GUIDE = "forceGuide";

    private VideoView mVideoView;
    private MaterialProgressBar mProgressBar;
    private ImageView mIvZoomOut ;
    private String mUrl;
    /**
     * Playback position in milliseconds, saved in onPause and restored in onResume; 0 means there
     * is nothing to restore.
     */
    private int mPosition;
    private boolean mIsForceGuide;
    private Book mBook;

    /**
     * These views are looked up only in guide mode and stay null otherwise, so their use is
     * reached only when mIsForceGuide is set.
     */
    private TextView tvStart ;
    private SeekBar seekBar ;
    private TextView tvTotal ;
    private ImageButton ivBtnBack ;
    private ImageButton ivBtnForward ;
    private Handler handler = new Handler() ;
    /**
     * Copies the current position to the elapsed label and seek bar and re-posts itself every 500
     * ms, but only while the video plays; once paused or finished it stops, and start() must post
     * it again.
     */
    private Runnable run = new Runnable() {
        @Override
        public void run() {
            if (mVideoView.isPlaying()) {
                int currentPosition = mVideoView.getCurrentPosition() ;
                String calculate = DateUtil.calculate(currentPosition);
                tvStart.setText(calculate);
                seekBar.setProgress(currentPosition);
                handler.postDelayed(run, 500) ;
            }
        }
    };
    /**
     * Step for the back and forward buttons: at 40000 ms, back seeks to 25000 and forward to
     * 55000.
     */
    private static final int SEEK_DURATION = 15000 ; //毫秒
    private ImageButton ivBtnController;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras must be read first, because mIsForceGuide selects the layout and initView and
        // initListener depend on it.
        initIntent();
        if(mIsForceGuide){
            setContentView(R.layout.online_video_layout);
        }else {
            setContentView(R.layout.online_video_layout_old);
        }
        initView();
        initListener();
        // Only wires up the source and listeners; playback itself begins in onPrepared.
        startVideo();
    }

    private void initIntent(){
        Intent intent = getIntent();
        mUrl = intent.getStringExtra(VIDEO_URL);
        mBook = (Book) intent.getSerializableExtra(BOOK_MODEL);
        mIsForceGuide = intent.getBooleanExtra(IS_FORCE_GUIDE,false);
    }

    private void initView(){
        mVideoView = (VideoView) findViewById(R.id.video_view);
        mIvZoomOut = (ImageView) findViewById(R.id.iv_zoom_out);
        mProgressBar = (MaterialProgressBar) findViewById(R.id.pb_loading);

        if (mIsForceGuide) {
            tvStart = (TextView) findViewById(R.id.tvStart);
            tvTotal = (TextView) findViewById(R.id.tvTotal);
            seekBar = (SeekBar) findViewById(R.id.seekBar);
            ivBtnBack = (ImageButton) findViewById(R.id.ivBtnBack);
            ivBtnForward = (ImageButton) findViewById(R.id.ivBtnForward);
            ivBtnController = (ImageButton) findViewById(R.id.ivBtnStart);
        }
    }

    private void initListener(){
        mIvZoomOut.setOnClickListener(this);

        if(mIsForceGuide){
            seekBar.setOnSeekBarChangeListener(this);
            ivBtnBack.setOnClickListener(this);
            ivBtnForward.setOnClickListener(this);
            ivBtnController.setOnClickListener(this);
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void startVideo(){
        if(mBook != null){
            // Marks the guide video for this book type as watched as soon as playback is set up,
            // not when it completes.
            ARUtil.getInstance().setBookGuideVideoReaded(this,mBook.getBookType());
        }
        //解析成Uri对象
        Uri uri = Uri.parse(mUrl);
        //设置视频控制器
        mVideoView.setZOrderMediaOverlay(true);
        // Only the non-guide layout gets the stock MediaController; guide mode relies on its own
        // buttons.
        if (!mIsForceGuide) {
            mVideoView.setMediaController(new MediaController(this));
        }
        //播放网络视频
        mVideoView.setVideoURI(uri);
        mVideoView.setOnPreparedListener(this);
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // On completion guide mode continues into the book; in either mode the activity
                // then closes.
                if(mIsForceGuide && mBook != null){
                    ARUtil.getInstance().openBook(mBook,OnlineVideoActivity.this);
                }
                finish();
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Drops rapid repeated taps, as judged by MoreClickPreventUtil.
        if(MoreClickPreventUtil.isDoubleClick()){
            return;
        }
        int viewId = v.getId();
        if(viewId == R.id.iv_zoom_out){
            if(mIsForceGuide && mBook != null){
                DataStatistics.getInstance(OnlineVideoActivity.this).bookReadGuidevideoClose();
                //打开该绘本
                ARUtil.getInstance().openBook(mBook,OnlineVideoActivity.this);
            }
            finish();
        }else if(viewId == R.id.ivBtnBack){
            // The seek fires onSeekComplete, which calls start(), so skipping resumes playback
            // even from a paused state.
            mVideoView.seekTo( mVideoView.getCurrentPosition() - SEEK_DURATION);
        }else if(viewId == R.id.ivBtnForward){
            mVideoView.seekTo( mVideoView.getCurrentPosition() + SEEK_DURATION);
        }else if(viewId == R.id.ivBtnStart){
            // Pausing swaps the icon to the start drawable; run stops itself on its next tick
            // because isPlaying is false.
            if(mVideoView.isPlaying()){
                mVideoView.pause();
                ivBtnController.setBackgroundResource(com.syviria.oldapp.dreambook.R.drawable.select_player_start);
            }else{
                start();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Seeks back to the position saved in onPause, then clears it so a later resume does not
        // seek again.
        if (mPosition > 0) {
            mVideoView.seekTo(mPosition);
            mPosition = 0;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The position must be read before stopPlayback releases the player.
        mPosition = mVideoView.getCurrentPosition();
        mVideoView.stopPlayback();
    }


    @Override
    public void finish() {
        super.finish();
        // Suppresses the exit animation.
        overridePendingTransition(0,0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mVideoView != null){
            mVideoView.suspend();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Runs for user drags and for the programmatic setProgress calls from run, so the label
        // follows both.
        String calculate = DateUtil.calculate(progress);
        tvStart.setText(calculate);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Stops polling so run does not move the thumb during a drag; polling resumes through
        // start() once the seek completes.
        handler.removeCallbacks(run);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int progress = seekBar.getProgress();
        // The seek bar max was set to the duration in milliseconds, so progress is already a
        // position that seekTo accepts.
        mVideoView.seekTo(progress);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Hides the loading indicator; in guide mode the seek bar is sized to the duration so its
        // progress units are milliseconds.
        mProgressBar.setVisibility(View.GONE);
        if(mIsForceGuide){
            int duration = mVideoView.getDuration() ;
            tvTotal.setText(DateUtil.calculate(duration));
            seekBar.setMax(duration);
        }

        start();
        // Registered after the first start; every later seek completion restarts playback.
        mp.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                // 拖动或快进快退后继续播放
                start();
            }
        });
    }

    public void start() {
        mVideoView.start();

        // Removing before posting keeps at most one run queued when start() is called repeatedly.
        if (mIsForceGuide) {
            ivBtnController.setBackgroundResource(com.syviria.oldapp.dreambook.R.drawable.select_player_stop);
            handler.removeCallbacks(run);
            handler.post(run) ;
        }
    }
}
