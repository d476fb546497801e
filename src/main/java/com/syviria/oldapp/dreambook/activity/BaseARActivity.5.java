package com.syviria.oldapp.dreambook.activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;
import com.dueeeke.videoplayer.listener.PlayerEventListener;
import com.syviria.collection.MXRDataCollect;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.fragment.OffLineReadFragment;
import com.syviria.oldapp.dreambook.fragment.OnLineReadFragment;
import com.syviria.oldapp.dreambook.model.ARInterface;
import com.syviria.oldapp.dreambook.model.Audio;
import com.syviria.oldapp.dreambook.model.BaseAction;
import com.syviria.oldapp.dreambook.model.BaseEvent;
import com.syviria.oldapp.dreambook.model.Image2D;
import com.syviria.oldapp.dreambook.model.PPT;
import com.syviria.oldapp.dreambook.model.Video2D;
import com.syviria.oldapp.dreambook.model.Web3D;
import com.syviria.oldapp.dreambook.model.Website;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.DataStatistics;
import com.syviria.oldapp.dreambook.util.ExoMediaPlayer;
import com.syviria.oldapp.dreambook.util.FileOperator;
import com.syviria.oldapp.dreambook.util.MD5Util;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.PreferenceKit;
import com.syviria.oldapp.dreambook.util.StringKit;
import com.syviria.oldapp.dreambook.util.VideoWebUtils;
import com.syviria.oldapp.dreambook.view.dialog.ImageViewDialog;
import com.syviria.oldapp.dreambook.view.dialog.OperaPopupWindow;
import com.syviria.oldapp.dreambook.view.dialog.VideoViewDialog;
import com.syviria.oldapp.dreambook.view.dialog.WebsiteViewDialog;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

