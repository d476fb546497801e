/*
 * Shows one course module as a titled block with its courses stacked vertically as full-width
 * banner cards. The outer item keeps the module, and CourseAdapter reads the module's course list
 * whenever it counts or binds rows. Each course is passed to a ViewItem, which fills the cover,
 * name and free badge and sizes the banner from the screen width. Tapping a cover routes by course
 * type, or to login when the user is not signed in. setData has to come before the first layout,
 * because the adapter reads the module to count rows.
 */
package com.syviria.classroom.adapter.itemview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.syviria.classroom.R;
import com.syviria.classroom.entity.CourseModuleDetail;
import com.syviria.classroom.entity.CourseModuleItem;
import com.syviria.common.base.BaseItem;
import com.syviria.common.utils.DensityUtil;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.network.utils.LoadImageHelper;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.view.widget.RoundedImageView;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class CourseType3Item extends BaseItem {
    View vLine;
    TextView floorName;
    RecyclerView recyclerView;
    CourseAdapter adapter;

    public CourseType3Item(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_course_type_3);
        initView(itemView);
    }

    private void initView(View view) {
        vLine = view.findViewById(R.id.v_line);
        floorName = (TextView) view.findViewById(R.id.floorName);
        recyclerView = view.findViewById(R.id.recyclerView);
        // Vertical single-column list, one full-width banner per course.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new CourseAdapter();
        recyclerView.setAdapter(adapter);
    }

    CourseModuleDetail model;
    int position;
    boolean isShow = false;

    public void setDataShow(CourseModuleDetail model, int position) {
        isShow = true;
        this.position = position;
        setData(model);
    }

    public void setData(CourseModuleDetail model) {
        this.model = model;
        // Assigning model before notifying ensures the rebind reads the new course list.
        adapter.notifyDataSetChanged();
        this.floorName.setText(model.getModuleName());
    }


    /**
     * Holds no copy of the courses, so the row count and bound items always follow the outer model
     * field.
     */
    private class CourseAdapter extends RecyclerView.Adapter<ViewItem> {
        @NonNull
        @Override
        public ViewItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewItem(mContext, parent);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewItem holder, int position) {
            holder.setData(model.getArCourseModuleInfoDetailVoList().get(position));
        }

        @Override
        public int getItemCount() {
            return model.getArCourseModuleInfoDetailVoList().size();
        }
    }

    /**
     * Its model field is the bound CourseModuleItem and shadows the outer module.
     */
    private class ViewItem extends BaseItem {
        protected RoundedImageView rivClassCover;
        protected TextView tvClassName;
        protected TextView tvClassShow;
        protected RelativeLayout rlCourse;
        private LinearLayout ll_free_course;

        protected CourseModuleItem model;

        public ViewItem(Context context, ViewGroup parent) {
            super(context, parent, R.layout.item_course_type_view3);
            initView(itemView);
        }

        private void initView(View view) {
            ll_free_course = (LinearLayout) view.findViewById(R.id.ll_free_course);
            rivClassCover = (RoundedImageView) view.findViewById(R.id.riv_class_cover);
            tvClassName = (TextView) view.findViewById(R.id.tv_class_name);
            tvClassShow = (TextView) view.findViewById(R.id.tv_class_show);
            rlCourse = view.findViewById(R.id.rl_course);
            // Only the cover image takes taps. Because model is read at tap time, a recycled
            // banner opens the course bound to it most recently.
            rivClassCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (MoreClickPreventUtil.isDoubleClick()) {
                        return;
                    }
                    // Type 1 goes to the class info screen and type 2 to the video class list,
                    // with the analytics event sent before the login check. Other types are
                    // ignored.
                    if (model.getCourseType() == 1) {
                        if (MethodUtil.getInstance().isUserLogin(mContext)) {
                            ARouter.getInstance().build("/classroom/ClassInfoActivity").withInt("courseId", model.getCourseId()).withString("courseName", model.getCourseName()).navigation();
                        } else {
                            MethodUtil.getInstance().goLogin(mContext);
                        }
                    } else if (model.getCourseType() == 2) {
                        MobclickAgent.onEvent(mContext, "x_arkt_kcfm");
                        if (MethodUtil.getInstance().isUserLogin(mContext)) {
                            ARouter.getInstance().build("/classroom/VideoClassListActivity").withInt("courseId", model.getCourseId()).withString("courseUrl", model.getCourseImage()).withString("courseName", model.getCourseName()).navigation();
                        } else {
                            MethodUtil.getInstance().goLogin(mContext);
                        }
                    }
                }
            });
        }

        public void setData(CourseModuleItem model) {
            this.model = model;
            LoadImageHelper.loadURLImage(rivClassCover, model.getCourseImage(), R.drawable.shape_image_default);
            tvClassName.setText(model.getCourseName());
            // The play count is hidden for every course type in this layout.
            tvClassShow.setVisibility(View.GONE);
            // The cast requires rlCourse to sit in a RelativeLayout. The width is the full screen
            // width and the height keeps a 127:345 ratio: 1080 gives 1080 * 127 / 345 = 397 after
            // integer truncation.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlCourse.getLayoutParams();
            layoutParams.width = DensityUtil.getScreenWidth(mContext);
            layoutParams.height = (layoutParams.width) * 127 / 345;
            // Logs the free flag and course name under the tag CourseModuleItem on every bind.
            Log.i("CourseModuleItem","model.getIsFree() = " + model.getIsFree() + "-----------"+model.getCourseName());
            if (model.getIsFree() == 1){
                ll_free_course.setVisibility(View.VISIBLE);
            }else{
                ll_free_course.setVisibility(View.GONE);
            }
        }

        /**
         * Values above 9999 become ten-thousands with one decimal, rounded half up: 12345 gives
         * 1.2万. Smaller values are returned as plain digits.
         */
        private String getShowNum(int showNum) {
            if (showNum > 9999) {
                return new BigDecimal(showNum).divide(new BigDecimal(10000), 1, RoundingMode.HALF_UP).toString() + "万";
            }
            return showNum + "";
        }
    }
}
