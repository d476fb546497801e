/*
 * Shows a paged, pull-to-refresh list of books fetched by orgId and three filters (class, time,
 * lesson), each chosen from a flexbox tag panel. onCreateView wires the views, then initData reads
 * orgId, creates the presenter, and fetches the filter tags through getParam and the first page
 * through getBooks. Choosing a tag calls back into selectParam, which stores the id, updates the
 * header label and restarts from page 1 via refreshBook, while load-more advances pageNo and
 * appends. The filter ids, pageNo, bookDetails and the single open panel tracked by
 * selImage/selLin are shared across these paths, and setActivity must be called before any panel
 * is toggled.
 */
package com.syviria.xhy.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.mcl.Log;
import com.syviria.network.BaseObserver;
import com.syviria.oldapp.dreambook.MainApplication;
import com.syviria.oldapp.dreambook.R;
import com.syviria.xhy.activity.LessonSearchActivity;
import com.syviria.xhy.activity.XhyMainActivity;
import com.syviria.xhy.adapter.FlBoxAdapter;
import com.syviria.xhy.adapter.LessonAdapter;
import com.syviria.xhy.api.presenter.LessonPresenter;
import com.syviria.xhy.model.BookDetail;
import com.syviria.xhy.model.BookList;
import com.syviria.xhy.model.LessonCategory;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程
 */
public class LessonFragment extends Fragment implements View.OnClickListener, FlBoxAdapter.ClickCallback{

    protected View rootView;
    private Context context;
    /**
     * setShowParam calls showBottomMongolia and hideBottomMongolia on this field. The fragment
     * never assigns it itself, so the host must call setActivity first.
     */
    XhyMainActivity activity;
    public void setActivity(XhyMainActivity activity) {
        this.activity = activity;
    }

    ImageView ivSearch;
    LinearLayout llClass;
    LinearLayout llLesson;
    LinearLayout llTime;

    TextView tvClass;
    TextView tvLesson;
    TextView tvTime;

    ImageView ivClass;
    ImageView ivLesson;
    ImageView ivTime;

    XRecyclerView recyclerView;

    LinearLayout llSelClass;
    LinearLayout llSelLesson;
    LinearLayout llSelTime;

    RecyclerView recyClass;
    RecyclerView recyLesson;
    RecyclerView recyTime;

    LinearLayout llEmpty;

    View includeLoad;//加载动画遮罩层布局
    ImageView iv_loading_mun;

    View vLine;
    View vSelClass;
    View vSelLesson;
    View vSelTime;

    /**
     * Holds every page loaded since the last refreshBook. It is the list handed to LessonAdapter,
     * so each change to it is followed by notifyDataSetChanged.
     */
    List<BookDetail> bookDetails = new ArrayList<>();

    /**
     * The three ids are passed unchanged to getBooks. selectParam sets them from the chosen tag,
     * and the tag at index 0 (the inserted "全部" entry) stands for no filter.
     */
    String classId = "";//班级ID
    String lessonId = "";//课程ID
    String timeId = "";//时间ID
    /**
     * Counts from 1. Load-more raises it, a failed request lowers it again, and refreshBook resets
     * it.
     */
    int pageNo = 1;//当前页
    int pageSize = 10;//每页显示记录数

    LessonAdapter lessonAdapter;
    FlBoxAdapter classFlBoxAdapter;
    FlBoxAdapter timeFlBoxAdapter;
    FlBoxAdapter lessonFlBoxAdapter;

