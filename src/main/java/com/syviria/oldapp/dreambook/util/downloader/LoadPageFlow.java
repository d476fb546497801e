/*
 * Downloads one page of a book on demand. The constructor loads the book's resource info and a
 * handler from MxrLoadPageManager. addToDownloadList queues a single marker unless its folder
 * already exists or the file list marks it as downloaded. start submits one SubDownloadThread for
 * the page zip to a single-thread executor, and stop shuts that executor down. The task shares
 * mState with this flow, and pausing only sends message -2 to the handler.
 */
package com.syviria.oldapp.dreambook.util.downloader;

import android.content.Context;

import com.syviria.mcl.Log;
import com.syviria.oldapp.dreambook.MainApplication;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.model.LoadInfor;
import com.syviria.oldapp.dreambook.model.Marker;
import com.syviria.oldapp.dreambook.model.ResBookInfo;
import com.syviria.oldapp.dreambook.model.ResFile;
import com.syviria.oldapp.dreambook.model.ThreadPoolFeedback;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.FileOperator;
import com.syviria.oldapp.dreambook.util.MXRDebug;
import com.syviria.oldapp.dreambook.util.MXRFileListManager;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.PreferenceKit;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class LoadPageFlow extends AbsDownloadFlow {
    private String mGuid;
    private Context mContext;
    private LoadInfor mLoadInfor;
    private ExecutorService mExecutorService;
    private ResBookInfo mResBookInfo = null;
    private MXRHandler mHandler;
    private ArrayList<Marker> mDownloadList = new ArrayList<Marker>();
    private MXRFileListManager mMxrFileListManager;

    public LoadPageFlow(String guid) {
        this.mGuid = guid;
        this.mContext = MainApplication.getApplication();
        this.mLoadInfor = new LoadInfor();
        mLoadInfor.setBookGUID(mGuid);
        // When the book has no stored row, the preview flag on the load info keeps its default.
        Book book = MXRDBManager.getInstance(mContext).getBook(mGuid);
        if (null != book) {
            mLoadInfor.setPreview(book.getIsPreview() == 1);
        }
                
        this.mState = new AbsDownloadFlow.State();
        mMxrFileListManager =  new MXRFileListManager();
        // May be null; start then logs the problem and submits nothing.
        mResBookInfo = mMxrFileListManager.getBookInfo(mContext, mGuid,true);
        mHandler = MxrLoadPageManager.getInstance().getHandler();
    }

    @Override
    public LoadInfor getCurrentLoadinfo() {
        return mLoadInfor;
    }

    @Override
    public void pauseDownload(String bookGuid, int downloadType) {
        // Both arguments are ignored; only message -2 goes to the shared handler.
        mHandler.sendEmptyMessage(-2);
    }

    private void addPage(Marker makerNew) {
    	// An existing folder under the book directory means the page is already on disk, so it is
    	// not queued.
    	String sDir = ARUtil.getInstance().getBookAbsolutePath(mGuid) + File.separator + makerNew.getFolderName();
    	Log.i("startLoadPage", "addPage-->path = "+ sDir);
        if(FileOperator.isFileExist(sDir)){
        	return;
        }
        if (mMxrFileListManager.pageIsDownloaded(mContext, mResBookInfo, makerNew.getFolderName()))
            return;
        mDownloadList.add(makerNew);
    }

    public void addToDownloadList(int destMaker, ArrayList<Marker> marks) {
        // The list is cleared first, so only the page at destMaker is ever queued, replacing any
        // earlier request.
        mDownloadList.clear();
        addPage(marks.get(destMaker));
    }

    public void start() {
        if (mDownloadList.isEmpty())
            return;

        // Created lazily with one thread, so queued page tasks run one after another; stop sets it
        // to null and the next start creates a new one.
        if (mExecutorService == null) {
            mExecutorService = Executors.newFixedThreadPool(1);
        }
        if (mResBookInfo == null) {
            MXRDebug.printError("mResBookInfo == null...pauseDownload");
            return;
        }
        // Set before submitting because the tasks receive this same state object.
        mState.mHasDownloading = true;
        List<Future<ThreadPoolFeedback>> results = new ArrayList<Future<ThreadPoolFeedback>>();
        // 开始下载文件
        startDownloadRes(results);
        try{
            MXRFileListManager manager = new MXRFileListManager();
            // Runs right after submission while the task may still be running; any exception here
            // is swallowed.
            manager.setAllResFileState(mContext, mResBookInfo, 1);
        }catch(Exception e){
        }
    }

    public void stop() {
        mState.mHasDownloading = false;
        mState.mIsPaused = true;
        mState.mIsClosed = true;
        if (mExecutorService != null) {
            // shutdownNow interrupts the running task. The flags above are on the same state
            // object the task was given.
            mExecutorService.shutdownNow();
            mExecutorService = null;
        }
    }

    /**
     * 开始下载
     * 
     * @param results
     */
    private void startDownloadRes(List<Future<ThreadPoolFeedback>> results) {
        // The HTTPS preference defaults to true and is passed to every task.
        boolean httpsEnable = PreferenceKit.getBoolean(mContext, ".https_download", true);
        List<ResFile> list = mResBookInfo.getResFileList();
        String createTime = mResBookInfo.getCreateTime();
        String dateString = ARUtil.getInstance().getDateString(createTime);
        
        // For each queued marker, only the first resource named folder + ".zip" is submitted
        // because of the break; a marker with no matching file submits nothing.
        for (Marker makerNew : mDownloadList) {
	        for (ResFile resFile : list) {
	            String resFileName = FileOperator.getFileNameByPath(resFile.getFileName());
	            String compare = makerNew.getFolderName()+".zip";
	            if (resFileName.equals(compare)) {
	            	Log.i("startLoadPage", "startDownloadRes --> resFileName = "+resFileName);
	                // url 后附加时间参数
	                StringBuilder sb = new StringBuilder();
	                sb.append(resFile.getUrl()).append(dateString);
	                // Book-specific files are saved under a path built from the URL and the book
	                // GUID, while common-publisher or common-type files use the shared common
	                // path.
	                String saveFileName = !ResFile.PUBLISHER_COMMON.equals(resFile.getPublisher())
	                        && ResFile.FILE_TYPE_COMMON != resFile.getFileType()
	                        ? MethodUtil.getInstance().getFileNameFromURL(resFile.getUrl(), mResBookInfo.getBookGuid())
	                        : MethodUtil.getInstance().getCommonFilePath(resFile);
	                SubDownloadThread task = new SubDownloadThread(this, mState, sb.toString(), saveFileName, mResBookInfo.getBookGuid(),
	                                resFile, httpsEnable);
	                final Future<ThreadPoolFeedback> submit = mExecutorService.submit(task);
	                results.add(submit);
	                break;
	            }
	        }
        }
    }

}
