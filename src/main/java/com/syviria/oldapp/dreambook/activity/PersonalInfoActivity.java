/*
 * Shows the logged-in user's profile and lets the user edit the avatar, nickname, gender, age,
 * grade and labels. It also opens the address page and the reading-level dialog. On creation it
 * fills the views from the user stored in MXRDBManager. It then requests the grade list, whose
 * response chains into fetching the user's grade, and it fetches the labels. Gender, age and grade
 * share one bottom popup list: mType picks the data, each item click stores the choice in
 * mContent, and the complete button posts that value. A successful post writes the local database
 * and calls changEditContent, which uses mEditType to choose the row to refresh. An avatar goes
 * from the camera or gallery through an optional crop step (request 3), is shown, and is queued on
 * ImageUpload; complete() then posts the resulting URL.
 */
package com.syviria.oldapp.dreambook.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.arouter.launcher.ARouter;
import com.android.volley.Request;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.syviria.common.manages.UserCacheManage;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.common.utils.OneMinuteUtil.ClickEventModel;
import com.syviria.common.utils.OneMinuteUtil.PageEventModel;
import com.syviria.oldapp.dreambook.MainApplication;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.adapter.MyGradeAdapter;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.model.ChildLabel;
import com.syviria.oldapp.dreambook.model.Grade;
import com.syviria.oldapp.dreambook.model.ResponseHeader;
import com.syviria.oldapp.dreambook.model.User;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.DataStatistics;
import com.syviria.oldapp.dreambook.util.FileKit;
import com.syviria.oldapp.dreambook.util.MXRDebug;
import com.syviria.oldapp.dreambook.util.MaterialDialogUtil;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.PreferenceKit;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.db.DBUserManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.server.ConnectServerFacade;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.RequestHelper;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;
import com.syviria.oldapp.dreambook.util.upload.ImageUpload;
import com.syviria.oldapp.dreambook.view.dialog.EditNickNameDialog;
import com.syviria.oldapp.dreambook.view.dialog.LoadingDialog;
import com.syviria.oldapp.dreambook.view.dialog.MyReadingGrade;
import com.syviria.oldapp.dreambook.view.widget.PopupWindowCtrlView;
import com.syviria.report.util.OneMinuteUtil.OneMinuteBehaviorManager;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import me.nereo.multi_image_selector.MultiImageSelector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kobjects.base64.Base64;

/**
 * 选择或修改年龄、性别、年纪的时候都是走的这个页面PersonalInfoActivity，总共有四个入口 1、修改性别 2、修改年级 3、修改年龄 4、选择年纪
 * 区分是哪个入口就是看mType变量 mType="AgeType" 修改年龄 mType="GenderType" 修改性别 mType="GradeType" 选择年纪
 *
 */
public class PersonalInfoActivity extends ToolbarActivity implements View.OnClickListener, AdapterView.OnItemClickListener, ImageUpload.ImageUploadListener {
    private ImageView mRightView;

    private View mEmailParentView;
    private TextView mEmailView;
    private View mImgParentView;
    private ImageView mImgView;
    private View mGradeParentView;
    private TextView mGradeView;
    private TextView mLabelTextView1;
    private TextView mMylevelText;
    private LinearLayout llAddress;
    private TextView tvAddress;
    private View mAttentionParentView;
    private View mMyLabelView;
    private View mParentAvatarView;


    /**
     * File URI that startPhotoZoomNew hands to the crop activity as its output; the request-3
     * result reads the cropped image back from it when no bitmap extra is returned.
     */
    Uri uritempFile;

    /**
     * The crop step uses the literal request code 3, in onActivityResult and in startPhotoZoomNew,
     * so these constants must not take the value 3.
     */
    private final int REQUEST_CODE_FOR_CAMERA = 1;
    private final int REQUEST_CODE_FOR_GALLERY = 2;
    private final int REQUEST_CODE_FOR_MY_ATTENTION = 4;
    private final int RESET_PASSWORD_SUCCESS = 5;
    private final int REQUEST_CODE_FOR_MY_LABEL = 6;
    private List<ChildLabel> mMyLabelList;

    /**
     * These strings are the values mType takes; showPopupWindow, onClick and onItemClick compare
     * against them to decide which list and which server call apply.
     */
    private static final String AVATAR_TYPE = "AvatarType";
    private static final String GENDER_TYPE = "GenderType";
    private static final String AGE_TYPE = "AgeType";
    private static final String GRADE_TYPE = "GradeType";

    // 当前编辑哪一项 0:头像 1:昵称 2:性别 3:年龄 4:手机号 5:年级
    private int mEditType = 0;

    /**
     * Target that the camera intent writes the full photo into; onCreate builds it from
     * MXRConstant.PHOTO_TAKE_NAME, and the camera branch creates the file if it is missing.
     */
    private File mCurrentPhotoFile;
    private Dialog mToastDialog;
    private Dialog mCurrentDialog;

    // 性别
    private TextView mGenderView;
    private View mGenderParentView;
    private MXRConstant.GENDER_TYPE_ENUM mGenderType = MXRConstant.GENDER_TYPE_ENUM.MALE;
    /**
     * Path of the picked or photographed image, kept so the crop result (request 3) can upload the
     * original file when the crop returns the image as a bitmap extra.
     */
    private String mIconPath;

    // 昵称
    private TextView mNickNameView;
    private TextView mCurrentNickName;
    private View mNickNameParentView;
    private ImageView mAccountTypeView;

    private View mCurrentAccountView;

    // 电话
    private TextView mPhoneNumView;
    private View mPhoneNumParentView;
    private ImageView mNoBindView;
    private View view;

    // 第三方登录或者手机登录
    private int mAccountSource = 0;

    /**
     * Read once in initView for the logged-in user id and passed to the MyReadingGrade dialog.
     */
    private String mDeviceID = null;

    private PopupWindow mPopupWindow;
    private View mInformationParentView;

    private TextView mAgeView;
    private View mAgeParentView;
    private String mUserAge;



    private ArrayList<Grade> mAgeList;
    private ArrayList<Grade> mGenderList;
    /**
     * Index of the current value in the list the popup shows; -1 or 0 means no scroll adjustment
     * is made.
     */
    private int mPosition = -1;
    private MyGradeAdapter mGradeAdapter;
    /**
     * Grade name confirmed by the server in getMyGrade; setSelectedGrade also seeds mContent with
     * it.
     */
    private String mSelectedGrade;
    private ArrayList<Grade> mGradeList;
    private ListView mGradeListView;
    private String mAge;
    private View mListParentPopupView;
    private View mListChildPopupView;
    /**
     * Value the complete button will submit: set from the current value when the popup opens,
     * replaced by each item click, and cleared whenever setTextClickable(false) runs.
     */
    private String mContent;
    /**
     * Set by showPopupWindow to one of the type constants; onClick and onItemClick read it, so
     * neither may run for the list before a popup has been opened.
     */
    private String mType;
    private TextView mCompleteTextView;
    private ImageView mScreenBlack;
    /**
     * Id sent by changeGradeName; updated by item clicks and by the name lookup in onClick, and
     * otherwise keeps its previous value.
     */
    private int mGradeID;
    private int mUserId;
    private View mMyLevelView;
    private String mGradeType;

    /**
     * Single loading dialog reused across avatar uploads; showLoading creates it lazily and
     * hideLoading dismisses it.
     */
    LoadingDialog dialog;

    public String getSelectedGrade() {
        return mSelectedGrade;
    }

    /**
     * Only a non-empty grade replaces mContent, so a blank server grade leaves the pending
     * selection alone.
     */
    public void setSelectedGrade(String grade) {
        mSelectedGrade = grade;
        if (!TextUtils.isEmpty(mSelectedGrade)) {
            mContent = mSelectedGrade;
        }
    }

    /**
     * Scrolls the shared popup list; it acts on whichever adapter was set last.
     */
    public void setPosition(int selectPosition) {
        mGradeListView.setSelection(selectPosition);
    }

