/*
 * Shows one moments post with its comments and likes, and lets the user like, comment, repost,
 * delete, report or hide it. onCreate registers on the Otto bus, reads the post id from the intent
 * and builds the views, then requests the first comment page, whose response also carries the post
 * itself and is rendered by setData; a second request fills the row of liker avatars. Taps on the
 * page, the popups and the comment rows are routed through onClick or onMyItemClick, and like taps
 * change the screen before the server request is sent. When a like, cancel or delete request fails
 * or there is no network, the affected object is stamped with an operate type and the logged-in
 * user and merged into a JSON list in a local cache file. Comment deletions and cached new
 * comments are held in mCommentList and written to that cache in onDestroy, while onPause and
 * finish post Otto events that carry the post's latest state.
 */
package com.syviria.dreammoments.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.arouter.launcher.ARouter;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.syviria.common.manages.UserCacheManage;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.common.utils.OneMinuteUtil.ClickEventModel;
import com.syviria.common.utils.OneMinuteUtil.PageEventModel;
import com.syviria.dreammoments.adapter.DynamicAvatarAdapter;
import com.syviria.dreammoments.adapter.DynamicCommentAdapter;
import com.syviria.dreammoments.adapter.NineGridImageViewAdapter;
import com.syviria.dreammoments.model.Dynamic;
import com.syviria.dreammoments.model.DynamicAvatar;
import com.syviria.dreammoments.model.DynamicComment;
import com.syviria.dreammoments.model.OttoEvent;
import com.syviria.dreammoments.util.DreamGroupCacheDataUtilOperate;
import com.syviria.dreammoments.util.JSONObjectHelper;
import com.syviria.dreammoments.util.OperateJsonObject;
import com.syviria.dreammoments.util.SquareTransform;
import com.syviria.dreammoments.view.widget.NineGridImageView;
import com.syviria.dreammoments.view.widget.PartialClickTextView;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.BookDetailActivity;
import com.syviria.oldapp.dreambook.activity.BooksActivity;
import com.syviria.oldapp.dreambook.activity.ExamActivity;
import com.syviria.oldapp.dreambook.activity.MobileQuickLoginActivity;
import com.syviria.oldapp.dreambook.activity.QAActivity;
import com.syviria.oldapp.dreambook.activity.ToolbarActivity;
import com.syviria.oldapp.dreambook.activity.dreamgroup.UserDynamicActivity;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.manager.ImageLoadUtils;
import com.syviria.oldapp.dreambook.manager.OttoBus;
import com.syviria.oldapp.dreambook.model.ResponseHeader;
import com.syviria.oldapp.dreambook.model.User;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.DataStatistics;
import com.syviria.oldapp.dreambook.util.DefaultDrawableUtil;
import com.syviria.oldapp.dreambook.util.DensityUtil;
import com.syviria.oldapp.dreambook.util.JSONBuild;
import com.syviria.oldapp.dreambook.util.MXRDebug;
import com.syviria.oldapp.dreambook.util.MaterialDialogUtil;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.PreferenceKit;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;
import com.syviria.oldapp.dreambook.view.dialog.LetterImageShowDialog;
import com.syviria.oldapp.dreambook.view.dialog.MessageComment;
import com.syviria.oldapp.dreambook.view.widget.CircleImageView;
import com.syviria.oldapp.dreambook.view.widget.PopupWindowCtrlView;
import com.syviria.oldapp.dreambook.view.widget.RoundedImageView;
import com.syviria.oldapp.dreambook.view.widget.StarView;
import com.syviria.report.util.OneMinuteUtil.OneMinuteBehaviorManager;
import com.syviria.report.util.ReportDataUpload;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kobjects.base64.Base64;

/**
 * Serves as the click listener for its own views and popups, as the load-more listener of the
 * comment list, as the item click listener of comment rows, and as the receiver of cell sizes from
 * the nine-grid image views.
 */
public class DynamicDetailActivity extends ToolbarActivity implements View.OnClickListener, XRecyclerView.LoadingListener, DynamicCommentAdapter.MyItemClickListener, NineGridImageView.ItemSpec {


    private XRecyclerView mXrvComment;       //列表
    private RecyclerView mRvAvatar;          //头像列表
    private LinearLayout mLoadFailed;        //加载失败布局
    private TextView mTvLoadFailed;          //加载失败
    private RelativeLayout mRlAccount;       //点击头像和名字响应范围
    private RelativeLayout mRlLoading;       //正在加载
    private RelativeLayout mRlNoDynamic;     //无此动态
    private RelativeLayout mRlDynamicComment;//评论
    private RelativeLayout mRlDynamicTransmit;//转发
    private RelativeLayout mRlDynamicZan;    //赞
    private ImageView mIvDynamicZan,mIvTransmit;        //赞图标

    /**
     * Stays null until the first successful comment-page response, which parses the post again and
     * replaces this object on every page it receives.
     */
    private Dynamic mDynamic;                //动态详情 包括转发
    /**
     * The same list instance is handed to DynamicCommentAdapter, so any change here appears after
     * notifyDataSetChanged; server pages are appended at the end, while comments the user writes
     * are inserted at index 0.
     */
    private ArrayList<DynamicComment> mDynamicCommentList;   //该动态评论列表
    private List<DynamicAvatar> mDynamicAvatarList;          //赞列表
    private DynamicCommentAdapter mDynamicCommentAdapter;//评论列表adapter
    private DynamicAvatarAdapter mDynamicAvatarAdapter;  //赞列表adapter
    /**
     * One-based page number of the next comment page to request. It advances after each page is
     * received.
     */
    private int mPageIndex = 1;              //评论页码
    /**
     * Sent as the rows parameter of both the comment and the praise requests; with 30 comments in
     * total, the pages bring 14, 14 and then 2.
     */
    private final int mPageSize = 14;        //评论每页大小
    /**
     * Starts as the server's total and is then adjusted locally, up when a comment is added and
     * down when one is deleted; setCommentNum clamps it at 0.
     */
    private int mCount = 0;                  //评论总数
    /**
     * Created on the main thread, so the delayed failure display it posts runs on the UI thread.
     */
    private final Handler mHandler = new Handler();

    //----------------------------
    private NineGridImageView mNgiDynamicPic;    //动态图片
    private NineGridImageView mNgiTranspondPic;  //转发图片
    private PartialClickTextView mPtvDynamicContent;   //文字说说内容
    private PartialClickTextView mPtvTranspondContent; //转载说说内容
    private ImageView mIvAvatar;            //动态头像
    private TextView mTvAccount,mTvTime,mTvDynamicType;
    private TextView mTvDynamicIsDelete;
    private FrameLayout mFlContent;
    private View mInformDialogView;
    private PopupWindow mPopupWindow;
    private MessageComment mMessageComment;       //评论
    private Dialog mDialog;                       //举报弹框
    private LinearLayout mLlInsideFloat, mLlOutsideFloat;
    private TextView mTvInsideComment,mTvOutsideComment,mTvNoComment;

    //--------------------------------
    private LinearLayout mLlBookInfo;       //书籍信息
    private TextView mTvBookName;
    private RoundedImageView mIvBookCover;
    private StarView mSvDynamicHeart;

    private LinearLayout mLlDynamicTranspond; //转发
    private LinearLayout mLlTranspondBookInfo;//转发书籍信息
    private RoundedImageView mIvTranspondBookCover;
    private TextView mTvTranspondBookName;
    private StarView mSvTranspondHeart;
    //--------------------------------
    private LinearLayout mLlZan; //赞
    private TextView mTvZanCount;  //赞数量
    private TextView mTvJoinQa;
    /**
     * Chooses the target of the shared report dialog: true sends the chosen reason to
     * informDynamic for the post, false sends it to informDynamicComment for the selected comment.
     * A tap on a comment row sets it to false.
     */
    private boolean mIsClickEdit = false;

    //画廊相关
    private LinearLayout mLlZoneInfo;//画廊信息
    private LinearLayout mLlTranspondZoneInfo;//转发画廊信息
    private RoundedImageView mRivZoneCover,mRivTranspondZoneCover;//画廊封面
    private TextView mTvZoneName,mTvTranspondZoneName;//画廊名

    //问答相关
    private LinearLayout mLlAnswer,mLlTranspondAnswer;//问答
    //彩蛋相关
    private LinearLayout mLlEgg,mLlTranspondEgg;//彩蛋

