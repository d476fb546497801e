/*
 * Builds one comment row for a book's detail page from a BookComment and passes taps on that row
 * to a listener the caller supplies. getCommentItemView inflates the layout and binds each child
 * view into the instance fields. It fills them from the comment and from its first one or two
 * replies, then attaches a MyClickListener to four of the views. The fields hold only the row
 * built by the latest call, while each click listener keeps its own row and comment. A tap is
 * dropped during rapid repeat taps, and a logged-out user is sent to login before any listener
 * callback runs.
 */
package com.syviria.oldapp.dreambook.view.snippet;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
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

/**
 * 书籍详情页的书籍评论的视图封装类
 */
public class BookDetailCommentSnippet {

    private Context mContext;
    /**
     * Read when a tap happens, not when the row is built, so it may be set after rows exist; while
     * it is null, taps that pass the guards do nothing.
     */
    private BookCommentOperateListener mBookCommentOperateListener;
    /**
     * This and the view fields below are reassigned on every getCommentItemView call, so they
     * always point into the most recently built row.
     */
    private LinearLayout mLlContainer;
    private CircleImageView mCivImg;
    private TextView mTvUsername;
    private ImageView mIvDelete;
    private ImageView mIvZan;
    private TextView mTvCountZan;
    private ImageView mIvComment;
    private TextView mTvPraiseAni;
    private StarView mSvGrade;
    private TextView mTvTime;
    private TextView mTvContent;
    private LinearLayout mLlContainerReply;
    private LinearLayout mLlReplyFirst;
    private TextView mTvFirstUsername;
    private TextView mTvFirstReply;
    private TextView mTvFirstOldname;
    private TextView mTvFirstContent;
    private LinearLayout mLlReplySecond;
    private TextView mTvSecondUsername;
    private TextView mTvSecondReply;
    private TextView mTvSecondOldname;
    private TextView mTvSecondContent;
    private TextView mTvReplyCount;

    /**
     * The context is used to inflate rows, load avatars, look up the logged-in user ID and run the
     * login checks.
     */
    public BookDetailCommentSnippet(Context context) {
        this.mContext = context;
    }

    public void setBookCommentOperateListener (BookCommentOperateListener bookCommentOperateListener) {
        this.mBookCommentOperateListener = bookCommentOperateListener;
    }

