/*
 * Runs one book download on a background thread and manages its flow. First it looks up the book
 * detail and bucket list, loads or merges the file list and resolves the resource list, which
 * large books may split into part one and part two. Each pending file then goes to a two-thread
 * pool, and run() blocks until every file reports back. Last, it records a pause or failure, or
 * marks the book complete. run() calls loadFileList, calculateBookSize, startDownloadRes,
 * blockWaitResult, dealResult and release in that order, and the fields filled by the lookup
 * callbacks are read later in run().
 */
package com.syviria.oldapp.dreambook.util.downloader;

import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.model.DownloadFail;
import com.syviria.oldapp.dreambook.model.LoadInfor;
import com.syviria.oldapp.dreambook.model.ResBookInfo;
import com.syviria.oldapp.dreambook.model.ResFile;
import com.syviria.oldapp.dreambook.model.ThreadPoolFeedback;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.BookDetailUtils;
import com.syviria.oldapp.dreambook.util.BookDownloadFailUtils;
import com.syviria.oldapp.dreambook.util.BookDownloadListUtils;
import com.syviria.oldapp.dreambook.util.DataStatistics;
import com.syviria.oldapp.dreambook.util.DateUtil;
import com.syviria.oldapp.dreambook.util.FileKit;
import com.syviria.oldapp.dreambook.util.MXRCaiDanManager;
import com.syviria.oldapp.dreambook.util.MXRDebug;
import com.syviria.oldapp.dreambook.util.MXRFileListManager;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.PreferenceKit;
import com.syviria.oldapp.dreambook.util.StringKit;
import com.syviria.oldapp.dreambook.util.alioss.BucketModel;
import com.syviria.oldapp.dreambook.util.alioss.DownloadBucketListUtils;
import com.syviria.oldapp.dreambook.util.alioss.OssDownloadThread;
import com.syviria.oldapp.dreambook.util.alioss.STSGetter;
import com.syviria.oldapp.dreambook.util.db.DBBookShelfManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.server.ConnectServerFacade;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 下载的主线程，只负责管理下载的流程和调度,属于后台线程的一种
 * 
 */
public class DownloadTask implements Runnable {

    /**
     * The flow that owns this task's queue entry: it records the current task, pauses it, and
     * removes part-one or part-two entries when they finish.
     */
    private DownloadFlow mDownloadFlow;
    
    /**
     * Task being downloaded; run() overwrites its book size with the computed remaining size, and
     * for part two it sets load state 2 here and 3 in dealResult.
     */
    private LoadInfor downloadInfo;

    /**
     * State taken from the flow at construction; it is checked for closed and paused at start and
     * end, and is passed to every sub-download thread.
     */
    private AbsDownloadFlow.State mState;
    
    /** 用来发送下载错误消息的handler */
    private MXRHandler mHandler;
    /** 用于下载的子线程 */
    private ExecutorService mDownloadSubThread;
    
    /**
     * Context and handler both come from the download manager singleton, fetched with a null
     * argument.
     */
    private Context mContext;

    /** 同时下载的线程数量 */
    private final int SIMULTANEOUS_DOWNLOAD_THREAD_NUM = 2;

    /** 下载书籍的信息 */
    private ResBookInfo mResBookInfo = null;
    
    /** 下载来源类型 */
    private int mDownloadSourceType;
    
    /**
     * Set by the detail callback when the press ID is "1" or the read type is 2; such books never
     * take the large-book split branch.
     */
    private boolean isMeihuishuBook = false;
    
    /**
     * Size used for the split decision: it comes from the book detail, from downloadInfo for part
     * two or preview, or from total minus list size when part two falls back to the original list.
     */
    private long bookSize = 0;
    
    private String fileListURL;
    /**
     * JSON from the download-list callback; loadFileList reads it right after the request call
     * returns.
     */
    private String newFileListJson;
    private String createTime;
    /**
     * Parsed bucket list; a file is fetched through OSS only when its URL contains one bucket's
     * cdn, and while this is null every file uses SubDownloadThread.
     */
    private List<BucketModel> bucketList;
    
