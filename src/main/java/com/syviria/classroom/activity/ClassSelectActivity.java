/*
 * Shows a paged, filterable list of courses and lets the user subscribe to one, open its details,
 * or open a dialog that activates a class. The presenter first delivers filter options through
 * showParams, which resets the list and requests page 1. Each page then comes back through
 * loadCourses(List, boolean), which appends it and advances currentPage. Choosing a grade, subject
 * or version in a drop-down popup goes through onSelected, which stores the id and restarts at
 * page 1. onResume asks the presenter to refresh one page of the list in place, matching rows by
 * course id, so data changed on the detail screen shows up without a full reload.
 */
package com.syviria.classroom.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.syviria.classroom.R;
import com.syviria.classroom.adapter.ClassSelectAdapter;
import com.syviria.classroom.api.model.ConditionModel;
import com.syviria.classroom.dialog.ActivateClassDialog;
import com.syviria.classroom.dialog.ActivateFailDialog;
import com.syviria.classroom.dialog.ActivateSuccessDialog;
import com.syviria.classroom.dialog.CommPopWindow;
import com.syviria.classroom.dialog.VideoClassSortListener;
import com.syviria.classroom.entity.Course;
import com.syviria.classroom.entity.Courseparams;
import com.syviria.classroom.iview.ISelectClassView;
import com.syviria.classroom.presenter.ClassSelectPresenter;
import com.syviria.common.base.BaseActivity;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.mcl.Log;
import com.syviria.oldapp.dreambook.util.MaterialDialogUtil;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.view.dialog.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 课堂筛选课程页面
 *
 */
