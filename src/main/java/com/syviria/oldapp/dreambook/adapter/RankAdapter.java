/*
 * Binds RankInfo entries to rank rows that show a place number, a user name, a finish figure, a
 * level badge and an avatar loaded with Picasso. The list is set by the constructor or replaced
 * through setList, and a null list shows no rows. The adapter also acts as a View.OnClickListener.
 * It stores an item-click listener supplied through setOnRecyclerViewItemClickListener.
 */
package com.syviria.oldapp.dreambook.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.model.Mxbz;
import com.syviria.oldapp.dreambook.model.RankInfo;
import com.squareup.picasso.Picasso;

import java.util.List;

public class RankAdapter extends RecyclerView.Adapter<RankAdapter.ViewHolder> implements View.OnClickListener {

    private Context mContext;
    private List<RankInfo> mList;
    private int mPosition = -1;
    private OnRecyclerViewItemClickListener mOnRecyclerViewItemClickListener;

    public RankAdapter(Context context, List<RankInfo> list) {
        this.mContext = context;
        this.mList = list;
    }

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        this.mOnRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
    }

    /**
     * Only replaces the reference, so the caller must notify the adapter afterwards for rows to
     * redraw.
     */
    public void setList(List<RankInfo> list) {
        this.mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rank_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        RankInfo RankInfo = mList.get(position);
        // String.valueOf makes the number display as text, rather than setText(int) treating it as
        // a string resource id.
        holder.tvRankNum.setText(String.valueOf(RankInfo.getRankNum()));
        holder.tvUserName.setText(RankInfo.getUserName());
        holder.tvFinishDay.setText(String.valueOf(RankInfo.getFinishRate()));
        // This call replaces the text set on the line above, so the row ends up showing this
        // value.
        holder.tvFinishDay.setText(RankInfo.getFinishRate());
        // Levels 1 to 5 map to icon_rank_1 to icon_rank_5; any other level sets no background in
        // this bind.
        switch (RankInfo.getUserLevel()) {
            case 1:
                holder.ivLevel.setBackgroundResource(R.drawable.icon_rank_1);
                break;
            case 2:
                holder.ivLevel.setBackgroundResource(R.drawable.icon_rank_2);
                break;
            case 3:
                holder.ivLevel.setBackgroundResource(R.drawable.icon_rank_3);
                break;
            case 4:
                holder.ivLevel.setBackgroundResource(R.drawable.icon_rank_4);
                break;
            case 5:
                holder.ivLevel.setBackgroundResource(R.drawable.icon_rank_5);
                break;
        }
        // Loading the default head through Picasso, even with no URL, also replaces any earlier
        // URL request still pending for this recycled ImageView.
        if (TextUtils.isEmpty(RankInfo.getIconUrl())) {
            Picasso.with(mContext).load(R.drawable.head_default_new).error(R.drawable.head_default_new).into(holder.ivUserIcon);
        } else {
            // The default head is shown while the URL loads and again if the load fails.
            Picasso.with(mContext).load(RankInfo.getIconUrl()).placeholder(R.drawable.head_default_new)
                    .error(R.drawable.head_default_new).into(holder.ivUserIcon);
        }
    }

    @Override
    public int getItemCount() {
        if (mList != null)
            return mList.size();
        else return 0;
    }

    @Override
    public void onClick(View view) {
        // Returns early on a rapid repeat tap, as judged by MoreClickPreventUtil, or when the view
        // is null.
        if (MoreClickPreventUtil.isDoubleClick()) {
            return;
        }
        if (view == null) {
            return;
        }
    }

    /**
     * Callback for a tapped row; it receives the clicked view and a Mxbz item.
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, Mxbz data);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tvRankNum;
        public TextView tvUserName;
        private TextView tvFinishDay;
        private ImageView ivUserIcon;
        public ImageView ivLevel;

        public ViewHolder(final View itemView) {
            super(itemView);
            // All five ids are looked up in rank_item_layout, and tv_finish_day holds the finish
            // figure.
            tvRankNum = (TextView) itemView.findViewById(R.id.tv_rank_num);
            tvUserName = (TextView) itemView.findViewById(R.id.tv_user_name);
            tvFinishDay = (TextView) itemView.findViewById(R.id.tv_finish_day);
            ivUserIcon = (ImageView) itemView.findViewById(R.id.iv_avatar);
            ivLevel = (ImageView) itemView.findViewById(R.id.iv_level);
        }
    }
}
