/*
 * Presents a comment box as a DialogFragment and sends what the user types to one of several
 * server endpoints, chosen by the integer comment type passed in the arguments. onAttach stores
 * the host activity, onCreate reads the argument Bundle and the logged-in user, and onCreateView
 * builds the views, so setArguments must be called before the fragment is shown. The send button
 * passes debounce, empty-text and phone-binding checks, then a switch either hands the text
 * straight to OnCommentListener or queues an encrypted POST. The response is reported to that
 * listener, posted as a model object on OttoBus, or both, and several paths post a locally built
 * cached item when offline or when the request fails. On dismiss the unsent draft goes back to
 * hosts that keep one, and a layout listener on the text field can close the dialog once the
 * field's position settles.
 */
package com.syviria.oldapp.dreambook.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syviria.common.manages.UserCacheManage;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.dreammoments.activity.DynamicDetailActivity;
import com.syviria.dreammoments.activity.TopicSearchActivity;
import com.syviria.dreammoments.model.DynamicComment;
import com.syviria.dreammoments.model.Topic;
import com.syviria.dreammoments.util.JSONObjectHelper;
import com.syviria.dreammoments.view.widget.MyEditText;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.BookCommentActivity;
import com.syviria.oldapp.dreambook.activity.BookDetailActivity;
import com.syviria.oldapp.dreambook.activity.CommentActivity;
import com.syviria.oldapp.dreambook.activity.MessagePushContentActivity;
import com.syviria.oldapp.dreambook.activity.NewMessageCenterActivity;
import com.syviria.oldapp.dreambook.activity.UserCommentActivity;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.fragment.CommentDreamMomentsFragment;
import com.syviria.oldapp.dreambook.manager.OttoBus;
import com.syviria.oldapp.dreambook.model.BookComment;
import com.syviria.oldapp.dreambook.model.CommentModel;
import com.syviria.oldapp.dreambook.model.Reply;
import com.syviria.oldapp.dreambook.model.User;
import com.syviria.oldapp.dreambook.model.UserCommentContent;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.MXRDebug;
import com.syviria.oldapp.dreambook.util.MaterialDialogUtil;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.ToastUtil;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.db.DBUserManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;

import java.util.HashMap;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 留言评论Dialog
 */
