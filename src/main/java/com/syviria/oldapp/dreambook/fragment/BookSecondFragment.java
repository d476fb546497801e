/*
 * Hosts two child pages of the book store, a recommendation page and an all-books page, in one
 * container under a collapsing app bar, and switches between them by hiding both and then adding
 * or showing the chosen one. onAttach stores the host activity before onCreateView runs.
 * onCreateView binds the views, reuses child fragments already registered under their tags,
 * selects the current tab, reads cached store data and starts two network checks. The app-bar
 * listener, refreshView and the home-icon click all read and write templaeName, which decides
 * whether the template label and its home icons are shown. The server's egg reply reaches the UI
 * through mHandler, and the fragment stays on the event bus from onCreate to onDestroy.
 */
package com.syviria.oldapp.dreambook.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.dreammoments.model.OttoEvent;
import com.syviria.dreammoments.util.DreamGroupCacheDataUtilOperate;
import com.syviria.dreammoments.util.JSONObjectHelper;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.ActiveWebViewActivity;
import com.syviria.oldapp.dreambook.activity.BookSearchActivity;
import com.syviria.oldapp.dreambook.activity.MainManageActivity;
import com.syviria.oldapp.dreambook.activity.SwingEggWebViewActivity;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.listen.AppBarStateChangeListener;
import com.syviria.oldapp.dreambook.manager.OttoBus;
import com.syviria.oldapp.dreambook.manager.PicassoManager;
import com.syviria.oldapp.dreambook.model.AdvertisementModel;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.DataStatistics;
import com.syviria.oldapp.dreambook.util.MXRDebug;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;
import com.syviria.oldapp.dreambook.util.server.UrlHelper;
import com.squareup.otto.Subscribe;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图书商城the second tab
 */
@Deprecated
public class BookSecondFragment extends Fragment implements View.OnClickListener {
    //显示推荐,全部图书fragment的textview

    private TextView recommendedYou, allBook;

    //刷新标签消息
    private TextView etCommentText;

    //marm logo点击回到顶部
    private ImageView imageHome;

    //合集logo点击回到顶部
    private ImageView imageHomeClose;

    /**
     * Shows the template name. It becomes visible after refreshView, or after the app bar expands
     * while templaeName is set, and stays until a home icon is clicked.
     */
    private TextView publishingCompany;
    //折叠后标签icon
    private RelativeLayout allBookLv;
    //折叠前icon
    private RelativeLayout searchLv;
    //分割消息线
    private View lineView;
    //搜索icon
    private ImageView searchImage;
    private AppBarLayout appBarLayout;
    /**
     * Set in onAttach by casting the host activity, so attaching to any other activity type throws
     * ClassCastException; onCreateView relies on it already being set.
     */
    private MainManageActivity mContext;

    //整个搜索框
    private RelativeLayout searchLin;

    //全部图书fragment
    private AllBookPageFragment allBookPageFragment;

    //图书商城首页Fragment
    private BookStoreNewFragment mBookStoreFragment;

    //当前选中的Fragment标记
    private FRAGMENT_TYPE mFragmentType = FRAGMENT_TYPE.RECOMEND;

    //Egg frame
    private ImageView mIvShakeEgg = null;

    //活动入口图标
    private ImageView dragImage;

    //活动跳转地址
    private String skipUrl;

    //活动是否是最后一天
    private int isLastDay;

    /**
     * Child fragment manager; initView fills it, and setTabSelection fetches it itself if it is
     * called first.
     */
    private FragmentManager mFragmentManager;
    //标签模版名
    private String templaeName = null;

    /**
     * Activity icon URL from the latest status reply; it is loaded into dragImage only when
     * non-empty.
     */
    private String imageUrl;

    //上一个用户ID
    private int lastUserId;

