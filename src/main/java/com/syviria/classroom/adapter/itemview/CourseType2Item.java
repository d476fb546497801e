/*
 * Shows one course module as a titled block with its courses in a vertical list. The outer item
 * stores the module, and CourseAdapter reads the module's course list on each bind, passing each
 * course to a ViewItem. The ViewItem layout has two panels, one for course type 1 and one for type
 * 2. setData shows one panel, hides the other and fills it. Tapping anywhere on a card routes by
 * course type, or to login when the user is not signed in. setData must be called before the list
 * lays out, because the adapter reads the module to count its rows.
 */
package com.syviria.classroom.adapter.itemview;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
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
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.network.utils.LoadImageHelper;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.view.widget.RoundedImageView;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class CourseType2Item extends BaseItem {
    View vLine;
    TextView floorName;
    RecyclerView recyclerView;
    CourseAdapter adapter;

    public CourseType2Item(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_course_type_2);
        initView(itemView);
    }

    private void initView(View view) {
        vLine = view.findViewById(R.id.v_line);
        floorName = (TextView) view.findViewById(R.id.floorName);
        recyclerView = view.findViewById(R.id.recyclerView);
        // A single-column vertical list, unlike the two-column grid used by CourseType1Item.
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
        // The model is assigned first so that the rebind triggered here reads the new module's
        // courses.
        adapter.notifyDataSetChanged();
        this.floorName.setText(model.getModuleName());
    }


    /**
     * Rows and the row count are read from the outer model's course list each time, so only
     * setData changes what this adapter shows.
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
     * The model field here is the bound CourseModuleItem and shadows the outer module field. The
     * layout holds both an AR panel (llAr) and a video panel (llVideo) with separate name views.
     */
    private class ViewItem extends BaseItem {
        protected RoundedImageView rivClassCover;
        protected TextView tvClassName;
        protected TextView tvClassName2;
        protected TextView tvClassShow;
        protected TextView tvClassDesc;
        protected TextView tvTime;
        protected TextView tvLearningNum;
        protected TextView tvClassPlan;
        protected LinearLayout llVideo;
        protected LinearLayout llAr;
        protected RelativeLayout rlAll;
        private LinearLayout ll_free_course;

        protected CourseModuleItem model;

        public ViewItem(Context context, ViewGroup parent) {
            super(context, parent, R.layout.item_course_type_view2);
            initView(itemView);
        }

        private void initView(View view) {
            ll_free_course = (LinearLayout) view.findViewById(R.id.ll_free_course);
            rlAll = (RelativeLayout) view.findViewById(R.id.rl_all);
            rivClassCover = (RoundedImageView) view.findViewById(R.id.iv_class);
            tvClassName = (TextView) view.findViewById(R.id.tv_class_name);
            tvClassName2 = (TextView) view.findViewById(R.id.tv_class_name2);
            tvClassShow = (TextView) view.findViewById(R.id.tv_class_show);
            tvClassDesc = (TextView) view.findViewById(R.id.tv_class_desc);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
            llVideo = (LinearLayout) view.findViewById(R.id.ll_video);
            tvLearningNum = (TextView) view.findViewById(R.id.tv_learning_num);
            tvClassPlan = (TextView) view.findViewById(R.id.tv_class_plan);
            llAr = (LinearLayout) view.findViewById(R.id.ll_ar);
            // The whole card (rlAll) takes the tap, not just the cover. model is read when tapped,
            // so a recycled row routes to its latest course.
            rlAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (MoreClickPreventUtil.isDoubleClick()) {
                        return;
                    }
                    // Only types 1 and 2 route anywhere. Type 2 sends its analytics event before
                    // the login check, so the event is logged whether or not the user is signed
                    // in.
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
            // Type 1 writes its name into tvClassName2 and shows the AR panel. Type 2 writes into
            // tvClassName and shows the video panel. Any other type updates only the cover, so the
            // rest of the card keeps what an earlier bind left.
            if (model.getCourseType() == 1) {
                tvClassName2.setText(model.getCourseName());
                // Builds one styled line where only the three counts get the accent color. For
                // example, 12, 30 and 5 each appear coloured between the plain labels.
                Spanned classcourseTemp = Html.fromHtml("课时 <font color='#FA5B3B'>"+model.getUnitNum() +"</font> | 课件 <font color='#FA5B3B'>"+ model.getPartNum()+"</font> | 图书 <font color='#FA5B3B'>"+model.getBookNum()+"</font>");
                // This base color applies only to the label text outside the font tags, because
                // the tagged numbers keep their own colors.
                tvClassPlan.setTextColor(Color.parseColor("#ACACB5"));
                tvClassPlan.setText(classcourseTemp);
                Spanned learningNumTemp = Html.fromHtml("<font color='#E73804'>"+model.getSubscribeNum() +"</font>人订阅"); //主页列表人数
                tvLearningNum.setTextColor(Color.parseColor("#ACACB5"));
                tvLearningNum.setText(learningNumTemp);
                tvClassShow.setVisibility(View.GONE);
                llAr.setVisibility(View.VISIBLE);
                llVideo.setVisibility(View.GONE);
            } else if (model.getCourseType() == 2) {
                tvClassName.setText(model.getCourseName());
                // The play count goes through getShowNum, so 12345 plays shows as 1.2万.
                tvClassShow.setText(getShowNum(model.getVideoPlayShowTimes()));
                tvClassShow.setVisibility(View.VISIBLE);
                // For example, videoNum 8 gives "8课时".
                tvTime.setText(model.getVideoNum() + "课时");
                tvClassDesc.setText(model.getCourseDesc());
                llAr.setVisibility(View.GONE);
                llVideo.setVisibility(View.VISIBLE);
                // The free badge is updated only in this type-2 branch.
                if (model.getIsFree() == 1) {
                    ll_free_course.setVisibility(View.VISIBLE);
                } else {
                    ll_free_course.setVisibility(View.GONE);
                }
            }

        }

        /**
         * Above 9999 the count is divided by 10000 to one decimal place, rounding half up: 15000
         * gives 1.5万 and 99950 gives 10.0万. Anything else is printed as a plain integer.
         */
        private String getShowNum(int showNum) {
            if (showNum > 9999) {
                return new BigDecimal(showNum).divide(new BigDecimal(10000), 1, RoundingMode.HALF_UP).toString() + "万";
            }
            return showNum + "";
        }
    }
}