public class MessageComment extends DialogFragment implements View.OnClickListener,
        TextWatcher, View.OnLayoutChangeListener {

    /**
     * Keys for the argument Bundle read in onCreate; only their string values matter, so callers
     * put their values under these constants rather than retyping the literals.
     */
    public static final String COMMENT_TYPE = "commentType"; //评论类型
    public static final String CONTENT_ID = "conentId"; //目标ID
    public static final String REPLYED_USER_NAME = "replyedUserName"; //回复目标
    public static final String MSG_TYPE = "msgType";
    /**
     * Read from the arguments; onLayoutChange only auto-dismisses when this is 0 or 4, so any
     * other page keeps the dialog open whatever the field's position.
     */
    private int mCurrentPage = 0;
    // / 获取弹出框的EditText
    public MyEditText mEditTextCommentText = null;
    /**
     * Fetched lazily by hideSoftKeyBoard on first use and reused after that.
     */
    public InputMethodManager mImm; // 输入法管理器
    /**
     * Optional; when set, it receives the bottom bar's top on every global layout pass of the view
     * tree.
     */
    public LayoutChangeListener changeListener;
    /**
     * Set through setOnCommentListener. Comment types 0, 1 and 2 call it without a null check, so
     * it must be set before those types are sent; the mobile and dynamic paths check it first.
     */
    private OnCommentListener mOnCommentListener;
    /**
     * Read once in onCreate; the mobile, dynamic and cached-item paths read its name and image
     * path directly.
     */
    private User mUser;// 当前用户
    private Context mContext;
    private Button mButtonComment = null; // 评论按钮

    /**
     * Sent as replyId for notice replies outside CommentActivity, and as BPCReplyedId in the other
     * reply bodies.
     */
    public int mMsgID;
    /**
     * Sent as replyedId in both notice reply bodies; it is 0 when absent from the arguments.
     */
    public int mReplyeredID;
    /**
     * Kept as a string; replyMobile runs Integer.parseInt on it in every branch, so for comment
     * type 4 it must hold a decimal integer or a NumberFormatException is thrown.
     */
    public String mContentId;
    public String mReplyedUserName;
    /**
     * Selects the branch in onClick; values 0 through 6 have a case, and any other value makes the
     * send button do nothing after the checks pass.
     */
    private int mCommentType; //评论类型
    private String mBookGuid;
    public int mUserId;
    /**
     * Used by types 5 and 6, both as the request's dyId and as the dynamic id stamped on cached
     * items.
     */
    public long mDynamicID;
    /**
     * Looked up once in onCreate from the login user id turned into a string, and sent only in
     * notice replies.
     */
    public String mDeviceId;
    /**
     * 1 routes reply to the notice endpoint; 3 and 4 decide the replied id and the old nickname
     * recorded on reply items.
     */
    public int mMsgType;
    /**
     * Bottom bar whose getTop feeds globalListener; assigned near the end of initView.
     */
    private LinearLayout mLlCommentBottom;
    /**
     * Screen y of the text field recorded by onLayoutChange; 0 doubles as "not recorded yet", so a
     * real y of 0 is recorded again on the next pass instead of being compared.
     */
    private int mEditTextY = 0;
    /**
     * Lets onLayoutChange skip its very first callback.
     */
    private boolean firstLayout = true;
    /**
     * Set true only in the success branches of commentBook and reply; onDismiss then clears the
     * saved draft instead of handing the text back.
     */
    private boolean commentSucceed = false;

    /**
     * Empty by default; only the value "DynamicDetailActivity" turns on the topic jump in
     * initData, and the value is copied onto every book comment and reply item posted to OttoBus.
     */
    private String mFromWhere = "";

    /**
     * Any non-null value makes a notice reply outside CommentActivity send a null replyedNickName
     * in place of mReplyedUserName.
     */
    private String diffRply = null;


    /**
     * Registered on the bottom bar's tree observer in initView, so it runs after every layout
     * pass, including those caused by the keyboard resizing the window.
     */
    ViewTreeObserver.OnGlobalLayoutListener globalListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // getTop is measured from the bar's parent, not from the screen.
            int top = mLlCommentBottom.getTop();
            if (changeListener != null) {
                changeListener.onLayout(top);
            }
        }

    };

    /**
     * Returns a bare instance with no arguments; onCreate calls getArguments without a null check,
     * so the caller must attach a Bundle with setArguments before showing it.
     */
    public static MessageComment newInstance() {
        return new MessageComment();
    }

    /**
     * Replaces any earlier listener; only one is held.
     */
    public void setOnCommentListener(OnCommentListener listener) {
        this.mOnCommentListener = listener;
    }


    /**
     * The host activity becomes mContext here; onCreate and every later callback use it, which
     * works because attachment precedes onCreate in the fragment lifecycle.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set here, before the dialog is created, for it to apply.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Comment_Dialog);
        Bundle bundle = getArguments();
        // Missing keys come back as null strings and 0 numbers; mFromWhere falls back to an empty
        // string.
        mBookGuid = bundle.getString("guid");
        diffRply = bundle.getString("diffRply");
        mDynamicID = bundle.getLong("dynamic_id");
        mCommentType = bundle.getInt(COMMENT_TYPE);
        mContentId = bundle.getString(CONTENT_ID);
        mReplyedUserName = bundle.getString(REPLYED_USER_NAME);
        mMsgID = bundle.getInt("mMsgID", 0);
        mMsgType = bundle.getInt(MSG_TYPE, 0);
        mCurrentPage = bundle.getInt("mCurrentPage", 0);
        mReplyeredID = bundle.getInt("mReplyeredID", 0);
        mFromWhere = bundle.getString("fromwhere", "");
        // User id and device id are fixed at creation, though commentBook reads the login id again
        // when it builds its body.
        mUserId = MXRDBManager.getInstance(mContext).getLoginUserID();
        mDeviceId = DBUserManager.getInstance().getDeviceId(mContext, mUserId + "");
        // 当前用户
        mUser = MXRDBManager.getInstance(mContext).getUserIfExist();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The clear background lets the layout draw its own panel; ADJUST_RESIZE shrinks the
        // window when the keyboard opens, which is the movement onLayoutChange watches.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //设置点击对话框外是否取消对话框
        getDialog().setCanceledOnTouchOutside(false);

        // Inflated with a null root; the DialogFragment places the returned view into the dialog
        // itself.
        View view = inflater.inflate(R.layout.dialog_message_comment, null);
        // Order matters: setListener and initData use the edit text and button that initView looks
        // up.
        initView(view);
        setListener();
        initData();
        return view;
    }

    /**
     * The send button starts disabled at 0.6 alpha; afterTextChanged then switches it between 0.8
     * enabled and 0.4 disabled.
     */
    private void initView(View view) {
        View viewCustom = view.findViewById(R.id.view_custom);
        mEditTextCommentText = (MyEditText) view.findViewById(R.id.et_comment_text);
        mButtonComment = (Button) view.findViewById(R.id.btn_comment);
        mButtonComment.setEnabled(false);
        mButtonComment.setAlpha(.6f);
        viewCustom.setOnClickListener(this);
        // The dialog itself is this watcher; because it is added before any draft is restored
        // below, restoring a non-empty draft enables the button at once.
        mEditTextCommentText.addTextChangedListener(this);
        mEditTextCommentText.requestFocus();

        // Type 2 sets the reply hint only for a non-empty name, while types 4 and 6 accept an
        // empty one, giving a hint of just the reply prefix.
        if (mCommentType == 2 && mReplyedUserName != null && !"".equals(mReplyedUserName)) {
            mEditTextCommentText.setHint(mContext.getString(R.string.replay) + mReplyedUserName);
        }

        if (mCommentType == 4 && mReplyedUserName != null) {
            mEditTextCommentText.setHint(mContext.getString(R.string.replay) + mReplyedUserName);
        }

        if (mCommentType == 6 && mReplyedUserName != null) {
            mEditTextCommentText.setHint(mContext.getString(R.string.replay) + mReplyedUserName);
        }
        // Each of these three hosts keeps a draft that onDismiss writes back; it is restored here
        // with the cursor placed after its last character.
        if (mContext instanceof MessagePushContentActivity) {
            String content = ((MessagePushContentActivity) mContext).getCommentText();
            if (!TextUtils.isEmpty(content)) {
                mEditTextCommentText.setText(content);
                mEditTextCommentText.setSelection(content.length());
            }
        }

        if (mContext instanceof BookCommentActivity) {
            String content = ((BookCommentActivity) mContext).getCommentText();
            if (!TextUtils.isEmpty(content)) {
                mEditTextCommentText.setText(content);
                mEditTextCommentText.setSelection(content.length());
            }
        }
        if (mContext instanceof UserCommentActivity) {
            String content = ((UserCommentActivity) mContext).getCommentText();
            if (!TextUtils.isEmpty(content)) {
                mEditTextCommentText.setText(content);
                mEditTextCommentText.setSelection(content.length());
            }
        }
        // The bar is looked up only now, and globalListener reads it, so the listener is
        // registered after the assignment and the field is already set when it first runs.
        mLlCommentBottom = (LinearLayout) view.findViewById(R.id.comment_bottom);
        ViewTreeObserver vto = mLlCommentBottom.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(globalListener);
    }

    public void setChangeListener(LayoutChangeListener listener) {
        this.changeListener = listener;
    }

    /**
     * Only when opened from the dynamic detail screen does the text field get the jump flag and a
     * callback that opens topic search.
     */
    private void initData() {
        if (!TextUtils.isEmpty(mFromWhere) && "DynamicDetailActivity".equals(mFromWhere)) {
            mEditTextCommentText.setNeedJump(true);
            mEditTextCommentText.setMyTextChangeListener(new MyEditText.MyTextChangeListener() {
                @Override
                public void jump() {
                    addTopic();
                }
            });
        }


    }

    /**
     * Request code 106 is matched in onActivityResult together with result code 108; it is started
     * from the fragment so the result is delivered to this fragment's onActivityResult.
     */
    private void addTopic() {
        Intent intent = new Intent(mContext, TopicSearchActivity.class);
        intent.putExtra("tag", "topic_dynamic_comment_type");
        startActivityForResult(intent, 106);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Wires the send button and the layout watcher, and adds a second text watcher that caps the
     * text at 500 characters.
     */
    private void setListener() {
        mButtonComment.setOnClickListener(this);
        mEditTextCommentText.addOnLayoutChangeListener(this);
        mEditTextCommentText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing one character at cursor 10 into 500 characters gives length 501 and
                // selectionStart 11, so delete(10, 11) removes just the new character. Editing the
                // Editable inside afterTextChanged fires the watchers again, so a longer paste is
                // trimmed one character before the cursor per call until the length is back to
                // 500.
                int selectionStart = mEditTextCommentText.getSelectionStart();
                if (s.length() > 500) {
                    s.delete(selectionStart - 1, selectionStart);

                }
            }
        });
    }

    /**
     * Lets outside code trigger sending; going through performClick keeps every check in onClick.
     * Before the views exist the button is null and nothing happens.
     */
    public void clickComment() {
        if (mButtonComment != null) {
            mButtonComment.performClick();
        }
    }

    @Override
    public void onClick(View v) {
        // Two debounce checks run in turn: this one returns early, and the send branch below only
        // proceeds when MethodUtil.isFastClick returns true.
        if (MoreClickPreventUtil.isDoubleClick()) {
            return;
        }
        int id = v.getId();

        if (id == R.id.btn_comment) {
            if (MethodUtil.isFastClick()) {
                // The text is trimmed here, so a whitespace-only entry, which afterTextChanged
                // lets enable the button, is still rejected with a toast.
                String reply = mEditTextCommentText.getText().toString().trim();
                if (TextUtils.isEmpty(reply)) {
                    MethodUtil.getInstance().showToast(mContext, getString(R.string.do_not_send_empty_message));
                    return;
                }
                //绑定 手机才能评论
                if (MaterialDialogUtil.showBindPhoneDialog(mContext)) {
                    // Runs only when showBindPhoneDialog returns true. Type 0 does no network work
                    // and only passes the text to the listener; types 1 and 2 report through the
                    // listener after a request; types 3 to 6 check the network first.
                    switch (mCommentType) {
                        case 0:
                            mOnCommentListener.onCommentSucceed(mCommentType, reply);
                            // Only type 0 hides the keyboard here; the network types hide it in
                            // their callbacks or at their start.
                            hideSoftKeyBoard();
                            break;
                        case 1: //评论图书详情
                            commentBook(mBookGuid, reply);
                            break;
                        case 2: //评论消息
                            reply(reply);
                            break;
                        case 3: //评论图书详情方式2
                            commentBookMobile(mBookGuid, reply);
                            break;
                        case 4: //评论消息方式2
                            replyMobile(reply);
                            break;
                        case 5: //评论动态
                            commentDynamic(mDynamicID, reply);
                            break;
                        case 6: //回复动态评论
                            replyDynamicComment(mDynamicID, reply);
                            break;
                    }
                }

            }
        } else if (id == R.id.view_custom) {
            // Tapping the area outside the panel hides the keyboard first, then dismisses.
            hideSoftKeyBoard();
            this.dismiss();
        }
    }

    /**
     * Uses the edit text's window token, so the view must already exist; flag 0 hides the keyboard
     * however it was shown.
     */
    public void hideSoftKeyBoard() {
        if (mImm == null) {
            mImm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        mImm.hideSoftInputFromWindow(mEditTextCommentText.getWindowToken(), 0);
    }


    /**
     * Hosts of type BookDetailActivity are skipped entirely, so the dialog there is never
     * dismissed by this listener.
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
                               int oldTop, int oldRight, int oldBottom) {
        //书籍评论 do nothing
        if(mContext instanceof BookDetailActivity){
            return;
        }
        // For other hosts, callbacks go through three stages: the first is ignored, the next
        // records the field's screen y, and from then on a y equal to the recorded one dismisses
        // the dialog on pages 0 and 4. Example: first call skipped, then y 900 recorded; a later
        // call at 900 dismisses, one at 1400 does not.
        int[] location = new int[2];
        mEditTextCommentText.getLocationOnScreen(location);
        // 忽略第一次布局
        if (firstLayout) {
            firstLayout = false;
            return;
        }
        // 将第一次弹出键盘时view的y坐标记录下来,当再次进入dismiss dialog逻辑的时候,才能知道已经收起键盘
        if (mEditTextY == 0) {
            // Returning right after recording means the call that records the position can never
            // dismiss.
            mEditTextY = location[1];
            return;

        }
        // 键盘收起时关闭对话框
        if (location[1] == mEditTextY && (mCurrentPage == 0 || mCurrentPage == 4)) {
            // Dismissing here also runs onDismiss, which hands the draft to hosts that keep one.
            this.dismiss();
        }
    }

    /**
     * Enables the button for any non-empty text, spaces included, since the length is not trimmed.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > 0) {
            mButtonComment.setEnabled(true);
            mButtonComment.setAlpha(.8f);
        } else {
            mButtonComment.setEnabled(false);
            mButtonComment.setAlpha(.4f);
        }
    }

    /**
     * 将BookDetailActivity 评论功能
     *
     * @param guid         书guid
     * @param bookCommetnt 评论内容
     */
    private void commentBook(final String guid, final String bookCommetnt) {

        // Builds the POST for comment type 1. The body is only built when Volley calls getBody
        // while sending; a server error passes the header's message to the listener, a transport
        // error passes an empty message, and only success sets commentSucceed.
        MxrRequest request = new MxrRequest(Request.Method.POST, URLS.COMMENT_BOOK,
                null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (ResponseHelper.isErrorResponse(response, mContext)) {
                    hideSoftKeyBoard();
                    mOnCommentListener.onCommentFailed(mCommentType, ResponseHelper.getResponseHeader(response).getErrMsg());
                    return;
                }
                hideSoftKeyBoard();
                commentSucceed = true;
                mOnCommentListener.onCommentSucceed(mCommentType, "");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MXRDebug.print("error");
                hideSoftKeyBoard();
                mOnCommentListener.onCommentFailed(mCommentType, "");
            }
        }) {
            @Override
            public byte[] getBody() {
                HashMap<String, Object> map = new HashMap<>();
                map.put("BCBookGuid", guid);
                map.put("BCContent", bookCommetnt);
                // The user id is read again from the database when the body is built, not taken
                // from mUserId.
                map.put("BCUserId", MXRDBManager.getInstance(mContext).getLoginUserID());
                // encryptionBody is supplied by MxrRequest and turns the map into the request
                // bytes.
                return encryptionBody(map);
            }
        };
        VolleyManager.getInstance().addRequest(request);
    }

    /**
     * 将BookDetailActivity 评论功能方式2
     */
    private void commentBookMobile(final String guid, final String bookCommetnt) {
        // Type 3 path; the keyboard is hidden before the network check. Server error, transport
        // error and offline all post a locally built BookComment marked as cached, but only when
        // the host is BookDetailActivity or BookCommentActivity; this method never calls
        // OnCommentListener.
        hideSoftKeyBoard();
        if (MethodUtil.getInstance().checkNetwork(mContext)) {
            MxrRequest request = new MxrRequest(Request.Method.POST, URLS.COMMENT_BOOK_MOBILE,
                    null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    if (ResponseHelper.isErrorResponse(response, mContext)) {
                        // The server's error message is neither shown nor passed on here; the
                        // cached item carries status 2 and operate type 14 like the success item.
                        if (mContext instanceof BookDetailActivity || mContext instanceof BookCommentActivity) {
                            BookComment bookComment = new BookComment();
                            bookComment.setUserID(mUserId);
                            bookComment.setUserAvatar(mUser.getImagePath());
                            bookComment.setNickname(mUser.getName());
                            bookComment.setContent(bookCommetnt);
                            bookComment.setTime(System.currentTimeMillis());
                            bookComment.setZan(false);
                            bookComment.setZanCount(0);
                            bookComment.setCommentCount(0);
                            bookComment.setStatus(2);
                            // A random UUID string has 36 characters including four dashes;
                            // removing them and uppercasing gives a 32-character hex client id for
                            // the cached item.
                            bookComment.setClientUuid(UUID.randomUUID().toString().replace("-", "").toUpperCase());
                            bookComment.setCache(true);
                            bookComment.setOperateType(14);
                            bookComment.setFromWhere(mFromWhere);
                            OttoBus.getInstance().post(bookComment);
                        }
                        return;
                    }
                    // The Body field is decrypted and then parsed; a JSON parse failure is only
                    // printed, so nothing is posted for that response.
                    String body = response.optString("Body");
                    body = Cryption.decryption(body);
                    try {
                        JSONObject jsonObject = new JSONObject(body);
                        // Ids and content come from the server reply, while avatar, nickname and
                        // time come from the local user and clock; no cache flag is set on this
                        // item.
                        BookComment bookComment = new BookComment();
                        bookComment.setCommentID(jsonObject.optInt("BCId"));
                        bookComment.setClientUuid(JSONObjectHelper.optString(jsonObject, "BcClientId"));
                        bookComment.setUserID(jsonObject.optInt("BCUserId"));
                        bookComment.setContent(JSONObjectHelper.optString(jsonObject, "BCContent"));
                        bookComment.setUserAvatar(mUser.getImagePath());
                        bookComment.setNickname(mUser.getName());
                        bookComment.setTime(System.currentTimeMillis());
                        bookComment.setZan(false);
                        bookComment.setZanCount(0);
                        bookComment.setCommentCount(0);
                        bookComment.setStatus(2);
                        bookComment.setOperateType(14);
                        bookComment.setFromWhere(mFromWhere);
                        OttoBus.getInstance().post(bookComment);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    MXRDebug.print("error");
                    if (mContext instanceof BookDetailActivity || mContext instanceof BookCommentActivity) {
                        BookComment bookComment = new BookComment();
                        bookComment.setUserID(mUserId);
                        bookComment.setUserAvatar(mUser.getImagePath());
                        bookComment.setNickname(mUser.getName());
                        bookComment.setContent(bookCommetnt);
                        bookComment.setTime(System.currentTimeMillis());
                        bookComment.setZan(false);
                        bookComment.setZanCount(0);
                        bookComment.setCommentCount(0);
                        bookComment.setStatus(2);
                        bookComment.setClientUuid(UUID.randomUUID().toString().replace("-", "").toUpperCase());
                        bookComment.setCache(true);
                        bookComment.setOperateType(14);
                        bookComment.setFromWhere(mFromWhere);
                        OttoBus.getInstance().post(bookComment);
                    }
                }
            }) {
                @Override
                public byte[] getBody() {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("BCBookGuid", guid);
                    map.put("BCUserId", mUserId);
                    map.put("BCContent", bookCommetnt);
                    return encryptionBody(map);
                }
            };
            VolleyManager.getInstance().addRequest(request);
        } else {
            // Offline: the cached item is posted straight away and no request is queued.
            if (mContext instanceof BookDetailActivity || mContext instanceof BookCommentActivity) {
                BookComment bookComment = new BookComment();
                bookComment.setUserID(mUserId);
                bookComment.setUserAvatar(mUser.getImagePath());
                bookComment.setNickname(mUser.getName());
                bookComment.setContent(bookCommetnt);
                bookComment.setTime(System.currentTimeMillis());
                bookComment.setZan(false);
                bookComment.setZanCount(0);
                bookComment.setCommentCount(0);
                bookComment.setStatus(2);
                bookComment.setClientUuid(UUID.randomUUID().toString().replace("-", "").toUpperCase());
                bookComment.setCache(true);
                bookComment.setOperateType(14);
                bookComment.setFromWhere(mFromWhere);
                OttoBus.getInstance().post(bookComment);
            }
        }
        // Shown right after the request is queued or the cached item is posted, before any reply,
        // so it appears for every outcome of this method.
        Toast.makeText(mContext, getString(R.string.comment_success), Toast.LENGTH_SHORT).show();
    }

    /**
     * Type 2 path; the endpoint is chosen once from mMsgType, and getBody picks the body from the
     * same field.
     */
    private void reply(final String reply) {
        String url = mMsgType == 1 ? URLS.MESSAGE_NOTICE_REPLY : URLS.COMMENT_REPLY;

        MxrRequest mxrRequest = new MxrRequest(Request.Method.POST, url,
                null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Reports like commentBook: the header message on a server error, an empty message
                // on a transport error, and commentSucceed set only on success.
                if (ResponseHelper.isErrorResponse(response, mContext)) {
                    hideSoftKeyBoard();
                    mOnCommentListener.onCommentFailed(mCommentType, ResponseHelper.getResponseHeader(response).getErrMsg());
                    return;
                }
                hideSoftKeyBoard();
                commentSucceed = true;
                mOnCommentListener.onCommentSucceed(mCommentType, "");
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                MXRDebug.print("error");
                hideSoftKeyBoard();
                mOnCommentListener.onCommentFailed(mCommentType, "");
            }

        }) {

            @Override
            public byte[] getBody() {
                HashMap<String, Object> map = new HashMap<>();
                // Notice reply: inside CommentActivity the replied item is mContentId, elsewhere
                // it is mMsgID; a non-null diffRply puts an explicit null entry in place of the
                // replied nickname.
                if (mMsgType == 1) {
                    if (mContext instanceof CommentActivity) {
                        map.put("replyContent", reply);
                        map.put("replyId", mContentId);
                        map.put("replyerId", mUserId);
                        map.put("replyerDeviceId", mDeviceId);
                        map.put("replyedNickName", mReplyedUserName);
                        map.put("replyedId", mReplyeredID);

                    } else {

                        map.put("replyContent", reply);
                        map.put("replyId", mMsgID);
                        map.put("replyerId", mUserId);
                        map.put("replyerDeviceId", mDeviceId);
                        if (diffRply != null) {
                            map.put("replyedNickName", null);
                        } else {
                            map.put("replyedNickName", mReplyedUserName);
                        }
                        map.put("replyedId", mReplyeredID);
                    }
                } else {
                    // Comment reply: the replied id field is included only for message types 3 and
                    // 4 and left out otherwise.
                    map.put("BPC_BCId", mContentId);
                    map.put("BPCCContent", reply);
                    map.put("BPCUserId", mUserId);
                    if (mMsgType == 4 || mMsgType == 3) {
                        map.put("BPCReplyedId", mMsgID);
                    }
                }
                return encryptionBody(map);
            }
        };

        VolleyManager.getInstance().addRequest(mxrRequest);
    }

    /**
     * Type 4 path. Every outcome except success posts a locally built UserCommentContent flagged
     * as cached, with operate type 16. The listener hears failure on a server or transport error,
     * success only after the reply parses, and nothing when offline.
     */
    private void replyMobile(final String reply) {
        hideSoftKeyBoard();
        if (MethodUtil.getInstance().checkNetwork(mContext)) {
            MxrRequest request = new MxrRequest(Request.Method.POST, URLS.COMMENT_REPLY_MOBILE,
                    null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    if (ResponseHelper.isErrorResponse(response, mContext)) {
                        if (mOnCommentListener != null) {
                            mOnCommentListener.onCommentFailed(mCommentType, ResponseHelper.getResponseHeader(response).getErrMsg());
                        }
                        UserCommentContent userCommentContent = new UserCommentContent();
                        // Integer.parseInt runs in every branch; a non-numeric mContentId throws
                        // before anything is posted.
                        userCommentContent.setCommentID(Integer.parseInt(mContentId));
                        userCommentContent.setNickname(mUser.getName());
                        userCommentContent.setContent(reply);
                        userCommentContent.setTime(System.currentTimeMillis());
                        userCommentContent.setReplayUserID(mUserId);
                        userCommentContent.setStatus(2);
                        // The old nickname is empty for type 3, the replied name for type 4, and
                        // left unset for any other message type.
                        if (mMsgType == 3) {
                            userCommentContent.setOldNickname("");
                        } else if (mMsgType == 4) {
                            userCommentContent.setOldNickname(mReplyedUserName);
                        }
                        // The same 32-character uppercase client id built from a random UUID as in
                        // the book comment path.
                        userCommentContent.setClientUuid(UUID.randomUUID().toString().replace("-", "").toUpperCase());
                        userCommentContent.setCache(true);
                        userCommentContent.setOperateType(16);
                        userCommentContent.setFromWhere(mFromWhere);
                        // Cached items take the VIP flag from the local user cache; the success
                        // path takes it from the server reply.
                        userCommentContent.setVipFlag(UserCacheManage.get().getVipFlag());
                        OttoBus.getInstance().post(userCommentContent);
                        return;
                    }
                    // Reply id, client id, content and replying user come from the decrypted Body;
                    // nickname and time are local. A parse failure is only printed, with no post
                    // and no listener call.
                    String body = response.optString("Body");
                    body = Cryption.decryption(body);
                    try {
                        JSONObject jsonObject = new JSONObject(body);
                        UserCommentContent userCommentContent = new UserCommentContent();
                        userCommentContent.setCommentID(Integer.parseInt(mContentId));
                        userCommentContent.setReplayID(jsonObject.optInt("BPCId"));
                        userCommentContent.setClientUuid(JSONObjectHelper.optString(jsonObject, "BPClientId"));
                        userCommentContent.setContent(JSONObjectHelper.optString(jsonObject, "BPCCContent"));
                        userCommentContent.setReplayUserID(jsonObject.optInt("BPCUserId"));
                        userCommentContent.setNickname(mUser.getName());
                        userCommentContent.setTime(System.currentTimeMillis());
                        userCommentContent.setVipFlag(jsonObject.optInt("vipFlag"));
                        if (mMsgType == 3) {
                            userCommentContent.setOldNickname("");
                        } else if (mMsgType == 4) {
                            userCommentContent.setOldNickname(mReplyedUserName);
                        }
                        userCommentContent.setStatus(2);
                        userCommentContent.setOperateType(16);
                        userCommentContent.setFromWhere(mFromWhere);
                        OttoBus.getInstance().post(userCommentContent);
                        if (mOnCommentListener != null) {
                            mOnCommentListener.onCommentSucceed(mCommentType, "");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Unlike the server-error branch, the cached item is posted first and the
                    // listener is told afterwards, with an empty message.
                    MXRDebug.print("error");
                    UserCommentContent userCommentContent = new UserCommentContent();
                    userCommentContent.setCommentID(Integer.parseInt(mContentId));
                    userCommentContent.setNickname(mUser.getName());
                    userCommentContent.setContent(reply);
                    userCommentContent.setTime(System.currentTimeMillis());
                    userCommentContent.setReplayUserID(mUserId);
                    userCommentContent.setStatus(2);
                    if (mMsgType == 3) {
                        userCommentContent.setOldNickname("");
                    } else if (mMsgType == 4) {
                        userCommentContent.setOldNickname(mReplyedUserName);
                    }
                    userCommentContent.setClientUuid(UUID.randomUUID().toString().replace("-", "").toUpperCase());
                    userCommentContent.setCache(true);
                    userCommentContent.setOperateType(16);
                    userCommentContent.setFromWhere(mFromWhere);
                    userCommentContent.setVipFlag(UserCacheManage.get().getVipFlag());
                    OttoBus.getInstance().post(userCommentContent);
                    if (mOnCommentListener != null) {
                        mOnCommentListener.onCommentFailed(mCommentType, "");
                    }

                }
            }) {
                @Override
                public byte[] getBody() {
                    // BPCReplyedId is always present here: mMsgID when the message type is 4 or
                    // the host is CommentActivity, otherwise 0. Example: type 3 from a push
                    // message screen sends 0, while type 3 from CommentActivity sends mMsgID.
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("BPC_BCId", mContentId);
                    map.put("BPCCContent", reply);
                    map.put("BPCUserId", mUserId);
                    if (mMsgType == 4) {
                        if (mContext instanceof CommentActivity) {
                            map.put("BPCReplyedId", mMsgID);
                        } else {
                            map.put("BPCReplyedId", mMsgID);

                        }
                    } else {
                        if (mContext instanceof CommentActivity) {
                            map.put("BPCReplyedId", mMsgID);
                        } else {
                            map.put("BPCReplyedId", 0);
                        }
                    }
                    return encryptionBody(map);
                }
            };
            VolleyManager.getInstance().addRequest(request);
        } else {
            // Offline: only the cached item is posted; no request is queued and the listener is
            // not called.
            UserCommentContent userCommentContent = new UserCommentContent();
            userCommentContent.setCommentID(Integer.parseInt(mContentId));
            userCommentContent.setNickname(mUser.getName());
            userCommentContent.setContent(reply);
            userCommentContent.setTime(System.currentTimeMillis());
            userCommentContent.setReplayUserID(mUserId);
            userCommentContent.setVipFlag(UserCacheManage.get().getVipFlag());
            userCommentContent.setStatus(2);
            if (mMsgType == 3) {
                userCommentContent.setOldNickname("");
            } else if (mMsgType == 4) {
                userCommentContent.setOldNickname(mReplyedUserName);
            }
            userCommentContent.setClientUuid(UUID.randomUUID().toString().replace("-", "").toUpperCase());
            userCommentContent.setCache(true);
            userCommentContent.setOperateType(16);
            userCommentContent.setFromWhere(mFromWhere);
            OttoBus.getInstance().post(userCommentContent);
        }
    }

    /**
     * Type 5 path, operate type 9. Cached items are posted only when the host is
     * DynamicDetailActivity. Success posts the server's comment, calls the DynamicComment overload
     * of the listener and shows a toast; a transport error passes Volley's message to the
     * listener; a server error and offline do not call the listener.
     */
    private void commentDynamic(final long dynamicID, final String comment) {
        hideSoftKeyBoard();
        if (MethodUtil.getInstance().checkNetwork(mContext)) {
            MxrRequest request = new MxrRequest(Request.Method.POST, URLS.PUBLISH_DYNAMIC_COMMENT,
                    null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    if (ResponseHelper.isErrorResponse(response, mContext)) {
                        if (mContext instanceof DynamicDetailActivity) {
                            DynamicComment dynamicComment = new DynamicComment();
                            dynamicComment.setDynamicID(mDynamicID);
                            dynamicComment.setUserID(mUserId);
                            dynamicComment.setUsername(mUser.getName());
                            dynamicComment.setUserAvatar(mUser.getImagePath());
                            dynamicComment.setCreateTime(System.currentTimeMillis());
                            dynamicComment.setContent(comment);
                            dynamicComment.setPraiseNum(0);
                            dynamicComment.setIsPraise(false);
                            dynamicComment.setCache(true);
                            dynamicComment.setOperateType(9);
                            dynamicComment.setVipFlag(UserCacheManage.get().getVipFlag());
                            OttoBus.getInstance().post(dynamicComment);
                        }
                        return;
                    }
                    String body = response.optString("Body");
                    body = Cryption.decryption(body);
                    try {
                        JSONObject jsonObject = new JSONObject(body);
                        DynamicComment dynamicComment = new DynamicComment();
                        dynamicComment.setCommentID(jsonObject.optInt("id"));
                        // Every field here comes from the decrypted server reply, the dynamic id
                        // included, read as an int.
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
                        dynamicComment.setIsPraise(jsonObject.optBoolean("hasPraised"));
                        dynamicComment.setVipFlag(jsonObject.optInt("vipFlag"));
                        OttoBus.getInstance().post(dynamicComment);
                        if (mOnCommentListener != null) {
                            mOnCommentListener.onCommentSucceed(dynamicComment);
                        }
                        // Built through the suggestion-error toast helper but showing the comment
                        // success text.
                        ToastUtil.showSuggestionErrorToast(mContext.getString(R.string.comment_success)).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    MXRDebug.print("error");
                    if (mContext instanceof DynamicDetailActivity) {
                        DynamicComment dynamicComment = new DynamicComment();
                        // Cached comments take dynamic id, user and time from local state, with
                        // zero praises and not praised.
                        dynamicComment.setDynamicID(mDynamicID);
                        dynamicComment.setUserID(mUserId);
                        dynamicComment.setUsername(mUser.getName());
                        dynamicComment.setUserAvatar(mUser.getImagePath());
                        dynamicComment.setCreateTime(System.currentTimeMillis());
                        dynamicComment.setContent(comment);
                        dynamicComment.setPraiseNum(0);
                        dynamicComment.setIsPraise(false);
                        dynamicComment.setCache(true);
                        dynamicComment.setOperateType(9);
                        dynamicComment.setVipFlag(UserCacheManage.get().getVipFlag());
                        OttoBus.getInstance().post(dynamicComment);
                    }
                    if (mOnCommentListener != null) {
                        mOnCommentListener.onCommentFailed(mCommentType, error.getMessage());
                    }
                }
            }) {
                @Override
                public byte[] getBody() {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("dyId", dynamicID);
                    map.put("userId", mUserId);
                    map.put("userName", mUser.getName());
                    map.put("userLogo", mUser.getImagePath());
                    map.put("content", comment);
                    return encryptionBody(map);
                }
            };
            VolleyManager.getInstance().addRequest(request);
        } else {
            if (mContext instanceof DynamicDetailActivity) {
                DynamicComment dynamicComment = new DynamicComment();
                dynamicComment.setDynamicID(mDynamicID);
                dynamicComment.setUserID(mUserId);
                dynamicComment.setUsername(mUser.getName());
                dynamicComment.setUserAvatar(mUser.getImagePath());
                dynamicComment.setCreateTime(System.currentTimeMillis());
                dynamicComment.setContent(comment);
                dynamicComment.setPraiseNum(0);
                dynamicComment.setIsPraise(false);
                dynamicComment.setCache(true);
                dynamicComment.setOperateType(9);
                dynamicComment.setVipFlag(UserCacheManage.get().getVipFlag());
                OttoBus.getInstance().post(dynamicComment);
            }
        }
    }

    /**
     * Type 6 path, operate type 10. The request body names the comment being replied to by reading
     * the host's current item; cached items likewise copy it from DynamicDetailActivity's current
     * item and are posted only for that host.
     */
    private void replyDynamicComment(final long dynamicID, final String comment) {
        hideSoftKeyBoard();
        if (MethodUtil.getInstance().checkNetwork(mContext)) {
            MxrRequest request = new MxrRequest(Request.Method.POST, URLS.REPLY_DYNAMIC_COMMENT,
                    null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // A server error tells the listener with the header's message before the
                    // cached item is built.
                    if (ResponseHelper.isErrorResponse(response, mContext)) {
                        if (mOnCommentListener != null) {
                            mOnCommentListener.onCommentFailed(mCommentType, ResponseHelper.getResponseHeader(response).getErrMsg());
                        }
                        if (mContext instanceof DynamicDetailActivity) {
                            DynamicComment dynamicComment = new DynamicComment();
                            dynamicComment.setDynamicID(mDynamicID);
                            dynamicComment.setUserID(mUserId);
                            dynamicComment.setUsername(mUser.getName());
                            dynamicComment.setUserAvatar(mUser.getImagePath());
                            dynamicComment.setCreateTime(System.currentTimeMillis());
                            dynamicComment.setContent(comment);
                            dynamicComment.setPraiseNum(0);
                            // The source fields are read from the host's current item when the
                            // error arrives, not when the text was typed.
                            dynamicComment.setSrcUserID(((DynamicDetailActivity) mContext).getItemDynamicComment().getUserID());
                            dynamicComment.setSrcUsername(((DynamicDetailActivity) mContext).getItemDynamicComment().getUsername());
                            dynamicComment.setSrcCommentID(((DynamicDetailActivity) mContext).getItemDynamicComment().getCommentID());
                            dynamicComment.setSrcContent(((DynamicDetailActivity) mContext).getItemDynamicComment().getContent());
                            dynamicComment.setIsPraise(false);
                            dynamicComment.setCache(true);
                            dynamicComment.setOperateType(10);
                            dynamicComment.setVipFlag(UserCacheManage.get().getVipFlag());
                            OttoBus.getInstance().post(dynamicComment);
                        }
                        return;
                    }
                    // A parsed success reports through the two-argument listener overload with the
                    // typed text, not the DynamicComment overload used by type 5.
                    String body = response.optString("Body");
                    body = Cryption.decryption(body);
                    try {
                        JSONObject jsonObject = new JSONObject(body);
                        DynamicComment dynamicComment = new DynamicComment();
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
                        dynamicComment.setIsPraise(jsonObject.optBoolean("hasPraised"));
                        dynamicComment.setVipFlag(jsonObject.optInt("vipFlag"));
                        OttoBus.getInstance().post(dynamicComment);
                        if (mOnCommentListener != null) {
                            mOnCommentListener.onCommentSucceed(mCommentType, comment);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    MXRDebug.print("error");
                    // On a transport error the listener is told only when the host is
                    // DynamicDetailActivity, after the cached item is posted.
                    if (mContext instanceof DynamicDetailActivity) {
                        DynamicComment dynamicComment = new DynamicComment();
                        dynamicComment.setDynamicID(mDynamicID);
                        dynamicComment.setUserID(mUserId);
                        dynamicComment.setUsername(mUser.getName());
                        dynamicComment.setUserAvatar(mUser.getImagePath());
                        dynamicComment.setCreateTime(System.currentTimeMillis());
                        dynamicComment.setContent(comment);
                        dynamicComment.setPraiseNum(0);
                        dynamicComment.setSrcUserID(((DynamicDetailActivity) mContext).getItemDynamicComment().getUserID());
                        dynamicComment.setSrcUsername(((DynamicDetailActivity) mContext).getItemDynamicComment().getUsername());
                        dynamicComment.setSrcCommentID(((DynamicDetailActivity) mContext).getItemDynamicComment().getCommentID());
                        dynamicComment.setSrcContent(((DynamicDetailActivity) mContext).getItemDynamicComment().getContent());
                        dynamicComment.setVipFlag(UserCacheManage.get().getVipFlag());
                        dynamicComment.setIsPraise(false);
                        dynamicComment.setCache(true);
                        dynamicComment.setOperateType(10);
                        OttoBus.getInstance().post(dynamicComment);
                        if (mOnCommentListener != null) {
                            mOnCommentListener.onCommentFailed(mCommentType, "");
                        }
                    }
                }
            }) {
                @Override
                public byte[] getBody() {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("dyId", dynamicID);
                    map.put("userId", mUserId);
                    map.put("userName", mUser.getName());
                    map.put("userLogo", mUser.getImagePath());
                    map.put("content", comment);
                    // Source fields depend on the host: the dynamic detail screen's current
                    // comment, the message center's current reply, or the comment screen's current
                    // item. Any other host sends the request without source fields.
                    if (mContext instanceof DynamicDetailActivity) {
                        // 源用户id
                        map.put("srcUserId", ((DynamicDetailActivity) mContext).getItemDynamicComment().getUserID());
                        // 源用户名称
                        map.put("srcUserName", ((DynamicDetailActivity) mContext).getItemDynamicComment().getUsername());
                        // 源评论内容
                        map.put("srcContent", ((DynamicDetailActivity) mContext).getItemDynamicComment().getContent());
                        // 源评论id
                        map.put("srcId", ((DynamicDetailActivity) mContext).getItemDynamicComment().getCommentID());
                    }
                    // The message center supplies the replier id, nickname, content and message id
                    // of its current reply as the source.
                    if (mContext instanceof NewMessageCenterActivity) {
                        Reply currentItem = ((NewMessageCenterActivity) mContext).getReplyFragment().getCurrentItem();
                        map.put("srcUserId", currentItem.getmReplayerID());
                        map.put("srcUserName", currentItem.getmReplyerNickName());
                        map.put("srcContent", currentItem.getmContent());
                        map.put("srcId", currentItem.getmMsgId());
                    }

                    // The comment screen's values are left out when its fragment or its current
                    // item is null.
                    if (mContext instanceof CommentActivity) {
                        CommentDreamMomentsFragment currentFragment = ((CommentActivity) mContext).getCommentDreamMomentsFragment();
                        if (currentFragment != null) {
                            CommentModel currentItem = currentFragment.getCurrentItem();
                            if (currentItem != null) {
                                map.put("srcUserId", currentItem.replierUserId);
                                map.put("srcUserName", currentItem.getReplyerNickName());
                                map.put("srcContent", currentItem.getReplyedContent());
                                map.put("srcId", currentItem.getCommentId());
                            }
                        }
                    }
                    return encryptionBody(map);
                }
            };
            VolleyManager.getInstance().addRequest(request);
        } else {
            // Offline: only DynamicDetailActivity hosts get a cached item, and the listener is not
            // called.
            if (mContext instanceof DynamicDetailActivity) {
                DynamicComment dynamicComment = new DynamicComment();
                dynamicComment.setDynamicID(mDynamicID);
                dynamicComment.setUserID(mUserId);
                dynamicComment.setUsername(mUser.getName());
                dynamicComment.setUserAvatar(mUser.getImagePath());
                dynamicComment.setCreateTime(System.currentTimeMillis());
                dynamicComment.setContent(comment);
                dynamicComment.setPraiseNum(0);
                dynamicComment.setSrcUserID(((DynamicDetailActivity) mContext).getItemDynamicComment().getUserID());
                dynamicComment.setSrcUsername(((DynamicDetailActivity) mContext).getItemDynamicComment().getUsername());
                dynamicComment.setSrcCommentID(((DynamicDetailActivity) mContext).getItemDynamicComment().getCommentID());
                dynamicComment.setSrcContent(((DynamicDetailActivity) mContext).getItemDynamicComment().getContent());
                dynamicComment.setIsPraise(false);
                dynamicComment.setCache(true);
                dynamicComment.setOperateType(10);
                dynamicComment.setVipFlag(UserCacheManage.get().getVipFlag());
                OttoBus.getInstance().post(dynamicComment);
            }
        }
    }

    /**
     * Adds nothing beyond the superclass; onDismiss below does the draft handling.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    /**
     * Each host that keeps a draft receives the current text, or an empty string once
     * commentSucceed is true. Because only types 1 and 2 set that flag, text sent through any
     * other type is handed back as the draft.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mContext instanceof MessagePushContentActivity) {
            String commentTxt = mEditTextCommentText.getText().toString();
            commentTxt = commentSucceed ? "" : commentTxt;
            ((MessagePushContentActivity) mContext).setCommentText(commentTxt);
        }
        if (mContext instanceof BookCommentActivity) {
            String commentTxt = mEditTextCommentText.getText().toString();
            commentTxt = commentSucceed ? "" : commentTxt;
            ((BookCommentActivity) mContext).setCommentText(commentTxt);
        }
        if (mContext instanceof UserCommentActivity) {
            String commentTxt = mEditTextCommentText.getText().toString();
            commentTxt = commentSucceed ? "" : commentTxt;
            ((UserCommentActivity) mContext).setCommentText(commentTxt);
        }
    }

    /**
     * Implemented by hosts to follow the bottom bar's top, in pixels measured from the bar's
     * parent.
     */
    public interface LayoutChangeListener {
        void onLayout(int top);
    }

    /**
     * Implementers supply all three methods; the DynamicComment overload is called only by
     * commentDynamic, while the other paths use the typed overload with the comment type and
     * either the text or an empty string.
     */
    public interface OnCommentListener {
        void onCommentSucceed(DynamicComment dynamicComment);

        void onCommentSucceed(int commentType, String reply);

        void onCommentFailed(int commentType, String errorMsg);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles topic search's result (request 106, result 108); a missing topic is ignored.
        if (requestCode == 106 && resultCode == 108) {  // 选择话题
            Topic topic = (Topic) data.getSerializableExtra("topic");
            if (topic == null) {
                return;
            }
            //去掉topic开头的第一个字符
            StringBuilder sb = new StringBuilder(mEditTextCommentText.getText().toString()).append(topic.getName().substring(1, topic.getName().length()));
            // The name minus its first character is appended to the end of the text, not inserted
            // at the cursor, and the cursor moves that many characters past its old end. Example:
            // 3 characters with the cursor at 3 and a 5-character name append 4 characters for a
            // length of 7, and selection becomes 3 + 5 - 1 = 7, the new end.
            int selection = mEditTextCommentText.getSelectionEnd();
            selection = selection + topic.getName().length() - 1;
            // setText runs the text watchers, so the send button state is updated for the joined
            // text.
            mEditTextCommentText.setText(sb);
            mEditTextCommentText.setSelection(selection);
        }
        // The superclass call runs after the topic handling, for every request and result code.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
