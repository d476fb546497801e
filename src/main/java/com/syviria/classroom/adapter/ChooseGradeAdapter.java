/*
 * Shows grades as fixed 80x30dp CheckBox chips with the check mark hidden, checked only where the
 * grade id equals chooseId. A tap does not change chooseId. It forwards the tapped Grade to the
 * optional listener after dropping rapid repeats. Because a CheckBox toggles itself on click, a
 * chip's look can differ from chooseId until the row is bound again.
 */
package com.syviria.classroom.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.syviria.classroom.R;
import com.syviria.classroom.entity.Courseparams;
import com.syviria.common.utils.DensityUtil;
import com.syviria.common.utils.MoreClickPreventUtil;

import java.util.List;

public class ChooseGradeAdapter extends RecyclerView.Adapter<ChooseGradeAdapter.MyViewHolder> {

    Context context;
    List<Courseparams.Grade>gradeList ;
    /**
     * Id of the selected grade, set only in the constructor. If no grade has this id, no chip is
     * checked.
     */
    int chooseId;
    OnItemViewClickLinstener itemViewClickLinstener;

    public ChooseGradeAdapter(Context context, List<Courseparams.Grade>gradeList,int chooseId) {
        this.context = context;
        this.gradeList = gradeList;
        this.chooseId = chooseId;
    }



    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        CheckBox checkBox=new CheckBox(context);
        ViewGroup.LayoutParams layoutParams=new ViewGroup.LayoutParams(DensityUtil.dip2px(context,80), DensityUtil.dip2px(context,30));
        checkBox.setPadding(DensityUtil.dip2px(context,3),DensityUtil.dip2px(context,5),DensityUtil.dip2px(context,3),DensityUtil.dip2px(context,5));
        checkBox.setGravity(Gravity.CENTER);
        checkBox.setLayoutParams(layoutParams);
        checkBox.setButtonDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        checkBox.setBackgroundResource(R.drawable.selector_itemview_choose_grade);
        checkBox.setTextColor(context.getResources().getColorStateList(R.color.selector_itemview_choose_grade_text));
        // This one-argument setTextSize uses sp units.
        checkBox.setTextSize(12);

        return new MyViewHolder(checkBox);

    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, final int i) {
        if (myViewHolder.itemView instanceof CheckBox){
            ((CheckBox) myViewHolder.itemView).setText(gradeList.get(i).getName());
            // Both states are set explicitly because recycled chips keep their previous checked
            // state.
            if (chooseId==gradeList.get(i).getId()){
                ((CheckBox) myViewHolder.itemView).setChecked(true);
            }else{
                ((CheckBox) myViewHolder.itemView).setChecked(false);
            }
            myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MoreClickPreventUtil.isDoubleClick()){
                        return;
                    }
                    if (itemViewClickLinstener!=null){
                        // i is the position bound to this view, and the listener is replaced each
                        // time the holder is bound again.
                        itemViewClickLinstener.onItemClick(gradeList.get(i));
                    }

                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        if (gradeList==null){
            return 0;
        }
        return gradeList.size();
    }

    public void setItemViewClickLinstener(OnItemViewClickLinstener itemViewClickLinstener) {
        this.itemViewClickLinstener = itemViewClickLinstener;
    }



    public class MyViewHolder extends RecyclerView.ViewHolder {
        public MyViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Receives the tapped grade; the adapter itself keeps no record of it.
     */
    public interface OnItemViewClickLinstener {
        void onItemClick(Courseparams.Grade grade);
    }
}
