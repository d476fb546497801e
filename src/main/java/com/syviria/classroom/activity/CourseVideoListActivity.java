/*
 * Shows a two-column grid of video courses, with grade and course-type filter drop-downs, and
 * leaves loading, paging and filtering to ClassRoomPresenter. initData gives the presenter the
 * adapter and the same list the adapter reads. The presenter reports back through getCondition,
 * getVideoSuccess and fail, and these calls drive the loading dialog, the empty view and the retry
 * view. The filter pop-ups are built on the first getCondition call, so the two filter labels do
 * nothing until then. Binding the last grid cell asks the presenter for the next page.
 */
package com.syviria.classroom.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.syviria.classroom.R;
import com.syviria.classroom.adapter.itemview.VideoClassItem;
import com.syviria.classroom.api.model.ConditionListModel;
import com.syviria.classroom.api.model.ConditionModel;
import com.syviria.classroom.api.model.VideoClassModel;
import com.syviria.classroom.dialog.CourseTypePopWindow;
import com.syviria.classroom.dialog.GradeTypePopWindow;
import com.syviria.classroom.dialog.VideoClassSortListener;
import com.syviria.classroom.entity.Courseparams;
import com.syviria.classroom.iview.IClassRoomView;
import com.syviria.classroom.presenter.ClassRoomPresenter;
import com.syviria.common.base.BaseActivity;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.view.dialog.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 视频课程--视频列表
 */

@Route(path = "/classroom/CourseVideoListActivity")
public class CourseVideoListActivity extends BaseActivity<ClassRoomPresenter> implements IClassRoomView, View.OnClickListener {

    private TextView titleText;
    private RecyclerView recyclerView;
    private ViewGroup mLoadFailed;
    private VideoClassListAdapter videosAdapter;
    /**
     * The presenter receives this instance in initVideoClassList, while the adapter and
     * getVideoSuccess read it directly, so it must never be replaced by a new list.
     */
    private List<VideoClassModel> videoClassList = new ArrayList<>();
    protected LinearLayout llNoClass;
    private LoadingDialog loading;

    private LinearLayout llSort;
    private TextView tvGradeSort;
    private TextView tvTypeSort;
    private GradeTypePopWindow gradeTypePop;
    private CourseTypePopWindow courseTypePop;
    /**
     * Set in setData and called by the pop-up listener. It stays null until the first
     * getCondition.
     */
    private SortCallback callback;

