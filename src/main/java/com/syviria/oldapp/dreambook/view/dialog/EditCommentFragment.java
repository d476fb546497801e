/*
 * Shows a dialog where the user writes a book comment and may give a star grade, then submits it.
 * The caller's arguments set the book GUID, the comment type, a source tag, and whether a grade
 * was already given along with its value. Send rejects blank text, and only comment type 3 reaches
 * commentBook. That method either POSTs to the server or, when offline or on failure, builds a
 * local cached BookComment. Each resulting comment is published on OttoBus, though locally built
 * ones only go out when the host is BookDetailActivity or BookCommentActivity. The dialog shows a
 * success toast and closes right after the attempt starts.
 */
package com.syviria.oldapp.dreambook.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syviria.common.manages.UserCacheManage;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.dreammoments.util.JSONObjectHelper;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.BookCommentActivity;
import com.syviria.oldapp.dreambook.activity.BookDetailActivity;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.manager.OttoBus;
import com.syviria.oldapp.dreambook.model.BookComment;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;
import com.syviria.oldapp.dreambook.view.widget.StarView;

import java.util.HashMap;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class EditCommentFragment extends DialogFragment implements View.OnClickListener, StarView.OnFinishGradeListener {
    private Context mContext;
    private View mBlankView;
    private TextView mTvCancel;
    private TextView mTvSend;

    private EditText mEtEditComment;
    private InputMethodManager mImm;
    private StarView mSvGrade;
    private String mBookGUID;
    /**
     * Doubled star count from 0 to 10, set by onFinishGrade; it stays 0 if the user never touches
     * the stars.
     */
    private int mGradeCount;
    /**
     * Only the value 3 leads anywhere when Send is pressed.
     */
    private int mCommentType;

    private LinearLayout mLlStar;
    private String mFromWhere;

    /**
     * Argument keys; the "guid" and "fromwhere" keys are plain literals read in onCreate.
     */
    public static final String IS_GRADE = "isGrade";
    public static final String GRADE_STAR = "gradeStar";
    public static final String COMMENT_TYPE = "commentType";
    /**
     * When true, mGradeStar from the arguments is the star value and the in-dialog star row is
     * hidden.
     */
    private boolean mIsGrade;
    private int mGradeStar;


    /**
     * Sets no arguments, so the caller must call setArguments with "guid", COMMENT_TYPE,
     * "fromwhere", IS_GRADE and GRADE_STAR before the fragment reaches onCreate, which reads
     * getArguments() without a null check.
     */
    public static EditCommentFragment newInstance() {
        EditCommentFragment fragment = new EditCommentFragment();
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for toasts, system services, database lookups and the instanceof host checks inside
        // the network callbacks.
        this.mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.Comment_Dialog);
        Bundle arguments = getArguments();
        mBookGUID = arguments.getString("guid");
        mCommentType = arguments.getInt(COMMENT_TYPE);
        mFromWhere = arguments.getString("fromwhere");
        mIsGrade = arguments.getBoolean(IS_GRADE);
        mGradeStar = arguments.getInt(GRADE_STAR);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Resize mode lets the keyboard shrink the dialog window instead of covering the input
        // field.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        View rootView = inflater.inflate(R.layout.edit_comment_layout, container, false);
        // Views must be found before listeners and initial data are applied to them.
        initView(rootView);
        initListener();
        initData();
        return rootView;
    }

    private void initView(View rootView) {
        mBlankView = rootView.findViewById(R.id.view_blank);
        mTvCancel = (TextView) rootView.findViewById(R.id.tv_cancel);
        mTvSend = (TextView) rootView.findViewById(R.id.tv_send);
        mSvGrade = (StarView) rootView.findViewById(R.id.sv_grade);
        mEtEditComment = (EditText) rootView.findViewById(R.id.et_edit_comment);
        mLlStar = (LinearLayout) rootView.findViewById(R.id.ll_star);
    }

    private void initListener() {
        mBlankView.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
        mTvSend.setOnClickListener(this);
        mSvGrade.setOnFinishGradeListener(this);
    }

    private void initData() {

        // 添加加载星级的方法
        mSvGrade.setStarFillCount(mContext, 0f);

        // A grade passed in replaces the user's pick, so the star row is only shown when none was
        // given.
        if (mIsGrade) {
            mLlStar.setVisibility(View.GONE);
        } else {
            mLlStar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏软键盘
     */
    public void hideSoftKeyBoard() {
        // The InputMethodManager is fetched once and reused.
        if (mImm == null)
            mImm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        mImm.hideSoftInputFromWindow(mEtEditComment.getWindowToken(), 0);
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are ignored, which keeps a double tap on Send from firing twice.
        if (MoreClickPreventUtil.isDoubleClick()) {
            return;
        }
        int id = v.getId();
        // Tapping the blank area outside the panel acts the same as Cancel.
        if (id == R.id.view_blank || id == R.id.tv_cancel) {
            hideSoftKeyBoard();
            dismiss();
        } else if (id == R.id.tv_send) {
            String message = mEtEditComment.getText().toString();
            // The trimmed text is only used for the emptiness check; the untrimmed message is what
            // gets sent.
            if (TextUtils.isEmpty(message.trim())) {//不允许发送空消息
                MethodUtil.getInstance().showToast(mContext, getString(R.string.do_not_send_empty_message));
            } else {
                // For any other comment type, Send does nothing and the dialog stays open.
                if (mCommentType == 3) {
                    commentBook(mBookGUID, message, mGradeCount);
                }
            }
        }
    }

    /**
     * starNum is the doubled StarView value and is used only when mIsGrade is false; otherwise
     * mGradeStar goes both into the request and into any locally built comment.
     */
    private void commentBook(final String bookGUID, final String commentContent,
            final int starNum) {
        // The else branch handles no network: nothing is sent and a cached comment is built
        // instead.
        if (MethodUtil.getInstance().checkNetwork(mContext)) {
            MxrRequest request = new MxrRequest(Request.Method.POST, URLS.COMMENT_BOOK_MOBILE, null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject json) {
                            // When isErrorResponse returns true, a local cached copy is built
                            // exactly as in the network-error path, with the logged-in user, a
                            // fresh client UUID and the cache flag set. The early return keeps the
                            // Body from being parsed.
                            if (ResponseHelper.isErrorResponse(json, mContext)) {
                                if (mContext instanceof BookDetailActivity || mContext instanceof BookCommentActivity) {
                                    BookComment bookComment = new BookComment();

                                    bookComment.setUserID(MXRDBManager.getInstance(mContext).getLoginUserID());
                                    bookComment.setUserAvatar(MXRDBManager.getInstance(mContext).getUserIfExist().getImagePath());
                                    bookComment.setNickname(MXRDBManager.getInstance(mContext).getUserIfExist().getName());

                                    bookComment.setContent(commentContent);
                                    bookComment.setTime(System.currentTimeMillis());
                                    bookComment.setStatus(2);
                                    // Turns a random UUID into 32 uppercase hex characters with
                                    // the hyphens removed.
                                    bookComment.setClientUuid(UUID.randomUUID().toString().replace("-", "").toUpperCase());
                                    bookComment.setCache(true);
                                    bookComment.setOperateType(14);
                                    bookComment.setFromWhere(mFromWhere);
                                    bookComment.setVipFlag(UserCacheManage.get().getVipFlag());
                                    // 如果走的是评分，星级使用传过来的值
                                    if (mIsGrade) {
                                        bookComment.setStarNum(mGradeStar);
                                    } else {
                                        bookComment.setStarNum(starNum);
                                    }
                                    OttoBus.getInstance().post(bookComment);
                                }
                                return;
                            }

                            // On success the decrypted Body supplies the comment ID, client ID,
                            // user ID, content and starNum. Avatar and nickname still come from
                            // the local user record, and this comment is posted whatever the host
                            // activity is.
                            String responseBody = Cryption.decryption(json.optString("Body"));
                            try {
                                JSONObject jsonObject = new JSONObject(responseBody);

                                BookComment bookComment = new BookComment();
                                bookComment.setCommentID(jsonObject.optInt("BCId"));
                                bookComment.setClientUuid(JSONObjectHelper.optString(jsonObject, "BcClientId"));
                                bookComment.setUserID(jsonObject.optInt("BCUserId"));
                                bookComment.setContent(JSONObjectHelper.optString(jsonObject, "BCContent"));
                                bookComment.setUserAvatar(MXRDBManager.getInstance(mContext).getUserIfExist()
                                        .getImagePath());
                                bookComment.setNickname(MXRDBManager.getInstance(mContext).getUserIfExist().getName());
                                bookComment.setTime(System.currentTimeMillis());
                                bookComment.setStatus(2);
                                bookComment.setOperateType(14);
                                bookComment.setFromWhere(mFromWhere);
                                bookComment.setStarNum(jsonObject.optInt("starNum"));
                                bookComment.setVipFlag(UserCacheManage.get().getVipFlag());

                                OttoBus.getInstance().post(bookComment);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // The transport-failure path builds the same cached local comment as the
                    // error-response and offline paths.
                    if (mContext instanceof BookDetailActivity || mContext instanceof BookCommentActivity) {
                        BookComment bookComment = new BookComment();

                        bookComment.setUserID(MXRDBManager.getInstance(mContext).getLoginUserID());
                        bookComment.setUserAvatar(MXRDBManager.getInstance(mContext).getUserIfExist().getImagePath());
                        bookComment.setNickname(MXRDBManager.getInstance(mContext).getUserIfExist().getName());

                        bookComment.setContent(commentContent);
                        bookComment.setTime(System.currentTimeMillis());
                        bookComment.setStatus(2);
                        bookComment.setClientUuid(UUID.randomUUID().toString().replace("-", "").toUpperCase());
                        bookComment.setCache(true);
                        bookComment.setOperateType(14);
                        bookComment.setFromWhere(mFromWhere);
                        bookComment.setVipFlag(UserCacheManage.get().getVipFlag());
                        // 如果走的是评分，星级使用传过来的值
                        if (mIsGrade) {
                            bookComment.setStarNum(mGradeStar);
                        } else {
                            bookComment.setStarNum(starNum);
                        }

                        OttoBus.getInstance().post(bookComment);
                    }
                }
            }) {
                @Override
                public byte[] getBody() {
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("BCBookGuid", bookGUID);
                    map.put("BCUserId", MXRDBManager.getInstance(mContext).getLoginUserID());
                    map.put("BCContent", commentContent);
                    // 如果走的是评分，星级使用传过来的值
                    if (mIsGrade) {
                        map.put("starNum", mGradeStar);
                    } else {
                        map.put("starNum", starNum);
                    }
                    return encryptionBody(map);
                }
            };
            // The request is queued asynchronously, so the toast and dismiss below run before any
            // response comes back.
            VolleyManager.getInstance().addRequest(request);
        } else {
            if (mContext instanceof BookDetailActivity || mContext instanceof BookCommentActivity) {
                BookComment bookComment = new BookComment();
                bookComment.setUserID(MXRDBManager.getInstance(mContext).getLoginUserID());
                bookComment.setUserAvatar(MXRDBManager.getInstance(mContext).getUserIfExist().getImagePath());
                bookComment.setNickname(MXRDBManager.getInstance(mContext).getUserIfExist().getName());
                bookComment.setContent(commentContent);
                bookComment.setTime(System.currentTimeMillis());
                bookComment.setStatus(2);
                bookComment.setClientUuid(UUID.randomUUID().toString().replace("-", "").toUpperCase());
                bookComment.setCache(true);
                bookComment.setOperateType(14);
                bookComment.setFromWhere(mFromWhere);
                bookComment.setVipFlag(UserCacheManage.get().getVipFlag());
                // 如果走的是评分，星级使用传过来的值
                if (mIsGrade) {
                    bookComment.setStarNum(mGradeStar);
                } else {
                    bookComment.setStarNum(starNum);
                }
                OttoBus.getInstance().post(bookComment);
            }
        }


        // The success toast shows in every branch, online or offline, before the outcome is known.
        Toast.makeText(mContext, getString(R.string.comment_success), Toast.LENGTH_SHORT).show();

        hideSoftKeyBoard();
        dismiss();
    }

    @Override
    public void onFinishGrade() {
        // The StarView value is clamped to 0..5 and then doubled. For example, 3 stars gives 6, 7
        // is clamped to 5 and gives 10, and -1 becomes 0.
        mGradeCount = mSvGrade.getFillStars();
        if (mGradeCount < 0) {
            mGradeCount = 0;
        } else if (mGradeCount > 5) {
            mGradeCount = 5;
        }
        mGradeCount = mGradeCount * 2;
    }
}
