/*
 * Hosts the bookshelf screen: a five-page pager with custom tabs, a top-right menu, a search entry
 * and a finish button for edit mode. onViewCreated builds the page list, wires the pager, tab
 * layout and click listeners, registers for book-update callbacks and restores the last page saved
 * in shared preferences. Menu actions, touches, edit toggles and update refreshes go to whichever
 * page is current through getShelfFragment, which indexes mShelfFragments by pager position, so
 * that list and the adapter must stay in the same order. Page and tab selection restyle titles,
 * save the page, post analytics and bus events, and switch the menu's egg mode on for page 1.
 */
package com.syviria.oldapp.dreambook.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.DIYBookActivity;
import com.syviria.oldapp.dreambook.activity.MainManageActivity;
import com.syviria.oldapp.dreambook.activity.PurchaseHistoryActivity;
import com.syviria.oldapp.dreambook.activity.ShelfBookSearchActivity;
import com.syviria.oldapp.dreambook.activity.ShelfUnitBookActivity;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.manager.OttoBus;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.model.BusShelfZoneChange;
import com.syviria.oldapp.dreambook.model.DreamInfo;
import com.syviria.oldapp.dreambook.model.MyRed;
import com.syviria.oldapp.dreambook.model.VersionInfo;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.DataStatistics;
import com.syviria.oldapp.dreambook.util.FileKit;
import com.syviria.oldapp.dreambook.util.MXRBookUpdateManager;
import com.syviria.oldapp.dreambook.util.PreferenceKit;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.shelf.ShelfBookStatusCheckHelper;
import com.syviria.oldapp.dreambook.view.widget.ShelfMenu;
import com.syviria.oldapp.dreambook.view.widget.ShelfViewPager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the MenuCallback handed to ShelfMenu, so the menu's entries call edit, updateBook,
 * purchaseHistory and makeBook here; it also listens to the pager, the tab layout and the book
 * update manager directly.
 */
