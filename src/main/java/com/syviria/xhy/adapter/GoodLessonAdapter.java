/*
 * Shows a list of GoodLessonBean book names and reports the tapped book's guid and name to an
 * ItemSelectListener. The list can be replaced with myNotify, which also refreshes every row, and
 * a null list shows nothing.
 */
package com.syviria.xhy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.xhy.model.GoodLessonBean;

import java.util.List;

public class GoodLessonAdapter extends RecyclerView.Adapter<GoodLessonAdapter.ViewHolder>{

    private Context mContext;
    private ItemSelectListener itemSelectListener;
    private List<GoodLessonBean> goodLessonList;

    public GoodLessonAdapter(Context context,List<GoodLessonBean> goodLessonList){
        this.mContext = context;
        this.goodLessonList = goodLessonList;
    }



    /**
     * Swaps in a new list and rebinds all rows. Passing null empties the view, because
     * getItemCount treats null as zero items.
     */
    public void myNotify(List<GoodLessonBean> mList){
        this.goodLessonList = mList;
        notifyDataSetChanged();
    }



    /**
     * May be set at any time, since the tap handler reads the field when the tap happens, not at
     * bind time.
     */
    public void setItemSelectListener(ItemSelectListener itemSelectListener){
        this.itemSelectListener = itemSelectListener;
    }

    /**
     * Receives the book guid as id and the book name as name.
     */
    public interface ItemSelectListener{
        void itemCallback(String id,String name);
    }

    @Override
    public GoodLessonAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =  LayoutInflater.from(mContext).inflate(R.layout.good_lesson_item_layout,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder,final int i) {
        final GoodLessonBean mGoodLessonBean = goodLessonList.get(i);
        // A null entry shows a blank row that ignores taps.
        if (mGoodLessonBean == null){
            holder.tvName.setText(null);
            holder.itemView.setOnClickListener(null);
            return;
        }
        holder.tvName.setText(mGoodLessonBean.getBookName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps in quick succession are dropped by MoreClickPreventUtil before the listener
                // is reached.
                if (MoreClickPreventUtil.isDoubleClick()){
                    return;
                }
                if (itemSelectListener != null){
                    itemSelectListener.itemCallback(mGoodLessonBean.getBookGuid(),mGoodLessonBean.getBookName());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if(goodLessonList == null){
            return 0;
        }else {
            return goodLessonList.size();
        }
    }

    /**
     * Holds the single name TextView found by item_name in good_lesson_item_layout.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView tvName;
        public ViewHolder(View view) {
            super(view);
            tvName = (TextView) view.findViewById(R.id.item_name);
        }
    }
}
