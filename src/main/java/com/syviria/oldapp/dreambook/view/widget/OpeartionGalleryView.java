/*
 * Drives the capture footer of an AR reading screen: a gallery of capture modes, a record button
 * whose action depends on the selected mode, and the footer's show and hide animations. Item 0 is
 * always photo; a video item is added only when the host BaseARActivity reports an ARMv7 CPU. A
 * record tap goes through clickRecordView, which either asks the activity for a photo or toggles a
 * RecNow screen recording. RecNow's start callback creates a VideoDownTimer, and its stop callback
 * saves or deletes the clip; off-thread results come back through mRecordHandler. Callers must
 * pair onAttach and onDetach for the EventBus subscribers, and the context must be a
 * BaseARActivity because initView casts it unchecked.
 */
package com.syviria.oldapp.dreambook.view.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aipai.recnow.RecNow;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.BaseARActivity;
import com.syviria.oldapp.dreambook.activity.ShareVedioActivity;
import com.syviria.oldapp.dreambook.adapter.OperationGalleryAdapter;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.fragment.Card4DRocketOnlineReadFragment;
import com.syviria.oldapp.dreambook.fragment.CurriculumScheduleReadFragment;
import com.syviria.oldapp.dreambook.fragment.HandDrawBookOnLineReadFragment;
import com.syviria.oldapp.dreambook.fragment.NormalBookOnLineReadFragment;
import com.syviria.oldapp.dreambook.fragment.OnLineReadFragment;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.DataStatistics;
import com.syviria.oldapp.dreambook.util.FileOperator;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.ScreenUtil;
import com.syviria.oldapp.dreambook.util.UiUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OpeartionGalleryView implements View.OnTouchListener, View.OnClickListener {
	
	/**
	 * Message codes for mRecordHandler: VIDEO_CREATING before the clip is moved, VIDEO_STOP after
	 * it is moved, VIDEO_TIME on every chronometer tick, VIDEO_FAILED when RecNow.startRecord
	 * returns non-zero.
	 */
	private static final int VIDEO_CREATING = 1;
	private static final int VIDEO_STOP = 2;
	private static final int VIDEO_TIME = 3;
	private static final int VIDEO_FAILED = 4;
	
	private static final int FLING_DISTANCE = 70;
	
	private OpearationGallery mOperaGallery = null;
	
	private List<String> mOperaItems = null;
	private Context mContext = null;
	private OperationGalleryAdapter adapter = null;
	private TextView mPhotoVideoTip = null;
	private OnLineReadFragment mOnLineReadFragment=null;
	/**
	 * What the next record tap does. Selecting item 0 sets TAKE_PHOTO, selecting any other item or
	 * long-pressing sets RECORD_VIDEO, and every stopRecord puts it back to TAKE_PHOTO.
	 */
	private MXRConstant.UNITY_RECORD_TYPE mUnityRecordType = MXRConstant.UNITY_RECORD_TYPE.TAKE_PHOTO;
	/**
	 * Count of chronometer ticks since recording began, raised by VIDEO_TIME messages and reset to
	 * 0 by stopRecord and by the VIDEO_STOP message.
	 */
	private int videoTime = 0;
	private ImageView mRecordView = null;
	/**
	 * Toggle read by video-mode taps: true means the next tap stops the recording. Cleared by
	 * photo taps, by stopRecord and by a failed start.
	 */
	private boolean mStartRecordVideo =false;
	private Chronometer mChronometerView;
	private ImageView mCameraView;
	private ImageView mBackView;
	private ImageView mShareView;
	private ImageView mAlbumView;
	private View mRootView;
	private boolean isLandScape = false;//是否是横屏
    private ViewGroup mGalleryLayout;
    private View mDownView;
    private AnimatorSet mAnimatorSet;
    /**
     * Non-null from RecNow's start callback until stopVideoDownTimer cancels it. After a natural
     * finish the object stays referenced with isCounting false, until the next start callback
     * replaces it.
     */
    private VideoDownTimer mVideoDownTimer = null;
    
	/**
	 * Caps one recording: counts down MAX_TIMER in 50 ms steps and stops with saving at the end,
	 * so a clip lasts about 9000 ms at most. mFirstOverMinTimer blocks stop taps during the first
	 * 2000 ms.
	 */
	private class VideoDownTimer extends CountDownTimer{
		private static final long MIN_TIMER = 2000;				//最小录制时间
		private static final long MAX_TIMER = 9000;				//最大录制时间
		private static final long INTERVAL = 50;				//时间间隔
		private boolean mIsCounting = true;
		private boolean mFirstOverMinTimer = true;
		
		/**
		 * Sets the button to the recording drawable and dismisses the loading dialog that
		 * clickRecordView showed before starting.
		 */
		public VideoDownTimer(long millisInFuture,
				long countDownInterval) {
			super(millisInFuture, countDownInterval);
			mRecordView.setBackgroundResource(R.drawable.video_ing);
			((BaseARActivity)mContext).dismissCurrentDialog();
		}

		/**
		 * Passes a 50 ms step, the same value as INTERVAL.
		 */
		public VideoDownTimer() {
			this(MAX_TIMER, 50);
		}
		
		/**
		 * mIsCounting is cleared before stopRecord(true), so isVideoRecording already reports
		 * false. The stopVideoDownTimer call inside stopRecord then skips cancel() and keeps the
		 * reference.
		 */
		@Override
		public void onFinish() {
			if(mIsCounting){
				mIsCounting = false;
			}
			stopRecord(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// The flag flips once, when the elapsed time first reaches MIN_TIMER, that is when the
			// remaining time drops to MAX_TIMER - MIN_TIMER, and it never flips back for this
			// timer.
			if(mIsCounting && millisUntilFinished <= MAX_TIMER - MIN_TIMER && mFirstOverMinTimer){
				mFirstOverMinTimer = false;
				mRecordView.setBackgroundResource(R.drawable.video_ing);
			}
		}
		//返回：已录制时间是否尚未达到最小录制时间
		public boolean getFirstOverMinTimer(){
			return mFirstOverMinTimer;
		}
		//返回：是否正在录制
		public boolean isCounting(){
			return mIsCounting;
		}
		public void setCounting(boolean isCounting){
			mIsCounting = isCounting;
		}
	}
	
	/**
	 * onFling returns true so flings count as handled without changing the mode; mode changes go
	 * through selectItem and the to* methods.
	 */
	private class CustomGestureListener extends GestureDetector.SimpleOnGestureListener{

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			return true;
		}
		
	}
	
	/**
	 * Order matters: the detector must exist before initView passes it to the gallery, and
	 * mOperaItems must exist before initView builds the adapter from it. The RecNow callbacks are
	 * registered last.
	 */
	public OpeartionGalleryView(Context context,View root,OnLineReadFragment onLineReadFragment) {
		this.mContext = context;
		this.mOnLineReadFragment = onLineReadFragment;
		mGestureDetector = new GestureDetector(mContext, new CustomGestureListener());
		initOperaItems();
		initView(root);
		initRecNowListener();
	}

	/**
	 * isLandScape is set before initView because initView uses it to choose between the rotated
	 * gallery and the chronometer.
	 */
	public OpeartionGalleryView(Context context,View root,OnLineReadFragment onLineReadFragment,boolean isLandScape) {
		this.mContext = context;
		this.mOnLineReadFragment = onLineReadFragment;
		this.isLandScape = isLandScape;
		mGestureDetector = new GestureDetector(mContext, new CustomGestureListener());
		initOperaItems();
		initView(root);
		initRecNowListener();
	}
	
	//初始化操作
	private void initOperaItems() {
		// Positions are fixed: 0 is photo and 1 is video. On a non-ARMv7 device the list has one
		// item, so toRight(0) and toUp(0) do nothing because 0 < 0 fails.
		mOperaItems = new ArrayList<String>();
		mOperaItems.add(mContext.getString(R.string.photo_message));
		if(mContext instanceof BaseARActivity){
			if(((BaseARActivity)mContext).isARMv7CPU()){
		mOperaItems.add(mContext.getString(R.string.video_message));
			}
		}
	}
    /**
     * Returns to photo mode; selectItem ignores this while a recording is counting.
     */
    public void resetOpeartionGalleryView(){
        selectItem(0);
    }
    //改变view时调用
	public void resetView(View view){
		// Re-runs the whole lookup against a new root with the same isLandScape. The adapter is
		// recreated and the record listeners are attached again.
		initView(view);
	}
	/**
	 * Finds every view this class drives under the given root, wires the adapter and the
	 * listeners, then applies orientation-specific setup.
	 */
	private void initView(View parent) {
		mRootView = parent;
		mGalleryLayout = (ViewGroup) parent.findViewById(R.id.fl_gallery_view);
		mOperaGallery = (OpearationGallery) parent.findViewById(R.id.gallery);
		
		mOperaGallery.setGestureDetector(mGestureDetector);
		adapter = new OperationGalleryAdapter(mContext, mOperaItems,this);
		adapter.setPosition(0);
		mOperaGallery.setAdapter(adapter);
		
		mPhotoVideoTip = (TextView) parent.findViewById(R.id.tv_photo_check_video_tip);
		mCameraView = (ImageView) parent.findViewById(R.id.iv_camera);
        mBackView = (ImageView) parent.findViewById(R.id.iv_back);		
        mShareView = (ImageView) parent.findViewById(R.id.iv_share);
        mAlbumView = (ImageView) parent.findViewById(R.id.iv_album);

		mParentView = parent.findViewById(R.id.footer_view);
				
		// Only the three fragment types below set tag to 1. Only then are mRlFootView and
		// mLlFooterView looked up, and the portrait animation branch and showFooterView depend on
		// them.
		int tag = 0;
		if(mOnLineReadFragment instanceof HandDrawBookOnLineReadFragment){
			tag = 1;
		}else if(mOnLineReadFragment instanceof Card4DRocketOnlineReadFragment){
			tag = 1;
		}else if(mOnLineReadFragment instanceof CurriculumScheduleReadFragment){
			tag = 1;
		}
		if (mOnLineReadFragment!=null&&tag==1) {
			mRlFootView = (RelativeLayout) parent.findViewById(R.id.rl_footer_view);
			mLlFooterView = parent.findViewById(R.id.ll_footer_view);
		}
		mFlRecord = (FrameLayout) parent.findViewById(R.id.fl_record);
		// Every touch on the footer feeds the shared gesture detector through onTouch.
		mParentView.setOnTouchListener(this);
		
		mRecordView = (ImageView) parent.findViewById(R.id.iv_record);
		mRecordView.setOnClickListener(this);
		// The long press switches to video mode, vibrates for 500 ms and fires a click, so the
		// recording starts through the same onClick path as a tap.
		if(((BaseARActivity)mContext).isARMv7CPU()){
			mRecordView.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					mUnityRecordType = MXRConstant.UNITY_RECORD_TYPE.RECORD_VIDEO;
		            Vibrator vib = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
		            vib.vibrate(500);
		            mRecordView.performClick();
					return false;
				}
			});
		}else{
			// Without ARMv7 no video mode exists, so the photo/video tip is hidden.
			if(mPhotoVideoTip != null){
				mPhotoVideoTip.setVisibility(View.GONE);
			}
		}
		// In landscape the gallery is turned -90 degrees to run vertically. Its size is set inside
		// post() so the change runs after the view is attached with RelativeLayout params.
		// mChronometerView is looked up only in portrait, so in landscape it keeps its earlier
		// value.
		if (isLandScape) {
			mOperaGallery.setRotation(-90);
            mOperaGallery.post(new Runnable() {
                @Override
                public void run() {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mOperaGallery.getLayoutParams();
                    int height = (int) mContext.getResources().getDimension(R.dimen.login_register_25);
                    int width =  (int) mContext.getResources().getDimension(R.dimen.login_register_200);
                    layoutParams.width = width;
                    layoutParams.height = height;
                    mGalleryLayout.updateViewLayout(mOperaGallery,layoutParams);
                }
            });
            mDownView = parent.findViewById(R.id.fl_down);
        } else {
            mChronometerView = (Chronometer) parent.findViewById(R.id.ar_chronometer);
        }
		// Applies photo mode only if the gallery is not already at position 0; otherwise
		// selectItem changes nothing.
		selectItem(0);
	}
	
	//选中操作项
	public void selectItem(int position) {
		// Nothing changes while recording, or when the position is already selected. Otherwise the
		// online timer is stopped and the mode is set. Example: from 0, selectItem(1) sets
		// RECORD_VIDEO and the video_red drawable.
		if (mOperaGallery != null) {
			if(isVideoRecording()){
				return;
			}
			if (mOperaGallery.getSelectedItemPosition() != position) {
				mOperaGallery.setSelection(position, true);
				if (mContext instanceof BaseARActivity) {
					((BaseARActivity)mContext).stopOnLineTimer();
				}
				if(position == 0){
					mUnityRecordType = MXRConstant.UNITY_RECORD_TYPE.TAKE_PHOTO;
					mRecordView.setBackgroundResource(R.drawable.select_btn_online_photo);
					adapter.setPosition(position);
				}else{
					mUnityRecordType = MXRConstant.UNITY_RECORD_TYPE.RECORD_VIDEO;
					mRecordView.setBackgroundResource(R.drawable.video_red);
					adapter.setPosition(position);
				}
			}
		}
	}
	
	public void toLeft(int position){
		if (position > 0) {
			selectItem(position - 1);
		}
	}
	
	/**
	 * toRight and toUp both step forward one position, with the last item as the ceiling.
	 */
	public void toRight(int position){
		if (position < mOperaItems.size() - 1) {
			selectItem(position + 1);
		}
	}
	
	public void toDown(int position) {
		if (position > 0) {
			selectItem(position - 1);
		}
	}
	
	public void toUp(int position) {
		if (position < mOperaItems.size() - 1) {
			selectItem(position + 1);
		}
	}
	
	/**
	 * Shared by the gallery (set in initView) and the footer touch listener; created in both
	 * constructors.
	 */
	@Deprecated
	private GestureDetector mGestureDetector = null;

    @Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returns true whatever the detector decides, so the footer consumes every touch.
		mGestureDetector.onTouchEvent(event);
		return true;
	}
	
	private FrameLayout mFlRecord;
	private View mLlFooterView;
	private View mParentView;
	
	@Override
	public void onClick(View v) {
		// The repeat-click guard runs before anything else, so a blocked tap causes no sound,
		// dialog or statistics.
		if(MoreClickPreventUtil.isDoubleClick()){
			return;
		}
		if (v == null) {
			return;
		} else if (v.getId() == R.id.iv_record) {
			clickRecordView();
		} 
	}
	
	/**
	 * Dispatches on mUnityRecordType. Both photo cases play the same sound; they differ only in
	 * the share type passed and in the statistic recorded.
	 */
	private void clickRecordView(){
		switch (mUnityRecordType) {
		case TAKE_PHOTO:
			if(mContext instanceof BaseARActivity){
				((BaseARActivity)mContext).playAudio(R.raw.ka);
				((BaseARActivity)mContext).responseTakePhoto(MXRConstant.UNITY_SHARE_TYPE.TAKE_PHOTO);
			}
			mStartRecordVideo = false;
			DataStatistics.getInstance(mContext).pressContinueTakePhoto();
			break;
		case TAKE_PHOTO_SHARE:
			if(mContext instanceof BaseARActivity){
				((BaseARActivity)mContext).playAudio(R.raw.ka);
				((BaseARActivity)mContext).responseTakePhoto(MXRConstant.UNITY_SHARE_TYPE.SHOW_PHOTO);
			}
			mStartRecordVideo = false;
			DataStatistics.getInstance(mContext).pressTakePhotoShare();
			break;
		case RECORD_VIDEO:
			// While the current timer has not yet run for MIN_TIMER, clicks in video mode are
			// ignored, so a recording cannot be stopped by tapping during its first ~2000 ms.
			if(isVideoRecordingInMinTimer()){
				return;
			}
			if(mContext instanceof BaseARActivity){
				BaseARActivity baseARActivity = ((BaseARActivity)mContext);
				// When the activity is in landscape, video taps return before the sound, dialog
				// and statistics.
				if(baseARActivity.isLandscape()){
					return;
				}
				baseARActivity.playAudio(R.raw.ding);
				// The loading dialog is dismissed later by the timer or the start callback on
				// success, or by the VIDEO_FAILED handler on failure.
				baseARActivity.showModelLoadingDialog();
				if (mStartRecordVideo) {
					mStartRecordVideo = false;
					stopRecord(true);
                } else {
					mStartRecordVideo = true;
					startRecord();
				}
			}
			DataStatistics.getInstance(mContext).pressRecordVideo();
			break;
		default:
			break;
		}
    }
    
    /**
     * Set by stopRecord(boolean) before RecNow.stopRecord runs. The stop callback reads it to
     * choose between moving and deleting the clip, then resets it to false.
     */
    private boolean mIsNeedSave = false;
	/**
	 * 是否存在录制倒计时并且已录制时间尚未达到最小录制时间
	 * @return true：存在倒计时且已录制时间小于最小录制时间；false：其他情况
	 */
	private boolean isVideoRecordingInMinTimer(){
		// True from the moment the timer is created until it has run for 2000 ms. False when no
		// timer exists.
		return mVideoDownTimer != null && mVideoDownTimer.getFirstOverMinTimer();
	}
	/**
	 * 是否正在录制短视频
	 * @return true：正在录制；false：没有录制
	 */
	public boolean isVideoRecording(){
		// False between the start tap and RecNow's start callback, because the timer does not
		// exist yet, and false again once the timer finishes or is cancelled.
		return mVideoDownTimer != null && mVideoDownTimer.isCounting();
	}
	/**
	 * 停止录制短视频
	 * @param isNeedSave：true保存短视频；false不保存
	 */
	public void stopRecord(boolean isNeedSave){
		// Called with true by record taps and by the timer's finish, and with false by RecNow's
		// pause callback, which discards the clip.
		mIsNeedSave = isNeedSave;
		stopRecord();
	}
	/**
	 * 停止录制短视频倒计时
	 */
	public void stopVideoDownTimer(){
		// Acts only while counting. Clearing the flag before cancel() keeps isVideoRecording false
		// from that point on.
		if(mVideoDownTimer != null && mVideoDownTimer.isCounting()){
			mVideoDownTimer.setCounting(false);
			mVideoDownTimer.cancel();
			mVideoDownTimer = null;
		}
	}
	
	/**
	 * Built with the no-argument Handler constructor, so it is bound to the looper of the thread
	 * that creates this object; the worker threads in this class post to it.
	 */
	private Handler mRecordHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if (mContext == null) {
				return;
			}
			if(msg != null){
				switch (msg.what) {
				// Sent from the save thread just before the clip is moved.
				case VIDEO_CREATING:
					if (mContext instanceof BaseARActivity) {
						((BaseARActivity)mContext).showVideoCreatingDialog();
					}
					break;
				// Sent after the move finishes: it closes the dialog, refreshes the album, shows a
				// toast, resets videoTime and opens the share screen.
				case VIDEO_STOP:
					if (mContext instanceof BaseARActivity) {
						((BaseARActivity)mContext).dismissCurrentDialog();
					}
						((BaseARActivity)mContext).updateAlbumView();
						MethodUtil.getInstance().showCustomToast(mContext, mContext.getString(R.string.save_photo_sdcard_succeed_message), 50);
					videoTime = 0;
					showShareVedioActivity();
					break;
				// Each tick adds one, and the count is passed to formatVideoTime, which overrides
				// the chronometer's own text. Example: after three ticks, formatVideoTime(3) is
				// shown.
				case VIDEO_TIME:
					videoTime += 1;
					mChronometerView.setText(MethodUtil.getInstance().formatVideoTime(videoTime));
					break;
				// The recording never started, so the loading dialog from clickRecordView is
				// closed here.
				case VIDEO_FAILED:
					if (mContext instanceof BaseARActivity) {
						((BaseARActivity)mContext).dismissCurrentDialog();
					}
					Toast.makeText(mContext, mContext.getString(R.string.record_video_not_support), Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
				}
			}
		}
		
	};
	
	/**
	 * 停止录制短视频
	 */
	private void stopRecord(){
		// Returns before any reset on non-ARMv7 devices. The timer is cancelled before
		// RecNow.stopRecord so it cannot finish and stop a second time. The four buttons are then
		// shown again, the chronometer is reset to now, hidden and stopped, and videoTime is set
		// back to 0.
		if(!((BaseARActivity)mContext).isARMv7CPU()){
			return;
		}
		stopVideoDownTimer();
		mUnityRecordType = MXRConstant.UNITY_RECORD_TYPE.TAKE_PHOTO;
		mRecordView.setBackgroundResource(R.drawable.select_btn_online_photo);
		RecNow.stopRecord();
			mCameraView.setVisibility(View.VISIBLE);
			mBackView.setVisibility(View.VISIBLE);
			mShareView.setVisibility(View.VISIBLE);
			mAlbumView.setVisibility(View.VISIBLE);
		mStartRecordVideo = false;
		mChronometerView.setBase(SystemClock.elapsedRealtime());
		mChronometerView.setVisibility(View.GONE);
		mChronometerView.stop();
		videoTime = 0;
	}
	
	
	/**
	 * Installs the RecNow start, stop and pause callbacks, which carry control from the recorder
	 * back into this class.
	 */
	private void initRecNowListener() {
		//开始录屏
		RecNow.setOnStartListener(new RecNow.OnStartListener() {
			// Any timer still counting is cancelled before a new one replaces it, so only one
			// VideoDownTimer counts at a time.
			@Override
			public void onStart(int status, int reason, String s) {
				stopVideoDownTimer();
					if (mContext instanceof BaseARActivity) {
						((BaseARActivity)mContext).MsgHideWaterMark();
					}
				mVideoDownTimer = new VideoDownTimer();
				mVideoDownTimer.start();
				((BaseARActivity)mContext).dismissCurrentDialog();
			}
		});
		//停止录屏
		RecNow.setOnStopListener(new RecNow.OnStopListener() {
			@Override
			public void onStop(int status, int reason, final String videoPath) {
                if (mGalleryNameView != null) {
                    mGalleryNameView.setVisibility(View.VISIBLE);
                }
					if (mContext instanceof BaseARActivity) {
						((BaseARActivity)mContext).MsgHideWaterMark();
					}
				// The move runs on a new thread. The handler shows the creating dialog before it
				// and runs the UI work after it, and videoPath is captured as a final local.
				if (mIsNeedSave) {
					new Thread(new Runnable() {
						@Override
						public void run() {
							if(mRecordHandler != null){
								mRecordHandler.sendEmptyMessage(VIDEO_CREATING);
							}
							ARUtil.getInstance().moveFileToDCIM(mContext, videoPath);
							if(mRecordHandler != null){
								mRecordHandler.sendEmptyMessage(VIDEO_STOP);
							}
						}
					}).start();
				}else{
					FileOperator.delFile(videoPath);
				}
				// Resetting here makes the next stop delete its clip unless stopRecord(boolean)
				// sets the flag again.
				mIsNeedSave = false;
			}
		});
		//暂停录屏
		RecNow.setOnPauseListener(new RecNow.OnPauseListener() {
			// A pause ends the recording without saving, so the stop callback deletes the file.
			@Override
			public void onPause() {
				stopRecord(false);
			}
		});
	}
	
    private TextView mGalleryNameView = null;
    private RelativeLayout mRlFootView = null;
	
	/**
	 * EventBus event with no data. On receipt the fragment reloads the newest bitmap from the
	 * book's screenshot folder.
	 */
	public static class RefreshAlbum{
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void refreshAlbum(RefreshAlbum refreshAlbum) {
		if(mOnLineReadFragment != null){
			mOnLineReadFragment.getNewestBitmap(new File(MXRConstant.SCREEN_SHOT_PATH + mOnLineReadFragment.getBookName()));
		}
	}
    /**
     * EventBus event with no data. On receipt the photo/video tip is hidden 3000 ms later.
     */
    public static class ShowTip {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowTip(ShowTip showTip) {
        // The subscriber runs on the main thread, so this Handler posts the delayed hide to the
        // main looper.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(mPhotoVideoTip != null){
                    mPhotoVideoTip.setVisibility(View.GONE);
                }
            }
        },3000);
    }

    /**
     * Carries the share icon choice. The subscriber is sticky, so the last posted RightBtn is
     * delivered again when this object registers.
     */
    public static class RightBtn {
    	public RightBtn(boolean isShare) {
			this.isShare=isShare;
		}
    	boolean isShare;
    }

    /**
     * isShare true shows the share icon; false shows the plain model icon.
     */
    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void onRightBtnChange(RightBtn rightBtn) {
    	if (rightBtn.isShare) {
			mShareView.setImageResource(R.drawable.icon_share_model_share);
		}else {
			mShareView.setImageResource(R.drawable.share_model);
		}
    }
    
    public  void onDetach() {
    	EventBus.getDefault().unregister(this);
    }
    
    public  void onAttach() {
    	EventBus.getDefault().register(this);
    }
    
    /**
     * isInVisible false shows the capture controls and true hides them. Any running set is
     * cancelled first; each new set runs for 400 ms from its own explicit start values.
     */
    public void setParentViewAnimation(boolean isInVisible){
    	// Landscape: mDownView slides from 0 to screen height while the gallery fades in, and
    	// mDownView is hidden at the end. Portrait: mRlFootView slides off to the left while
    	// mLlFooterView fades in. At the end mRlFootView is hidden and disabled and mLlFooterView
    	// is enabled.
    	if(!isInVisible){//不是完全可见
    		if (isLandScape) {
				if (mAnimatorSet != null && mAnimatorSet.isRunning()) {
				    mAnimatorSet.cancel();
				}
				mGalleryLayout.setVisibility(View.VISIBLE);
                mDownView.setVisibility(View.VISIBLE);
		        mAnimatorSet = new AnimatorSet();
		        ObjectAnimator translation = ObjectAnimator.ofFloat(mDownView,
		                "translationY", 0f, ScreenUtil.getScreenHeight(mContext));
		        ObjectAnimator alpha = ObjectAnimator.ofFloat(mGalleryLayout,
		                "alpha", 0f, 1.0f);
		        mAnimatorSet.play(translation).with(alpha);
		        mAnimatorSet.setDuration(400);
		        mAnimatorSet.start();
		        mAnimatorSet.addListener(new Animator.AnimatorListener() {
					@Override
					public void onAnimationStart(Animator animation) {
						mGalleryLayout.setVisibility(View.VISIBLE);
					}
					@Override
					public void onAnimationRepeat(Animator animation) {
					}
					@Override
					public void onAnimationEnd(Animator animation) {
						mGalleryLayout.setVisibility(View.VISIBLE);
						mDownView.setVisibility(View.GONE);
					}
					@Override
					public void onAnimationCancel(Animator animation) {
					}
				});
			} else {
		        if (mAnimatorSet != null && mAnimatorSet.isRunning()) {
		            mAnimatorSet.cancel();
		        }
				mRlFootView.setVisibility(View.VISIBLE);
	            showFooterView();
	            mAnimatorSet = new AnimatorSet();
		        ObjectAnimator translation = ObjectAnimator.ofFloat(mRlFootView,
		                "translationX", 0f, -ScreenUtil.getScreenWidth(mContext));
		        ObjectAnimator alpha = ObjectAnimator.ofFloat(mLlFooterView,
		                "alpha", 0f, 1.0f);
		        mAnimatorSet.play(translation).with(alpha);
		        mAnimatorSet.setDuration(400);
		        mAnimatorSet.addListener(new Animator.AnimatorListener() {
		            @Override
		            public void onAnimationStart(Animator animation) {
		            }
		            @Override
		            public void onAnimationRepeat(Animator animation) {
		            }
		            @Override
		            public void onAnimationEnd(Animator animation) {
						mRlFootView.setVisibility(View.GONE);
		                showFooterView();
						mRlFootView.setEnabled(false);
		                mLlFooterView.setEnabled(true);
		            }
		            @Override
		            public void onAnimationCancel(Animator animation) {
		            }
		        });
		        mAnimatorSet.start();
			}
    	}else{//完全可见
    		// The reverse of the branch above. In landscape mDownView slides back to 0 while the
    		// gallery fades out, and the gallery is hidden at the end. In portrait mRlFootView
    		// slides back from the left while mLlFooterView fades out; at the end mRlFootView is
    		// enabled and brought to the front, and mLlFooterView is disabled.
    		if (isLandScape) {
				if (mAnimatorSet != null && mAnimatorSet.isRunning()) {
                    mAnimatorSet.cancel();
                }
				mGalleryLayout.setVisibility(View.VISIBLE);
				mDownView.setVisibility(View.VISIBLE);
                mAnimatorSet = new AnimatorSet();
                ObjectAnimator translation = ObjectAnimator.ofFloat(mDownView,
                        "translationY", ScreenUtil.getScreenHeight(mContext),0f);
                ObjectAnimator alpha = ObjectAnimator.ofFloat(mGalleryLayout,
                        "alpha", 1.0f, 0f);
                mAnimatorSet.play(translation).with(alpha);
                mAnimatorSet.setDuration(400);
                mAnimatorSet.start();
                mAnimatorSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }
                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                    @Override
                    public void onAnimationEnd(Animator animation) {
                    	mGalleryLayout.setVisibility(View.GONE);
                		mDownView.setVisibility(View.VISIBLE);
                    }
                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }
                });
			} else {
	            if (mAnimatorSet != null && mAnimatorSet.isRunning()) {
	                mAnimatorSet.cancel();
	            }
	    		mRlFootView.setVisibility(View.VISIBLE);
	    		showFooterView();
	            mAnimatorSet = new AnimatorSet();
	            ObjectAnimator translation = ObjectAnimator.ofFloat(mRlFootView,
	                    "translationX", -ScreenUtil.getScreenWidth(mContext),0f);
	            ObjectAnimator alpha = ObjectAnimator.ofFloat(mLlFooterView,
	                    "alpha", 1.0f,0f);
	            mAnimatorSet.play(translation).with(alpha);
	            mAnimatorSet.setDuration(400);
	            mAnimatorSet.start();
	            mAnimatorSet.addListener(new Animator.AnimatorListener() {
	                @Override
	                public void onAnimationStart(Animator animation) {
	                }
	                @Override
	                public void onAnimationRepeat(Animator animation) {
	                }
	                @Override
	                public void onAnimationEnd(Animator animation) {
	            		mRlFootView.setEnabled(true);
	            		mLlFooterView.setEnabled(false);
	            		mRlFootView.bringToFront();
	                }
	                @Override
	                public void onAnimationCancel(Animator animation) {
	                }
	            });
			}
    	}
    }
    
	/**
	 * Only shows views, and only when the fragment reports that a model is showing; it never hides
	 * them. Needs a non-null fragment and mLlFooterView.
	 */
	public void showFooterView() {
		if(mOnLineReadFragment.isModelShowing){
			mLlFooterView.setVisibility(View.VISIBLE);
			if(mFlRecord != null){
				mFlRecord.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * 分享小视频activity
	 */
	public void showShareVedioActivity(){
		// If the book's screenshot folder yields no pictures, no screen opens. Otherwise the last
		// entry of the returned list is passed as image_url, together with the book.
		ArrayList<String> pics = UiUtils.searchPicture(MXRConstant.SCREEN_SHOT_PATH +((BaseARActivity)mContext).getBookName());
		if(pics.size() <=0){
			return;
		}
		final Intent intent = new Intent(mContext, ShareVedioActivity.class);
		intent.putExtra("image_url",pics.get(pics.size()-1));
		intent.putExtra("book",((BaseARActivity)mContext).getBook());
		mContext.startActivity(intent);
	}

    /**
     * Non-ARMv7 devices report false without asking RecNow.
     */
    public boolean isEnable() {
        if (!((BaseARActivity)mContext).isARMv7CPU()) {
            return false;
        }
        return RecNow.isEnabled();
    }

    //显示开始录制短视频UI
    public void setRecordTimeUI(){
	    // Runs only after RecNow.startRecord returned 0. The chronometer branch runs only when a
	    // chronometer was found; it hides the camera, back and share buttons, keeps the album
	    // visible and forwards every tick to mRecordHandler.
	    mRecordView.setBackgroundResource(R.drawable.video_ing);
		    if (mChronometerView != null) {
			    mChronometerView.setVisibility(View.VISIBLE);
			    mCameraView.setVisibility(View.GONE);
			    mBackView.setVisibility(View.GONE);
			    mShareView.setVisibility(View.GONE);
			    mAlbumView.setVisibility(View.VISIBLE);
			    mChronometerView.start();
			    mChronometerView.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
				    @Override
				    public void onChronometerTick(Chronometer chronometer) {
					    mRecordHandler.sendEmptyMessage(VIDEO_TIME);
				    }
			    });
		    }
        // For normal books the operation panel is hidden during recording; stopRecord does not
        // show it again.
        if (mOnLineReadFragment!=null&&mOnLineReadFragment instanceof NormalBookOnLineReadFragment) {
	        mNormalOperationView = mRootView.findViewById(R.id.rl_operation);
	        if (mNormalOperationView!=null) {
		        mNormalOperationView.setVisibility(View.GONE);
	        }
        }
    }
    
    private View mNormalOperationView;
    
    //开始录制短视频
	private void startRecord() {
		// Timer and UI follow two paths. On success the timer comes later from RecNow's start
		// callback.
		if(!((BaseARActivity)mContext).isARMv7CPU()){
			return;
		}
		int result = RecNow.startRecord();	
		// Any non-zero result counts as failure. The toggle is cleared so the next tap tries to
		// start again, and VIDEO_FAILED reaches the handler through a short-lived thread.
		if (result != 0) {
			if (mContext instanceof BaseARActivity) {
				mStartRecordVideo = false;
				//视频录制出错提示
				new Thread(new Runnable() {
					@Override
					public void run() {
						if(mRecordHandler != null){
							mRecordHandler.sendEmptyMessage(VIDEO_FAILED);
						}
					}
				}).start();
				return;
			}
		} else {
            setRecordTimeUI();
		}
	}
}
