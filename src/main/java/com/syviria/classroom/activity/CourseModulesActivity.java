/*
 * Shows the modules of a course template, whose id and title come from the intent, as a list with
 * one row layout per module type. initData registers for EventBus events, shows a loading dialog
 * and asks CoursePresenter for the current page of up to 100 modules. loadCourses appends each
 * page to a list shared with the adapter and advances page when more exist. The adapter asks for
 * the next page when its last row is bound. VideoCourseModel events update play counts for
 * matching courses. A null result or a failure shows a toast and finishes after two seconds.
 */
package com.syviria.classroom.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.syviria.classroom.R;
import com.syviria.classroom.adapter.itemview.CourseType1Item;
import com.syviria.classroom.adapter.itemview.CourseType2Item;
import com.syviria.classroom.adapter.itemview.CourseType3Item;
import com.syviria.classroom.adapter.itemview.EmptyItem;
import com.syviria.classroom.api.model.VideoCourseModel;
import com.syviria.classroom.entity.CourseModuleDetail;
import com.syviria.classroom.entity.CourseModuleItem;
import com.syviria.classroom.iview.ICourseView;
import com.syviria.classroom.presenter.CoursePresenter;
import com.syviria.common.base.BaseActivity;
import com.syviria.common.base.BaseItem;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.util.ToastUtil;
import com.syviria.oldapp.dreambook.view.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/classroom/CourseModulesActivity")
public class CourseModulesActivity extends BaseActivity<CoursePresenter> implements ICourseView, XRecyclerView.LoadingListener, View.OnClickListener {
    protected TextView titleText;
    protected RecyclerView recyclerView;
    private LoadingDialog loading;
    private ViewGroup mLoadFailed;
    private RelativeLayout mRlLoading;
    /**
     * The same list instance is handed to the adapter, so addAll or clear followed by
     * notifyDataSetChanged is enough to update the list.
     */
    List<CourseModuleDetail> courseModuleDetails;
    CourseModuleAdapter adapter;
    int templateId;
    boolean hasNextPage;
    /**
     * Pages start at 1, and each request asks for up to size (100) modules.
     */
    int page = 1;
    int size = 100;

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_course_modules;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        titleText = findViewById(R.id.title_text);
        recyclerView = findViewById(R.id.recyclerView);
        mLoadFailed = (ViewGroup) findViewById(R.id.load_failed);
        mRlLoading = (RelativeLayout) findViewById(R.id.rl_loading);
        mLoadFailed.setOnClickListener(this);
        templateId = getIntent().getIntExtra("templateId", 0);
        String templateTitle = getIntent().getStringExtra("name");
        titleText.setText(templateTitle);
        courseModuleDetails = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new CourseModuleAdapter(context, courseModuleDetails);
        recyclerView.setAdapter(adapter);
        // Paired with unregister in onDestroy, so events are received for the whole life of the
        // activity.
        EventBus.getDefault().register(this);
        showLoading();
        getData();
    }

    private void getData() {
        mPresenter.getCourseModulesById(templateId, page, size);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdate(VideoCourseModel event) {
        // Every matching course in every module gets the new play count, not only the first one
        // found.
        for (int i = 0; i < courseModuleDetails.size(); i++) {
            for (int j = 0; j < courseModuleDetails.get(i).getArCourseModuleInfoDetailVoList().size(); j++) {
                if (courseModuleDetails.get(i).getArCourseModuleInfoDetailVoList().get(j).getCourseId() == event.getCourseId()) {
                    courseModuleDetails.get(i).getArCourseModuleInfoDetailVoList().get(j).setVideoPlayShowTimes(event.getVideoPlayShowTimes());
                }
            }
        }
        adapter.setModules(courseModuleDetails);
        adapter.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CoursePresenter obtainPresenter() {
        return new CoursePresenter(this, this);
    }

    @Override
    public void showLoading() {
        // The dialog is created once and reused; the isAdded check keeps the same fragment from
        // being shown twice.
        if (loading == null) {
            loading = LoadingDialog.newInstance();
        }
        if (!loading.isAdded()) {
            loading.show(getSupportFragmentManager(), "loading");
        }
        mLoadFailed.setVisibility(View.GONE);
    }

    @Override
    public void dismissLoading() {
        if (loading != null && loading.isAdded()) {
            // Dismissing while allowing state loss avoids an exception if this runs after the
            // activity's state has been saved.
            loading.dismissAllowingStateLoss();
        }
        mLoadFailed.setVisibility(View.GONE);
    }

    @Override
    public void loadCourses(List<CourseModuleDetail> courseModuleDetailsTmp, boolean isNext) {
        dismissLoading();
        // A null list is treated as missing content: a toast is shown and the activity closes
        // after 2000 ms, and no paging state is changed.
        if (courseModuleDetailsTmp == null) {
            ToastUtil.showSuggestionErrorToast("内容不见啦~").show();
            new android.os.Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 2000);
            return;
        }
        hasNextPage = isNext;
        courseModuleDetails.addAll(courseModuleDetailsTmp);
        adapter.notifyDataSetChanged();
        // page moves on only when another page exists. For example, page 1 returned with isNext
        // true makes the next request ask for page 2.
        if (isNext) {
            page++;
        }
    }

    @Override
    public void fail(int error_code, String response_message) {
        dismissLoading();
        ToastUtil.showSuggestionErrorToast(response_message).show();
        new android.os.Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 2000);
    }

    /**
     * Hides the loading dialog and shows the retry view, whose click runs refresh.
     */
    private void showLoadFailed() {
        if (loading != null && loading.isAdded()) {
            loading.dismissAllowingStateLoss();
        }
        mLoadFailed.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    /**
     * Starts again from page 1 with an empty list; hasNextPage is set again by the next
     * loadCourses.
     */
    private void refresh() {
        page = 1;
        courseModuleDetails.clear();
        recyclerView.removeAllViews();
        adapter.notifyDataSetChanged();
        getData();
    }

    @Override
    public void onLoadMore() {
        // Requests the page that loadCourses has already advanced to.
        getData();
    }

    @Override
    public void onClick(View v) {
        if (MoreClickPreventUtil.isDoubleClick())
            return;
        // Tapping the failure view reloads from the first page.
        if (v.getId() == R.id.load_failed) {
            refresh();
        }
    }

    /**
     * An inner class, so it can read and clear the activity's hasNextPage and call getData.
     */
    public class CourseModuleAdapter extends RecyclerView.Adapter<BaseItem> {
        List<CourseModuleDetail> courseModuleDetails;
        Context mContext;
        /**
         * View type values match each module's moduleType; any other value, including -1, gets an
         * EmptyItem.
         */
        private static final int FLOOR_AREA_1 = 1;
        private static final int FLOOR_AREA_2 = 2;
        private static final int FLOOR_AREA_3 = 3;

        /**
         * Leaves the list null, which getItemCount reports as 0 rows until setModules is called.
         */
        public CourseModuleAdapter(Context context) {
            mContext = context;
        }

        public CourseModuleAdapter(Context context, List<CourseModuleDetail> courseModuleDetails) {
            this.mContext = context;
            this.courseModuleDetails = courseModuleDetails;
        }

        public void setModules(List<CourseModuleDetail> courseModuleDetails) {
            this.courseModuleDetails = courseModuleDetails;
        }

        @Override
        public int getItemViewType(int position) {
            // An empty list or an out-of-range position gives -1, which onCreateViewHolder maps to
            // an EmptyItem.
            if (courseModuleDetails != null && courseModuleDetails.size() > 0 && position >= 0 && position < courseModuleDetails.size()) {
                return courseModuleDetails.get(position).getModuleType();
            } else {
                return -1;
            }
        }

        @NonNull
        @Override
        public BaseItem onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            switch (i) {
                case FLOOR_AREA_1:
                    return new CourseType1Item(mContext, viewGroup);
                case FLOOR_AREA_2:
                    return new CourseType2Item(mContext, viewGroup);
                case FLOOR_AREA_3:
                    return new CourseType3Item(mContext, viewGroup);
                default:
                    return new EmptyItem(mContext, viewGroup);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull BaseItem baseItem, int position) {
            // EmptyItem rows receive no data.
            if (baseItem instanceof CourseType1Item) {
                ((CourseType1Item) baseItem).setDataShow(courseModuleDetails.get(position), position);
            } else if (baseItem instanceof CourseType2Item) {
                ((CourseType2Item) baseItem).setDataShow(courseModuleDetails.get(position), position);
            } else if (baseItem instanceof CourseType3Item) {
                ((CourseType3Item) baseItem).setDataShow(courseModuleDetails.get(position), position);
            }
            // Binding the last row loads the next page. For example, with 100 modules, binding
            // index 99 while hasNextPage is true requests page 2. The flag is cleared first, so
            // binding that row again does not send a duplicate request.
            if (position == courseModuleDetails.size() - 1) {
                if (hasNextPage) {
                    hasNextPage = false;
                    getData();
                }
            }
        }

        @Override
        public int getItemCount() {
            // Returns 0 while no list has been supplied.
            if (courseModuleDetails == null)
                return 0;
            return courseModuleDetails.size();
        }
    }
}
