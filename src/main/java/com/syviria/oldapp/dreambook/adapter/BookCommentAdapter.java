/*
 * Binds book comments to RecyclerView rows. Each row shows an avatar, nickname, like state and
 * count, an optional star grade, the time, the comment text, and a preview of at most two replies.
 * Every view's visibility is set on each bind, because holders are recycled between comments. Taps
 * on the row container and on the delete, like and comment icons all go to one
 * MyItemClickListener. That listener is handed to each holder when the holder is created, so it
 * should be set before the list is first laid out; holders created earlier keep whatever listener
 * was set at the time.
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
import com.syviria.oldapp.dreambook.manager.ImageLoadUtils;
import com.syviria.oldapp.dreambook.model.BookComment;
import com.syviria.oldapp.dreambook.model.UserCommentContent;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.view.widget.CircleImageView;
import com.syviria.oldapp.dreambook.view.widget.StarView;

import java.util.List;

public class BookCommentAdapter extends RecyclerView.Adapter<BookCommentAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Held by reference, and both binding and getItemCount read it directly, so the caller must
     * notify the adapter after changing it.
     */
    private List<BookComment> mList;

    public BookCommentAdapter(Context context, List<BookComment> list) {
        mContext = context;
        mList = list;
    }

    private MyItemClickListener mMyItemClickListener;

    public void setOnMyItemClickListener(MyItemClickListener listener) {
        mMyItemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.book_comment_content_item, parent, false);
        // The listener is read here rather than at click time, so a later setOnMyItemClickListener
        // only reaches holders created afterwards.
        return new ViewHolder(view, mMyItemClickListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BookComment comment = mList.get(position);
        // Cached comments hide the delete, like and comment icons; other comments show all three,
        // and the checks below then adjust them.
        if(comment.isCache()){
            holder.mIvDelete.setVisibility(View.GONE);
            holder.mIvZan.setVisibility(View.GONE);
            holder.mIvComment.setVisibility(View.GONE);
        }else {
            holder.mIvDelete.setVisibility(View.VISIBLE);
            holder.mIvZan.setVisibility(View.VISIBLE);
            holder.mIvComment.setVisibility(View.VISIBLE);
        }
        // ImageLoadUtils receives the user ID along with the avatar URL and loads the image into
        // the circular view.
        ImageLoadUtils.loadImage(mContext, comment.getUserAvatar(), comment.getUserID(), holder.mCivImg);
        holder.mTvUsername.setText(comment.getNickname());
        if (comment.isZan()) {
            holder.mIvZan.setImageResource(R.drawable.select_comment_zan_green_small);
        } else {
            holder.mIvZan.setImageResource(R.drawable.select_comment_zan_gray_small);
        }
        // INVISIBLE rather than GONE keeps the count's space, so the layout around the like icon
        // does not shift when there are no likes.
        if (comment.getZanCount() > 0 ) {
            holder.mTvCountZan.setVisibility(View.VISIBLE);
            holder.mTvCountZan.setText(String.valueOf(comment.getZanCount()));
        } else {
            holder.mTvCountZan.setVisibility(View.INVISIBLE);
        }
        // A star number of 0 hides the grade; otherwise the number is halved into filled stars, so
        // 7 fills 3.5 stars.
        if (comment.getStarNum() == 0) {
            holder.mSvGrade.setVisibility(View.GONE);
        } else {
            holder.mSvGrade.setVisibility(View.VISIBLE);
            holder.mSvGrade.setStarFillCount(mContext, ((float) comment.getStarNum() / 2));
        }
        // The raw time is formatted by MethodUtil.dealTime before it is shown.
        holder.mTvTime.setText(MethodUtil.getInstance().dealTime(comment.getTime()));
        holder.mTvContent.setText(comment.getContent());
        // Only the visibility of the reply-count view depends on the count; its text is not set
        // here.
        if (comment.getCommentCount() > 0) {
            holder.mTvReplyCount.setVisibility(View.VISIBLE);
        } else {
            holder.mTvReplyCount.setVisibility(View.GONE);
        }
        // This runs after the cache branch, so it decides the delete icon's final state: the icon
        // shows only when the comment's user ID equals the logged-in user's, including for cached
        // comments.
        if (comment.getUserID() == MXRDBManager.getInstance(mContext).getLoginUserID()) {
            holder.mIvDelete.setVisibility(View.VISIBLE);
        } else {
            holder.mIvDelete.setVisibility(View.GONE);
        }
        // A null or empty reply list hides the whole reply box. Otherwise the first reply is
        // shown, plus the second if there is one; any replies past index 1 are not displayed.
        if (comment.getCommentReplyList() != null) {
            if(comment.getCommentReplyList().size() == 0) {
                holder.mLlContainerReply.setVisibility(View.GONE);
            }else {
                holder.mLlContainerReply.setVisibility(View.VISIBLE);
                if(comment.getCommentReplyList().size() == 1) {
                    holder.mLlReplyFirst.setVisibility(View.VISIBLE);
                    holder.mLlReplySecond.setVisibility(View.GONE);
                    UserCommentContent content = comment.getCommentReplyList().get(0);

                    // With an empty old nickname, the reply label and old-nickname views are
                    // hidden; otherwise both are shown and the old nickname is filled in. Either
                    // way, the name and content are set.
                    if(TextUtils.isEmpty(content.getOldNickname())) {
                        holder.mTvFirstUsername.setText(content.getNickname());
                        holder.mTvFirstReply.setVisibility(View.GONE);
                        holder.mTvFirstOldname.setVisibility(View.GONE);
                        holder.mTvFirstContent.setText(content.getContent());
                    }else {
                        holder.mTvFirstUsername.setText(content.getNickname());
                        holder.mTvFirstReply.setVisibility(View.VISIBLE);
                        holder.mTvFirstOldname.setVisibility(View.VISIBLE);
                        holder.mTvFirstOldname.setText(content.getOldNickname());
                        holder.mTvFirstContent.setText(content.getContent());
                    }
                }else {
                    // Two or more replies fill both preview rows from indices 0 and 1, using the
                    // same old-nickname rule.
                    holder.mLlReplyFirst.setVisibility(View.VISIBLE);
                    holder.mLlReplySecond.setVisibility(View.VISIBLE);
                    UserCommentContent content1 = comment.getCommentReplyList().get(0);
                    if(TextUtils.isEmpty(content1.getOldNickname())) {
                        holder.mTvFirstUsername.setText(content1.getNickname());
                        holder.mTvFirstReply.setVisibility(View.GONE);
                        holder.mTvFirstOldname.setVisibility(View.GONE);
                        holder.mTvFirstContent.setText(content1.getContent());
                    }else {
                        holder.mTvFirstUsername.setText(content1.getNickname());
                        holder.mTvFirstReply.setVisibility(View.VISIBLE);
                        holder.mTvFirstOldname.setVisibility(View.VISIBLE);
                        holder.mTvFirstOldname.setText(content1.getOldNickname());
                        holder.mTvFirstContent.setText(content1.getContent());
                    }
                    UserCommentContent content = comment.getCommentReplyList().get(1);
                    // Each branch sets every view in the second row, so values from a recycled row
                    // never linger.
                    if(TextUtils.isEmpty(content.getOldNickname())) {
                        holder.mTvSecondUsername.setText(content.getNickname());
                        holder.mTvSecondReply.setVisibility(View.GONE);
                        holder.mTvSecondOldname.setVisibility(View.GONE);
                        holder.mTvSecondContent.setText(content.getContent());
                    }else {
                        holder.mTvSecondUsername.setText(content.getNickname());
                        holder.mTvSecondReply.setVisibility(View.VISIBLE);
                        holder.mTvSecondOldname.setVisibility(View.VISIBLE);
                        holder.mTvSecondOldname.setText(content.getOldNickname());
                        holder.mTvSecondContent.setText(content.getContent());
                    }

                }
            }
        }else {
            holder.mLlContainerReply.setVisibility(View.GONE);
        }
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Registers itself on the container layout and the three icons; clicks elsewhere in the row
     * are not forwarded.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private CircleImageView mCivImg;
        private TextView mTvUsername, mTvContent, mTvFirstUsername, mTvFirstReply, mTvFirstOldname,
                mTvFirstContent, mTvSecondUsername, mTvSecondReply, mTvSecondOldname, mTvSecondContent, mTvReplyCount,
                mTvTime, mTvCountZan, mTvPraiseAni;
        private ImageView mIvDelete, mIvZan, mIvComment;
        private LinearLayout mLlContainer, mLlContainerReply, mLlReplyFirst, mLlReplySecond;
        private MyItemClickListener mListener;
        private StarView mSvGrade;

        public ViewHolder(View view, MyItemClickListener listener) {
            super(view);
            mLlContainer = (LinearLayout) view.findViewById(R.id.ll_container);
            mCivImg = (CircleImageView) view.findViewById(R.id.civ_img);
            mTvUsername = (TextView) view.findViewById(R.id.tv_username);
            mIvDelete = (ImageView) view.findViewById(R.id.iv_delete);
            mIvZan = (ImageView) view.findViewById(R.id.iv_zan);
            mTvCountZan = (TextView) view.findViewById(R.id.tv_count_zan);
            mTvPraiseAni = (TextView) view.findViewById(R.id.tv_praise_ani);
            mIvComment = (ImageView) view.findViewById(R.id.iv_comment);
            mSvGrade = (StarView) view.findViewById(R.id.sv_grade);
            mTvTime = (TextView) view.findViewById(R.id.tv_time);
            mTvContent = (TextView) view.findViewById(R.id.tv_content);
            mLlContainerReply = (LinearLayout) view.findViewById(R.id.ll_container_reply);
            mLlReplyFirst = (LinearLayout) view.findViewById(R.id.ll_reply_first);
            mTvFirstUsername = (TextView) view.findViewById(R.id.tv_first_username);
            mTvFirstReply = (TextView) view.findViewById(R.id.tv_first_reply);
            mTvFirstOldname = (TextView) view.findViewById(R.id.tv_first_oldname);
            mTvFirstContent = (TextView) view.findViewById(R.id.tv_first_content);
            mLlReplySecond = (LinearLayout) view.findViewById(R.id.ll_reply_second);
            mTvSecondUsername = (TextView) view.findViewById(R.id.tv_second_username);
            mTvSecondReply = (TextView) view.findViewById(R.id.tv_second_reply);
            mTvSecondOldname = (TextView) view.findViewById(R.id.tv_second_oldname);
            mTvSecondContent = (TextView) view.findViewById(R.id.tv_second_content);
            mTvReplyCount = (TextView) view.findViewById(R.id.tv_reply_count);
            mListener = listener;
            mLlContainer.setOnClickListener(this);
            mIvDelete.setOnClickListener(this);
            mIvZan.setOnClickListener(this);
            mIvComment.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Double clicks, as judged by MoreClickPreventUtil, are dropped before the listener is
            // reached; a null listener also ignores the tap.
            if (MoreClickPreventUtil.isDoubleClick()) {
                return;
            }
            if (mListener != null) {
                // Passes the whole row, the view actually tapped, and the layout position, which
                // is where the row is drawn now and can differ from the adapter position while
                // updates are pending.
                mListener.onMyItemClick(itemView, v, getLayoutPosition());
            }
        }
    }

    /**
     * The second argument is the tapped view, which is the container, delete, like or comment
     * view, so the listener can tell the actions apart.
     */
    public interface MyItemClickListener {
        void onMyItemClick(View view, View v, int position);
    }

}