@Route(path = "/classroom/ClassSelectActivity")
public class ClassSelectActivity extends BaseActivity<ClassSelectPresenter> implements CommPopWindow
        .ICommPopWindowInterface, ISelectClassView, XRecyclerView.LoadingListener,View.OnClickListener {

    private TextView rbGrade;
    private TextView rbSubject;
    private TextView rbVersion;
    private XRecyclerView rvClass;
    /**
     * Codes for the filter popup that is open; click handlers store one in type and onSelected
     * reads it back to decide which id to update.
     */
    private static final int TYPE_GRADE = 1;
    private static final int TYPE_SUBJECT = 2;
    private static final int TYPE_VERSION = 3;

    private ClassSelectAdapter classSelectAdapter;
    private ImageView ivGrade, ivSubject, ivVersion, ivBack;
    private CommPopWindow gradeTypePop;
    private Courseparams courseParams;
    private List<Course> courseList;

    /**
     * Number of the next page to request, not of the last page loaded: it starts at 1, resetPage
     * sets it back to 1, and each successful load raises it by one.
     */
    private int currentPage = 1;
    /**
     * Filter ids sent with every request; 0 means no filter and matches the "all" entry that the
     * popups put first with id "0".
     */
    private int gradeId = 0;
    private Integer subjectId = 0;
    private Integer versionId = 0;

    /**
     * Set to one of the TYPE_ constants just before a popup is shown, so onSelected knows which
     * filter the chosen entry belongs to.
     */
    private int type;
    private LoadingDialog loading;
    private LinearLayout ll_grade, ll_subject, ll_version,ll_sort;
    private ViewGroup mLoadFailed;
    /**
     * Counts taps on the load-failed view; it is only ever increased here.
     */
    private int mClickTimes;
    private Dialog mCurrentDialog;
    TextView addClass;
    private Toolbar toolbar;
    private RelativeLayout mRlLoading;

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_class_select;
    }

    /**
     * Views and the adapter are built before the presenter is asked for filter options, so its
     * callbacks find courseList and rvClass ready.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initView();
        mPresenter.getParams();
        // Registered here and unregistered in onDestroy, so that login events stop reaching this
        // screen once it is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives EventBus string messages on the main thread; only "login_from" reloads the list
     * from page 1, because prices and bought state can differ once a user is logged in.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void login(String message) {
        if (message != null && message.equals("login_from")) {
            resetPage();
            getRecommendCourseList();
        }
    }

    /**
     * Skipped until filter options have arrived, and skipped when index no longer points into the
     * list (for example after a reset emptied it).
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (null != courseParams&&index<courseList.size()) {
            // Converts the position of the last opened course into a page number, treating 30 rows
            // as one page: index 45 gives 45 / 30 + 1 = 2.
            int pageNo = index / 30 + 1;
            // Clamped so it never goes past currentPage; with index 70 and currentPage 2 the
            // request uses page 2, not 3.
            pageNo = pageNo > currentPage ? currentPage : pageNo;
            mPresenter.getRefreshCourseList( pageNo, gradeId, subjectId, versionId);
        }

    }
    /**
     * Position of the last course opened through skip2Info; onResume uses it to pick which page to
     * refresh.
     */
    private int index = 0;

    private void initView() {
        ll_grade = (LinearLayout) findViewById(R.id.ll_grade);
        ll_subject = (LinearLayout) findViewById(R.id.ll_subject);
        ll_version = (LinearLayout) findViewById(R.id.ll_version);
        ll_sort =  (LinearLayout) findViewById(R.id.ll_sort);

        // Each filter click handler ignores rapid repeat taps and taps made before filter options
        // have loaded.
        ll_grade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MoreClickPreventUtil.isDoubleClick()) return;
                if (courseParams == null) return;
                type = TYPE_GRADE;
                MobclickAgent.onEvent(context, "x_arkt_arkc_qbnjsx");
                List<Courseparams.Grade> gradeList = courseParams.getGradeList();
                // Builds one map per option with keys "text", "id" and "isSelected" ("1" or "0"),
                // the format CommPopWindow reads and gives back to onSelected.
                if (gradeList != null && gradeList.size() > 0) {
                    List<Map<String, String>> mGradeType = new ArrayList<>();
                    Map<String, String> map;
                    boolean isSelected = false;
                    for (Courseparams.Grade grade : gradeList) {
                        map = new HashMap<>();
                        map.put("text", grade.getName());
                        map.put("id", String.valueOf(grade.getId()));
                        if (gradeId == grade.getId()) {
                            map.put("isSelected", "1");
                            isSelected = true;
                        } else {
                            map.put("isSelected", "0");
                        }
                        mGradeType.add(map);
                    }
                    // An "all grades" entry with id "0" is put at the top and marked selected only
                    // when no listed grade matched gradeId, so some entry is marked even when no
                    // filter is active.
                    map = new HashMap<>();
                    map.put("text", "全部年级");
                    map.put("id", "0");
                    map.put("isSelected", isSelected ? "0" : "1");
                    mGradeType.add(0, map);
                    gradeTypePop = new CommPopWindow(ClassSelectActivity.this, mGradeType);
                    gradeTypePop.setListener(ClassSelectActivity.this);
                    // All three popups drop down below the sort bar rather than below the tapped
                    // item.
                    gradeTypePop.showAsDropDown(ll_sort);
                    changeDrawableRight(ivGrade);
                }
            }
        });
        ll_subject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MoreClickPreventUtil.isDoubleClick()) return;
                if (courseParams == null) return;

                // Same steps as the grade handler, using the subject list, subjectId and the "all
                // subjects" entry.
                type = TYPE_SUBJECT;
                MobclickAgent.onEvent(context, "x_arkt_arkc_kmsx");
                List<Courseparams.Grade> subjectList = courseParams.getSubjectList();
                if (subjectList != null && subjectList.size() > 0) {
                    List<Map<String, String>> mSubjectType = new ArrayList<>();
                    Map<String, String> map;
                    boolean isSelected = false;
                    for (Courseparams.Grade subject : subjectList) {
                        map = new HashMap<>();
                        map.put("text", subject.getName());
                        map.put("id", String.valueOf(subject.getId()));
                        if (subjectId == subject.getId()) {
                            isSelected = true;
                            map.put("isSelected", "1");
                        } else {
                            map.put("isSelected", "0");
                        }
                        mSubjectType.add(map);
                    }
                    map = new HashMap<>();
                    map.put("text", "全部科目");
                    map.put("id", "0");
                    map.put("isSelected", isSelected ? "0" : "1");
                    mSubjectType.add(0, map);
                    gradeTypePop = new CommPopWindow(ClassSelectActivity.this, mSubjectType);
                    gradeTypePop.setListener(ClassSelectActivity.this);
                    gradeTypePop.showAsDropDown(ll_sort);
                    changeDrawableRight(ivSubject);
                }
            }
        });
        ll_version.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MoreClickPreventUtil.isDoubleClick()) return;
                if (courseParams == null) return;

                // Same steps again for textbook versions, using versionId and the "all versions"
                // entry.
                type = TYPE_VERSION;
                MobclickAgent.onEvent(context, "x_arkt_arkc_jfbbsx");
                List<Courseparams.Grade> versionList = courseParams.getVersionList();
                if (versionList != null && versionList.size() > 0) {
                    List<Map<String, String>> mSubjectType = new ArrayList<>();
                    Map<String, String> map;
                    boolean isSelected = false;
                    for (Courseparams.Grade version : versionList) {
                        map = new HashMap<>();
                        map.put("text", version.getName());
                        map.put("id", String.valueOf(version.getId()));
                        if (versionId == version.getId()) {
                            isSelected = true;
                            map.put("isSelected", "1");
                        } else {
                            map.put("isSelected", "0");
                        }
                        mSubjectType.add(map);
                    }
                    map = new HashMap<>();
                    map.put("text", "全部版本");
                    map.put("id", "0");
                    map.put("isSelected", isSelected ? "0" : "1");
                    mSubjectType.add(0, map);
                    gradeTypePop = new CommPopWindow(ClassSelectActivity.this, mSubjectType);
                    gradeTypePop.setListener(ClassSelectActivity.this);
                    gradeTypePop.showAsDropDown(ll_sort);
                    changeDrawableRight(ivVersion);
                }
            }
        });
        mLoadFailed = (ViewGroup) findViewById(R.id.load_failed);
        mRlLoading = (RelativeLayout) findViewById(R.id.rl_loading);
        ivGrade = (ImageView) findViewById(R.id.ivGrade);
        ivSubject = (ImageView) findViewById(R.id.ivSubject);
        ivVersion = (ImageView) findViewById(R.id.ivVersion);
        addClass= (TextView) findViewById(R.id.addClass);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        rbGrade = (TextView) findViewById(R.id.rbGrade);
        rbSubject = (TextView) findViewById(R.id.rbSubject);
        rbVersion = (TextView) findViewById(R.id.rbVersion);

        rvClass = (XRecyclerView) findViewById(R.id.rvClass);
        // Selects the spinner style XRecyclerView shows while it loads the next page.
        rvClass.setLoadingMoreProgressStyle(2);
        ivBack.setOnClickListener(this);
        mLoadFailed.setOnClickListener(this);
        addClass.setOnClickListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvClass.setLayoutManager(layoutManager);
        courseList = new ArrayList<>();
        // The adapter holds this same courseList, so code here must change the list in place and
        // then call notifyDataSetChanged instead of assigning a new list.
        classSelectAdapter = new ClassSelectAdapter(this, courseList,new ClassSelectAdapter.OnClickAddCourseListener() {
            @Override
            public void onClickAddCourse(int courseId) {
                if (MethodUtil.getInstance().isUserLogin(ClassSelectActivity.this)) {
                    MobclickAgent.onEvent(context, "x_arkt_tjkc");
                    mPresenter.addCourse(courseId + "");
                } else {
                    MethodUtil.getInstance().goLogin(ClassSelectActivity.this, 2);
                }
            }

            @Override
            public void skip2Info(Course course, int position) {
                // Position is saved before the login check, so onResume refreshes around this row
                // even if the user went to log in instead of to the details screen.
                index = position;
                if (MethodUtil.getInstance().isUserLogin(ClassSelectActivity.this)) {
                    // Sends id, price, name and bought flag to the details screen as extras.
                    ARouter.getInstance().build("/classroom/ClassInfoActivity").withInt
                            ("courseId", course.getCourseId()).withInt("price", course.getCoinNum()).
                            withString("courseName",course
                            .getCourseName()).withInt("isBuy",course.getIsBuy()).navigation();
                } else {
                    MethodUtil.getInstance().goLogin(ClassSelectActivity.this, 2);
                }

            }
        });
        rvClass.setAdapter(classSelectAdapter);

        rvClass.setLoadingListener(this);
    }

    @NonNull
    @Override
    public ClassSelectPresenter obtainPresenter() {
        return new ClassSelectPresenter(this, this);
    }

    /**
     * A null result means filter options failed to load, and the failure view is shown; otherwise
     * options are stored and the first page is requested.
     */
    @Override
    public void showParams(Courseparams courseParams) {
        if (null == courseParams) {
            showLoadFailed();
        } else {
            this.courseParams = courseParams;
            resetPage();
            getRecommendCourseList();
        }
    }

    @Override
    public void loadCourses(List<Course> courses, boolean hasNextPage) {
        if (null==courses){
            showLoadFailed();
            completeListLoading();
            return;
        }
        dismissLoading();
        courseList.addAll(courses);
        // hasNextPage false tells XRecyclerView to stop offering load-more.
        rvClass.setNoMore(!hasNextPage);
        classSelectAdapter.notifyDataSetChanged();
        // Checked before currentPage is increased: page 1 came from a refresh, later pages from
        // load-more, and each needs its own completion call.
        if (1 == currentPage) {
            rvClass.refreshComplete();
        } else {
            rvClass.loadMoreComplete();
        }
        currentPage++;
    }

    @Override
    public void loadCourses(List<Course> courses) {
        if (null==courses){
            showLoadFailed();
            return;
        }
        dismissLoading();
        if (courseList!=null){
            // Compares every existing row with every returned row, so the work grows with the
            // product of the two list sizes.
            for (int i = 0; i < courseList.size(); i++) {
                for (int j = 0; j < courses.size(); j++) {
                    if (courseList.get(i).getCourseId()==courses.get(j).getCourseId()){
                        courseList.get(i).setBookNum(courses.get(j).getBookNum());
                        courseList.get(i).setCoinNum(courses.get(j).getCoinNum());
                        courseList.get(i).setIsBuy(courses.get(j).getIsBuy());
                        courseList.get(i).setPartNum(courses.get(j).getPartNum());
                        courseList.get(i).setUnitNum(courses.get(j).getUnitNum());
                        courseList.get(i).setPersonNum(courses.get(j).getPersonNum());
                    }
                }
            }
        }
        classSelectAdapter.notifyDataSetChanged();
    }

    @Override
    public void addCourseSuccess(final String courseId) {
        // getIndexById returns courseList.size() when no row matches, which the bounds check below
        // filters out, so an unknown id changes no row.
        int position = getIndexById(courseId);
        if (position < courseList.size()) {
            courseList.get(position).setIsSubscribed(1);
        }
        classSelectAdapter.notifyDataSetChanged();
    }

    private void completeListLoading() {
        if (1 == currentPage) {
            rvClass.refreshComplete();
        } else {
            rvClass.loadMoreComplete();
        }
    }

    /**
     * Linear search comparing the string id with each course id turned into a string; for a list
     * of 3 with no match it returns 3.
     */
    private int getIndexById(String courseId){
        int index = 0;
        for (Course course:courseList){
            if (courseId.equals(course.getCourseId() + "")){
                return index;
            }
            index++;
        }
        return index;
    }

    private CourseVideoListActivity.SortCallback callback;

    /**
     * Grade sort listener: shows the chosen condition name on the grade label and passes the
     * condition on to callback when one is set.
     */
    private VideoClassSortListener listener = new VideoClassSortListener() {
        @Override
        public void onGradeSort(ConditionModel conditionModel) {
            rbGrade.setText(conditionModel.getName());
            if (null != callback){
                callback.onGradeSort(conditionModel);
            }
        }

        @Override
        public void onCourseSort(ConditionModel conditionModel) {

        }
    };
    @Override
    public void onClick(View v) {
        // The double-click guard covers every view routed here: back, add class and the
        // load-failed view.
        if (MoreClickPreventUtil.isDoubleClick()) return;
        int id = v.getId();
        if (id == R.id.ivBack) {
            finish();
        } else if (id == R.id.addClass) {
            // The activation dialog needs a logged-in user; its result opens a success or failure
            // dialog with the text it passes back.
            if (MethodUtil.getInstance().isUserLogin(context)) {
                MobclickAgent.onEvent(this, "x_arkt_arkc_jhkc");
                ActivateClassDialog dialog = new ActivateClassDialog(context);
                dialog.setCallback(new ActivateClassDialog.ActivateSusscessCallback() {
                    @Override public void onSuccess(String content) {
                        ActivateSuccessDialog dialogSuccess = new ActivateSuccessDialog(context);
                        dialogSuccess.setSuccessContent(content);
                        dialogSuccess.show();
                    }

                    @Override public void onFail(String content) {
                        ActivateFailDialog failDialog = new ActivateFailDialog(context);
                        failDialog.setFailContent(content);
                        failDialog.show();
                    }
                });
                // addClass stays in its selected state while the dialog is open, and the dismiss
                // listener clears it however the dialog is closed.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        addClass.setSelected(false);
                    }
                });
                addClass.setSelected(true);
                dialog.show();
            } else {
                MethodUtil.getInstance().goLogin(context);
            }

        } else if (id == R.id.load_failed) {
            // Up to six taps each restart loading from page 1; from the seventh tap on, a
            // one-button dialog with the change_net_try message is shown instead.
            mClickTimes++;
            if (mClickTimes > 6) {
                mCurrentDialog = MaterialDialogUtil.getSingleButton(this);
                mCurrentDialog = ((MaterialDialog) mCurrentDialog).getBuilder().content(getResources().getString(R.string
                        .change_net_try)).positiveText(getResources().getString(R.string.ok)).onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        mCurrentDialog.dismiss();
                    }
                }).show();
            } else {
                resetPage();
                getRecommendCourseList();
            }
        }
        showPopup(id);
    }
    private void showPopup(int id) {
    }

    /**
     * Puts all three filter arrows in the down state, then turns only the given one up; passing
     * null leaves all three down.
     */
    private void changeDrawableRight(ImageView iv) {
        ivGrade.setImageResource(R.drawable.icon_arrows_down);
        ivSubject.setImageResource(R.drawable.icon_arrows_down);
        ivVersion.setImageResource(R.drawable.icon_arrows_down);
        if (null != iv) {
            iv.setImageResource(R.drawable.icon_arrows_up);
        }
    }

    /**
     * Pull-to-refresh empties the list and fetches page 1 again.
     */
    @Override
    public void onRefresh() {
        resetPage();
        getRecommendCourseList();
    }

    /**
     * Clears the shared list and tells the adapter at once, so the view never shows rows that are
     * no longer in the list, then starts paging again at 1.
     */
    private void resetPage() {
        courseList.clear();
        classSelectAdapter.notifyDataSetChanged();
        currentPage = 1;
    }

    /**
     * Load-more asks for currentPage, which the last successful load already moved to the next
     * page.
     */
    @Override
    public void onLoadMore() {
        getRecommendCourseList();
    }

    /**
     * Without a network no request is made; the failure view is shown and the list indicator is
     * stopped so it does not keep spinning.
     */
    private void getRecommendCourseList() {
        if (MethodUtil.getInstance().checkNetwork(this)) {
            showLoading();
            mPresenter.getRecommendCourseList(currentPage, gradeId, subjectId, versionId);
        } else {
            showLoadFailed();
            completeListLoading();
        }
    }

    /**
     * One LoadingDialog is made on first use and reused; the isAdded check keeps a fragment that
     * is already showing from being shown a second time.
     */
    private void showLoading() {
        if (null == loading) {
            loading = LoadingDialog.newInstance();
        }
        if (!loading.isAdded()) {
            loading.show(getSupportFragmentManager(), "loading");
        }
        mLoadFailed.setVisibility(View.GONE);
    }

    /**
     * dismissAllowingStateLoss lets the dialog close even when a result arrives after the activity
     * has saved its state.
     */
    private void dismissLoading() {
        if (null != loading && loading.isAdded()) {
            loading.dismissAllowingStateLoss();
        }
        mLoadFailed.setVisibility(View.GONE);
    }

    private void showLoadFailed() {
        if (null != loading && loading.isAdded()) {
            loading.dismissAllowingStateLoss();
        }
        mLoadFailed.setVisibility(View.VISIBLE);
    }

    /**
     * Parses the chosen "id" (0 for an "all" entry), stores it in the filter chosen by type,
     * updates that label and reloads the list from page 1.
     */
    @Override
    public void onSelected(Map<String, String> map) {
        Log.i("gradeTypePop", "onSelected  name = " + map.get("text"));
        int id = Integer.parseInt(map.get("id"));
        String name = map.get("text");
        Map<String, String> infoTypeMap = new HashMap<>();
        infoTypeMap.put("name", name);
        switch (type) {
            case TYPE_GRADE:
                gradeId = id;
                rbGrade.setText(name);
                MobclickAgent.onEvent(context, "x_arkt_arkc_qbnj", name);
                break;
            case TYPE_SUBJECT:
                subjectId = id;
                rbSubject.setText(name);
                MobclickAgent.onEvent(context, "x_arkt_arkc_qbkm", name);
                break;
            case TYPE_VERSION:
                versionId = id;
                rbVersion.setText(name);
                MobclickAgent.onEvent(context, "x_arkt_arkc_qb", name);
                break;
        }
        resetPage();
        getRecommendCourseList();
    }
}
