/*
 * Shows book categories as scrollable tabs, each backed by a BooksPageFragment in a ViewPager, and
 * hosts the download, unlock and update-dialog flows that those pages call into. onCreate reads
 * the intent extras. initView then does one of three things: builds tabs from a passed category
 * list, fetches categories from the server, or builds a single tab for a press. The tab list is
 * held twice: mBookCategories feeds fragment creation, while mItems feeds the page count and
 * titles, and initCategoryTabs fills both in the same order. The nested Adapter caches live
 * fragments by position, so activity methods can act on the page currently shown. Resume and stop
 * bracket a timed page event for behavior reporting.
 */
package com.syviria.oldapp.dreambook.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.common.utils.OneMinuteUtil.ClickEventModel;
import com.syviria.common.utils.OneMinuteUtil.PageEventModel;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.fragment.BooksPageFragment;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.model.BookCategory;
import com.syviria.oldapp.dreambook.model.LaunchAdsModel;
import com.syviria.oldapp.dreambook.model.StoreBook;
import com.syviria.oldapp.dreambook.model.ZonePay;
import com.syviria.oldapp.dreambook.service.UpdateService;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.BookDetailUtils;
import com.syviria.oldapp.dreambook.util.ConfigUtil;
import com.syviria.oldapp.dreambook.util.ConversionUtils;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.DataStatistics;
import com.syviria.oldapp.dreambook.util.MXRDebug;
import com.syviria.oldapp.dreambook.util.MaterialDialogUtil;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.server.ConnectServerFacade;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;
import com.syviria.oldapp.dreambook.util.unlock.UnlockBook;
import com.syviria.oldapp.dreambook.view.dialog.CoinToMxzDialog;
import com.syviria.oldapp.dreambook.view.widget.StoreTabView;
import com.syviria.report.util.OneMinuteUtil.OneMinuteBehaviorManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Registered under an ARouter path, so it can be opened by route as well as by explicit intent.
 * The constants below are the intent extra keys that onCreate reads.
 */
