/*
 * Shows courses as RecyclerView rows, each with an image, a name, three counts, a subscriber count
 * and an add button, and passes taps to an OnClickAddCourseListener. onBindViewHolder takes the
 * Course at the bound position and hands it to ViewHolder.bind, which fills the views and switches
 * the button between its add and added states. The click listeners are set once per holder in its
 * constructor. They look up the course from the shared courseList only when the tap happens, at
 * index getAdapterPosition() minus one, and both ignore taps that MoreClickPreventUtil reports as
 * double clicks.
 */
package com.syviria.classroom.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.syviria.classroom.R;
import com.syviria.classroom.entity.Course;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.manager.ImageLoadUtils;

import java.util.List;

public class ClassSelectAdapter extends RecyclerView.Adapter<ClassSelectAdapter.ViewHolder>{
    private Context context;
    /**
     * Java assigns the caller's list by reference, so the caller's later changes show up here once
     * it notifies the adapter; getItemCount reads its size directly, so the list must not be null.
     */
    private List<Course> courseList;
    private OnClickAddCourseListener addCourseListener;

    public ClassSelectAdapter(Context context, List<Course> mData, OnClickAddCourseListener mListener) {
        this.context = context;
        this.courseList = mData;
        this.addCourseListener = mListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the row's layout params are resolved against it.
        View view = LayoutInflater.from(context).inflate(R.layout.item_view_class_select, parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Course course = courseList.get(position);
        // A null entry returns without binding, so a recycled holder keeps showing the course it
        // showed before.
        if (null==course) return;
        holder.bind(holder, course);
    }

    @Override
    public int getItemCount() {
        return courseList.size();
    }

    /**
     * An inner, non-static class, so its listeners and bind read courseList, context and
     * addCourseListener straight from the enclosing adapter.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements CompoundButton.OnCheckedChangeListener {

        ImageView ivClass;
        TextView tvClassName;
        TextView tvClassPlan;
        TextView tvLearningNum;
        ImageView cbAddClass;
        TextView tvSelected;
        private View layoutAdd;

        public ViewHolder(View itemView) {
            super(itemView);
            ivClass = (ImageView) itemView.findViewById(R.id.iv_class);
            tvClassName = (TextView) itemView.findViewById(R.id.tv_class_name);
            tvClassPlan = (TextView) itemView.findViewById(R.id.tv_class_plan);
            tvLearningNum = (TextView) itemView.findViewById(R.id.tv_learning_num);
            cbAddClass = (ImageView) itemView.findViewById(R.id.cb_add_class);
            tvSelected = (TextView) itemView.findViewById(R.id.tvSelected);
            cbAddClass = itemView.findViewById(R.id.cb_add_class);
            // The course is resolved at click time instead of being captured at bind, because the
            // holder is reused for other positions; for example, adapter position 3 sends the
            // courseId of courseList.get(2).
            cbAddClass.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(MoreClickPreventUtil.isDoubleClick()){
                        return;
                    }
                    addCourseListener.onClickAddCourse(courseList.get(getAdapterPosition()-1).getCourseId());
                }
            });
            // A tap on the row outside the add button sends the whole Course, plus the same
            // shifted index, to skip2Info.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(MoreClickPreventUtil.isDoubleClick()){
                        return;
                    }
                    Course course = courseList.get(getAdapterPosition()-1);
                    Log.e("onClick: ","" + (getAdapterPosition()-1) +"------------" + course.getCourseId() );
                    addCourseListener.skip2Info(course, getAdapterPosition()-1);
                }
            });
        }

        /**
         * The holder argument is not read; every write goes to this holder's own fields.
         */
        public void bind(ClassSelectAdapter.ViewHolder holder, Course course) {
            // The image load is wrapped so that any exception only prints a stack trace and the
            // text fields below are still filled.
            try {
                ImageLoadUtils.loadImage(context, course.getCourseImageUrl(), ivClass,R.drawable.default_pic,4);
            }catch (Exception e){
                e.printStackTrace();
            }
            // Appending "" turns a null name into the text "null" instead of passing null to
            // setText.
            tvClassName.setText(course.getCourseName() + "");
            // Joins the unit, part and book counts with " | " and wraps only each number in a font
            // tag, so the numbers take their own color while the labels use the view color set on
            // the next line.
            Spanned spanUnitNum = Html.fromHtml("课时 <font color='#FA5B3B'>" +course.getUnitNum()+"</font>"+" | "
                    + "课件 <font color='#FA5B3B'>"+ course.getPartNum()+"</font>"+" | "
                    + "图书 <font color='#FA5B3B'>"+ course.getBookNum()+"</font>");
            tvClassPlan.setTextColor(0xffACACB5);
            tvClassPlan.setText(spanUnitNum);
            Spanned spanPersonNum = Html.fromHtml("<font color='#E73804'>"+course.getPersonNum()+"</font>人订阅");
            tvLearningNum.setTextColor(0xffACACB5);
            tvLearningNum.setText(spanPersonNum);
            // Only 0 means not subscribed; any other value disables the button, shows the added
            // icon and reveals tvSelected. Both branches set all three properties, so a recycled
            // row keeps no state from its previous course.
            if (course.getIsSubscribed()==0){
                cbAddClass.setEnabled(true);
                cbAddClass.setImageResource(R.drawable.icon_class_add);
                tvSelected.setVisibility(View.GONE);
            }else {
                cbAddClass.setEnabled(false);
                cbAddClass.setImageResource(R.drawable.icon_class_added);
                tvSelected.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            addCourseListener.onClickAddCourse(courseList.get(getAdapterPosition()-1).getCourseId());
        }
    }

    /**
     * onClickAddCourse receives only the course id; skip2Info receives the Course and the index
     * that the row listener computes.
     */
    public interface OnClickAddCourseListener {
        void onClickAddCourse(int courseId);
        void skip2Info(Course course, int position);
    }
}