    /**
     * Returns a new, unattached row for one comment; the caller must add it to its own container.
     * Calling this again rebinds the shared fields, but rows already returned keep their content
     * and their listeners.
     */
    public View getCommentItemView(BookComment bookComment) {
        View convertView = View.inflate(mContext, R.layout.book_comment_content_item, null);
        mLlContainer = (LinearLayout) convertView.findViewById(R.id.ll_container);
        mCivImg = (CircleImageView) convertView.findViewById(R.id.civ_img);
        mCivImg.setVip(bookComment.getVipFlag());
        mTvUsername = (TextView) convertView.findViewById(R.id.tv_username);
        mIvDelete = (ImageView) convertView.findViewById(R.id.iv_delete);
        mIvZan = (ImageView) convertView.findViewById(R.id.iv_zan);
        mTvCountZan = (TextView) convertView.findViewById(R.id.tv_count_zan);
        mTvPraiseAni = (TextView) convertView.findViewById(R.id.tv_praise_ani);
        mIvComment = (ImageView) convertView.findViewById(R.id.iv_comment);
        mSvGrade = (StarView) convertView.findViewById(R.id.sv_grade);
        mTvTime = (TextView) convertView.findViewById(R.id.tv_time);
        mTvContent = (TextView) convertView.findViewById(R.id.tv_content);
        mLlContainerReply = (LinearLayout) convertView.findViewById(R.id.ll_container_reply);
        mLlReplyFirst = (LinearLayout) convertView.findViewById(R.id.ll_reply_first);
        mTvFirstUsername = (TextView) convertView.findViewById(R.id.tv_first_username);
        mTvFirstReply = (TextView) convertView.findViewById(R.id.tv_first_reply);
        mTvFirstOldname = (TextView) convertView.findViewById(R.id.tv_first_oldname);
        mTvFirstContent = (TextView) convertView.findViewById(R.id.tv_first_content);
        mLlReplySecond = (LinearLayout) convertView.findViewById(R.id.ll_reply_second);
        mTvSecondUsername = (TextView) convertView.findViewById(R.id.tv_second_username);
        mTvSecondReply = (TextView) convertView.findViewById(R.id.tv_second_reply);
        mTvSecondOldname = (TextView) convertView.findViewById(R.id.tv_second_oldname);
        mTvSecondContent = (TextView) convertView.findViewById(R.id.tv_second_content);
        mTvReplyCount = (TextView) convertView.findViewById(R.id.tv_reply_count);

        // Cached comments hide the three action icons. Further down, the owner check decides the
        // delete icon's visibility again, so the result of this branch only stands for the like
        // and reply icons.
        if (bookComment.isCache()){
            mIvDelete.setVisibility(View.GONE);
            mIvZan.setVisibility(View.GONE);
            mIvComment.setVisibility(View.GONE);
        } else {
            mIvDelete.setVisibility(View.VISIBLE);
            mIvZan.setVisibility(View.VISIBLE);
            mIvComment.setVisibility(View.VISIBLE);
        }
        ImageLoadUtils.loadImage(mContext, bookComment.getUserAvatar(), bookComment.getUserID(), mCivImg);
        mTvUsername.setText(bookComment.getNickname());
        // The icon choice reflects whether the comment is marked as liked: green when it is, gray
        // when it is not.
        if (bookComment.isZan()) {
            mIvZan.setImageResource(R.drawable.select_comment_zan_green_small);
        } else {
            mIvZan.setImageResource(R.drawable.select_comment_zan_gray_small);
        }
        // INVISIBLE rather than GONE keeps the count's space when it is zero, so the views beside
        // the like icon do not shift.
        if (bookComment.getZanCount() > 0) {
            mTvCountZan.setVisibility(View.VISIBLE);
            mTvCountZan.setText(String.valueOf(bookComment.getZanCount()));
        } else {
            mTvCountZan.setVisibility(View.INVISIBLE);
        }
        // The stored star number is halved for the star view, so 7 gives 3.5 filled stars; 0
        // removes the rating row altogether.
        if (bookComment.getStarNum() == 0) {
            mSvGrade.setVisibility(View.GONE);
        } else {
            mSvGrade.setVisibility(View.VISIBLE);
            mSvGrade.setStarFillCount(mContext, bookComment.getStarNum() / 2.0F);
        }
        mTvTime.setText(MethodUtil.getInstance().dealTime(bookComment.getTime()));
        mTvContent.setText(bookComment.getContent());

        // Only the visibility of the reply-count label depends on the count; its text is not set
        // here.
        if (bookComment.getCommentCount() > 0) {
            mTvReplyCount.setVisibility(View.VISIBLE);
        } else {
            mTvReplyCount.setVisibility(View.GONE);
        }
        // The delete icon shows only when the comment's user ID equals the logged-in user's ID,
        // whatever the cache branch above chose.
        if (bookComment.getUserID() == MXRDBManager.getInstance(mContext).getLoginUserID()) {
            mIvDelete.setVisibility(View.VISIBLE);
        } else {
            mIvDelete.setVisibility(View.GONE);
        }

        // A null or empty reply list hides the whole reply block. Otherwise the first slot shows
        // index 0, the second slot shows index 1 only when there are at least two replies, and any
        // replies past index 1 are not shown.
        if (bookComment.getCommentReplyList() != null) {
            if (bookComment.getCommentReplyList().size() == 0) {
                mLlContainerReply.setVisibility(View.GONE);
            } else {
                mLlContainerReply.setVisibility(View.VISIBLE);
                if (bookComment.getCommentReplyList().size() == 1) { // 一条子评论
                    mLlReplyFirst.setVisibility(View.VISIBLE);
                    mLlReplySecond.setVisibility(View.GONE);
                    UserCommentContent userCommentContent = bookComment.getCommentReplyList().get(0);
                    // An empty or null old nickname means the reply has no target, so the reply
                    // marker and target-name views are hidden. When it is present, both views are
                    // shown and the target name is filled in.
                    if (TextUtils.isEmpty(userCommentContent.getOldNickname())) {
                        mTvFirstUsername.setText(userCommentContent.getNickname());
                        mTvFirstReply.setVisibility(View.GONE);
                        mTvFirstOldname.setVisibility(View.GONE);
                        mTvFirstContent.setText(userCommentContent.getContent());
                    } else {
                        mTvFirstUsername.setText(userCommentContent.getNickname());
                        mTvFirstReply.setVisibility(View.VISIBLE);
                        mTvFirstOldname.setVisibility(View.VISIBLE);
                        mTvFirstOldname.setText(userCommentContent.getOldNickname());
                        mTvFirstContent.setText(userCommentContent.getContent());
                    }
                } else { // 两条子评论
                    // Two or more replies fill both slots from indices 0 and 1, using the same
                    // old-nickname rule as the single-reply case.
                    mLlReplyFirst.setVisibility(View.VISIBLE);
                    mLlReplySecond.setVisibility(View.VISIBLE);
                    UserCommentContent userCommentContentFrist = bookComment.getCommentReplyList().get(0);
                    if (TextUtils.isEmpty(userCommentContentFrist.getOldNickname())) {
                        mTvFirstUsername.setText(userCommentContentFrist.getNickname());
                        mTvFirstReply.setVisibility(View.GONE);
                        mTvFirstOldname.setVisibility(View.GONE);
                        mTvFirstContent.setText(userCommentContentFrist.getContent());
                    } else {
                        mTvFirstUsername.setText(userCommentContentFrist.getNickname());
                        mTvFirstReply.setVisibility(View.VISIBLE);
                        mTvFirstOldname.setVisibility(View.VISIBLE);
                        mTvFirstOldname.setText(userCommentContentFrist.getOldNickname());
                        mTvFirstContent.setText(userCommentContentFrist.getContent());
                    }
                    // The second slot follows the same rule, applied to the reply at index 1.
                    UserCommentContent userCommentContent = bookComment.getCommentReplyList().get(1);
                    if (TextUtils.isEmpty(userCommentContent.getOldNickname())) {
                        mTvSecondUsername.setText(userCommentContent.getNickname());
                        mTvSecondReply.setVisibility(View.GONE);
                        mTvSecondOldname.setVisibility(View.GONE);
                        mTvSecondContent.setText(userCommentContent.getContent());
                    } else {
                        mTvSecondUsername.setText(userCommentContent.getNickname());
                        mTvSecondReply.setVisibility(View.VISIBLE);
                        mTvSecondOldname.setVisibility(View.VISIBLE);
                        mTvSecondOldname.setText(userCommentContent.getOldNickname());
                        mTvSecondContent.setText(userCommentContent.getContent());
                    }
                }
            }
        } else {
            mLlContainerReply.setVisibility(View.GONE);
        }

        // Each view gets its own listener that carries this row and comment, so a callback reports
        // the right comment even after a later call has rebound the fields.
        mLlContainer.setOnClickListener(new MyClickListener(convertView, bookComment));
        mIvDelete.setOnClickListener(new MyClickListener(convertView, bookComment));
        mIvZan.setOnClickListener(new MyClickListener(convertView, bookComment));
        mIvComment.setOnClickListener(new MyClickListener(convertView, bookComment));

        return convertView;
    }

