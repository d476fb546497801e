/*
 * Renders one filter row per entry of a LessonCategory and highlights the row whose id matches the
 * selected id. The type value 1, 2 or 3 picks the class, time or lesson list, and any other type
 * yields an empty list because getItemCount and onBindViewHolder switch on the same type. setSelId
 * changes the highlight and rebinds every row. Taps report the type and position back through
 * ClickCallback, which the owner uses to find the chosen entry.
 */
package com.syviria.xhy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syviria.oldapp.dreambook.R;
import com.syviria.xhy.model.LessonCategory;

/**
 * 筛选框的adapter
 */
public class FlBoxAdapter extends RecyclerView.Adapter<FlBoxAdapter.ViewHolder> {

    private final Context mContext;
    private final LessonCategory lessonCategory;
    /**
     * Which list of lessonCategory is shown: 1 for class, 2 for time, 3 for lesson. It is set once
     * in the constructor.
     */
    int type;
    /**
     * Id string of the highlighted entry; when it is empty, the first row is highlighted instead.
     */
    String selId = "";
    ClickCallback callback;

    public FlBoxAdapter(Context mContext,LessonCategory lessonCategory, int type, String selId) {
        this.mContext = mContext;
        this.lessonCategory = lessonCategory;
        this.type = type;
        this.selId=selId;
    }

    public void setSelId(String selId) {
        this.selId = selId;
        notifyDataSetChanged();
    }

    public void setOnClick(ClickCallback callback) {
        this.callback = callback;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.fox_layout_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        if (type == 1) {
            LessonCategory.ClassListBean bean = lessonCategory.getClassList().get(position);
            holder.tvName.setText(bean.getClassName());
            // The numeric id is turned into a string so it can be compared with selId, e.g. class
            // id 7 becomes "7".
            setText(holder.tvName,bean.getClassId()+"",position);
        } else if (type == 2) {
            LessonCategory.TimeListBean bean = lessonCategory.getTimeList().get(position);
            holder.tvName.setText(bean.getTimeName());
            setText(holder.tvName,bean.getTimeId()+"",position);
        } else if (type == 3) {
            LessonCategory.LessonListBean bean = lessonCategory.getLessonList().get(position);
            holder.tvName.setText(bean.getLessonName());
            setText(holder.tvName,bean.getLessonId()+"",position);
        }
        // The listener is attached only if a callback is already set at bind time, so setOnClick
        // must come before rows are bound or be followed by a refresh.
        if (callback != null) {
            holder.tvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callback.selectParam(type, position);
                }
            });
        }
    }

    /**
     * Marks textView selected and gives it the highlight colour when s equals selId, and gives
     * every other row the normal colour. With no selId, position 0 is the highlighted one, so
     * selId "" selects the first row only.
     */
    private void setText(TextView textView,String s,int position){
        if(!TextUtils.isEmpty(selId)){
            if(selId.length()>0&&selId.equals(s)){
                textView.setSelected(true);
                textView.setTextColor(mContext.getResources().getColor(R.color.color_E50012));
            }else{
                textView.setSelected(false);
                textView.setTextColor(mContext.getResources().getColor(R.color.color_5E636A));
            }
        }else{
            if(position==0){
                textView.setSelected(true);
                textView.setTextColor(mContext.getResources().getColor(R.color.color_E50012));
            }else {
                textView.setSelected(false);
                textView.setTextColor(mContext.getResources().getColor(R.color.color_5E636A));
            }
        }
    }

    @Override
    public int getItemCount() {
        if (type == 1) {
            return lessonCategory.getClassList().size();
        } else if (type == 2) {
            return lessonCategory.getTimeList().size();
        } else if (type == 3) {
            return lessonCategory.getLessonList().size();
        }

        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView tvName;

        public ViewHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tvName);
        }
    }

    public interface ClickCallback {
        void selectParam(int type, int position);
    }
}
