/*
 * Shows courses as full-width, 40dp-tall toggle rows, each a CheckBox whose check mark is hidden
 * so only its selector background and text color show the state. Checking a row puts its Course at
 * the front of the ids list and unchecking removes it. Every bind restores the row's checked state
 * from that list, and getIds hands that same list to callers as the current selection.
 */
package com.syviria.classroom.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.syviria.classroom.R;
import com.syviria.classroom.entity.Course;
import com.syviria.common.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class AddCourseAdapter extends RecyclerView.Adapter<AddCourseAdapter.MyViewHolder> {

    Context context;
    List<Course> list;
    /**
     * Selected courses, most recently checked first. contains and remove go through Course
     * equality.
     */
    List<Course>ids=new ArrayList<>();

    public AddCourseAdapter(Context context, List<Course> list) {
        this.context = context;
        this.list = list;
    }



    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        CheckBox checkBox=new CheckBox(context);
        ViewGroup.LayoutParams layoutParams=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context,40));
        checkBox.setGravity(Gravity.CENTER);
        checkBox.setLayoutParams(layoutParams);
        // A transparent button drawable removes the box, so the background selector alone marks
        // the checked state.
        checkBox.setButtonDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        checkBox.setBackgroundResource(R.drawable.selector_itemview_add_course);
        checkBox.setTextColor(context.getResources().getColorStateList(R.color.selector_itemview_add_course_text));
        checkBox.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);

        return new MyViewHolder(checkBox);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, final int i) {
        if (myViewHolder.itemView instanceof CheckBox){
            ((CheckBox) myViewHolder.itemView).setText(list.get(i).getCourseName());
            ((CheckBox) myViewHolder.itemView).setOnCheckedChangeListener(null);
            ((CheckBox) myViewHolder.itemView).setChecked(ids.contains(list.get(i)));
            ((CheckBox) myViewHolder.itemView).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked){
                        ids.add(0,list.get(i));
                    }else{
                        ids.remove(list.get(i));
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public List<Course> getIds(){
        // Returns the live list, so later toggles keep changing what a caller holds.
        return ids;
    }



    public class MyViewHolder extends RecyclerView.ViewHolder {
        public MyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
