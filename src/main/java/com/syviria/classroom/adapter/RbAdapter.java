/*
 * Shows Courseparams.Grade names as clickable text rows and reports a tapped grade to an
 * IItemClick callback. The class is marked @Deprecated. Each holder sets its click listener once
 * in its constructor and resolves the grade at tap time from getAdapterPosition.
 */
package com.syviria.classroom.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syviria.classroom.R;
import com.syviria.classroom.entity.Courseparams;
import com.syviria.common.utils.MoreClickPreventUtil;

import java.util.List;

/**
 * ===============Obsolete===============
 */
@Deprecated
public class RbAdapter extends RecyclerView.Adapter<RbAdapter.ViewHolder>{


    /**
     * Used directly by getItemCount and the click handler, so it must not be null.
     */
    private List<Courseparams.Grade> list;
    private Context context;
    private IItemClick itemCLick;

    public RbAdapter(List<Courseparams.Grade> list, Context context, IItemClick mItemClick) {
        this.list = list;
        this.context = context;
        this.itemCLick = mItemClick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(context).inflate(R.layout.item_rb, parent,false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv;
        public ViewHolder(View itemView) {
            super(itemView);

            tv = itemView.findViewById(R.id.tvValue);
            // Only the text view receives taps, not the whole row.
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(MoreClickPreventUtil.isDoubleClick()){
                        return;
                    }
                    int position = getAdapterPosition();
                    // A holder can report NO_POSITION (-1) when its row is being removed or data
                    // has changed before the next layout; returning here avoids calling
                    // list.get(-1).
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    itemCLick.clickItem(list.get(position));
                }
            });
        }

        public void bind(Courseparams.Grade grade) {

            // A null grade returns early, so a recycled row keeps its previous text.
            if (null==grade){
                return;
            }
            tv.setText(grade.getName());
        }
    }

    /**
     * Receives the Grade object taken from the list at tap time.
     */
    public interface IItemClick{
        void clickItem(Courseparams.Grade grade);

    }
}
