/*
 * Runs the online reading screen for hand-drawn books. It inflates a portrait layout into the root
 * view that the base fragment holds and wires up its buttons. On each orientation change it
 * detaches the existing thumbnail views, swaps the portrait layout for a landscape one or back
 * again, and re-attaches the same thumbnails to the new strip. Page changes arrive through
 * setPageNav and the index setters, which highlight one thumbnail, scroll the strip to it and ask
 * the activity for that page's default 3D button. Clicks either switch the activity between the
 * ONLINE_PAINT and ONLINE read types, with a follow-up 400 ms later, or toggle the gallery panel
 * under a 4 s auto-hide timer.
 */
package com.syviria.oldapp.dreambook.fragment;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.BaseARActivity;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.model.IOnLineListener;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.ScreenUtil;
import com.syviria.oldapp.dreambook.view.widget.ARHintView;
import com.syviria.oldapp.dreambook.view.widget.OpeartionGalleryView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 所有手绘类图书联机打开的时候的fragment类
 */
public class HandDrawBookOnLineReadFragment extends OnLineReadFragment implements IOnLineListener, View.OnClickListener {
	private View mLeftHelpView;
	private View mScanHelpView;
	/**
	 * Only one of these two layouts is in mRootView at a time; once a landscape layout has been
	 * created, onPerformBack uses it first.
	 */
	private View mOnlineLandView;
	private View mOnlinePortraitView;
	private View mPaintView;
	private ScrollView mPhotoSV;
	private HorizontalScrollView mPhotosHSV;
	/**
	 * Holds thumbnail views taken off the old strip during an orientation change so addPhotos can
	 * put them on the new strip; it is cleared at the start of every change.
	 */
	private List<View> mPhotoList = new ArrayList<View>();
	private OpeartionGalleryView mOpeartionGalleryView;
	protected View mARHintParentView;
	
    protected ARHintView mARHintView;

	public HandDrawBookOnLineReadFragment() {
		// Registers this fragment with the base class as the IOnLineListener it implements.
		setIOnLineListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A null container means there is no parent to hold the view, so no view is created.
		if (container == null) {
			return null;
		}
		mRootView = (ViewGroup) inflater.inflate(R.layout.fragment_online_content_layout, container, false);
		// mRootView is inflated, hidden and assigned before super.onCreateView, so the super call
		// already runs with this root in place.
		mRootView.setVisibility(View.INVISIBLE);
		super.onCreateView(inflater, container, savedInstanceState);
		return mRootView;
	}

	@Override
	public void setImageIndex4Inactive() {
		// When the page goes inactive, the selection returns to the first thumbnail and the strip
		// scrolls back to its start.
		this.mCurrentImageIndex = 0;
		mPhotosHSV.scrollTo(0, 0);
		setPageNavByMarkerIndex(mCurrentImageIndex);
	}
	
	@Override
	public void setImageIndex4Active() {
		// The guard keeps the index inside mPhotos (with 3 photos, index 3 does nothing). The
		// index is then replaced by that photo's marker index, and the strip scrolls by whole
		// thumbnail widths: marker 2 with mPhotosHSVPerWidth 200 scrolls to x = 400.
		if (mPhotos != null && mPhotos.size() > this.mCurrentImageIndex) {
			this.mCurrentImageIndex = mPhotos.get(this.mCurrentImageIndex).getMarkerIndex();
			mPhotosHSV.scrollTo(mPhotosHSVPerWidth * mCurrentImageIndex, 0);
			if (mMultiView != null) {
				mMultiView.setVisibility(View.GONE);
			}
			setPageNavByMarkerIndex(mCurrentImageIndex);
			// The activity's default 3D button is triggered only while the read type is
			// ONLINE_PAINT.
			if (mContext.getReadType() == MXRConstant.READ_TYPE.ONLINE_PAINT) {
				mContext.clickDefaultButton3D(mCurrentImageIndex);
			}
		}
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		if(mOpeartionGalleryView != null) mOpeartionGalleryView.onDetach();
	}
	
