/*
 * Plays a video from a path URI or a raw resource id in a full-screen transparent dialog, drawing
 * onto a TextureView. When the texture surface becomes available, onSurfaceTextureAvailable builds
 * the MediaPlayer, sizes the seek bar to the start-to-end window, seeks to the start and starts a
 * timer. The timer's ticks pass through mHandler, which moves the seek bar and dismisses the
 * dialog once the end time is reached. Drags on the video seek by a fraction of the duration, a
 * quick second tap toggles pause, and the rotation button turns the root view in 90-degree steps.
 * Dismissing the dialog runs dismissDialog through the listener set in initView, which notifies a
 * BaseARActivity host and releases the player.
 */
package com.syviria.oldapp.dreambook.view.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.syviria.collection.MXRDataCollect;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.BaseARActivity;
import com.syviria.oldapp.dreambook.model.BaseAction;
import com.syviria.oldapp.dreambook.model.BaseEvent;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.view.widget.OnlineResourceLayout;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("NewApi")
public class VideoViewDialog extends Dialog implements View.OnClickListener,
		TextureView.SurfaceTextureListener, View.OnTouchListener {

	/**
	 * Parsed from mPath in initView only when the path is non-empty; while null, the player is
	 * built from mResID instead.
	 */
	private Uri mUri = null;

	private TextureView mTextureView = null;

	private View mRootView = null;

	private String mPath = null;

	private Context mContext = null;

	private SeekBar mSeekbar = null;

	private ImageView mStartPauseView = null;

	/**
	 * True while playback is wanted rather than user-paused; timer ticks and seek completions act
	 * only while it is set.
	 */
	private boolean mIsStart = true;

	/**
	 * Cancelled and recreated by startTimer; null whenever no ticks are scheduled.
	 */
	private Timer mTimer = null;
	/**
	 * Window size captured once in the constructor; used to size the root view on rotation and to
	 * fit the video in getLayoutParams.
	 */
	private int mScreenWidth = 0;
	private int mScreenHeight = 0;
	private boolean mIsRotation = false;

	private MediaPlayer mMediaPlayer = null;

	/**
	 * Set when playback reaches its end, by completion or end time; it stops onWindowFocusChanged
	 * from dismissing and lets dismissDialog record reading progress.
	 */
	private boolean mIsCompleted = false;

	/**
	 * Period in milliseconds between seek bar updates.
	 */
	private final int INTERVAL_TIME = 10;
	private View mHeadView = null;
	private final int ASSIGN_SEEKBAR = 1;
	/**
	 * Play window in player milliseconds; an end of -1 means play to the end of the media.
	 */
	private float mStartTime = 0;
	private float mEndTime = -1;
	private float mDuration = 0;
	/**
	 * Seek bar maximum, the window length truncated to int; seek bar progress is always the
	 * position minus mStartTime.
	 */
	private int mMax = 0;
	private int mResID = -1;
	/**
	 * When false the head bar starts hidden and setBackViewVisible never toggles either bar.
	 */
	private boolean mCanExit = true;
	/**
	 * Set by the back button so the completion listener does not mark the video as completed
	 * during teardown.
	 */
	private boolean mCallBack = false;
	private View videoFooterView = null;

	/**
	 * Holds the rotation the next click will apply, one step ahead of what is shown: it starts at
	 * 90 with the view unrotated, the first click turns the view to 90 and stores 180, then 270,
	 * 0, 90 again.
	 */
	private int mCurrentDegrees = 90;

	/**
	 * When false the root background turns black and the host is not asked to re-enable word
	 * recognition on dismiss.
	 */
	private boolean enableWordRecognition = true;

	/**
	 * Picks the argument pair sent to the data collector when the seek bar hits its max or back is
	 * pressed: 0 and 2 send (0, 3), 1 sends (1, 3), other values send nothing.
	 */
	private int type = 0;

	private int screenWidth = 0;
	private int screenHeight = 0;

	private OnlineResourceLayout orl_resource_menu;
	/**
	 * Built with no looper argument, so it runs on the thread that constructs the dialog; Timer
	 * ticks from a background thread are handed here so seek bar updates and dismiss run on that
	 * thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			if (null != msg) {
				if (msg.what == ASSIGN_SEEKBAR) {

					if (null == mMediaPlayer) {
						return;
					}
					int position = mMediaPlayer.getCurrentPosition();
					// Progress is relative to the window start, e.g. start 2000 and position 5000
					// give progress 3000.
					mSeekbar.setProgress(position - (int) mStartTime);
					// Only a bounded window stops early; reaching the end time counts as
					// completion, just as the completion listener does.
					if (mEndTime != -1) {
						if (position >= mEndTime) {
							mIsCompleted = true;
							VideoViewDialog.this.dismiss();
						}
					}
				}
			}
		};
	};

	/*
	 * 允许通过点击视屏上下移动来调节视频的播放快慢。这里做的效果是点击上移，为快进，下移为慢退。
	 */
	private int org_x;
	private int org_y;
	private int sx;
	private int sy;
	private int px_height = 0;
	private int px_width = 0;
	private boolean isUpDownMove = false;
	/**
	 * Posted 300 ms after a single tap on the video; a second tap inside that time cancels it and
	 * toggles pause instead, so a double tap does not also toggle the bars.
	 */
	private Runnable hideRunnable = new Runnable() {

		@Override
		public void run() {
			if (progressIsFling) {
				return;
			}
			setBackViewVisible();
		}
	};
	/**
	 * Time of the last tap that did not complete a double tap.
	 */
	private long clickTime = 0;
	/**
	 * Separate handler used only for hideRunnable, so removeCallbacks cancels just the pending bar
	 * toggle.
	 */
	Handler timeHandler = new Handler();

	private VideoViewDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Window flags are set here because the window already exists before onCreate; screen size is
	 * read only here, so later display changes do not reach the layout math.
	 */
	public VideoViewDialog(Context context, String path) {
		super(context, R.style.Dialog_Transparent);
		mContext = context;
		mPath = path;
		Window window = this.getWindow();
		// 开启硬件加速
		window.setFlags(
		WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
		WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		// 设置全屏
		window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		mScreenWidth = window.getWindowManager().getDefaultDisplay().getWidth();
		mScreenHeight = window.getWindowManager().getDefaultDisplay()
				.getHeight();
		setCancelable(true);
		setCanceledOnTouchOutside(false);
	}

	/**
	 * Same setup as the two-argument constructor plus the reporting type; word recognition stays
	 * enabled.
	 */
	public VideoViewDialog(Context context, String path, int type) {
		super(context, R.style.Dialog_Transparent);
		mContext = context;
		mPath = path;
		this.type = type;
		Window window = this.getWindow();
		// 开启硬件加速
		window.setFlags(
		WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
		WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		// 设置全屏
		window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		mScreenWidth = window.getWindowManager().getDefaultDisplay().getWidth();
		mScreenHeight = window.getWindowManager().getDefaultDisplay()
				.getHeight();
		setCancelable(true);
		setCanceledOnTouchOutside(false);
	}

	public VideoViewDialog(Context context, String path,
			boolean enableWordRecognition) {
		this(context, path);
		this.enableWordRecognition = enableWordRecognition;
	}

	/**
	 * Times are in player milliseconds: playback begins at startTime and stops at endTime, or runs
	 * to the end of the media when endTime is -1.
	 */
	public VideoViewDialog(Context context, String path, float startTime,
			float endTime) {
		this(context, path, true);
		mStartTime = startTime;
		mEndTime = endTime;
	}

	public VideoViewDialog(Context context, String path, float startTime,
			float endTime, int type) {
		this(context, path, true);
		mStartTime = startTime;
		mEndTime = endTime;
		this.type = type;
	}

	/**
	 * A null path leaves mUri null, so onSurfaceTextureAvailable takes the resource branch, which
	 * needs resID above 0; word recognition is off, giving a black background.
	 */
	public VideoViewDialog(Context context, int resID, boolean canExit) {
		this(context, null, false);
		mResID = resID;
		mCanExit = canExit;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_video_show_layout);
		// Playback is wanted from the start, matching the pause icon set in initView.
		mIsStart = true;
		initView();
	}

	private void initView() {

		screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
		screenHeight = mContext.getResources().getDisplayMetrics().heightPixels;
		orl_resource_menu = (OnlineResourceLayout) findViewById(R.id.orl_resource_menu);
		// A null or empty path leaves mUri null.
		if (!TextUtils.isEmpty(mPath)) {
			mUri = Uri.parse(mPath);
		}

		mRootView = findViewById(R.id.fl_rootview);
		if (!enableWordRecognition) {
			mRootView.setBackgroundColor(mContext.getResources().getColor(
					R.color.black));
		}
		mRootView.setOnClickListener(this);
		mTextureView = (TextureView) findViewById(R.id.vv_content);
		mTextureView.setSurfaceTextureListener(this);
		mTextureView.setOnTouchListener(this);
		mHeadView = findViewById(R.id.ll_head_view);
		mHeadView.setOnClickListener(this);
		if (!mCanExit) {
			mHeadView.setVisibility(View.GONE);
		}
		findViewById(R.id.iv_back).setOnClickListener(this);

		videoFooterView = findViewById(R.id.ll_video_footer);
		videoFooterView.setOnClickListener(this);

		findViewById(R.id.iv_rotation).setOnClickListener(this);
		mSeekbar = (SeekBar) findViewById(R.id.skb_video);
		mSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// Cleared so that hideRunnable, root taps and onSurfaceTextureAvailable can toggle
				// the bars again.
				progressIsFling = false;
				// Resumes only if the user had not paused, the drag had paused the player, and the
				// progress is within mMax.
				if (mIsStart) {
					if (null != mMediaPlayer) {
						if (!mMediaPlayer.isPlaying()) {
							if (seekBar.getProgress() > mMax) {
								return;
							}
							mMediaPlayer.start();
							startTimer();
						}
					}
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				progressIsFling = true;
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// A user drag seeks to progress plus the window start, e.g. progress 3000 with
				// start 2000 seeks to 5000, and pauses the player and timer so ticks do not pull
				// the thumb back while dragging.
				if (fromUser) {
					if (mTextureView != null && mMediaPlayer != null) {
						mMediaPlayer.seekTo(progress + (int) mStartTime);
						if (mMediaPlayer.isPlaying()) {
							stopTimer();
							mMediaPlayer.pause();
						}
					} else {
						seekBar.setProgress(0);
					}
				}

				// Also reached by timer updates, so playback that fills the seek bar reports the
				// same pair as a drag to the end.
				if (progress == seekBar.getMax()) {
					if (type == 0) {
						MXRDataCollect.getInstance().readHotStop(0, 3);
					} else if (type == 1) {
						MXRDataCollect.getInstance().readHotStop(1, 3);
					} else if (type == 2) {
						MXRDataCollect.getInstance().readHotStop(0, 3);
					}
				}

			}
		});

		mStartPauseView = (ImageView) findViewById(R.id.iv_start_pause);
		mStartPauseView.setOnClickListener(this);
		mStartPauseView.setBackgroundResource(R.drawable.select_btn_pause);

		// Back, focus loss, completion, the end time and play errors all dismiss, so each reaches
		// dismissDialog through this listener.
		setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				dismissDialog();
			}
		});
	}

	private void stopTimer() {
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
	}

	private void startTimer() {
		// Cancels any earlier timer so only one schedule runs; the first tick comes after 5 ms,
		// then one every INTERVAL_TIME ms on the Timer's own thread.
		stopTimer();
		mTimer = new Timer();
		mTimer.schedule(new TimerTask() {

			@Override
			public void run() {
				// Ticks while paused are dropped, so the seek bar stays put.
				if (mIsStart) {
					mHandler.sendEmptyMessage(ASSIGN_SEEKBAR);
				}
			}
		}, 5, INTERVAL_TIME);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Any loss of focus before completion closes the dialog.
		if (!mIsCompleted) {
			if (!hasFocus) {
				this.dismiss();
			}
		}
		super.onWindowFocusChanged(hasFocus);
	};

	@Override
	public void onClick(View view) {
		// Rapid repeated clicks are ignored.
		if (MoreClickPreventUtil.isDoubleClick()) {
			return;
		}

		if (view == null) {
			return;
		}
		int viewId = view.getId();
		if (viewId == R.id.iv_back) {
			if (type == 0) {
				MXRDataCollect.getInstance().readHotStop(0, 3);
			} else if (type == 1) {
				MXRDataCollect.getInstance().readHotStop(1, 3);
			} else if (type == 2) {
				MXRDataCollect.getInstance().readHotStop(0, 3);
			}
			mCallBack = true;
			this.dismiss();
		} else if (viewId == R.id.iv_rotation) {
			// Applies the stored angle, then advances it below, so the stored value stays one step
			// ahead of the shown rotation.
			switch (mCurrentDegrees) {
			case 0:
				mRootView.setLayoutParams(new FrameLayout.LayoutParams(
						mScreenWidth, mScreenHeight));
				mRootView.setTranslationX(0);
				mRootView.setTranslationY(0);
				mRootView.setRotation(0);
				if (mTextureView != null && mMediaPlayer != null) {
					mTextureView.setLayoutParams(this.getLayoutParams(
							mMediaPlayer.getVideoWidth(),
							mMediaPlayer.getVideoHeight(), false));
				}
				break;
			case 90:
				mRootView.setLayoutParams(new FrameLayout.LayoutParams(
						mScreenHeight, mScreenWidth));
				// For 90 and 270 the root takes swapped dimensions and is shifted so it stays
				// centred: on a 1080x1920 screen it becomes 1920x1080, moved -420 on x and +420 on
				// y before rotating about its centre.
				mRootView.setTranslationX(-(mScreenHeight - mScreenWidth) / 2);
				mRootView.setTranslationY((mScreenHeight - mScreenWidth) / 2);
				mRootView.setRotation(90);
				if (mTextureView != null && mMediaPlayer != null) {
					mTextureView.setLayoutParams(this.getLayoutParams(
							mMediaPlayer.getVideoWidth(),
							mMediaPlayer.getVideoHeight(), true));
				}
				break;
			case 180:
				mRootView.setLayoutParams(new FrameLayout.LayoutParams(
						mScreenWidth, mScreenHeight));
				mRootView.setTranslationX(0);
				mRootView.setTranslationY(0);
				mRootView.setRotation(180);
				if (mTextureView != null && mMediaPlayer != null) {
					mTextureView.setLayoutParams(this.getLayoutParams(
							mMediaPlayer.getVideoWidth(),
							mMediaPlayer.getVideoHeight(), false));
				}
				break;
			case 270:
				mRootView.setLayoutParams(new FrameLayout.LayoutParams(
						mScreenHeight, mScreenWidth));
				mRootView.setTranslationX(-(mScreenHeight - mScreenWidth) / 2);
				mRootView.setTranslationY((mScreenHeight - mScreenWidth) / 2);
				mRootView.setRotation(270);
				if (mTextureView != null && mMediaPlayer != null) {
					mTextureView.setLayoutParams(this.getLayoutParams(
							mMediaPlayer.getVideoWidth(),
							mMediaPlayer.getVideoHeight(), true));
				}
				break;
			default:
				break;
			}

			mCurrentDegrees += 90;
			// Wraps 270 + 90 back to 0.
			mCurrentDegrees %= 360;
		} else if (viewId == R.id.iv_start_pause) {
			// Same toggle as pauseOrStartVideo, but pausing here does not show the bars.
			if (mMediaPlayer == null) {
				return;
			}
			if (mMediaPlayer.isPlaying()) {
				mStartPauseView
						.setBackgroundResource(R.drawable.select_btn_continue);
				mMediaPlayer.pause();
				mIsStart = false;
			} else {
				mStartPauseView
						.setBackgroundResource(R.drawable.select_btn_pause);
				mMediaPlayer.start();
				startTimer();
				mIsStart = true;
			}
		} else if (viewId == R.id.fl_rootview) {
			// A tap on the root outside the video toggles both bars and schedules a hide 5 s
			// later, unless the seek bar is being dragged.
			if (progressIsFling) {
				return;
			}
			setBackViewVisible();
			setHeadAndFooterGone();
		} else if (viewId == R.id.ll_video_footer) {

		} else if (viewId == R.id.ll_head_view) {

		}
	}

	/**
	 * True while the seek bar is dragged or a touch drag is seeking; suppresses bar toggling until
	 * cleared.
	 */
	private boolean progressIsFling;

	/**
	 * Toggles each bar on its own visibility, so a head and footer that differ stay out of step.
	 */
	private void setBackViewVisible() {
		if (null == mHeadView || null == videoFooterView) {
			return;
		}

		if (mCanExit) {
			if (mHeadView.getVisibility() != View.VISIBLE) {
				mHeadView.setVisibility(View.VISIBLE);
			} else {
				mHeadView.setVisibility(View.GONE);
			}

			if (videoFooterView.getVisibility() != View.VISIBLE) {
				videoFooterView.setVisibility(View.VISIBLE);
			} else {
				videoFooterView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Notifies the host first, then stops the timer and releases the player; nulling the player
	 * makes later handler ticks, clicks and touch seeks return early.
	 */
	private void dismissDialog() {

		if (mContext instanceof BaseARActivity) {
			BaseARActivity baseARActivity = (BaseARActivity) mContext;
			baseARActivity.resetState();
			baseARActivity.resumeUnity();

			if (enableWordRecognition) {
				if (baseARActivity.isOnlineRead()) {
					baseARActivity.MsgEnableWordRecognitionEvent();
				}
			}
			// Reading progress is saved only when the video played to its end and type is not 0.
			if (mIsCompleted) {
				if (type != 0)
				{
					baseARActivity.saveHotPointAndReadPercent();
					baseARActivity.addReadTime();
				}
			}

			if (baseARActivity.isCardBaiKe()) {
				baseARActivity.Msg4DVideoResumeEvent();
			}
		}

		stopTimer();

		if (null != mMediaPlayer) {
			if (mMediaPlayer.isPlaying()) {
				mMediaPlayer.pause();
			}
			mMediaPlayer.stop();
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
	}

	/**
	 * 将Texture与mediaplayer关联
	 * 设置Texture下mediaplayer的范围只能通过layerpram强制修改Texture width 和 height
	 */
	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture surface, int width,
			int height) {
		// A path URI takes priority over the resource id; with neither, mMediaPlayer stays null
		// and the next call throws, which the final catch routes to onPlayError.
		Surface surface2 = new Surface(surface);
		try {
			if (null != mUri) {
				mMediaPlayer = new MediaPlayer();
				mMediaPlayer.setDataSource(mContext, mUri);
				mMediaPlayer.setSurface(surface2);
				// prepare blocks until ready; MediaPlayer.create already returns a prepared
				// player, or null on failure.
				mMediaPlayer.prepare();
			} else if (mResID > 0) {
				mMediaPlayer = MediaPlayer.create(mContext, mResID);
				mMediaPlayer.setSurface(surface2);
			}

			mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer mp) {
					if (mCallBack) {
						return;
					}
					mIsCompleted = true;
					VideoViewDialog.this.dismiss();
				}
			});

			// E.g. duration 60000 and start 10000 give a window of 15000 for end 25000, and 50000
			// for end -1 or any end past 60000.
			int duration = mMediaPlayer.getDuration();
			if (mEndTime == -1 || mEndTime > duration) {
				mDuration = duration - mStartTime;
			} else {
				mDuration = mEndTime - mStartTime;
			}

			mMax = (int) mDuration;
			mSeekbar.setMax(mMax);

			// Playback does not start here; the seek-complete listener that canMediaPlay installs
			// starts it once the seek to the start finishes.
			boolean result = canMediaPlay(mContext, mStartTime, mEndTime,
					duration, mMediaPlayer);
			if (!result) {
				this.dismiss();
				return;
			}

			// Fits the video to the unrotated screen.
			if (mTextureView != null) {
				mTextureView.setLayoutParams(this.getLayoutParams(
						mMediaPlayer.getVideoWidth(),
						mMediaPlayer.getVideoHeight(), false));
			}

			startTimer();
			if (progressIsFling) {// 以下和滑动进度条有冲突，故滑动进度条时，不执行以下代码
				return;
			}
			// Hides the bars 5 s after opening, unless the seek bar is being dragged.
			setHeadAndFooterGone();

		} catch (IllegalArgumentException e) {
			Log.e("DreamBook", "VideoViewDialog onSurfaceTextureAvailable error.");
			onPlayError();
		} catch (SecurityException e) {
			Log.e("DreamBook", "VideoViewDialog onSurfaceTextureAvailable error.");
			onPlayError();
		} catch (IllegalStateException e) {
			Log.e("DreamBook", "VideoViewDialog onSurfaceTextureAvailable error.");
			onPlayError();
		} catch (IOException e) {
			Log.e("DreamBook", "VideoViewDialog onSurfaceTextureAvailable error.");
			onPlayError();
		} catch (Exception e) {
			Log.e("DreamBook", "VideoViewDialog onSurfaceTextureAvailable error.");
			onPlayError();
		} finally {
			surface2.release();
		}
	}

	/**
	 * Releases any player without stopping it, shows the error toast for 2000 ms and dismisses;
	 * dismissDialog then finds no player left.
	 */
	private void onPlayError() {
		if (null != mMediaPlayer) {
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
		MethodUtil.getInstance().showCustomToast(mContext,
				mContext.getResources().getString(R.string.vedio_error), 2000);
		this.dismiss();
	}

	private boolean canMediaPlay(Context context, float startTime,
			float endTime, float duration, MediaPlayer mediaPlayer) {

		// The listener stays installed, so it restarts playback after every later seek too, as
		// long as mIsStart is set.
		mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {

			@Override
			public void onSeekComplete(MediaPlayer mp) {
				if (mIsStart) {
					mp.start();
				}
			}
		});

		// Rejects a start past the duration, or a start at or after the end.
		// It shows an error toast for 2000 ms and returns false, and the caller dismisses.
		if (endTime == -1) {
			if (startTime > duration) {
				MethodUtil.getInstance().showCustomToast(
						context,
						context.getResources().getString(R.string.vedio_error),
						2000);
				return false;
			} else {
				// The cast drops fractional milliseconds.
				mediaPlayer.seekTo((int) startTime);
				return true;

			}
		} else {
			if (startTime >= endTime || startTime > duration) {
				MethodUtil.getInstance().showCustomToast(
						context,
						context.getResources().getString(R.string.vedio_error),
						2000);
				return false;
			} else {
				mediaPlayer.seekTo((int) startTime);
				return true;

			}
		}

	}

	/**
	 * Scales the video by the smaller screen-to-video ratio so it fits whole and keeps its aspect,
	 * letting the tighter axis fill the parent; e.g. a 1280x720 video on a 1080x1920 screen gives
	 * xRate 0.84375 and yRate 2.67, so width fills and height is 607. With rotation the screen
	 * sides are swapped.
	 */
	private FrameLayout.LayoutParams getLayoutParams(int vw, int vh, boolean rotation) {

		int width = 0;
		int height = 0;
		FrameLayout.LayoutParams layoutParams = null;

		float rate = 0.0f;
		float xRate = 0.0f;
		float yRate = 0.0f;
		if (!rotation) {
			xRate = (float) mScreenWidth / vw;
			yRate = (float) mScreenHeight / vh;
		} else {
			xRate = (float) mScreenHeight / vw;
			yRate = (float) mScreenWidth / vh;
		}

		if (xRate < yRate) {
			rate = xRate;
			width = FrameLayout.LayoutParams.MATCH_PARENT;
			height = (int) (rate * vh);
			layoutParams = new FrameLayout.LayoutParams(width, height);
			layoutParams.gravity = Gravity.CENTER;
		} else {
			rate = yRate;
			width = (int) (rate * vw);
			height = FrameLayout.LayoutParams.MATCH_PARENT;
			layoutParams = new FrameLayout.LayoutParams(width, height);
			layoutParams.gravity = Gravity.CENTER;
		}

		return layoutParams;
	}

	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width,
			int height) {

	}

	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
		// Returning true lets the TextureView release the SurfaceTexture itself.
		return true;
	}

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture surface) {

	}

	/**
	 * Each call posts another hide 5 s later; earlier posts are not cancelled, and this only
	 * hides, never shows.
	 */
	private void setHeadAndFooterGone() {
		Runnable runnable = new Runnable() {

			@Override
			public void run() {
				if (mHeadView.getVisibility() == View.VISIBLE) {
					mHeadView.setVisibility(View.GONE);
				}
				if (videoFooterView.getVisibility() == View.VISIBLE) {
					videoFooterView.setVisibility(View.GONE);
				}
			}
		};
		mHandler.postDelayed(runnable, 5000);
	}

	public void showResourceLayout(BaseARActivity baseARActivity,
			List<BaseAction> list, List<BaseEvent> events,
			HashMap<String, String> currentShowResources) {
		// The menu view is found in initView, so this does nothing before the dialog is created.
		if (orl_resource_menu != null) {
			orl_resource_menu.setVisibility(View.VISIBLE);
			orl_resource_menu.showResourceMenu(baseARActivity, list, events,
					currentShowResources);
		}
	}

	/**
	 * 触摸事件，上下滑动，快进慢退
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Since mCurrentDegrees is one step ahead, 90 and 270 mean the view is shown at 0 or 180,
		// where the video's horizontal axis runs along screen x; the else branch covers shown 90
		// and 270 and uses screen y.
		if (mCurrentDegrees == 90 || mCurrentDegrees == 270) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				org_x = sx = (int) event.getRawX();
				org_y = sy = (int) event.getRawY();

				px_height = mTextureView.getHeight();
				px_width = mTextureView.getWidth();

				break;
			case MotionEvent.ACTION_MOVE:
				int x = (int) event.getRawX();
				int y = (int) event.getRawY();
				int dx = x - sx;
				int dy = y - sy;
				// Moves of 10 px or less since the last event are ignored, yet the reference point
				// still advances below, so very slow drags never seek.
				if (dx > 10 || dx < -10) {
					if (!isUpDownMove) {
						// E.g. a 54 px drag right on a 1080 px-wide view gives 0.05, seeking 5
						// percent of the duration forward; at a shown rotation of 180 the sign
						// flips.
						float process =VideoViewDialog.this.mCurrentDegrees == 270 ? -(float) dx
								/ px_width
								: (float) dx / px_width;
						VideoViewDialog.this.forwardOrBack(process);
					}
				}
				sx = (int) event.getRawX();
				sy = (int) event.getRawY();
				break;
			case MotionEvent.ACTION_UP:
				isUpDownMove = false;
				int ox = sx - org_x;
				int oy = sy - org_y;

				long cur_time = System.currentTimeMillis();
				// A tap within 300 ms of the last recorded tap whose finger ended within 10 px of
				// its press point counts as a double tap.
				if (cur_time - clickTime < 300) {
					if (ox < 10 && ox > -10 && oy < 10 && oy > -10) {
						timeHandler.removeCallbacks(hideRunnable);
						pauseOrStartVideo();
					}

				} else {
					clickTime = cur_time;
					if (!progressIsFling) {
						timeHandler.postDelayed(hideRunnable, 300);
					}
				}
				progressIsFling = false;
				break;

			default:
				break;
			}

		} else {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				org_x = sx = (int) event.getRawX();
				org_y = sy = (int) event.getRawY();
				px_height = mTextureView.getHeight();
				px_width = mTextureView.getWidth();
				break;
			case MotionEvent.ACTION_MOVE:
				int x = (int) event.getRawX();
				int y = (int) event.getRawY();
				int dx = x - sx;
				int dy = y - sy;
				if (dy > 10 || dy < -10) {
					if (!isUpDownMove) {
						// At a shown rotation of 270 (stored 0) the sign of dy is flipped so the
						// drag direction matches the rotated video.
						float process = VideoViewDialog.this.mCurrentDegrees == 0 ? -(float) dy
								/ px_height
								: (float) dy / px_height;
						VideoViewDialog.this.forwardOrBack(process);
					}
				}
				sx = (int) event.getRawX();
				sy = (int) event.getRawY();
				break;

			case MotionEvent.ACTION_UP:
				isUpDownMove = false;
				int ox = sx - org_x;
				int oy = sy - org_y;
				long cur_time = System.currentTimeMillis();
				if (cur_time - clickTime < 300) {
					if (ox < 10 && ox > -10 && oy < 10 && oy > -10) {
						timeHandler.removeCallbacks(hideRunnable);
						pauseOrStartVideo();
					}

				} else {
					clickTime = cur_time;
					if (!progressIsFling) {
						timeHandler.postDelayed(hideRunnable, 300);
					}
				}
				progressIsFling = false;
			default:
				break;
			}
		}
		// Always consumes the event, so touches on the video never reach the root view's click
		// listener.
		return true;
	}

	/**
	 * 快进/后退
	 * 
	 * @param process
	 */
	public void forwardOrBack(float process) {

		if (null == mMediaPlayer) {
			return;
		}
		int duration = mMediaPlayer.getDuration();
		progressIsFling = true;
		int cp = mMediaPlayer.getCurrentPosition();
		int seekto_position = cp + (int) (duration * process);
		if (seekto_position >= duration) {
			seekto_position = duration;
		}
		mMediaPlayer.seekTo(seekto_position);
		if (null != mSeekbar) {
			mSeekbar.setProgress(seekto_position - (int) mStartTime);
		}

	}

	/**
	 * 暂停/播放
	 */
	public void pauseOrStartVideo() {
		progressIsFling = false;
		if (null != mMediaPlayer) {
			if (mMediaPlayer.isPlaying()) {
				mStartPauseView
						.setBackgroundResource(R.drawable.select_btn_continue);
				mMediaPlayer.pause();
				mIsStart = false;
				mHeadView.setVisibility(View.VISIBLE);
				videoFooterView.setVisibility(View.VISIBLE);
			} else {
				mStartPauseView
						.setBackgroundResource(R.drawable.select_btn_pause);
				mMediaPlayer.start();
				startTimer();
				mIsStart = true;
			}
		}
	}
}
