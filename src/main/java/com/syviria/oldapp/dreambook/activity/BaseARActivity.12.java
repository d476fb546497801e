package com.syviria.oldapp.dreambook.activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextMenu;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.syviria.mcl.mclCamera;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.fragment.Card4DRocketOnlineReadFragment;
import com.syviria.oldapp.dreambook.fragment.CurriculumScheduleReadFragment;
import com.syviria.oldapp.dreambook.fragment.NormalBookOffLineReadFragment;
import com.syviria.oldapp.dreambook.fragment.NormalBookOnLineReadFragment;
import com.syviria.oldapp.dreambook.fragment.OffLineReadFragment;
import com.syviria.oldapp.dreambook.fragment.OnLineReadFragment;
import com.syviria.oldapp.dreambook.listen.IAudioListener;
import com.syviria.oldapp.dreambook.model.ARInterface;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.model.Environment;
import com.syviria.oldapp.dreambook.model.Marker;
import com.syviria.oldapp.dreambook.model.OperaItem;
import com.syviria.oldapp.dreambook.model.Page;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.ExoMediaPlayer;
import com.syviria.oldapp.dreambook.util.FileOperator;
import com.syviria.oldapp.dreambook.util.MXRFileListManager;
import com.syviria.oldapp.dreambook.util.MaterialDialogUtil;
import com.syviria.oldapp.dreambook.util.XMLParse;
import com.syviria.oldapp.dreambook.util.db.DBActivationManager;
import com.syviria.oldapp.dreambook.view.dialog.OperaPopupWindow;
import com.syviria.oldapp.dreambook.view.dialog.PanoLoadingDialog;
import com.syviria.oldapp.dreambook.view.dialog.WebsiteViewDialog;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONStringer;

/**
 * Base for AR reading screens. The Msg-prefixed methods exchange messages with the Unity "Game"
 * object. Those that touch views post to the UI thread with runOnUiThread, so they can be called
 * from another thread.
 */