    private RelativeLayout mRlLoading;

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_course_video_list;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        titleText = (TextView) findViewById(R.id.title_text);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mLoadFailed = (ViewGroup) findViewById(R.id.load_failed);
        mRlLoading = (RelativeLayout) findViewById(R.id.rl_loading);
        mLoadFailed.setOnClickListener(this);
        llNoClass = (LinearLayout) findViewById(R.id.ll_no_class);
        llSort = (LinearLayout) findViewById(R.id.ll_sort);
        tvGradeSort = (TextView) findViewById(R.id.tv_grade_sort);
        // The tap is ignored while gradeTypePop is still null. The drop-down hangs under the whole
        // sort bar rather than under the tapped label.
        tvGradeSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MoreClickPreventUtil.isDoubleClick()) {
                    return;
                }
                if (gradeTypePop != null) {
                    MobclickAgent.onEvent(context, "x_arkt_spkc_qbnjsx");
                    showGradePop(llSort);
                }
            }
        });

        tvTypeSort = (TextView) findViewById(R.id.tv_type_sort);
        // Works like the grade label, but opens the course-type pop-up.
        tvTypeSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MoreClickPreventUtil.isDoubleClick()) {
                    return;
                }
                if (courseTypePop != null) {
                    MobclickAgent.onEvent(context, "x_arkt_spkc_qblxsx");
                    showTypePop(llSort);
                }
            }
        });
        titleText.setText(getString(R.string.video_classroom));
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        videosAdapter = new VideoClassListAdapter();
        recyclerView.setAdapter(videosAdapter);
        // One dialog covers both requests below. getCondition or fail closes it; the video result
        // does not.
        showLoading();
        mPresenter.initVideoClassList(videosAdapter, videoClassList);
        mPresenter.getConditionList();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after the first initData, so refreshVideoClass runs on first
        // display as well as on each return to this screen.
        mPresenter.refreshVideoClass();
    }

    @NonNull
    @Override
    public ClassRoomPresenter obtainPresenter() {
        return new ClassRoomPresenter(this, this);
    }


    @Override
    public void showLoading() {
        // The dialog fragment is created once and reused. The isAdded check stops a second
        // showLoading from adding the same fragment again, and the retry view is hidden each time.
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
        // dismissAllowingStateLoss lets a late response close the dialog even after the activity
        // state has been saved, where a plain dismiss would throw. It also hides the empty view.
        if (loading != null && loading.isAdded()) {
            loading.dismissAllowingStateLoss();
        }
        mLoadFailed.setVisibility(View.GONE);
        llNoClass.setVisibility(View.GONE);
    }

    /**
     * Hides the empty view so that only the retry view shows.
     */
    private void showLoadFailed() {
        if (loading != null && loading.isAdded())
            loading.dismissAllowingStateLoss();
        llNoClass.setVisibility(View.GONE);
        mLoadFailed.setVisibility(View.VISIBLE);

    }

    @Override
    public void afterChooseCourse() {
    }

    List<Courseparams.Grade> gradeList;

    @Override
    public void changeGrade(List<Courseparams.Grade> gradeList) {
        this.gradeList = gradeList;
    }

    @Override
    public void getCondition(ConditionListModel conditionListModel) {
        // Loading is dismissed when the conditions arrive, not when the video list arrives.
        // The empty view keeps whatever state getVideoSuccess already gave it.
        int noClassVisibility = llNoClass.getVisibility();
        dismissLoading();
        llNoClass.setVisibility(noClassVisibility);
        // Each selection is logged as an analytics event with the condition's name. Its type is
        // then passed to the presenter as the new grade or course filter.
        setData(conditionListModel, new SortCallback() {
            @Override
            public void onGradeSort(ConditionModel condition) {
                Map<String, String> value = new HashMap<>();
                value.put("name", condition.getName());
                MobclickAgent.onEvent(context, "x_arkt_spkc_qbnj", value);
                tvGradeSort.setText(condition.getName());
                mPresenter.setSortGradeType(condition.getType());

            }

            @Override
            public void onCourseSort(ConditionModel condition) {
                Map<String, String> value = new HashMap<>();
                value.put("name", condition.getName());
                MobclickAgent.onEvent(context, "x_arkt_spkc_qblx", value);
                tvTypeSort.setText(condition.getName());
                mPresenter.setSortCourseType(condition.getType());

            }
        });
    }

    @Override
    public void getVideoSuccess() {
        // An empty list after a successful load shows the no-class view. The loading dialog is
        // left as it is.
        showNoClass(videoClassList.size() == 0);
    }

    @Override
    public void fail() {
        // dismissLoading hides both extra views first, and then showLoadFailed makes the retry
        // view visible.
        dismissLoading();
        showLoadFailed();
    }

    @Override
    public void onClick(View v) {
        if (MoreClickPreventUtil.isDoubleClick()) {
            return;
        }
        // Retry runs both requests again, so the filter pop-ups can still be built if the first
        // condition request failed.
        if (v.getId() == R.id.load_failed) {
            showLoading();
            mPresenter.refreshVideoClass();
            mPresenter.getConditionList();
        }
    }

    private class VideoClassListAdapter extends RecyclerView.Adapter<VideoClassItem> {

        @NonNull
        @Override
        public VideoClassItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new VideoClassItem(context, parent);
        }

        @Override
        public void onBindViewHolder(@NonNull VideoClassItem holder, final int position) {
            // The model is stored as the view's tag, and the click listener reads it back at click
            // time instead of using the bound position.
            holder.setData(videoClassList.get(position));
            holder.itemView.setTag(videoClassList.get(position));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MoreClickPreventUtil.isDoubleClick()) {
                        return;
                    }
                    // 点击一级列表课程封面
                    MobclickAgent.onEvent(context, "x_arkt_spkc_kcfm");
                    VideoClassModel videoClass = (VideoClassModel) v.getTag();
                    // A logged-out user is sent to login. Otherwise the course id, cover URL and
                    // name go as extras to the video class list route.
                    if (MethodUtil.getInstance().isUserLogin(context)) {
                        ARouter.getInstance().build("/classroom/VideoClassListActivity").withInt("courseId", videoClass.getCourseId())
                                .withString("courseUrl", videoClass.getCourseCoverUrl()).withString("courseName", videoClass.getCourseName()).navigation();
                    } else {
                        MethodUtil.getInstance().goLogin(context);
                    }
                }
            });
            // This runs on every bind of the last cell, so scrolling that cell back into view
            // calls nextVideoPage again.
            if (position == videoClassList.size() - 1) {
                mPresenter.nextVideoPage();
            }
        }

        @Override
        public int getItemCount() {
            return videoClassList.size();
        }
    }

    /**
     * 分类数据
     *
     * @param conditionListModel 分类的数据
     */
    public void setData(ConditionListModel conditionListModel, SortCallback callback) {
        // Both pop-ups are created together from the first condition list only. Later calls, for
        // example after a retry, reuse them: they only rebind the listener and replace the
        // callback, and the newer lists are not applied.
        if (gradeTypePop == null) {
            gradeTypePop = new GradeTypePopWindow(this, conditionListModel.getGradeTypeList());
            courseTypePop = new CourseTypePopWindow(this, conditionListModel.getCourseTypeList());
        }
        gradeTypePop.setListener(listener);
        courseTypePop.setListener(listener);
        this.callback = callback;
    }

    public interface SortCallback {
        void onGradeSort(ConditionModel condition);

        void onCourseSort(ConditionModel condition);
    }

    /**
     * Both pop-ups share this listener. It sets the matching label, then forwards the choice to
     * callback, which is null only before setData.
     */
    private VideoClassSortListener listener = new VideoClassSortListener() {
        @Override
        public void onGradeSort(ConditionModel condition) {

            tvGradeSort.setText(condition.getName());
            if (callback != null) {
                callback.onGradeSort(condition);
            }

        }

        @Override
        public void onCourseSort(ConditionModel condition) {
            tvTypeSort.setText(condition.getName());
            if (callback != null) {
                callback.onCourseSort(condition);
            }

        }
    };

    public void showNoClass(boolean show) {
        if (show) {
            llNoClass.setVisibility(View.VISIBLE);
        } else {
            llNoClass.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing until setData has created the pop-up.
     */
    public void showGradePop(View v) {
        if (gradeTypePop != null) {
            gradeTypePop.showAsDropDown(v);
        }
    }

    public void showTypePop(View v) {
        if (courseTypePop != null) {
            courseTypePop.showAsDropDown(v);
        }
    }
}
