/*
 * Shows the user's courses in a RecyclerView that can be filtered by course kind and sorted by
 * creation time or by last study time. A presenter is given the shared course list and the
 * adapter. It reloads on resume and on every filter change, and it loads more whenever the last
 * row is bound. On success the fragment merges locally stored study times into the courses and
 * re-sorts them. Filter and sort state live in the type and sortType fields, which are set by
 * inline buttons or by a drop-down popup that also persists the choice per user. Clicking a course
 * records a study time, routes to a video or detail screen, and re-sorts a second later.
 */
package com.syviria.classroom.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.syviria.classroom.R;
import com.syviria.classroom.adapter.itemview.MyClassItemView;
import com.syviria.classroom.entity.Course;
import com.syviria.classroom.iview.IMyClassListView;
import com.syviria.classroom.presenter.MyClassListPresenter;
import com.syviria.classroom.util.ClassRoomSharePreference;
import com.syviria.common.base.BaseFragment;
import com.syviria.common.manages.UserCacheManage;
import com.syviria.common.utils.CommonPopupWindow;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.activity.MainManageActivity;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.model.DreamInfo;
import com.syviria.oldapp.dreambook.model.MyRed;
import com.syviria.oldapp.dreambook.util.DensityUtil;
import com.syviria.oldapp.dreambook.util.FileKit;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.UiUtils;
import com.syviria.oldapp.dreambook.view.dialog.ToastDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的课程列表
 * <p>
 * 点击课程后延时1秒进行列表的重新排序
 */

@Route(path = "/classroom/MyClassListViewFragment")
public class MyClassListViewFragment extends BaseFragment<MyClassListPresenter> implements IMyClassListView, View.OnClickListener {

    /**
     * Adapter that reads myClassList directly, so any change to that list must be followed by a
     * notify call before the RecyclerView sees it.
     */
    private MyClassListAdapter classAdapter;

    private RecyclerView rvMyClassList;

    /**
     * Shared list instance: the presenter receives this same object in initTask, the adapter reads
     * it, and onGetListSuccess and sortClassList modify and reorder it in place, so it must not be
     * replaced with a new list.
     */
    private List<Course> myClassList = new ArrayList<>();

    private LinearLayout emptyView;

    private TextView titleRight;

    private LinearLayout sortView;

    CommonPopupWindow popWindow;

    /**
     * Popup radio button currently drawn as selected; null until the popup is first built.
     */
    RadioButton selectRadioButton;

    private TextView goARClassText;


    Button rbStudy;

    Button rbVedio;

    Button rbAdd;

    Button rbAr;

    /**
     * Inline button currently drawn as selected; null until initData makes the first selection,
     * which is why setSelectButton checks it before resetting colours.
     */
    Button selectButton;

    private ToastDialog toastDialog;

    /**
     * Passed as-is to every refreshData call, so the filter chosen last is what onResume reloads.
     */
    String type = "";//默认全部 1.ar课程 2.视频课程

    /**
     * Only sortClassList reads this; choosing the AR or video filter leaves it unchanged, so a
     * filtered list keeps whichever of the two orders was picked last.
     */
    int sortType = 1; //1.按添加时间排序 2.按最近学习时间排序

