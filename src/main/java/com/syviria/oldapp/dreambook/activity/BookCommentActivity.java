/*
 * Shows a book's comments, starting from a list passed in the Intent, and loads more pages from
 * the server as the user scrolls. It lets the user like, unlike, delete, reply to and post
 * comments. Network actions are sent as Volley POST requests; when there is no network or a
 * request fails, the action is written to a local cache file with an operate type. In this file
 * the types are 12 for a like, 13 for an unlike, 14 for a cached new comment, 15 for a delete and
 * 16 for a cached reply. Otto bus events bring in new comments, replies and server IDs for cached
 * comments. mList is the list the adapter renders, and mItemPosition, set by the last row click,
 * chooses the row that the cache, delete and result handlers act on.
 */
package com.syviria.oldapp.dreambook.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.dreammoments.util.DreamGroupCacheDataUtilOperate;
import com.syviria.dreammoments.util.JSONObjectHelper;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.adapter.BookCommentAdapter;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.manager.OttoBus;
import com.syviria.oldapp.dreambook.model.BookComment;
import com.syviria.oldapp.dreambook.model.BookCommentBind;
import com.syviria.oldapp.dreambook.model.BusBookComment;
import com.syviria.oldapp.dreambook.model.BusBookCommentBind;
import com.syviria.oldapp.dreambook.model.User;
import com.syviria.oldapp.dreambook.model.UserCommentContent;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.JSONBuild;
import com.syviria.oldapp.dreambook.util.MXRDebug;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;
import com.syviria.oldapp.dreambook.view.dialog.DeleteCommentDialog;
import com.syviria.oldapp.dreambook.view.dialog.EditCommentFragment;
import com.syviria.oldapp.dreambook.view.dialog.MessageComment;
import com.syviria.oldapp.dreambook.view.widget.FullyLinearLayoutManager;
import com.squareup.otto.Subscribe;

import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 书籍评论界面
 */
