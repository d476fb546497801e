/*
 * Shows the organisation's selected lessons in a vertical list, lets the user narrow them by book
 * name, and returns the picked book to the calling screen. onCreate builds the views and then
 * fetches lessons for the application's org id through the presenter while a loading dialog shows.
 * The result is kept in goodLessonList, which both renderData and the search filter read.
 * Searching never refetches: it filters that cached list, and the clear button redraws the full
 * list. Picking an item sets an OK result carrying the book's guid and name and closes the screen.
 */
package com.syviria.xhy.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.network.BaseObserver;
import com.syviria.oldapp.dreambook.MainApplication;
import com.syviria.oldapp.dreambook.R;
import com.syviria.weex.activity.PocketStoryActivity;
import com.syviria.xhy.adapter.GoodLessonAdapter;
import com.syviria.xhy.api.presenter.LessonPresenter;
import com.syviria.xhy.dialog.CommonLoading;
import com.syviria.xhy.model.GoodLessonBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 精选课程页面
 */

public class GoodLessonSelectActivity extends XhyBaseActivity implements GoodLessonAdapter.ItemSelectListener, View.OnClickListener {

    private RecyclerView as_recyclerView;
    private GoodLessonAdapter goodLessonAdapter;
    private LessonPresenter lessonPresenter;
    /**
     * Full list from the last successful fetch. It is null until onNext runs, and searching leaves
     * it unchanged so the clear button can restore it.
     */
    private List<GoodLessonBean> goodLessonList;
    private int orgId;
    private LinearLayout empty_view;
    private ImageView iv_no_data;
    private TextView tv_no_data;
    private EditText searchBookEdit;
    private ImageView clearInput;
    private ImageView cancelSearch;
    private String keyword;
    /**
     * Loading dialog for the current fetch. Each getGoodLesson call replaces it with a new
     * instance, and whichever callback arrives dismisses it.
     */
    private CommonLoading commonLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_good_lesson_select);
        initView();
        // Presenter and orgId must be set before getGoodLesson runs. That method skips the request
        // entirely when the presenter is null, and it sends orgId with the request.
        lessonPresenter = new LessonPresenter(this);
        orgId = MainApplication.getApplication().getOrgId();
        getGoodLesson();
    }

    private void initView() {
        // The adapter is created while goodLessonList is still null. Rows appear only after
        // renderData or filterShelf hands it a list through myNotify.
        goodLessonAdapter = new GoodLessonAdapter(this, goodLessonList);
        goodLessonAdapter.setItemSelectListener(this);
        iv_no_data = (ImageView) findViewById(R.id.iv_no_data);
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        empty_view = (LinearLayout) findViewById(R.id.empty_view);
        as_recyclerView = (RecyclerView) findViewById(R.id.as_recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        as_recyclerView.setLayoutManager(linearLayoutManager);
        as_recyclerView.setAdapter(goodLessonAdapter);


        searchBookEdit = (EditText) findViewById(R.id.as_search_book_edit);
        clearInput = (ImageView) findViewById(R.id.as_clear);
        // The clear icon starts hidden, and the text watcher below shows it only while the box
        // holds text.
        clearInput.setVisibility(View.GONE);
        cancelSearch = (ImageView) findViewById(R.id.imgBtnCancel);
        clearInput.setOnClickListener(this);
        cancelSearch.setOnClickListener(this);

        searchBookEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Editor action id 3 from the keyboard starts a search. Returning true consumes
                // the action even when the box is empty, so nothing else handles it.
                if (actionId == 3) {
                    //搜索功能在这里实现
                    hideKeyboard(searchBookEdit);
                    keyword = searchBookEdit.getText().toString();
                    if (TextUtils.isEmpty(keyword)) {
                        return true;
                    }
                    filterShelf(keyword);
                    return true;
                }
                return false;
            }
        });
        searchBookEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter on key release runs the same search. Returning false in every branch lets
                // the key event continue to default handling.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    hideKeyboard(searchBookEdit);
                    keyword = searchBookEdit.getText().toString();
                    if (TextUtils.isEmpty(keyword)) {
                        return false;
                    }
                    filterShelf(keyword);
                    return false;
                }
                return false;
            }
        });

        searchBookEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    clearInput.setVisibility(View.VISIBLE);
                } else {
                    clearInput.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * Keeps entries whose non-empty book name contains keyword as a case-sensitive substring.
     * Example: with names Little Fox, Fox Tales and Moon, keyword Fox gives two rows, while
     * keyword fox gives none, so the empty view appears with the search image and its text. If the
     * cached list is null or empty, nothing on screen changes.
     */
    private void filterShelf(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        if (goodLessonList != null && goodLessonList.size() > 0) {
            List<GoodLessonBean> searchData = new ArrayList<>();
            for (GoodLessonBean goodLessonBean : goodLessonList) {
                // Null entries and entries without a book name are skipped rather than matched.
                if (goodLessonBean != null && !TextUtils.isEmpty(goodLessonBean.getBookName())) {
                    if (goodLessonBean.getBookName().contains(keyword)) {
                        searchData.add(goodLessonBean);
                    }
                }
            }
            if (searchData.size() == 0) {
                empty_view.setVisibility(View.VISIBLE);
                iv_no_data.setImageResource(R.drawable.img_searchresult_null);
                tv_no_data.setVisibility(View.VISIBLE);
                as_recyclerView.setVisibility(View.GONE);
            } else {
                empty_view.setVisibility(View.GONE);
                as_recyclerView.setVisibility(View.VISIBLE);
                if (goodLessonAdapter != null) {
                    goodLessonAdapter.myNotify(searchData);
                }
            }
        }

    }


    /**
     * 隐藏软键盘
     */
    public void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }

    }

    /**
     * Shows a loading dialog and asks the presenter for the lessons of orgId. On success it stores
     * the list and redraws. On error it only closes the dialog before the base observer's own
     * handling.
     */
    public void getGoodLesson() {
        if (lessonPresenter != null) {
            commonLoading = new CommonLoading(this);
            if (!commonLoading.isShowing()) {
                commonLoading.show();
            }
            lessonPresenter.getGoodLesson(orgId, new BaseObserver<List<GoodLessonBean>>(this) {
                @Override
                public void onNext(List<GoodLessonBean> mGoodLessonList) {
                    if (commonLoading != null && commonLoading.isShowing()) {
                        commonLoading.dismiss();
                    }
                    // Replacing the cached list means a later search filters the fresh data.
                    goodLessonList = mGoodLessonList;
                    renderData();
                }

                @Override
                public void onError(Throwable e) {
                    if (commonLoading != null && commonLoading.isShowing()) {
                        commonLoading.dismiss();
                    }
                    super.onError(e);
                }

            });

        }

    }

    /**
     * Draws the cached full list. A null or empty list shows the empty view with a different image
     * and with the text hidden, unlike the search-empty state, which shows the text.
     */
    private void renderData() {
        if (goodLessonList == null || goodLessonList.size() == 0) {
            empty_view.setVisibility(View.VISIBLE);
            iv_no_data.setImageResource(R.drawable.icon_not_like);
            tv_no_data.setVisibility(View.GONE);
            as_recyclerView.setVisibility(View.GONE);
        } else {
            empty_view.setVisibility(View.GONE);
            as_recyclerView.setVisibility(View.VISIBLE);
            if (goodLessonAdapter != null) {
                goodLessonAdapter.myNotify(goodLessonList);
            }
        }
    }

    @Override
    public void itemCallback(String bookGuid, String bookName) {
        Intent intent = new Intent(this, PocketStoryActivity.class);
        intent.putExtra("name", bookName);
        intent.putExtra("bookGuid", bookGuid);
        // The selection goes back to the caller as the activity result, with RESULT_OK and the
        // extras name and bookGuid; then this screen closes.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View view) {
        // Rapid repeat taps are dropped before any action runs.
        if (MoreClickPreventUtil.isDoubleClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.as_clear) {
            // Clearing the box also redraws the full cached list, which undoes any filter. The
            // text watcher then hides the clear icon.
            searchBookEdit.setText("");
            renderData();
        } else if (id == R.id.imgBtnCancel) {
            hideKeyboard(cancelSearch);
            finish();
        }
    }
}
