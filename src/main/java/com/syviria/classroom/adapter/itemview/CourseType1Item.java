/*
 * Shows one course module as a titled block whose courses sit in a two-column grid of cover cards.
 * The outer item holds the module, and CourseAdapter reads that module's course list on every bind
 * and gives each course to a ViewItem. Each ViewItem fills a card and sizes it to half the screen
 * width. Tapping a cover opens a course screen chosen by course type, or the login flow when the
 * user is not signed in. setData must run before the grid lays out, because the adapter reads the
 * module to count its items.
 */
package com.syviria.classroom.adapter.itemview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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

public class CourseType1Item extends BaseItem {
    View vLine;
    TextView floorName;
    RecyclerView recyclerView;
    CourseAdapter adapter;

    public CourseType1Item(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_course_type_1);
        initView(itemView);
    }

    private void initView(View view) {
        vLine = view.findViewById(R.id.v_line);
        floorName = (TextView) view.findViewById(R.id.floorName);
        recyclerView = view.findViewById(R.id.recyclerView);
        // Two columns, which matches the half-screen card width computed in ViewItem.setData.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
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

    /**
     * The module is stored before notifyDataSetChanged, so the re-layout that follows counts and
     * binds from the new course list.
     */
    public void setData(CourseModuleDetail model) {
        this.model = model;
        adapter.notifyDataSetChanged();
        this.floorName.setText(model.getModuleName());
    }


    /**
     * Keeps no list of its own; the item count and each bound row come from the outer model's
     * getArCourseModuleInfoDetailVoList() every time.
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
     * Inside this class, model means the card's own CourseModuleItem field, which shadows the
     * outer module field.
     */
    private class ViewItem extends BaseItem {
        protected RoundedImageView rivClassCover;
        protected TextView tvClassName;
        protected TextView tvClassShow;
        protected RelativeLayout rlCourse;
        private LinearLayout ll_free_course;

        protected CourseModuleItem model;

        public ViewItem(Context context, ViewGroup parent) {
            super(context, parent, R.layout.item_course_type_view1);
            initView(itemView);
        }

        private void initView(View view) {
            ll_free_course = (LinearLayout) view.findViewById(R.id.ll_free_course);
            rivClassCover = (RoundedImageView) view.findViewById(R.id.riv_class_cover);
            tvClassName = (TextView) view.findViewById(R.id.tv_class_name);
            tvClassShow = (TextView) view.findViewById(R.id.tv_class_show);
            rlCourse = view.findViewById(R.id.rl_course);
            // The listener reads model at tap time, so a recycled card opens whichever course was
            // bound to it last.
            rivClassCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (MoreClickPreventUtil.isDoubleClick()) {
                        return;
                    }
                    // Course type 1 opens the class info screen and type 2 opens the video class
                    // list; any other type does nothing when tapped.
                    if (model.getCourseType() == 1) {
                        if (MethodUtil.getInstance().isUserLogin(mContext)) {
                            ARouter.getInstance().build("/classroom/ClassInfoActivity").withInt("courseId", model.getCourseId()).withString("courseName", model.getCourseName()).navigation();
                        } else {
                            MethodUtil.getInstance().goLogin(mContext);
                        }
                    } else if (model.getCourseType() == 2) {
                        // The analytics event is sent on every type-2 tap before the login check,
                        // so it is recorded even when the user is sent to log in.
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
            if (model.getCourseType() == 1) {
                tvClassShow.setVisibility(View.GONE);
            } else {
                tvClassShow.setText(getShowNum(model.getVideoPlayShowTimes()));
                tvClassShow.setVisibility(View.VISIBLE);
            }
            if (model.getIsFree() == 1){
                ll_free_course.setVisibility(View.VISIBLE);
            }else{
                ll_free_course.setVisibility(View.GONE);
            }
            // The cast requires rlCourse to sit in a LinearLayout. On a 1080px screen where dip2px
            // gives 165, the width is (1080 - 165) / 2 = 457 and the height is 457 * 100 / 160 =
            // 285, with integer truncation.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rlCourse.getLayoutParams();
            layoutParams.width = (DensityUtil.getScreenWidth(mContext) - DensityUtil.dip2px(mContext, 55)) / 2;
            layoutParams.height = (layoutParams.width) * 100 / 160;
        }

        /**
         * Counts above 9999 are shown in ten-thousands with one decimal, rounded half up: 12345
         * gives 1.2万, 10000 gives 1.0万 and 99950 gives 10.0万. Counts of 9999 or less are printed
         * unchanged.
         */
        private String getShowNum(int showNum) {
            if (showNum > 9999) {
                return new BigDecimal(showNum).divide(new BigDecimal(10000), 1, RoundingMode.HALF_UP).toString() + "万";
            }
            return showNum + "";
        }
    }
}
