package com.syviria.oldapp.dreambook.activity;

import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.volley.VolleyError;
import com.syviria.oldapp.dreambook.adapter.BookLabelAdapter;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.model.IDownloadListener;
import com.syviria.oldapp.dreambook.util.BookDetailUtils;
import com.syviria.oldapp.dreambook.util.BookDownloadListUtils;
import com.syviria.oldapp.dreambook.util.MXRBookUpdateManager;
import com.syviria.oldapp.dreambook.util.MXRCaiDanManager;
import com.syviria.oldapp.dreambook.util.MXRFileListManager;
import com.syviria.oldapp.dreambook.util.downloader.DownloadHelper;
import com.syviria.oldapp.dreambook.view.snippet.BookDetailCommentSnippet;

@Route(path = "/oldApp/BookDetailActivity")
public class BookDetailActivity extends AppCompatActivity implements View.OnClickListener, IDownloadListener, MXRBookUpdateManager.IBookUpdateListener, MXRCaiDanManager.IColorEggListener, BookLabelAdapter.LabelItemClickListener, BookDetailUtils.BookDetail, BookDetailCommentSnippet.BookCommentOperateListener {

    private String mBookGUID;
    private String fileJson;

    private Book mBook;

    private final Object mLock=new Object();
    private final Object mSetDetailDataLock=new Object();


    /**
     * Fetches the book's file list on a background thread and saves or merges it locally.
     * When a usable list is present, wakes the thread waiting on mLock and then waits on
     * mSetDetailDataLock.
     */
    private void checkFileList() {
        // File list reads and writes run on a new thread each call, so they do not block the UI
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean isFileListAvaiable=false;
                // For a book flagged as needing an update, saved download progress for this GUID
                // is cleared before the list is fetched.
                if(mBook!=null&&mBook.isNeedUpdate()){
                    DownloadHelper.getInstance().deleteProgressDataByID(mBookGUID);
                }
                MXRFileListManager manager=new MXRFileListManager();
                boolean loaded=manager.isLoaded(BookDetailActivity.this,mBookGUID);
                // A loaded, non-preview list is merged with the fetched one; a preview or missing
                // list is saved fresh instead.
                if(loaded&&!manager.isPreviewBook(BookDetailActivity.this,mBookGUID)){
                    isFileListAvaiable=loaded;
                    if(isFileListAvaiable){
                        BookDownloadListUtils.getBookDownloadList(mBookGUID, new BookDownloadListUtils.BookDownLoadList() {
                            @Override
                            public void onListSuccess(String s) {
                                // A null result is ignored, so fileJson keeps any earlier value.
                                if(s!=null){
                                    fileJson=s;
                                }
                            }

                            @Override
                            public void onListFailed(VolleyError error) {
                                error.printStackTrace();
                            }
                        },true);
                        if(!TextUtils.isEmpty(fileJson)){
                            String updateBook=fileJson;
                            // The fetched list is combined with the locally stored content for the
                            // same GUID.
                            String localBook=manager.getFileListContent(BookDetailActivity.this,mBookGUID);
                            manager.updateFileList(BookDetailActivity.this,localBook,updateBook,mBookGUID);
                            isFileListAvaiable=true;
                        }else{
                            isFileListAvaiable=false;
                        }
                    }else{
                        isFileListAvaiable=false;
                    }
                }else{
                    BookDownloadListUtils.getBookDownloadList(mBookGUID, new BookDownloadListUtils.BookDownLoadList() {
                        @Override
                        public void onListSuccess(String s) {
                            if(s!=null){
                                fileJson=s;
                            }
                        }

                        @Override
                        public void onListFailed(VolleyError error) {
                            error.printStackTrace();
                        }
                    },true);
                    // A null or empty fileJson means nothing is saved and the list counts as
                    // unavailable.
                    if(!TextUtils.isEmpty(fileJson)){
                        manager.saveFileList(BookDetailActivity.this,mBookGUID,fileJson);
                        isFileListAvaiable=true;
                    }else{
                        isFileListAvaiable=false;
                    }
                }
                // Both the fetch result and the manager's loaded check must hold for the list to
                // count as usable.
                isFileListAvaiable=manager.isLoaded(BookDetailActivity.this,mBookGUID)&&isFileListAvaiable;
                if(isFileListAvaiable){
                    // Wakes one thread waiting on mLock, and only when the list is usable.
                    synchronized (mLock){
                        mLock.notify();
                    }

                    // This thread then blocks until mSetDetailDataLock is notified; an interrupt
                    // ends the wait and the thread finishes.
                    synchronized (mSetDetailDataLock){
                        try {
                            mSetDetailDataLock.wait();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }).start();
    }
}
