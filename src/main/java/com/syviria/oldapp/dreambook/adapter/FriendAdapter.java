/*
 * Lists friends in a RecyclerView with a name, an avatar and a VIP badge, and passes row taps to a
 * RecyItemListener. Avatars come from each friend's icon URL through Picasso, or from a local
 * default image when the URL is empty. The badge uses the cached VIP flag of the signed-in user
 * and is set only on that user's own row.
 */
package com.syviria.oldapp.dreambook.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syviria.common.manages.UserCacheManage;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.model.Friend;
import com.syviria.oldapp.dreambook.view.widget.CircleImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class FriendAdapter extends
        RecyclerView.Adapter<FriendAdapter.FriendHolder> {

    private Context mContext;
    private List<Friend> mList;
    /**
     * Set through setmRecyItemListener; each row's click handler calls it without a null check, so
     * it must be set before rows can be tapped.
     */
    private RecyItemListener mRecyItemListener;

    public FriendAdapter(Context context, List<Friend> list) {
        this.mContext = context;
        this.mList = list;
    }

    public void setmRecyItemListener(RecyItemListener mRecyItemListener) {
        this.mRecyItemListener = mRecyItemListener;
    }

    @Override
    public FriendHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.activity_friend_item, parent, false);

        return new FriendHolder(view);
    }

    @Override
    public void onBindViewHolder(FriendHolder holder, final int position) {
        Friend friend = mList.get(position);
        if (friend != null) {
            holder.mUserName.setText(friend.getmUserName());
            // The next statement casts the avatar to CircleImageView, so the item layout must use
            // that widget. A friend whose id matches UserCacheManage's user id gets the cached VIP
            // flag, and every other friend gets 0.
            String iconUrl = friend.getmUserIcon();
            ((CircleImageView) holder.mUserIcon).setVip(friend.getmUserId() == UserCacheManage.get()
                    .getUserId() ? UserCacheManage.get().getVipFlag() : 0);
            if (!TextUtils.isEmpty(iconUrl)) {
                Picasso.with(mContext).load(iconUrl)
                        .error(R.drawable.message_dreamer_default)
                        .into(holder.mUserIcon);
            } else {
                // With no URL, a friend with id 0 gets the dreamer default image and any other
                // friend gets default_friend_bg; the error image covers a failed load of either.
                Picasso.with(mContext)
                        .load(friend.getmUserId() == 0 ? R.drawable.message_dreamer_default : R.drawable.default_friend_bg)
                        .error(R.drawable.message_dreamer_default)
                        .into(holder.mUserIcon);

            }

            // A fresh listener is set on each bind, so it carries the position this row is bound
            // to now.
            holder.mLinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Drops a tap that follows another too quickly, so one touch reports one item.
                    if (MoreClickPreventUtil.isDoubleClick()) {
                        return;
                    }
                    mRecyItemListener.onItemClickListener(v, position);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing when the RecyclerView asks for a size.
        if (mList == null) {
            return 0;
        } else {
            return mList.size();
        }
    }

    /**
     * A static holder keeps no reference to the adapter; the three views are looked up once per
     * inflated row.
     */
    static class FriendHolder extends RecyclerView.ViewHolder {

        public TextView mUserName;
        public ImageView mUserIcon;
        public LinearLayout mLinearLayout;

        public FriendHolder(View view) {
            super(view);
            mUserName = (TextView) view.findViewById(R.id.tv_msg_sender_name);
            mUserIcon = (ImageView) view.findViewById(R.id.img_msg_sender_logo);
            mLinearLayout = (LinearLayout) view.findViewById(R.id.front_view);
        }
    }

    public interface RecyItemListener {
        void onItemClickListener(View view, int position);
    }
}