    public static BookSecondFragment newInstance() {
        return new BookSecondFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here pairs with the unregister in onDestroy, so getParam receives events
        // for the whole life of the instance, including while its view is destroyed or hidden.
        OttoBus.getInstance().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_second, container, false);
        // Order matters: initView must run first so setTabSelection sees child fragments restored
        // under their tags and shows them instead of adding duplicates, and initListen needs the
        // views initView binds.
        initView(view);
        setTabSelection();
        initData();
        initListen();
        // mContext is already set here because onAttach runs before onCreateView.
        mContext.exitFull();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = (MainManageActivity) activity;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        OttoBus.getInstance().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs when a transaction shows this fragment again. It takes the host out of full screen
        // and re-requests activity status only when the logged-in user id differs from the one
        // recorded by the last getActives call, e.g. after switching accounts.
        if (!hidden) {
            if (mContext != null)
                mContext.exitFull();
            if (getActivity() != null) {
                int loginUserID = MXRDBManager.getInstance(getActivity()).getLoginUserID();
                if (lastUserId != loginUserID) {
                    getActives();
                }
            }
        }
    }

    @Subscribe
    public void getParam(OttoEvent event) {
        if (mFragmentType != FRAGMENT_TYPE.RECOMEND) {
            mFragmentType = FRAGMENT_TYPE.RECOMEND;
            setTabSelection();
        }
    }

    /**
     * Ids 0, 1 and 2 leave the header untouched. Any other id, e.g. mainId 5 with title "A",
     * stores "A" as templaeName and shows it next to the home icon that matches the current
     * app-bar state.
     */
    public void refreshView(String mainTitle, int mainId) {
        String templeteName = mainTitle;
        int templeteId = mainId;

        if (templeteId != 0) {
            if (templeteId != 1) {
                if (templeteId != 2) {
                    templaeName = templeteName;
                    publishingCompany.setText(templaeName);
                    publishingCompany.setVisibility(View.VISIBLE);

                    // initListen makes searchLin visible only while the app bar is expanded, so
                    // this picks the large text size with imageHome, and otherwise the small size
                    // with imageHomeClose.
                    if (searchLin.getVisibility() == View.VISIBLE) {
                        int size = getResources().getDimensionPixelSize(R.dimen.login_register_24);
                        publishingCompany.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
                        imageHome.setVisibility(View.VISIBLE);
                        ARUtil.getInstance().startAnimDrawable(imageHome);
                    } else {
                        int imageSize = getResources().getDimensionPixelSize(R.dimen.login_register_17);
                        imageHomeClose.setVisibility(View.VISIBLE);
                        publishingCompany.setTextSize(TypedValue.COMPLEX_UNIT_PX, imageSize);
                        ARUtil.getInstance().startAnimDrawable(imageHomeClose);
                    }
                    // The label takes the place of the all-book tab block until a home icon
                    // restores it.
                    allBookLv.setVisibility(View.GONE);
                }
            }
        }

    }

    /**
     * 初始化View
     */
    private void initView(View view) {

        dragImage = (ImageView) view.findViewById(R.id.drag_image);
        recommendedYou = (TextView) view.findViewById(R.id.recommended_you);
        allBook = (TextView) view.findViewById(R.id.all_book);
        etCommentText = (TextView) view.findViewById(R.id.et_comment_text);
        publishingCompany = (TextView) view.findViewById(R.id.publishing_company);
        imageHomeClose = (ImageView) view.findViewById(R.id.home_image_vi);
        imageHome = (ImageView) view.findViewById(R.id.home_image);
        imageHome.setOnClickListener(this);
        imageHomeClose.setOnClickListener(this);
        allBookLv = (RelativeLayout) view.findViewById(R.id.all_book_lv);
        searchLv = (RelativeLayout) view.findViewById(R.id.search_lv);
        lineView = view.findViewById(R.id.imgage_view);
        searchImage = (ImageView) view.findViewById(R.id.search_icon);
        appBarLayout = (AppBarLayout) view.findViewById(R.id.app_bar_layout);
        searchLin = (RelativeLayout) view.findViewById(R.id.search_lin);

        mIvShakeEgg = (ImageView) view.findViewById(R.id.iv_shake_egg);


        searchLin.setOnClickListener(this);
        recommendedYou.setOnClickListener(this);
        searchImage.setOnClickListener(this);
        allBook.setOnClickListener(this);
        searchLv.setOnClickListener(this);
        dragImage.setOnClickListener(this);
        mFragmentManager = getChildFragmentManager();
        // After recreation the child manager already holds these fragments, so looking them up by
        // the tags used in setTabSelection keeps the fields pointing at them; both are null on
        // first creation.
        mBookStoreFragment = (BookStoreNewFragment) mFragmentManager.findFragmentByTag("BookStoreNewFragment");
        allBookPageFragment = (AllBookPageFragment) mFragmentManager.findFragmentByTag("AllBookPageFragment");
    }

    /**
     * 用于控制搜索框结合和展开之后样式
     * Listen
     */
    private void initListen() {
        // Only the expanded and collapsed states resize the tab texts and divider and swap the
        // search box for the search icon; intermediate states change nothing.
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) lineView.getLayoutParams();
                if (state == State.EXPANDED) {
                    //展开状态
                    int size = getResources().getDimensionPixelSize(R.dimen.login_register_24);
                    recommendedYou.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
                    allBook.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
                    searchImage.setVisibility(View.GONE);
                    // The top margin is given in raw pixels: 30 when expanded, 15 when collapsed.
                    layoutParams.setMargins(0, 30, 0, 0);
                    layoutParams.height = getResources().getDimensionPixelSize(R.dimen.login_register_22);
                    lineView.setLayoutParams(layoutParams);
                    searchLin.setVisibility(View.VISIBLE);
                    // While a template name is set, expanding shows the large imageHome and hides
                    // imageHomeClose, matching refreshView's expanded branch.
                    if (templaeName != null) {
                        publishingCompany.setVisibility(View.VISIBLE);
                        publishingCompany.setText(templaeName);
                        publishingCompany.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
                        imageHome.setVisibility(View.VISIBLE);
                        ARUtil.getInstance().startAnimDrawable(imageHome);
                        allBookLv.setVisibility(View.GONE);
                        imageHomeClose.setVisibility(View.GONE);
                    }
                } else if (state == State.COLLAPSED) {
                    //折叠状态
                    int size = getResources().getDimensionPixelSize(R.dimen.login_register_17);
                    recommendedYou.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
                    allBook.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
                    searchImage.setVisibility(View.VISIBLE);
                    layoutParams.setMargins(0, 15, 0, 0);
                    layoutParams.height = getResources().getDimensionPixelSize(R.dimen.login_register_15);
                    lineView.setLayoutParams(layoutParams);
                    searchLin.setVisibility(View.GONE);
                    // Collapsing swaps to imageHomeClose; unlike the expanded branch, it leaves
                    // publishingCompany's visibility and text as they are.
                    if (templaeName != null) {
                        imageHome.setVisibility(View.GONE);
                        imageHomeClose.setVisibility(View.VISIBLE);
                        publishingCompany.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
                        ARUtil.getInstance().startAnimDrawable(imageHomeClose);
                    }
                }

            }
        });
    }

    /**
     * 解析头部标签数据
     */

    private void initData() {
        // Cached store JSON decides the initial template name; nothing is shown here, since the
        // label only appears once the app bar reports expansion or refreshView runs.
        String data = DreamGroupCacheDataUtilOperate.getDataFromCache(MXRConstant.BOOK_STORE_DATA_FILE);
        try {
            JSONObject dataObject = new JSONObject(data);
            dataObject.optJSONArray("list");
            String recommendName = JSONObjectHelper.optString(dataObject, "recommendName");
            int tempId = dataObject.optInt("tempId");
            // Same rule as refreshView: only tempId values other than 0, 1 and 2 keep
            // recommendName, and a missing tempId reads as 0, leaving templaeName null.
            if (tempId != 0 && tempId != 1 && tempId != 2) {
                templaeName = recommendName;
            }
            // A parse failure skips this status request, while checkShakingEgg below runs in
            // either case.
            getActives();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        checkShakingEgg();
    }

    private void checkShakingEgg() {

        // Asks the server whether the egg activity is on; request errors are only logged, and the
        // egg view stays as laid out.
        MxrRequest request = new MxrRequest(Request.Method.GET, URLS.GET_EGG_CHECK, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (ResponseHelper.isErrorResponse(response)) {
                    return;
                }

                String json = response.optString("Body");
                String body = Cryption.decryption(json);
                // An empty decrypted body or the ERROR_DATA sentinel ends handling without
                // touching the egg view.
                if (TextUtils.isEmpty(body) || ERROR_DATA.equals(body)) {
                    return;
                }

                // Passing the body through mHandler makes showEgg run on the looper the handler
                // was bound to.
                mHandler.obtainMessage(MSG_EGG, body).sendToTarget();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MXRDebug.print("error");

            }
        });
        VolleyManager.getInstance().addRequest(request);
    }

    /**
     * Handler() without a looper binds to the looper of the thread that constructed the fragment;
     * only MSG_EGG messages are acted on.
     */
    protected Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_EGG) {
                String data = (String) msg.obj;
                showEgg(data);
            }
        }
    };

    private static final int MSG_EGG = 17;
    /**
     * Server status value that marks the egg activity as running.
     */
    private int ACTIVITY_EGG_ING = 0;
    private static final String ERROR_DATA = "wrong";

    private void showEgg(String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }

        com.alibaba.fastjson.JSONObject json = JSON.parseObject(data);
        Integer status = json.getInteger("status");
        // The null check avoids unboxing a missing status; any other value leaves the egg view as
        // it is.
        if (status != null && ACTIVITY_EGG_ING == status) {
            mIvShakeEgg.setVisibility(View.VISIBLE);
            String icon = json.getString("icon");
            final String swingEggUrl = json.getString("swingEggUrl");
            PicassoManager.getInstance().displayBookIcon(icon, mIvShakeEgg);
            mIvShakeEgg.startAnimation(getShackingAnimation(mIvShakeEgg));
            // Stored in the shared static field even when empty, before the empty check; the click
            // listener is attached only when a URL exists.
            URLS.EGG_URL = swingEggUrl;
            if (TextUtils.isEmpty(swingEggUrl)) {
                return;
            }
            mIvShakeEgg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same double-click guard as onClick, so a quick second tap opens no second
                    // page.
                    if (MoreClickPreventUtil.isDoubleClick()) {
                        return;
                    }
                    Intent intent = new Intent(getActivity(), SwingEggWebViewActivity.class);
                    intent.putExtra("url", swingEggUrl);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Swings the view about its centre between -5.625 and +5.625 degrees, 11.25 degrees in all.
     * Each 300 ms sweep is followed by a reversed one, so one back-and-forth takes 600 ms, and a
     * repeat count of -1 keeps it going indefinitely; a new instance is built on each call.
     */
    private Animation getShackingAnimation(ImageView view) {
        float startDegree = -5.625f;
        float endDegree = 5.625f;
        RotateAnimation rAnim = new RotateAnimation(startDegree, endDegree,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rAnim.setDuration(300);
        rAnim.setRepeatCount(-1);
        rAnim.setRepeatMode(Animation.REVERSE);
        rAnim.setInterpolator(new LinearInterpolator());
        return rAnim;
    }

    public void loadEgg() {
        // The view is null before initView has run; when present, the egg is shown and animated
        // regardless of the server's egg status.
        if (mIvShakeEgg != null) {
            mIvShakeEgg.setVisibility(View.VISIBLE);
            mIvShakeEgg.startAnimation(getShackingAnimation(mIvShakeEgg));
        }
    }

    @Override
    public void onClick(View v) {
        // Drops rapid repeat taps for every view handled below.
        if (MoreClickPreventUtil.isDoubleClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.recommended_you) {
            // Skips the transaction when this tab is already selected; the colours are still
            // reset.
            if (mFragmentType != FRAGMENT_TYPE.RECOMEND) {
                mFragmentType = FRAGMENT_TYPE.RECOMEND;
                setTabSelection();
            }
            recommendedYou.setTextColor(getResources().getColor(R.color.white));
            allBook.setTextColor(getResources().getColor(R.color.white_70));

            // Choosing recommended always shows and animates the egg, even if no server reply made
            // it visible; choosing all books hides it and stops the animation.
            mIvShakeEgg.setVisibility(View.VISIBLE);

            mIvShakeEgg.startAnimation(getShackingAnimation(mIvShakeEgg));
        } else if (id == R.id.all_book) {

            DataStatistics.getInstance(mContext).bookStoreCategoryBtn();
            if (mFragmentType != FRAGMENT_TYPE.ALLBOOK) {
                mFragmentType = FRAGMENT_TYPE.ALLBOOK;
                setTabSelection();
            }

            recommendedYou.setTextColor(getResources().getColor(R.color.white_70));
            allBook.setTextColor(getResources().getColor(R.color.white));

            mIvShakeEgg.clearAnimation();
            mIvShakeEgg.setVisibility(View.GONE);
        } else if (id == R.id.search_lin || id == R.id.search_icon || id == R.id.search_lv) {
            Intent mIntent = new Intent(getActivity(), BookSearchActivity.class);
            // Each of the three search entry points opens search with pressID "-1".
            mIntent.putExtra("pressID", "-1");
            startActivity(mIntent);
        } else if (id == R.id.home_image_vi || id == R.id.home_image) {
            imageHome.setVisibility(View.GONE);
            imageHomeClose.setVisibility(View.GONE);
            publishingCompany.setVisibility(View.GONE);
            allBookLv.setVisibility(View.VISIBLE);
            // Clearing templaeName stops the app-bar listener from bringing the label back on the
            // next expand or collapse.
            templaeName = null;
            mBookStoreFragment.clickHomeBtn();
        } else if (id == R.id.drag_image) {
            MobclickAgent.onEvent(getActivity(), "BookStore_gif_btn");
            Intent mWebIntent = new Intent(getActivity(), ActiveWebViewActivity.class);
            // With skipUrl S, user id 42 and isLastDay 1, this builds "S?uid=42&islastday=1", and
            // the version and type are appended next.
            String url = skipUrl + "?uid=" + MXRDBManager.getInstance(getActivity()).getLoginUserID() + "&islastday=" + isLastDay;
            mWebIntent.putExtra("url", UrlHelper.addVersionAndType(getActivity(), url));
            startActivity(mWebIntent);
            // Two seconds after the page opens, the activity icon is dimmed to 40% opacity;
            // nothing in this class restores it.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dragImage.setAlpha(0.4f);
                }
            }, 2000);
        }
    }

    private enum FRAGMENT_TYPE {
        RECOMEND,
        ALLBOOK
    }

    /**
     * 根据当前选中的类型来设置选中的tab页。
     */
    public void setTabSelection() {
        // getParam or showMain may call this before initView has run, so the manager is fetched
        // here when missing.
        if (mFragmentManager == null) {
            mFragmentManager = getChildFragmentManager();
        }
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // Hiding both children first leaves only the chosen one visible after the commit.
        hideFragments(transaction);
        switch (mFragmentType) {
            case RECOMEND:
                // The first selection adds the fragment under the tag initView searches for; later
                // selections only show it.
                if (mBookStoreFragment == null) {
                    mBookStoreFragment = BookStoreNewFragment.newInstance();
                    transaction.add(R.id.fragment_content, mBookStoreFragment, "BookStoreNewFragment");
                } else {
                    transaction.show(mBookStoreFragment);
                }
                break;
            case ALLBOOK:

                if (null == allBookPageFragment) {
                    allBookPageFragment = AllBookPageFragment.newInstance();
                    transaction.add(R.id.fragment_content, allBookPageFragment, "AllBookPageFragment");
                } else {
                    transaction.show(allBookPageFragment);
                }
                break;
            default:
                break;
        }
        // commitAllowingStateLoss lets the switch commit even after state has been saved, e.g.
        // when triggered by a bus event; such a change may not survive a state restore.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 将所有的Fragment隐藏
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (mBookStoreFragment != null) {
            transaction.hide(mBookStoreFragment);
        }
        if (allBookPageFragment != null) {
            transaction.hide(allBookPageFragment);
        }

    }

    /**
     * 加载首页banner信息
     */
    public void loadBanner() {
        // Creates the store child on demand so the call always has a target; an instance created
        // here is not added to the fragment manager by this method.
        if (null == mBookStoreFragment) mBookStoreFragment = BookStoreNewFragment.newInstance();
        mBookStoreFragment.loadBanner();
    }

    /**
     * 加载全部图书分类信息
     */
    public void loadCategoryInfo() {
        // Same on-demand creation as loadBanner, with the same caveat that the instance is not
        // added here.
        if (null == mBookStoreFragment) mBookStoreFragment = BookStoreNewFragment.newInstance();
        mBookStoreFragment.loadCategoryInfo();
    }

    public void comeToAd(AdvertisementModel item) {
        if (null == mBookStoreFragment) mBookStoreFragment = BookStoreNewFragment.newInstance();
    }

    /**
     * 获取活动状态
     */
    private void getActives() {
        if (getActivity() != null) {
            // Records which user this status request belongs to, for the comparison in
            // onHiddenChanged.
            lastUserId = MXRDBManager.getInstance(getActivity()).getLoginUserID();
        }
        String path = URLS.CHECK_STATUE;
        // The query string becomes "?buttonNum=1".
        path += "?buttonNum=" + 1;
        MxrRequest request = new MxrRequest(Request.Method.GET, path, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (ResponseHelper.isErrorResponse(response)) {
                    return;
                }
                String json = response.optString("Body");
                String body = Cryption.decryption(json);
                try {
                    JSONObject status = new JSONObject(body);
                    // A missing status defaults to -1, so only an explicit 0 shows the icon;
                    // skipUrl and isLastDay are kept for the drag_image click.
                    int ireturn = status.optInt("status", -1);
                    skipUrl = status.optString("skipUrl");
                    imageUrl = status.optString("activityIcon");
                    isLastDay = status.optInt("isLastDay");
                    if (ireturn == 0) {
                        dragImage.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(imageUrl)) {
                            PicassoManager.getInstance().displayBookIcon(imageUrl, dragImage);
                        }
                    } else {
                        dragImage.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    // An unparsable body throws before any assignment, so dragImage and the stored
                    // fields stay unchanged.
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MXRDebug.print("error");

            }
        });
        VolleyManager.getInstance().addRequest(request);
    }

    /**
     * 切换到推荐页
     */
    public void showMain() {
        // Unlike onClick, this sets the tab unconditionally, so a transaction is committed even
        // when the recommendation tab is already showing, and the tab colours are reset.
        mFragmentType = FRAGMENT_TYPE.RECOMEND;
        setTabSelection();
        recommendedYou.setTextColor(getResources().getColor(R.color.white));
        allBook.setTextColor(getResources().getColor(R.color.white_70));
    }
}
