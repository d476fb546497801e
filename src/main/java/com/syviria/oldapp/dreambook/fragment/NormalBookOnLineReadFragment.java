/*
 * An online AR reading overlay for normal books. It inflates a portrait button layer into the root
 * view and sends clicks to the host activity held in mContext. It shows download progress for the
 * current page, fed by MxrLoadPageManager callbacks, and treats an accelerometer shake as a close
 * or back gesture. loadPageResource records mMarkerIndex and mCurrentMarker and starts a download;
 * pageLoad then reads that shared state and mPageLoadProgress to update the bar or to report
 * completion. The sensor listener is registered in onResume and removed in onPause.
 */
package com.syviria.oldapp.dreambook.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.BaseARActivity;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.model.BaseAction;
import com.syviria.oldapp.dreambook.model.BaseEvent;
import com.syviria.oldapp.dreambook.model.Environment;
import com.syviria.oldapp.dreambook.model.IOnLineListener;
import com.syviria.oldapp.dreambook.model.Marker;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.FileOperator;
import com.syviria.oldapp.dreambook.util.MXRFileListManager;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.XMLParse;
import com.syviria.oldapp.dreambook.util.downloader.MxrLoadPageManager;
import com.syviria.oldapp.dreambook.util.server.ConnectServerFacade;
import com.syviria.oldapp.dreambook.view.dialog.CommomSureDialog;
import com.syviria.oldapp.dreambook.view.widget.OnlineResourceLayout;
import com.syviria.oldapp.dreambook.view.widget.OpeartionGalleryView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class NormalBookOnLineReadFragment extends OnLineReadFragment
    implements IOnLineListener,
    View.OnClickListener,
    SensorEventListener,
    MxrLoadPageManager.LoadPageListener {
  /**
   * Shake threshold for the speed computed in onSensorChanged, which is the change in acceleration
   * per millisecond times 100.
   */
  private static final int SPEED_SHRESHOLD = 35;

  /**
   * Minimum gap in milliseconds between accepted accelerometer samples; startNavgationTimer also
   * multiplies it by 80 to get a 4000 ms delay.
   */
  private static final int UPTATE_INTERVAL_TIME = 50;
  /**
   * The what-code of the delayed message posted to mHandler; it is removed when a page finishes
   * loading or a new load is scheduled, so only the latest load can raise the toast.
   */
  private final int HANDLE_TIMEOUT = 0;
  /**
   * Milliseconds a page download may run before the "loading resource" toast appears.
   */
  private final int DELAY = 3000;
  Dialog mCurrentDialog;
  /**
   * Inflated only once and reused; mLoadProgress is always looked up in this view.
   */
  private FrameLayout mOnlinePortraitView;
  // landscape view

  private View mOnlineLandView;

  /**
   * Its performClick is reused by setPageNav and onPerformBack, so every back path runs the same
   * logic in onClick.
   */
  private View mBackView;
  /**
   * Read from XMLParse in onCreateView; its template ID and track mode pick the branch taken on a
   * shake.
   */
  private Environment mEnvironment;
  private SensorManager mSensorManager;
  private Sensor mSensor;
  /**
   * Previous accelerometer reading, starting at zero. On the first sample lastUpdateTime is 0, so
   * the interval is the full epoch time in ms and the speed comes out near zero, which means the
   * first reading never counts as a shake.
   */
  private float lastX;
  private float lastY;
  private float lastZ;
  private long lastUpdateTime;
  /**
   * Hidden when the view is built and on back, and shown only by showResourceMenu.
   */
  private OnlineResourceLayout orl_resource_menu;

  public NormalBookOnLineReadFragment() {
    super();
    // Registers this fragment as the superclass's online listener, so the superclass's online
    // callbacks reach the overrides below.
    this.setIOnLineListener(this);
  }

  /**
   * Built and attached in initOnLineView; onDetach, onDestroyView and stopRecordVideo forward to
   * it only when it exists.
   */
  private OpeartionGalleryView mOpeartionGalleryView = null;
  //OfflineView
  private View mOfflineView = null;

  @Override public void onDetach() {
    super.onDetach();

    if (mOpeartionGalleryView != null) {
      mOpeartionGalleryView.onDetach();
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // With no container there is nothing to attach to, so no view is created and none of the
    // fields below are set.
    if (container == null) {
      return null;
    }

    mEnvironment = XMLParse.getInstance().getEnvironment();
    mRootView = (ViewGroup) inflater.inflate(R.layout.fragment_online_content_layout, container, false);
    mRootView.setVisibility(View.INVISIBLE);
    super.onCreateView(inflater, container, savedInstanceState);

    // A book with a 360-scene action flags the activity and hides the head and bottom bars.
    if (mContext != null && mContext.has360SceneAction) {
      mContext.canGo360Scene = true;
      setHeadViewsGone();
    }
    mSensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
    // The result may be null on a device without an accelerometer; registerSensor checks for this,
    // so shake handling is simply never active then.
    mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    return mRootView;
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    MxrLoadPageManager.getInstance().setLoadPageListener(this);
  }

  /**
   * In 4D click mode the offline button is always hidden. Otherwise the requested visibility is
   * applied first, and hideArOffLine may then override it to GONE for read type 4.
   */
  public void setBackOfflineView(boolean visiable) {
    if (mContext.isClickModel4D()) {
      mOfflineView.setVisibility(View.GONE);
    } else {
      if (visiable) {
        mOfflineView.setVisibility(View.VISIBLE);
      } else {
        mOfflineView.setVisibility(View.GONE);
      }
      hideArOffLine();
    }
  }

  public void setHeadViewsGone() {
    mARBottomView.setVisibility(View.GONE);
    mARHeadView.setVisibility(View.GONE);
  }

  public void setHeadViewsShow() {
    mARBottomView.setVisibility(View.VISIBLE);
    mARHeadView.setVisibility(View.VISIBLE);
  }

  @Override
  public void setIvGameState(int gone) {
    super.setIvGameState(gone);
    // Also toggles the game caption in the portrait overlay, using the same visibility constant.
    mOnlinePortraitView.findViewById(R.id.tv_game_txt).setVisibility(gone);
  }

  public void setOnlinePortraitView(Boolean show) {
    if (show) {
      mOnlinePortraitView.setVisibility(View.VISIBLE);
    } else {
      mOnlinePortraitView.setVisibility(View.GONE);
    }
  }

  private void registerSensor() {
    if (mSensor != null) {
      mSensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_GAME);
    }
  }

  private void unregisterSensor() {
    if (mSensorManager != null) {
      mSensorManager.unregisterListener(this);
    }
  }

  @Override @SuppressLint("InflateParams") public void initOnLineView() {
    if (mOnlinePortraitView == null) {
      mOnlinePortraitView = (FrameLayout) LayoutInflater.from(mContext).inflate(R.layout.fragment_normal_book_online_layout, null);
    }
    // The portrait view is reused between calls but is added to mRootView on each call.
    mRootView.addView(mOnlinePortraitView);
    orl_resource_menu = (OnlineResourceLayout) mRootView.findViewById(R.id.orl_resource_menu);
    orl_resource_menu.setVisibility(View.GONE);

    mOfflineView = mOnlinePortraitView.findViewById(R.id.iv_ar_offline);
    mOfflineView.setOnClickListener(this);

    mNormalAlbumHelpView = mOnlinePortraitView.findViewById(R.id.iv_normal_album_help);
    mNormalAlbumHelpView.setOnClickListener(this);

    mNormalFuweiHelpView = mOnlinePortraitView.findViewById(R.id.iv_normal_fuwei_help);
    mNormalFuweiHelpView.setOnClickListener(this);
    // Same visibility rule as setBackOfflineView with visible set to true.
    if (!mContext.isClickModel4D()) {
      mOfflineView.setVisibility(View.VISIBLE);
      hideArOffLine();
    }

    mCameraView = mOnlinePortraitView.findViewById(R.id.iv_camera);
    mCameraView.setOnClickListener(mContext);
    mCameraView.setVisibility(View.VISIBLE);

    mBackView = mOnlinePortraitView.findViewById(R.id.iv_back);
    mBackView.setOnClickListener(this);

    mShareView = (ImageView) mOnlinePortraitView.findViewById(R.id.iv_share);
    mShareView.setOnClickListener(mContext);

    mFuWeiView = mOnlinePortraitView.findViewById(R.id.iv_fuwei);
    mFuWeiView.setOnClickListener(this);

    mLockView = (TextView) mOnlinePortraitView.findViewById(R.id.iv_model_lock);
    mLockView.setOnClickListener(this);

    mAlbumView = (ImageView) mOnlinePortraitView.findViewById(R.id.iv_album);

    mHasAlbumView = (ImageView) mOnlinePortraitView.findViewById(R.id.iv_has_album);
    mHasAlbumView.setOnClickListener(this);
    mOpeartionGalleryView = new OpeartionGalleryView(mContext, mRootView, this);
    mOpeartionGalleryView.onAttach();

    mLoadProgress = (MaterialProgressBar) mOnlinePortraitView.findViewById(R.id.load_progress);
    mIvGame = (ImageView) mOnlinePortraitView.findViewById(R.id.iv_game);
    mIvGame.setOnClickListener(this);
    // The teaching button appears only when the stored teaching GUID matches this book's GUID and
    // the teaching flag is on; onDestroyView turns the flag off.
    if ((ARUtil.getInstance().getEcunTecherOpenGuid(getActivity())).equals(mContext.getGUID()) && ARUtil.getInstance().getEcunTecherOpen(mContext)) {
      View view = mOnlinePortraitView.findViewById(R.id.btn_teach);
      view.setVisibility(View.VISIBLE);
      view.setOnClickListener(this);
    }
    getNewestBitmap(new File(MXRConstant.SCREEN_SHOT_PATH + mContext.getBookName()));
    // Runs last so that read type 4 keeps the offline button hidden, whatever was set above.
    hideArOffLine();
  }




  private MaterialProgressBar mLoadProgress;
  private int mMarkerIndex;
  /**
   * Maps a page folder name to the highest rate recorded for it, so returning to a page shows its
   * earlier progress and an older, lower callback cannot move the bar backwards.
   */
  private ArrayMap<String, Float> mPageLoadProgress = new ArrayMap<>();
  private View mNormalAlbumHelpView, mNormalFuweiHelpView;
  /**
   * Callbacks for any page other than the current marker are ignored. The ".zip" suffix is
   * stripped first, so "/books/p3.zip" matches folder "p3". If 60 is stored and a callback reports
   * 40, the bar stays at 60 and the method returns before the finish flag is looked at. On finish
   * the pending toast is cancelled, the bar is hidden and the activity is told which marker index
   * has loaded.
   */
  @Override public void pageLoad(final String strFilePath, final float rate, final boolean finish) {
    if (TextUtils.isEmpty(strFilePath)) {
      return;
    }
    String file = FileOperator.getFileNameByPath(strFilePath);
    String name = file.endsWith(".zip") ? file.substring(0, file.length() - 4) : file;
    if (mCurrentMarker != null && mCurrentMarker.getFolderName().equals(name)) {
      Float p = mPageLoadProgress.get(mCurrentMarker.getFolderName());
      if (p != null && p > rate) {
        mLoadProgress.setProgress(p.intValue());
        return;
      }
      if (finish) {
        mHandler.removeMessages(HANDLE_TIMEOUT);
        stopLoad();
        mContext.loadResSuc(String.valueOf(mMarkerIndex));
      } else {
        mPageLoadProgress.put(mCurrentMarker.getFolderName(), rate);
        mLoadProgress.setProgress((int) rate);
      }
    }
  }

  private void startLoad() {
    if (mLoadProgress == null) {
      return;
    }
    // mCurrentMarker must be non-null here; the only caller, loadPageResource, checks it first.
    Float p = mPageLoadProgress.get(mCurrentMarker.getFolderName());
    if (p != null) {
      mLoadProgress.setProgress(p.intValue());
    } else {
      mLoadProgress.setProgress(0);
    }
    mLoadProgress.setVisibility(View.VISIBLE);
  }

  private void stopLoad() {
    if (mLoadProgress == null) {
      return;
    }
    mLoadProgress.setVisibility(View.GONE);
  }

  /**
   * Every message, whatever its code, shows the loading toast, but only while the fragment is
   * still added, so a late message after detach does nothing.
   */
  private Handler mHandler = new Handler() {
    @Override public void handleMessage(Message msg) {
      super.handleMessage(msg);

      if (isAdded()) {
        Toast.makeText(mContext, R.string.loading_resource, Toast.LENGTH_SHORT).show();
      }
    }
  };

  private Marker mCurrentMarker;

  /**
   * With no network a toast is shown and the method returns before mMarkerIndex and mCurrentMarker
   * change, so pageLoad keeps tracking the previous page. Only pages that MXRFileListManager lists
   * as having a zip are loaded. An unpacked folder already on disk only hides the bar. Otherwise
   * the toast is scheduled for 3000 ms, the download starts and the bar shows any stored progress.
   */
  public void loadPageResource(int index) {

    if (ConnectServerFacade.getInstance().checkNetwork(mContext) == null) {
      MethodUtil.getInstance().showOverallToast(mContext, R.string.network_no_connect);
      return;
    }

    mMarkerIndex = index;
    mCurrentMarker = mContext.getMarkerByIndex(index);

    MXRFileListManager mMxrFileListManager = new MXRFileListManager();

    if (mCurrentMarker != null && mMxrFileListManager.pageHasZip(mContext.getGUID(), mCurrentMarker.getFolderName())) {
      final String guid = mContext.getGUID();
      final ArrayList<Marker> tempMarks = mContext.getMarkers();
      boolean hasFolder = FileOperator.isFileExist(
          mContext.getBookPath() + File.separator + mCurrentMarker.getFolderName());
      if (hasFolder) {
        stopLoad();
      } else {
        mHandler.removeMessages(HANDLE_TIMEOUT);
        mHandler.sendEmptyMessageDelayed(HANDLE_TIMEOUT, DELAY);
        MxrLoadPageManager.getInstance().startLoadPage(guid, mCurrentMarker.getFolderName(), tempMarks);
        startLoad();
      }
    }
  }

  public void pressBackBtn() {
    // Only non-normal books reset their return type before the offline switch.
    if (mContext.getBookType() != MXRConstant.BOOK_TYPE.NORMAL_BOOK) {
      mContext.resetReturnType();
    }
    mContext.dismissCurrentDialog();
    mContext.responseOfflineClick();
  }

  public void showAlbumHelpView() {
    mNormalAlbumHelpView.setVisibility(View.GONE);
  }

  public boolean isCanShowPointReadHelpView() {
    // True only while the point-read help (HELP_05) has not been shown yet and the offline button
    // is visible.
    return (ARUtil.getInstance().canShowHelp(mContext, MXRConstant.HELP_TYPE.HELP_05)
        && mOfflineView.getVisibility() == View.VISIBLE);
  }

  private void initLandLayoutView() {

    if (mOnlineLandView == null) {
      mOnlineLandView = LayoutInflater.from(mContext).inflate(R.layout.new_fragment_normal_book_online_layout, null);
    }
    mRootView.addView(mOnlineLandView);

    mShareView = (ImageView) mOnlineLandView.findViewById(R.id.iv_share);
    mShareView.setOnClickListener(mContext);

    mBackView = mOnlineLandView.findViewById(R.id.iv_back);
    mBackView.setOnClickListener(this);

    mOfflineView = mOnlineLandView.findViewById(R.id.iv_ar_offline);
    mOfflineView.setOnClickListener(this);

    mAlbumView = (ImageView) mOnlineLandView.findViewById(R.id.iv_album);

    mHasAlbumView = (ImageView) mOnlineLandView.findViewById(R.id.iv_has_album);
    mHasAlbumView.setOnClickListener(this);
    mHasAlbumView.setRotation(0);

    mCameraView = mOnlineLandView.findViewById(R.id.iv_camera);
    mCameraView.setOnClickListener(mContext);
    mCameraView.setVisibility(View.VISIBLE);

    mFuWeiView = mOnlineLandView.findViewById(R.id.iv_fuwei);
    mFuWeiView.setOnClickListener(this);

    mLockView = (TextView) mOnlineLandView.findViewById(R.id.iv_model_lock);
    mLockView.setOnClickListener(this);

    mOpeartionGalleryView = new OpeartionGalleryView(mContext, mRootView, this, true);
    mLoadProgress = (MaterialProgressBar) mOnlinePortraitView.findViewById(R.id.load_progress);
    getNewestBitmap(new File(MXRConstant.SCREEN_SHOT_PATH + mContext.getBookName()));
  }

  @Override public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
  }

  @Override public void onDestroyView() {
    // Detaches the page-load listener so download callbacks stop reaching this fragment once its
    // views are gone.
    MxrLoadPageManager.getInstance().setLoadPageListener(null);
    ARUtil.getInstance().setEcunTecherOpen(mContext, false, "");// 关闭教学入口
    if (mOpeartionGalleryView != null) {
      mOpeartionGalleryView.stopVideoDownTimer();
    }
    super.onDestroyView();
  }

  @Override public void onClick(View v) {
    if (v == null) {
      return;
    }
    // The superclass handles its shared buttons first; the ids below are handled only here.
    super.onClick(v);
    int id = v.getId();
    if (id == R.id.btn_teach) {
      Intent intent = new Intent("com.android.activity.MY_ACTION");
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      startActivity(intent);
      // After the teaching screen is launched, an online session goes back, and any other session
      // stops recording and resets the model scene.
      if (mContext.mOriginalReadType == MXRConstant.READ_TYPE.ONLINE) {
        mContext.responseBackClick();
      } else {
        stopRecordVideo();
        mContext.MsgResetParameterWhenBack();
        mContext.removeActionCloseGround();
      }
    } else if (id == R.id.iv_back) {

      // Back works in order of priority: stop playing audio, then close a shown model, then leave
      // the online reading mode. Each earlier case returns, so one tap undoes one layer.
      mContext.clearResource();

      if (orl_resource_menu != null) {
        orl_resource_menu.setVisibility(View.GONE);
      }

      if (mContext.isPlayingAudio()) {
        mContext.stopAudio(true);
        // read types 2 and 4 are scan-only modes
        if (mContext.isJiaocai()
            && (mContext.getBook().getBookReadType() == 2
            || mContext.getBook().getBookReadType() == 4)) {
          mContext.MsgResetModelWhenOnlyScanMode();
        } else {
          mContext.MsgStopUnityAnimation();
        }
        return;
      }

      if (mContext.getIsShowModel()) {
        stopRecordVideo();
        if (mContext.isJiaocai()
            && (mContext.getBook().getBookReadType() == 2
            || mContext.getBook().getBookReadType() == 4)) {
          mContext.MsgResetModelWhenOnlyScanMode();
        } else {
          mContext.MsgResetParameterWhenBack();
        }
        mContext.removeActionCloseGround();
        mContext.setIsShowModelFalse();
        return;
      }

      // Only a session that started online and did not come from an offline 4D click uses
      // responseBackClick; a new-textbook session just resets its parameters.
      if (mContext.mOriginalReadType == MXRConstant.READ_TYPE.ONLINE && !mContext.isOffLine4DClick()) {
        if (mContext.isXinJiaocai()) {
          mContext.MsgResetParameterWhenBack();
        } else {
          mContext.responseBackClick();
        }
      } else {
        stopRecordVideo();
        mContext.MsgResetParameterWhenBack();
        mContext.removeActionCloseGround();
        // Read type 4 has no offline mode to fall back to, so it exits instead.
        if (mContext.getBook().getBookReadType() == 4) {
          mContext.exitByCameraFialed();
        }
      }

    } else if (id == R.id.iv_ar_offline) {
      stopRecordVideo();
      mContext.MsgResetLandScapeScanUI();
      mContext.dismissCurrentDialog();
      mContext.responseOfflineClick();
      // An ECNU book also drops its has-model flag when switching to offline.
      if (mContext.getBookType() == MXRConstant.BOOK_TYPE.ECNU_BOOK) {
        mContext.setHasModel(false);
      }

    } else if (id == R.id.iv_normal_album_help) {
      mNormalAlbumHelpView.setVisibility(View.GONE);
      // When the reset hint is still pending, closing the album hint also dismisses it and clears
      // the stored flag.
      if (ARUtil.getInstance().isFuwei(mContext)) {
        ARUtil.getInstance().saveHasFuwei(mContext, false);
        mNormalFuweiHelpView.setVisibility(View.GONE);
      }
    } else if (id == R.id.iv_normal_fuwei_help) {
      mNormalFuweiHelpView.setVisibility(View.GONE);
      // Closing the reset hint leads on to the point-read help once, since saving HELP_05 makes
      // canShowHelp return false the next time.
      if (isCanShowPointReadHelpView()) {
        ARUtil.getInstance().saveSharedPreferences(mContext, MXRConstant.HELP_TYPE.HELP_05);
        mContext.showHelpDialog(MXRConstant.HELP_TYPE.HELP_05);
      }
    }
  }

  public void hideArOffLine() {
    // For read type 4 the offline button is hidden and disabled, and its background is set to
    // match the current orientation.
    if (mContext.getBook().getBookReadType() == 4) {
      mOfflineView.setVisibility(View.GONE);
      mOfflineView.setEnabled(false);
      if (mContext.isOrientation()) {
        mOfflineView.setBackgroundResource(R.drawable.btn_offline_land);
      } else {
        mOfflineView.setBackgroundResource(R.drawable.btn_offline_dark);
      }
    }
  }

  @Override public void onResume() {
    super.onResume();
    // Shake detection is active only while the fragment is resumed; onPause removes the listener.
    registerSensor();
  }

  @Override public void onPause() {
    super.onPause();
    unregisterSensor();
  }

  @Override public void setPageNav(int index, ArrayList<Integer> dsps) {
    if (mContext != null) {
      int i = mContext.getMarkerIndexByLockPageIndex();
      // An unlocked book whose lock page index i satisfies 0 <= i <= index leaves through the back
      // button: with i = 2 and index = 5 it goes back, while a negative i means there is no lock
      // page and nothing happens.
      if (!mContext.getIsLocked() && i >= 0 && i <= index) {
        mBackView.performClick();
        return;
      }
    }

    if (dsps != null && dsps.size() != 0) {
      return;
    }
  }

  @Override public void loadImages() {
  }

  @Override public void stopOnLineTimer() {
    stopTimer();
  }

  @Override public void setOnLineTrackState(boolean success) {
  }

  @Override public void setOnLineViewEnable(boolean enable) {
    resetOpeartionGalleryView();
  }

  @Override public void resetView() {
    super.resetView();
    if (mLoadProgress != null) {
      mLoadProgress.setVisibility(View.GONE);
    }
    // Same offline-button rule as setBackOfflineView with visible set to true.
    if (mContext.isClickModel4D()) {
      mOfflineView.setVisibility(View.GONE);
    } else {
      mOfflineView.setVisibility(View.VISIBLE);
      hideArOffLine();
    }
  }

  @Override public void setARHeadView() {
  }

  @Override public void setOnlineHeadVisibility(boolean visibility, boolean animation) {
    super.setOnlineHeadVisibility(visibility, animation);
  }

  @Override public void startNavgationTimer() {
    // Any running timer is stopped first so that only one navigation timer exists; the new one
    // fires after 50 * 80 = 4000 ms.
    super.stopTimer();
    mNavTimer = new Timer();
    mNavTimer.schedule(new TimerTask() {

      @Override public void run() {
      }
    }, UPTATE_INTERVAL_TIME * 80);
  }

  @Override public void stopRecordVideo() {
    // Stops recording only while one is in progress, so this is harmless to call on every back or
    // offline path.
    if (mOpeartionGalleryView != null && mOpeartionGalleryView.isVideoRecording()) {
      mOpeartionGalleryView.stopRecord(false);
    }
  }

  @Override public void onPerformBack() {
    mBackView.performClick();
  }

  /**
   * Despite the method's name, true shows the button and false hides it.
   */
  @Override public void onHideOfflineBtn(boolean show) {
    if (mOfflineView != null) {
      if (show) {
        mOfflineView.setVisibility(View.VISIBLE);
      } else {
        mOfflineView.setVisibility(View.GONE);
      }
    }
  }

  private void resetOpeartionGalleryView() {
    if (mOpeartionGalleryView != null) {
      mOpeartionGalleryView.resetOpeartionGalleryView();
    }
  }

  @Override public void onAccuracyChanged(Sensor sensor, int accuracy) {
  }

  @Override public void onSensorChanged(SensorEvent sensorevent) {

    long currentUpdateTime = System.currentTimeMillis();
    // Samples closer together than UPTATE_INTERVAL_TIME are dropped and do not move the baseline,
    // so timeInterval is always at least 50 ms. This also keeps the division below away from zero.
    long timeInterval = currentUpdateTime - lastUpdateTime;// 50ms 时间差
    if (timeInterval < UPTATE_INTERVAL_TIME) {
      return;
    }
    lastUpdateTime = currentUpdateTime;
    float x = sensorevent.values[0];
    float y = sensorevent.values[1];
    float z = sensorevent.values[2];
    float deltaX = x - lastX;// X坐标
    float deltaY = y - lastY;// Y坐标
    float deltaZ = z - lastZ;// Z坐标
    lastX = x;
    lastY = y;
    lastZ = z;

    // Speed is the length of the change vector divided by the interval and then multiplied by 100.
    // A change of (3, 4, 0) over 50 ms gives 5 / 50 * 100 = 10, below 35; a change of (12, 16, 0)
    // gives 20 / 50 * 100 = 40, which counts as a shake.
    double speed = Math.sqrt((double) (deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ)) / (double) timeInterval * 100D;
    if (speed >= SPEED_SHRESHOLD) {

      // The activity can veto shake handling; the baseline above has already moved, so a vetoed
      // shake is not measured again.
      if (!mContext.canShakeActionInvoke()) {
        return;
      }
      // The very first shake only shows a one-time tip dialog and stores the flag, and nothing is
      // closed; later shakes run the close logic below.
      if (!MethodUtil.getInstance().getFirstTip(mContext)) {
        MethodUtil.getInstance().setFirstTip(mContext, true);
        mContext.commomSureDialog = new CommomSureDialog(mContext, R.style.dialog, null, null, null, new CommomSureDialog.OnCloseListener() {
          @Override public void onClick(Dialog dialog, boolean confirm) {
            dialog.dismiss();
          }
        });
        mContext.commomSureDialog.show();
      } else {
        mContext.dismissCurrentDialog();

        // Template 12 with track mode 5 mirrors the back button: stop audio and reset the model,
        // or switch to offline.
        if (mEnvironment.getTemplateID().equals("12") && mEnvironment.getTrackMode().equals("5")) {
          stopRecordVideo();
          if (mContext.isPlayingAudio()) { // 正在进行音频动画播放
            mContext.stopAudio(true);
            mContext.MsgResetModelWhenOnlyScanMode();
          } else { // 没有音频动画
            if (mContext.getIsShowModel()) { // 点读显示模型不显示动画
              // When a model is shown without audio, press ID "1" switches to offline, while other
              // presses only stop audio and reset the model.
              if (mContext.mBook != null && "1".equals(mContext.mBook.getPressID())) {
                mContext.MsgResetLandScapeScanUI();
                mContext.dismissCurrentDialog();
                mContext.responseOfflineClick();
              } else {
                mContext.stopAudio(false);
                mContext.MsgResetModelWhenOnlyScanMode();
              }
            } else {
              mContext.MsgResetLandScapeScanUI();
              mContext.dismissCurrentDialog();
              mContext.responseOfflineClick();
            }
          }
        } else if (mEnvironment.getTemplateID().equals("30") && mEnvironment.getTrackMode().equals("5")) {
          mContext.closeMultimedia(true);
        } else {
          mContext.closeMultimedia();
        }
      }
    }
  }

  @Override public void showResourceMenu(List<BaseAction> mBaseActionList, List<BaseEvent> mBaseEventList, HashMap<String, String> mBaseThreeDList) {
    // Does nothing before initOnLineView has found the menu view.
    if (orl_resource_menu != null) {
      orl_resource_menu.setVisibility(View.VISIBLE);
      orl_resource_menu.showResourceMenu((BaseARActivity) getActivity(), mBaseActionList, mBaseEventList, mBaseThreeDList);
    }
  }
}
