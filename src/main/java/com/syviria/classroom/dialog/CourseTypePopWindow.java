/*
 * A full-width popup lists ConditionModel options in a four-column grid with single selection. The
 * constructor copies the list references, marks the first model selected and sets up an adapter
 * that tags each item view with its model. Tapping the model that is already selected does
 * nothing. Tapping any other clears every flag, selects it, refreshes the grid, calls onCourseSort
 * on the listener and dismisses. The models are shared with the caller, so it sees the selection
 * flags set here.
 */
package com.syviria.classroom.dialog;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.syviria.classroom.R;
import com.syviria.classroom.adapter.itemview.SortItem;
import com.syviria.classroom.api.model.ConditionModel;
import com.syviria.common.utils.DensityUtil;
import com.syviria.common.utils.MoreClickPreventUtil;

import java.util.ArrayList;
import java.util.List;

public class CourseTypePopWindow extends PopupWindow{
    protected View rootView;
    protected RecyclerView sortList;

    private List<ConditionModel> conditionList = new ArrayList<>();

    /**
     * Only onCourseSort is called from this popup.
     */
    private VideoClassSortListener listener;
    private GradeTypeAdapter adapter;
    private Context mContext;
    View.OnClickListener onItemClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (MoreClickPreventUtil.isDoubleClick()) {
                return;
            }            ConditionModel model = (ConditionModel)v.getTag();
            // Re-tapping the current choice keeps the popup open and does not call the listener.
            if (model.isSelected()) {
                return;
            }
            // Clearing every model first leaves the tapped one as the only selected entry.
            for (ConditionModel sortModel : conditionList) {
                sortModel.setSelected(false);
            }
            model.setSelected(true);
            adapter.notifyDataSetChanged();
            if (listener != null) {
                listener.onCourseSort(model);
            }
            dismiss();
        }
    };
    public CourseTypePopWindow(Context context, List<ConditionModel> list) {
        super(context);
        mContext = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.popupwindow_sort,null);
        sortList = (RecyclerView) rootView.findViewById(R.id.sortList);
        conditionList.addAll(list);
        //默认第一个选中
        conditionList.get(0).setSelected(true);
        adapter = new GradeTypeAdapter();
        sortList.setLayoutManager(new GridLayoutManager(context,4));
        sortList.setAdapter(adapter);
        sortList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                ((RecyclerView.LayoutParams)view.getLayoutParams()).width = DensityUtil.getScreenWidth(mContext) / 4;
                // Adds a 10 dp gap above every cell.
                outRect.top = DensityUtil.dip2px(mContext,10);
            }
        });
        this.setContentView(rootView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Transparent background, so only the inflated layout shows.
        this.setBackgroundDrawable(new ColorDrawable(0));
        // Focusable together with outside-touchable lets the back key or an outside tap dismiss
        // the popup.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
    }

    public void setListener(VideoClassSortListener listener) {
        this.listener = listener;
    }

    private class GradeTypeAdapter extends RecyclerView.Adapter<SortItem> {

        @NonNull
        @Override
        public SortItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new SortItem(mContext,parent);
        }

        @Override
        public void onBindViewHolder(@NonNull SortItem holder, int position) {
            holder.setData(conditionList.get(position));
            // The tag is what onItemClick casts back to ConditionModel.
            holder.itemView.setTag(conditionList.get(position));
            holder.itemView.setOnClickListener(onItemClick);
        }

        @Override
        public int getItemCount() {
            return conditionList.size();
        }
    }
}
