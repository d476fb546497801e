/*
 * Shows the avatars of invited friends in a RecyclerView, at most four, loading each logo URL
 * through Picasso. head_default_new is shown when the logo is empty, still loading, or fails to
 * load.
 */
package com.syviria.oldapp.dreambook.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.model.InviteeAvatar;
import com.syviria.oldapp.dreambook.view.widget.CircleImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Description: 受邀好友的头像
 */

public class InviteeAvatarAdapter extends RecyclerView.Adapter<InviteeAvatarAdapter.ViewHolder> {

    private Context mContext;
    private List<InviteeAvatar> mList;

    public InviteeAvatarAdapter(Context context, List<InviteeAvatar> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemview = LayoutInflater.from(mContext).inflate(R.layout.invitee_avatar_item, parent, false);
        return new ViewHolder(itemview);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        InviteeAvatar inviteeAvatar = mList.get(position);
        // An empty logo sets the default image directly, without a Picasso request.
        if (TextUtils.isEmpty(inviteeAvatar.getInviteeLogo())) {
            holder.mCivAvatar.setImageResource(R.drawable.head_default_new);
        } else {
            // The placeholder shows the default while loading, and error keeps it when the load
            // fails.
            Picasso.with(mContext).load(inviteeAvatar.getInviteeLogo()).placeholder(R.drawable.head_default_new).error(R.drawable.head_default_new).into(holder.mCivAvatar);
        }
    }

    @Override
    public int getItemCount() {
        // 最多显示 4 个头像
        if (mList.size() > 4) {
            // Only the first four entries are bound: with six invitees this returns 4 and
            // positions 0 to 3 are shown; the list must be non-null.
            return 4;
        } else {
            return mList.size();
        }
    }

    /**
     * A static holder keeps no reference to the adapter; the avatar view is looked up once per
     * inflated row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public CircleImageView mCivAvatar;

        public ViewHolder(View itemView) {
            super(itemView);
            mCivAvatar = (CircleImageView) itemView.findViewById(R.id.civ_invite_avatar);
        }
    }
}
