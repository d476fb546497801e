/*
 * Shows a book-store screen: a vertical list of category modules, under a header that holds a
 * horizontal banner strip and a scrolling text marquee. When its view is created it reads the
 * logged-in user, then starts three loads: banners, categories and word links. Categories come
 * from a cache file first and then from the network; banners and word links fall back to copies
 * cached in preferences when their request fails. The fields search, param and tempId form the
 * shared query for the category request, and tempId also chooses the banner list; recommend
 * results, bus events, the home button and ads change them and then reload. An invite check leads
 * to the ad request, and the ad request leads to the daily sign-in check.
 */
package com.syviria.oldapp.dreambook.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.syviria.collection.MXRDataCollect;
import com.syviria.collection.util.MethodUtil;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.dreammoments.activity.TopicPageActivity;
import com.syviria.dreammoments.model.OttoEvent;
import com.syviria.dreammoments.util.DreamGroupCacheDataUtilOperate;
import com.syviria.dreammoments.util.JSONObjectHelper;
import com.syviria.dreammoments.util.OperateJsonObject;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.BookDetailActivity;
import com.syviria.oldapp.dreambook.activity.BookSearchActivity;
import com.syviria.oldapp.dreambook.activity.BooksActivity;
import com.syviria.oldapp.dreambook.activity.ExamActivity;
import com.syviria.oldapp.dreambook.activity.MainManageActivity;
import com.syviria.oldapp.dreambook.activity.MessagePushContentActivity;
import com.syviria.oldapp.dreambook.activity.MobileQuickLoginActivity;
import com.syviria.oldapp.dreambook.activity.QAActivity;
import com.syviria.oldapp.dreambook.activity.RecommendActivity;
import com.syviria.oldapp.dreambook.activity.SpecialTopicActivity;
import com.syviria.oldapp.dreambook.activity.WordLinkActivity;
import com.syviria.oldapp.dreambook.activity.X5WebPopularityActivity;
import com.syviria.oldapp.dreambook.adapter.BookStoreAdapter;
import com.syviria.oldapp.dreambook.adapter.BookStoreBannerAdapter;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.manager.DialogOrderManager;
import com.syviria.oldapp.dreambook.manager.OttoBus;
import com.syviria.oldapp.dreambook.model.AdvertisementModel;
import com.syviria.oldapp.dreambook.model.BookStoreCategory;
import com.syviria.oldapp.dreambook.model.BookStoreModuleInfo;
import com.syviria.oldapp.dreambook.model.BusLogin;
import com.syviria.oldapp.dreambook.model.BusLoginFail;
import com.syviria.oldapp.dreambook.model.HomeWordLink;
import com.syviria.oldapp.dreambook.model.InviteState;
import com.syviria.oldapp.dreambook.model.PressBanner;
import com.syviria.oldapp.dreambook.model.RecommendBook;
import com.syviria.oldapp.dreambook.model.StoreBook;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.DataStatistics;
import com.syviria.oldapp.dreambook.util.DateUtil;
import com.syviria.oldapp.dreambook.util.FileKit;
import com.syviria.oldapp.dreambook.util.MXRDebug;
import com.syviria.oldapp.dreambook.util.MaterialDialogUtil;
import com.syviria.oldapp.dreambook.util.PreferenceKit;
import com.syviria.oldapp.dreambook.util.StringKit;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.db.DBUserManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.server.ConnectServerFacade;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;
import com.syviria.oldapp.dreambook.util.server.UrlHelper;
import com.syviria.oldapp.dreambook.view.dialog.AdDialog;
import com.syviria.oldapp.dreambook.view.dialog.BannerWebDialog;
import com.syviria.oldapp.dreambook.view.dialog.SignInDialog;
import com.syviria.oldapp.dreambook.view.widget.BookStoreDecoration;
import com.syviria.oldapp.dreambook.view.widget.MarqueeView;
import com.squareup.otto.Subscribe;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.tsz.afinal.core.AsyncTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kobjects.base64.Base64;

/**
 * 书城的Fragment类
 */
@Deprecated
public class BookStoreNewFragment extends Fragment implements View.OnClickListener, BookStoreAdapter.BookStoreItemCallBack, DialogOrderManager.IInvite, BookStoreBannerAdapter.BannerItemClickListener {
    /**
     * 默认的分类的id
     */
    private final String DEFAULT_TAGID = "1";
    private static final String TAG = "BookStoreNewFragment";

    /**
     * Name of the SharedPreferences file that saveLocalData and getLocalData use; the banner body
     * is kept in it under BOOK_STORE_DATA_BANNER.
     */
    private final String BOOK_STORE_DATA = "BookStoreData";
    /**
     * Key for the cached word-link body; it is stored through PreferenceKit, not in the
     * BOOK_STORE_DATA file.
     */
    private final String BOOK_STORE_DATA_WORD = "BookStoreDataWord";
    private final String BOOK_STORE_DATA_BANNER = "BookStoreDataBanner";
    /**
     * Message code that the constructor's handler reacts to once parseBanner has refilled
     * listBanner.
     */
    private final int BANNER_GET = 0x03;
    private static final int MSG_EGG = 0x11;
    /**
     * checkShakingEgg ignores a decrypted body equal to this marker.
     */
    private static final String WRONG = "wrong";

    /**
     * Set by a getParam bus event; when the next category response has an empty list, the list is
     * cleared and the flag reset instead of the usual failed or content view being chosen.
     */
    private boolean isFromScan = false;

    // Header view
    private LinearLayout mLlRecommend;
    private TextView mTvRecommend;
    private Toolbar mToolbar;
    private ImageView mHomeBtn, mSearchBtn;
    /**
     * search, param, region and tempId are the query parameters of the category request; "normal"
     * with param 0 is the default query, and the home button stays hidden only then.
     */
    private String search = "normal";
    private int param = 0;
    private int region = MXRConstant.REGION;
    private int tempId = MXRConstant.TEMP_ID;
    private LinearLayout mMarqueeLayout;
    private MarqueeView mMarqueeView;

    private BookStoreBannerAdapter mBookStoreBannerAdapter;

    // Content view
    private XRecyclerView mXrvBookList;
    private RecyclerView mRvBanner;
    private List<BookStoreCategory> mBookStoreCategories;
    private BookStoreAdapter mBookStoreAdapter;

    // Failed View
    private LinearLayout mLoadingLayout;
    private LinearLayout mLoadingFailedLayout;
    private TextView mTvLoadFailed;
    private TextView mTvLoadFailedNet;

    private String mRecommendName;
    /**
     * Set in both onAttach overloads by a cast, so a host activity of any other type throws
     * ClassCastException on attach.
     */
    private MainManageActivity mContext;
    private int mAlpha;
    private int mScreenWidth;
    /**
     * Reset to 0 whenever a fresh category list from the network is shown.
     */
    private int offset = 0;
    private int mUserId;
    private int mUserType = 0;
    private String mUserName;
    /**
     * These three heights are filled in by the toolbar's posted runnable in initView, after
     * layout.
     */
    private int mToolbarHeight;
    private int mStatusBarHeight;
    private int mHeadHeight;
    /**
     * True from initView until onDestroy; both category network callbacks return early when it is
     * false, so a late response does not touch views of a destroyed fragment.
     */
    private boolean mActivityIsCreate;
    private String mDeviceID;
    /**
     * True from initData until the first category result, from cache or network, has been handled;
     * while true, the network-bad toast is suppressed.
     */
    private boolean mIsFirstOpenFragment;
    private int mCurrentOffset;
    /**
     * When true, onStop resets the publish ID stored through ARUtil to "0"; the recommend result,
     * the home button and setting up a non-default query all set it to true.
     */
    private boolean cancelCustomPublish;

    /**
     * The template name from the category response, passed to the parent BookSecondFragment
     * together with tempId.
     */
    private String templateName;
    private BookSecondFragment mBookSecondFragment;
    /**
     * refreshUser reads these two after a successful login to open the QA or exam screen; a failed
     * login or cancelling the login dialog clears isQaJumpToLogin.
     */
    private AdvertisementModel mAdvertisementModel;
    private boolean isQaJumpToLogin;

