/*
 * Composes a post as either a new publish, with up to nine images and an optional bound item taken
 * from a topic, or a forward of an existing Dynamic; the Intent extra "transmit_or_publish_code"
 * picks the mode. onCreate reads the Intent, binds the views and lays out the screen for that
 * mode. Tapping publish builds the Dynamic and posts it on OttoBus at once so lists can show it.
 * It also sends the post through DynamicUploadHelper or a Volley forward request, then finishes.
 * Any failed send is appended to the cached JSON list of unuploaded dynamics. Chosen images are
 * registered under mLocalDynamicID, which also becomes the post's clientUuid; leaving without
 * publishing deletes those cached images.
 */
package com.syviria.dreammoments.activity;

import android.app.Activity;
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
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syviria.common.manages.UserCacheManage;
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
import com.syviria.dreammoments.view.widget.BindEditText;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.ToolbarNotSlidingActivity;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.manager.OttoBus;
import com.syviria.oldapp.dreambook.model.User;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.DefaultDrawableUtil;
import com.syviria.oldapp.dreambook.util.MaterialDialogUtil;
import com.syviria.oldapp.dreambook.util.MyToastUtil;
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
import java.util.List;
import java.util.UUID;

import me.nereo.multi_image_selector.MultiImageSelector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own click listener for the publish button, touch listener for the photo grid
 * (which hides the keyboard) and content-length listener for the input, which keeps the live
 * character counter up to date.
 */
