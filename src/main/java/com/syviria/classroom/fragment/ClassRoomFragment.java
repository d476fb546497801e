/*
 * Builds the classroom screen, reachable through its ARouter path. The screen has a scrolling
 * header and a two-column grid of video courses below it. The header holds banners, the user's
 * courses, recommended courses and sort controls. All data comes through ClassRoomPresenter. Views
 * and adapters are set up first, then the presenter is asked for content, and it answers through
 * the IClassRoomView callbacks. The presenter fills videoClassList, and the grid adapter reads the
 * same list, so both must keep sharing that instance. Resuming or unhiding the fragment refreshes
 * the user's courses and the video list.
 */
package com.syviria.classroom.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.syviria.classroom.R;
import com.syviria.classroom.adapter.ChooseGradeAdapter;
import com.syviria.classroom.adapter.ClassRoomAdapter;
import com.syviria.classroom.adapter.itemview.HeaderClassRoomItem;
import com.syviria.classroom.adapter.itemview.RecommendClassItemView;
import com.syviria.classroom.adapter.itemview.VideoClassItem;
import com.syviria.classroom.api.model.ConditionListModel;
import com.syviria.classroom.api.model.ConditionModel;
import com.syviria.classroom.api.model.VideoClassModel;
import com.syviria.classroom.dialog.ActivateClassDialog;
import com.syviria.classroom.dialog.ActivateFailDialog;
import com.syviria.classroom.dialog.ActivateSuccessDialog;
import com.syviria.classroom.entity.Courseparams;
import com.syviria.classroom.iview.IClassRoomView;
import com.syviria.classroom.presenter.ClassRoomPresenter;
import com.syviria.common.base.BaseFragment;
import com.syviria.common.manages.UserCacheManage;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.util.DensityUtil;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.PreferenceKit;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/classroom/ClassRoomFragment")
@Deprecated
public class ClassRoomFragment extends BaseFragment<ClassRoomPresenter> implements IClassRoomView,
        View.OnClickListener, ChooseGradeAdapter.OnItemViewClickLinstener,
        RecommendClassItemView.OnClickAddCourseListener {

    TextView     addClass;
    TextView     title;
    Toolbar      toolbar;
    RelativeLayout rlLoading;
    XRecyclerView  recyclerView;
    TextView       tvGradeSort;
    TextView       tvTypeSort;
    LinearLayout   llSort;
    ImageButton    IbtnSearch;

    private List<Courseparams.Grade> gradeList;
    private HeaderClassRoomItem headerItem;
    ClassRoomAdapter headerAdapter;
    /**
     * The same list is passed to the presenter in initVideoClassList and read by
     * VideoClassListAdapter. Replacing the field with a new list would break that link.
     */
    private List<VideoClassModel> videoClassList = new ArrayList<>();
    private VideoClassListAdapter videosAdapter;
    @Override
    public int initView() {
        return R.layout.fragment_classroom;
    }

    @Override
    public void initData(@Nullable Bundle arguments) {
        addClass     = (TextView) findViewById(R.id.addClass);
        addClass.setOnClickListener(this);
        title        = (TextView) findViewById(R.id.title);
        toolbar      = (Toolbar) findViewById(R.id.toolbar);
        rlLoading    = (RelativeLayout) findViewById(R.id.rl_loading);
        recyclerView = (XRecyclerView) findViewById(R.id.recyclerView);
        llSort       = (LinearLayout) findViewById(R.id.ll_sort);
        tvGradeSort  = (TextView) findViewById(R.id.tv_grade_sort);
        // Opens the header's grade popup anchored under the sticky sort bar. headerItem is created
        // further down this method, before any tap can arrive.
        tvGradeSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(MoreClickPreventUtil.isDoubleClick()){
                    return;
                }
                headerItem.showGradePop(llSort);
            }
        });
        tvTypeSort = (TextView) findViewById(R.id.tv_type_sort);
        tvTypeSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(MoreClickPreventUtil.isDoubleClick()){
                    return;
                }
                headerItem.showTypePop(llSort);
            }
        });
        IbtnSearch = (ImageButton) findViewById(R.id.ibtn_search);
        IbtnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(MoreClickPreventUtil.isDoubleClick()){
                    return;
                }
                // Opens book search with from=3; the login state is not checked here.
                ARouter.getInstance().build("/oldApp/BookSearchActivity").withInt("from", 3).navigation();
            }
        });
        title.setText(getString(R.string.ar_classroom));
        // Pull-to-refresh and load-more are off; paging is driven by the adapter binding its last
        // row instead.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        videosAdapter = new VideoClassListAdapter();
        recyclerView.setAdapter(videosAdapter);
        headerItem = new HeaderClassRoomItem(context,recyclerView);
        headerAdapter= headerItem.getHeadAdapter();
        headerAdapter.setAddListener(this);
        // The header built by HeaderClassRoomItem scrolls with the grid above the video items.
        recyclerView.addHeaderView(headerItem.itemView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Shows the sticky sort bar once the header's own sort row would scroll out of
                // sight. At position 1 the bar appears when that item's bottom is within 49dp of
                // the list top. For example, if 49dp is 98px, a bottom at 120px gives 22 and hides
                // the bar, while 90px gives -8 and shows it. Past position 1 the bar always shows.
                // At position 0 the visibility is left unchanged.
                int pos = ((GridLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                if (pos == 1){
                    int top =((GridLayoutManager)recyclerView.getLayoutManager()).findViewByPosition(pos).getBottom() - DensityUtil.dip2px(context,49);
                    if (top <= 0){
                        llSort.setVisibility(View.VISIBLE);
                    } else {
                        llSort.setVisibility(View.GONE);
                    }
                }else if (pos > 1) {
                    llSort.setVisibility(View.VISIBLE);
                }
            }
        });
        // The first load asks for banners, recommended courses, the first video page and the sort
        // conditions. The user's own courses come from the no-argument initData on resume.
        mPresenter.getCourseBanners(headerAdapter);
        mPresenter.getRecommendCourseList(headerAdapter);
        mPresenter.initVideoClassList(videosAdapter,videoClassList);
        mPresenter.getConditionList();
    }

    @Nullable
    @Override
    public ClassRoomPresenter obtainPresenter() {
        return new ClassRoomPresenter(getActivity(), this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Calls the no-argument overload, not initData(Bundle), so only the user's courses and the
        // video list are refreshed.
        initData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // mPresenter can be null before setup, so the refresh is skipped then. Coming back into
        // view also refetches the banners, which onResume does not.
        if (!hidden && mPresenter != null) {
            initData();
            mPresenter.getCourseBanners(headerAdapter);
        }
    }

    /**
     * Refreshes the user's course list in the header and restarts the video list through the
     * presenter.
     */
    public void initData() {
        mPresenter.getMyCourseList(headerAdapter);
        mPresenter.refreshVideoClass();
    }

    public void onViewClicked(View view) {
        if (view.getId() == R.id.addClass) {
            // A logged-out user is sent to login instead of seeing the activation dialog.
            if (!MethodUtil.getInstance().isUserLogin(context)) {
                MethodUtil.getInstance().goLogin(context);
                return;
            }
            ActivateClassDialog dialog = new ActivateClassDialog(context);
            dialog.setCallback(new ActivateClassDialog.ActivateSusscessCallback() {
                @Override
                public void onSuccess(String content) {
                    // After a successful activation, the user's courses, the videos and the
                    // recommendations are all reloaded before the success text is shown.
                    initData();
                    mPresenter.getRecommendCourseList(headerAdapter);
                    ActivateSuccessDialog dialog = new ActivateSuccessDialog(context);
                    dialog.setSuccessContent(content);
                    dialog.show();
                }

                @Override
                public void onFail(String content) {
                    ActivateFailDialog dialog = new ActivateFailDialog(context);
                    dialog.setFailContent(content);
                    dialog.show();
                }
            });
            // addClass stays selected while the dialog is open and is cleared however the dialog
            // closes.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    addClass.setSelected(false);
                }
            });
            addClass.setSelected(true);
            dialog.show();
        }
    }

    @Override
    public void showLoading() {
        // Both loading methods check for null because the presenter may call them before
        // initData(Bundle) has bound rlLoading.
        if (rlLoading != null) {
            rlLoading.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void dismissLoading() {
        if (rlLoading != null) {
            rlLoading.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterChooseCourse() {
        // Resets the stored grade choice for the current user to 0 under a key made of the grade
        // key plus the user id, then reloads the user's and recommended courses.
        PreferenceKit.putInt(getActivity(),PreferenceKit.Key_COURSE_GRADE+UserCacheManage.get().getUserId(),0);
        mPresenter.getMyCourseList(headerAdapter);
        mPresenter.getRecommendCourseList(headerAdapter);
    }

    @Override
    public void fail() {
    }

    @Override
    public void changeGrade(List<Courseparams.Grade> gradeList) {
        this.gradeList = gradeList;
    }

    @Override
    public void getCondition(ConditionListModel model) {
        // Choosing a grade or course type in the header popups updates the matching sticky label
        // and passes the chosen type to the presenter as the sort value.
        headerItem.setData(model, new HeaderClassRoomItem.SortCallback() {
            @Override
            public void onGradeSort(ConditionModel model) {
                tvGradeSort.setText(model.getName());
                mPresenter.setSortGradeType(model.getType());
            }

            @Override
            public void onCourseSort(ConditionModel model) {
                tvTypeSort.setText(model.getName());
                mPresenter.setSortCourseType(model.getType());
            }
        });
    }

    @Override
    public void getVideoSuccess() {
        // The header shows its no-class notice only when the presenter left the video list empty.
        headerItem.showNoClass(videoClassList.size()==0);
    }

    @Override
    public void onItemClick(Courseparams.Grade grade) {
    }

    @Override
    public void onClickAddCourse(int courseId) {
        // The course id is passed to the presenter as a decimal string.
        mPresenter.addCourse(courseId+"",true,headerAdapter);
    }

    @Override
    public void onClick(View v) {
        // Only addClass registers this listener, so after the double-tap guard every tap goes to
        // onViewClicked.
        if(MoreClickPreventUtil.isDoubleClick()){
            return;
        }
        onViewClicked(v);
    }

    /**
     * Binds videoClassList into the grid. The row count is read straight from the shared list, so
     * the presenter must notify this adapter after changing it.
     */
    private class VideoClassListAdapter extends RecyclerView.Adapter<VideoClassItem> {

        @NonNull
        @Override
        public VideoClassItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new VideoClassItem(context, parent);
        }

        @Override
        public void onBindViewHolder(@NonNull VideoClassItem holder, int position) {
            holder.setData(videoClassList.get(position));
            // The model is stored as the tag so the click handler reads the row's data from the
            // view instead of capturing the bound position.
            holder.itemView.setTag(videoClassList.get(position));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(MoreClickPreventUtil.isDoubleClick()){
                        return;
                    }
                    VideoClassModel model = (VideoClassModel) v.getTag();
                    // Logged-out users are sent to login; otherwise the course id, cover URL and
                    // name go to the video list screen.
                    if (!MethodUtil.getInstance().isUserLogin(context)) {
                        MethodUtil.getInstance().goLogin(context);
                    } else {
                        ARouter.getInstance().build("/classroom/VideoClassListActivity")
                                .withInt("courseId", model.getCourseId())
                                .withString("courseUrl", model.getCourseCoverUrl())
                                .withString("courseName", model.getCourseName())
                                .navigation();
                    }
                }
            });
            // Binding the last row asks the presenter for the next page. The request repeats each
            // time that row is bound again, for example after a scroll back.
            if (position == videoClassList.size()-1){
                mPresenter.nextVideoPage();
            }
        }

        @Override
        public int getItemCount() {
            return videoClassList.size();
        }
    }

}