    /**
     * startTime, clickarray and pageEventModel are recreated in onResume and handed to
     * OneMinuteBehaviorManager in onPause, so each visible period is recorded separately.
     */
    private long startTime=0;
    private ArrayList<ClickEventModel> clickarray;
    private PageEventModel pageEventModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_detail_layout);
        OttoBus.getInstance().register(this);
        initIntent();
        initView();
        initListener();
        initData();
    }

    @Override
    public int getStatusBarViewColor() {
        return R.color.white;
    }

    private void initView() {
        // Lets the layout extend under the status bar and asks for dark status bar icons.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        Drawable drawable = mToolbar.getNavigationIcon();
        // Tints the back arrow dark gray; the toolbar must already have a navigation icon at this
        // point, because the returned drawable is used without a null check.
        drawable.setColorFilter(getResources().getColor(R.color.gray_color_333333), PorterDuff.Mode.SRC_IN);
        mToolbar.setTitleTextColor(getResources().getColor(R.color.gray_color_333333));
        mFlContent = (FrameLayout) findViewById(R.id.fl_content);
        mXrvComment = (XRecyclerView) findViewById(R.id.xrv_comment);
        mRlDynamicComment = (RelativeLayout) findViewById(R.id.rl_dynamic_comment);
        mRlDynamicTransmit = (RelativeLayout) findViewById(R.id.rl_dynamic_transmit);
        mRlDynamicZan = (RelativeLayout) findViewById(R.id.rl_dynamic_zan);
        mLoadFailed = (LinearLayout) findViewById(R.id.load_failed);
        mTvLoadFailed = (TextView) findViewById(R.id.tv_load_failed);
        mRlLoading = (RelativeLayout) findViewById(R.id.rl_loading);
        mRlNoDynamic = (RelativeLayout) findViewById(R.id.rl_no_dynamic);
        mIvTransmit = (ImageView) findViewById(R.id.iv_transmit);
        mLlOutsideFloat = (LinearLayout) findViewById(R.id.ll_outside_float);
        mTvOutsideComment = (TextView) findViewById(R.id.tv_outside_comment);

        // The header is inflated with mFlContent only to obtain layout params and is not attached
        // to it; it becomes the first row of the comment list further down.
        View headerView = LayoutInflater.from(this).inflate(R.layout.activity_dynamic_detail_header_layout,mFlContent,false);
        // The edit icon in the shared header layout is hidden on this screen.
        View editDetail = headerView.findViewById(R.id.iv_edit_list);
        editDetail.setVisibility(View.GONE);
        mIvAvatar = (ImageView) headerView.findViewById(R.id.iv_avatar);
        mRlAccount = (RelativeLayout) headerView.findViewById(R.id.rl_account);
        mTvAccount = (TextView) headerView.findViewById(R.id.tv_account);
        mTvTime= (TextView) headerView.findViewById(R.id.tv_time);
        mTvDynamicType = (TextView) headerView.findViewById(R.id.tv_dynamic_type);
        mPtvDynamicContent = (PartialClickTextView) headerView.findViewById(R.id.ptv_dynamic_content);
        mTvJoinQa  = (TextView) headerView.findViewById(R.id.tv_join_qa);
        mNgiDynamicPic = (NineGridImageView) headerView.findViewById(R.id.ngi_dynamic_pic);
        mLlDynamicTranspond = (LinearLayout) headerView.findViewById(R.id.ll_dynamic_transpond);
        mPtvTranspondContent = (PartialClickTextView) headerView.findViewById(R.id.ptv_transpond_content);
        mNgiTranspondPic = (NineGridImageView) headerView.findViewById(R.id.ngi_transpond_pic);
        mLlTranspondBookInfo = (LinearLayout) headerView.findViewById(R.id.ll_transpond_book_info);
        mIvTranspondBookCover = (RoundedImageView) headerView.findViewById(R.id.iv_transpond_book_cover);
        mTvTranspondBookName = (TextView) headerView.findViewById(R.id.tv_transpond_bookname);
        mLlBookInfo = (LinearLayout) headerView.findViewById(R.id.ll_book_info);
        mIvBookCover = (RoundedImageView) headerView.findViewById(R.id.iv_book_cover);
        mTvBookName = (TextView) headerView.findViewById(R.id.tv_bookname);
        mLlZan = (LinearLayout) headerView.findViewById(R.id.ll_zan);
        mRvAvatar = (RecyclerView) headerView.findViewById(R.id.rv_avatar);
        mTvZanCount = (TextView) headerView.findViewById(R.id.tv_zan_count);
        // Looked up in the activity layout rather than in the header, because the like button sits
        // in the bottom bar.
        mIvDynamicZan = (ImageView) this.findViewById(R.id.iv_dynamic_zan);
        mSvDynamicHeart = (StarView) headerView.findViewById(R.id.sv_dynamic_heart);
        mSvTranspondHeart = (StarView) headerView.findViewById(R.id.sv_transpond_heart);
        mTvDynamicIsDelete=(TextView)headerView.findViewById(R.id.tv_dynamic_isdelete);
        mLlInsideFloat = (LinearLayout) headerView.findViewById(R.id.ll_inside_float);
        mTvInsideComment = (TextView) headerView.findViewById(R.id.tv_inside_comment);
        mTvNoComment = (TextView) headerView.findViewById(R.id.tv_no_comment);

        mLlTranspondZoneInfo = (LinearLayout) headerView.findViewById(R.id.ll_transpond_zone_info);
        mRivTranspondZoneCover = (RoundedImageView) headerView.findViewById(R.id.riv_transpond_zone_cover);
        mTvTranspondZoneName = (TextView) headerView.findViewById(R.id.tv_transpond_zone_name);
        mLlZoneInfo = (LinearLayout) headerView.findViewById(R.id.ll_zone_info);
        mRivZoneCover = (RoundedImageView) headerView.findViewById(R.id.riv_zone_cover);
        mTvZoneName = (TextView) headerView.findViewById(R.id.tv_zone_name);

        mLlTranspondAnswer = (LinearLayout) headerView.findViewById(R.id.ll_transpond_answer);
        mLlTranspondEgg = (LinearLayout) headerView.findViewById(R.id.ll_transpond_egg);
        mLlAnswer = (LinearLayout) headerView.findViewById(R.id.ll_answer);
        mLlEgg = (LinearLayout) headerView.findViewById(R.id.ll_egg);

        // The report dialog content is inflated once and reused for both post reports and comment
        // reports; its four reason buttons route into onClick, where mIsClickEdit decides which
        // one is sent.
        mInformDialogView = LayoutInflater.from(this).inflate(R.layout.dialog_inform_dynamic, mFlContent, false);
        View btnOpinion = mInformDialogView.findViewById(R.id.btn_opinion_reason);
        View btnAttack = mInformDialogView.findViewById(R.id.btn_attack_reason);
        View btnSexy = mInformDialogView.findViewById(R.id.btn_sexy_reason);
        View btnOthers = mInformDialogView.findViewById(R.id.btn_others_reason);
        btnOpinion.setOnClickListener(this);
        btnAttack.setOnClickListener(this);
        btnSexy.setOnClickListener(this);
        btnOthers.setOnClickListener(this);

        // Both lists get their layout managers before the header is added to the comment list.
        this.initRecyclerView();
        mXrvComment.addHeaderView(headerView);
        // Only the floating bar inside the header is used; the one outside the list starts hidden.
        mLlOutsideFloat.setVisibility(View.GONE);
    }

    private void initListener() {
        // Every listener registered here is this activity, so each of these views is handled by
        // its own branch of onClick.
        mRlDynamicComment.setOnClickListener(this);
        mRlDynamicTransmit.setOnClickListener(this);
        mRlDynamicZan.setOnClickListener(this);
        mTvLoadFailed.setOnClickListener(this);
        mLlTranspondBookInfo.setOnClickListener(this);
        mLlBookInfo.setOnClickListener(this);
        mLlZan.setOnClickListener(this);
        mTvJoinQa.setOnClickListener(this);

        mLlTranspondZoneInfo.setOnClickListener(this);
        mLlZoneInfo.setOnClickListener(this);

        mLlTranspondAnswer.setOnClickListener(this);
        mLlTranspondEgg.setOnClickListener(this);
        mLlAnswer.setOnClickListener(this);
        mLlEgg.setOnClickListener(this);

        mRlAccount.setOnClickListener(this);
    }

    private void initData() {
        // The lists are created before the requests go out because the response callbacks append
        // to them, and mCommentList has to exist for onDestroy to walk it.
        mDynamicCommentList = new ArrayList<>();
        mDynamicAvatarList = new ArrayList<>();
        mUnUploadDynamicCommentList = new ArrayList<>();
        mUnUploadDynamicList = new ArrayList<>();
        mCommentList = new ArrayList<>();
        mReportDataUpload = new ReportDataUpload(this);
        mToolbar.setTitle(getString(R.string.dynamic_detail));
        // Footer text that XRecyclerView shows once setNoMore(true) has been called.
        mXrvComment.setLoadingMoreFooterText(getString(R.string.have_no_more_comment));
        mXrvComment.setLoadingListener(this);
        // Pull-to-refresh is off, which is why onRefresh is empty; only load-more paging is used.
        mXrvComment.setPullRefreshEnabled(false);
        mXrvComment.setLoadingMoreProgressStyle(5);
        // Both requests are built at once; the praise request reads mPageIndex while it is still
        // 1, because the comment response has not yet advanced it.
        this.getDynamicCommentList();
        this.getDynamicPraiseList();
    }

    private void initIntent() {
        Intent intent = getIntent();
        // Falls back to 0 when the extra is missing, and every request URL is then built with id
        // 0.
        mDynamicID = intent.getLongExtra("dynamicId", 0);
    }

    private void initRecyclerView() {
        // The comment list is vertical while the avatar row uses its own horizontal manager.
        mXrvComment.setLayoutManager(new LinearLayoutManager(this));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvAvatar.setLayoutManager(linearLayoutManager);
        mRvAvatar.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every avatar except the first gets a negative left offset of 25dp, so each one
                // slides under its neighbour; at position 0 the offset stays as the default.
                int position = parent.getChildLayoutPosition(view);
                if (position != 0) {
                    outRect.left = -DensityUtil.dip2px(parent.getContext(), 25);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        // Marks the request as paging, so getDynamicCommentList leaves the full-screen loading
        // layout hidden; the flag is never reset, so later retries skip the overlay too.
        mIsLoadComment = true;
        if (mLoadCount < mCount) {
            this.getDynamicCommentList();
        } else {
            mXrvComment.loadMoreComplete();
            // The footer switches to its no-more text only when at least one comment is listed;
            // with an empty list the empty-state label is enough.
            if (!mDynamicCommentList.isEmpty()) {
                mXrvComment.setNoMore(true);
            }
        }
    }

    /**
     * mLoadCount sums the comments received over all pages and is compared with mCount in
     * onLoadMore.
     */
    private int mLoadCount = 0, mTop = -1;
    private boolean mIsLoadComment;//标志是否为点击更多还是加载更多
    private long mDynamicID;
    /**
     * Set when the server answers with one of the deleted-post error codes; onPause then skips its
     * update event and finish posts a deletion event.
     */
    private boolean mIsDynamicDelete;
    /**
     * Counts the comments removed locally after a report; onPause subtracts it from the post's
     * comment count and resets it to 0.
     */
    private int mReportCommentNum;

    /**
     * 获取动态和评论数据
     */
    private void getDynamicCommentList() {
        // The full-screen loading layout appears only for the first load, not for load-more
        // requests.
        if (!mIsLoadComment) {
            mRlLoading.setVisibility(View.VISIBLE);
        }
        // Without a network no request is sent; after 2000 ms the loading layout is swapped for
        // the failure layout, whose text retries through onClick.
        if (!MethodUtil.getInstance().checkNetwork(this)) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRlLoading.setVisibility(View.GONE);
                    mLoadFailed.setVisibility(View.VISIBLE);
                }
            }, 2000);
            return;
        }
        // The user id is encrypted and then Base64 encoded before it goes into the query string; a
        // null result from the encryption is encoded as an empty byte array.
        long loginUserID = MXRDBManager.getInstance(DynamicDetailActivity.this).getLoginUserID();
        String uid = String.valueOf(loginUserID);
        byte[] uid_byte = Cryption.encryption(uid, true);
        uid = Base64.encode(uid_byte == null ? new byte[0] : uid_byte);
        // The URL is the base constant followed by the post id, the comments path and the query;
        // page 1 with rows 14 asks for the first 14 comments.
        MxrRequest request = new MxrRequest(Request.Method.GET, URLS.GET_DYNAMIC_COMMENT + mDynamicID + "/comments?uid=" + uid + "&page=" + mPageIndex + "&rows=" + mPageSize, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                // The load-more footer is closed first, so it stops spinning whatever the outcome.
                mXrvComment.loadMoreComplete();
                if (ResponseHelper.isErrorResponse(response, DynamicDetailActivity.this)) {
                    ResponseHeader responseHeader = ResponseHelper.getResponseHeader(response);
                    // Only the two deleted-post codes show the no-post layout; any other error
                    // response shows the generic failure layout.
                    boolean isDel = responseHeader != null && (responseHeader.getErrCode() == DYNAMIC_DELETE_NEW || responseHeader.getErrCode() == DYNAMIC_DELETE);
                    if (responseHeader != null && isDel) {
                        //动态已经删除
                        mRlLoading.setVisibility(View.GONE);
                        mRlNoDynamic.setVisibility(View.VISIBLE);
                        mIsDynamicDelete = true;
                    } else {
                        mRlLoading.setVisibility(View.GONE);
                        mLoadFailed.setVisibility(View.VISIBLE);
                    }
                } else {
                    // The response's Body field is encrypted text; it is decrypted and then parsed
                    // as JSON holding a dynamic object and a comments object.
                    String decryption = Cryption.decryption(response.optString("Body"));
                    try {
                        JSONObject bodyJson = new JSONObject(decryption);
                        //解析动态部分
                        JSONObject dynamicJson = bodyJson.optJSONObject("dynamic");
                        // Each page response parses the post again and redraws the header, so like
                        // count and content always reflect the latest page.
                        mDynamic = OperateJsonObject.getDynamicFromJsonObject(dynamicJson);
                        DynamicDetailActivity.this.setData(mDynamic);

                        //解析评论部分数据
                        JSONObject commentsJson = bodyJson.optJSONObject("comments");
                        // The server total drives paging in onLoadMore and the comment headline in
                        // setCommentNum.
                        mCount = commentsJson.optInt("total");
                        JSONArray dynamicCommentArray = commentsJson.optJSONArray("list");
                        // Counts the comments in this page; after pages of 14 and 5 it is 19.
                        mLoadCount += dynamicCommentArray.length();
                        int length = dynamicCommentArray.length();
                        DynamicComment dynamicComment;
                        JSONObject jsonObject;
                        // Each array element becomes a DynamicComment; text fields are read
                        // through JSONObjectHelper, while ids and numbers use optInt or optLong
                        // and default to 0.
                        for (int i = 0; i < length; i++) {
                            dynamicComment = new DynamicComment();
                            jsonObject = dynamicCommentArray.optJSONObject(i);
                            dynamicComment.setCommentID(jsonObject.optInt("id"));
                            dynamicComment.setDynamicID(jsonObject.optInt("dynamicId"));
                            dynamicComment.setUserID(jsonObject.optInt("userId"));
                            dynamicComment.setUsername(JSONObjectHelper.optString(jsonObject, "userName"));
                            dynamicComment.setUserAvatar(JSONObjectHelper.optString(jsonObject, "userLogo"));
                            dynamicComment.setCreateTime(jsonObject.optLong("createTime"));
                            dynamicComment.setContent(JSONObjectHelper.optString(jsonObject, "content"));
                            dynamicComment.setPraiseNum(jsonObject.optInt("praiseNum"));
                            dynamicComment.setSrcUserID(jsonObject.optInt("srcUserId"));
                            dynamicComment.setSrcUsername(JSONObjectHelper.optString(jsonObject, "srcUserName"));
                            dynamicComment.setSrcCommentID(jsonObject.optInt("srcId"));
                            dynamicComment.setSrcContent(JSONObjectHelper.optString(jsonObject, "srcContent"));
                            // A missing hasPraised field counts as not liked.
                            dynamicComment.setIsPraise(jsonObject.optBoolean("hasPraised", false));
                            dynamicComment.setTopSort(jsonObject.optInt("topSort"));
                            dynamicComment.setVipFlag(jsonObject.optInt("vipFlag"));
                            mDynamicCommentList.add(dynamicComment);

                        }
                        // The post keeps a reference to the same growing list, so the object later
                        // handed to other screens carries every loaded comment.
                        mDynamic.setDynamicCommentList(mDynamicCommentList);
                        // The page number advances only after a page has been parsed, so a failed
                        // or unparsable page is requested again with the same number.
                        mPageIndex++;
                        // The adapter is created on the first page and only notified on later
                        // pages, since it holds mDynamicCommentList itself.
                        if (mDynamicCommentAdapter != null) {
                            mDynamicCommentAdapter.notifyDataSetChanged();
                        } else {
                            mDynamicCommentAdapter = new DynamicCommentAdapter(DynamicDetailActivity.this, mDynamicCommentList);
                            mXrvComment.setAdapter(mDynamicCommentAdapter);
                            mDynamicCommentAdapter.setOnMyItemClickListener(DynamicDetailActivity.this);
                        }
                        //判断评论列表是否为空
                        if (mDynamicCommentList.isEmpty()) {
                            mTvNoComment.setVisibility(View.VISIBLE);
                        } else {
                            mTvNoComment.setVisibility(View.GONE);
                        }
                        mLoadFailed.setVisibility(View.GONE);
                        mRlLoading.setVisibility(View.GONE);
                        setCommentNum();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mRlLoading.setVisibility(View.GONE);
                        mLoadFailed.setVisibility(View.VISIBLE);
                    }
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Even when the request fails, the adapter is created if needed so the header row
                // is shown, and the empty-comment label reflects what has been loaded so far.
                if (mDynamicCommentAdapter != null) {
                    mDynamicCommentAdapter.notifyDataSetChanged();
                } else {
                    mDynamicCommentAdapter = new DynamicCommentAdapter(DynamicDetailActivity.this, mDynamicCommentList);
                    mXrvComment.setAdapter(mDynamicCommentAdapter);
                    mDynamicCommentAdapter.setOnMyItemClickListener(DynamicDetailActivity.this);
                }
                mXrvComment.loadMoreComplete();
                if (mDynamicCommentList.isEmpty()) {
                    mTvNoComment.setVisibility(View.VISIBLE);
                } else {
                    mTvNoComment.setVisibility(View.GONE);
                }
                // Error reporting to the user is left to MxrRequest.timeOutError.
                MxrRequest.timeOutError(DynamicDetailActivity.this, error);
            }
        });
        VolleyManager.getInstance().addRequest(request);
    }

    private void setData(final Dynamic dynamic) {
        ((CircleImageView) mIvAvatar).setVip(dynamic.getVipFlag());
        ImageLoadUtils.loadImage(DynamicDetailActivity.this, dynamic.getUserLogo(), dynamic.getUserId(), mIvAvatar);
        mTvAccount.setText(dynamic.getUserName());
        // Action 1 renders an original post and action 2 a repost with the quoted source block;
        // any other value leaves the repost block and type label as they were.
        if(dynamic.getAction()==1){
            mLlDynamicTranspond.setVisibility(View.GONE);
            mTvDynamicType.setText("");
        }else if(dynamic.getAction()==2){
            mLlDynamicTranspond.setVisibility(View.VISIBLE);
            mTvDynamicType.setText(getString(R.string.str_transmit));
        }
        mTvTime.setText(MethodUtil.getInstance().dealTime(dynamic.getCreateTime()));
        // For an original post its text goes into the main content view, with topic names passed
        // in so PartialClickTextView can make them tappable.
        if (dynamic.getAction() == 1) {
            if (TextUtils.isEmpty(dynamic.getContentWord())) {
                mPtvDynamicContent.setVisibility(View.GONE);
            } else {
                mPtvDynamicContent.setVisibility(View.VISIBLE);
                mPtvDynamicContent.setTopicList(dynamic.getTopicNames());
                mPtvDynamicContent.setText(dynamic.getContentWord());
            }
        } else if (dynamic.getAction() == 2) {
            if (TextUtils.isEmpty(dynamic.getContentWord())) {
                mPtvTranspondContent.setVisibility(View.GONE);
            } else {
                mPtvTranspondContent.setVisibility(View.VISIBLE);
                // The quoted text reads source user name, a spaced colon and the original text;
                // for a user named Ann with text hi it becomes Ann : hi, with characters 0 to 3
                // colored green.
                String fromUser = dynamic.getSrcUserName() + " : " + dynamic.getContentWord();
                SpannableStringBuilder style = new SpannableStringBuilder(fromUser);
                style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.green_light)),
                        0, dynamic.getSrcUserName().length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mPtvTranspondContent.setText(style);
            }
            // For a repost, the reposter's own words appear in the main content view and the
            // original text in the quoted block.
            if (TextUtils.isEmpty(dynamic.getRetransmissionWord())) {
                mPtvDynamicContent.setVisibility(View.GONE);
            } else {
                mPtvDynamicContent.setVisibility(View.VISIBLE);
                mPtvDynamicContent.setTopicList(dynamic.getTopicNames());
                mPtvDynamicContent.setText(dynamic.getRetransmissionWord());
            }
        }
        //初始全部为gone
        mLlZoneInfo.setVisibility(View.GONE);
        mLlTranspondZoneInfo.setVisibility(View.GONE);

        mLlBookInfo.setVisibility(View.GONE);
        mLlTranspondBookInfo.setVisibility(View.GONE);

        mLlEgg.setVisibility(View.GONE);
        mLlTranspondEgg.setVisibility(View.GONE);

        mLlAnswer.setVisibility(View.GONE);
        mLlTranspondAnswer.setVisibility(View.GONE);

        // Type 1 shows a book card, but only when the post carries a book name.
        if(dynamic.getBookContentType()==1){//书籍
            if(!TextUtils.isEmpty(dynamic.getContentBookName())){
                if(dynamic.getAction()==1){
                    mLlBookInfo.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(dynamic.getContentBookLogo())) {
                        mIvBookCover.setImageResource(R.drawable.book_defalt);
                    } else {
                        Picasso.with(DynamicDetailActivity.this).load(dynamic.getContentBookLogo()).placeholder(R.drawable.book_defalt).error(R.drawable.book_defalt).transform(new SquareTransform()).into(mIvBookCover);
                    }
                    mTvBookName.setText(dynamic.getContentBookName());
                    // The star widget receives half the stored level, so a level of 7 fills 3.5
                    // stars.
                    mSvDynamicHeart.setStarFillCount(this, dynamic.getContentBookStarlevel() / 2f);
                }else if(dynamic.getAction()==2){
                    mLlTranspondBookInfo.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(dynamic.getContentBookLogo())) {
                        mIvTranspondBookCover.setImageResource(R.drawable.book_defalt);
                    } else {
                        Picasso.with(DynamicDetailActivity.this).load(dynamic.getContentBookLogo()).placeholder(R.drawable.book_defalt).error(R.drawable.book_defalt).transform(new SquareTransform()).into(mIvTranspondBookCover);
                    }
                    mTvTranspondBookName.setText(dynamic.getContentBookName());
                    mSvTranspondHeart.setStarFillCount(this, dynamic.getContentBookStarlevel() / 2f);
                }
            }
        }else if(dynamic.getBookContentType()==2){//画廊
            if(!TextUtils.isEmpty(dynamic.getContentZoneName())){
                if(dynamic.getAction()==1){
                    mLlZoneInfo.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(dynamic.getContentZoneCover())) {
                        mRivZoneCover.setImageDrawable(DefaultDrawableUtil.getInstance(this).getDisableCoverDrawable());
                    } else {
                        Picasso.with(DynamicDetailActivity.this).load(dynamic.getContentZoneCover()).placeholder(DefaultDrawableUtil.getInstance(this).getDisableCoverDrawable()).error(DefaultDrawableUtil.getInstance(this).getDisableCoverDrawable()).into(mRivZoneCover);
                    }
                    mTvZoneName.setText(dynamic.getContentZoneName());
                }else if(dynamic.getAction()==2){
                    mLlTranspondZoneInfo.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(dynamic.getContentZoneCover())) {
                        mRivTranspondZoneCover.setImageDrawable(DefaultDrawableUtil.getInstance(this).getDisableCoverDrawable());
                    } else {
                        Picasso.with(DynamicDetailActivity.this).load(dynamic.getContentZoneCover()).placeholder(DefaultDrawableUtil.getInstance(this).getDisableCoverDrawable()).error(DefaultDrawableUtil.getInstance(this).getDisableCoverDrawable()).into(mRivTranspondZoneCover);
                    }
                    mTvTranspondZoneName.setText(dynamic.getContentZoneName());
                }
            }
        }else if(dynamic.getBookContentType()==3){//彩蛋
            if(dynamic.getAction()==1){
                mLlEgg.setVisibility(View.VISIBLE);
            }else if(dynamic.getAction()==2){
                mLlTranspondEgg.setVisibility(View.VISIBLE);
            }
        }else if(dynamic.getBookContentType()==4){//问答
            if(dynamic.getAction()==1){
                mLlAnswer.setVisibility(View.VISIBLE);
            }else if(dynamic.getAction()==2){
                mLlTranspondAnswer.setVisibility(View.VISIBLE);
            }
        }

        // Pictures arrive as one comma-separated string; an empty string hides both picture grids.
        if (TextUtils.isEmpty(dynamic.getContentPic())) {
            mNgiTranspondPic.setVisibility(View.GONE);
            mNgiDynamicPic.setVisibility(View.GONE);
        } else {
            final ArrayList<String> picList = new ArrayList<>();
            // A value of a.jpg,b.jpg yields two entries in picList.
            String[] allPic = dynamic.getContentPic().split(",");
            Collections.addAll(picList, allPic);
            if (dynamic.getAction() == 1) {
                mNgiDynamicPic.setVisibility(View.VISIBLE);
                mNgiTranspondPic.setVisibility(View.GONE);
                // The adapter must be set before the data so the grid can display the images
                // through mNgiAdapter.
                mNgiDynamicPic.setAdapter(DynamicDetailActivity.this, mNgiAdapter);
                mNgiDynamicPic.setImagesData(picList);
                //显示单图
                if (picList.size() == 1 && !TextUtils.isEmpty(mDynamic.getContentPicType())) {
                    if ("H".equals(mDynamic.getContentPicType())) {
                        mNgiDynamicPic.setSingleImageType("H");
                    } else if ("V".equals(mDynamic.getContentPicType())) {
                        mNgiDynamicPic.setSingleImageType("V");
                    } else if ("S".equals(mDynamic.getContentPicType())) {
                        mNgiDynamicPic.setSingleImageType("S");
                    } else {
                        mNgiDynamicPic.setSingleImageType("V");
                    }
                }
            } else if (dynamic.getAction() == 2) {
                mNgiTranspondPic.setVisibility(View.VISIBLE);
                mNgiDynamicPic.setVisibility(View.GONE);
                mNgiTranspondPic.setAdapter(DynamicDetailActivity.this, mNgiAdapter);
                mNgiTranspondPic.setImagesData(picList);
                //显示单图
                if (picList.size() == 1 && !TextUtils.isEmpty(mDynamic.getContentPicType())) {
                    if ("H".equals(mDynamic.getContentPicType())) {
                        mNgiTranspondPic.setSingleImageType("H");
                    } else if ("V".equals(mDynamic.getContentPicType())) {
                        mNgiTranspondPic.setSingleImageType("V");
                    } else if ("S".equals(mDynamic.getContentPicType())) {
                        mNgiTranspondPic.setSingleImageType("S");
                    } else {
                        mNgiTranspondPic.setSingleImageType("V");
                    }
                }
            }
        }

        // A like count of 0 hides both the avatar row and the like bar; otherwise the count is
        // written into the dynamic_zan string format.
        if (dynamic.getPraiseNum() == 0) {
            mRvAvatar.setVisibility(View.GONE);
            mTvZanCount.setText(String.format(getString(R.string.dynamic_zan), 0));
            mLlZan.setVisibility(View.GONE);
        } else {
            mRvAvatar.setVisibility(View.VISIBLE);
            mLlZan.setVisibility(View.VISIBLE);
            mTvZanCount.setText(String.format(getString(R.string.dynamic_zan), dynamic.getPraiseNum()));
        }
        // Tapping a topic in either content view opens TopicPageActivity with that topic's name.
        mPtvDynamicContent.setOnPartialClickListener(new PartialClickTextView.PartialClickListener() {
            @Override
            public void onMyClick(String text) {
                Intent intent = new Intent(DynamicDetailActivity.this, TopicPageActivity.class);
                intent.putExtra("topicName", text);
                startActivity(intent);
            }
        });
        mPtvTranspondContent.setOnPartialClickListener(new PartialClickTextView.PartialClickListener() {
            @Override
            public void onMyClick(String text) {
                Intent intent = new Intent(DynamicDetailActivity.this, TopicPageActivity.class);
                intent.putExtra("topicName", text);
                startActivity(intent);
            }
        });
        // The bottom-bar like icon shows the current user's like state as delivered by the server.
        if (dynamic.isHasPraised()) {
            mIvDynamicZan.setImageResource(R.drawable.dream_detail_zan_sel);
        } else {
            mIvDynamicZan.setImageResource(R.drawable.dream_detail_zan_nor);
        }
        // A source status of 1 hides the book card and the repost block, shows the deleted label
        // and disables the repost button with a gray icon.
        if (dynamic.getSrcStatus() == 1) {
            mLlBookInfo.setVisibility(View.GONE);
            mLlDynamicTranspond.setVisibility(View.GONE);
            mTvDynamicIsDelete.setVisibility(View.VISIBLE);
            mIvTransmit.setImageResource(R.drawable.dynamic_transmit_gray);
            mRlDynamicTransmit.setEnabled(false);
        }
        // An isSort value of 1 turns on the avatar's highlight; any other value turns it off.
        if (dynamic.getIsSort() == 1) {
            ((CircleImageView) mIvAvatar).setGoodSelect(true);
        } else {
            ((CircleImageView) mIvAvatar).setGoodSelect(false);
        }
        // The join-QA link appears only when the post is tied to a QA id, which is passed on to
        // ExamActivity when tapped.
        if (dynamic.getQaId() == 0) {
            mTvJoinQa.setVisibility(View.GONE);
        } else {
            mTvJoinQa.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loads the users who liked the post into the avatar row; an error response leaves the row
     * untouched, and a transport error still creates the adapter so the row can be updated later.
     */
    private void getDynamicPraiseList() {
        long loginUserID = MXRDBManager.getInstance(this).getLoginUserID();
        String uid = String.valueOf(loginUserID);
        byte[] uid_byte = Cryption.encryption(uid, true);
        uid = Base64.encode(uid_byte == null ? new byte[0] : uid_byte);
        // Uses the same page index and page size as the comment request, read at the moment this
        // request is built.
        MxrRequest request = new MxrRequest(Request.Method.GET, URLS.GET_DYNAMIC_PRAISE_LIST + mDynamicID + "/praises?uid=" + uid + "&page=" + mPageIndex + "&rows=" + mPageSize, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                if (ResponseHelper.isErrorResponse(response, DynamicDetailActivity.this)) {
                } else {
                    String decryption = Cryption.decryption(response.optString("Body"));
                    try {
                        JSONObject bodyJson = new JSONObject(decryption);
                        // Each list element becomes a DynamicAvatar appended to
                        // mDynamicAvatarList, which is shared with the adapter.
                        JSONArray dynamicAvatarArray = bodyJson.optJSONArray("list");
                        int length = dynamicAvatarArray.length();
                        for (int i = 0; i < length; i++) {
                            DynamicAvatar dynamicAvatar = new DynamicAvatar();
                            JSONObject jsonObject = dynamicAvatarArray.optJSONObject(i);
                            dynamicAvatar.setUserID(jsonObject.optInt("userId"));
                            dynamicAvatar.setUsername(JSONObjectHelper.optString(jsonObject, "userName"));
                            dynamicAvatar.setAvatar(JSONObjectHelper.optString(jsonObject, "userLogo"));
                            dynamicAvatar.setVipFlag(jsonObject.optInt("vipFlag"));
                            mDynamicAvatarList.add(dynamicAvatar);
                        }
                        if (mDynamicAvatarAdapter != null) {
                            mDynamicAvatarAdapter.notifyDataSetChanged();
                        } else {
                            mDynamicAvatarAdapter = new DynamicAvatarAdapter(DynamicDetailActivity.this, mDynamicAvatarList);
                            mRvAvatar.setAdapter(mDynamicAvatarAdapter);
                        }
                        // The row is hidden when no liker has been loaded, even if the header
                        // shows a non-zero count.
                        if (mDynamicAvatarList != null && mDynamicAvatarList.isEmpty()) {
                            mRvAvatar.setVisibility(View.GONE);
                        } else {
                            mRvAvatar.setVisibility(View.VISIBLE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (mDynamicAvatarAdapter != null) {
                    mDynamicAvatarAdapter.notifyDataSetChanged();
                } else {
                    mDynamicAvatarAdapter = new DynamicAvatarAdapter(DynamicDetailActivity.this, mDynamicAvatarList);
                    mRvAvatar.setAdapter(mDynamicAvatarAdapter);
                }
            }
        });
        VolleyManager.getInstance().addRequest(request);
    }

    @Override
    public void onClick(View v) {
        // MoreClickPreventUtil drops a tap that follows the previous one too closely, for every
        // branch below.
        if (MoreClickPreventUtil.isDoubleClick()){
            return;
        }
        int id = v.getId();
        // The like button toggles the current user's like; without login it opens the login screen
        // and changes nothing.
        if (id == R.id.rl_dynamic_zan) {
            DataStatistics.getInstance(DynamicDetailActivity.this).mengXiangQuanClick();
            if (!MethodUtil.getInstance().isUserLogin(this)) {
                goLogin();
            } else {
                // Unliking updates the screen first: the icon flips and the count drops by one,
                // clamped at 0, so a count of 1 becomes 0 and hides the like bar.
                if (mDynamic.isHasPraised()) {
                    mDynamic.setHasPraised(false);
                    mIvDynamicZan.setImageResource(R.drawable.dream_detail_zan_nor);
                    mDynamic.setPraiseNum(mDynamic.getPraiseNum() - 1);
                    if (mDynamic.getPraiseNum() < 0) {
                        mDynamic.setPraiseNum(0);
                    }
                    if (mDynamic.getPraiseNum() == 0) {
                        mRvAvatar.setVisibility(View.GONE);
                        mTvZanCount.setText(String.format(getString(R.string.dynamic_zan), 0));
                        mLlZan.setVisibility(View.GONE);
                    } else {
                        mRvAvatar.setVisibility(View.VISIBLE);
                        mTvZanCount.setText(String.format(getString(R.string.dynamic_zan), mDynamic.getPraiseNum()));
                        mLlZan.setVisibility(View.VISIBLE);
                    }
                    // Every avatar entry whose user id equals the logged-in user is removed, not
                    // just the first one.
                    Iterator<DynamicAvatar> iterator = mDynamicAvatarList.iterator();
                    while (iterator.hasNext()) {
                        DynamicAvatar dynamicAvatar = iterator.next();
                        if (dynamicAvatar.getUserID() == MXRDBManager.getInstance(this).getLoginUserID()) {
                            iterator.remove();
                        }
                    }
                    if (mDynamicAvatarList != null && mDynamicAvatarList.isEmpty()) {
                        mRvAvatar.setVisibility(View.GONE);
                    } else {
                        mRvAvatar.setVisibility(View.VISIBLE);
                        if (mDynamicAvatarAdapter != null) {
                            mDynamicAvatarAdapter.notifyDataSetChanged();
                        } else {
                            mDynamicAvatarAdapter = new DynamicAvatarAdapter(DynamicDetailActivity.this, mDynamicAvatarList);
                            mRvAvatar.setAdapter(mDynamicAvatarAdapter);
                        }
                    }
                    // The server call comes after the local update; if it fails,
                    // cancelDynamicPraise queues the change in the cache file with operate type 4.
                    cancelDynamicPraise();
                } else {
                    // Liking flips the icon and adds one to the count, so a count of 2 becomes 3
                    // and is written into the like bar.
                    mDynamic.setHasPraised(true);
                    mIvDynamicZan.setImageResource(R.drawable.dream_detail_zan_sel);
                    mDynamic.setPraiseNum(mDynamic.getPraiseNum() + 1);
                    if (mDynamic.getPraiseNum() == 0) {
                        mRvAvatar.setVisibility(View.GONE);
                        mTvZanCount.setText(String.format(getString(R.string.dynamic_zan), 0));
                        mLlZan.setVisibility(View.GONE);
                    } else {
                        mRvAvatar.setVisibility(View.VISIBLE);
                        mLlZan.setVisibility(View.VISIBLE);
                        mTvZanCount.setText(String.format(getString(R.string.dynamic_zan), mDynamic.getPraiseNum()));
                    }
                    // The current user's avatar is built from the local user record and the cached
                    // VIP flag, then inserted at the front of the row.
                    DynamicAvatar dynamicAvatar = new DynamicAvatar();
                    dynamicAvatar.setUserID(MXRDBManager.getInstance(this).getLoginUserID());
                    dynamicAvatar.setUsername(MXRDBManager.getInstance(this).getUserIfExist().getName());
                    dynamicAvatar.setAvatar(MXRDBManager.getInstance(this).getUserIfExist().getImagePath());
                    dynamicAvatar.setVipFlag(UserCacheManage.get().getVipFlag());
                    mDynamicAvatarList.add(0, dynamicAvatar);
                    if (mDynamicAvatarList != null && mDynamicAvatarList.isEmpty()) {
                        mRvAvatar.setVisibility(View.GONE);
                    } else {
                        mRvAvatar.setVisibility(View.VISIBLE);
                        if (mDynamicAvatarAdapter != null) {
                            mDynamicAvatarAdapter.notifyDataSetChanged();
                        } else {
                            mDynamicAvatarAdapter = new DynamicAvatarAdapter(DynamicDetailActivity.this, mDynamicAvatarList);
                            mRvAvatar.setAdapter(mDynamicAvatarAdapter);
                        }
                    }
                    // If the like request fails or there is no network, dynamicPraise queues it
                    // with operate type 3.
                    dynamicPraise();
                }
            }
        } else if (id == R.id.btn_del) {
            DataStatistics.getInstance(DynamicDetailActivity.this).mengXiangQuanClick();
            dismissPopupWindow();
            mDialog = MaterialDialogUtil.getDialogCtrlView(this);
            mDialog = ((MaterialDialog) mDialog).getBuilder()
                    .cancelable(false)
                    .content(R.string.SureToDeleteThisDynamic)
                    .positiveText(getResources().getString(R.string.confirm_message))
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            deleteDynamic();
                        }
                    })
                    .negativeText(getResources().getString(R.string.cancel_message))
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        } else if (id == R.id.btn_not_like) {
            DataStatistics.getInstance(DynamicDetailActivity.this).mengXiangQuanClick();
            dismissPopupWindow();
            dismissDialog();
            mDialog = MaterialDialogUtil.getDialogCtrlView(this);
            mDialog = ((MaterialDialog) mDialog).getBuilder()
                    .cancelable(false)
                    .content(R.string.SureNotLikeThisUser)
                    .positiveText(getResources().getString(R.string.confirm_message))
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            notInterestDynamic();
                        }
                    })
                    .negativeText(getResources().getString(R.string.cancel_message))
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        } else if (id == R.id.btn_inform) {
            DataStatistics.getInstance(DynamicDetailActivity.this).mengXiangQuanClick();
            dismissPopupWindow();
            mDialog = new MaterialDialog.Builder(DynamicDetailActivity.this)
                    .cancelable(true)
                    .canceledOnTouchOutside(true)
                    .customView(mInformDialogView, true)
                    .build();
            mDialog.show();
        } else if (id == R.id.btn_cancel) {
            DataStatistics.getInstance(DynamicDetailActivity.this).mengXiangQuanClick();
            dismissPopupWindow();
        } else if (id == R.id.btn_opinion_reason) {
            DataStatistics.getInstance(DynamicDetailActivity.this).mengXiangQuanClick();
            dismissDialog();
            if (mIsClickEdit) {
                informDynamic(getString(R.string.opinion_error));
            } else {
                informDynamicComment(getString(R.string.opinion_error));
            }
        } else if (id == R.id.btn_attack_reason) {
            DataStatistics.getInstance(DynamicDetailActivity.this).mengXiangQuanClick();
            dismissDialog();
            if (mIsClickEdit) {
                informDynamic(getString(R.string.attack_error));
            } else {
                informDynamicComment(getString(R.string.attack_error));
            }
        } else if (id == R.id.btn_sexy_reason) {
            DataStatistics.getInstance(DynamicDetailActivity.this).mengXiangQuanClick();
            dismissDialog();
            if (mIsClickEdit) {
                informDynamic(getString(R.string.sexy_error));
            } else {
                informDynamicComment(getString(R.string.sexy_error));
            }
        } else if (id == R.id.btn_others_reason) {
            DataStatistics.getInstance(DynamicDetailActivity.this).mengXiangQuanClick();
            dismissDialog();
            if (mIsClickEdit) {
                informDynamic(getString(R.string.others_error));
            } else {
                informDynamicComment(getString(R.string.others_error));
            }
        } else if (id == R.id.rl_dynamic_comment) {
            DataStatistics.getInstance(DynamicDetailActivity.this).mengXiangQuanClick();
            if (!MethodUtil.getInstance().isUserLogin(this)) {
                goLogin();
                return;
            }
            showCommentDialog(5, "", "");
        } else if (id == R.id.rl_dynamic_transmit) {
            DataStatistics.getInstance(DynamicDetailActivity.this).mengXiangQuanClick();
            if (!MethodUtil.getInstance().isUserLogin(this)) {
                goLogin();
                return;
            }
            Intent intent = new Intent(DynamicDetailActivity.this, PublishDynamicActivity.class);
            intent.putExtra("transmit_or_publish_code", 100);
            intent.putExtra("dynamic", mDynamic);
            startActivity(intent);
        } else if (id == R.id.btn_comment_reply) {
            DataStatistics.getInstance(DynamicDetailActivity.this).mengXiangQuanClick();
            dismissPopupWindow();
            showCommentDialog(6, String.valueOf(mDynamicCommentList.get(mItemPosition)), mDynamicCommentList.get(mItemPosition).getUsername());
        } else if (id == R.id.btn_comment_delete) {
            DataStatistics.getInstance(DynamicDetailActivity.this).mengXiangQuanClick();
            dismissPopupWindow();
            mDialog = MaterialDialogUtil.getDialogCtrlView(this);
            mDialog = ((MaterialDialog) mDialog).getBuilder()
                    .cancelable(false)
                    .content(R.string.sure_to_delete_dynamic_comment)
                    .positiveText(getResources().getString(R.string.confirm_message))
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            mDynamic.setCommentNum(DynamicDetailActivity.this.mDynamic.getCommentNum() - 1);
                            mCount--;
                            setCommentNum();
                            // The comment is taken from mItemPosition at the time the dialog is
                            // confirmed.
                            deleteDynamicComment(mDynamicCommentList.get(mItemPosition).getCommentID());
                        }
                    })
                    .negativeText(getResources().getString(R.string.cancel_message))
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        } else if (id == R.id.btn_comment_inform) {
            DataStatistics.getInstance(DynamicDetailActivity.this).mengXiangQuanClick();
            dismissPopupWindow();
            mDialog = new MaterialDialog.Builder(DynamicDetailActivity.this)
                    .cancelable(true)
                    .canceledOnTouchOutside(true)
                    .customView(mInformDialogView, true)
                    .build();
            mDialog.show();
        } else if (id == R.id.btn_comment_cancel) {
            DataStatistics.getInstance(DynamicDetailActivity.this).mengXiangQuanClick();
            dismissPopupWindow();
        } else if (id == R.id.tv_load_failed) {
            DataStatistics.getInstance(DynamicDetailActivity.this).mengXiangQuanClick();
            this.getDynamicCommentList();
        }else if (id == R.id.ll_transpond_book_info) {
            Intent bookIntent = new Intent(this, BookDetailActivity.class);
            bookIntent.putExtra("bookGUID", mDynamic.getContentBookId());
            bookIntent.putExtra("download_source_type", 13);
            startActivity(bookIntent);
        }else if (id == R.id.ll_book_info) {
            Intent bookIntent = new Intent(this, BookDetailActivity.class);
            bookIntent.putExtra("bookGUID", mDynamic.getContentBookId());
            bookIntent.putExtra("download_source_type", 13);
            startActivity(bookIntent);
        } else if (id == R.id.ll_zan) {
            //赞 进入赞列表
            DataStatistics.getInstance(DynamicDetailActivity.this).mengXiangQuanClick();
            Intent intent = new Intent(this, DynamicPraiseActivity.class);
            intent.putExtra("dynamicId", mDynamicID);
            startActivity(intent);
        } else if (id == R.id.tv_join_qa) {
            if (MethodUtil.getInstance().checkNetAndLogin(this)) {
                Intent intent = new Intent(this, ExamActivity.class);
                intent.putExtra("qaId", mDynamic.getQaId());
                startActivity(intent);
            }
        }else if (id == R.id.ll_transpond_zone_info||id == R.id.ll_zone_info) {
            DataStatistics.getInstance(DynamicDetailActivity.this).mengXiangQuanClick();
            Intent zoneIntent = new Intent(this, BooksActivity.class);
            zoneIntent.putExtra("tagId", mDynamic.getContentZoneId());
            zoneIntent.putExtra("tagName", mDynamic.getContentZoneName());
            zoneIntent.putExtra("dynamicPage", true);
            zoneIntent.putExtra("download_source_type", 6);
            startActivity(zoneIntent);
        }else if (id == R.id.ll_transpond_answer||id == R.id.ll_answer) {
            if(MethodUtil.getInstance().isUserLogin(this)){
                Intent answerIntent = new Intent(this, QAActivity.class);
                startActivity(answerIntent);
            }else{
                MethodUtil.getInstance().goLogin(this);
            }

        }else if (id == R.id.ll_transpond_egg || id == R.id.ll_egg) {
            String eggUrl = PreferenceKit.getString(this, "swingEggUrl");
            if (eggUrl == null) {
                eggUrl = URLS.GET_SWING_EGG;
            }
            ARouter.getInstance().build("/oldApp/SwingEggWebViewActivity")
                    .withString("url", eggUrl)
                    .navigation();
        } else if (id == R.id.rl_account) {
            if (isDoubleClick) {
                return;
            }
            isDoubleClick = true;
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isDoubleClick = false;
                }
            }, 1000);

            int userId = mDynamic.getUserId();
            // The post author's id decides between the user's own posts screen and another user's
            // posts screen.
            if (userId == MXRDBManager.getInstance(this).getLoginUserID()) {
                startActivity(new Intent(this, MyDynamicActivity.class));
            } else {
                UserDynamicActivity.newInstance(this, userId);
            }
        }
    }

    /**
     * Guard flag for profile taps on the header; true for one second after each accepted tap.
     */
    boolean isDoubleClick;

    /**
     * 点赞
     */
    private void dynamicPraise() {
        // Sends the like to the server; an error response, a transport error and a missing network
        // all fall back to queueing the post with operate type 3.
        if (MethodUtil.getInstance().checkNetwork(this)) {
            MxrRequest request = new MxrRequest(Request.Method.POST, URLS.DYNAMIC_PRAISE_URL, null, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {
                    if (ResponseHelper.isErrorResponse(response, DynamicDetailActivity.this)) {
                        uploadDynamicToCache(3);
                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    MXRDebug.print("error");
                    uploadDynamicToCache(3);
                }
            }) {
                @Override
                public byte[] getBody() {
                    // The body is built in getBody, so it reads the login user and post id when
                    // Volley asks for the body, not when the request is created.
                    HashMap<String, Object> map = new HashMap<>(16);
                    map.put("userId", MXRDBManager.getInstance(DynamicDetailActivity.this).getLoginUserID());
                    map.put("dynamicId", mDynamicID);
                    map.put("userLogo", MXRDBManager.getInstance(DynamicDetailActivity.this).getUserIfExist().getImagePath());
                    map.put("userName", MXRDBManager.getInstance(DynamicDetailActivity.this).getUserIfExist().getName());
                    // encryptionBody turns the map into the encrypted bytes sent as the POST body.
                    return encryptionBody(map);
                }
            };
            VolleyManager.getInstance().addRequest(request);
        } else {
            uploadDynamicToCache(3);
        }
    }

    /**
     * Sends the unlike as a DELETE with the post id in the path and the encrypted user id as uid;
     * every failure path queues the post with operate type 4.
     */
    private void cancelDynamicPraise() {
        if (MethodUtil.getInstance().checkNetwork(this)) {
            long loginUserID = MXRDBManager.getInstance(this).getLoginUserID();
            String uid = String.valueOf(loginUserID);
            byte[] uid_byte = Cryption.encryption(uid, true);
            uid = Base64.encode(uid_byte == null ? new byte[0] : uid_byte);
            MxrRequest request = new MxrRequest(Request.Method.DELETE, URLS.CANCEL_DYNAMIC_PRAISE_URL + mDynamicID + "/unlike?uid=" + uid, null, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {
                    if (ResponseHelper.isErrorResponse(response, DynamicDetailActivity.this)) {
                        uploadDynamicToCache(4);
                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    MXRDebug.print("error");
                    uploadDynamicToCache(4);
                }
            });
            VolleyManager.getInstance().addRequest(request);
        } else {
            uploadDynamicToCache(4);
        }
    }

    /**
     * Asks the server to stop showing this user's posts to the current user, sending both ids
     * encrypted in the URL; on success the screen closes, and an error response or transport error
     * changes nothing.
     */
    private void notInterestDynamic() {
        MxrRequest request = new MxrRequest(Request.Method.DELETE,
                URLS.NOT_INTEREST_USER_DYNAMIC + Cryption.encryptionToStr(String.valueOf(MXRDBManager.getInstance(this).getLoginUserID()), true) +
                        "&tuid=" + Cryption.encryptionToStr(String.valueOf(mDynamic.getUserId()), true),
                null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (ResponseHelper.isErrorResponse(response, DynamicDetailActivity.this)) {

                } else {
                    finish();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        VolleyManager.getInstance().addRequest(request);
    }

    /**
     * Server error codes that getDynamicCommentList treats as a deleted post.
     */
    private static final int DYNAMIC_DELETE_NEW = 203002;
    private static final int DYNAMIC_DELETE = 600002;

    /**
     * 删除动态
     */
    private void deleteDynamic() {
        // The delete URL is the formatted post id followed by the encrypted user id; on success
        // the activity finishes, and on failure or without network the post is queued with operate
        // type 5.
        if (MethodUtil.getInstance().checkNetwork(this)) {
            MxrRequest request = new MxrRequest(Request.Method.DELETE, String.format(URLS.DELETE_DYNAMIC, mDynamicID) +
                    Cryption.encryptionToStr(String.valueOf(MXRDBManager.getInstance(this).getLoginUserID()), true),
                    null, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {
                    if (ResponseHelper.isErrorResponse(response, DynamicDetailActivity.this)) {
                        uploadDynamicToCache(5);
                    } else {
                        DynamicDetailActivity.this.finish();
                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    MXRDebug.print(error.getMessage());
                    uploadDynamicToCache(5);
                }
            });
            VolleyManager.getInstance().addRequest(request);
        } else {
            uploadDynamicToCache(5);
        }
    }

    /**
     * 举报动态
     * @param reason
     */
    private void informDynamic(final String reason) {
        // Reports the post with its id and the chosen reason; there is no network check, the
        // response is not inspected and errors are only logged.
        MxrRequest request = new MxrRequest(Request.Method.POST, URLS.INFORM_DYNAMIC, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                MXRDebug.print(error.toString());
            }
        }) {
            @Override
            public byte[] getBody() {
                HashMap<String, Object> map = new HashMap<>(16);
                map.put("userId", MXRDBManager.getInstance(DynamicDetailActivity.this).getLoginUserID());
                map.put("reportId", mDynamicID);
                map.put("reportReason", reason);
                return encryptionBody(map);
            }
        };
        VolleyManager.getInstance().addRequest(request);
    }

    /**
     * 举报评论
     * @param reason
     */
    private void informDynamicComment(final String reason) {
        // Reports the selected comment; whether it succeeds, fails or never leaves the device, the
        // comment is removed from the list and counted in mReportCommentNum.
        if (MethodUtil.getInstance().checkNetwork(this)) {
            MxrRequest request = new MxrRequest(Request.Method.POST, URLS.INFORM_DYNAMIC_COMMENT, null, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {
                    if (ResponseHelper.isErrorResponse(response, DynamicDetailActivity.this)) {
                        // A failed report is handed to ReportDataUpload with type 3, the comment
                        // id and the reason, to be stored for a later upload.
                        mReportDataUpload.uploadDynamicDetailCommentReportToCache(3, mDynamicCommentList.get(mItemPosition).getCommentID(), reason);
                        removeDynamicCommentReport();
                    } else {
                        removeDynamicCommentReport();
                        // Only a successful report shows the toast.
                        Toast.makeText(DynamicDetailActivity.this, getString(R.string.report_success), Toast.LENGTH_SHORT).show();
                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    MXRDebug.print(error.toString());
                    mReportDataUpload.uploadDynamicDetailCommentReportToCache(3, mDynamicCommentList.get(mItemPosition).getCommentID(), reason);
                    removeDynamicCommentReport();
                }
            }) {
                @Override
                public byte[] getBody() {
                    HashMap<String, Object> map = new HashMap<String, Object>(16);
                    map.put("userId", MXRDBManager.getInstance(DynamicDetailActivity.this).getLoginUserID());
                    map.put("reportId", mDynamicCommentList.get(mItemPosition).getCommentID());
                    map.put("reportReason", reason);
                    return encryptionBody(map);
                }
            };
            VolleyManager.getInstance().addRequest(request);
        } else {
            mReportDataUpload.uploadDynamicDetailCommentReportToCache(3, mDynamicCommentList.get(mItemPosition).getCommentID(), reason);
            removeDynamicCommentReport();
        }
    }

    /**
     * Removes the comment at mItemPosition and counts it, so onPause can lower the post's comment
     * count; with the list empty it shows the no-comment label and resets the no-more footer.
     */
    private void removeDynamicCommentReport() {
        if (mDynamicCommentList != null && !mDynamicCommentList.isEmpty()) {
            mDynamicCommentList.remove(mItemPosition);
            mReportCommentNum++;
            if (mDynamicCommentAdapter != null) {
                mDynamicCommentAdapter.notifyDataSetChanged();
            }
        }
        if (mDynamicCommentList != null && mDynamicCommentList.isEmpty()) {
            mTvNoComment.setVisibility(View.VISIBLE);
            mXrvComment.setNoMore(false);
        } else {
            mTvNoComment.setVisibility(View.GONE);
        }
    }

    /**
     * 评论点赞
     */
    private void dynamicCommentPraise() {
        // Likes the selected comment, sending comment id, user id, post id, name and logo; every
        // failure path queues the comment with operate type 7.
        if (MethodUtil.getInstance().checkNetwork(this)) {
            MxrRequest request = new MxrRequest(Request.Method.POST, URLS.DYNAMIC_COMMENT_PRAISE, null, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {
                    if (ResponseHelper.isErrorResponse(response, DynamicDetailActivity.this)) {
                        uploadDynamicCommentToCache(7);
                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    MXRDebug.print(error.toString());
                    uploadDynamicCommentToCache(7);
                }
            }) {
                @Override
                public byte[] getBody() {
                    HashMap<String, Object> map = new HashMap<>(16);
                    // mItemPosition is read when the body is built, so it must still point at the
                    // comment that was tapped.
                    map.put("id", mDynamicCommentList.get(mItemPosition).getCommentID());
                    map.put("uid", MXRDBManager.getInstance(DynamicDetailActivity.this).getLoginUserID());
                    map.put("dyId", mDynamicID);
                    map.put("userName", MXRDBManager.getInstance(DynamicDetailActivity.this).getUserIfExist().getName());
                    map.put("userLogo", MXRDBManager.getInstance(DynamicDetailActivity.this).getUserIfExist().getImagePath());
                    return encryptionBody(map);
                }
            };
            VolleyManager.getInstance().addRequest(request);
        } else {
            uploadDynamicCommentToCache(7);
        }
    }

    /**
     * 评论取消点赞
     */
    private void cancelDynamicCommentPraise() {
        // Removes the like from the selected comment; every failure path queues the comment with
        // operate type 8.
        if (MethodUtil.getInstance().checkNetwork(this)) {
            MxrRequest request = new MxrRequest(Request.Method.POST, URLS.CANCEL_DYNAMIC_COMMENT_PRAISE, null, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {
                    if (ResponseHelper.isErrorResponse(response, DynamicDetailActivity.this)) {
                        uploadDynamicCommentToCache(8);
                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    MXRDebug.print(error.toString());
                    uploadDynamicCommentToCache(8);
                }
            }) {
                @Override
                public byte[] getBody() {
                    HashMap<String, Object> map = new HashMap<>(16);
                    map.put("id", mDynamicCommentList.get(mItemPosition).getCommentID());
                    map.put("uid", MXRDBManager.getInstance(DynamicDetailActivity.this).getLoginUserID());
                    return encryptionBody(map);
                }
            };
            VolleyManager.getInstance().addRequest(request);
        } else {
            uploadDynamicCommentToCache(8);
        }
    }

    /**
     * 删除评论
     * @param commentID
     */
    private void deleteDynamicComment(int commentID) {
        // The comment id is encrypted and Base64 encoded, then formatted into the delete URL
        // together with the post id.
        if (MethodUtil.getInstance().checkNetwork(this)) {
            byte[] id_byte = Cryption.encryption(String.valueOf(commentID), true);
            MxrRequest request = new MxrRequest(Request.Method.DELETE, String.format(URLS.DELETE_DYNAMIC_COMMENT, mDynamicID, Base64.encode(id_byte == null ? new byte[0] : id_byte)), null, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {
                    if (ResponseHelper.isErrorResponse(response, DynamicDetailActivity.this)) {
                        // Both an error response and a transport error fall back to the offline
                        // deletion path.
                        dealDeleteDynamicComment();
                    } else {
                        // On success the comment at mItemPosition is removed; the counts were
                        // already lowered when the dialog was confirmed.
                        if (mDynamicCommentList != null && !mDynamicCommentList.isEmpty()) {
                            mDynamicCommentList.remove(mItemPosition);
                            if (mDynamicCommentAdapter != null) {
                                mDynamicCommentAdapter.notifyDataSetChanged();
                            }
                        }
                        if (mDynamicCommentList != null && mDynamicCommentList.isEmpty()) {
                            mTvNoComment.setVisibility(View.VISIBLE);
                            mXrvComment.setNoMore(false);
                        } else {
                            mTvNoComment.setVisibility(View.GONE);
                        }
                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    MXRDebug.print(error.toString());
                    dealDeleteDynamicComment();
                }
            });
            VolleyManager.getInstance().addRequest(request);
        } else {
            dealDeleteDynamicComment();
        }
    }

    /**
     * 离线删除评论
     */
    private void dealDeleteDynamicComment() {
        // The comment is fetched and stamped with the logged-in user before it leaves the list,
        // because the queued entry needs that identity.
        final DynamicComment dynamicComment = mDynamicCommentList.get(mItemPosition);
        User user = MXRDBManager.getInstance(this).getUserIfExist();
        dynamicComment.setLoginUserId(user.getUserID());
        dynamicComment.setLoginUserLogo(user.getImagePath());
        dynamicComment.setLoginUserName(user.getName());

        if (mDynamicCommentList != null && !mDynamicCommentList.isEmpty()) {
            mDynamicCommentList.remove(mItemPosition);
            if (mDynamicCommentAdapter != null) {
                mDynamicCommentAdapter.notifyDataSetChanged();
            }
        }
        if (mDynamicCommentList.isEmpty()) {
            mTvNoComment.setVisibility(View.VISIBLE);
            mXrvComment.setNoMore(false);
        } else {
            mTvNoComment.setVisibility(View.GONE);
        }

        // mCommentList holds comment operations that are flushed to the cache file in onDestroy. A
        // pending entry with the same createTime as the deleted comment is removed rather than
        // paired with a delete, so a comment that was only added offline leaves the queue.
        // Otherwise the deleted comment is added to tempComment once with operate type 11.
        if (mCommentList.isEmpty()) {
            // Operate type 11 marks a queued deletion in the cache written by onDestroy.
            dynamicComment.setOperateType(11);
            mCommentList.add(dynamicComment);
        } else {
            List<DynamicComment> tempComment = new ArrayList<>();
            boolean isExist = false;
            Iterator<DynamicComment> iterator = mCommentList.iterator();
            while (iterator.hasNext()) {
                DynamicComment comment = iterator.next();
                if (dynamicComment.getCreateTime() == comment.getCreateTime()) {
                    iterator.remove();
                    isExist = true;
                }
            }
            if (!isExist) {
                dynamicComment.setOperateType(11);
                tempComment.add(dynamicComment);
            }
            mCommentList.addAll(tempComment);
        }
    }

    @Override
    public void onMyItemClick(View view, View v, int position) {
        if (System.currentTimeMillis() - mClickTime < 300){
            return;
        }
        mClickTime = System.currentTimeMillis();
        if (!MethodUtil.getInstance().isUserLogin(this)) {
            goLogin();
            return;
        }
        // Row positions are offset by 2 from the list index: position 2 maps to index 0, position
        // 5 to index 3, and any position below 2 is clamped to index 0.
        mItemPosition = position - 2;
        if (mItemPosition < 0) {
            mItemPosition = 0;
        }
        int id = v.getId();
        // A tap on the row body opens the action popup; the delete item is shown for the user's
        // own comments and the report item for everyone else's.
        if (id == R.id.ll_parent) {
            DataStatistics.getInstance(this).mengXiangQuanClick();
            mIsClickEdit = false;
            View popupView = LayoutInflater.from(this).inflate(R.layout.dreammoments_dynamic_comment_popup_layout, mFlContent, false);
            View popupWindow = popupView.findViewById(R.id.ll_popup_view);
            if (mDynamicCommentList.get(mItemPosition).getUserID() == MXRDBManager.getInstance(this).getLoginUserID()) {
                showPopupWindow(popupView, popupWindow, true);
            } else {
                showPopupWindow(popupView, popupWindow, false);
            }
        } else if (id == R.id.iv_comment_zan) {
            //评论赞
            DataStatistics.getInstance(this).mengXiangQuanClick();
            // Liking a comment whose id is 0 is refused with a toast; otherwise the request is
            // sent and the row's icon and count are updated in place.
            if (!mDynamicCommentList.get(mItemPosition).isPraise()) {
                //是否添加点赞
                if (mDynamicCommentList.get(mItemPosition).getCommentID() != 0) {
                    dynamicCommentPraise();
                    mDynamicCommentList.get(mItemPosition).setIsPraise(true);
                    ((ImageView) view.findViewById(R.id.iv_comment_zan)).setImageResource(R.drawable.dianzan_comment_sel);
                    // The count is raised by one, so a comment with 4 likes now shows 5.
                    mDynamicCommentList.get(mItemPosition).setPraiseNum(mDynamicCommentList.get(mItemPosition).getPraiseNum() + 1);
                    if (mDynamicCommentList.get(mItemPosition).getPraiseNum() == 0) {
                        view.findViewById(R.id.tv_zan_count).setVisibility(View.GONE);
                    } else {
                        view.findViewById(R.id.tv_zan_count).setVisibility(View.VISIBLE);
                        ((TextView) view.findViewById(R.id.tv_zan_count)).setText(String.valueOf(mDynamicCommentList.get(mItemPosition).getPraiseNum()));
                    }
                    //清除点赞动画
                    View mTvCommentPraiseAni = view.findViewById(R.id.tv_comment_praise_ani);
                    // The animation is cleared before startPraiseAnimation, which hides the
                    // animation view.
                    mTvCommentPraiseAni.clearAnimation();
                    startPraiseAnimation(view.findViewById(R.id.tv_comment_praise_ani));
                } else {
                    MethodUtil.getInstance().showToast(DynamicDetailActivity.this, getString(R.string.praise_failed));
                }
            } else {
                //取消点赞
                cancelDynamicCommentPraise();
                mDynamicCommentList.get(mItemPosition).setIsPraise(false);
                ((ImageView) view.findViewById(R.id.iv_comment_zan)).setImageResource(R.drawable.dianzan_comment_nor);
                mDynamicCommentList.get(mItemPosition).setPraiseNum(mDynamicCommentList.get(mItemPosition).getPraiseNum() - 1);
                if (mDynamicCommentList.get(mItemPosition).getPraiseNum() < 0) {
                    mDynamicCommentList.get(mItemPosition).setPraiseNum(0);
                }
                if (mDynamicCommentList.get(mItemPosition).getPraiseNum() == 0) {
                    view.findViewById(R.id.tv_zan_count).setVisibility(View.GONE);
                } else {
                    view.findViewById(R.id.tv_zan_count).setVisibility(View.VISIBLE);
                    ((TextView) view.findViewById(R.id.tv_zan_count)).setText(String.valueOf(mDynamicCommentList.get(mItemPosition).getPraiseNum()));
                }
                //清除点赞动画
                View mTvCommentPraiseAni = view.findViewById(R.id.tv_comment_praise_ani);
                mTvCommentPraiseAni.clearAnimation();
            }
        } else if (id == R.id.civ_avatar || id == R.id.tv_account) {
            int userId = mDynamicCommentList.get(mItemPosition).getUserID();
            if (userId == MXRDBManager.getInstance(this).getLoginUserID()) {
                startActivity(new Intent(this, MyDynamicActivity.class));
            } else {
                UserDynamicActivity.newInstance(this, userId);
            }
        }
    }

    @Override
    public void onMyPartialClick(String text) {
        DataStatistics.getInstance(DynamicDetailActivity.this).mengXiangQuanClick();
        Intent intent = new Intent(this, TopicPageActivity.class);
        intent.putExtra("topicName", text);
        intent.putExtra("fromwhere", "DynamicComment");
        startActivity(intent);
    }

    /**
     * Builds the arguments of the comment input fragment; the comment id and the replied user's
     * name are only added when non-empty, so a plain comment passes neither.
     */
    private void showCommentDialog(int type, String conentId, String replyedUserName) {
        //评论
        mMessageComment = MessageComment.newInstance();
        Bundle bundle = new Bundle();
        bundle.putLong("dynamic_id", mDynamicID);
        bundle.putInt("commentType", type);
        if (!TextUtils.isEmpty(conentId)) {
            bundle.putString("conentId", conentId);
        }
        if (!TextUtils.isEmpty(replyedUserName)) {
            bundle.putString("replyedUserName", replyedUserName);
        }
        bundle.putString("fromwhere", "DynamicDetailActivity");
        bundle.putInt("mCurrentPage", 3);
        mMessageComment.setArguments(bundle);
        mMessageComment.show(getSupportFragmentManager(), "comment");
    }

    @Subscribe
    public void dealCommentContent(DynamicComment dynamicComment) {
        if (mMessageComment != null && mMessageComment.isVisible()) {
            mMessageComment.mEditTextCommentText.setText("");
            mMessageComment.dismiss();
            mMessageComment = null;
        }
        // A cached comment is kept in mCommentList so onDestroy can write it to the cache file.
        if (dynamicComment.isCache()) {
            // A reply of operate type 10 is dropped with a failure toast when its source comment
            // matches a queued comment whose id is still 0.
            if (dynamicComment.getOperateType() == 10) {
                for (DynamicComment comment : mCommentList) {
                    if (dynamicComment.getSrcCommentID() == comment.getCommentID()) {
                        if (comment.getCommentID() == 0) {
                            MethodUtil.getInstance().showToast(DynamicDetailActivity.this, getString(R.string.comment_failed));
                            return;
                        }
                    }
                }
            }
            User user = MXRDBManager.getInstance(this).getUserIfExist();
            dynamicComment.setLoginUserId(user.getUserID());
            dynamicComment.setLoginUserLogo(user.getImagePath());
            dynamicComment.setLoginUserName(user.getName());
            mCommentList.add(dynamicComment);
        }
        // The new comment goes to the top of the list, and both the post's count and mCount go up
        // by one.
        mDynamicCommentList.add(0, dynamicComment);
        mDynamic.setCommentNum(mDynamic.getCommentNum() + 1);
        mCount++;
        if (mDynamicCommentAdapter != null) {
            mDynamicCommentAdapter.notifyDataSetChanged();
        }
        setCommentNum();
        if (mDynamicCommentList.isEmpty()) {
            mTvNoComment.setVisibility(View.VISIBLE);
        } else {
            mTvNoComment.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the popup at the bottom of the screen with a slide-in animation on its inner panel;
     * tapping anywhere on the content view slides it out.
     */
    private void showPopupWindow(final View contentView, final View popupView) {
        mPopupWindow = new PopupWindowCtrlView(DynamicDetailActivity.this, contentView);
        Animation animation = AnimationUtils.loadAnimation(DynamicDetailActivity.this, R.anim.push_bottom_in);
        popupView.startAnimation(animation);
        mPopupWindow.showAtLocation(mXrvComment, Gravity.BOTTOM | Gravity.CENTER, 0, 0);
        //设置消失动画
        contentView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (MoreClickPreventUtil.isDoubleClick()){
                    return;
                }
                Animation outAnimation = AnimationUtils.loadAnimation(DynamicDetailActivity.this, R.anim.push_bottom_out);
                popupView.startAnimation(outAnimation);
                // The dismissal waits 200 ms so the slide-out animation can play before the window
                // closes.
                contentView.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (mPopupWindow.isShowing()) {
                            mPopupWindow.dismiss();
                        }
                    }
                }, 200);
            }
        });
    }


    /**
     * Wires the four comment action buttons to onClick and shows either delete or report,
     * depending on whether the comment belongs to the current user.
     */
    private void showPopupWindow(View contentView, final View popupView, boolean isMyComment) {
        showPopupWindow(contentView, popupView);
        contentView.findViewById(R.id.btn_comment_reply).setOnClickListener(this);
        contentView.findViewById(R.id.btn_comment_delete).setOnClickListener(this);
        contentView.findViewById(R.id.btn_comment_inform).setOnClickListener(this);
        contentView.findViewById(R.id.btn_comment_cancel).setOnClickListener(this);
        if (isMyComment) {
            contentView.findViewById(R.id.ll_comment_delete).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.ll_comment_inform).setVisibility(View.GONE);
        } else {
            contentView.findViewById(R.id.ll_comment_delete).setVisibility(View.GONE);
            contentView.findViewById(R.id.ll_comment_inform).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the full-screen viewer with all image URLs, the tapped index and the tapped image's
     * screen center and size.
     */
    private void showImageDialog(int targetX, int targetY, int width, int height, String[] imageUrlsList, int position) {
        LetterImageShowDialog letterImageShowDialog = new LetterImageShowDialog();
        Bundle bundle = new Bundle();
        bundle.putStringArray("urls", imageUrlsList);
        bundle.putInt("initPosition", position);
        bundle.putInt("targetX", targetX);
        bundle.putInt("targetY", targetY);
        bundle.putInt("width", width);
        bundle.putInt("height", height);
        letterImageShowDialog.setArguments(bundle);
        letterImageShowDialog.show(getFragmentManager(), "imageDialog");
    }


    /**
     * Cell size reported through onItemSpec, used to request thumbnails of matching size.
     */
    private int mItemWidth;
    private int mItemHeight;
    /**
     * Index in mDynamicCommentList of the last tapped comment, derived in onMyItemClick and read
     * by every comment action and its callbacks.
     */
    private int mItemPosition;

    /**
     * 九宫格图片适配器
     */
    private final NineGridImageViewAdapter<String> mNgiAdapter = new NineGridImageViewAdapter<String>() {

        // Empty URLs show the default picture; others are loaded as a thumbnail sized to the grid
        // cell and then downscaled by CropSquareTransformation.
        @Override
        public void onDisplayImage(Context context, ImageView imageView, String imageUrl) {
            if (TextUtils.isEmpty(imageUrl)) {
                imageView.setImageResource(R.drawable.default_pic);
            } else {
                Picasso.with(context).load(MethodUtil.getInstance().breviaryImagePath(imageUrl, mItemWidth, mItemHeight)).placeholder(R.drawable.default_pic).transform(new CropSquareTransformation()).into(imageView);
            }
        }

        // Copies the URL list into an array for the viewer dialog.
        @Override
        public void onItemImageClick(Context context, int index, List<String> list, ImageView imageView) {
            //显示图片大图
            String[] stringArray = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                stringArray[i] = list.get(i);
            }

            // The viewer receives the tapped image's center on screen; an image at 100, 400 with
            // size 200 by 200 yields center 200, 500.
            final int imageViewWidth = imageView.getWidth();
            final int imageViewHeight = imageView.getHeight();
            int[] screenLocation = new int[2];
            imageView.getLocationOnScreen(screenLocation);
            int imageCenterX = screenLocation[0] + imageView.getWidth() / 2;
            int imageCenterY = screenLocation[1] + imageView.getHeight() / 2;
            showImageDialog(imageCenterX, imageCenterY, imageViewWidth, imageViewHeight, stringArray, index);
        }
    };


    /**
     * 获得Item宽高
     */
    @Override
    public void onItemSpec(int width, int height) {
        // Stores the latest cell size reported by a nine-grid view; later thumbnail loads use it.
        mItemWidth = width;
        mItemHeight = height;
    }

    /**
     * Time of the last accepted comment-row tap, used for the 300 ms guard.
     */
    private long mClickTime;

    /**
     * Downscales a loaded bitmap to fit within two dimension-resource bounds while keeping its
     * aspect ratio; bitmaps already within both bounds are returned as they are.
     */
    private class CropSquareTransformation implements Transformation {

        @Override
        public Bitmap transform(Bitmap source) {
            int desiredWidth = (int) getResources().getDimension(R.dimen.login_register_530);
            int desiredHeight = (int) getResources().getDimension(R.dimen.login_register_1200);
            // Zero-sized bitmaps are returned unchanged, which also avoids dividing by zero below.
            if (source.getWidth() == 0 || source.getHeight() == 0) {
                return source;
            }
            if (source.getHeight() <= desiredHeight && source.getWidth() <= desiredWidth) {
                return source;
            }
            // For a wide image only the width is compared with its bound: with bounds 500 by 1000
            // and a source of 1000 by 400, the ratio is 2.5 and the result is 500 by 200.
            if (source.getWidth() > source.getHeight()) {
                double desiredSize = source.getWidth();
                double radio = desiredSize / source.getHeight();
                if (source.getWidth() > desiredWidth) {
                    desiredHeight = (int) (desiredWidth / radio);
                } else {
                    desiredWidth = source.getWidth();
                    desiredHeight = source.getHeight();
                }
            } else {
                // For a tall or square image only the height is compared: with bounds 500 by 1000
                // and a source of 600 by 1500, the ratio is 2.5 and the result is 400 by 1000.
                double desiredSize = source.getHeight();
                double radio = desiredSize / source.getWidth();
                if (source.getHeight() > desiredHeight) {
                    desiredWidth = (int) (desiredHeight / radio);
                } else {
                    desiredWidth = source.getWidth();
                    desiredHeight = source.getHeight();
                }
            }
            // Rounding can make a side 0, in which case the source is returned unscaled.
            if (desiredWidth == 0 || desiredHeight == 0) {
                return source;
            }
            // Picasso expects the source to be recycled when a different bitmap is returned, and
            // it must not be recycled when the same one comes back.
            Bitmap result = Bitmap.createScaledBitmap(source, desiredWidth, desiredHeight, false);
            if (result != source) {
                source.recycle();
            }
            return result;
        }

        @Override
        public String key() {
            // The key is a fixed string, so Picasso sees the same transformation key for every
            // instance.
            return "desiredWidth desiredHeight";
        }

    }

    /**
     * Clamps mCount at 0 and writes it into both comment headlines; at 0 both are cleared instead
     * of showing a zero count.
     */
    @SuppressLint("StringFormatInvalid")
    private void setCommentNum() {
        if (mCount < 0) {
            mCount = 0;
        }
        if (mCount > 0) {
            mTvInsideComment.setText(getString(R.string.newest_comment, mCount));
            mTvOutsideComment.setText(getString(R.string.newest_comment, mCount));
        } else {
            mTvInsideComment.setText(null);
            mTvOutsideComment.setText(null);
        }
    }

    /**
     * Safe to call when no popup has been created yet or it is already closed.
     */
    private void dismissPopupWindow() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    private void dismissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * -------------------------------------------
     * ---------------离线缓存部分------------------
     */
    private ReportDataUpload mReportDataUpload;
    /**
     * Scratch lists filled from the cache files each time a change is merged; mCommentList holds
     * this screen's pending comment changes until onDestroy.
     */
    private List<DynamicComment> mUnUploadDynamicCommentList;
    private List<Dynamic> mUnUploadDynamicList;
    private List<DynamicComment> mCommentList;

    /**
     * Stamps the selected comment with the operate type and the logged-in user, then merges it
     * into the comment cache file.
     */
    private void uploadDynamicCommentToCache(int operateType) {
        DynamicComment dynamicComment = mDynamicCommentList.get(mItemPosition);
        dynamicComment.setOperateType(operateType);
        User user = MXRDBManager.getInstance(this).getUserIfExist();
        dynamicComment.setLoginUserId(user.getUserID());
        dynamicComment.setLoginUserLogo(user.getImagePath());
        dynamicComment.setLoginUserName(user.getName());
        findDataFromFile(dynamicComment, operateType);
    }

    /**
     * Stamps the post with the operate type and the logged-in user, then merges it into the post
     * cache file.
     */
    private void uploadDynamicToCache(int operateType) {
        mDynamic.setOperateType(operateType);
        User user = MXRDBManager.getInstance(this).getUserIfExist();
        mDynamic.setLoginUserId(user.getUserID());
        mDynamic.setLoginUserLogo(user.getImagePath());
        mDynamic.setLoginUserName(user.getName());
        findDynamicFromFile(mDynamic, operateType);
    }

    /**
     * 保存动态信息到本地
     *
     * @param dynamic
     * @param operateType
     */
    private void findDynamicFromFile(Dynamic dynamic, int operateType) {
        // Reads the whole cache file, merges one change and writes the whole list back; if the
        // stored text does not parse, the list stays empty and the file is rewritten with only
        // this change.
        mUnUploadDynamicList.clear();
        String readMessage = DreamGroupCacheDataUtilOperate.getDataFromCache(MXRConstant.UNUPLOAD_DYNAMIC_DATA_FILE);
        boolean isExist = false;
        try {
            JSONObject jsonObject = new JSONObject(readMessage);
            JSONArray dynamicArray = jsonObject.optJSONArray("list");
            if (dynamicArray != null && dynamicArray.length() > 0) {
                for (int i = 0; i < dynamicArray.length(); i++) {
                    JSONObject dynamicObject = dynamicArray.optJSONObject(i);
                    Dynamic myDynamic = OperateJsonObject.getDynamicFromJsonObject(dynamicObject);
                    mUnUploadDynamicList.add(myDynamic);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A like and an unlike on the same post cancel out: for types 3 and 4 an entry with the
        // same client uuid is removed and the new one is not added, so liking offline and then
        // unliking leaves nothing queued.
        if (operateType == 3 || operateType == 4) {
            Iterator<Dynamic> iterator = mUnUploadDynamicList.iterator();
            while (iterator.hasNext()) {
                Dynamic myDynamic = iterator.next();
                if (dynamic.getClientUuid().equals(myDynamic.getClientUuid())) {
                    isExist = true;
                    iterator.remove();
                }
            }
            if (!isExist) {
                mUnUploadDynamicList.add(dynamic);
            }
        } else {
            // Other types, such as deletion, are always appended.
            mUnUploadDynamicList.add(dynamic);
        }
        //写入到本地
        writerDynamicToFile();
    }

    /**
     * Same read, merge and rewrite cycle as findDynamicFromFile, but for comments and their cache
     * file.
     */
    private void findDataFromFile(DynamicComment myDynamicComment, int operateType) {
        mUnUploadDynamicCommentList.clear();
        String readMessage = DreamGroupCacheDataUtilOperate.getDataFromCache(MXRConstant.UNUPLOAD_DYNAMIC_COMMENT_DATA_FILE);
        boolean isExist = false;
        try {
            JSONObject jsonObject = new JSONObject(readMessage);
            JSONArray dynamicCommentArray = jsonObject.optJSONArray("list");
            if (dynamicCommentArray != null && dynamicCommentArray.length() > 0) {
                for (int i = 0; i < dynamicCommentArray.length(); i++) {
                    JSONObject dynamicCommentObject = dynamicCommentArray.optJSONObject(i);
                    DynamicComment dynamicComment = JSONBuild.getInstance().getDynamicCommentFromJsonObject(dynamicCommentObject);
                    mUnUploadDynamicCommentList.add(dynamicComment);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // For comment likes and unlikes, types 7 and 8, an entry with the same comment id cancels
        // the new one; otherwise the change is appended.
        if (operateType == 7 || operateType == 8) {
            Iterator<DynamicComment> iterator = mUnUploadDynamicCommentList.iterator();
            while (iterator.hasNext()) {
                DynamicComment dynamicComment = iterator.next();
                if (myDynamicComment.getCommentID() == dynamicComment.getCommentID()) {
                    isExist = true;
                    iterator.remove();
                }
            }
            if (!isExist) {
                mUnUploadDynamicCommentList.add(myDynamicComment);
            }
        } else {
            mUnUploadDynamicCommentList.add(myDynamicComment);
        }
        //写入到本地
        writerDataToFile();
    }


    /**
     * Rebuilds the file content as an object with a list array; each post's toString must be valid
     * JSON, otherwise the exception is caught and the list written so far is kept.
     */
    private void writerDynamicToFile() {
        JSONObject jsonObject = new JSONObject();
        JSONArray dynamicArray = new JSONArray();
        try {
            for (int i = 0; i < mUnUploadDynamicList.size(); i++) {
                JSONObject dynamicObject = new JSONObject(mUnUploadDynamicList.get(i).toString());
                dynamicArray.put(dynamicObject);
            }
            jsonObject.put("list", dynamicArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DreamGroupCacheDataUtilOperate.writerDataToCache(MXRConstant.UNUPLOAD_DYNAMIC_DATA_FILE, jsonObject.toString());
    }

    /**
     * Writes the comment queue in the same list format, relying on each comment's toString being
     * valid JSON.
     */
    private void writerDataToFile() {
        JSONObject jsonObject = new JSONObject();
        JSONArray dynamicCommentArray = new JSONArray();
        try {
            for (int i = 0; i < mUnUploadDynamicCommentList.size(); i++) {
                JSONObject dynamicCommentObject = new JSONObject(mUnUploadDynamicCommentList.get(i).toString());
                dynamicCommentArray.put(dynamicCommentObject);
            }
            jsonObject.put("list", dynamicCommentArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DreamGroupCacheDataUtilOperate.writerDataToCache(MXRConstant.UNUPLOAD_DYNAMIC_COMMENT_DATA_FILE, jsonObject.toString());
    }


    /**
     * Returns the comment the user last tapped, at mItemPosition; it requires a non-empty list.
     */
    public DynamicComment getItemDynamicComment() {
        return mDynamicCommentList.get(mItemPosition);
    }


    @Override
    protected void onDestroy() {
        // Each pending comment change is merged into the cache file one at a time, each merge
        // reading and rewriting the file.
        for (DynamicComment dynamicComment : mCommentList) {
            findDataFromFile(dynamicComment, dynamicComment.getOperateType());
        }
        // Unregistering before the activity goes away stops further comment events from reaching
        // it.
        OttoBus.getInstance().unregister(this);
        super.onDestroy();
    }

    private long mStatisticStartTime;

    @Override
    protected void onPause() {
        super.onPause();

        // Records the one-minute page data collected since onResume.
        saveOneMinuteUserData();

        // Adds the time since onResume to the moments usage duration.
        DataStatistics.getInstance(DynamicDetailActivity.this).calculateDreamGroupDuration(mStatisticStartTime, System.currentTimeMillis());
        if (!mIsDynamicDelete && mDynamic != null) {
            OttoEvent ottoEvent = new OttoEvent();
            // Reported comments are subtracted once: a count of 10 with 2 reported becomes 8, and
            // the counter is reset so a later pause does not subtract them again.
            int commentNum = mDynamic.getCommentNum() - mReportCommentNum;
            mReportCommentNum = 0;
            if (commentNum > 0) {
                mDynamic.setCommentNum(commentNum);
            } else {
                mDynamic.setCommentNum(0);
            }
            ottoEvent.setDynamic(mDynamic);
            // Type 3 events carry the updated post so other screens can refresh it; a deleted post
            // or one never loaded posts nothing.
            ottoEvent.setType(3);
            try {
                OttoBus.getInstance().post(ottoEvent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void finish() {
        // For a post the server reported as deleted, an event with its id and the deleted flag is
        // posted before the activity closes.
        if (mIsDynamicDelete) {
            OttoEvent ottoEvent = new OttoEvent();
            ottoEvent.setDynamicIsDelete(true);
            ottoEvent.setSrcId(mDynamicID);
            try {
                OttoBus.getInstance().post(ottoEvent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.finish();
    }

    /**
     * Opens the quick login screen with type 1 and a slide-up entry animation.
     */
    private void goLogin() {
        Intent intent = new Intent(this, MobileQuickLoginActivity.class);
        intent.putExtra("type", 1);
        startActivity(intent);
        overridePendingTransition(R.anim.anim_login_up, 0);
    }

    /**
     * Only hides the animation view; no animation is started.
     */
    private void startPraiseAnimation(View view) {
        view.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        // The statistics start time and the one-minute page data are reset on every resume, so
        // onPause measures one visible period.
        super.onResume();
        mStatisticStartTime = System.currentTimeMillis();
        initStartTimeData();
    }

    /**
     * Each visible period starts with a fresh page model and an empty click list.
     */
    private void initStartTimeData(){
        startTime=System.currentTimeMillis();
        pageEventModel = new PageEventModel();
        clickarray = new ArrayList<>();
    }
    /**
     * The page model is named after this screen before it is handed to OneMinuteBehaviorManager
     * with the start time and the collected clicks.
     */
    private void saveOneMinuteUserData(){
        pageEventModel.setName("DynamicDetailActivity");
        OneMinuteBehaviorManager.getInstance().addPageEventModel(startTime, pageEventModel, clickarray);
    }
}
