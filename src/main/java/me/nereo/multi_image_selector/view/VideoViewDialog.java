/*
 * Shows one video full screen in a dialog and lets the user play it, seek it, rotate it and
 * select, share or delete picks in a MultiImageSelectorActivity. Playback waits until the
 * TextureView reports its surface in onSurfaceTextureAvailable. That method builds the
 * MediaPlayer, works out the playable span from startTime and endTime, and starts a Timer. The
 * Timer posts a message every INTERVAL_TIME milliseconds to mHandler, which moves the seek bar on
 * the handler's thread and pauses at endTime. Every dismissal runs dismissDialog through the
 * dismiss listener, which stops the timer and releases the player.
 */
package me.nereo.multi_image_selector.view;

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
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;
import me.nereo.multi_image_selector.R;
import me.nereo.multi_image_selector.bean.Image;
import me.nereo.multi_image_selector.utils.ARUtil;
import me.nereo.multi_image_selector.utils.MaterDialogUtil;

@SuppressLint("NewApi")
public class VideoViewDialog extends Dialog implements View.OnClickListener,TextureView.SurfaceTextureListener {
    private Uri mUri = null;
    private TextureView mTextureView = null;
    private View mRootView = null;
    private String mPath = null;
    private Context mContext = null;
    private SeekBar mSeekbar = null;
    private ImageView mStartPauseView = null;
    /**
     * True while playback should run. Timer ticks post seek-bar updates only while it is true, and
     * releasing the seek bar resumes playback only while it is true.
     */
    private boolean mIsStart = true;
    private Timer mTimer = null;
    private int mScreenWidth = 0;
    private int mScreenHeight = 0;
    private boolean mIsRotation = false;
    private MediaPlayer mMediaPlayer = null;
    /**
     * Set when the player completes or when the position reaches endTime.
     */
    private boolean mIsCompleted = false;
    /**
     * Period in milliseconds between seek-bar refreshes driven by mTimer.
     */
    private final int INTERVAL_TIME = 10;
    private View mHeadView = null;
    private View mFooterView = null;
    /**
     * Message code that mHandler treats as a request to refresh the seek bar.
     */
    private final int ASSIGN_SEEKBAR = 1;
    private TextView mTextNum;
    /**
     * startTime and endTime are in the same milliseconds as seekTo and getCurrentPosition, and
     * mDuration is the playable span between them.
     */
    private float startTime = 0;
    private float endTime = -1;
    private float mDuration = 0;
    /**
     * The seek bar's maximum, read once in initView. All position-to-progress math scales by it.
     */
    private int max = 0;
    private boolean mCanTakePhoto = false;
    private ImageView mIvDialogSelect;
    private ImageView mIvDialogShare;
    private ImageView mIvDialogDelete;
    /**
     * Stays -1 unless the resource constructor sets it, and only values above 0 are played.
     */
    private int mResID = -1;
    /**
     * When false, head and footer start hidden and tapping the root never shows them.
     */
    private boolean mCanExit = true;
    /**
     * Set by the back button before dismissing, so a completion callback that arrives afterwards
     * changes nothing.
     */
    private boolean mCallBack = false;
	private View videoFooterView = null;
    /**
     * Angle applied by the next rotation tap. Starting at 90, taps rotate the view to 90, 180,
     * 270, then 0 in turn.
     */
    private int mCurrentDegrees = 90;        //旋转角度
    private ArrayList<String> mResultList = new ArrayList<>();
    private Image mImage;
    private boolean mShowShareAndDelete;
    /**
     * 0 shows a plain check mark. Any other value shows a numbered check with the pick's position.
     */
    private int mSelectedStatus;

    private VideoViewDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Plays the image's file only between startTime and endTime. Retake and the share/delete
     * footer are off, and the selection status is 0.
     */
    public VideoViewDialog(Context context, Image image,float startTime,float endTime,ArrayList<String> list){
		this(context, image,false,list,false,0);
		this.startTime = startTime;
		this.endTime = endTime;
	}

    /**
     * Plays a raw resource. The image is null, so mPath and mUri stay null and
     * onSurfaceTextureAvailable falls back to MediaPlayer.create with resID.
     */
    public VideoViewDialog(Context context, int resID,boolean cango,ArrayList<String> list){
        this(context, null,false,list,false,0);
        this.mResID = resID;
        this.mCanExit = cango;
    }

