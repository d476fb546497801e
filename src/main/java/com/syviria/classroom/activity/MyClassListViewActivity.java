/*
 * Lists the user's courses and lets the user order them by last study time or by creation date.
 * The presenter receives the adapter and myClassList, loads pages into them and calls
 * onGetListSuccess. That callback merges the study times saved in per-user preferences into the
 * courses and then sorts. The chosen order is also saved per user, and sortClassList reads it back
 * on each call instead of keeping it in a field. Tapping a course records its study time, opens
 * the matching page and sorts the list again one second later.
 */
package com.syviria.classroom.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.syviria.classroom.R;
import com.syviria.classroom.adapter.itemview.MyClassItemView;
import com.syviria.classroom.entity.Course;
import com.syviria.classroom.iview.IMyClassListView;
import com.syviria.classroom.presenter.MyClassListPresenter;
import com.syviria.classroom.util.ClassRoomSharePreference;
import com.syviria.common.base.BaseActivity;
import com.syviria.common.manages.UserCacheManage;
import com.syviria.common.utils.CommonPopupWindow;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.util.DensityUtil;
import com.syviria.oldapp.dreambook.util.MethodUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * 我的课程（主页 我的课程）
 */

@Route(path = "/classroom/MyClassListViewActivity")
public class MyClassListViewActivity extends BaseActivity<MyClassListPresenter> implements IMyClassListView {

    protected RecyclerView rvMyClassList;
    private MyClassListAdapter classAdapter;
    protected TextView titleText;
    protected ImageButton titleRight;


    /**
     * initTask passes this exact instance to the presenter. The adapter, the sort and the click
     * handler all work on it, so it must not be replaced.
     */
    private List<Course> myClassList = new ArrayList<>();
    CommonPopupWindow popWindow;

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_my_class_list;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        titleText = (TextView) findViewById(R.id.title_text);
        titleRight = (ImageButton) findViewById(R.id.title_right);
        titleRight.setVisibility(View.VISIBLE);

