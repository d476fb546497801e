/*
 * Shows the signed-in user's replies to their book comments in a paged list and lets them reply
 * to, report or open the book for any row. The list is read from a per-user disk cache on start.
 * Pull-to-refresh (ope 0) then adds newer notices at the top and marks them unread, and load-more
 * (ope 1) adds older ones at the bottom. After each successful response the whole list is saved
 * back to the cache. Clicking a row records its index in mCurrentPosition, which the dialogs and
 * report requests then read. Clearing an unread row also lowers the unread counter held by the
 * host CommentActivity.
 */
package com.syviria.oldapp.dreambook.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.dreammoments.model.DynamicComment;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.BookDetailActivity;
import com.syviria.oldapp.dreambook.activity.CommentActivity;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.manager.ImageLoadUtils;
import com.syviria.oldapp.dreambook.model.CommentModel;
import com.syviria.oldapp.dreambook.model.PraiseModel;
import com.syviria.oldapp.dreambook.util.FileKit;
import com.syviria.oldapp.dreambook.util.MXRDebug;
import com.syviria.oldapp.dreambook.util.MaterialDialogUtil;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.api.notice.NoticeApi;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;
import com.syviria.oldapp.dreambook.view.dialog.MessageComment;
import com.syviria.oldapp.dreambook.view.widget.CircleImageView;
import com.syviria.oldapp.dreambook.view.widget.RoundedImageView;
import com.syviria.oldapp.dreambook.view.widget.StarView;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class CommentBookFragment extends Fragment implements XRecyclerView.LoadingListener, MessageComment.OnCommentListener {
    /**
     * The host activity, set in onAttach. It supplies mUserID for the cache key and requests, and
     * the fragment manager used to show the reply dialog.
     */
    private CommentActivity mContext;
    private XRecyclerView mRecyclerView;
    /**
     * Kept newest first: refresh results are inserted at index 0 and load-more results are
     * appended. Index 0 therefore holds the newest replyTime and the last index the oldest. This
     * list backs the adapter and is written to the cache.
     */
    private List<CommentModel> mList = new ArrayList<CommentModel>();
    private Adapter mAdapter;
    private LinearLayout mLoadingFailedLayout;
    private MessageComment mMessageComment;
    /**
     * Page number sent with each request. It starts at 1 and goes up after every successful
     * response unless load-more reports no more data.
     */
    private int mPageCount = 1;
    /**
     * mList index of the last clicked row, or -1 before any click. openDialog, openReportDialog
     * and both report requests read it.
     */
    private int mCurrentPosition = -1;

    public CommentBookFragment() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached to any activity other
        // than CommentActivity.
        mContext = (CommentActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_comment_book_layout, container, false);
        initView(view);
        return view;
    }

    @SuppressWarnings("unchecked")
    private void initView(View view) {
        mRecyclerView = (XRecyclerView) view.findViewById(R.id.recyclerView);
        mLoadingFailedLayout = (LinearLayout) view.findViewById(R.id.load_failed);
        mRecyclerView.setLoadingMoreFooterText("");
        mRecyclerView.setLoadingListener(this);
        mRecyclerView.setPullRefreshEnabled(true);
        mRecyclerView.setLoadingMoreEnabled(true);
        mRecyclerView.setLoadingMoreProgressStyle(2);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The cache key includes the user id, so each user has a separate saved list.
        List<CommentModel> list = (List<CommentModel>) FileKit.getObject(mContext, ".file_comment_book_list" + mContext.mUserID);
        if (list != null && !list.isEmpty()) {
            for (CommentModel commentModel : list) {
                // Cached rows get read status 2 so they show no red dot. Only rows that arrive
                // through a later refresh are marked unread.
                commentModel.setReadStatus(2);
            }
            mList.addAll(list);
            // The adapter is created here only when the cache has rows. Otherwise the first server
            // response creates it.
            mAdapter = new Adapter();
            mRecyclerView.setAdapter(mAdapter);
        }
        // Puts the list into its refreshing state. refreshComplete in the response or error
        // callback ends it.
        mRecyclerView.setRefreshing(true);

    }

    //改变发表的文字颜色
    private void changeTextColor(TextView tv) {
        SpannableString sp = new SpannableString(tv.getText().toString());
        // Colours only the character at index 2, the span [2,3). The text must have at least three
        // characters.
        sp.setSpan(new ForegroundColorSpan(Color.parseColor("#06779A")), 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(sp);
    }

    private void changeTextColor2(TextView tv) {
        String test = tv.getText().toString();
        if (test.length() >= 7) {
            // Looks for the full-width colon that onBindViewHolder places between the replied-to
            // name and the content.
            int index = test.indexOf("：");
            SpannableString sp = new SpannableString(tv.getText().toString());
            // For the text "abcName：x" the colon is at index 7, so indices 3 to 6 ("Name") are
            // coloured.
            sp.setSpan(new ForegroundColorSpan(Color.parseColor("#06779A")), 3, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The first character is coloured as well.
            sp.setSpan(new ForegroundColorSpan(Color.parseColor("#06779A")), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv.setText(sp);
        }

    }

    private void changeTextColor4(TextView tv) {
        SpannableString sp = new SpannableString(tv.getText().toString());
        // Text shorter than two characters is left unchanged.
        if (sp.length() >= 2) {
            sp.setSpan(new ForegroundColorSpan(Color.parseColor("#06779A")), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv.setText(sp);
        }
    }

    /**
     * 获取指定书籍的评论列表
     */
    public void getDataFromServer(String replyTime, int ope) {
        // replyTime is the boundary item's time: the newest for a refresh and the oldest for
        // load-more. ope tells the callback which way to merge the results.
        NoticeApi.getCommentNoticeByType(mContext, mContext.mUserID, replyTime, 2, mPageCount, ope, new NoticeApi.OnNoticeApiCommentPraiseCallBack() {
            @Override
            public void onResponse(int type, List<CommentModel> commentModels, List<PraiseModel> list1, int ope) {
                // Refresh results are new to the user, so each is flagged unread (1) and inserted
                // at the top.
                if (ope == 0) {
                    for (CommentModel c : commentModels) {
                        c.setReadStatus(1);
                    }
                    mList.addAll(0, commentModels);
                    mRecyclerView.refreshComplete();
                    if (CommentActivity.getInstance() != null) {
                        // Raises the activity's unread count by the number of new rows and updates
                        // its indicator to match.
                        CommentActivity.getInstance().getComments()[0] += commentModels.size();
                        CommentActivity.getInstance().getmAdapter().setImageVisibility();
                    }
                } else if (ope == 1) {
                    for (CommentModel c : commentModels) {
                        // Older pages are flagged read (2) and appended, so they show no red dot.
                        c.setReadStatus(2);
                    }
                    mList.addAll(commentModels);
                }
                if (mList != null && mList.size() > 0) {
                    if (CommentActivity.getInstance() != null) {
                        // Passes the newest reply time at index 0 to the activity.
                        CommentActivity.getInstance().replyTime1 = mList.get(0).getReplyTime();
                    }
                    // Saves the whole merged list, so the next start shows it from the cache.
                    FileKit.save(mContext, mList, ".file_comment_book_list" + mContext.mUserID);
                }
                checkEmpty();
                // A type of 0 on a load-more response means no older items remain, so further
                // load-more is switched off.
                if (type == 0 && ope == 1) { // no more data
                    mRecyclerView.setNoMore(true);
                    mRecyclerView.setLoadingMoreEnabled(false);
                } else {
                    mRecyclerView.loadMoreComplete();
                    // This increment also runs after refresh responses, so every successful call
                    // moves the page forward.
                    mPageCount++;
                }

                // The first response creates the adapter when the cache was empty. Later responses
                // only notify it.
                if (mAdapter == null) {
                    mAdapter = new Adapter();
                    mRecyclerView.setAdapter(mAdapter);
                } else {
                    mAdapter.notifyDataSetChanged();

                }
            }


            @Override
            public void onErrorResponse() {
                // Stops both refresh and load-more indicators because either could be running.
                // mPageCount is left unchanged.
                mRecyclerView.refreshComplete();
                mRecyclerView.loadMoreComplete();
                checkEmpty();
            }
        });
    }

    private void checkEmpty() {
        // The load-failed layout shows only when there are no rows at all, whether from the cache
        // or the server.
        if (mList != null && mList.size() > 0) {
            mLoadingFailedLayout.setVisibility(View.GONE);
        } else {
            mLoadingFailedLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRefresh() {
        String replyTime = "";
        if (!mList.isEmpty()) {
            // With an empty list the empty string is sent as replyTime. Otherwise the newest row's
            // time is used.
            replyTime = mList.get(0).getReplyTime();
        }
        getDataFromServer(replyTime, 0);

    }

    @Override
    public void onLoadMore() {
        // Nothing is requested when the list is empty, because there is no oldest time to page
        // from.
        if(!mList.isEmpty()){
            String replyTime = mList.get(mList.size()-1).getReplyTime();
            getDataFromServer(replyTime, 1);
        }
    }

    public void openDialog() {
        String[] dialogItems = {getResources().getString(R.string.huifu_pinglun), getResources().getString(R.string.jubaopinglun)};
        MaterialDialogUtil.getDialogCtrlView(mContext).getBuilder().cancelable(true).canceledOnTouchOutside(true).items(dialogItems).itemsCallback(new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog materialDialog, View view, int i, CharSequence charSequence) {
                // Uses the row recorded by PraiseViewHolder.onClick before this dialog opened.
                // Item 0 opens a reply with comment type 2 and item 1 opens the report menu.
                CommentModel model = mList.get(mCurrentPosition);
                if (i == 0) {
                    showCommentDialog(model, 2);
                } else if (i == 1) {
                    openReportDialog();
                }
            }
        }).show();
    }

    private void openReportDialog() {
        String[] reportItems = {getResources().getString(R.string.opinion_error), getResources().getString(R.string.attack_error), getResources().getString(R.string.sexy_error), getResources().getString(R.string.others_error)};
        MaterialDialogUtil.getDialogCtrlView(mContext).getBuilder().cancelable(true).canceledOnTouchOutside(true).items(reportItems).itemsCallback(new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog materialDialog, View view, int i, CharSequence charSequence) {
                CommentModel model = mList.get(mCurrentPosition);
                // Message type 5 is reported through the dynamic-comment endpoint by comment id.
                // Any other type goes through the reply-report endpoint by message id.
                if (model.getMsgType() == 5) {
                    informDynamicComment(getReportReason(i));
                } else {
                    submitReplyReport(getReportReason(i));
                }
            }
        }).show();
    }

    private String getReportReason(int position) {
        // Indexes 0 to 2 map to their own reason strings. Index 3, or any other value, falls back
        // to the "others" reason.
        String reportReason = getString(R.string.others_error);
        switch (position) {
            case 0:
                reportReason = getString(R.string.opinion_error);
                break;
            case 1:
                reportReason = getString(R.string.attack_error);
                break;
            case 2:
                reportReason = getString(R.string.sexy_error);
                break;
        }
        return reportReason;
    }

    //举报某一条评论
    private void informDynamicComment(final String reportReason) {

        // Without a network connection the report is dropped silently and no request is built.
        if (MethodUtil.getInstance().checkNetwork(mContext)) {
            final CommentModel model = mList.get(mCurrentPosition);
            MxrRequest informCommentNetWork = new MxrRequest(Request.Method.POST, URLS.INFORM_DYNAMIC_COMMENT, null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject jsonObject) {
                    // A server-side error response returns before the success toast.
                    // ResponseHelper handles that case.
                    if (ResponseHelper.isErrorResponse(jsonObject, mContext)) {
                        return;
                    }
                    Toast.makeText(mContext, getString(R.string.report_success), Toast.LENGTH_SHORT).show();
                }

            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // Transport errors are only logged, so the user gets no message.
                    MXRDebug.print(volleyError.toString());
                }
            }) {
                @Override
                public byte[] getBody() {
                    // The row was looked up when the request was created, before it was queued.
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    // userId is read from the activity singleton when Volley builds the body, not
                    // when the request is created.
                    map.put("userId", CommentActivity.getInstance().mUserID);
                    map.put("reportId", model.getCommentId());
                    map.put("reportReason", reportReason);
                    // The map is turned into the request body by encryptionBody.
                    return encryptionBody(map);
                }
            };
            VolleyManager.getInstance().addRequest(informCommentNetWork);
        }
    }

    private void submitReplyReport(final String repReason) {

        if (MethodUtil.getInstance().checkNetwork(mContext)) {
            // The row is captured as a final local so getBody, which runs later, still reports the
            // row that was selected.
            final CommentModel model = mList.get(mCurrentPosition);
            MxrRequest mxrRequest = new MxrRequest(Request.Method.POST, URLS.COMMENT_REPLY_REPORT, null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject jsonObject) {
                    if (ResponseHelper.isErrorResponse(jsonObject, mContext)) {
                        return;
                    }
                    Toast.makeText(mContext, R.string.accusation_success, Toast.LENGTH_SHORT).show();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    MXRDebug.print("error");
                }
            }) {
                @Override
                public byte[] getBody() {
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    // The reply-report endpoint identifies the message by replyMessageID and the
                    // message type, not by comment id.
                    map.put("msgId", model.replyMessageID);
                    map.put("userId", CommentActivity.getInstance().mUserID);
                    map.put("repType", model.getMsgType());
                    map.put("repReason", repReason);
                    return encryptionBody(map);
                }
            };
            VolleyManager.getInstance().addRequest(mxrRequest);
        }
    }

    public void showCommentDialog(CommentModel model, int commentType) {
        mMessageComment = MessageComment.newInstance();
        Bundle bundle = new Bundle();
        // The book GUID is added only for message type 2. Other types pass only the ids below.
        if (model.getMsgType() == 2) {
            bundle.putString("guid", model.getBookGUID());
        }
        bundle.putLong("dynamic_id", model.getDynamicId());
        // commentType is 2 when opened from the row menu and 4 when opened from the reply icon.
        bundle.putInt("commentType", commentType);
        // The comment id is passed as a string under the key "conentId".
        bundle.putString("conentId", "" + model.getCommentId());
        bundle.putInt("msgType", model.getMsgType());
        bundle.putInt("mMsgID", model.replyMessageID);
        bundle.putInt("mReplyeredID", model.replierUserId);
        mMessageComment.setArguments(bundle);
        // This fragment receives the dialog's success and failure callbacks.
        mMessageComment.setOnCommentListener(this);
        mMessageComment.show(mContext.getSupportFragmentManager(), "comment");
    }

    @Override
    public void onCommentSucceed(int typeID, String contentID) {
        // Acts only while this fragment still holds the dialog. Clearing the reference makes any
        // repeat callback do nothing.
        if (mMessageComment != null) {
            mMessageComment.dismiss();
            mMessageComment = null;
            Toast.makeText(mContext, getString(R.string.comment_success), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCommentSucceed(DynamicComment comment) {

    }

    @Override
    public void onCommentFailed(int typeID, String contentID) {
        if (mMessageComment != null) {
            mMessageComment.dismiss();
            // An empty contentID gets a generic network-failure message. Otherwise contentID is
            // shown as the error text.
            if (TextUtils.isEmpty(contentID)) {
                Toast.makeText(mContext, R.string.comment_failed_check_network, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(mContext, contentID, Toast.LENGTH_SHORT).show();
            }
            mMessageComment = null;
        }
    }


    class Adapter extends RecyclerView.Adapter {
        public static final int TYPE_EMPTY = 0;
        public static final int TYPE_ITEM = 1;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every row uses the same layout, and viewType is ignored.
            View view = LayoutInflater.from(mContext).inflate(R.layout.comment_book_item, parent, false);
            return new PraiseViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PraiseViewHolder myHolder = (PraiseViewHolder) holder;
            CommentModel model = mList.get(position);
            String replyTime = model.getReplyTime();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
            if (!TextUtils.isEmpty(replyTime)) {
                try {
                    // The server time is turned into a display string by dealTime. If parsing
                    // fails, the raw string stays in replyTime and is shown as is.
                    long time = format.parse(replyTime).getTime();
                    replyTime = MethodUtil.getInstance().dealTime(time);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            changeTextColor(myHolder.mTvReplyMessage);
            myHolder.mTvUserName.setText(model.getReplyerNickName());
            myHolder.mTvTime.setText(replyTime);
            myHolder.mTvArticle.setText(model.getBookName());
            myHolder.mTvReplyMessage.setText(getString(R.string.reply_you) + model.getReplyedContent());
            // Called after setText so the span covers the new "reply you" text. It colours that
            // text's third character.
            changeTextColor(myHolder.mTvReplyMessage);
            ImageLoadUtils.loadImage(mContext, model.getUserIcon(), model.getReplayerID(), myHolder.mIvIcon);
            myHolder.mIvIcon.setVip(model.getVipFlag());
            String url = model.getBookImage();
            if (!TextUtils.isEmpty(url)) {
                // The default book image is shown while loading and if the load fails.
                Picasso.with(mContext).load(url).placeholder(R.drawable.book_defalt).error(R.drawable.book_defalt).into(myHolder.mBookIcon);
            } else {
                // Cancels any earlier load still pending on this reused view, so it cannot later
                // replace the default image.
                Picasso.with(mContext).cancelRequest(myHolder.mBookIcon);
                myHolder.mBookIcon.setImageResource(R.drawable.book_defalt);
            }
            // an unrated book is shown with full stars
            if (model.getBookStar() == 0) {
                myHolder.mStartView.setStarFillCount(mContext, 5);
            } else {
                // The rating is halved with integer division, so 7 gives 3 filled stars and 10
                // gives 5.
                myHolder.mStartView.setStarFillCount(mContext, model.getBookStar() / 2);
            }

            // Any status other than 2 shows the red dot, which covers rows flagged 1 by a refresh.
            if (model.getReadStatus() != 2) {
                myHolder.mRedIcon.setVisibility(View.VISIBLE);
            } else {
                myHolder.mRedIcon.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(model.getMyReplyToOtherName())) {
                // With a target name the text reads prefix, name, full-width colon, content.
                // changeTextColor2 then colours the name and the first character.
                myHolder.mTvMyComment.setText(getString(R.string.my_reply) + model.getMyReplyToOtherName() + "：" + model.getContent());
                changeTextColor2(myHolder.mTvMyComment);
            }else{
                myHolder.mTvMyComment.setText(getString(R.string.me_text)  + model.getContent());
                // Without a target name only the first character of the prefix is coloured.
                changeTextColor4(myHolder.mTvMyComment);
            }
        }


        @Override
        public int getItemCount() {
            // Counts only comment rows. XRecyclerView adds its own header and footer rows around
            // them.
            return mList.size();

        }
    }

    class PraiseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private CircleImageView mIvIcon;
        private TextView mTvUserName;
        private TextView mTvTime;
        private RoundedImageView mBookIcon;
        private StarView mStartView;
        private TextView mTvReplyMessage;
        private RelativeLayout mMain;
        private ImageView mRedIcon;
        private ImageView mIvRely;
        private TextView mTvArticle;
        private LinearLayout parentLayout;
        private View mCommentView;
        private TextView mTvMyComment;

        public PraiseViewHolder(View itemView) {
            super(itemView);
            mMain = (RelativeLayout) itemView.findViewById(R.id.comment_main);
            mCommentView = itemView.findViewById(R.id.ll_my_comment);
            mIvIcon = (CircleImageView) itemView.findViewById(R.id.iv_avatar);
            mTvUserName = (TextView) itemView.findViewById(R.id.tv_user_name);
            mTvTime = (TextView) itemView.findViewById(R.id.tv_time);
            mTvMyComment = (TextView) itemView.findViewById(R.id.tv_my_comment);
            mTvArticle = (TextView) itemView.findViewById(R.id.tv_title);
            mBookIcon = (RoundedImageView) itemView.findViewById(R.id.iv_book_icon);
            mTvReplyMessage = (TextView) itemView.findViewById(R.id.tv_reply_message);
            mStartView = (StarView) itemView.findViewById(R.id.rb_heart);
            mIvRely = (ImageView) itemView.findViewById(R.id.iv_replay);
            mRedIcon = (ImageView) itemView.findViewById(R.id.iv_red_comment);
            parentLayout = (LinearLayout) itemView.findViewById(R.id.ll_parent_view);
            // Three areas of the row react to clicks: the reply icon, the main comment area and
            // the book area.
            mIvRely.setOnClickListener(this);
            mMain.setOnClickListener(this);
            parentLayout.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // A rapid second tap is ignored before any state changes.
            if (MoreClickPreventUtil.isDoubleClick())
                return;
            if (v == null) {
                return;
            }
            // Adapter positions include the refresh header that XRecyclerView puts at position 0.
            // Subtracting 1 gives the mList index.
            mCurrentPosition=getAdapterPosition()-1;
            int i = v.getId();
            // The reply icon opens the reply dialog directly with comment type 4.
            if (i == R.id.iv_replay) {
                showCommentDialog(mList.get(getAdapterPosition()-1), 4);
            } else if (i == R.id.comment_main) {
                // The main area opens the reply-or-report menu, which reads mCurrentPosition set
                // just above.
                openDialog();
            } else if(i == R.id.ll_parent_view){
                if(mList!=null){
                    CommentModel model = mList.get(getAdapterPosition() - 1);
                    Intent intent = new Intent(getActivity(), BookDetailActivity.class);
                    // Opens the book's detail page by its GUID, with download source type 0.
                    intent.putExtra("bookGUID", model.getBookGUID());
                    intent.putExtra("download_source_type",0);
                    startActivity(intent);
                }
            }
            // Whichever area was clicked, an unread row is marked read.
            if (mList.get(mCurrentPosition).getReadStatus() != 2) {
                if (CommentActivity.getInstance() != null) {
                    // Lowers the activity's unread count by one and updates its indicator. This
                    // matches the increase made for each row added by a refresh.
                    CommentActivity.getInstance().getComments()[0]--;
                    CommentActivity.getInstance().getmAdapter().setImageVisibility();
                }

                mList.get(mCurrentPosition).setReadStatus(2);

                // Redraws only this row so its red dot disappears. The read flag reaches the cache
                // the next time a response saves the list.
                mAdapter.notifyItemChanged(getAdapterPosition() - 1);
            }


        }
    }

}