    public VideoViewDialog(Context context, Image image, boolean canTakePhoto, ArrayList<String> resultList, boolean shareAndDelete, int selectedStatus) {
        super(context, R.style.mis_Model_Dialog_Transparent);
        mContext = context;
        // A null image leaves mPath null, so initView never sets mUri.
        mPath = image != null ? image.path : null;
        this.mImage = image;
        this.mCanTakePhoto = canTakePhoto;
        this.mResultList = resultList;
        this.mShowShareAndDelete = shareAndDelete;
        this.mSelectedStatus = selectedStatus;

        // Window flags are set before any content view exists.
        Window win = getWindow();
        win.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
        		WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);    
        win.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Screen size is read only once, here. Rotation and video scaling reuse it later.
        mScreenWidth = win.getWindowManager().getDefaultDisplay().getWidth();
        mScreenHeight = win.getWindowManager().getDefaultDisplay().getHeight();

        // Back key closes the dialog, but touches outside it do not.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.mis_dialog_video_show_layout);
        // initView must run before setData, because setData writes to the views that initView
        // looks up.
        mIsStart = true;
        initView();
        setData();
	}
    
    private void initView() {
    	
    	// A null or empty path leaves mUri null, so playback then depends on mResID.
    	if(!TextUtils.isEmpty(mPath)){
    		mUri = Uri.parse(mPath); 
    	}
        mRootView = findViewById(R.id.fl_rootview);
        mRootView.setOnClickListener(this);
        mTextureView = (TextureView) findViewById(R.id.vv_content);
        // The player is created only when this listener reports the surface as available.
        mTextureView.setSurfaceTextureListener(this);
        
        mIvDialogSelect = (ImageView) findViewById(R.id.iv_dialog_select);
        mIvDialogSelect.setOnClickListener(this);
        mIvDialogDelete = (ImageView) findViewById(R.id.iv_dialog_delete);
        mIvDialogDelete.setOnClickListener(this);
        
        mHeadView = findViewById(R.id.ll_dialog_head_view);
        mHeadView.setOnClickListener(this);
        mFooterView = findViewById(R.id.rl_dialog_bottom_view);
        mFooterView.setVisibility(View.VISIBLE);
        mFooterView.setOnClickListener(this);
        mTextNum = (TextView) findViewById(R.id.tv_image_num);
        mIvDialogShare = (ImageView) findViewById(R.id.iv_dialog_share);
        mIvDialogShare.setOnClickListener(this);



        // Right after this, the footer's visibility is set again from mShowShareAndDelete, so only
        // the head stays hidden by mCanExit.
        if(!mCanExit){
        	mHeadView.setVisibility(View.INVISIBLE);
        	mFooterView.setVisibility(View.INVISIBLE);
        }

        if (mShowShareAndDelete) {
            mFooterView.setVisibility(View.VISIBLE);
        } else {
            mFooterView.setVisibility(View.INVISIBLE);
        }
        findViewById(R.id.iv_dialog_back).setOnClickListener(this);
		videoFooterView = findViewById(R.id.ll_video_footer);
		videoFooterView.setOnClickListener(this);
        View iv_rotation = findViewById(R.id.iv_rotation);
        // The retake button appears only when retaking is allowed, and a long press on it just
        // closes the dialog.
        if(mCanTakePhoto){
        	View btn_retake = findViewById(R.id.btn_retake);
        	btn_retake.setVisibility(View.VISIBLE);
        	btn_retake.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View view) {
					dismiss();
					return true;
				}
			});
        }
        iv_rotation.setOnClickListener(this);
        mSeekbar = (SeekBar) findViewById(R.id.skb_video);
        max = mSeekbar.getMax();
        mSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// Resumes only if the user had not paused, a player exists, it is stopped and
				// progress is in range. The stop is usually caused by the drag pausing it in
				// onProgressChanged.
				if(mIsStart && mMediaPlayer != null && !mMediaPlayer.isPlaying() && seekBar.getProgress() <= max){
					mMediaPlayer.start();
					startTimer();
				}
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar arg0) {
				
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int currentPosition, boolean isUser) {
				// Only user drags seek. Progress maps to milliseconds as
				// mDuration*progress/max+startTime. For example, mDuration 8000, max 100, progress
				// 25 and startTime 2000 give 4000.
				if(isUser){
					if(mTextureView != null && mMediaPlayer != null){
						mMediaPlayer.seekTo((int)(mDuration * currentPosition / max + startTime));
						// Pausing and stopping the timer keeps ticks from moving the bar back
						// during the drag. onStopTrackingTouch restarts both.
						if(mMediaPlayer.isPlaying()){
							stopTimer();
							mMediaPlayer.pause();
						}
					}else{
						// Without a player, a drag snaps the bar back to 0.
						seekBar.setProgress(0);
					}
				}
			}
		});
        mStartPauseView = (ImageView) findViewById(R.id.iv_start_pause);
		mStartPauseView.setOnClickListener(this);
		// Shows the pause icon because playback is expected to start as soon as the surface is
		// ready.
		mStartPauseView.setBackgroundResource(R.drawable.select_btn_pause);
			
		// Every dismissal, whatever its route, goes through dismissDialog, which releases the
		// player.
		setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface paramDialogInterface) {
				dismissDialog();
			}
		});
	}
    
	/**
	 * Marks the select icon from whether the path is already in mResultList. In numbered mode it
	 * shows the 1-based index, so the third entry shows 3.
	 */
	private void setData() {
        if (mImage != null && mResultList.contains(mImage.path)) {
            if (mSelectedStatus == 0) {
                mIvDialogSelect.setImageResource(R.drawable.check);
                mTextNum.setVisibility(View.GONE);
            } else {
                mIvDialogSelect.setImageResource(R.drawable.check_num);
                mTextNum.setVisibility(View.VISIBLE);
                mTextNum.setText(String.valueOf(mResultList.indexOf(mImage.path) + 1));
            }
        } else {
            mIvDialogSelect.setImageResource(R.drawable.uncheck);
            mTextNum.setVisibility(View.GONE);
        }
	}

	/**
	 * Can be called when no timer exists. Nulling the field lets startTimer tell that nothing is
	 * scheduled.
	 */
	private void stopTimer(){
		if(mTimer != null){
			mTimer.cancel();
			mTimer = null;
		}
	}
	
	@SuppressLint("HandlerLeak") 
	private Handler mHandler  = new Handler(){
	
		@Override
		public void handleMessage(Message msg) {
			if(msg != null && msg.what == ASSIGN_SEEKBAR){
				if(mMediaPlayer == null){
					return;
				}
				int currentPosition = mMediaPlayer.getCurrentPosition();
				// Reverses the seek mapping with rounding. Position 4000, startTime 2000, max 100
				// and mDuration 8000 give 2000*100/8000+0.5, which is 25.5, truncated to 25.
				mSeekbar.setProgress((int)((currentPosition - startTime)* max /mDuration + 0.5));
				// endTime -1 means no end limit. Once the position reaches endTime, playback
				// pauses, the timer stops and the completed flag and the icon change.
				if(endTime != -1 && currentPosition >= endTime){
					mIsCompleted = true;
					mStartPauseView.setBackgroundResource(R.drawable.select_btn_continue);
					if(mMediaPlayer.isPlaying()){
						mMediaPlayer.pause();
					}
					mIsStart = false;
					stopTimer();
				}
			}
		}
		
	};
	
	/**
	 * Cancels any earlier timer first, so only one runs. The first tick comes after 5 ms and later
	 * ticks every INTERVAL_TIME ms. Ticks run on the Timer thread, so they only post a message.
	 */
	private void startTimer(){
		stopTimer();
		mTimer = new Timer();
	    mTimer.schedule(new TimerTask() {
					
			@Override
		    public void run() {
				if(mIsStart){
					mHandler.sendEmptyMessage(ASSIGN_SEEKBAR);
				}
			}
		}, 5, INTERVAL_TIME);
	}

    @Override
	public void onWindowFocusChanged(final boolean hasFocus) {
    	if(mIsCompleted){
    		
    	}
    	super.onWindowFocusChanged(hasFocus);
	}
    
	@Override
	public void onClick(final View v) {
		if(v==null){
			return;
		}
		if(v.getId() == R.id.iv_dialog_back){
			// The flag is set before dismiss so that a completion callback arriving later does
			// nothing.
			mCallBack = true;
			dismiss();
		}
		else if(v.getId() == R.id.iv_start_pause){
			if(mMediaPlayer == null){
				return;
			}
			// Toggles between pause and play, keeping the icon and mIsStart in step with the
			// player.
			if(mMediaPlayer.isPlaying()){
				mStartPauseView.setBackgroundResource(R.drawable.select_btn_continue);
				mMediaPlayer.pause();
				mIsStart = false;
			}else{
				mStartPauseView.setBackgroundResource(R.drawable.select_btn_pause);
				// When resuming at or past endTime, rewinds to startTime so the trimmed span plays
				// again.
				if(endTime != -1 && mMediaPlayer.getCurrentPosition() >= endTime){
					mMediaPlayer.seekTo((int)startTime);
				}
				mMediaPlayer.start();
				startTimer();
				mIsStart = true;
			}
		}else if(v.getId() == R.id.iv_rotation){
			// For 90 and 270 the root takes swapped screen dimensions and is shifted by half their
			// difference so the rotated box sits centered. On 1080x1920 it shifts X by -420 and Y
			// by 420. The video is then refitted with swapped bounds.
			switch (mCurrentDegrees) {
			case 0:
				mRootView.setLayoutParams(new FrameLayout.LayoutParams(mScreenWidth,mScreenHeight));
				mRootView.setTranslationX(0);
				mRootView.setTranslationY(0);
				mRootView.setRotation(0);
				if(mTextureView != null && mMediaPlayer != null){
					FrameLayout.LayoutParams params = getLayoutParams(mMediaPlayer.getVideoWidth(), mMediaPlayer.getVideoHeight(),false);
					mTextureView.setLayoutParams(params);
				}
				break;
				
			case 90:
				mRootView.setLayoutParams(new FrameLayout.LayoutParams(mScreenHeight,mScreenWidth));
				mRootView.setTranslationX(-(mScreenHeight - mScreenWidth)/2);
				mRootView.setTranslationY((mScreenHeight - mScreenWidth)/2);
				
				mRootView.setRotation(90);
				if(mTextureView != null && mMediaPlayer != null){
					FrameLayout.LayoutParams params = getLayoutParams(mMediaPlayer.getVideoWidth(), mMediaPlayer.getVideoHeight(),true);
					mTextureView.setLayoutParams(params);
				}
				break;
			case 180:
				mRootView.setLayoutParams(new FrameLayout.LayoutParams(mScreenWidth,mScreenHeight));
				mRootView.setTranslationX(0);
				mRootView.setTranslationY(0);
				mRootView.setRotation(180);
				if(mTextureView != null && mMediaPlayer != null){
					FrameLayout.LayoutParams params = getLayoutParams(mMediaPlayer.getVideoWidth(), mMediaPlayer.getVideoHeight(),false);
					mTextureView.setLayoutParams(params);
				}
				break;
			case 270:
				mRootView.setLayoutParams(new FrameLayout.LayoutParams(mScreenHeight,mScreenWidth));
				mRootView.setTranslationX(-(mScreenHeight - mScreenWidth)/2);
				mRootView.setTranslationY((mScreenHeight - mScreenWidth)/2);
				mRootView.setRotation(270);
				if(mTextureView != null && mMediaPlayer != null){
					FrameLayout.LayoutParams params = getLayoutParams(mMediaPlayer.getVideoWidth(), mMediaPlayer.getVideoHeight(),true);
					mTextureView.setLayoutParams(params);
				}
				break;
				
			default:
				break;
			}
			// Advances the angle for the next tap, wrapping 270 back to 0.
			mCurrentDegrees = (mCurrentDegrees + 90) % 360;
		}else if(v.getId() == R.id.fl_rootview){
				// A tap toggles the overlays and also queues an automatic hide 5 s later.
				setBackViewVisible();
				setHeadAndFooterGone();
		}else if(v.getId()== R.id.iv_dialog_select){
            // A selected path loses its mark. Otherwise a mark appears only while the list is
            // below the activity's getDefaultCount. Either way the image is then passed to the
            // fragment's selectImageFromGrid.
            if (mResultList.contains(mPath)) {
                mIvDialogSelect.setImageResource(R.drawable.uncheck);
                mTextNum.setVisibility(View.GONE);
            } else {
                if (mContext instanceof MultiImageSelectorActivity && mResultList.size() != ((MultiImageSelectorActivity) mContext).getDefaultCount()) {
                    if (mSelectedStatus == 0) {
                        mIvDialogSelect.setImageResource(R.drawable.check);
                        mTextNum.setVisibility(View.GONE);
                    } else {
                        mIvDialogSelect.setImageResource(R.drawable.check_num);
                        mTextNum.setVisibility(View.VISIBLE);
                        // The count is shown as size()+1, computed before the fragment call below
                        // adds anything.
                        mTextNum.setText(String.valueOf(mResultList.size() + 1));
                    }
                }
            }
            ((MultiImageSelectorActivity) mContext).getMultiImageSelectorFragment().selectImageFromGrid(mImage, 1);
        }else if(v.getId()== R.id.iv_dialog_share){
            // Sharing needs at least one pick. It passes the whole list to completeToSend and
            // closes.
            if(mResultList.size() == 0){
                Toast.makeText(mContext, mContext.getString(R.string.mis_select_picture), Toast.LENGTH_SHORT).show();
            }else{
                ((MultiImageSelectorActivity)mContext).completeToSend(mResultList);
                dismiss();
            }
        }else if(v.getId()== R.id.iv_dialog_delete){
            // Deleting needs at least one pick and asks for confirmation. Confirming runs
            // deleteMultipleImage, then releases the player and closes. Cancelling closes only the
            // confirmation.
            if(mResultList.size() == 0){
                Toast.makeText(mContext, mContext.getString(R.string.mis_select_picture), Toast.LENGTH_SHORT).show();
            }else{
                MaterDialogUtil.getBasicMaterialDialog(mContext).getBuilder()
                        .content(R.string.mis_str_delete_content)
                        .positiveText(R.string.mis_str_delete_ok)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                ((MultiImageSelectorActivity) mContext).getMultiImageSelectorFragment().deleteMultipleImage();
                                dismissVideoViewDialog();
                            }
                        }).negativeText(R.string.mis_str_delete_cancel)
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                            }
                        }).show();
            }
        }
	}

    /**
     * Acts only when the current image is selected. The position sent is the list's last index
     * when the file was deleted, for example 2 for three picks, and -1 when the file was missing
     * or not deleted. The fragment is notified in both cases.
     */
    private void deleteOne() {
        if (mResultList.contains(mImage.path)) {
			File file = new File(mImage.path);
            String path = mImage.path;
            int position = -1;
            if (file.exists()) {
                boolean isDelete = file.delete();
                position = isDelete ? mResultList.size() - 1 : -1;
            }
            ((MultiImageSelectorActivity) mContext).getMultiImageSelectorFragment().notifyImageAdaper(position, path);
			dismiss();
        } else {
            Toast.makeText(getContext(), R.string.mis_str_choose_picture, Toast.LENGTH_SHORT).show();
        }
    }

	/**
	 * Head and footer toggle together, and the video footer toggles on its own. Nothing changes
	 * while mCanExit is false.
	 */
	private void setBackViewVisible() {
		if(mHeadView != null && videoFooterView != null){
			if(mCanExit){
				if(mHeadView.getVisibility() != View.VISIBLE){
					mHeadView.setVisibility(View.VISIBLE);
					mFooterView.setVisibility(View.VISIBLE);
				}else{
					mHeadView.setVisibility(View.INVISIBLE);
					mFooterView.setVisibility(View.INVISIBLE);
				}
					if(videoFooterView.getVisibility() != View.VISIBLE){
						videoFooterView.setVisibility(View.VISIBLE);
					}else{
						videoFooterView.setVisibility(View.INVISIBLE);
					}
			}
		}
	}
    
    /**
     * The timer stops first, so no tick reaches a player being released. An IllegalStateException
     * from pause or stop is caught so release still runs. The field is nulled so the handler and
     * click paths see that no player exists.
     */
    private void dismissDialog() {
        stopTimer();
        if (mMediaPlayer != null) {
            try {
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.pause();
                }
                mMediaPlayer.stop();
            } catch (IllegalStateException e) {
                Log.e("DreamBook", "VideoViewDialog dismissDialog error.");
            }
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture surface, int arg1, int arg2) {
		// Wraps the texture in a Surface for the player. This local wrapper is released in
		// finally.
		Surface localSurface = new Surface(surface);
		try {
			// A file Uri is prepared synchronously on this thread. A resource is loaded through
			// MediaPlayer.create instead.
			if(mUri != null){
				mMediaPlayer = new MediaPlayer();
				mMediaPlayer.setDataSource(mContext, mUri);
	            mMediaPlayer.setSurface(localSurface);
				mMediaPlayer.prepare();
			}else if(mResID > 0){
				
				mMediaPlayer = MediaPlayer.create(mContext, mResID);
	            mMediaPlayer.setSurface(localSurface);
			}
			mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				
				@Override
				public void onCompletion(MediaPlayer paramMediaPlayer) {
					// After the back button, completion leaves the UI untouched.
					if(mCallBack){
						return;
					}
					mIsCompleted = true;
					mStartPauseView.setBackgroundResource(R.drawable.select_btn_continue);
				}
			});
            // The span runs to the file's end when endTime is -1 or past the end. With a duration
            // of 10000 and startTime 2000, endTime -1 or 15000 gives 8000, and endTime 6000 gives
            // 4000.
            int durationTime = mMediaPlayer.getDuration();
            if(endTime == -1 || endTime > durationTime){
            	mDuration = durationTime - startTime;
            }	else {
            	mDuration = endTime - startTime;
			}
			// When ARUtil rejects this span for the player, the dialog closes without starting the
			// timer.
			if(!ARUtil.getInstance().canMediaPlay(mContext,startTime,endTime,durationTime,mMediaPlayer, 2)){
				dismiss();
				return;
			}
			if(mTextureView != null){
				// Fits the video inside the unrotated screen, matching the first branch of the
				// rotation switch.
				FrameLayout.LayoutParams params = getLayoutParams(mMediaPlayer.getVideoWidth(), mMediaPlayer.getVideoHeight(),false);
				mTextureView.setLayoutParams(params);
			}
            startTimer();
		} catch (IllegalArgumentException e) {
            Log.e("DreamBook", "VideoViewDialog onSurfaceTextureAvailable error.");
		} catch (SecurityException e) {
            Log.e("DreamBook", "VideoViewDialog onSurfaceTextureAvailable error.");
		} catch (IllegalStateException e) {
            Log.e("DreamBook", "VideoViewDialog onSurfaceTextureAvailable error.");
		} catch (IOException e) {
            Log.e("DreamBook", "VideoViewDialog onSurfaceTextureAvailable error.");
		}catch (Exception e) {
			Log.e("DreamBook", "VideoViewDialog onSurfaceTextureAvailable error.");
		} finally {
			localSurface.release();
		}
	}
	
	/**
	 * Fits the video inside the screen, or the swapped screen when rotated, keeping its aspect
	 * ratio by using the smaller scale. For a 1920x1080 video on 1080x1920, scaleX is 0.5625 and
	 * the height becomes 607. Rotated, both scales are 1, so the width becomes 1920.
	 */
	private FrameLayout.LayoutParams getLayoutParams(int width , int height,boolean isRotation){
		float scaleX = 1;
		float scaleY = 1;
		if(!isRotation){
			scaleX = mScreenWidth/(float)width;
			scaleY = mScreenHeight/(float)height;
		}else{
			scaleX = mScreenHeight/(float)width;
			scaleY = mScreenWidth /(float)height;
		}
		FrameLayout.LayoutParams params = null;
		if(scaleX < scaleY){
			params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int)(height * scaleX));
			params.gravity = Gravity.CENTER;
		}else{
			params = new FrameLayout.LayoutParams((int)(width * scaleY), FrameLayout.LayoutParams.MATCH_PARENT);
			params.gravity = Gravity.CENTER;
		}
		return params;
	}
	
	private void setHeadAndFooterGone(){
		// Queued runnables are never removed. Each one hides whatever overlays are visible when it
		// runs, 5 s after its own tap.
		mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				if(mHeadView.getVisibility() == View.VISIBLE){
					mHeadView.setVisibility(View.INVISIBLE);
					mFooterView.setVisibility(View.INVISIBLE);
				}
				if(videoFooterView.getVisibility() == View.VISIBLE){
					videoFooterView.setVisibility(View.INVISIBLE);
				}
			}
		}, 5000);
	}
    /**
     * Releases the player, then closes. The dismiss listener runs dismissDialog a second time and
     * finds the player already null.
     */
    private void dismissVideoViewDialog() {
        dismissDialog();
        dismiss();
    }
	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture arg0) {
		return true;
	}

	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture arg0, int arg1,
			int arg2) {
		
	}

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture arg0) {
		
	}
}
