/*
 * Shows one media item inside a FrameLayout built from photo_view_layout, which holds a
 * SurfaceView for video, a PhotoView, a start button and a top image. A MediaPlayer is tied to the
 * surface lifecycle. surfaceCreated loads mUri into it, binds the surface, prepares it and seeks
 * to the saved position. surfaceDestroyed stores that position and releases the player, so
 * playback resumes where it stopped. Starting playback and toggling the surrounding controls are
 * left to the ImageShowDialog that receives the clicks.
 */
package com.syviria.oldapp.dreambook.view.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.view.dialog.ImageShowDialog;

import uk.co.senab.photoview.PhotoView;

public class MySurfaceView extends FrameLayout implements SurfaceHolder.Callback, View.OnClickListener {
	private Context mContext;
	private ImageShowDialog mImageShowDialog;
	private SurfaceView mSurfaceView;
	private SurfaceHolder mSurfaceHolder;
	private MediaPlayer mMediaPlayer;
	private Uri mUri;
	/**
	 * Playback position in milliseconds. It is saved when the surface is destroyed and applied by
	 * seekTo on the next surfaceCreated; it is 0 until then.
	 */
	private int currentPosition;
	private PhotoView mPhotoView;
	private ImageView mMainStartView;
	private ImageView mTopView;
	
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (mMediaPlayer == null) {
			mMediaPlayer = new MediaPlayer();
			// This branch is reached only after a previous player was released in surfaceDestroyed
			// or releaseMediaPlayer. mImageShowDialog must be set by then, because it attaches its
			// completion listener to the new player.
			mImageShowDialog.setMediaPlayerCompleteListener(mMediaPlayer);
		}
		try {
			// reset puts the player back in the idle state, whatever state it was in, and
			// setDataSource requires that state. The URI must already be set by a constructor or
			// setmUri. On any failure the error is logged and the player stays unprepared.
			mMediaPlayer.reset();
			mMediaPlayer.setDataSource(mContext, mUri);
			mMediaPlayer.setDisplay(mSurfaceHolder);
			mMediaPlayer.prepare(); // 必须加上
			// Seeking is only valid once the player is prepared, so it comes after prepare. With a
			// saved position of 12000 the video reopens 12 seconds in.
			mMediaPlayer.seekTo(currentPosition);
		} catch (Exception e) {
			Log.e("MySurfaceView", "Failed to prepare media player for " + mUri, e);
		}
	};

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (mMediaPlayer != null) {
			// The position is read before stop and release, because a released player can no
			// longer report it. Setting the field to null makes the next surfaceCreated build a
			// fresh player.
			currentPosition = mMediaPlayer.getCurrentPosition();
			mMediaPlayer.stop();
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
	}
	
	/**
	 * 停止播放
	 */
	public void pause() {
		// This acts only while the player is playing. It pauses and rewinds to 0, so the next
		// start plays from the beginning, and currentPosition is left unchanged.
		if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
			mMediaPlayer.pause();
			mMediaPlayer.seekTo(0);
		}
	}
	
	public MySurfaceView(Context context, ImageShowDialog showDialog, Uri uri) {
		super(context);
		this.mContext = context;
		this.mImageShowDialog = showDialog;
		this.mUri = uri;
		initView();
	}

	public MySurfaceView(Context context, ImageShowDialog showDialog) {
		super(context);
		this.mContext = context;
		this.mImageShowDialog = showDialog;
		initView();
	}

	public MySurfaceView(Context context, AttributeSet attrs, int defStyle,
			ImageShowDialog showDialog, Uri uri) {
		super(context, attrs, defStyle);
		this.mContext = context;
		this.mImageShowDialog = showDialog;
		this.mUri = uri;
		initView();
	}

	public MySurfaceView(Context context, AttributeSet attrs,
			ImageShowDialog showDialog, Uri uri) {
		super(context, attrs);
		this.mContext = context;
		this.mImageShowDialog = showDialog;
		this.mUri = uri;
		initView();
	}
	
	private void initView() {
    	if (mMediaPlayer == null) {
    		mMediaPlayer = new MediaPlayer();
    	}
    	// The layout is inflated without a parent and given MATCH_PARENT params so that it fills
    	// this frame.
    	View view = View.inflate(getContext(), R.layout.photo_view_layout, null);
    	LayoutParams layoutParams = new LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
    	view.setLayoutParams(layoutParams);
    	addView(view);
    	mSurfaceView = (SurfaceView)findViewById(R.id.vv_content);
    	mPhotoView = (PhotoView)findViewById(R.id.my_photo_view);
    	mMainStartView = (ImageView)findViewById(R.id.main_start_play);
    	mTopView = (ImageView)findViewById(R.id.top_view);
		mSurfaceView.setOnClickListener(this);
		mMainStartView.setOnClickListener(this);
		mSurfaceHolder = mSurfaceView.getHolder();
		// Registering this view as the holder callback is what drives the player through
		// surfaceCreated and surfaceDestroyed.
		mSurfaceHolder.addCallback(this);
    }

	@Override
	public void onClick(View v) {
		// Taps that MoreClickPreventUtil reports as repeated are dropped before either branch
		// runs.
		if (MoreClickPreventUtil.isDoubleClick()) {
			return;
		}
		int id = v.getId();
		if (id == R.id.vv_content) {
			//显示或者隐藏上下部分
			mImageShowDialog.showAndHideTopAndBottom();
		} else if (id == R.id.main_start_play) {
			//开始播放
			mSurfaceView.setVisibility(View.VISIBLE);
			mTopView.setVisibility(View.GONE);
			mImageShowDialog.startPlayFromMainStartView();
		}
	}

	public void setmUri(Uri mUri) {
		this.mUri = mUri;
	}

	public MediaPlayer getmMediaPlayer() {
		return mMediaPlayer;
	}

	public PhotoView getmPhotoView() {
		return mPhotoView;
	}

	public void setmSurfaceView(SurfaceView mSurfaceView) {
		this.mSurfaceView = mSurfaceView;
	}

	public SurfaceView getmSurfaceView() {
		return mSurfaceView;
	}

	/**
	 * Returns the position saved at the last surface destruction or set through
	 * setCurrentPosition, not the player's live position.
	 */
	public int getCurrentPosition() {
		return currentPosition;
	}

	public void setCurrentPosition(int currentPosition) {
		this.currentPosition = currentPosition;
	}

	public ImageView getmMainStartView() {
		return mMainStartView;
	}

	public void setmImageShowDialog(ImageShowDialog mImageShowDialog) {
		this.mImageShowDialog = mImageShowDialog;
	}

	/**
	 * Unlike surfaceDestroyed, this does not save the position, so the next prepared player seeks
	 * to whatever currentPosition last held.
	 */
	public void releaseMediaPlayer() {
		if (mMediaPlayer != null) {
			mMediaPlayer.stop();
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
	}

	public ImageView getmTopView() {
		return mTopView;
	}

	public void setmTopView(ImageView mTopView) {
		this.mTopView = mTopView;
	}

}
