/*
 * Runs a search screen where a search box drives four tab pages, each a fragment that implements
 * ISearchChanged and receives the typed or submitted text. As the user types, the trimmed text is
 * sent to a suggestion service and matching terms appear in a list above the pager. Tapping a term
 * submits it the same way as the keyboard search action. The isLoadSearchLead flag, shared by the
 * submit, text-change, page-select and response code, decides when suggestions may be fetched or
 * shown. initView must run before initData, since initData selects a page that needs the
 * fragments, the suggestion list and the text field.
 */
package com.syviria.oldapp.dreambook.activity;

import android.annotation.SuppressLint;
import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.adapter.SearchLeadAdapter;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.fragment.SearchAllFragment;
import com.syviria.oldapp.dreambook.fragment.SearchBookFragment;
import com.syviria.oldapp.dreambook.fragment.SearchClassFragment;
import com.syviria.oldapp.dreambook.fragment.SearchZhuanquFragment;
import com.syviria.oldapp.dreambook.model.LaunchAdsModel;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 搜索
 */

@Route(path = "/oldApp/BookSearchActivity")
public class BookSearchActivity extends ToolbarActivity
        implements View.OnClickListener, SearchView.OnQueryTextListener, ViewPager.OnPageChangeListener,SearchLeadAdapter.onSearchLeadItemClickListener {


    private TabLayout mTabLayout;
    public SearchView mSearchView;
    private ViewPager mViewPage;
    /**
     * Cancel text; tapping it posts a LaunchAdsModel event before finishing, and scrollHideSoft
     * moves focus here to take it off the search box.
     */
    private TextView tvCancal;

    /**
     * Intent extra keys; initData reads SEARCH_RANGE into mSearchTip, SEARCH_ID into mSearchID and
     * FROM_WHERE into mSearchFromWhere.
     */
    public static final String SEARCH_RANGE = "search_range";
    public static final String SEARCH_ID = "SEARCH_ID";
    public static final String FROM_WHERE = "FROM_WHERE";

    private InputMethodManager mImm;
    private String mBookName;
    private String mPressID;
    private String mSearchTip;
    private Toolbar mToolbar;
    private String mSearchFromWhere;
    /**
     * Replaced in initData, where a missing SEARCH_ID extra yields -1 rather than this 0.
     */
    private int mSearchID = 0;
    private ImageView mImgBtnClose;
    private View mFlSearchHeader;
    private int skipFrom;

    private final int TYPE_DEFAULT = 0;
    private final int TYPE_BOOK_CATEGORY = 1;

    private final int LOAD_BOOKDATA = 1;
    private final int HANDLER_LOOK_COLOR_EGG = 10;

    // 用于查询切换控制 避免引起二次查询
    private boolean isLoadSearchLead = true;

    /**
     * Holds TYPE_BOOK_CATEGORY when the FROM_WHERE extra is non-empty and TYPE_DEFAULT otherwise.
     */
    private int mCurSearchType = 0;

    private RecyclerView rvLead;
    private SearchLeadAdapter mSearchLeadAdapter;

    /**
     * Trimmed text used both in the suggestion URL and to pick the matching key out of the
     * response.
     */
    private String mClickKeyWord;
    private SearchView.SearchAutoComplete mSearchAutoComplete;

    public static final String KEY_FROM = "from";
    public static final boolean isNS = false;

    /**
     * Tab indices; they must follow the order of the list built in getContainerFragments and of
     * the tab titles in initView.
     */
    public static final int FROM_ALL = 0;
    public static final int FROM_BOOK = 1;//tab之间跳转编号
    public static final int FROM_ZHUANQU = 2;
    public static final int FROM_CLASS = 3;
    public static final int CALLBACK_DATA = 5;
    public static final int BOOK_CATEGORY_CALLBACK_DATA = 6;

    /**
     * Set only in onPageSelected, so it stays null until a page has been selected;
     * onQueryTextSubmit and onQueryTextChange check for that.
     */
    ISearchChanged currentFragment;
    /**
     * Last text typed or submitted, replayed as a submit into whichever tab is selected next.
     */
    private String currentQueryWords = "";

    /**
     * The same list is handed to the pager adapter, so a list index equals a tab position.
     */
    private List<Fragment> containerFragments;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_book);
        initView();
        initData();
    }

    /**
     * Reads the launch extras; the pressID, searchKey and range values are kept for later use, and
     * the book fragment receives the full extras separately.
     */
    private void initData() {
        if (getIntent() != null) {
            mPressID = getIntent().getStringExtra("pressID");
            mBookName = getIntent().getStringExtra("searchKey");
            mSearchFromWhere = getIntent().getStringExtra(FROM_WHERE);
            mSearchTip = getIntent().getStringExtra(SEARCH_RANGE);
            mSearchID = getIntent().getIntExtra(SEARCH_ID, -1);
            if(TextUtils.isEmpty(mSearchFromWhere)) {
                mCurSearchType = TYPE_DEFAULT;
            } else {
                mCurSearchType = TYPE_BOOK_CATEGORY;
            }

            // A missing KEY_FROM extra opens tab 0. ViewPager only reports a selection when the
            // page changes, so calling onPageSelected directly makes sure currentFragment is set
            // even when the pager stays on page 0.
            int skipFrom = getIntent().getIntExtra(KEY_FROM, 0);
            mViewPage.setCurrentItem(skipFrom);
            onPageSelected(skipFrom);
        }
    }

    /**
     * Starts false, so the first focus gain without a searchKey leaves the keyboard up; it is set
     * true afterwards and on every searchKey submit, so later focus gains hide an active keyboard.
     */
    private boolean isShowSoftInput;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Runs on every focus gain, but a passed-in searchKey is set and submitted only once,
        // then cleared.
        if (hasFocus) {
            if (!TextUtils.isEmpty(mBookName)) {
                // setQuery fires onQueryTextChange, and clearing the flag first keeps that change
                // from fetching suggestions for text that is about to be submitted.
                isLoadSearchLead = false;
                mSearchView.setQuery(mBookName, false);
                onQueryTextSubmit(mBookName);
                mBookName = null;
                isShowSoftInput = true;
            }
            // The 20 ms delay lets the window finish gaining focus before the input method state
            // is checked.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isKeyboardActive() && isShowSoftInput) {
                        hideSoftKeyBoard();
                    }
                    isShowSoftInput = true;
                }
            }, 20);
        }
    }

    private void initView(){
        mTabLayout = (TabLayout) findViewById(R.id.tabLayout);
        mViewPage = (ViewPager) findViewById(R.id.viewPage);
        tvCancal = (TextView) findViewById(R.id.tvCancal);
        // 初始化点击事件
        tvCancal.setOnClickListener(this);

        mSearchView = (SearchView) findViewById(R.id.search_view);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);

        // The fragments are created before the adapter, and onPageSelected later casts entries of
        // this list to ISearchChanged.
        containerFragments = getContainerFragments();
        rvLead = (RecyclerView)findViewById(R.id.lead_recyclerView);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL,false);
        rvLead.setLayoutManager(linearLayoutManager);

        // Four tab titles, one per fragment; getCount uses this array's length, so it must stay
        // the same size as the fragment list.
        String[] tabStrings = new String[]{ "\u5168\u90e8",
                "\u56fe\u4e66",
                "\u4e13\u533a",
                "\u8bfe\u7a0b"};

        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager(), containerFragments, tabStrings);
        mViewPage.setAdapter(adapter);
        // Builds one tab per page from getPageTitle and keeps the tabs and pager in step.
        mTabLayout.setupWithViewPager(mViewPage);

        mFlSearchHeader = findViewById(R.id.fl_search_header);
        mTabLayout.setOnClickListener(this);
        mViewPage.setOnClickListener(this);
        mViewPage.addOnPageChangeListener(this);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(false);

            SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
            // Loads the searchable configuration declared for this activity's component.
            mSearchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
            int paddingLeft = getResources().getDimensionPixelSize(R.dimen.login_register_6);

            // Looks up appcompat's internal views inside the SearchView to restyle them; the
            // search and clear icons share one LayoutParams instance, centred vertically.
            ImageView iconSearch = (ImageView)mSearchView.findViewById(android.support.v7.appcompat.R.id.search_mag_icon);
            LinearLayout.LayoutParams layoutParams_icon = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams_icon.gravity = Gravity.CENTER_VERTICAL;
            iconSearch.setLayoutParams(layoutParams_icon);
            iconSearch.setImageResource(R.mipmap.search_icon_new);

            ImageView iconDelete = (ImageView)mSearchView.findViewById(android.support.v7.appcompat.R.id.search_close_btn);
            iconDelete.setLayoutParams(layoutParams_icon);
            iconDelete.setImageResource(R.drawable.delete_pic);

            // Keeps the box expanded with the text field showing, not collapsed to an icon.
            mSearchView.setIconifiedByDefault(false);
            mSearchView.onActionViewExpanded();
            mSearchView.setOnQueryTextListener(this);

            mSearchAutoComplete = (SearchView.SearchAutoComplete) mSearchView.findViewById(android.support.v7.appcompat.R.id.search_src_text);
            mSearchAutoComplete.setOnClickListener(this);

            mSearchAutoComplete.setPadding(paddingLeft, 0, paddingLeft, 0);
            mSearchAutoComplete.setHintTextColor(getResources().getColor(R.color.gray_color_999999));
            mSearchAutoComplete.setTextColor(getResources().getColor(R.color.gray_color_333333));
            mSearchAutoComplete.setHint(getResources().getString(R.string.at_message));
            mSearchAutoComplete.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.login_register_14));

    }


    /**
     * 切换fragment数据
     */
    private List<Fragment> getContainerFragments() {
        // Order here defines tab positions: all, book, zone, class, matching FROM_ALL through
        // FROM_CLASS.
        List<Fragment> containerFragments = new ArrayList<>();

            containerFragments.add(new SearchAllFragment());
            SearchBookFragment searchBookFragment = new SearchBookFragment();
            // Only the book fragment gets the activity's extras as its arguments.
            searchBookFragment.setArguments(getIntent().getExtras());
            containerFragments.add(searchBookFragment);
            containerFragments.add(new SearchZhuanquFragment());
            containerFragments.add(new SearchClassFragment());

        return containerFragments;
    }


    /**
     * Only imgBtnClose and tvCancal act; clicks on the tab layout, the pager and the text field
     * reach this method but fall through the id checks.
     */
    @Override
    public void onClick(View v) {
        // 进行连续点击事件处理
        if (MoreClickPreventUtil.isDoubleClick()) {
            return;
        }
        int id = v.getId();
        // Close finishes without posting the event that cancel and the back key post.
        if (id == R.id.imgBtnClose) {
            hideSoftKeyBoard();
            finish();
        } else if (id == R.id.tvCancal) {
            EventBus.getDefault().post(new LaunchAdsModel());
            hideSoftKeyBoard();
            finish();
        }
    }

    /***
     * 返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                EventBus.getDefault().post(new LaunchAdsModel());
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        MobclickAgent.onEvent(this, "x_arkw_ss_djss");
        hideSoftKeyBoard();
        // Clearing the flag makes a suggestion response that arrives after the submit keep its
        // list hidden (see the isLoadSearchLead check in the response handler).
        isLoadSearchLead = false;

        currentQueryWords = query;
        rvLead.setVisibility(View.GONE);

        if (currentFragment != null) {
            // Returning the fragment's result lets it decide whether the SearchView runs its
            // default search action.
            return currentFragment.onQueryTextSubmit(query);
        } else {
            // With no tab selected yet, suggestions are re-enabled after 500 ms, and true is
            // returned so the SearchView treats the query as handled.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isLoadSearchLead = true;
                }
            }, 500);

            return true;
        }

    }

    @Override
    public boolean onQueryTextChange(String newText) {
        currentQueryWords = newText;
        // Empty text hides the list after 500 ms and clears the flag, so the next non-empty change
        // does not fetch.
        if(TextUtils.isEmpty(newText)){
            // 当为空时延迟隐藏联想词列表
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    rvLead.setVisibility(View.GONE);
                }
            }, 500);
            isLoadSearchLead = false;
        }else{
            mClickKeyWord = newText.trim();
            // The zone and class tabs never fetch suggestions; other tabs fetch only when the flag
            // allows it. The flag is then set true, so a suppressed change skips just one fetch:
            // after a term is clicked, setQuery fires this with the flag false, nothing is
            // fetched, and the following keystroke fetches again.
            if(!(currentFragment instanceof SearchZhuanquFragment) && !(currentFragment instanceof SearchClassFragment)){
                if(isLoadSearchLead) {
                    getSearchLeadKeyWords();
                }
            }
            isLoadSearchLead = true;
        }

        if (currentFragment != null) {
            return currentFragment.onQueryTextChange(newText);
        }
        return false;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Public entry for moving to a tab; like initData it calls onPageSelected itself so the
     * selection logic runs even when the page does not change.
     */
    public void switchTab(int position) {
        mViewPage.setCurrentItem(position);
        onPageSelected(position);
    }

    @Override
    public void onPageSelected(int position) {
        // A page change re-enables suggestions and hides any list left from the previous tab.
        isLoadSearchLead = true;
        rvLead.setVisibility(View.GONE);

        currentFragment = (ISearchChanged) containerFragments.get(position);
        // The new tab is given the current text as a submit, so changing tabs re-runs the search
        // there.
        if(!TextUtils.isEmpty(currentQueryWords)){
            currentFragment.onQueryTextSubmit(currentQueryWords);
        }

        // 根据tab切换输入框提示文字
        if(position == FROM_CLASS){
            mSearchAutoComplete.setHint(this.getResources().getString(R.string.at_message_video_ar_tab));
        }
        else if(position == FROM_ALL){
            mSearchAutoComplete.setHint(this.getResources().getString(R.string.at_message));
        }
        else if(position == FROM_BOOK){
            mSearchAutoComplete.setHint(this.getResources().getString(R.string.at_message_book));
        }
        else if(position == FROM_ZHUANQU){
            mSearchAutoComplete.setHint(this.getResources().getString(R.string.at_message_zone));
        }

        switch (position) {
            case 0:
                MobclickAgent.onEvent(this, "x_arkw_ss_djssqb");
                break;
            case 1:
                MobclickAgent.onEvent(this, "x_arkw_ss_djssts");
                break;
            case 2:
                MobclickAgent.onEvent(this, "x_arkw_ss_djsszq");
                break;
            case 3:
               MobclickAgent.onEvent(this, "x_arkw_ss_djsskc");
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    //搜索联想词选择后激活对应行为
    @Override
    public void onSearchLeadItemClick(View view) {
        if(view == null) {
            return;
        }
        final String keyWords = (String)view.getTag();
        if(!TextUtils.isEmpty(keyWords)){
            // With the flag cleared, the text change fired by setQuery does not start a new
            // suggestion request, and onQueryTextSubmit then runs the search.
            isLoadSearchLead = false;
            mClickKeyWord = keyWords;
            rvLead.setVisibility(View.GONE);
            mSearchView.setQuery(keyWords, false);
            mSearchView.setQuery(keyWords, false);
            onQueryTextSubmit(keyWords);
        }
    }

    /*
  获取搜索联想词
   */
    private void getSearchLeadKeyWords(){
        String sUrl = null;
        try {
            // UTF-8 is a charset every Java platform must support, so the catch is not expected to
            // run.
            sUrl = URLS.GET_SEARCH_LEAD + "?q=" + URLEncoder.encode(mClickKeyWord, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        MxrRequest searchViewpoint = new MxrRequest(Request.Method.GET, sUrl, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                if (ResponseHelper.isErrorResponse(response, BookSearchActivity.this)) {
                    return;
                }
                // The Body field is decrypted into a JSON string; a responseHeader status of 0 is
                // the only case in which suggestions are handled.
                String data = Cryption.decryption(response.optString("Body"));
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    JSONObject headerObject = jsonObject.optJSONObject("responseHeader");
                    int header = headerObject.optInt("status");
                    if(header == 0){

                        List<String> searchKeyWords = new ArrayList<>();
                        JSONObject obj = jsonObject.optJSONObject("suggest");
                        JSONObject bookNameSuggester = obj.optJSONObject("bookNameSuggester");
                        Iterator<String> itr = bookNameSuggester.keys();
                        // The list is shown before the keys are scanned, and each branch below can
                        // hide it again.
                        rvLead.setVisibility(View.VISIBLE);

                        while (itr.hasNext()) {
                            String key = itr.next();
                            // Only the key equal to the current text counts, so a late reply for
                            // older text is dropped: if "ab" was requested and the user has since
                            // typed "abc", the key "ab" does not match and the list is hidden.
                            if(mClickKeyWord.equals(key) && !TextUtils.isEmpty(mClickKeyWord)) {
                                JSONArray jsonArray = bookNameSuggester.optJSONObject(key).optJSONArray("suggestions");
                                if(jsonArray != null){
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        String keyWord = jsonArray.optJSONObject(i).optString("term");
                                        // Terms are filtered by the trimmed text, the same as
                                        // the key match above.
                                        if(keyWord.contains(mClickKeyWord)) {
                                            searchKeyWords.add(keyWord);
                                        }
                                    }

                                    // No matching terms, or a submit since the request (flag
                                    // false), leaves the list hidden; otherwise it is shown.
                                    if(searchKeyWords.isEmpty()) {
                                        rvLead.setVisibility(View.GONE);
                                    }
                                    else if(!isLoadSearchLead) {
                                        rvLead.setVisibility(View.GONE);
                                    }
                                    else {
                                        rvLead.setVisibility(View.VISIBLE);
                                    }
                                }

                                // The adapter is created on the first reply and reused afterwards,
                                // swapping in the new term list.
                                if(mSearchLeadAdapter == null){
                                    mSearchLeadAdapter = new SearchLeadAdapter(BookSearchActivity.this,searchKeyWords);
                                    mSearchLeadAdapter.setOnSearchLeadItemClickListener(BookSearchActivity.this);
                                    rvLead.setAdapter(mSearchLeadAdapter);
                                }else{
                                    mSearchLeadAdapter.setList(searchKeyWords);
                                    mSearchLeadAdapter.notifyDataSetChanged();
                                }

                            } else {
                                rvLead.setVisibility(View.GONE);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request hides the list rather than leaving old suggestions on screen.
                rvLead.setVisibility(View.GONE);
            }
        });
        VolleyManager.getInstance().addRequest(searchViewpoint);
    }


    /**
     * @Method Desc
     * @Description 如果搜索框有焦点，隐藏输入法
     */
    public void scrollHideSoft() {
        if (!mSearchView.hasFocus()) {
            return;
        }
        tvCancal.requestFocus();
        hideSoftKeyBoard();
    }

    /**
     * @Method Desc
     * @Description 取消输入法的显示
     */
    @SuppressLint("NewApi")
    public boolean hideSoftKeyBoard() {
        if (mImm == null) {
            mImm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        try {
            return mImm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 判断输入法是否处于激活状态
     */
    private boolean isKeyboardActive() {
        if (mImm == null) {
            mImm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        return mImm.isActive();
    }

    /**
     * Returns the prebuilt fragments by position and takes its page count and titles from the
     * title array.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragmentList;
        private String[] titleList;

        public MyPagerAdapter(FragmentManager fm, List<Fragment> fragmentPagerItems, String[] titleList) {
            super(fm);
            this.fragmentList = fragmentPagerItems;
            this.titleList = titleList;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return titleList.length;
        }


        @Override
        public CharSequence getPageTitle(int position) {
            return titleList[position];
        }
    }

    /***
     * 搜索内容变化回调
     */
    public interface ISearchChanged {
        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);

        boolean haveData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
