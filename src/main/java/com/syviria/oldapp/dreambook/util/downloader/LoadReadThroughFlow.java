/*
 * Downloads the read-through archive of one book. The constructor builds a LoadInfor from the guid
 * and the book table's preview flag. start() loads the book's resource list and marks the shared
 * State as downloading. It then submits the first file whose name contains "readThrough.zip" to a
 * single-thread executor as a SubDownloadThread. stop() clears the downloading flag, marks the
 * flow paused and shuts the executor down; it is also called when no such file exists.
 */
package com.syviria.oldapp.dreambook.util.downloader;

import android.content.Context;

import com.syviria.oldapp.dreambook.MainApplication;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.model.LoadInfor;
import com.syviria.oldapp.dreambook.model.ResBookInfo;
import com.syviria.oldapp.dreambook.model.ResFile;
import com.syviria.oldapp.dreambook.model.ThreadPoolFeedback;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.MXRDebug;
import com.syviria.oldapp.dreambook.util.MXRFileListManager;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.PreferenceKit;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class LoadReadThroughFlow extends AbsDownloadFlow{

    private String mGuid;
    private LoadInfor mLoadInfor;
    private Context mContext;
    private ResBookInfo mResBookInfo = null;
    private ExecutorService mExecutorService;

    public LoadReadThroughFlow(String guid){
        mGuid = guid;

        mContext = MainApplication.getApplication();

        mLoadInfor = new LoadInfor();
        mLoadInfor.setBookGUID(mGuid);
        // book表中判断是不是preview
        Book book = MXRDBManager.getInstance(mContext).getBook(mGuid);
        // When the guid has no row in the book table, the preview flag keeps LoadInfor's default.
        if(book != null ){
            mLoadInfor.setPreview(book.getIsPreview()==1);
        }
        mState = new State();
    }

    @Override
    public LoadInfor getCurrentLoadinfo() {
        return mLoadInfor;
    }

    public void start() {
        // stop() nulls the executor, so a start() after stop() gets a fresh one-thread pool
        // instead of a shut-down one.
        if(mExecutorService == null){
            mExecutorService = Executors.newFixedThreadPool(1);
        }

        mResBookInfo = new MXRFileListManager().getBookInfo(mContext, mGuid, true);
        // With no file list nothing is submitted and mHasDownloading is left unchanged.
        if (mResBookInfo == null) {
            MXRDebug.printError("mResBookInfo == null...pauseDownload");
            return;
        }

        mState.mHasDownloading = true;
        // The futures list is created here and not stored, so this class never reads the task's
        // result.
        startDownloadRes(new ArrayList<Future<ThreadPoolFeedback>>());
    }

    public void stop() {
        mState.mHasDownloading = false;
        mState.mIsPaused = true;
        if(mExecutorService != null){
            // shutdownNow interrupts a running SubDownloadThread and drops any queued task.
            mExecutorService.shutdownNow();
            mExecutorService = null;
        }
    }

    @Override
    public void pauseDownload(String guid, int position) {

    }


    private void startDownloadRes(List<Future<ThreadPoolFeedback>> futures) {
        boolean supportHTTPS = PreferenceKit.getBoolean(mContext,
                ".https_download", true);
        List<ResFile> resFileList = mResBookInfo.getResFileList();
        String createTime = mResBookInfo.getCreateTime();
        // The formatted create time is appended to the file URL when the download URL is built.
        String dateString = ARUtil.getInstance().getDateString(createTime);
        boolean hasReadThroughZip = false;
        for (ResFile resFile : resFileList) {

            if(resFile.getFileName().contains("readThrough.zip")){
                hasReadThroughZip = true;
                String url =  resFile.getUrl()+dateString;
                /** 根据URL生成存储路径 */
                String filePath = (ResFile.PUBLISHER_COMMON.equals(resFile.getPublisher()) || ResFile.FILE_TYPE_COMMON == resFile
                        .getFileType()) ? MethodUtil.getInstance()
                        .getCommonFilePath(resFile) : MethodUtil.getInstance()
                        .getFileNameFromURL(resFile.getUrl(), mResBookInfo.getBookGuid());

                Future<ThreadPoolFeedback> f = mExecutorService.<ThreadPoolFeedback> submit(new SubDownloadThread(this, mState, url, filePath, mResBookInfo.getBookGuid(), resFile,
                        supportHTTPS));
                futures.add(f);
                // Only the first matching file is downloaded, even if several names contain
                // "readThrough.zip".
                break;
            }

        }
        // With no read-through archive, stop() marks the flow paused though nothing was submitted.
        if(!hasReadThroughZip){
            stop();
        }

    }

}
