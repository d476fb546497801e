/*
 * Shows at most the first three book comments, each row with avatar, nickname, praise icon and
 * count, star grade, time, text and up to two reply previews. getView inflates a row or reuses a
 * recycled one, and keeps its child views in a ViewHolder stored in the row's tag. It then rebinds
 * every field from the BookComment at that position. The container, delete, praise and reply views
 * each get a new MyClickListener holding the row and its position. That listener drops rapid
 * repeat taps and forwards the click to the BookCommentOperateListener, if the host has set one.
 */
package com.syviria.oldapp.dreambook.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.model.BookComment;
import com.syviria.oldapp.dreambook.model.UserCommentContent;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.view.widget.CircleImageView;
import com.syviria.oldapp.dreambook.view.widget.StarView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class BookCommentListAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Kept as passed, not copied, so this adapter reads the caller's list and its BookComment
     * objects directly; it must not be null, because getCount calls size() on it.
     */
    private List<BookComment> mList;

    public void setBookCommentOperateListener(BookCommentOperateListener bookCommentOperateListener) {
        mBookCommentOperateListener = bookCommentOperateListener;
    }

    /**
     * Null until setBookCommentOperateListener is called; every click path checks for null, so
     * taps before then do nothing.
     */
    private BookCommentOperateListener mBookCommentOperateListener;

    /**
     * Each callback gets the row position, which is also the index into the list given to the
     * constructor; onBookCommentPrasie also gets the clicked row view.
     */
    public interface BookCommentOperateListener {
        void onBookCommentDelete(int position);

        void onBookCommentReply(int position);

        void onBookCommentPrasie(View convertView, int position);

        void onBookCommentContainer(int position);
    }

    public BookCommentListAdapter(Context context, List<BookComment> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        // Caps the row count at three: a list of 5 comments gives 3 rows, a list of 2 gives 2, and
        // an empty list gives 0.
        if (mList.size() >= 3) {
            return 3;
        } else {
            return mList.size();
        }
    }

    @Override
    public Object getItem(int position) {
        // Positions passed in come from getCount, so they stay below both 3 and the list size.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order and do not stay with a comment
        // if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A row is inflated and its views looked up only when no recycled view is offered; reused
        // rows get their holder back from the tag set below.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.book_comment_content_item_basic, parent, false);
            holder = new ViewHolder();
            holder.mLlContainer = (LinearLayout) convertView
                    .findViewById(R.id.ll_container);
            holder.mCivImg = (CircleImageView) convertView
                    .findViewById(R.id.civ_img);
            holder.mTvUsername = (TextView) convertView
                    .findViewById(R.id.tv_username);
            holder.mIvDelete = (ImageView) convertView
                    .findViewById(R.id.iv_delete);
            holder.mIvZan = (ImageView) convertView.findViewById(R.id.iv_zan);
            holder.mTvCountZan = (TextView) convertView.findViewById(R.id.tv_count_zan);
            holder.mTvPraiseAni = (TextView) convertView
                    .findViewById(R.id.tv_praise_ani);
            holder.mIvComment = (ImageView) convertView
                    .findViewById(R.id.iv_comment);
            holder.mSvGrade = (StarView) convertView
                    .findViewById(R.id.sv_grade);
            holder.mTvTime = (TextView) convertView
                    .findViewById(R.id.tv_time);
            holder.mTvContent = (TextView) convertView
                    .findViewById(R.id.tv_content);
            holder.mLlContainerReply = (LinearLayout) convertView
                    .findViewById(R.id.ll_container_reply);
            holder.mLlReplyFirst = (LinearLayout) convertView.findViewById(R.id.ll_reply_first);
            holder.mTvFirstUsername = (TextView) convertView
                    .findViewById(R.id.tv_first_username);
            holder.mTvFirstReply = (TextView) convertView
                    .findViewById(R.id.tv_first_reply);
            holder.mTvFirstOldname = (TextView) convertView
                    .findViewById(R.id.tv_first_oldname);
            holder.mTvFirstContent = (TextView) convertView
                    .findViewById(R.id.tv_first_content);
            holder.mLlReplySecond = (LinearLayout) convertView.findViewById(R.id.ll_reply_second);
            holder.mTvSecondUsername = (TextView) convertView
                    .findViewById(R.id.tv_second_username);
            holder.mTvSecondReply = (TextView) convertView
                    .findViewById(R.id.tv_second_reply);
            holder.mTvSecondOldname = (TextView) convertView
                    .findViewById(R.id.tv_second_oldname);
            holder.mTvSecondContent = (TextView) convertView
                    .findViewById(R.id.tv_second_content);
            holder.mTvReplyCount = (TextView) convertView.findViewById(R.id.tv_reply_count);

            // Storing the holder in the tag lets the else branch skip every findViewById call for
            // recycled rows.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //具体赋值
        BookComment bookComment = mList.get(position);
        // Cached comments hide the praise and reply buttons; the delete visibility set here is
        // later replaced by the owner check, so only that check decides delete.
        if (bookComment.isCache()) {
            holder.mIvDelete.setVisibility(View.GONE);
            holder.mIvZan.setVisibility(View.GONE);
            holder.mIvComment.setVisibility(View.GONE);
        } else {
            holder.mIvDelete.setVisibility(View.VISIBLE);
            holder.mIvZan.setVisibility(View.VISIBLE);
            holder.mIvComment.setVisibility(View.VISIBLE);
        }
        // An empty or null avatar URL shows the default head directly; otherwise Picasso shows the
        // same default while loading and on error.
        if (TextUtils.isEmpty(bookComment.getUserAvatar())) {
            holder.mCivImg.setImageResource(R.drawable.head_default_new);// 加载头像
        } else {
            Picasso.with(mContext)
                    .load(bookComment.getUserAvatar())
                    .placeholder(R.drawable.head_default_new)
                    .error(R.drawable.head_default_new).into(holder.mCivImg);
        }
        holder.mTvUsername.setText(bookComment.getNickname());
        // Both branches set an icon because a recycled row would otherwise keep the previous
        // comment's praise state.
        if (bookComment.isZan()) {
            holder.mIvZan.setImageResource(R.drawable.select_comment_zan_green_small);// 加载赞小图标
        } else {
            holder.mIvZan.setImageResource(R.drawable.select_comment_zan_gray_small);// 加载赞小图标

        }
        // INVISIBLE rather than GONE keeps the count's space in the layout when a comment has no
        // praises.
        if (bookComment.getZanCount() > 0) {
            holder.mTvCountZan.setVisibility(View.VISIBLE);
            holder.mTvCountZan.setText(String.valueOf(bookComment.getZanCount()));
        } else {
            holder.mTvCountZan.setVisibility(View.INVISIBLE);
        }
        // A star number of zero hides the grade entirely instead of showing empty stars.
        if (bookComment.getStarNum() == 0) {
            holder.mSvGrade.setVisibility(View.GONE);

        } else {
            holder.mSvGrade.setVisibility(View.VISIBLE);
            // The stored number is halved to a fill count: a star number of 7 shows 3.5 stars and
            // 10 shows 5.0.
            holder.mSvGrade.setStarFillCount(mContext, bookComment.getStarNum() / 2.0f);// 加载等级
        }
        holder.mTvTime.setText(MethodUtil.getInstance().dealTime(bookComment.getTime()));
        holder.mTvContent.setText(bookComment.getContent());
        // Only visibility changes here; the text of the reply-count view comes from the layout.
        if (bookComment.getCommentCount() > 0) {
            holder.mTvReplyCount.setVisibility(View.VISIBLE);
        } else {
            holder.mTvReplyCount.setVisibility(View.GONE);
        }
        // Delete is shown only when the comment's user ID equals the logged-in user ID from
        // MXRDBManager, whatever the cache branch set above.
        if (bookComment.getUserID() == MXRDBManager.getInstance(mContext).getLoginUserID()) {
            holder.mIvDelete.setVisibility(View.VISIBLE);
        } else {
            holder.mIvDelete.setVisibility(View.GONE);
        }
        // A null or empty reply list hides the whole reply block. One reply shows only the first
        // slot. Two or more show the first two in list order, so a comment with 5 replies previews
        // replies 0 and 1.
        if (null != bookComment.getCommentReplyList()) {
            if (bookComment.getCommentReplyList().size() == 0) {
                holder.mLlContainerReply.setVisibility(View.GONE);
            } else {
                holder.mLlContainerReply.setVisibility(View.VISIBLE);
                if (bookComment.getCommentReplyList().size() == 1) {
                    holder.mLlReplyFirst.setVisibility(View.VISIBLE);
                    holder.mLlReplySecond.setVisibility(View.GONE);
                    UserCommentContent content = bookComment.getCommentReplyList().get(0);
                    // With no old nickname the reply label and target name are hidden, giving just
                    // nickname and content; otherwise they appear between the nickname and the
                    // content.
                    if (TextUtils.isEmpty(content.getOldNickname())) {
                        holder.mTvFirstUsername.setText(content.getNickname());
                        holder.mTvFirstReply.setVisibility(View.GONE);
                        holder.mTvFirstOldname.setVisibility(View.GONE);
                        holder.mTvFirstContent.setText(content.getContent());
                    } else {
                        holder.mTvFirstUsername.setText(content.getNickname());
                        holder.mTvFirstReply.setVisibility(View.VISIBLE);
                        holder.mTvFirstOldname.setVisibility(View.VISIBLE);
                        holder.mTvFirstOldname.setText(content.getOldNickname());
                        holder.mTvFirstContent.setText(content.getContent());

                    }
                } else {
                    holder.mLlReplyFirst.setVisibility(View.VISIBLE);
                    holder.mLlReplySecond.setVisibility(View.VISIBLE);
                    // Same layout rule as the single-reply case, applied to both slots
                    // independently, so each slot can show or hide its reply label on its own.
                    UserCommentContent firstContent = bookComment.getCommentReplyList().get(0);
                    if (TextUtils.isEmpty(firstContent.getOldNickname())) {
                        holder.mTvFirstUsername.setText(firstContent.getNickname());
                        holder.mTvFirstReply.setVisibility(View.GONE);
                        holder.mTvFirstOldname.setVisibility(View.GONE);
                        holder.mTvFirstContent.setText(firstContent.getContent());
                    } else {
                        holder.mTvFirstUsername.setText(firstContent.getNickname());
                        holder.mTvFirstReply.setVisibility(View.VISIBLE);
                        holder.mTvFirstOldname.setVisibility(View.VISIBLE);
                        holder.mTvFirstOldname.setText(firstContent.getOldNickname());
                        holder.mTvFirstContent.setText(firstContent.getContent());

                    }
                    UserCommentContent secondContent = bookComment.getCommentReplyList().get(1);
                    if (TextUtils.isEmpty(secondContent.getOldNickname())) {
                        holder.mTvSecondUsername.setText(secondContent.getNickname());
                        holder.mTvSecondReply.setVisibility(View.GONE);
                        holder.mTvSecondOldname.setVisibility(View.GONE);
                        holder.mTvSecondContent.setText(secondContent.getContent());
                    } else {
                        holder.mTvSecondUsername.setText(secondContent.getNickname());
                        holder.mTvSecondReply.setVisibility(View.VISIBLE);
                        holder.mTvSecondOldname.setVisibility(View.VISIBLE);
                        holder.mTvSecondOldname.setText(secondContent.getOldNickname());
                        holder.mTvSecondContent.setText(secondContent.getContent());

                    }
                }
            }
        } else {
            holder.mLlContainerReply.setVisibility(View.GONE);
        }

        // New listeners are made on every bind so that a recycled row's listeners carry the
        // current position, not the one from its earlier use.
        holder.mLlContainer.setOnClickListener(new MyClickListener(convertView, position));
        holder.mIvDelete.setOnClickListener(new MyClickListener(convertView, position));
        holder.mIvZan.setOnClickListener(new MyClickListener(convertView, position));
        holder.mIvComment.setOnClickListener(new MyClickListener(convertView, position));

        return convertView;
    }

    /**
     * Holds the row view and position captured at bind time; one instance is created per clickable
     * view per bind.
     */
    private class MyClickListener implements View.OnClickListener {

        private int position;
        private View convertView;

        public MyClickListener(View convertView, int position) {
            this.position = position;
            this.convertView = convertView;
        }

        @Override
        public void onClick(View v) {
            // Taps that MoreClickPreventUtil reports as a double click are dropped before any
            // dispatch.
            if (MoreClickPreventUtil.isDoubleClick()) {
                return;
            }
            // Dispatches by view id: container goes to onBookCommentContainer, delete to
            // onBookCommentDelete, praise to onBookCommentPrasie with the row view, and the
            // comment button to onBookCommentReply; other ids do nothing.
            int id = v.getId();
            if (id == R.id.ll_container) {
                if (mBookCommentOperateListener != null) {
                    mBookCommentOperateListener.onBookCommentContainer(position);
                }
            } else if (id == R.id.iv_delete) {
                if (mBookCommentOperateListener != null) {
                    mBookCommentOperateListener.onBookCommentDelete(position);
                }
            } else if (id == R.id.iv_zan) {
                if (mBookCommentOperateListener != null) {
                    mBookCommentOperateListener.onBookCommentPrasie(convertView, position);
                }
            } else if (id == R.id.iv_comment) {
                if (mBookCommentOperateListener != null) {
                    mBookCommentOperateListener.onBookCommentReply(position);
                }
            }
        }
    }

    /**
     * 缓存UI组件
     */
    class ViewHolder {
        private LinearLayout mLlContainer;       //含有的布局
        private CircleImageView mCivImg;     //头像
        private TextView mTvUsername;         //用户名
        private ImageView mIvDelete;          //删除按钮
        private ImageView mIvZan;             //赞按钮
        private TextView mTvCountZan;            //赞的数量
        private TextView mTvPraiseAni;       //点赞动画
        private ImageView mIvComment;         //评论按钮
        private StarView mSvGrade;            //评分
        private TextView mTvTime;             //时间
        private TextView mTvContent;          //评论内容
        private LinearLayout mLlContainerReply;      //回复的PARENT布局
        private LinearLayout mLlReplyFirst;           //第一条回复
        private TextView mTvFirstUsername;    //第一条回复的username
        private TextView mTvFirstReply;         //回复
        private TextView mTvFirstOldname;         //原用户昵称
        private TextView mTvFirstContent;         //第一条回复的内容
        private LinearLayout mLlReplySecond;           //第二条回复
        private TextView mTvSecondUsername;   //第二条回复的username
        private TextView mTvSecondReply;        //回复
        private TextView mTvSecondOldname;        //原用户昵称
        private TextView mTvSecondContent;        //第二条回复的内容
        private TextView mTvReplyCount;			//查看全部回复
    }
}
