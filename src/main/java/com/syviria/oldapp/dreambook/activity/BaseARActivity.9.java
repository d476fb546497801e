package com.syviria.oldapp.dreambook.activity;
import android.app.Dialog;
import android.media.MediaRecorder;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import com.syviria.collection.MXRDataCollect;
import com.syviria.oldapp.dreambook.MainApplication;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.fragment.Card4DRocketOnlineReadFragment;
import com.syviria.oldapp.dreambook.fragment.ColorEggBookOnLineReadFragment;
import com.syviria.oldapp.dreambook.fragment.CurriculumScheduleReadFragment;
import com.syviria.oldapp.dreambook.fragment.HandDrawBookOnLineReadFragment;
import com.syviria.oldapp.dreambook.fragment.NormalBookOnLineReadFragment;
import com.syviria.oldapp.dreambook.fragment.OffLineReadFragment;
import com.syviria.oldapp.dreambook.fragment.OnLineReadFragment;
import com.syviria.oldapp.dreambook.model.ARInterface;
import com.syviria.oldapp.dreambook.model.BaseAction;
import com.syviria.oldapp.dreambook.model.BaseEvent;
import com.syviria.oldapp.dreambook.model.BaseModel;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.model.Button3D;
import com.syviria.oldapp.dreambook.model.CommonModel3D;
import com.syviria.oldapp.dreambook.model.CustomModel3D;
import com.syviria.oldapp.dreambook.model.Game;
import com.syviria.oldapp.dreambook.model.Marker;
import com.syviria.oldapp.dreambook.model.Model3D;
import com.syviria.oldapp.dreambook.model.Size;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.DataStatistics;
import com.syviria.oldapp.dreambook.util.MXRFileListManager;
import com.syviria.oldapp.dreambook.util.MaterialDialogUtil;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.view.dialog.ARNoResDialog;
import com.syviria.oldapp.dreambook.view.dialog.ActiviteSucceedDialog;
import com.syviria.oldapp.dreambook.view.dialog.OperaPopupWindow;
import com.syviria.oldapp.dreambook.view.dialog.ProgressLoadingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * This is the base for AR reading screens. Click and scan handlers fill the model path, type and
 * caption fields, which the Msg* callbacks then read.
 */
