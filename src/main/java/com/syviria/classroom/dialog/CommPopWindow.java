/*
 * A full-width popup shows string maps in a four-column grid and lets the user pick one. Each map
 * holds its own selection state under "isSelected" as "1" or "0". A tap sets every flag to "0",
 * marks the tapped map "1", refreshes the grid, passes the map to the listener and dismisses. The
 * constructor copies only the list references, so the flag writes change the caller's maps. Unlike
 * the ConditionModel popups, nothing is preselected, and tapping the current choice notifies the
 * listener again.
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
import com.syviria.classroom.adapter.itemview.CommPopItem;
import com.syviria.common.utils.DensityUtil;
import com.syviria.common.utils.MoreClickPreventUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CommPopWindow extends PopupWindow{
    protected View rootView;
    protected RecyclerView sortList;

    /**
     * Holds the same map instances the caller passed in.
     */
    private List<Map<String,String>> conditionList = new ArrayList<>();

    private CommPopWindow.ICommPopWindowInterface listener;
    private GradeTypeAdapter adapter;
    private Context mContext;
    /**
     * One listener serves every item view. The tapped map comes from the view tag set in
     * onBindViewHolder.
     */
    View.OnClickListener onItemClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (MoreClickPreventUtil.isDoubleClick()) {
                return;
            }            Map<String,String> model = (Map<String,String>)v.getTag();
            // Every flag is cleared before one is set, so the tapped map is the only one marked
            // "1" in this list.
            for (Map<String,String> sortModel : conditionList) {
                sortModel.put("isSelected","0");
            }
            model.put("isSelected","1");
            adapter.notifyDataSetChanged();
            if (listener != null) {
                listener.onSelected(model);
            }
            // Runs after the listener, so onSelected is called while the popup is still showing.
            dismiss();
        }
    };
    public CommPopWindow(Context context, List<Map<String,String>> list) {
        super(context);
        mContext = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.popupwindow_sort,null);
        sortList = (RecyclerView) rootView.findViewById(R.id.sortList);
        conditionList.addAll(list);
        adapter = new GradeTypeAdapter();
        sortList.setLayoutManager(new GridLayoutManager(context,4));
        sortList.setAdapter(adapter);
        sortList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                ((RecyclerView.LayoutParams)view.getLayoutParams()).width = DensityUtil.getScreenWidth(mContext) / 4;
                int index = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
                // Adds a 10 dp gap above every cell, including those in the first row.
                outRect.top = DensityUtil.dip2px(mContext,10);
            }
        });
        this.setContentView(rootView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Color 0 is fully transparent, so only the inflated layout is visible.
        this.setBackgroundDrawable(new ColorDrawable(0));
        // Focusable together with outside-touchable lets the back key or a tap outside dismiss the
        // popup.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
    }

    public void setListener(ICommPopWindowInterface listener) {
        this.listener = listener;
    }

    private class GradeTypeAdapter extends RecyclerView.Adapter<CommPopItem> {

        @NonNull
        @Override
        public CommPopItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new CommPopItem(mContext,parent);
        }

        @Override
        public void onBindViewHolder(@NonNull CommPopItem holder, int position) {
            // Binding tags the view with its map, which the shared click listener reads back.
            Map<String,String> model = conditionList.get(position);
            holder.setData(model);
            holder.itemView.setTag(model);
            holder.itemView.setOnClickListener(onItemClick);
        }

        @Override
        public int getItemCount() {
            return conditionList.size();
        }
    }

    /**
     * Receives the tapped map after its "isSelected" has been set to "1".
     */
    public interface ICommPopWindowInterface{
        void onSelected(Map<String,String> model);
    }
}
