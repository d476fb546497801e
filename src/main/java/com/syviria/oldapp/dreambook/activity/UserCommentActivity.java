/*
 * Shows one book comment with its replies and lets the logged-in user praise or unpraise the
 * comment, reply to it or to a reply, and delete their own comment or replies. The comment and its
 * replies are loaded from the server by the comment ID passed in the intent. Clicks and list-item
 * taps pass a login check, then send requests built from MxrRequest and queued on VolleyManager.
 * Outcomes go back to the calling screen through setResult intents keyed by
 * USER_COMMENT_CALLBACK_TYPE. With no network, or when a request fails, the operation is merged
 * into a local JSON cache file of pending operations instead. New replies arrive as OttoBus
 * events, so the activity is registered on the bus from onCreate until onDestroy, and most
 * handlers read the shared state in mBookComment, mList and mItemPosition.
 */
package com.syviria.oldapp.dreambook.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.dreammoments.util.DreamGroupCacheDataUtilOperate;
import com.syviria.dreammoments.util.JSONObjectHelper;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.adapter.UserCommentAdapter;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.manager.ImageLoadUtils;
import com.syviria.oldapp.dreambook.manager.OttoBus;
import com.syviria.oldapp.dreambook.model.BookComment;
import com.syviria.oldapp.dreambook.model.BusUserCommentBind;
import com.syviria.oldapp.dreambook.model.User;
import com.syviria.oldapp.dreambook.model.UserCommentBind;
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
import com.syviria.oldapp.dreambook.view.dialog.MessageComment;
import com.syviria.oldapp.dreambook.view.widget.CircleImageView;
import com.syviria.oldapp.dreambook.view.widget.FullyLinearLayoutManager;
import com.syviria.oldapp.dreambook.view.widget.StarView;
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
 * Takes three listener roles at once: button clicks from the header and input bar, taps on reply
 * rows forwarded by UserCommentAdapter, and text changes in the reply box that switch the send
 * button on or off.
 */