public abstract class BaseARActivity extends AppCompatActivity implements
		OperaPopupWindow.OnItemOnClickListener, View.OnClickListener, ARInterface {

	Audio currentAudio;
	protected MXRConstant.READ_TYPE mReadType = MXRConstant.READ_TYPE.OFFLINE;
	public OnLineReadFragment mOnLineReadFragment = null;
	protected OffLineReadFragment mOffLineReadFragment = null;
	private HashMap<String, String> mResources = null;
	/**
	 * This is null whenever no track is loaded. stopAudio releases and clears it.
	 */
	private ExoMediaPlayer mMediaPlayer = null;
	private MediaPlayer mResourceMediaPlayer = null;
	private boolean mIsPlayingAudio = false;
	private Dialog mCurrentDialog = null;
	private String mActionID;
	protected View mRootView;
	private ImageView mCurrentAudioView;
	private String mUniqueAudioID;
	private float mStartTime;
	/**
	 * Together with mStartTime 0, a value of -1 means the whole file plays.
	 */
	private float mEndTime;
	private Audio mCurrentAudio;
	private View mCurrentFaceRecordView;
	private int statisticsType;
	private boolean canShakeActionInvoke;
	private boolean isBackReturn;
	private MyPlayerEventListener mOnVideoViewStateChangeListener;
	private PlayerEventListener mOnVideoViewStateChangeListener2;
	private List<BaseEvent> baseEvents;
	private List<BaseAction> showEvents;

	@Override
	public void playAudio(final Audio audio) {
		if (audio == null)
			return;
		this.currentAudio = audio;
		if (2 == audio.getResStoreType()
				&& 2 == audio.getResStoreSource()) {
			Intent webIntent = new Intent(this, WebViewActivity.class);
			final String audioUrl = mResources.get(audio.getAudioID());
			webIntent.putExtra("url", audioUrl);
			startActivity(webIntent);
			PreferenceKit.putBoolean(this,
					".scan_back_restart", false);
		}
		boolean isTrackEventAudio = false;
		// A different unique id stops the current track, which also nulls mMediaPlayer, so the
		// branch below builds a fresh player. The same id keeps the player, so a second tap on the
		// same audio pauses or resumes it.
		if (!TextUtils.isEmpty(mUniqueAudioID))
			if (!mUniqueAudioID.equals(audio.getUniqueAudioID()))
				stopAudio(false);
		stopFaceRecrodVideoIfNeeded(false);
		if (!audio.isFromTrackEvent()) {
			statisticsHotPointClick("audio");
			ARUtil.getInstance().sendPressAudioStatistics(this, mReadType, false);
		} else {
			if (FlashCardsActivity.class.isInstance(this)) {
				((FlashCardsActivity) this).setTrackEventAudio(audio);
				isTrackEventAudio = true;
			}
		}
		if (mMediaPlayer == null) {
			mMediaPlayer = new ExoMediaPlayer(this);
			mOnVideoViewStateChangeListener = new MyPlayerEventListener();
			mMediaPlayer.bindVideoView(mOnVideoViewStateChangeListener);
			mMediaPlayer.initPlayer();
			try {
				String audioPath = mResources.get(audio.getAudioID());
				Log.d("XMLParse", "playAudio = " + audioPath);
				// This returns true when the path is empty or the file is absent. A tip is then
				// shown and the next continue-read audio is queued, so goPlayAudio is skipped.
				if (playNextContinueReadAudio(audioPath)) {
					return;
				}
				goPlayAudio(audio, isTrackEventAudio);
			} catch (Exception e) {
				stopAudio(true);
				//播放下一条资源
				playNextContinueReadAudioIfNeeded();
			}
		} else if (mMediaPlayer.isPlaying()) {

			// When isBackReturn is set, one call that finds audio playing is used up without
			// pausing, and the flag is cleared.
			if (isBackReturn) {
				isBackReturn = false;
				return;
			}
			pauseAudio();
			mIsPlayingAudio = false;
			stopAllAudioAnimation();
		} else {
			mMediaPlayer.continuePlay();
			getCurrentMedia(mMediaPlayer, audio.getStartTime(), audio.getEndTime());
			startIAudio();
			if (!isTrackEventAudio) {
				playCurrentViewAnim();
			}
			mIsPlayingAudio = true;
		}
	}

	@Override
	public void showPPT(final PPT ppt) {
		final String pptPath = mResources.get(ppt.getmPPTID());
		if (resourceIsDownloadingTip(pptPath))
			return;
		Intent webIntent = new Intent(this, WebViewActivity.class);
		webIntent.putExtra("url", pptPath);
		startActivity(webIntent);
		PreferenceKit.putBoolean(this, ".scan_back_restart", false);
	}

	/**
	 * Order matters here. Unfinished track-event audio in flash cards takes over first. Read time
	 * is added only for normal, non-continuous, non-flash-card reading. The read count changes
	 * only for non-custom, non-track-event audio. Last, the player is stopped and continuous
	 * reading goes on.
	 */
	private void mediaComplement(Audio audio) {
		TextUtils.isEmpty(audio.getID());
		// 卡片话功能中的语音，需要播放卡片中未完语音
		if (playTrackEventAudio(audio))
			return;

		// 非连读并且非卡片话累计时间
		if (!isContinueReading() && isNormalBook() && !isFlashCard()) {
			addReadTime();
			if (isOnlineRead()) {
				MsgEnableWordRecognitionEvent();
			}
		}

		// 重置百科的索引
		if (isCardBaiKe()) {
			MsgResetBaikeIndex();
		}
		// 点读次数累加
		if (!audio.isCustom() && isNormalBook() && !isContinueReading() && !audio.isFromTrackEvent()) {
			changeReadPercent(audio.getID(), mReadType == MXRConstant.READ_TYPE.OFFLINE);
		}
		//播放下一条资源
		stopAudio(true);
		playContinueReadAudioIfNeeded();
	}

	private void goPlayAudio(final Audio audio, boolean isTrackEventAudio) throws IOException {
		audio.getStartTime();
		String path = mResources.get(audio.getAudioID());
		mMediaPlayer.setDataSource(path, null);
		Log.d("play audio", "goPlayAudio: " + audio.getAudioID());
		if (audio.isLoop())
			mMediaPlayer.setLooping(true);
		else
			mMediaPlayer.setLooping(false);
		mMediaPlayer.setVolume(0.8f, 0.8f);
		mStartTime = audio.getStartTime();
		mEndTime = audio.getEndTime();
		// The duration is read after setDataSource, because it depends on the loaded source.
		long duration = mMediaPlayer.getDuration();
		getCurrentMedia(mMediaPlayer, mStartTime, mEndTime);
		Log.d("play audio", "canPlay: true " + mStartTime + "  " + mEndTime);
		Log.d("onPlayStateChanged", "canPlay: true mStartTime = " + mStartTime + " mEndTime= " + mEndTime
				+ "---duration =" + duration);
		if (isClipAudio()) {
			startTimer();
		}
		mIsPlayingAudio = true;
		// Recording the unique id lets a later tap on the same audio act as a pause/resume toggle.
		mUniqueAudioID = audio.getUniqueAudioID();
		this.mCurrentAudio = audio;
		if (!isTrackEventAudio) {
			playCurrentViewAnim();
		}
		mMediaPlayer.start();
		getCurrentMedia(mMediaPlayer, audio.getStartTime(), audio.getEndTime());
		startIAudio();
		if (!isTrackEventAudio) {
			playCurrentViewAnim();
		}
		mIsPlayingAudio = true;
	}
	
	public void playAudio(String audioPath, String uniqueId) {
		// Both a path and a unique id are required, or the call does nothing.
		if (TextUtils.isEmpty(audioPath) || TextUtils.isEmpty(uniqueId))
			return;
		if (!TextUtils.isEmpty(mUniqueAudioID))
			if (!mUniqueAudioID.equals(uniqueId))
				stopAudio(false);
		stopFaceRecrodVideoIfNeeded(false);
		ARUtil.getInstance().sendPressAudioStatistics(this, mReadType, true);
		if (mMediaPlayer == null) {
			mMediaPlayer = new ExoMediaPlayer(this);
			mMediaPlayer.initPlayer();
			mMediaPlayer.bindVideoView(mOnVideoViewStateChangeListener2);
			try {
				if(playNextContinueReadAudio(audioPath))
					return;
				mMediaPlayer.setDataSource(audioPath, null);
				mMediaPlayer.setLooping(false);
				mMediaPlayer.setVolume(0.8f, 0.8f);
				mMediaPlayer.start();
				mIsPlayingAudio = true;
				mUniqueAudioID = uniqueId;
				playCurrentViewAnim();
			} catch (Exception e) {
				stopAudio(true);
				//播放下一条资源
				playNextContinueReadAudioIfNeeded();
			}
		} else if (mMediaPlayer.isPlaying()) {
			// Types 0 and 2 both report readHotStop(0, 2), type 1 reports (1, 2), and any other
			// type reports nothing.
			if (statisticsType == 0) {
				MXRDataCollect.getInstance().readHotStop(0, 2);
			} else if (statisticsType == 1) {
				MXRDataCollect.getInstance().readHotStop(1, 2);
			} else if (statisticsType == 2) {
				MXRDataCollect.getInstance().readHotStop(0, 2);
			}
			mMediaPlayer.pause();
			pauseIAudio();
			mIsPlayingAudio = false;
			ARUtil.getInstance().stopAnimDrawable(mCurrentAudioView);
			mCurrentAudioView
					.setBackgroundResource(R.drawable.select_btn_custom_audio);
			stopAllAudioAnimation();
		} else {
			mMediaPlayer.continuePlay();
			playCurrentViewAnim();
			mIsPlayingAudio = true;
		}
	}

	/**
	 * 是否裁剪语音
	 * 
	 * @return
	 */
	private boolean isClipAudio() {
		// Playback counts as clipped unless start is 0 and end is -1. A start of 0 with an end of
		// -1 plays the whole file. A start of 2.5 with an end of 8 is clipped, so goPlayAudio
		// starts the timer.
		return mStartTime == 0 && mEndTime == -1 ? false : true;
	}

	/**
	 * Returns true when the audio file is missing; then shows a tip and moves on to the next continue-read audio.
	 */
	private boolean playNextContinueReadAudio(String audioPath){
		if(!TextUtils.isEmpty(audioPath) && FileOperator.isFileExist(audioPath)){
			return false;
		}

		showTip();
		playNextContinueReadAudioIfNeeded();
		return true;
	}

	private void stopAllAudioAnimation() {
		// Only online reading with a fragment has animations to stop. The stop message is sent
		// after 300 ms.
		if (mReadType != MXRConstant.READ_TYPE.ONLINE
				|| mOnLineReadFragment == null)
			return;
		mRootView.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				MsgStopAllAudioAnimation();
			}
		}, 300);
	}

	public void playAudio(final int resID) {
		stopResourceAudio();
		// stopResourceAudio just above always nulls mResourceMediaPlayer, so this branch runs on
		// every call.
		if (mResourceMediaPlayer == null) {
			// The answer background appears before the wrong or correct sound starts.
			if (FlashCardsActivity.class.isInstance(this) && (R.raw.wrong == resID || R.raw.correct == resID))
				((FlashCardsActivity) this).showAnswerBG();
			mResourceMediaPlayer = MediaPlayer.create(this, resID);
			// On completion the player is released before responseAnswerAudio runs.
			mResourceMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mediaPlayer) {
					stopResourceAudio();
					responseAnswerAudio(resID);
				}
			});
			try {
				mResourceMediaPlayer.setLooping(false);
				mResourceMediaPlayer.setVolume(0.8f, 0.8f);
				mResourceMediaPlayer.start();
			} catch (Exception e) {
				stopResourceAudio();
			}
		}
	}

	/**
	 * Clearing mUniqueAudioID makes the next playAudio treat any audio as new. Releasing and
	 * nulling the player makes the next call build a new one. Resource audio and the clip timer
	 * stop as well.
	 */
	@Override
	public void stopAudio(boolean needResetView) {
		mIsPlayingAudio = false;
		mUniqueAudioID = null;
		// Offline, the audio view is reset only when needResetView is true. Online, the fragment
		// is always told to stop its animations.
		if (mReadType == MXRConstant.READ_TYPE.OFFLINE) {
			if (needResetView)
				resetCurrentAudioView();
		} else if (mOnLineReadFragment != null) {
			MsgStopAllAudioAnimation();
		}
		if (mMediaPlayer != null) {
			mMediaPlayer.pause();
			mMediaPlayer.stop();
			mMediaPlayer.release();
			stopIAudio();
			mMediaPlayer = null;
		}
		stopResourceAudio();
		stopTimer();
	}

	public void stopResourceAudio() {
		if (mResourceMediaPlayer != null) {
			// A released MediaPlayer cannot be reused, so the field is nulled after release.
			mResourceMediaPlayer.pause();
			mResourceMediaPlayer.stop();
			mResourceMediaPlayer.release();
			mResourceMediaPlayer = null;
		}
	}

	public boolean isPlayingAudio() {
		return mIsPlayingAudio;
	}

	@Override
	public void showImage(final Image2D image) {
		statisticsHotPointClick("image");
		dismissCurrentDialog();
		ARUtil.getInstance().sendPressImageStatistics(this, mReadType, false);
		stopFaceRecrodVideoIfNeeded(false);
		pauseUnity();
		mActionID = image.getID();
		// For store type 2, source 2 uses the stored URL as given. Other sources keep only the
		// part after the last '/', and look it up under COMMON_PATH; "a/b/pic.png" becomes
		// COMMON_PATH + "pic.png".
		if (image.getResStoreType() == 2) {
			if (image.getResStoreSource() == 2) {
				final String imagePath = image.getResStoreResNameUrl();
				if (resourceIsDownloadingTip(imagePath))
					return;
				mCurrentDialog = new ImageViewDialog(this, imagePath, 0, 0);
			} else {
				String url = image.getResStoreResNameUrl();
				if (StringKit.isNotEmpty(url))
					url = url.substring(url.lastIndexOf("/") + 1, url.length());
				String fileUrl = MXRConstant.COMMON_PATH + url;
				if (resourceIsDownloadingTip(fileUrl))
					return;
				mCurrentDialog = new ImageViewDialog(this, fileUrl, statisticsType);
			}
		} else {
			final String imagePath = mResources.get(image.getImageID());
			if (resourceIsDownloadingTip(imagePath))
				return;
			mCurrentDialog = new ImageViewDialog(this, imagePath, statisticsType);
		}
		mCurrentDialog.show();
	}

	private void showImage(String imagePath) {
		// A missing file shows the tip before the emptiness check is reached.
		if (!FileOperator.isFileExist(imagePath)) {
			showTip();
			return;
		}
		if (!TextUtils.isEmpty(imagePath)) {
			ARUtil.getInstance().sendPressImageStatistics(this, mReadType, true);
			dismissCurrentDialog();
			pauseUnity();
			resetState();
			mCurrentDialog = new ImageViewDialog(this, imagePath, statisticsType);
			mCurrentDialog.show();
		}
	}

	private void playFaceRecordVideo(View faceRecordView, String videoPath) {
		if (!TextUtils.isEmpty(videoPath)) {
			DataStatistics.getInstance(this).pressOfflineFaceRecord();
			resetState();
			dismissCurrentDialog();
			if (mOffLineReadFragment != null
					&& mReadType == MXRConstant.READ_TYPE.OFFLINE) {
				mCurrentFaceRecordView = faceRecordView;
				// The face-record view is hidden while its video plays at the parent's position.
				// stopFaceRecrodVideoIfNeeded makes it visible again.
				mCurrentFaceRecordView.setVisibility(View.INVISIBLE);
				float left = ((ViewGroup) faceRecordView.getParent()).getX();
				float top = ((ViewGroup) faceRecordView.getParent()).getY();
				mOffLineReadFragment.playFaceRecordVideo(left, top, videoPath);
			}
		}
	}

	public void stopFaceRecrodVideoIfNeeded(boolean isDestroy) {
		if (mOffLineReadFragment != null && mReadType == MXRConstant.READ_TYPE.OFFLINE) {
			if (mCurrentFaceRecordView != null)
				mCurrentFaceRecordView.setVisibility(View.VISIBLE);
			mOffLineReadFragment.stopFaceRecrodVideoIfNeeded(isDestroy);
		}
	}

	@Override
	public void showVideo(Video2D video) {
		String path = mResources.get(video.getVideoID());
		Log.d("XMLParse","showVideo = " + video.getShowType() + "  ,showVideo Button = "+ video.toString() + "\n" + path );
		// Videos whose show type is "1" are ignored completely.
		if("1".equals(video.getShowType())){
			return;
		}
		// The existence check uses the mResources path for every store type.
		if (!FileOperator.isFileExist(path)) {
			showTip();
			return;
		}
		statisticsHotPointClick("video");
		dismissCurrentDialog();
		ARUtil.getInstance().sendPressVideoStatistics(this, mReadType, false);
		stopFaceRecrodVideoIfNeeded(false);
		pauseUnity();
		mActionID = video.getID();
		if (video.getResStoreType() == 2) {
			if (video.getResStoreSource() == 2) {
				mCurrentDialog = new VideoViewDialog(this,  video.getResStoreResNameUrl(), statisticsType);
			} else {
				String url = video.getResStoreResNameUrl();
				if (StringKit.isNotEmpty(url))
					url = url.substring(url.lastIndexOf("/") + 1, url.length());
				String fileUrl = MXRConstant.COMMON_PATH  + url;
				if (resourceIsDownloadingTip(fileUrl))
					return;
				mCurrentDialog = new VideoViewDialog(this,  fileUrl, statisticsType);
			}
		} else {
			final String videoPath = mResources.get(video.getVideoID());
			Log.d("XMLParse","  videoPath= "  + videoPath);
			if (resourceIsDownloadingTip(videoPath))
				return;
			mCurrentDialog = new VideoViewDialog(this,  videoPath, video.getStartTime(),
					video.getEndTime(), statisticsType);
		}
		mCurrentDialog.show();
		/*底部多媒体列表*/
		if(baseEvents!=null && baseEvents.size()>1 && showEvents!=null && showEvents.size()>1){
			((VideoViewDialog)mCurrentDialog).showResourceLayout(this,showEvents,baseEvents,mResources);
		}
	}

	public void showVideo(String videoPath) {
		if (!TextUtils.isEmpty(videoPath)) {
			if (resourceIsDownloadingTip(videoPath))
				return;
			ARUtil.getInstance().sendPressVideoStatistics(this, mReadType, true);
			pauseUnity();
			resetState();
			dismissCurrentDialog();
			mCurrentDialog = new VideoViewDialog(this,  videoPath, statisticsType);
			mCurrentDialog.show();
		}
	}

	public void showVideo(int videoID, boolean isWin3D) {
		resetState();
		dismissCurrentDialog();
		mCurrentDialog = new VideoViewDialog(this, videoID, isWin3D);
		mCurrentDialog.show();
	}

	@Override
	public void showWebsite(final Website website) {
		statisticsHotPointClick("website");
		String link = getBookGuid();
		String url = VideoWebUtils.convertUrl(link, website.getLink());
		if (!TextUtils.isEmpty(url)) {
			ARUtil.getInstance().sendPressWebsiteStatistics(this, mReadType, false);
			stopFaceRecrodVideoIfNeeded(false);
			pauseUnity();
			// A URL with no '.' is rejected. The toast dialog is kept in mCurrentDialog so a later
			// dismissCurrentDialog can close it. Unity stays paused on this path.
			if (url.indexOf(".") == -1) {
				mCurrentDialog = MethodUtil.getInstance().showToast(this,  getString(R.string.url_error));
				return;
			}
			if (!TextUtils.isEmpty(website.getLinkSource()))
				Toast.makeText(this, getResources().getString(R.string.source_from, website.getLinkSource()), Toast.LENGTH_SHORT)
						.show();
			dismissCurrentDialog();
			// Custom websites leave mActionID unchanged.
			if (!website.isCustom())
				mActionID = website.getID();
			mCurrentDialog = new WebsiteViewDialog(this,  url, statisticsType);
			mCurrentDialog.show();
		}
	}

	public void showWebsite(String url) {
		if (!TextUtils.isEmpty(url)) {
			ARUtil.getInstance().sendPressWebsiteStatistics(this, mReadType, true);
			pauseUnity();
			resetState();
			if (url.indexOf(".") == -1) {
				// Unlike the hotpoint variant, this path resumes Unity after rejecting the URL.
				mCurrentDialog = MethodUtil.getInstance().showToast(this,  getString(R.string.url_error));
				resumeUnity();
				return;
			}
			dismissCurrentDialog();
			mCurrentDialog = new WebsiteViewDialog(this, url, statisticsType);
			mCurrentDialog.show();
		}
	}

	@Override
	public void showWeb3DSite(final Web3D webSite) {
		statisticsHotPointClick("web3D");
		String link = getBookGuid();
		String url = VideoWebUtils.convertUrl(link, webSite.getUrl());

		if (!TextUtils.isEmpty(url)) {
			ARUtil.getInstance().sendPressWebsiteStatistics(this, mReadType, false);
			stopFaceRecrodVideoIfNeeded(false);
			pauseUnity();
			if (url.indexOf(".") == -1) {
				mCurrentDialog = MethodUtil.getInstance().showToast(this,  getString(R.string.url_error));
				return;
			}
			if (!TextUtils.isEmpty(webSite.getLinkSource()))
				Toast.makeText(this, getResources().getString(R.string.source_from, webSite.getLinkSource()), Toast.LENGTH_SHORT).show();
			dismissCurrentDialog();
			if (!webSite.isCustom())
				mActionID = webSite.getID();
			long time = System.currentTimeMillis();
			String key = PreferenceKit.getString(this, "web3d_app_key");
			String appId = PreferenceKit.getString(this, "web3d_app_id");
			// The same time value goes into both the signed string and the query, so both must use
			// one variable. The signature is md5(md5(sss) + key), so the parameter order in sss
			// has to stay as it is.
			String sss = "resourceNo=" + webSite.getResStorePath() + "&appId=" + appId + "&time=" + time;
			String sign = MD5Util.md5Encode(MD5Util.md5Encode(sss) + key);
			url += "?sign=" + sign + "&resourceNo=" + webSite.getResStorePath() + "&appId=" + appId + "&time=" + time;
			mCurrentDialog = new WebsiteViewDialog(this,  url, statisticsType);
			mCurrentDialog.show();
		}
	}

	@Override
	public void pauseAudio() {
		// Pausing happens only while audio is actually playing, so the view reset and the flag
		// change are skipped otherwise.
		if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
			mMediaPlayer.pause();
			pauseIAudio();
			resetCurrentAudioView();
			mIsPlayingAudio = false;
		}
	}

	@Override
	public void restartAudio() {
		// Resuming needs an existing player. After stopAudio there is none, so this does nothing.
		if (mMediaPlayer != null) {
			mMediaPlayer.continuePlay();
			playCurrentViewAnim();
		}
	}

	public void closeMultimedia() {
		DataStatistics.getInstance(this).BookStore_returnScan_shake();
		// Audio is paused, not released, so restartAudio can continue it.
		if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
			mMediaPlayer.pause();
			pauseIAudio();
		}
		if (mCurrentDialog != null && mCurrentDialog.isShowing())
			mCurrentDialog.dismiss();
		if (mOnLineReadFragment != null && canShakeActionInvoke) {
			MsgResetParameterWhenBack();
			setIsShowModelFalse();
		}
	}
}
