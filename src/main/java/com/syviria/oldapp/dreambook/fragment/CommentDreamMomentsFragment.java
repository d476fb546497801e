/*
 * Shows the signed-in user's comment and reply notices for the moments feed in a pull-to-refresh
 * list, with read/unread dots, and lets the user reply to or report a notice. The list first fills
 * from a per-user cache saved with FileKit. It is then kept current by getDataFromServer: a
 * refresh puts newer notices at the front and marks them unread, and a load-more puts older ones
 * at the end and marks them read. Clicks store the chosen row in mCurrentPosition. openDialog, the
 * report request and getCurrentItem all read that field, so a row must be clicked before they run.
 * The unread count and replyTime2 live on the host CommentActivity and are updated from here.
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
import android.util.DisplayMetrics;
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
import com.syviria.dreammoments.activity.DynamicDetailActivity;
import com.syviria.dreammoments.model.DynamicComment;
import com.syviria.dreammoments.view.widget.PartialClickTextView;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.CommentActivity;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.manager.ImageLoadUtils;
import com.syviria.oldapp.dreambook.model.CommentModel;
import com.syviria.oldapp.dreambook.model.PraiseModel;
import com.syviria.oldapp.dreambook.util.FileKit;
import com.syviria.oldapp.dreambook.util.MXRDebug;
import com.syviria.oldapp.dreambook.util.MaterialDialogUtil;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.ScreenUtil;
import com.syviria.oldapp.dreambook.util.StringKit;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.api.notice.NoticeApi;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;
import com.syviria.oldapp.dreambook.view.dialog.MessageComment;
import com.syviria.oldapp.dreambook.view.widget.CircleImageView;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class CommentDreamMomentsFragment extends Fragment implements XRecyclerView.LoadingListener, MessageComment.OnCommentListener {

    /**
     * Created lazily, either when the cache has items or on the first server response, so it stays
     * null until one of these happens.
     */
    private Adapter mAdapter;
    private XRecyclerView mRecyclerView;
    /**
     * Newest notice at index 0, oldest at the end; the reply times of these two ends are the
     * cursors sent to the server.
     */
    private List<CommentModel> mList = new ArrayList<>();
    /**
     * Page number sent with each request; it starts at 1 and is raised after each response that
     * does not end paging.
     */
    private int mPageCount = 1;
    /**
     * Set in onAttach, so the host must be a CommentActivity or the cast throws.
     */
    private CommentActivity mContext;
    private MessageComment mMessageComment;
    /**
     * Layout params shared by the three preview images; each new view holder reassigns and resizes
     * them.
     */
    public LinearLayout.LayoutParams lp;
    /**
     * Screen width in pixels, read in onCreateView; view holders use it to size the preview
     * images.
     */
    public int widthDisplay = 0;
    /**
     * List index of the row last clicked; -1 until the first click, and every reader of it assumes
     * a click has happened.
     */
    private int mCurrentPosition = -1;//第几个

    /**
     * Shown only when the list is empty after a response or an error; see checkEmpty.
     */
    private LinearLayout mLoadingFailedLayout;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = (CommentActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The screen width must be stored before initView, because an adapter built there from the
        // cache creates holders that size their images from widthDisplay.
        View view = inflater.inflate(R.layout.fragment_comment_dream_moments_layout, container, false);
        DisplayMetrics dis = getResources().getDisplayMetrics();
        widthDisplay = dis.widthPixels;
        initView(view);
        return view;
    }

    private void initView(View view) {
        mRecyclerView = (XRecyclerView) view.findViewById(R.id.recyclerView);
        mLoadingFailedLayout = (LinearLayout) view.findViewById(R.id.load_failed);
        mRecyclerView.setLoadingMoreFooterText("");
        mRecyclerView.setLoadingListener(this);
        mRecyclerView.setPullRefreshEnabled(true);
        mRecyclerView.setLoadingMoreEnabled(true);
        mRecyclerView.setLoadingMoreProgressStyle(2);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // The cache key adds the user id to a fixed name, so each account gets its own file;
        // getDataFromServer writes to the same key.
        List<CommentModel> list = (List<CommentModel>) FileKit.getObject(mContext,
                ".file_comment_dreamoments_list" + mContext.mUserID);

        // Cached notices are marked read (status 2), so no red dot shows for anything seen in an
        // earlier session.
        if (list != null && !list.isEmpty()) {
            for (CommentModel model : list) {
                model.setReadStatus(2);
            }
            mList.addAll(list);
            mAdapter = new Adapter();
            mRecyclerView.setAdapter(mAdapter);
        }
        // Set after the cached rows are attached, so they stay visible while the refresh state is
        // shown.
        mRecyclerView.setRefreshing(true);
    }

    /**
     * 设置TextView 局部变色
     */
    private void changeTextColor(TextView textView) {
        // Colors only the character at index 2, the span [2, 3). The text must be at least three
        // characters long, or setSpan throws.
        SpannableString spannableString = new SpannableString(textView.getText().toString());
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#06779A")), 2, 3,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }

    /**
     * 设置TextView 局部变色"讨论"
     *
     * @param textView
     */
    private void changeTextColor3(TextView textView) {
        // Colors every topic range given by PartialClickTextView.getTopicPosition as [start, end]
        // pairs. It then colors the prefix up to the first occurrence of the dream_text string. If
        // that string is missing, indexOf gives -1 and setSpan throws. The catch then skips
        // setText, so the view keeps its plain text and none of the topic colors.
        try {
            String context = textView.getText().toString();
            SpannableString spannableString = new SpannableString(context);
            List<int[]> mPositionList = new ArrayList<>();
            mPositionList.addAll(PartialClickTextView.getTopicPosition(context));
            if (mPositionList != null && mPositionList.size() > 0) {
                for (int i = 0; i < mPositionList.size(); i++) {
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#06779A")),
                            mPositionList.get(i)[0], mPositionList.get(i)[1], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            int end = context.indexOf(getResources().getString(R.string.dream_text));

            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#06779A")), 0, end
                    , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spannableString);
        } catch (Exception e) {
        }
    }

    /**
     * 设置TextView 局部变色"我"
     *
     * @param textView
     */
    private void changeTextColor2(TextView textView) {
        // Texts shorter than seven characters are left plain. Otherwise character 0 and the range
        // from index 3 up to the full-width colon are colored. For example, in "ABCDEF：hi" the
        // colon is at 6, so indices 0 and 3–5 are colored. The caller always inserts that colon;
        // without it, end would be -1 and setSpan would throw.
        String context = textView.getText().toString();
        if (context.length() >= 7) {
            int end = context.indexOf("：");
            SpannableString spannableString = new SpannableString(context);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#06779A")), 3,
                    end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#06779A")), 0, 1
                    , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spannableString);
        }
    }

    /**
     * 设置TextView 局部变色"我"
     *
     * @param textView
     */
    private void changeTextColor4(TextView textView) {
        // Colors only the first character, and only when there are at least two.
        SpannableString spannableString = new SpannableString(textView.getText().toString());
        if (spannableString.length() >= 2) {
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#06779A")), 0, 1
                    , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spannableString);
        }
    }

    /**
     * replyTime is the cursor (newest time for a refresh, oldest for load-more) and replyType
     * picks which loading state to finish if the call fails. On success, the branch follows the
     * dateType reported back in the callback instead.
     */
    public void getDataFromServer(String replyTime, final int replyType) {
        NoticeApi.getCommentNoticeByType(mContext, mContext.mUserID, replyTime, 3
                , mPageCount, replyType, new NoticeApi.OnNoticeApiCommentPraiseCallBack() {
                    @Override
                    public void onResponse(int type, List<CommentModel> com, List<PraiseModel> pra, int
                            dateType) {
                        // New notices go in front and are marked unread (status 1). The host's
                        // unread counter at index 1 grows by their count, so the badge matches the
                        // number of red dots.
                        if (dateType == 0) {// 如果是刷新
                            for (CommentModel model : com) {
                                model.setReadStatus(1);
                            }
                            mList.addAll(0, com);
                            mRecyclerView.refreshComplete();
                            if (CommentActivity.getInstance() != null) {
                                CommentActivity.getInstance().getComments()[1] += com.size();
                                CommentActivity.getInstance().getmAdapter().setImageVisibility();
                            }
                        } else if (dateType == 1) {// 如果是加载更多
                            // Older notices loaded by paging are treated as already read.
                            for (CommentModel model : com) {
                                model.setReadStatus(2);
                            }
                            mList.addAll(com);
                        }
                        // After any success the host's replyTime2 is set to the newest notice's
                        // time, and the whole list is written back to the per-user cache.
                        if (mList != null && mList.size() > 0) {
                            if (CommentActivity.getInstance() != null) {
                                CommentActivity.getInstance().replyTime2 = mList.get(0).getReplyTime();
                            }
                            FileKit.save(mContext, mList, ".file_comment_dreamoments_list" + mContext.mUserID);
                        }
                        checkEmpty();
                        // A load-more with type 0 ends paging for good. Any other result finishes
                        // the loading state and raises mPageCount, and that includes refreshes.
                        if (type == 0 && dateType == 1) {
                            mRecyclerView.setNoMore(true);
                            mRecyclerView.setLoadingMoreEnabled(false);
                        } else {
                            mRecyclerView.loadMoreComplete();
                            mPageCount += 1;
                        }

                        // The first success with no cache builds the adapter; later ones redraw
                        // every row, because items may have been added at either end.
                        if (null == mAdapter) {
                            mAdapter = new Adapter();
                            mRecyclerView.setAdapter(mAdapter);
                        } else {
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onErrorResponse() {
                        // Uses the requested replyType rather than a server value: 0 ends the
                        // pull-refresh, and anything else ends load-more.
                        if (replyType == 0) {
                            mRecyclerView.refreshComplete();
                        } else {
                            mRecyclerView.loadMoreComplete();
                        }
                        checkEmpty();
                    }
                });
    }
    /**
     * 检查列表是否为空，并根据状况显示错误界面
     */
    private void checkEmpty() {
        if (mList == null || mList.size() <= 0) {
            mLoadingFailedLayout.setVisibility(View.VISIBLE);
        } else {
            mLoadingFailedLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh() {
        // An empty list sends an empty time, so the first refresh has no cursor.
        String time = mList.isEmpty() ? "" : mList.get(0).getReplyTime();
        getDataFromServer(time, 0);
    }

    @Override
    public void onLoadMore() {
        // With nothing loaded there is no oldest time to page from, so no request is sent.
        if (mList.isEmpty()) {
            return;
        }
        String time = mList.get(mList.size() - 1).getReplyTime();
        getDataFromServer(time, 1);
    }

    public void openDialog() {
        String[] names = new String[]{
                getResources().getString(R.string.huifu_pinglun),
                getResources().getString(R.string.jubaopinglun)
        };

        // Both choices act on mList.get(mCurrentPosition), so the dialog must only open after a
        // row click has set that index.
        MaterialDialogUtil.getDialogCtrlView(mContext).getBuilder().cancelable(true).canceledOnTouchOutside(true).
                items(names).itemsCallback(new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                CommentModel commentModel = mList.get(mCurrentPosition);
                if (which == 0) {
                    // Type 6 is the same comment type the reply icon in each row passes.
                    showCommentDialog(commentModel, 6);
                } else if (which ==1){
                    openReportDialog();
                }
            }
        }).show();
    }

    private void openReportDialog(){
        String[] names = new String[]{
                getResources().getString(R.string.opinion_error),
                getResources().getString(R.string.attack_error),
                getResources().getString(R.string.sexy_error),
                getResources().getString(R.string.others_error)
        };

        MaterialDialogUtil.getDialogCtrlView(mContext).getBuilder().cancelable(true).canceledOnTouchOutside(true).
                items(names).itemsCallback(new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                // The tapped index is turned back into its reason string, and that text is what
                // goes to the server.
                String reason = getReportReason(which);
                informDynamicComment(reason);
            }
        }).show();
    }

    private String getReportReason(int pos){
        // Starts at the "others" reason, so index 3 and any index outside 0–2 map to it.
        String result = getString(R.string.others_error);
        switch (pos) {
            case 0:
                result = getString(R.string.opinion_error);
                break;
            case 1:
                result = getString(R.string.attack_error);
                break;
            case 2:
                result = getString(R.string.sexy_error);
                break;
        }
        return result;
    }

    /**
     * 举报评论
     */
    private void informDynamicComment(final String repReason) {
        // Nothing is sent and no message is shown when checkNetwork reports no connection.
        if (MethodUtil.getInstance().checkNetwork(mContext)) {
            MxrRequest request = new MxrRequest(Request.Method.POST,
                    URLS.INFORM_DYNAMIC_COMMENT, null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // ResponseHelper handles error responses; the success toast appears only for a
                    // non-error reply.
                    if (ResponseHelper.isErrorResponse(response, mContext)) {
                        return;
                    }
                    Toast.makeText(mContext, getString(R.string.report_success), Toast.LENGTH_SHORT).show();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    MXRDebug.print(error.toString());
                }
            }) {
                @Override
                public byte[] getBody() {
                    // The body is built when Volley asks for it, not when the request is made. It
                    // reads the row at mCurrentPosition at that moment, so a click on another row
                    // before sending changes which comment is reported.
                    CommentModel model = mList.get(mCurrentPosition);
                    HashMap<String, Object> maps = new HashMap<>();
                    // The user id comes from the static CommentActivity instance, not from
                    // mContext, so that instance must be set when the body is built.
                    maps.put("userId", CommentActivity.getInstance().mUserID);
                    maps.put("reportId", model.getCommentId());
                    maps.put("reportReason", repReason);
                    return encryptionBody(maps);
                }
            };
            VolleyManager.getInstance().addRequest(request);
        }
    }

    /**
     * 提交举报回复
     */
    private void submitReplyReport(final String repReason) {
        // Follows the same pattern as informDynamicComment, but posts to the reply-report URL. It
        // sends the notice's msgType as repType under different key names.
        if (MethodUtil.getInstance().checkNetwork(mContext)) {
            MxrRequest request = new MxrRequest(Request.Method.POST,
                    URLS.COMMENT_REPLY_REPORT, null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    if (ResponseHelper.isErrorResponse(response, mContext)) {
                        return;
                    }
                    Toast.makeText(mContext, R.string.accusation_success, Toast.LENGTH_SHORT).show();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    MXRDebug.print("error");
                }
            }) {
                @Override
                public byte[] getBody() {
                    // Like the comment report, it reads mCurrentPosition only when the body is
                    // requested.
                    CommentModel model = mList.get(mCurrentPosition);
                    HashMap<String, Object> maps = new HashMap<>();
                    maps.put("msgId", model.getCommentId());
                    maps.put("userId", CommentActivity.getInstance().mUserID);
                    maps.put("repType", model.getMsgType());
                    maps.put("repReason", repReason);
                    return encryptionBody(maps);
                }
            };
            VolleyManager.getInstance().addRequest(request);
        }
    }

    /**
     * 评论内容RecyclerView的Adapter
     */
    class Adapter extends RecyclerView.Adapter {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout
                    .comment_dream_comments_item, parent, false);
            return new PraiseViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            PraiseViewHolder praiseViewHolder = (PraiseViewHolder) holder;
            CommentModel model = mList.get(position);
            String time = model.getReplyTime();

            // Times in this millisecond pattern are turned into display text by
            // MethodUtil.dealTime. An empty or unparsable time is shown as the raw string.
            SimpleDateFormat dataFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
            if (!TextUtils.isEmpty(time)) {
                try {
                    Date date = dataFormat.parse(time);
                    long timestump = date.getTime();
                    time = MethodUtil.getInstance().dealTime(timestump);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            /**名字*/
            String name = model.getReplyerNickName();
            praiseViewHolder.mTvUserName.setText(name);
            /**时间*/
            praiseViewHolder.mTvTime.setText(time);
            /**梦圈内容*/
            String nic_name = model.dynamicUserName;
            String dynamic = getResources().getString(R.string.dream_text_two);
            String nic_content = model.getDynamicName();
            // The title is the moment owner's name, the dream_text_two string, then the moment
            // name. changeTextColor3 colors the part before dream_text and any topic markers.
            praiseViewHolder.mTvArticle.setText(nic_name + dynamic + nic_content);
            changeTextColor3(praiseViewHolder.mTvArticle);
            /**回复我的内容*/
            String mymemeis = getResources().getString(R.string.reply_you) + model
                    .getReplyedContent();
            // The reply_you prefix goes before the replied-to content; changeTextColor then colors
            // only its third character.
            praiseViewHolder.mTvReplyMessage.setText(mymemeis);
            changeTextColor(praiseViewHolder.mTvReplyMessage);
            /**加载头像*/
            ImageLoadUtils.loadImage(mContext, model.getUserIcon(), model.getReplayerID(),
                    praiseViewHolder.mIvIcon);
            praiseViewHolder.mIvIcon.setVip(model.getVipFlag());
            /**分享梦想*/
            String urlString = model.getDynamicImage();

            // getDynamicImage holds comma-separated URLs, and at most the first three are shown.
            if (StringKit.isNotEmpty(urlString)) {
                praiseViewHolder.mIvLayout.setVisibility(View.VISIBLE);
                String[] array = urlString.split(",");
                if (array != null) {
                    if (array.length >= 1) {
                        Picasso.with(mContext)
                                .load(array[0])
                                .placeholder(R.drawable.default_pic)
                                .error(R.drawable.default_pic)
                                .into(praiseViewHolder.mIv1);
                    }

                    // Unused slots get their pending load cancelled and their drawable cleared.
                    // Without this, a recycled holder could keep or receive an image from an
                    // earlier row.
                    if (array.length >= 2) {
                        Picasso.with(mContext)
                                .load(array[1])
                                .placeholder(R.drawable.default_pic)
                                .error(R.drawable.default_pic)
                                .into(praiseViewHolder.mIv2);
                    } else {
                        Picasso.with(mContext).cancelRequest(praiseViewHolder.mIv2);
                        praiseViewHolder.mIv2.setImageDrawable(null);
                    }

                    if (array.length >= 3) {
                        Picasso.with(mContext)
                                .load(array[2])
                                .placeholder(R.drawable.default_pic)
                                .error(R.drawable.default_pic)
                                .into(praiseViewHolder.mIv3);
                    } else {
                        Picasso.with(mContext).cancelRequest(praiseViewHolder.mIv3);
                        praiseViewHolder.mIv3.setImageDrawable(null);
                    }
                }
            } else {
                praiseViewHolder.mIvLayout.setVisibility(View.GONE);
            }
            //红点
            if (model.getReadStatus() != 2) {
                praiseViewHolder.mRedIcon.setVisibility(View.VISIBLE);
            } else {
                praiseViewHolder.mRedIcon.setVisibility(View.GONE);
            }

            // With no content the whole "my comment" block is hidden. Otherwise its text depends
            // on whether a reply target name is present.
            if (TextUtils.isEmpty(model.getContent())) {
                praiseViewHolder.mCommentView.setVisibility(View.GONE);
            } else {
                praiseViewHolder.mCommentView.setVisibility(View.VISIBLE);
                //我的回复梦友
                if (!TextUtils.isEmpty(model.getMyReplyToOtherName())) {
                    // Format: my_reply string, target name, full-width colon, content.
                    // changeTextColor2 colors the first character and the name range, which
                    // assumes the prefix text places the name at index 3.
                    String herMessage = getResources().getString(R.string.my_reply) + model
                            .getMyReplyToOtherName() + "：" + model.getContent();
                    praiseViewHolder.mTvMyComment.setText(herMessage);
                    changeTextColor2(praiseViewHolder.mTvMyComment);
                }
                //回复我的
                else {
                    // Without a target name the me_text prefix is used, and only its first
                    // character is colored.
                    String str = getResources().getString(R.string.me_text) + model.getContent();
                    praiseViewHolder.mTvMyComment.setText(str);
                    changeTextColor4(praiseViewHolder.mTvMyComment);
                }
            }
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }
    }

    /**
     * 显示评论对话框
     */
    public void showCommentDialog(CommentModel model, int type) {
        // A fresh dialog is made on each call and kept in mMessageComment, so the callbacks below
        // can dismiss it.
        mMessageComment = MessageComment.newInstance();
        Bundle bundle = new Bundle();
        // The book GUID is added only for msgType 2; every other value is always passed.
        if (model.getMsgType() == 2) {
            bundle.putString("guid", model.getBookGUID());
        }
        bundle.putLong("dynamic_id", model.getDynamicId());
        bundle.putInt("commentType", type);
        // The comment id is sent as a string under the key "conentId", spelled as here.
        bundle.putString("conentId", model.getCommentId() + "");
        bundle.putInt("msgType", model.getMsgType());
        bundle.putInt("mMsgID", model.getMsgId());
        bundle.putInt("mReplyeredID", model.getReplayerID());
        mMessageComment.setArguments(bundle);
        mMessageComment.setOnCommentListener(this);
        mMessageComment.show(mContext.getSupportFragmentManager(), "comment");
    }

    @Override
    public void onCommentSucceed(int type, String conentId) {
        // The toast and dismiss happen only while the dialog is still held, so a repeated callback
        // does nothing.
        if (mMessageComment != null) {
            mMessageComment.dismiss();
            mMessageComment = null;
            Toast.makeText(mContext, getString(R.string.comment_success), Toast.LENGTH_SHORT)
                    .show();
        }
    }

    @Override
    public void onCommentFailed(int type, String content) {
        if (mMessageComment != null) {
            mMessageComment.dismiss();
            // An empty message from the dialog is shown as the generic "check network" text;
            // otherwise the given message is shown as it is.
            if (TextUtils.isEmpty(content)) {
                Toast.makeText(mContext, R.string.comment_failed_check_network, Toast
                        .LENGTH_SHORT).show();
            } else {
                Toast.makeText(mContext, content, Toast.LENGTH_SHORT).show();
            }
            mMessageComment = null;
        }
    }

    @Override
    public void onCommentSucceed(DynamicComment com) {

    }

    /**
     * "赞"布局类
     */
    class PraiseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * 全局背景
         */
        private RelativeLayout mMain;
        /**
         * 回复"我"的View
         */
        private View mCommentView;
        /**
         * 用户头像
         */
        private CircleImageView mIvIcon;
        /**
         * 用户名称
         */
        private TextView mTvUserName;
        /**
         * 评论/阅读时间
         */
        private TextView mTvTime;
        /**
         * 我的评论内容
         */
        private TextView mTvMyComment;
        /**
         * 文章标题
         */
        private TextView mTvArticle;
        /**
         * 梦友回复自己的内容
         */
        private TextView mTvReplyMessage;
        /**
         * 评论入口
         */
        private ImageView mIvRely;
        /**
         * 分享的梦想
         */
        private LinearLayout mIvLayout;
        /**
         * 父类布局
         */
        private LinearLayout parentLayout;

        private ImageView mIv1;
        private ImageView mIv2;
        private ImageView mIv3;

        /**
         * 新消息的显示标记
         */
        private ImageView mRedIcon;

        /**
         * The holder finds its views once and sizes the three previews here, so each bind only
         * sets content.
         */
        public PraiseViewHolder(View itemView) {
            super(itemView);

            /**全局背景*/
            mMain = (RelativeLayout) itemView.findViewById(R.id.comment_main);
            /**配置"我"布局*/
            mCommentView = itemView.findViewById(R.id.ll_my_comment);
            /**用户头像*/
            mIvIcon = (CircleImageView) itemView.findViewById(R.id.iv_avatar);
            /**用户名称*/
            mTvUserName = (TextView) itemView.findViewById(R.id.tv_user_name);
            /**评论/阅读时间*/
            mTvTime = (TextView) itemView.findViewById(R.id.tv_time);
            /**我的评论内容*/
            mTvMyComment = (TextView) itemView.findViewById(R.id.tv_my_comment);
            /**文章标题*/
            mTvArticle = (TextView) itemView.findViewById(R.id.tv_title);
            /**梦友给自己的评论*/
            mTvReplyMessage = (TextView) itemView.findViewById(R.id.tv_reply_message);
            /**评论入口*/
            mIvRely = (ImageView) itemView.findViewById(R.id.iv_replay);
            /**分享梦想*/
            mIvLayout = (LinearLayout) itemView.findViewById(R.id.iv_dream_moments_layout);
            /**父类布局*/
            parentLayout = (LinearLayout) itemView.findViewById(R.id.ll_parent_view);

            mIv1 = (ImageView) itemView.findViewById(R.id.iv_dream_moments_1);
            mIv2 = (ImageView) itemView.findViewById(R.id.iv_dream_moments_2);
            mIv3 = (ImageView) itemView.findViewById(R.id.iv_dream_moments_3);
            mIv1.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mIv2.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mIv3.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Each side is (screen width − 78dp − 5 × 10dp) / 3. On a 1080px screen where dip2px
            // returns 234 for 78 and 30 for 10, this gives (1080 − 234 − 150) / 3 = 232px, so each
            // image is 232×232.
            lp = (LinearLayout.LayoutParams) mIv1.getLayoutParams();
            int width = (widthDisplay - ScreenUtil.dip2px(getActivity(), 78) - ScreenUtil.dip2px
                    (getActivity(), 10) * 5) / 3;
            lp.width = width;
            lp.height = width;
            mIv1.setLayoutParams(lp);
            mIv2.setLayoutParams(lp);
            mIv3.setLayoutParams(lp);

            /**红点提示*/
            mRedIcon = (ImageView) itemView.findViewById(R.id.iv_red_comment);

            /**给评论入口添加监听*/
            mIvRely.setOnClickListener(this);
            /**父类入口*/
            parentLayout.setOnClickListener(this);
            // The row background opens the reply/report menu. The reply icon and the inner parent
            // layout each have their own actions in onClick.
            mMain.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Rapid repeat taps are dropped before any state changes.
            if (MoreClickPreventUtil.isDoubleClick()) {
                return;
            }
            if (v == null) {
                return;
            }
            // Set before the switch so openDialog and the unread check below read the clicked row.
            // The adapter position is treated as one more than the list index.
            mCurrentPosition = getAdapterPosition() - 1;
            int commentType;
            switch (v.getId()) {
                case R.id.iv_replay:
                    mCurrentPosition = getAdapterPosition() - 1;
                    commentType = 6;
                    showCommentDialog(mList.get(getAdapterPosition() - 1), commentType);
                    break;
                case R.id.comment_main:
                    openDialog();
                    break;
                // Opens the moment's detail screen with its dynamic id; the row is still marked
                // read below.
                case R.id.ll_parent_view:
                    if (mList != null) {
                        CommentModel model = mList.get(getAdapterPosition() - 1);
                        Intent intent = new Intent(getActivity(), DynamicDetailActivity.class);
                        intent.putExtra("dynamicId", model.getDynamicId());
                        startActivity(intent);
                    }
                    break;
            }
            // Every handled click marks an unread row as read. The host's unread counter goes down
            // by one and its badge is refreshed first, keeping the count in step with the red
            // dots.
            if (mList.get(mCurrentPosition).getReadStatus() != 2) {
                if (CommentActivity.getInstance() != null) {
                    CommentActivity.getInstance().getComments()[1] -= 1;
                    CommentActivity.getInstance().getmAdapter().setImageVisibility();
                }
                mList.get(mCurrentPosition).setReadStatus(2);
                mAdapter.notifyItemChanged(getAdapterPosition() - 1);
            }
        }
    }

    /**
     * Returns the last clicked row. Before any click the index is -1 and get throws, so callers
     * must only use this after a selection.
     */
    public CommentModel getCurrentItem() {
        if (mList != null) {
            return mList.get(mCurrentPosition);
        }

        return null;
    }
}