    /**
     * Created by the no-argument Handler constructor, so it runs on the looper of the thread that
     * builds the fragment; it handles the banner message and also runs the 2-second delayed
     * failure runnables, and onDestroy clears both.
     */
    protected Handler mHandler;

    public BookStoreNewFragment() {
        wordLinkList = new ArrayList<>();
        listBanner = new ArrayList<>();
        // Banner updates go through this handler: the first message builds the adapter over
        // listBanner itself, so later messages only need notifyDataSetChanged after parseBanner
        // has refilled that same list.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case BANNER_GET:
                        if (null != mBookStoreBannerAdapter) {
                            mBookStoreBannerAdapter.notifyDataSetChanged();
                        } else {
                            mBookStoreBannerAdapter = new BookStoreBannerAdapter(mContext,
                                    (ArrayList<PressBanner>) listBanner);
                            mBookStoreBannerAdapter.setOnBannerItemClick(BookStoreNewFragment.this);
                            // The banner RecyclerView exists only after initView, so the adapter
                            // is attached only when it is present.
                            if (mRvBanner != null) {
                                mRvBanner.setAdapter(mBookStoreBannerAdapter);
                            }

                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * 抖动
     */
    private Animation getShackingAnimation(ImageView view) {
        RotateAnimation rotate = new RotateAnimation(-20f, 20f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(300);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setRepeatMode(Animation.REVERSE);
        rotate.setInterpolator(new LinearInterpolator());
        return rotate;
    }

    public static BookStoreNewFragment newInstance() {
        return new BookStoreNewFragment();
    }

    /**
     * The deprecated Activity overload and the Context overload both store the host as
     * MainManageActivity, so mContext is set whichever one the platform calls.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = (MainManageActivity) activity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = (MainManageActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy; while registered, refreshUser,
        // loginFailed and getParam receive login, login-failure and template events.
        OttoBus.getInstance().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_book_store_new, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: the invite listener is set first so the check started at the end can call
        // back; initView must come before initData because the loaders write to the views; and
        // initListener needs the views and adapter built by initView.
        DialogOrderManager.getInstance().setIInvite(this);
        initView(view);
        initData();
        initListener();

        initInviteCheck();
    }

    private void initInviteCheck() {
        // The result comes back through inviteSuccess or inviteNotSuccess, which may then start
        // the ad request.
        mContext.getInviteUtil().inviteCheckMoney();
    }

    /**
     * 更新广告信息(包括点击广告弹框)
     */
    private void initADData() {
        // With no network it returns at once, so the sign-in check that the callbacks chain to
        // does not run either.
        if (ConnectServerFacade.getInstance().checkNetwork(mContext) == null) {
            return;
        }
        final MxrRequest request = new MxrRequest(Request.Method.GET, URLS.ADVERT_URL, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // An error response still leads on to the sign-in check; the only path past this
                // point that skips it is a JSONException in parsing.
                if (ResponseHelper.isErrorResponse(response)) {
                    getSignDaysFromServer();
                    return;
                }
                // The decrypted Body is a JSON array of ad objects; each one becomes an
                // AdvertisementModel, and its id also goes into mIdsNet.
                String responseBody = Cryption.decryption(JSONObjectHelper.optString(response, "Body"));
                List<AdvertisementModel> listAdvertisementModel = new ArrayList<>();
                try {
                    List<Integer> mIdsNet = new ArrayList<>();
                    JSONArray body = new JSONArray(responseBody);
                    for (int i = 0; i < body.length(); i++) {
                        JSONObject adObject = body.optJSONObject(i);
                        AdvertisementModel mAdvertisementModel = new AdvertisementModel();
                        // getInt throws when id or typeKey is missing, and the catch below then
                        // drops the whole batch: no ad dialog and no sign-in check.
                        mAdvertisementModel.setAdId(adObject.getInt("id"));
                        mAdvertisementModel.setName(JSONObjectHelper.optString(adObject, "name"));
                        mAdvertisementModel.setBannerUrl(JSONObjectHelper.optString(adObject, "bannerUrl"));
                        mAdvertisementModel.setTypeKey(adObject.getInt("typeKey"));
                        mAdvertisementModel.setTypeValue(JSONObjectHelper.optString(adObject, "typeValue"));
                        mIdsNet.add(mAdvertisementModel.getAdId());
                        // typeValue is itself a JSON string; it is parsed again and read according
                        // to typeKey: 1 book, 2 template channel, 3 category, 4 web address, 5
                        // topic, 6 publish page, 8 zone, 9 QA; other keys keep only the common
                        // fields.
                        if (!TextUtils.isEmpty(mAdvertisementModel.getTypeValue())) {
                            JSONObject objectTypeValue = new JSONObject(mAdvertisementModel.getTypeValue());
                            if (mAdvertisementModel.getTypeKey() == 1) {// 书籍
                                mAdvertisementModel.setBookGuid(JSONObjectHelper.optString(objectTypeValue, "id"));
                                mAdvertisementModel.setBookName(JSONObjectHelper.optString(objectTypeValue, "name"));
                                mAdvertisementModel.setBookAuthor(JSONObjectHelper.optString(objectTypeValue, "author"));
                                mAdvertisementModel.setBookType(objectTypeValue.getInt("type"));
                                mAdvertisementModel.setRegion(region);
                            } else if (mAdvertisementModel.getTypeKey() == 2) {// 模板频道
                                mAdvertisementModel.setTempId(objectTypeValue.getInt("tempId"));
                                mAdvertisementModel.setTempName(JSONObjectHelper.optString(objectTypeValue, "tempName"));
                                mAdvertisementModel.setModuleId(objectTypeValue.getInt("moduleId"));
                                mAdvertisementModel.setModuleName(JSONObjectHelper.optString(objectTypeValue, "moduleName"));
                                mAdvertisementModel.setChannelType(objectTypeValue.getInt("type"));
                                mAdvertisementModel.setChannelSearch(JSONObjectHelper.optString(objectTypeValue, "search"));
                                mAdvertisementModel.setChannelParam(objectTypeValue.getInt("param"));
                            } else if (mAdvertisementModel.getTypeKey() == 3) { // 分类
                                mAdvertisementModel.setClass1Id(objectTypeValue.getInt("class1Id"));
                                mAdvertisementModel.setClass1Name(JSONObjectHelper.optString(objectTypeValue, "class1Name"));

                                // A missing or null class2Id, and likewise class3Id below, is
                                // stored as -1 with an empty name, so readers can tell that no
                                // sub-category exists.
                                if (!objectTypeValue.isNull("class2Id")) {// id不为null
                                    mAdvertisementModel.setClass2Id(objectTypeValue.getInt("class2Id"));
                                    mAdvertisementModel.setClass2Name(JSONObjectHelper.optString(objectTypeValue, "class2Name"));
                                } else {
                                    mAdvertisementModel.setClass2Id(-1);
                                    mAdvertisementModel.setClass2Name("");

                                }
                                if (!objectTypeValue.isNull("class3Id")) {// id不为null
                                    mAdvertisementModel.setClass3Id(objectTypeValue.getInt("class3Id"));
                                    mAdvertisementModel.setClass3Name(JSONObjectHelper.optString(objectTypeValue, "class3Name"));
                                } else {
                                    mAdvertisementModel.setClass3Id(-1);
                                    mAdvertisementModel.setClass3Name("");
                                }
                            } else if (mAdvertisementModel.getTypeKey() == 4) {// 网址
                                mAdvertisementModel.setUrl(JSONObjectHelper.optString(objectTypeValue, "url"));
                            } else if (mAdvertisementModel.getTypeKey() == 5) {// topic 专题
                                mAdvertisementModel.setTopicId(objectTypeValue.getInt("topicId"));
                                mAdvertisementModel.setTopicName(JSONObjectHelper.optString(objectTypeValue, "topicName"));
                            } else if (mAdvertisementModel.getTypeKey() == 6) {
                                //各类发布页
                                mAdvertisementModel.setSearch(objectTypeValue.optString("search"));
                                mAdvertisementModel.setId(objectTypeValue.getInt("id"));
                                mAdvertisementModel.setHomePageTempId(objectTypeValue.getInt("tempId"));
                                // A missing or null publishId is stored as 0.
                                mAdvertisementModel.setPublishId(!objectTypeValue.isNull("publishId") ? objectTypeValue.getInt("publishId") : 0);
                                mAdvertisementModel.setHomePageName(JSONObjectHelper.optString(objectTypeValue, "name"));
                            } else if (mAdvertisementModel.getTypeKey() == 8) {
                                int zoneId = objectTypeValue.getInt("zoneId");
                                String zoneName = objectTypeValue.optString("zoneName");

                                mAdvertisementModel.setZoneId(zoneId);
                                mAdvertisementModel.setZoneName(zoneName);
                            } else if (mAdvertisementModel.getTypeKey() == 9) {
                                // optInt gives 0 when qaId is missing, and refreshUser takes 0 to
                                // mean the QA list rather than one exam.
                                mAdvertisementModel.setQaId(objectTypeValue.optInt("qaId"));
                                mAdvertisementModel.setQaName(JSONObjectHelper.optString(objectTypeValue, "qaName"));
                            }
                        } else {
                            if (mAdvertisementModel.getTypeKey() == 7) {

                            }
                        }
                        listAdvertisementModel.add(mAdvertisementModel);
                    }
                    // The ad list stored by earlier runs in the ".file_advert" file, or null when
                    // there is none.
                    List<AdvertisementModel> advDataLocal = (List<AdvertisementModel>) FileKit.getObject(getActivity(),
                            ".file_advert");
                    List<AdvertisementModel> listData = getAdvData(listAdvertisementModel, advDataLocal);
                    boolean hasNewData = PreferenceKit.getBoolean(getActivity(), "has_new_data", false);
                    boolean isClose = PreferenceKit.getBoolean(getActivity(), MXRConstant.ADV_CLOSE_CLICK, false);
                    // The dialog path runs only when getAdvData found ads that were not seen
                    // before or the user has not closed ads, and the merged list is not empty; the
                    // merged list is saved before anything is removed.
                    if ((hasNewData || !isClose) && null != listData && listData.size() > 0) {
                        FileKit.save(getActivity(), listData, ".file_advert");
                        // Drops the first ad marked as clicked from the in-memory list only; for
                        // example, local [A clicked] and network [A, B] merge to [A, B], which is
                        // saved, then this leaves [B], so the dialog is shown.
                        for (AdvertisementModel advertisementModel : listData) {
                            if (advertisementModel.isClick()) {
                                listData.remove(advertisementModel);
                                break;
                            }
                        }
                        if (listData.size() != 0) {
                            AdDialog adDialog = AdDialog.newInstance();
                            // commitAllowingStateLoss lets the dialog be added even after the
                            // host's state has been saved, where a plain commit would throw.
                            FragmentTransaction mFragmentTransaction = mContext.getSupportFragmentManager().beginTransaction();
                            mFragmentTransaction.add(adDialog, "AdDialog");
                            mFragmentTransaction.commitAllowingStateLoss();
                            mFragmentTransaction.show(adDialog);
                        }
                    }
                    getSignDaysFromServer();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                getSignDaysFromServer();
            }
        });
        VolleyManager.getInstance().addRequest(request);
    }

    public void getSignDaysFromServer() {
        // Both the user id and the device id are encrypted before going into the query string; a
        // device id that failed to load is sent as the text "null".
        String enUid = Cryption.encryptionToStr(mUserId + "", true);
        String enDeviceId = Cryption.encryptionToStr(mDeviceID + "", true);
        String url = URLS.GET_SING_DAYS + "?userId=" + enUid + "&deviceId=" + enDeviceId;
        MxrRequest request = new MxrRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (ResponseHelper.isErrorResponse(response)) {
                            return;
                        }
                        String responseBody = Cryption.decryption(response.optString("Body"));
                        try {
                            JSONObject body = new JSONObject(responseBody);
                            // signState false means the user has not signed in today, which is the
                            // only case that can show the sign-in dialog.
                            boolean signState = body.optBoolean("signState");
                            //是否签过到，false，则弹出签到提示框
                            if (!signState) {
                                // The per-user key "isShowSignDay" plus the user id holds the
                                // yyyy-MM-dd date on which the dialog was last shown, so it
                                // appears at most once a day for each user.
                                String isShowSignDay = PreferenceKit.getString(getActivity(), "isShowSignDay" + mUserId, "");
                                String currDay = DateUtil.formatDate(new Date(), "yyyy-MM-dd");
                                if (!isShowSignDay.equals(currDay)) {
                                    SignInDialog signInDialog = SignInDialog.newInstance();
                                    FragmentTransaction mFragmentTransaction = mContext.getSupportFragmentManager().beginTransaction();
                                    mFragmentTransaction.add(signInDialog, "AdSignDialog");
                                    mFragmentTransaction.commitAllowingStateLoss();
                                    mFragmentTransaction.show(signInDialog);
                                    PreferenceKit.putString(getActivity(), "isShowSignDay" + mUserId, currDay);

                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                , new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MXRDebug.print("error");
            }
        }
        );
        VolleyManager.getInstance().addRequest(request);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void initView(View view) {
        // Marks the views as alive for the category callbacks until onDestroy clears it.
        mActivityIsCreate = true;
        mBookStoreCategories = new ArrayList<>();
        mStatusBarHeight = ARUtil.getInstance().getStatusBarHeight(mContext);
        mTvRecommend = (TextView) view.findViewById(R.id.tv_recommend);
        mLlRecommend = (LinearLayout) view.findViewById(R.id.ll_recommend);
        mHomeBtn = (ImageView) view.findViewById(R.id.home_btn);
        mSearchBtn = (ImageView) view.findViewById(R.id.search_btn);
        mHomeBtn.setVisibility(View.GONE);
        // Failed View

        mLoadingFailedLayout = (LinearLayout) view.findViewById(R.id.load_failed);

        mLoadingLayout = (LinearLayout) view.findViewById(R.id.ll_loading);

        mTvLoadFailed = (TextView) view.findViewById(R.id.tv_load_failed);
        mTvLoadFailedNet = (TextView) view.findViewById(R.id.tv_load_failed_net);

        mToolbar = (Toolbar) view.findViewById(R.id.toolbar_bookstore);
        // Posted so it runs after layout, when the toolbar has a real height; if the height is
        // still 0, the 56 dimension is used.
        mToolbar.post(new Runnable() {
            @Override
            public void run() {
                LinearLayout.LayoutParams toolBarParams = (LinearLayout.LayoutParams) mToolbar.getLayoutParams();
                if (mToolbar.getHeight() != 0) {
                    mToolbarHeight = mToolbar.getHeight();
                } else {
                    mToolbarHeight = (int) mContext.getResources().getDimension(
                            R.dimen.login_register_56);
                }
                // From API 21 the toolbar grows by the status-bar height and pads its top by that
                // amount; for example, status 24 and toolbar 56 give a toolbar 80 tall and a head
                // height of the 170 dimension minus 80.
                if (mContext != null && Build.VERSION.SDK_INT >= 21) {
                    toolBarParams.height = mStatusBarHeight + mToolbarHeight;
                    mToolbar.setPadding(0, mStatusBarHeight, 0, 0);
                    mHeadHeight = (int) mContext.getResources().getDimension(R.dimen
                            .login_register_170) - mStatusBarHeight - mToolbarHeight;
                } else {
                    toolBarParams.height = mToolbarHeight;
                    mHeadHeight = (int) mContext.getResources().getDimension(R.dimen
                            .login_register_170) - mToolbarHeight;
                }
            }
        });
        mXrvBookList = (XRecyclerView) view.findViewById(R.id.xrv_book_list);
        mXrvBookList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mBookStoreAdapter = new BookStoreAdapter(mContext, mBookStoreCategories);
        mXrvBookList.setAdapter(mBookStoreAdapter);
        mXrvBookList.addItemDecoration(new BookStoreDecoration((int) mContext.getResources()
                .getDimension(R.dimen.login_register_10)));
        // Pull-to-refresh and load-more are both off; the list changes only through the loaders in
        // this class.
        mXrvBookList.setPullRefreshEnabled(false);
        mXrvBookList.setLoadingMoreEnabled(false);


        // The header holds the banner strip and the word-link marquee and is added to the book
        // list as its header view, so it scrolls with the list.
        View headView = LayoutInflater.from(mContext).inflate(R.layout.fragment_book_store_banner, null);
        mRvBanner = (RecyclerView) headView.findViewById(R.id.rv_banner);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvBanner.setLayoutManager(manager);
        // Turning off nested scrolling keeps the horizontal banner list from taking part in the
        // vertical list's scrolling.
        mRvBanner.setNestedScrollingEnabled(false);

        mMarqueeView = (MarqueeView) headView.findViewById(R.id.word_marquee_view);
        mMarqueeLayout = (LinearLayout) headView.findViewById(R.id.word_link_layout);

        mXrvBookList.addHeaderView(headView);
        // Calls the host's showOrHideStatusBar with false on API 21 and above; onHiddenChanged
        // repeats this each time the fragment is shown again.
        if (mContext != null && Build.VERSION.SDK_INT >= 21) {
            mContext.showOrHideStatusBar(false);
        }

        // If the user has pressed the home button before, the button animates only while the
        // once-flag is 0 and otherwise gets the static selector; if not, it animates every time,
        // and the flag is set to 1 the first time.
        if (ARUtil.getInstance().isClickHomeBtn(mContext)) {// 用户手动点的
            if (ARUtil.getInstance().getOnlyOnce(mContext) == 0) {// 只动1次
                ARUtil.getInstance().startAnimDrawable(mHomeBtn);
                ARUtil.getInstance().setOnlyOnce(mContext, 1);
            } else {
                mHomeBtn.setBackgroundResource(R.drawable.select_btn_home);
            }
        } else {// 自动添加推荐的
            ARUtil.getInstance().startAnimDrawable(mHomeBtn);
            if (ARUtil.getInstance().getOnlyOnce(mContext) == 0) {// 只动1次
                ARUtil.getInstance().setOnlyOnce(mContext, 1);
            }
        }
    }

    /**
     * Reads the user from the local database, then starts the banner, category and word-link
     * loads, whose requests run independently of each other.
     */
    private void initData() {
        mIsFirstOpenFragment = true;
        mScreenWidth = mContext.getWindow().getWindowManager().getDefaultDisplay()
                .getWidth();
        // Any failure here is swallowed, so the user fields keep their defaults: user id 0, a null
        // device id and null name.
        try {
            MXRDBManager mxrdbManager = MXRDBManager.getInstance(mContext);
            mUserId = mxrdbManager.getLoginUserID();
            mUserName = mxrdbManager.getLoginUserName();
            mUserType = mxrdbManager.getLoginAccountType();
            mDeviceID = DBUserManager.getInstance().getDeviceId(mContext, String.valueOf(mUserId));
        } catch (Exception e) {
        }
        loadBanner();
        loadCategoryInfo();
        loadWordLinkList();
    }

    /**
     * A non-error response whose decrypted body is neither empty nor the WRONG marker is sent to
     * mHandler as MSG_EGG, with the body as the message object.
     */
    private void checkShakingEgg() {
        final MxrRequest request = new MxrRequest(Request.Method.GET, URLS.GET_EGG_CHECK, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (ResponseHelper.isErrorResponse(response)) {
                    return;
                }
                String responseBody = Cryption.decryption(response.optString("Body"));
                if (!TextUtils.isEmpty(responseBody) && !WRONG.equals(responseBody)) {
                    Log.d("checkShakingEgg", Thread.currentThread().getName() + " onResponse: " + responseBody);
                    mHandler.obtainMessage(MSG_EGG, responseBody).sendToTarget();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                MXRDebug.print("error");
            }
        });
        VolleyManager.getInstance().addRequest(request);
    }

    /**
     * Category loading always starts from the cache task, which then goes to the network itself.
     */
    public void loadCategoryInfo() {
        getCategoryInfoFromSD();
    }

    private void getCategoryInfoFromSD() {
        new GetCategoryInfoTask().execute();
    }

    /**
     * The URL is the template formatted with tempId plus a query with the first page of 20 rows;
     * for example, search "normal" and param 0 give
     * "?rows=20&page=1&search=normal&param=0&region=…&topNums=20&uid=…&deviceId=…", where the uid
     * is encrypted and then Base64-encoded.
     */
    private void getCategoryInfoFromNet() {
        String url = String.format(URLS.GET_CATEGORY_DATA, tempId);
        String unPara = "?rows=20&page=1&search=" + search + "&param=" + param + "&region=" + region
                + "&topNums=20&uid=" + Base64.encode(Cryption.encryption(String.valueOf(mUserId), true)) + "&deviceId=" + mDeviceID;
        url += unPara;
        MxrRequest request = new MxrRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (!mActivityIsCreate) {
                            return;
                        }
                        // On an error response the failed view is shown only if nothing is on
                        // screen yet; otherwise the old list stays and the network-bad toast
                        // appears, but not during the first load.
                        if (ResponseHelper.isErrorResponse(response)) {
                            ResponseHelper.getResponseHeader(response);
                            if (mBookStoreCategories == null || mBookStoreCategories.isEmpty()) {
                                differentLoadState(2);
                            } else {
                                differentLoadState(3);
                                if (!mIsFirstOpenFragment) {
                                    com.syviria.oldapp.dreambook.util.MethodUtil.getInstance().showCustomToast(mContext, getString(R.string.network_bad), Toast.LENGTH_SHORT);
                                }
                            }
                            mIsFirstOpenFragment = false;
                            return;
                        }
                        String responseBody = Cryption.decryption(response.optString("Body"));
                        try {
                            JSONObject body = new JSONObject(responseBody);
                            JSONArray list = body.optJSONArray("list");
                            // When the body has templateName, it is passed with tempId to the
                            // parent fragment, provided this fragment is nested in one.
                            if (body.has("templateName")) {
                                templateName = JSONObjectHelper.optString(body, "templateName");
                                mBookSecondFragment = (BookSecondFragment) getParentFragment();
                                if (null != mBookSecondFragment) {
                                    mBookSecondFragment.refreshView(templateName, tempId);
                                }
                            }
                            // A non-empty list replaces the categories: the server's search,
                            // tempId and param are adopted through setParam, categories without
                            // items are dropped, the list goes back to the top, and the decrypted
                            // body is written to the same cache file that GetCategoryInfoTask
                            // reads.
                            if (list != null && list.length() > 0) {
                                mRecommendName = JSONObjectHelper.optString(body, "recommendName");
                                mTvRecommend.setText(mRecommendName);
                                setParam(false, body);
                                mBookStoreCategories.clear();
                                for (int i = 0; i < list.length(); i++) {
                                    JSONObject jsonObject = list.getJSONObject(i);
                                    BookStoreCategory bookStoreCategory = OperateJsonObject
                                            .getBookStoreCategoryFromJsonObject(jsonObject);
                                    if (bookStoreCategory.getItems() != null) {
                                        mBookStoreCategories.add(bookStoreCategory);
                                    }
                                }
                                mBookStoreAdapter.notifyDataSetChanged();
                                mXrvBookList.scrollToPosition(0);
                                offset = 0;
                                DreamGroupCacheDataUtilOperate.writerDataToCache(MXRConstant.BOOK_STORE_DATA_FILE,
                                        responseBody);
                                differentLoadState(3);
                            } else {
                                // An empty list that follows a scan event clears the screen and
                                // returns before the first-open flag and the home button are
                                // updated.
                                if (isFromScan) {
                                    mBookStoreCategories.clear();
                                    mBookStoreAdapter.notifyDataSetChanged();
                                    isFromScan = false;
                                    return;
                                } else {
                                    if (mBookStoreCategories == null || mBookStoreCategories.isEmpty())
                                        differentLoadState(2);
                                    else
                                        differentLoadState(3);
                                }
                            }
                            mIsFirstOpenFragment = false;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The home button shows only when the query differs from the default:
                        // "normal", matched without regard to case, and param 0.
                        if (mHomeBtn != null) {
                            if ("normal".equalsIgnoreCase(search) && param == 0) {
                                mHomeBtn.setVisibility(View.GONE);
                            } else {
                                mHomeBtn.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Same handling as an error response: keep existing content and toast, or show the
                // failed view when nothing is shown yet.
                if (!mActivityIsCreate) {
                    return;
                }
                if (mBookStoreCategories == null || mBookStoreCategories.isEmpty()) {
                    differentLoadState(2);
                } else {
                    differentLoadState(3);
                    if (!mIsFirstOpenFragment) {
                        com.syviria.oldapp.dreambook.util.MethodUtil.getInstance().showCustomToast(mContext, getString(R.string.network_bad), Toast.LENGTH_SHORT);
                    }
                }
                mIsFirstOpenFragment = false;
            }
        });
        VolleyManager.getInstance().addRequest(request);

    }

    private void initListener() {
        mLlRecommend.setOnClickListener(this);
        mHomeBtn.setOnClickListener(this);
        mSearchBtn.setOnClickListener(this);
        mTvLoadFailed.setOnClickListener(this);
        mBookStoreAdapter.setOnBookStoreItemClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Repeated taps in quick succession are ignored before any branch runs.
        if (MoreClickPreventUtil.isDoubleClick()) {
            return;
        }
        if (null == v) {
            return;
        }
        int id = v.getId();
        if (id == R.id.ll_recommend) {
            DataStatistics.getInstance(mContext).pressFilterButton();
            Intent intent = new Intent(mContext, RecommendActivity.class);
            intent.putExtra("recommend_info", mRecommendName);
            // Started with request code 0; the chosen recommendation comes back through
            // onActivityResult.
            startActivityForResult(intent, 0);
            getActivity().overridePendingTransition(R.anim.anim_recommend_up, 0);
        } else if (id == R.id.tv_load_failed) {
            // Retry: shows the loading view and reloads banners; categories load only with
            // network, otherwise the failed view comes back after 2 seconds.
            differentLoadState(1);
            loadBanner();
            if (com.syviria.oldapp.dreambook.util.MethodUtil.getInstance().checkNetwork(mContext)) {
                getCategoryInfoFromNet();
            } else {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        differentLoadState(2);
                    }
                }, 2000);
            }
        } else if (id == R.id.home_btn) {
            clickHomeBtn();
        } else if (id == R.id.search_btn) {
            DataStatistics.getInstance(getActivity()).pressHomeSearch();
            Intent intentSearch = new Intent(getActivity(), BookSearchActivity.class);
            intentSearch.putExtra("pressID", "-1");
            startActivity(intentSearch);
        }
    }

    public void loadBanner() {
        getBannerFromNet();
    }

    private void getBannerFromNet() {
        // The banner list URL is the base address with tempId appended; an error response or a
        // failed request shows the banners cached in preferences instead.
        final MxrRequest request = new MxrRequest(Request.Method.GET, URLS.GET_BANNER_LIST + tempId, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (ResponseHelper.isErrorResponse(response)) {
                            parseBanner(getLocalData(BOOK_STORE_DATA_BANNER));
                            return;
                        }
                        String responseBody = Cryption.decryption(response.optString("Body"));
                        // Saved before parsing, so the cache always holds the last body that came
                        // back without error.
                        saveLocalData(BOOK_STORE_DATA_BANNER, responseBody);
                        parseBanner(responseBody);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                parseBanner(getLocalData(BOOK_STORE_DATA_BANNER));
            }
        });
        VolleyManager.getInstance().addRequest(request);
    }

    /**
     * 缓存数据到 SharePreference
     */
    private void saveLocalData(String key, String responseBody) {
        // When the fragment is detached there is no activity whose preferences could be used, so
        // nothing is saved; getLocalData below returns "" in that case.
        if (null == this.getActivity()) {
            return;
        }
        this.getActivity().getSharedPreferences(BOOK_STORE_DATA, Context.MODE_PRIVATE).edit().putString
                (key, responseBody).commit();
    }

    /**
     * 获取缓存数据
     */
    private String getLocalData(String key) {
        if (null == this.getActivity()) {
            return "";
        }
        return this.getActivity().getSharedPreferences(BOOK_STORE_DATA, Context.MODE_PRIVATE).getString
                (key, "");
    }

    private List<PressBanner> listBanner = new ArrayList<>();

    /**
     * Only a non-empty result replaces listBanner, so an empty or unparseable body keeps the
     * banners shown before; the adapter is then updated through the handler.
     */
    private void parseBanner(String responseBody) {
        List<PressBanner> list = ConnectServerFacade.getInstance().parsePressBanner(
                responseBody);
        if (null != mHandler && null != list && list.size() > 0) {
            Message msg = new Message();
            msg.what = BANNER_GET;
            listBanner.clear();
            listBanner.addAll(list);
            Log.d(TAG, "parseBanner: " + responseBody);
            mHandler.sendMessage(msg);
        }
    }

    @Override
    public void onBannerItemClick(View view) {
        // The banner is read from the clicked view's tag; a null banner or one of type FAIL does
        // nothing.
        PressBanner banner = (PressBanner) view.getTag();
        if (null == banner || banner.getBannerType() == MXRConstant.BANNER_TYPE.FAIL) {
            return;
        }
        String url = "";
        if (null != banner) {
            DataStatistics.getInstance(mContext).pressBannerButton(banner.getBannerID());
            url = banner.getBannerContent();
        }
        if (null != banner) {
            String userId = String.valueOf(MXRDBManager.getInstance(mContext).getLoginUserID());
            String deviceId = DBUserManager.getInstance().getDeviceId(mContext, userId);
            String[] bannerValues = {deviceId, banner.getBannerID()};
            // The banner id goes through Integer.parseInt, so a banner id that is not a number
            // throws here before any navigation.
            MXRDataCollect.getInstance().addStatisticsLink(Integer.parseInt(banner.getBannerID()), 2, 0,
                    MXRDBManager.getInstance(mContext).getLoginUserID(),
                    "", -1,
                    MethodUtil.getInstance().timestamp2Date(System.currentTimeMillis()));

            // Chooses the target by banner type: BANNER opens book details for the GUID in the
            // content; WEB and UN_KNOW open the web page; SEARCH, TOPIC and SPECIAL_TOPIC pass the
            // content on; QA opens the list for "0" and otherwise the exam with that id, both
            // after a network and login check.
            switch (banner.getBannerType()) {
                case BANNER:
                    if (!TextUtils.isEmpty(banner.getBannerContent())) {
                        StoreBook storeBook = new StoreBook();
                        storeBook.setGUID(banner.getBannerContent());
                        ARUtil.getInstance().goBookDetailActivity(mContext, storeBook, 11, false);
                    }
                    break;
                case WEB:
                case UN_KNOW:
                    // With a FragmentActivity host the page opens in MessagePushContentActivity,
                    // using the URL after version, type and user id have been added; otherwise the
                    // raw URL is shown in a BannerWebDialog.
                    if (mContext instanceof FragmentActivity) {
                        String resultUrl = UrlHelper.addUserId(mContext, UrlHelper
                                .addVersionAndType(mContext, url));
                        String msgId = "'";
                        String encryptedPara;
                        try {
                            // Takes the value after "para=" up to the next '&' or the end. For
                            // "…?para=abc&x=1" that is "abc". Without "para=", msgId keeps its
                            // initial value.
                            if (resultUrl.contains("para=")) {
                                String splitUrl = resultUrl.substring(resultUrl.indexOf("para=") + 5);
                                encryptedPara = splitUrl.substring(0, splitUrl.indexOf("&") == -1 ? splitUrl.length()
                                        : splitUrl.indexOf("&"));
                                msgId = Cryption.decryption(encryptedPara);
                            }
                        } catch (Exception e) {
                        }
                        Intent messageIntent = new Intent(mContext, MessagePushContentActivity.class);
                        messageIntent.putExtra("mCurrentPage", 4);
                        messageIntent.putExtra("mTitleName", getResources().getString(R.string.detail_content));
                        messageIntent.putExtra("comeFrom", "just_url");
                        messageIntent.putExtra("mMsgId", msgId);
                        messageIntent.putExtra("MessageUrl", resultUrl);
                        startActivity(messageIntent);
                    } else {
                        new BannerWebDialog(mContext, url).show();
                    }
                    break;
                case SEARCH:
                    Intent intent = new Intent(mContext, BookSearchActivity.class);
                    intent.putExtra("pressID", "-1");
                    intent.putExtra("searchKey", url);
                    startActivity(intent);
                    break;
                case TOPIC:
                    Intent topic = new Intent(mContext, TopicPageActivity.class);
                    topic.putExtra("topicName", banner.getBannerContent());
                    startActivity(topic);
                    break;
                case SPECIAL_TOPIC:
                    Intent topicIntent = new Intent(mContext, BooksActivity.class);
                    // The special-topic banner content must be a numeric tag id for parseInt.
                    topicIntent.putExtra("tagId", Integer.parseInt(url));
                    topicIntent.putExtra("message_center_param", "letter");
                    topicIntent.putExtra("download_source_type", 6);
                    startActivity(topicIntent);
                    break;
                case QA:
                    if ("0".equals(banner.getBannerContent())) {
                        if (com.syviria.oldapp.dreambook.util.MethodUtil.getInstance().checkNetAndLogin(mContext)) {
                            Intent exam = new Intent(getContext(), QAActivity.class);
                            getContext().startActivity(exam);
                        }
                    } else {
                        if (com.syviria.oldapp.dreambook.util.MethodUtil.getInstance().checkNetAndLogin(mContext)) {
                            Intent exam = new Intent(mContext, ExamActivity.class);
                            exam.putExtra("qaId", Integer.parseInt(banner.getBannerContent()));
                            startActivity(exam);
                        }
                    }
                    break;
                case POPULARITY:
                    Intent intentPopularity = new Intent(mContext, X5WebPopularityActivity.class);
                    startActivity(intentPopularity);
                    break;
                default:
                    break;

            }
        }
    }

    @Override
    public void onSeeAllItemClick(int moduleId, BookStoreCategory bookStoreCategory) {
        DataStatistics.getInstance(mContext).pressFloorSeeMoreButton(bookStoreCategory.getModuleName());
        if (moduleId == 3) {

            Intent intent = new Intent(mContext, SpecialTopicActivity.class);
            startActivity(intent);
        } else {
            Intent topic = new Intent(mContext, BooksActivity.class);
            topic.putExtra("tagId", bookStoreCategory.getModuleId());
            topic.putExtra("tagName", bookStoreCategory.getModuleName());
            topic.putExtra("homePageParam", "&region=" + region + "&search=" + search + "&param=" + param
                    + "&tempId=" + tempId);
            topic.putExtra("homePage", true);
            topic.putExtra("download_source_type", 5);
            startActivity(topic);
        }
    }

    @Override
    public void onBookStoreItemClick(int itemType, BookStoreModuleInfo bookStoreModuleInfo) {
        // Item types 1 and 2 both open book details with the item id as GUID and download source
        // 7; type 3 opens a book list.
        switch (itemType) {
            case 1:
                DataStatistics.getInstance(mContext).pressItemBookCoverButton();
                Intent mIntent1 = new Intent(mContext, BookDetailActivity.class);
                mIntent1.putExtra("bookGUID", bookStoreModuleInfo.getItemId());
                mIntent1.putExtra("download_source_type", 7);
                startActivity(mIntent1);
                break;
            case 2:
                DataStatistics.getInstance(mContext).pressItemBookCoverButton();
                Intent mIntent2 = new Intent(mContext, BookDetailActivity.class);
                mIntent2.putExtra("bookGUID", bookStoreModuleInfo.getItemId());
                mIntent2.putExtra("download_source_type", 7);
                startActivity(mIntent2);
                break;
            case 3:
                String bookIds = bookStoreModuleInfo.getItemId();
                // A type-3 id such as "12" gives tagId 12 and a statistics record; an id such as
                // "a1", or an empty one, gives tagId 0 and no record.
                boolean numericId = !TextUtils.isEmpty(bookIds) && TextUtils.isDigitsOnly(bookIds);
                // Type 3 item ids are recorded in the statistics only when they are numeric.
                if (numericId) {
                    MXRDataCollect.getInstance().addStatisticsLink(Integer.parseInt(bookIds), 4, 0,
                            MXRDBManager.getInstance(mContext).getLoginUserID(),
                            "", -1,
                            MethodUtil.getInstance().timestamp2Date(System.currentTimeMillis()));
                }
                DataStatistics.getInstance(mContext).pressItemButton(bookStoreModuleInfo.getItemName());
                Intent intent = new Intent(mContext, BooksActivity.class);
                intent.putExtra("tagId", numericId ? Integer
                        .parseInt(bookStoreModuleInfo.getItemId()) : 0);
                intent.putExtra("tagName", bookStoreModuleInfo.getItemName());
                intent.putExtra("special_icon", bookStoreModuleInfo.getItemIcon());
                intent.putExtra("special_desc", bookStoreModuleInfo.getItemDesc());
                intent.putExtra("download_source_type", 6);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Reads the cached category body in the background; a missing or invalid cache ends in
     * JSONException and a null result, and the recommend name and setParam values are written from
     * that background thread.
     */
    public class GetCategoryInfoTask extends AsyncTask<Object, Object, JSONArray> {
        @Override
        protected JSONArray doInBackground(Object... params) {
            String result = DreamGroupCacheDataUtilOperate.getDataFromCache(
                    MXRConstant.BOOK_STORE_DATA_FILE);
            JSONArray list = null;
            try {
                JSONObject obj = new JSONObject(result);
                list = obj.optJSONArray("list");
                mRecommendName = JSONObjectHelper.optString(obj, "recommendName");
                setParam(false, obj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return list;
        }

        @Override
        protected void onPostExecute(JSONArray result) {
            // On a cache hit the cached categories are shown at once, banners are requested again,
            // and the network refresh follows when online; on a miss it goes to the network or,
            // offline, shows the failed view after 2 seconds.
            if (result != null && result.length() > 0) {
                mIsFirstOpenFragment = false;
                mTvRecommend.setText(mRecommendName);
                mBookStoreCategories.clear();
                for (int i = 0; i < result.length(); i++) {
                    JSONObject jsonObject = result.optJSONObject(i);
                    BookStoreCategory bookStoreCategory = OperateJsonObject
                            .getBookStoreCategoryFromJsonObject(jsonObject);
                    if (bookStoreCategory.getItems() != null) {
                        mBookStoreCategories.add(bookStoreCategory);
                    }
                }
                mBookStoreAdapter.notifyDataSetChanged();
                differentLoadState(3);
                loadBanner();
                if (com.syviria.oldapp.dreambook.util.MethodUtil.getInstance().checkNetwork(mContext))
                    getCategoryInfoFromNet();
            } else {
                if (com.syviria.oldapp.dreambook.util.MethodUtil.getInstance().checkNetwork(mContext)) {
                    getCategoryInfoFromNet();
                } else {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            differentLoadState(2);
                        }
                    }, 2000);
                }
            }
        }
    }

    /**
     * 书城顶上跑马灯的请求的数据
     */
    private List<HomeWordLink> wordLinkList = new ArrayList<>();

    public void loadWordLinkList() {
        getLinkListFromNet();
    }

    private void getLinkListFromNet() {
        // Works like the banner load: a good body is cached under BOOK_STORE_DATA_WORD and parsed,
        // while an error response or failed request parses the cached copy.
        final MxrRequest request = new MxrRequest(Request.Method.GET, URLS.GET_WORD_LINK_LIST, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (ResponseHelper.isErrorResponse(response)) {
                            parseWordLinkList(getWordLocalData());
                            return;
                        }
                        String responseBody = Cryption.decryption(response.optString("Body"));
                        saveWordLocalData(responseBody);
                        parseWordLinkList(responseBody);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                parseWordLinkList(getWordLocalData());
            }
        });
        VolleyManager.getInstance().addRequest(request);
    }


    private void saveWordLocalData(String responseBody) {
        if (null == this.getActivity()) {
            return;
        }
        PreferenceKit.putString(getActivity(), BOOK_STORE_DATA_WORD, responseBody);
    }

    private String getWordLocalData() {
        if (null == this.getActivity()) {
            return "";
        }
        return PreferenceKit.getString(getActivity(), BOOK_STORE_DATA_WORD);
    }

    /**
     * The whole body must be a JSON array; an empty result hides the marquee, and any exception,
     * including an empty cached body, is swallowed and leaves the marquee as it was.
     */
    private void parseWordLinkList(String responseBody) {
        Log.d(TAG, "parseWordLinkList: " + responseBody);
        try {
            wordLinkList = HomeWordLink.parseList(new JSONArray(responseBody));
            if (null == wordLinkList || wordLinkList.size() == 0) {
                if (null != mMarqueeLayout) {
                    mMarqueeLayout.setVisibility(View.GONE);
                }
                return;
            }
            if (null != mMarqueeLayout) {
                mMarqueeLayout.setVisibility(View.VISIBLE);
            }
            mMarqueeView.startWithList(wordLinkList);
            mMarqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
                @Override
                public void onItemClick(HomeWordLink homeWordLink) {
                    DataStatistics.getInstance(mContext).bookStoreTextAdClick();
                    if (null != homeWordLink) {
                        String content = homeWordLink.positionContent;
                        // Position codes: 0 and 6 web page, 1 topic id, 2 QA ("0" for the list,
                        // else an exam id), 3 book-list tag id, 4 book GUID, 5 search key, 7
                        // popularity page.
                        switch (homeWordLink.position) {
                            case 0:
                            case 6:
                                if (mContext instanceof FragmentActivity) {
                                    String resultUrl = UrlHelper.addUserId(mContext, UrlHelper
                                            .addVersionAndType(mContext, content));
                                    String msgId;
                                    String encryptedPara;
                                    try {
                                        String splitUrl = resultUrl.substring(resultUrl.indexOf("para=") +
                                                5);
                                        encryptedPara = splitUrl.substring(0, splitUrl.indexOf("&") == -1 ?
                                                splitUrl.length()
                                                : splitUrl.indexOf("&"));
                                        msgId = Cryption.decryption(encryptedPara);
                                    } catch (Exception e) {
                                    }
                                    Intent messageIntent = new Intent(mContext, WordLinkActivity.class);
                                    messageIntent.putExtra("MessageUrl", resultUrl);
                                    startActivity(messageIntent);
                                } else {
                                    new BannerWebDialog(mContext, content).show();
                                }
                                break;
                            case 1:
                                Intent topic = new Intent(mContext, TopicPageActivity.class);
                                // Empty content gives topic id -1; other content must be numeric
                                // for parseInt.
                                topic.putExtra("topicId", StringKit.isNotEmpty(content) ? Integer.parseInt(content) : -1);
                                startActivity(topic);
                                break;
                            case 2:
                                // Unlike the exam branch, the QA list opens without the network
                                // and login check.
                                if ("0".equals(content)) {
                                    Intent exam = new Intent(getContext(), QAActivity.class);
                                    getContext().startActivity(exam);
                                } else {
                                    if (com.syviria.oldapp.dreambook.util.MethodUtil.getInstance().checkNetAndLogin(mContext)) {
                                        Intent exam = new Intent(mContext, ExamActivity.class);
                                        exam.putExtra("qaId", Integer.parseInt(content));
                                        startActivity(exam);
                                    }
                                }
                                break;
                            case 3:
                                Intent topicIntentNotice = new Intent(mContext, BooksActivity.class);
                                topicIntentNotice.putExtra("tagId", Integer.parseInt(content));
                                topicIntentNotice.putExtra("message_center_param", "letter");
                                topicIntentNotice.putExtra("download_source_type", 6);
                                startActivity(topicIntentNotice);
                                break;
                            case 4:
                                Intent bookIntent = new Intent(mContext, BookDetailActivity.class);
                                bookIntent.putExtra("bookGUID", content);
                                startActivity(bookIntent);
                                break;
                            case 5:
                                Intent intentSearch = new Intent(mContext, BookSearchActivity.class);
                                intentSearch.putExtra("pressID", "-1");
                                intentSearch.putExtra("searchKey", content);
                                startActivity(intentSearch);
                                break;
                            case 7:
                                Intent intentPopularity = new Intent(mContext, X5WebPopularityActivity.class);
                                mContext.startActivity(intentPopularity);
                                break;
                            default:
                                break;
                        }
                    }
                }
            });
        } catch (Exception e) {

        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && mContext != null && Build.VERSION.SDK_INT >= 21) {
            mContext.showOrHideStatusBar(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 0 && data != null) {
            cancelCustomPublish = true;
            RecommendBook recommendBook = (RecommendBook) data.getSerializableExtra("recommend_into");
            search = recommendBook.getSearch();
            param = recommendBook.getParam();
            tempId = recommendBook.getTempId();
            differentLoadState(1);
            loadBanner();
            if (com.syviria.oldapp.dreambook.util.MethodUtil.getInstance().checkNetwork(mContext)) {
                getCategoryInfoFromNet();
            } else {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mBookStoreCategories == null || mBookStoreCategories.isEmpty()) {
                            differentLoadState(2);
                        } else {
                            differentLoadState(3);
                            com.syviria.oldapp.dreambook.util.MethodUtil.getInstance().showCustomToast(mContext, getString(R.string.network_bad), Toast.LENGTH_SHORT);
                        }
                    }
                }, 2000);
            }
        }
    }

    /**
     * All three views are hidden first, so 1 shows only loading, 2 only the failed view and 3 only
     * the list; any other value leaves all three hidden.
     */
    private void differentLoadState(int state) {
        mLoadingLayout.setVisibility(View.GONE);
        mLoadingFailedLayout.setVisibility(View.GONE);
        mXrvBookList.setVisibility(View.GONE);
        switch (state) {
            case 1:
                mLoadingLayout.setVisibility(View.VISIBLE);
                break;
            case 2:
                mLoadingFailedLayout.setVisibility(View.VISIBLE);
                break;
            case 3:
                mXrvBookList.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void refreshUser(BusLogin busLogin) {
        mUserId = busLogin.getUserId();
        mDeviceID = busLogin.getDeviceId();
        setParam(true, null);
        loadBanner();
        getCategoryInfoFromNet();
        loadWordLinkList();

        if (isQaJumpToLogin && mAdvertisementModel != null) {
            if (mAdvertisementModel.getQaId() == 0) {
                Intent exam = new Intent(getContext(), QAActivity.class);
                getContext().startActivity(exam);
            } else {
                Intent exam = new Intent(mContext, ExamActivity.class);
                exam.putExtra("qaId", mAdvertisementModel.getQaId());
                startActivity(exam);
            }
        }
    }

    @Subscribe
    public void loginFailed(BusLoginFail fail) {
        isQaJumpToLogin = false;
    }

    @Subscribe
    public void getParam(OttoEvent ottoEvent) {
        if (ottoEvent.getTempId() == 0 || ottoEvent.getTempId() == 1 || ottoEvent.getTempId() == 2) {

        } else {
            tempId = ottoEvent.getTempId();
            cancelCustomPublish = false;
            isFromScan = true;
            setParam(true, null);
            loadBanner();
            getCategoryInfoFromNet();
            loadWordLinkList();
        }
    }

    /**
     * With isSetDefault it resets search and param and leaves tempId alone; otherwise it copies
     * them from obj, mapping a missing or 0 tempId to 1, so {"search":"x","tempId":0,"param":5}
     * gives "x", 1 and 5.
     */
    private void setParam(boolean isSetDefault, JSONObject obj) {
        if (isSetDefault) {
            search = "normal";
            param = 0;
        } else {
            if (null != obj) {
                search = JSONObjectHelper.optString(obj, "search");
                if (obj.optInt("tempId") == 0) {
                    tempId = 1;
                } else {
                    tempId = obj.optInt("tempId");
                }
                param = obj.optInt("param");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(mContext);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(mContext);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mMarqueeView != null) {
            mMarqueeView.startFlipping();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clears the stored publish ID once the user has left a custom query through the home
        // button or a recommendation.
        if (cancelCustomPublish) {
            ARUtil.getInstance().setPublishID(mContext, "0");
        }
        if (mMarqueeView != null) {
            mMarqueeView.stopFlipping();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this the category callbacks return early, pending banner messages and delayed
        // failure runnables are dropped, and bus events stop arriving.
        mActivityIsCreate = false;
        mHandler.removeCallbacksAndMessages(null);
        OttoBus.getInstance().unregister(this);
    }

    @Override
    public void inviteSuccess(InviteState state) {
        DialogOrderManager.getInstance().removeInvite(this);
        if (PreferenceKit.getBoolean(getActivity(), ".has_get_give_book", false)) {
            initADData();
        }
    }

    @Override
    public void inviteNotSuccess(InviteState state) {
        DialogOrderManager.getInstance().removeInvite(this);
        if (PreferenceKit.getBoolean(getActivity(), ".has_get_give_book", false)) {
            initADData();
        } else {
            List<AdvertisementModel> advDataLocal = (List<AdvertisementModel>) FileKit.getObject(getActivity(),
                    ".give_book_list");
        }
    }

    /**
     * Returns false with a toast when there is no network, false after opening the login dialog
     * when no user is logged in, and true otherwise.
     */
    public boolean checkNetAndLogin() {
        boolean canDoNext = false;
        NetworkInfo netWorkState = ConnectServerFacade.getInstance().checkNetwork(mContext);
        if (netWorkState == null) {
            Toast.makeText(mContext, getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
        } else {
            if (!com.syviria.oldapp.dreambook.util.MethodUtil.getInstance().isUserLogin(mContext)) {
                goLogin(mContext);
            } else {
                canDoNext = true;
            }
        }
        return canDoNext;
    }

    /**
     * The dialog cannot be cancelled; confirming opens quick login with type 1 and casts context
     * to Activity for the transition, so context must be an Activity; cancelling clears the
     * pending QA jump.
     */
    public void goLogin(final Context context) {
        final MaterialDialog mMaterialDialog = MaterialDialogUtil.getDialogCtrlView(context);
        mMaterialDialog.setCancelable(false);
        mMaterialDialog.setContent(R.string.operation_after_login);
        mMaterialDialog.setActionButton(DialogAction.POSITIVE, context.getResources().getText(R
                .string.confirm_message));
        mMaterialDialog.getActionButton(DialogAction.POSITIVE).setOnClickListener(new View
                .OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MoreClickPreventUtil.isDoubleClick()) {
                    return;
                }
                Intent quickLogin = new Intent(context, MobileQuickLoginActivity.class);
                quickLogin.putExtra("type", 1);
                context.startActivity(quickLogin);
                ((Activity) context).overridePendingTransition(R.anim.anim_login_up, 0);
                mMaterialDialog.dismiss();
            }
        });
        mMaterialDialog.setActionButton(DialogAction.NEGATIVE, context.getResources().getText(R
                .string.cancel_message));
        mMaterialDialog.getActionButton(DialogAction.NEGATIVE).setOnClickListener(new View
                .OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MoreClickPreventUtil.isDoubleClick()) {
                    return;
                }
                isQaJumpToLogin = false;
                mMaterialDialog.dismiss();
            }
        });
        mMaterialDialog.show();
    }

    /**
     * Takes search and tempId from the ad, and param from the ad's id, then reloads through
     * startRefresh.
     */
    private void refreshPublisher(AdvertisementModel advertisementModel) {
        search = advertisementModel.getSearch();
        tempId = advertisementModel.getHomePageTempId();
        if (advertisementModel.getSearch().equals("normal")) {
            param = advertisementModel.getId();
        } else {
            param = advertisementModel.getId();
        }
        startRefresh();
    }

    /**
     * Unlike the retry path and clickHomeBtn, this also reloads word links when online; offline it
     * keeps any content shown and toasts, or shows the failed view, after 2 seconds.
     */
    private void startRefresh() {
        differentLoadState(1);
        boolean haveInternet = com.syviria.oldapp.dreambook.util.MethodUtil.getInstance().checkNetwork(mContext);
        loadBanner();
        if (haveInternet) {
            getCategoryInfoFromNet();
            loadWordLinkList();
        } else {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mBookStoreCategories == null || mBookStoreCategories.isEmpty()) {
                        differentLoadState(2);
                    } else {
                        differentLoadState(3);
                        com.syviria.oldapp.dreambook.util.MethodUtil.getInstance().showCustomToast(mContext, getString(R.string.network_bad), Toast.LENGTH_SHORT);
                    }
                }
            }, 2000);
        }
    }

    /**
     * Records the press so initView stops repeating the animation, resets the whole query
     * including tempId to the defaults, reloads, and hides the button, since the default query
     * does not need it.
     */
    public void clickHomeBtn() {
        DataStatistics.getInstance(mContext).pressHomeButton();
        ARUtil.getInstance().setClickHomeBtn(mContext, true);
        mHomeBtn.setBackgroundResource(R.drawable.select_btn_home);
        cancelCustomPublish = true;
        search = "normal";
        param = 0;
        tempId = MXRConstant.TEMP_ID;
        differentLoadState(1);
        loadBanner();
        if (com.syviria.oldapp.dreambook.util.MethodUtil.getInstance().checkNetwork(mContext)) {
            getCategoryInfoFromNet();
        } else {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mBookStoreCategories == null || mBookStoreCategories.isEmpty()) {
                        differentLoadState(2);
                    } else {
                        differentLoadState(3);
                        com.syviria.oldapp.dreambook.util.MethodUtil.getInstance().showCustomToast(mContext, getString(R.string.network_bad), Toast.LENGTH_SHORT);
                    }
                }
            }, 2000);
        }
        if (mHomeBtn != null) {
            mHomeBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps the local entries, with their saved state, and appends network ads whose id is not
     * local; local ids [1,2] and network [2,3] give [1,2,3] with has_new_data true, while [1] and
     * [1] give [1] with false; removals change the caller's network list.
     */
    private List<AdvertisementModel> getAdvData(List<AdvertisementModel> listAdvertisementModel, List<AdvertisementModel> advDataLocal) {
        List<AdvertisementModel> listData = new ArrayList<>();
        if (null != advDataLocal && listAdvertisementModel != null) {//本地有新网络也有
            for (AdvertisementModel advertisementModel : advDataLocal) {
                for (AdvertisementModel model : listAdvertisementModel) {
                    if (model.getAdId() == advertisementModel.getAdId()) {
                        listAdvertisementModel.remove(model);
                        break;
                    }
                }
            }
            listData.addAll(advDataLocal);
            listData.addAll(listAdvertisementModel);
            if (listAdvertisementModel.size() == 0) {
                PreferenceKit.putBoolean(getActivity(), "has_new_data", false);
            } else {
                PreferenceKit.putBoolean(getActivity(), "has_new_data", true);
            }
        } else if (null != advDataLocal && listAdvertisementModel == null) {
            PreferenceKit.putBoolean(getActivity(), "has_new_data", false);
            listData.addAll(advDataLocal);
        } else if (advDataLocal == null && listAdvertisementModel != null) {
            PreferenceKit.putBoolean(getActivity(), "has_new_data", true);
            listData.addAll(listAdvertisementModel);
        }
        return listData;
    }
}
