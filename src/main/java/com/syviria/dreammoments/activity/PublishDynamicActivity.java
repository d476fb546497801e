/*
 * Lets the user write a new post or forward an existing one, with text of up to 140 characters, up
 * to nine images and an attached book, and then sends it. onCreate runs initIntent, initView,
 * initData and initListener in that order, and mPublishType then picks the publish or the transmit
 * branch in every later step. A publish tap, or the delayed automatic tap in oneBtnShare, runs the
 * same checks and then publishOrTransmit. That method builds a Dynamic, sends it through
 * DynamicUploadHelper or a Volley POST, posts it to OttoBus and finishes the screen. Failed sends
 * are added to a JSON cache of unuploaded posts, and successful or failed shares are also put at
 * the front of the user's local post cache.
 */
package com.syviria.dreammoments.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.ColorInt;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syviria.collection.MXRDataCollect;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.dreammoments.adapter.GridViewAdapter;
import com.syviria.dreammoments.model.Dynamic;
import com.syviria.dreammoments.model.OttoEvent;
import com.syviria.dreammoments.model.Topic;
import com.syviria.dreammoments.util.DreamGroupCacheDataUtilOperate;
import com.syviria.dreammoments.util.DynamicUploadHelper;
import com.syviria.dreammoments.util.JSONObjectHelper;
import com.syviria.dreammoments.util.OperateJsonObject;
import com.syviria.dreammoments.util.SquareTransform;
import com.syviria.dreammoments.view.widget.MyEditText;
import com.syviria.dreammoments.view.widget.StatusBarView;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.ToolbarNotSlidingActivity;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.manager.OttoBus;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.model.StoreBook;
import com.syviria.oldapp.dreambook.model.User;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.DataStatistics;
import com.syviria.oldapp.dreambook.util.DefaultDrawableUtil;
import com.syviria.oldapp.dreambook.util.MaterialDialogUtil;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.MyToastUtil;
import com.syviria.oldapp.dreambook.util.PreferenceKit;
import com.syviria.oldapp.dreambook.util.UiUtils;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.server.ConnectServerFacade;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;
import com.syviria.oldapp.dreambook.view.widget.RoundedImageView;
import com.syviria.oldapp.dreambook.view.widget.StarView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

import me.nereo.multi_image_selector.MultiImageSelector;
import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener for the publish, topic and book views, and its own touch
 * listener for the photo grid.
 */
public class PublishDynamicActivity extends ToolbarNotSlidingActivity implements View.OnClickListener, View.OnTouchListener{
    /**
     * Overwritten in initIntent: it becomes -1 when the intent lacks the code extra, and with -1
     * neither the publish nor the transmit branch runs.
     */
    private int mPublishType = 101;

    /**
     * Values of the "transmit_or_publish_code" extra. Later code compares mPublishType against
     * them to choose between forwarding and publishing.
     */
    public static final int TRANSMIT_CODE = 100;
    public static final int PUBLISH_CODE = 101;

    private MaterialProgressBar dynamicText;
    private GridView mGvPhoto;
    private GridViewAdapter mPhotoAdapter;
    private TextView mTvPublish;
    //输入话题的类型，默认为点击“#”插入
    private int mTopicIntoType = 1;
    //设置输入框
    private MyEditText mEtDynamicInput;
    /**
     * Placeholder shown while no book is attached; a publish tap without a book gives it a red
     * frame.
     */
    private RelativeLayout mRlHasNoBook;
    private RelativeLayout mRlHasBooks;
    private RoundedImageView mIvBookImage;
    private TextView mTvBookTitle;
    private ImageView mIvAddTopic;
    private StarView mStarView;
    /**
     * Set once a book is attached, from a share or from the book search result; publishing is
     * refused while it is false.
     */
    private boolean mIsAddBook = false;
    /**
     * Holds the same selected paths as mTemporyList; this one is handed to
     * DynamicUploadHelper.saveImageTemp.
     */
    private List<String> mImagePathList;
    private Book mBook;
    private Dynamic mTransmitDynamic;
    private Intent mIntent;
    /**
     * Built in initData as the user id followed by a dash-free uppercase UUID. It serves as the
     * client uuid of the post and as the key passed to saveImageTemp and getCachePath.
     */
    private String mLocalDynamicId;
    private List<Dynamic> mUnUploadDynamicList;
    /**
     * Backs the photo grid adapter and the selector's preselection, so it is changed in place
     * (clear and addAll) and never replaced.
     */
    private List<String> mTemporyList;
    private User mUser;
    private String mFromWhere;
    /**
     * Set on a publish attempt even if the checks then reject it; when true, leaving the screen
     * skips removePhoto.
     */
    private Boolean isClickPublish = false;
    /**
     * Filled by stringToList from mImgUrls and read by removePhoto.
     */
    private List<String> mDeleteImage;
    /**
     * Comma-joined cache paths of the selected images; assigned only inside publishOrTransmit, and
     * only when the grid holds images.
     */
    private String mImgUrls;
    private InputMethodManager mImm;
    private Dynamic mDynamic;
    private int mCurrentTextNumber;
    private TextView mTvNumber;
    /**
     * Resolved at field initialization through UiUtils, so it does not depend on onCreate having
     * run.
     */
    private int mTopicColor = UiUtils.getResources().getColor(R.color.edit_input_username_color);
    /**
     * Scratch buffer reused to splice a chosen topic into the current text.
     */
    private StringBuilder mInputContent;
    private Intent mDynamicIntent;
    private static final int REQUEST_IMAGE = 2;
    public static final String FROM_SHARE = "from_share";
    public static final int PUBLISH_OK = 103;
    public static final int PUBLISH_FAILED = 104;
    public static final int TRANSMIT_OK = 102;
    /**
     * Static so that the static mHandler can pass the share type to the statistics call.
     */
    private static int mShareType;
    public static final String FROM_MESSAGE_CENTER = "from_message_center";
    private FrameLayout mFlBookContent;
    //防止重复点击
    private long mCurrentTime;
    /**
     * Request and result codes for startActivityForResult; 104 equals PUBLISH_FAILED, but the two
     * live apart, one in activity results and one in Message.what.
     */
    public static final int GET_BOOK_REQUEST_CODE = 104;
    public static final int GET_BOOK_RESULT_CODE = 105;
    public static final int GET_TOPIC_REQUEST_CODE = 106;
    public static final int GET_TOPIC_RESULT_CODE = 107;

