/*
 * Fills a RecyclerView with quiz ranking entries, one QaRanking per row showing rank, avatar,
 * name, update time and accuracy. Binding is delegated to ViewHolder.bind, which loads the avatar
 * with Picasso and builds a span that colours the accuracy figure blue.
 */
package com.syviria.oldapp.dreambook.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.model.QaRanking;
import com.syviria.oldapp.dreambook.view.widget.CircleImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MissionRankAdapter extends RecyclerView.Adapter<MissionRankAdapter.ViewHolder> {
    private List<QaRanking> list;
    public Context context;

    public MissionRankAdapter(List<QaRanking> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public MissionRankAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mission_rank, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        QaRanking infor = list.get(position);
        // A null entry returns before bind, so the recycled row keeps whatever it showed last.
        if (infor == null) {
            return;
        }

        holder.bind(holder, infor);
    }

    @Override
    public int getItemCount() {
        // The list must not be null.
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        TextView mTvRank;
        CircleImageView mImgIcon;
        TextView mTvName;
        TextView mTvDate;
        TextView mTvAccuracy;

        public ViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;
            mTvRank = view.findViewById(R.id.tvRank);
            mImgIcon = view.findViewById(R.id.imgIcon);
            mTvName = view.findViewById(R.id.tvName);
            mTvDate = view.findViewById(R.id.tvDate);
            mTvAccuracy = view.findViewById(R.id.tvAccuracy);
        }

        /**
         * Called with itself as holder, so holder's views and this object's fields are the same
         * views.
         */
        public void bind(ViewHolder holder, QaRanking infor) {
            holder.mImgIcon.setVip(infor.getVipFlag());

            // With no logo, the pending Picasso request for this view is cancelled first, so a
            // load started for the row's previous user cannot replace the default picture after it
            // is set.
            if (TextUtils.isEmpty(infor.getUserLogo())) {
                Picasso.with(context).cancelRequest(holder.mImgIcon);
                holder.mImgIcon.setImageResource(R.drawable.default_pic);
            } else {
                Picasso.with(context).load(infor.getUserLogo()).error(R.drawable.res_image_public_logo_default)
                        .into(holder.mImgIcon);
            }
            // The rank is the row position plus one, so the first row shows 1; it follows list
            // order, not a field of the entry.
            mTvRank.setText("" + (getAdapterPosition() + 1));
            mTvName.setText(infor.getUserName());
            mTvDate.setText(infor.getUpdateTime());
            int accuracy = infor.getAccuracy();
            String str = context.getString(R.string.accuracy, accuracy) + "%";
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(str);
            // Colours the trailing number and the appended "%". For an accuracy of 100 that is
            // exactly "100%". The formatted text must end with the number.
            int start = str.length() - String.valueOf(accuracy).length() - 1;
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.BLUE), start, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvAccuracy.setText(spannableStringBuilder);
        }
    }
}
