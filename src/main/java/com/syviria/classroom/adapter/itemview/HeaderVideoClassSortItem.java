/*
 * Provides a sort-bar header for a video class list, with grade and course-type tabs that each
 * open a drop-down popup. Picks pass through the shared listener, which relabels the tab and
 * reports only the chosen model's integer type to SortCallback. Before a popup opens, the header
 * scrolls itself to the top of its parent RecyclerView so the popup hangs from a bar at the list's
 * top edge. The popups exist only after setData; until then, tab taps do nothing.
 */
package com.syviria.classroom.adapter.itemview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syviria.classroom.R;
import com.syviria.classroom.api.model.ConditionListModel;
import com.syviria.classroom.api.model.ConditionModel;
import com.syviria.classroom.dialog.CourseTypePopWindow;
import com.syviria.classroom.dialog.GradeTypePopWindow;
import com.syviria.classroom.dialog.VideoClassSortListener;
import com.syviria.common.base.BaseItem;
import com.syviria.common.utils.DensityUtil;
import com.syviria.common.utils.MoreClickPreventUtil;

public class HeaderVideoClassSortItem extends BaseItem implements View.OnClickListener {


    protected TextView tvGradeSort;

    protected TextView tvTypeSort;

    protected LinearLayout llSort;

    protected LinearLayout llNoClass;

    private GradeTypePopWindow gradeTypePop;

    private CourseTypePopWindow courseTypePop;

    /**
     * Each pick relabels the tab with the model's name but hands the callback only getType(). With
     * no callback set, only the label changes.
     */
    private VideoClassSortListener listener = new VideoClassSortListener() {
        @Override
        public void onGradeSort(ConditionModel entity) {
            tvGradeSort.setText(entity.getName());

            if (callback != null) {
                callback.onGradeSort(entity.getType());
            }
        }

        @Override
        public void onCourseSort(ConditionModel entity) {
            tvTypeSort.setText(entity.getName());
            if (callback != null) {
                callback.onCourseSort(entity.getType());
            }
        }
    };

    public HeaderVideoClassSortItem(Context context, ViewGroup parent) {
        super(context, parent, R.layout.header_video_class_sort_item);

        initView(itemView);
    }

    private void initView(View view) {
        tvGradeSort = (TextView) view.findViewById(R.id.tv_grade_sort);
        tvGradeSort.setOnClickListener(this);
        tvTypeSort = (TextView) view.findViewById(R.id.tv_type_sort);
        tvTypeSort.setOnClickListener(this);
        llNoClass = (LinearLayout) view.findViewById(R.id.ll_no_class);
        // The placeholder starts hidden and appears only through showNoClass(true).
        llNoClass.setVisibility(View.GONE);
        llSort = (LinearLayout) view.findViewById(R.id.ll_sort);
    }

    private SortCallback callback;

    /**
     * The popups and their lists are fixed by the first call, which needs a non-null model. Later
     * calls only rebind the listener and replace the callback.
     */
    public void setData(ConditionListModel conditionsListModel, SortCallback callback) {
        if (gradeTypePop == null) {
            gradeTypePop = new GradeTypePopWindow(mContext, conditionsListModel.getGradeTypeList());
            courseTypePop = new CourseTypePopWindow(mContext, conditionsListModel.getCourseTypeList());

        }
        gradeTypePop.setListener(listener);
        courseTypePop.setListener(listener);
        this.callback = callback;
    }

    public void showNoClass(boolean isShow) {
        if (isShow)llNoClass.setVisibility(View.VISIBLE);
        else llNoClass.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (MoreClickPreventUtil.isDoubleClick()) return;
        int id = v.getId();
        if (id == R.id.tv_grade_sort) {
            if (gradeTypePop != null){
                // Inside a RecyclerView the list is scrolled by the header's own top offset, so a
                // top of 120px moves the content up 120px and a negative top scrolls back down.
                // The popup then opens under the sort bar, shifted right to the tapped tab's left
                // edge and raised 5dp.
                ViewParent parent = itemView.getParent();
                if (parent instanceof RecyclerView){
                    RecyclerView parentView = (RecyclerView) parent;
                    parentView.smoothScrollBy(0,itemView.getTop());
                }
                gradeTypePop.showAsDropDown(llSort,v.getLeft(), DensityUtil.dip2px(mContext,-5));
            }
        } else if (id == R.id.tv_type_sort) {
            if (courseTypePop != null){
                ViewParent parent = itemView.getParent();
                if (parent instanceof RecyclerView){
                    RecyclerView parentView = (RecyclerView) parent;
                    parentView.smoothScrollBy(0,itemView.getTop());
                }
                courseTypePop.showAsDropDown(llSort,v.getLeft(), DensityUtil.dip2px(mContext,-5));
            }
        }
    }


    public interface SortCallback {
        void onGradeSort(int type);

        void onCourseSort(int type);
    }
}