public abstract class BaseARActivity extends AppCompatActivity implements OperaPopupWindow.OnItemOnClickListener,
        View.OnClickListener, ARInterface {

    private Dialog mCurrentDialog = null;
    protected MXRConstant.READ_TYPE mReadType = MXRConstant.READ_TYPE.OFFLINE;

    public MXRConstant.READ_TYPE mOriginalReadType = MXRConstant.READ_TYPE.OFFLINE;//原阅读类型，阅读类型被转
    // 在线阅读Fragment
    public OnLineReadFragment mOnLineReadFragment = null;
    // 离线阅读Fragment
    protected OffLineReadFragment mOffLineReadFragment = null;
    // 每页书包含的信息
    protected ArrayList<Marker> mMarkers = null;
    protected String mBookPath = null;
    public Book mBook = null;
    private String mCaption;
    private ExoMediaPlayer mMediaPlayer = null;
    private IAudioListener audioListener;
    private Timer audioTimer;
    private Handler mHandler;
    private Timer mTimer;
    private boolean mIsLocked;
    private MXRConstant.IMAGE_ANIM_TYPE mImageAnimType;

    /**
     * 显示4D课件模板
     */
    public void MsgShow4DCourseWareTemplates(String templatePath) {
        if (mOnLineReadFragment != null) {
            // UnitySendMessage takes a string, so a null caption is sent as "". The title goes out
            // before the show message.
            String captionUnity = mCaption == null ? "" : mCaption;
            UnityPlayer.UnitySendMessage("Game", "GetCWTitleName", captionUnity);
            UnityPlayer.UnitySendMessage("Game", "Show4DCourseWareTemplates", templatePath);
        }
    }

    /**
     * 显示新节日彩蛋的模型
     */
    public void MsgShowNewEggsTemplates(String templatePath) {
        if (mOnLineReadFragment != null) {
            String captionUnity = mCaption == null ? "" : mCaption;
            UnityPlayer.UnitySendMessage("Game", "GetCWTitleName", captionUnity);
            UnityPlayer.UnitySendMessage("Game", "ShowNewEggsTemplates",
                    templatePath);
        }
    }

    private String mCustomModelType;

    /**
     * 显示自定义模板
     *
     * @param modelPath 模型json的相对路径
     * @param resPath   资源相对路径
     */
    public void MsgShowCustomModelTemplates(String modelPath, String resPath) {
        // The model type and both paths are sent before the empty getCustomModel message, which is
        // sent last. Nothing is sent when there is no online fragment.
        if (mOnLineReadFragment != null) {
            UnityPlayer.UnitySendMessage("Game", "getCustomModelType",
                    mCustomModelType);
            UnityPlayer.UnitySendMessage("Game", "getNewCourseWareModelPath",
                    modelPath);
            UnityPlayer.UnitySendMessage("Game", "getNewCourseWareResPath",
                    resPath);
            UnityPlayer.UnitySendMessage("Game", "getCustomModel", "");
        }
    }

    /**
     * pageIndex only gates the call and is not passed on. The online fragment must be a
     * Card4DRocketOnlineReadFragment, because the cast is unconditional.
     */
    public void MsgPlayBaiKeAudio(final int pageIndex) {
        if (pageIndex >= 0) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((Card4DRocketOnlineReadFragment) mOnLineReadFragment).playCard4DRocketAudio(false);

                }
            });
        }
    }

    public void MsgResetBaikeIndex() {
        UnityPlayer.UnitySendMessage("Game", "ResetBaikeIndex", "");
    }

    public void MsgOnFinishCapture() {

        // Capture completion is forwarded only in online reading with a live UnityPlayer.
        if (mReadType != MXRConstant.READ_TYPE.OFFLINE
                && mOnLineReadFragment != null
                && mOnLineReadFragment.getUnityPlayer() != null) {
            mOnLineReadFragment.getUnityPlayer().onFinishCapture();
        }

    }

    /*
     *  百科书，退出时，提示返回信息框
     */
    public void showBaikeBackCtrlViewDialog() {
        int title = R.string.not_finished;
        int cancel = R.string.cancel_message;
        // 已有对话框就先退掉
        dismissCurrentDialog();
        mCurrentDialog = MaterialDialogUtil.getDialogCtrlView(this);
        ((MaterialDialog) mCurrentDialog).setContent(title);
        ((MaterialDialog) mCurrentDialog).setActionButton(
                DialogAction.POSITIVE,
                getResources().getString(R.string.confirm_message));
        ((MaterialDialog) mCurrentDialog).getActionButton(
                DialogAction.POSITIVE).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirming closes the activity, and cancelling only closes the dialog.
                        finish();
                        mCurrentDialog.dismiss();
                    }
                });
        ((MaterialDialog) mCurrentDialog).setActionButton(
                DialogAction.NEGATIVE,
                getResources().getString(cancel));
        ((MaterialDialog) mCurrentDialog).getActionButton(
                DialogAction.NEGATIVE).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        mCurrentDialog.dismiss();
                    }
                });
        mCurrentDialog.show();
    }

    /**
     * 显示拍照预览失败
     */
    public void showCameraOpenFailedDialog() {
        try {
            // 已有对话框就先退掉
            dismissCurrentDialog();
            mCurrentDialog = MaterialDialogUtil.getDialogCtrlView(this);
            ((MaterialDialog) mCurrentDialog)
                    .getBuilder()
                    .cancelable(false)
                    .content(getResources().getString(R.string.camera_open_failed))
                    .positiveText(
                            getResources().getString(R.string.confirm_message))
                    .onPositive(new MaterialDialog.SingleButtonCallback() {

                        @Override
                        public void onClick(MaterialDialog dialog,
                                            DialogAction which) {
                            exitByCameraFialed();
                            dialog.dismiss();
                        }
                    }).show();

        } catch (Exception e) {

        }
    }

    private boolean mIsARMv7CPU;
    private boolean mIsIntelCPU;

    /**
     * @Title: MsgShowAnserView
     * @Description:显示答案控件
     */
    public void MsgShowAnserView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null != mOnLineReadFragment) {

                    // Only the curriculum schedule fragment has an answer view. Other fragments
                    // ignore this.
                    if (mOnLineReadFragment instanceof CurriculumScheduleReadFragment) {
                        ((CurriculumScheduleReadFragment) mOnLineReadFragment)
                                .setAnswerViewVisible();
                    }
                }
            }
        });

    }

    // 开启现实页面时间计时器
    private void startTimer() {
        // Any running timer is cancelled first, so at most one timer posts message 4. It fires
        // every 100 ms after a 100 ms delay, and mHandler must already be set.
        stopTimer();
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(4);
            }
        }, 100, 100);
    }

    // 停止现实时间计时器
    private void stopTimer() {
        if (null != mTimer) {
            mTimer.cancel();
            // Nulled because a cancelled Timer cannot be scheduled again.
            mTimer = null;
        }
    }

    /**
     * 判断是否为arMv7以上版本cpu
     */
    public boolean isARMv7CPU() {
        return mIsARMv7CPU;
    }

    private boolean hasClickHot;

    // 修改阅读进度
    protected void changeReadPercent(String markerId, boolean isAddToFavorite) {
        // A null or empty marker id changes nothing. mBook must be set.
        if (TextUtils.isEmpty(markerId)) {
            return;
        }
        hasClickHot = true;
        ARUtil.getInstance().changeReadPercent(this, mBook.getGUID(), markerId);
        // The star state is refreshed on the UI thread only when saving the hot point reports
        // success.
        if (ARUtil.getInstance().saveHotPoint(this, mBook.getGUID(), markerId,
                isAddToFavorite)) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    setStarState();
                }
            });
        }
    }

    private void setIsContinueReading(boolean isContinueReading) {
        if (mReadType == MXRConstant.READ_TYPE.OFFLINE
                && mOffLineReadFragment != null) {
            // Only normal-book offline fragments take the continue-read state. Other fragment
            // types ignore it.
            if (mOffLineReadFragment instanceof NormalBookOffLineReadFragment) {
                ((NormalBookOffLineReadFragment) mOffLineReadFragment)
                        .setContinueReadState(isContinueReading);
            }
        }
    }

    public boolean isContinueReading() {
        if (mReadType == MXRConstant.READ_TYPE.OFFLINE
                && mOffLineReadFragment != null) {
            // This returns false whenever the read type is not offline or there is no offline
            // fragment. The continue-read methods below rely on this before touching
            // mOffLineReadFragment.
            return mOffLineReadFragment.isContinueReading();
        } else {
            return false;
        }
    }

    /**
     * 停止连读，回收资源
     */
    public boolean stopContinueReadIfNeeded() {
        if (isContinueReading()) {
            mOffLineReadFragment.resetContinueRead();
            return true;
        }
        return false;
    }

    private int mCurrentMaxOfflineLength;

    public int getCurrentMaxOfflineLength() {
        return mCurrentMaxOfflineLength;
    }

    public void playContinueReadAudioIfNeeded() {
        if (isContinueReading()) {
            mOffLineReadFragment.playContinueReadAudio();
        }
    }

    public void playNextContinueReadAudioIfNeeded() {
        if (isContinueReading()) {
            mOffLineReadFragment.playNextContinueReadAudio();
        }
    }

    public void playNextPageContinueRead() {
        if (isContinueReading()) {
            mOffLineReadFragment.playNextPageContinueRead();
        }
    }

    /**
     * 设置绘本已激活
     */
    public void setIsLocked() {
        mIsLocked = true;
    }

    /**
     * @return 绘本是否已激活
     */
    public boolean getIsLocked() {
        // Once mIsLocked is true it stays true and the database is never asked again. While it is
        // false, every call repeats the activation lookup.
        if (!mIsLocked) {
            mIsLocked = DBActivationManager.getInstance().isBookActivated(
                    this, getGUID());
        }
        return mIsLocked;
    }

    public void goTakeVedio(boolean isRetake, String path) {
        if (mOffLineReadFragment != null) {
            // The running camera is released so the capture activity can open it.
            if (mclCamera.isCameraWorking()) {
                mclCamera.getInstance(this).Release();
            }
            String markerFolderPath = getMarkerPathByIndex(mOffLineReadFragment.getCurrentImageIndex());
            if (!TextUtils.isEmpty(markerFolderPath)) {
                FileOperator.newFolder(markerFolderPath);
                Intent intent = new Intent();
                intent.setClass(BaseARActivity.this,
                        VideoCaptureActivity.class);
                intent.putExtra("path", markerFolderPath);
                if (isRetake) {
                    intent.putExtra("vedioRetakePath", path);
                }
                // The result goes to the offline fragment. Request code 2 is for video and 1 is
                // for pictures.
                mOffLineReadFragment.startActivityForResult(intent, 2);
            }
        }
        // The add-video animation is hidden even when no capture was started, for example when
        // there is no offline fragment or the marker path is empty.
        hideAddVideoAnim();
    }

    public void goTakePicture(boolean isRetake, String path) {
        if (mOffLineReadFragment != null) {
            if (mclCamera.isCameraWorking()) {
                mclCamera.getInstance(this).Release();
            }
            String markerFolderPath = null;
            // ADD_DIY saves into the book's markers folder, ADD_IMAGE into the current marker's
            // folder, and any other type into the custom marker path.
            if (mImageAnimType == MXRConstant.IMAGE_ANIM_TYPE.ADD_DIY) {
                markerFolderPath = mBookPath + MXRConstant.MARKERS_NAME
                        + File.separator;
            } else if (mImageAnimType == MXRConstant.IMAGE_ANIM_TYPE.ADD_IMAGE) {
                markerFolderPath = getMarkerPathByIndex(mOffLineReadFragment.getCurrentImageIndex());
            } else {
                markerFolderPath = ARUtil.getInstance().getCustomMarkerJsonPath(mBookPath);
            }

            if (!TextUtils.isEmpty(markerFolderPath)) {
                FileOperator.newFolder(markerFolderPath);
                Intent intent = new Intent();
                intent.setClass(BaseARActivity.this,
                        ImageCaptureActivity.class);
                intent.putExtra("path", markerFolderPath);
                if (isRetake) {
                    intent.putExtra("imageRetakePath", path);
                }
                mOffLineReadFragment.startActivityForResult(intent, 1);
            }
        }
        hideAddImageAnim();
    }

    private int mShowUgcHelp;

    public void intentTagToActivity(int showGifType) {
        // Only values 1 to 4 are stored. Any other value leaves mShowUgcHelp unchanged.
        switch (showGifType) {
            case 1:
                mShowUgcHelp = 1;
                break;
            case 2:
                mShowUgcHelp = 2;
                break;
            case 3:
                mShowUgcHelp = 3;
                break;
            case 4:
                mShowUgcHelp = 4;
                break;
            default:
                break;
        }
    }

    /**
     * Builds the page map sent to Unity:
     * {"page":{"<pageIndex>":"<markerID>",...},"is_full":1|0,"book_id":...,...,"book_mode":"1"|"0"}.
     * Markers come from mMarkers followed by the parser's non-electronic markers, and either list
     * may be null.
     */
    public JSONStringer genPageJsonObject() {
        Environment environment = XMLParse.getInstance().getEnvironment();
        List<Marker> markers = new ArrayList<Marker>();
        ArrayList<Marker> nonElectronicMarkers = XMLParse.getInstance().getNonElectronicMarkers();
        if (null != mMarkers) {
            markers.addAll(mMarkers);
        }
        if (null != nonElectronicMarkers) {
            markers.addAll(nonElectronicMarkers);
        }
        JSONStringer stringer = new JSONStringer();
        try {
            stringer.object();
            stringer.key("page");
            stringer.object();
            boolean isFullMode = false;
            for (Marker marker : markers) {
                Page page = marker.getPage();
                // Markers without a page are left out of the "page" object, and they do not affect
                // is_full either.
                if (page == null) {
                    continue;
                } else {
                    stringer.key(String.valueOf(page.getPageIndex()));
                    stringer.value(page.getMarkerID());
                    if (!isFullMode) {
                        // The exact float compare makes one marker whose region X is 0.0f switch
                        // the whole book to full mode. Later markers are not checked after that.
                        if (marker.getRegion() != null
                                && marker.getRegion().getX() == 0.0f) {
                            isFullMode = true;
                        }
                    }
                }
            }
            stringer.endObject();

            // is_full is written as a number (1 or 0), while book_mode further down is written as
            // the string "1" or "0".
            long is_full = isFullMode ? 1L : 0L; // 1 全幕 ；0 半幕
            stringer.key("is_full");
            stringer.value(is_full);

            stringer.key("book_id");
            stringer.value(mBook.getGUID());
            stringer.key("template_id"); // 新书模板类型
            stringer.value(environment.getTemplateID());
            stringer.key("track_mode"); // 轨迹阅读轨道模式
            stringer.value(environment.getTrackMode());
            // 点读提示类型
            stringer.key("prompt_type"); // 点读提示类型(绘本声音触发/自定义)
            stringer.value(environment.getPromptType());
            stringer.key("recognition_type"); // 识别类型
            stringer.value(environment.getRecognitionType());
            stringer.key("new_book"); // 4D新书识别
            stringer.value(environment.getCard4DType());
            stringer.key("exist_model");
            stringer.value(environment.getExistModel());
            stringer.key("continuous_scan"); // 4D连续扫描
            stringer.value(environment.getContinuousScan());
            stringer.key("progressbar"); // 4D阅读进度条
            stringer.value(environment.getProgressBar());
            // 绘本类型
            stringer.key("book_mode");
            switch (environment.getBookModeType()) {
                case NEW_BOOK:
                    stringer.value("1");
                    break;
                default:
                    stringer.value("0");
                    break;
            }
            stringer.endObject();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // This clears only the local merged list. mMarkers and the parser's list keep their
        // contents.
        markers.clear();
        return stringer;
    }

    /**
     * 显示全景开场动画
     */
    public void MsgShowPanoLoadingView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showPanoLoadingDialog();
            }
        });

    }

    /**
     * 供unity判断，本机型是否关闭抗锯齿
     */
    public boolean MsgNeedCloseAntiAliasing() {
        return mIsIntelCPU;
    }

    /**
     * 显示全景加载中动画
     */
    public void showPanoLoadingDialog() {
        // 已有对话框就先退掉
        dismissCurrentDialog();
        mCurrentDialog = new PanoLoadingDialog(this);
        mCurrentDialog.show();
    }

    /**
     * 更新相册按钮和相册照片
     */
    public void updateAlbumView() {
        if (mOnLineReadFragment != null) {
            // Screenshots are looked up in a folder named after the book under the screenshot
            // path.
            mOnLineReadFragment.getNewestBitmap(new File(
                    MXRConstant.SCREEN_SHOT_PATH + getBookName()));
        }
    }

    private int statisticsType;

    public void showWebsite(Context context, String url) {
        // A null or empty url shows nothing.
        if (!TextUtils.isEmpty(url)) {
            new WebsiteViewDialog(context, url, statisticsType)
                    .show();
        }
    }

    private void saveSharedPreferences() {
        SharedPreferences prefs = this.getSharedPreferences(
                "ecnu", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        if (editor == null) {
            return;
        }
        // Writes "notTip" = false to the "ecnu" file that the Msg getters read. commit writes
        // synchronously.
        editor.putBoolean("notTip", false);
        editor.commit();

    }


    private OperaPopupWindow mOperaPopup;
    private boolean mClickedOperaItem;

    /**
     * 按钮点击事件回调
     */
    @Override
    public void onItemClick(OperaItem item, int pos) {

        if (item.mDrawableId == R.drawable.icon_model_share) {
            goCustomShareSDKActivity(0, null);
        } else if (item.mDrawableId == R.drawable.icon_direction_switch) {//屏幕翻转
            // If the orientation is neither portrait nor landscape, the click does nothing.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                MsgChangeToLandScape();
            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                MsgChangeToPortrait();
            }
        } else if (item.mDrawableId == R.drawable.icon_close_ground) {//关闭地面
            // closeGrounds runs on every click. The flag only alternates the item title between
            // open and close.
            closeGrounds();
            if (mClickedOperaItem) {
                item.setmTitle(getResources().getString(R.string.open_ground));
                mOperaPopup.notifyData();
                mClickedOperaItem = false;
            } else {
                item.setmTitle(getResources().getString(R.string.close_ground));
                mOperaPopup.notifyData();
                mClickedOperaItem = true;
            }
        }

    }

    public void closePopup() {
        if (mOperaPopup != null) {
            mOperaPopup.dismiss();
        }

    }


    /**
     * 上下文菜单
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        this.getMenuInflater().inflate(R.menu.meun_speed, menu);
        // Group 0 is made exclusive-checkable, so only one speed item can be checked at a time.
        menu.setGroupCheckable(0, true, true);
    }


    /**
     * 是否扫描模式下的UNITY逻辑判断
     */
    public void MsgIsScanMode() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (mOnLineReadFragment != null) {
                    mOnLineReadFragment.setOnlineHeadVisibility(false, true);
                }
            }
        });
    }

    /**
     * 检测指定页码是否已下载
     */
    public int MsgCheckFolderIsDownloadedAtIndex(int index) {
        Marker marker = getMarkerByIndex(index);
        String markerPath = getBookPath() + File.separator
                + marker.getFolderName();
        MXRFileListManager mXRFileListManager = new MXRFileListManager();
        if (FileOperator.isFileExist(markerPath)
                && mXRFileListManager.pageIsDownloaded(getGUID(), marker.getFolderName())) {
            return 1;
        } else {
            return 0;
        }
    }


    /**
     * 启动下载页码
     */
    public void MsgSetDownloadMarkerIndex(final int index) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (mOnLineReadFragment != null) {
                    // Only normal-book online fragments load page resources. For other fragments
                    // the request is dropped.
                    if (mOnLineReadFragment instanceof NormalBookOnLineReadFragment) {
                        ((NormalBookOnLineReadFragment) mOnLineReadFragment).loadPageResource(index);
                    }
                }
            }
        });
    }

    /**
     * 下载资源时存储的文件夹根目录名字
     */
    public String MsgGetResStoreRootPath() {
        // No separator is inserted, so "DreamCommon" is appended directly to the constant.
        return MXRConstant.APP_DREAM_COMMON_PATH
                + "DreamCommon";
    }

    /**
     * 是否为流畅版
     */
    public boolean MsgGetIsSmoothStyle() {
        // Defaults to false when the key is missing. MODE_MULTI_PROCESS makes the read see values
        // written by other processes.
        SharedPreferences prefs = this.getSharedPreferences(
                "ecnu", Context.MODE_MULTI_PROCESS);
        return prefs.getBoolean(
                "is_smooth_mode",
                false);
    }

    /**
     * AR相机是否开启
     */
    public boolean MsgGetIsARCamereOn() {
        SharedPreferences prefs = this.getSharedPreferences(
                "ecnu",
                Context.MODE_MULTI_PROCESS);
        // The camera counts as on unless "is_camera_open" was stored as false.
        return prefs.getBoolean(
                "is_camera_open",
                true);
    }

    /**
     * 展示无相机权限信息框
     */
    public void MsgShowNoCameraDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showCameraDialog();
            }
        });
    }

    public void loadResSuc(String markerPath) {
        UnityPlayer.UnitySendMessage("Game", "LoadResSuc", markerPath);
    }

    public void getCurrentMedia(ExoMediaPlayer mediaPlayer, float totalcount, float currentCount) {
        if (audioListener != null) {
            audioListener.getCurrentMediaPlayer(mediaPlayer, totalcount, currentCount);
            audioTimer = new Timer();
            Log.d("BaseARActivity", "getCurrentMedia: ");
        }
    }

    public void startIAudio() {
        if (audioListener != null) {
            audioListener.onMediaStart();
            // The timer is reused if present. stopIAudio cancels it and nulls it, because
            // scheduling on a cancelled Timer throws IllegalStateException.
            if (audioTimer == null) {
                audioTimer = new Timer();
            }
            // Reports the position every 50 ms from the start, but only while the player is
            // playing. A null player skips the tick, and player exceptions are caught per tick so
            // the timer keeps running.
            audioTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (mMediaPlayer == null) {
                        return;
                    }
                    try {
                        if (mMediaPlayer.isPlaying()) {
                            audioListener.onMediaProgress((int) mMediaPlayer.getCurrentPosition());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }, 0, 50);
            Log.d("BaseARActivity", "startIAudio: ");
        } else {
            Log.d("BaseARActivity", "startIAudio: 没有注册audioListener");
        }

    }

    private void pauseIAudio() {
        if (audioListener != null) {
            audioListener.onMediaPause();
            Log.d("BaseARActivity", "pauseIAudio: ");
        }
    }

    private void stopIAudio() {
        if (audioListener != null) {
            audioListener.onMediaStop();
            // The progress timer is cancelled only when a listener is registered.
            if (audioTimer != null) {
                audioTimer.cancel();
                audioTimer = null;
                Log.d("BaseARActivity", "stopIAudio: 取消计时器 ");
            }
        }
    }

    /**
     * 重置模型数据
     */
    public void MsgResetScanMarkerData() {
        UnityPlayer.UnitySendMessage("Game", "MsgResetScanMarkerData", "");
    }

    /**
     * 某一页是否已经解锁
     */
    public boolean MsgGetMarkerIsLocked(final int index) {
        // Returns true only when the page at 0-based index is locked. There is no lock when the
        // book has no locked page, the locked page is empty, or the activation database marks the
        // book activated; the database is queried on every call.
        if (mBook.getLockedPage() == null || "".equals(mBook.getLockedPage()) || DBActivationManager.getInstance().isBookActivated(this, mBook.getGUID())) {
            return false;
        }
        int lockedPageIndex;
        try {
            // A lock value containing "P" is read from the text after the first "P", so "P5" gives
            // 5. Any parse failure, such as "P" with nothing after it (split drops the trailing
            // empty part, so [1] is out of range), is caught and the page is treated as unlocked.
            if (mBook.getLockedPage().contains("P")) {
                lockedPageIndex = Integer.parseInt(mBook.getLockedPage().split("P")[1]);
            } else {
                lockedPageIndex = Integer.parseInt(mBook.getLockedPage());
            }
        } catch (Exception e) {
            return false;
        }
        // The lock is 1-based and covers that page and every later one. With lock 5, index 3 (page
        // 4) is open and index 4 (page 5) is locked.
        int currentPageIndex = index + 1;
        Log.d("unity test", "index == " + index + " ，第 " + currentPageIndex + " 页,lockedPage == " + lockedPageIndex);
        if (currentPageIndex >= lockedPageIndex) {
            // Hitting a locked page also resets mOriginalReadType to OFFLINE. The lock dialog is
            // shown on the UI thread while true is returned to the caller at once.
            mOriginalReadType = MXRConstant.READ_TYPE.OFFLINE;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showBookLockDialog(index);
                }
            });
            return true;
        } else {
            return false;
        }
    }


}