    /**
     * Receives the delayed message posted by showToast and shows the notice dialog, creating a new
     * one only when none is already showing so repeated messages do not stack dialogs.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (toastDialog == null || !toastDialog.isShowing()) {
                toastDialog = new ToastDialog(getContext(), "购买的视频课程和AR课程搬到这里啦！");
                toastDialog.show();
            }

        }
    };


    @Override
    public int initView() {
        return R.layout.fragment_my_class_list_view;
    }

    /**
     * Reloads with the current filter each time the fragment returns to the foreground, for
     * example after coming back from a course screen, so study times and purchases are picked up
     * again.
     */
    @Override
    public void onResume() {
        super.onResume();
        mPresenter.refreshData(type);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

        titleRight = (TextView) findViewById(R.id.title_right);

        titleRight.setVisibility(View.VISIBLE);

        rvMyClassList = (RecyclerView) findViewById(R.id.rv_my_class_list);

        goARClassText = (TextView) findViewById(R.id.empty_button);

        emptyView = (LinearLayout) findViewById(R.id.empty_view);

        sortView = (LinearLayout) findViewById(R.id.sort_linear);
        rbAdd = (Button) findViewById(R.id.rb_add);
        rbStudy = (Button) findViewById(R.id.rb_study);
        rbAr = (Button) findViewById(R.id.rb_ar);
        rbVedio = (Button) findViewById(R.id.rb_vedio);

        rbAdd.setOnClickListener(this);
        rbStudy.setOnClickListener(this);
        rbAr.setOnClickListener(this);
        rbVedio.setOnClickListener(this);

        // Restores the highlight from the fields: a filter type wins over the sort type, so with
        // type "1" the AR button is highlighted whatever sortType holds.
        if (type.equals("2"))
            setSelectButton(rbVedio);
        else if (type.equals("1"))
            setSelectButton(rbAr);
        else if (sortType == 2)
            setSelectButton(rbStudy);
        else if (sortType == 1)
            setSelectButton(rbAdd);

        // Host activity is taken from the context and cast, so this fragment expects to live
        // inside MainManageActivity; the empty-state button below needs it to switch tabs.
        if (activity == null)
            activity = (MainManageActivity) context;

        goARClassText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MoreClickPreventUtil.isDoubleClick()) return;
                activity.showARCourseTab();
            }
        });


        rvMyClassList.setLayoutManager(new LinearLayoutManager(context));

        classAdapter = new MyClassListAdapter();

        rvMyClassList.setAdapter(classAdapter);

        // Adds a 1 dp gap under every row, converted to pixels for the screen density.
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = DensityUtil.dip2px(context, 1);
            }
        };
        rvMyClassList.addItemDecoration(itemDecoration);

        // Must run after the adapter exists, because the presenter is handed both the adapter and
        // the shared list it will fill.
        mPresenter.initTask(classAdapter, myClassList);

        titleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MoreClickPreventUtil.isDoubleClick()) return;
                showSortPop();
            }
        });

        // EventBus throws if the same subscriber registers twice, so registration is guarded in
        // case initData runs again on the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {//加上判断
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Handles the inline buttons. The two sort buttons also clear the filter back to all courses,
     * while the two filter buttons keep the current sortType. Unlike the popup, these choices are
     * not written to preferences.
     */
    @Override
    public void onClick(View v) {
        if (MoreClickPreventUtil.isDoubleClick()) return;
        if (v.getId() == R.id.rb_study) {
            setSelectButton(rbStudy);
            titleRight.setText("最近学习");
            sortType = 2;
            type = "";
        } else if (v.getId() == R.id.rb_add) {
            titleRight.setText("最近添加");
            setSelectButton(rbAdd);
            sortType = 1;
            type = "";
        } else if (v.getId() == R.id.rb_ar) {
            titleRight.setText("AR课程");
            setSelectButton(rbAr);
            type = "1";
        } else if (v.getId() == R.id.rb_vedio) {
            titleRight.setText("视频课程");
            setSelectButton(rbVedio);
            type = "2";
        }
        mPresenter.refreshData(type);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only if registered, matching the guarded register in initData, so the
        // subscriber is released with the fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Delivered on the main thread, so showToast can touch the handler and dialogs directly; a
     * null event or one with isShow false does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showRed(MyRed redPoint) {
        if (redPoint != null) {
            if (redPoint.isShow) {
                showToast();
            }
        }
    }

    /**
     * Shows the notice at most once per flag change: only when the stored info file holds flag "1"
     * is it overwritten with a fresh object whose flag is "2", and the dialog is then posted after
     * 1000 ms. A missing file or an unparsable flag skips both steps. The rewrite stores only the
     * flag field.
     */
    private void showToast(){
        String json = FileKit.read2file(MXRConstant.APP_ROOT_PATH + ".dreaminfo");
        Gson gson = new Gson();
        DreamInfo dreamInfo = null;
        if (json != null) {
            dreamInfo = gson.fromJson(json, DreamInfo.class);
        }
        if(dreamInfo!=null&&dreamInfo.flag!=null&&dreamInfo.flag.equals("1")){
            DreamInfo updatedDreamInfo = new DreamInfo();
            updatedDreamInfo.flag = "2";
            FileKit.save2File(MXRConstant.APP_ROOT_PATH + ".dreaminfo", gson.toJson(updatedDreamInfo), false);
            handler.sendEmptyMessageDelayed(1, 1000);
        }
    }

    /**
     * 设置排序弹窗中选中的按钮
     */

    private void setSelectRadioButton(RadioButton mediaButton) {
        // Resets the previously selected popup button to the normal look before highlighting the
        // new one, so at most one button looks selected.
        if (selectRadioButton != null) {
            selectRadioButton.setBackgroundResource(R.drawable.shape_course_sort_radio_button_normal_bg);
            selectRadioButton.setTextColor(getResources().getColor(R.color.black_1));
        }
        selectRadioButton = mediaButton;
        selectRadioButton.setTextColor(getResources().getColor(R.color.shelf_course_sort_radio_text_blue));
        selectRadioButton.setBackgroundResource(R.drawable.shape_course_sort_radio_button_selected_bg);
    }

    /**
     * Same single-highlight rule as setSelectRadioButton, applied to the inline buttons.
     */
    private void setSelectButton(Button mediaButton) {
        if (selectButton != null) {
            selectButton.setBackgroundResource(R.drawable.shape_course_sort_radio_button_normal_bg);
            selectButton.setTextColor(getResources().getColor(R.color.black_1));
        }
        selectButton = mediaButton;
        selectButton.setTextColor(getResources().getColor(R.color.shelf_course_sort_radio_text_blue));
        selectButton.setBackgroundResource(R.drawable.shape_course_sort_radio_button_selected_bg);
    }

    /**
     * 排序弹窗
     */

    private void showSortPop() {

        // The popup is rebuilt on every open, so its highlight comes from the stored preference
        // code rather than from the type and sortType fields.
        popWindow = new CommonPopupWindow(context, new CommonPopupWindow.PopCallback() {
            @Override
            public View getPopWindowChildView(View view) {
                RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.rg_class_sort);
                RadioButton rb_study = (RadioButton) view.findViewById(R.id.rb_study);
                RadioButton rb_add = (RadioButton) view.findViewById(R.id.rb_add);
                RadioButton rb_ar = (RadioButton) view.findViewById(R.id.rb_ar);
                RadioButton rb_vedio = (RadioButton) view.findViewById(R.id.rb_vedio);
                // This local shadows the sortType field and uses the preference codes 0 study, 1
                // added, 2 AR, 3 video, not the field's values 1 and 2. A code outside 0 to 3
                // leaves no button highlighted.
                int sortType = ClassRoomSharePreference.readCourseSortType(UserCacheManage.get().getUserId());
                if (sortType == 0) {
                    setSelectRadioButton(rb_study);
                } else if (sortType == 1) {
                    setSelectRadioButton(rb_add);
                } else if (sortType == 2) {
                    setSelectRadioButton(rb_ar);
                } else if (sortType == 3) {
                    setSelectRadioButton(rb_vedio);
                }
                // Each button's click listener only dismisses the popup; the actual choice is
                // applied by the group's changeListener, which fires when the checked button
                // changes.
                rb_add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (MoreClickPreventUtil.isDoubleClick()) return;
                        popWindow.dismiss();
                    }
                });
                rb_study.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (MoreClickPreventUtil.isDoubleClick()) return;
                        popWindow.dismiss();
                    }
                });
                rb_ar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (MoreClickPreventUtil.isDoubleClick()) return;
                        popWindow.dismiss();
                    }
                });
                rb_vedio.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (MoreClickPreventUtil.isDoubleClick()) return;
                        popWindow.dismiss();
                    }
                });
                radioGroup.setOnCheckedChangeListener(changeListener);
                return view;
            }

        }, R.layout.popupwindow_class_sort);
        // Drops the popup below the title's right-hand text, offset 5 dp downward.
        popWindow.showAsDropDown(titleRight, 0, DensityUtil.dip2px(context, 5));
    }

    /**
     * This writes the popup code and sets type. The two sort choices also set the sortType field
     * that sortClassList uses.
     */
    RadioGroup.OnCheckedChangeListener changeListener = new RadioGroup.OnCheckedChangeListener() {
        // Maps a checked id to a preference code and field values. For example, rb_study stores
        // code 0, sets sortType to 2 and clears the filter, while rb_ar stores code 2 and sets
        // type to "1" without touching sortType. The list is then reloaded with the new type.
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int id) {
            if (id == R.id.rb_study) {
                titleRight.setText("最近学习");
                ClassRoomSharePreference.writeCourseSortType(UserCacheManage.get().getUserId(), 0);
                sortType = 2;
                type = "";
            } else if (id == R.id.rb_add) {
                titleRight.setText("最近添加");
                ClassRoomSharePreference.writeCourseSortType(UserCacheManage.get().getUserId(), 1);
                sortType = 1;
                type = "";
            } else if (id == R.id.rb_ar) {
                titleRight.setText("AR课程");
                ClassRoomSharePreference.writeCourseSortType(UserCacheManage.get().getUserId(), 2);
                type = "1";
            } else if (id == R.id.rb_vedio) {
                titleRight.setText("视频课程");
                ClassRoomSharePreference.writeCourseSortType(UserCacheManage.get().getUserId(), 3);
                type = "2";
            }
            mPresenter.refreshData(type);
        }
    };

    @NonNull
    @Override
    public MyClassListPresenter obtainPresenter() {
        // Builds the presenter with this fragment as its view callback, which is how
        // onGetListSuccess and onGetListFail are reached.
        return new MyClassListPresenter(context, this);
    }

    @Override
    public void onGetListSuccess() {
        // A stored click time replaces the server study date only when it is later; otherwise a
        // missing study date falls back to the creation date. Example: stored 2000 and server 1500
        // gives 2000; stored 1000 or none keeps 1500, or the creation date when the server gives
        // no study date. The put below changes only this
        // in-memory map, which is not written back here.
        Map<Integer, Long> courseTimeMap = ClassRoomSharePreference.readCourseTime(UserCacheManage.get().getUserId());
        // Walks the shared list that the presenter has filled, so it runs once over every loaded
        // course, including pages added by loadData.
        for (Course course : myClassList) {
            Long time = courseTimeMap.get(course.getCourseId());
            if (time != null && time > course.getStudyDateLong()) {
                course.setStudyDateLong(time);
            } else if (course.getStudyDateLong() <= 0) {
                courseTimeMap.put(course.getCourseId(), course.getCreateDateLong());
                course.setStudyDateLong(course.getCreateDateLong());
            }
        }
        // Sorting here also toggles the list and empty views, so an empty result shows the empty
        // view.
        sortClassList();
    }

    @Override
    public void onGetListFail() {
        // Shows the empty view on failure without clearing myClassList.
        rvMyClassList.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    private class MyClassListAdapter extends RecyclerView.Adapter<MyClassItemView> {
        @NonNull
        @Override
        public MyClassItemView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MyClassItemView(context, parent);
        }

        @Override
        public void onBindViewHolder(@NonNull MyClassItemView holder, int position) {
            // Binds each row with onItemClick as its listener; the row's view is expected to carry
            // its Course as the tag that onItemClick reads.
            holder.bindView(myClassList.get(position), onItemClick, false);
            // Every bind of the last row asks the presenter for the next page, including rebinds
            // after notifyDataSetChanged; with one course, binding position 0 already triggers it.
            if (position == myClassList.size() - 1) {//加载更多
                mPresenter.loadData();
            }
        }

        @Override
        public int getItemCount() {
            return myClassList.size();
        }

    }

    /**
     * Records the click time before any login or status check, then routes by course type. The
     * list re-sort after 1000 ms only happens on the logged-in path.
     */
    View.OnClickListener onItemClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (MoreClickPreventUtil.isDoubleClick()) return;
            final Course course = (Course) v.getTag();
            // The study time is stored only for a course still in the list; it is saved both on
            // the object and in the per-user preference map, which onGetListSuccess merges on the
            // next load.
            if (myClassList != null && myClassList.size() > 0 && myClassList.contains(course)) {
                Map<Integer, Long> studyMap = ClassRoomSharePreference.readCourseTime(UserCacheManage.get().getUserId());
                long studyTime = System.currentTimeMillis();
                course.setStudyDateLong(studyTime);

                studyMap.put(course.getCourseId(), studyTime);

                ClassRoomSharePreference.writeCourseTime(UserCacheManage.get().getUserId(), studyMap);
            }

            if (MethodUtil.getInstance().isUserLogin(context)) {
                // Course type 2 opens the video lesson list; any other type opens the course
                // detail screen with its price and purchase flag.
                if (course.getCourseType() == 2) {
                    // A status other than 0 shows a centred custom toast instead of opening the
                    // video list.
                    if (course.getStatus() == 0) {//0正常，其他为已下架
                        ARouter.getInstance().build("/classroom/VideoClassListActivity")
                                .withInt("courseId", course.getCourseId())
                                .withString("courseUrl", course.getCourseImageUrl())
                                .withString("courseName", course.getCourseName())
                                .navigation();
                    } else {
                        Toast toast = new Toast(UiUtils.getContext());
                        View view = LayoutInflater.from(UiUtils.getContext()).inflate(com.syviria.oldapp.dreambook.R.layout.toast_suggestion_error_tip, null);
                        toast.setView(view);
                        TextView textView = (TextView) view.findViewById(com.syviria.oldapp.dreambook.R.id.tv_toast_content);
                        textView.setText("抱歉，该内容已下架");
                        toast.setDuration(Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }

                } else {
                    ARouter.getInstance().build("/classroom/ClassInfoActivity")
                            .withInt("courseId", course.getCourseId())
                            .withInt("price", course.getCoinNum())
                            .withString("courseName", course.getCourseName())
                            .withInt("isBuy", course.getIsBuy())
                            .navigation();
                }
            } else {
                // Not logged in: opens login and returns before the delayed sort, though a study
                // time may already have been saved above.
                MethodUtil.getInstance().goLogin(context);
                return;
            }
            // Posts to the current thread's looper, which is the main thread for a click, so
            // sortClassList can update views. Under sortType 2 the clicked course then moves to
            // the top.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    sortClassList();
                }
            }, 1000);
        }
    };

    /**
     * 排序列表
     */
    private void sortClassList() {
        // An empty list hides the RecyclerView and shows the empty view. The sort bar is not
        // hidden and the adapter is not notified on this path.
        if (myClassList.size() < 1) {
            rvMyClassList.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            sortView.setVisibility(View.VISIBLE);
            rvMyClassList.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            // Both comparators sort newest first. For example, study times 1000, 3000, 2000 become
            // 3000, 2000, 1000. Long.compare avoids the overflow that subtracting two longs can
            // cause. A sortType other than 1 or 2 keeps the current order but still refreshes the
            // adapter.
            if (sortType == 2)
                Collections.sort(myClassList, new Comparator<Course>() {
                    @Override
                    public int compare(Course o1, Course o2) {
                        return Long.compare(o2.getStudyDateLong(), o1.getStudyDateLong());
                    }
                });
            else if (sortType == 1)
                Collections.sort(myClassList, new Comparator<Course>() {
                    @Override
                    public int compare(Course o1, Course o2) {
                        return Long.compare(o2.getCreateDateLong(), o1.getCreateDateLong());
                    }
                });
            classAdapter.notifyDataSetChanged();

        }

    }

    /**
     * Set in initData from the context only when still null, and used by the empty-state button to
     * switch to the AR course tab.
     */
    private MainManageActivity activity;
}
