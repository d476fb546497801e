/*
 * Downloads a list of items to local files in parallel, either over HTTP with byte-range resume or
 * as whole objects from Alibaba OSS, and reports progress, success, pause and failure to
 * registered listeners. start() hands the shared item list to a DownloadTask on a new thread. Its
 * run() submits one SubDownloadThread per item, which calls download() or downloadOss() and turns
 * exceptions into an error code in a ThreadPoolFeedback. run() then waits on every Future, sends
 * the first failure through MXRHandler to onMXRHandler, and writes the first item's final state.
 * Bytes from all items add up in one shared progress total, item state and progress are persisted
 * through SingleDownloadJsonCtrl, and finished zip files are unpacked beside themselves and
 * deleted.
 */
package com.syviria.oldapp.dreambook.util.downloader;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.syviria.oldapp.dreambook.model.ThreadPoolFeedback;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.FileOperator;
import com.syviria.oldapp.dreambook.util.MXRDebug;
import com.syviria.oldapp.dreambook.util.MXRException;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.alioss.BucketModel;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class SingleDownloader {
	private static SingleDownloader sDownloadManager;
    
    /**
     * Used as both the connect timeout and the read timeout of the HTTP transfer, in milliseconds;
     * a stall past it raises SocketTimeoutException, which ends as error code -1.
     */
    private final int TIME_OUT = 30 * 1000;     //超时时间
    /**
     * Size of the byte array each read fills, 8 KiB, before those bytes are written to the target
     * file.
     */
    private final int BUFFER_SIZE = 8 * 1024;   //将字节数写入文件的大小
    /**
     * Set by start(); when false, run() skips writing the first item's final state and skips the
     * onSuccess and onPause it would send, though onFailure is still sent.
     */
    private boolean mIsEnd;
    
    /**
     * Listeners keyed by their toString(), guarded by mDownloadListenerLock, and set to null by
     * release() until the next registerDownloadListener().
     */
    private HashMap<String, ISingleDownloaderListener> mDownloadListeners = new HashMap<String, ISingleDownloaderListener>();
    
    /**
     * Carries failure codes from the task thread to onMXRHandler; it is null after release(), and
     * run() checks for null before posting.
     */
    private MXRHandler mHandler = null;
    
    /**
     * Guards the listener map and the handler; pool threads hold it while they call listeners, so
     * those callbacks run on the pool threads.
     */
    private Object mDownloadListenerLock = new Object();
    /**
     * Serializes writes through SingleDownloadJsonCtrl and the clearing of mDownloadItems in
     * release().
     */
    private Object mDataProcessLock = new Object();
    
    /**
     * Shared with the running DownloadTask as its mItems; run() copies it under this object's
     * monitor, the same monitor addDownloadItem() holds.
     */
    private List<SingleDownloadItem> mDownloadItems = null;    
    private Thread mThread = null;
    private DownloadTask mDownloadTask = null;
    /**
     * Running byte total over all items and all starts, reported through onDownloading until
     * clearProgress() resets it; two items of 3000 and 5000 bytes fetched from zero take it to
     * 8000.
     */
    private long mCurProgress = 0;
    
 
	/**
	 * MXRHandler uses the no-argument Handler constructor, which binds it to the calling thread's
	 * Looper, so this must run on a thread that has one, and messages are handled on that thread.
	 */
	public SingleDownloader(Context context) {
		mIsEnd = true;
		mHandler = new MXRHandler(sDownloadManager);  
	}
	
	/**
	 * Runs on the handler's thread. Each of the three exception codes becomes an onFailure call
	 * carrying the code's name; a progress message must carry a Long in obj, which is passed to
	 * every onDownloading.
	 */
	public void onMXRHandler(Message msg){
		if(msg == null)
			return;
		switch (msg.what) {
		case MXRHandler.SEND_DOWNLOAD_PROGRESS:
            synchronized (mDownloadListenerLock) {
				if (msg.obj != null) {
					Long curProgressLong = (Long) msg.obj;
					Iterator<ISingleDownloaderListener> i = mDownloadListeners.values().iterator();  
			        while (i.hasNext()) {  
			        	ISingleDownloaderListener downloadListener = i.next();  
			        	downloadListener.onDownloading(curProgressLong);
			        }
				}
			} 
			break;
		case MXRHandler.EXCEPTION_NETWORK:
			sendDownloadFaileListener("EXCEPTION_NETWORK");
			break;
		case MXRHandler.EXCEPTION_DOWNLOAD_EXCEPTION:
			sendDownloadFaileListener("EXCEPTION_DOWNLOAD_EXCEPTION");
			break;
		case MXRHandler.EXCEPTION_DISK_FULL:
			sendDownloadFaileListener("EXCEPTION_DISK_FULL");
			break;
		default:
			break;
		}
	}
	
	/**
	 * Keyed by toString(), so registering the same listener twice keeps one entry, and a different
	 * listener with an equal toString() replaces the first; the map is rebuilt here if release()
	 * dropped it.
	 */
	public void registerDownloadListener(ISingleDownloaderListener listener){
		synchronized (mDownloadListenerLock) {
			if(mDownloadListeners == null){
				mDownloadListeners = new HashMap<String, ISingleDownloaderListener>();
			}
			mDownloadListeners.put(listener.toString(), listener);
		}
	}
	
	public void unregisterDownloadListener(ISingleDownloaderListener listener){
		synchronized (mDownloadListenerLock) {
			if(mDownloadListeners != null){
				mDownloadListeners.remove(listener.toString());
			}
		}
	}
	
	/**
	 * The null check covers a release() that cleared the map while the task thread is still
	 * finishing.
	 */
	private void sendDownloadPauseListener(SingleDownloadItem downloadItem){
		synchronized (mDownloadListenerLock) {
			if(mDownloadListeners != null){
				Iterator<ISingleDownloaderListener> i = mDownloadListeners.values().iterator();  
		        while (i.hasNext()) {  
		        	ISingleDownloaderListener downloadListener = i.next();  
		        	downloadListener.onPause(downloadItem);
		        }
			}
		} 
	}
	
	/**
	 * Every failure reaches listeners as error number -1; only the message text tells the causes
	 * apart.
	 */
	private void sendDownloadFaileListener(String errorMsg){
		synchronized (mDownloadListenerLock) {
			if(mDownloadListeners != null){
				Iterator<ISingleDownloaderListener> i = mDownloadListeners.values().iterator();  
		        while (i.hasNext()) {  
		        	ISingleDownloaderListener downloadListener = i.next();  
		        	downloadListener.onFailure(-1, errorMsg);
		        }
			}
		} 
	}
	
	private void sendDownloadCompletedListener(SingleDownloadItem downloadItem){
		synchronized (mDownloadListenerLock) {
			if(mDownloadListeners != null){
				Iterator<ISingleDownloaderListener> i = mDownloadListeners.values().iterator();  
		        while (i.hasNext()) {  
		        	ISingleDownloaderListener downloadListener = i.next();  
		        	downloadListener.onSuccess(downloadItem);
		        }
			}
		} 
	}
	 
	/**
	 * The task's pool is sized from this list when start() runs, and run() copies the list once,
	 * so an item added after that copy is not downloaded by the task already running.
	 */
	public synchronized void addDownloadItem(SingleDownloadItem item){	
		if(mDownloadItems == null)
			mDownloadItems = new ArrayList<SingleDownloadItem>();
		mDownloadItems.add(item);
	}
	
	/**
	 * Starts nothing when the list is null or empty. Each call builds a new DownloadTask and
	 * thread over the same list and replaces the references to the previous ones.
	 */
	public synchronized void start(boolean isEnd) {
		this.mIsEnd = isEnd;
		
		if(mDownloadItems != null && mDownloadItems.size() > 0){		
		    mDownloadTask = new DownloadTask(mDownloadItems);
		    mThread = new Thread(mDownloadTask);
		    mThread.start();
		}
	}
	
	/**
	 * Clears the task's mIsDownloading so both read loops stop at their next check, then stores
	 * state 1 with progress 0 for the first item; run() later looks for this state 1 to decide
	 * whether to send onPause.
	 */
	public synchronized void pause() {
		if(mDownloadTask != null){  
			mDownloadTask.pause();
			if(mDownloadItems.size() > 0){				
				mDownloadItems.get(0).setDownloadState(1);
				mDownloadItems.get(0).setProgressData(0);
				SingleDownloadJsonCtrl.getInstance().saveDownloadState(mDownloadItems.get(0));
			}	
		}
	}
	
	/**
	 * Sets mIsClosed so the loops end and most listener calls in download() are skipped, then
	 * drops the task and thread references; the worker is not interrupted and finishes run() on
	 * its own.
	 */
	public synchronized void stop() {
		if(mDownloadTask != null){  
	        mDownloadTask.stop();
	        mDownloadTask = null;
		}

		mThread = null;		
	}
	 
	/**
	 * Stops the task, empties the item list and the listener map, and removes every pending
	 * handler message, so a failure notice not yet delivered is dropped.
	 */
	public synchronized void release() {
		stop();

		synchronized (mDataProcessLock) {
			if(mDownloadItems != null) {
				mDownloadItems.clear();
				mDownloadItems = null;
			}
		}
			
		synchronized (mDownloadListenerLock) {

			if(mDownloadListeners!=null) {
				mDownloadListeners.clear();
				mDownloadListeners=null;
			}
			
			if (mHandler != null) {
				mHandler.removeCallbacksAndMessages(null);
				mHandler = null;
			}
		}			
	}
	
	/**
	 * onFailure can arrive on the task thread, from run() directly, or on the handler's thread
	 * through onMXRHandler; the other callbacks are made from the task thread or the pool threads.
	 */
	public interface ISingleDownloaderListener {
		/**
		 * 下载完成
		 * @param downloadItem
		 */
		public void onSuccess(SingleDownloadItem downloadItem);	
		/**
		 * 下载失败
		 * @param ErrorNo
		 * @param errorMsg
		 */
		public void onFailure(int ErrorNo, String errorMsg);	
		
		/**
		 * 下载取消
		 * @param downloadItem
		 */
		public void onPause(SingleDownloadItem downloadItem);	
		
		/**
		 * 下载中
		 * @param progress
		 */
		public void onDownloading(long progress); 
	}
	
    /**
     *下载文件列表 
     */
    private class DownloadTask implements Runnable {

		/**
		 * Fixed pool with one thread per item in the outer list at construction, so all items
		 * download at the same time; run() shuts it down after waiting on every future.
		 */
		private ExecutorService mDownloadPool = null;
		private List<SingleDownloadItem> mItems = null;
		/**
		 * Cleared by both pause() and stop(), and checked together with mIsClosed by the read
		 * loops of download() and downloadOss().
		 */
		private boolean mIsDownloading = false;
		/**
		 * Set only by stop(); besides ending the loops, it makes download() store state 1 instead
		 * of reporting progress or success.
		 */
		private boolean mIsClosed = false;

		
		/**
		 * newFixedThreadPool rejects a size of 0, but start() builds the task only when the list
		 * is non-empty.
		 */
		public DownloadTask(List<SingleDownloadItem> items) {
			this.mItems = items;
			mDownloadPool = Executors.newFixedThreadPool(mDownloadItems.size());
		}
		
		@Override
		public void run() {
			android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
			// An empty list fails at once through onFailure.
			if (mItems == null || mItems.size() == 0 || mDownloadPool == null) {
				sendDownloadFaileListener("mItems == null || mItems.size() == 0 || mDownloadPool == null");
				return;
			}
			
			mIsDownloading = true;
			
			List<Future<ThreadPoolFeedback>> futures = new ArrayList<Future<ThreadPoolFeedback>>();			
			List<SingleDownloadItem> items;
			// Copied under the same monitor as addDownloadItem(), so a concurrent add cannot
			// disturb the loop below.
			synchronized (SingleDownloader.this) {
				items = new ArrayList<SingleDownloadItem>(mItems);
			}
			for (SingleDownloadItem downloadItem : items) {
				Future<ThreadPoolFeedback> future = mDownloadPool.submit(new SubDownloadThread(downloadItem));
				futures.add(future);
			}
			
			// Waits on each future in submission order. Only the first non-zero feedback or thrown
			// exception posts a handler message; later ones only keep hasDownloadException true.
			// Codes -1 (socket timeout) and -2 (malformed URL) post EXCEPTION_NETWORK; -3 (IO, OSS
			// client or service error) and -5 (MXRException) post EXCEPTION_DOWNLOAD_EXCEPTION;
			// any other non-zero code is skipped and not counted as a failure.
			Iterator<Future<ThreadPoolFeedback>> it = futures.iterator();
			boolean hasDownloadException = false;
			while (it.hasNext()) {

				Future<ThreadPoolFeedback> future = it.next();
				ThreadPoolFeedback feedback;
				try {
					// A null feedback or error code 0 means the item finished without a mapped
					// error.
					feedback = future.get();
					if(feedback == null || feedback.getErrorCode() == 0)
						continue;
					switch (feedback.getErrorCode()) {
					case -1:
						if(mHandler != null && !hasDownloadException)
							mHandler.sendEmptyMessage(MXRHandler.EXCEPTION_NETWORK);
						break;
					case -2:
						if(mHandler == null || hasDownloadException)
							continue;
						mHandler.sendEmptyMessage(MXRHandler.EXCEPTION_NETWORK);
						break;
					case -3:
						if(mHandler != null && !hasDownloadException)
							mHandler.sendEmptyMessage(MXRHandler.EXCEPTION_DOWNLOAD_EXCEPTION);
						break;
					case -5:
						if(mHandler != null && !hasDownloadException)
							mHandler.sendEmptyMessage(MXRHandler.EXCEPTION_DOWNLOAD_EXCEPTION);
						break;
					default:
						continue;
					}
				} catch (InterruptedException e) {
					// An interrupted wait posts no message but still falls through and marks the
					// run as failed.
					e.printStackTrace();
				} catch (ExecutionException e) {
					// An exception that SubDownloadThread.call() does not catch, such as a
					// RuntimeException, arrives here and counts as a download exception.
					e.printStackTrace();
					if(mHandler != null && !hasDownloadException)
						mHandler.sendEmptyMessage(MXRHandler.EXCEPTION_DOWNLOAD_EXCEPTION);
				} 
				
				hasDownloadException = true;
			}
			
			if (mDownloadPool != null) {
				// shutdownNow() tries to interrupt any task still running and discards queued
				// ones.
				mDownloadPool.shutdownNow();
				mDownloadPool = null;
			}

			//将下载的进度进行存储
			if (mIsDownloading && !hasDownloadException) {
				// Only the first item gets the final state 3 here, and onSuccess fires once more
				// for it, on top of the per-item onSuccess calls from download() and
				// downloadOss().
				synchronized (mDataProcessLock) {
					//将下载的数据缓存插入Store-存储
					if (mIsEnd && mDownloadItems != null && mDownloadItems.size() > 0) {
						SingleDownloadItem downloadItem =  mDownloadItems.get(0);
						downloadItem.setDownloadState(3);
						saveDownloadState(downloadItem);	
						sendDownloadCompletedListener(mDownloadItems.get(0));
					}			
				}
				MXRDebug.print("single download completed");
			}else if(!mIsDownloading && !hasDownloadException){
				// Reached after pause() or stop() with no failure; the first item is saved and
				// reported through onPause only if its state is 1, which pause() writes before
				// this point.
				synchronized (mDataProcessLock) {
					//将下载的数据缓存插入Store-存储
					if(mIsEnd && mDownloadItems != null && mDownloadItems.size() > 0){
						SingleDownloadItem downloadItem = mDownloadItems.get(0);
						
						if(downloadItem.getDownloadState() == 1){
							downloadItem.setDownloadState(1);
							downloadItem.setProgressData(0);
							saveDownloadState(downloadItem);
							sendDownloadPauseListener(downloadItem);
						}
					}
            	}
			}else {
				// Any failure sends onFailure with both flags in its message; then, when mIsEnd is
				// set, the first item is reset to state 1 with progress 0.
				sendDownloadFaileListener("mIsDownloading:" + mIsDownloading + " hasDownloadException:" + hasDownloadException);
	            synchronized (mDataProcessLock) {
	                //将下载的数据缓存插入Store-存储
	                if(mIsEnd && mDownloadItems != null && mDownloadItems.size() > 0){
	                	mDownloadItems.get(0).setDownloadState(1);
	                	mDownloadItems.get(0).setProgressData(0);
	                	saveDownloadState(mDownloadItems.get(0));

	                }
	            }
	            MXRDebug.print("single download failed");
			}
			
			// Both flags are cleared so the task ends idle, even after stop().
			mIsDownloading = false;
			mIsClosed = false;	
			
		}		
		
		public void stop(){
			mIsClosed = true;
			mIsDownloading = false;	
		}
		
		public void pause(){
			mIsClosed = false;
			mIsDownloading = false;	
		}		
		
	    /**
	     * 开始下载  保持的是单个任务下载
	     * @throws IOException 
	     * @throws MXRException 
	     */
	    private void download(SingleDownloadItem downloadItem) throws IOException, MXRException {
	        // Returns at once for a null item, or when the task was paused or stopped before this
	        // pool thread reached it; such an item yields a feedback with no error.
	        if (downloadItem == null || mIsClosed || !mIsDownloading)
	            return;

	        // Resume offset taken from the item's stored progress; the HTTP Range header below
	        // then asks only for the remaining bytes.
	        long downloadedPro = downloadItem.getProgressData();
	        long ctimer = System.currentTimeMillis();
	        int bufferSize = -1;
	        RandomAccessFile threadfile = null;
	        BufferedInputStream br = null;
	        HttpURLConnection connection = null;

	        long fileSize = 0;
	        try {
	        	String tDownloadUrl = downloadItem.getUrl();
	        	
	        	// A non-empty create time appends a date string from ARUtil, and the size query
	        	// below uses the same extended URL.
	        	if(!TextUtils.isEmpty(downloadItem.getCreateTime()))
	        		tDownloadUrl += ARUtil.getInstance().getDateString(downloadItem.getCreateTime());
	        	
	            URL url = new URL(MethodUtil.getInstance().encode(tDownloadUrl));

	            connection = (HttpURLConnection) url.openConnection();
	            // Identity encoding keeps the content length and the bytes read in raw file bytes,
	            // which the offset arithmetic relies on.
	            connection.setRequestProperty("Accept-Encoding", "identity");
	            
	            // Gets the size over a separate connection. -2 means a status of 400 or above and
	            // becomes an IOException, so error code -3; -1 means the size is unknown, and the
	            // item's stored size is used instead.
	            fileSize = getFileSizeFromServer(tDownloadUrl);
	            if (fileSize == -2) {
	            	throw new IOException("server returned an error status");
	            }
	            if (fileSize == -1) {
	            	fileSize = downloadItem.getSize();
				}
	          
	            // Partial, e.g. 4096 of 10000: the 4096 bytes on disk join the shared total and
	            // are reported, then the transfer resumes at byte 4096. Complete, e.g. 10000 of
	            // 10000: the size is added and the method returns with no transfer, though finally
	            // still unpacks a zip. An offset of zero with a positive size skips both branches
	            // and downloads from the start.
	            if (downloadedPro != 0 && downloadedPro < fileSize) {
	                addCurProgress(downloadedPro);
                	if(!mIsClosed){
                		synchronized (mDownloadListenerLock) {
    						Iterator<ISingleDownloaderListener> i = mDownloadListeners.values().iterator();  
    				        while (i.hasNext()) {  
    				        	ISingleDownloaderListener downloadListener = i.next(); 
    				        	downloadListener.onDownloading(mCurProgress);
    				        }
    					}
    				}else {
    					// After stop(), the item is stored as state 1 with progress 0 instead of
    					// reporting progress.
    					downloadItem.setDownloadState(1);
                    	downloadItem.setProgressData(0);
    					SingleDownloadJsonCtrl.getInstance().saveDownloadState(downloadItem);
    				}
	            }else if(downloadedPro >= fileSize){
                	addCurProgress(fileSize);

                	if(!mIsClosed){
                		synchronized (mDownloadListenerLock) {
    						Iterator<ISingleDownloaderListener> i = mDownloadListeners.values().iterator();  
    				        while (i.hasNext()) {  
    				        	ISingleDownloaderListener downloadListener = i.next(); 
    				        	downloadListener.onDownloading(mCurProgress);
    				        }
					    }
					}else {
	                   	downloadItem.setDownloadState(1);
	                   	downloadItem.setProgressData(0);
	                   	SingleDownloadJsonCtrl.getInstance().saveDownloadState(downloadItem);
					}
        			return;
                }

	            // Opens or creates the target file, sizes it to the full length and seeks to the
	            // resume offset, so the new bytes land at their own positions in the file.
	            threadfile = new RandomAccessFile(downloadItem.getDisPath(), "rw");  //指定路径和权限

	            threadfile.setLength(fileSize);
	            threadfile.seek(downloadedPro);

	            // 在HTTP请求中，或添加一个名为"Range"的消息在"RANGE"之后你可以加上你想指定的字节范围。
	            // 一个HTTP请求使用"Range"如下：

	            String range = "bytes=" + downloadedPro + "-";

	            connection.setReadTimeout(TIME_OUT);
	            connection.setConnectTimeout(TIME_OUT);
	            connection.setRequestProperty("Keep-Alive", "300");
	            connection.setRequestProperty("Connection", "Keep-Alive");
	            // The header asks for every byte from the offset onward; an offset of 4096 gives
	            // bytes=4096-.
	            connection.setRequestProperty("RANGE", range);
	            connection.connect();

	            // 获取输入流
	            br = new BufferedInputStream(connection.getInputStream());

	            // 字节数据类型，因为本软件的绝大部分操作都是字节操作，所以用字节数组来进行数据处理是最省时间的方法。
	            byte[] buffer = new byte[BUFFER_SIZE];

	            // 把存储器里面的bufferSize大小的数据读取到buffer内
	            while (!mIsClosed && mIsDownloading && ((bufferSize = br.read(buffer)) > 0)) {
	            	// 将bufferSize大小的数据写入一个文件中
	                threadfile.write(buffer, 0, bufferSize);
	                // The item's offset and the shared total both grow by the bytes just written.
	                downloadedPro += bufferSize;
	                addCurProgress(bufferSize);
	                ///连续的下载100毫秒发送一次
	                if (System.currentTimeMillis() - ctimer > 100) {
	                    // At most one update per 100 ms: the item's in-memory progress is set, and
	                    // listeners get the shared total, not this item's count. Nothing is
	                    // persisted inside the loop.
	                    ctimer = System.currentTimeMillis();
	                    downloadItem.setProgressData(downloadedPro);
	    				
	                    if(!mIsClosed) {		                    	
			                synchronized (mDownloadListenerLock) {
								Iterator<ISingleDownloaderListener> i = mDownloadListeners.values().iterator();  
						        while (i.hasNext()) {  
						        	ISingleDownloaderListener downloadListener = i.next(); 
						        	downloadListener.onDownloading(mCurProgress);
						        }
							}
	                    }
	                }	                                	            		            		
	            }

	            // 如果发现在下载过程中断线等情况，也就是线程结束时我们要把那一时刻此线程所下载的文件大小给保存在我们的存储器上，以便下次下载会从存储器上拿出来，断点续传。
	            downloadItem.setProgressData(downloadedPro);
                downloadItem.setSize(fileSize);
	            // This is true only when neither stop() nor pause() has run. A
	            // state of 1 already written by pause() is kept rather than overwritten with 3.
	            if(!mIsClosed && mIsDownloading){
	            	if(downloadItem.getDownloadState() != 1){
	            		downloadItem.setDownloadState(3);
	            	}
	            }
	            
                // Persists the offset and size reached; run() may overwrite them afterwards when
                // it writes the first item's final state.
                saveProgressData2Local(downloadItem);
                
                if(!mIsClosed){
        			synchronized (mDownloadListenerLock) {
						Iterator<ISingleDownloaderListener> i = mDownloadListeners.values().iterator();  
				        while (i.hasNext()) {  
				        	ISingleDownloaderListener downloadListener = i.next(); 
				        	downloadListener.onSuccess(downloadItem);
				        	MXRDebug.print("onDownLoading---finish");
				        	
				        }
					}
        		}
	            
	            // Closed here on the normal path; finally closes them again, and threadfile is set
	            // to null so it is not closed a second time.
	            if(threadfile != null){
	            	threadfile.close();
	            	threadfile = null;
	            }
	            if(br != null){
	            	br.close();
	            }
	            if(connection != null){
	            	connection.disconnect();
	            }
	            
	        } catch (SocketTimeoutException e) {
				// SocketTimeoutException and MalformedURLException are subclasses of IOException,
				// so they are caught first. All three reset the item to state 1 with progress 0,
				// save it and rethrow, so call() can map them to -1, -2 or -3.
				downloadItem.setDownloadState(1);
            	downloadItem.setProgressData(0);
            	saveProgressData2Local(downloadItem);
				throw e;
			} catch (MalformedURLException e) {
				downloadItem.setDownloadState(1);
            	downloadItem.setProgressData(0);
            	saveProgressData2Local(downloadItem);
            	throw e;
			} catch (IOException e) {
				downloadItem.setDownloadState(1);
            	downloadItem.setProgressData(0);
            	saveProgressData2Local(downloadItem);
				throw e;
			} finally{
	            // Runs on every exit, including the early return for a complete file. Only when
	            // the offset equals a non-zero size is a path ending in zip unpacked into its own
	            // folder, e.g. /a/b/c.zip into /a/b/; the archive is deleted whether or not
	            // unpacking worked.
	            if(downloadedPro != 0 && downloadedPro == fileSize){
	            	//解压下载的文件
                	File tFile = new File(downloadItem.getDisPath());
        			if(downloadItem.getDisPath().endsWith("zip") && tFile.exists()){
        				
        				boolean tUnzipFlag = FileOperator.unzip(tFile, downloadItem.getDisPath().substring(0, downloadItem.getDisPath().lastIndexOf('/') + 1));
        				tFile.delete();	
        				if(!tUnzipFlag){
        					MXRDebug.printError("error unzip failed");
        					MXRDebug.printError("error downloadURL:" + downloadItem.getUrl());

        					// A failed unpack stores state -6 with progress 0 and throws
        					// MXRException, which replaces any exception already leaving the try
        					// block and ends as error code -5.
        					downloadItem.setDownloadState(-6);
        					downloadItem.setProgressData(0);
                        	saveProgressData2Local(downloadItem);
        					throw new MXRException("UnZip File Error!");
        				}
        				else{
        					MXRDebug.print("unzip completed");
        				}
        			}            	
	            }
				// Close errors are only logged, so they never change the method's outcome.
				try {
					if(threadfile != null){
		            	threadfile.close();
		            }
		            if(br != null){
		            	br.close();
		            }
		            if(connection != null){
		            	connection.disconnect();
		            }
				} catch (IOException e) {
					MXRDebug.printError("stream close failed");
				}
			}
	    }
	    
	    /**
	     * 开始下载  保持的是单个任务下载
	     * @throws IOException 
	     * @throws MXRException 
	     */
		private void downloadOss(SingleDownloadItem downloadItem, ThreadPoolFeedback feedback) throws IOException, MXRException {

			// Same early exit as download() for a null item or a task that is already paused or
			// stopped.
			if (downloadItem == null || mIsClosed || !mIsDownloading)
				return;

			final BucketModel bucketModel = downloadItem.getBucketModel();
			final OSS oss = downloadItem.getOss();

			// No range is asked for, so the whole object comes and is written from byte 0, whatever
			// progress was saved before.
			long downloadedPro = 0;
			long ctimer = System.currentTimeMillis();
			int bufferSize = -1;
			RandomAccessFile threadfile = null;
			InputStream br = null;

			FileOperator.newFile(downloadItem.getDisPath());
			long fileSize = 0;

			try {

				// Fetches the whole object by bucket name and key; the progress callback is empty
				// because progress is counted from the stream below.
				GetObjectRequest get = new GetObjectRequest(bucketModel.getBucketName(), downloadItem.getObjKey());
				get.setProgressListener(new OSSProgressCallback<GetObjectRequest>() {
					@Override
					public void onProgress(GetObjectRequest request, long currentSize, long totalSize) {

					}
				});

				// 同步执行, 获取同步返回结果
				GetObjectResult getResult = oss.getObject(get);

				// getObject() above is synchronous and runs on this pool thread; the object length
				// both sizes the file and decides completeness further down.
				fileSize = getResult.getContentLength();

				threadfile = new RandomAccessFile(downloadItem.getDisPath(), "rw"); // 指定路径和权限

				threadfile.setLength(fileSize);
				threadfile.seek(downloadedPro);

				// 获取文件流
				br = getResult.getObjectContent();

				// 字节数据类型，因为本软件的绝大部分操作都是字节操作，所以用字节数组来进行数据处理是最省时间的方法。
				byte[] buffer = new byte[BUFFER_SIZE];

				// 把存储器里面的bufferSize大小的数据读取到buffer内
				while (!mIsClosed && mIsDownloading && ((bufferSize = br.read(buffer)) != -1)) {
					// 将bufferSize大小的数据写入一个文件中
					threadfile.write(buffer, 0, bufferSize);

					// The loop ends on stop(), pause() or the end of the stream. A buffer read
					// while a pause lands is still written but left out of the shared total, and
					// onPause fires for it.
					if (mIsDownloading) {
						addCurProgress(bufferSize);
					} else {
						sendDownloadPauseListener(downloadItem);
					}
					downloadedPro += bufferSize;

					///连续的下载200毫秒发送一次
					if (System.currentTimeMillis() - ctimer > 200) {
						// Progress goes out at most every 200 ms here, and only while not paused.
						ctimer = System.currentTimeMillis();
						downloadItem.setProgressData(downloadedPro);

						if (mIsDownloading) {
							synchronized (mDownloadListenerLock) {
								Iterator<ISingleDownloaderListener> i = mDownloadListeners.values().iterator();
								while (i.hasNext()) {
									ISingleDownloaderListener downloadListener = i.next();
									downloadListener.onDownloading(mCurProgress);
								}
							}
						}
					}
				}

				// The size written so far is saved as the item's progress; an OSS download does not resume
				// from it, as the next one asks for the whole object and writes it from byte 0.
				downloadItem.setProgressData(downloadedPro);
				downloadItem.setSize(fileSize);
				if (!mIsClosed || !mIsDownloading) {
					// The item counts as incomplete when its own byte count is below this object's
					// length. It is reset to state 1 with progress 0 and listeners get onPause.
					// onSuccess is sent only for a complete item.
					if (downloadedPro < fileSize) {
						downloadItem.setDownloadState(1);
						downloadItem.setProgressData(0);
						synchronized (mDownloadListenerLock) {
                            Iterator<ISingleDownloaderListener> i = mDownloadListeners.values().iterator();  
                           
                            while (i.hasNext()) {  
                                ISingleDownloaderListener downloadListener = i.next();  
                                downloadListener.onPause(downloadItem);
                        	    MXRDebug.print("onDownLoading---pause"); 
                            }
                         }
					}
				}

				// onSuccess needs every byte of the object to have been read and no stop() call.
				if (!mIsClosed && downloadedPro >= fileSize) {
					synchronized (mDownloadListenerLock) {
						Iterator<ISingleDownloaderListener> i = mDownloadListeners.values().iterator();
						while (i.hasNext()) {
							ISingleDownloaderListener downloadListener = i.next();
							downloadListener.onSuccess(downloadItem);
							MXRDebug.print("onDownLoading---finish");
						}
					}
				}

				// Persisted after the listener calls, so the stored record includes any reset to
				// state 1 made above.
				saveProgressData2Local(downloadItem);

				if (threadfile != null) {
					threadfile.close();
					threadfile = null;
				}

				if (br != null) {
					br.close();
				}
			} catch (SocketTimeoutException e) {
				downloadItem.setDownloadState(1);
				downloadItem.setProgressData(0);
				saveProgressData2Local(downloadItem);
				throw e;
			} catch (MalformedURLException e) {
				downloadItem.setDownloadState(1);
				downloadItem.setProgressData(0);
				saveProgressData2Local(downloadItem);
				throw e;
			} catch (IOException e) {
				downloadItem.setDownloadState(1);
				downloadItem.setProgressData(0);
				saveProgressData2Local(downloadItem);
				throw e;
			} catch (ClientException e) {
				// OSS client and service errors are not rethrown; the item is reset and the
				// feedback passed in gets -3, which is why downloadOss() takes the feedback
				// object.
				e.printStackTrace();
				downloadItem.setDownloadState(1);
				downloadItem.setProgressData(0);
				saveProgressData2Local(downloadItem);
				feedback.setErrorCode(-3);
			} catch (ServiceException e) {
				// 服务端异常
				Log.e("RequestId", e.getRequestId());
				Log.e("ErrorCode", e.getErrorCode());
				Log.e("HostId", e.getHostId());
				Log.e("RawMessage", e.getRawMessage());
				downloadItem.setDownloadState(1);
				downloadItem.setProgressData(0);
				saveProgressData2Local(downloadItem);
				feedback.setErrorCode(-3);
			} finally {
				// Same unpack rule as download(), but a failed unpack here only throws
				// MXRException and stores no state -6.
				if (downloadedPro != 0 && downloadedPro == fileSize) {
					//解压下载的文件
					File tFile = new File(downloadItem.getDisPath());
					if (downloadItem.getDisPath().endsWith("zip") && tFile.exists()) {

						boolean tUnzipFlag = FileOperator.unzip(tFile, downloadItem.getDisPath().substring(0, downloadItem.getDisPath().lastIndexOf('/') + 1));
						tFile.delete();
						if (!tUnzipFlag) {
							MXRDebug.printError("error unzip failed");
							MXRDebug.printError("error downloadURL:" + downloadItem.getUrl());
							throw new MXRException("UnZip File Error!");
						} else {
							MXRDebug.print("unzip completed");
						}
					}
				}
				try {
					if (threadfile != null) {
						threadfile.close();
					}
					if (br != null) {
						br.close();
					}
				} catch (IOException e) {
					MXRDebug.printError("stream close failed");
				}
			}
		}
	    
	    /**
	     * One pool task per item: it picks the OSS or HTTP path and turns each checked exception
	     * into the error code that run() reads.
	     */
	    private class SubDownloadThread implements Callable<ThreadPoolFeedback> {

			private SingleDownloadItem mDownloadItem = null;

			public SubDownloadThread(SingleDownloadItem downloadItem) {
				this.mDownloadItem = downloadItem;
			}

			@Override
			public ThreadPoolFeedback call() throws Exception {
				ThreadPoolFeedback feedback = new ThreadPoolFeedback();
				try {					
					if (mDownloadItem.isOss()) {
						downloadOss(mDownloadItem, feedback);
					} else {
						download(mDownloadItem);
					}
					// Reached on success and on OSS errors handled inside downloadOss(), whose
					// code -3 is then already set in the feedback.
					feedback.setGuid(mDownloadItem.getUrl());
				}
				catch (SocketTimeoutException e) {
					// Subclasses are caught before IOException so that -1 and -2 stay apart from
					// the general -3; any other exception escapes to run() as an
					// ExecutionException.
					feedback.setErrorCode(-1);
					e.printStackTrace();
				} catch (MalformedURLException e) {
					feedback.setErrorCode(-2);
					e.printStackTrace();
				} catch (IOException e) {
					feedback.setErrorCode(-3);
					e.printStackTrace();
				} catch (MXRException e) {
					feedback.setErrorCode(-5);
					e.printStackTrace();
				}

				return feedback;
			}
		}
	    
	}
    
    /**
     * 保存下载 状态
     * */
    public void saveProgressData2Local(SingleDownloadItem downloadItem){
    	// Stores progress and size through SingleDownloadJsonCtrl under mDataProcessLock, which
    	// serializes writes from all pool threads.
    	synchronized (mDataProcessLock) {
            SingleDownloadJsonCtrl.getInstance().saveProgressData(downloadItem);
        }

    }
    
    public void saveDownloadState(SingleDownloadItem downloadItem){
    	// Java monitors are reentrant, so run(), which already holds mDataProcessLock when it
    	// calls this, does not block here.
    	synchronized (mDataProcessLock) {
    		SingleDownloadJsonCtrl.getInstance().saveDownloadState(downloadItem);
    	}
	}
    
    /**
     * 重置全局进度 信息
     * */
    public void clearProgress(){
        // start() does not reset the total, so it keeps growing across runs until this is called.
        mCurProgress = 0;
    }

    /**
     * Synchronized because every pool thread adds to the same total.
     */
    private synchronized void addCurProgress(long delta) {
        mCurProgress += delta;
    }

	/**
	 * Static, so it holds no implicit reference to the downloader; the SoftReference lets the
	 * downloader be collected, after which messages are dropped.
	 */
	private static class MXRHandler extends Handler {
        //发送下载进度
        public static final int SEND_DOWNLOAD_PROGRESS = 1;
        
        public static final int EXCEPTION_NETWORK = -1;
        public static final int EXCEPTION_DOWNLOAD_EXCEPTION = -2;
        public static final int EXCEPTION_DISK_FULL = -3;

        private SoftReference<SingleDownloader>
        mDownloadManagerSR = null;

        public MXRHandler(SingleDownloader downloadManager) {
        	mDownloadManagerSR = new SoftReference<SingleDownloader>(downloadManager);
		}

		@Override
		public void handleMessage(final Message msg) {
			super.handleMessage(msg);
			
			if(mDownloadManagerSR != null){
					
				SingleDownloader downloadManager = mDownloadManagerSR.get();
				if(downloadManager != null)
					downloadManager.onMXRHandler(msg);
			}
			
		}
	}

	/**
	 * 从服务器上获取文件大小
	 * @param url
	 * @return 文件大小, 失败时为-1, 服务器返回错误码时为-2
	 */
	private long getFileSizeFromServer(String url){
		// Starts at -1, so a malformed URL or an IO failure before the length is read returns -1.
		// getContentLength() also gives -1 when the length is unknown or exceeds the int range,
		// and a status of 400 or more overrides it with -2.
		int fileSize = -1;
		
		HttpURLConnection conn = null;
		//获取下载地址中的文件大小
		try {
			URL Url = new URL(MethodUtil.getInstance().encode(url));
			conn = (HttpURLConnection) Url.openConnection();
			// Reading the length makes the connection send its request, so the response code below
			// comes from the same exchange.
			fileSize = conn.getContentLength();
			
			if(conn.getResponseCode() >= 400){
				fileSize = -2;
			}	
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		
		return fileSize;
	}
	
}
