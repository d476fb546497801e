/*
 * Lists courses from a search result in two row layouts, chosen per position by the course's type.
 * getItemViewType returns the video type for courses of type 2, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder passes the course to that holder's bind method after
 * checking the holder's class. Each holder fills its views and sets a row click that, after the
 * double-tap guard, opens a classroom screen through ARouter with the course's ID, name and other
 * extras.
 */
package com.syviria.oldapp.dreambook.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.network.utils.LoadImageHelper;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.manager.ImageLoadUtils;
import com.syviria.oldapp.dreambook.model.gson.GsSearchAll;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

/**
 * 搜索课程列表
 */
public class SearchClassAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    
    /**
     * Read by all four adapter methods; getItemCount and onBindViewHolder need it non-null.
     */
    private List<GsSearchAll.CourseBean> mCourseList;

    /**
     * View type IDs returned by getItemViewType and read by onCreateViewHolder.
     */
    private final static int CLASS_NORMAL = 0x00000000;
    private final static int CLASS_VIDEO = 0x00000001;

    public SearchClassAdapter(Context context, List<GsSearchAll.CourseBean> course) {
        mContext = context;
        mCourseList = course;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Any view type other than CLASS_VIDEO gets the normal layout.
        if (i == CLASS_VIDEO) {
            View convertViewVideo = LayoutInflater.from(mContext).inflate(R.layout.item_search_class_video, viewGroup, false);
            return new VideoViewHolder(convertViewVideo);
        }
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.item_search_class, viewGroup, false);
        return new ViewHolder(convertView);
    }

    @Override
    public int getItemViewType(int position) {
        // Negative positions, positions past the list's end and a null list all fall back to the
        // normal type.
        if(position < 0) {
            return CLASS_NORMAL;
        }

        if(mCourseList != null && mCourseList.size() > position &&  mCourseList.get(position).getCourseType() == 2) {
            return CLASS_VIDEO;
        }
        return CLASS_NORMAL;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // The holder's class, not the course type, decides which bind runs.
        final GsSearchAll.CourseBean course = mCourseList.get(i);
        if (viewHolder instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder) viewHolder;
            holder.bind(holder, course);
        } else if (viewHolder instanceof VideoViewHolder){
            VideoViewHolder holder = (VideoViewHolder) viewHolder;
            holder.bind(course);
        }
    }

    @Override
    public int getItemCount() {
        return mCourseList.size();
    }

    class VideoViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_free_course;
        ImageView mIvClass;
        TextView mTvClassName, mTvClassDesc;
        TextView mtVClassShowTimes;

        public VideoViewHolder(@NonNull View itemView) {
            super(itemView);

            ll_free_course = itemView.findViewById(R.id.ll_free_course);
            mIvClass = itemView.findViewById(R.id.iv_class);
            mTvClassName = itemView.findViewById(R.id.tv_class_name);
            mTvClassDesc = itemView.findViewById(R.id.tv_class_desc);
            mtVClassShowTimes = itemView.findViewById(R.id.tv_class_show);
        }

        public void bind(GsSearchAll.CourseBean course) {
            LoadImageHelper.loadURLImage(mIvClass, course.getCourseImageUrl(), R.drawable.default_pic);
            mTvClassName.setText(course.getCourseName());
            mTvClassDesc.setText(course.getDescription());
            // Play counts above 9999 are shown in units of ten thousand; see getShowNum.
            mtVClassShowTimes.setText(getShowNum(course.getVideoPlayShowTimes()));

            // The free badge shows only when isFree is 1; the else branch makes a recycled row
            // drop the badge it had.
            if (course.getIsFree() == 1) {
                ll_free_course.setVisibility(View.VISIBLE);
            } else {
                ll_free_course.setVisibility(View.GONE);
            }

            // A new listener is set on each bind, capturing this row's course for the route
            // extras.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (MoreClickPreventUtil.isDoubleClick()) {
                        return;
                    }

                    ARouter.getInstance().build("/classroom/VideoClassListActivity")
                            .withInt("courseId", course.getCourseId())
                            .withString("courseName", course.getCourseName())
                            .withString("courseUrl", course.getCourseImageUrl())
                            .navigation();

                }
            });
        }

        /**
         * Counts up to 9999 are shown as plain digits; larger ones are divided by 10000, rounded
         * half-up to one decimal and suffixed with 万, e.g. 12345 gives 1.2万 and 15500 gives 1.6万.
         */
        private String getShowNum(int showNum) {
            if (showNum > 9999) {
                BigDecimal resultBigDecimal = new BigDecimal(showNum);
                BigDecimal wan = new BigDecimal(10000);
                resultBigDecimal = resultBigDecimal.divide(wan, 1, RoundingMode.HALF_UP);
                return resultBigDecimal.toString()+"万";
            } else {
                return showNum+"";
            }

        }
    }

    /**
     * Normal course row; bind reads its views through the holder argument, which onBindViewHolder
     * passes as the same holder.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mIvClass;
        TextView mTvClassName, mTvClassPlan, mTvLearningNum;
        CheckBox mCbAddClass;
        View view;

        public ViewHolder(View view) {
            super(view);
            this.view = view;
            mIvClass = (ImageView) view.findViewById(R.id.iv_class);
            mTvClassName = (TextView) view.findViewById(R.id.tv_class_name);
            mTvClassPlan = (TextView) view.findViewById(R.id.tv_class_plan);
            mTvLearningNum = (TextView) view.findViewById(R.id.tv_learning_num);
            mCbAddClass = (CheckBox) view.findViewById(R.id.cb_add_class);
        }

        public void bind(ViewHolder holder, final GsSearchAll.CourseBean course){
            // A null course leaves the row as it was last bound.
            if (course == null){
                return;
            }
            ImageLoadUtils.loadImage(mContext, course.getCourseImageUrl(), holder.mIvClass, R.drawable.default_pic, 4);
            holder.mTvClassName.setText(course.getCourseName());
            // Builds HTML with the unit, part and book counts in font color tags; Html.fromHtml
            // turns it into styled text, so only the counts are colored.
            Spanned plan = Html.fromHtml("课时 <font color='#FA5B3B'>" + course.getUnitNum() + "</font> | 课件 <font color='#FA5B3B'>" + course.getPartNum() + "</font> | 图书 <font color='#FA5B3B'>" + course.getBookNum() + "</font>");
            // 0xffacacb5 is an opaque ARGB color for the unstyled label text; the font tags
            // override it for the counts.
            holder.mTvClassPlan.setTextColor(0xffacacb5);
            holder.mTvClassPlan.setText(plan);
            // Only the subscriber count is wrapped in a color tag.
            Spanned personNum = Html.fromHtml("<font color='#E73804'>" + course.getPersonNum() + "</font>人订阅");
            holder.mTvLearningNum.setTextColor(0xffacacb5);
            holder.mTvLearningNum.setText(personNum);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MoreClickPreventUtil.isDoubleClick()) {
                        return;
                    }

                    // Opens the course info screen with the course ID, coin price, name and
                    // purchase flag as extras.
                    ARouter.getInstance().build("/classroom/ClassInfoActivity")
                            .withInt("courseId", course.getCourseId())
                            .withInt("price", course.getCoinNum())
                            .withString("courseName", course.getCourseName())
                            .withInt("isBuy", course.getIsBuy())
                            .navigation();
                }
            });
        }
    }
}
