/*
 * Background task that, for one book GUID, requests the book's download file list and its detail
 * record, saves the list locally when one arrived, and then either opens a web dialog for the
 * book's physical-edition address or shows a toast. A spinning image inside the caller's
 * MaterialDialog runs from onPreExecute until onPostExecute, which closes that dialog at the end
 * in every case. The two request callbacks pass results back by writing the json and mBookMailUrl
 * fields, which doInBackground and onPostExecute then read.
 */
package com.syviria.oldapp.dreambook.model;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.VolleyError;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.util.BookDetailUtils;
import com.syviria.oldapp.dreambook.util.BookDownloadListUtils;
import com.syviria.oldapp.dreambook.util.MXRFileListManager;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.view.dialog.WebsiteViewPhysicalBookDialog;

import net.tsz.afinal.core.AsyncTask;

/**
 * 加载图书详情
 */
public class LoadBookDetail extends AsyncTask<Void, Void, Boolean> {
    private Context mContext;
    private String mBookGUID;
    private ImageView mImageLoading;
    private MaterialDialog mMaterialDialog;
    private String mFileListUrl;
    /**
     * Empty strings rather than null, so the TextUtils.isEmpty checks read as "nothing received"
     * when a callback never wrote here.
     */
    private String json = "";
    private String mBookMailUrl = "";
    public LoadBookDetail(Context context, String bookGUID, String fileListUrl,MaterialDialog materialDialog){
        this.mContext = context;
        this.mBookGUID = bookGUID;
        this.mFileListUrl = fileListUrl;
        this.mMaterialDialog = materialDialog;
        // The dialog passed in must carry a custom view that contains an iv_loading ImageView.
        mImageLoading = (ImageView) materialDialog.getCustomView().findViewById(R.id.iv_loading);
    }
    @Override
    protected Boolean doInBackground(Void... params) {
        MXRFileListManager mxr = new MXRFileListManager();

        BookDownloadListUtils.getBookDownloadList(mBookGUID, new BookDownloadListUtils.BookDownLoadList() {
            @Override
            public void onListSuccess(String json) {
                // A null result is ignored, leaving the field empty so the task reports false.
                if(json != null){
                    LoadBookDetail.this.json = json;
                }
            }

            @Override
            public void onListFailed(VolleyError e) {
                e.printStackTrace();
            }
        },true);

        BookDetailUtils.getBookDetail(mBookGUID, new BookDetailUtils.BookDetail() {
            @Override
            public void onDetailSuccess(Book book) {
                if(book != null){
                    LoadBookDetail.this.mBookMailUrl = book.getBookMailURL();
                }
            }

            @Override
            public void onDetailFailed(VolleyError e) {
                e.printStackTrace();
            }
        },true);
        // The result depends only on whether list JSON is in the field at this point; the
        // physical-edition address is checked later, in onPostExecute.
        if(!TextUtils.isEmpty(json)){
            mxr.saveFileList(mContext,mBookGUID,json);
            return true;
        }else{
            return false;
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        startLoading();
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        stopLoading();
        boolean isShow = false;
        // Example: list saved (true) but address empty means no web dialog and a toast for 2000
        // ms; a missing list gives the toast even when an address arrived.
        if(aBoolean && !TextUtils.isEmpty(mBookMailUrl)){
            new WebsiteViewPhysicalBookDialog(mContext,mBookMailUrl,false).show();
            isShow = true;
        }
        if(!isShow){
            MethodUtil.getInstance().showToast(mContext,mContext.getString(R.string.no_physical_book),2000L);
        }
        dismiss();
    }
    private void stopLoading() {
        // The visibility check makes repeat calls harmless: the animation is cleared and the view
        // hidden only once.
        if(mImageLoading.getVisibility() == View.VISIBLE) {
            mImageLoading.clearAnimation();
            mImageLoading.setVisibility(View.GONE);
        }
    }
    private void startLoading() {
        mImageLoading.setVisibility(View.VISIBLE);
        mImageLoading.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.rotateloading));
    }
    private void dismiss() {
        if(mMaterialDialog.isShowing()) {
            mMaterialDialog.dismiss();
        }
    }
}