    /**
     * Level shown as "LV" plus this number; onCreate adds one to the passed value unless it is
     * already 5 or more.
     */
    private int currentLevel = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info_layout);
        // Example: an extra of 0 becomes 1 ("LV1"), 4 becomes 5, and 5 or 7 stay unchanged; a
        // missing extra counts as 0 and shows "LV1".
        currentLevel = getIntent().getIntExtra("currentLevel", 0);
        if (currentLevel < 5) {
            currentLevel = currentLevel + 1;
        }
        // initView runs first because it builds the views and starts the network loads; the upload
        // queue is needed only later, when an avatar is chosen.
        initView();
        initImageUpload();
    }

    /**
     * 编辑用户信息页面公用 对不同编辑页面进行数据区分 如：编辑年龄页面则数据为年龄数据，编辑性别页面则数据为性别数据
     *
     * @param editType    编辑类型：编辑头像，年龄，性别...
     * @param selectValue 数据当前值，方便进行加载前处于选中状态
     */
    private void initData(String editType, String selectValue) {
        // Builds the in-memory list for the popup. Ages 1 to 15 carry the year suffix, and a
        // sixteenth entry is "15" plus the suffix plus "+". Gender has two entries, the man and
        // woman strings. Every entry uses id 1, so only the name tells entries apart. Any other
        // type, such as AVATAR_TYPE, builds no list.
        if (AGE_TYPE.equals(editType)) {
            mAgeList = new ArrayList<Grade>();
            mAgeList.add(new Grade(1, "1" + getResources().getString(R.string.year)));
            mAgeList.add(new Grade(1, "2" + getResources().getString(R.string.year)));
            mAgeList.add(new Grade(1, "3" + getResources().getString(R.string.year)));
            mAgeList.add(new Grade(1, "4" + getResources().getString(R.string.year)));
            mAgeList.add(new Grade(1, "5" + getResources().getString(R.string.year)));
            mAgeList.add(new Grade(1, "6" + getResources().getString(R.string.year)));
            mAgeList.add(new Grade(1, "7" + getResources().getString(R.string.year)));
            mAgeList.add(new Grade(1, "8" + getResources().getString(R.string.year)));
            mAgeList.add(new Grade(1, "9" + getResources().getString(R.string.year)));
            mAgeList.add(new Grade(1, "10" + getResources().getString(R.string.year)));
            mAgeList.add(new Grade(1, "11" + getResources().getString(R.string.year)));
            mAgeList.add(new Grade(1, "12" + getResources().getString(R.string.year)));
            mAgeList.add(new Grade(1, "13" + getResources().getString(R.string.year)));
            mAgeList.add(new Grade(1, "14" + getResources().getString(R.string.year)));
            mAgeList.add(new Grade(1, "15" + getResources().getString(R.string.year)));
            mAgeList.add(new Grade(1, "15" + getResources().getString(R.string.year) + "+"));
            // The adapter receives selectValue so it can mark the current choice; onItemClick
            // later moves that mark with setContent.
            mGradeAdapter = new MyGradeAdapter(this, mAgeList, selectValue);
            mGradeListView.setAdapter(mGradeAdapter);
            // The position is found by indexOf with a probe Grade holding id 1 and the current
            // value; a value that is not in the list yields -1 and no scroll.
            mPosition = mAgeList.indexOf(new Grade(1, selectValue));
        } else if (GENDER_TYPE.equals(editType)) {
            mGenderList = new ArrayList<Grade>();
            mGenderList.add(new Grade(1, getResources().getString(R.string.man)));
            mGenderList.add(new Grade(1, getResources().getString(R.string.woman)));
            mGradeAdapter = new MyGradeAdapter(this, mGenderList, selectValue);
            mGradeListView.setAdapter(mGradeAdapter);
            mPosition = mGenderList.indexOf(new Grade(1, selectValue));
        }
        // Scrolls so the row above the selected one is at the top, which keeps the selection in
        // view; for example, index 6 calls setSelection(5). Index 0 needs no scroll.
        if (mPosition > 0) {
            setPosition(mPosition - 1);
        }

    }

    /**
     * 上传图片基类初始化
     */
    private void initImageUpload() {
        // Upload queue labelled "userIcon". This activity registers as its listener before start()
        // so progress and completion reach complete(); onDestroy unregisters it.
        mImageUpload = new ImageUpload("userIcon");
        mImageUpload.registerListener(this);
        mImageUpload.start();
    }

    /**
     * 初始化界面 使用findViewById先既取出需要使用的组件（view） 给需要可点击的子view设置监听事件 初始化获取本地数据库用户数据
     */
    private void initView() {
        view = findViewById(R.id.line);
        // The user id read here is reused in the avatar upload key, the getMyGrade URL and
        // saveGradeID.
        mUserId = MXRDBManager.getInstance(this).getLoginUserID();
        mDeviceID = DBUserManager.getInstance().getDeviceId(this, String.valueOf(mUserId));
        // The popup content is inflated once without a parent, and every showPopupWindow call
        // reuses it; only the adapter and mType change between gender, age and grade.
        mListParentPopupView = LayoutInflater.from(this).inflate(R.layout.grade_listview, null, false);
        mListChildPopupView = mListParentPopupView.findViewById(R.id.ll_listView_view);
        View mEditAge = mListParentPopupView.findViewById(R.id.fl_edit);
        mEditAge.setOnClickListener(this);
        mGradeListView = (ListView) mListParentPopupView.findViewById(R.id.lv_grade);
        mGradeListView.setOnItemClickListener(this);
        mCompleteTextView = (TextView) mListParentPopupView.findViewById(R.id.tv_complete);
        // The toolbar back arrow, like onBackPressed, returns RESULT_OK so the caller can refresh
        // the profile it shows.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MoreClickPreventUtil.isDoubleClick()) {
                    return;// 防止多次点击
                }
                PersonalInfoActivity.this.setResult(RESULT_OK);
                finish();
            }
        });

        // The photo file object is created before the avatar dialog can be shown, because the
        // camera branch checks and creates this file.
        mCurrentPhotoFile = new File(MXRConstant.PHOTO_TAKE_NAME);
        mImgParentView = findViewById(R.id.ll_img);
        mImgView = (ImageView) findViewById(R.id.civ_img);
        mNickNameParentView = findViewById(R.id.ll_edit_nickname);
        mNickNameView = (TextView) findViewById(R.id.tv_edit_nickname);
        mGenderParentView = findViewById(R.id.ll_edit_gender);
        mGenderView = (TextView) findViewById(R.id.tv_edit_gender);
        mAgeParentView = findViewById(R.id.ll_edit_age);
        mAgeView = (TextView) findViewById(R.id.tv_age);
        mPhoneNumParentView = findViewById(R.id.fl_edit_phonenum);
        mPhoneNumView = (TextView) findViewById(R.id.tv_edit_phonenum);
        mNoBindView = (ImageView) findViewById(R.id.iv_no_bind);
        mRightView = (ImageView) findViewById(R.id.iv_right);
        mEmailParentView = findViewById(R.id.fl_edit_email);
        mEmailView = (TextView) findViewById(R.id.tv_edit_email);
        mGradeParentView = findViewById(R.id.ll_edit_grade);
        mGradeView = (TextView) findViewById(R.id.tv_edit_grade);
        mAttentionParentView = findViewById(R.id.ll_edit_attention);
        mLabelTextView1 = (TextView) findViewById(R.id.tv_edit_attention1);
        mMylevelText = (TextView) findViewById(R.id.text_my_level);
        // currentLevel must be adjusted in onCreate before initView runs, since the label text is
        // written only here.
        mMylevelText.setText("LV" + currentLevel);
        mMyLabelView = findViewById(R.id.ll_label);
        // 个人信息布局
        mInformationParentView = findViewById(R.id.ll_edit_information);
        llAddress = (LinearLayout) findViewById(R.id.ll_address);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        mMyLevelView = findViewById(R.id.ll_my_level);
        mListParentPopupView.findViewById(R.id.tv_dismiss).setOnClickListener(this);
        mImgParentView.setOnClickListener(this);
        mNickNameParentView.setOnClickListener(this);
        mGenderParentView.setOnClickListener(this);
        mAgeParentView.setOnClickListener(this);
        mCompleteTextView.setOnClickListener(this);
        mPhoneNumParentView.setOnClickListener(this);
        mEmailParentView.setOnClickListener(this);
        mGradeParentView.setOnClickListener(this);
        mAttentionParentView.setOnClickListener(this);
        // 个人信息布局
        mInformationParentView.setOnClickListener(this);
        mMyLevelView.setOnClickListener(this);
        llAddress.setOnClickListener(this);
        mCurrentAccountView = findViewById(R.id.fl_current_account);
        mAccountTypeView = (ImageView) findViewById(R.id.iv_account_type);
        mCurrentNickName = (TextView) findViewById(R.id.tv_current_nick_name);

        mScreenBlack = (ImageView) findViewById(R.id.iv_screen_background);
        mScreenBlack.setOnClickListener(this);
        mParentAvatarView = findViewById(R.id.ll_parent_avatar);
        // View.setOnClickListener makes a view clickable, so the complete button must be disabled
        // after its listener was attached above; this call also clears mContent.
        setTextClickable(false);
        // Fills the views from the local database first, then refreshes from the server:
        // getGradeName chains into getMyGrade, and the labels load separately.
        saveAndSetUserInfo();
        getGradeName();
        getMyLabelFromServer();
    }


    @Override
    public void onPanelClosed(int featureId, Menu menu) {
        super.onPanelClosed(featureId, menu);

    }

    @Override
    public void onClick(View v) {
        // Every click handled here passes through the shared double-click guard, which drops taps
        // that come too close together.
        if (MoreClickPreventUtil.isDoubleClick()) {
            return;// 防止多次点击
        }
        if (v == null) {
            return;
        }
        int id = v.getId();
        // The avatar row passes an empty value, so setTextClickable(false) in showPhotoDialog
        // leaves the complete button disabled.
        if (id == R.id.ll_img) {
            showPhotoDialog(AVATAR_TYPE, "");
        } else if (id == R.id.ll_edit_nickname) {
            mEditType = 1;
            showEditNickNameDialog(mNickNameView.getText().toString());
        } else if (id == R.id.ll_edit_gender) {
            mEditType = 2;
            // A stored gender of 0 maps to FEMALE, which matches initUserInfo and the 0 that
            // changeGender sends for the woman string.
            if (MXRDBManager.getInstance(this).getLoginUserGender() == 0) {
                mGenderType = MXRConstant.GENDER_TYPE_ENUM.FEMALE;
            } else {
                mGenderType = MXRConstant.GENDER_TYPE_ENUM.MALE;
            }
            showPopupWindow(GENDER_TYPE, mListParentPopupView, mListChildPopupView, getTextContent(mGenderView));

        } else if (id == R.id.ll_edit_age) {
            mEditType = 3;
            showPopupWindow(AGE_TYPE, mListParentPopupView, mListChildPopupView, mUserAge);
        } else if (id == R.id.ll_edit_grade) {
            mEditType = 5;
            mGradeType = MXRDBManager.getInstance(this).getLoginUserGrade();
            showPopupWindow(GRADE_TYPE, mListParentPopupView, mListChildPopupView, getTextContent(mGradeView));
        } else if (id == R.id.ll_edit_attention) {
            DataStatistics.getInstance(this).changeUserAttention();
            goEditMyLabelActivity();
        } else if (id == R.id.tv_complete) {
            // mType.equals would throw if the complete button were tapped before any popup had set
            // mType; the button stays disabled until a popup enables it.
            if (mType.equals(AGE_TYPE)) {

                // Removes the year character before sending. With a 岁 suffix, "7岁" becomes "7" and
                // "15岁+" becomes "15+", the form that changeAge and changEditContent treat
                // specially.
                changeAge(mContent.replace("岁", ""));
            } else if (mType.equals(GRADE_TYPE)) {
                // Looks up the id by the selected name; when names repeat, the last match wins,
                // and when nothing matches mGradeID keeps its previous value.
                if (mGradeList != null) {
                    for (Grade grade : mGradeList) {
                        if (grade.getGradeName().equals(mContent)) {
                            mGradeID = grade.getGradeID();
                        }
                    }
                }
                changeGradeName(mGradeID, mContent);
            } else if (mType.equals(GENDER_TYPE)) {
                // Only the exact woman string maps to 0; any other content, including the man
                // string, sends 1.
                if (getResources().getString(R.string.woman).equals(mContent)) {
                    changeGender(0);
                } else {
                    changeGender(1);
                }
            }
        } else if (id == R.id.tv_dismiss) {
            dismissPopupWindow();
        } else if (id == R.id.ll_my_level) { // 我的打榜
            DataStatistics.getInstance(this).myLevel();
            goMyGrade();
        } else if (id == R.id.btn_cancel) {
            dismissPopupWindow();
        } else if (id == R.id.iv_screen_background) {
            dismissPopupWindow();
        } else if (id == R.id.ll_address) {
            ARouter.getInstance().build("/oldApp/AddressWebViewActivity").navigation();
        }
    }

    /**
     * Opens the reading-level dialog fragment with the cached user and device ids under the tag
     * "myGrade".
     */
    public void goMyGrade() {
        MyReadingGrade myReadingGrade = MyReadingGrade.newInstance(mUserId, mDeviceID);
        myReadingGrade.setmContext(this);
        myReadingGrade.show(getSupportFragmentManager(), "myGrade");
    }

    @Deprecated
    private void goEditMyAttentionActivity() {
        // Starts with REQUEST_CODE_FOR_MY_ATTENTION, which has no case in onActivityResult, so any
        // result from this screen is ignored.
        Intent intent = new Intent(PersonalInfoActivity.this, EditMyAttentionActivity.class);
        startActivityForResult(intent, REQUEST_CODE_FOR_MY_ATTENTION);
    }

    private void goEditMyLabelActivity() {
        // The result arrives in the REQUEST_CODE_FOR_MY_LABEL case, which shows the chosen labels
        // and posts their ids.
        Intent intent = new Intent(PersonalInfoActivity.this, EditMyLabelActivity.class);
        startActivityForResult(intent, REQUEST_CODE_FOR_MY_LABEL);
    }

    /**
     * Created in initImageUpload, fed by uploadAvatarIcon, and reports back through progress and
     * complete.
     */
    private ImageUpload mImageUpload;
    /**
     * Storage key of the avatar currently being uploaded; it is overwritten by each call to
     * uploadAvatarIcon.
     */
    private String mKey;

    /**
     * 上传头像 拼成的key值，防止重名覆盖，保存在我们自己的文件夹，同时方便管理
     *
     * @param iconLocalPath
     */
    private void uploadAvatarIcon(final String iconLocalPath) {
        // The key combines the folder, user id, current millis and the file extension. For
        // example, user 42, millis 123456 and path /x/a.jpg give "userIcon/42_123456.jpg". An
        // empty path gives the key without an extension.
        if (!TextUtils.isEmpty(iconLocalPath)) {
            mKey = "userIcon/" + mUserId + "_" + System.currentTimeMillis()
                    + iconLocalPath.substring(iconLocalPath.lastIndexOf("."));
        } else {
            mKey = "userIcon/" + mUserId + "_" + System.currentTimeMillis();
        }
        // The loading dialog stays up until complete() hides it, whether the upload succeeds or
        // fails.
        showLoading();
        Handler handler = new Handler();
        // The file is queued one second later on the main thread. mKey is read when the runnable
        // runs, so a second call within that second queues the newer key for both paths.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mImageUpload.add(iconLocalPath, mKey);
            }
        }, 1000);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        String iconPath = null;

        // Any cancelled or failed result skips all cases and goes straight to super.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_FOR_CAMERA:// 拍照获取
                    DataStatistics.getInstance(this).changeUserHeadImage();
                    // mIconPath is saved before cropping so the request-3 result can upload the
                    // original photo path.
                    iconPath = mCurrentPhotoFile.getAbsolutePath();
                    mIconPath = iconPath;

                    // 调用系统裁剪功能
                    boolean resize = startPhotoZoomNew(this, mCurrentPhotoFile.getAbsolutePath());
                    // When no crop activity was found, the camera's small "data" bitmap is shown
                    // and the full file is uploaded. When the crop did start, upload waits for
                    // request 3.
                    if (!resize && data != null) {
                        Bitmap bitmap = (Bitmap) data.getParcelableExtra("data");
                        if (bitmap != null) {
                            mImgView.setImageBitmap(bitmap);
                            uploadAvatarIcon(iconPath);
                        }
                    }
                    break;
                case REQUEST_CODE_FOR_GALLERY:// 图库获取
                    DataStatistics.getInstance(this).changeUserHeadImage();
                    // A gallery result without an intent is ignored; the toast below covers only
                    // an empty selection.
                    if (data == null) {
                        break;
                    }
                    List<String> path = data.getStringArrayListExtra("select_result");
                    // An empty selection shows a toast and returns early, so
                    // super.onActivityResult is not called on this path.
                    if (path == null || path.size() == 0) {
                        Toast.makeText(this, getString(R.string.resource_path_not_found), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    iconPath = path.get(0);
                    mIconPath = iconPath;

                    // 调用系统裁剪功能
                    boolean zoomResult = startPhotoZoomNew(this, iconPath);
                    // The uncropped fallback accepts only an existing file whose lower-cased name
                    // ends in jpg or png; other files are neither shown nor uploaded.
                    if (!zoomResult) {
                        if (!TextUtils.isEmpty(iconPath)
                                && (iconPath.toLowerCase(Locale.ROOT).endsWith("jpg") || iconPath.toLowerCase(Locale.ROOT).endsWith("png"))
                                && (new File(iconPath)).exists()) {
                            Bitmap bitmap = ARUtil.getInstance().createChangedImage(iconPath);
                            if (bitmap != null) {
                                // Rotates the preview by the orientation that ARUtil reports (90,
                                // 180 or 270); any other value keeps the bitmap as decoded. Only
                                // the preview is rotated, and the upload sends the original file.
                                int orientation = ARUtil.getInstance().getImageOrientation(iconPath);
                                switch (orientation) {
                                    case 90:
                                        bitmap = ARUtil.getInstance().rotate(bitmap, 90);
                                        break;
                                    case 180:
                                        bitmap = ARUtil.getInstance().rotate(bitmap, 180);
                                        break;
                                    case 270:
                                        bitmap = ARUtil.getInstance().rotate(bitmap, 270);
                                        break;
                                    default:
                                        break;
                                }
                            }
                            mImgView.setImageBitmap(bitmap);
                            uploadAvatarIcon(iconPath);
                        }
                    }
                    break;
                // Result of the crop intent started by startPhotoZoomNew.
                case 3:
                    // A crop that returns the image inline is shown and the original mIconPath is
                    // uploaded. Otherwise the cropped file at uritempFile is decoded, shown and
                    // uploaded by its path.
                    if (data != null || uritempFile != null) {
                        Bitmap bitmap = data != null ? (Bitmap) data.getParcelableExtra("data") : null;
                        if (bitmap != null) {
                            mImgView.setImageBitmap(bitmap);
                            uploadAvatarIcon(mIconPath);
                        } else {
                            InputStream in = null;
                            // The stream is closed in finally, and a failure to open or decode
                            // leaves bitmap null, which leads to the "not found" toast below.
                            try {
                                in = getContentResolver().openInputStream(uritempFile);
                                bitmap = BitmapFactory.decodeStream(in);
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                if (in != null) {
                                    try {
                                        in.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            // On this path the upload sends the cropped file rather than the
                            // original picture.
                            if (bitmap != null) {
                                mImgView.setImageBitmap(bitmap);
                                uploadAvatarIcon(uritempFile.getPath());
                            } else {
                                Toast.makeText(this, getString(R.string.resource_path_not_found), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                    break;
                // The label screen returns the full chosen list. It is displayed at once, and its
                // attention ids are then posted to the server in the same order.
                case REQUEST_CODE_FOR_MY_LABEL:
                    @SuppressWarnings("unchecked")
                    List<ChildLabel> list = (List<ChildLabel>) data.getSerializableExtra("list");
                    showMyAttention(list);
                    // Example: labels with attention ids 3 and 8 produce the array [3, 8], which
                    // addMyLabelTag sends as "attentionList".
                    Integer[] labelIds = new Integer[list.size()];
                    for (int i = 0; i < list.size(); i++) {
                        labelIds[i] = list.get(i).getAttentionId();
                    }
                    addMyLabelTag(labelIds);
                    break;
                default:
                    break;
            }

        }
        // super is called after the cases, so parent handling runs once local processing is done.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Starts the system crop action on the file for a square 300 by 300 JPEG, written to small.jpg
     * in external storage. Returns true only when the crop activity launched, so callers know the
     * image will come back on request code 3. Returns false when no activity handles the action,
     * so callers fall back to the uncropped image.
     */
    public boolean startPhotoZoomNew(Activity activity, String path) {
        Uri uri = Uri.fromFile(new File(path));
        if (uri == null) {
            return false;
        }
        //创建一个相册预览的Intent
        boolean resize = false;
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        // uritempFile is reassigned on every crop request, and the request-3 result reads it back.
        uritempFile = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/" + "small.jpg");
        intent.putExtra("output", uritempFile);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString()); // 输出图片格式
        // The request is started on the passed activity with code 3, which onActivityResult
        // handles as the crop result.
        try {
            activity.startActivityForResult(intent, 3);
            resize = true;
        } catch (ActivityNotFoundException e) {
        }
        return resize;
    }

    /**
     * The stored values "register" and "login" mean no uploaded image exists, so the default head
     * drawable is used. Any other non-empty path is loaded with that drawable as placeholder and
     * error image.
     */
    private void initAvatarImage() {
        String imgPath = MXRDBManager.getInstance(this).getLoginUserImgPath();
        if (!TextUtils.isEmpty(imgPath)) {
            if (imgPath.equals("register") || imgPath.equals("login")) {
                mImgView.setImageResource(R.drawable.head_default_new);
            } else {
                Picasso.with(this).load(imgPath).placeholder(R.drawable.head_default_new)
                        .error(R.drawable.head_default_new).into(mImgView);
            }
        } else {
            mImgView.setImageResource(R.drawable.head_default_new);
        }
    }

    /**
     * 取消dialog
     */
    private void dismissPopupWindow() {
        // The backdrop is hidden and the complete button reset only when a popup is actually
        // showing; dismissing also runs the dismiss listener set in showPopupWindow.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            mScreenBlack.setVisibility(View.GONE);
            setTextClickable(false);
        }
    }

    /**
     * 设置完成按钮的点击属性
     *
     * @param clickable
     */
    private void setTextClickable(boolean clickable) {
        // The alpha marks the state visually: 0.8 when the button can submit, 0.4 when disabled.
        if (clickable) {
            mCompleteTextView.setClickable(true);
            mCompleteTextView.setAlpha(0.8f);
        } else {
            // Clearing mContent on disable means a dismissed popup cannot leave a stale value for
            // the next submit.
            mContent = "";
            mCompleteTextView.setClickable(false);
            mCompleteTextView.setAlpha(0.4f);
        }

    }

    private void dismissDialog() {
        // Keeps at most one dialog in mCurrentDialog; showEditNickNameDialog dismisses the
        // previous one before replacing it.
        if (mCurrentDialog != null && mCurrentDialog.isShowing()) {
            mCurrentDialog.dismiss();
        }
    }

    /**
     * 编辑昵称
     *
     * @param oldNickName 旧的昵称
     */
    private void showEditNickNameDialog(String oldNickName) {
        // The current nickname text is passed in so the dialog starts from what the screen shows.
        dismissDialog();
        mCurrentDialog = new EditNickNameDialog(this, oldNickName);
        mCurrentDialog.show();
    }

    /**
     * 获取最小值
     *
     * @return
     */
    public int getMinAge() {
        // Expects mContent in the form "min-max". For example, "3-6" gives 3. A missing "-" makes
        // indexOf return -1, and substring then throws.
        int first = mContent.indexOf("-");// 第一个-的位置
        return Integer.parseInt(mContent.substring(0, first));
    }

    /**
     * 获取最大值
     *
     * @return
     */
    public int getMaxAge() {
        // Reads the number after the first "-": "3-6" gives 6, and "3-6-9" gives the unparsable
        // "6-9".
        int first = mContent.indexOf("-");// 第一个-的位置
        return Integer.parseInt(mContent.substring(first + 1));
    }

    /**
     * popupwindow弹出
     *
     * @param type
     * @param parentView
     * @param subview
     * @param value
     */
    private void showPopupWindow(String type, View parentView, final View subview, String value) {
        // mType is set first because initData, onItemClick and the complete handler all branch on
        // it.
        mType = type;
        // An empty current value keeps the button disabled. A non-empty value enables it and
        // becomes mContent, in that order, because enabling does not clear mContent and disabling
        // does.
        if (TextUtils.isEmpty(value)) {
            setTextClickable(false);
        } else {
            setTextClickable(true);
            mContent = value;
        }
        // Grade entries come from the server, so opening the grade popup requests the list again,
        // and getMyGrade runs after it. Gender and age lists are built locally.
        if (GRADE_TYPE.equals(type)) {
            getGradeName();
        } else {
            initData(type, value);
        }
        // A new popup window is created on every open over the same reused content view.
        mPopupWindow = new PopupWindowCtrlView(this, parentView);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.push_bottom_in);
        subview.startAnimation(animation);
        // The popup is anchored at the bottom centre of the root layout after the slide-in
        // animation starts on the inner panel.
        mPopupWindow.showAtLocation((View) findViewById(R.id.ll_parent_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Any dismissal, including one by the window itself, disables the complete button and
        // clears mContent.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setTextClickable(false);
            }
        });
        // A tap on the outer area plays the slide-out animation and dismisses 200 ms later on
        // mHandler, so the animation can be seen before the window closes.
        parentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MoreClickPreventUtil.isDoubleClick()) {
                    return;// 防止多次点击
                }
                Animation animation = AnimationUtils.loadAnimation(PersonalInfoActivity.this, R.anim.push_bottom_out);
                subview.startAnimation(animation);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPopupWindow.dismiss();
                    }
                }, 200);

            }
        });
    }

    /**
     * 选择头像
     *
     * @param type
     */
    private void showPhotoDialog(String type, String value) {
        // The avatar picker never uses the complete button, so it is disabled and mContent cleared
        // before the dialog opens.
        setTextClickable(false);
        initData(type, value);
        // Item 0 takes a photo and item 1 opens the gallery picker; the handler below branches on
        // this index.
        String[] items = new String[]{getResources().getString(R.string.camera_get),
                getResources().getString(R.string.gallery_get)};
        MaterialDialog.Builder builder = MaterialDialogUtil.getDialogCtrlView(this).getBuilder();
        builder.cancelable(true).canceledOnTouchOutside(true).items(items)
                .itemsCallback(new MaterialDialog.ListCallback() {

                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        if (which == 0) {
                            // 拍摄头像
                            try {
                                // The capture target is created beforehand so the camera app has a
                                // file to write into.
                                if (!mCurrentPhotoFile.exists()) {
                                    mCurrentPhotoFile.createNewFile();
                                }
                                // EXTRA_OUTPUT makes the camera write the full image to
                                // mCurrentPhotoFile; onActivityResult then reads that path.
                                Uri imageUri = Uri.fromFile(mCurrentPhotoFile);
                                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                // 指定照相机拍照后图片的存储路径
                                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                                startActivityForResult(cameraIntent, REQUEST_CODE_FOR_CAMERA);
                            } catch (ActivityNotFoundException e) {
                                Log.e("DreamBook", "IMAGE_CAPTURE ActivityNotFoundException error");
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else if (which == 1) {
                            // 图库获取
                            try {
                                // The gallery picker allows one image, hides its camera tile, and
                                // starts with no preselected paths; its result arrives under
                                // "select_result".
                                MultiImageSelector.create().showCamera(false).single().selectedStatusByNormal().origin(new ArrayList<String>())
                                        .start(PersonalInfoActivity.this, REQUEST_CODE_FOR_GALLERY);
                            } catch (ActivityNotFoundException e) {
                                Log.e("DreamBook", "Intent.ACTION_GET_CONTENT ActivityNotFoundException error");
                            }
                        }
                    }
                }).show();
    }

    /**
     * 修改内容后回显更新 这里虽说区分是哪一个选项修改后回显但是实际上除了修改头像和昵称可以看到头像后者昵称改变其余的只是文本显示的变化
     *
     * @param cont
     */
    public void changEditContent(String cont) {
        // Refreshes the row chosen by mEditType, so callers must set mEditType for the edit in
        // progress first; each case also logs the matching statistics event.
        switch (mEditType) {
            case 1:
                // 昵称
                DataStatistics.getInstance(this).changeUserNickName();
                mNickNameView.setText(cont);
                // Only third-party accounts show the nickname in the current-account field; own
                // accounts show the masked phone or email there, set by initUserInfo.
                if (mAccountSource != 0) {
                    mCurrentNickName.setText(cont);
                }
                break;
            case 2:
                // 性别
                DataStatistics.getInstance(this).changeUserGender();
                mGenderView.setText(cont);
                break;
            // 年龄
            case 3:
                DataStatistics.getInstance(this).changeUserAge();
                mUserAge = cont;
                // "15+" is displayed as "15", the year suffix, then "+". Other values just get the
                // suffix, so "7" becomes "7" plus the suffix.
                if ("15+".equals(cont)) {
                    mAgeView.setText((15) + getString(R.string.year) + "+");
                } else {
                    mAgeView.setText(mUserAge + getString(R.string.year));
                }
                break;
            // Once a phone number is bound, the row becomes read-only: its arrow and not-bound
            // badge are hidden.
            case 4:

                // 手机号
                DataStatistics.getInstance(this).bindPhone();
                mPhoneNumView.setText(cont);
                mPhoneNumParentView.setClickable(false);
                mRightView.setVisibility(View.INVISIBLE);
                mNoBindView.setVisibility(View.GONE);
                break;
            case 5:
                DataStatistics.getInstance(this).changeUserGrade();
                mGradeView.setText(cont);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The result is set before finishing, and an open popup is dismissed so its window does
        // not outlive the activity.
        setResult(RESULT_OK);
        dismissPopupWindow();
        finish();
    }

    private long startTime = 0;

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume starts a new timing window and event record for the behaviour report written
        // in onStop, and it also reloads the address state.
        initStartTimeData();
        refreshAddress();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onStop() {
        // The record is saved before super.onStop, using the start time set in the last onResume.
        saveOneMinuteUserData();
        super.onStop();
    }

    private PageEventModel pageEventModel;
    private ArrayList<ClickEventModel> clickarray;

    /**
     * Resets the page start time and the click list that saveOneMinuteUserData reports.
     */
    private void initStartTimeData() {
        startTime = System.currentTimeMillis();
        pageEventModel = new PageEventModel();
        clickarray = new ArrayList<ClickEventModel>();
    }

    private void saveOneMinuteUserData() {
        // The page is reported under the fixed name "PersonalInfoActivity" with the start time
        // from onResume.
        pageEventModel.setName("PersonalInfoActivity");
        OneMinuteBehaviorManager.getInstance().addPageEventModel(startTime, pageEventModel, clickarray);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * 显示toast dialog
     *
     * @param value
     */
    public void showToastDialog(String value) {
        // Empty text shows nothing and leaves mToastDialog unchanged; otherwise the new dialog
        // replaces the stored reference.
        if (!TextUtils.isEmpty(value)) {
            mToastDialog = MethodUtil.getInstance().showToast(this, value);
        }
    }

    /**
     * 消除toast dialog
     */
    public void dismissToastDialog() {
        if (mToastDialog != null && mToastDialog.isShowing()) {
            mToastDialog.dismiss();
        }
    }

    /**
     * 上传我的标签到服务器
     *
     * @param labelIds
     */
    private void addMyLabelTag(final Integer[] labelIds) {
        // Posts the chosen label ids. The response is only checked for an error, and the screen is
        // not changed because the labels were already displayed.
        MxrRequest jsonObjectRequest = new MxrRequest(Method.POST, URLS.HANDLE_LABELS, null,
                new Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        if (ResponseHelper.isErrorResponse(response, PersonalInfoActivity.this)) {
                            return;
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MXRDebug.print("error");
            }
        }) {
            @Override
            public byte[] getBody() {
                HashMap<String, Object> params = new HashMap<String, Object>();
                // The array is put into the parameter map and passed through the request's
                // encryptionBody, which produces the bytes sent as the body.
                params.put("attentionList", labelIds);
                return this.encryptionBody(params);
            }
        };
        VolleyManager.getInstance().addRequest(jsonObjectRequest);
    }

    private void getMyGrade(final List<Grade> list) {
        // Without a network, an error toast is shown and no request is queued.
        if (ConnectServerFacade.getInstance().checkNetwork(this) == null) {
            showToastDialog(getString(R.string.network_error));
            return;
        }
        // The user id is encrypted with Cryption and Base64-encoded, then appended to the GET URL.
        MxrRequest jsonObjectRequest = new MxrRequest(Method.GET, URLS.GET_MY_GRADE
                + Base64.encode(Cryption.encryption(String.valueOf(mUserId), true)), null,

                new Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        // Responses that arrive after the screen is no longer visible (mVisible
                        // false), or that report an error, are ignored.
                        if (!mVisible || ResponseHelper.isErrorResponse(response, PersonalInfoActivity.this)) {
                            return;
                        }
                        String bodyJsonResult = Cryption
                                .decryption(response.optString("Body"));
                        mMyLabelList = new ArrayList<ChildLabel>();
                        JSONArray jsonArray = null;
                        User user = new User();
                        int grade = 0;
                        try {
                            JSONObject json1 = new JSONObject(bodyJsonResult);
                            grade = json1.optInt("userGrade");
                            int userId = json1.optInt("userID");
                            user.setUserID(userId);
                            String fullName = json1.optString("userFullName");
                            user.setName(json1.optString("userNickName"));
                            user.setGender(json1.optInt("userSex"));
                            String birthday = json1.optString("userBirthday");
                            user.setAccount(json1.optString("userPhone"));

                            // Several fields read here are not stored; only the nickname, gender
                            // and matched grade go into the user. The age saved below stays the
                            // locally held mUserAge.
                            int level = response.optInt("userLevel");
                            user.setAge(mAge);
                            String arrayString = json1.optString("attention");
                            jsonArray = new JSONArray(arrayString);
                            // Maps the server's numeric grade to a name through the list from
                            // getGradeName. A match updates the row, caches the grade id, and
                            // seeds the pending selection with setSelectedGrade.
                            for (Grade grades : list) {
                                if (grade == grades.getGradeID()) {
                                    mGradeView.setText(grades.getGradeName());
                                    user.setGrade(grades.getGradeName());
                                    ARUtil.getInstance().saveGradeID(PersonalInfoActivity.this, grade, mUserId);
                                    setSelectedGrade(grades.getGradeName());
                                }
                            }
                            // 将用户名，手机号，性别，年龄，年级保存到数据库里面
                            MXRDBManager.getInstance(PersonalInfoActivity.this)
                                    .updateUserNickName(user.getName());
                            // The database is written before saveAndSetUserInfo, so the views are
                            // redrawn from the values just saved.
                            MXRDBManager.getInstance(PersonalInfoActivity.this).updateUserGenderAndAgeAndGrade(
                                    user.getGender(), mUserAge, user.getGrade());
                            // Re-runs the avatar and profile setup from the updated database row.
                            saveAndSetUserInfo();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MXRDebug.print("error");
            }
        });
        VolleyManager.getInstance().addRequest(jsonObjectRequest);

    }

    /**
     * 保存并显示第一次进入该页面的个人信息
     */
    private void saveAndSetUserInfo() {
        // Reads the stored user once and feeds both the avatar setup and the text rows;
        // initUserInfo does nothing when no user is stored.
        User user = MXRDBManager.getInstance(this).getUserIfExist();
        initAvatarImage();
        initUserInfo(user);
    }

    /**
     * 初始化个人信息
     *
     * @param user
     */
    private void initUserInfo(User user) {
        if (user != null) {
            // 显示昵称
            String name = user.getName();
            // The literal text "null" is treated as missing, so the nickname row keeps its layout
            // default.
            if (!TextUtils.isEmpty(name) && !("null").equals(name)) {
                mNickNameView.setText(name);
            }
            // Gender 0 is female and any other value is male, the same mapping that changeGender
            // and the gender popup use.
            if (user.getGender() == 0) {
                mGenderType = MXRConstant.GENDER_TYPE_ENUM.FEMALE;
                mGenderView.setText(R.string.login_female);
            } else {
                mGenderType = MXRConstant.GENDER_TYPE_ENUM.MALE;
                mGenderView.setText(R.string.login_male);
            }
            // mUserAge keeps the stored value, possibly "15+", because the age popup and
            // getMyGrade read it later.
            mUserAge = user.getAge();
            mAccountSource = user.getAccountSource();
            if ("15+".equals(mUserAge)) {
                mAgeView.setText((15) + getString(R.string.year) + "+");
            } else {
                mAgeView.setText(mUserAge + getString(R.string.year));
            }
            // The address row offers "add" when the stored flag is 0 and a view label otherwise;
            // refreshAddress updates the flag on each resume.
            if (user.getIsExistAddress() == 0) {
                tvAddress.setText(R.string.PersonalInfoActivity_add_address);
            } else {
                tvAddress.setText(R.string.check_comments);
            }

            // Account source 0 is a phone or email login; any other value is treated as a
            // third-party login.
            if (mAccountSource == 0) {
                String account = user.getAccount();
                try {
                    // A digits-only account is shown as a phone number and masked as the first 3
                    // digits, "****", then digits 8 to 11. For example, "12345678901" becomes
                    // "123****8901". A shorter number makes substring throw, the empty catch
                    // swallows it, and the views set before that point remain.
                    if (!TextUtils.isEmpty(account) && TextUtils.isDigitsOnly(account)
                            && !("null").equals(account)) {
                        // 走手机号显示区域
                        mPhoneNumView.setText(user.getAccount());

                        mEmailParentView.setVisibility(View.GONE);
                        mPhoneNumParentView.setClickable(false);
                        mRightView.setVisibility(View.INVISIBLE);
                        mNoBindView.setVisibility(View.GONE);
                        view.setVisibility(View.GONE);
                        mAccountTypeView.setVisibility(View.GONE);
                        // The mask takes characters 0 to 2 and 7 to 10, which assumes an 11-digit
                        // number.
                        mCurrentNickName.setText(account.substring(0, 3) + "****"
                                + account.substring(7, 11));
                    } else {
                        // 走邮箱显示区域
                        mAccountTypeView.setVisibility(View.GONE);
                        mEmailView.setText(user.getAccount());
                        // An email account with a bound phone shows that phone and makes the phone
                        // row read-only, as after binding in changEditContent.
                        String bindPhone = user.getBindPhone();
                        if (!TextUtils.isEmpty(bindPhone) && !("null").equals(bindPhone)) {
                            mNoBindView.setVisibility(View.GONE);
                            mPhoneNumView.setText(user.getBindPhone());
                            mRightView.setVisibility(View.INVISIBLE);
                            mPhoneNumParentView.setClickable(false);
                        }
                        // An email is masked as its first character, "****", then everything from
                        // "@". For example, "user@host" becomes "u****@host". Without "@", indexOf
                        // gives -1, substring throws, and the catch above swallows it.
                        int atIndex = account.indexOf("@");
                        mCurrentNickName.setText(account.substring(0, 1) + "****"
                                + account.substring(atIndex, account.length()));
                    }
                } catch (Exception e) {

                }
            } else {
                // Third-party accounts hide the phone and email rows and start by showing the
                // nickname as the current account.
                mPhoneNumParentView.setVisibility(View.GONE);
                mEmailParentView.setVisibility(View.GONE);
                view.setVisibility(View.GONE);
                mCurrentNickName.setText(user.getName());
                // 如果是第三方登录，将第三方登录图标换掉
                if (user.getAccountSource() == 1) {
                    // For sources 1 and 2, and for any source other than 11 or 13, a non-empty
                    // "user_third_name" preference replaces that nickname. Sources 11 and 13 only
                    // change the icon.
                    mAccountTypeView.setImageResource(R.drawable.select_qq_login);
                    String threeAccountNickName = PreferenceKit.getString(this, "user_third_name");
                    if (!TextUtils.isEmpty(threeAccountNickName)) {
                        mCurrentNickName.setText(threeAccountNickName);
                    }

                } else if (user.getAccountSource() == 2) {
                    mAccountTypeView.setImageResource(R.drawable.select_weibo_login);
                    String threeAccountNickName = PreferenceKit.getString(this, "user_third_name");
                    if (!TextUtils.isEmpty(threeAccountNickName)) {
                        mCurrentNickName.setText(threeAccountNickName);
                    }
                } else if (user.getAccountSource() == 11) {
                    // Source 11 shows its own icon, and source 13 below does the same; neither
                    // reads the stored third-party name.
                    mAccountTypeView.setImageResource(R.drawable.icon_facebook);
                } else if (user.getAccountSource() == 13) {
                    mAccountTypeView.setImageResource(R.drawable.icon_googleplus);
                } else {
                    mAccountTypeView.setImageResource(R.drawable.select_wechat_login);
                    String threeAccountNickName = PreferenceKit.getString(this, "user_third_name");
                    if (!TextUtils.isEmpty(threeAccountNickName)) {
                        mCurrentNickName.setText(threeAccountNickName);
                    }
                }
            }
        }
    }

    public void getGradeName() {
        // Without a network, the grade list is not refreshed and getMyGrade does not run, because
        // it is only reached from this response.
        if (ConnectServerFacade.getInstance().checkNetwork(this) == null) {
            showToastDialog(getString(R.string.network_error));
            return;
        }
        MxrRequest jsonObjectRequest = new MxrRequest(Method.GET, URLS.GET_GRADE, null,

                new Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        // A response that arrives while the screen is not visible is dropped, and
                        // then getMyGrade is not requested either.
                        if (!mVisible || ResponseHelper.isErrorResponse(response, PersonalInfoActivity.this)) {
                            return;
                        }
                        String bodyJsonResult = Cryption
                                .decryption(response.optString("Body"));
                        // The list is rebuilt on every response, so item clicks and the complete
                        // handler always see the latest server grades.
                        mGradeList = new ArrayList<Grade>();
                        try {
                            JSONArray jsonArray = new JSONArray(bodyJsonResult);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                Grade grade = new Grade();
                                grade.setGradeID(jsonObject.optInt("gradeID"));
                                grade.setGradeName(jsonObject.optString("gradeName"));
                                mGradeList.add(grade);
                            }
                            // The current grade text marks the selected row, and the index lookup
                            // below scrolls to it as in initData.
                            mGradeAdapter = new MyGradeAdapter(PersonalInfoActivity.this, mGradeList,
                                    (getTextContent(mGradeView)));
                            mGradeListView.setAdapter(mGradeAdapter);
                            // The probe Grade has id 1 and the shown name; -1 or 0 leaves the list
                            // unscrolled.
                            mPosition = mGradeList.indexOf(new Grade(1, getTextContent(mGradeView)));
                            if (mPosition > 0) {
                                setPosition(mPosition - 1);
                            }

                            // getMyGrade needs this list to turn the user's numeric grade into a
                            // name, which is why the two requests run in sequence.
                            getMyGrade(mGradeList);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MXRDebug.print("error");
            }
        });
        VolleyManager.getInstance().addRequest(jsonObjectRequest);
    }

    /**
     * 展示我选择的标签
     *
     * @param list
     */

    private void showMyAttention(List<ChildLabel> list) {
        // An empty list shows the "please choose" prompt; otherwise the count is formatted into
        // the num_label string, so three labels give that text with 3.
        if (list.size() == 0 || list == null) {
            mLabelTextView1.setText(R.string.please_choose_t);
            mLabelTextView1.setVisibility(View.VISIBLE);
        } else {
            mLabelTextView1.setText(String.valueOf(getResources().getString(R.string.num_label, list.size())));
            mLabelTextView1.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 修改头像
     *
     * @param url
     */

    private void updateInfo(final String url) {
        // Posts the new avatar URL under "logo". On success it refreshes the cached user id and
        // header key and shows a toast. The database path was already written in complete().
        MxrRequest jsonObjectRequest = new MxrRequest(Method.POST, URLS.CHANGE_AVATAR_ICON, null,
                new Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        if (!mVisible || ResponseHelper.isErrorResponse(response, PersonalInfoActivity.this)) {
                            return;
                        }
                        // Each successful profile change refreshes the cached user id and request
                        // header key in UserCacheManage.
                        UserCacheManage.get().setUserId(MXRDBManager.getInstance(MainApplication.getApplication()).getLoginUserID());
                        UserCacheManage.get().setHeaderKey(RequestHelper.getHeaderKey());
                        Toast.makeText(PersonalInfoActivity.this, R.string.revise_success, Toast.LENGTH_SHORT).show();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MXRDebug.print("error");
            }
        }) {
            @Override
            public byte[] getBody() {
                HashMap<String, Object> params = new HashMap<String, Object>();
                // The full URL built in complete() is sent, not the upload key alone.
                params.put("logo", url);
                return this.encryptionBody(params);
            }
        };
        VolleyManager.getInstance().addRequest(jsonObjectRequest);
    }

    /**
     * 更改我的年级
     *
     * @param gradeId
     */
    public void changeGradeName(final int gradeId, final String content) {
        // Sends the logged-in user id and gradeId. Only after the server accepts does it store the
        // name and id locally, refresh the row and close the popup; a failure leaves the popup
        // open.
        MxrRequest jsonObjectRequest = new MxrRequest(Method.POST, URLS.CHANGE_GRADE, null,
                new Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        if (!mVisible || ResponseHelper.isErrorResponse(response, PersonalInfoActivity.this)) {
                            return;
                        }
                        UserCacheManage.get().setUserId(MXRDBManager.getInstance(MainApplication.getApplication()).getLoginUserID());
                        UserCacheManage.get().setHeaderKey(RequestHelper.getHeaderKey());
                        // The name goes to the user database and the id to ARUtil's per-user
                        // storage, so both sources stay in step.
                        MXRDBManager.getInstance(PersonalInfoActivity.this).updateUserGrade(
                                content);
                        ARUtil.getInstance().saveGradeID(PersonalInfoActivity.this, gradeId, mUserId);
                        changEditContent(content);
                        Toast.makeText(PersonalInfoActivity.this, R.string.revise_success, Toast.LENGTH_SHORT)
                                .show();
                        dismissPopupWindow();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MXRDebug.print("error");
            }
        }) {
            @Override
            public byte[] getBody() {
                HashMap<String, Object> params = new HashMap<String, Object>();
                // The user id is read from the database when the body is built, not taken from the
                // cached mUserId.
                params.put("userID", MXRDBManager.getInstance(PersonalInfoActivity.this).getLoginUserID());
                params.put("gradeID", gradeId);
                return this.encryptionBody(params);
            }
        };
        VolleyManager.getInstance().addRequest(jsonObjectRequest);

    }

    /**
     * 更改年龄
     *
     * @param s
     */
    public void changeAge(final String s) {
        // The network is checked before posting; without it, a short toast is shown and the popup
        // stays open.
        if (ConnectServerFacade.getInstance().checkNetwork(this) == null) {
            Toast.makeText(this, R.string.network_error,
                    Toast.LENGTH_SHORT).show();
            return;
        }
        MxrRequest jsonObjectRequest = new MxrRequest(Method.POST, URLS.SAVE_AGE, null,
                new Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        // Nothing is shown or stored when the screen is no longer visible.
                        if (!mVisible) {
                            return;
                        }
                        // Unlike the other edits, a server error here shows the header's error
                        // message to the user.
                        if (ResponseHelper.isErrorResponse(response, PersonalInfoActivity.this)) {
                            ResponseHeader mResponseHeader = ResponseHelper.getResponseHeader(response);
                            MethodUtil.getInstance().showToast(PersonalInfoActivity.this, mResponseHeader.getErrMsg());
                            return;
                        }
                        UserCacheManage.get().setUserId(MXRDBManager.getInstance(MainApplication.getApplication()).getLoginUserID());
                        UserCacheManage.get().setHeaderKey(RequestHelper.getHeaderKey());
                        // On success the age is stored exactly as chosen, possibly "15+", and
                        // changEditContent formats it for display.
                        MXRDBManager.getInstance(PersonalInfoActivity.this).updateUserAge(s);
                        changEditContent(s);
                        Toast.makeText(PersonalInfoActivity.this, R.string.revise_success,
                                Toast.LENGTH_SHORT).show();
                        dismissPopupWindow();
                        // The age change is broadcast as "refresh_banner", so listeners can reload
                        // banners that depend on age.
                        Intent intent = new Intent();
                        intent.setAction("refresh_banner");
                        sendBroadcast(intent);

                        // 用户年龄变化，那么广告缓存也需要更新
                        FileKit.remove(PersonalInfoActivity.this, ".file_advert");
                        // The advert cache file is removed and the close flag reset, so adverts
                        // are fetched and shown again for the new age.
                        PreferenceKit.putBoolean(PersonalInfoActivity.this, MXRConstant.ADV_CLOSE_CLICK, false);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MXRDebug.print("error");
            }
        }) {
            @Override
            public byte[] getBody() {
                HashMap<String, Object> params = new HashMap<String, Object>();
                // The server receives "15" for "15+"; any other age string is sent unchanged.
                params.put("age", s.equals("15+") ? "15" : s);
                return this.encryptionBody(params);
            }
        };
        VolleyManager.getInstance().addRequest(jsonObjectRequest);
    }

    /**
     * 更改性别
     *
     * @param gender
     */
    public void changeGender(final int gender) {
        // Posts to the user URL plus "/update/sex", sending the id as a string and the gender as
        // an int (0 woman, 1 man).
        MxrRequest jsonObjectRequest = new MxrRequest(Method.POST, URLS.USER_URL + "/update/sex", null,
                new Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        if (!mVisible || ResponseHelper.isErrorResponse(response, PersonalInfoActivity.this)) {
                            return;
                        }

                        // The row text is rebuilt from the gender code, not from mContent, which
                        // dismissPopupWindow clears afterwards.
                        if (gender == 0) {
                            changEditContent(getResources().getString(R.string.woman));
                        } else {
                            changEditContent(getResources().getString(R.string.man));
                        }
                        UserCacheManage.get().setUserId(MXRDBManager.getInstance(MainApplication.getApplication()).getLoginUserID());
                        UserCacheManage.get().setHeaderKey(RequestHelper.getHeaderKey());
                        MXRDBManager.getInstance(PersonalInfoActivity.this).updateUserGender(gender);
                        Toast.makeText(PersonalInfoActivity.this, R.string.revise_success, Toast.LENGTH_SHORT)
                                .show();
                        dismissPopupWindow();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MXRDebug.print("error");
            }
        }) {
            @Override
            public byte[] getBody() {
                HashMap<String, Object> params = new HashMap<String, Object>();
                // Unlike changeGradeName, this body sends the id as a string under the key
                // "userId".
                params.put("userId", String.valueOf(MXRDBManager.getInstance(PersonalInfoActivity.this).getLoginUserID()));
                params.put("sex", gender);
                return this.encryptionBody(params);
            }
        };
        VolleyManager.getInstance().addRequest(jsonObjectRequest);
    }

    /**
     * 从服务器获取我的标签
     */
    private void getMyLabelFromServer() {
        // Loads the saved labels at startup. Each entry's attentionId and attentionName become a
        // ChildLabel, and only the count is displayed.
        MxrRequest jsonObjectRequest = new MxrRequest(Method.GET, URLS.GET_MY_LABEL, null,

                new Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        if (ResponseHelper.isErrorResponse(response, PersonalInfoActivity.this)) {
                            return;
                        }
                        String bodyJsonResult = Cryption
                                .decryption(response.optString("Body"));
                        List<ChildLabel> list = new ArrayList<ChildLabel>();
                        JSONArray array = null;
                        try {
                            array = new JSONArray(bodyJsonResult);
                            for (int i = 0; i < array.length(); i++) {
                                ChildLabel childLabel = new ChildLabel();
                                // optInt returns 0 for a missing id, and optString returns an
                                // empty string for a missing name.
                                int mTagStatus = array.optJSONObject(i).optInt("attentionId");
                                String mTagContent = array.optJSONObject(i).optString("attentionName");
                                childLabel.setAttentionId(mTagStatus);
                                childLabel.setAttentionName(mTagContent);
                                list.add(childLabel);
                            }
                            showMyAttention(list);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MXRDebug.print("error");
            }
        });
        VolleyManager.getInstance().addRequest(jsonObjectRequest);

    }

    @Override
    protected void onDestroy() {
        // The listener is removed first so an upload finishing during teardown does not call
        // complete() on this destroyed activity.
        mImageUpload.unregisterListener(this);
        super.onDestroy();
        // The toast and loading dialogs are closed after super.onDestroy so they are not left
        // showing.
        dismissToastDialog();
        hideLoading();
    }

    /**
     * Returns the view's current text as a String; it is used to pass the shown gender or grade as
     * the popup's selected value.
     */
    private String getTextContent(TextView view) {
        return view.getText().toString();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the shared popup list is handled. The source list is chosen by mType, and its entry
        // at the clicked position supplies mGradeID and mContent.
        if (parent.getId() == R.id.lv_grade) {
            if (mType.equals(GRADE_TYPE)) {
                mGradeID = mGradeList.get(position).getGradeID();
                mContent = mGradeList.get(position).getGradeName();
            } else if (mType.equals(AGE_TYPE)) {
                mGradeID = mAgeList.get(position).getGradeID();
                mContent = mAgeList.get(position).getGradeName();
            } else if (mType.equals(GENDER_TYPE)) {
                mGradeID = mGenderList.get(position).getGradeID();
                mContent = mGenderList.get(position).getGradeName();
            }
            // The adapter is given the new name and redrawn so the highlight moves to the clicked
            // row.
            mGradeAdapter.setContent(mContent);
            mGradeAdapter.notifyDataSetChanged();
            // The complete button is enabled only for a non-empty choice.
            if (!TextUtils.isEmpty(mContent)) {
                setTextClickable(true);
            }
        }
    }

    /**
     * Main-thread handler that delays the popup dismissal until the slide-out animation has
     * played.
     */
    private Handler mHandler = new Handler();


    /**
     * Reuses the single LoadingDialog and shows it under the tag "loading".
     */
    private void showLoading() {
        if (dialog == null) {
            dialog = new LoadingDialog();
        }
        dialog.show(getSupportFragmentManager(), "loading");
    }

    private void hideLoading() {
        // dismissAllowingStateLoss lets this run after the activity state has been saved, as in
        // onDestroy; an unadded dialog is skipped.
        if (dialog != null && dialog.isAdded())
            dialog.dismissAllowingStateLoss();
    }

    @Override
    public void progress(String img, double percent) {

    }

    /**
     * On success the avatar base URL is prefixed to the uploaded key; the result is posted to the
     * server and stored as the local image path. The loading dialog closes whatever the outcome.
     */
    @Override
    public void complete(String img, boolean isSuccess) {
        if (isSuccess) {
            updateInfo(MXRConstant.AVATAR_IMAGE_URL + img);
            MXRDBManager.getInstance(this).updateUserImagePath(MXRConstant.AVATAR_IMAGE_URL + img);
        }
        hideLoading();
    }

    /**
     * Runs on every resume so the address row reflects changes made on the address page.
     */
    public void refreshAddress() {
        String url = URLS.GET_USER_INFO_NEW;
        MxrRequest mxrRequest = new MxrRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // Uses the overload of isErrorResponse that takes no context; error responses are
                // dropped silently.
                if (ResponseHelper.isErrorResponse(jsonObject))
                    return;
                String bodyStr = Cryption
                        .decryption(jsonObject.optString("Body"));
                try {
                    JSONObject responseObject = new JSONObject(bodyStr);
                    // Updates the stored user's address flag and writes the whole user back, so
                    // initUserInfo reads the same flag next time.
                    User localUser = MXRDBManager.getInstance(PersonalInfoActivity.this).getUserIfExist();
                    int isExistAddress = responseObject.optInt("isExistAddress");
                    localUser.setIsExistAddress(isExistAddress);
                    if (isExistAddress == 0) {
                        tvAddress.setText(R.string.PersonalInfoActivity_add_address);
                    } else {
                        tvAddress.setText(R.string.check_comments);
                    }
                    MXRDBManager.getInstance(PersonalInfoActivity.this).updateUser(localUser);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MXRDebug.print(error.getMessage());
            }
        });
        VolleyManager.getInstance().addRequest(mxrRequest);
    }
}