    /**
     * Sends a tap to the matching listener callback after two guards: a rapid repeat tap is
     * dropped, and a logged-out user is sent to login instead of the callback.
     */
    private class MyClickListener implements View.OnClickListener {
        private View convertView;
        private BookComment bookComment;

        public MyClickListener(View convertView, BookComment bookComment) {
            this.bookComment = bookComment;
            this.convertView = convertView;
        }

        @Override
        public void onClick(View view) {
            if (MoreClickPreventUtil.isDoubleClick()) {
                return;
            }
            //用户是否能登陆
            if (!MethodUtil.getInstance().isUserLogin(mContext)) {
                MethodUtil.getInstance().goLogin(mContext);
                return;
            }

            // Only the four ids registered in getCommentItemView reach here; any other id falls
            // through and does nothing.
            int id = view.getId();
            if (id == R.id.ll_container) { // 整个评论
                if (mBookCommentOperateListener != null) {
                    mBookCommentOperateListener.onBookCommentContainer(bookComment);
                }
            } else if (id == R.id.iv_delete) { // 删除自己的评论
                if (mBookCommentOperateListener != null) {
                    mBookCommentOperateListener.onBookCommentDelete(bookComment);
                }
            } else if (id == R.id.iv_zan) { // 赞一个评论
                if (mBookCommentOperateListener != null) {
                    // Of the four callbacks, only the like callback also receives the row view,
                    // alongside the comment.
                    mBookCommentOperateListener.onBookCommentPrasie(convertView, bookComment);
                }
            } else if (id == R.id.iv_comment) { // 回复一个评论
                if (mBookCommentOperateListener != null) {
                    mBookCommentOperateListener.onBookCommentReply(bookComment);
                }
            }
        }
    }

    /**
     * Callbacks for the four tap targets on a comment row. Each is called only after the
     * repeat-tap guard and the login check pass.
     */
    public interface BookCommentOperateListener {
        void onBookCommentContainer(BookComment bookComment);
        void onBookCommentDelete(BookComment bookComment);
        void onBookCommentPrasie(View convertView, BookComment bookComment);
        void onBookCommentReply(BookComment bookComment);
    }
}