	@SuppressLint("InflateParams")
	@Override
	public void initOnLineView() {
		// Portrait is the starting layout; the gallery view is created after that layout is in
		// mRootView and is attached at once, whereas the orientation paths build new instances
		// without calling onAttach.
		setPortraitView();
		mRootView.addView(mOnlinePortraitView);
		mOpeartionGalleryView = new OpeartionGalleryView(mContext, mRootView, this);
		mOpeartionGalleryView.onAttach();
		TextView tv_book_name = (TextView) mOnlinePortraitView.findViewById(R.id.tv_book_name);
		// The title is set only when the layout has this text view and the activity gives a
		// non-empty book name.
		if(tv_book_name != null && !TextUtils.isEmpty(mContext.getBookName())){
			tv_book_name.setText(mContext.getBookName());
		}
	}
	
	private void setPortraitView(){
		// It is inflated with a null parent, so each caller adds it to mRootView itself.
		mOnlinePortraitView = LayoutInflater.from(mContext).inflate(R.layout.fragment_hand_draw_online_layout, null);
		mOnlinePortraitView.findViewById(R.id.iv_thumbnail_right).setOnClickListener(this);
		mOnlinePortraitView.findViewById(R.id.iv_thumbnail_left).setOnClickListener(this);
		mOnlinePortraitView.findViewById(R.id.iv_back).setOnClickListener(this);
		// This is the horizontal strip and its row of thumbnails; setPageNav and the index setters
		// scroll it by thumbnail widths.
		mPhotosHSV = (HorizontalScrollView) mOnlinePortraitView.findViewById(R.id.hsv_photos);
		mPhotosLL = (LinearLayout) mOnlinePortraitView.findViewById(R.id.ll_photos);
		mPaintView = mOnlinePortraitView.findViewById(R.id.iv_scan);
		mPaintView.setOnClickListener(this);
		mARHintParentView = mOnlinePortraitView.findViewById(R.id.fl_hint_view);
		mLeftHelpView = mOnlinePortraitView.findViewById(R.id.iv_left_help);
		mLeftHelpView.setOnClickListener(this);
		mScanHelpView = mOnlinePortraitView.findViewById(R.id.iv_scan_help);
		mScanHelpView.setOnClickListener(this);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Thumbnails are collected from the current strip before the old layout is removed, and
		// are re-added to the strip of the newly inflated layout.
		mPhotoList.clear();
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			getPhotosView();
			mRootView.removeView(mOnlineLandView);
			initPortraitView();
		} else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			getPhotosView();
			mRootView.removeView(mOnlinePortraitView);
			initLandLayoutView();
		}
	}

	private void initPortraitView() {
		// Setting mFlag to true means the next showBottomScrollView call after a layout change
		// passes true to the gallery animation.
		mFlag = true;
		setPortraitView();
		// Type 1 leaves the album icon unrotated; the landscape path passes 2, which makes the
		// camera button visible instead.
		setViewListener(1, mOnlinePortraitView);
		// Shows or hides the scan, reset and lock buttons according to whether the activity
		// reports a model.
		resetScanView();
		addPhotos(mPhotosLL, mPhotoList);
		mRootView.addView(mOnlinePortraitView);
		mOnlinePortraitView.findViewById(R.id.footer_view);
		mOpeartionGalleryView = new OpeartionGalleryView(mContext, mRootView, this);
		// Looks for the newest screenshot under the screenshot root plus the book name.
		getNewestBitmap(new File(MXRConstant.SCREEN_SHOT_PATH + mContext.getBookName()));
	}

	private void initLandLayoutView() {
		mFlag = true;
		// The landscape layout uses up and down thumbnail buttons and a vertical ScrollView that
		// has the same id as the portrait strip.
		mOnlineLandView = LayoutInflater.from(mContext).inflate(R.layout.new_fragment_hand_draw_online_layout, null);
		mOnlineLandView.findViewById(R.id.iv_thumbnail_up).setOnClickListener(this);
		mOnlineLandView.findViewById(R.id.iv_thumbnail_down).setOnClickListener(this);
		mPaintView = mOnlineLandView.findViewById(R.id.iv_scan);
		mPaintView.setOnClickListener(this);
		mOnlineLandView.findViewById(R.id.iv_back).setOnClickListener(this);
		setViewListener(2, mOnlineLandView);
		mPhotoSV = (ScrollView) mOnlineLandView.findViewById(R.id.hsv_photos);
		mPhotosLL = (LinearLayout) mOnlineLandView.findViewById(R.id.ll_photos);
		addPhotos(mPhotosLL, mPhotoList);
		mRootView.addView(mOnlineLandView);
		// The minimum height of the strip is the screen height minus a fixed dimension: a 1080 px
		// screen and a 120 px dimension give 960 px.
		int height = (int) (ScreenUtil.getScreenHeight(mContext) - getResources().getDimension(R.dimen.login_register_40));
		mPhotosLL.setMinimumHeight(height);
		mOpeartionGalleryView = new OpeartionGalleryView(mContext, mRootView, this, true);
		getNewestBitmap(new File(MXRConstant.SCREEN_SHOT_PATH + mContext.getBookName()));
	}
	
	private void setViewListener(int type, View rootView){
		// Share and camera clicks go to the activity; the reset, lock and album clicks come to
		// this fragment's onClick.
		mShareView = (ImageView) rootView.findViewById(R.id.iv_share);
		mShareView.setOnClickListener(mContext);
		mFuWeiView = rootView.findViewById(R.id.iv_fuwei);
		mFuWeiView.setOnClickListener(this);
		mLockView = (TextView) rootView.findViewById(R.id.iv_model_lock);
		mLockView.setOnClickListener(this);
		mARHeadView = rootView.findViewById(R.id.fl_ar_head);
		mCameraView = rootView.findViewById(R.id.iv_camera);
		mCameraView.setOnClickListener(mContext);
		mAlbumView = (ImageView) rootView.findViewById(R.id.iv_album);
		mHasAlbumView = (ImageView) rootView.findViewById(R.id.iv_has_album);
		mHasAlbumView.setOnClickListener(this);
		if(type == 1){
			mHasAlbumView.setRotation(0);
		}else{
			mCameraView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Each thumbnail is made square using the width it already had (width 150 gives 150×150). Its
	 * content, background and frame fill it inside an equal padding, and its page label is pinned
	 * to the bottom at its current height. Views without layout params are skipped.
	 */
	private void addPhotos(LinearLayout photosLL, List<View> photoList) {
		for (int i = 0; i < photoList.size(); i++) {
			final int viewWidth;
			ViewGroup photoLayout = (ViewGroup) photoList.get(i);
			ViewGroup.LayoutParams params = photoLayout.getLayoutParams();
			if (params != null) {
				// The cast relies on every view having come from a LinearLayout strip, as
				// getPhotosView collects them.
				viewWidth = ((LinearLayout.LayoutParams) params).width;
				((LinearLayout.LayoutParams) params).height = viewWidth;
				ImageView view = (ImageView) photoLayout.findViewById(R.id.iv_photo_content);
				ImageView markBg = (ImageView)photoLayout.findViewById(R.id.iv_mark_bg);
				ImageView lineFrame = (ImageView)photoLayout.findViewById(R.id.iv_line_frame);
				TextView pageNav = (TextView)photoLayout.findViewById(R.id.tv_photo_selected);
				int padding = (int) getResources().getDimension(R.dimen.login_register_5);
				// This is the label's last measured height, so it reflects the layout pass in the
				// previous strip.
				int markSize = pageNav.getHeight();
				FrameLayout.LayoutParams markParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, markSize);
				markParams.setMargins(padding, padding, padding, padding);
				markParams.gravity = Gravity.BOTTOM;
				photoLayout.updateViewLayout(pageNav, markParams);
				FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				layoutParams.setMargins(padding, padding, padding, padding);
				photoLayout.updateViewLayout(view, layoutParams);
				photoLayout.updateViewLayout(markBg, layoutParams);
				photoLayout.updateViewLayout(lineFrame, layoutParams);
				photosLL.addView(photoLayout, params);
			}
		}
	}

	private void getPhotosView() {
		// Each child is inserted at the front, so the list is reversed (children A, B, C become C,
		// B, A). Starting from portrait, this leaves the landscape strip in reverse order, which
		// the mirrored index in setPageNav matches.
		for (int i = 0; i < mPhotosLL.getChildCount(); i++) {
			mPhotoList.add(0, mPhotosLL.getChildAt(i));
		}
		if (mPhotosLL != null && mPhotosLL.getChildCount() > 0) {
			mPhotosLL.removeAllViews();
		}
	}

	@Override
	public void onDestroyView() {
		// The gallery's video countdown timer is stopped before the base class tears down the
		// view.
		if(mOpeartionGalleryView != null) mOpeartionGalleryView.stopVideoDownTimer();
		super.onDestroyView();
	}

    @Override
    public void onClick(View v) {
    	if(v == null) return;
    	// The base class handles its shared ids first; the branches below cover only this layout's
    	// buttons.
    	super.onClick(v);
        int id = v.getId();
        // Offline button: it stops any recording, resets the gallery and notifies the activity,
        // then 400 ms later switches to ONLINE_PAINT, scrolls to the current thumbnail and shows
        // its default 3D button.
        if (id == R.id.iv_ar_offline) {
        	stopRecordVideo();
        	resetOpeartionGalleryView();
            mContext.MsgWhenSwitchOnLineToOffline();
            mRootView.postDelayed(new Runnable() {
				@Override
				public void run() {
					setOnlineView(true);
					mPhotosHSV.scrollTo(mPhotosHSVPerWidth*mCurrentImageIndex, 0);
					mContext.clickDefaultButton3D(mCurrentImageIndex);
				}
			}, 400);
        } else if (id == R.id.iv_scan) {
        	// Scan button: it makes sure the back camera is in use, leaves paint mode, clears the
        	// model flag, forces portrait and hides the scan, reset and lock buttons.
        	stopRecordVideo();
    		if(!mContext.isBackCamera()){
    			mContext.MsgSwitchCamera();
    		}
            responsePaintClick(false);
            mContext.setHasModel(false);
            mContext.MsgChangeToPortrait();
            resetScanAndResetView(false);
        } else if (id == R.id.iv_back) {
        	mContext.finish();
        }  else if (id == R.id.iv_thumbnail_left || id == R.id.iv_thumbnail_right 
        		|| id == R.id.iv_thumbnail_down || id == R.id.iv_thumbnail_up) {
        	showBottomScrollView();
        }  else if(id == R.id.iv_left_help){
        	// The scan help is also hidden, and its saved flag is cleared to false, only while
        	// ARUtil.isOnlineScan returns true.
        	mLeftHelpView.setVisibility(View.GONE);
        	if(ARUtil.getInstance().isOnlineScan(mContext)){
        		ARUtil.getInstance().saveOnlineScan(mContext, false);
        		mScanHelpView.setVisibility(View.GONE);
        	}
        } else if(id == R.id.iv_scan_help){
        	mScanHelpView.setVisibility(View.GONE);
        } 
    }
    
    public void showLeftHelpView(){
    	mLeftHelpView.setVisibility(View.VISIBLE);
    }
    
    public void showScanHelpView(){
    	mScanHelpView.setVisibility(View.VISIBLE);
    	mScanHelpView.setVisibility(View.GONE);
    }
    
    /**
     * Restarts the 4 s auto-hide timer and animates the gallery panel with the current mFlag, then
     * flips mFlag so that successive calls alternate between true and false.
     */
    public void showBottomScrollView(){
    	startNavgationTimer();
    	setOpeartionGalleryViewAnimation(mFlag);
    	mFlag = !mFlag;
    }

    @SuppressWarnings("unused")
	private void goBackToOnline() {
    	stopRecordVideo();
        if (mContext.isShowTrainMarker()) {
            responsePaintClick(true);
        } else {
            mContext.resetReturnType();
            mContext.responseBackClick();
        }
        mContext.removeActionCloseGround();
        mContext.MsgChangeToPortrait();
    }
    
    @Override
	protected void clickDefaultButton3D(int currentIndex) {
		// Only a change of index does anything. The activity state is reset, and the default 3D
		// button is shown only when setPageNavByMarkerIndex returns true.
		if (mCurrentImageIndex != currentIndex) {
			mCurrentImageIndex = currentIndex;
			mContext.resetState();
			if (setPageNavByMarkerIndex(mCurrentImageIndex)) {
				if (mMultiView != null) {
					mMultiView.setVisibility(View.GONE);
				}
				mContext.clickDefaultButton3D(mCurrentImageIndex);
			}
		}
	}

    /**
     * An index of -1 means no thumbnail is selected, and the previous label loses its pressed
     * background. The read type becomes ONLINE with sharing disabled, and 400 ms later the
     * activity's draw-book reset message is sent and the strip scrolls to the start.
     */
    private void responsePaintClick(final boolean isFromTrain) {
        mContext.resetReturnType();
        resetOpeartionGalleryView();
    	mCurrentImageIndex = -1;
    	if(mCurrentPhotoView != null) mCurrentPhotoView.setBackgroundResource(R.drawable.current_book_text_bg);
    	if (mMultiView != null) {
			mMultiView.setVisibility(View.GONE);
		}
    	setOnlineView(false);
        mContext.MsgWhenSwitchOnLineToOffline();
        mRootView.postDelayed(new Runnable() {
			@Override
			public void run() {
		        if (isFromTrain) {
		            mContext.MsgResetDrawBookWhenClickButton();
		        } else {
		            mContext.MsgResetDrawBookWhenClickButton();
		        }
		        mPhotosHSV.scrollTo(0, 0);
			}
		}, 400);
    }

    /**
     * true selects ONLINE_PAINT; false selects ONLINE and also disables the share button.
     */
    private void setOnlineView(boolean isOnline) {
        if (isOnline) {
            mContext.setReadType(MXRConstant.READ_TYPE.ONLINE_PAINT);
        } else {
            mContext.setReadType(MXRConstant.READ_TYPE.ONLINE);
            setShareViewEnabled(false);
        }
    }

    @Override
    public void stopOnLineTimer() {

    }

    @Override
    public void setOnLineViewEnable(boolean rtnSucc) {

    }

    @Override
    public void setOnLineTrackState(boolean tracking) {

    }

	@Override
	public void setPageNav(int pageNavIndex, ArrayList<Integer> audioMarkerList) {
		super.setPageNav(pageNavIndex, audioMarkerList);
		if(mPhotosLL == null) return;
		if(mContext instanceof BaseARActivity){
	        mContext.statisticsHotPointClick("model");
		}
		// An index equal to the child count passes this check; getChildAt then returns null, so
		// only the old highlight is cleared.
		if (pageNavIndex <= mPhotosLL.getChildCount()) {
        	this.mCurrentImageIndex = pageNavIndex;
        	int currentIndex = mCurrentImageIndex;
        	// Landscape strips hold the thumbnails in reverse order, so the index is mirrored:
        	// with 5 photos, index 1 maps to child 3.
        	if(mContext.isLandscape()) currentIndex = mPhotos.size() - mCurrentImageIndex -1;
        	ViewGroup currentView = (ViewGroup) mPhotosLL.getChildAt(currentIndex);
        	// The previous label goes back to its normal background and its frame is hidden before
        	// the new label gets the pressed background and a visible frame.
        	if(mCurrentPhotoView != null) {
        		mCurrentPhotoView.setBackgroundResource(R.drawable.current_book_text_bg);
        		View preLineView = ((ViewGroup)mCurrentPhotoView.getParent()).findViewById(R.id.iv_line_frame);
        		preLineView.setVisibility(View.GONE);
        	}
        	if(currentView != null && currentView.getChildCount() > 0) {
        		mCurrentPhotoView = (TextView)currentView.findViewById(R.id.tv_photo_selected);
        		mCurrentPhotoView.setBackgroundResource(R.drawable.current_book_text_bg_pressed);
        		View lineView = currentView.findViewById(R.id.iv_line_frame);
        		lineView.setVisibility(View.VISIBLE);
	        	if(mContext.isLandscape()) {
	        		// Scrolls so the selected thumbnail's bottom edge meets the view's bottom:
	        		// with 100 px thumbnails, child 3 and a 250 px view, y = 400 - 250 = 150.
	        		mPhotoSV.scrollTo(0, currentView.getHeight() * (currentIndex + 1) - mPhotoSV.getHeight());
	        	}else {
	        		// The horizontal offset is the thumbnail width times the child index, for
	        		// example 120 px × 2 = 240.
	        		mPhotosHSV.scrollTo(currentView.getWidth() * currentIndex, 0);
	        	}
        	}
		}
	}
	
	@Override
	public void setARHeadView() {
		if(mARHeadView == null) return;
		// Toggles the AR header: GONE shows it, VISIBLE hides it, and INVISIBLE leaves it as it
		// is.
		switch (mARHeadView.getVisibility()) {
	        case View.INVISIBLE:
	        	break;
	        case View.GONE:
	        	setARHeadViewVisible(true, true);
	        	break;
	        case View.VISIBLE:
	        	setARHeadViewVisible(false, true);
	            break;
        }
	}
	
	@Override
	public void resetView() {
		super.resetView();
	}

    @Override
    public void startNavgationTimer(){
		// Any earlier timer is cancelled so that only one countdown runs. After 4 s the hint and
		// header are hidden, with the work posted to the UI thread because TimerTask runs on the
		// timer's own thread.
		stopTimer();
		mNavTimer = new Timer();
		mNavTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				//计时器结束时，将动画消失
				mContext.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						hideARHintView();
						setARHeadViewVisible(false, true);
					}
				});
			}
		}, 4000);
    }
    
    @Override
	public void setARHintView(Bitmap bitmap, boolean show,boolean isAR) {
		// The hint view is built on the first call with the bitmap; later calls reuse it and pass
		// only the hint type and AR flag to resetView.
		if (mARHintView == null) {
			mARHintView = new ARHintView(mContext, bitmap, mARHintParentView, MXRConstant.HINT_TYPE.HAND_DRAW_BOOK, isAR);
		} else {
			mARHintView.resetView(MXRConstant.HINT_TYPE.HAND_DRAW_BOOK, isAR);
		}
	}
	
	@Override
	public void hideARHintView() {
		if(mARHintView != null){
			mARHintView.hideARHintView();
		}
	}
	
	private void setOpeartionGalleryViewAnimation(boolean showNav){
		if(mOpeartionGalleryView != null){
			mOpeartionGalleryView.setParentViewAnimation(showNav);
		}
	}
	
	private void resetOpeartionGalleryView(){
		if(mOpeartionGalleryView != null){
			mOpeartionGalleryView.resetOpeartionGalleryView();
		}
	}
	
	private void resetScanView() {
		if (mContext.getHasModel()) {
			setShareViewEnabled(true);
			resetScanAndResetView(true);
		} else {
			setShareViewEnabled(false);
			resetScanAndResetView(false);
		}
	}
	
	@Override
	public void stopRecordVideo(){
		// stopRecord is called only while the gallery reports that a recording is in progress.
		if(mOpeartionGalleryView != null && mOpeartionGalleryView.isVideoRecording()){
			mOpeartionGalleryView.stopRecord(false);
		}
	}
	
	@Override
	public void onPerformBack(){
		// Clicking this layout's back button goes through onClick, which finishes the activity.
		View currentView = mOnlineLandView != null ? mOnlineLandView : mOnlinePortraitView;
		currentView.findViewById(R.id.iv_back).performClick();
	}

	/**
	 * Shows or hides the scan, reset and lock buttons together; in this class mFuWeiView and
	 * mLockView are assigned in setViewListener.
	 */
	public void resetScanAndResetView(boolean isSetShoot) {
		if (isSetShoot) {
			mPaintView.setVisibility(View.VISIBLE);
			mFuWeiView.setVisibility(View.VISIBLE);
			mLockView.setVisibility(View.VISIBLE);
		} else {
			mPaintView.setVisibility(View.GONE);
			mFuWeiView.setVisibility(View.GONE);
			mLockView.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Hiding the fragment dismisses whatever dialog the activity is currently showing.
		if(hidden){
			mContext.dismissCurrentDialog();
		}
	}
	
}
