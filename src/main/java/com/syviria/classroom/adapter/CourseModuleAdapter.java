/*
 * Shows course modules one per position, with no header rows, and picks one of three item layouts
 * from each module's getModuleType. The modules come from the constructor or from setModules, and
 * setModules does not notify the RecyclerView. Binding calls setDataShow with the module and its
 * position, which is also its index in the list.
 */
package com.syviria.classroom.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.syviria.classroom.adapter.itemview.CourseType1Item;
import com.syviria.classroom.adapter.itemview.CourseType2Item;
import com.syviria.classroom.adapter.itemview.CourseType3Item;
import com.syviria.classroom.adapter.itemview.EmptyItem;
import com.syviria.classroom.entity.CourseModuleDetail;
import com.syviria.common.base.BaseItem;

import java.util.List;

/**
 * 按模块类型展示课程模块列表
 */
public class CourseModuleAdapter extends RecyclerView.Adapter<BaseItem> {

    /**
     * These hold the same module type values as the floor constants in CourseAdapter, so both
     * adapters map a module type to the same item class.
     */
    private static final int FLOOR_AREA_1 = 1;
    private static final int FLOOR_AREA_2 = 2;
    private static final int FLOOR_AREA_3 = 3;

    List<CourseModuleDetail> courseModuleDetails;
    Context mContext;

    public CourseModuleAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public CourseModuleAdapter(Context context, List<CourseModuleDetail> modules) {
        this.mContext = context;
        this.courseModuleDetails = modules;
    }

    public void setModules(List<CourseModuleDetail> modules){
        this.courseModuleDetails = modules;
    }

    @Override
    public int getItemViewType(int position) {
        // A null or empty list, or a position outside the list, gives -1, which onCreateViewHolder
        // turns into an EmptyItem.
        if(courseModuleDetails == null || courseModuleDetails.size() <= 0 || position < 0 || position >= courseModuleDetails.size() ){
            return -1;
        }
        return courseModuleDetails.get(position).getModuleType();
    }


    @NonNull
    @Override
    public BaseItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Module types other than 1, 2 and 3 fall through to EmptyItem.
        switch (viewType){
            case FLOOR_AREA_1:
                return new CourseType1Item(mContext, parent);
            case FLOOR_AREA_2:
                return new CourseType2Item(mContext, parent);
            case FLOOR_AREA_3:
                return new CourseType3Item(mContext, parent);
            default:
                return new EmptyItem(mContext, parent);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull BaseItem holder, int position) {
        // The position is passed along with the module; EmptyItem holders are not bound.
        if(holder instanceof CourseType1Item){
            ((CourseType1Item) holder).setDataShow(courseModuleDetails.get(position),position);
        }else if(holder instanceof CourseType2Item){
            ((CourseType2Item) holder).setDataShow(courseModuleDetails.get(position),position);
        }else if(holder instanceof CourseType3Item){
            ((CourseType3Item) holder).setDataShow(courseModuleDetails.get(position),position);
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows, where CourseAdapter would still show two header rows.
        if(courseModuleDetails == null) return 0;
        return courseModuleDetails.size();
    }
}