public class BookCommentActivity extends ToolbarActivity implements View.OnClickListener, BookCommentAdapter.MyItemClickListener,
        XRecyclerView.LoadingListener {
    private XRecyclerView mRvContent;
    private EditText mEtReplay;
    private String mBookGUID;
    /**
     * Page number of the last page asked for. onLoadMore raises it before a request, and both
     * failure paths of getBookCommentList lower it again, so a retry asks for the same page.
     */
    private int mPageIndex = 1;
    private int mPageSize = 14;
    private List<BookComment> mList;
    private BookCommentAdapter mAdapter;
    private ImageView mIvCommentEmpty;
    /**
     * Total comment count reported by the server. It starts from the Intent and is replaced by the
     * "total" of each page response.
     */
    private int mCount = 0;
    /**
     * Number of raw rows received so far, counting the Intent list and every row of each page,
     * including rows dropped by the status filter. onLoadMore stops paging once this reaches
     * mCount.
     */
    private int mLoadCount = 0;
    // 删除评论刷新评论列表
    private static final int REFRESH_COMMENT = 1;
    /**
     * Whether the user has given a star grade. It is set from the Intent or from a posted comment
     * with stars, sent to the comment dialog and returned in finish.
     */
    private boolean mIsGrade;
    private int mGradeStar;
    /**
     * Row view of the last clicked item. The like branch edits its icon, count and animation view
     * directly, without waiting for an adapter rebind.
     */
    private View mAdapterView;
    // 评论详情弹起的Item的位置
    private int mItemPosition;
    // 评论的Fragment
    private MessageComment mMessageComment;
    private RelativeLayout mRlLoading;
    private EditCommentFragment mEditCommentFragment;
    /**
     * Working copies of the two cache files. Each is cleared and reloaded from its file before
     * every write, so each one mirrors the file only during a single save.
     */
    private List<BookComment> mUnUploadBookCommentList;
    private List<UserCommentContent> mUnUploadUserCommentList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_comment_layout);
        //注册Otto总线管理器
        OttoBus.getInstance().register(this);
        // initView must run before initData, which uses the views. initIntent must also run before
        // it, because initData reads mList.
        initView();
        initIntent();
        initData();
    }

    /**
     * 获取Intent数据
     */
    private void initIntent() {
        Intent intent = getIntent();
        mBookGUID = intent.getStringExtra("BookGUID");
        mList = intent.getParcelableArrayListExtra("list");
        mPageIndex = intent.getIntExtra("pageIndex", 1);
        mPageSize = intent.getIntExtra("pageSize", 14);
        // The "list" extra must be present, because size() is called on it directly. The rows
        // passed in count toward the loaded total that paging compares with mCount.
        mLoadCount = mList.size();
        mCount = intent.getIntExtra("count", 0);
        mIsGrade = intent.getBooleanExtra("isGrade", false);
        mGradeStar = intent.getIntExtra("gradeStar", 0);
    }

    private void initData() {
        mUnUploadBookCommentList = new ArrayList<>();
        mUnUploadUserCommentList = new ArrayList<>();
        LinearLayoutManager layoutManager = new FullyLinearLayoutManager(this);
        //设置为竖向布局
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        //设置可滑动
        layoutManager.setSmoothScrollbarEnabled(true);
        mRvContent.setLayoutManager(layoutManager);
        //为recyclerView设置adapter
        if (mList.isEmpty()) {
            // An empty list hides the recycler and shows the empty-comment image instead.
            mRvContent.setVisibility(View.GONE);
            mIvCommentEmpty.setVisibility(View.VISIBLE);
        } else {
            mRvContent.setVisibility(View.VISIBLE);
            mIvCommentEmpty.setVisibility(View.GONE);
        }
        // The adapter is built on mList itself, so rows added to or removed from mList anywhere in
        // this class appear after notifyDataSetChanged.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter = new BookCommentAdapter(BookCommentActivity.this, mList);
            mRvContent.setAdapter(mAdapter);
            //设置监听事件
            mAdapter.setOnMyItemClickListener(this);
        }
    }

    private void initView() {
        mRvContent = (XRecyclerView) findViewById(R.id.rv_content);
        mRvContent.setLoadingMoreFooterText(getString(R.string.have_no_more_comment));
        mRvContent.setLoadingListener(this);
        // Pull-to-refresh is off and onRefresh does nothing, so only the load-more footer triggers
        // requests.
        mRvContent.setPullRefreshEnabled(false);
        mRvContent.setLoadingMoreProgressStyle(5);
        mEtReplay = (EditText) findViewById(R.id.et_replay);
        mIvCommentEmpty = (ImageView) findViewById(R.id.iv_comment_empty);
        mRlLoading = (RelativeLayout) findViewById(R.id.rl_loading);
        mEtReplay.setOnClickListener(this);
        // The field only acts as a tap target. With the soft keyboard suppressed, a tap reaches
        // onClick, which opens the comment dialog instead of typing here.
        disableShowSoftInput(mEtReplay);
        mEtReplay.requestFocus();
    }

    @Override
    public void onClick(View v) {
        // Repeated taps in quick succession are ignored, so one tap opens only one dialog.
        if (MoreClickPreventUtil.isDoubleClick()) {
            return;
        }
        if (v == null)
            return;
        if (v.getId() == R.id.et_replay) {
            if (!MethodUtil.getInstance().isUserLogin(this)) {
                MethodUtil.getInstance().goLogin(this);
            } else {
                // A logged-in user gets the edit dialog with comment type 3. Row replies use type
                // 4 through showCommentDialog.
                showCommentFragment(3);
            }
        }
    }

    @Override
    public void onMyItemClick(View view, View viewGroup, int position) {
        // Each row action needs a login; a user who is not logged in is sent to the login screen
        // and nothing else happens.
        if (!MethodUtil.getInstance().isUserLogin(this)) {
            MethodUtil.getInstance().goLogin(this);
        } else {
            // 记录item的值
            mItemPosition = position - 1;
            //如果为head，则按照body的第一项索引计算
            if (mItemPosition < 0) {
                // Row positions include one header slot, so position 1 maps to index 0. Position
                // 0, the header, would give -1 and is clamped to index 0.
                mItemPosition = 0;
            }
            mAdapterView = view;
            int id = viewGroup.getId();
            if (id == R.id.ll_container) {
                // 点击进去评论详情页
                if (mList.isEmpty()) {
                    return;
                }
                int commentID = mList.get(mItemPosition).getCommentID();
                Intent intent = new Intent(BookCommentActivity.this, UserCommentActivity.class);
                intent.putExtra("commentID", commentID);
                // Opening the detail page with REFRESH_COMMENT sends its result to
                // onActivityResult. That handler edits the row at the mItemPosition stored here.
                startActivityForResult(intent, REFRESH_COMMENT);
            } else if (id == R.id.iv_zan) {
                // 点赞
                if (!mList.get(mItemPosition).isZan()) {
                    // 点赞并赋值
                    praiseBookComment(mList.get(mItemPosition).getCommentID());
                    // The list entry and the row view change at once, before the request answers.
                    // A failed request is queued in the cache and does not undo this change.
                    mList.get(mItemPosition).setZan(true);
                    mList.get(mItemPosition).setZanCount(mList.get(mItemPosition).getZanCount() + 1);
                    ((ImageView) mAdapterView.findViewById(R.id.iv_zan)).setImageResource(R.drawable.select_comment_zan_green_small);
                    mAdapterView.findViewById(R.id.tv_praise_ani).clearAnimation();
                    mAdapterView.findViewById(R.id.tv_count_zan).setVisibility(View.VISIBLE);
                    ((TextView) mAdapterView.findViewById(R.id.tv_count_zan)).setText(String.valueOf(mList.get(mItemPosition).getZanCount()));
                    startBookCommentPraiseAnimation(mAdapterView.findViewById(R.id.tv_praise_ani));
                } else {
                    // 取消点赞
                    cancelPraiseBookComment(mList.get(mItemPosition).getCommentID());
                    mList.get(mItemPosition).setZan(false);
                    ((ImageView) mAdapterView.findViewById(R.id.iv_zan)).setImageResource(R.drawable.select_comment_zan_gray_small);
                    // Example: an unlike on a count of 1 gives 0, so the count label is hidden.
                    // Lower values are clamped to 0 before they are stored back.
                    int temp = mList.get(mItemPosition).getZanCount() - 1;
                    if (temp <= 0) {
                        mAdapterView.findViewById(R.id.tv_count_zan).setVisibility(View.GONE);
                        temp = 0;
                    } else {
                        mAdapterView.findViewById(R.id.tv_count_zan).setVisibility(View.VISIBLE);
                        ((TextView) mAdapterView.findViewById(R.id.tv_count_zan)).setText(String.valueOf(temp));
                    }
                    mList.get(mItemPosition).setZanCount(temp);
                    mAdapterView.findViewById(R.id.tv_praise_ani).clearAnimation();
                }
            } else if (id == R.id.iv_delete) {
                // 删除评论
                deleteComment(mList.get(mItemPosition).getCommentID());
            } else if (id == R.id.iv_comment) {
                // 回复评论
                if (!MethodUtil.getInstance().isUserLogin(this)) {
                    MethodUtil.getInstance().goLogin(this);
                } else {
                    // 显示评论框
                    showCommentDialog(4, String.valueOf(mList.get(mItemPosition).getCommentID()), mList.get(mItemPosition).getNickname());
                }
            }
        }
    }

    /**
     * 点赞Book评论接口
     *
     * @param id Book评论ID
     */
    private void praiseBookComment(final int id) {
        // 离线点赞，先存入文件，有网之后依次上传
        if (MethodUtil.getInstance().checkNetwork(this)) {
            // 有网络，直接调取接口
            MxrRequest mxrRequest = new MxrRequest(Request.Method.POST, URLS.PRAISE_BOOK_COMMENT, null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject jsonObject) {
                    // An error response, a Volley error or having no network each queues a type 12
                    // entry. uploadBookCommentToCache reads the row at mItemPosition when the
                    // callback runs, not the id captured here.
                    if (ResponseHelper.isErrorResponse(jsonObject)) {
                        // 网络请求失败
                        uploadBookCommentToCache(12);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    MXRDebug.print("error");
                    uploadBookCommentToCache(12);
                }
            }) {
                @Override
                public byte[] getBody() {
                    // The body holds the comment id as "bcId" and the logged-in user's id, turned
                    // into bytes by encryptionBody.
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("bcId", id);
                    map.put("userId", MXRDBManager.getInstance(BookCommentActivity.this).getLoginUserID());
                    return encryptionBody(map);
                }
            };
            VolleyManager.getInstance().addRequest(mxrRequest);
        } else {
            uploadBookCommentToCache(12);
        }
    }

    /**
     * 取消点赞Book评论接口
     *
     * @param id Book评论ID
     */
    private void cancelPraiseBookComment(final int id) {
        // 离线取消点赞，先存入文件，有网之后依次上传
        if (MethodUtil.getInstance().checkNetwork(this)) {
            // 有网络，直接调取接口
            MxrRequest mxrRequest = new MxrRequest(Request.Method.POST, URLS.CANCEL_PRAISE_BOOK_COMMENT, null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject jsonObject) {
                    // The unlike path works like praiseBookComment, but every failure queues a
                    // type 13 entry. The cache merge can cancel it against a queued like.
                    if (ResponseHelper.isErrorResponse(jsonObject)) {
                        // 请求错误
                        uploadBookCommentToCache(13);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    MXRDebug.print("errBor");
                    uploadBookCommentToCache(13);
                }
            }) {
                @Override
                public byte[] getBody() {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("bcId", id);
                    map.put("userId", MXRDBManager.getInstance(BookCommentActivity.this).getLoginUserID());
                    return encryptionBody(map);
                }
            };
            VolleyManager.getInstance().addRequest(mxrRequest);
        } else {
            uploadBookCommentToCache(13);
        }
    }

    /**
     * 开始Book评论点赞动画
     *
     * @param targetView 动画播放的View
     */
    private void startBookCommentPraiseAnimation(final View targetView) {
        // Scales the view from 1 to 1.5 times its size about its centre over 500 ms.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 1.5f, 1, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(500);
        targetView.setVisibility(View.VISIBLE);
        targetView.startAnimation(scaleAnimation);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The animation view is hidden again and the list is rebound, so every row redraws
                // from mList after the direct edits made in onMyItemClick.
                targetView.setVisibility(View.GONE);
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * 显示评论对话框
     */
    private void showCommentDialog(final int commentType, final String conentId, final String replyedUserName) {
        // The fullscreen flag is cleared on the UI thread before the reply dialog is shown.
        BookCommentActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //清除全屏标志
                BookCommentActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        });
        mMessageComment = MessageComment.newInstance();
        Bundle bundle = new Bundle();
        bundle.putString("guid", mBookGUID);
        bundle.putInt("commentType", commentType);
        // The target comment id and the replied user's name are passed only when they are not
        // empty.
        if (!TextUtils.isEmpty(conentId)) {
            bundle.putString("conentId", conentId);
        }
        if (!TextUtils.isEmpty(replyedUserName)) {
            bundle.putString("replyedUserName", replyedUserName);
        }
        // The bus handlers below act only on events whose from-where value equals this same
        // string.
        bundle.putString("fromwhere", "BookCommentActivity");
        mMessageComment.setArguments(bundle);
        mMessageComment.show(getSupportFragmentManager(), "comment");
    }

    /**
     * 查询评论列表
     */
    private void getBookCommentList() {
        // Example URL: BOOK_COMMENT_LIST + "/" + guid + "/list?page=2&rows=14" for the second page
        // at the default page size.
        MxrRequest mxrRequest = new MxrRequest(Request.Method.GET, URLS.BOOK_COMMENT_LIST + "/" + mBookGUID + "/list" + "?page=" + mPageIndex + "&rows=" + mPageSize, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // The load-more footer is stopped first, on both the success and the
                // error-response path.
                mRvContent.loadMoreComplete();
                if (ResponseHelper.isErrorResponse(jsonObject, BookCommentActivity.this)) {
                    // Undoes the increment done in onLoadMore, so the next scroll asks for the
                    // same page again.
                    mPageIndex--;
                    mRlLoading.setVisibility(View.GONE);
                    //为recyclerView设置adapter
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    } else {
                        mAdapter = new BookCommentAdapter(BookCommentActivity.this, mList);
                        mRvContent.setAdapter(mAdapter);
                        //设置监听事件
                        mAdapter.setOnMyItemClickListener(BookCommentActivity.this);
                    }
                    return;
                }
                //解密
                String body = Cryption.decryption(jsonObject.optString("Body"));
                try {
                    // The decrypted "Body" text must be a JSON object with "total" and "list". If
                    // it is not, the JSONException catch below skips the rest of the handler.
                    JSONObject json = new JSONObject(body);
                    mCount = json.optInt("total");
                    JSONArray jsonArray = json.optJSONArray("list");
                    // Every raw row is counted here, before the status filter. Example: total 30
                    // with 14 rows from the Intent; page 2 returns 14, giving 28, so paging goes
                    // on; page 3 returns 2, giving 30, so paging stops.
                    mLoadCount = mLoadCount + (jsonArray != null ? jsonArray.length() : 0);
                    if (jsonArray != null && jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            BookComment comment = new BookComment();
                            JSONObject obj = jsonArray.optJSONObject(i);
                            int userId = obj.optInt("creatorId");
                            comment.setUserID(userId);
                            comment.setNickname(JSONObjectHelper.optString(obj, "creatorName"));
                            comment.setUserAvatar(JSONObjectHelper.optString(obj, "creatorIcon"));
                            comment.setStarNum(obj.optInt("starNum"));
                            comment.setContent(JSONObjectHelper.optString(obj, "commentContent"));
                            comment.setCommentID(obj.optInt("commentId"));
                            // createTime must match this pattern with milliseconds. A value that
                            // does not match throws ParseException, which is handled by the catch
                            // below.
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                            comment.setTime(format.parse(JSONObjectHelper.optString(obj, "createTime")).getTime());
                            comment.setCommentCount(obj.optInt("replyCount"));
                            int status = obj.optInt("commentStatus");
                            comment.setStatus(status);
                            comment.setZan(obj.optBoolean("isPraisedComment"));
                            comment.setZanCount(obj.optInt("praisedNum"));
                            JSONArray replyArray = obj.optJSONArray("commentReplyList");
                            if (replyArray != null && replyArray.length() > 0) {
                                ArrayList<UserCommentContent> list = new ArrayList<>();
                                for (int j = 0; j < replyArray.length(); j++) {
                                    UserCommentContent content = new UserCommentContent();
                                    JSONObject replyObj = replyArray.optJSONObject(j);
                                    content.setCommentID(replyObj.optInt("commentId"));
                                    int replyUserId = replyObj.optInt("replierId");
                                    content.setReplayUserID(replyUserId);
                                    content.setOldNickname(JSONObjectHelper.optString(replyObj, "oldReplierName"));
                                    content.setNickname(JSONObjectHelper.optString(replyObj, "replierName"));
                                    content.setContent(JSONObjectHelper.optString(replyObj, "replyContent"));
                                    content.setReplayID(replyObj.optInt("replyId"));
                                    content.setVipFlag(replyObj.optInt("vipFlag"));
                                    int replyStatus = replyObj.optInt("replyStatus");
                                    content.setStatus(replyStatus);
                                    // A reply with status 0 is shown to everyone. Status 2 or 3 is
                                    // shown only when the replier is the logged-in user, and any
                                    // other status is dropped.
                                    if (replyStatus == 0) {
                                        list.add(content);
                                    } else if (replyStatus == 2 && replyUserId == MXRDBManager.getInstance(BookCommentActivity.this).getLoginUserID()) {
                                        list.add(content);
                                    } else if (replyStatus == 3 && replyUserId == MXRDBManager.getInstance(BookCommentActivity.this).getLoginUserID()) {
                                        list.add(content);
                                    }
                                }
                                // The reply list is set only when the response has replies. A
                                // comment with none keeps whatever list its BookComment already
                                // holds.
                                comment.setCommentReplyList(list);
                            }
                            // Comments use the same visibility rule as replies: status 0 for all
                            // users, and status 2 or 3 only for their own author.
                            if (status == 0) {
                                mList.add(comment);
                            } else if (status == 2 && userId == MXRDBManager.getInstance(BookCommentActivity.this).getLoginUserID()) {
                                mList.add(comment);
                            } else if (status == 3 && userId == MXRDBManager.getInstance(BookCommentActivity.this).getLoginUserID()) {
                                mList.add(comment);
                            }
                        }
                    }
                    if (mList.isEmpty()) {
                        mRvContent.setVisibility(View.GONE);
                        mIvCommentEmpty.setVisibility(View.VISIBLE);
                    } else {
                        mRvContent.setVisibility(View.VISIBLE);
                        mIvCommentEmpty.setVisibility(View.GONE);
                    }
                    //为recyclerView设置adapter
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    } else {
                        mAdapter = new BookCommentAdapter(BookCommentActivity.this, mList);
                        mRvContent.setAdapter(mAdapter);
                        //设置监听事件
                        mAdapter.setOnMyItemClickListener(BookCommentActivity.this);
                    }
                    // The loading overlay is hidden only after a page has been parsed and shown.
                    mRlLoading.setVisibility(View.GONE);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A network failure rolls back the page number, hides the overlay and stops the
                // footer, leaving mList as it was.
                mPageIndex--;
                mRlLoading.setVisibility(View.GONE);
                mRvContent.loadMoreComplete();
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                } else {
                    mAdapter = new BookCommentAdapter(BookCommentActivity.this, mList);
                    mRvContent.setAdapter(mAdapter);
                    //设置监听事件
                    mAdapter.setOnMyItemClickListener(BookCommentActivity.this);
                }
            }
        });
        VolleyManager.getInstance().addRequest(mxrRequest);
    }

    /**
     * 删除Book评论
     *
     * @param commentID Book评论ID
     */
    private void deleteComment(final int commentID) {
        // Deletion needs a confirmation. Only the dialog's confirm button calls delComment, and
        // double taps on it are ignored.
        DeleteCommentDialog dialog = DeleteCommentDialog.newInstance();
        dialog.setContent(getResources().getString(R.string.delete_comments));
        dialog.setConfirmClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MoreClickPreventUtil.isDoubleClick()) {
                    return;
                }
                // 确认删除
                delComment(commentID);
            }
        });
        dialog.show(getSupportFragmentManager(), "DeleteCommentDialog");
    }

    /**
     * 删除Book评论接口
     *
     * @param commentID Book评论ID
     */
    private void delComment(final int commentID) {
        // 离线删除，先存入文件，有网之后依次上传
        if (MethodUtil.getInstance().checkNetwork(this)) {
            // 有网络，直接调取接口
            MxrRequest mxrRequest = new MxrRequest(Request.Method.POST, URLS.COMMENT_COMMENT_DELETE, null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject jsonObject) {
                    // On an error response a type 15 entry is queued. That path also removes the
                    // row at mItemPosition from mList, so the row goes away on failure too.
                    if (ResponseHelper.isErrorResponse(jsonObject)) {
                        uploadBookCommentToCache(15);
                        return;
                    }
                    // On success the row with this comment ID is removed. The empty view is shown once
                    // the last row goes.
                    if (mList != null && !mList.isEmpty()) {
                        for (Iterator<BookComment> iterator = mList.iterator(); iterator.hasNext(); ) {
                            if (iterator.next().getCommentID() == commentID) {
                                iterator.remove();
                                break;
                            }
                        }
                        // 刷新
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                        if (mList.isEmpty()) {
                            mRvContent.setVisibility(View.GONE);
                            mIvCommentEmpty.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    MXRDebug.print("error");
                    // A Volley error takes the same cache path as an error response, which queues
                    // the delete and removes the selected row.
                    uploadBookCommentToCache(15);
                }
            }) {
                @Override
                public byte[] getBody() {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("bcId", commentID);
                    map.put("userId", MXRDBManager.getInstance(BookCommentActivity.this).getLoginUserID());
                    return encryptionBody(map);
                }
            };
            VolleyManager.getInstance().addRequest(mxrRequest);
        } else {
            uploadBookCommentToCache(15);
        }
    }

    /**
     * 允许运行时反射屏蔽键盘拉起
     */
    private void disableShowSoftInput(EditText editText) {
        // On API level 10 and lower the field is given no input type at all. Newer levels try two
        // setter names by reflection.
        if (Build.VERSION.SDK_INT <= 10) {
            editText.setInputType(InputType.TYPE_NULL);
        } else {
            Class<EditText> cls = EditText.class;
            Method method;
            try {
                method = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                method.setAccessible(true);
                method.invoke(editText, false);
            } catch (Exception e) {
                // ignore
            }
            // Each setter name has its own try block, so a missing first method does not stop the
            // second attempt. If both are missing, the keyboard behaviour stays as it was.
            try {
                method = cls.getMethod("setSoftInputShownOnFocus", boolean.class);
                method.setAccessible(true);
                method.invoke(editText, false);
            } catch (Exception e) {
                // ignore
            }
        }
    }

    /**
     * 设置评论内容
     *
     * @param text 评论内容
     */
    public void setCommentText(String text) {
        // Lets other classes fill or read the reply field; the text is kept in the EditText
        // itself.
        mEtReplay.setText(text);
        mEtReplay.requestFocus();

    }

    /**
     * 获取评论数据
     *
     * @return 评论数据
     */
    public String getCommentText() {
        return mEtReplay.getText().toString();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both branches rely on mItemPosition still pointing at the row that opened the detail
        // page, and on data not being null.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REFRESH_COMMENT:
                    // callback_type 1 removes the row, 2 adds a reply at the top, and 3 removes
                    // replies with a given reply id. Any other value only falls through to super.
                    int callBackType = data.getIntExtra("callback_type", 0);
                    switch (callBackType) {
                        case 1:
                            // 删掉评论项
                            if (mList != null && !mList.isEmpty()) {
                                // Removes by index, not by comment id, so the row removed is the
                                // one stored at click time.
                                mList.remove(mItemPosition);
                                // 刷新
                                if (mAdapter != null) {
                                    mAdapter.notifyDataSetChanged();
                                }
                                if (mList.isEmpty()) {
                                    mRvContent.setVisibility(View.GONE);
                                    mIvCommentEmpty.setVisibility(View.VISIBLE);
                                }
                            }
                            break;
                        case 2:
                            // 评论项新增评论
                            UserCommentContent comment = data.getParcelableExtra("userComment");
                            if (comment != null) {
                                // The new reply goes to index 0, the same order the bus reply
                                // handler uses.
                                mList.get(mItemPosition).getCommentReplyList().add(0, comment);
                            }
                            // 刷新
                            if (mAdapter != null) {
                                mAdapter.notifyDataSetChanged();
                            }
                            break;
                        case 3:
                            // 删除评论项内评论数据
                            int replyID = data.getIntExtra("replyID", 0);
                            // Every reply whose id matches is removed; the loop does not stop at
                            // the first match.
                            for (Iterator<UserCommentContent> iterator = mList.get(mItemPosition).getCommentReplyList().iterator(); iterator.hasNext(); ) {
                                UserCommentContent content = iterator.next();
                                if (replyID == content.getReplayID()) {
                                    iterator.remove();
                                }
                            }
                            // 刷新
                            if (mAdapter != null) {
                                mAdapter.notifyDataSetChanged();
                            }
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
        } else if (resultCode == 1) {
            // 赞的情况从详情回传
            switch (requestCode) {
                case REFRESH_COMMENT:
                    // resultCode 1, the value of RESULT_FIRST_USER, carries the detail page's like
                    // state. The "bookComment" extra supplies the count and flag copied onto the
                    // selected row.
                    BookComment comment = data.getParcelableExtra("bookComment");
                    mList.get(mItemPosition).setZanCount(comment.getZanCount());
                    mList.get(mItemPosition).setZan(comment.isZan());
                    // 刷新
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // Another page is requested only while fewer raw rows than the server total have arrived.
        // Example: 28 loaded of 30 moves to the next page.
        if (mLoadCount < mCount) {
            mPageIndex++;
            getBookCommentList();
        } else {
            // With everything loaded, the footer switches to the "no more comments" text set in
            // initView.
            mRvContent.loadMoreComplete();
            mRvContent.setNoMore(true);
        }
    }

    /**
     * 书籍评论上传数据到本地缓存
     *
     * @param operateType 操作的类型
     */
    private void uploadBookCommentToCache(int operateType) {
        // The row at mItemPosition is stamped with the logged-in user's id and name, the operate
        // type and the book GUID. The row is then merged into the cache file.
        BookComment bookComment = mList.get(mItemPosition);
        User user = MXRDBManager.getInstance(this).getUserIfExist();
        bookComment.setLoginUserId(user.getUserID());
        bookComment.setLoginUserName(user.getName());
        bookComment.setOperateType(operateType);
        bookComment.setBookGUID(mBookGUID);
        // 看是否存在相同点赞等操作
        findDataFromFile(bookComment);
        // A delete is written to the cache first and removed from the list afterwards, so the
        // entry written still holds the row's data.
        if (operateType == 15) {
            // 删除评论
            if (mList == null || mList.isEmpty()) {
                return;
            }
            // Removes by index, so mItemPosition must still point at the row being deleted.
            mList.remove(mItemPosition);
            // 刷新
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
            if (mList.isEmpty()) {
                mRvContent.setVisibility(View.GONE);
                mIvCommentEmpty.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 从数据文件中取数据，并校验
     *
     * @param bookComment 评论内容
     */
    private void findDataFromFile(BookComment bookComment) {
        // The whole cache file is reloaded every time, so the list written back keeps all earlier
        // entries plus the merged new one.
        mUnUploadBookCommentList.clear();
        String result = DreamGroupCacheDataUtilOperate.getDataFromCache(MXRConstant.UNUPLOAD_BOOK_COMMENT_DATA_FILE);
        try {
            // If the stored text is not a JSON object, the exception is printed and the list stays
            // empty. The write below then holds only the new entry.
            JSONObject jsonObject = new JSONObject(result);
            JSONArray jsonArray = jsonObject.optJSONArray("list");
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.optJSONObject(i);
                    BookComment comment = JSONBuild.getInstance().getBookCommentFromJsonObject(object);
                    mUnUploadBookCommentList.add(comment);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 比较是否有相同的操作，有则删除，没有则直接加入集合
        if (bookComment.getOperateType() == 12 || bookComment
                .getOperateType() == 13) {
            // Like and unlike cancel each other: any queued 12 or 13 for the same comment id is
            // removed, and the new entry is dropped. Example: like, then unlike, leaves nothing
            // queued; like, unlike, like leaves one like.
            boolean isSame = false;
            for (Iterator<BookComment> iterator = mUnUploadBookCommentList.iterator(); iterator.hasNext(); ) {
                BookComment comment = iterator.next();
                if (bookComment.getCommentID() == comment.getCommentID()
                        && (comment.getOperateType() == 12 || comment.getOperateType() == 13)) {
                    iterator.remove();
                    isSame = true;
                }
            }
            if (!isSame) {
                mUnUploadBookCommentList.add(bookComment);
            }
        } else if (bookComment.getOperateType() == 15) {
            // 删除动作，移除插入动作
            boolean isInsert = false;
            // A delete whose client UUID matches a queued type 14 insert removes that insert and
            // queues nothing, since that comment was only cached. With no match, the delete is
            // queued.
            for (Iterator<BookComment> iterator = mUnUploadBookCommentList.iterator(); iterator.hasNext(); ) {
                BookComment comment = iterator.next();
                if (comment.getClientUuid().equals(bookComment.getClientUuid())) {
                    if (comment.getOperateType() == 14) {
                        iterator.remove();
                        isInsert = true;
                    }
                }
            }
            if (!isInsert) {
                mUnUploadBookCommentList.add(bookComment);
            }
        } else {
            // Any other type, such as the type 14 insert from dealBookCommentContent, is appended
            // without any check.
            mUnUploadBookCommentList.add(bookComment);
        }
        // 写入文件中
        writerDataToFile();
    }

    /**
     * 写入数据到JSON
     */
    private void writerDataToFile() {
        // Rebuilds the file from scratch as an object whose "list" holds one JSON object per
        // queued entry.
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            for (int i = 0; i < mUnUploadBookCommentList.size(); i++) {
                // Each entry's toString must give JSON object text, because it is parsed back into
                // a JSONObject here.
                JSONObject json = new JSONObject(mUnUploadBookCommentList.get(i).toString());
                jsonArray.put(json);
            }
            jsonObject.put("list", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The cache file is overwritten with the rebuilt object, replacing its earlier contents.
        DreamGroupCacheDataUtilOperate.writerDataToCache(MXRConstant.UNUPLOAD_BOOK_COMMENT_DATA_FILE, jsonObject.toString());
    }

    @Subscribe
    public void dealBookCommentContent(BookComment bc) {
        // Only comments whose from-where value is "BookCommentActivity" are handled; others posted
        // on the bus are ignored here.
        if ("BookCommentActivity".equals(bc.getFromWhere())) {
            if (mMessageComment != null && mMessageComment.isVisible()) {
                mMessageComment.mEditTextCommentText.setText("");
                mMessageComment.dismiss();
                mMessageComment = null;
            }
            // Closes the reply dialog if it is showing, clears the field, and brings the list back
            // if the empty image was visible.
            mEtReplay.setText("");
            if (mIvCommentEmpty.getVisibility() == View.VISIBLE) {
                mRvContent.setVisibility(View.VISIBLE);
                mIvCommentEmpty.setVisibility(View.GONE);
            }
            mList.add(0, bc);
            // A comment with stars marks the book as graded. Later dialogs then get the grade, and
            // finish returns it.
            if (bc.getStarNum() > 0) {
                mIsGrade = true;
                mGradeStar = bc.getStarNum();
            }
            // 刷新
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
            if (bc.isCache()) {
                // The new comment sits at index 0, so pointing mItemPosition there makes
                // uploadBookCommentToCache queue this comment as a type 14 insert.
                mItemPosition = 0;
                uploadBookCommentToCache(14);
            }
        }
    }

    @Subscribe
    public void dealBookCommentBind(BusBookCommentBind bcb) {
        // When the server sends IDs for cached comments, each cached row whose client UUID matches
        // gets its server comment id and loses the cache flag. No adapter refresh is made here.
        ArrayList<BookCommentBind> bookCommentBindList = bcb.getBookCommentBindList();
        for (BookComment comment : mList) {
            if (comment.isCache()) {
                for (BookCommentBind commentBind : bookCommentBindList) {
                    // Matching stops at the first bind with the same client UUID for each comment.
                    if (commentBind.getBCClientId().equals(comment.getClientUuid())) {
                        comment.setCommentID(commentBind.getBCId());
                        comment.setCache(false);
                        break;
                    }
                }
            }
        }
    }

    @Subscribe
    public void dealUserCommentContent(UserCommentContent content) {
        // Handles replies posted from this screen. The open dialog is closed, and the reply is
        // attached to every list row with the same comment id.
        if ("BookCommentActivity".equals(content.getFromWhere())) {
            if (mMessageComment != null && mMessageComment.isVisible()) {
                mMessageComment.mEditTextCommentText.setText("");
                mMessageComment.dismiss();
                mMessageComment = null;
            }
            for (BookComment comment : mList) {
                // The reply goes to the front of an existing list, or into a new list when the row
                // had none. The reply count goes up by one either way.
                if (comment.getCommentID() == content.getCommentID()) {
                    ArrayList<UserCommentContent> commentReplyList = comment.getCommentReplyList();
                    if (commentReplyList != null) {
                        commentReplyList.add(0, content);
                    } else {
                        commentReplyList = new ArrayList<>();
                        commentReplyList.add(content);
                    }
                    comment.setCommentCount(comment.getCommentCount() + 1);
                    comment.setCommentReplyList(commentReplyList);
                }
            }
            // 刷新
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
            // An offline reply is queued as type 16, after the list has already been updated on
            // screen.
            if (content.isCache()) {
                // 上传到缓存
                uploadUserCommentToCache(16, content);
            }
        }
    }

    /**
     * 上传数据到本地缓存
     *
     * @param operateType 操作的类型
     */
    private void uploadUserCommentToCache(int operateType, UserCommentContent content) {
        // Stamps the reply with the logged-in user's id and the operate type before it is added to
        // the reply cache file.
        User user = MXRDBManager.getInstance(this).getUserIfExist();
        content.setLoginUserId(user.getUserID());
        content.setOperateType(operateType);
        findUserCommentDataFromFile(content);
    }

    /**
     * 读取本地缓存数据并加入新的回复
     */
    private void findUserCommentDataFromFile(UserCommentContent content) {
        // Reloads the reply cache file and appends the new reply without any merge, so each cached
        // reply gets its own entry.
        mUnUploadUserCommentList.clear();
        String result = DreamGroupCacheDataUtilOperate.getDataFromCache(MXRConstant.UNUPLOAD_USER_COMMENT_DATA_FILE);
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray jsonArray = jsonObject.optJSONArray("list");
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.optJSONObject(i);
                    UserCommentContent userCommentContent = JSONBuild.getInstance().getUserCommentContentFromJsonObject(object);
                    mUnUploadUserCommentList.add(userCommentContent);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 不做比较直接插入
        mUnUploadUserCommentList.add(content);
        // 写入文件中
        writerUserCommentDataToFile();
    }

    /**
     * 写入本地文件中
     */
    private void writerUserCommentDataToFile() {
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            for (int i = 0; i < mUnUploadUserCommentList.size(); i++) {
                JSONObject json = new JSONObject(mUnUploadUserCommentList.get(i).toString());
                jsonArray.put(json);
            }
            jsonObject.put("list", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Overwrites the reply cache file with every queued reply, each one parsed from its
        // toString text.
        DreamGroupCacheDataUtilOperate.writerDataToCache(MXRConstant.UNUPLOAD_USER_COMMENT_DATA_FILE, jsonObject.toString());
    }

    /**
     * 展示评论框
     */
    private void showCommentFragment(int commentType) {
        // Opens the edit dialog with the book GUID, comment type and this screen's from-where tag.
        mEditCommentFragment = EditCommentFragment.newInstance();
        Bundle bundle = new Bundle();
        bundle.putString("guid", mBookGUID);
        bundle.putInt("commentType", commentType);
        bundle.putString("fromwhere", "BookCommentActivity");
        // The grade extras are sent only once a grade exists, so the dialog gets no grade values
        // before that.
        if (mIsGrade) {
            bundle.putBoolean("isGrade", mIsGrade);
            bundle.putInt("gradeStar", mGradeStar);
        }
        mEditCommentFragment.setArguments(bundle);
        mEditCommentFragment.show(getSupportFragmentManager(), "editComment");
    }

    @Override
    protected void onDestroy() {
        // Unregistering matches the register call in onCreate, so bus events stop reaching this
        // activity once it is destroyed.
        OttoBus.getInstance().unregister(this);
        super.onDestroy();
    }

    /**
     * On finish, the current list is posted on the bus and the grade state is returned as
     * RESULT_OK. The raw ArrayList cast works because mList comes from
     * getParcelableArrayListExtra.
     */
    @Override
    public void finish() {
        // 返回评论列表
        OttoBus.getInstance().post(new BusBookComment((ArrayList) mList));
        Intent intent = new Intent();
        intent.putExtra("isGrade", mIsGrade);
        intent.putExtra("gradeStar", mGradeStar);
        setResult(RESULT_OK, intent);
        super.finish();
    }
}
