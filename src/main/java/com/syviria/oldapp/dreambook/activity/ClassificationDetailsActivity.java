/*
 * Shows book categories as scrollable tabs, each backed by a ClassificationDetailsPageFragment
 * that loads one category id. The category list comes from the Intent's sub-categories extra. When
 * that extra is absent, a GET request is sent and its decoded body is parsed into BookCategory
 * objects. initCategoryTabs copies mBookCategories into mItems, and the pager adapter takes titles
 * and count from mItems but builds pages from mBookCategories by the same index, so the two lists
 * must stay aligned. Fragments start downloads through downloadPress, which either fetches book
 * details first through the BookDetail callbacks or unlocks and downloads directly. Page timing
 * and click tracking are reset in onResume and saved in onStop.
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
import com.syviria.oldapp.dreambook.fragment.ClassificationDetailsPageFragment;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.model.BookCategory;
import com.syviria.oldapp.dreambook.model.StoreBook;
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

import org.json.JSONObject;

/**
 * Registered under this path so the ARouter navigation library can open the screen by path instead
 * of by class.
 */
@Route(path = "/oldApp/ClassificationDetailsActivity")
public class ClassificationDetailsActivity extends ToolbarActivity implements View.OnClickListener,
        StoreTabView.ItemClick, BookDetailUtils.BookDetail {
    /**
     * Tab strip linked to mViewPager; initCategoryTabs makes it visible only when there are at
     * least two categories.
     */
    private TabLayout mStoreTabView;
    private ViewPager mViewPager;
    /**
     * Categories shown as pages, where index i matches tab i in mItems. It stays null until the
     * Intent or a successful response supplies it, and the retry button uses that null to decide
     * whether to request the list again.
     */
    private ArrayList<BookCategory> mBookCategories;
    /**
     * Category id from the Intent, defaulting to 0. It is the request id, the id of the prepended
     * all tab, the one_layer filter key and the search id.
     */
    private int mTagId;
    private String mSpecialIcon;
    private String mSpecialDesc;
    private String mName;
    private boolean mFromInterest;
    private boolean mFromPress;
    private Adapter mAdapter;
    public static final String TAG_NAME = "tagName";
    public static final String TAG_ID = "tagId";
    public static final String SUB_CATEGORIES = "subCategories";
    public static final String DYNAMIC_PAGE = "dynamicPage";
    public static final String HOME_PAGE = "homePage";
    public static final String MONEY_PAGE = "moneyPage";
    public static final String HOME_PAGE_PARAM = "homePageParam";
    public static final String MESSAEG_CENTER_PARAM = "message_center_param";
    private String mHomePageParam;
    private String mMessageCenterParam;
    /**
     * Holds only the download-app dialog, so dismissDialog can close it before a replacement is
     * shown and when the activity is destroyed.
     */
    private Dialog mCurrentDialog;
    /**
     * Runs the delayed page reloads posted by the adapter; onDestroy removes all of them so none
     * fire after the screen is gone.
     */
    private final Handler mHandler = new Handler();
    private View mLoadFailed;
    /**
     * Starts from the Intent (default 0), is overwritten by each downloadPress call, and is passed
     * to new fragments and to UnlockBook.
     */
    private int mDownloadSourceType;
    /**
     * The last book passed to downloadPress; onDetailSuccess reads its load state after the detail
     * request returns.
     */
    private StoreBook mStoreBook;
    private UnlockBook mUnlockBook;
    public static final String FROM_PRESS = "from_press";
    public static final String FROM_INTEREST = "from_interest";

    private Dialog mToastDialog;
    private Toolbar mToolbar;
    private TextView mTvChangeMxb;
    private String mLayerType;
    private int mTabId;
    private String mTabName;
    private CoinToMxzDialog mCoinToMxzDialog;
    /**
     * Set on every onResume and handed to OneMinuteBehaviorManager in onStop as the start of the
     * visible span.
     */
    private long startTime = 0l;
    private ArrayList<ClickEventModel> clickarray;
    private PageEventModel pageEventModel;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_books);
        Intent intent = getIntent();
        mTagId = intent.getIntExtra(TAG_ID, 0);
        mName = intent.getStringExtra(TAG_NAME);
        // The default -1 selects no tab in the post-load search in getBookCategory, so page 0
        // stays current.
        mTabId = intent.getIntExtra("tabId", -1);
        mTabName = intent.getStringExtra("tabName");
        mLayerType = intent.getStringExtra("laypertype");
        mSpecialIcon = intent.getStringExtra("special_icon");
        mSpecialDesc = intent.getStringExtra("special_desc");
        mHomePageParam = intent.getStringExtra("homePageParam");
        // May be null; initView uses that null to decide between building tabs at once and
        // requesting them from the server.
        mBookCategories = intent.getParcelableArrayListExtra(SUB_CATEGORIES);
        mMessageCenterParam = intent.getStringExtra(MESSAEG_CENTER_PARAM);
        mFromPress = intent.getBooleanExtra(FROM_PRESS, false);
        mFromInterest = intent.getBooleanExtra(FROM_INTEREST, false);
        mDownloadSourceType = intent.getIntExtra("download_source_type", 0);
        initView();
        // The result is set to OK up front, so a caller using startActivityForResult receives
        // RESULT_OK whenever this screen finishes without another setResult.
        setResult(RESULT_OK);
    }

    private void initView() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle(mName);

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Ignores a repeated tap, so rapid presses cannot finish the activity twice.
                if (MoreClickPreventUtil.isDoubleClick()) {
                    return;
                }
                finish();
            }
        });

        mTvChangeMxb = (TextView) findViewById(R.id.tv_change_mxb);
        mTvChangeMxb.setOnClickListener(this);
        mTvChangeMxb.setVisibility(View.GONE);

        if (!ConfigUtil.canMxz2Mxb(this)) {
            // 商店光币按钮
            mTvChangeMxb.setVisibility(View.GONE);
        }

        mTvChangeMxb.setVisibility(View.GONE);

        mViewPager = (ViewPager) findViewById(R.id.booksViewPager);
        mAdapter = new Adapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        mLoadFailed = findViewById(R.id.load_failed);
        findViewById(R.id.tv_load_failed).setOnClickListener(this);
        mStoreTabView = (TabLayout) findViewById(R.id.bookstoreTagView);
        // The tab titles come from the adapter's getPageTitle, so tabs reflect mItems after each
        // notifyDataSetChanged.
        mStoreTabView.setupWithViewPager(mViewPager);
        mStoreTabView.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Use the passed sub-categories if present, otherwise load them from the server
        if (mBookCategories != null) {
            initCategoryTabs();
            mAdapter.notifyDataSetChanged();
            mViewPager.setCurrentItem(0);
        } else {
            // A non-empty layer type always requests the list for id 0 rather than mTagId; the
            // response handler then applies the layer rules.
            if (!TextUtils.isEmpty(mLayerType)) {
                getBookCategory(0, getString(R.string.press_all));
            } else {
                // A press launch without a passed list makes no request: initCategoryTabs builds a
                // single all tab for mTagId.
                if (isFromPress()) {
                    initCategoryTabs();
                    mAdapter.notifyDataSetChanged();
                    mViewPager.setCurrentItem(0);
                } else {
                    getBookCategory(mTagId, mName);
                }
            }
        }
    }

    /**
     * Turns mBookCategories into tab items. For a special topic, message-center or press launch,
     * it first inserts an all category with id mTagId at index 0. Example: a press launch passing
     * [A(5), B(6)] gives [all(mTagId), A, B], three items in mItems, and size 3 > 1 shows the tab
     * strip. A null list becomes empty first, so no request path can hit a null here.
     */
    private void initCategoryTabs() {
        if (mBookCategories == null) {
            mBookCategories = new ArrayList<>();
        }

        if (isSepecialTopic() || isMessageCenter() || isFromPress()) {
            BookCategory subCate = new BookCategory();
            subCate.setId(mTagId);
            subCate.setName(getString(R.string.press_all));
            mBookCategories.add(0, subCate);
        }
        final int size = mBookCategories.size();
        BookCategory subCate;
        for (int i = 0; i < size; i++) {
            subCate = mBookCategories.get(i);
            StoreTabView.Item item = new StoreTabView.Item();
            item.id = subCate.getId();
            item.name = subCate.getName();
            mItems.add(item);
        }
        // With a single tab the strip keeps whatever visibility the layout gave it.
        if (size > 1) {
            mStoreTabView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Titles and page count for the adapter; filled only by initCategoryTabs, in the same order as
     * mBookCategories.
     */
    private final ArrayList<StoreTabView.Item> mItems = new ArrayList<>();

    /**
     * Shows the retry view; tapping its tv_load_failed text runs the retry branch in onClick.
     */
    public void showLoadFailView() {
        mLoadFailed.setVisibility(View.VISIBLE);
    }

    private void hideLoadFailView() {
        mLoadFailed.setVisibility(View.GONE);
    }


    @Override
    protected void onResume() {
        // Starts a new tracking span before the superclass resume, so every return to the screen
        // is measured separately.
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
        dismissDialog();
        // Drops pending reloads posted by the adapter so none run against destroyed fragments.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Counts as a special topic only when both the description and the icon are non-empty. It
     * hides the search menu and adds the all tab.
     */
    public boolean isSepecialTopic() {
        return (!TextUtils.isEmpty(mSpecialDesc) && !TextUtils.isEmpty(mSpecialIcon));
    }

    public boolean isMessageCenter() {
        return !TextUtils.isEmpty(mMessageCenterParam);
    }

    public boolean ismFromInterest() {
        return mFromInterest;
    }

    public boolean isFromPress() {
        return mFromPress;
    }

    public String getHomePageParam() {
        return mHomePageParam;
    }

    /**
     * Forwards to the current page's fragment getMxz; nothing happens if that page has not been
     * instantiated.
     */
    public void onBooksEvent() {
        mAdapter.onBooksEvent(mViewPager.getCurrentItem());
    }

    /**
     * A null book is ignored; the last argument is true only when a non-empty special icon was
     * passed in.
     */
    public void goBookDetailActivity(StoreBook book, int sourceType) {
        if (book != null) {
            ARUtil.getInstance().goBookDetailActivity(this, book, sourceType, (mSpecialIcon != null && !TextUtils.isEmpty(mSpecialIcon)));
        }
    }

    /**
     * Closes any earlier dialog first, and shows nothing for an empty url. When iswhat is false
     * the default text is used and conentStr is ignored. The dialog cannot be cancelled, so it
     * closes only through one of its two buttons; the positive one starts UpdateService with the
     * url.
     */
    public void showDownloadAppDialog(final String url, String conentStr, boolean iswhat) {
        dismissDialog();
        if (!TextUtils.isEmpty(url)) {
            mCurrentDialog = MaterialDialogUtil.getDialogCtrlView(this);
            String content;
            if (!iswhat) {
                content = getResources().getString(R.string.download_app_content);
            } else {
                content = conentStr;
            }
            // The builder of the controller dialog is reused, and mCurrentDialog is replaced by
            // the dialog returned from show(), which dismissDialog later closes.
            mCurrentDialog = ((MaterialDialog) mCurrentDialog).getBuilder()
                    .cancelable(false)
                    .title(getResources().getString(R.string.update_message))
                    .titleGravity(GravityEnum.CENTER)
                    .content(content)
                    .positiveText(getResources().getString(R.string.update_now))
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            dialog.dismiss();
                            Intent intent = new Intent(ClassificationDetailsActivity.this,
                                    UpdateService.class);
                            intent.putExtra("url", url);
                            startService(intent);
                        }
                    })
                    .negativeText(getResources().getString(R.string.update_later))
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        }
    }

    /**
     * Empty codes are ignored; mToastDialog keeps the dialog MethodUtil returns.
     */
    public void showToastDialog(String errorCode) {
        if (TextUtils.isEmpty(errorCode)) {
            return;
        }
        mToastDialog = MethodUtil.getInstance().showToast(this, errorCode);
    }

    /**
     * book must not be null, because its load state is read unchecked. Load state 4 or -1 first
     * requests the book detail, which finishes in onDetailSuccess or onDetailFailed; any other
     * state unlocks and downloads at once. The book and the type are stored because the detail
     * callback needs them later.
     */
    public void downloadPress(StoreBook book, int downloadType) {
        this.mStoreBook = book;
        this.mDownloadSourceType = downloadType;
        if (book.getLoadState() == 4 || book.getLoadState() == -1) {
            BookDetailUtils.getBookDetail(book.getGUID(), this, false);
            DataStatistics.getInstance(this).Reading_page_pressDownload();
        } else {
            mUnlockBook = new UnlockBook(this, book);
            mUnlockBook.unLockAndDownload(downloadType);
        }
    }

    /**
     * Converts the detailed Book to a StoreBook and copies load state 4 from the book given to
     * downloadPress; state -1 is not copied. A null book does nothing.
     */
    @Override
    public void onDetailSuccess(Book book) {
        if (book != null) {
            StoreBook tempBook = ConversionUtils.bookToStoreBook(book);
            if (mStoreBook != null) {
                if (mStoreBook.getLoadState() == 4) {
                    tempBook.setLoadState(4);
                }
            }
            mUnlockBook = new UnlockBook(this, tempBook);
            mUnlockBook.unLockAndDownload(this.mDownloadSourceType);
        }
    }

    /**
     * Only shows a toast; no download starts and nothing retries.
     */
    @Override
    public void onDetailFailed(VolleyError error) {
        Toast.makeText(this, getString(R.string.get_book_detail_fail), Toast.LENGTH_SHORT).show();
    }

    public void dismissDialog() {
        if (mCurrentDialog != null && mCurrentDialog.isShowing()) {
            mCurrentDialog.dismiss();
        }
    }

    /**
     * The search menu appears only outside special topics and the message center, and its button
     * is routed to onClick.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (!isSepecialTopic()  && !isMessageCenter()) {
            getMenuInflater().inflate(R.menu.menu_search, menu);

            SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();
            View searchButton = searchView.findViewById(R.id.search_button);
            searchButton.setOnClickListener(this);
        }

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Keeps each instantiated fragment by position in mFragments so the activity can reach the
     * visible page's fragment for reloads and onBooksEvent.
     */
    private class Adapter extends FragmentPagerAdapter {

        private final SparseArray<Fragment> mFragments = new SparseArray<>();

        public Adapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            mFragments.append(position, fragment);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Fragment item = mFragments.get(position);
                    if (item != null) {
                        ((ClassificationDetailsPageFragment) item).reloadBookDatas();
                    }
                }
            }, 1200);
            return fragment;
        }

        /**
         * Removes the entry so later reloads and events cannot reach a fragment the pager has
         * released.
         */
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            Fragment fragment = (Fragment) object;
            if (fragment != null) {
                mFragments.remove(position);
            }
        }

        /**
         * Called only when the fragment manager holds no fragment for this position. It reads
         * mBookCategories by position, so that list must be at least as long as mItems.
         */
        @Override
        public Fragment getItem(int position) {
            ClassificationDetailsPageFragment clasPageFragment = ClassificationDetailsPageFragment.newInstance();
            clasPageFragment.setTagId(mBookCategories.get(position).getId());
            clasPageFragment.setmTagName(mBookCategories.get(position).getName());
            Bundle bundle = new Bundle();
            bundle.putString("special_icon", mSpecialIcon);
            bundle.putString("special_desc", mSpecialDesc);
            // Each page always receives "letter" here, whatever mMessageCenterParam holds.
            bundle.putString("message_center_param", "letter");
            bundle.putInt("download_source_type", mDownloadSourceType);
            clasPageFragment.setArguments(bundle);
            return clasPageFragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mItems.get(position).name;
        }

        @Override
        public int getCount() {
            return mItems.size();
        }


        /**
         * Does nothing when the page at position is not instantiated.
         */
        public void reloadData(int position) {
            Fragment fragment = mFragments.get(position);
            if (fragment instanceof ClassificationDetailsPageFragment) {
                ((ClassificationDetailsPageFragment) fragment).reloadBookDatas();
            }
        }

        public void onBooksEvent(int position) {
            Fragment fragment = mFragments.get(position);
            if (fragment instanceof ClassificationDetailsPageFragment) {
                ((ClassificationDetailsPageFragment) fragment).getMxz();
            }
        }
    }

    @Override
    public void onItemClick(int position) {
        // Scrolls to the page for the tapped tab.
        mViewPager.setCurrentItem(position, true);
    }

    @Override
    public void onClick(View v) {
        if (MoreClickPreventUtil.isDoubleClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.search_button) {
            DataStatistics.getInstance(this).pressItemListSearchButton(mName);
            goSearchActivity();
        } else if (id == R.id.tv_load_failed) {
            hideLoadFailView();
            if (mBookCategories == null) {
                if (!TextUtils.isEmpty(mLayerType)) {
                    getBookCategory(0, getString(R.string.press_all));
                } else {
                    getBookCategory(mTagId, mName);
                }
            } else {
                mAdapter.reloadData(mViewPager.getCurrentItem());
            }
        } else if(id == R.id.tv_change_mxb){
            // A logged-in user gets the conversion dialog, with one instance reused across taps;
            // anyone else is sent to login with request code 1.
            if(MethodUtil.getInstance().isUserLogin(this)){
                if(mCoinToMxzDialog == null){
                    mCoinToMxzDialog = CoinToMxzDialog.newInstance();
                }
                mCoinToMxzDialog.show(getSupportFragmentManager(),"coinToMxzDialog");
            }else{
                Intent intent = new Intent(this, MobileQuickLoginActivity.class);

                intent.putExtra("type", 1);
                startActivityForResult(intent, 1);
                this.overridePendingTransition(R.anim.anim_login_up, 0);
            }

        }
    }

    /**
     * The search is scoped to this screen's tag through SEARCH_ID.
     */
    private void goSearchActivity() {
        Intent intent = new Intent(this, BookSearchActivity.class);
        intent.putExtra("pressID", "-1");
        intent.putExtra("FROM_WHERE", "searchBookCategory");
        intent.putExtra("SEARCH_ID", mTagId);
        intent.putExtra("from",1);
        startActivity(intent);
        this.overridePendingTransition(R.anim.anim_login_up, 2);
    }

    /**
     * Requests the sub-categories of cId. Every outcome builds tabs: an error response, an empty
     * list or a request failure builds from whatever mBookCategories already holds (only the all
     * tab, or nothing), while success replaces the list first. Without a network only the failure
     * view is shown.
     */
    private void getBookCategory(int cId, final String cName) {
        // With no network the failure view is shown and no tabs are built. Tapping retry
        // repeats this request.
        if (ConnectServerFacade.getInstance().checkNetwork(this) == null) {//没有连接网络
            mLoadFailed.setVisibility(View.VISIBLE);
            return;
        }
        // The id goes in the query string, e.g. cId 12 gives GET_BOOK_CATEGORY + "?id=12".
        MxrRequest faceRequest = new MxrRequest(Request.Method.GET, URLS.GET_BOOK_CATEGORY + "?id=" + cId,
                null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (ResponseHelper.isErrorResponse(response, ClassificationDetailsActivity.this)) {
                    initCategoryTabs();
                    mAdapter.notifyDataSetChanged();
                    mViewPager.setCurrentItem(0);
                    return;
                }
                // The Body field is passed through Cryption.decryption and then parsed as a JSON
                // array of BookCategory.
                List<BookCategory> categories = JSON.parseArray(Cryption.decryption(response.optString("Body")), BookCategory.class);
                if (categories == null || categories.size() == 0) {
                    mLoadFailed.setVisibility(View.GONE);
                    initCategoryTabs();
                    mAdapter.notifyDataSetChanged();
                    mViewPager.setCurrentItem(0);
                    return;
                }
                // The cast requires the parsed list to be an ArrayList.
                mBookCategories = (ArrayList<BookCategory>) categories;
                // one_layer keeps only the category whose id equals mTagId, taking the last match.
                // Example: ids [3, 7, 9] with mTagId 7 give [7]. When nothing matches the list is
                // empty, so tabs come only from an added all tab.
                if (!TextUtils.isEmpty(mLayerType) && "one_layer".equals(mLayerType)) {
                    BookCategory tagCategory = null;
                    for (int i = 0; i < mBookCategories.size(); i++) {
                        if(mTagId==mBookCategories.get(i).getId()){
                            tagCategory = mBookCategories.get(i);
                        }
                    }
                    mBookCategories.clear();
                    if(tagCategory!=null){
                        mBookCategories.add(tagCategory);
                    }
                    mLoadFailed.setVisibility(View.GONE);
                    initCategoryTabs();
                    mAdapter.notifyDataSetChanged();
                    mViewPager.setCurrentItem(0);
                } else if (TextUtils.isEmpty(mLayerType)) {
                    initCategoryTabs();
                    mAdapter.notifyDataSetChanged();
                    mViewPager.setCurrentItem(0);
                    for (int i = 0; i < mBookCategories.size(); i++) {
                        if (mBookCategories.get(i).getId() == mTabId && mTabName.equals(mBookCategories.get(i).getName())) {
                            mViewPager.setCurrentItem(i);
                            break;
                        }
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Logs the failure, lets MxrRequest handle timeout feedback, then still builds
                // tabs from the current list so the pager is set up.
                MXRDebug.printServerError(error, URLS.GET_BOOK_CATEGORY);
                MxrRequest.timeOutError(ClassificationDetailsActivity.this, error);
                initCategoryTabs();
                mAdapter.notifyDataSetChanged();
                mViewPager.setCurrentItem(0);
            }
        });
        // The request is only queued; both listeners run later, after onCreate has returned.
        VolleyManager.getInstance().addRequest(faceRequest);
    }
    /**
     * 获取Toolbar
     */
    public Toolbar getClassificationDetailsActivityToolbar(){

        // Returns the toolbar found in initView; it is null before onCreate runs.
        return mToolbar;
    }
    @Override
    public void onStop() {
        // Reports the span using the start time and models created by the latest onResume.
        saveOneMinuteUserData();
        super.onStop();
    }
    private void initStartTimeData() {
        startTime = System.currentTimeMillis() ;
        pageEventModel = new PageEventModel();
        // A fresh click list for each resume keeps one span's clicks out of the next report.
        clickarray = new ArrayList<>() ;
    }
    private void saveOneMinuteUserData() {
        // The page name is fixed, so every report from this screen is grouped under the same name.
        pageEventModel.setName("ClassificationDetailsActivity");
        OneMinuteBehaviorManager.getInstance().addPageEventModel(startTime,pageEventModel,clickarray);
    }
}
