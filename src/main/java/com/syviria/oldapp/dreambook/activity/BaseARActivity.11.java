package com.syviria.oldapp.dreambook.activity;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.fragment.ColorEggBookOnLineReadFragment;
import com.syviria.oldapp.dreambook.fragment.CurriculumScheduleReadFragment;
import com.syviria.oldapp.dreambook.fragment.NormalBookOnLineReadFragment;
import com.syviria.oldapp.dreambook.fragment.OffLineReadFragment;
import com.syviria.oldapp.dreambook.fragment.OnLineReadFragment;
import com.syviria.oldapp.dreambook.manager.BookUnlockManager;
import com.syviria.oldapp.dreambook.model.ARInterface;
import com.syviria.oldapp.dreambook.model.BaseAction;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.model.BookInfo;
import com.syviria.oldapp.dreambook.model.Environment;
import com.syviria.oldapp.dreambook.model.Marker;
import com.syviria.oldapp.dreambook.model.Model3D;
import com.syviria.oldapp.dreambook.model.ResBookInfo;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.CurriculumUtil;
import com.syviria.oldapp.dreambook.util.MXRFileListManager;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.StringKit;
import com.syviria.oldapp.dreambook.util.XMLParse;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.unlock.UnlockBook;
import com.syviria.oldapp.dreambook.view.dialog.BookUnlockDialog;
import com.syviria.oldapp.dreambook.view.dialog.OperaPopupWindow;
import com.syviria.oldapp.dreambook.view.widget.UnityLayer;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

/**
 * Base for AR reading screens. Most Msg methods forward to Unity objects by name and do nothing
 * while there is no online reading fragment.
 */
