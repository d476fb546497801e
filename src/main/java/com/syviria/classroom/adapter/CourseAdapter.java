/*
 * Builds a course home list: adapter position 0 is a banner, position 1 is a navigation row, and
 * each later position p shows courseModuleDetails.get(p - 2). The three lists arrive through
 * separate setters, and none of the setters notifies the RecyclerView, so callers have to notify
 * after setting data. Module rows use the module's own getModuleType as their view type;
 * onCreateViewHolder maps types 1 to 3 to three item layouts and every other type to EmptyItem.
 * onBindViewHolder chooses what to bind by the holder's class, not by the view type.
 */
package com.syviria.classroom.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.syviria.classroom.adapter.itemview.BannerItemView;
import com.syviria.classroom.adapter.itemview.CourseNaviItem;
import com.syviria.classroom.adapter.itemview.CourseType1Item;
import com.syviria.classroom.adapter.itemview.CourseType2Item;
import com.syviria.classroom.adapter.itemview.CourseType3Item;
import com.syviria.classroom.adapter.itemview.EmptyItem;
import com.syviria.classroom.entity.CourseBanner;
import com.syviria.classroom.entity.CourseModuleDetail;
import com.syviria.classroom.entity.CourseNavigation;
import com.syviria.common.base.BaseItem;

import java.util.List;

/**
 * 第 0 项为轮播图，第 1 项为导航，其后为按模块类型展示的课程模块
 */
public class CourseAdapter extends RecyclerView.Adapter<BaseItem> {

    /**
     * 10 and 11 lie outside the module types 1 to 3, so the two header rows never share a view
     * type with a module row.
     */
    public static final int TYPE_BANNER = 10;
    public static final int TYPE_NAVIGATION = 11;
    private static final int FLOOR_AREA_1 = 1;
    private static final int FLOOR_AREA_2 = 2;
    private static final int FLOOR_AREA_3 = 3;

    List<CourseBanner> list;
    List<CourseModuleDetail> courseModuleDetails;
    Context mContext;
    List<CourseNavigation> navigations;




    public CourseAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setList(List<CourseBanner> list){
        this.list = list;
    }

    public void setNavigation(List<CourseNavigation> navi){
        this.navigations = navi;
    }

    public void setModules(List<CourseModuleDetail> modules){
        this.courseModuleDetails = modules;
    }

    @Override
    public int getItemViewType(int position) {
        if(position == 0){
            return TYPE_BANNER;
        }
        if(position == 1){
            return TYPE_NAVIGATION;
        }
        // Positions 0 and 1 have already returned, so this branch handles module rows; for
        // example, position 4 reads module index 2. If the modules are null the result is -1,
        // which becomes an EmptyItem.
        if(position > 1 && courseModuleDetails!=null){
            return courseModuleDetails.get(position - 2).getModuleType();
        }else{
            return -1;
        }
    }

    @NonNull
    @Override
    public BaseItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any other type, including -1 or an unknown module type, gets an EmptyItem, so an
        // unexpected value shows an empty row instead of failing.
        switch (viewType){
            case TYPE_BANNER:
                return new BannerItemView(mContext, parent, null);
            case TYPE_NAVIGATION:
                return new CourseNaviItem(mContext, parent);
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
        // EmptyItem holders receive no data. Banner and navigation get their whole lists, which
        // are still null if their setters were never called.
        if(holder instanceof BannerItemView){
            ((BannerItemView) holder).bindData(list);
        }
        else if(holder instanceof CourseNaviItem){
            ((CourseNaviItem) holder).setData(navigations);
        }
        else if(holder instanceof CourseType1Item){
            ((CourseType1Item) holder).setData(courseModuleDetails.get(position-2));
        }else if(holder instanceof CourseType2Item){
            ((CourseType2Item) holder).setData(courseModuleDetails.get(position-2));
        }else if(holder instanceof CourseType3Item){
            ((CourseType3Item) holder).setData(courseModuleDetails.get(position-2));
        }
    }

    @Override
    public int getItemCount() {
        // With no modules the count is 2, so the banner and navigation rows still appear.
        if(courseModuleDetails == null) return 2;
        return courseModuleDetails.size()+2;
    }
}
