/*
 * Runs a course search and shows either the stored search history or a paged list of course
 * results in an XRecyclerView. A submitted query clears the list, shows a loading state and asks
 * SearchManager for page 1 with the "course" type. SearchManager answers through loadClassData,
 * which either appends converted results or shows the empty view. Scrolling to the end calls
 * onLoadMore, which asks for the next page with the stored query, so currentPage, queryStr and
 * mCourseList are shared between the request path and the callback path. History words live in
 * MainApplication under the "course" key, and a tapped word is resubmitted as a query.
 */
package com.syviria.oldapp.dreambook.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.MainApplication;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.BookSearchActivity;
import com.syviria.oldapp.dreambook.adapter.SearchClassAdapter;
import com.syviria.oldapp.dreambook.manager.SearchManager;
import com.syviria.oldapp.dreambook.model.SpecialTopic;
import com.syviria.oldapp.dreambook.model.StoreBook;
import com.syviria.oldapp.dreambook.model.gson.GsSearchAll;
import com.syviria.oldapp.dreambook.model.gson.GsSearchClass;
import com.syviria.oldapp.dreambook.util.DataStatistics;
import com.syviria.oldapp.dreambook.view.widget.WrapTextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SearchClassFragment extends Fragment implements BookSearchActivity.ISearchChanged,SearchManager.ILoadData,XRecyclerView.LoadingListener, View.OnClickListener {
    /**
     * One-based page of the last request; loadClassData compares it with 1 to choose
     * refreshComplete over loadMoreComplete.
     */
    private int currentPage = 1;// 当前页面
    private View view;//当前页面的view
    /**
     * Backing list handed to SearchClassAdapter in initData; pages are appended to it and only
     * resetPage clears it. Because it is a field, it outlives a recreated view of the same
     * fragment instance, which is why initData hides the history when the list is not empty.
     */
    private List<GsSearchAll.CourseBean> mCourseList = new ArrayList<>();// 数据集合
    private XRecyclerView mRvClass;
    private SearchClassAdapter classAdapter;
    /**
     * Last submitted query; onRefresh and onLoadMore send it again, so paging always follows the
     * most recent submit.
     */
    private String queryStr = "";
    private SearchManager searchManager;
    /**
     * Replaced by the list read from MainApplication on every showHistory, so addKeyWordToList
     * edits whatever was last loaded.
     */
    private List<String> mSearchHistoryList = new ArrayList<>();
    private WrapTextView wtvHistory;
    private View rlHistory;
    private View ivClear;
    private LinearLayout searchingLayout;
    private ImageView ivSearching;
    private TextView tvSearching;
    private TextView tvNoHistory;
    private ImageView tvEmptyImg;

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_search_class, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first, because initData and showHistory use the views it binds.
        initView(view);
        initData();
    }

    @SuppressLint("NewApi")
    private void initView(View view) {
        tvNoHistory = (TextView) view.findViewById(R.id.tvNoHistory);
        tvEmptyImg = (ImageView) view.findViewById(R.id.empty_image);

        rlHistory = view.findViewById(R.id.rlHistory);
        wtvHistory = (WrapTextView) view.findViewById(R.id.wtvHistory);
        // The fragment is registered as item listener of the history container, and history words
        // are plain TextViews, so their clicks are handled by the TextView branch of onClick.
        wtvHistory.setOnItemClickListener(this);

        mRvClass = (XRecyclerView) view.findViewById(R.id.rvClass);
        mRvClass.setPullRefreshEnabled(false);
        mRvClass.setLoadingMoreProgressStyle(2);
        mRvClass.setLoadingListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRvClass.setLayoutManager(linearLayoutManager);
        mRvClass.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                //拖动列表时隐藏键盘
                if (newState == 1)
                    ((BookSearchActivity)getActivity()).scrollHideSoft();
            }
        });
        ivClear = view.findViewById(R.id.iv_clear);
        ivClear.setOnClickListener(this);

        // no_rslt_view is shared by the loading state (searching) and the empty-result state
        // (searchNoData), which swap its icon and text.
        searchingLayout = (LinearLayout) view.findViewById(R.id.no_rslt_view);
        ivSearching = (ImageView) view.findViewById(R.id.img_search_icon);
        tvSearching = (TextView) view.findViewById(R.id.txt_no_search_rslt);
    }

    private void initData() {
        searchManager = new SearchManager();
        classAdapter = new SearchClassAdapter(getActivity(), mCourseList);
        mRvClass.setAdapter(classAdapter);
        //显示搜索历史
        showHistory();

        // Results kept from before a view recreation take the place of the history panel.
        if (mCourseList.size() > 0) {
            hideHistory();
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // An empty query returns false and starts nothing, leaving the current list and history as
        // they are.
        if (TextUtils.isEmpty(query))
            return false;
        hideHistory();
        // The reset comes before the request so that page 1 starts from an empty list and the
        // callback sees currentPage == 1.
        resetPage();
        searching();
        queryStr = query;
        searchManager.searchAll(currentPage, query, "course", this);
        //记录搜索词
        addKeyWordToList(query);
        return true;
    }

    private void beforeQuery() {
        searchingLayout.setVisibility(View.GONE);
        if (rlHistory.getVisibility() == View.GONE) {
            showHistory();
        }
    }

    @Override
    public void loadBookData(List<StoreBook> courseList) {

    }

    @Override
    public void loadZoneData(ArrayList<SpecialTopic> courseList) {

    }

    @Override
    public void loadClassData(GsSearchClass response, boolean hasNextPage) {
        // Marks the end of the results in the list footer.
        if (!hasNextPage) {
            mRvClass.setNoMore(true);
        }
        // Both branches finish the loading indicator, and the choice follows the page number: for
        // example, page 3 from onLoadMore ends with loadMoreComplete.
        if (currentPage == 1)
            mRvClass.refreshComplete();
        else
            mRvClass.loadMoreComplete();
        // The loading state is cleared first; noCourse may show the same layout again as the empty
        // view.
        searchingLayout.setVisibility(View.GONE);

        if (response == null) {
            noCourse();
            return;
        }
        List<GsSearchClass.CourseBean.ListBean> courselist = response.getCourse().getList();
        if (courselist != null && !courselist.isEmpty()) {
            loadCourss(courselist);
        } else {
            noCourse();
        }
    }

    @Override
    public boolean haveData() {
        // True once any result page has been appended; resetPage makes it false again.
        return !mCourseList.isEmpty();
    }

    @Override
    public void loadFailue() {

    }

    /**
     * load courseList to adapter and hide no_rslt_view
     */
    private void loadCourss(List<GsSearchClass.CourseBean.ListBean> courseList) {
        searchingLayout.setVisibility(View.GONE);
        // Appends rather than replaces, so page 2 results follow page 1.
        mCourseList.addAll(castCourse(courseList));
        try {
            classAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private List<? extends GsSearchAll.CourseBean> castCourse(List<GsSearchClass.CourseBean.ListBean> courseList) {
        List<GsSearchAll.CourseBean> innerCourseList = new ArrayList<>();
        for (GsSearchClass.CourseBean.ListBean listBean : courseList) {
            // Each ListBean becomes a GsSearchAll.CourseBean, the type the adapter list holds;
            // several getters (course id, name, image URL, unit count) feed two constructor
            // positions each.
            GsSearchAll.CourseBean bean = new GsSearchAll.CourseBean(listBean.getCourseId(), listBean.getCourseName(),
                    listBean.getCourseImageUrl(), listBean.getCoinNum(), listBean.getIsBuy(),
                    listBean.getBookNum(), listBean.getGradeId(), listBean.getCourseId(), listBean.getCourseImageUrl(),
                    listBean.getIsSubscribed(), listBean.getCourseName(), listBean.getPartNum(),listBean.getPersonNum(),
                    listBean.getSubjectId(), listBean.getUnitNum(),listBean.getUnitNum(), listBean.getVersionId(),
                    listBean.getCourseType(),listBean.getDescription(), listBean.getVideoPlayShowTimes());
            // isFree is not a constructor argument, so it is set afterwards.
            bean.setIsFree(listBean.getIsFree());
            innerCourseList.add(bean);
        }
        return innerCourseList;
    }

    /**
     * Show empty result view
     */
    private void noCourse() {
        try {
            searchNoData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {
        // Works like a fresh submit but without the loading view or a history write: it uses page
        // 1, a cleared list and the stored queryStr.
        resetPage();
        hideHistory();
        searchManager.searchAll(currentPage, queryStr, "course", this);
    }

    /**
     * reset to the first page and clear loaded courses
     */
    private void resetPage() {
        currentPage = 1;
        mCourseList.clear();
        classAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadMore() {
        // The page is raised before the request, so loadClassData sees a page above 1 and calls
        // loadMoreComplete.
        currentPage++;
        hideHistory();
        searchManager.searchAll(currentPage, queryStr, "course", this);
    }

    @Override
    public void loadALL(String key, GsSearchAll searchAll) {

    }

    /**
     * 保存搜索关键词到列表中
     */
    private void addKeyWordToList(String keyword) {
        // The keyword is added at most once: after the first insertion the inner search finds it,
        // so later passes of the outer loop do nothing. A word already present stays where it is.
        // With 10 words stored (size > 9), the last word is dropped before the new one goes to the
        // front, so the list never grows past 10; with 9 words stored, it grows to 10.
        if (mSearchHistoryList != null && mSearchHistoryList.size() != 0) {
            for (int i = 0; i < mSearchHistoryList.size(); i++) {
                boolean isExist = false;
                Iterator<String> iterator = mSearchHistoryList.iterator();
                while (iterator.hasNext()) {
                    if (iterator.next().equals(keyword)) {
                        isExist = true;
                        break;
                    }
                }
                if (!isExist) {
                    if (mSearchHistoryList.size() > 9) {
                        mSearchHistoryList.remove(mSearchHistoryList.size() - 1);
                        mSearchHistoryList.add(0, keyword);
                    } else {
                        mSearchHistoryList.add(0, keyword);
                    }
                }
            }
        } else {
            // A null or empty history starts a fresh list that holds only this keyword.
            mSearchHistoryList = new ArrayList<>();
            mSearchHistoryList.add(0, keyword);
        }
        ((MainApplication) getActivity().getApplication()).setHistoryByKey("course", mSearchHistoryList);
    }

    @Override
    public void onClick(View view) {
        // Rapid repeated taps are ignored.
        if (MoreClickPreventUtil.isDoubleClick())
            return;
        int id = view.getId();
        if (id == R.id.iv_clear) {
            deleteHistory();
        } else if (view instanceof TextView) {
            // Only TextViews outside the search bar and the clear button count as history words.
            // Their text is put into the activity's search view without submitting it there, and
            // onQueryTextSubmit is then called directly.
            if (id != R.id.iv_clear && id != R.id.btn_cancel && id != R.id.search_src_text && id != R.id.tv_category_search) {
                DataStatistics.getInstance(getActivity()).BookStore_Recommend_Click();
                String value = ((TextView) view).getText().toString();
                if (!TextUtils.isEmpty(value)) {
                    ((BookSearchActivity)getActivity()).mSearchView.setQuery(value, false);
                    onQueryTextSubmit(value);
                }
            }
        }
    }

    private void showHistory() {
        rlHistory.setVisibility(View.VISIBLE);
        ivClear.setVisibility(View.VISIBLE);
        searchingLayout.setVisibility(View.GONE);

        // The stored list is cast to ArrayList<String>; a cleared history, stored as null, leads
        // to the empty branch below.
        mSearchHistoryList = (ArrayList<String>) ((MainApplication) getActivity().getApplication()).getHistoryByKey("course");
        // Children are rebuilt from scratch each time, so calling this twice does not duplicate
        // words.
        wtvHistory.removeAllViews();
        if (mSearchHistoryList == null || mSearchHistoryList.size() == 0) {
            tvNoHistory.setVisibility(View.VISIBLE);
            tvEmptyImg.setVisibility(View.VISIBLE);
            ivClear.setVisibility(View.GONE);
        } else {
            tvNoHistory.setVisibility(View.GONE);
            tvEmptyImg.setVisibility(View.GONE);
            ivClear.setVisibility(View.VISIBLE);
            wtvHistory.setVisibility(View.VISIBLE);

            for (String str : mSearchHistoryList) {
                TextView textView = new TextView(getActivity());
                textView.setText(str);
                // getDimension returns pixels, hence the COMPLEX_UNIT_PX unit.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.login_register_13));
                textView.setTextColor(getResources().getColor(R.color.primary));
                wtvHistory.addView(textView);
            }
        }
    }

    private void hideHistory() {
        ivClear.setVisibility(View.GONE);
        rlHistory.setVisibility(View.GONE);
    }

    private void deleteHistory() {
        ((MainApplication) getActivity().getApplication()).setHistoryByKey("course", null);
        showHistory();
    }

    private void searching() {
        searchingLayout.setVisibility(View.VISIBLE);
        ivSearching.setBackgroundResource(R.drawable.icon_search_special_loading);
        tvSearching.setText(getResources().getString(R.string.searching));
    }

    /**
     * Show empty result view
     */
    private void searchNoData() {
        // When earlier pages are already shown, an empty later page keeps them instead of
        // switching to the empty view.
        if (!mCourseList.isEmpty())
            return;
        searchingLayout.setVisibility(View.VISIBLE);
        ivSearching.setBackgroundResource(R.drawable.no_book_icon);
        tvSearching.setText(getResources().getString(R.string.search_no_data));
    }
}