public class ShelfPageFragment extends Fragment implements
        View.OnClickListener, ShelfFragment.MenuCallback,
        MXRBookUpdateManager.IBookUpdateListener, ViewPager.OnPageChangeListener,TabLayout.OnTabSelectedListener {
    /**
     * Preferences file and key holding the last selected page index, written on every page
     * selection and read when the view is created.
     */
    private static final String SHELF_PREFERENCE_NAME = "share_pre_shelf";
    private static final String SHELF_PREFERENCE_PAGE_NUM = "page_num";
    /**
     * Index of the first ShelfFragment page; search results that are ready to read jump here.
     */
    private static final int BOOK_ORDER = 0;
    /**
     * Static, so it is shared by every instance; true between onViewCreated and onDestroyView.
     */
    public static boolean sIsCreated;
    /**
     * Request code for the search screen, matched in onActivityResult.
     */
    private static final int REQUEST_SEARCH_LOCAL = 100;

    private ShelfViewPager mViewPager;
    private Toolbar mToolbar;
    private TabLayout mTabLayout;
    private FrameLayout mMenuView;
    private LinearLayout mFinishView;
    private ImageView mPointUpdate;

    private ShelfMenu mShelfMenu;

    private MainManageActivity mContext;
    private Adapter mAdapter;
    private int currentItemPosition;
    /**
     * Kept in a field so the fragment resolved through ARouter is reused instead of being
     * navigated to again.
     */
    private Fragment myClassListViewFragment;
    private RelativeLayout shelfSearch;

    /**
     * Message codes and the delay in milliseconds used by mHandler.
     */
    private final static int HIGHLIGHT_FINISH = 0;
    private final static int NORMAL_FINISH = HIGHLIGHT_FINISH + 1;
    private final static int HIGHLIGHT_TIME = 500;
    /**
     * Pages in pager order; index i here is adapter item i and tab i.
     */
    private ArrayList<Fragment> mShelfFragments = new ArrayList<>();

    public static ShelfPageFragment newInstance() {
        return new ShelfPageFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Casts the host activity, so attaching to any other activity throws ClassCastException
        // here; mContext is later used for preferences, dialogs and activity starts.
        mContext = (MainManageActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_shelf_page, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        sIsCreated = true;
        // The page list must be filled before the adapter is set and before readPageNum, which
        // clamps against the adapter count.
        initShelfFragments();
        shelfSearch = (RelativeLayout) view.findViewById(R.id.shelf_search);
        // The menu gets this fragment as its callback for its entries.
        mShelfMenu = new ShelfMenu(getContext(), this);
        mPointUpdate = (ImageView) view.findViewById(R.id.point_update);
        mMenuView = (FrameLayout) view.findViewById(R.id.shelf_menu);
        mFinishView = (LinearLayout) view.findViewById(R.id.tv_finish);
        mToolbar = (Toolbar) view.findViewById(R.id.toolbar);
        mTabLayout = (TabLayout) view.findViewById(R.id.tablayout);
        mViewPager = (ShelfViewPager) view.findViewById(R.id.shelf_page);
        mAdapter = new Adapter(getChildFragmentManager());

        mViewPager.setAdapter(mAdapter);
        mViewPager.setShelfPageFragment(this);
        mViewPager.addOnPageChangeListener(this);
        // Keeps one page on each side of the current one alive.
        mViewPager.setOffscreenPageLimit(1);

        // setupWithViewPager creates one tab per adapter page, so the loop below can replace each
        // tab's view by index.
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.addOnTabSelectedListener(this);

        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        // getTabView styles tab 0 as selected and binds tvTabRed while building tab 2.
        for(int i = 0; i < mShelfFragments.size(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if(tab != null) {
                tab.setCustomView(getTabView(i));
            }
        }
        shelfSearch.setOnClickListener(this);
        mFinishView.setOnClickListener(this);
        mMenuView.setOnClickListener(this);

        // Registered so onBookHasUpdate is called when an update check finds books to update.
        MXRBookUpdateManager.getInstance().registerListener(this);

        // Shows the update dot when the helper already holds books flagged by an earlier check.
        if (!ShelfBookStatusCheckHelper.getInstance(getContext()).getCheckedStatusBooks().isEmpty()) {
            mPointUpdate.setVisibility(View.VISIBLE);
        }

        // Waits for the toolbar's first layout so the title's x position is known before the tabs
        // are aligned; the listener removes itself.
        mToolbar.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
        // Restores the page saved by onPageSelected, defaulting to 0.
        pageTo(readPageNum());
    }

    private void savePageNum(int pageNum) {
        // commit writes synchronously on the calling thread, which is the UI thread when called
        // from onPageSelected.
        SharedPreferences.Editor editor = mContext.getSharedPreferences(SHELF_PREFERENCE_NAME, Context.MODE_PRIVATE).edit();
        editor.putInt(SHELF_PREFERENCE_PAGE_NUM, pageNum);
        editor.commit();
    }

    private int readPageNum() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(SHELF_PREFERENCE_NAME, Context.MODE_PRIVATE);
        int pageNum = sharedPreferences.getInt(SHELF_PREFERENCE_PAGE_NUM, 0);
        // Clamps a stored index past the last page: a stored 6 with 5 pages gives 4.
        if (pageNum >= mViewPager.getAdapter().getCount()) {
            return mViewPager.getAdapter().getCount() - 1;
        }
        return pageNum;
    }

    /**
     * 切换到某一页
     */
    public void pageTo(int pageIndex) {
        // Before onViewCreated the pager is null and the request is dropped.
        if (mViewPager == null) {
            return;
        }
        // Indices at or past the page count are ignored; negative ones are not checked here.
        if (pageIndex >= mAdapter.getCount()) {
            return;
        }
        // setCurrentItem fires onPageSelected only when the page actually changes, so egg mode is
        // also set below for the case where the index is already current.
        mViewPager.setCurrentItem(pageIndex);
        //蛋画的识别
        if (pageIndex == 1) {
            // Page 1 holds ShelfEggFragment, the only page for which the menu's egg mode is
            // switched on.
            mShelfMenu.setEggActivity(true);
        } else {
            mShelfMenu.setEggActivity(false);
        }
    }


    @Override
    public void onDestroyView() {
        sIsCreated = false;
        MXRBookUpdateManager.getInstance().unregisterListener(this.toString());
        super.onDestroyView();
    }

    private void initShelfFragments() {
        // A recreated view keeps the pages built for the first one, which the child fragment
        // manager still holds.
        if (!mShelfFragments.isEmpty()) {
            return;
        }
        // This order fixes the tab order: 0 shelf, 1 egg, 2 routed class list, 3 pay record, 4 a
        // second ShelfFragment; getTitle's array and the fixed indices in onActivityResult,
        // onPageSelected and setTabNews rely on it.
        mShelfFragments.add(ShelfFragment.newInstance(2));
        mShelfFragments.add(ShelfEggFragment.newInstance());
        if(myClassListViewFragment == null) {
            // ARouter builds the fragment from its route path, and the cast expects a support
            // Fragment back.
            myClassListViewFragment = (Fragment) ARouter.getInstance().build("/classroom/MyClassListViewFragment").navigation();
        }
        mShelfFragments.add(myClassListViewFragment);
        mShelfFragments.add(ZonePayRecordFragment.newInstance());
        mShelfFragments.add(ShelfFragment.newInstance(0));
    }

    /**
     * 触摸分发
     *
     * @return 当前页的处理结果，无对应页面时返回 true
     */
    public boolean onTouch(MotionEvent event) {
        // Null only when the pager is not yet created.
        Fragment fragment = getShelfFragment();
        if (fragment == null) {
            return true;
        }
        // Only three page types take touch events; any other page, such as the pay record, reports
        // true.
        if (fragment instanceof ShelfFragment) {
            return ((ShelfFragment) fragment).onTouch(event);
        } else if (fragment instanceof MyLessonFragment) {
            return ((MyLessonFragment) fragment).onTouch(event);
        }
        else if (fragment instanceof ShelfEggFragment) {
            return ((ShelfEggFragment) fragment).onTouch(event);
        }
        return true;
    }

    private Fragment getShelfFragment() {
        if (mViewPager == null) {
            return null;
        }
        // The pager position doubles as the list index, which holds because the adapter serves
        // this same list.
        int index = mViewPager.getCurrentItem();
        return mShelfFragments.get(index);
    }

    public boolean currentPageShow(int pageIndex) {
        // Callers pass indices in mShelfFragments order.
        return pageIndex == mViewPager.getCurrentItem();
    }

    public void setViewPageScrollEnable(boolean isScroll) {
        // Swiping and tab taps are switched together so neither path can change the page while
        // locked.
        mViewPager.setScrollEnable(isScroll);
        // The tab layout's first child is its internal strip with one view per tab; making those
        // views unclickable blocks tab taps.
        LinearLayout linearLayout = (LinearLayout) mTabLayout.getChildAt(0);
        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            View child = linearLayout.getChildAt(i);
            if (child != null) {
                child.setClickable(isScroll);
            }
        }
    }

    public void showMenu() {
        // Swaps the top-right control so only one of menu and finish is visible; showFinish does
        // the reverse.
        mFinishView.setVisibility(View.GONE);
        mMenuView.setVisibility(View.VISIBLE);

    }

    public void showFinish() {
        mMenuView.setVisibility(View.GONE);
        mFinishView.setVisibility(View.VISIBLE);
    }

    @Override
    public void edit() {
        // Only ShelfFragment, MyLessonFragment and ShelfEggFragment pages enter edit mode; on any
        // other page only the statistic is recorded.
        DataStatistics.getInstance(mContext).pressEditButton();
        Fragment fragment = getShelfFragment();
        if (fragment != null && fragment instanceof ShelfFragment) {
            ((ShelfFragment) fragment).editChange(true);
        } else if (fragment != null && fragment instanceof MyLessonFragment) {
            ((MyLessonFragment) fragment).editChange(true);
        }
        else if (fragment != null && fragment instanceof ShelfEggFragment) {
            ((ShelfEggFragment) fragment).editChange(true);
        }
    }

    @Override
    public void updateBook() {
        DataStatistics.getInstance(mContext).pressRenewbooks();
        // The update-all dialog is owned by the host activity.
        mContext.showUpdateAllBookDialog();
    }

    @Override
    public void purchaseHistory() {
        DataStatistics.getInstance(mContext).myBuyHistroy();
        Intent intent = new Intent(mContext, PurchaseHistoryActivity.class);
        // Started from the activity, so the result goes to the activity's onActivityResult rather
        // than this fragment's.
        mContext.startActivityForResult(intent, 1);
    }

    @Override
    public void makeBook() {
        DataStatistics.getInstance(mContext).pressDIYbookButton();
        Intent intent = new Intent(getActivity(), DIYBookActivity.class);
        getActivity().startActivity(intent);
    }

    /**
     * 重置更新状态
     */
    public void resetUpdateState(String bookGuid) {
        // Removes one book from the pending set; the dot hides only once the set is empty.
        ShelfBookStatusCheckHelper.getInstance(mContext).removeBookFromCheckedStatusBooks(bookGuid);
        if (ShelfBookStatusCheckHelper.getInstance(getContext()).getCheckedStatusBooks().isEmpty()) {
            mPointUpdate.setVisibility(View.GONE);
        }
    }

    /**
     * 检查书架书籍更新时
     *
     * @param guids 需要更新的书籍Guid
     */
    @Override
    public void onBookHasUpdate(final List<String> guids) {
        // Posted through runOnUiThread because the body changes views.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A non-empty list shows the dot and reloads the books of the current page; an
                // empty list hides the dot.
                if (!guids.isEmpty() && mPointUpdate != null) {
                    mPointUpdate.setVisibility(View.VISIBLE);
                    Fragment fragment = getShelfFragment();
                    if (fragment != null && fragment instanceof ShelfFragment) {
                        ((ShelfFragment) fragment).loadBooks();
                    } else if (fragment != null && fragment instanceof MyLessonFragment) {
                        ((MyLessonFragment) fragment).loadBooks();
                    } else if (fragment != null && fragment instanceof ShelfEggFragment) {
                        ((ShelfEggFragment) fragment).loadBooks();
                    }
                } else {
                    mPointUpdate.setVisibility(View.GONE);
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Rapid repeated taps are dropped before any branch runs.
        if (MoreClickPreventUtil.isDoubleClick()) {
            return;
        }
        if (v.getId() == R.id.tv_finish) {
            // Finish leaves edit mode and clears the selection on the current page.
            Fragment fragment = getShelfFragment();
            if (fragment != null && fragment instanceof ShelfFragment) {
                ((ShelfFragment) fragment).editChange(false);
                ((ShelfFragment) fragment).clearEditItems();
            } else if (fragment != null && fragment instanceof MyLessonFragment) {
                ((MyLessonFragment) fragment).editChange(false);
                ((MyLessonFragment) fragment).clearEditItems();
            } else if (fragment != null && fragment instanceof ShelfEggFragment) {
                ((ShelfEggFragment) fragment).editChange(false);
                ((ShelfEggFragment) fragment).clearEditItems();
            }
        } else if (v.getId() == R.id.shelf_menu) {
            DataStatistics.getInstance(mContext).Bookshelf_TopRightMenu_Click();
            if (!mShelfMenu.isShowing()) {
                //高分屏
                if (getActivity().getWindowManager().getDefaultDisplay().getHeight() > 2000) {
                    mShelfMenu.showAtLocation(mMenuView, Gravity.RIGHT | Gravity.TOP, getResources().getDimensionPixelSize(R.dimen.login_register_10), ARUtil.getInstance().getStatusBarHeight(getContext()) + getResources().getDimensionPixelSize(R.dimen.login_register_25) * 2);
                } else {
                    //普通分辨率
                    mShelfMenu.showAtLocation(mMenuView, Gravity.RIGHT | Gravity.TOP, getResources().getDimensionPixelSize(R.dimen.login_register_10), ARUtil.getInstance().getStatusBarHeight(getContext()) + getResources().getDimensionPixelSize(R.dimen.login_register_30));
                }
                // The menu's edit entry is enabled only for a non-empty ShelfFragment or
                // ShelfEggFragment page; every other page disables it.
                Fragment fragment = getShelfFragment();
                if (fragment != null && fragment instanceof ShelfFragment) {
                    if (((ShelfFragment) fragment).isEmpty()) {
                        mShelfMenu.setEditEnable(false);
                    } else {
                        mShelfMenu.setEditEnable(true);
                    }
                } else if (fragment != null && fragment instanceof MyLessonFragment) {
                    if (((MyLessonFragment) fragment).isEmpty()) {
                        mShelfMenu.setEditEnable(false);
                    } else {
                        mShelfMenu.setEditEnable(false);
                    }
                } else if (fragment != null && fragment instanceof ShelfEggFragment) {
                    if (((ShelfEggFragment) fragment).isEmpty()) {
                        mShelfMenu.setEditEnable(false);
                    } else {
                        mShelfMenu.setEditEnable(true);
                    }
                } else {
                    mShelfMenu.setEditEnable(false);
                }
            }
        } else if (v.getId() == R.id.shelf_search) {
            MobclickAgent.onEvent(mContext, "x_arsj_ss");
            Intent intent = new Intent(getContext(), ShelfBookSearchActivity.class);
            // The fragment's own startActivityForResult routes the result back to onActivityResult
            // below.
            startActivityForResult(intent, REQUEST_SEARCH_LOCAL);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results carrying data are handled; the guid extra names the chosen book, which is
        // then read from the local database.
        if (requestCode == REQUEST_SEARCH_LOCAL && data != null) {
            String bookGUID = data.getStringExtra("guid");
            Book sBook = MXRDBManager.getInstance(getContext()).getBook(bookGUID);
            // Three cases: a fully downloaded book with no pending update opens from page 0; a
            // book with a course id opens its unit screen over page 2; otherwise a book of type
            // "4" goes to the egg page and any other only switches to page 0.
            if (sBook.getDownloadPercent() == 100 && !sBook.isNeedUpdate()) {
                pageTo(ShelfPageFragment.BOOK_ORDER);
                Fragment mShelfFragment = getShelfFragment();
                if (mShelfFragment instanceof ShelfFragment) {
                    // clickBook runs only when the page's list already holds the book; openBook
                    // below runs either way.
                    if (((ShelfFragment) mShelfFragment).mShelfItems.contains(sBook)) {
                        ((ShelfFragment) mShelfFragment).clickBook(sBook);
                    }
                }
                ARUtil.getInstance().openBook(sBook, mContext);
            } else {
                if (sBook.getCourseId() != 0) {
                    pageTo(2);
                    Intent intent = new Intent(mContext, ShelfUnitBookActivity.class);
                    // The unit screen gets the course and the searched GUID so it can find the
                    // book itself.
                    intent.putExtra("courseId", sBook.getCourseId());
                    intent.putExtra("courseName", sBook.getBookName());
                    intent.putExtra("searchGuid", sBook.getGUID());
                    intent.putExtra("searchBookCourseName", sBook.getCourseName());
                    mContext.startActivity(intent);
                } else {
                    if (sBook.getBookType().equals("4")) {
                        pageTo(1);
                        //输入搜索guid不红点
                        PreferenceKit.putBoolean(mContext, "newEgg", false);
                        // Must follow pageTo(1), because openSearchEgg casts the current page to
                        // ShelfEggFragment.
                        openSearchEgg(sBook.getGUID());
                    } else {
                        pageTo(0);
                        Fragment mShelfFragment = getShelfFragment();
                        if (mShelfFragment instanceof ShelfFragment) {
                        }
                    }
                }
            }
        }
    }

    private void openSearchEgg(String guid) {
        if(!TextUtils.isEmpty(guid)) {
            // The cast holds only while page 1 is current; from any other page it throws
            // ClassCastException.
            ShelfEggFragment shelfEggFragment = (ShelfEggFragment) getShelfFragment();
            if(shelfEggFragment != null) {
                shelfEggFragment.openSearchEgg(guid);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
    }


    @Override
    public void onPageSelected(int position) {
        currentItemPosition = position;
        // Saving on each selection lets readPageNum restore this page the next time the view is
        // created.
        savePageNum(position);
        // Page 1 posts a BusShelfZoneChange on the Otto bus; pages 3 and 4 record nothing here.
        switch (position) {

            case 0:
                DataStatistics.getInstance(mContext).pressBookshelfLastestReadingButton();
                break;
            case 1:
                OttoBus.getInstance().post(new BusShelfZoneChange());
                break;
            case 2:
                DataStatistics.getInstance(mContext).pressBookshelfLikeButton();
                break;

        }
        // Selecting the routed class page posts MyRed with isShow true on EventBus and
        // re-evaluates the tab dot.
        if (position == 2) {
            MyRed myRed = new MyRed();
            myRed.isShow = true;
            EventBus.getDefault().post(myRed);
            showTabRed();
        }
        //蛋画的识别
        if (position == 1) {
            // Egg mode follows the selected page, as in pageTo and changeTabStatus.
            mShelfMenu.setEggActivity(true);
        } else {
            mShelfMenu.setEggActivity(false);
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        changeTabStatus(tab, true);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        changeTabStatus(tab, false);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    private void changeTabStatus(TabLayout.Tab tab, boolean isSelected) {
        // Tabs are told apart by title text, not index, so changing a string resource changes
        // which branches fire.
        TextView mTitle = (TextView) tab.getCustomView().findViewById(R.id.tab_title);
        if(isSelected) {
            mTitle.setTypeface(Typeface.DEFAULT_BOLD);//设置TabLayout字体加粗
            // Selected tabs are bold, green and use the 22 dimension; unselected ones use the
            // default face, gray and the 18 dimension, matching getTabView's first styling.
            mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.login_register_22));
            mTitle.setTextColor(getResources().getColor(R.color.green_light));
            // Analytics events fire only for the titles of pages 1, 2 and 3.
            if(TextUtils.equals(mTitle.getText().toString(), getTitle(1))) {
                MobclickAgent.onEvent(mContext, "x_arsj_wdkc");
            } else if(TextUtils.equals(mTitle.getText().toString(), getTitle(2))) {
                MobclickAgent.onEvent(mContext, "x_arsj_gmzq");
            } else if(TextUtils.equals(mTitle.getText().toString(), getTitle(3))) {
                MobclickAgent.onEvent(mContext, "x_arsj_zjyd");
            }
        } else {
            mTitle.setTypeface(Typeface.DEFAULT);
            mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.login_register_18));
            mTitle.setTextColor(getResources().getColor(R.color.gray_color_999999));
        }

        // Runs on both select and unselect of the my_lesson tab, so leaving that tab also posts
        // MyRed and re-checks the dot.
        if (mTitle.getText().toString().equals(getResources().getString(R.string.my_lesson))) {
            MyRed myRed = new MyRed();
            myRed.isShow = true;
            EventBus.getDefault().post(myRed);
            showTabRed();
        }
        //蛋画的识别 显示右上角按钮
        if (mTitle.getText().toString().equals(getResources().getString(R.string.shelf_egg))) {
            // Unselecting the egg tab also sets egg mode here; TabLayout reports unselect before
            // select, so the new tab's select call then clears it.
            mShelfMenu.setEggActivity(true);
        } else {
            mShelfMenu.setEggActivity(false);
        }
    }

    public void setTabNews(boolean isShow) {
        // Needs tab 2 and its custom view from getTabView, so it is valid only after
        // onViewCreated.
        TextView tvNews = (TextView) mTabLayout.getTabAt(2).getCustomView().findViewById(R.id.tv_tab_news);
        if(isShow) {
            tvNews.setVisibility(View.VISIBLE);
        } else {
            tvNews.setVisibility(View.GONE);
        }
    }

    /**
     * Dot view inside tab 2's custom view, bound by getTabView before its first showTabRed call;
     * showTabRed needs it non-null.
     */
    TextView tvTabRed;

    /**
     * 显示标签红点
     */
    public void showTabRed() {
        // Reads the app version JSON and a small flag file under the app root; a null version
        // string leaves the dot unchanged.
        String versionStr = FileKit.readAppVersion();
        String dreamInfo = FileKit.read2file(MXRConstant.APP_ROOT_PATH
                + ".dreaminfo");
        Gson gson = new Gson();
        if (versionStr != null) {
            VersionInfo versionInfo = gson.fromJson(versionStr,
                    VersionInfo.class);
            DreamInfo storedDreamInfo = null;
            if (dreamInfo != null) {

                storedDreamInfo = gson.fromJson(dreamInfo,
                        DreamInfo.class);
            }
            // The dot logic runs only when the stored versionCode is greater than 148.
            if (versionInfo != null && versionInfo.versionCode > 148) {
                if (storedDreamInfo != null) {
                    // A stored flag other than "0" hides the dot; a missing file or a null or "0"
                    // flag shows it once and writes flag "1", so the next call hides it.
                    if (storedDreamInfo.flag != null && !storedDreamInfo.flag.equals("0")) {
                        tvTabRed.setVisibility(View.GONE);
                    } else {
                        tvTabRed.setVisibility(View.VISIBLE);
                        DreamInfo newDreamInfo = new DreamInfo();
                        newDreamInfo.flag = "1";
                        String json = gson.toJson(newDreamInfo);
                        FileKit.save2File(MXRConstant.APP_ROOT_PATH
                                + ".dreaminfo", json, false);
                    }
                } else {
                    tvTabRed.setVisibility(View.VISIBLE);
                    DreamInfo newDreamInfo = new DreamInfo();
                    newDreamInfo.flag = "1";
                    String json = gson.toJson(newDreamInfo);
                    FileKit.save2File(MXRConstant.APP_ROOT_PATH
                            + ".dreaminfo", json, false);
                }
            }
        }
    }

    private View getTabView(int position) {
        // Inflated with a null parent, so the root's layout params apply only once TabLayout adds
        // the view.
        View v = LayoutInflater.from(mContext).inflate(R.layout.shelfpage_tab_item, null);
        TextView mTitle = (TextView) v.findViewById(R.id.tab_title);
        mTitle.setText(getTitle(position));
        // Tab 0 starts selected, so it gets the selected styling that changeTabStatus applies
        // later.
        if(position == 0) {
            mTitle.setTypeface(Typeface.DEFAULT_BOLD);//设置TabLayout字体加粗
            mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.login_register_22));
            mTitle.setTextColor(getResources().getColor(R.color.green_light));
        } else {
            mTitle.setTypeface(Typeface.DEFAULT);
            mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.login_register_18));
            mTitle.setTextColor(getResources().getColor(R.color.gray_color_999999));
        }
        // Only tab 2 carries the red dot.
        if(position == 2) {
            tvTabRed = (TextView) v.findViewById(R.id.tv_tab_red);
            showTabRed();
        }
        return v;
    }

    private String getTitle(int position) {
        // Titles follow mShelfFragments order; an index past 4 throws
        // ArrayIndexOutOfBoundsException.
        String[] strs = {getResources().getString(R.string.shelf), getResources().getString(R.string.shelf_egg), getResources().getString(R.string.my_lesson), getResources().getString(R.string.zone_pay_record), getResources().getString(R.string.shelf_last_read)};
        return strs[position];
    }


    /**
     * Serves the shared page list by index; FragmentPagerAdapter keeps created pages in the child
     * fragment manager, which is why initShelfFragments does not rebuild them.
     */
    private class Adapter extends FragmentPagerAdapter {

        public Adapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mShelfFragments.get(position);
        }

        @Override
        public int getCount() {
            return mShelfFragments.size();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * 进入到书架，退出编辑模式
     */
    public void showMain() {
        // readPageNum returns the last saved page; when it is 1 the current page is cast to
        // ShelfEggFragment to leave edit mode before switching to page 0.
        if(readPageNum() == 1) {
            ShelfEggFragment shelfEggFragment = (ShelfEggFragment) getShelfFragment();
            shelfEggFragment.editChange(false);
            shelfEggFragment.clearEditItems();
        }
        mViewPager.setCurrentItem(0);
        TabLayout.Tab tabAt = mTabLayout.getTabAt(0);
        tabAt.select();
    }

    /**
     * Finds the toolbar's title TextView by matching its text to getTitle(), then indents the tab
     * layout to that view's x; with no title or no match the margin is left as it is.
     */
    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            TextView mTitle = null;
            int titleSize = mToolbar.getChildCount();
            for(int i=0; i<titleSize; i++) {
                View childAt = mToolbar.getChildAt(i);
                if(childAt instanceof TextView && mToolbar.getTitle() != null) {
                    if(mToolbar.getTitle().equals(((TextView) childAt).getText().toString())) {
                        mTitle = (TextView) childAt;
                        break;
                    }
                }
            }
            if(mTitle != null) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTabLayout.getLayoutParams();
                // A title drawn at x 48 gives the tab layout a left margin of 48 pixels; the cast
                // needs the tab layout's parent to be a LinearLayout.
                layoutParams.setMargins((int) mTitle.getX(), 0, 0, 0);
                mTabLayout.setLayoutParams(layoutParams);
                mTabLayout.invalidate();
            }
            // Removed after the first layout pass so the margin is set only once.
            mToolbar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    };

    @Deprecated
    public void highLightFinish() {
    }

    @Deprecated
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == HIGHLIGHT_FINISH) {
                mHandler.removeMessages(NORMAL_FINISH);
                mHandler.sendEmptyMessageDelayed(NORMAL_FINISH, HIGHLIGHT_TIME);
            }
        }
    };

}
