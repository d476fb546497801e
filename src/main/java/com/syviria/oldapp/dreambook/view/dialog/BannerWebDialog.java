/*
 * Lets pages shown in this website dialog call into the app through JavaScript bridges: COMMON
 * raises a login prompt, and JUMP and LOAD open app screens, return the login user ID or reload
 * the page. onStart pushes the user ID into the page. When the DIY book singleton holds a GUID,
 * onStart also switches the page to an upload-success URL built from that singleton's stored
 * source content, which goToDIY(String) writes. mUrl is shared by onStart and reload.
 */
package com.syviria.oldapp.dreambook.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.VolleyError;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.BookDetailActivity;
import com.syviria.oldapp.dreambook.activity.BooksActivity;
import com.syviria.oldapp.dreambook.activity.DIYBookActivity;
import com.syviria.oldapp.dreambook.activity.MobileQuickLoginActivity;
import com.syviria.oldapp.dreambook.activity.jsinterface.BaseForJs;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.manager.TagListManager;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.model.BookTag;
import com.syviria.oldapp.dreambook.model.User;
import com.syviria.oldapp.dreambook.util.BookDetailUtils;
import com.syviria.oldapp.dreambook.util.MaterialDialogUtil;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.upload.DIYBookSource;

/**
 * 轮播跳转的WebView类
 */
public class BannerWebDialog extends WebsiteViewDialog {
    /**
     * URL that reload() loads again; set by the two URL constructors and replaced in onStart after
     * a DIY upload, while the context-only constructor leaves it null.
     */
    private String mUrl;



    public BannerWebDialog(Context context, String url) {
        super(context,url);
        mUrl = url;
    }

    public BannerWebDialog(Context context, String url, String content) {
        super(context,url,content);
        mUrl = url;
    }

    public BannerWebDialog(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        super.initView();
        // JUMP and LOAD are separate instances of the same class, so the page reaches identical
        // methods under either name.
        mWebView.addJavascriptInterface(new Jump(), "JUMP");
        mWebView.addJavascriptInterface(new Common(), "COMMON");
        mWebView.addJavascriptInterface(new Jump(), "LOAD");
        mWebView.addJavascriptInterface(new BaseForJs(mContext), "BASE");
    }


    @Override
    protected void onStart() {
        super.onStart();

        // The ID is sent as a quoted string, so user 42 becomes javascript:SetUserID('42'); the
        // call is made only when MethodUtil reports a logged-in user.
        int loginUserID = MXRDBManager.getInstance(getContext()).getLoginUserID();
        if (MethodUtil.getInstance().isUserLogin(mContext)) {
            mWebView.loadUrl(String.format("javascript:SetUserID('%d')", loginUserID));
        }
        // A non-null GUID marks a pending DIY upload: the page loads the success URL with the
        // stored content appended, mUrl keeps it so reload() returns there, and resetData is
        // called afterwards so the stored data is consumed here.
        if (DIYBookSource.getInstance().getGuid() != null) {
            mUrl = URLS.JYS_UPLOAD_SUCCESS + DIYBookSource.getInstance().getSourceContent();
            mWebView.loadUrl(mUrl);
            DIYBookSource.getInstance().resetData();
        }
    }

    /**
     * Bridge methods run on the WebView's own thread, so the dialog work is posted to the host's
     * UI thread, and the host context must be an Activity for the cast.
     */
    public class Common {
        /**
         * 需要登录时调用
         */
        @JavascriptInterface
        public void needLogin() {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
            // The prompt appears only when no stored user exists or its ID is 0, so a logged-in
            // user gets no response.
            final User user = MXRDBManager.getInstance(getContext()).getUserIfExist();
            if (user == null || user.getUserID() == 0) {
                final MaterialDialog dialog = MaterialDialogUtil.getDialogCtrlView(getContext());
                dialog.setCancelable(false);
                dialog.setContent(R.string.competition_after_login);
                dialog.setActionButton(DialogAction.POSITIVE, getContext().getResources().getText(R.string.confirm_message));
                dialog.getActionButton(DialogAction.POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(MoreClickPreventUtil.isDoubleClick()){
                            return;
                        }
                        // Opens quick login with type 1 and a slide-up animation, then closes the
                        // non-cancelable prompt.
                        Intent it = new Intent(getContext(), MobileQuickLoginActivity.class);
                        it.putExtra("type", 1);
                        getContext().startActivity(it);
                        ((Activity) getContext()).overridePendingTransition(R.anim.anim_login_up, 0);
                        dialog.dismiss();
                    }
                });
                dialog.setActionButton(DialogAction.NEGATIVE, getContext().getResources().getText(R.string.cancel_message));
                dialog.getActionButton(DialogAction.NEGATIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(MoreClickPreventUtil.isDoubleClick()){
                            return;
                        }
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
                }
            });
        }
    }

    public class Jump {
        /**
         * 去DIY作品
         */
        @JavascriptInterface
        public void goToDIY() {
            // Opens the book list for tag 10000, titled with the tag's stored name when
            // TagListManager has it and the DIY books string otherwise.
            Intent intent = new Intent(getContext(), BooksActivity.class);
            intent.putExtra("tagId", String.valueOf(10000));
            BookTag bookTag = TagListManager.getInstance(getContext()).getBookTagById(10000);
            if (bookTag != null) {
                intent.putExtra("tagName", bookTag.getTagName());
            } else {
                intent.putExtra("tagName", mContext.getResources().getString(R.string.diybooks));
            }
            intent.putExtra("download_source_type", 4);
            getContext().startActivity(intent);
        }

        /**
         * 进入这个方法一般是绘本创作页
         */
        @JavascriptInterface
        public void goToDIY(String source) {
            // Besides opening the creation screen, the source is stored in DIYBookSource, from
            // which onStart later builds the upload-success URL.
            Intent intent = new Intent(getContext(), DIYBookActivity.class);
            intent.putExtra("bookSource", 1);
            intent.putExtra("bookSourceContent", source);
            DIYBookSource.getInstance().setSourceContent(source);
            getContext().startActivity(intent);
        }
        /**
         * 得到当前用户的userID
         */
        @JavascriptInterface
        public int getUserID() {
            return MXRDBManager.getInstance(getContext()).getLoginUserID();
        }

        /**
         * 直接去书籍详情
         */
        @JavascriptInterface
        public void goToBookDetail(String bookID) {
            // The lookup is asynchronous; the detail screen opens with the GUID and source type 11
            // only for a non-null book, and a failed request is ignored.
            BookDetailUtils.getBookDetail(bookID, new BookDetailUtils.BookDetail() {
                @Override
                public void onDetailSuccess(Book book) {
                    if (book == null) {
                        return;
                    }
                    Intent intent = new Intent(getContext(), BookDetailActivity.class);
                    intent.putExtra("bookGUID", book.getGUID());
                    intent.putExtra("download_source_type", 11);
                    getContext().startActivity(intent);
                }

                @Override
                public void onDetailFailed(VolleyError volleyError) {

                }
            }, false);
        }

        @JavascriptInterface
        public void reload() {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mWebView.loadUrl(mUrl);
                    // One second after the reload starts, history is cleared so WebView back
                    // navigation cannot return to pages from before the reload.
                    mWebView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mWebView.clearHistory();
                        }
                    },1000);

                }
            });
        }
    }
}