public class UserCommentActivity
    extends
    ToolbarActivity
    implements
        View.OnClickListener, UserCommentAdapter.MyItemClickListener, TextWatcher
{

    private CircleImageView mCivImg;
    private TextView mTvUsername;
    private TextView mTvContent;
    private TextView mTvRemark;
    private StarView mSvGrade;
    private TextView mTvTime;
    private ImageView mIvZan;
    private TextView mTvCountZan;
    private RecyclerView mRvContent;
    private EditText mEtReplay;
    private Button mBtnSend;
    /**
     * Mirrors whether the current user has praised the comment. It is first set from the server's
     * isPraisedComment flag, then flipped locally on each tap before the praise request finishes,
     * so the icon reflects the tap at once.
     */
    private boolean mIsPraise;
    /**
     * Small view that briefly pops up with a scale animation when the comment is praised; it is
     * hidden again when the animation ends.
     */
    private TextView mTvPraiseAni;
    /**
     * ID of the shown comment, read from the "commentID" extra. It is used in the load URL path,
     * in the praise and delete request bodies, and as the contentID handed to the reply dialog.
     */
    private int mCommentID;
    /**
     * 书的guid
     */
    private String mBookGUID;

    private UserCommentAdapter mAdapter;
    /**
     * Visible replies. The adapter is built on this same list instance, so adding or removing
     * entries here followed by notifyDataSetChanged is how the screen is updated.
     */
    private List<UserCommentContent> mList;
    /**
     * Starts as an empty object from initData and is filled field by field from the load response.
     * It is also what gets stamped with an operate type and written to the pending-book-comment
     * cache when a praise or delete cannot reach the server.
     */
    private BookComment mBookComment;
    private ImageView mIvDelete;
    private ViewGroup mLoadFailed;
    private TextView mTvLoadFailed;
    private RelativeLayout mRlLoading;
    /**
     * Scratch copy of the pending-reply cache file; it is cleared and rebuilt from the file on
     * every merge, so it holds nothing between calls.
     */
    private List<UserCommentContent> mUnUploadUserCommentList;
    /**
     * Scratch copy of the pending-book-comment cache file, rebuilt from the file on every merge in
     * the same way.
     */
    private List<BookComment> mUnUploadBookCommentList;

    /**
     * Index into mList of the reply being acted on. Delete callbacks and uploadUserCommentToCache
     * run later and read mList at this index, so it must still point at the same reply when they
     * run.
     */
    private int mItemPosition;//点击的item的位置

    /**
     * Result-intent type telling the caller that the whole book comment was deleted; it is sent
     * just before finish().
     */
    public static final int CALLBACK_TYPE_DEL_BOOK_COMMENT = 1;//删除书评
    /**
     * Result-intent type sent with the new reply under the "userComment" extra after a reply is
     * posted.
     */
    public static final int CALLBACK_TYPE_ADD_USER_COMMENT = 2;//添加评论的评论
    /**
     * Result-intent type sent with the deleted reply's ID under the "replyID" extra.
     */
    public static final int CALLBACK_TYPE_DEL_USER_COMMENT = 3;//删除评论的评论
    /**
     * Intent extra key whose int value is one of the three CALLBACK_TYPE constants above.
     */
    public static final String USER_COMMENT_CALLBACK_TYPE = "callback_type";//回调给上一页的类型

    /**
     * Order matters here. The bus is registered first so reply events are not missed; views must
     * exist and initData must have created mBookComment and mList before getCommentReplyList,
     * because its callback writes into all of them.
     */
    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );

        setContentView( R.layout.activity_user_comment_layout );

        OttoBus.getInstance().register( this );
        initIntent();
        initView();
        initData();
        getCommentReplyList();
    }

    private void initIntent() {
        Intent intent = getIntent();
        // Falls back to 0 when the extra is missing, in which case the load request goes to the
        // list URL with "/0" appended.
        mCommentID = intent.getIntExtra( "commentID", 0 );
    }

    private void initView() {
        mCivImg = findViewById( R.id.civ_img );
        mTvUsername = findViewById( R.id.tv_username );
        mTvContent = findViewById( R.id.tv_content );
        mTvTime = findViewById( R.id.tv_time );
        mIvZan = findViewById( R.id.iv_zan );
        mTvCountZan = findViewById( R.id.tv_count_zan );
        mRvContent = findViewById( R.id.rv_content );
        mEtReplay = findViewById( R.id.et_replay );
        mBtnSend = findViewById( R.id.btn_send );
        mTvPraiseAni = findViewById( R.id.tv_praise_ani );
        mIvDelete = findViewById( R.id.iv_delete );
        mLoadFailed = findViewById( R.id.load_failed );
        mTvLoadFailed = findViewById( R.id.tv_load_failed );
        mRlLoading = findViewById( R.id.rl_loading );
        mTvRemark = findViewById( R.id.tv_remark );
        mSvGrade = findViewById( R.id.sv_grade );

        // Keeps the soft keyboard from opening for the inline box, because tapping it opens the
        // MessageComment dialog, where the reply is actually typed.
        disableShowSoftInput( mEtReplay );
        LinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(this );
        linearLayoutManager.setOrientation( LinearLayoutManager.VERTICAL );
        linearLayoutManager.setSmoothScrollbarEnabled( true);
        mRvContent.setLayoutManager( linearLayoutManager );
        mTvLoadFailed.setOnClickListener( this );
        mIvZan.setOnClickListener( this );
        mEtReplay.setOnClickListener( this );
        mBtnSend.setOnClickListener( this );
        mTvPraiseAni.setOnClickListener( this );
        mIvDelete.setOnClickListener( this );
        // The focus request here does not open the keyboard, since keyboard display on focus was
        // turned off just above.
        mEtReplay.requestFocus();
        mEtReplay.addTextChangedListener( this );
        // Only the alpha is set here, to the same 0.4 used for an empty box; the enabled state of
        // the button changes only in afterTextChanged.
        mBtnSend.setAlpha( 0.4f );
    }

    /**
     * Creates the shared comment object and the three lists. They are created once and filled or
     * cleared in place afterwards, so the adapter's reference to mList stays valid.
     */
    private void initData() {
        mBookComment = new BookComment();
        mList = new ArrayList<>();
        mUnUploadUserCommentList = new ArrayList<>();
        mUnUploadBookCommentList = new ArrayList<>();
    }

    /**
     * Guards run in a fixed order: rapid repeat clicks are dropped first, then a null view, then a
     * logged-out user is sent to login. Every action below can therefore assume a logged-in user.
     */
    @Override
    public void onClick( View v ) {
        if( MoreClickPreventUtil.isDoubleClick() ) {
            return;
        }
        if( v == null ) {
            return;
        }

        if( !MethodUtil.getInstance().isUserLogin( this ) ) {//判断用户是否登录
            MethodUtil.getInstance().goLogin( this );
            return;
        }

        // The praise toggle updates the count and icon first, then sends the request. For example,
        // a count of 3 becomes 4 on praise; unpraising from a count of 1 gives 0, which hides the
        // counter. A count that would go negative is clamped back to 0.
        if( v.getId() == R.id.iv_zan ) {
            if( !mIsPraise ){
                mIsPraise = true;
                mBookComment.setZanCount( mBookComment.getZanCount() + 1 );
                mBookComment.setZan( mIsPraise );
                mTvCountZan.setVisibility( View.VISIBLE );
                mTvCountZan.setText( String.valueOf( mBookComment.getZanCount() ) );
                mIvZan.setImageResource( R.drawable.select_comment_zan_green_small );
                startBookCommentPraiseAnimation();
                praiseBookComment();
            } else {
                mIsPraise = false;
                mBookComment.setZanCount( mBookComment.getZanCount() - 1 );
                if( mBookComment.getZanCount() <= 0 ) {
                    mBookComment.setZanCount( 0 );
                    mTvCountZan.setVisibility( View.GONE );
                } else {
                    mTvCountZan.setVisibility( View.VISIBLE );
                    mTvCountZan.setText( String.valueOf( mBookComment.getZanCount() ) );
                }
                mBookComment.setZan( mIsPraise );
                mIvZan.setImageResource( R.drawable.select_comment_zan_gray_small );
                cancelPraiseBookComment();
            }
            // Result code 1 with the updated comment is set after every toggle, whether or not the
            // request later succeeds, so the caller can mirror the new praise state.
            Intent intent = new Intent();
            intent.putExtra( "bookComment" , mBookComment );
            setResult( 1 , intent );
        } else if( v.getId() == R.id.et_replay ) {
            // Opens the reply dialog aimed at the comment itself. Type 4 is passed through, and
            // msgID 0 makes showCommentDialog set msgType 3.
            showCommentDialog( 4, String.valueOf( mCommentID ), mBookComment.getNickname() , 0 );
        } else if( v.getId() == R.id.iv_delete ) {
            // Only asks for confirmation here; the delete request is sent from the dialog's
            // confirm button.
            deleteComment( mCommentID );
        } else if( v.getId() == R.id.btn_send ) {
            // The send button reuses an open dialog if there is one, or creates one (which assigns
            // mMessageComment) before telling it to submit.
            if( mMessageComment == null ) {
                showCommentDialog( 4, String.valueOf( mCommentID ), mBookComment.getNickname() , 0 );
            }
            mMessageComment.clickComment();
        } else if( v.getId() == R.id.tv_load_failed ) {
            // Retry after a failed load: hides the error view, shows the spinner and requests the
            // list again.
            mLoadFailed.setVisibility( View.GONE );
            mRlLoading.setVisibility( View.VISIBLE );
            getCommentReplyList();
        }
    }

    /**
     * 删除评论
     */
    private void deleteComment( final int commentID ) {
        DeleteCommentDialog deleteCommentDialog = DeleteCommentDialog.newInstance();
        deleteCommentDialog.setContent( getResources().getString( R.string.delete_comments ) );
        deleteCommentDialog.setConfirmClick( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                if( MoreClickPreventUtil.isDoubleClick() ){
                    return;
                }
                delComment( commentID );
            }
        } );
        deleteCommentDialog.show( getSupportFragmentManager(), "DeleteCommentDialog" );
    }

    /**
     * 获取评论的评论列表
     */
    private void getCommentReplyList() {
        mRlLoading.setVisibility( View.VISIBLE );
        if( !MethodUtil.getInstance().checkNetwork( this ) ) {//检查网络
            mRlLoading.setVisibility( View.GONE );
            mLoadFailed.setVisibility( View.VISIBLE );
            return;
        }

        // The comment ID is appended as a URL path segment, so no request body is sent.
        MxrRequest mxrRequest = new MxrRequest( Request.Method.GET,
                                                URLS.COMMENT_REPLY_LIST + "/" + mCommentID,
                                                null,
                                                new Response.Listener< JSONObject >() {
                                                    @Override
                                                    public void onResponse( JSONObject response ) {
                                                        String decrypted_body;
                                                        JSONObject result_body;
                                                        // An error response goes to the same failed view as
                                                        // a network error, so the retry label handles both
                                                        // cases.
                                                        if( ResponseHelper.isErrorResponse( response, UserCommentActivity.this ) ) {
                                                            mRlLoading.setVisibility( View.GONE );
                                                            mLoadFailed.setVisibility( View.VISIBLE );
                                                            return;
                                                        }
                                                        // The useful payload is the encrypted "Body" string;
                                                        // it is decrypted and parsed as a second JSON
                                                        // object.
                                                        decrypted_body = Cryption.decryption( response.optString( "Body" ) );
                                                        try {
                                                            result_body = new JSONObject( decrypted_body );
                                                            mBookComment.setClientUuid( JSONObjectHelper.optString( result_body ,
                                                                    "clientId" ) );
                                                            mBookComment.setCommentID( result_body.optInt( "commentId" ) );
                                                            mBookComment.setBookGUID( JSONObjectHelper.optString( result_body ,
                                                                    "bookGuid" ) );
                                                            mBookComment.setUserID( result_body.optInt( "creatorId" ) );
                                                            mBookComment.setNickname( JSONObjectHelper.optString( result_body ,
                                                                    "creatorName" ) );
                                                            mBookComment.setContent( JSONObjectHelper.optString( result_body ,
                                                                    "commentContent" ) );
                                                            mBookComment.setZanCount( result_body.optInt( "praisedNum" ) );
                                                            mBookComment.setCommentCount( result_body.optInt( "replyCount" ) );
                                                            // Server times are parsed with the pattern
                                                            // year-month-day hour:minute:second.millis. A
                                                            // createTime that does not match throws
                                                            // ParseException, which jumps to the catch below and
                                                            // skips the remaining view updates.
                                                            SimpleDateFormat sdf = new SimpleDateFormat(
                                                                    "yyyy-MM-dd HH:mm:ss.SSS" );
                                                            String date = JSONObjectHelper.optString( result_body ,
                                                                    "createTime" );
                                                            long time = sdf.parse( date ).getTime();
                                                            mBookComment.setTime( time );
                                                            mBookComment.setStatus( result_body.optInt( "commentStatus" ) );
                                                            mBookComment.setUserAvatar( JSONObjectHelper.optString( result_body ,
                                                                    "creatorIcon" ) );
                                                            mBookComment.setZan( result_body.optBoolean( "isPraisedComment" ) );
                                                            mBookComment.setStarNum( result_body.optInt( "starNum" ) );
                                                            //点赞数
                                                            if( mBookComment.getZanCount() > 0 ) {
                                                                mTvCountZan.setVisibility( View.VISIBLE );
                                                                mTvCountZan.setText( String.valueOf( mBookComment.getZanCount() ) );
                                                            } else {
                                                                mTvCountZan.setVisibility( View.GONE );
                                                            }
                                                            //判断是否点赞
                                                            if( !mBookComment.isZan() ) {
                                                                mIsPraise = false;
                                                                mIvZan.setImageResource( R.drawable.select_comment_zan_gray_small );
                                                            } else {
                                                                mIsPraise = true;
                                                                mIvZan.setImageResource( R.drawable.select_comment_zan_green_small );
                                                            }
                                                            //如果是自己发的评论就显示删除图标
                                                            if( mBookComment.getUserID() == MXRDBManager.getInstance( UserCommentActivity.this )
                                                                                                 .getLoginUserID() ) {
                                                                mIvDelete.setVisibility( View.VISIBLE );
                                                            } else {
                                                                mIvDelete.setVisibility( View.GONE );
                                                            }
                                                            JSONArray jsonArray = result_body.optJSONArray( "commentReplyList" );
                                                            // A missing or empty reply array leaves mList as it
                                                            // is; the header is still filled below.
                                                            if( jsonArray != null && jsonArray.length() > 0 ) {
                                                                for( int i = 0; i < jsonArray.length(); i++ ) {
                                                                    UserCommentContent userCommentContent = new UserCommentContent();
                                                                    JSONObject object = jsonArray.getJSONObject( i );
                                                                    int replyUserID = object.optInt( "replierId" );
                                                                    userCommentContent.setReplayUserID( replyUserID );
                                                                    userCommentContent.setCommentID( object.optInt( "commentId" ) );
                                                                    // Unlike the opt calls around it, getInt throws
                                                                    // JSONException when replyId is missing, which ends
                                                                    // the whole parse at the catch.
                                                                    userCommentContent.setReplayID( object.getInt( "replyId" ) );
                                                                    userCommentContent.setNickname(
                                                                            JSONObjectHelper.optString( object ,
                                                                                    "replierName" ) );
                                                                    userCommentContent.setContent(
                                                                            JSONObjectHelper.optString( object ,
                                                                                    "replyContent" ) );
                                                                    // Reply time is optional; when the string is empty
                                                                    // the reply keeps its default time.
                                                                    String createTime = object.optString( "createTime" );
                                                                    if( !TextUtils.isEmpty( createTime ) ) {
                                                                        userCommentContent.setTime(
                                                                                sdf.parse( createTime ).getTime() );
                                                                    }
                                                                    userCommentContent.setOldNickname(
                                                                            JSONObjectHelper.optString( object ,
                                                                                    "oldReplierName" ) );
                                                                    int replyStatus = object.optInt( "replyStatus" );
                                                                    userCommentContent.setStatus( replyStatus );
                                                                    userCommentContent.setVipFlag( object.optInt( "vipFlag" ) );
                                                                    // Decides which replies are listed. Since && binds
                                                                    // tighter than ||, status 0 is shown to everyone,
                                                                    // while status 2 or 3 is shown only when the replier
                                                                    // is the logged-in user. For example, a status 2
                                                                    // reply from user 7 appears only for user 7; any
                                                                    // other status is never listed.
                                                                    if( replyStatus == 0 ||
                                                                        replyStatus == 2 && replyUserID == MXRDBManager
                                                                                .getInstance( UserCommentActivity.this )
                                                                                .getLoginUserID() ||
                                                                        replyStatus == 3 && replyUserID == MXRDBManager
                                                                                .getInstance( UserCommentActivity.this )
                                                                                .getLoginUserID() ) {
                                                                        mList.add( userCommentContent );
                                                                    }
                                                                }
                                                            }
                                                            // Header views are filled only after all replies
                                                            // parsed, so a parse exception leaves the header
                                                            // unset.
                                                            ImageLoadUtils.loadImage( UserCommentActivity.this ,
                                                                                      mBookComment.getUserAvatar() ,
                                                                                      mBookComment.getUserID() , mCivImg );
                                                            mTvUsername.setText( mBookComment.getNickname() );
                                                            mTvContent.setText( mBookComment.getContent() );
                                                            //点赞数
                                                            if( mBookComment.getZanCount() > 0 ) {
                                                                mTvCountZan.setText(
                                                                        String.valueOf( mBookComment.getZanCount() ) );
                                                            } else {
                                                                mTvCountZan.setVisibility( View.GONE );
                                                            }
                                                            mTvTime.setText( MethodUtil.getInstance()
                                                                                         .dealTime( mBookComment.getTime() ) );
                                                            //评星
                                                            if( mBookComment.getStarNum() == 0 ){
                                                                mTvRemark.setVisibility( View.GONE );
                                                                mSvGrade.setVisibility( View.GONE );
                                                            } else {
                                                                mTvRemark.setVisibility( View.VISIBLE );
                                                                mSvGrade.setVisibility( View.VISIBLE );
                                                                mSvGrade.setStarFillCount( UserCommentActivity.this ,
                                                                                           mBookComment.getStarNum() / 2f );
                                                            }

                                                            // The adapter is created once, on the first
                                                            // successful load, and reused on later loads with
                                                            // just a refresh. Row taps reach onMyItemClick
                                                            // through the listener set here.
                                                            if( mAdapter != null ) {
                                                                mAdapter.notifyDataSetChanged();
                                                            } else {
                                                                mAdapter = new UserCommentAdapter( UserCommentActivity.this ,
                                                                                                   mList );
                                                                mRvContent.setAdapter( mAdapter );
                                                                mAdapter.setOnMyItemClickListener( UserCommentActivity.this );
                                                            }
                                                            mRlLoading.setVisibility( View.GONE );
                                                        } catch( JSONException e ) {
                                                            e.printStackTrace();
                                                        } catch( ParseException e ) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                },
                                                new Response.ErrorListener() {
                                                    @Override
                                                    public void onErrorResponse( VolleyError volleyError ) {
                                                        // Network or server failure shows the retry view in
                                                        // place of the spinner.
                                                        MXRDebug.print( "error" );
                                                        mRlLoading.setVisibility( View.GONE );
                                                        mLoadFailed.setVisibility( View.VISIBLE );
                                                    }
                                                }
                );
        VolleyManager.getInstance().addRequest( mxrRequest );
    }

    /**
     * 点击回复项：自己的回复则删除，否则回复该用户
     */
    @Override
    public void onMyItemClick( View view , int position ) {
        long currentTime = System.currentTimeMillis();
        if( currentTime - mClickTime < 300 ) {
            return;
        } else{
            mClickTime = currentTime;
        }
        if( !MethodUtil.getInstance().isUserLogin( this ) ) {//判断用户是否登录
            MethodUtil.getInstance().goLogin( this );
            return;
        }
        // Saved before branching because the delete and cache paths read mList at this index
        // later, after the confirmation and the network call.
        mItemPosition = position;
        if( view.getId() == R.id.rl_content ) {
            if( mList.get( mItemPosition ).getReplayUserID() == MXRDBManager.getInstance( UserCommentActivity.this )
                                                                     .getLoginUserID() ) {
                deleteReply( mList.get( mItemPosition ).getReplayID() ,
                             MXRDBManager.getInstance( UserCommentActivity.this ).getLoginUserID() );
            } else {
                // Passing the reply's ID as msgID makes showCommentDialog set msgType 4, a reply
                // to a reply, not to the comment.
                showCommentDialog( 4, String.valueOf( mCommentID ),
                                   mList.get( mItemPosition ).getNickname() , mList.get( mItemPosition ).getReplayID() );
            }
        }
    }

    /**
     * 点赞
     */
    private void praiseBookComment() {
        if( MethodUtil.getInstance().checkNetwork( this ) ) {
            MxrRequest request = new MxrRequest( Request.Method.POST , URLS.PRAISE_BOOK_COMMENT , null ,
                                                 new Response.Listener< JSONObject >() {
                                                     @Override
                                                     public void onResponse( JSONObject response ) {
                                                         if( ResponseHelper.isErrorResponse( response,
                                                                                             UserCommentActivity.this ) ) {
                                                             uploadBookCommentToCache( 12 );
                                                         }
                                                     }
                                                 } ,
                                                 new Response.ErrorListener() {
                                                     @Override
                                                     public void onErrorResponse( VolleyError volleyError ) {
                                                         MXRDebug.print( "error" );
                                                         uploadBookCommentToCache( 12 );
                                                     }
                                                 }
            ) {
                @Override
                public byte[] getBody() {
                    HashMap< String, Object > json = new HashMap<>();
                    json.put( "bcId" , mCommentID );
                    json.put( "userId" ,
                              MXRDBManager.getInstance( UserCommentActivity.this ).getLoginUserID() );
                    return encryptionBody( json );
                }
            };

            VolleyManager.getInstance().addRequest( request );
        } else {
            uploadBookCommentToCache( 12 );
        }
    }

    /**
     * 取消点赞
     */
    private void cancelPraiseBookComment() {
        if( MethodUtil.getInstance().checkNetwork( this ) ) {
            MxrRequest request = new MxrRequest( Request.Method.POST,
                                                 URLS.CANCEL_PRAISE_BOOK_COMMENT,
                                                 null,
                                                 new Response.Listener< JSONObject >() {
                                                     @Override
                                                     public void onResponse( JSONObject response ) {
                                                         if( ResponseHelper.isErrorResponse(
                                                                 response ,
                                                                 UserCommentActivity.this ) ) {
                                                             uploadBookCommentToCache( 13 );
                                                         }
                                                     }
                                                 },
                                                 new Response.ErrorListener() {
                                                     @Override
                                                     public void onErrorResponse(
                                                             VolleyError volleyError ) {
                                                         MXRDebug.print( "error" );
                                                         uploadBookCommentToCache( 13 );
                                                     }
                                                 }
            ) {
                @Override
                public byte[] getBody() {
                    HashMap< String, Object > json = new HashMap<>();
                    json.put( "bcId" , mCommentID );
                    json.put( "userId" ,
                              MXRDBManager.getInstance( UserCommentActivity.this ).getLoginUserID() );
                    return encryptionBody( json );
                }
            };

            VolleyManager.getInstance().addRequest( request );
        } else {
            uploadBookCommentToCache( 13 );
        }
    }

    /**
     * 点赞时弹出的放大动画
     */
    private void startBookCommentPraiseAnimation() {
        Animation aniScale = new ScaleAnimation( 1.0f , 1.5f , 1.0f , 1.5f ,
                                                 Animation.RELATIVE_TO_SELF , 0.5f , Animation.RELATIVE_TO_SELF , 0.5f
        );
        aniScale.setDuration( 500 );
        mTvPraiseAni.setVisibility( View.VISIBLE );
        mTvPraiseAni.startAnimation( aniScale );
        // The listener is attached right after startAnimation; it is in place before
        // onAnimationEnd is called, so the view is hidden when the animation ends.
        aniScale.setAnimationListener( new Animation.AnimationListener() {
            @Override
            public void onAnimationStart( Animation animation ) {

            }

            @Override
            public void onAnimationEnd( Animation animation ) {
                mTvPraiseAni.setVisibility( View.GONE );
            }

            @Override
            public void onAnimationRepeat( Animation animation ) {

            }
        } );
    }

    /**
     * The reply dialog currently shown, or null. It is replaced on every showCommentDialog call
     * and cleared after a reply event closes it.
     */
    private MessageComment mMessageComment;//评论布局的fragment
    /**
     * Time of the last accepted row tap, in milliseconds, used for the 300 ms debounce in
     * onMyItemClick.
     */
    private long mClickTime;
    /*
     * 弹出评论布局
     *
     * @param type 评论类型
     * @param contentID 评论的ID
     * @param replyedUserName 需要回复的用户的昵称
     * @param msgID 需要回复的回复的ID，0表示直接回复评论
     */
    private void showCommentDialog( int type , String contentID , String replyedUserName , int msgID ) {
        // Clearing the fullscreen flag is posted to the UI thread.
        runOnUiThread( new Runnable() {
            @Override
            public void run() {
                getWindow().clearFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN );
            }
        } );

        mMessageComment = MessageComment.newInstance();
        Bundle bundle = new Bundle();
        bundle.putString( "guid", mBookComment.getBookGUID() );
        bundle.putInt( "commentType" , type );
        // The comment ID and replied-to nickname are added only when non-empty, so the dialog may
        // receive neither key.
        if( !TextUtils.isEmpty( contentID ) ) {
            bundle.putString( "conentId" , contentID );
        }
        if( !TextUtils.isEmpty( replyedUserName ) ) {
            bundle.putString( "replyedUserName" , replyedUserName );
        }

        bundle.putInt( "mMsgID" , msgID );
        if( msgID == 0 ) {
            bundle.putInt( "msgType" , 3 );
        } else {
            bundle.putInt( "msgType" , 4 );
        }
        bundle.putString( "fromwhere" , "UserCommentActivity" );

        mMessageComment.setArguments( bundle );
        mMessageComment.show( getSupportFragmentManager() , "comment" );
    }

    /**
     * Turns off the keyboard that opens when the EditText gets focus. On API 10 and lower the
     * input type is set to none. Newer versions call setShowSoftInputOnFocus and
     * setSoftInputShownOnFocus by reflection, each in its own try so a missing method does not
     * stop the other call; exceptions are ignored.
     */
    private void disableShowSoftInput( EditText editText ) {
        int currentapiVersion = Build.VERSION.SDK_INT;
        if( currentapiVersion <= 10 ) {
            editText.setInputType( InputType.TYPE_NULL );
        } else {
            try {
                Method method = EditText.class.getMethod( "setShowSoftInputOnFocus" , new Class[]{Boolean.TYPE} );
                method.setAccessible( true );
                method.invoke( editText , new Object[]{Boolean.valueOf( false )} );
            } catch( Exception e ) {
                ;
            }

            try {
                Method method = EditText.class.getMethod( "setSoftInputShownOnFocus" ,
                                                      new Class[]{Boolean.TYPE} );
                method.setAccessible( true );
                method.invoke( editText , new Object[]{Boolean.valueOf( false )} );
            } catch( Exception e ) {
                ;
            }

        }
    }

    /**
     * 删除回复者的评论
     */
    private void deleteReply( final int replyID , final int userID ) {
        DeleteCommentDialog deleteCommentDialog = DeleteCommentDialog.newInstance();
        deleteCommentDialog.setContent( getResources().getString( R.string.delete_reply ) );
        deleteCommentDialog.setConfirmClick( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                if( MoreClickPreventUtil.isDoubleClick() ) {
                    return;
                }
                delReply( replyID , userID );
            }
        } );
        deleteCommentDialog.show( getSupportFragmentManager() , "DeleteCommentDialog" );
    }

    /**
     * Deletes a reply on the server. On success it returns CALLBACK_TYPE_DEL_USER_COMMENT with the
     * reply ID and removes mList[mItemPosition]. On a server error, a failed request or no network
     * it calls uploadUserCommentToCache(17), which queues the delete and removes the same row, so
     * the screen looks the same either way.
     */
    private void delReply( final int replyID , final int userID ) {
        if( MethodUtil.getInstance().checkNetwork( this ) ) {
            MxrRequest request = new MxrRequest( Request.Method.POST , URLS.COMMENT_REPLY_DELETE , null ,
                                                 new Response.Listener< JSONObject >() {
                                                     @Override
                                                     public void onResponse( JSONObject response ) {
                                                         if( ResponseHelper.isErrorResponse( response ,
                                                                                             UserCommentActivity.this ) ) {
                                                             uploadUserCommentToCache( 17 );
                                                         } else {//刷新页面
                                                             Intent intent = new Intent();
                                                             intent.putExtra( UserCommentActivity.USER_COMMENT_CALLBACK_TYPE , UserCommentActivity.CALLBACK_TYPE_DEL_USER_COMMENT );
                                                             intent.putExtra("replyID",replyID);
                                                             setResult( Activity.RESULT_OK, intent );
                                                             if( mList != null && !mList.isEmpty() ) {
                                                                 // Removes by the saved index rather than by reply
                                                                 // ID, so mItemPosition must still point at the reply
                                                                 // that was confirmed.
                                                                 mList.remove( mItemPosition );
                                                                 if( mAdapter != null ) {
                                                                     mAdapter.notifyDataSetChanged();
                                                                 }
                                                             }
                                                         }
                                                     }
                                                 } ,
                                                 new Response.ErrorListener() {
                                                     @Override
                                                     public void onErrorResponse( VolleyError volleyError ) {
                                                         MXRDebug.print( "error" );
                                                         uploadUserCommentToCache( 17 );
                                                     }
                                                 }
            ) {
                @Override
                public byte[] getBody() {
                    HashMap< String, Object > json = new HashMap<>();
                    // The reply is identified as bpcId, together with the user ID captured when
                    // the row was tapped.
                    json.put( "bpcId" , replyID );
                    json.put( "userId" , userID );
                    return encryptionBody( json );
                }
            };

            VolleyManager.getInstance().addRequest( request );
        } else {
            uploadUserCommentToCache( 17 );
        }
    }

    /**
     * 删除评论
     *
     * @param commentID 被删除的评论的ID
     */
    private void delComment( final int commentID ) {
        if( MethodUtil.getInstance().checkNetwork( this ) ) {
            MxrRequest request = new MxrRequest( Request.Method.POST ,
                                                 URLS.COMMENT_COMMENT_DELETE , null ,
                                                 new Response.Listener< JSONObject >() {
                                                     @Override
                                                     public void onResponse( JSONObject response ) {
                                                         if( ResponseHelper.isErrorResponse( response,
                                                                                             UserCommentActivity.this ) ) {
                                                             uploadBookCommentToCache( 15 );
                                                         } else {
                                                             Intent intent = new Intent();
                                                             intent.putExtra( USER_COMMENT_CALLBACK_TYPE , CALLBACK_TYPE_DEL_BOOK_COMMENT );
                                                             setResult( Activity.RESULT_OK , intent );
                                                             finish();
                                                         }
                                                     }
                                                 } ,
                                                 new Response.ErrorListener() {
                                                     @Override
                                                     public void onErrorResponse( VolleyError volleyError ) {
                                                         MXRDebug.print( "error" );
                                                         uploadBookCommentToCache( 15 );
                                                     }
                                                 }
            ) {
                @Override
                public byte[] getBody() {
                    HashMap< String, Object > json = new HashMap<>();
                    json.put( "bcId" , commentID );
                    json.put( "userId" , MXRDBManager.getInstance( UserCommentActivity.this ).getLoginUserID() );
                    return encryptionBody( json );
                }
            };

            VolleyManager.getInstance().addRequest( request );
        } else {
            uploadBookCommentToCache( 15 );
        }
    }

    /************************************************ editText方法 ****************************************/
    @Override
    public void beforeTextChanged( CharSequence s , int start , int count ,
                                   int after ) {


    }

    @Override
    public void onTextChanged( CharSequence s , int start , int before ,
                               int count ) {

    }

    /**
     * Enables the send button with alpha 0.8 when the box has text, and disables and dims it to
     * 0.4 when empty, matching the starting state from initView.
     */
    @Override
    public void afterTextChanged( Editable editable ) {
        if( editable.length() > 0 ) {
            mBtnSend.setEnabled( true );
            mBtnSend.setAlpha( 0.8f );
        } else {
            mBtnSend.setEnabled( false );
            mBtnSend.setAlpha( 0.4f );
        }
    }

    /**
     * Replaces the inline box text and focuses it; setText fires afterTextChanged, so the send
     * button state follows the new text.
     */
    public void  setCommentText(String text){
        mEtReplay.setText( text );
        mEtReplay.requestFocus();
    }

    /**
     * Returns the inline box text as a plain String; empty when nothing is typed.
     */
    public String getCommentText() {
        return mEtReplay.getText().toString();
    }
    /************************************************ editText方法 ****************************************/

    /************************************************ 缓存 ****************************************/

    /**
     * 上传评论到回复评论的缓存并在上一页显示
     * @param operateCode 操作类型
     */
    private void uploadUserCommentToCache( int operateCode ) {
        UserCommentContent userCommentContent = mList.get( mItemPosition );
        userCommentContent.setLoginUserId( MXRDBManager.getInstance( this ).getUserIfExist().getUserID() );
        userCommentContent.setOperateType( operateCode );
        findDataFromFile( userCommentContent );
        if( operateCode == 17 ) {
            Intent intent = new Intent();
            intent.putExtra( UserCommentActivity.USER_COMMENT_CALLBACK_TYPE , UserCommentActivity.CALLBACK_TYPE_DEL_USER_COMMENT );
            intent.putExtra("replyID",userCommentContent.getReplayID());
            setResult( Activity.RESULT_OK, intent );

            if( mList != null && !mList.isEmpty() ) {
                mList.remove( mItemPosition );
                if( mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 从文件中读取数据，合并后写回文件
     */
    private void findDataFromFile( UserCommentContent userCommentContent ) {
        // Loads the pending-reply file into the scratch list. If the content is not valid JSON the
        // catch leaves the list empty or partly filled, and the merge below still rewrites the
        // file from that list.
        mUnUploadUserCommentList.clear();
        String content = DreamGroupCacheDataUtilOperate
                .getDataFromCache( MXRConstant.UNUPLOAD_USER_COMMENT_DATA_FILE );

        try {
            JSONObject jsonObject = new JSONObject( content );
            JSONArray jsonArray = jsonObject.optJSONArray( "list" );
            if( jsonArray != null && jsonArray.length() > 0 ) {
                for( int i = 0 ; i < jsonArray.length() ; i++ ) {
                    JSONObject jsonObject1 = jsonArray.optJSONObject( i );
                    UserCommentContent userCommentContent1 = JSONBuild.getInstance()
                                                                      .getUserCommentContentFromJsonObject(
                                                                              jsonObject1 );
                    mUnUploadUserCommentList.add( userCommentContent1 );
                }
            }
        } catch( JSONException e ) {
            e.printStackTrace();
        }

        boolean isExist = false;

        // A delete (17) cancels a still-pending add (16) with the same client UUID; then neither
        // is queued. For example, a reply added offline and deleted before syncing leaves nothing
        // behind. A delete with no matching add is queued itself, and all other codes are always
        // appended.
        if( userCommentContent.getOperateType() == 17 ) {
            Iterator< UserCommentContent > it = mUnUploadUserCommentList.iterator();
            while( it.hasNext() ) {
                UserCommentContent userCommentContent1 = it.next();
                if(userCommentContent.getClientUuid() != null &&
                   userCommentContent.getClientUuid().equals( userCommentContent1.getClientUuid() ) &&
                   userCommentContent1.getOperateType() == 16 ) {
                    it.remove();
                    isExist = true;
                }
            }
            if( !isExist ) {//缓存中没有对应的待上传添加记录时加入列表
                mUnUploadUserCommentList.add( userCommentContent );
            }
        } else {
            mUnUploadUserCommentList.add( userCommentContent );
        }

        writerDataToFile();
    }

    /**
     * 将数据写入到文件
     */
    private void writerDataToFile() {
        // Each pending entry is serialized through its toString, which must yield JSON object
        // text. An entry that fails to parse throws, and the catch then writes whatever the array
        // held up to that point.
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            for( int i = 0 ; i < mUnUploadUserCommentList.size() ; i++ ) {
                JSONObject jsonObject1 = new JSONObject( mUnUploadUserCommentList.get( i ).toString() );
                jsonArray.put( jsonObject1 );
            }
            jsonObject.put( "list" , jsonArray );
        } catch( JSONException e ) {
            e.printStackTrace();
        }

        // The whole file is replaced with the merged list, so it always holds exactly the scratch
        // list's contents after a merge.
        DreamGroupCacheDataUtilOperate
                .writerDataToCache( MXRConstant.UNUPLOAD_USER_COMMENT_DATA_FILE , jsonObject.toString() );
    }

    //将书评的点赞，取消点赞，删除存入缓存并更新上一页
    private void uploadBookCommentToCache( int operateCode ) {
        // Stamps the shared comment with the login user's ID and name and the operate code, then
        // merges it into the pending-book-comment file. For code 15 it also returns the delete
        // result and finishes, as delComment does on success.
        User user = MXRDBManager.getInstance( this ).getUserIfExist();
        mBookComment.setLoginUserId( user.getUserID() );
        mBookComment.setLoginUserName( user.getName() );
        mBookComment.setOperateType( operateCode );
        findBookCommentDataFromFile( mBookComment );
        if( operateCode == 15 ) {
            Intent intent = new Intent();
            intent.putExtra( USER_COMMENT_CALLBACK_TYPE , CALLBACK_TYPE_DEL_BOOK_COMMENT );
            setResult( Activity.RESULT_OK , intent );
            finish();
        }
    }

    /**
     * 从文件中读取数据，合并后写回文件
     */
    private void findBookCommentDataFromFile( BookComment bookComment ) {
        // Rebuilds the pending-book-comment list from its file; invalid JSON leaves it empty or
        // partial, as in findDataFromFile.
        mUnUploadBookCommentList.clear();
        String content = DreamGroupCacheDataUtilOperate
                .getDataFromCache( MXRConstant.UNUPLOAD_BOOK_COMMENT_DATA_FILE );
        try {
            JSONObject jsonObject = new JSONObject( content );
            JSONArray jsonArray = jsonObject.optJSONArray( "list" );
            if( jsonArray != null && jsonArray.length() > 0 ) {
                for( int i = 0 ; i < jsonArray.length() ; i++ ) {
                    JSONObject jsonObject1 = jsonArray.optJSONObject( i );
                    BookComment bookComment1 = JSONBuild.getInstance().getBookCommentFromJsonObject(
                            jsonObject1 );
                    mUnUploadBookCommentList.add( bookComment1 );
                }
            }
        } catch( JSONException e ) {
            e.printStackTrace();
        }

        boolean isExist = false;

        // Praise (12) and unpraise (13) cancel each other. Any pending entry with the same comment
        // ID is removed, and the new one is added only if none was found. Praising offline queues
        // 12; unpraising before sync removes that 12 and adds nothing, so nothing is pending.
        if( bookComment.getOperateType() == 13 ||
            bookComment.getOperateType() == 12 ) {
            Iterator< BookComment > itp = mUnUploadBookCommentList.iterator();
            while( itp.hasNext() ) {
                BookComment bookComment11 = itp.next();
                if( bookComment.getCommentID() == bookComment11.getCommentID() ) {
                    itp.remove();
                    isExist = true;
                }
            }
            if( !isExist ) {
                mUnUploadBookCommentList.add( bookComment );
            }
        } else if( bookComment.getOperateType() == 15 ) {
            Iterator< BookComment > itd = mUnUploadBookCommentList.iterator();
            while( itd.hasNext() ) {
                BookComment bookComment11 = itd.next();
                if( bookComment11.getClientUuid().equals( bookComment.getClientUuid() ) &&
                    bookComment11.getOperateType() == 14 ) {
                    itd.remove();
                    isExist = true;
                }
            }
            if( !isExist ) {
                mUnUploadBookCommentList.add( bookComment );
            }
        } else {
            mUnUploadBookCommentList.add( bookComment );
        }
        writerBookCommentDataToFile();
    }

    /**
     * 将数据写入到文件
     */
    private void writerBookCommentDataToFile() {
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            for( int i = 0 ; i < mUnUploadBookCommentList.size() ; i++ ) {
                JSONObject jsonObject1 = new JSONObject( mUnUploadBookCommentList.get( i ).toString() );
                jsonArray.put( jsonObject1 );
            }
            jsonObject.put( "list" , jsonArray );
        } catch( JSONException e ) {
            e.printStackTrace();
        }

        DreamGroupCacheDataUtilOperate
                .writerDataToCache( MXRConstant.UNUPLOAD_BOOK_COMMENT_DATA_FILE , jsonObject.toString() );
    }

    /**
     * Handles a posted reply broadcast on OttoBus, but only when its fromWhere tag matches this
     * screen. It closes and clears the dialog, empties the inline box, puts the reply at the top
     * of the list and returns CALLBACK_TYPE_ADD_USER_COMMENT with the reply. A reply flagged as
     * cached is also queued with operate code 16.
     */
    @Subscribe
    public void dealUserCommentContent( UserCommentContent userCommentContent ) {
        if( "UserCommentActivity".equals( userCommentContent.getFromWhere() ) ) {
            // The dialog is dismissed only while visible; mMessageComment is then set to null so
            // the next send or box tap builds a fresh one.
            if( mMessageComment != null && mMessageComment.isVisible() ) {
                mMessageComment.mEditTextCommentText.setText( "" );//清空输入框中的内容
                mMessageComment.dismiss();//关闭评论布局
                mMessageComment = null;
            }
            mEtReplay.setText( "" );
            mList.add( 0 , userCommentContent );
            if( mAdapter != null ) {
                mAdapter.notifyDataSetChanged();
            }
            Intent intent = new Intent();
            intent.putExtra( UserCommentActivity.USER_COMMENT_CALLBACK_TYPE , UserCommentActivity.CALLBACK_TYPE_ADD_USER_COMMENT );
            intent.putExtra("userComment",userCommentContent);
            setResult( Activity.RESULT_OK, intent );
            //将数据存到文件
            if( userCommentContent.isCache() ) {
                // The new reply was inserted at index 0, and uploadUserCommentToCache reads mList
                // at mItemPosition, so the index is pointed at it first.
                mItemPosition = 0;
                uploadUserCommentToCache( 16 );
            }
        }
    }

    /**
     * When cached replies are later confirmed, this matches each cached reply in mList to a bind
     * entry by client UUID. It copies the server-assigned reply ID into the reply and clears its
     * cache flag. The first matching bind wins for each reply, and replies not flagged as cached
     * are left as they are.
     */
    @Subscribe
    public void dealUserCommentBind( BusUserCommentBind busUserCommentBind ) {
        ArrayList< UserCommentBind > userCommentBindList = busUserCommentBind.getUserCommentBindList();
        for( UserCommentContent u : mList ) {
            if( u.isCache() ) {
                for(final UserCommentBind uu: userCommentBindList ) {
                    if(uu.getBPClientId().equals(u.getClientUuid())){
                        u.setReplayID(uu.getBPCId());
                        u.setCache(false);
                        break;
                    }
                }
            }
        }
    }
    /************************************************ 缓存 ****************************************/
    @Override
    protected void onDestroy() {
        // Unregisters from the bus before teardown so no further reply events reach this destroyed
        // activity.
        OttoBus.getInstance().unregister( this );
        super.onDestroy();
    }

}
