/*
 * Shows a book store page for one display category passed in through the launching intent, lists
 * its modules as a vertical list with a horizontal banner strip as header, and routes taps to
 * detail, list, search, web and quiz screens. onCreate reads the intent, binds the views and then
 * starts the category request; a successful category response updates the filter fields and starts
 * the banner request, whose parsed banners come back through the handler into handleMessage. The
 * filter fields search, param and tempId are shared: the category response writes them, and the
 * banner URL and the see-all extras read them. The category list is the same instance the module
 * adapter was built with, so it is changed in place and then the adapter is notified.
 */
package com.syviria.oldapp.dreambook.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.syviria.collection.MXRDataCollect;
import com.syviria.collection.util.MethodUtil;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.dreammoments.activity.TopicPageActivity;
import com.syviria.dreammoments.util.JSONObjectHelper;
import com.syviria.dreammoments.util.OperateJsonObject;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.adapter.BookStoreAdapter;
import com.syviria.oldapp.dreambook.adapter.BookStoreBannerAdapter;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.model.BookDisplaySettingDetail;
import com.syviria.oldapp.dreambook.model.BookStoreCategory;
import com.syviria.oldapp.dreambook.model.BookStoreModuleInfo;
import com.syviria.oldapp.dreambook.model.PressBanner;
import com.syviria.oldapp.dreambook.model.StoreBook;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.DataStatistics;
import com.syviria.oldapp.dreambook.util.MxrSafeHandler;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.db.DBUserManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.server.ConnectServerFacade;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;
import com.syviria.oldapp.dreambook.util.server.UrlHelper;
import com.syviria.oldapp.dreambook.view.dialog.BannerWebDialog;
import com.syviria.oldapp.dreambook.view.widget.BookStoreDecoration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kobjects.base64.Base64;

/**
 * Implements the module adapter, banner adapter and handler callbacks itself, so every item,
 * see-all, banner and handler event arrives back in this activity.
 */
@Deprecated
@Route(path = "/oldApp/PublishingCompanyActivity")
public class PublishingCompanyActivity extends AppCompatActivity implements View.OnClickListener,BookStoreAdapter.BookStoreItemCallBack, MxrSafeHandler.HandlerUser,BookStoreBannerAdapter.BannerItemClickListener{
    //region 全局属性
    private Toolbar mToolbar;
    private ImageView searchBtn;
    private XRecyclerView mXrvBookList;
    private LinearLayout mLoadingLayout; //加载中
    private LinearLayout mLoadingFailedLayout; //加载失败
    private TextView tvLoadFailed;


    private BookDisplaySettingDetail bookDisplaySettingDetail;
    private List<BookStoreCategory> mBookStoreCategories;
    //书城模块的adapter
    private BookStoreAdapter mBookStoreBookXrvAdapter;
    //banner
    private RecyclerView mRvBanner;
    private BookStoreBannerAdapter mBookStoreBannerAdapter;


    /**
     * Filter values sent with the category request; they start as defaults and are replaced from
     * each non-empty category response.
     */
    private String search = "normal";
    private int param = 0;
    private int region = MXRConstant.REGION;
    /**
     * Template id appended to the banner URL and forwarded on see-all; a response that carries 0
     * or no tempId sets it to 1.
     */
    private int tempId = MXRConstant.TEMP_ID;
    private String titleName = null;



