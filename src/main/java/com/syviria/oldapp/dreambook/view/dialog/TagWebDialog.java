/*
 * Hosts a tag aggregation web page in a WebView and links it to native screens and a comment bar
 * under it. onViewCreated registers the JavaScript bridge objects and the comment button. The page
 * calls Jump, JsMxr, Common and JsComment to open book, DIY and login screens or to set up a
 * reply. Those calls set state (mUrl2, mReplyID, commentUser) that onStart, the comment button and
 * onActivityResult read later. A send goes to replyMessage, for the message id that onStart parses
 * from the URL's para parameter, or to replyUser after the page has called showCommentBox. Results
 * from the login screen (request code 1) and the book detail screen (BOOK_DETAIL) refresh the
 * page.
 */
package com.syviria.oldapp.dreambook.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.BookDetailActivity;
import com.syviria.oldapp.dreambook.activity.BooksActivity;
import com.syviria.oldapp.dreambook.activity.DIYBookActivity;
import com.syviria.oldapp.dreambook.activity.MobileQuickLoginActivity;
import com.syviria.oldapp.dreambook.activity.jsinterface.JsShare;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.manager.TagListManager;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.model.BookTag;
import com.syviria.oldapp.dreambook.model.User;
import com.syviria.oldapp.dreambook.util.BookDetailUtils;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.MXRDebug;
import com.syviria.oldapp.dreambook.util.MaterialDialogUtil;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.StringKit;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.db.DBUserManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;
import com.syviria.oldapp.dreambook.util.server.UrlHelper;
import com.syviria.oldapp.dreambook.util.upload.DIYBookSource;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Tag 聚合页
 */
public class TagWebDialog extends WebDialog {

    /**
     * Request code for BookDetailActivity, started from goToBookDetail; onActivityResult reloads
     * the page and restores its scroll position when this code returns RESULT_OK.
     */
    private static final int BOOK_DETAIL = 2;
    /**
     * Last URL or javascript: call that onStart loaded, either the SetUserID call or the DIY
     * upload success page; both reload bridge methods load it again, and it stays null if onStart
     * loaded neither.
     */
    private String mUrl2;
    private int mUserId = 0;
    private String mDeviceId;
    /**
     * Message id decrypted from the page URL's para parameter in onStart and sent as messageId by
     * replyMessage.
     */
    private String mMsgId;
    public InputMethodManager mImm;
    /**
     * Set to true when the page calls showCommentBox, so the next send goes to replyUser instead
     * of replyMessage; each successful send sets it back to false.
     */
    private boolean commentUser = false;
    /**
     * mReplyID, mReplyeredID and mReplyedUserName are filled by showCommentBox and read by
     * replyUser when its body is built.
     */
    private int mReplyID;
    private int mReplyeredID;
    private String mReplyedUserName;


