package com.syviria.oldapp.dreambook.activity;
import android.app.Dialog;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syviria.collection.MXRDataCollect;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.fragment.OffLineReadFragment;
import com.syviria.oldapp.dreambook.fragment.OnLineReadFragment;
import com.syviria.oldapp.dreambook.model.ARInterface;
import com.syviria.oldapp.dreambook.model.Audio;
import com.syviria.oldapp.dreambook.model.BaseAction;
import com.syviria.oldapp.dreambook.model.BaseEvent;
import com.syviria.oldapp.dreambook.model.BaseModel;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.model.Button3D;
import com.syviria.oldapp.dreambook.model.Button3DZone;
import com.syviria.oldapp.dreambook.model.CommonModel3D;
import com.syviria.oldapp.dreambook.model.CustomModel3D;
import com.syviria.oldapp.dreambook.model.Game;
import com.syviria.oldapp.dreambook.model.MemoryNotEnoughCallback;
import com.syviria.oldapp.dreambook.model.Model3D;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.DIYUtils;
import com.syviria.oldapp.dreambook.util.MaterialDialogUtil;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.PreferenceKit;
import com.syviria.oldapp.dreambook.util.StringKit;
import com.syviria.oldapp.dreambook.util.ToastUtil;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.server.XmlRequest;
import com.syviria.oldapp.dreambook.view.dialog.OperaPopupWindow;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import org.xmlpull.v1.XmlPullParser;

public abstract class BaseARActivity extends AppCompatActivity implements OperaPopupWindow.OnItemOnClickListener, View.OnClickListener, ARInterface {
    /**
     * 入口类型
     */
    protected MXRConstant.READ_TYPE mReadType = MXRConstant.READ_TYPE.OFFLINE;

    public OnLineReadFragment mOnLineReadFragment = null;
    protected OffLineReadFragment mOffLineReadFragment = null;
    public Book mBook = null;

    protected HashMap<String, BaseEvent> mEvents = null;
    private HashMap<String, String> mResources = null;
    private boolean mIsPlayingAudio = false;
    private Dialog mCurrentDialog = null;
    private String mActionID;
    private ImageView mCurrentAudioView;
    private View mCurrentUgcView;
    private MXRConstant.AUDIO_TYPE mAudioType;

    private float mScaleFactor;
    /**
     * 启动类型
     */
    protected MXRConstant.MODEL_TYPE mModelType;

    private String mModelPath;// 3D模型的路径

    private String mResourcePath;

    private boolean isCommonModelType;//是否是万能牌

    private String mCommonModelPath;

    private String modelType;

    private String mDayAndNight;//日夜模式

    private String mCustomModelType;//金石词典3D模型type

    private String mCaption;

    protected int mMultiViewCount;

    private int mCurrentViewIndex;

    private MXRConstant.RETURN_TYPE mReturnType;

    private Audio mCurrentAudio;

    private int statisticsType;

    private BaseAction clickBaseAction;

    private String mLinkedResources;

    private String mShowStyle;

    private String mCameraBackground;

    private AutoFocusCameraTask mAutoFocusCameraTask;

    // 在当前界面显示toast对话框
    public void showToastDialog(String message, long duration) {
        if (!TextUtils.isEmpty(message)) {
            dismissCurrentDialog();
            mCurrentDialog = MethodUtil.getInstance().showToast(BaseARActivity.this, message, duration);
        }
    }

    private Handler mHandler;