        titleText.setText("我的课程");
        titleRight.setImageResource(R.drawable.btn_sort);
        rvMyClassList = (RecyclerView) findViewById(R.id.rv_my_class_list);
        rvMyClassList.setLayoutManager(new LinearLayoutManager(context));
        classAdapter = new MyClassListAdapter();
        rvMyClassList.setAdapter(classAdapter);
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Leaves a 1 dp gap under every row, which serves as a divider.
                outRect.bottom = DensityUtil.dip2px(context, 1);
            }
        };
        rvMyClassList.addItemDecoration(itemDecoration);
        // initTask hands over the list and adapter before refreshData starts the first load.
        getPresenter().initTask(classAdapter, myClassList);
        getPresenter().refreshData();
        titleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MoreClickPreventUtil.isDoubleClick()) {
                    return;
                }
                showSortPop();
            }
        });

    }

    private void showSortPop() {
        // The pop-up is built once and reused. Both radio buttons only dismiss it. The saved order
        // changes through changeListener, which fires only when the checked button changes, so
        // tapping the current choice again just closes the pop-up.
        if (popWindow == null) {
            popWindow = new CommonPopupWindow(context, new CommonPopupWindow.PopCallback() {
                @Override
                public View getPopWindowChildView(View v) {
                    RadioGroup radioGroup = (RadioGroup) v.findViewById(R.id.rg_class_sort);
                    RadioButton rbStudy = (RadioButton) v.findViewById(R.id.rb_study);
                    ((RadioButton) v.findViewById(R.id.rb_add)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (MoreClickPreventUtil.isDoubleClick()) {
                                return;
                            }
                            popWindow.dismiss();
                        }
                    });
                    rbStudy.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (MoreClickPreventUtil.isDoubleClick()) {
                                return;
                            }
                            popWindow.dismiss();
                        }
                    });
                    radioGroup.setOnCheckedChangeListener(changeListener);
                    return v;
                }
            }, R.layout.popupwindow_class_sort);
        }
        // The offsets move the pop-up 10 dp left and 5 dp up from the sort button.
        popWindow.showAsDropDown(titleRight, -DensityUtil.dip2px(context, 10), -DensityUtil.dip2px(context, 5));
    }

    RadioGroup.OnCheckedChangeListener changeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Study-time order is saved as 0, and any other checked button saves 1 for creation
            // order. sortClassList reads these same values.
            if (checkedId == R.id.rb_study) {
                ClassRoomSharePreference.writeCourseSortType(UserCacheManage.get().getUserId(), 0);
            } else {
                ClassRoomSharePreference.writeCourseSortType(UserCacheManage.get().getUserId(), 1);
            }
            sortClassList();
        }
    };

    private class MyClassListAdapter extends RecyclerView.Adapter<MyClassItemView> {

        @NonNull
        @Override
        public MyClassItemView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MyClassItemView(context, parent);
        }

        @Override
        public void onBindViewHolder(@NonNull MyClassItemView holder, final int position) {
            // onItemClick reads the Course from the tag of the clicked view.
            holder.bindView(myClassList.get(position), onItemClick, false);
            // This runs on every bind of the last row, so showing that row again calls loadData
            // again.
            if (position == myClassList.size() - 1) {
                getPresenter().loadData();
            }
        }

        @Override
        public int getItemCount() {
            return myClassList.size();

        }
    }


    View.OnClickListener onItemClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (MoreClickPreventUtil.isDoubleClick()) {
                return;
            }
            Course course = (Course) v.getTag();
            // Only a course still in the list gets a new study time. The time is set on the object
            // and merged into the stored per-user map, so onGetListSuccess can restore it after a
            // reload. This happens before the login check, so a logged-out tap still records the
            // time.
            if (myClassList != null && myClassList.size() > 0 && myClassList.contains(course)) {
                Map<Integer, Long> map = ClassRoomSharePreference.readCourseTime(UserCacheManage.get().getUserId());
                long time = System.currentTimeMillis();
                course.setStudyDateLong(time);
                map.put(course.getCourseId(), time);
                ClassRoomSharePreference.writeCourseTime(UserCacheManage.get().getUserId(), map);
            }
            if (!MethodUtil.getInstance().isUserLogin(context)) {
                MethodUtil.getInstance().goLogin(context);
                return;
            }
            // Course type 2 opens the video list page. Every other type opens the course info page
            // with the price and purchase flag.
            if (course.getCourseType() == 2) {
                ARouter.getInstance().build("/classroom/VideoClassListActivity").withInt("courseId", course.getCourseId())
                        .withString("courseUrl", course.getCourseImageUrl()).withString("courseName", course.getCourseName()).navigation();
            } else {
                ARouter.getInstance().build("/classroom/ClassInfoActivity").withInt("courseId", course.getCourseId())
                        .withInt("price", course.getCoinNum()).withString("courseName",course.getCourseName()).withInt("isBuy", course.getIsBuy()).navigation();

            }
            // The list is sorted again 1000 ms later. In study-time order the tapped course, now
            // stamped with the current time, moves to the top.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    sortClassList();
                }
            }, 1000);
        }
    };

    @NonNull
    @Override
    public MyClassListPresenter obtainPresenter() {
        return new MyClassListPresenter(context, this);
    }

    @Override
    public void onGetListFail() {
    }

    @Override
    public void onGetListSuccess() {
        // A stored time wins only when it is later than the course's own study date. Otherwise a
        // missing study date falls back to the creation date. For example: stored 1000
        // and study 800 gives 1000; stored 500 and study 800 keeps 800.
        Map<Integer, Long> map = ClassRoomSharePreference.readCourseTime(UserCacheManage.get().getUserId());
        for (Course course : myClassList) {
            Long studyLong = map.get(course.getCourseId());
            if (studyLong != null && studyLong > course.getStudyDateLong()) {
                course.setStudyDateLong(studyLong);
            } else if (course.getStudyDateLong() <= 0) {
                map.put(course.getCourseId(), course.getCreateDateLong());
                course.setStudyDateLong(course.getCreateDateLong());
            }
        }
        sortClassList();
    }

    private void sortClassList() {
        // An empty list skips both the sort and the adapter refresh.
        if (myClassList.size() < 1) {
            return;
        }
        // A saved value other than 0 or 1 keeps the current order, but the adapter is still
        // refreshed below.
        int courseSort = ClassRoomSharePreference.readCourseSortType(UserCacheManage.get().getUserId());
        if (courseSort == 0) {
            Collections.sort(myClassList, new Comparator<Course>() {
                @Override
                public int compare(Course o1, Course o2) {
                    // The arguments are swapped to give descending order, newest first. For
                    // example, study times 900 and 1200 put the 1200 course first.
                    return Long.compare(o2.getStudyDateLong(), o1.getStudyDateLong());
                }
            });
        } else if (courseSort == 1) {
            Collections.sort(myClassList, new Comparator<Course>() {
                @Override
                public int compare(Course o1, Course o2) {
                    // Uses the same descending comparison, on creation date.
                    return Long.compare(o2.getCreateDateLong(), o1.getCreateDateLong());
                }
            });
        }

        classAdapter.notifyDataSetChanged();
    }
}