public abstract class BaseARActivity extends AppCompatActivity implements OperaPopupWindow.OnItemOnClickListener,
        View.OnClickListener, ARInterface {
    /**
     * 阅读类型
     */
    protected MXRConstant.READ_TYPE mReadType = MXRConstant.READ_TYPE.OFFLINE;

    /**
     * 在线阅读的view
     */
    public OnLineReadFragment mOnLineReadFragment = null;

    /**
     * 离线阅读的view
     */
    protected OffLineReadFragment mOffLineReadFragment = null;

    /**
     * Book对象
     */
    public Book mBook = null;

    /**
     * 书类型
     */
    protected MXRConstant.BOOK_TYPE mBookType;

    /**
     * 事件
     */
    protected HashMap<String, BaseEvent> mEvents = null;

    /**
     * 资源
     */
    private HashMap<String, String> mResources = null;

    /**
     * Camera方向标识
     */
    protected boolean mIsOrientation;

    /**
     * 当前markerIndex
     */
    protected int mCurrentMarkerIndex = 0;

    /**
     * 模型类型
     */
    protected MXRConstant.MODEL_TYPE mModelType;

    /**
     * 当前显示的对话框
     */
    private Dialog mCurrentDialog = null;

    /**
     * mActionID
     */
    private String mActionID;

    /**
     * 模型路径
     */
    private String mModelPath;

    /**
     * 通用的模型路径
     */
    private String mCommonModelPath;

    /**
     * 文件列表助手类
     */
    private MXRFileListManager mMxrFileListManager;

    /**
     * 模型标题
     */
    private String mCaption;

    /**
     * 是否从训练加载Marker
     */
    private boolean mIsLoadMarkerFromTrain;

    /**
     * 当前Marker是否带有logo
     */
    private boolean mHasMarkerWithLogo;

    /**
     * 模型展示类型
     */
    private String modelType;

    /**
     * 是否是多语种模型
     */
    private boolean isCommonModelType;

    /**
     * 是否是超级彩蛋
     */
    private boolean mSuperColorEgg;

    /**
     * 没有资源的dialog
     */
    private Dialog arNoResDialog;

    /**
     * 是否需要激活
     */
    private boolean mIsNeedInactive;

    /**
     * 当前点击的action
     */
    private BaseAction clickBaseAction;

    /**
     * Marker尺寸
     */
    private Size mMarkerSize;

    /**
     * 热区统计类型
     */
    private int statisticsType;

    /**
     * 相机背景
     */
    private String mCameraBackground;

    /**
     * 游戏关联资源
     */
    private String mLinkedResources;

    /**
     * 游戏展示类型
     */
    private String mShowStyle;

    /**
     * 是否是ABBtn或游戏
     */
    private boolean isABBtnGame;

    /**
     * 直接加载网络button的逻辑
     *
     * @param subEventID 按钮事件ID
     * @param actionType 点击的热区类型
     */
    private void clickDefaultButton3DOnline(String subEventID, int actionType) {
        // 数据统计
        statisticsType = 1;
        // actionType 2 and unknown types have no case. No readHotStart is sent for them, and the
        // click is recorded as "UN_KNOW". The last readHotStart argument does not follow
        // actionType: 0→3, 1→2, 3→5, 4→4.
        String name = "UN_KNOW";
        switch (actionType) {
            case 0:
                MXRDataCollect.getInstance().readHotStart(mActionID, mBook.getGUID(), 1, 3);
                name = "video";
                break;
            case 1:
                MXRDataCollect.getInstance().readHotStart(mActionID, mBook.getGUID(), 1, 2);
                name = "audio";
                break;
            case 3:
                MXRDataCollect.getInstance().readHotStart(mActionID, mBook.getGUID(), 1, 5);
                name = "website";
                break;
            case 4:
                MXRDataCollect.getInstance().readHotStart(mActionID, mBook.getGUID(), 1, 4);
                name = "image";
                break;
            default:
                break;
        }
        statisticsHotPointClick(name);
        // The hot point click is recorded before this check, so it is counted even when there is
        // no sub event to dispatch.
        if (TextUtils.isEmpty(subEventID)) {
            return;
        }
        String key = MXRConstant.EVENT_TYPE.DE_EVENT_TOUCH_BUTTON + "+" + subEventID;
        // Each id popped for this key goes through noResponseEvent before the key itself is
        // dispatched. Keep this order so those ids are handled before responseEvent runs.
        ArrayList<String> ids = popEvents(key);
        if (ids != null && ids.size() > 0) {
            for (String id : ids) {
                noResponseEvent(id);
            }
        }
        responseEvent(key, mEvents);
    }

    /**
     * 处理3D模型逻辑
     */
    private void clickModel3DOnline(String modelID, String modelType) {
        statisticsHotPointClick("model");
        if (TextUtils.isEmpty(modelID) || TextUtils.isEmpty(modelType)) {
            return;
        }
        // The key joins three parts with "+": the touch-model event type, modelID and modelType,
        // e.g. "<type>+m12+0".
        String key = MXRConstant.EVENT_TYPE.DE_EVENT_TOUCH_MODEL + "+" + modelID + "+" + modelType;
        ArrayList<String> ids = popEvents(key);
        if (ids != null && ids.size() > 0) {
            for (String id : ids) {
                noResponseEvent(id);
            }
        }
        responseEvent(key, mEvents);
    }

    public HashMap<String, BaseEvent> getEvents() {
        return mEvents;
    }

    /**
     * 热区点击事件统计
     *
     * @param name
     */
    public void statisticsHotPointClick(String name) {
        // This counts only ONLINE as online. isOnlineRead() treats every type other than OFFLINE
        // as online, so the two can disagree.
        boolean isOnlineRead = mReadType == MXRConstant.READ_TYPE.ONLINE ? true : false;
        DataStatistics.getInstance(this).statisticsHotPointClick(mBook.getGUID(), String.valueOf(getMarkerPageIndexByMarkerIndex(mCurrentMarkerIndex)), name, isOnlineRead, getUserID());
    }

    /**
     * 判断当前书是不是ECNU书
     *
     * @return
     */
    public boolean isEcnuBook() {
        return mBookType == MXRConstant.BOOK_TYPE.ECNU_BOOK;
    }

    /**
     * 判断当前书是否未激活的激活书
     * 注意：当书未激活时并需要激活时才给true
     *
     * @return
     */
    public boolean isBookInactive() {
        // This is true only when the book type is HAND_DRAW_INACTIVE_BOOK and the file list still
        // says the book needs activation.
        boolean isNeed = mBookType == MXRConstant.BOOK_TYPE.HAND_DRAW_INACTIVE_BOOK;
        if (isNeed) {
            boolean isInactive = isBookNeedInactive();
            if (isInactive) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断当前书是否需要激活
     *
     * @return
     */
    public boolean isBookNeedInactive() {
        // The manager is created lazily, but isNeedActivate is queried on every call. The answer
        // is never cached, and mIsNeedInactive only holds the latest result.
        if (mMxrFileListManager == null) {
            mMxrFileListManager = new MXRFileListManager();
            mIsNeedInactive = mMxrFileListManager.isNeedActivate(this, getGUID());
        }
        mIsNeedInactive = mMxrFileListManager.isNeedActivate(this, getGUID());
        return mIsNeedInactive;
    }

    /**
     * 是不是在线阅读
     *
     * @return
     */
    public boolean isOnlineRead() {
        if (mReadType != MXRConstant.READ_TYPE.OFFLINE) {
            return true;
        }
        return false;
    }

    /**
     * 显示书未激活的书的激活对话框
     *
     * @param bookGuid
     */
    public void showBookActivationDialog(String bookGuid) {
        // The old dialog is dismissed first, so mCurrentDialog always tracks the single visible
        // dialog.
        dismissCurrentDialog();
        mCurrentDialog = MaterialDialogUtil.getBookActivationDialog(this, bookGuid);
        mCurrentDialog.show();
    }

    /**
     * 显示激活书成功之后的对话框
     *
     * @param content
     * @param btnCount
     */
    public void showActivationSucceedDialog(String content, int btnCount) {
        dismissCurrentDialog();
        mCurrentDialog = new ActiviteSucceedDialog(this, content, btnCount);
        mCurrentDialog.show();
    }

    private MediaRecorder mMediaRecord;

    /**
     * 录音：开始UGC录音
     *
     * @param recordName
     * @return
     */
    public boolean startUGCRecord(String recordName) {
        if (TextUtils.isEmpty(recordName)) {
            return false;
        }

        // MediaRecorder needs the audio source set before the output format, and the format set
        // before the encoder. Reordering these calls makes MediaRecorder throw an
        // IllegalStateException.
        mMediaRecord = new MediaRecorder();
        mMediaRecord.setAudioSource(MediaRecorder.AudioSource.MIC);
        mMediaRecord.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
        // This is a bit rate in bits per second, so 44100 is about 44 kbit/s.
        mMediaRecord.setAudioEncodingBitRate(44100);
        mMediaRecord.setOutputFile(recordName);
        mMediaRecord.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        // Failures in prepare or start are swallowed. The method returns true for any non-empty
        // name, even if recording never started.
        try {
            mMediaRecord.prepare();
            mMediaRecord.start();
        } catch (Exception e) {
        }
        return true;
    }

    /**
     * 保存UGC录音
     *
     * @return
     */
    public boolean stopUGCRecord() {
        // stop throws a RuntimeException when nothing usable was recorded. The finally block
        // clears the reference either way, and true is returned whenever a recorder existed.
        if (mMediaRecord != null) {
            try {
                mMediaRecord.stop();
                mMediaRecord.release();
                mMediaRecord = null;
            } catch (RuntimeException e) {
            } finally {
                mMediaRecord = null;
            }
            return true;
        }
        return false;
    }

    /**
     * 录音：取消录音
     */
    public void releaseUGCRecord() {
        // This works the same as stopUGCRecord but reports nothing. It is used to abandon a
        // recording.
        if (mMediaRecord != null) {
            try {
                mMediaRecord.stop();
                mMediaRecord.release();
                mMediaRecord = null;
            } catch (RuntimeException e) {
            } finally {
                mMediaRecord = null;
            }
        }
    }

    /**
     * 当Camera打不开时退出
     */
    public void exitByCameraFialed() {
        // State is reset and the model destroyed before finish, then System.exit(0) ends the whole
        // process, not just this activity.
        resetState();
        MsgDestroy4DModel();
        this.finish();
        System.exit(0);
    }

    /**
     * 点击热区处理
     *
     * @param index marker索引
     */

    public void clickDefaultButton3D(int index) {
        Marker marker = getMarkerByIndex(index);
        boolean isCard = isCardRocket();
        if (marker != null) {
            // Only the first Button3D registered under "DE_EVENT_TRACKED+<markerID>" is considered
            // for the marker at this index.
            Button3D button3d = ARUtil.getInstance().getFirstButton3D(mEvents, "DE_EVENT_TRACKED+" + marker.getMarkerID());
            if (button3d == null) {
                return;
            }
            BaseAction baseAction = ARUtil.getInstance().hasModel3DAction(this.mEvents, button3d);
            if (baseAction != null) {
                boolean isGame = baseAction instanceof Game;
                String id;
                if (isGame) {
                    Game game = (Game) baseAction;
                    id = game.getGameID();
                    // 根据model是否为空决定模型or游戏
                    mModelType = MXRConstant.MODEL_TYPE.GAME;
                    mLinkedResources = game.getLinkedResources();
                    mShowStyle = game.getShowStyle();
                } else {
                    id = ((BaseModel) baseAction).getModelID();
                    mModelType = MXRConstant.MODEL_TYPE.MODEL;
                }
                // If the id is empty or no resources are loaded, the path fields keep their
                // previous values, but the action is still dispatched below.
                if (!TextUtils.isEmpty(id) && mResources != null) {
                    mActionID = baseAction.getID();
                    String path = mResources.get(id);
                    boolean isModel3D = baseAction instanceof Model3D;
                    if (!isModel3D && !isGame) {
                        if (baseAction instanceof CommonModel3D) {
                            isCommonModelType = true;
                            // Multi-language label resources are stored under "common_label_" plus
                            // the model id.
                            mCommonModelPath = mResources.get("common_label_" + id);
                            CommonModel3D commonModel3D = (CommonModel3D) baseAction;
                            mCaption = commonModel3D.getCaption();
                            if ("1".equals(commonModel3D.getExhibitionStyle())) {
                                modelType = "1";
                            } else {
                                modelType = "0";
                            }
                            if (!TextUtils.isEmpty(path)) {
                                // This keeps the path up to the end of the id, e.g.
                                // "/a/b/m12/x.dat" with id "m12" gives "/a/b/m12".
                                int indexOf = path.indexOf(id);
                                if (indexOf >= 0) {
                                    mModelPath = path.substring(0, indexOf) + id;
                                }
                                // Resources with store type 2 live under COMMON_PATH. The suffix
                                // depends on the action type: "_2" here and for "cml", "_4" for
                                // custom models, "_0" for plain Model3D, and "_17/…" for "jml".
                                if (commonModel3D.getResStoreType() == 2) {
                                    mModelPath = MXRConstant.COMMON_PATH + commonModel3D.getResStorePath() + "_2";
                                }
                            }
                        } else if (baseAction instanceof CustomModel3D) {
                            isCommonModelType = false;
                            modelType = "";
                            mCaption = "";
                            // This keeps the path from the book GUID onward, e.g. "/x/GUID/m.dat"
                            // gives "GUID/m.dat".
                            int indexOf = path.indexOf(mBook.getGUID());
                            if (indexOf >= 0) {
                                mModelPath = path.substring(indexOf);
                            }
                            CustomModel3D customModel3D = (CustomModel3D) baseAction;
                            if (customModel3D.getResStoreType() == 2) {
                                mModelPath = MXRConstant.COMMON_PATH + customModel3D.getResStorePath() + "_4";
                                new File(path).exists();
                            }
                        }
                    } else {
                        modelType = "";
                        mCaption = "";
                        isCommonModelType = false;
                        if (isModel3D) {
                            mCameraBackground = ((Model3D) baseAction).getCameraBackground();
                        }
                        if (!TextUtils.isEmpty(path)) {
                            int indexOf = path.indexOf(mBook.getGUID());
                            if (indexOf >= 0) {
                                mModelPath = path.substring(indexOf);
                            }
                            if (isModel3D) {
                                Model3D model = (Model3D) baseAction;
                                String moreLanguage = model.getCommonModelType();
                                //多语种
                                if ("cml".equals(moreLanguage)) {
                                    isCommonModelType = true;
                                    mCommonModelPath = mResources.get("common_label_" + id);
                                    if (path.indexOf(id) >= 0) {
                                        mModelPath = path.substring(0, indexOf) + id;
                                    }
                                    modelType = "1";
                                    mCaption = model.getCaption();
                                    if (model.getResStoreType() == 2) {
                                        mModelPath = MXRConstant.COMMON_PATH + model.getResStorePath() + "_2";
                                    }
                                    //unity模型
                                } else if ("jml".equals(moreLanguage)) {
                                    mModelPath = MXRConstant.COMMON_PATH + baseAction.getResStorePath()
                                            + "_17/JSXF5x_android.unity3d";
                                } else {
                                    mCameraBackground = model.getCameraBackground();
                                    if (model.getResStoreType() == 2) {
                                        mModelPath = MXRConstant.COMMON_PATH + model.getResStorePath() + "_0";
                                    }
                                }
                            }
                        }
                    }
                }

                // Card rocket and curriculum schedule books hand the marker index to the BaiKe
                // handlers. clickBaseAction is set only on the other path.
                if (isCard) {
                    // 百科书调用其它函数处理
                    MsgBaiKeBookModelMarkerChanged(index);
                } else {
                    clickBaseAction = baseAction;
                    MsgShow4DModelDetailEvent(baseAction);
                }
            } else {
                // 百科在线没有模型
                if (isCard) {
                    // 百科书调用其它函数处理
                    MsgBaiKeBookOtherMarkerChanged(index);
                }
            }
        }
    }

    private boolean isCardRocket() {
        // This is true only while reading in a non-offline mode with one of these two online
        // fragment types.
        if (mReadType != MXRConstant.READ_TYPE.OFFLINE && mOnLineReadFragment != null) {
            if (mOnLineReadFragment instanceof Card4DRocketOnlineReadFragment || mOnLineReadFragment instanceof CurriculumScheduleReadFragment) {
                return true;
            }
        }
        return false;
    }

    /**
     * This resolves mModelPath and mModelType for a marker without triggering a click or sending
     * statistics. mSuperColorEgg and isABBtnGame are only ever set to true here, never cleared.
     */
    public void setModelPath(int index) {
        Marker marker = getMarkerByIndex(index);
        if (marker != null) {
            Button3D button3d = ARUtil.getInstance().getFirstButton3D(mEvents, "DE_EVENT_TRACKED+" + marker.getMarkerID());
            if (button3d == null) {
                return;
            }
            BaseAction baseAction = ARUtil.getInstance().hasModel3DAction(this.mEvents, button3d);
            if (baseAction != null) {
                String id = null;
                // 是否是可识别的模型或游戏
                boolean hasModelAction = true;
                int resStoreType;
                if (baseAction instanceof Model3D) {
                    Model3D model3d = (Model3D) baseAction;
                    if ("1".equals(model3d.getMovemode())) {
                        mSuperColorEgg = true;
                    }
                    id = model3d.getModelID();
                    resStoreType = model3d.getResStoreType();
                    mModelType = MXRConstant.MODEL_TYPE.MODEL;
                    String moreLanguage = model3d.getCommonModelType();
                    //多语种
                    if ("cml".equals(moreLanguage)) {
                        if (resStoreType == 2) {
                            mModelPath = MXRConstant.COMMON_PATH + model3d.getResStorePath() + "_2";
                        }
                        //unity模型
                    } else if ("jml".equals(moreLanguage)) {
                        mModelPath = MXRConstant.COMMON_PATH + baseAction.getResStorePath() + "_17/JSXF5x_android.unity3d";
                    } else if (resStoreType == 2) {
                        mModelPath = MXRConstant.COMMON_PATH + model3d.getResStorePath() + "_0";
                    }

                    if (baseAction.getOperatingMode() == 1) {
                        isABBtnGame = true;
                    }

                } else if (baseAction instanceof Game) {
                    Game game = (Game) baseAction;
                    id = game.getGameID();
                    // 根据model是否为空决定模型or游戏
                    mModelType = MXRConstant.MODEL_TYPE.GAME;
                    mLinkedResources = game.getLinkedResources();
                    mShowStyle = game.getShowStyle();
                    resStoreType = 1;

                } else if (baseAction instanceof CommonModel3D) {
                    CommonModel3D commonModel3D = (CommonModel3D) baseAction;
                    id = commonModel3D.getModelID();
                    resStoreType = commonModel3D.getResStoreType();
                    mModelType = MXRConstant.MODEL_TYPE.MODEL;
                    if (resStoreType == 2) {
                        mModelPath = MXRConstant.COMMON_PATH + commonModel3D.getResStorePath() + "_2";
                    }
                } else if (baseAction instanceof CustomModel3D) {
                    CustomModel3D customModel3D = (CustomModel3D) baseAction;
                    id = customModel3D.getModelID();
                    resStoreType = customModel3D.getResStoreType();
                    mModelType = MXRConstant.MODEL_TYPE.MODEL;
                    if (resStoreType == 2) {
                        mModelPath = MXRConstant.COMMON_PATH + customModel3D.getResStorePath() + "_4";
                    }
                } else {
                    // Actions that are not a model or game leave mModelPath untouched.
                    hasModelAction = false;
                    resStoreType = 1;
                }
                // For "jml" models the unity path set above is replaced here by the resource path
                // whenever resStoreType is not 2. Games always take this branch because their
                // resStoreType is fixed at 1.
                if (resStoreType != 2 && hasModelAction && !TextUtils.isEmpty(id) && mResources != null) {
                    String realPath = mResources.get(id);
                    if (!TextUtils.isEmpty(realPath)) {
                        int indexOf = realPath.indexOf(mBook.getGUID());
                        if (indexOf >= 0) {
                            mModelPath = realPath.substring(indexOf);
                        }
                    }
                }
            }
        }
    }

    public MXRConstant.READ_TYPE getReadType() {
        return mReadType;
    }

    public void setReadType(MXRConstant.READ_TYPE mReadType) {
        this.mReadType = mReadType;
    }

    /**
     * 设置在线阅读头部是否可见
     *
     * @param visible
     */
    public void setOnLineHeadVisible(boolean visible) {
        if (mReadType != MXRConstant.READ_TYPE.OFFLINE && mOnLineReadFragment != null) {
            if (visible) {
                mOnLineReadFragment.setARHeadViewVisible(true, false);
            } else {
                mOnLineReadFragment.setARHeadViewVisible(false, false);
            }
        }
    }

    /******************************* 提取的模型显示方法 *****************************************************************************************************/
    /**
     * 重新扫描后需要去掉的view
     */
    public void MsgRemoveGameLoadingView() {
        // 重新扫描后需要去掉的view
        if (getApplication() instanceof MainApplication) {
            // Any call marks Unity as initialised, so later checks treat Unity as already up.
            if (!((MainApplication) getApplication()).getIsUnityInit()) {
                ((MainApplication) getApplication()).setIsUnityInit();
            }
        }

        // This touches dialogs and fragment views, so it is posted to the UI thread whatever
        // thread calls it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mOnLineReadFragment != null) {
                    if (mCurrentDialog != null && mCurrentDialog instanceof ProgressLoadingDialog) {
                        ((ProgressLoadingDialog) mCurrentDialog).setMax();
                    }

                    // The first call after scanning completes Unity init. The offline fragment's
                    // image index is passed only when a 4D model click is in progress, and 0
                    // otherwise.
                    if (!mOnLineReadFragment.isUnityCallSucceed()) {
                        int clickModel4DIndex = 0;
                        if (isClickModel4D()) {
                            if (mOffLineReadFragment != null) {
                                clickModel4DIndex = mOffLineReadFragment.getCurrentImageIndex();
                            }
                        }
                        mOnLineReadFragment.initUnitySucceed(isClickModel4D(), clickModel4DIndex);
                    } else {
                        dismissCurrentDialog();
                        // The hint from a train-loaded marker shows once, because the flag is
                        // cleared after use.
                        if (mIsLoadMarkerFromTrain) {
                            showARHintView(true, true);
                            MsgShowGuideUITip();
                            mIsLoadMarkerFromTrain = false;
                        } else {
                            // The hint appears only for hand-drawn books read ONLINE whose current
                            // marker has no logo.
                            if ((isHandDrawBook()) && mReadType == MXRConstant.READ_TYPE.ONLINE && !mHasMarkerWithLogo) {
                                showARHintView(true, false);
                                MsgShowGuideUITip();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 获得当前Marker长宽比例
     */
    public float MsgGetMarkerSizeRatio() {
        // mMarkerSize must be set before this is called. An 800×600 marker gives 1.333. A height
        // of 0 gives Infinity or NaN, not an exception.
        return (mMarkerSize.getWidth() * 1.0f / (mMarkerSize.getHeight() * 1.0f));
    }

    /**
     * 正在加载模型View
     */
    public void MsgShowModelLoadingView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showModelLoadingDialog();
            }
        });
    }

    /**
     * 模型加载完毕后调用
     */
    public void MsgRemoveModelLoadingView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Hand-drawn books also reset the scan view once a model has loaded.
                if (mOnLineReadFragment instanceof HandDrawBookOnLineReadFragment) {
                    setHasModel(true);
                    HandDrawBookOnLineReadFragment fragment = (HandDrawBookOnLineReadFragment) mOnLineReadFragment;
                    fragment.resetScanAndResetView(true);
                }

                if (mOnLineReadFragment instanceof NormalBookOnLineReadFragment ||
                        mOnLineReadFragment instanceof ColorEggBookOnLineReadFragment) {
                    setHasModel(true);
                }

                // Games and AB-button models hide the head views instead of showing the operation
                // view. mOnLineReadFragment must be non-null here.
                if (mModelType == MXRConstant.MODEL_TYPE.GAME || isABBtnGame) {
                    MsgHideHeadViews();
                } else {
                    mOnLineReadFragment.showOperatinView();
                }
                mOnLineReadFragment.setShareViewEnabled(true);
                // "jml" models keep their model type. Everything else is reset after loading.
                if (clickBaseAction instanceof Model3D) {
                    if (!"jml".equals(((Model3D) clickBaseAction).getCommonModelType()))
                        resetModelType();
                } else {
                    resetModelType();
                }
                dismissCurrentDialog();
                dismisOperaPopup();
            }
        });
    }

    public void MsgSetLandscapeScanUIVisible() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setHasModel(true);
                addSwitchAction();
            }
        });
    }

    /**
     * 多语种模型加载完毕后调用
     */
    public void MsgRemoveCWModelLoadingView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissCurrentDialog();
            }
        });
    }

    /**
     * 显示、隐藏头部和底部
     *
     * @param show
     */
    public void MsgShowOperatinView(final boolean show) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mOnLineReadFragment != null) {
                    if (show) {
                        mOnLineReadFragment.showOperatinView();
                    } else {
                        mOnLineReadFragment.hideOperatinView();
                    }
                }
            }
        });
    }

    public void MsgIsNoData() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A new no-resource dialog is created only when none is showing, so repeated calls
                // do not stack dialogs.
                if (arNoResDialog != null) {
                    if (!arNoResDialog.isShowing()) {
                        arNoResDialog = new ARNoResDialog(BaseARActivity.this, R.style.testDialog, mIsOrientation);
                        arNoResDialog.show();
                    }
                } else {
                    arNoResDialog = new ARNoResDialog(BaseARActivity.this, R.style.testDialog, mIsOrientation);
                    arNoResDialog.show();
                }
            }
        });
    }

    /**
     * Unlike MsgIsNoData, this runs on the caller's thread.
     */
    public void MsgIsData() {
        if (arNoResDialog != null) {
            arNoResDialog.dismiss();
            arNoResDialog = null;
        }
    }

    /**
     * The argument is used as a marker index. The result is true when that marker's ID appears in
     * the book's deleted page list, so the book must exist in the database.
     */
    public boolean MsgIsMarkerNotExist(int markedID) {
        MXRDBManager mxrdbManager = MXRDBManager.getInstance(this);
        Book book = mxrdbManager.getBook(getBookGuid());
        String deletePages = book.getDeletedPageNos();
        boolean isContain = isContainPressID(deletePages, getMarkerIDByIndex(markedID));
        return isContain;
    }
}
