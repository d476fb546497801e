/*
 * Shows a ranking list where each row has a place number, an avatar, a user name and a count of
 * continuous correct answers from a GsRank.Rank. onBindViewHolder fetches the rank and passes it
 * to the holder's bind. bind works out the place from the holder's adapter position, not from any
 * field of the rank. The first three places show medal backgrounds instead of digits.
 */
package com.syviria.oldapp.dreambook.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syviria.network.utils.LoadImageHelper;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.model.gson.GsRank;
import com.syviria.oldapp.dreambook.view.widget.CircleImageView;

import java.util.List;

public class QaRankAdapter extends RecyclerView.Adapter<QaRankAdapter.ViewHolder> {

    private Context context;
    /**
     * Must be non-null, because getItemCount calls size() on it with no check.
     */
    private List<GsRank.Rank> ranks;


    public QaRankAdapter(List<GsRank.Rank> ranks, Context context) {
        this.ranks = ranks;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_qa_rank, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull QaRankAdapter.ViewHolder holder, int position) {
        GsRank.Rank rank = ranks.get(position);
        // A null entry skips binding for this row.
        if (rank == null) {
            return;
        }
        holder.bind(rank,holder);
    }

    @Override
    public int getItemCount() {
        return ranks.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        TextView tvRankNum;
        CircleImageView ivAvatar;
        TextView tvUserName;
        TextView tvQaCount;
        public ViewHolder(View view) {
            super(view);
            tvRankNum = (TextView) view.findViewById(R.id.tv_rank_num);
            ivAvatar = (CircleImageView) view.findViewById(R.id.iv_avatar);
            tvUserName = (TextView) view.findViewById(R.id.tv_user_name);
            tvQaCount = (TextView) view.findViewById(R.id.tvQaCount);
        }

        public void bind(GsRank.Rank rank,ViewHolder holder){
            // Places are 1-based: adapter position 0 gives place 1, and position 3 gives place 4.
            int rankNum = getAdapterPosition()+1;
            if (rankNum == 1) {
                holder.tvRankNum.setBackgroundResource(R.drawable.icon_no1);
                // Clearing the text stops a digit left by a recycled lower-ranked row from showing
                // on top of the medal.
                holder.tvRankNum.setText("");
            } else if (rankNum == 2) {
                holder.tvRankNum.setBackgroundResource(R.drawable.icon_no2);
                holder.tvRankNum.setText("");
            } else if (rankNum == 3) {
                holder.tvRankNum.setBackgroundResource(R.drawable.icon_no3);
                holder.tvRankNum.setText("");
            } else {
                // Resource 0 removes any medal background left by a recycled top-three row, so
                // only the digit shows.
                holder.tvRankNum.setBackgroundResource(0);
                holder.tvRankNum.setText(rankNum+"");
            }
            // Avatar loading is handed to LoadImageHelper, using the logo URL from the rank.
            LoadImageHelper.loadURLImage(holder.ivAvatar,rank.getUserLogo(), 0);
            holder.tvUserName.setText(rank.getUserName());
            // The count is shown with the 题 unit appended, so 12 becomes "12题".
            holder.tvQaCount.setText(rank.getContinuousCorrectNum()+"题");
        }
    }
}