public abstract class BaseARActivity extends AppCompatActivity implements
        OperaPopupWindow.OnItemOnClickListener, View.OnClickListener, ARInterface {

    // Unity相关
    private BaseAction clickBaseAction;
    /**
     * Stays OFFLINE until changed. Several Unity messages are sent only when the read type is
     * ONLINE.
     */
    protected MXRConstant.READ_TYPE mReadType = MXRConstant.READ_TYPE.OFFLINE;
    // 在线AR的Fragment
    public OnLineReadFragment mOnLineReadFragment = null;
    protected OffLineReadFragment mOffLineReadFragment = null;
    protected ArrayList<Marker> mMarkers = null;
    public Book mBook = null;
    protected int mCurrentMarkerIndex = 0;// 注意该应该为Marker的index，marker中有model的xml地址
    protected MXRConstant.MODEL_TYPE mModelType;
    private String mModelPath;
    private String mResourcePath;
    private String mCommonModelPath;
    private String mCustomModelType;
    protected int mMultiViewCount;
    private int mCurrentViewIndex;
    private boolean isCommonModelType;
    private double mZvertical;
    private boolean mHasMarkerWithLogo;
    /**
     * -1 means no page is locked. The value is compared as mLockedPageIndex - 1 against the
     * 0-based scan index.
     */
    protected int mLockedPageIndex;

    private String modelType;
    private boolean mIsCustomModelReset;
    private boolean isABBtnGame;

    public BookUnlockDialog mUnlockBookDialog;
    private String mCameraBackground;
    private String mDayAndNight;
    private boolean mIsBackCamera;
    private String mLinkedResources;
    private String mShowStyle;
    boolean isNewReset;

    /**
     * Handles a model tap. The read percent is updated first for any action with an ID. With an
     * online fragment, the work is routed by modelType: "" runs the egg/custom-model or plain 4D
     * path, and "1", "0" and "2" pick a template. A null or other modelType sends nothing.
     */
    public void MsgShow4DModelDetailEvent(final BaseAction baseAction) {
        if (baseAction != null && !TextUtils.isEmpty(baseAction.getID()))
            MsgChangeReadPercent(baseAction.getID());
        if (mOnLineReadFragment != null) {
            if (baseAction != null) {
                // Operating mode 1 marks an AB video button game. Any other mode clears the flag
                // left by an earlier tap.
                if(baseAction.getOperatingMode() == 1){
                    isABBtnGame = true;
                }else{
                    isABBtnGame = false;
                }
            }
            // modeType,如果有值表示是新蛋的模型数据,蛋的specialPage没有值为""
            if ("".equals(modelType)) {
                Map<String, String> unityInfo = XMLParse.getInstance().getCustomModelUnityInfo();
                String eggActionType = unityInfo.get("eggActionType");
                String customModelId = unityInfo.get("customModelId");
                String resStorePath = unityInfo.get("resStorePath");
                String markerId = unityInfo.get("markerId");
                String customResourcePath = unityInfo.get("customResourcePath");
                // storeType must be present and numeric. Otherwise parseInt throws, and nothing
                // after this line in the handler runs.
                int storeType = Integer.parseInt(unityInfo.get("storeType"));
                String customIsChange = unityInfo.get("customIsChange");

                String commonModelType = "";
                // If the action is not a Model3D, the cast throws. commonModelType then stays ""
                // and the default 4D display is used.
                if (clickBaseAction != null) {
                    try {
                        commonModelType = ((Model3D)clickBaseAction).getCommonModelType();
                    } catch (Exception e) {
                        // 非Model3D时忽略
                    }
                } else {
                    commonModelType = unityInfo.get("commonModelTypy");
                }

                mOnLineReadFragment.hideGuidView();
                // The custom-model template is used only when there is no offline fragment.
                // Otherwise the tap falls through to the normal 4D path.
                if (eggActionType != null
                        && eggActionType.equals("DE_ACTION_CUSTOMMODEL")
                        && mOffLineReadFragment == null) {// 判断为自定义模型

                    // This appends to the stored model path, so the path carries RESOURCES_EDIT
                    // before the branches below read or replace it.
                    mModelPath += MXRConstant.RESOURCES_EDIT;
                    if (!TextUtils.isEmpty(customResourcePath)) {
                        mResourcePath = MXRConstant.APP_ROOT_PATH + mBook.getGUID() + customResourcePath
                                + MXRConstant.RESOURCES_EDIT;
                    } else {
                        mResourcePath = MXRConstant.APP_ROOT_PATH + mBook.getGUID() + File.separator
                                + markerId + File.separator + customModelId + File.separator
                                + resStorePath + "_5" + MXRConstant.RESOURCES_EDIT;
                    }
                    // Only storeType 2 overrides the paths set above. In both sub-cases the model
                    // path becomes the common "_4" folder. customIsChange "2" takes the resource
                    // from the "_5" folder beside the model; any other value takes it from the
                    // common "_4" folder. A non-empty customResourcePath always wins for the
                    // resource.
                    if (storeType == 2) {
                        if ("2".equals(customIsChange)) {// 非默认且已修改过
                            if (!TextUtils.isEmpty(customResourcePath)) {
                                mResourcePath = MXRConstant.APP_ROOT_PATH + mBook.getGUID()
                                        + customResourcePath
                                        + MXRConstant.RESOURCES_EDIT;
                            } else {
                                // Keeps the directory part of the model path, which already ends
                                // with RESOURCES_EDIT, and adds the "_5" resource folder. For
                                // example, "x/y/m" becomes "x/y" + separator + resStorePath + "_5"
                                // + RESOURCES_EDIT. If the path has no "/", lastIndexOf returns -1
                                // and substring throws.
                                mResourcePath = mModelPath.substring(0,
                                        mModelPath.lastIndexOf("/"))
                                        + File.separator
                                        + resStorePath + "_5" + MXRConstant.RESOURCES_EDIT;
                            }
                            mModelPath = MXRConstant.COMMON_PATH
                                    + resStorePath + "_4"
                                    + MXRConstant.RESOURCES_EDIT;
                        } else {// 非默认且未修改过
                            if (!TextUtils.isEmpty(customResourcePath)) {
                                mResourcePath = MXRConstant.APP_ROOT_PATH + mBook.getGUID()
                                        + customResourcePath
                                        + MXRConstant.RESOURCES_EDIT;
                            } else {
                                mResourcePath = MXRConstant.COMMON_PATH
                                        + resStorePath + "_4"
                                        + MXRConstant.RESOURCES_EDIT;
                            }
                            mModelPath = MXRConstant.COMMON_PATH
                                    + resStorePath + "_4"
                                    + MXRConstant.RESOURCES_EDIT;
                        }
                    }
                    mCustomModelType = "0";//让自定义模型所有权限全开
                    mOnLineReadFragment.hideARHintView();
                    MsgShowCustomModelTemplates(mModelPath,mResourcePath);//显示自定义模型
                    MsgHideHeadViews();
                    MsgSetJumpToOffineBtnVisible(false);
                } else {
                    ARUtil.getInstance().sendPressModelStatistics(this, mReadType);
                    if (mModelType == MXRConstant.MODEL_TYPE.GAME) {
                        UnityPlayer.UnitySendMessage("Game",
                                "IsGameTypeModel", "");
                        if(StringKit.isNotEmpty(mLinkedResources)) {
                            UnityPlayer.UnitySendMessage("Game",//关联资源ID
                                    "SetGameLinkModelID", mLinkedResources);
                        }
                        if(StringKit.isNotEmpty(mShowStyle)) {
                            UnityPlayer.UnitySendMessage("Game",//显示样式
                                    "SetGameShowType", mShowStyle);
                        }
                    }
                    //AB视频按钮
                    if (isABBtnGame) {
                        mOnLineReadFragment.hideGuidView();
                        UnityPlayer.UnitySendMessage("Game",
                                "IsABBtnGameTypeModel", "");
                    }

                    UnityPlayer.UnitySendMessage("Game", "MsgGetBookGUID", genPageJsonObject()
                            .toString());
                    UnityPlayer.UnitySendMessage("Game", "MsgIsNewBook",
                            XMLParse.getInstance().getEnvironment().getCard4DType());
                    // 返回当前环境是否存在模型
                    UnityPlayer.UnitySendMessage("Game", "MsgReturnShowTipType",
                            XMLParse.getInstance().getEnvironment().getExistModel());
                    // An empty day/night setting is stored back as "0", so later taps send the
                    // same default.
                    if(TextUtils.isEmpty(mDayAndNight)) {
                        mDayAndNight = "0";
                    }
                    UnityPlayer.UnitySendMessage("Game", "IsDayAndNight", mDayAndNight);
                    // 按公共模型的类型显示
                    if (commonModelType != null && "cml".equals(commonModelType)) {
                        MsgShow4DCourseWareTemplates(mModelPath);
                    } else if(commonModelType != null && "jml".equals(commonModelType)) {
                        ShowJSXFModelForClick(mModelPath);
                    }else {
                        UnityPlayer.UnitySendMessage("Game",
                                "ShowFourDModelDetailEvent", mModelPath);
                    }

                    UnityPlayer.UnitySendMessage("Game", "MsgGetOfflineOritation", "Portrait");// 传递给离线旋转模型的方向
                    // mCameraBackground must be non-null here. "0" turns the camera background on,
                    // and every other value turns it off.
                    if (mCameraBackground.equals("0")) {
                        UnityPlayer.UnitySendMessage("Game",
                                "MsgOpenCamBg", "");//开启摄像头背景
                    } else {
                        UnityPlayer.UnitySendMessage("Game",
                                "MsgCloseCamBg", "");//关闭摄像头背景
                    }
                }
            } else if ("1".equals(modelType)) {
                MsgShow4DCourseWareTemplates(mModelPath);
            } else if ("0".equals(modelType)) {
                MsgShowNewEggsTemplates(mModelPath);
            } else if ("2".equals(modelType)) {// 判断为自定义模型
                mCustomModelType = "0";
                MsgShowCustomModelTemplates(mModelPath, mResourcePath);//显示自定义模型
            }
        } else if (mModelType == MXRConstant.MODEL_TYPE.MODEL && baseAction.getOperatingMode() == 1) {
            isABBtnGame = true;
        }
    }

    /**
     * 隐藏Fragment中顶部View
     */

    public void MsgHideHeadViews() {
        if (mOnLineReadFragment != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mOnLineReadFragment instanceof NormalBookOnLineReadFragment) {
                        ((NormalBookOnLineReadFragment) mOnLineReadFragment).setHeadViewsGone();
                    } else if (mOnLineReadFragment instanceof ColorEggBookOnLineReadFragment) {
                        ((ColorEggBookOnLineReadFragment) mOnLineReadFragment).setHeadViewsGone();
                    }
                }
            });
        }
    }

    /**
     * 显示Fragment中顶部的View
     */
    public void MsgShowHeadViews() {
        if (mOnLineReadFragment != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mOnLineReadFragment instanceof NormalBookOnLineReadFragment) {
                        ((NormalBookOnLineReadFragment) mOnLineReadFragment).setHeadViewsShow();
                    } else if (mOnLineReadFragment instanceof ColorEggBookOnLineReadFragment) {
                        ((ColorEggBookOnLineReadFragment) mOnLineReadFragment).setHeadViewsShow();
                    }
                }
            });
        }
    }

    /**
     * 得到common 路径
     */
    public String MsgGetCommonPath() {

        // Returns "" unless this is a common-model type with a non-empty common path.
        if (isCommonModelType && !TextUtils.isEmpty(mCommonModelPath)) {
            return MXRConstant.COMMON_PATH + mCommonModelPath;
        } else {
            return "";
        }
    }

    /**
     * Unity切换摄像头
     */
    public void MsgSwitchCamera() {
        if (mOnLineReadFragment != null) {
            UnityPlayer.UnitySendMessage("Game", "MsgFrontCameraSwitch", "");
            // The local camera flag is toggled only when the switch message is actually sent.
            mIsBackCamera = !mIsBackCamera;
        }
    }

    /**
     * 通知Unity唤醒书本
     */
    public void MsgSwitchCamera1() {
        if (mOnLineReadFragment != null) {
            UnityPlayer.UnitySendMessage("Game", "MsgWake_Book", ""); 
        }
    }

    /**
     * 更新阅读进度
     */
    public void MsgChangeReadPercent(final String typeName) {
        if (!TextUtils.isEmpty(typeName)) {
            changeReadPercent(typeName, false);
        }
    }

    /**
     * 销毁4D模型
     */
    public void MsgDestroy4DModel() {
        if (mOnLineReadFragment != null) {
            UnityPlayer.UnitySendMessage("Game", "DestroyFourDModel", "");
        }
    }

    /**
     * Unity显示360°全景
     */
    public void MsgShow360Secne() {
        UnityPlayer.UnitySendMessage("Main Camera", "changeToLandscape", "");
        UnityPlayer.UnitySendMessage("Game", "ShowPanoramaEvent", getPanoramaPath());
    }

    /**
     * 通知Unity百科书模型Marker变化
     */
    public void MsgBaiKeBookModelMarkerChanged(final int percent) {
        if (mOnLineReadFragment != null) {
            UnityPlayer.UnitySendMessage("Game", "BaiKeBookModelMarkerChanged",
                    String.valueOf(percent));
        }
    }

    /**
     * 通知Unity百科书非模型Marker变化
     */
    public void MsgBaiKeBookOtherMarkerChanged(final int percent) {
        if (mOnLineReadFragment != null) {
            UnityPlayer.UnitySendMessage("Game", "BaiKeBookOtherMarkerChanged",
                    String.valueOf(percent));
        }
    }

    /**
     * 从加锁才开始扫描(解锁书籍)
     */
    public void MsgActiveStartPage() {
        if (mOnLineReadFragment != null) {
            UnityPlayer.UnitySendMessage("Game", "SetBookLockIndex",
                    String.valueOf(mLockedPageIndex));
        }
    }

    public void MsgActiveSucceed() {
        if (mOnLineReadFragment != null) {
            // -1 is the "no locked page" value, the same one MsgNeedUnLockBook and unlockSuccess
            // use.
            UnityPlayer.UnitySendMessage("Game", "SetBookLockIndex", String.valueOf(-1));
        }
    }

    public void MsgResetModelPosAndScale() {
        if (mOnLineReadFragment != null) {
            // Only a plain model with no custom or new reset uses ResetModelPosAndScale. Custom
            // models (modelType "2"), custom reset, new reset and common-model types all use
            // KnowledgePointReset.
            if(!"2".equals(modelType) && !mIsCustomModelReset && !isNewReset){
                if(!isCommonModelType){
                    UnityLayer.UnitySendMessage("Game", "ResetModelPosAndScale", "");
                }else{
                    UnityPlayer.UnitySendMessage("NewCourseWareBook", "KnowledgePointReset", "");
                }
            }else{
                UnityPlayer.UnitySendMessage("NewCourseWareBook", "KnowledgePointReset", "");
            }
        }
    }

    public void MsgIsNewResetModel(boolean flag) {
        isNewReset = flag;//true为新重置，走课程表的的那一方法
    }

    /**
     * 设置自定义模型的重置方式
     */
    public void MsgSetResetType(int type) {
        // Any nonzero type selects the custom reset.
        if (type == 0) {
            mIsCustomModelReset = false;
        } else {
            mIsCustomModelReset = true;
        }
    }

    public void MsgShowGuideUITip() {
        if (mOnLineReadFragment != null) {
            UnityPlayer.UnitySendMessage("Game", "ShowGuideUITip", "");
        }
    }

    /*
     * Unity需求：得到Z轴加速度 Unity加速度=Android Sensor返回加速度除以-9.80665
     */
    public double MsgGetUserAcceleration() {
        // For example, mZvertical -9.80665 gives 1.0, and 19.6133 gives -2.0.
        return mZvertical / (-9.80665);
    }

    /**
     * 返回本书是否已激活，1为已激活
     */

    public int MsgIfActiveThisBook() {

        // A book with exactly one marker always reports as activated, whatever isBookInactive
        // returns.
        if(mMarkers != null && mMarkers.size() == 1){
            return 1;
        }
        // The return value is 0 for an inactive book and 1 otherwise.
        return (isBookInactive() == true ? 0 : 1);

    }

    /**
     * 弹出激活提示
     */
    public void MsgGoToActiveView() {
        if (mReadType == MXRConstant.READ_TYPE.ONLINE) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {

                    showBookActivationDialog(getString(R.string.need_activate_message));
                }
            });
        }
    }

    public void MsgEnableTrackWhenGame() {
        if (mOnLineReadFragment != null && mReadType == MXRConstant.READ_TYPE.ONLINE) {
            UnityPlayer.UnitySendMessage("Game", "EnableTrackWhenGame", "");
        }
    }

    /**
     * 通知Unity开启百科书的识别跟踪
     */
    public void MsgBaiKeBookEnableTrack() {
        if (mOnLineReadFragment != null && mReadType == MXRConstant.READ_TYPE.ONLINE) {
            UnityPlayer.UnitySendMessage("Game", "BaiKeBookEnableTrack", "");
        }
    }

    /**
     * 自定义书模式下点击返回按钮
     */
    public void MsgClickBackBtnWhenCustomBooksMode() {
        if (mOnLineReadFragment != null) {
            if (mOnLineReadFragment instanceof NormalBookOnLineReadFragment) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The operator & does not short-circuit, so isXinJiaocai() runs on both
                        // sides. Because & binds tighter than ||, this reads as (xin & type 2) or
                        // (xin & type 4). mBook must be non-null.
                        if (isXinJiaocai() & mBook.getBookReadType() == 2 ||
                                isXinJiaocai() & mBook.getBookReadType() == 4) {
                            responseBackClick();
                        } else {
                            ((NormalBookOnLineReadFragment) mOnLineReadFragment).pressBackBtn();
                        }
                    }
                });

            } else {
                // Any online fragment other than NormalBookOnLineReadFragment closes the activity
                // directly.
                finish();
            }
        }
    }

    /**
     * 通知Unity点击按钮时重置手绘书
     */
    public void MsgResetDrawBookWhenClickButton() {
        if (mOnLineReadFragment != null) {
            UnityPlayer.UnitySendMessage("Game", "ResetDrawBookWhenClickButton", "");
        }
    }

    /**
     * 显示多视角控件
     */
    public void MsgShowMultiViewButton(int viewCount) {
        if (viewCount > 0 && mOnLineReadFragment != null) {
            // The count is one more than the number of extra views, and the label starts at view
            // 1. For example, viewCount 3 gives mMultiViewCount 4. A viewCount of zero or less
            // leaves the multi-view control untouched.
            mMultiViewCount = viewCount + 1;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mOnLineReadFragment.setMultiViewVisible(true);
                    mCurrentViewIndex = 1;
                    mOnLineReadFragment.setMultiViewText(mCurrentViewIndex);
                }
            });
        }
    }

    /**
     * 切换视角
     */
    public void MsgMultiViewSwitchEvent() {
        if (mOnLineReadFragment != null
                && mReadType != MXRConstant.READ_TYPE.OFFLINE
                && mMultiViewCount > 0) {
            // Unity receives the index before it is incremented. The label runnable reads the
            // field later on the UI thread, so it shows the incremented value.
            addMultiViewIndex();
            UnityPlayer.UnitySendMessage("Game", "MultiViewSwitchEvent",
                    String.valueOf(mCurrentViewIndex));
            mCurrentViewIndex++;

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mOnLineReadFragment.setMultiViewText(mCurrentViewIndex);
                }
            });
        }
    }

    /**
     * Unity告知手绘模式下是否有跟Marker的Logo进行匹配
     */
    public void MsgTellDrawBooksModeMarker(int creatSuccess) {
        if (isHandDrawBook()) {
            // 0 means no logo match and any other value means a match. The value is ignored unless
            // the book is a hand-drawn book.
            if (creatSuccess == 0) {
                this.mHasMarkerWithLogo = false;
            } else {
                this.mHasMarkerWithLogo = true;
            }
        }
    }

    public void MsgShowWordRecognitionTip() {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showModelLoadingDialog();
            }
        });
    }

    public void MsgRemoveWordRecognitionTip() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissCurrentDialog();
            }
        });
    }

    public int MsgGetRandomModelPathIndex() {

        Environment environment = XMLParse.getInstance().getEnvironment();
        ArrayList<Marker> markers = XMLParse.getInstance().getMarkers();
        int index = 0;
        // ModelSwitching "1" picks a time-based random index over all markers. "2" uses the
        // curriculum scan index. Any other value uses the random path index, which is shifted down
        // by one to start at 0. getModelSwitching must not return null.
        if (environment.getModelSwitching().equals("1")) {
            // 在markers.size()个模型中随机显示一个，如果是第1个那么index为0
            index = MethodUtil.getInstance().getRandomModelByTime(mBook.getGUID(),markers.size());
        } else {
            if (environment.getModelSwitching().equals("2")) {
                index = CurriculumUtil.getInstance().getScanIndex(this, getGUID());
            } else {
                // 随机显示那个节点
                index = MethodUtil.getInstance().getRandomModelPathIndex(mBook.getGUID()) - 1;
            }
        }
        return index;
    }

    /**
     * Unity需求： 判断是否加锁
     */
    public boolean MsgNeedUnLockBook() {
        boolean needUnlock = false;
        int currentMarkerIndex = CurriculumUtil.getInstance().getScanIndex(this, getGUID());
        // The lock applies from scan index mLockedPageIndex - 1 onward. For example,
        // mLockedPageIndex 5 blocks scan index 4 and above. A value of -1 disables the check, and
        // this method then always returns false.
        if (mLockedPageIndex != -1 && currentMarkerIndex >= mLockedPageIndex - 1) {
            showUnlockDialog();
            needUnlock = true;
        }
        return needUnlock;
    }

    public void showUnlockDialog() {
        // 只允许同时弹出一次解锁界面
        if (mUnlockBookDialog == null || mUnlockBookDialog != null && !mUnlockBookDialog.isVisible()) {
            double bookPrice = 0;
            int unlockType = 0;
            Book unlockBook = MXRDBManager.getInstance(this).getUnlockTypeAndPrice(
                    mBook.getGUID());
            if (unlockBook != null) {
                bookPrice = unlockBook.getBookPrice();
                unlockType = unlockBook.getUnlockType();
            } else {
                MXRFileListManager fileListManager = new MXRFileListManager();
                ResBookInfo resBookInfo = fileListManager.getBookInfo(this,
                        mBook.getGUID(), false);
                if (resBookInfo != null) {
                    bookPrice = resBookInfo.getBookPrice();
                    unlockType = resBookInfo.getUnlockType();
                }
            }

            // 价格为0时不弹解锁界面
            if (bookPrice == 0) {
                return;
            }

            Book book = getBook();
            // The unlock type and price found above are written onto the book handed to
            // UnlockBook.
            book.setUnlockType(unlockType);
            book.setBookPrice(bookPrice);
            UnlockBook mUnLockBook = new UnlockBook(this, book);
            mUnLockBook.setExternalUnlock(false);

            mUnLockBook.unlockBook(0);
            mUnLockBook.setIUnlocked(new BookUnlockManager.IUnlocked() {

                @Override
                public void unlockFail(BookInfo bookInfo) {

                    // Callbacks for a different book are ignored. A null bookInfo is treated as
                    // this book.
                    if (bookInfo != null && !TextUtils.equals(bookInfo.getGUID(), getBookGuid())) {
                        return;
                    }
                    MsgRestartScan();

                }

                @Override
                public boolean unlockSuccess(BookInfo bookInfo) {

                    if (bookInfo != null && !TextUtils.equals(bookInfo.getGUID(), getBookGuid())) {
                        return true;
                    }
                    MsgRestartScan();
                    // Clearing the lock index stops MsgNeedUnLockBook from asking again for this
                    // book.
                    mLockedPageIndex = -1;

                    if (mOnLineReadFragment != null
                            && mOnLineReadFragment instanceof CurriculumScheduleReadFragment) {
                        ((CurriculumScheduleReadFragment) mOnLineReadFragment)
                                .setMarkBackgroundGone(mMarkers.size());
                    }

                    return true;
                }

                @Override
                public void unlockCancel(BookInfo bookInfo) {
                    // 取消时无需重置扫描
                }
            });
        }
    }

    public void MsgRestartScan() {
        if (mOnLineReadFragment != null) {
            UnityPlayer.UnitySendMessage("Game", "unlockCollBack", "");
        }
    }

    public void MsgWordRecognitionToOffline(final int currentIndex) {
        // Negative indices are ignored. The marker index and read type are set before
        // setTabSelection, which runs after them on the UI thread.
        if(currentIndex >= 0){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mCurrentMarkerIndex = currentIndex;
                    mReadType = MXRConstant.READ_TYPE.OFFLINE;
                    setTabSelection();
                }
            });
        }

    }

    public void MsgHideToOffLineView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mOnLineReadFragment.onHideOfflineBtn(false);
            }
        });
    }

    public void MsgShowToOffLineView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 如果是手绘模式(book.getBookReadType()=4)，不要弹此功能
                if(mBook.getBookReadType() != 4){
                    mOnLineReadFragment.onHideOfflineBtn(true);
                }
            }
        });
    }

    /**
     * 通知Unity开启文字识别
     */
    public void MsgEnableWordRecognitionEvent() {
        if (mOnLineReadFragment != null) {
            UnityPlayer.UnitySendMessage("Game", "EnableWordRecognitionEvent", "");
        }
    }

    public void ShowJSXFModelForClick(String s) {
        UnityPlayer.UnitySendMessage("Game", "ShowJSXFModelForClick", s);
    }

    /**
     * 通知Unity重新开启视频的识别跟踪
     */
    public void Msg4DVideoResumeEvent() {
        if(mOnLineReadFragment != null){
            UnityPlayer.UnitySendMessage("Game", "ReEnableRecognitionTrackedForVideo", "");
        }
    }
}