@Route(path = "/oldApp/BooksActivity")
public class BooksActivity extends ToolbarActivity implements
        View.OnClickListener, StoreTabView.ItemClick, BookDetailUtils.BookDetail {

    public static final String TAG_ID = "tagId";
    public static final String TAG_NAME = "tagName";
    public static final String SUB_CATEGORIES = "subCategories";
    public static final String HOME_PAGE = "homePage";
    public static final String HOME_PAGE_PARAM = "homePageParam";
    public static final String MESSAEG_CENTER_PARAM = "message_center_param";
    public static final String DYNAMIC_PAGE = "dynamicPage";
    public static final String MONEY_PAGE = "moneyPage";
    public static final String FROM_PRESS = "from_press";
    public static final String FROM_INTEREST = "from_interest";
    /**
     * Read from the "laypertype" extra. Any non-empty value makes initView fetch categories with
     * id 0. The value "one_layer" also filters the result down to the category whose id is mTagId.
     */
    private String mLayerType;

    private TabLayout mStoreTabView;

    /**
     * Source for the pager pages: adapter position i builds its fragment from element i. Replaced
     * wholesale when the server returns a non-empty list.
     */
    private ArrayList<BookCategory> mBookCategories;

    private TextView mTvChangeMxb;
    private View mLoadFailed;
    private ViewPager mViewPager;
    private Toolbar mToolbar;
    private Adapter mAdapter;
    private Dialog mCurrentDialog;
    /**
     * Parent category id. It is also the id given to the prepended all tab and the id that search
     * is scoped to.
     */
    private int mTagId;
    private String mName;
    /**
     * Remembered by downloadPress so that onDetailSuccess, which runs later in a network callback,
     * knows which book to continue with. A second call before that callback overwrites it.
     */
    private StoreBook mStoreBook;
    private int mDownloadSourceType;
    private UnlockBook mUnlockBook;
    private String mHomePageParam;
    private boolean mFromHome;
    private String mMessageCenterParam;//消息中心传过来的参数
    private boolean mFromDynamic;//判断是否从动态过来（动态也是图文专题）
    private boolean mFromMoney;//判断是否是mxz头条过来
    private boolean mFromPress;//判断是否是出版社过来
    private boolean mFromInterest;//判断是否是兴趣推荐过来
    private CoinToMxzDialog mCoinToMxzDialog;
    private Dialog mToastDialog;
    /**
     * Runs the delayed page reloads that the adapter posts. onDestroy clears it, so none of them
     * run after the activity is gone.
     */
    private final Handler mHandler = new Handler();
    private String mSpecialIcon;//图文专题 ICon
    private String mSpecialDesc;//专题描述
    private int mTabId;
    private String mTabName;

    private PageEventModel pageEventModel;
    /**
     * Set on each resume and reported with the page event on stop, so each foreground span is
     * timed from its own start.
     */
    private long startTime = 0;
    private ArrayList<ClickEventModel> clickarray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_books);

        Intent intent = getIntent();
        mTagId = intent.getIntExtra(TAG_ID, 0);
        mName = intent.getStringExtra(TAG_NAME);
        // mTabId and mTabName choose which tab is selected after a server fetch, and both must
        // match a category.
        mTabId = intent.getIntExtra("tabId", -1);
        mTabName = intent.getStringExtra("tabName");
        mLayerType = intent.getStringExtra("laypertype");
        mSpecialIcon = intent.getStringExtra("special_icon");
        mSpecialDesc = intent.getStringExtra("special_desc");
        mHomePageParam = intent.getStringExtra(HOME_PAGE_PARAM);
        // Null unless the caller supplied its own subcategories. initView uses that null to decide
        // whether to fetch.
        this.mBookCategories = intent
                .getParcelableArrayListExtra(BooksActivity.SUB_CATEGORIES);
        mFromHome = intent.getBooleanExtra(BooksActivity.HOME_PAGE, false);
        mMessageCenterParam = intent.getStringExtra(MESSAEG_CENTER_PARAM);
        mFromDynamic = intent.getBooleanExtra(DYNAMIC_PAGE, false);
        mFromMoney = intent.getBooleanExtra(MONEY_PAGE, false);
        mFromPress = intent.getBooleanExtra(FROM_PRESS, false);
        mFromInterest = intent.getBooleanExtra(FROM_INTEREST, false);
        mDownloadSourceType = intent.getIntExtra(
                "download_source_type", 0);

        initView();

        // Sets the result to OK up front, so a caller using startActivityForResult gets RESULT_OK
        // however the user leaves.
        setResult(RESULT_OK);
    }

    private void initView() {

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle(mName);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores rapid repeat taps. Otherwise it posts the same LaunchAdsModel event as
                // the back key, then finishes.
                if (MoreClickPreventUtil.isDoubleClick()) {
                    return;
                }
                EventBus.getDefault().post(new LaunchAdsModel());
                finish();
            }
        });

        mTvChangeMxb = (TextView) findViewById(R.id.tv_change_mxb);
        mTvChangeMxb.setOnClickListener(this);
        if (isFromMoney()) {
            mTvChangeMxb.setVisibility(View.VISIBLE);
        } else {
            mTvChangeMxb.setVisibility(View.GONE);
        }
        if (!ConfigUtil.canMxz2Mxb(this)) {
            mTvChangeMxb.setVisibility(View.GONE);
        }
        mTvChangeMxb.setVisibility(View.GONE);
        mViewPager = (ViewPager) findViewById(R.id.booksViewPager);
        // The adapter is attached before any categories exist. Because getCount reads mItems, it
        // reports zero pages until initCategoryTabs fills mItems and notifyDataSetChanged runs.
        mAdapter = new Adapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        mLoadFailed = findViewById(R.id.load_failed);
        //tryAgain
        findViewById(R.id.tv_load_failed).setOnClickListener(this);
        mStoreTabView = (TabLayout) findViewById(R.id.bookstoreTagView);
        // setupWithViewPager takes tab titles from the adapter's getPageTitle, which reads mItems.
        mStoreTabView.setupWithViewPager(mViewPager);
        mStoreTabView.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Four entry cases. A supplied list is shown as given. A topic layer type fetches with id
        // 0. A press has no subcategories, so only the all tab is built. Any other entry fetches
        // the children of mTagId.
        if (mBookCategories != null) {
            this.initCategoryTabs();
            mAdapter.notifyDataSetChanged();
            mViewPager.setCurrentItem(0);
        } else if (!TextUtils.isEmpty(mLayerType)) {//图文专题类型
            getBookCategory(0, getString(R.string.press_all));
        } else if (isFromPress()) {//出版社没有 sub ，我们手动造一个category
            this.initCategoryTabs();
            mAdapter.notifyDataSetChanged();
            mViewPager.setCurrentItem(0);
        } else {
            getBookCategory(mTagId, mName);
        }
    }

    /**
     * Tab ids and labels, kept in the same order as mBookCategories. The adapter's page count and
     * titles come from this list.
     */
    private final ArrayList<StoreTabView.Item> mItems = new ArrayList<>();

    /**
     * Turns mBookCategories into tab items. For the home, topic, message-center, dynamic, money
     * and press entry points, it first inserts an all tab at index 0 that carries the parent id.
     * For example, a home entry with 3 subcategories yields 4 tabs, the first using mTagId. A
     * press entry with no list yields only the all tab.
     */
    private void initCategoryTabs() {
        if (mBookCategories == null) {
            mBookCategories = new ArrayList<>();
        }
        if (isFromHome() || isSepecialTopic() || isMessageCenter() || isFromDynamic() || isFromMoney() || isFromPress()) {
            BookCategory allcategory = new BookCategory();
            allcategory.setId(mTagId);//全部传父ID
            allcategory.setName(getString(R.string.press_all));
            mBookCategories.add(0, allcategory);
        }
        int categoryCount = mBookCategories.size();
        for (int i = 0; i < categoryCount; i++) {
            BookCategory category = mBookCategories.get(i);
            StoreTabView.Item item = new StoreTabView.Item();
            item.id = category.getId();
            item.name = category.getName();
            mItems.add(item);
        }
        // The count includes any all tab. The strip is made visible only for two or more tabs, so
        // a lone all tab is not shown here.
        if (categoryCount > 1) {
            mStoreTabView.setVisibility(View.VISIBLE);
        }
    }

    public void showLoadFailView() {
        mLoadFailed.setVisibility(View.VISIBLE);
    }

    private void hideLoadFailView() {
        mLoadFailed.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        // Opens a fresh timing window before the analytics resume call.
        initStartTimeData();
        MobclickAgent.onResume(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPause(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending delayed reloads so none of them touch fragments after destruction,
        // then closes any download dialog.
        mHandler.removeCallbacksAndMessages(null);
        dismissDialog();
    }

    public boolean isSepecialTopic() {
        // True when both the topic description and icon were passed, or when the layer type is
        // exactly one_layer. This adds the all tab and hides the search menu.
        return (!TextUtils.isEmpty(mSpecialDesc) && !TextUtils
                .isEmpty(mSpecialIcon))
                || TextUtils.equals(mLayerType, "one_layer");
    }

    public boolean isMessageCenter() {
        return !TextUtils.isEmpty(mMessageCenterParam);
    }

    public boolean isFromHome() {
        return mFromHome;
    }

    public boolean ismFromInterest() {
        return mFromInterest;
    }

    public boolean isFromDynamic() {
        return mFromDynamic;
    }

    public boolean isFromMoney() {
        return mFromMoney;
    }

    public boolean isFromPress() {
        return mFromPress;
    }

    public String getHomePageParam() {
        return mHomePageParam;
    }

    public int getBooksPrice() {
        // Delegates to the fragment on the current page. Yields 0 when that page has no cached
        // fragment.
        return mAdapter.getTopicPrice(mViewPager.getCurrentItem());
    }

    public void onBooksEvent() {
        mAdapter.onBooksEvent(mViewPager.getCurrentItem());
    }

    public void goBookDetailActivity(StoreBook book, int downloadSourceType, ZonePay zonePay) {
        if (book != null) {
            ARUtil.getInstance().goBookDetailActivity(this, book, downloadSourceType, true, zonePay);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The search menu is inflated only for entries that are not a topic, not from the message
        // center and not the money entry. Its button is routed into onClick.
        if (!isSepecialTopic() && !isMessageCenter() && !isFromMoney()) {
            getMenuInflater().inflate(R.menu.menu_search, menu);
            SearchView searchView = (SearchView) menu.findItem(R.id.search)
                    .getActionView();
            View searchBtn = searchView
                    .findViewById(android.support.v7.appcompat.R.id.search_button);
            searchBtn.setOnClickListener(this);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onItemClick(int position) {
        mViewPager.setCurrentItem(position, true);
    }

    @Override
    public void onClick(final View v) {

        // One double-tap guard covers every click handled here, including the search button.
        if (MoreClickPreventUtil.isDoubleClick()) {
            return;
        }

        final int id = v.getId();
        if (id == R.id.search_button) {
            DataStatistics.getInstance(this)
                    .pressItemListSearchButton(mName);
            goSearchActivity();
        } else if (id == R.id.tv_load_failed) {
            // Hides the error view and reloads only the page currently shown.
            hideLoadFailView();
            mAdapter.reloadData(mViewPager.getCurrentItem());
        } else if (id == R.id.tv_change_mxb) {
            // A logged-in user gets the conversion dialog, which is created once and then reused.
            // Anyone else goes to quick login with request code 1.
            if (MethodUtil.getInstance().isUserLogin(this)) {
                if (null == mCoinToMxzDialog) {
                    mCoinToMxzDialog = CoinToMxzDialog.newInstance();
                }
                mCoinToMxzDialog.show(getSupportFragmentManager(), "coinToMxzDialog");
            } else {
                Intent it = new Intent(this, MobileQuickLoginActivity.class);
                it.putExtra("type", 1);
                startActivityForResult(it, 1);
                overridePendingTransition(R.anim.anim_login_up, 0);
            }
        }
    }

    private void goSearchActivity() {
        Intent it = new Intent(this, BookSearchActivity.class);
        // Search is scoped to the current parent id. The press id and the origin flags are fixed
        // values.
        it.putExtra("pressID", "-1");
        it.putExtra("FROM_WHERE", "searchBookCategory");
        it.putExtra("SEARCH_ID", mTagId);
        it.putExtra("from", 1);
        startActivity(it);
    }

    /**
     * Besides paging, it keeps each instantiated fragment in mFragments by position, so the
     * activity can reach the current page's fragment from mViewPager.getCurrentItem().
     */
    private class Adapter extends FragmentPagerAdapter {
        private final SparseArray<Fragment> mFragments = new SparseArray<>();

        public Adapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Called only when the fragment manager has no fragment for this position. It indexes
            // mBookCategories by position, so that list must be at least as long as mItems. The
            // message-center argument is always set to "letter" here.
            Fragment fragment = BooksPageFragment.newInstance();
            ((BooksPageFragment) fragment).setTagId(mBookCategories.get(
                    position).getId());
            ((BooksPageFragment) fragment).setmTagName(mBookCategories
                    .get(position).getName());
            Bundle bundle = new Bundle();
            bundle.putString("special_icon", mSpecialIcon);
            bundle.putString("special_desc", mSpecialDesc);
            bundle.putString(MESSAEG_CENTER_PARAM, "letter");
            bundle.putInt("download_source_type", mDownloadSourceType);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final Fragment fragment = (Fragment) super.instantiateItem(container,
                    position);
            // Records the fragment under its position. Instantiating the same position again
            // replaces the entry.
            mFragments.append(position, fragment);
            // Every instantiation, including re-attaching an existing fragment, schedules a reload
            // 1200 ms later. The runnable looks the position up again at run time, so a page
            // destroyed in the meantime is skipped.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Fragment cached = mFragments.get(position);
                    if (cached != null) {
                        ((BooksPageFragment) cached).reloadBookDatas();
                    }
                }
            }, 1200);
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // Dropping the entry keeps reloadData, getTopicPrice and onBooksEvent away from a
            // fragment that is no longer attached.
            if ((Fragment) object != null) {
                mFragments.remove(position);
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // getPageTitle and getCount both read mItems, so the pager has exactly as many pages
            // as initCategoryTabs produced.
            return mItems.get(position).name;
        }

        @Override
        public int getCount() {
            return mItems.size();
        }

        public void reloadData(int position) {
            // Used by the retry view and by the return from request 101. Does nothing if the
            // current page has no cached fragment.
            Fragment fragment = mFragments.get(position);
            if (fragment instanceof BooksPageFragment) {
                ((BooksPageFragment) fragment).reloadBookDatas();
            }
        }

        public int getTopicPrice(int position) {
            Fragment fragment = mFragments.get(position);
            if (fragment instanceof BooksPageFragment) {
                return ((BooksPageFragment) fragment).getTopicPrice();
            } else {
                return 0;
            }
        }

        public void onBooksEvent(int position) {
            Fragment fragment = mFragments.get(position);
            if (fragment instanceof BooksPageFragment) {
                ((BooksPageFragment) fragment).getMxz();
            }
        }
    }

    /**
     * Requests the child categories of tagId and builds tabs on every outcome except no network. A
     * server-reported error, a transport error and an empty result all fall back to
     * initCategoryTabs on whatever mBookCategories already held, which can still yield just an all
     * tab.
     */
    private void getBookCategory(int tagId, final String name) {
        if (ConnectServerFacade.getInstance().checkNetwork(this) != null) {
            MxrRequest bookCategoryReq = new MxrRequest(Request.Method.GET, URLS.GET_BOOK_CATEGORY
                    + "?id=" + tagId, null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            if (ResponseHelper.isErrorResponse(response,
                                    BooksActivity.this)) {
                                initCategoryTabs();
                                mAdapter.notifyDataSetChanged();
                                mViewPager.setCurrentItem(0);
                                return;
                            }
                            // Body arrives as encrypted text and is decrypted before fastjson
                            // parses it into categories.
                            String body = response.optString("Body");
                            body = Cryption.decryption(body);
                            List<BookCategory> data = JSON.parseArray(body,
                                    BookCategory.class);
                            if (data != null && data.size() != 0) {
                                mBookCategories = (ArrayList<BookCategory>) data;
                                // For a one_layer topic, initView fetched with id 0, and only the
                                // category whose id equals mTagId is kept (the last one if several
                                // match). initCategoryTabs then prepends the all tab, so a match
                                // gives two tabs, all and the topic, and no match gives just the
                                // all tab.
                                if (!TextUtils.isEmpty(mLayerType) && "one_layer".equals(mLayerType)) {//一级图文专题要将请求到的子分类中点位tagid的分类筛选出来，只显示这一个分类
                                    BookCategory tempCategory = null;
                                    for (int i = 0; i < mBookCategories.size(); i++) {
                                        if (mTagId == mBookCategories.get(i).getId()) {
                                            tempCategory = mBookCategories.get(i);
                                        }
                                    }
                                    mBookCategories.clear();
                                    if (tempCategory != null) {
                                        mBookCategories.add(tempCategory);
                                    }
                                    mLoadFailed.setVisibility(View.GONE);
                                    initCategoryTabs();
                                    mAdapter.notifyDataSetChanged();
                                    mViewPager.setCurrentItem(0);
                                } else {
                                    initCategoryTabs();
                                    mAdapter.notifyDataSetChanged();
                                    mViewPager.setCurrentItem(0);
                                    // Runs after initCategoryTabs, so the indexes already include
                                    // any prepended all tab. For example, with all at 0 and the
                                    // wanted category at list index 2, page 2 is selected. Both id
                                    // and name must equal the extras.
                                    for (int i = 0; i < mBookCategories.size();
                                         i++) {
                                        if (mBookCategories.get(i).getId() == mTabId && mTabName.equals(mBookCategories.get(i).getName())) {
                                            mViewPager.setCurrentItem(i);
                                            break;
                                        }
                                    }
                                }
                            } else {
                                mLoadFailed.setVisibility(View.GONE);
                                initCategoryTabs();
                                mAdapter.notifyDataSetChanged();
                                mViewPager.setCurrentItem(0);
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    MXRDebug.printServerError(error, URLS.GET_BOOK_CATEGORY);
                    MxrRequest.timeOutError(BooksActivity.this, error);
                    initCategoryTabs();
                    mAdapter.notifyDataSetChanged();
                    mViewPager.setCurrentItem(0);
                }
            });
            VolleyManager.getInstance().addRequest(bookCategoryReq);
        } else {
            // With no network, no request is made and no tabs are built; only the error view is
            // shown.
            mLoadFailed.setVisibility(View.VISIBLE);
        }
    }

    public Toolbar getBooksActivityToolbar() {
        return mToolbar;
    }

    /**
     * 下载出版社的书籍，首先要验证下载权限
     *
     * @param book
     */
    public void downloadPress(StoreBook book, int downloadSourceType) {
        mStoreBook = book;
        mDownloadSourceType = downloadSourceType;
        if (book.getLoadState() == -1 || book.getLoadState() == 4) {
            BookDetailUtils.getBookDetail(book.getGUID(), this, false);
            DataStatistics.getInstance(this).Reading_page_pressDownload();
        } else {
            mUnlockBook = new UnlockBook(this, book);
            mUnlockBook.unLockAndDownload(downloadSourceType);
        }
    }

    @Override
    public void onDetailSuccess(Book book) {
        if (book != null) {
            StoreBook storeBook = ConversionUtils.bookToStoreBook(book);
            // The converted book gets state 4 again when the remembered book had it, so UnlockBook
            // sees the state that sent the book through the detail path.
            if (mStoreBook != null && mStoreBook.getLoadState() == 4) {
                storeBook.setLoadState(4);
            }
            mUnlockBook = new UnlockBook(this, storeBook);
            mUnlockBook.unLockAndDownload(mDownloadSourceType);
        }
    }

    @Override
    public void onDetailFailed(VolleyError error) {
        Toast.makeText(this, getString(R.string.get_book_detail_fail), Toast.LENGTH_SHORT).show();
    }

    /**
     * show dialog to notify download app. setContent = serverContent when useServerContent is true.
     *
     * @param content
     * @param useServerContent
     */
    public void showDownloadAppDialog(final String url, String content, boolean useServerContent) {
        // Closes any earlier download dialog first. With an empty url, nothing new is shown.
        dismissDialog();
        if (!TextUtils.isEmpty(url)) {
            mCurrentDialog = MaterialDialogUtil.getDialogCtrlView(this);
            String setContent = useServerContent ? content : getResources().getString(R.string.download_app_content);
            // Reuses the builder of the utility dialog, and its show() result replaces
            // mCurrentDialog, so dismissDialog targets the visible dialog. Since it is not
            // cancelable, only its two buttons close it.
            mCurrentDialog = ((MaterialDialog) mCurrentDialog).getBuilder().cancelable(false)
                    .title(getResources().getString(R.string.update_message))
                    .titleGravity(GravityEnum.CENTER)
                    .content(setContent)
                    .positiveText(getResources().getString(R.string.update_now))
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            // Closes the dialog and starts UpdateService with the given url.
                            dialog.dismiss();
                            Intent intent = new Intent(BooksActivity.this, UpdateService.class);
                            intent.putExtra("url", url);
                            startService(intent);
                        }
                    }).negativeText(getResources().getString(R.string.update_later))
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            dialog.dismiss();
                        }
                    }).show();
        }
    }

    /**
     * 统一的toast dialog 提示框
     *
     * @param content
     */
    public void showToastDialog(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // The dialog is kept in mToastDialog. dismissDialog closes only mCurrentDialog.
        mToastDialog = MethodUtil.getInstance().showToast(this, content);
    }

    public void dismissDialog() {
        if (mCurrentDialog != null && mCurrentDialog.isShowing()) {
            mCurrentDialog.dismiss();
        }
    }


    @Override
    public void onStop() {
        // Reports before super, using the start time set in the matching onResume.
        saveOneMinuteUserData();
        super.onStop();
    }

    private void initStartTimeData() {
        startTime = System.currentTimeMillis();
        pageEventModel = new PageEventModel();
        clickarray = new ArrayList<ClickEventModel>();
    }

    private void saveOneMinuteUserData() {
        // The name is set on each save because onResume creates a new, unnamed model every time.
        pageEventModel.setName("BooksActivity");
        OneMinuteBehaviorManager.getInstance().addPageEventModel(startTime, pageEventModel, clickarray);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key posts the same event as toolbar navigation, then the default key
            // handling continues.
            EventBus.getDefault().post(new LaunchAdsModel());
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 101 refreshes the books on the current page. Other request codes are left to the
        // superclass.
        if (requestCode == 101) {
            this.mAdapter.reloadData(mViewPager.getCurrentItem());//刷新数据
        }
    }
}