    /**
     * Stores title and URL in the fragment arguments under TITLE_NAME and URL, so they survive the
     * fragment being recreated.
     */
    public static TagWebDialog newInstance(String title, String url) {
        TagWebDialog dialog = new TagWebDialog();
        Bundle bundle = new Bundle();
        bundle.putString("TITLE_NAME", title);
        bundle.putString("URL", url);
        dialog.setArguments(bundle);
        return dialog;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 为WebView加入相关的JS支持
        mWebView.addJavascriptInterface(new Jump(), "JUMP");
        mWebView.addJavascriptInterface(new Common(), "COMMON");
        // A second Jump instance is registered under LOAD, so page script reaches the same methods
        // through either JUMP or LOAD.
        mWebView.addJavascriptInterface(new Jump(), "LOAD");
        mWebView.addJavascriptInterface(new JsMxr(), "MXR");
        mWebView.addJavascriptInterface(new JsShare(getActivity()), "SHARE");
        mWebView.addJavascriptInterface(new JsComment(), "COMMENT");
        // 为WebView加入WebView客户端
        mWebView.setWebViewClient(new CustomWebViewClient());

        // Shows the comment bar and caches the login user id and its device id; mUserId goes into
        // replyMessage's body and mDeviceId into both request bodies.
        frameComment.setVisibility(View.VISIBLE);
        mUserId = MXRDBManager.getInstance(mContext).getLoginUserID();
        mDeviceId = DBUserManager.getInstance().getDeviceId(mContext, String.valueOf(mUserId));
        mButtonComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second tap inside the double-click window is ignored, so one comment is not
                // posted twice.
                if (MoreClickPreventUtil.isDoubleClick()) {
                    return;
                }
                String commentContent = mCommentTextView.getText()
                        .toString()
                        .trim();
                // Text that is empty after trimming is rejected with a toast; otherwise
                // commentUser picks the endpoint.
                if (StringKit.isNotEmpty(commentContent)) {
                    if (commentUser) {
                        replyUser(commentContent);
                    } else {
                        replyMessage(commentContent);
                    }
                } else {
                    Toast.makeText(mContext, getString(R.string.input_text), Toast.LENGTH_SHORT).show();
                }
            }

        });
    }

    /**
     * Posts a comment on the message whose id onStart parsed from the page URL.
     */
    private void replyMessage(final String replyContent) {
        MxrRequest request = new MxrRequest(Request.Method.POST,
                URLS.REPLY_MESSAGE, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        // On an error response the typed text is kept so the user can try again;
                        // only success clears the box, restores the default hint and resets
                        // commentUser.
                        if (ResponseHelper.isErrorResponse(response, mContext)) {
                            Toast.makeText(mContext, R.string.comment_failed_check_network, Toast.LENGTH_SHORT).show();
                            hideSoftKeyBoard();
                            return;
                        } else {
                            Toast.makeText(mContext, R.string.comment_success, Toast.LENGTH_SHORT).show();
                            mCommentTextView.setText("");
                            mCommentTextView.setHint(getString(R.string.say_sht));
                            commentUser = false;
                        }
                        hideSoftKeyBoard();
                    }

                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network failure here only logs and hides the keyboard, with no toast
                        // to the user.
                        MXRDebug.print("error");
                        hideSoftKeyBoard();
                    }
                }) {

            @Override
            public byte[] getBody() {
                // The map is built when Volley asks for the body, so the fields are read then and
                // not when the request is created; encryptionBody turns the map into the bytes
                // that are sent.
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("messageId", mMsgId);
                params.put("userId", mUserId);
                params.put("deviceId", mDeviceId);
                params.put("replyContent", replyContent);
                byte[] bytes = encryptionBody(params);
                return bytes;
            }

        };


        VolleyManager.getInstance()
                .addRequest(request);
    }

    /**
     * Posts a reply to another user's comment using the ids that showCommentBox stored: replyId
     * carries that call's messageId argument and replyerId carries its replyId argument.
     */
    private void replyUser(final String commentContent) {
        String url = URLS.MESSAGE_NOTICE_REPLY;
        MxrRequest request = new MxrRequest(Request.Method.POST,
                url, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        // Failure keeps the text for another try; success clears it, restores the
                        // default hint and clears commentUser, so the next send is a plain comment
                        // again.
                        if (ResponseHelper.isErrorResponse(response, mContext)) {
                            hideSoftKeyBoard();
                            Toast.makeText(mContext, R.string.comment_failed_check_network, Toast.LENGTH_SHORT).show();
                            return;
                        } else {
                            hideSoftKeyBoard();
                            Toast.makeText(mContext, R.string.comment_success, Toast.LENGTH_SHORT).show();
                            mCommentTextView.setText("");
                            mCommentTextView.setHint(getString(R.string.say_sht));
                            commentUser = false;

                        }
                    }

                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Unlike replyMessage, a network failure here also shows the failure
                        // toast.
                        MXRDebug.print("error");
                        hideSoftKeyBoard();
                        Toast.makeText(mContext, R.string.comment_failed_check_network, Toast.LENGTH_SHORT).show();
                    }
                }) {

            @Override
            public byte[] getBody() {
                HashMap<String, Object> params = new HashMap<String, Object> ();
                params.put("replyContent", commentContent);
                params.put("replyId", mReplyID);
                params.put("replyerId", mReplyeredID);
                params.put("replyerDeviceId", mDeviceId);
                params.put("replyedNickName", mReplyedUserName);


                byte[] bytes = encryptionBody(params);
                return bytes;
            }


        };

        VolleyManager.getInstance()
                .addRequest(request);
    }

    /**
     * Gets the InputMethodManager on first use, then hides the keyboard attached to the comment
     * field's window.
     */
    public void hideSoftKeyBoard() {
        if (null == mImm) {
            mImm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        mImm.hideSoftInputFromWindow(mCommentTextView.getWindowToken(), 0);

    }

    /**
     * The field is focused before the keyboard is requested, because showSoftInput acts on the
     * focused view.
     */
    public void showSoftKeyBoard() {
        if (null == mImm) {
            mImm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        mCommentTextView.requestFocus();
        mImm.showSoftInput(mCommentTextView, 0);
    }

    /**
     * 向页面传递登录用户ID，处理DIY上传结果，并从URL的para参数中解析消息ID
     */
    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start and tells a logged-in user's id to the page through SetUserID; for
        // example, user 42 gives javascript:SetUserID('42').
        int userID = MXRDBManager.getInstance(getActivity()).getLoginUserID();
        if (MethodUtil.getInstance()
                .isUserLogin(mContext)) {
            mUrl2 = String.format("javascript:SetUserID('%d')", userID);
            mWebView.loadUrl(mUrl2);
        }
        // A non-null guid in DIYBookSource means a DIY upload has returned. The page is told
        // through IsHalfMaking, then the upload success page is loaded with the stored source
        // content appended. The singleton is reset so this happens once per upload.
        if (DIYBookSource.getInstance()
                .getGuid() != null) {
            mWebView.loadUrl("javascript:IsHalfMaking()");// 上传成功 回调半成品
            mUrl2 = URLS.JYS_UPLOAD_SUCCESS + DIYBookSource.getInstance()
                    .getSourceContent();
            mWebView.loadUrl(mUrl2);
            DIYBookSource.getInstance()
                    .resetData();
        }
        // Example: if the URL ends in para=abc&x=1, the text after para= is abc&x=1, which is cut
        // at the & to abc and then decrypted into mMsgId; with no & the rest of the URL is taken.
        // Any exception here leaves mMsgId as it was.
        try {
            if (mUrl.indexOf("para=") == -1) {
                return;
            }
            String para = mUrl.substring(mUrl.indexOf("para=") + 5);
            int index = para.indexOf("&");
            String messageId = index == -1 ? para.substring(0, para.length())
                    : para.substring(0, index);
            mMsgId = Cryption.decryption(messageId);
        } catch (Exception e) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 comes from the login screen that needLogin opens.
        switch (requestCode) {
        case 1:
            if (resultCode == Activity.RESULT_OK) {
                // 修改userID
                int userID = MXRDBManager.getInstance(getActivity()).getLoginUserID();
                if (MethodUtil.getInstance()
                        .isUserLogin(mContext)) {
                    // Reloads the current page URL with its user id replaced by the newly
                    // logged-in one.
                    String url = UrlHelper.replaceUserId(mWebView.getUrl(), userID);
                    mWebView.loadUrl(url);
                }
            }
            break;
        case BOOK_DETAIL:
            if (resultCode == Activity.RESULT_OK) {
                // The scroll offset is read before reload and reapplied after a 300 ms delay
                // rather than at once, since reload resets the page position.
                final int scroller = mWebView.getScrollY();
                mWebView.reload();
                mWebView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mWebView.scrollTo(0, scroller);
                    }
                }, 300);

            }
            break;
        }
    }

    /**
     * js跳转页面接口，支持点击图标进行跳转
     *
     */
    public class Jump {

        /**
         * Opens the book list filtered by the DIY tag id 10000, using the tag's name from
         * TagListManager or the diybooks string as a fallback, with download source type 4.
         */
        @JavascriptInterface
        public void goToDIY() {

            Intent intent = new Intent((Activity) getActivity(), BooksActivity.class);
            // 将diy tagid传到activity中
            intent.putExtra("tagId", String.valueOf(10000));
            BookTag bookTag = TagListManager.getInstance(getActivity())
                    .getBookTagById(10000);
            // 此处防止DB中没有diy的tagid，导致出现空指针，故出所以对BOOKTAG做了判断
            if (bookTag != null) {
                intent.putExtra("tagName", bookTag.getTagName());
            } else {
                intent.putExtra("tagName", getResources().getString(R.string.diybooks));
            }
            intent.putExtra("download_source_type", 4);
            ((Activity) getActivity()).startActivity(intent);
        }

        /**
         * Overload that takes a source string: it opens DIYBookActivity and also stores the string
         * in DIYBookSource, which onStart reads back after an upload.
         */
        @JavascriptInterface
        public void goToDIY(String sourceContent) {
            Intent intent = new Intent((Activity) getActivity(), DIYBookActivity.class);
            intent.putExtra("bookSource", 1);
            intent.putExtra("bookSourceContent", sourceContent);
            DIYBookSource.getInstance()
                    .setSourceContent(sourceContent);
            ((Activity) getActivity()).startActivity(intent);
        }


        /**
         * Returns the user id and a golden-key flag as comma-separated text; user 42 who owns a
         * golden-key book gets 42,1.
         */
        @JavascriptInterface
        public String getGKBookInfo() {
            // 返回登录用户id和是否有金钥匙书（1或0），以逗号分隔
            int hasGoldenkey = MXRDBManager.getInstance(getActivity()).hasGoldenkeyBook() ? 1 : 0;
            String content = MXRDBManager.getInstance(getActivity())
                    .getLoginUserID() + "," + hasGoldenkey;
            return content;

        }

        /**
         * Fetches book details by id, then opens BookDetailActivity for result with BOOK_DETAIL
         * and source type 11; a null book or a failed fetch opens nothing.
         */
        @JavascriptInterface
        public void goToBookDetail(String mBookId) {
            BookDetailUtils.getBookDetail(mBookId, new BookDetailUtils.BookDetail() {
                @Override
                public void onDetailSuccess(Book book) {
                    if (book == null) {
                        return;
                    }
                    Intent intent = new Intent(getActivity(), BookDetailActivity.class);
                    intent.putExtra("bookGUID", book.getGUID());
                    intent.putExtra("download_source_type", 11);
                    startActivityForResult(intent, BOOK_DETAIL);
                }

                @Override
                public void onDetailFailed(VolleyError error) {

                }

            }, false);
        }


        // 重新加载mUrl2
        @JavascriptInterface
        public void reload() {
            // Bridge calls arrive off the UI thread, so the WebView work is posted to it; history
            // is cleared 1000 ms later, after the new load has started, so Back does not lead to
            // earlier pages.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mWebView.loadUrl(mUrl2);
                    mWebView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // 刷新WebView后把历史记录清除
                            mWebView.clearHistory();
                        }
                    }, 1000);
                }
            });
        }

    }

    /**
     * Replaces any failed load with the bundled 404 page and clears history 1000 ms later, so Back
     * does not return to the failed URL.
     */
    private class CustomWebViewClient extends WebViewClient {

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // 先加载你本地的错误提示页
            mWebView.loadUrl("file:///android_asset/404.html");
            mWebView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 清除历史记录
                    mWebView.clearHistory();
                }
            }, 1000);
        }

    }

    /**
     * Bridge exposed as MXR: the same reload as Jump, plus a download trigger.
     */
    public class JsMxr {

        // 重新加载mUrl2
        @JavascriptInterface
        public void reload() {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mWebView.loadUrl(mUrl2);
                    mWebView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // 刷新WebView后把历史记录清除
                            mWebView.clearHistory();
                        }
                    }, 1000);
                }
            });
        }

        @JavascriptInterface
        public void addDownloadItem(String bookGuid) {
            // Passes the fetched details straight to the host activity, which must implement
            // BookDetailUtils.BookDetail or the cast throws ClassCastException.
            BookDetailUtils.getBookDetail(bookGuid, ((BookDetailUtils.BookDetail) getActivity()), false);
        }

    }

    public class Common {

        /**
         * Shows a login prompt only when no user is stored or the stored id is 0; for a logged-in
         * user this call does nothing.
         */
        @JavascriptInterface
        public void needLogin() {
            User user = MXRDBManager.getInstance(getActivity())
                    .getUserIfExist();

            if (user == null || user.getUserID() == 0) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                final MaterialDialog materialDialog = MaterialDialogUtil.getDialogCtrlView(getActivity());
                // Not cancelable, so only the two buttons close the prompt.
                materialDialog.setCancelable(false);
                materialDialog.setContent(R.string.competition_after_login);
                materialDialog.setActionButton(DialogAction.POSITIVE, getResources().getText(R.string.confirm_message));
                materialDialog.getActionButton(DialogAction.POSITIVE)
                        .setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                if (MoreClickPreventUtil.isDoubleClick()) {
                                    return;
                                }
                                Intent intent = new Intent(getActivity(), MobileQuickLoginActivity.class);
                                intent.putExtra("type", 1);
                                // Request code 1 makes onActivityResult put the new user id into
                                // the page URL after login.
                                startActivityForResult(intent, 1);
                                getActivity().overridePendingTransition(R.anim.anim_login_up,0);
                                materialDialog.dismiss();
                            }
                        });
                materialDialog.setActionButton(DialogAction.NEGATIVE, getResources().getText(R.string.cancel_message));
                materialDialog.getActionButton(DialogAction.NEGATIVE)
                        .setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                if (MoreClickPreventUtil.isDoubleClick()) {
                                    return;
                                }
                                materialDialog.dismiss();
                            }
                        });
                materialDialog.show();
                    }
                });
            }
        }
    }

    public class JsComment {

        /**
         * Stores the reply target and routes the next send to replyUser; then, on the UI thread,
         * it sets the hint to the reply prefix followed by the nickname and opens the keyboard.
         */
        @JavascriptInterface
        public void showCommentBox(int messageId, int replyId, int replyUserId, String nickName) {
            mReplyID = messageId;
            mReplyeredID = replyId;
            mReplyedUserName = nickName;
            commentUser = true;
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    mCommentTextView.setHint(getString(R.string.reply) + mReplyedUserName);
                    showSoftKeyBoard();
                }
            });

        }

    }

}
