/*
 * Plays one audio file in a full-screen dialog with a seek bar, elapsed and total time labels, and
 * a button that turns the content in 90-degree steps. onCreate wires the views, makes the dialog
 * its own IAudioListener and starts a MediaPlayer. A Timer then polls the playback position every
 * 50 ms and feeds onMediaProgress, which posts label updates to the main thread. Dragging the seek
 * bar holds those updates back until release, when the player seeks. Completion and every
 * dismissal lead to dismissDialog, which stops and releases the player and cancels the timer.
 */
package com.syviria.oldapp.dreambook.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.syviria.collection.MXRDataCollect;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.listen.IAudioListener;
import com.syviria.oldapp.dreambook.util.DateUtil;
import com.syviria.oldapp.dreambook.util.ExoMediaPlayer;

import java.util.Timer;
import java.util.TimerTask;

public class AudioViewDialog extends Dialog implements
		android.view.View.OnClickListener,
		SeekBar.OnSeekBarChangeListener,IAudioListener {
	private View mRootView = null;
	private MediaPlayer mMediaPlayer = null;
	private String mPath = null;
	private Context mContext = null;
	/**
	 * Screen size captured once in the constructor; changeRotation swaps width and height for the
	 * 90 and 270 layouts.
	 */
	private int mScreenWidth = 0;
	private int mScreenHeight = 0;
	private enum ROTATION {
		DEGREE_0, DEGREE_90, DEGREE_180, DEGREE_270
	}

	private boolean mIsNeedRotation = true;
	private ROTATION mRotation = ROTATION.DEGREE_0;
	/**
	 * Chooses the readHotStop arguments sent on back press; only the int constructor sets it.
	 */
	private int type=0;
	private SeekBar seekBar;
	/**
	 * True while the user drags the seek bar; timer progress is ignored meanwhile, so it doesn't
	 * move the thumb under the finger.
	 */
	private boolean progressIsFling;
	private TextView tvTimeStart;
	private TextView tvTimeTotal;
	private View mSeekLayout;

	public AudioViewDialog(Context context, String path) {
		this(context, path, true);
	}

	public AudioViewDialog(Context context, String path, int type) {
		this(context, path, true);
		this.type=type;
	}

	public AudioViewDialog(Context context, int themeResId,
			boolean isNeedRotation) {
		this(context, "", isNeedRotation);
	}

	public AudioViewDialog(Context context, String path, boolean isNeedRotation) {
		super(context, R.style.Dialog_Transparent);
		this.mContext = context;
		this.mPath = path;
		this.mIsNeedRotation = isNeedRotation;
		
		Window window = this.getWindow();
		window.setFlags(
				WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
				WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);// 隐藏状态栏
		// The size is read before any content exists and is the basis for every rotation layout.
		mScreenWidth = window.getWindowManager().getDefaultDisplay().getWidth();
		mScreenHeight = window.getWindowManager().getDefaultDisplay()
				.getHeight();
		// Cancelable, so the back key dismisses the dialog, which reaches dismissDialog through
		// the dismiss listener and stops playback.
		this.setCancelable(true);
		this.setCanceledOnTouchOutside(false);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.dialog_audio_show_layout);
		// initView must run before initData, because initData's callbacks write to the seek bar
		// and labels that initView looks up.
		initView();
		initData();

		mRotation = ROTATION.DEGREE_90;

	}
	/**
	 * On the first call the player is created, prepared synchronously (prepare blocks until ready)
	 * and started. A later call with an existing player only toggles between pause and resume.
	 */
	private void initData(){
		if (mMediaPlayer == null) {
			mMediaPlayer = new MediaPlayer();
			mMediaPlayer
					.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp) {
							stopAudio();
							dismissDialog();
						}
					});
			try {
				mMediaPlayer.setDataSource(mPath);
				mMediaPlayer.setLooping(false);// 设置循环
				mMediaPlayer.setVolume(0.8f, 0.8f);
				mMediaPlayer.prepare();
				mMediaPlayer.start();
			}catch (Exception e){
				stopAudio();
				// the player has been released and cleared, nothing left to track
				return;
			}

		} else {
			if (mMediaPlayer.isPlaying()) {
				pauseAudio();
			} else {
				restartAudio();
			}
		}
		// Total length is passed as whole seconds, and integer division truncates: a 125400 ms
		// file passes 125, so the seek bar max becomes 125000 ms. Below one second the value is 0,
		// and the full duration is used instead.
		getCurrentMedia(mMediaPlayer,0,mMediaPlayer.getDuration()/1000);
		startIAudio();
	}
	/**
	 * Once the player is null, further calls do nothing; this matters because completion and the
	 * dismiss listener both reach here. Errors from pause or stop are logged, and release runs
	 * regardless.
	 */
	public void stopAudio() {
		if (mMediaPlayer != null) {
			try {
				mMediaPlayer.pause();
				mMediaPlayer.stop();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
			mMediaPlayer.release();
			mMediaPlayer = null;
			stopIAudio();
		}
	}
	public void pauseAudio() {
		if (mMediaPlayer != null) {
			if (mMediaPlayer.isPlaying()) {
				mMediaPlayer.pause();
				pauseIAudio();
			}
		}
	}
	public void restartAudio() {
		if (mMediaPlayer != null) {
			mMediaPlayer.start();
		}
	}
	private void initView() {
		// The dialog listens to itself, so getCurrentMedia and the timer callbacks land in the
		// methods below.
		setAudioListener(this);
		mRootView = findViewById(R.id.ll_rootview);
		mRootView.setOnClickListener(this);
		mSeekLayout = findViewById(R.id.rlSeekLayout);
		mSeekLayout.setBackgroundColor(mContext.getResources().getColor(R.color.seek_background));
		tvTimeStart = ((TextView) findViewById(R.id.tvStart));
		tvTimeTotal = ((TextView) findViewById(R.id.tvTotal));
		seekBar = ((SeekBar) findViewById(R.id.seekBar));
		seekBar.setOnSeekBarChangeListener(this);

		findViewById(R.id.iv_back).setOnClickListener(this);
		View viewById = findViewById(R.id.iv_rotation);
		if (mIsNeedRotation) {
			viewById.setOnClickListener(this);
		} else {
			viewById.setVisibility(View.GONE);
		}
		
		// Every dismissal passes here and releases the player. dismissDialog's own dismiss()
		// enters this listener again, but that second pass finds the player null and the dialog no
		// longer showing.
		this.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				dismissDialog();
			}
		});
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	public void onClick(View v) {
		if (MoreClickPreventUtil.isDoubleClick()) {
			return;
		}
		if (v == null) {
			return;
		}
		int viewid = v.getId();
		// The root area and the back icon both just dismiss; cleanup happens in the dismiss
		// listener.
		if (viewid == R.id.ll_rootview) {
			this.dismiss();
		} else if (viewid == R.id.iv_rotation) {
			changeRotation();
		} else if (viewid == R.id.iv_back) {
			this.dismiss();
		}

	}

	/**
	 * mRotation names the rotation applied on the next tap, so the first tap applies 90. At 90 and
	 * 270 the width and height swap and the view shifts by half their difference to stay centered.
	 * For example, at 1080x1920 the layout becomes 1920x1080 with x -420 and y +420.
	 */
	private void changeRotation() {
		switch (mRotation) {
		case DEGREE_0:
			mRootView.setLayoutParams(new FrameLayout.LayoutParams(mScreenWidth,
					mScreenHeight));
			mRootView.setTranslationX(0);
			mRootView.setTranslationY(0);
			mRootView.setRotation(0);// 修改视图的位置
			mRotation = ROTATION.DEGREE_90;
			break;
		case DEGREE_90:
			mRootView.setLayoutParams(new FrameLayout.LayoutParams(mScreenHeight,
					mScreenWidth));
			// Integer division drops half a pixel on an odd difference: 841 gives 420.
			mRootView.setTranslationX(-(mScreenHeight - mScreenWidth) / 2);
			mRootView.setTranslationY((mScreenHeight - mScreenWidth) / 2);
			mRootView.setRotation(90);// 修改视图的位置
			mRotation = ROTATION.DEGREE_180;
			break;
		case DEGREE_180:
			mRootView.setLayoutParams(new FrameLayout.LayoutParams(mScreenWidth,
					mScreenHeight));
			mRootView.setTranslationX(0);
			mRootView.setTranslationY(0);
			mRootView.setRotation(180);// 修改视图的位置
			mRotation = ROTATION.DEGREE_270;
			break;
		case DEGREE_270:
			mRootView.setLayoutParams(new FrameLayout.LayoutParams(mScreenHeight,
					mScreenWidth));
			mRootView.setTranslationX(-(mScreenHeight - mScreenWidth) / 2);
			mRootView.setTranslationY((mScreenHeight - mScreenWidth) / 2);
			mRootView.setRotation(270);// 修改视图的位置
			mRotation = ROTATION.DEGREE_0;
			break;
		}
	}

	private void dismissDialog() {
		stopAudio();
		if (this.isShowing()) {
			this.dismiss();
		}
	}

	/**
	 * super dismisses the dialog, then type picks the readHotStop arguments: 0 and 2 send (0, 4),
	 * 1 sends (1, 4), and other values send nothing.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if(type == 0){
			MXRDataCollect.getInstance().readHotStop(0,4);
		}else if(type == 1){
			MXRDataCollect.getInstance().readHotStop(1,4);
		}else if(type == 2){
			MXRDataCollect.getInstance().readHotStop(0,4);
		}
	}

	/**
	 * 音频监听类
	 */
	private IAudioListener audioListener;

	/**
	 * Created by getCurrentMedia or startIAudio; only stopIAudio cancels it and clears it.
	 */
	private Timer audioTimer;

	public void setAudioListener(IAudioListener audioListener) {
		this.audioListener = audioListener;
	}
	/**
	 * Passes the player and its time window to the listener and creates a fresh Timer for
	 * startIAudio.
	 */
	public void getCurrentMedia(MediaPlayer mp,float seconds,float endSeconds) {
		if (audioListener != null) {
			audioListener.getCurrentMediaPlayer(mp,seconds,endSeconds);
			audioTimer = new Timer();
		}
	}

	/**
	 * Polling runs on the Timer's own thread every 50 ms, starting at once. Each tick reads
	 * mMediaPlayer again, so after stopAudio nulls it the task returns early. Progress is reported
	 * only while playing, so a paused player leaves the bar where it is.
	 */
	public void startIAudio() {
		if (audioListener != null) {
			audioListener.onMediaStart();
			if (audioTimer == null) {
				audioTimer = new Timer();
			}
			audioTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					if (mMediaPlayer == null) {
						return;
					}
					try {
						if (mMediaPlayer.isPlaying()) {
							audioListener.onMediaProgress(mMediaPlayer.getCurrentPosition());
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
	 * Pausing leaves the timer running; it is cancelled only here.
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

	private void seekLayoutGone(boolean isGone) {
	}

	float lastStartTimeSeconds;
	/**
	 * Static, so the value is shared by every AudioViewDialog; whichever dialog last received a
	 * player sets it for all of them.
	 */
	private static boolean isSingleMediaSource = false;

	/**
	 * Seek bar positions are relative to startSeconds. When an end is given, the max is the window
	 * length (start 2 s and end 10 s give 8000); otherwise it is the full duration. From initData,
	 * startSeconds is 0, so positions equal the player's.
	 */
	@Override
	public void getCurrentMediaPlayer(MediaPlayer mp, float startSeconds, float endSeconds) {
		this.mMediaPlayer = mp;
		this.lastStartTimeSeconds = startSeconds;
		int totalMs = mp.getDuration();
		if (endSeconds > 0.f) {//是否指定终点的截取
			totalMs = (int) ((endSeconds - startSeconds) * 1000);
			isSingleMediaSource = true;
		} else {
			isSingleMediaSource = false;
		}
		seekBar.setMax(totalMs);
		Log.e("getCurrentMediaPlayer: ", "xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx");
		
		refreshTV(tvTimeTotal, DateUtil.calculate(totalMs));
	}

	@Override
	public void getCurrentMediaPlayer(ExoMediaPlayer mp, float startSeconds, float endSeconds) {

	}

	@Override
	public void onMediaStart() {
		seekLayoutGone(false);
	}

	@Override
	public void onMediaPause() {
		seekLayoutGone(true);
	}

	@Override
	public void onMediaStop() {
		seekLayoutGone(true);
	}

	/**
	 * Called from the timer thread. With a time window, the start offset is subtracted so the bar
	 * counts from the window start: start 2.5 s and position 4000 ms show 1500.
	 */
	@Override
	public void onMediaProgress(int progress) {
		if (progressIsFling) {
			return;
		}

		Log.d("onMediaProgress: ", isSingleMediaSource + "");
		if (isSingleMediaSource) {

			progress -= lastStartTimeSeconds*1000;
		}

		seekBar.setProgress(progress);
		refreshTV(tvTimeStart, DateUtil.calculate(progress));
	}
	
	/**
	 * Fires for drags and for setProgress alike, so the elapsed label follows the thumb during a
	 * drag while the seek waits for release.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		refreshTV(tvTimeStart, DateUtil.calculate(progress));
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		progressIsFling = true;
	}

	/**
	 * Adds the start offset back, undoing the subtraction in onMediaProgress, and seeks only now
	 * that the drag has ended.
	 */
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		progressIsFling = false;
		if (mMediaPlayer == null) {
			
			return;
		}
		int progress = seekBar.getProgress();
		try {
			if (isSingleMediaSource) {
				progress += lastStartTimeSeconds*1000;
			}
			mMediaPlayer.seekTo(progress);
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Posted to the main looper because onMediaProgress calls this from the timer thread.
	 */
	private void refreshTV(final TextView tv, final String t) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				tv.setText(t);
			}
		});
	}

}
