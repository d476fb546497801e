/*
 * Offers a set of gift books and records that the offer was handled. initView fills three
 * icon-and-title slots from the first three list entries. onClick sends the close button to
 * onCancel and the download button through postGiveBook, then to onResult. postGiveBook activates
 * the books, saves the list, queues all three for download and sends a GET that records the gift.
 * The giveBookFailed field links postGiveBook to onClick: it is set when an exception is thrown
 * and read immediately after the call returns.
 */
package com.syviria.oldapp.dreambook.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.manager.PicassoManager;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.DataStatistics;
import com.syviria.oldapp.dreambook.util.FileKit;
import com.syviria.oldapp.dreambook.util.PreferenceKit;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.db.DBActivationManager;
import com.syviria.oldapp.dreambook.util.downloader.MXRDownloadManager;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;

import java.util.List;

import org.json.JSONObject;

/**
 * Shows three offered books. The back key is ignored, so only the close and download buttons end
 * it. The close button stores ".has_get_give_book" as true; the download button does so once the
 * books have been given.
 */
public class GiveBooksDialog extends Dialog implements
        View.OnClickListener {

    /**
     * Set only by the three-argument constructor, together with bookList and callback.
     */
    private Context mContext = null;
    private List<Book> bookList;
    private ResultCallback callback;
    /**
     * True when the last postGiveBook call threw; onClick uses it to keep the dialog open.
     */
    private boolean giveBookFailed;

    public GiveBooksDialog(Context context, int theme) {
        super(context, theme);
    }

    public GiveBooksDialog(Context context, List<Book> bookList,
                           ResultCallback callback) {
        super(context, R.style.Dialog_Nor);
        mContext = context;
        this.bookList = bookList;
        this.callback = callback;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.give_books_dialog);
        initView();
    }

    private void initView() {
        Button btnClose = (Button) findViewById(R.id.btn_close);
        ImageView icon1 = (ImageView) findViewById(R.id.give_book_icon1);
        TextView title1 = (TextView) findViewById(R.id.give_book_title1);

        ImageView icon2 = (ImageView) findViewById(R.id.give_book_icon2);
        TextView title2 = (TextView) findViewById(R.id.give_book_title2);

        ImageView icon3 = (ImageView) findViewById(R.id.give_book_icon3);
        TextView title3 = (TextView) findViewById(R.id.give_book_title3);

        RelativeLayout downloadBtn = (RelativeLayout) findViewById(R.id.give_book_download);

        // Needs at least three books, and any beyond the third are not shown. If one entry throws,
        // the slots after it stay blank while the earlier ones keep their content.
        if (bookList != null && bookList.size() > 2) {
            try {
                Book book1 = bookList.get(0);
                Book book2 = bookList.get(1);
                Book book3 = bookList.get(2);
                PicassoManager.getInstance().displayBookIcon(book1.getCoverImagePath(), icon1);
                title1.setText(ARUtil.getInstance().stringFilter(book1.getBookName()));

                PicassoManager.getInstance().displayBookIcon(book2.getCoverImagePath(), icon2);
                title2.setText(ARUtil.getInstance().stringFilter(book2.getBookName()));

                PicassoManager.getInstance().displayBookIcon(book3.getCoverImagePath(), icon3);
                title3.setText(ARUtil.getInstance().stringFilter(book3.getBookName()));
            } catch (Exception ex) {
            }
        }

        btnClose.setOnClickListener(this);
        downloadBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The double-click guard keeps a fast second tap from giving the books twice.
        if (MoreClickPreventUtil.isDoubleClick()) {
            return;
        }

        if (v == null) {
            return;
        }

        int id = v.getId();

        if (id == R.id.btn_close) {
            DataStatistics.getInstance(mContext).noviceBookCloseBtn();
            PreferenceKit.putBoolean(mContext, ".has_get_give_book", true);
            dismissDialog();
        } else if (id == R.id.give_book_download) {
            DataStatistics.getInstance(mContext).noviceBookBtn();
            // Cleared before each attempt because the field keeps its value from a previous failed
            // tap.
            giveBookFailed = false;
            postGiveBook();
            // On failure the preference is not written, no callback fires and the dialog stays
            // open, so the user can tap again.
            if (giveBookFailed) {
                return;
            }
            PreferenceKit.putBoolean(mContext, ".has_get_give_book", true);
            if (callback != null) {
                callback.onResult();
            }
            // Calls dismiss() directly instead of dismissDialog, so onCancel is not fired after
            // onResult.
            dismiss();
        }
    }

    /**
     * 消毁对话框
     */
    private void dismissDialog() {
        // Because of the isShowing guard, onCancel fires at most once, and only while the dialog
        // is visible.
        if (isShowing()) {
            if (callback != null)
                callback.onCancel();
            dismiss();
        }
    }

    @Override
    public void onBackPressed() {
    }

    /**
     * onResult follows a successful download tap; onCancel follows the close button.
     */
    public interface ResultCallback {
        void onResult();

        void onCancel();
    }

    public void postGiveBook() {
        try {
            // Activation, saving and download queuing happen only for exactly three books. With
            // four books, for example, three are displayed but this block is skipped, and the
            // record request below is still sent.
            if (bookList != null && bookList.size() == 3) {
                for (int i = 0; i < bookList.size(); i++) {
                    Book model = bookList.get(i);
                    // Books whose unlock type is 0 are queued for download without activation.
                    if (model.getUnlockType() != 0) {
                        DBActivationManager.getInstance().activateBook(mContext, model);
                    }
                }
                final Book book1 = bookList.get(0);
                final Book book2 = bookList.get(1);
                final Book book3 = bookList.get(2);
                //保存送的书
                FileKit.save(mContext, bookList, ".give_book_download_list");
                MXRDownloadManager.getInstance(mContext).ctrlAddGiveItemToFlow(book1, book2, book3, false,
                        10, true);
            }

            // 回传领书记录
            MxrRequest giveBooksRequest = new MxrRequest(
                    Request.Method.GET,
                    URLS.RECORD_GIVE_BOOKS_URL,
                    null,
                    new Response.Listener<JSONObject>() {
                        public void onResponse(JSONObject response) {
                        }
                    }, // 成功
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                        }
                    }
            );
            // The request is queued asynchronously and both listeners are empty. A network error
            // therefore never sets giveBookFailed; only exceptions thrown synchronously in this
            // block do.
            VolleyManager.getInstance().addRequest(giveBooksRequest);
        } catch (Exception e) {
            // Covers activation, saving, queuing and request creation together, so a failure
            // partway leaves the earlier steps already done.
            giveBookFailed = true;
            e.printStackTrace();
        }
    }

}
