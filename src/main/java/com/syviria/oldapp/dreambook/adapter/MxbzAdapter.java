/*
 * Shows Mxbz entries in a RecyclerView, each with its getMxb value, its getMxz value plus a suffix
 * string, and an icon. Each row is styled against a threshold mMxzNum and a selected index
 * mPosition. Rows whose getMxz is above the threshold are gray and not clickable; the rest are
 * clickable, and the selected one is blue. Taps on a row's parent view come back to this adapter's
 * onClick, which drops rapid repeats and forwards the view's tag to the registered
 * OnRecyclerViewItemClickListener. setMxz and setPosition only store values, so rows restyle when
 * they are next bound.
 */
package com.syviria.oldapp.dreambook.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.model.Mxbz;

import java.util.List;

public class MxbzAdapter extends RecyclerView.Adapter<MxbzAdapter.ViewHolder> implements View.OnClickListener{

    private Context mContext;
    private List<Mxbz> mList;
    /**
     * Threshold compared with each item's getMxz in onBindViewHolder; an item counts as enabled
     * only when its getMxz is not greater than this value.
     */
    private double mMxzNum;
    /**
     * Index of the highlighted row; -1 matches no position, so no row is blue until setPosition is
     * called.
     */
    private int mPosition = -1;
    private OnRecyclerViewItemClickListener mOnRecyclerViewItemClickListener;

    public MxbzAdapter(Context context, List<Mxbz> list, double mxzNum) {
        mContext = context;
        mList = list;
        mMxzNum = mxzNum;
    }

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        this.mOnRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
    }

    public void setMxz(double mxz){
        mMxzNum = mxz;
    }

    public void setPosition(int position){
        mPosition = position;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.coin_to_mxz_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Mxbz mxbz = mList.get(position);
        holder.tvMxb.setText(String.valueOf(mxbz.getMxb()));
        holder.tvMxz.setText(mxbz.getMxz()+mContext.getString(R.string.mxr_diamond));
        holder.itemView.setTag(mList.get(position));
        // Example: with mMxzNum 50, an item with getMxz 100 takes this gray, non-clickable branch.
        // An item with getMxz 30, or exactly 50, falls through to the selection check.
        if(mMxzNum < mxbz.getMxz()) {
            holder.parentView.setBackgroundResource(R.drawable.textview_border_gray_5);
            setTextBgColor(holder, mContext.getResources().getColor(R.color.green_dialog_line), mContext.getResources().getColor(R.color.green_dialog_line), R.drawable.coin_press, false);
        }else {
            if(mPosition == position){
                holder.parentView.setBackgroundResource(R.drawable.shape_textview_blue_5);
                setTextBgColor(holder,mContext.getResources().getColor(R.color.text_blue_color),mContext.getResources().getColor(R.color.text_blue_color),R.drawable.coin_blue,true);
            }else{
                holder.parentView.setBackgroundResource(R.drawable.textview_border_gray_5);
                setTextBgColor(holder,mContext.getResources().getColor(R.color.identifying_code_color),mContext.getResources().getColor(R.color.text_assistant_color),R.drawable.coin,true);
            }
        }

    }

    /**
     * Applies one of the three row styles: both text colours, the icon background, and whether the
     * parent view takes clicks, which is what keeps disabled rows from reaching onClick.
     */
    private void setTextBgColor(ViewHolder holder, int color_tv_mxb_String, int color_tv_mxz_String, int iv_mxb_bgrd, boolean tv_parent_clickable) {
        holder.tvMxb.setTextColor(color_tv_mxb_String);
        holder.tvMxz.setTextColor(color_tv_mxz_String);
        holder.ivMxb.setBackgroundResource(iv_mxb_bgrd);
        holder.parentView.setClickable(tv_parent_clickable);
    }

    @Override
    public int getItemCount() {
        if (mList != null) {
            return mList.size();
        }
        return 0;
    }

    @Override
    public void onClick(View v) {
        // Repeat taps caught by MoreClickPreventUtil.isDoubleClick are dropped before anything
        // else runs.
        if(MoreClickPreventUtil.isDoubleClick()){
            return;
        }
        if (v == null) {
            return ;
        }
        if (mOnRecyclerViewItemClickListener != null) {
            // The item is read back from the clicked view's tag, which onBindViewHolder sets on
            // holder.itemView.
            mOnRecyclerViewItemClickListener.onItemClick(v, (Mxbz) v.getTag());
        }
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private View parentView ;
        public TextView tvMxb, tvMxz;
        private ImageView ivMxb;
        public ViewHolder(View view) {
            super(view);
            parentView = view.findViewById(R.id.tv_parent);
            tvMxb = (TextView) view.findViewById(R.id.tv_mxb);
            tvMxz = (TextView) view.findViewById(R.id.tv_mxz);
            ivMxb = (ImageView)view.findViewById(R.id.iv_mxb);
            // Every holder registers the adapter itself as the click listener, so all row clicks
            // funnel into onClick.
            parentView.setOnClickListener(MxbzAdapter.this);
        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, Mxbz data);
    }
}
