/*
 * Binds the user's comment and reply history into a RecyclerView, using the same row layout and
 * message-type wording as MyCommentAdapter, with a tap handler added to each row. Each bind sets
 * the shared user name and a time converted by MethodUtil.dealMessageCenterTime. It also sets two
 * text lines chosen by getmMsgType, the user icon via Picasso, and the VIP flag on the
 * CircleImageView. A tap on the row's front view is reported by index to the OnItemClickListener
 * registered through setOnItemClickListener.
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

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.model.MyComment;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.view.widget.CircleImageView;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.util.List;

public class MyCommentsAdapter extends RecyclerView.Adapter<MyCommentsAdapter.CommentViewHolder> {
    private Context mContext;
    private List<MyComment> mList;
    private String mUserName;
    private String mUserIcon;
    private OnItemClickListener mOnItemClickListener;

    public MyCommentsAdapter(Context context, List<MyComment> list, String userName, String userIcon) {
        mContext = context;
        mList = list;
        mUserName = userName;
        mUserIcon = userIcon;
    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View childView = LayoutInflater.from(mContext).inflate(R.layout.activity_my_comment_item, null);
        return new CommentViewHolder(childView);
    }

    @Override
    public void onBindViewHolder(CommentViewHolder holder, final int position) {
        // A null item leaves every view of the holder as it was from its previous bind.
        MyComment myComment = mList.get(position);
        if (myComment != null) {
            holder.mTvMyNickname.setText(mUserName);
            String mReplyTimeStr = myComment.getmReplyTime();
            // The time text is cleared first and set only after a successful conversion. An empty
            // or null time, or a ParseException, leaves it empty.
            holder.mTvReplyTime.setText("");
            if (!TextUtils.isEmpty(mReplyTimeStr)) {
                try {
                    // Unlike MyCommentAdapter, the stored string is handed to
                    // dealMessageCenterTime without parsing it here; only the converted result is
                    // ever shown.
                    mReplyTimeStr = MethodUtil.getInstance().dealMessageCenterTime(mReplyTimeStr);
                    holder.mTvReplyTime.setText(mReplyTimeStr);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            // Types 1, 2 and 5 read as the user commenting and differ only in the resource string
            // before the second line. Types 3, 4 and 7 read as a reply to getmReplyedNickName and
            // put that name before both contents. Other types set neither line, so a reused holder
            // shows its earlier text.
            if (myComment.getmMsgType() == 1) {
                holder.mTvMyReplyContent.setText(mUserName
                        + mContext.getString(R.string.comment)
                        + myComment.getmReplyContent());
                holder.mTvReplyedContent.setText(mContext
                        .getString(R.string.notice)
                        + myComment.getmReplyedContent());
            }else if(myComment.getmMsgType() == 2){
                holder.mTvMyReplyContent.setText(mUserName
                        + mContext.getString(R.string.comment)
                        + myComment.getmReplyContent());
                holder.mTvReplyedContent.setText(mContext
                        .getString(R.string.books)
                        + myComment.getmReplyedContent());
            } else if (myComment.getmMsgType() == 3
                    || myComment.getmMsgType() == 4) {
                holder.mTvMyReplyContent.setText(mUserName
                        + mContext.getString(R.string.reply_comment)
                        + myComment.getmReplyedNickName() + "："
                        + myComment.getmReplyContent());
                holder.mTvReplyedContent.setText(myComment.getmReplyedNickName()
                        + "：" + myComment.getmReplyedContent());
            }else if (myComment.getmMsgType() == 5) {
                holder.mTvMyReplyContent.setText(mUserName
                        + mContext.getString(R.string.comment)
                        + myComment.getmReplyContent());
                holder.mTvReplyedContent.setText(mContext
                        .getString(R.string.dynamic)
                        + myComment.getmReplyedContent());
            } else if (myComment.getmMsgType() == 7) {
                holder.mTvMyReplyContent.setText(mUserName
                        + mContext.getString(R.string.reply_comment)
                        + myComment.getmReplyedNickName() + "："
                        + myComment.getmReplyContent());
                holder.mTvReplyedContent.setText(myComment.getmReplyedNickName()
                        + "：" + myComment.getmReplyedContent());
            }

            // Any non-empty address goes to Picasso, resized to 90 by 90 and centred inside, with
            // head_default_new as placeholder and error image. A null or empty address shows
            // head_default_new directly.
            if (!TextUtils.isEmpty(mUserIcon)) {
                Picasso.with(mContext)
                        .load(mUserIcon)
                        .resize(90, 90).placeholder(R.drawable.head_default_new).error(R.drawable.head_default_new)
                        .centerInside()
                        .into(holder.mMyLogo);
            } else {
                holder.mMyLogo.setImageResource(R.drawable.head_default_new);
            }
            // item click event
            holder.mLinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rapid repeat taps are dropped before the listener is called.
                    if(MoreClickPreventUtil.isDoubleClick()){
                        return;
                    }
                    // The index captured when this row was bound is reported, so if rows move
                    // without being rebound, the old index is passed. The field is used without a
                    // check, so setOnItemClickListener is expected to have been called before rows
                    // are tapped.
                    mOnItemClickListener.onItemClick(position);
                }
            });
            // The cast relies on img_my_logo being a CircleImageView, even though the holder field
            // is typed as ImageView.
            CircleImageView circle = (CircleImageView) holder.mMyLogo;
            circle.setVip(myComment.getVipFlag());
        }
    }

    @Override
    public int getItemCount() {
        if (mList == null) {
            return 0;
        } else {
            return mList.size();
        }
    }

    /**
     * Looks up the row's child views once per holder, so each bind only sets content.
     */
    class CommentViewHolder extends RecyclerView.ViewHolder {
        public TextView mTvMyNickname;
        public TextView mTvReplyTime;
        public TextView mTvMyReplyContent;
        public TextView mTvReplyedContent;
        public LinearLayout mLinearLayout;
        public View mLineView;
        public ImageView mMyLogo;

        public CommentViewHolder(View itemView) {
            super(itemView);
            mTvMyNickname = (TextView) itemView.findViewById(R.id.tv_my_nickname);
            mTvReplyTime = (TextView) itemView.findViewById(R.id.tv_reply_time);
            mTvMyReplyContent = (TextView) itemView.findViewById(R.id.tv_my_reply_content);
            mTvReplyedContent = (TextView) itemView.findViewById(R.id.tv_replyed_content);
            mLinearLayout = (LinearLayout) itemView.findViewById(R.id.front_view);
            mLineView = itemView.findViewById(R.id.line);
            mMyLogo = (ImageView) itemView.findViewById(R.id.img_my_logo);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Replaces any earlier listener. The tap handler reads this field at tap time, so a listener
     * set after binding still receives clicks.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
}