    LessonCategory lessonCategory;
    LessonPresenter lessonPresenter;
    /**
     * Holds the last response from getBooks; onLoadMore reads its hasNextPage flag to decide
     * whether to fetch more.
     */
    BookList bookList;
    int orgId;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The inflater, adapters, presenter and colour lookups all use this context, so it must be
        // set before onCreateView.
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView must run before initData, because getBooks at once shows the loading overlay
        // and notifies lessonAdapter, and both are set up in initView.
        rootView = LayoutInflater.from(context).inflate(R.layout.fragment_lesson, null);
        initView(rootView);
        initData();
        return rootView;
    }


    public void initView(View view) {
        includeLoad = view.findViewById(R.id.includeLoad);
        iv_loading_mun = view.findViewById(R.id.iv_loading_mun);
        vLine = view.findViewById(R.id.vLine);
        ivSearch = view.findViewById(R.id.ivSearch);
        llClass = view.findViewById(R.id.llClass);
        llLesson = view.findViewById(R.id.llLesson);
        llTime = view.findViewById(R.id.llTime);
        tvClass = view.findViewById(R.id.tvClass);
        tvLesson = view.findViewById(R.id.tvLesson);
        tvTime = view.findViewById(R.id.tvTime);
        ivClass = view.findViewById(R.id.ivClass);
        ivLesson = view.findViewById(R.id.ivLesson);
        ivTime = view.findViewById(R.id.ivTime);
        recyclerView = view.findViewById(R.id.recyclerView);
        llSelClass = view.findViewById(R.id.llSelClass);
        llSelLesson = view.findViewById(R.id.llSelLesson);
        llSelTime = view.findViewById(R.id.llSelTime);
        recyClass = view.findViewById(R.id.recyClass);
        recyLesson = view.findViewById(R.id.recyLesson);
        recyTime = view.findViewById(R.id.recyTime);
        llEmpty = view.findViewById(R.id.llEmpty);
        vSelClass = view.findViewById(R.id.vSelClass);
        vSelLesson = view.findViewById(R.id.vSelLesson);
        vSelTime = view.findViewById(R.id.vSelTime);

        ivSearch.setOnClickListener(this);
        llClass.setOnClickListener(this);
        llLesson.setOnClickListener(this);
        llTime.setOnClickListener(this);
        tvClass.setOnClickListener(this);
        tvLesson.setOnClickListener(this);
        tvTime.setOnClickListener(this);
        vSelClass.setOnClickListener(this);
        vSelLesson.setOnClickListener(this);
        vSelTime.setOnClickListener(this);
        // Registering a listener makes the loading overlay clickable, so taps on it are consumed
        // instead of reaching the list beneath; the matching onClick branch does nothing.
        includeLoad.setOnClickListener(this);

        // Touching the empty view retries both requests: fresh filter tags and page 1 of the
        // books. Returning true consumes every touch event on it, but only ACTION_DOWN triggers
        // the reload.
        llEmpty.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    Log.i("setOnTouchListener", "setOnTouchListener-down");
                    getParam();
                    refreshBook();
                }
                return true;
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyClass.setLayoutManager(new FlexboxLayoutManager(context));
        recyLesson.setLayoutManager(new FlexboxLayoutManager(context));
        recyTime.setLayoutManager(new FlexboxLayoutManager(context));
        lessonAdapter = new LessonAdapter(context, bookDetails);

        recyclerView.setLoadingMoreProgressStyle(2);
        recyclerView.setRefreshProgressStyle(2);
        recyclerView.setArrowImageView(R.drawable.chatloading);
        recyclerView.hideText();

        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refreshBook();
            }

            @Override
            public void onLoadMore() {
                // Example: after page 2 with hasNextPage true, pageNo becomes 3 and getBooks
                // appends page 3. If bookList is null or reports no next page, loading stops and
                // the no-more state is shown.
                if (bookList != null && bookList.isHasNextPage()) {
                    pageNo++;
                    getBooks();
                } else {
                    recyclerView.loadMoreComplete();
                    recyclerView.setNoMore(true);
                }
            }
        });
        recyclerView.setAdapter(lessonAdapter);
    }

    private void initData() {
        orgId = MainApplication.getApplication().getOrgId();
        // The presenter must exist before getParam and getBooks below, because both go through it.
        lessonPresenter = new LessonPresenter(context);
        getParam();
        getBooks();
    }

    //从第一页重新加载列表
    private void refreshBook() {
        // Goes back to page 1 and clears the list, because getBooks only ever appends results.
        pageNo = 1;
        bookDetails.clear();
        lessonAdapter.notifyDataSetChanged();
        getBooks();
    }

    private void getBooks() {
        showLoading();
        // The request is asynchronous, so the observer runs only when the presenter delivers a
        // result, and the overlay stays up until onNext or onError hides it.
        lessonPresenter.getBooks(orgId, classId, lessonId, timeId, pageNo, pageSize, new BaseObserver<BookList>(context) {
            @Override
            public void onNext(BookList value) {
                disLoading();
                bookList = value;
                // A null response and an empty page are handled alike: the empty view is shown and
                // further load-more is turned off.
                if (bookList != null) {
                    if (bookList.getList() != null && bookList.getList().size() > 0) {
                        hideEmpty();
                        bookDetails.addAll(bookList.getList());
                        lessonAdapter.notifyDataSetChanged();
                    } else {
                        showEmpty();
                        recyclerView.setNoMore(true);
                    }
                } else {
                    showEmpty();
                    recyclerView.setNoMore(true);
                }
                recyclerView.refreshComplete();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                disLoading();
                // Undoes the increment made in onLoadMore so that a retry asks for the same page.
                // Example: loading page 3 fails, pageNo drops back to 2, and the next load-more
                // requests 3 again. Page 1 is never lowered.
                if (pageNo > 1) {
                    pageNo--;
                }
                recyclerView.refreshComplete();
                recyclerView.loadMoreComplete();
            }
        });
    }

    //获取参数标签
    private void getParam() {
        lessonPresenter.getParam(orgId, new BaseObserver<LessonCategory>(context) {
            @Override
            public void onNext(LessonCategory value) {
                // Each call puts a new "全部" entry with an empty first argument at index 0 of each
                // list, creating the list if it is missing. Positions in selectParam are therefore
                // one higher than in the server lists, and position 0 means no filter.
                lessonCategory = value;
                if (lessonCategory != null) {
                    if (lessonCategory.getClassList() == null)
                        lessonCategory.setClassList(new ArrayList<LessonCategory.ClassListBean>());
                    lessonCategory.getClassList().add(0, new LessonCategory.ClassListBean("", "全部"));
                    if (lessonCategory.getTimeList() == null)
                        lessonCategory.setTimeList(new ArrayList<LessonCategory.TimeListBean>());
                    lessonCategory.getTimeList().add(0, new LessonCategory.TimeListBean("", "全部"));
                    if (lessonCategory.getLessonList() == null)
                        lessonCategory.setLessonList(new ArrayList<LessonCategory.LessonListBean>());
                    lessonCategory.getLessonList().add(0, new LessonCategory.LessonListBean("", "全部"));

                    // The adapters are rebuilt on every fetch with the current ids, so an existing
                    // selection stays highlighted after the empty-view retry. The type numbers 1,
                    // 2 and 3 passed here come back to selectParam as its view value.
                    classFlBoxAdapter = new FlBoxAdapter(context, lessonCategory, 1, classId);
                    classFlBoxAdapter.setOnClick(LessonFragment.this);
                    recyClass.setAdapter(classFlBoxAdapter);
                    timeFlBoxAdapter = new FlBoxAdapter(context, lessonCategory, 2, timeId);
                    timeFlBoxAdapter.setOnClick(LessonFragment.this);
                    recyTime.setAdapter(timeFlBoxAdapter);
                    lessonFlBoxAdapter = new FlBoxAdapter(context, lessonCategory, 3, lessonId);
                    lessonFlBoxAdapter.setOnClick(LessonFragment.this);
                    recyLesson.setAdapter(lessonFlBoxAdapter);
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    @Override
    public void selectParam(int view, int position) {
        if (view == 1) {
            if (position != 0) {
                ivClass.setImageResource(R.drawable.select_btn_param_sel);
                tvClass.setTextColor(context.getResources().getColor(R.color.color_E50012));
                tvClass.setText(lessonCategory.getClassList().get(position).getClassName());
            } else {
                ivClass.setImageResource(R.drawable.select_btn_param);
                tvClass.setTextColor(context.getResources().getColor(R.color.color_5E636A));
                tvClass.setText("班级");
            }
            setShowParam(ivClass, llSelClass);
            // Appending "" turns whatever getClassId returns into a String, which is the type the
            // filter fields hold.
            classId = lessonCategory.getClassList().get(position).getClassId()+"";
            classFlBoxAdapter.setSelId(classId);
        } else if (view == 2) {
            if (position != 0) {
                ivTime.setImageResource(R.drawable.select_btn_param_sel);
                tvTime.setTextColor(context.getResources().getColor(R.color.color_E50012));
                tvTime.setText(lessonCategory.getTimeList().get(position).getTimeName());
            } else {
                ivTime.setImageResource(R.drawable.select_btn_param);
                tvTime.setTextColor(context.getResources().getColor(R.color.color_5E636A));
                tvTime.setText("时间");
            }
            setShowParam(ivTime, llSelTime);
            timeId = lessonCategory.getTimeList().get(position).getTimeId()+"";
            timeFlBoxAdapter.setSelId(timeId);
        } else if (view == 3) {
            if (position != 0) {
                ivLesson.setImageResource(R.drawable.select_btn_param_sel);
                tvLesson.setTextColor(context.getResources().getColor(R.color.color_E50012));
                tvLesson.setText(lessonCategory.getLessonList().get(position).getLessonName());
            } else {
                ivLesson.setImageResource(R.drawable.select_btn_param);
                tvLesson.setTextColor(context.getResources().getColor(R.color.color_5E636A));
                tvLesson.setText("课节");
            }
            setShowParam(ivLesson, llSelLesson);
            lessonId = lessonCategory.getLessonList().get(position).getLessonId()+"";
            lessonFlBoxAdapter.setSelId(lessonId);
        }
        refreshBook();
    }

    @Override
    public void onClick(View view) {
        // Rapid repeated clicks are dropped before any branch runs.
        if (MoreClickPreventUtil.isDoubleClick()) {
            return;
        }
        int i = view.getId();
        if (i == R.id.ivSearch) {
            startActivity(new Intent(context, LessonSearchActivity.class));
        } else if (i == R.id.llClass) {
            setShowParam(ivClass, llSelClass);
        } else if (i == R.id.tvClass) {
            setShowParam(ivClass, llSelClass);
        } else if (i == R.id.llLesson) {
            setShowParam(ivLesson, llSelLesson);
        } else if (i == R.id.tvLesson) {
            setShowParam(ivLesson, llSelLesson);
        } else if (i == R.id.llTime) {
            setShowParam(ivTime, llSelTime);
        } else if (i == R.id.tvTime) {
            setShowParam(ivTime, llSelTime);
        } else if (i == R.id.vSelClass) {
            setShowParam(ivClass, llSelClass);
        } else if (i == R.id.vSelLesson) {
            setShowParam(ivLesson, llSelLesson);
        } else if (i == R.id.vSelTime) {
            setShowParam(ivTime, llSelTime);
        } else if (i == R.id.includeLoad) {
        }
    }


    /**
     * Hold the open filter panel's arrow and container. Both are null when no panel is open, and
     * they are always set or cleared together.
     */
    ImageView selImage = null;
    LinearLayout selLin = null;

    /**
     * Toggles one panel, with at most one open at a time. Example: with the class panel open,
     * tapping time hides class and opens time. Tapping class while class is open hides it, clears
     * both fields and returns without reopening it.
     */
    private void setShowParam(final ImageView iv, final LinearLayout ll) {
        if (selImage != null) {
            selImage.setSelected(false);
            selLin.setVisibility(View.GONE);
            activity.hideBottomMongolia();
            if (selImage == iv) {
                selImage = null;
                selLin = null;
                return;
            }
        }
        selLin = ll;
        selImage = iv;
        selImage.setSelected(true);
        selLin.setVisibility(View.VISIBLE);
        activity.showBottomMongolia();
    }

    private void showEmpty() {
        llEmpty.setVisibility(View.VISIBLE);
    }

    private void hideEmpty() {
        llEmpty.setVisibility(View.GONE);
    }

    /**
     * 加载动画的控制
     */
    private void showLoading() {
        // The rotation animation is reloaded on every call and started before the overlay is
        // shown.
        Animation operatingAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.rotateloading);
        iv_loading_mun.startAnimation(operatingAnim);
        includeLoad.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the overlay that showLoading put up. Both onNext and onError call it, so the overlay
     * comes down on either outcome of getBooks.
     */
    private void disLoading() {
        if (iv_loading_mun != null) {
            iv_loading_mun.clearAnimation();
        }
        includeLoad.setVisibility(View.GONE);
    }
}
