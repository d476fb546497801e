/*
 * Lists users as rows of avatar (or a default head), name, formatted time and VIP flag. One shared
 * click listener receives taps, with the row's position stored in the row view's tag.
 */
package com.syviria.dreammoments.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syviria.dreammoments.model.DynamicAvatar;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.view.widget.CircleImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class DynamicPraiseAdapter extends RecyclerView.Adapter<DynamicPraiseAdapter.ViewHolder> {
    private Context mContext;
    private List<DynamicAvatar> mList;
    private View.OnClickListener itemOnclick;

    public DynamicPraiseAdapter(Context context, List<DynamicAvatar> list) {
        mContext = context;
        mList = list;
    }

    public void setItemOnclick(View.OnClickListener itemOnclick) {
        this.itemOnclick = itemOnclick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dynamic_praise_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        DynamicAvatar da = mList.get(position);

        // An empty avatar sets the default head directly; otherwise Picasso shows the default head
        // while loading and on failure.
        if (TextUtils.isEmpty(da.getAvatar())) {
            holder.mCivPraiseAvatar.setImageResource(R.drawable.head_default_new);
        } else {
            Picasso.with(mContext).load(da.getAvatar()).placeholder(R.drawable.head_default_new)
                    .error(R.drawable.head_default_new).into(holder.mCivPraiseAvatar);
        }
        holder.mTvUsername.setText(da.getUsername());
        // The create time is first turned into a timestamp by date2TimeStamp, then formatted by
        // dealTime.
        holder.mTvTime.setText(MethodUtil.getInstance().dealTime(MethodUtil.getInstance().date2TimeStamp(da.getCreateTime())));
        holder.mCivPraiseAvatar.setVip(da.getVipFlag());

        // The listener and position tag are attached only if a listener exists at bind time; rows
        // bound before setItemOnclick get no click handling until rebound, and the tag keeps the
        // position as of that bind.
        if (itemOnclick != null) {
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(itemOnclick);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private CircleImageView mCivPraiseAvatar;
        private TextView mTvUsername;
        private TextView mTvTime;

        public ViewHolder(View itemView) {
            super(itemView);
            mCivPraiseAvatar = (CircleImageView) itemView.findViewById(R.id.civ_praise_avatar);
            mTvUsername = (TextView) itemView.findViewById(R.id.tv_username);
            mTvTime = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }
}