    /**
     * Collects the local cache entries plus the new post while loadAndWriteData rebuilds the
     * per-user file.
     */
    private LinkedList<Dynamic> mDynamicList;
    /**
     * Set in onResume and read in onPause to measure how long the screen was visible.
     */
    private long mStatisticStartTime;
    private StoreBook mStoreBook;
    /**
     * Non-null only when the intent carries a "method" extra; together with a book that has a qaId
     * it turns on the automatic share in oneBtnShare.
     */
    private String method=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resize mode shrinks the layout when the keyboard opens, so the counter, grid and publish
        // button stay reachable.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.activity_publish_dynamic_layout);
        // The order matters: initData needs the intent values and the views, and the text watcher
        // is attached only afterwards. Text set in initData is therefore not recolored or counted
        // by EditTextWatcher, which is why the transmit branch counts it by hand.
        initIntent();
        initView();
        initData();
        initListener();
        setColor(this, getResources().getColor(R.color.colorPrimary), 0);
        // Runs last because it reads mBook, filled by initData, and method, filled by initIntent.
        oneBtnShare();
    }

    private void initIntent() {
        mIntent = getIntent();
        // A missing extra gives -1, which matches neither TRANSMIT_CODE nor PUBLISH_CODE.
        mPublishType = mIntent.getIntExtra("transmit_or_publish_code", -1);
        mFromWhere = mIntent.getStringExtra("from_where");
        // method keeps its null default unless the extra is present.
        if (mIntent.getStringExtra("method")!=null) {
            method = mIntent.getStringExtra("method");
        }

    }

    private void initListener() {
        mTvPublish.setOnClickListener(this);
        mIvAddTopic.setOnClickListener(this);
        mRlHasNoBook.setOnClickListener(this);
        mRlHasBooks.setOnClickListener(this);
        mGvPhoto.setOnTouchListener(this);
        mEtDynamicInput.addTextChangedListener(new EditTextWatcher());
        mEtDynamicInput.setMyTextChangeListener(new MyEditText.MyTextChangeListener() {
            @Override
            public void jump() {
            }
        });
        // Toolbar back: ignores double taps, hides the keyboard, runs removePhoto if no publish
        // was attempted, then closes the screen.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MoreClickPreventUtil.isDoubleClick()) {
                    return;
                }
                hideSoftKeyBoard();
                if (!isClickPublish) {
                    removePhoto();
                }
                finish();
            }
        });

    }



    private void initData() {
        UUID uuid = UUID.randomUUID();
        mUser = MXRDBManager.getInstance(this).getUserIfExist();
        // For user id 42 this yields "42" followed by 32 uppercase hex characters, because the
        // dashes are stripped from the 36-character UUID string.
        mLocalDynamicId = mUser.getUserID() + uuid.toString().replace("-", "").toUpperCase();
        mImagePathList = new ArrayList<>();
        mDynamicList = new LinkedList<>();
        mTemporyList = new ArrayList<>();
        mUnUploadDynamicList = new ArrayList<>();
        mDeleteImage = new ArrayList<>();
        mInputContent = new StringBuilder();
        // Share entry: the post is forced to publish mode and the shared book is attached at once,
        // so mIsAddBook starts true.
        if (!TextUtils.isEmpty(mFromWhere) && FROM_SHARE.equals(mFromWhere)) {
            mPublishType = PUBLISH_CODE;
            mIsAddBook = true;
            String imagePath = mIntent.getStringExtra("imagePath");
            // A path starting with "http" is dropped, so only a non-http image path is added to
            // the grid.
            if(!TextUtils.isEmpty(imagePath) && imagePath.startsWith("http")){
                imagePath = "";
            }
            mStoreBook = ((StoreBook) mIntent.getSerializableExtra("StoreBook"));
            // The share type is kept in the static field so that mHandler can report it once the
            // upload finishes.
            mShareType = mStoreBook.getSdkShareType();

            mBook = new Book();
            mBook.setGUID(mStoreBook.getGUID());
            mBook.setBookName(mStoreBook.getBookName());
            mBook.setBookIconRealPath(mStoreBook.getBookIconRealPath());
            mBook.setStar(mStoreBook.getStars());
            mBook.setQaId(mStoreBook.getQaId());
            // The book description becomes the initial text only when it equals the canbaby_share
            // string; any other description leaves the input empty.
            mEtDynamicInput.setText(getString(R.string.canbaby_share).equals(mStoreBook.getBookDesc()) ? mStoreBook.getBookDesc() : "");
            mRlHasNoBook.setVisibility(View.GONE);
            mRlHasBooks.setVisibility(View.VISIBLE);
            mTvBookTitle.setText(mBook.getBookName());
            //加载封面
            if (!TextUtils.isEmpty(mBook.getBookIconRealPath())) {
                Picasso.with(this).load(mBook.getBookIconRealPath()).placeholder(DefaultDrawableUtil.getInstance(this).getDisableCoverDrawable())
                        .error(DefaultDrawableUtil.getInstance(this).getDisableCoverDrawable()).transform(new SquareTransform()).into(mIvBookImage);
            } else {
                mIvBookImage.setImageDrawable(DefaultDrawableUtil.getInstance(this).getDisableCoverDrawable());
            }

            // A star value of 0 shows five full stars; any other value is halved, so 8 shows four
            // stars and 7 shows three and a half.
            if (mBook.getStar() == 0.0f) {
                mStarView.setStarFillCount(this, 5f);
            } else {
                mStarView.setStarFillCount(this, mBook.getStar() / 2f);
            }

            if (!TextUtils.isEmpty(imagePath)) {
                mImagePathList.add(imagePath);

                mTemporyList.add(imagePath);

                DynamicUploadHelper.saveImageTemp(mImagePathList, mLocalDynamicId);
            }

            // mPhotoAdapter is still null at this point, so the else branch builds an adapter; the
            // adapter built at the end of initData then replaces it over the same list.
            if(mPhotoAdapter!= null) {
                mPhotoAdapter.notifyDataSetChanged();
            } else {
                mPhotoAdapter = new GridViewAdapter(mTemporyList, this);
                if(mGvPhoto != null){
                    mGvPhoto.setAdapter(mPhotoAdapter);
                }
            }
        }

        // Forwarding hides the book area and the photo grid, because a forward carries the source
        // post's content and no new images.
        if (mPublishType == TRANSMIT_CODE) {
            mToolbar.setTitle(R.string.str_transmit_title);

            mFlBookContent.setVisibility(View.GONE);
            mGvPhoto.setVisibility(View.GONE);

            mTransmitDynamic = mIntent.getParcelableExtra("dynamic");
            if (mTransmitDynamic != null) {
                StringBuilder builder = new StringBuilder();
                if (mTransmitDynamic.getAction() == 1) {
                    mTransmitDynamic.setContentWord(mTransmitDynamic.getContentWord());
                }
                // When forwarding something that is itself a forward (action 2), the text is
                // prefilled as "//", the earlier forwarder's name, the str_start_transmit string
                // and that forwarder's words, so the chain of comments carries over.
                if (mTransmitDynamic.getAction() == 2) {
                    builder.append("//").append(mTransmitDynamic.getUserName()).append(getString(R.string.str_start_transmit));
                    mEtDynamicInput.setContentText(builder.toString() + mTransmitDynamic.getRetransmissionWord());

                    mCurrentTextNumber = mEtDynamicInput.getText().length();
                    // Same rule as EditTextWatcher: past 140 characters the counter turns red and
                    // shows "超过", otherwise it shows the length.
                    if (140 - mCurrentTextNumber < 0) {
                        mTvNumber.setTextColor(Color.RED);
                        mTvNumber.setText("超过");
                    } else {
                        mTvNumber.setTextColor(UiUtils.getResources().getColor(R.color.edit_hint_color));
                        mTvNumber.setText(mCurrentTextNumber + "");
                    }

                }
                // Operate type 2 marks a forward; publishOrTransmit gives a new post operate type
                // 1.
                mTransmitDynamic.setOperateType(2);
            }

        } else if (mPublishType == PUBLISH_CODE) {
            mToolbar.setTitle(R.string.str_publish);
            mGvPhoto.setVisibility(View.VISIBLE);

            // An optional topic extra is placed in the input with the cursor at its end, and the
            // counter is updated by hand because the watcher is not attached yet.
            Topic topic = ((Topic) mIntent.getSerializableExtra("topic"));
            if (topic != null) {
                mEtDynamicInput.setTopicText(topic.getName());
                mEtDynamicInput.setSelection(mEtDynamicInput.getText().length());
                mCurrentTextNumber = mEtDynamicInput.getText().length();
                mTvNumber.setText(mCurrentTextNumber + "");
            }

        }

        // The grid adapter wraps mTemporyList itself, so later clear and addAll calls followed by
        // notifyDataSetChanged refresh the grid.
        mPhotoAdapter = new GridViewAdapter(mTemporyList, this);
        mGvPhoto.setAdapter(mPhotoAdapter);

        // A transparent selector removes the highlight drawn when a grid cell is pressed.
        mGvPhoto.setSelector(new ColorDrawable(0));

    }

    private void initView() {
        dynamicText = (MaterialProgressBar) findViewById(R.id.dynamic_text);
        mGvPhoto = (GridView) findViewById(R.id.gv_photo);
        mTvPublish = ((TextView) findViewById(R.id.tv_publish));
        mEtDynamicInput = ((MyEditText) findViewById(R.id.et_dynamic_input));
        mEtDynamicInput.setNeedJump(true);
        mRlHasNoBook = ((RelativeLayout) findViewById(R.id.rl_no_book));
        mRlHasBooks = ((RelativeLayout) findViewById(R.id.rl_has_books));
        mIvBookImage = ((RoundedImageView) findViewById(R.id.iv_book_image));
        mTvBookTitle = ((TextView) findViewById(R.id.tv_book_title));
        mIvAddTopic = ((ImageView) findViewById(R.id.iv_add_topic));
        mStarView = ((StarView) findViewById(R.id.star_five));

        mFlBookContent = ((FrameLayout) findViewById(R.id.fl_middle_content));
        mTvNumber = ((TextView) findViewById(R.id.tv_number));
    }


    /**
     * Opens the multi-image selector with the camera, at most nine images and the current
     * selection preselected; the chosen paths come back in onActivityResult under REQUEST_IMAGE.
     */
    public void selectImage() {
        // 启动图片选择
        MultiImageSelector.create()
                .showCamera(true) // 是否显示拍摄图片
                .showDetail(true)
                .count(9)
                .multi() // 多选模式
                .hasSelectImage(mTemporyList)
                .origin(new ArrayList<String>())
                .start(this, REQUEST_IMAGE);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Image result: the selector returns the whole selection, preselected items included, so
        // both lists are cleared and refilled from it instead of appended to.
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            List<String> picturePaths = data.getStringArrayListExtra("select_result");
            mImagePathList.clear();
            mTemporyList.clear();
            // Both lists were just cleared, so this size check passes and saveImageTemp runs even
            // when the selection comes back empty.
            if (mImagePathList.size() < 9) {
                if (picturePaths != null && picturePaths.size() > 0) {
                    mImagePathList.addAll(picturePaths);

                    mTemporyList.addAll(picturePaths);
                }

                DynamicUploadHelper.saveImageTemp(mImagePathList, mLocalDynamicId);
            }

            if(mPhotoAdapter!= null) {
                mPhotoAdapter.notifyDataSetChanged();
            } else {
                mPhotoAdapter = new GridViewAdapter(mTemporyList, this);
                if(mGvPhoto != null){
                    mGvPhoto.setAdapter(mPhotoAdapter);
                }
            }

        } else if (requestCode == GET_BOOK_REQUEST_CODE && resultCode == GET_BOOK_RESULT_CODE) {
            mIsAddBook = true;
            mBook = (Book) data.getSerializableExtra("book");
            if (mBook == null) return;
            mRlHasNoBook.setVisibility(View.GONE);
            mRlHasBooks.setVisibility(View.VISIBLE);
            mTvBookTitle.setText(mBook.getBookName());
            if (!TextUtils.isEmpty(mBook.getBookIconRealPath())) {
                // A cover starting with "http" is loaded as a URL, any other value as a local file
                // path, both cropped square by SquareTransform.
                if(mBook.getBookIconRealPath().startsWith("http")) {
                    Picasso.with(this).load(mBook.getBookIconRealPath()).placeholder(DefaultDrawableUtil.getInstance(this).getDisableCoverDrawable())
                            .error(DefaultDrawableUtil.getInstance(this).getDisableCoverDrawable()).transform(new SquareTransform()).into(mIvBookImage);
                } else {
                    Picasso.with(this).load(new File(mBook.getBookIconRealPath())).placeholder(DefaultDrawableUtil.getInstance(this).getDisableCoverDrawable())
                            .error(DefaultDrawableUtil.getInstance(this).getDisableCoverDrawable()).transform(new SquareTransform()).into(mIvBookImage);
                }
            } else {
                mIvBookImage.setImageDrawable(DefaultDrawableUtil.getInstance(this).getDisableCoverDrawable());
            }

            if (mBook.getStar() == 0.0f) {
                mStarView.setStarFillCount(this, 5f);
            } else {
                mStarView.setStarFillCount(this, mBook.getStar() / 2f);
            }
        } else if (requestCode == GET_TOPIC_REQUEST_CODE && resultCode == GET_TOPIC_RESULT_CODE) {//话题
            mEtDynamicInput.setIsTopicBack(true);
            final Topic topic = ((Topic) data.getSerializableExtra("topic"));
            if (topic == null) return;
            mInputContent.delete(0, mInputContent.length());
            mInputContent.append(mEtDynamicInput.getText().toString());
            int selection = 0;
            // Type 1 (topic icon) inserts the whole name at the cursor. A name of length 6 with
            // the cursor at 3 is inserted there, and the cursor moves to 9.
            if (mTopicIntoType == 1) {
                mInputContent.insert(mEtDynamicInput.getSelectionEnd(), topic.getName().substring(0, topic.getName().length()));
                selection = mEtDynamicInput.getSelectionEnd() + topic.getName().length();
            } else if (mTopicIntoType == 0) {
                mInputContent.append(topic.getName().substring(1, topic.getName().length()));
                selection = mEtDynamicInput.getSelectionEnd() + topic.getName().length() - 1;
            }
            mEtDynamicInput.addTopicList(topic);
            mEtDynamicInput.setText(mInputContent);
            mEtDynamicInput.setSelection(selection);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Handles the publish button, both book panels and the topic icon.
     */
    @Override
    public void onClick(View v) {
        if (MoreClickPreventUtil.isDoubleClick()) {
            return;
        }
        // A second guard on top of MoreClickPreventUtil: a click within 300 ms of the last
        // accepted one is dropped, so clicks at 1000 ms and 1200 ms let only the first through.
        if(System.currentTimeMillis() - mCurrentTime < 300) {
            return;
        }
        mCurrentTime = System.currentTimeMillis();
        if (v == null) return;
        int id = v.getId();
        if (id == R.id.tv_publish) {
            DataStatistics.getInstance(this).DreamCircle_Publish_Click();
            DataStatistics.getInstance(this).mengXiangQuanClick();

            hideSoftKeyBoard();
            // Set before the checks below, so even a rejected publish keeps removePhoto from
            // running when the screen is left later.
            isClickPublish = true;
            // 发布梦圈内容
            if (TextUtils.isEmpty(mEtDynamicInput.getText().toString().trim()) && mPublishType != 100) {
                Toast.makeText(this, R.string.str_error_input_empty, Toast.LENGTH_SHORT).show();
                return;
            }
            // The trimmed length is checked here, while EditTextWatcher disables the button on the
            // untrimmed length; text of 141 characters with trailing spaces can pass this check.
            if(mEtDynamicInput.getText().toString().trim().length() > 140) {
                Toast.makeText(this,R.string.beyond_word, Toast.LENGTH_SHORT).show();
                return;
            }
            if (mPublishType == TRANSMIT_CODE) {
                publishOrTransmit();
            } else if (mPublishType == PUBLISH_CODE) {
                // In publish mode a missing book stops the publish and outlines the book
                // placeholder in red.
                if (!mIsAddBook) {
                    mRlHasNoBook.setBackgroundDrawable(getResources().getDrawable(R.drawable.frame_red_line));
                    return;
                }
                publishOrTransmit();
            }
        } else if (id == R.id.rl_no_book) {
            DataStatistics.getInstance(this).mengXiangQuanClick();
            addBook();
        } else if (id == R.id.rl_has_books) {
            DataStatistics.getInstance(this).mengXiangQuanClick();
            exchangeBook();
        } else if (id == R.id.iv_add_topic) {
            DataStatistics.getInstance(this).mengXiangQuanClick();
            // The icon path uses insert-at-cursor mode (type 1) for the topic that comes back.
            mTopicIntoType = 1;
            addTopic();
        }
    }

    /**
     * Builds the outgoing Dynamic for the current mode, starts its upload, broadcasts it and
     * closes the screen. If showBindPhoneDialog returns false, nothing is sent and the screen
     * stays open.
     */
    private void publishOrTransmit() {
        if (!MaterialDialogUtil.showBindPhoneDialog(this)) {
            return;
        }
        mDynamicIntent = new Intent();
        if (mPublishType == PUBLISH_CODE) {//发布
            mDynamic = new Dynamic();
            mDynamic.setClientUuid(mLocalDynamicId);
            mDynamic.setUserId(mUser.getUserID());
            mDynamic.setUserName(mUser.getName());
            mDynamic.setUserLogo(mUser.getImagePath());
            mDynamic.setContentWord(mEtDynamicInput.getText().toString().trim());
            mDynamic.setContentBookId(mBook.getGUID());
            mDynamic.setContentBookName(mBook.getBookName());
            mDynamic.setContentBookLogo(mBook.getBookIconRealPath());
            mDynamic.setQaId(mBook.getQaId());
            // A book star level of 0 is sent as 10, any other value is truncated to an int, so 7.5
            // becomes 7.
            if (mBook.getStar() == 0.0f) {
                mDynamic.setContentBookStarlevel(10);
            } else {
                mDynamic.setContentBookStarlevel((int) mBook.getStar());
            }
            mDynamic.setCreateTime(System.currentTimeMillis());
            mDynamic.setOperateType(1);
            // The picture type is set only for a single image, from its decoded size: 1200x800
            // gives "H", 800x1200 gives "V" and equal sides give "S". Zero or several images give
            // an empty type.
            if(mTemporyList.size() ==1){
                Bitmap bitmap= BitmapFactory.decodeFile(mTemporyList.get(0));
                if(bitmap.getWidth()>bitmap.getHeight()){
                    mDynamic.setContentPicType("H");
                }else if(bitmap.getWidth()<bitmap.getHeight()){
                    mDynamic.setContentPicType("V");
                }else if(bitmap.getWidth() == bitmap.getHeight()){
                    mDynamic.setContentPicType("S");
                }

            }else{
                mDynamic.setContentPicType("");
            }
            // The adapter's list is mapped to cache paths under mLocalDynamicId;
            // getContentPicAddress is called only for a non-empty list.
            List<String> strings = mPhotoAdapter.getmImagePathList();
            if(strings.size() > 0){
                mImgUrls = getContentPicAddress(strings);
            }
            if(!TextUtils.isEmpty(mImgUrls)) {
                mDynamic.setContentPic(mImgUrls);
            } else {
                mDynamic.setContentPic("");
            }
            mDynamic.setAction(1);
            // Upload callback. Success sends PUBLISH_OK with the server's Dynamic. Failure marks
            // mDynamic as not uploaded, appends it to the unupload cache and sends PUBLISH_FAILED.
            // For shares, arg1 becomes 1 and the post is written to the local cache; otherwise
            // arg1 is 2.
            DynamicUploadHelper dynamicUploadHelper = new DynamicUploadHelper(new DynamicUploadHelper.DynamicListener() {
                @Override
                public void uploadState(boolean isSuccess, Dynamic dynamic) {
                    if (isSuccess) {
                        Message message = new Message();
                        message.obj = dynamic;
                        message.what = PUBLISH_OK;
                        message.arg1 = 2;
                        if (!TextUtils.isEmpty(mFromWhere) && FROM_SHARE.equals(mFromWhere)) {
                            loadAndWriteData(dynamic, dynamic.getUserId());
                            message.arg1 = 1;
                        }
                        // handleMessage is called directly, not through sendMessage, so the
                        // message is handled at once on the thread that delivers uploadState.
                        mHandler.handleMessage(message);
                    } else {
                        mDynamic.setNotUpLoad(true);
                            Message message = new Message();
                            message.what = PUBLISH_FAILED;
                            findDataFromSD(mDynamic);
                            message.arg1 = 2;

                            if (!TextUtils.isEmpty(mFromWhere) && FROM_SHARE.equals(mFromWhere)) {
                                loadAndWriteData(dynamic, mDynamic.getUserId());
                                message.arg1 = 1;
                            }
                            mHandler.handleMessage(message);
                    }
                }
            });

            dynamicUploadHelper.sendDynamic(mDynamic);
            // The flag is set after sendDynamic has been called, and the copy put in the intent
            // and broadcast by RefreshDynamic carries it.
            mDynamic.setNotUpLoad(true);

            mDynamicIntent.putExtra("dynamic", mDynamic);

            // Event type 1 marks a new post; the transmit branch uses 2.
            RefreshDynamic(mDynamic,1);
            //发布带topic的内容，如果需要在话题界面展示，则需要满足以下条件：
            if (!TextUtils.isEmpty(mFromWhere) && FROM_MESSAGE_CENTER.equals(mFromWhere)) {
                Topic topic = ((Topic) mIntent.getSerializableExtra("topic"));
                Intent topicPageIntent = new Intent(this,TopicPageActivity.class);
                topicPageIntent.putExtra("from_where", FROM_MESSAGE_CENTER);
                topicPageIntent.putExtra("dynamic", mDynamic);
                topicPageIntent.putExtra("topicName",topic.getName());
                List<String> topicNames = MethodUtil.getInstance().parseAllTopics(mDynamic.getContentWord());
                if (!topicNames.contains(topic.getName()) && topicNames.size()>0) {
                    topicPageIntent.putExtra("isTopicChanged",true);
                    topicPageIntent.putExtra("topicName",topicNames.get(0));//删除话题的话，则发布的时候默认话题为第一个#和后面一个#之间的内容
                    startActivity(topicPageIntent);
                } else if(topicNames.contains(topic.getName()) && topicNames.size()>0){
                    topicPageIntent.putExtra("topicName",topic.getName());
                    topicPageIntent.putExtra("isTopicChanged",false);
                    startActivity(topicPageIntent);
                }
            }

        } else if (mPublishType == TRANSMIT_CODE) {//转发
            // Forward path: the source post is turned into a new forward by the current user.
            if (mTransmitDynamic == null) {
                mTransmitDynamic = new Dynamic();
            }
            // Forwarding an original (action 1) uses its own id and user as the source. Forwarding
            // a forward (action 2) keeps the source it already points to, so a chain of forwards
            // keeps naming the first post.
            if (mTransmitDynamic.getAction() == 1) {
                mTransmitDynamic.setSrcId(mTransmitDynamic.getDynamicId());
            } else if (mTransmitDynamic.getAction() == 2) {
                mTransmitDynamic.setSrcId(mTransmitDynamic.getSrcId());
            }
            if (mTransmitDynamic.getAction() == 1) {
                mTransmitDynamic.setSrcUserId(mTransmitDynamic.getUserId());
                mTransmitDynamic.setSrcUserName(mTransmitDynamic.getUserName());
            } else if (mTransmitDynamic.getAction() == 2) {
                mTransmitDynamic.setSrcUserId(mTransmitDynamic.getSrcUserId());
                mTransmitDynamic.setSrcUserName(mTransmitDynamic.getSrcUserName());
            }
            // Identity, time and counters are reset: the forward gets this screen's client uuid,
            // the current user, action 2, and zero praise, order, comment and forward counts with
            // a dynamic id of 0.
            mTransmitDynamic.setClientUuid(mLocalDynamicId);
            mTransmitDynamic.setAction(2);
            mTransmitDynamic.setCreateTime(System.currentTimeMillis());
            mTransmitDynamic.setUserName(mUser.getName());
            mTransmitDynamic.setUserLogo(mUser.getImagePath());
            mTransmitDynamic.setUserId(mUser.getUserID());
            if(mBook != null) {
                mTransmitDynamic.setQaId(mBook.getQaId());
            }
            mTransmitDynamic.setHasPraised(false);
            mTransmitDynamic.setPraiseNum(0);
            mTransmitDynamic.setOrderNum(0);
            mTransmitDynamic.setDynamicId(0L);
            mTransmitDynamic.setCommentNum(0);
            mTransmitDynamic.setSrcStatus(0);
            mTransmitDynamic.setRetransmissionNum(0);
            if (!TextUtils.isEmpty(mEtDynamicInput.getText().toString().trim())) {
                mTransmitDynamic.setRetransmissionWord(mEtDynamicInput.getText().toString().trim());
            } else {
                mTransmitDynamic.setRetransmissionWord("");
            }
            // startTransmit sends the request asynchronously, and its getBody reads
            // mTransmitDynamic when the body is built, after the fields set here.
            startTransmit(mTransmitDynamic);
            mTransmitDynamic.setNotUpLoad(true);
            mDynamicIntent.putExtra("dynamic", mTransmitDynamic);
            RefreshDynamic(mTransmitDynamic,2);
        }
        // Both branches end by closing the screen, so the upload callbacks and the toasts run
        // after finish, using the UiUtils context.
        finish();
    }

    /**
     * Posts an OttoEvent carrying the post and the event type (1 publish, 2 forward) for screens
     * listening on OttoBus.
     */
    private void RefreshDynamic(Dynamic dynamic, int type) {
        OttoEvent event = new OttoEvent();
        event.setDynamic(dynamic);
        event.setType(type);
        OttoBus.getInstance().post(event);
    }

    /**
     * Opens topic search for a result; the choice comes back under GET_TOPIC_REQUEST_CODE.
     */
    private void addTopic() {
        Intent intent = new Intent(this, TopicSearchActivity.class);
        intent.putExtra("tag", "topic_search_type");
        startActivityForResult(intent, GET_TOPIC_REQUEST_CODE);
    }

    /**
     * Both book panels open the same search, and either result replaces the attached book.
     */
    private void exchangeBook() {
        Intent intent = new Intent(this, BookSearchActivity.class);
        startActivityForResult(intent, GET_BOOK_REQUEST_CODE);
    }

    private void addBook() {
        Intent intent = new Intent(this, BookSearchActivity.class);
        startActivityForResult(intent, GET_BOOK_REQUEST_CODE);
    }


    /**
     * A static handler that uses only UiUtils resources and the static mShareType, so it needs no
     * activity instance. Success shows a centered custom toast for 1000 ms through MyToastUtil and
     * posts the Dynamic to OttoBus.
     */
    public static final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == PUBLISH_OK) {
                Toast toast = new Toast(UiUtils.getContext());
                View inflate = LayoutInflater.from(UiUtils.getContext()).inflate(R.layout.toast_dynamic_layout, null);
                TextView tvShareSuccess = (TextView) inflate.findViewById(R.id.tv_share_success);
                tvShareSuccess.setText(R.string.public_dynamic_success);
                // arg1 1 marks a share: it records share statistics with result 1 and swaps the
                // toast text for share_success.
                if( msg.arg1 == 1) {
                    MXRDataCollect.getInstance().addStatisticsShare(mShareType, 5, 1);
                    tvShareSuccess.setText(R.string.share_success);
                } else if(msg.arg1 == 2) {
                    tvShareSuccess.setText(R.string.public_dynamic_success);
                }

                toast.setView(inflate);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER,0,0);
                MyToastUtil.showMyToast(toast, 1000);

                Dynamic obj = (Dynamic) msg.obj;
                OttoBus.getInstance().post(obj);
            } else if (msg.what == PUBLISH_FAILED) {
                // Failure statistics are recorded for both arg1 values, while success statistics
                // are recorded only for shares; arg1 then picks the failure toast text.
                MXRDataCollect.getInstance().addStatisticsShare(mShareType, 5, 0);

                if(msg.arg1 == 2) {
                    Toast.makeText(UiUtils.getContext(), R.string.public_dynamic_failed, Toast.LENGTH_SHORT).show();
                } else if(msg.arg1 == 1) {
                    Toast.makeText(UiUtils.getContext(), R.string.share_dreamCircle_failed, Toast.LENGTH_SHORT).show();
                }
            }

        }
    };

    /**
     * Touching the photo grid hides the keyboard. Returning the result of hideSoftInputFromWindow
     * means that when it is true the touch is consumed and the grid does not handle it.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (mImm == null) {
            mImm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        return mImm.hideSoftInputFromWindow(mEtDynamicInput.getWindowToken(), 0);
    }

    /**
     * Keeps the counter and the publish button in step with the text length, and repaints topic
     * spans after each change.
     */
    class EditTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            mCurrentTextNumber = s.length();
            // At 141 characters 140 - 141 = -1, so the counter turns red with "超过" and the publish
            // button is dimmed and made unclickable; at 140 it stays enabled.
            if (140 - mCurrentTextNumber < 0) {
                mTvNumber.setTextColor(Color.RED);
                mTvPublish.setTextColor(PublishDynamicActivity.this.getResources().getColor(R.color.white_7));
                mTvPublish.setClickable(false);
                mTvNumber.setText("超过");
            } else {
                mTvNumber.setTextColor(UiUtils.getResources().getColor(R.color.edit_hint_color));
                mTvPublish.setTextColor(PublishDynamicActivity.this.getResources().getColor(R.color.white_100));
                mTvPublish.setClickable(true);
                mTvNumber.setText(mCurrentTextNumber + "");
            }

            //输入话题变颜色
            try {
                // The spannable is rebuilt from plain text on each change: black over the whole
                // string, then the topic color over each position pair.
                String mSrcString = s.toString();
                SpannableString spannable = new SpannableString(mSrcString);

                List<int[]> data = new ArrayList<>();//用来存放搜索到的字符串中每段特定字符的起始坐标
                data.addAll(mEtDynamicInput.getTopicPosition(s.toString()));

                //颜色
                ForegroundColorSpan fonColSpan = new ForegroundColorSpan(Color.BLACK);
                spannable.setSpan(fonColSpan, 0, s.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                for (int i = 0; i < data.size(); i++) {
                    fonColSpan = new ForegroundColorSpan(mTopicColor);
                    // The end in each pair from getTopicPosition is used as inclusive, hence the +
                    // 1 for the exclusive span end.
                    spannable.setSpan(fonColSpan, data.get(i)[0], data.get(i)[1] + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                // The listener is removed around setText so the replacement does not call
                // onTextChanged again. The cursor is restored to start + count, the end of the
                // just-inserted text, because setText moves it.
                mEtDynamicInput.removeTextChangedListener(this);
                mEtDynamicInput.setText(spannable);
                mEtDynamicInput.setSelection(start + count);
                mEtDynamicInput.addTextChangedListener(this);
            } catch (Exception e) {
            }

        }


        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Joins the cache paths with commas and cuts the trailing comma, so ["a", "b"] gives the two
     * paths joined by one comma. An empty list would make the substring end -1, so callers pass a
     * non-empty list.
     */
    private String getContentPicAddress(List<String> strings) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < strings.size(); i++) {
            String path = DynamicUploadHelper.getCachePath(strings.get(i), mLocalDynamicId);
            Log.e("imagePath-->getPath", path);
            builder.append(path + ",");
        }
        return builder.toString().substring(0, builder.toString().length() - 1);
    }


    /**
     * Sends the forward to the server. With no network, reported as a null checkNetwork result, it
     * shows the failure toast and caches the post as not uploaded without making a request.
     */
    private void startTransmit(final Dynamic dynamic) {
        if(ConnectServerFacade.getInstance().checkNetwork(this) == null) {
            Toast.makeText(UiUtils.getContext(), R.string.public_dynamic_failed, Toast.LENGTH_SHORT).show();
            transmitFail();
            return;
        }
        MxrRequest request =  new MxrRequest(Request.Method.POST, URLS.FORWARD_DYNAMIC_URL, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Error code 600002 posts an OttoEvent with the client uuid, source id and
                // localUpload false instead of caching the post; any other error response caches
                // it as not uploaded.
                if(ResponseHelper.isErrorResponse(response, PublishDynamicActivity.this)) {
                    if(ResponseHelper.getResponseHeader(response).getErrCode() == 600002) {
                        OttoEvent event = new OttoEvent();
                        event.setErrorCode(600002);
                        event.setClientUuid(mTransmitDynamic.getClientUuid());
                        event.setSrcId(mTransmitDynamic.getSrcId());
                        event.setLocalUpload(false);
                        OttoBus.getInstance().post(event);
                    } else {
                        transmitFail();
                    }

                    return;
                }
                // The response Body is decrypted with Cryption and parsed into a Dynamic, which is
                // posted to OttoBus. A JSON error is only logged, and the success toast is still
                // shown.
                String bodyString = JSONObjectHelper.optString(response, "Body");
                String jsonMsg = Cryption.decryption(bodyString);
                try {
                    Dynamic dynamic = OperateJsonObject.getDynamicFromJsonObject(new JSONObject(jsonMsg));
                    if(dynamic != null) {
                        OttoBus.getInstance().post(dynamic);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                Toast toast = new Toast(UiUtils.getContext());
                View inflate = LayoutInflater.from(UiUtils.getContext()).inflate(R.layout.toast_dynamic_layout, null);
                TextView tvShareSuccess = (TextView) inflate.findViewById(R.id.tv_share_success);
                tvShareSuccess.setText(R.string.transmit_dynamic_success);

                toast.setView(inflate);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER,0,0);
                MyToastUtil.showMyToast(toast, 1000);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                transmitFail();
            }
        }) {
            @Override
            public byte[] getBody() {
                HashMap<String, Object> map = new HashMap<>();

                map.put("contentWord", mTransmitDynamic.getContentWord());
                if(mTransmitDynamic.getBookContentType() == 1){
                    map.put("contentBookId", mTransmitDynamic.getContentBookId());
                    map.put("contentBookLogo", mTransmitDynamic.getContentBookLogo());
                    map.put("contentBookName", mTransmitDynamic.getContentBookName());
                    map.put("contentBookStarlevel", mTransmitDynamic.getContentBookStarlevel());
                }else if( mTransmitDynamic.getBookContentType() == 2){
                    map.put("contentZoneId", mTransmitDynamic.getContentZoneId());
                    map.put("contentZoneName", mTransmitDynamic.getContentZoneName());
                    map.put("contentZoneCover", mTransmitDynamic.getContentZoneCover());
                }
                map.put("contentPic", mTransmitDynamic.getContentPic());
                map.put("userId", mUser.getUserID());
                map.put("userName", mUser.getName());
                map.put("userLogo", mUser.getImagePath());
                map.put("clientUuid", mTransmitDynamic.getClientUuid());
                map.put("bookContentType",mTransmitDynamic.getBookContentType());
                map.put("srcId",mTransmitDynamic.getSrcId());
                map.put("srcUserId",mTransmitDynamic.getSrcUserId());
                map.put("srcUserName",mTransmitDynamic.getSrcUserName());
                map.put("retransmissionWord",mTransmitDynamic.getRetransmissionWord());
                return encryptionBody(map);

            }
        };

        VolleyManager.getInstance().addRequest(request);

    }

    /**
     * Reads the unupload cache, parses its "list" array, appends the given post and writes the
     * whole list back. A JSON error stops the parsing, so the file is rewritten with only the
     * entries parsed before it plus the new one.
     */
    private void findDataFromSD(Dynamic dynamic) {

        mUnUploadDynamicList.clear();
        String dataFromCache = DreamGroupCacheDataUtilOperate.getDataFromCache(MXRConstant.UNUPLOAD_DYNAMIC_DATA_FILE);
        try {

            if (!TextUtils.isEmpty(dataFromCache)) {
                JSONArray jsonArrayLike = new JSONObject(dataFromCache).getJSONArray("list");
                for (int i = 0; i < jsonArrayLike.length(); i++) {
                    Dynamic dynamicFromJsonObject = OperateJsonObject.getDynamicFromJsonObject(jsonArrayLike.getJSONObject(i));
                    mUnUploadDynamicList.add(dynamicFromJsonObject);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mUnUploadDynamicList.add(dynamic);
        writerDataToCache();

    }

    /**
     * Serializes mUnUploadDynamicList, parsing each Dynamic's toString as a JSON object. A
     * JSONException stops the loop, yet what was built so far is still written.
     */
    private void writerDataToCache() {

        JSONObject jsonObjectLike = new JSONObject();
        JSONArray jsonArrayLike = new JSONArray();
        try {
            for (int i = 0; i < mUnUploadDynamicList.size(); i++) {
                jsonArrayLike.put(new JSONObject(mUnUploadDynamicList.get(i).toString()));
            }
            jsonObjectLike.put("list", jsonArrayLike);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        DreamGroupCacheDataUtilOperate.writerDataToCache(MXRConstant.UNUPLOAD_DYNAMIC_DATA_FILE, jsonObjectLike.toString());

    }

    /**
     * Marks the forward as not uploaded and appends it to the unupload cache.
     */
    private void transmitFail() {
        mTransmitDynamic.setNotUpLoad(true);
        findDataFromSD(mTransmitDynamic);
    }


    @Override
    public void onBackPressed() {
        // super runs first and finishes the activity; the cleanup after it still runs.
        super.onBackPressed();
        if (!isClickPublish) {
            removePhoto();
        }
    }

    /**
     * Deletes each file listed in mImgUrls, then the folder holding the first of them. With
     * java.io.File, the folder delete succeeds only if the folder is empty by then.
     */
    private void removePhoto() {

        stringToList(mImgUrls);
        if (mDeleteImage.size() > 0) {
            String parent = mDeleteImage.get(0);
            File file = new File(parent);
            File imageFolder = file.getParentFile();
            for (int i = 0; i < mDeleteImage.size(); i++) {
                File imageFile = new File(mDeleteImage.get(i));
                imageFile.delete();
            }
            imageFolder.delete();
        }
    }

    /**
     * A null or empty string leaves mDeleteImage unchanged; otherwise it is replaced by the
     * non-empty comma-separated parts.
     */
    private void stringToList(String imgUrls) {
        if (!TextUtils.isEmpty(imgUrls)) {
            String[] split = imgUrls.split(",");
            mDeleteImage.clear();
            for (int i = 0; i < split.length; i++) {
                if (!TextUtils.isEmpty(split[i])) {
                    mDeleteImage.add(split[i]);
                }
            }
        }

    }

    /**
     * Creates the InputMethodManager on first use, sharing it with onTouch.
     */
    private void hideSoftKeyBoard() {
        if (mImm == null) {
            mImm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }

        mImm.hideSoftInputFromWindow(mEtDynamicInput.getWindowToken(), 0);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Puts the post at the front of the per-user local cache, whose file name is formatted with
     * userId. Cached [A, B] becomes [new, A, B].
     */
    private void loadAndWriteData(Dynamic dynamic, int userId) {

        String dataFormCache = DreamGroupCacheDataUtilOperate.getDataFromCache(String.format(MXRConstant.DYNAMIC_LOCAL_DATA_FILE, userId));
        try {
            // If the cached text does not parse, the exception branch adds the new post after
            // whatever was parsed, and the rebuilt list is still written.
            JSONObject root = new JSONObject(dataFormCache);
            JSONArray dynamicArray = root.optJSONArray("list");
            if(dynamicArray != null && dynamicArray.length() > 0) {
                for (int i = 0; i < dynamicArray.length(); i++) {
                    Dynamic dynamicFromJsonObject = OperateJsonObject.getDynamicFromJsonObject(dynamicArray.optJSONObject(i));
                    mDynamicList.add(dynamicFromJsonObject);
                }
                mDynamicList.addFirst(dynamic);
            } else {
                mDynamicList.add(dynamic);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            mDynamicList.add(dynamic);
        }

        JSONObject body = new JSONObject();
        JSONArray array = new JSONArray();
        try {

            for (int i = 0; i < mDynamicList.size(); i++) {
                array.put(new JSONObject(mDynamicList.get(i).toString()));
            }

            body.put("list", array);

            // The write sits inside the try, so a JSONException while rebuilding the array skips
            // the write and leaves the file as it was.
            DreamGroupCacheDataUtilOperate.writerDataToCache(String.format(MXRConstant.DYNAMIC_LOCAL_DATA_FILE, userId), body.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }


    //状态栏修改代码
    public void setColor(Activity activity, @ColorInt int color, int statusBarAlpha) {
        // On API 21 and above the window draws the status bar background itself, translucency is
        // cleared and the bar gets the color darkened by statusBarAlpha.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//判断版本
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            activity.getWindow().setStatusBarColor(calculateStatusColor(color, statusBarAlpha));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//判断版本

        }
    }

    //修改主布局
    private void setRootView(Activity activity) {
        // For each ViewGroup child of the content frame, sets fitsSystemWindows and clipToPadding
        // so content is padded clear of the status bar.
        ViewGroup parent = (ViewGroup) activity.findViewById(android.R.id.content);
        for (int i = 0, count = parent.getChildCount(); i < count; i++) {
            View childView = parent.getChildAt(i);
            if (childView instanceof ViewGroup) {
                childView.setFitsSystemWindows(true);
                ((ViewGroup) childView).setClipToPadding(true);
            }
        }
    }

    //设置颜色
    private int calculateStatusColor(@ColorInt int color, int alpha) {
        // Each RGB channel is scaled by 1 - alpha / 255 and rounded, and the result is forced
        // opaque. With alpha 51 the factor is 0.8, so a red channel of 200 becomes 160; alpha 0
        // keeps the color as it is.
        float a = 1 - alpha / 255f;
        int red = color >> 16 & 0xff;
        int green = color >> 8 & 0xff;
        int blue = color & 0xff;
        red = (int) (red * a + 0.5);
        green = (int) (green * a + 0.5);
        blue = (int) (blue * a + 0.5);
        return 0xff << 24 | red << 16 | green << 8 | blue;
    }

    //创建一个状态栏填充色
    private StatusBarView createStatusBarView(Activity activity, @ColorInt int color, int alpha) {
        // Builds a full-width view as tall as the status bar and fills it with the darkened color.
        StatusBarView statusBarView = new StatusBarView(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity));
        statusBarView.setLayoutParams(params);
        statusBarView.setBackgroundColor(calculateStatusColor(color, alpha));
        return statusBarView;
    }

    //获取statusBar高度
    private int getStatusBarHeight(Context context) {
        //获取状态栏高度的资源id
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The id comes from the platform's status_bar_height dimen; a lookup result of 0 would
        // make getDimensionPixelSize throw Resources.NotFoundException.
        return context.getResources().getDimensionPixelSize(resourceId);
    }

    //状态栏修改完毕

    //一键分享代码
    private void oneBtnShare() {
        // Automatic share: it needs a book with a non-zero qaId and a method extra, and mBook is
        // set by this point only on the share path. The input is locked, the keyboard hidden and
        // the progress bar shown.
        if(mBook != null &&  mBook.getQaId()!= 0 && method!=null ){
            mEtDynamicInput.setFocusable(false);
            hideSoftKeyBoard();
            dynamicText.setVisibility(View.VISIBLE);
            if (method.equals("exam")){
                mEtDynamicInput.setText(getString(R.string.exam_dynamic));
            }else if (method.equals("worng")){
                mEtDynamicInput.setText(getString(R.string.worng_share));
            }else if (method.equals("pass")){
                // For "pass", a stored accuracy above 60 is shown as a percentage, so 75 gives
                // "75%" in pass_share_text; 60 or below uses pass_share_text_two.
                int accur = PreferenceKit.getInt(this, "exam_accuract");
                if (accur>60){
                    mEtDynamicInput.setText(getString(R.string.pass_share_text, accur + "%"));
                }else{
                    mEtDynamicInput.setText(getString(R.string.pass_share_text_two));
                }
            }
            // After 2000 ms the same checks as a publish tap run and the post is published without
            // user input. The text was set after the watcher was attached, so it has already been
            // counted and colored.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    DataStatistics.getInstance(PublishDynamicActivity.this).DreamCircle_Publish_Click();
                    DataStatistics.getInstance(PublishDynamicActivity.this).mengXiangQuanClick();
                    isClickPublish = true;
                    // 发布梦圈内容
                    if (TextUtils.isEmpty(mEtDynamicInput.getText().toString().trim()) && mPublishType != 100) {
                        Toast.makeText(PublishDynamicActivity.this, R.string.str_error_input_empty, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if(mEtDynamicInput.getText().toString().trim().length() > 140) {
                        Toast.makeText(PublishDynamicActivity.this,R.string.beyond_word, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (mPublishType == TRANSMIT_CODE) {
                        publishOrTransmit();
                    } else if (mPublishType == PUBLISH_CODE) {
                        if (!mIsAddBook) {
                            mRlHasNoBook.setBackgroundDrawable(getResources().getDrawable(R.drawable.frame_red_line));
                            return;
                        }
                        publishOrTransmit();
                    }
                }
            },2000);
        }
    }
    //一键分享代码结束

    //统计停留时长
    @Override
    protected void onResume() {
        // Restarts the timer each time the screen becomes visible, so each visible stretch is
        // reported on its own in onPause.
        super.onResume();
        mStatisticStartTime = System.currentTimeMillis();
    }

    @Override
    protected void onPause() {
        super.onPause();
        DataStatistics.getInstance(this).calculateDreamGroupDuration(mStatisticStartTime,System.currentTimeMillis());
    }
}