    /**
     * 书剩余内存不足
     */
    private void showBookNotEnoughMemDialog() {
        dismissCurrentDialog();
        AtomicBoolean noEnoughMemAlert = new AtomicBoolean();
        MaterialDialog mBookNotEnoughMemDialog = MaterialDialogUtil.getBookNotEnoughMemDialog(this, noEnoughMemAlert);
        mBookNotEnoughMemDialog.getBuilder().onPositive(new MemoryNotEnoughCallback.SubMemoryNotEnoughCallback(this, noEnoughMemAlert) {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                super.onClick(dialog, which);
                goOnlineFragment();
            }
        });
        mBookNotEnoughMemDialog.show();
    }

    /**
     * 刷新下标
     */
    private void addMultiViewIndex() {
        if (mMultiViewCount > 0) {
            mCurrentViewIndex = mCurrentViewIndex % mMultiViewCount;
        }
    }

    public void setAudioType(MXRConstant.AUDIO_TYPE audioType) {
        mAudioType = audioType;
    }

    public void responseClick(boolean isCustom) {
        // 播放的是否是默认音频
        if (mIsPlayingAudio) {
            if (isCustom) {
                if (mAudioType == MXRConstant.AUDIO_TYPE.CUSTOM) {
                    resetState();
                }
            } else {
                if (mAudioType == MXRConstant.AUDIO_TYPE.DEFAULT) {
                    resetState();
                }
            }
        }
    }

    public void pauseUnity() {
        if (mReadType == MXRConstant.READ_TYPE.ONLINE) {
            if (mOnLineReadFragment != null && mOnLineReadFragment.getUnityPlayer() != null) {
                mOnLineReadFragment.getUnityPlayer().pause();
            }
        }
    }

    public void resumeUnity() {
        if (mReadType == MXRConstant.READ_TYPE.ONLINE) {
            if (mOnLineReadFragment != null && mOnLineReadFragment.getUnityPlayer() != null) {
                mOnLineReadFragment.getUnityPlayer().resume();
            }
        }
    }

    public void enableCameraAutoFocus(boolean enable) {
        if(enable) {
            mAutoFocusCameraTask = new AutoFocusCameraTask();
            mAutoFocusCameraTask.execute();
        }else {
            if(mAutoFocusCameraTask != null && mAutoFocusCameraTask.isAutoFocus()) {
                mAutoFocusCameraTask.stopAutoFocus();
            }
        }
    }

    public void setScaleFactor(float scaleFactor) {
        mScaleFactor = scaleFactor;
    }

    /**
     * 点击Custom音频/2D/多媒体动作
     */
    public void clickCustomButton3D(Button3D button3D, View view) {
        if (button3D.getAnimationTypes() != 0) return;

        if (button3D == null || view == null) {
            return;
        }
        statisticsType = 0;
        switch (button3D.getActionType()) {
            case DE_ACTION_2D_IMAGE:
                MXRDataCollect.getInstance().readHotStart(mActionID, mBook.getGUID(), 0, 4);
                showImage(button3D.getUrl());
                break;
            case DE_ACTION_2D_VIDEO:
                MXRDataCollect.getInstance().readHotStart(mActionID, mBook.getGUID(), 0, 3);
                showVideo(button3D.getUrl());
                break;
            case DE_ACTION_AUDIO:
                if (mCurrentAudioView != null) {//停掉另外一个声音
                    ARUtil.getInstance().stopAnimDrawable(mCurrentAudioView);
                    mCurrentAudioView.setBackgroundResource(R.drawable.select_btn_custom_audio);
                }
                setCurrentAudioView((ImageView) view);
                MXRDataCollect.getInstance().readHotStart(mActionID, mBook.getGUID(), 0, 2);
                // 是否是默认的声音
                if (button3D.isDiyDefault() && !DIYUtils.isMyDiyBook(this, mBook)) {
                    setAudioType(MXRConstant.AUDIO_TYPE.DIY_DEFAULT);
                } else {
                    setAudioType(MXRConstant.AUDIO_TYPE.CUSTOM);
                }
                playAudio(button3D.getUrl(), button3D.getID());
                break;
            case DE_ACTION_WEBSITE:
                MXRDataCollect.getInstance().readHotStart(mActionID, mBook.getGUID(), 0, 5);
                showWebsite(button3D.getUrl());
                break;
            case DE_ACTION_FACE_RECORD:
                MXRDataCollect.getInstance().readHotStart(mActionID, mBook.getGUID(), 0, 6);
                playFaceRecordVideo(view, button3D.getUrl());
                break;
            case DE_ACTION_COMMENT:
                mOffLineReadFragment.showCommentContentView(view, button3D.getUrl());
                break;
        }
    }

    /**
     * 点击Default音频 Custom2D 3D 多媒体动作
     */
    public void clickDefaultButton3D(Button3D button3D, View v) {
        if (mCurrentAudio != null && MXRConstant.AUDIO_TYPE.CUSTOM == mAudioType) {
            ARUtil.getInstance().stopAnimDrawable(mCurrentAudioView);
            mCurrentAudioView.setBackgroundResource(R.drawable.select_btn_custom_audio);
        }
        if (button3D == null || v == null) {
            return;
        }
        statisticsType = 2;

            if (button3D.getButtonType() == Button3D.BUTTON_TYPE_XIAO_MENG) {
                statisticsHotPointClick("xmkh30f-" + switchTypeByTypeId(button3D.getType()));
            }

        String actionKey;
        if (button3D instanceof Button3DZone) {
            actionKey = MXRConstant.EVENT_TYPE.DE_EVENT_TOUCH_ZONE_BUTTON + "+" + button3D.getID();
        } else {
            actionKey = MXRConstant.EVENT_TYPE.DE_EVENT_TOUCH_BUTTON + "+" + button3D.getID();
        }

        ArrayList<String> arr = popEvents(actionKey);
        if (arr != null && arr.size() > 0)
            for (String action : arr) {
                noResponseEvent(action);
            }

        mCurrentUgcView = v;

        if (mReadType == MXRConstant.READ_TYPE.OFFLINE) {
            // 是否是启动3D动作
            BaseAction model3DAction = ARUtil.getInstance().hasModel3DAction(mEvents, button3D);
            if (model3DAction != null) {
                if (MXRConstant.ACTION_TYPE.DE_ACTION_2D_ANIMATION == model3DAction.getActionType()) {
                    ToastUtil.showSuggestionErrorToast("请扫描实体书该页面浏览动画").show();
                    return;
                }
                if (getSharedPreferences("ecnu", MODE_MULTI_PROCESS).getBoolean("first_smooth_mode_dialog", false)) {
                    handleBaseAction(model3DAction);
                } else {
                    boolean isSmoothModeSet = PreferenceKit.getBoolean(this, "is_smooth_mode_set", false);//否弹出过流畅模式dialog
                    boolean newProcess = getSharedPreferences("ecnu", MODE_MULTI_PROCESS).getBoolean("is_smooth_mode", false);//流畅模式

                    if (!isSmoothModeSet && newProcess) {
                        showSmoothDialog(model3DAction);
                    } else {
                        handleBaseAction(model3DAction);
                    }
                }
                return;
            } else {
                if (!ARUtil.getInstance().hasAction(mEvents, button3D.getID())) {
                    playAnswerAudio(button3D, v);
                }
            }
        }

        // 离线Default音频(3d动画添加)
        if (ARUtil.getInstance().hasAudioAction(mEvents, button3D) != null) {
            setCurrentAudioView((ImageView) v);
            setAudioType(MXRConstant.AUDIO_TYPE.DEFAULT);
        } else {
            setAudioType(MXRConstant.AUDIO_TYPE.UN_KNOW);
        }
        // 是否执行相关事件
        responseEvent(actionKey, mEvents);
    }

    public void showSmoothDialog(BaseAction model3DAction) {
        getSharedPreferences("ecnu", MODE_MULTI_PROCESS).edit().putBoolean("first_smooth_mode_dialog", true).commit();
        dismissCurrentDialog();
        mCurrentDialog = MaterialDialogUtil.getDialogCtrlView(BaseARActivity.this);
        ((MaterialDialog) mCurrentDialog).getBuilder()
                .cancelable(false)
                .content(getResources().getString(R.string.smooth_mode_remind))
                .positiveText(getResources().getString(R.string.dialog_button_ok))
                .cancelable(false)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        handleBaseAction(model3DAction);
                        dialog.dismiss();
                    }
                })
                .show();
    }

    public void showSmoothDialog() {
        getSharedPreferences("ecnu", MODE_MULTI_PROCESS).edit().putBoolean("first_smooth_mode_dialog", true).commit();
        dismissCurrentDialog();
        mCurrentDialog = MaterialDialogUtil.getDialogCtrlView(BaseARActivity.this);
        ((MaterialDialog) mCurrentDialog).getBuilder()
                .cancelable(false)
                .content(getResources().getString(R.string.smooth_mode_remind))
                .positiveText(getResources().getString(R.string.dialog_button_ok))
                .cancelable(false)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        goOnlineFragment();
                    }
                })
                .show();
    }

    public void showCameraDialog() {
        dismissCurrentDialog();
        mCurrentDialog = MaterialDialogUtil.getDialogCtrlView(BaseARActivity.this);
        ((MaterialDialog) mCurrentDialog).getBuilder()
                .cancelable(false)
                .content(getResources().getString(R.string.camera_open_remind))
                .positiveText(getResources().getString(R.string.dialog_button_ok))
                .cancelable(false)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }


    public void handleBaseAction(BaseAction action) {
        if (action != null) {
            statisticsHotPointClick("model");

            String modelID;
            boolean isGame = action instanceof Game;
            if (isGame) {
                Game game = (Game) action;
                modelID = game.getGameID();
                mModelType = MXRConstant.MODEL_TYPE.GAME;
                mLinkedResources = game.getLinkedResources();
                mShowStyle = game.getShowStyle();
            } else {
                BaseModel baseModel = (BaseModel) action;
                modelID = baseModel.getModelID();
                mModelType = MXRConstant.MODEL_TYPE.MODEL;
            }

            if (!TextUtils.isEmpty(modelID) && mResources != null) {
                mActionID = action.getID();
                String modelPath = mResources.get(modelID);
                if (resourceIsDownloadingTip(modelPath)) return;
                Log.i("handleBaseAction", "1--modelPath = " + modelPath);
                if (!TextUtils.isEmpty(modelPath)) {
                    mReturnType = MXRConstant.RETURN_TYPE.OFFLINE_4D_CLICK;
                    boolean isModel3D = action instanceof Model3D;
                    if (isModel3D || isGame) {//3D模型
                        isCommonModelType = false;
                        modelType = "";
                        mCaption = "";
                        if (isModel3D) {
                            Model3D model3D = (Model3D) action;
                            mCameraBackground = model3D.getCameraBackground();
                        }

                        int lastIndex = modelPath.indexOf(mBook.getGUID());
                        if (lastIndex >= 0) {
                            mModelPath = modelPath.substring(lastIndex);
                        } else if (2 == action.getResStoreType()) {
                            mModelPath = modelPath;
                        }

                        if (isModel3D) {
                            Model3D model3D = (Model3D) action;
                            String commonModelType = model3D.getCommonModelType();
                            if ("cml".equals(commonModelType)) {//万能牌3D模型
                                isCommonModelType = true;
                                mCommonModelPath = mResources.get("common_label_" + modelID);
                                lastIndex = modelPath.indexOf(modelID);
                                if (lastIndex >= 0) {
                                    mModelPath = modelPath.substring(0, lastIndex) + modelID;
                                }

                                modelType = "1";
                                mCaption = model3D.getCaption();
                                if (model3D.getResStoreType() == 2) {
                                    mModelPath = MXRConstant.COMMON_PATH + model3D.getResStorePath() + "_2";
                                }
                            } else if ("jml".equals(commonModelType)) {
                                mModelPath = MXRConstant.COMMON_PATH + action.getResStorePath() + "_17/JSXF5x_android.unity3d";
                            } else {
                                mCameraBackground = model3D.getCameraBackground();
                                if (model3D.getResStoreType() == 2) {
                                    mModelPath = MXRConstant.COMMON_PATH + model3D.getResStorePath() + "_0";
                                }
                            }
                        }
                    } else if (action instanceof CommonModel3D) {//万能牌3D模型
                        isCommonModelType = true;
                        mCommonModelPath = mResources.get("common_label_" + modelID);

                        int lastIndex = modelPath.indexOf(modelID);
                        if (lastIndex >= 0) {
                            mModelPath = modelPath.substring(0, lastIndex) + modelID;
                        }
                        CommonModel3D commonModel3D = (CommonModel3D) action;
                        mCaption = commonModel3D.getCaption();
                        if ("1".equals(commonModel3D.getExhibitionStyle())) {
                            modelType = "1";
                        } else {
                            modelType = "0";
                        }

                        if (commonModel3D.getResStoreType() == 2) {
                            mModelPath = MXRConstant.COMMON_PATH + commonModel3D.getResStorePath() + "_2";
                        }
                    } else if (action instanceof CustomModel3D) {//金石词典3D模型
                        isCommonModelType = false;
                        modelType = "2";
                        mCaption = "";

                        int lastIndex = modelPath.indexOf(mBook.getGUID());
                        if (lastIndex >= 0) {
                            mModelPath = modelPath.substring(lastIndex);
                        }

                        CustomModel3D customModel3D = (CustomModel3D) action;
                        if (customModel3D.getResStoreType() == 2) {
                            if ("2".equals(customModel3D.getCustomModelIsChange())) {
                                if (!TextUtils.isEmpty(action.getCustomResourcePath())) {
                                    mResourcePath = MXRConstant.APP_ROOT_PATH + mBook.getGUID() + action.getCustomResourcePath() + MXRConstant.RESOURCES_EDIT;
                                } else {
                                    mResourcePath = modelPath.substring(0, modelPath.lastIndexOf("/")) + File.separator + action.getResStorePath() + "_5" + MXRConstant.RESOURCES_EDIT;
                                }
                                mModelPath = MXRConstant.COMMON_PATH + action.getResStorePath() + "_4" + MXRConstant.RESOURCES_EDIT;

                            } else {
                                if (!TextUtils.isEmpty(action.getCustomResourcePath())) {
                                    mResourcePath = MXRConstant.APP_ROOT_PATH + mBook.getGUID() + action.getCustomResourcePath() + MXRConstant.RESOURCES_EDIT;
                                } else {
                                    mResourcePath = MXRConstant.COMMON_PATH + action.getResStorePath() + "_4" + MXRConstant.RESOURCES_EDIT;
                                }
                                mModelPath = MXRConstant.COMMON_PATH + action.getResStorePath() + "_4" + MXRConstant.RESOURCES_EDIT;
                            }
                            new File(modelPath).exists();
                        }
                    }
                }
            }

            String codeISLI = action.getCodeISLI();
            if (StringKit.isNotEmpty(codeISLI)) {//检验点读笔定制是否成功
                check3DIsli(action, codeISLI, mModelPath);
            } else {
                enterModel(action);
            }
        }
    }


    public void enterModel(BaseAction action) {
        clickBaseAction = action;
        MsgShow4DModelDetailEvent(clickBaseAction);
        if (action instanceof Model3D) {
            Model3D model3D = (Model3D) action;
            mDayAndNight = model3D.getDayAndNight();
        }

        if (action instanceof CustomModel3D) {
            CustomModel3D customModel3D = (CustomModel3D) action;
            mCustomModelType = customModel3D.getCustomModelType();
        }
        dismissCurrentDialog();

        if (mOnLineReadFragment != null)
            setStarState();
        //开启模型后置为false
        setIsFromExplore(false);
        responseExploreClick();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                addReadTime();
            }
        }, 2000);

    }

    /**
     * 检验点读笔定制是否成功
     */
    private void check3DIsli(final BaseAction action, String code, final String modelPath) {
        XmlRequest xmlRequest = new XmlRequest(Request.Method.POST, URLS.CHECK_ISLI_URL, null,
                new Response.Listener<XmlPullParser>() {
                    @Override
                    public void onResponse(XmlPullParser response) {
                        try {
                            String resolutionUrl = "";
                            boolean codeMatch = false;
                            boolean urlMatch = false;
                            int eventType = response.getEventType();
                            while (eventType != XmlPullParser.END_DOCUMENT) {
                                switch (eventType) {
                                    case XmlPullParser.START_DOCUMENT:
                                        break;
                                    case XmlPullParser.START_TAG:
                                        String tag = response.getName();

                                        if ("resolutionUrl".equals(tag)) {
                                            resolutionUrl = response.nextText();
                                        }

                                        if ("errorCode".equals(tag)) {
                                            String errorCode = response.nextText();
                                            //00000000成功，01000000资源为免费不需要定制
                                            if ("00000000".equals(errorCode) || "01000000".equals(errorCode)) {
                                                codeMatch = true;
                                            }
                                        }
                                        break;
                                    case XmlPullParser.END_TAG:
                                        break;

                                }
                                eventType = response.next();
                            }
                            if (StringKit.isNotEmpty(resolutionUrl) && StringKit.isNotEmpty(modelPath)) {
                                String urlName = resolutionUrl.substring(resolutionUrl.lastIndexOf("/") + 1, resolutionUrl.length());
                                if (modelPath.contains(urlName)) {
                                    urlMatch = true;
                                }
                            }
                            if (codeMatch && urlMatch) {
                                enterModel(action);
                            }
                        } catch (Exception e) {
                            enterModel(action);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                enterModel(action);
            }
        }) {
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("isliCode", code);
                return params;
            }
        };
        xmlRequest.setIsliCode(code);
        xmlRequest.setRetryPolicy(new DefaultRetryPolicy(
                3000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        VolleyManager.getInstance().addRequest(xmlRequest);
    }

    /**
     * 判断该热点是否只有单个无穿插的音频
     */
    public boolean isSingleAudioAction(Button3D button3D) {
        if (button3D == null || TextUtils.isEmpty(button3D.getID())) return false;
        return ARUtil.getInstance().isSingleAudioAction(mEvents, button3D.getID());
    }

}