    /**
     * Non-null only during startDownloadRes, which loads it from ".file_saved_res_list", updates
     * it, saves it back and then clears it.
     */
    private List<ResFile> savedResFileList = null;
    
    /**
     * 
     * @param downloadFlow 下载数据流程
     * @param downloadInfo 下载书籍的信息
     * @param downloadSourceType 下载来源类型
     */
    public DownloadTask(DownloadFlow downloadFlow, LoadInfor downloadInfo, int downloadSourceType) {
    	// Only stores the references; no network or file work happens until run().
    	mDownloadFlow = downloadFlow;
        this.downloadInfo = downloadInfo;
        mState = downloadFlow.getState();
        mDownloadSourceType = downloadSourceType;
        
        mContext = MXRDownloadManager.getInstance(null).getContext();
        mHandler = MXRDownloadManager.getInstance(null).getHandler();
    }
    
    /** 释放线程池 */
    private void release() {
        // shutdownNow interrupts tasks that are still running; nulling the field makes a second
        // call a no-op.
        if (mDownloadSubThread != null) {
        	mDownloadSubThread.shutdownNow();
        	mDownloadSubThread = null;
        }
    }

	@Override
	public void run() {
		// 设置线程priority为background
		Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
		
		// A flow closed before this task starts ends it at once, before any lookup, pool or state
		// change.
		if (mState.isClosed()) {
			Log.d("DownloadBook_Task", downloadInfo.getBookName() + " |  mDownloadFlow.isClosed()");
		    return;
		}
		Log.d("DownloadBook_Task", Thread.currentThread().getName() + "->" + downloadInfo.toString());
		// Detail and bucket lookups run only for non-preview tasks other than part two; part two
		// and previews keep the size already stored in downloadInfo.
		if (downloadInfo.getPartNum() != 2 && !downloadInfo.isPreview()) {
			// 获取一级子线程的书籍信息
			BookDetailUtils.getBookDetail(downloadInfo.getBookGUID(), new BookDetailUtils.BookDetail(){

				@Override
				public void onDetailSuccess(Book book) {
					// A null book leaves isMeihuishuBook false and bookSize 0, so the size test
					// below treats the book as small unless the list fallback sets a size.
					if(book == null){
						return;
					}
					MXRDBManager.getInstance(mContext).syncServerBookData(book);
					// 为每本书设置下载的orderIndex
					book.setOrderIndex(DBBookShelfManager.getInstance().getMinOrderIndex(mContext) - 1);
                    DBBookShelfManager.getInstance().updateBookOrderIndex(mContext, book);
                    if ("1".equals(book.getPressID()) || book.getBookReadType() == 2) {
                    	isMeihuishuBook = true;
                    }
                    bookSize = book.getBookSize();
                    Log.d("DownloadBook_Task", Thread.currentThread().getName() + "->prat one get book detail = " + bookSize);
				}

				@Override
				public void onDetailFailed(VolleyError error) {
					com.syviria.mcl.Log.i("VolleyError", "error");
				}
				
			}, true);
			
			// 获取bucket列表
			DownloadBucketListUtils.getDownloadBucketList(new DownloadBucketListUtils.DownloadBucketList() {
				
				@Override
				public void onBucketSuccess(String str) {
					if (str == null) {
						return;
					}
					// On JSONException bucketList keeps its previous value, null on first use, so
					// every file goes to the plain HTTP thread.
					try {
						JSONArray bucketArray = new JSONArray(str);
						bucketList = BucketModel.parseList(bucketArray);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				
				@Override
				public void onBucketFailed(VolleyError error) {
					com.syviria.mcl.Log.i("VolleyError", "error");
				}
			}, true);
			
		}else{
		    bookSize = downloadInfo.getBookSize();
		}

		// 记录当前下载的任务
		mDownloadFlow.setCurrentLoadinfo(downloadInfo);
		// 创建用于下载的线程池
		mDownloadSubThread = Executors.newFixedThreadPool(SIMULTANEOUS_DOWNLOAD_THREAD_NUM);
		// The pool must exist before startDownloadRes submits to it; release() shuts it down after
		// dealResult.
		mDownloadFlow.readyToDownload(downloadInfo.getBookGUID());
		// 设置正在下载的标识
		mDownloadFlow.setHasDownloading(true);

		MXRFileListManager mFileListManager = new MXRFileListManager();
		// loadFileList saves or merges the list in the manager's store, so the getBookInfo call
		// below reads that updated list.
		loadFileList(mFileListManager);
		Log.d("DownloadBook_Task", Thread.currentThread().getName() + "-> downloadInfo.getBookGUID()= " + downloadInfo.getBookGUID());
		mResBookInfo = mFileListManager.getBookInfo(mContext, downloadInfo.getBookGUID(), true);
		// 如果文件列表不对
		if (mResBookInfo == null) {
		        // 没获取到列表就暂停下载
		        // 如果是第二部分，依赖第一部分的列表
		        if (downloadInfo.getPartNum() != 2) {
	                // Without a list, any task other than part two pauses with type 0, clears the
	                // downloading flag and returns before any file is submitted.
	                mDownloadFlow.pauseDownload(downloadInfo.getBookGUID(), 0);
	                mDownloadFlow.setHasDownloading(false);
	                MXRDebug.printError("mResBookInfo == null...pauseDownload");
	                return;
                }
		        // Part two has no list of its own and reads the list stored under the original
		        // book's guid.
		        String bookGuid = DownloadHelper.getOrigGuid(downloadInfo.getBookGUID());
		        mResBookInfo = mFileListManager.getBookInfo(mContext, bookGuid, true);   
		        if (mResBookInfo == null) {
	                mDownloadFlow.pauseDownload(downloadInfo.getBookGUID(), 0);
	                mDownloadFlow.setHasDownloading(false);
	                MXRDebug.printError("mResBookInfo == null...pauseDownload");
	                return;
		        }else{
		            // Size left for part two, e.g. a book size of 50,000,000 and a list total of
		            // 30,000,000 give 20,000,000.
		            bookSize = downloadInfo.getBookSize() - mResBookInfo.getTotalSize();
		            Log.d("DownloadBook_Task", Thread.currentThread().getName() + "-> book size = " + downloadInfo.getBookSize() + " , res all size = " + mResBookInfo.getTotalSize() + "---->" + bookSize);
		        }
		} else {
		    Log.d("DownloadBook_Task", Thread.currentThread().getName()  +  "->prat one -> get file list size = " + mResBookInfo.getTotalSize());
		}
		
		// Large-book branch: bookSize above 20971520, not a meihuishu book, and read type neither
		// 2 nor 4. Part two keeps the splitPartTwo subset, part one keeps the splitPartOne subset,
		// and any other part number keeps the full list.
		if (!isMeihuishuBook && bookSize > 20971520L 
		        && (mResBookInfo.getBookReadType() != 2 
		        && mResBookInfo.getBookReadType() != 4)) {
		    if (downloadInfo.getPartNum() == 2) {
		        ArrayList<ResFile> resFileList = DownloadHelper.getInstance().splitPartTwo(mResBookInfo.getResFileList());
		        mResBookInfo.setResFileList(resFileList);
		        // Part two is saved with load state 2 before downloading; dealResult later saves
		        // it again with state 3.
		        downloadInfo.setLoadState(2);
		        DownloadHelper.getInstance().savePartTwoInfo(downloadInfo);
		        for (ResFile res : mResBookInfo.getResFileList()) {
                    Log.d("DownloadBook_Task", Thread.currentThread().getName()  +  "->part two res file 2222= " + res.getFileName());
                }
		    } else if (downloadInfo.getPartNum() == 1) {
                ArrayList<ResFile> resFileList = DownloadHelper.getInstance().splitPartOne(mResBookInfo.getResFileList());
                mResBookInfo.setResFileList(resFileList);
                for (ResFile res : mResBookInfo.getResFileList()) {
                    Log.d("DownloadBook_Task", Thread.currentThread().getName()  +  "->part one res file 4444= " + res.getFileName());
                }
            } else {
                for (ResFile res : mResBookInfo.getResFileList()) {
                    Log.d("DownloadBook_Task", Thread.currentThread().getName()  +  "->part one res file 5555= " + res.getFileName());
                }
            }
		} else {
	        // In the small-book branch only part two is cut down; part one keeps the full list.
	        if (downloadInfo.getPartNum() == 2) {
	            ArrayList<ResFile> resFileList = DownloadHelper.getInstance().splitPartTwo(mResBookInfo.getResFileList());
	            mResBookInfo.setResFileList(resFileList);
	            downloadInfo.setLoadState(2);
	            DownloadHelper.getInstance().savePartTwoInfo(downloadInfo);
	            for (ResFile res : mResBookInfo.getResFileList()) {
	                Log.d("DownloadBook_Task", Thread.currentThread().getName()  +  "->part two res file 111= " + res.getFileName());
	            }
	        }
		}

		// 得到书籍大小
		long size = calculateBookSize();
		// This size replaces downloadInfo's book size below; part one writes it to the database,
		// and part two stores the whole ResBookInfo as JSON under "current_part_two", which
		// dealResult clears on success.
		Log.d("DownloadBook_Task", Thread.currentThread().getName()  +  "-> downloadInfo.getPartNum() = " + downloadInfo.getPartNum() +  " , calculateBookSize = " + size);
		// 得到下载的大小
		downloadInfo.setBookSize(size);
		//第一部分更新后台书籍大小，
		if (downloadInfo.getPartNum() == 1) {
		    // 更新后台书籍大小
            MXRDBManager.getInstance(mContext).updateBookSize(downloadInfo.getBookGUID(), downloadInfo.getBookSize());
		}else if (downloadInfo.getPartNum() == 2) {
		    //保存第二部分书籍信息
		    PreferenceKit.putString(mContext, "current_part_two", new Gson().toJson(mResBookInfo));
		}
		// Futures are kept in submit order, and blockWaitResult waits on them in that same order.
		List<Future<ThreadPoolFeedback>> taskList = new ArrayList<Future<ThreadPoolFeedback>>();
		startDownloadRes(taskList);
		boolean hasExcption = blockWaitResult(taskList);
		// 处理完成或者取消后
		dealResult(mFileListManager, hasExcption, mDownloadSourceType);
		// 完成任务后关闭线程池
		release();
		MXRDebug.print("finish close flow---2");
	}
	
	/**
	 * Previews return at once, and part two makes no request because it uses part one's stored
	 * list.
	 */
	private void loadFileList(MXRFileListManager mFileListManager) {
		if(downloadInfo.isPreview()){
			return;
		}
		// 获取目录结构接口
		if (downloadInfo.getPartNum() != 2) {
		    // The callback stores the JSON, or pauses when the JSON is null; a failed request only
		    // prints the error and leaves newFileListJson as it was.
		    BookDownloadListUtils.getBookDownloadList(downloadInfo.getBookGUID(), new BookDownloadListUtils.BookDownLoadList(){
		        
		        @Override
		        public void onListSuccess(String json) {
		            if (json != null) {
		                newFileListJson = json;
	                } else {
	                    pauseDownload();
	                }
		        }
		        
		        @Override
		        public void onListFailed(VolleyError error) {
		            error.printStackTrace();
		        }
		        
		    }, true);
			// Treats the literal text "null" the same as an empty response.
			if (!TextUtils.isEmpty(newFileListJson) && !"null".equals(newFileListJson)) {
				// 先从数据库知道是否已经下载了
				if (!mFileListManager.isLoaded(mContext, downloadInfo.getBookGUID())) {
					DownloadHelper.getInstance().deleteProgressDataByID(downloadInfo.getBookGUID());
					mFileListManager.saveFileList(mContext, downloadInfo.getBookGUID(), newFileListJson);
				} else {
					String fileListContent = mFileListManager.getFileListContent(mContext, downloadInfo.getBookGUID());
					if (StringKit.isNotEmpty(fileListContent)) {
					    ResBookInfo resBookInfo = mFileListManager.getBookInfo(mContext, downloadInfo.getBookGUID(), true);
					    if (resBookInfo == null || (!resBookInfo.isPreviewBook())) {
					        mFileListManager.updateFileList(mContext, fileListContent, newFileListJson, downloadInfo.getBookGUID());
					    }
					}
				}
			} else {
				// 本地也没有保存的目录结构时暂停下载
				if (StringKit.isEmpty(mFileListManager.getFileListContent(mContext, downloadInfo.getBookGUID()))) {
					DownloadHelper.getInstance().deleteProgressDataByID(downloadInfo.getBookGUID());
	                pauseDownload();
				}
			}
		}
	}
	
	private void pauseDownload() {
		// Pause type 2 and the manager's network flag are used when checkNetwork returns null; any
		// other pause uses type 0.
		int type = 0;
		if(ConnectServerFacade.getInstance().checkNetwork(mContext) == null){
			type = 2;
			MXRDownloadManager.getInstance(null).setPauseBecauseNetwork(true);
		}
		mDownloadFlow.pauseDownload(downloadInfo.getBookGUID(), type);
	}

	/**
	 * 计算需要下载的文件的总大小
	 * 
	 * @return 需要下载的文件的总大小
	 */
	private long calculateBookSize() {
		// A preview book returns the list total; otherwise only files in state 0 count, e.g. sizes
		// 100, 200 and 300 in states 0, 1 and 0 give 400.
		long size = 0;
	    if (mResBookInfo.isPreviewBook()) {
            size = mResBookInfo.getTotalSize();
        } else {
    		for (ResFile res : mResBookInfo.getResFileList()) {
    		    if (res.getFileState() == 0) {
    		        size += res.getSize();
    		    }
    		}
        }
		return size;
	}

	/**
	 * 启动子线程开始下载
	 * 
	 * @param taskList 保存提交的下载任务
	 */
	private void startDownloadRes(List<Future<ThreadPoolFeedback>> taskList) {
		ResFile res;
		STSGetter stsGetter;
		
		List<ResFile> resList = mResBookInfo.getResFileList();
		// Defaults to true and is passed only to SubDownloadThread, not to the OSS path.
		boolean isHttpsDownload = PreferenceKit.getBoolean(mContext, ".https_download", true);
		Date now = new Date();
		String dateString = "";

		// The date suffix is appended to every URL; if either call throws ParseException,
		// dateString keeps its last value, which is empty when the first call throws.
		try {
			dateString = DateUtil.formatDate(now, "yyyy-MM-dd HH:mm:ss");
			dateString = ARUtil.getInstance().getDateString(dateString);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		savedResFileList = (List<ResFile>) FileKit.getObject(mContext, ".file_saved_res_list");
		if (savedResFileList == null) {
			savedResFileList = new ArrayList<ResFile>();
		}

		Iterator<ResFile> iter = resList.iterator();
		while (iter.hasNext()) {
			res = iter.next();

			// Files not in state 0 are taken as already done and get no task.
			if (res.getFileState() != 0) {
				// 跳过已经下载完成的文件
				continue;
			}

			StringBuilder downloadURL = new StringBuilder();
			downloadURL.append(res.getUrl());
			downloadURL.append(dateString);
			Log.e("wz", "downloadURL = " + downloadURL.toString());
			Future<ThreadPoolFeedback> feedback;

			String savePath = null;
			// 通用的资源另存为
			if (ResFile.PUBLISHER_COMMON.equals(res.getPublisher()) || ResFile.FILE_TYPE_COMMON == res.getFileType()) {
				savePath = MethodUtil.getInstance().getCommonFilePath(res);
				String currentTitleJson = MethodUtil.getInstance().getSavedFilePath(res);
				File currentTitle = new File(currentTitleJson);
				if (currentTitle.exists() && savedResFileList.contains(res)) {
					int currentIndex = savedResFileList.indexOf(res);
					ResFile savedRes = savedResFileList.get(currentIndex);
					if (res.getMd5().equals(savedRes.getMd5())) {
						// 文件已存在且md5相同，不再下载
						Log.i("DownloadBook_Task", "md5相同url = " + res.getUrl());
						continue;
					} else {
						savedResFileList.remove(currentIndex);
					}
				}
				// Removing before adding keeps one entry per equal file, moved to the end with the
				// current md5.
				savedResFileList.remove(res);
				savedResFileList.add(res);
			} else {
				// A book-specific file takes its path from the URL and the book guid.
				savePath = MethodUtil.getInstance().getFileNameFromURL(res.getUrl(), mResBookInfo.getBookGuid());
			}
			
			BucketModel bm = null;
			String orderkey = "";
			// Picks the first bucket whose cdn occurs in the URL. orderkey is the URL with every
			// occurrence of cdn plus "/" removed, used as a regular expression; e.g. "x/C/a.zip"
			// with cdn "C" gives "x/a.zip".
			if (bucketList != null && bucketList.size() != 0) {
				for (int i = 0; i < bucketList.size(); i++) {
					BucketModel bm1 = bucketList.get(i);
					String cdn = bm1.getCdn();
					if (res.getUrl().contains(cdn)) {
						bm = bm1;
						orderkey = res.getUrl().replaceAll(cdn + "/", "");
						break;
					} else {
						orderkey = "";
					}
				}
			} else {
				orderkey = "";
			}
			
			// A new STS getter and OSS client are built for each file. In both branches the save
			// path is marked in downloadingFileMap before the task is submitted.
			if (bm != null) {
			    stsGetter = new STSGetter(bm.getCdn());
			    ClientConfiguration conf = new ClientConfiguration();
			    conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
			    conf.setSocketTimeout(15 * 1000); // socket超时15秒
			    conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
			    conf.setMaxErrorRetry(2); // 失败后最大重试次数2次
			    OSSClient oSSClient = new OSSClient(mContext, bm.getEndpoint(), stsGetter, conf);
			    MXRConstant.downloadingFileMap.put(savePath, true);
			    feedback = mDownloadSubThread.submit(new OssDownloadThread(mDownloadFlow, mState, downloadURL.toString(), savePath, mResBookInfo.getBookGuid(), res,
			    		bm.getBucketName(), orderkey, bm.getEndpoint(), oSSClient));
			} else {
			    MXRConstant.downloadingFileMap.put(savePath, true);
			    feedback = mDownloadSubThread.submit(new SubDownloadThread(mDownloadFlow, mState, downloadURL.toString(), savePath, mResBookInfo.getBookGuid(), res, isHttpsDownload));
			}
			
			taskList.add(feedback);
		}
		// Writes the updated common-file list back even when no file was submitted.
		FileKit.save(mContext, savedResFileList, ".file_saved_res_list");
		savedResFileList = null;
	}

	/**
	 * 阻塞等待所有的文件下载结果
	 * 
	 * @param taskList
	 * @return true 有错误异常的下载任务
	 */
	private boolean blockWaitResult(List<Future<ThreadPoolFeedback>> taskList) {
		// Each get() blocks until that task ends; a null result is ignored. Only the first
		// exception sends a handler message, guarded by hasException. Code -6 marks a failure but
		// posts no report, and an unlisted nonzero code posts a report without marking a failure.
		boolean hasException = false;

		Iterator<Future<ThreadPoolFeedback>> taskiter = taskList.iterator();
		while (taskiter.hasNext()) {
			Future<ThreadPoolFeedback> feedback = taskiter.next();
			ThreadPoolFeedback result;
			try {
				result = feedback.get();

				if (result == null) {
					continue;
				}
				// 发生错误
				if (result.getErrorCode() != 0) {
					DownloadFail failInfo = new DownloadFail();
					failInfo.setBookGuid(result.getGuid());
					failInfo.setFileUrl(result.getUrl());
					switch (result.getErrorCode()) {

					// 下载地址错误
					case -2:
						if (mHandler != null && !hasException) {
							mHandler.sendEmptyMessage(MXRHandler.EXCEPTION_MALFORMEDURL);
						}
						hasException = true;
						failInfo.setErrorMessage(mContext.getString(R.string.download_url_error));
						break;

					// 下载超时
					case -1:
						if (mHandler != null && !hasException) {
							mHandler.sendEmptyMessage(MXRHandler.EXCEPTION_NETWORK);
						}
						hasException = true;
						failInfo.setErrorMessage(mContext.getString(R.string.download_timeout));
						break;

					// 读写错误
					case -3:
						if (mHandler != null && !hasException) {
							mHandler.sendEmptyMessage(MXRHandler.EXCEPTION_IO);
						}
						if (StringKit.isNotEmpty(result.getError())) {
							failInfo.setErrorMessage(result.getError());
						} else {
							failInfo.setErrorMessage(mContext.getString(R.string.download_io_error));
						}
						hasException = true;
						break;
					// 磁盘空间不足
					case -4:
						if (mHandler != null && !hasException) {
							mHandler.sendEmptyMessage(MXRHandler.EXCEPTION_DISK_FULL);
						}
						hasException = true;
						failInfo.setErrorMessage(mContext.getString(R.string.disk_full));
						break;
					// 其他错误，不上报
					case -6:
						hasException = true;
						failInfo.setErrorMessage(mContext.getString(R.string.download_other));
						break;
					// 解压错误
					case -5:
						if (mHandler != null && !hasException) {
							mHandler.sendEmptyMessage(MXRHandler.EXCEPTION_UNZIP);
						}
						hasException = true;
						if (StringKit.isNotEmpty(result.getError())) {
							failInfo.setErrorMessage(result.getError());
						} else {
							failInfo.setErrorMessage(mContext.getString(R.string.download_unzip_error));
						}
						break;
					default:
						break;
					}
					if (result.getErrorCode() != -6) {
						BookDownloadFailUtils.postDownloadFail(failInfo, mContext, false);
					}
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
				hasException = true;
			} catch (ExecutionException e) {
				e.printStackTrace();
				if (mHandler != null && !hasException) {
					mHandler.sendEmptyMessage(MXRHandler.EXCEPTION_DOWNLOAD_EXCEPTION);
				}
				hasException = true;
			} catch (Exception e) {
				e.printStackTrace();
				hasException = true;
			}

		}

		return hasException;
	}

	/**
	 * 处理完所有的下载结果后，做一些扫尾工作,把文件列表的状态改为已下载，删除下载流程，发送通知给主界面
	 * 
	 * @param mFileListManager
	 * @param hasException
	 * @param downloadSourceType
	 */
	private void dealResult(MXRFileListManager mFileListManager, boolean hasException, int downloadSourceType) {
		// The downloading flag is cleared first. If neither this guid nor the original guid has a
		// database book, the method returns before any state is saved.
		mDownloadFlow.setHasDownloading(false);
		Log.d("start_download_book_dR", downloadInfo.getBookGUID());
		Book book = MXRDBManager.getInstance(mContext).getBook(downloadInfo.getBookGUID());
		if (null == book) {
		    String recommendPartTwoGuid = DownloadHelper.getOrigGuid(downloadInfo.getBookGUID());
		    if (null == MXRDBManager.getInstance(mContext).getBook(recommendPartTwoGuid)) {
		        return;
		    }
		}
		
		// On pause or failure, if the flow is not closed, the book is saved with state 1 and
		// percent = cached bytes × 100 / book size, e.g. 5,000,000 of 20,000,000 gives 25.
		if (mState.isPaused() || hasException) {
			if (!mState.isClosed()) {
				
				// 顺便更新数据库
				if (null != book) {
					DownloadHelper.getInstance().updateDownloadStateToDB(book.getGUID(), 1);
					book.setDownloadPercent(DownloadHelper.getInstance().getCachedProgressData(mResBookInfo.getBookGuid()) * 100.0F / downloadInfo.getBookSize());
					MXRDBManager.getInstance(mContext).updateBook(book);
					MXRDebug.print("pause or exception save obook");
				}
				// 异常停止时通知下载失败
				if (hasException) {
					Intent i = new Intent();
					i.setAction(".download_fail");
					i.putExtra("guid", downloadInfo.getBookGUID());
					mContext.sendBroadcast(i);
					try { 
						// The toast call is wrapped so that any exception it throws is ignored.
						Toast.makeText(mContext.getApplicationContext(), mContext.getResources().getString(R.string.book_download_fail, mResBookInfo.getBookName()), Toast.LENGTH_SHORT).show(); 
					} catch (Exception e) { } 
				}
			}
			return;
		} else {
			// A finished part two is saved with load state 3, its files are marked done, the saved
			// part-two JSON is cleared and its queue entry is removed.
			if (downloadInfo.getPartNum() == 2) {
				downloadInfo.setLoadState(3);
				DownloadHelper.getInstance().savePartTwoInfo(downloadInfo);
				// 更新文件列表
				mFileListManager.setAllResFileState(mContext, mResBookInfo, 1);
				PreferenceKit.putString(mContext, "current_part_two", "");
				mDownloadFlow.removePartTwoInfo(downloadInfo);
			} else {
			    MXRDebug.print("finish download");
				// 先从队列移除，再修改状态
				MXRDebug.print("cache size:" + DownloadHelper.getInstance().getCachedProgressData(mResBookInfo.getBookGuid()));
				MXRDebug.print("real size:" + downloadInfo.getBookSize());
				// Removes the task from the queue before the progress flush and the file and book
				// state changes below.
				mDownloadFlow.removeLoadInfo(downloadInfo);
				// 将剩下的没有写进数据库的字节放进数据库
				DownloadHelper.getInstance().cacheProgressData(mResBookInfo.getBookGuid(), downloadInfo.getBookSize(), true);
				// 更新文件列表
				mFileListManager.setAllResFileState(mContext, mResBookInfo, 1);
				// The reward is given once per download only when the flow is open, the reward is
				// enabled, and the book type is not "4"; it is then disabled.
				if (!mState.isClosed() && MXRCaiDanManager.getInstance().canGetWithDownloaded(mContext) && !"4".equals(mResBookInfo.getBookType())) {
					MXRCaiDanManager.getInstance().getEggsByRandom(mContext, 0);
					MXRCaiDanManager.getInstance().enableGetWithDownloaded(mContext, false);
				}
				// 删除数据库的进度
				DownloadHelper.getInstance().deleteProgressDataByID(mResBookInfo.getBookGuid());
				if (book != null) {
					book.setDownloadPercent(100);
					book.setLoadState(3);
					book.setCreaterUserID(mFileListManager.getPublisherID(mContext, mResBookInfo.getBookGuid()));
					MXRDBManager.getInstance(mContext).updateBook(book);
					MXRDBManager.getInstance(mContext).updateDownloadStateForBook(book.getGUID(), 3);
				}
				if(!mState.isClosed()){
					// 刷新UI
					MXRDownloadManager.getInstance(null).notifyUpdata();
				}

				// notifySuccessful runs even when the flow is closed, while notifyUpdata above
				// runs only when the flow is open.
				MXRDownloadManager.getInstance(null).notifySuccessful(downloadInfo, downloadSourceType);
				// 统计下载量
				DataStatistics.getInstance(mContext).statisticsDownloadClick(mResBookInfo.getBookGuid(), String.valueOf(MXRDBManager.getInstance(mContext).getLoginUserID()));
			}
		}
	}

}