public class BindPublishDynamicActivity extends ToolbarNotSlidingActivity implements View.OnClickListener, View.OnTouchListener, BindEditText.DetectContentNumberListener {
    /**
     * Expected values of the "transmit_or_publish_code" extra; any other value leaves the screen
     * with neither mode's setup and makes publishing a no-op apart from finish().
     */
    public static final int TRANSMIT_CODE = 100;
    public static final int PUBLISH_CODE = 101;
    private static final int REQUEST_IMAGE = 1;
    /**
     * Counted in characters: the publish check uses the trimmed text, while the live counter uses
     * the raw text.
     */
    private static final int TEXT_CONTENT_LIMIT_NUMBER = 140; //限制140字
    private TextView mTvPublish;
    private BindEditText mBetDynamicInput;
    private TextView mTvNumber;
    private StarView mSvFive;
    //程序需要的变量
    private InputMethodManager mImm;
    private int mCurrentTextNumber;
    private GridView mGvPhoto;
    /**
     * Only a starting value; initIntent overwrites it and stores -1 when the extra is absent.
     */
    private int mPublishType = PUBLISH_CODE;
    private Topic mTopic;
    private Intent mIntent;
    private Dynamic mTransmitDynamic;
    private List<String> mImagePathList;
    /**
     * Rebuilt from the cache file on every findDataFromSD call, so it holds no state between
     * failures.
     */
    private List<Dynamic> mUnUploadDynamicList;
    private Dynamic mDynamic;
    /**
     * Filled by stringtoList from a comma-joined path string and consumed by removePhoto.
     */
    private List<String> mDeleteImageList;
    private String mImgUrls;
    private GridViewAdapter mPhotoAdapter;
    private User mUser;
    /**
     * User id followed by the 32 uppercase hex digits of a dash-free random UUID; it keys the
     * image cache and is sent as clientUuid, which ties the two together.
     */
    private String mLocalDynamicID;
    private FrameLayout mFlSelect;
    private RelativeLayout mRlBindBook;
    private RelativeLayout mRlBindZone;
    private RoundedImageView mRivBookCover;
    private TextView mTvBookName;
    private RoundedImageView mRivZoneCover;
    private TextView mTvZoneName;
    private LinearLayout mLlBindEgg;
    private LinearLayout mLlBindAnswer;
    /**
     * Set as soon as publish is tapped, before any validation, and from then on stops removePhoto
     * from running on back or navigation.
     */
    private boolean isClickPublish;
    /**
     * Its handleMessage is called directly from the upload callback rather than queued, so the
     * body runs on the thread that invokes that callback.
     */
    private static final Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // 103 is the success path: a centered custom toast is shown for 1000 through
            // MyToastUtil and the server-returned Dynamic is posted on OttoBus. 104 only shows the
            // failure toast.
            if (msg.what == 103) {
                //生成Toast
                Toast toast = new Toast(UiUtils.getContext());
                View view = LayoutInflater.from(
                        UiUtils.getContext()).inflate(
                        R.layout.toast_dynamic_layout, null);
                TextView textView = (TextView) view
                        .findViewById(R.id.tv_share_success);
                textView.setText(R.string.public_dynamic_success);
                toast.setView(view);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                MyToastUtil.showMyToast(toast, 1000);
                Dynamic dynamic = (Dynamic) msg.obj;
                OttoBus.getInstance().post(dynamic);
            } else if (msg.what == 104) {
                Toast.makeText(UiUtils.getContext(),
                        R.string.public_dynamic_failed, Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resize mode shrinks the layout above the keyboard so the counter and the input stay
        // visible while typing.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.activity_bind_publish_dynamic_layout);
        // initIntent must run before initData, which branches on mPublishType and mTopic; initView
        // must run before initListener, which attaches to the views it finds.
        initIntent();
        initView();
        initListener();
        initData();
        // An alpha of 0 leaves the primary color unchanged (see calculateStatusColor).
        setColor(this, getResources().getColor(R.color.colorPrimary), 0);


    }


    private void initIntent() {
        mIntent = getIntent();
        mPublishType = mIntent.getIntExtra("transmit_or_publish_code", -1);
        mTopic = (Topic) mIntent.getSerializableExtra("topic");
    }

    private void initView() {
        mTvPublish = (TextView) findViewById(R.id.tv_publish);
        mBetDynamicInput = (BindEditText) findViewById(R.id.bet_dynamic_input);
        mRlBindBook = (RelativeLayout) findViewById(R.id.rl_bind_book);
        mRivBookCover = (RoundedImageView) findViewById(R.id.riv_book_cover);
        mTvBookName = (TextView) findViewById(R.id.tv_bookname);
        mSvFive = (StarView) findViewById(R.id.sv_five);
        mRlBindZone = (RelativeLayout) findViewById(R.id.rl_bind_zone);
        mRivZoneCover = (RoundedImageView) findViewById(R.id.riv_zone_cover);
        mTvZoneName = (TextView) findViewById(R.id.tv_zone_name);
        mGvPhoto = (GridView) findViewById(R.id.gv_photo);
        mTvNumber = (TextView) findViewById(R.id.tv_number);
        mFlSelect = (FrameLayout) findViewById(R.id.fl_select);
        mLlBindEgg = (LinearLayout) findViewById(R.id.ll_bind_egg);
        mLlBindAnswer = (LinearLayout) findViewById(R.id.ll_bind_answer);
    }

    private void initListener() {
        mTvPublish.setOnClickListener(this);
        mGvPhoto.setOnTouchListener(this);
        mBetDynamicInput.setDetectContentNumberListener(this);
        mBetDynamicInput.addMyTextChangedListener();
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Throttles repeated taps so the temp images are not deleted twice and finish is
                // not called twice.
                if (MoreClickPreventUtil.isDoubleClick()) {
                    return;
                }
                hideSoftKeyBoard();
                // Once published, the post refers to the cached image paths, so they are deleted
                // only when the user leaves without publishing.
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
        // Example: user "12" with UUID "ab-cd..." gives "12ABCD...".
        mLocalDynamicID = mUser.getUserID() + uuid.toString().replace("-", "")
                .toUpperCase();
        mImagePathList = new ArrayList<String>();
        mUnUploadDynamicList = new ArrayList<Dynamic>();
        mDeleteImageList = new ArrayList<String>();
        // Forwards carry no new images, so the picker area and the grid are hidden and
        // mPhotoAdapter stays null.
        if (mPublishType == TRANSMIT_CODE) {
            mToolbar.setTitle(R.string.str_transmit_title);
            mFlSelect.setVisibility(View.GONE);
            mGvPhoto.setVisibility(View.GONE);
            mTransmitDynamic = mIntent.getParcelableExtra("dynamic");
            if (mTransmitDynamic != null) {
                StringBuilder transCountent = new StringBuilder();
                // Action 2 means the post being forwarded is itself a forward, so the input is
                // prefilled with "//", its author name, str_start_transmit and that earlier
                // forward text, which chains the forward words together.
                if (mTransmitDynamic.getAction() == 1) {
                    //当转发第一层动态的时候,把最原始的分享内容放入转发词中
                    mTransmitDynamic.setContentWord(mTransmitDynamic.getContentWord());
                } else if (mTransmitDynamic.getAction() == 2) {
                    transCountent.append("//").append(mTransmitDynamic.getUserName()).
                            append(getString(R.string.str_start_transmit));
                    mBetDynamicInput.setText(transCountent.toString() +
                            mTransmitDynamic.getRetransmissionWord());
                    // The counter is set here for the prefilled text; once it goes past 140 it
                    // turns red and shows the over-limit label instead of a number.
                    mCurrentTextNumber = mBetDynamicInput.getText().length();
                    if (TEXT_CONTENT_LIMIT_NUMBER - mCurrentTextNumber < 0) {
                        mTvNumber.setTextColor(Color.RED);
                        mTvNumber.setText("超过");
                    } else {
                        mTvNumber.setTextColor(UiUtils.getResources().getColor(R.color.edit_hint_color));
                        mTvNumber.setText("" + mCurrentTextNumber);
                    }
                }
                // Operate type 2 marks a forward; publishes use 1.
                mTransmitDynamic.setOperateType(2);
            }
        } else if (mPublishType == PUBLISH_CODE) {
            mToolbar.setTitle(R.string.str_publish);
            mGvPhoto.setVisibility(View.VISIBLE);
            if (mTopic != null) {
                // The topic name goes into the input before the count is taken, so the starting
                // count includes it.
                mBetDynamicInput.setTopicContent(mTopic.getName());
            }
            mCurrentTextNumber = mBetDynamicInput.getText().length();
            mTvNumber.setText(String.valueOf(mCurrentTextNumber));

            // The adapter shares the mImagePathList instance, so onActivityResult only has to
            // refill that list and notify.
            mPhotoAdapter = new GridViewAdapter(mImagePathList, this);
            mGvPhoto.setAdapter(mPhotoAdapter);
            mGvPhoto.setSelector(new ColorDrawable(Color.TRANSPARENT));//透明颜色背景
            /**
             *  被绑定的书等内容
             */
            if (mTopic != null && mTopic.getBindTopicContent() != null)//如果 主题是没有绑定内容的话 不要显示
            {
                //先将绑定的信息都隐藏起来
                mRlBindBook.setVisibility(View.GONE);
                // All four bound-content panels are hidden first, then at most one is shown: type
                // 1 book, 2 zone, 3 egg, 4 answer. Any other type shows none.
                mRlBindZone.setVisibility(View.GONE);
                mLlBindEgg.setVisibility(View.GONE);
                mLlBindAnswer.setVisibility(View.GONE);
                if (mTopic.getBindTopicContent().getBookContentType() == 1) {
                    mRlBindBook.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(mTopic.getBindTopicContent().getContentBookLogo())) {
                        // A logo starting with "http" is loaded as a URL; anything else is treated
                        // as a local file path.
                        if (mTopic.getBindTopicContent().getContentBookLogo().startsWith("http")) {
                            Picasso.with(this).load(mTopic.getBindTopicContent().getContentBookLogo())
                                    .placeholder(DefaultDrawableUtil.getInstance(this).getDisableCoverDrawable())
                                    .error(DefaultDrawableUtil.getInstance(this).getDisableCoverDrawable())
                                    .transform(new SquareTransform()).into(mRivBookCover);
                        } else {
                            Picasso.with(this).load(new File(mTopic.getBindTopicContent().getContentBookLogo()))
                                    .placeholder(DefaultDrawableUtil.getInstance(this).getDisableCoverDrawable())
                                    .error(DefaultDrawableUtil.getInstance(this).getDisableCoverDrawable())
                                    .transform(new SquareTransform()).into(mRivBookCover);
                        }
                    } else {
                        mRivBookCover.setImageDrawable(DefaultDrawableUtil.getInstance(this).getDisableCoverDrawable());
                    }
                    mTvBookName.setText(mTopic.getBindTopicContent().getContentBookName());

                    // Star levels are on a doubled scale and are halved for display, so a level of
                    // 8 fills 4 stars. A level of 0 shows five full stars, the same as the 10 sent
                    // for it on publish.
                    if (mTopic.getBindTopicContent().getContentBookStarlevel() == 0) {
                        mSvFive.setStarFillCount(this, 5.0f);
                    } else {
                        mSvFive.setStarFillCount(this, mTopic.getBindTopicContent().getContentBookStarlevel() / 2);
                    }

                } else if (mTopic.getBindTopicContent().getBookContentType() == 2) {
                    mRlBindZone.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(mTopic.getBindTopicContent().getContentZoneCover())) {
                        Picasso.with(this).load(mTopic.getBindTopicContent().getContentZoneCover())
                                .placeholder(DefaultDrawableUtil.getInstance(this).getDisableCoverDrawable())
                                .error(DefaultDrawableUtil.getInstance(this).getDisableCoverDrawable())
                                .into(mRivZoneCover);
                    } else {
                        mRivZoneCover.setImageDrawable(DefaultDrawableUtil.getInstance(this).getDisableCoverDrawable());
                    }
                    mTvZoneName.setText(mTopic.getBindTopicContent().getContentZoneName());

                } else if (mTopic.getBindTopicContent().getBookContentType() == 3) {
                    mLlBindEgg.setVisibility(View.VISIBLE);
                } else if (mTopic.getBindTopicContent().getBookContentType() == 4) {
                    mLlBindAnswer.setVisibility(View.VISIBLE);
                }

            }
        }
    }

    /**
     * Opens the multi-image picker with the camera, up to 9 images and the current selection
     * preselected; the result comes back to onActivityResult under REQUEST_IMAGE.
     */
    public void selectImage() {
        MultiImageSelector.create()//
                .showCamera(true)// 显示相机
                .showDetail(true)
                .count(9).multi() // 多选
                .hasSelectImage(mImagePathList)
                .origin(new ArrayList<String>())
                .start(this, REQUEST_IMAGE); // 开始选择
    }

    @Override
    public void onClick(View v) {

        if (MoreClickPreventUtil.isDoubleClick()) {
            return;
        }

        // Guards the listener contract; only the publish button is handled below.
        if (v == null) {
            return;
        }

        if (v.getId() == R.id.tv_publish) {
            hideSoftKeyBoard();
            isClickPublish = true;
            // Checks the trimmed length even though onGetContentNumber already disables the button
            // over the limit, because that check uses the untrimmed length.
            if (mBetDynamicInput.getText().toString().trim().length() > TEXT_CONTENT_LIMIT_NUMBER) {
                Toast.makeText(BindPublishDynamicActivity.this, R.string.beyond_word,
                        Toast.LENGTH_SHORT).show();
                return;
            }
            publishOrTransmitDynamic();

        }
    }

    /**
     * 发表或者转发动态
     */
    private void publishOrTransmitDynamic() {
        //发送动态前先验证是不是绑定手机
        if (!MaterialDialogUtil.showBindPhoneDialog(this)) {
            // Nothing is sent and the screen stays open unless the phone-binding check returns
            // true.
            return;
        }
        if (mPublishType == PUBLISH_CODE) {
            mDynamic = new Dynamic();
            mDynamic.setVipFlag(UserCacheManage.get().getVipFlag());
            mDynamic.setTopicIds(String.valueOf(mTopic.getId()));
            if (mTopic.getBindTopicContent() != null) {
            // Bound fields are copied only for types 1 and 2; types 3 and 4 carry just the type
            // number.
            mDynamic.setBookContentType(mTopic.getBindTopicContent().getBookContentType());
            if (mTopic.getBindTopicContent().getBookContentType() == 1) {
                mDynamic.setContentBookId(mTopic.getBindTopicContent().getContentBookId());
                mDynamic.setContentBookName(mTopic.getBindTopicContent().getContentBookName());
                mDynamic.setContentBookLogo(mTopic.getBindTopicContent().getContentBookLogo());
                if (mTopic.getBindTopicContent().getContentBookStarlevel() == 0) {
                    // A level of 10 on the doubled scale matches the five stars shown in initData
                    // for an unrated book.
                    mDynamic.setContentBookStarlevel(10);//没有点评等级 就传一个初始等级
                } else {
                    mDynamic.setContentBookStarlevel(mTopic.getBindTopicContent().getContentBookStarlevel());
                }

            } else if (mTopic.getBindTopicContent().getBookContentType() == 2) {
                mDynamic.setContentZoneId(mTopic.getBindTopicContent().getContentZoneId());
                mDynamic.setContentZoneName(mTopic.getBindTopicContent().getContentZoneName());
                mDynamic.setContentZoneCover(mTopic.getBindTopicContent().getContentZoneCover());
            }
            }
            // Reusing the local id as clientUuid links the uploaded post to its cached images and
            // to the OttoEvent posted for it.
            mDynamic.setClientUuid(mLocalDynamicID);
            mDynamic.setUserId(mUser.getUserID());
            mDynamic.setUserName(mUser.getName());
            mDynamic.setUserLogo(mUser.getImagePath());
            mDynamic.setContentWord(mBetDynamicInput.getText().toString().trim());
            mDynamic.setCreateTime(System.currentTimeMillis());
            mDynamic.setOperateType(1);
            // Only a single image gets an orientation tag. For example, an 800x600 bitmap gives
            // "H", 600x800 gives "V" and 600x600 gives "S"; a file that fails to decode, or any
            // other count of images, gives "".
            if (mImagePathList.size() == 1) {
                Bitmap bm = BitmapFactory.decodeFile(mImagePathList.get(0));
                //H WIDTH>HEIGHT
                //V WIDTH<HEIGHT
                //S HEIGHT==WIDTH
                if (bm == null) {
                    mDynamic.setContentPicType("");
                } else if (bm.getWidth() > bm.getHeight()) {
                    mDynamic.setContentPicType("H");
                } else if (bm.getWidth() < bm.getHeight()) {
                    mDynamic.setContentPicType("V");
                } else if (bm.getWidth() == bm.getHeight()) {
                    mDynamic.setContentPicType("S");
                }
            } else {
                mDynamic.setContentPicType("");
            }
            // Same list instance as mImagePathList, shared through the adapter.
            List<String> list = mPhotoAdapter.getmImagePathList();
            if (list.size() > 0) {
                // mImgUrls holds the comma-joined cache paths, in the form removePhoto parses. It
                // stays null when no images are chosen, and then an empty contentPic is sent.
                mImgUrls = getContentPicAddress(list);
            }
            if (!TextUtils.isEmpty(mImgUrls)) {
                mDynamic.setContentPic(mImgUrls);
            } else {
                mDynamic.setContentPic("");
            }
            mDynamic.setAction(1);
            // On success the server copy goes to the 103 branch; on failure mDynamic is first
            // appended to the unuploaded cache, then the 104 toast is shown.
            new DynamicUploadHelper(new DynamicUploadHelper.DynamicListener() {
                @Override
                public void uploadState(boolean isSuccess, Dynamic tempDynamic) {
                    if (isSuccess) { // 上传动态到服务器成功
                        Message message = new Message();
                        message.obj = tempDynamic;
                        message.what = 103;
                        mHandler.handleMessage(message);
                    } else { // 失败
                        Message message = new Message();
                        message.what = 104;
                        //准备保存
                        findDataFromSD(mDynamic);
                        mHandler.handleMessage(message);
                    }
                }
            }, true, mDynamic.getBookContentType()).sendDynamic(mDynamic);

            // The local copy is flagged and posted as an OttoEvent of type 1 so lists can show it
            // before the server replies.
            mDynamic.setNotUpLoad(true);//设置成true
            refreshDynamic(mDynamic, 1);

        } else if (mPublishType == TRANSMIT_CODE) {
            if (mTransmitDynamic == null) {
                mTransmitDynamic = new Dynamic();
            }
            mTransmitDynamic.setVipFlag(UserCacheManage.get().getVipFlag());

            // Forwarding an original (action 1) makes it the source: srcId becomes its dynamicId
            // and the source user becomes its author. Forwarding a forward (action 2) keeps the
            // existing source fields, so a forward of a forward of post 42 still points at 42.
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
            // The forwarded object is reused as the new post: it is re-owned by the current user
            // and its counters are reset so it shows up as a fresh item.
            mTransmitDynamic.setClientUuid(mLocalDynamicID);
            mTransmitDynamic.setAction(2);
            //为了转发数据到UI上需要执行的
            mTransmitDynamic.setCreateTime(System.currentTimeMillis());
            mTransmitDynamic.setUserName(mUser.getName());
            mTransmitDynamic.setUserLogo(mUser.getImagePath());
            mTransmitDynamic.setUserId(mUser.getUserID());
            mTransmitDynamic.setHasPraised(false);
            mTransmitDynamic.setPraiseNum(0);
            mTransmitDynamic.setOrderNum(0);
            mTransmitDynamic.setDynamicId(0L);//这里设置0 默认不能操作
            mTransmitDynamic.setCommentNum(0);
            mTransmitDynamic.setSrcStatus(0);
            mTransmitDynamic.setRetransmissionNum(0);
            // The trimmed input becomes the forward text; an empty input sends "".
            if (!TextUtils.isEmpty(mBetDynamicInput.getText().toString().trim())) {
                mTransmitDynamic.setRetransmissionWord(mBetDynamicInput.getText().toString().trim());
            } else {
                mTransmitDynamic.setRetransmissionWord("");
            }

            //到这里就发送到服务器中了
            startTransmit(mTransmitDynamic);

            mTransmitDynamic.setNotUpLoad(true);
            // Posted as an OttoEvent of type 2, so the local copy shows up before the request
            // finishes.
            refreshDynamic(mTransmitDynamic, 2);
        }
        // Both modes close the screen right away; later callbacks show toasts through
        // UiUtils.getContext() rather than this activity.
        finish();

    }

    private void startTransmit(Dynamic localDynamic) {
        // With no network the forward is not attempted; it is queued in the unuploaded cache
        // instead.
        if (ConnectServerFacade.getInstance().checkNetwork(this) == null) {
            Toast.makeText(UiUtils.getContext(),
                    R.string.public_dynamic_failed, Toast.LENGTH_SHORT).show();
            transmitFail();
            return;
        }
        MxrRequest request = new MxrRequest(Request.Method.POST, URLS.FORWARD_DYNAMIC_URL, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jobReply) {
                        if (ResponseHelper.isErrorResponse(jobReply, BindPublishDynamicActivity.this)) {
                            // Error 600002 posts an OttoEvent carrying the clientUuid and srcId
                            // with localUpload false, and does not cache the forward; every other
                            // error caches it through transmitFail.
                            if (ResponseHelper.getResponseHeader(jobReply).getErrCode() == 600002) {
                                OttoEvent ottoEvent = new OttoEvent();
                                ottoEvent.setErrorCode(600002);
                                ottoEvent.setClientUuid(mTransmitDynamic.getClientUuid());
                                ottoEvent.setSrcId(mTransmitDynamic.getSrcId());
                                ottoEvent.setLocalUpload(false);
                                OttoBus.getInstance().post(ottoEvent);
                            } else {
                                transmitFail();
                            }
                            return;
                        }
                        // The reply's "Body" field is decrypted and parsed into a Dynamic for
                        // OttoBus. A parse failure is only logged, and the success toast is still
                        // shown.
                        String body = Cryption.decryption(JSONObjectHelper.optString(jobReply, "Body"));
                        try {
                            JSONObject jsonObject = new JSONObject(body);
                            Dynamic d = OperateJsonObject.getDynamicFromJsonObject(jsonObject);
                            if (d != null) {
                                OttoBus.getInstance().post(d);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        //生成Toast
                        Toast toast = new Toast(UiUtils.getContext());
                        View view = LayoutInflater.from(
                                UiUtils.getContext()).inflate(
                                R.layout.toast_dynamic_layout, null);
                        TextView textView = (TextView) view
                                .findViewById(R.id.tv_share_success);
                        textView.setText(R.string.transmit_dynamic_success);
                        toast.setView(view);
                        toast.setDuration(Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        MyToastUtil.showMyToast(toast, 1000);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                transmitFail();
            }
        }) {
            @Override
            public byte[] getBody() {
                // Book keys go in only for type 1 and zone keys only for type 2; the map is then
                // passed to encryptionBody to produce the request bytes.
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("contentWord", mTransmitDynamic.getContentWord());
                if (mTransmitDynamic.getBookContentType() == 1) {
                    map.put("contentBookId", mTransmitDynamic.getContentBookId());
                    map.put("contentBookLogo", mTransmitDynamic.getContentBookLogo());
                    map.put("contentBookName", mTransmitDynamic.getContentBookName());
                    map.put("contentBookStarlevel", mTransmitDynamic.getContentBookStarlevel());

                } else if (mTransmitDynamic.getBookContentType() == 2) {
                    map.put("contentZoneId", mTransmitDynamic.getContentZoneId());
                    map.put("contentZoneName", mTransmitDynamic.getContentZoneName());
                    map.put("contentZoneCover", mTransmitDynamic.getContentZoneCover());
                }
                map.put("contentPic", mTransmitDynamic.getContentPic());
                map.put("userId", mUser.getUserID());
                map.put("userName", mUser.getName());
                map.put("userLogo", mUser.getImagePath());
                map.put("clientUuid", mTransmitDynamic.getClientUuid());
                map.put("bookContentType", mTransmitDynamic.getBookContentType());
                map.put("srcId", mTransmitDynamic.getSrcId());
                map.put("srcUserId", mTransmitDynamic.getSrcUserId());
                map.put("srcUserName", mTransmitDynamic.getSrcUserName());
                map.put("retransmissionWord", mTransmitDynamic.getRetransmissionWord());
                return encryptionBody(map);
            }
        };
        VolleyManager.getInstance().addRequest(request);
    }

    //转发失败 在统一的地方处理
    private void transmitFail() {
        // Flags the forward as not uploaded before it is appended to the cache, so it is stored in
        // that state.
        mTransmitDynamic.setNotUpLoad(true);
        findDataFromSD(mTransmitDynamic);
    }


    private void removePhoto() {
        // With nothing in the current selection it falls back to mImgUrls, which stays null unless
        // publish got as far as building paths, and then nothing is deleted.
        stringtoList(mImagePathList.isEmpty() ? mImgUrls : getContentPicAddress(mImagePathList));
        if (mDeleteImageList.size() > 0) {
            String path = mDeleteImageList.get(0);
            File file = new File(path);
            // Taken from the first path, so it assumes every cached image shares that folder.
            // Deleting the folder succeeds only once it is empty, because File.delete does not
            // remove a non-empty directory.
            File newFile = file.getParentFile();
            for (int i = 0; i < mDeleteImageList.size(); i++) {
                File file1 = new File(mDeleteImageList.get(i));
                file1.delete();
            }
            newFile.delete();


        }

    }

    private void stringtoList(String ImgUrls) {
        // Empty input leaves mDeleteImageList as it was. Otherwise the list is replaced and blank
        // pieces are skipped, so "a,,b" gives [a, b].
        if (!TextUtils.isEmpty(ImgUrls)) {
            String[] urlList = ImgUrls.split(",");
            mDeleteImageList.clear();
            for (int i = 0; i < urlList.length; i++) {
                if (!TextUtils.isEmpty(urlList[i])) {
                    mDeleteImageList.add(urlList[i]);
                }
            }
        }

    }

    private void findDataFromSD(Dynamic localDynamic) {
        // Reads the whole cache file, appends this dynamic and rewrites the file. Entries parsed
        // before any JSONException stay in the list.
        mUnUploadDynamicList.clear();
        String data = DreamGroupCacheDataUtilOperate.getDataFromCache(MXRConstant.UNUPLOAD_DYNAMIC_DATA_FILE);
        try {
            if (!TextUtils.isEmpty(data)) {
                JSONObject j = new JSONObject(data);
                JSONArray jsonArray = j.getJSONArray("list");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    Dynamic dynamic = OperateJsonObject.getDynamicFromJsonObject(jsonObject);
                    mUnUploadDynamicList.add(dynamic);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mUnUploadDynamicList.add(localDynamic);
        writerDataToCache();//保存到SD卡中
    }

    private void writerDataToCache() {
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            for (int i = 0; i < mUnUploadDynamicList.size(); i++) {
                // Depends on Dynamic.toString returning a JSON object string.
                JSONObject j = new JSONObject(mUnUploadDynamicList.get(i).toString());
                jsonArray.put(j);
            }
            jsonObject.put("list", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Replaces the whole file with the rebuilt list.
        DreamGroupCacheDataUtilOperate.writerDataToCache(MXRConstant.UNUPLOAD_DYNAMIC_DATA_FILE,
                jsonObject.toString());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) { //如果不是ok 就不执行下列操作
            List<String> imagePaths = data.getStringArrayListExtra("select_result");
            // The picker returns the full selection, previous picks included through
            // hasSelectImage, so the list is replaced rather than appended to.
            mImagePathList.clear();
            if (mImagePathList.size() < 9) {
                if (imagePaths != null && imagePaths.size() > 0) {
                    mImagePathList.addAll(imagePaths);
                }
                // Registers the images under mLocalDynamicID so that getCachePath later resolves
                // them to the same cached locations.
                DynamicUploadHelper.saveImageTemp(mImagePathList, mLocalDynamicID);
            }
            // The adapter is null in forward mode, so it is created here if images somehow come
            // back.
            if (mPhotoAdapter != null) {
                mPhotoAdapter.notifyDataSetChanged();
            } else {
                mPhotoAdapter = new GridViewAdapter(mImagePathList, BindPublishDynamicActivity.this);
                if (mGvPhoto != null) {
                    mGvPhoto.setAdapter(mPhotoAdapter);
                }
            }

        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (mImm == null) {
            mImm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        }
        // The hide call's result is returned as the touch-consumed flag.
        return mImm.hideSoftInputFromWindow(
                mBetDynamicInput.getWindowToken(), 0);
    }

    @Override
    public void onGetContentNumber(CharSequence s, int start, int before, int count) {
        //设置实时显示编辑字数
        mCurrentTextNumber = s.length();
        if (TEXT_CONTENT_LIMIT_NUMBER - mCurrentTextNumber < 0) {
            mTvNumber.setTextColor(Color.RED);
            mTvPublish.setTextColor(getResources().getColor(R.color.white_7));
            mTvPublish.setClickable(false);
            mTvNumber.setText("超过");
        } else {
            mTvNumber.setTextColor(getResources().getColor(R.color.edit_hint_color));
            mTvPublish.setTextColor(getResources().getColor(R.color.white_100));
            mTvPublish.setClickable(true);
            mTvNumber.setText(String.valueOf(mCurrentTextNumber));
        }
    }

    private String getContentPicAddress(List<String> list) {
        // Maps each path to its cache path and joins them with commas, dropping the trailing
        // comma; two images give "c1,c2". Both callers pass only a non-empty list.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            sb.append(DynamicUploadHelper.getCachePath(list.get(i), mLocalDynamicID) + ",");
        }
        return sb.toString().substring(0, (sb.toString().length() - 1));
    }

    private void refreshDynamic(Dynamic localDynamic, int state) {
        OttoBus bus = OttoBus.getInstance();
        OttoEvent model = new OttoEvent();
        model.setDynamic(localDynamic);
        // Type 1 marks a local publish and type 2 a local forward.
        model.setType(state);
        bus.post(model);
    }


    private void hideSoftKeyBoard() {
        if (mImm == null) {
            mImm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        }
        mImm.hideSoftInputFromWindow(
                mBetDynamicInput.getWindowToken(), 0);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed finishes the activity first; the temp images are then removed unless
        // publish was tapped.
        if (!isClickPublish) {
            removePhoto();
        }


    }

    //设置状态栏的颜色
    private void setColor(Activity activity, @ColorInt int statusColor, int alpha) { //@ColorInt 之内的参数是颜色
        // Status bar coloring needs API 21 (Lollipop); older devices keep the theme's default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            activity.getWindow().setStatusBarColor(calculateStatusColor(statusColor, alpha)); //设置颜色
        }
    }
    /**
     * Each channel is scaled by 1 - alpha/255 and rounded, then the result is made fully opaque.
     * For a channel value of 200 with alpha 51, a = 0.8 and 200 * 0.8 + 0.5 = 160.5, which
     * truncates to 160. Alpha 0 keeps the color and alpha 255 gives black.
     */
    private int calculateStatusColor(@ColorInt int color, int alpha) { //色值计算
        float a = 1 - alpha / 255f;
        int red = color >> 16 & 0xff;
        int green = color >> 8 & 0xff;
        int blue = color & 0xff;
        red = (int) (red * a + 0.5);
        green = (int) (green * a + 0.5);
        blue = (int) (blue * a + 0.5);
        return 0xff << 24 | red << 16 | green << 8 | blue;
    }
}