    private int mStatusBarHeight;
    private int mToolbarHeight;
    /**
     * Read in initData before the first request, because the category URL embeds it together with
     * the encrypted user id.
     */
    private String mDeviceID;
    private int mUserId;
    private Bitmap mDefaultBanner;
    private int mType;
    private String mRecommendName;
    /**
     * Time of the last accepted module or see-all tap, shared by both handlers so that a tap on
     * one is also debounced against the other.
     */
    private long mClickTime = 0;//上次点击的时间
    /**
     * Carries parsed banners to handleMessage; created in initView, so a banner result only
     * becomes visible once views exist.
     */
    private MxrSafeHandler mxrSafeHandler;
    private TextView titleView;
    //endregion
    private final int BANNER_GET = 3;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // getIntents must run before initData, which reads the display setting, and initView must
        // run before it too, because initData writes the title and the request callbacks toggle
        // the loading views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.publishing_company);
        getIntents();
        initView();
        initData();
    }

    /**
     * The display setting arrives as a Serializable under "bookCategory"; its item id and name
     * drive the request URL and the title.
     */
    private void getIntents() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            bookDisplaySettingDetail = (BookDisplaySettingDetail) bundle.getSerializable("bookCategory");
            mType = bundle.getInt("type");
        }
    }
    /**
     * The default banner bitmap is decoded here; getDefaultBanner decodes it again only if it is
     * still null.
     */
    private void initData() {
        mDefaultBanner = BitmapFactory.decodeResource(getResources(), R.drawable.banner_disable);
        if (bookDisplaySettingDetail != null) {
            titleView.setText(bookDisplaySettingDetail.getName());
        }

        // The login user id is read first because the device id lookup is keyed by it as text.
        mUserId = MXRDBManager.getInstance(this).getLoginUserID();
        mDeviceID = DBUserManager.getInstance().getDeviceId(this, String.valueOf(mUserId));
        getCategoryInfoFromNet();

    }

    /**
     * Builds the module list, the banner header and the toolbar; the list starts empty and is
     * filled only by the category response.
     */
    private void initView() {
        tvLoadFailed = (TextView) findViewById(R.id.tv_load_failed);
        searchBtn = (ImageView) findViewById(R.id.search_btn);

        mxrSafeHandler = new MxrSafeHandler(this);
        mBookStoreCategories = new ArrayList<>();
        mToolbar = (Toolbar) findViewById(R.id.toolbar_bookstore);
        titleView = (TextView) findViewById(R.id.tv_share_app);


        mXrvBookList = (XRecyclerView) findViewById(R.id.xrv_book_list);
        mXrvBookList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter keeps this list instance, which is why the response clears and refills it
        // rather than replacing it.
        mBookStoreBookXrvAdapter = new BookStoreAdapter(this, mBookStoreCategories);
        mXrvBookList.setAdapter(mBookStoreBookXrvAdapter);
        mXrvBookList.addItemDecoration(new BookStoreDecoration((int) getResources().getDimension(R.dimen.login_register_10)));
        // Refresh and load-more are off, so the page shows only the single page of up to 20 rows
        // that the request asks for.
        mXrvBookList.setPullRefreshEnabled(false);
        mXrvBookList.setLoadingMoreEnabled(false);
        //书模块的点击事件
        mBookStoreBookXrvAdapter.setOnBookStoreItemClickListener(this);

        //加载headerview
        View headerView = LayoutInflater.from(this).inflate(R.layout.fragment_book_store_banner, null);
        // The header is inflated without a parent and given a horizontal layout manager now; its
        // adapter is set only when banners arrive.
        mRvBanner = (RecyclerView) headerView.findViewById(R.id.rv_banner);
        LinearLayoutManager bannerManager = new LinearLayoutManager(this);
        bannerManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvBanner.setLayoutManager(bannerManager);

        // The header scrolls with the module list as its first item, which is why a refill scrolls
        // to position 0.
        mXrvBookList.addHeaderView(headerView);
        mToolbar = (Toolbar) findViewById(R.id.toolbar_bookstore);
        mStatusBarHeight = ARUtil.getInstance().getStatusBarHeight(this);
        RelativeLayout.LayoutParams toolbarParams = (RelativeLayout.LayoutParams) mToolbar.getLayoutParams();

        // Before the first layout pass getHeight returns 0, so the toolbar height falls back to
        // the dimension resource.
        if (mToolbar.getHeight() != 0) {
            mToolbarHeight = mToolbar.getHeight();
        } else {
            mToolbarHeight = (int) getResources().getDimension(R.dimen.login_register_56);
        }

        //透明状态栏，为状态栏留出空间
        if (Build.VERSION.SDK_INT >= 21) {
            // On API 21 and above the status bar is drawn over the content, so the toolbar grows
            // by the status bar height and is padded at the top by the same amount; for example a
            // 63 px status bar and a 147 px toolbar give a 210 px toolbar with 63 px top padding.
            toolbarParams.height = mStatusBarHeight + mToolbarHeight;
            mToolbar.setPadding(0, mStatusBarHeight, 0, 0);
        } else {
            toolbarParams.height = mToolbarHeight;
        }

        // Setting the toolbar as action bar is what makes getSupportActionBar non-null for the up
        // arrow on the next line.
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A second tap inside the double-click window is dropped so that finish is not run
                // twice.
                if (MoreClickPreventUtil.isDoubleClick()) return;
                finish();
            }
        });

        mLoadingLayout = (LinearLayout) findViewById(R.id.ll_loading);
        mLoadingFailedLayout = (LinearLayout) findViewById(R.id.load_failed);

        searchBtn.setOnClickListener(this);
        tvLoadFailed.setOnClickListener(this);
    }


    /**
     * Requests the first page of modules for the current display item and switches the screen to
     * the list or to the failure view.
     */
    private void getCategoryInfoFromNet() {
        // The item id is formatted into the base URL, and the user id is encrypted and then
        // Base64-encoded before it is appended; search, param and region take their current field
        // values.
        String storeUrl = String.format(URLS.GET_CATEGORY_DATA,bookDisplaySettingDetail.getItemId()) + "?rows=20&page=1&search=" + search + "&param=" + param + "&region="
                + region + "&topNums=20&uid=" + Base64.encode(Cryption.encryption(String.valueOf(mUserId), true))
                + "&deviceId=" + mDeviceID;
        MxrRequest request = new MxrRequest(Request.Method.GET, storeUrl, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // When the response counts as an error, the method returns without changing the
                // load state, so whatever view was showing stays.
                if (ResponseHelper.isErrorResponse(jsonObject, PublishingCompanyActivity.this)) {
                    return;
                }
                // The payload sits encrypted in "Body" and must be decrypted before it can be
                // parsed as JSON.
                String body = Cryption.decryption(jsonObject.optString("Body"));
                try {
                    JSONObject bodyJson = new JSONObject(body);
                    JSONArray array = bodyJson.optJSONArray("list");
                    if (array.length() > 0) {
                        // The filter values are updated before the banner request on the next
                        // line, so that request already uses the tempId from this response.
                        setParam(false, bodyJson);
                        getBannerFromNet();
                        // Clearing only after a non-empty list arrives keeps the previous modules
                        // on screen when a later response is empty.
                        mBookStoreCategories.clear();
                        //解析出分类模块
                        for (int i = 0; i < array.length(); i++) {
                            BookStoreCategory category = OperateJsonObject.getBookStoreCategoryFromJsonObject(array.getJSONObject(i));
                            // Categories whose item list is null are dropped; for example 5
                            // entries of which 1 has no items leave 4 modules.
                            if (category.getItems() != null) {
                                mBookStoreCategories.add(category);
                            }
                        }
                        mBookStoreBookXrvAdapter.notifyDataSetChanged();
                        mXrvBookList.scrollToPosition(0);

                        differentLoadState(3);
                    } else {
                        // An empty response still shows the list if earlier content exists; only a
                        // first load with nothing to show ends in the failure view.
                        if (mBookStoreCategories != null && !mBookStoreCategories.isEmpty()) {
                            differentLoadState(3);
                        } else {
                            differentLoadState(2);
                        }
                    }

                } catch (JSONException e) {
                    // A parse error is only logged, so the load state is left as it was.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                differentLoadState(2);
            }
        });

        VolleyManager.getInstance().addRequest(request);
    }

    /**
     * With login true the search and param values return to their defaults while tempId is left
     * unchanged; this class passes false, which copies the values from the response.
     */
    private void setParam(boolean login, JSONObject filterObject) {
        if (login) {
            search = "normal";
            param = 0;
        } else {
            if (null != filterObject) {
                search = JSONObjectHelper.optString(filterObject, "search");
                // optInt gives 0 both for a missing key and for an explicit 0, and either one
                // makes tempId 1; a value of 5 is kept as 5.
                if (filterObject.optInt("tempId") == 0) {
                    tempId = 1;
                } else {
                    tempId = filterObject.optInt("tempId");
                }
                param = filterObject.optInt("param");
            }
        }
    }

    /**
     * 根据加载状态切换界面显示
     */
    private void differentLoadState(int state) {


        // Hiding all three views first guarantees that exactly one is visible for states 1 to 3;
        // any other number leaves all three hidden.
        mLoadingLayout.setVisibility(View.GONE);
        mLoadingFailedLayout.setVisibility(View.GONE);
        mXrvBookList.setVisibility(View.GONE);
        switch (state) {
            case 1://加载中
                mLoadingLayout.setVisibility(View.VISIBLE);
                break;
            case 2://加载失败
                mLoadingFailedLayout.setVisibility(View.VISIBLE);
                break;
            case 3://加载成功。显示书籍列表
                mXrvBookList.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // The global double-click guard drops a quick second tap on either search or retry.
        if (MoreClickPreventUtil.isDoubleClick()) return;
        int id = view.getId();
        if (id == R.id.search_btn) {
            Intent searchIntent = new Intent(this, BookSearchActivity.class);
            searchIntent.putExtra("pressID", "-1");
            searchIntent.putExtra("from", 1);
            startActivity(searchIntent);
        } else if (id == R.id.tv_load_failed) {
            // A retry requests banners with the current tempId and then the categories; a
            // successful category response asks for banners once more with the updated tempId.
            getBannerFromNet();
            getCategoryInfoFromNet();
        }
    }

    private void getBannerFromNet() {

        // The template id is appended straight to the banner list URL.
        MxrRequest request = new MxrRequest(Request.Method.GET, URLS.GET_BANNER_LIST + tempId, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (ResponseHelper.isErrorResponse(jsonObject, PublishingCompanyActivity.this)) {
                    return;
                }
                String body = Cryption.decryption(jsonObject.optString("Body"));
                parseBanner(body);
            }
        }, new Response.ErrorListener() {
            // A banner failure is ignored, so the header keeps any adapter it already had.
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });

        VolleyManager.getInstance().addRequest(request);
    }
    /**
     * 解析banner
     *
     */
    private void parseBanner(String result) {
        // Only a non-empty list is handed to the handler; a null or empty result leaves the
        // current banners in place.
        List<PressBanner> pressBanners = ConnectServerFacade.getInstance().parsePressBanner(result);
        if (mxrSafeHandler != null && pressBanners != null && pressBanners.size() > 0) {
            Message msg = new Message();
            msg.what = BANNER_GET;
            msg.obj = pressBanners;
            mxrSafeHandler.sendMessage(msg);
        }
    }


    @Override
    public void handleMessage(Message msg) {
        // Only the banner message code is handled; any other message is ignored.
        if (msg.what == BANNER_GET) {
            // A new adapter is built from each banner list delivered.
            // The cast requires the parsed banner list to be an ArrayList.
            mBookStoreBannerAdapter = new BookStoreBannerAdapter(this, (ArrayList<PressBanner>) msg.obj);
            // The click listener is set before the adapter is attached, so every bound banner
            // already reports taps back to this activity.
            mBookStoreBannerAdapter.setOnBannerItemClick(this);
            if (mRvBanner != null) {
                mRvBanner.setAdapter(mBookStoreBannerAdapter);
            }
        }
    }
    /**
     * Decodes the placeholder bitmap lazily when it is still null, so callers always get a bitmap
     * without decoding it on every call.
     */
    public Bitmap getDefaultBanner() {
        if (mDefaultBanner == null) {
            mDefaultBanner = BitmapFactory.decodeResource(getResources(), R.drawable.banner_disable);
        }
        return mDefaultBanner;
    }
    /**
     * 跳转图书详情
     */
    public void goBookDetailActivity(StoreBook book, int source) {
        // A null book is ignored; otherwise the detail screen opens with the given source code.
        if (book != null) {
            ARUtil.getInstance().goBookDetailActivity(this, book, source, false);
        }
    }

    @Override
    public void onBookStoreItemClick(int source, BookStoreModuleInfo item) {
        // A tap less than 300 ms after the last accepted one is dropped; for example taps at 1000
        // ms and 1200 ms open a screen only once, while a third tap at 1350 ms is accepted because
        // it is 350 ms after the first.
        if (System.currentTimeMillis() - mClickTime < 300) {
            return;
        }
        mClickTime = System.currentTimeMillis();
        Intent intent;
        switch (source) {
            case 1:
                DataStatistics.getInstance(this).pressItemBookCoverButton();
                intent = new Intent(this, BookDetailActivity.class);
                intent.putExtra("bookGUID", item.getItemId());
                intent.putExtra("download_source_type", 7);
                startActivity(intent);
                break;
            case 2:
                DataStatistics.getInstance(this).pressItemBookCoverButton();
                intent = new Intent(this, BookDetailActivity.class);
                intent.putExtra("bookGUID", item.getItemId());
                intent.putExtra("download_source_type", 7);
                startActivity(intent);
                break;

            case 3:
                DataStatistics.getInstance(this).pressItemButton(item.getItemName());
                intent = new Intent(this, BooksActivity.class);
                // The tag id is parsed only when the item id is all digits; otherwise 0 is sent,
                // and parseTagId also turns an overflow into 0.
                int tagId = TextUtils.isDigitsOnly(item.getItemId()) ? parseTagId(item.getItemId()) : 0;
                intent.putExtra("tagId", tagId);
                intent.putExtra("tagName", item.getItemName());
                intent.putExtra("special_icon", item.getItemIcon());
                intent.putExtra("special_desc", item.getItemDesc());
                intent.putExtra("download_source_type", 6);
                startActivity(intent);
                break;

        }
    }

    @Override
    public void onSeeAllItemClick(int source, BookStoreCategory category) {
        // Uses the same 300 ms window and the same timestamp as module item taps.
        if (System.currentTimeMillis() - mClickTime < 300) {
            return;
        }
        mClickTime = System.currentTimeMillis();
        DataStatistics.getInstance(this).pressFloorSeeMoreButton(category.getModuleName());
        Intent intent;
        // Source 3 opens the special topic screen without extras; any other source opens the book
        // list for this module.
        if (source == 3) {
            intent = new Intent(this, SpecialTopicActivity.class);
            startActivity(intent);
        }else {
            intent = new Intent(this, BooksActivity.class);
            intent.putExtra("tagId", category.getModuleId());
            intent.putExtra("tagName", category.getModuleName());
            // The current filter values are passed on as a ready query fragment, for example
            // "&region=1&search=normal&param=0&tempId=1" with the defaults and a tempId of 1.
            String homePageParam = "&region=" + region + "&search=" + search + "&param=" + param + "&tempId=" + tempId;
            intent.putExtra("homePageParam", homePageParam);
            intent.putExtra("homePage", true);
            intent.putExtra("download_source_type", 5);
            startActivity(intent);
        }

    }

    @Override
    public void onBannerItemClick(View convertView) {
        // The banner adapter stores the PressBanner as the view tag; a missing tag or a FAIL type
        // makes the tap do nothing.
        PressBanner pressBanner = (PressBanner) convertView.getTag();
        if (pressBanner != null && pressBanner.getBannerType() != MXRConstant.BANNER_TYPE.FAIL) {
            DataStatistics.getInstance(this).pressBannerButton(pressBanner.getBannerID());
            String bannerContent = pressBanner.getBannerContent();
            if (pressBanner != null) {
                int dbLoginUserId = MXRDBManager.getInstance(this).getLoginUserID();
                String did = String.valueOf(dbLoginUserId);
                String deviceId = DBUserManager.getInstance().getDeviceId(this, did);
                String[] param = {deviceId, pressBanner.getBannerID()};
                // The banner id is parsed as an int for the statistics link, so it has to be
                // numeric text or parseInt throws.
                MXRDataCollect.getInstance().addStatisticsLink(Integer.parseInt(pressBanner.getBannerID()), 2, 0, MXRDBManager.getInstance(this).getLoginUserID(), "", -1, MethodUtil.getInstance().timestamp2Date(System.currentTimeMillis()));

                switch (pressBanner.getBannerType()) {
                    case WEB:
                    case UN_KNOW:
                        // AppCompatActivity extends FragmentActivity, so for this activity the
                        // banner URL, extended with version, type and user id, opens in the
                        // message content screen.
                        if (this instanceof FragmentActivity) {
                            String bannerUrl = UrlHelper.addVersionAndType(this, bannerContent);
                            bannerUrl = UrlHelper.addUserId(this, bannerUrl);
                            String paraString = "'";
                            try {
                                // The message id is the value after "para=", up to the next "&" or
                                // the end of the URL, and it is then decrypted. If there is no
                                // para, or extraction or decryption throws, the id stays as a
                                // single quote.
                                int paraStart = bannerUrl.indexOf("para=");
                                if (paraStart != -1) {
                                    String temPara = bannerUrl.substring(paraStart + 5);
                                    int endIndex = temPara.indexOf("&");
                                    if (endIndex == -1) {
                                        endIndex = temPara.length();
                                    }
                                    // For a URL ending in "&para=XYZ&uid=7", the text after
                                    // "para=" is "XYZ&uid=7", the first "&" is at index 3, and the
                                    // value taken is "XYZ".
                                    paraString = temPara.substring(0, endIndex);
                                    paraString = Cryption.decryption(paraString);
                                }
                            } catch (Exception e) {
                            }

                            Intent webIntent = new Intent(this, MessagePushContentActivity.class);
                            webIntent.putExtra("mCurrentPage", 4);
                            webIntent.putExtra("mTitleName", "详情");
                            webIntent.putExtra("comeFrom", "just_url");
                            webIntent.putExtra("mMsgId", paraString);
                            webIntent.putExtra("MessageUrl", bannerUrl);
                            startActivity(webIntent);
                        }else {
                            BannerWebDialog dialog = new BannerWebDialog(this,bannerContent);
                            dialog.show();
                        }
                        break;
                    case SEARCH:
                        // The banner content becomes the search key, with the same press id and
                        // origin as the toolbar search button.
                        Intent searchIntent = new Intent(this, BookSearchActivity.class);
                        searchIntent.putExtra("pressID", "-1");
                        searchIntent.putExtra("searchKey", bannerContent);
                        searchIntent.putExtra("from", 1);
                        startActivity(searchIntent);
                        break;
                    case SPECIAL_TOPIC:
                        // For a special topic the banner content must be a numeric tag id;
                        // parseInt throws on anything else.
                        int tagId = Integer.parseInt(bannerContent);
                        Intent intent1 = new Intent(this, BooksActivity.class);
                        intent1.putExtra("tagId", tagId);
                        intent1.putExtra("message_center_param", "letter");
                        intent1.putExtra("download_source_type", 6);
                        startActivity(intent1);
                        break;
                    case QA:
                        // The content "0" opens the general quiz list; any other value is read as
                        // a quiz id and is used only after the network and login check passes.
                        if ("0".equals(pressBanner.getBannerContent())) {
                            startActivity(new Intent(this, QAActivity.class));
                        } else {
                            com.syviria.oldapp.dreambook.util.MethodUtil util = com.syviria.oldapp.dreambook.util.MethodUtil.getInstance();
                            if (util.checkNetAndLogin(this)) {
                                Intent intent = new Intent(this, ExamActivity.class);
                                int topicId = Integer.parseInt(pressBanner.getBannerContent());
                                intent.putExtra("qaId", topicId);
                                startActivity(intent);
                            }
                        }
                        break;
                    case BANNER:
                        // The content is used as a book GUID, and an empty one is skipped instead
                        // of opening a detail screen without a book.
                        if (!TextUtils.isEmpty(pressBanner.getBannerContent())) {
                            StoreBook book = new StoreBook();
                            book.setGUID(pressBanner.getBannerContent());
                            ARUtil.getInstance().goBookDetailActivity(this, book, 11, false);
                        }
                        break;

                    case TOPIC:
                        // The banner content is passed through unchanged as the topic name.
                        Intent topicPageIntent = new Intent(this, TopicPageActivity.class);
                        topicPageIntent.putExtra("topicName", pressBanner.getBannerContent());
                        startActivity(topicPageIntent);
                        break;
                }
            }
        }
    }

    /**
     * Returns 0 for any text that is not a valid int; for example "99999999999" passes
     * isDigitsOnly but overflows int and so becomes 0, and an empty string also becomes 0.
     */
    private static int parseTagId(String itemId) {
        try {
            return Integer.parseInt(itemId);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

}
