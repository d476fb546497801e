/*
 * Builds the online AR reading screen for a colour-egg book. onCreateView inflates a hidden base
 * layout and hands it to the superclass. initOnLineView then adds the egg-book overlay, with back,
 * next and game buttons, and creates the gallery view used for video and photos. Clicks pass
 * through the superclass first; then any recording is stopped before the screen returns or opens
 * the egg-change screen. mOpeartionGalleryView is null until initOnLineView runs, so each later
 * use checks it first.
 */
package com.syviria.oldapp.dreambook.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syviria.oldapp.dreambook.MainApplication;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.ChangeEggActivity;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.model.IOnLineListener;
import com.syviria.oldapp.dreambook.view.widget.OpeartionGalleryView;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

public class ColorEggBookOnLineReadFragment extends OnLineReadFragment
				implements IOnLineListener, View.OnClickListener{

	private ImageView colorEgg_iv_next;
	private View backView;
	private View rootView;

	private OpeartionGalleryView mOpeartionGalleryView;
	
	/**
	 * Registers this fragment as its own IOnLineListener, so the listener methods overridden below
	 * are the ones handed to the base class.
	 */
	public ColorEggBookOnLineReadFragment() {
		setIOnLineListener(this);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// With no container there is nothing to attach to, so no view is built and
		// super.onCreateView is skipped.
		if(container == null){
			return null;
		}
		// mRootView must be assigned before super.onCreateView runs, because that is the view
		// returned; it starts INVISIBLE.
		mRootView = (ViewGroup) inflater.inflate(R.layout.fragment_online_content_layout, container, false);
		mRootView.setVisibility(View.INVISIBLE);
		super.onCreateView(inflater, container, savedInstanceState);
		return mRootView;
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		// Pairs with the onAttach call made in initOnLineView.
		if (mOpeartionGalleryView != null) {
			mOpeartionGalleryView.onDetach();
		}
	}	

	@SuppressLint("InflateParams")
	@Override
	public void initOnLineView() {
		// Inflated without a parent because it is added to mRootView by hand a few lines later.
		rootView = LayoutInflater.from(mContext).inflate(R.layout.fragment_color_egg_book_online_layout, null);
		backView = rootView.findViewById(R.id.iv_back);
		backView.setOnClickListener(this);
		mRootView.addView(rootView);
		
		mContext.setModelPath(0);
		
		// 初始化视频，拍照等功能
		mOpeartionGalleryView = new OpeartionGalleryView(mContext, mRootView, this);
		mOpeartionGalleryView.onAttach();
		
		TextView bookNameTv = (TextView) rootView.findViewById(R.id.tv_book_name);
		if (bookNameTv != null && !TextUtils.isEmpty(mContext.getBookName())) {
			bookNameTv.setText(mContext.getBookName());
		}
		
		// needNextShow must be set before this runs; if it is false, the next button keeps the
		// visibility set in the layout.
		if(needNextShow){
			View nextView = rootView.findViewById(R.id.iv_next);
			nextView.setVisibility(View.VISIBLE);
			// 为iv_next增加点击事件
			nextView.setOnClickListener(this);
		}
		
		mIvGame = (ImageView)rootView.findViewById(R.id.iv_game);
		mIvGame.setOnClickListener(this);
	}

	@Override
	public void loadImages() {
	}

	@Override
	public void onDestroyView() {
		// Stops the gallery's video countdown before the view hierarchy is torn down.
		if(mOpeartionGalleryView!=null){
			mOpeartionGalleryView.stopVideoDownTimer();
		}

		super.onDestroyView();
	}
	
	@Override
	public void onClick(View view) {
		if(view == null){
			return;
		}
		
		// The superclass sees every non-null click first; only the three ids below get extra
		// handling here.
		super.onClick(view);
		int id = view.getId();
		if(id==R.id.iv_ar_offline){
			stopRecordVideo();
			mContext.responseOfflineClick();
			
		} else if(id == R.id.iv_back){
			((MainApplication) (mContext.getApplication())).eggcount = 1;
			stopRecordVideo();
			// If reading was opened through the offline 4D click, the return type is reset and
			// control goes back to offline mode; otherwise it is a normal back.
			if (mContext.isOffLine4DClick()) {
				mContext.resetReturnType();
				mContext.responseOfflineClick();
			} else {
				mContext.responseBackClick();
			}

		} else if(R.id.iv_next == id){
			MobclickAgent.onEvent(mContext, "ModelReading_next_3Degg");
			stopRecordVideo();
			
			if (mContext.isOffLine4DClick()) {
				mContext.resetReturnType();
				mContext.responseOfflineClick();
			} else {
				// The egg-change screen below is started after either branch.
				mContext.setReadType(MXRConstant.READ_TYPE.OFFLINE);
				mContext.responseBackClick();
			}
			// 跳转到换蛋界面
			Intent intent = new Intent(mContext, ChangeEggActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent);
		}
	}

	@Override
	public void setARHeadView() {
		if (mARHeadView != null) {
			// Toggles the header: VISIBLE hides it, GONE shows it, and INVISIBLE leaves it
			// unchanged.
			switch (mARHeadView.getVisibility()) {
				case View.VISIBLE:
					setARHeadViewVisible(false, true);
					break;
				case View.GONE:
					setARHeadViewVisible(true, true);
					break;
			}
		}
	}

	public void setHeadViewsShow() {
		mARBottomView.setVisibility(View.VISIBLE);	//底部导航栏
		mARHeadView.setVisibility(View.VISIBLE);	//顶部导航栏
	}

	public void setHeadViewsGone() {
		mARBottomView.setVisibility(View.GONE);
		mARHeadView.setVisibility(View.GONE);
	}

	@Override
	public void setOnLineTrackState(boolean isTrackState) {
	}

	@Override
	public void stopOnLineTimer() {
	}

	@Override
	public void setOnLineViewEnable(boolean isEnable) {
		// The flag is ignored; enabling and disabling both reset the gallery view.
		resetOpeartionGalleryView();
	}

	/**
	 * 启动定时器，控制ar导航
	 */
	@Override
	public void startNavgationTimer() {
		// Cancels any earlier timer, so only one hide is pending. The TimerTask runs off the UI
		// thread, so after 4000 ms it posts the hide back through runOnUiThread.
		stopTimer();
		mNavTimer = new Timer();
		mNavTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				mContext.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						setARHeadViewVisible(false, true);
					}
				});
			}
		}, 4 * 1000);
	}

	@Override
	public void stopRecordVideo() {
		// stopRecord is called only while a recording is active.
		if(mOpeartionGalleryView!=null&&
				mOpeartionGalleryView.isVideoRecording()){
			mOpeartionGalleryView.stopRecord(false);
		}
	}

	@Override
	public void onPerformBack() {
		// Routes the back key through the same iv_back click path; before initOnLineView sets
		// backView, nothing happens.
		if(backView!=null){
			backView.performClick();
		}
	}
	
	/**
	 * 重置拍照界面
	 */
	private void resetOpeartionGalleryView() {
		if (mOpeartionGalleryView != null) {
			mOpeartionGalleryView.resetOpeartionGalleryView();
		}
	}

	public boolean isNeedNextShow() {
		return needNextShow;
	}

	public void setNeedNextShow(boolean needNextShow) {
		this.needNextShow = needNextShow;
	}
}
