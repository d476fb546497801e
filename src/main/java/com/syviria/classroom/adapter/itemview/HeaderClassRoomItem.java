/*
 * Builds the class-room list header: a nested vertical RecyclerView backed by a ClassRoomAdapter,
 * a sort bar with grade and course-type tabs, and a no-class placeholder. Tapping a tab opens a
 * drop-down popup. A pick in the popup goes to the shared listener, which relabels the tab and
 * forwards the chosen ConditionModel to the SortCallback. The popups exist only after setData, so
 * tab taps before that call do nothing. The owner fills the nested list through getHeadAdapter.
 */
package com.syviria.classroom.adapter.itemview;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syviria.classroom.R;
import com.syviria.classroom.adapter.ClassRoomAdapter;
import com.syviria.classroom.api.model.ConditionListModel;
import com.syviria.classroom.api.model.ConditionModel;
import com.syviria.classroom.dialog.CourseTypePopWindow;
import com.syviria.classroom.dialog.GradeTypePopWindow;
import com.syviria.classroom.dialog.VideoClassSortListener;
import com.syviria.common.base.BaseItem;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.util.DensityUtil;

public class HeaderClassRoomItem extends BaseItem implements View.OnClickListener {


    protected View rootView;

    protected RecyclerView recyclerView;

    protected TextView tvGradeSort;

    protected TextView tvTypeSort;

    protected View videoLine;

    protected LinearLayout llSort;

    protected LinearLayout llNoClass;

    private GradeTypePopWindow gradeTypePop;

    private CourseTypePopWindow courseTypePop;

    /**
     * Both popups share this listener. Each pick first writes the chosen name into the matching
     * tab, then passes the same model to the callback. The callback is null until setData runs, so
     * a pick before then only changes the label.
     */
    private VideoClassSortListener listener = new VideoClassSortListener() {
        @Override
        public void onGradeSort(ConditionModel entity) {
            tvGradeSort.setText(entity.getName());

            if (callback != null) {
                callback.onGradeSort(entity);
            }
        }

        @Override
        public void onCourseSort(ConditionModel entity) {
            tvTypeSort.setText(entity.getName());
            if (callback != null) {
                callback.onCourseSort(entity);
            }
        }
    };

    public HeaderClassRoomItem(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_header_class_room);

        initView(itemView);
    }

    private void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        tvGradeSort = (TextView) view.findViewById(R.id.tv_grade_sort);
        tvGradeSort.setOnClickListener(this);
        tvTypeSort = (TextView) view.findViewById(R.id.tv_type_sort);
        tvTypeSort.setOnClickListener(this);
        llSort = (LinearLayout) view.findViewById(R.id.ll_sort);
        llNoClass = (LinearLayout) view.findViewById(R.id.ll_no_class);
        videoLine = view.findViewById(R.id.video_line);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Spacing is worked out per row at layout time. Rows whose adapter view type is
        // TYPE_MYCLASS_COLUMN get 5dp above them, and every row gets 1dp below, so a column row
        // ends up with 5dp on top and 1dp underneath.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
                if (parent.getAdapter().getItemViewType(position) == ClassRoomAdapter.TYPE_MYCLASS_COLUMN) {
                    outRect.top = DensityUtil.dip2px(mContext, 5);
                }
                outRect.bottom = DensityUtil.dip2px(mContext, 1);
            }
        });

        // The adapter is created once here and is never replaced, so getHeadAdapter always returns
        // this instance.
        adapter = new ClassRoomAdapter(mContext);
        recyclerView.setAdapter(adapter);
    }


    private ClassRoomAdapter adapter;

    public ClassRoomAdapter getHeadAdapter() {
        return adapter;
    }

    private SortCallback callback;

    /**
     * Popups are built only on the first call, from that call's grade and course lists, so the
     * first model must be non-null and lists passed later are ignored. The listener and callback
     * are set again on every call.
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
        if (isShow) llNoClass.setVisibility(View.VISIBLE);
        else llNoClass.setVisibility(View.GONE);
    }

    /**
     * A search supplies its own pixel height; otherwise the placeholder is fixed at 170dp
     * converted to pixels. The cast requires llNoClass to sit inside a LinearLayout.
     */
    public void setNoClassHeight(boolean isSearch, int height) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llNoClass.getLayoutParams();
        if (isSearch) layoutParams.height = height;
        else layoutParams.height = com.syviria.common.utils.DensityUtil.dip2px(mContext, 170);
        llNoClass.setLayoutParams(layoutParams);
    }

    @Override
    public void onClick(View v) {
        // Taps that MoreClickPreventUtil reports as repeats are dropped. Each popup drops down
        // beneath the whole sort bar rather than beneath the tapped tab.
        if (MoreClickPreventUtil.isDoubleClick()) return;
        int id = v.getId();
        if (id == R.id.tv_grade_sort) {
            if (gradeTypePop != null) showGradePop(llSort);
        } else if (id == R.id.tv_type_sort) {
            if (courseTypePop != null) showTypePop(llSort);
        }
    }


    public interface SortCallback {
        void onGradeSort(ConditionModel entity);

        void onCourseSort(ConditionModel entity);
    }

    public void showGradePop(final View view) {
        if (gradeTypePop != null) gradeTypePop.showAsDropDown(view);
    }

    public void showTypePop(final View view) {
        if (courseTypePop != null) courseTypePop.showAsDropDown(view);
    }
}
