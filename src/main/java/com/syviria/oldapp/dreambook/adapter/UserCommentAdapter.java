/*
 * Shows a list of user comments: nickname, content, an optional relative time, and an optional
 * reply marker with the name being answered. The click listener set on the adapter is handed to
 * each holder when that holder is created. Taps on the content area are reported with the holder's
 * layout position. Because the listener is captured at creation, setOnMyItemClickListener must be
 * called before the list creates its holders; holders built earlier keep the listener they got,
 * which may be null.
 */
package com.syviria.oldapp.dreambook.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.model.UserCommentContent;
import com.syviria.oldapp.dreambook.util.MethodUtil;

import java.util.List;

public class UserCommentAdapter extends RecyclerView.Adapter<UserCommentAdapter.ViewHolder> {

    private Context mContext;
    private List<UserCommentContent> mList;

    /**
     * This affects only holders created after the call; see onCreateViewHolder.
     */
    public void setOnMyItemClickListener(MyItemClickListener listener) {
        mMyItemClickListener = listener;
    }

    private MyItemClickListener mMyItemClickListener;

    public UserCommentAdapter(Context context, List<UserCommentContent> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public UserCommentAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.user_comment_content_item, viewGroup, false);
        return new ViewHolder(inflate, mMyItemClickListener);
    }

    @Override
    public void onBindViewHolder(UserCommentAdapter.ViewHolder viewHolder, int i) {
        UserCommentContent userCommentContent = mList.get(i);
        viewHolder.tvUsername.setText(userCommentContent.getNickname());
        viewHolder.tvContent.setText(userCommentContent.getContent());
        // A time of 0 counts as absent and hides the time view; any other value is formatted by
        // MethodUtil.dealTime.
        if (userCommentContent.getTime() == 0) {
            viewHolder.tvTime.setVisibility(View.GONE);
        } else {
            viewHolder.tvTime.setVisibility(View.VISIBLE);
            viewHolder.tvTime.setText(MethodUtil.getInstance().dealTime(userCommentContent.getTime()));
        }
        // With no old nickname the row is a plain comment: the reply views are hidden. With one,
        // both names are capped at 6 ems so that the two names and the reply marker share the
        // line.
        if (TextUtils.isEmpty(userCommentContent.getOldNickname())) {
            viewHolder.tvReply.setVisibility(View.GONE);
            viewHolder.tvOldName.setVisibility(View.GONE);
            // This removes a width cap that an earlier reply row may have set on this recycled
            // holder.
            viewHolder.tvUsername.setMaxWidth(Integer.MAX_VALUE);
        } else {
            viewHolder.tvReply.setVisibility(View.VISIBLE);
            viewHolder.tvOldName.setVisibility(View.VISIBLE);
            viewHolder.tvUsername.setMaxEms(6);
            viewHolder.tvOldName.setMaxEms(6);
            viewHolder.tvOldName.setText(userCommentContent.getOldNickname());
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * The holder is static, so it cannot read the adapter's listener field and receives the
     * listener through its constructor instead.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView tvUsername, tvContent, tvTime;
        public RelativeLayout rlContent;
        public TextView tvReply, tvOldName;
        private MyItemClickListener mListener;

        public ViewHolder(View itemView, MyItemClickListener listener) {
            super(itemView);
            tvUsername = (TextView) itemView.findViewById(R.id.tv_username);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            rlContent = (RelativeLayout) itemView.findViewById(R.id.rl_content);
            tvReply = (TextView) itemView.findViewById(R.id.tv_reply);
            tvOldName = (TextView) itemView.findViewById(R.id.tv_oldname);
            mListener = listener;
            // Only the content block is clickable, not the whole item view.
            rlContent.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (MoreClickPreventUtil.isDoubleClick()) {
                return;
            }
            // The listener is null when none was set before this holder was created; the tap is
            // then ignored.
            if (mListener != null) {
                // Reports the clicked content block and the layout position, which can differ from
                // the adapter position while an update is pending.
                mListener.onMyItemClick(view, getLayoutPosition());
            }
        }
    }

    public interface MyItemClickListener {
        void onMyItemClick(View view, int position);
    }
}
