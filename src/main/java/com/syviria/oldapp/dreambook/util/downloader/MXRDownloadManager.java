/*
 * Coordinates book downloads as one shared manager that owns a single DownloadFlow and passes its
 * events to registered listeners. Most ctrl* methods follow the same order: note the current item,
 * change the queue, mark the flow, close and reset it, put items back at the head, then start the
 * queue again. Progress and error codes arrive on MXRHandler and are handled in onMXRHandler.
 * Queue-view refreshes and completion callbacks go through StateHandler on its own background
 * thread. The download-listener map is shared across threads and guarded by mDownloadListenerLock.
 */
package com.syviria.oldapp.dreambook.util.downloader;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.syviria.collection.MXRDataCollect;
import com.syviria.oldapp.dreambook.MainApplication;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.manager.PurchaseLogsManager;
import com.syviria.oldapp.dreambook.manager.ShelfUpdateManager;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.model.IBookDeleteListener;
import com.syviria.oldapp.dreambook.model.IDownloadListener;
import com.syviria.oldapp.dreambook.model.LoadInfor;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.DataCollection;
import com.syviria.oldapp.dreambook.util.FileOperator;
import com.syviria.oldapp.dreambook.util.MXRDebug;
import com.syviria.oldapp.dreambook.util.MXRFileListManager;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.server.ConnectServerFacade;

import java.util.HashMap;
import java.util.List;

public class MXRDownloadManager implements IHandler
{

    private static final String TAG = "MXRDownloadManager";

    private static MXRDownloadManager sDownloadManager;

    /**
     * Static, but assigned in the constructor; it binds to the Looper of the thread that builds
     * the manager, and that thread runs progress, error handling and the completion toasts.
     */
    private static MXRHandler mHandler;

    /**
     * Codes for StateHandler only: SEND_UPDATE triggers onUpdateQueueView, and SEND_FINISH
     * triggers onDownloadSuccessful with the LoadInfor carried in obj.
     */
    private final int SEND_UPDATE = 2;

    private final int SEND_FINISH = 3;

    /**
     * 接受更新Queue的时间间隔
     */
    private final int UPDATE_TIME = 500;

    /**
     * Always set to the application context in the constructor, never to the context a caller
     * passes in.
     */
    private Context mContext = null;

    /**
     * Runs on the "StateHandler" HandlerThread, so listeners receive queue-refresh and completion
     * callbacks on that thread, not on mHandler's thread.
     */
    private StateHandler mStateHandler;

    /**
     * Keyed by listener.toString() or by a caller's key; unlike mDownloadListeners, access to it
     * is not wrapped in mDownloadListenerLock.
     */
    private HashMap<String, IBookDeleteListener> mBookDeleteListeners =
            new HashMap<String, IBookDeleteListener>();

    /**
     * Keyed by listener.toString() or by a caller-given key, so registering under an existing key
     * replaces the old listener. Every read and write holds mDownloadListenerLock, because
     * StateHandler iterates the map on its own thread.
     */
    private HashMap<String, IDownloadListener> mDownloadListeners =
            new HashMap<String, IDownloadListener>();

    /**
     * Null until the first add or control call creates it; after that,
     * closeAndCreateNewDownloadFlow resets it in place instead of replacing it.
     */
    private DownloadFlow mDownloadFlow = null;

    private Object mDownloadListenerLock = new Object();

    /**
     * 是否因为网络原因暂停
     */
    private boolean mPauseBecauseNetwork = false;

    /**
     * Returns the one shared manager; the context argument only reaches the constructor, which
     * does not use it.
     */
    public static MXRDownloadManager getInstance(Context context) {

        if (sDownloadManager == null) {
            synchronized (MXRDownloadManager.class) {
                sDownloadManager = new MXRDownloadManager(context);
            }
        }
        return sDownloadManager;
    }

    private MXRDownloadManager(Context context) {
        // Takes the application's context rather than the argument, so the singleton holds no
        // caller's context.
        mContext = MainApplication.getApplication().getApplicationContext();

        // A Handler built without a Looper uses the current thread's Looper, so the first
        // getInstance call must come from a thread that has one, or construction throws.
        mHandler = new MXRHandler(this);

        HandlerThread thread = new HandlerThread("StateHandler");
        // The thread must be started before getLooper, which blocks until that thread's Looper
        // exists.
        thread.start();
        mStateHandler = new StateHandler(thread.getLooper());
        DownloadHelper.getInstance().init(mContext);
    }

    @Override
    public void onMXRHandler(Message msg) {

        if (null == msg) {
            return;
        }
        // Progress goes to listeners, a network failure tries a restart, and the other failures
        // only show a toast; EXCEPTION_DOWNLOAD_EXCEPTION and unknown codes do nothing.
        switch (msg.what) {
            case MXRHandler.SEND_DOWNLOAD_PROGRESS:
                notifyProgress((LoadInfor)msg.obj);
                break;
            case MXRHandler.EXCEPTION_DOWNLOAD_EXCEPTION:
                break;
            case MXRHandler.EXCEPTION_NETWORK:
                // Must be set before ctrlRestartDownload, which returns early unless this flag is
                // true.
                mPauseBecauseNetwork = true;
                if (mContext != null) {
                    mDownloadFlow.release();
                    // A non-null checkNetwork result is taken as the network being back, so the
                    // queue is rebuilt at once; otherwise the flag stays set for a later
                    // ctrlRestartDownload.
                    if (ConnectServerFacade.getInstance()
                            .checkNetwork(mContext) != null) {
                        ctrlRestartDownload();
                    } else {
                        MethodUtil
                                .getInstance()
                                .showCustomToast(
                                        mContext,
                                        mContext.getString(R.string.download_network_error),
                                        Toast.LENGTH_LONG);
                    }
                }
                break;
            case MXRHandler.EXCEPTION_DISK_FULL:

                if (mContext != null) {
                    MethodUtil.getInstance().showCustomToast(mContext,
                            mContext.getString(R.string.disk_full),
                            Toast.LENGTH_LONG);
                }

                break;
            case MXRHandler.EXCEPTION_MALFORMEDURL:

                if (mContext != null) {
                    MethodUtil.getInstance().showCustomToast(mContext,
                            mContext.getString(R.string.download_url_error),
                            Toast.LENGTH_LONG);
                }

                break;
            case MXRHandler.EXCEPTION_IO:

                if (mContext != null) {
                    MethodUtil
                            .getInstance()
                            .showCustomToast(mContext,
                                    mContext.getString(R.string.download_io_error),
                                    Toast.LENGTH_LONG);
                }

                break;

            case MXRHandler.EXCEPTION_UNZIP:
                if (mContext != null) {
                    MethodUtil.getInstance().showCustomToast(mContext,
                            mContext.getString(R.string.download_unzip_error),
                            Toast.LENGTH_LONG);
                }
                break;

            default:
                break;
        }

    }

    public void registerDownloadListener(IDownloadListener listener) {
        synchronized (mDownloadListenerLock) {
            // Registering the same object twice leaves one entry, because the key is its
            // toString().
            mDownloadListeners.put(listener.toString(), listener);
        }
    }

    public void registerDownloadListener(String key, IDownloadListener listener) {
        synchronized (mDownloadListenerLock) {
            // A caller-chosen key lets a listener be removed later through
            // unregisterDownloadListener(String) without keeping the object.
            mDownloadListeners.put(key, listener);
        }
    }

    public void unregisterDownloadListner(IDownloadListener listener) {
        synchronized (mDownloadListenerLock) {
            mDownloadListeners.remove(listener.toString());
        }
    }

    public void unregisterBookDeleteListener(IBookDeleteListener listener) {
        if (mBookDeleteListeners != null) {
            mBookDeleteListeners.remove(listener.toString());
        }

    }

    public void registerBookDeleteListener(IBookDeleteListener listener) {
        mBookDeleteListeners.put(listener.toString(), listener);
    }

    /**
     * Part-two items (getPartNum() == 2) never reach listeners. Dispatch is throttled across all
     * books to one per 100 ms: after a dispatch at t=1000, calls at t=1050 and t=1100 are dropped,
     * and a call at t=1101 goes out. Dropped updates are not queued for later.
     */
    public void notifyProgress(final LoadInfor loadInfo) {
        if (loadInfo == null || loadInfo.getPartNum() == 2) {
            return;
        }
        final long curTime = System.currentTimeMillis();
        if ((curTime - notify_progress_time) > 100) {
            notify_progress_time = curTime;
            synchronized (mDownloadListenerLock) {
                for (IDownloadListener listener : mDownloadListeners.values()) {
                    listener.onDownLoading(loadInfo);
                }
            }
        }
    }

    /**
     * Time of the last progress dispatch, shared by every book.
     */
    private long notify_progress_time = 0;

    /**
     * Time of the last immediate SEND_UPDATE; delayed sends leave it unchanged.
     */
    private long notify_update_time = 0;

    /**
     * Limits queue refreshes to roughly one per UPDATE_TIME, and removing the pending SEND_UPDATE
     * first collapses a burst into one message. Example: with the last immediate send at t=1000, a
     * call at t=1200 gives timeRemaining 200 and schedules a refresh 300 ms later. A call at
     * t=1600 sends at once and moves notify_update_time to 1600.
     */
    public void notifyUpdata() {
        // Locks on the static mHandler so the remove-then-send pair is not interleaved between
        // threads.
        synchronized (mHandler) {
            // 先移除消息
            mStateHandler.removeMessages(SEND_UPDATE);
            long curTime = System.currentTimeMillis();
            long timeRemaining = curTime - notify_update_time;
            // 计算时间
            if (timeRemaining > UPDATE_TIME) {
                // 直接通知
                notify_update_time = curTime;
                mStateHandler.sendEmptyMessage(SEND_UPDATE);
            } else {
                mStateHandler
                        .sendEmptyMessageDelayed(SEND_UPDATE, UPDATE_TIME
                                - timeRemaining);
            }
        }
    }

    /**
     * Listener callbacks run on StateHandler's thread and the toast runs on mHandler's thread. The
     * download log upload and the statistics update run right away on the caller's thread, with 1
     * as the second statistics argument.
     */
    public void notifySuccessful(final LoadInfor loadInfo, int isBookRecommend) {
        if (loadInfo == null || loadInfo.getPartNum() == 2) {
            return;
        }
        Message msg = mStateHandler.obtainMessage();
        msg.obj = loadInfo;
        msg.what = SEND_FINISH;
        mStateHandler.sendMessage(msg);
        mHandler.post(new Runnable() {
            public void run() {
                boolean isSoftware = false;
                // removeUpdateBook's result picks the text: true shows the update-finished
                // message, false the download-finished one.
                isSoftware = ShelfUpdateManager.getInstance().removeUpdateBook(
                        loadInfo.getBookGUID());
                // A failure while building or showing the toast is only logged; the completion
                // callbacks were already queued above.
                try {
                    if (isSoftware) {
                        Toast.makeText(
                                mContext.getApplicationContext(),
                                mContext.getResources().getString(
                                        R.string.book_update_finish,
                                        loadInfo.getBookName()),
                                Toast.LENGTH_SHORT).show();
                    }
                    else {
                        Toast.makeText(
                                mContext.getApplicationContext(),
                                mContext.getResources().getString(
                                        R.string.book_download_finish,
                                        loadInfo.getBookName()),
                                Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    Log.e(TAG, "finish notification failed", e);
                }

            }
        });

        DataCollection.getInstance().startUploadDownloadedLog(
                loadInfo.getBookGUID());
        MXRDataCollect.getInstance().updateStatisticsDownload(
                loadInfo.getBookGUID(), 1, isBookRecommend);
    }

    /**
     * Handles the two state codes on the background Looper passed in by the constructor.
     */
    private class StateHandler extends Handler {
        public StateHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SEND_UPDATE:
                    synchronized (mDownloadListenerLock) {
                        for (IDownloadListener listener : mDownloadListeners
                                .values()) {
                            listener.onUpdateQueueView();
                        }
                    }
                    break;
                case SEND_FINISH:
                    final LoadInfor info = (LoadInfor)msg.obj;
                    synchronized (mDownloadListenerLock) {
                        // The try wraps the whole loop, so an exception from one listener skips
                        // the remaining listeners for that completion.
                        try {
                            for (IDownloadListener listener : mDownloadListeners
                                    .values()) {
                                listener.onDownloadSuccessful(info);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    break;
            }

        }
    }

    /**
     * Returns the live map, not a copy, so callers see and change the same entries.
     */
    public HashMap<String, IBookDeleteListener> getBookDeleteListeners() {
        return mBookDeleteListeners;
    }
    
    public void unregisterDownloadListener(String uniqueKey) {
        synchronized (mDownloadListenerLock) {
            if(null != mDownloadListeners) {
                mDownloadListeners.remove(uniqueKey);
            }
        }
    }
    
    public void unregisterBookDeleteListener(String uniqueKey) {
        if(null != mBookDeleteListeners) {
            mBookDeleteListeners.remove(uniqueKey);
        }
    }
    
    /**
     * Releases the current flow, if any, then resets or creates it, so mDownloadFlow is non-null
     * for the caller's next step.
     */
    public void closeAndCreateNewDownloadFlow(){
    	if(mDownloadFlow != null){
    		closeDownloadFlow();
    	}
    	createNewDownloadFlow();
    }

    private void createNewDownloadFlow() {
    	if(null == mDownloadFlow){
    		mDownloadFlow = new DownloadFlow();
    	}else{
    		mDownloadFlow.reset();
    	}
    }
    
    public void closeDownloadFlow(){
    	if(null != mDownloadFlow) {
            mDownloadFlow.release();
        }
    }
    
    /**
     * Clears both listener maps and the helper's cached data, and drops every pending mHandler
     * message and posted runnable, including completion toasts not yet shown. The StateHandler
     * thread and the mDownloadFlow reference stay in place.
     */
    public void release(){
    	closeDownloadFlow();
    	
    	synchronized (mDownloadListenerLock) {
    		if(null != mDownloadListeners) {
    			mDownloadListeners.clear();
            }
		}
    	
    	if(null != mBookDeleteListeners) {
    	    mBookDeleteListeners.clear();
        }
    	
    	DownloadHelper.getInstance().clearCachedData();
    	
        if(null != mHandler) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }
    
    public void setPauseBecauseNetwork(boolean b){
    	mPauseBecauseNetwork = b;
    }
    
    public Context getContext(){
    	return mContext;
    }
    
    public MXRHandler getHandler(){
    	return mHandler;
    }
    
    public DownloadFlow getDownloadFlow(){
    	return mDownloadFlow;
    }
    
    /**
     * Null when no flow has been created yet; getDownloadQueueCount turns that into 0.
     */
    public List<LoadInfor> getDownloadQueue() {
    	if(null == mDownloadFlow)
    		return null;
    	
        return mDownloadFlow.getDownloadQueue();
    }
    
    public int getDownloadQueueCount(){
    	List<LoadInfor> queue = getDownloadQueue();
    	return queue != null ? queue.size() : 0;
    }
    
    public synchronized void ctrlAddItemToFlow(Book book,boolean isForce,int isBookRecommend){
    	ctrlAddItemToFlow( book, isForce, isBookRecommend, false);
    }

    public synchronized void ctrlAddItemToFlow(Book book, boolean isForce,
            int isBookRecommend, boolean isHasDown) {
        if (mDownloadFlow == null) {
            createNewDownloadFlow();
        }

        // Read before the flow is reset, so the running item can be put back at the head
        // afterwards.
        LoadInfor currentInfo = mDownloadFlow.getCurrentLoadinfo();
        // 扫描下载不记入下载历史
        if (book != null && book.getIsPreview()==0) {
            DownloadHelper.getInstance().addDownloadRecord(book);
        }else{
            Log.i("ctrlAddItemToFlow: ", "扫码下载");
        }

        // A false result returns before the flow is marked, reset or restarted.
        if (!mDownloadFlow.addDownloadItem(book, isForce, isBookRecommend)) {
            return;
        }
        mDownloadFlow.setDelState(true);

        closeAndCreateNewDownloadFlow();

        // The item that was current is set to wait (2) and moved back to the head of the queue
        // before the restart.
        if (currentInfo != null) {
            currentInfo.setLoadState(2); // wait
            mDownloadFlow.setLoadInfoToHead(currentInfo.getBookGUID());
        }

        mDownloadFlow.startDownloadQueue(isBookRecommend);
    }

    /**
     * Same sequence as ctrlAddItemToFlow, but it adds through addGiveDownloadItem and decides on
     * recording from isHasDown instead of the preview flag.
     */
    public synchronized void ctrlAddGuideItemToFlow(Book book,
            boolean isForce, int isBookRecommend, boolean isHasDown) {
        if (mDownloadFlow == null) {
            createNewDownloadFlow();
        }

        LoadInfor currentInfo = mDownloadFlow.getCurrentLoadinfo();
        if (!isHasDown) {
            DownloadHelper.getInstance().addDownloadRecord(book);
        }

        if (!mDownloadFlow.addGiveDownloadItem(book, isForce, isBookRecommend)) {
            return;
        }
        mDownloadFlow.setDelState(true);

        closeAndCreateNewDownloadFlow();

        if (currentInfo != null) {
            currentInfo.setLoadState(2); // wait
            mDownloadFlow.setLoadInfoToHead(currentInfo.getBookGUID());
        }

        mDownloadFlow.startDownloadQueue(isBookRecommend);
    }

    /**
     * 添加一本书下载，另外两本加入等待
     */
    public synchronized void ctrlAddGiveItemToFlow(Book book, Book szeroWaitDown,
            Book oWaitDown, boolean isForce, int isBookRecommend,
            boolean isHasDown) {
        if (mDownloadFlow == null) {
            createNewDownloadFlow();
        }

        LoadInfor currentInfo = mDownloadFlow.getCurrentLoadinfo();
        if (!isHasDown) {
            DownloadHelper.getInstance().addDownloadRecord(book);
        }

        // The main book's result is kept, but both wait items are added even when it is false; in
        // that case they join the queue without any reset or restart.
        boolean mbook = mDownloadFlow.addGiveDownloadItem(book, isForce, isBookRecommend);

        mDownloadFlow.addWaitItem(szeroWaitDown, isForce, isBookRecommend);
        mDownloadFlow.addWaitItem(oWaitDown, isForce, isBookRecommend);

        if (!mbook) {
            return;
        }
        mDownloadFlow.setDelState(true);

        closeAndCreateNewDownloadFlow();

        if (currentInfo != null) {
            currentInfo.setLoadState(2); // wait
            mDownloadFlow.setLoadInfoToHead(currentInfo.getBookGUID());
        }

        mDownloadFlow.startDownloadQueue(isBookRecommend);
    }

    /**
     * 功能：提交任务
     * 
     * @param pauseBookList 书籍列表
     * @param isForce
     * @param isBookRecommend
     * @param isHasDown 是否有下载记录
     */
    public synchronized void ctrlAddGiveItemToFlow(List<Book> pauseBookList,
            boolean isForce, int isBookRecommend, boolean isHasDown) {
        if (mDownloadFlow == null) {
            createNewDownloadFlow();
        }

        LoadInfor currentInfo = mDownloadFlow.getCurrentLoadinfo();
        // The list must hold at least one book, since get(0) throws on an empty list. Only the
        // first book is recorded, and its addPauseItem result decides whether the queue restarts;
        // the rest are added as pause items either way.
        if (!isHasDown) {
            DownloadHelper.getInstance().addDownloadRecord(
                    pauseBookList.get(0));
        }

        boolean mbook = mDownloadFlow.addPauseItem(pauseBookList.get(0),
                isForce, isBookRecommend);

        for (int i = 1; i < pauseBookList.size(); i++) {
            mDownloadFlow.addPauseItem(pauseBookList.get(i), isForce,
                    isBookRecommend);
        }

        if (!mbook) {
            return;
        }
        mDownloadFlow.setDelState(true);

        closeAndCreateNewDownloadFlow();

        if (currentInfo != null) {
            currentInfo.setLoadState(2); // wait
            mDownloadFlow.setLoadInfoToHead(currentInfo.getBookGUID());
        }

        mDownloadFlow.startDownloadQueue(isBookRecommend);
    }
    
    public synchronized void ctrlAddPauseItemToFlow(Book book){
        ctrlAddPauseItemToFlow(book, false);
    }

    /**
     * Only queues the book as paused; nothing is reset or restarted.
     */
    public synchronized void ctrlAddPauseItemToFlow(Book book, boolean isForce) {
        if (mDownloadFlow == null) {
            createNewDownloadFlow();
        }
        mDownloadFlow.addPauseItem(book, isForce);
    }
    
    /**
     * Adds the book through the normal path, then promotes it to the head with needStartDownload
     * false, so the queue starts again after the reorder.
     */
    public synchronized void ctrlAddItemToFlowForPriority(Book book,boolean isForce,int isBookRecommend){
    	ctrlAddItemToFlow(book,isForce,isBookRecommend);
    	ctrlPauseOrWaitToDownload(book.getGUID(),false);
    }
    
    public synchronized void ctrlAddItemsToFlow(List<LoadInfor> list){
    	// Needs an existing flow; unlike the single-item adds, it does not create one.
    	mDownloadFlow.addDownloadItems(list);
    }
    
    public synchronized void ctrlAddItemToFlow(LoadInfor loadInfo){
    	if(mDownloadFlow == null){
    		mDownloadFlow = new DownloadFlow();
    	}
    	mDownloadFlow.addDownloadItem(loadInfo);
    }
    
    /**
     * Adds only unfinished books (percent below 100) whose load state is -2, 4, -1 or 1; other
     * states are ignored without adding anything.
     */
    public synchronized void addItemToFlow(Book book){
    	if(mDownloadFlow == null){
    		mDownloadFlow = new DownloadFlow();
    	}
    	if(book.getDownloadPercent() >= 100)
    		return;
    	
    	if (book.getLoadState() == -2
                || book.getLoadState() == 4
                || book.getLoadState() == -1
                || book.getLoadState() == 1) {
            mDownloadFlow.addItemWithPart(book, false, 1);

        }
    }
    
    public synchronized void ctrlAddPart2ItemsToFlow(List<LoadInfor> list){
    	// Needs an existing flow, like ctrlAddItemsToFlow.
    	mDownloadFlow.addPartTwoItems(list);
    }
    
    /**
     * 移除一个item，然后重新开始下载队列
     * 
     * @param bookGUID
     * @param isForDeltaUpdate
     */
    public synchronized void ctrlRemoveItem(final String bookGUID,boolean isForDeltaUpdate) {
        // Marks and resets the flow, removes the book and clears its cached progress. Unless
        // isForDeltaUpdate is true, it also removes the file list; hot points and the book folder
        // are deleted on a new thread, so the queue restart below does not wait for that disk
        // work.
        if (mDownloadFlow != null) {
            mDownloadFlow.setDelState(true);
        }

        closeAndCreateNewDownloadFlow();

        mDownloadFlow.removeLoadInfo(bookGUID);
        // 删除书籍时删除相关的缓存进度
        DownloadHelper.getInstance().deleteProgressDataByID(bookGUID);
        MXRDebug.print("remove cache prgress of related guid:" + bookGUID + "isForDeltaUpdate:" + isForDeltaUpdate);
        if (!isForDeltaUpdate) {
            new MXRFileListManager().removeFileList(mContext, bookGUID);
            new Thread(new Runnable(){
                @Override
                public void run(){
                	// 删除相关书籍高亮
                    MXRDBManager.getInstance(mContext).deleteHotPoint(
                            bookGUID);
                    // 删除机器上相关书籍下载到的内容
                    FileOperator.delAllFolder(ARUtil.getInstance()
                            .getBookAbsolutePath(bookGUID) );
                }
            }).start();
        }

        mDownloadFlow.startDownloadQueue();
    }
    
    /**
     * Clears the book-to-open marker if requested, promotes the book, then starts the queue with
     * no recommend value and no statistics entry.
     */
    public synchronized void ctrlPauseOrWaitToDownload(String bookGUID,boolean needStartDownload){
    	ctrlPauseOrWaitToDownloadBasic(bookGUID,needStartDownload ,false , null);
    	mDownloadFlow.startDownloadQueue();
    }
    
    /**
     * The int variants start the queue with isBookRecommend and add a statistics entry with 0 as
     * the second argument, where notifySuccessful sends 1.
     */
    public synchronized void ctrlPauseOrWaitToDownload(String bookGUID,
            boolean needStartDownload, int isBookRecommend) {
        ctrlPauseOrWaitToDownloadBasic(bookGUID, needStartDownload, false,
                null);
        mDownloadFlow.startDownloadQueue(isBookRecommend);
        MXRDataCollect.getInstance().addStatisticsDownload(bookGUID, 0,
                isBookRecommend);
    }
    
    public synchronized void ctrlPauseOrWaitToDownload(String bookGUID,
            boolean needStartDownload, int isBookRecommend, boolean isAdd) {
        ctrlPauseOrWaitToDownloadBasic(bookGUID, needStartDownload, isAdd,
                null);
        mDownloadFlow.startDownloadQueue(isBookRecommend);
        MXRDataCollect.getInstance().addStatisticsDownload(bookGUID, 0,
                isBookRecommend);
    }
    
    public synchronized void ctrlPauseOrWaitToDownload(String bookGUID,
            boolean needStartDownload, int isBookRecommend, boolean isAdd,
            Book book) {
        ctrlPauseOrWaitToDownloadBasic(bookGUID, needStartDownload, isAdd,
                book);
        mDownloadFlow.startDownloadQueue(isBookRecommend);
        MXRDataCollect.getInstance().addStatisticsDownload(bookGUID, 0,
                isBookRecommend);
    }
    
    public synchronized void ctrlPauseOrWaitToDownloadBasic(String bookGUID,
            boolean needStartDownload, boolean isAdd, Book book) {
        // When a start is requested and a book-to-open is pending, that marker and its scan flag
        // are cleared.
        if (needStartDownload) {
            if (!TextUtils.isEmpty(ARUtil.getInstance().getBookNeedOpen(
                    mContext))) {
                ARUtil.getInstance().setBookNeedOpen(mContext, null);
                ARUtil.getInstance().setBookFromScanToOpen(mContext, false);
            }
        }
        closeAndCreateNewDownloadFlow();

        // With isAdd, a download record is written; a null book is first loaded from the database
        // by its GUID.
        if (isAdd) {
            if (book == null) {
                book = MXRDBManager.getInstance(mContext).getBook(bookGUID);
            }
            DownloadHelper.getInstance().addDownloadRecord(book);
        }

        mDownloadFlow.setDownloadToWait();

        LoadInfor currentLoadInfo = mDownloadFlow
                .setLoadInfoToHead(bookGUID);

        // A book found in the main queue gets wait (2) in memory and in the database; when it is
        // not found there, the database gets 3 instead.
        if (currentLoadInfo != null) {
            currentLoadInfo.setLoadState(2); // wait
            DownloadHelper.getInstance().updateDownloadStateToDB(bookGUID,
                    2);
        } else {
            DownloadHelper.getInstance().updateDownloadStateToDB(bookGUID,
                    3);
        }
        // The part-two entry with the same GUID is promoted as well and given state 0.
        LoadInfor waitLoadInfo = mDownloadFlow.setSecondLoadInfoToHead(bookGUID);
        if (waitLoadInfo != null) {
            waitLoadInfo.setLoadState(0);
        }
        // Only schedules a view refresh; the public wrappers start the queue themselves.
        notifyUpdata();
    }
    
    public synchronized void ctrlDownloadToPause(String bookGUID, boolean needStartDownload) {
        closeAndCreateNewDownloadFlow();

        boolean hasBeenBought = PurchaseLogsManager.getInstance().hasPurchased(
                bookGUID);
        Book book = MXRDBManager.getInstance(mContext).getBook(bookGUID);
        if (book != null) {
            // The database pause is skipped only when the book type is "110", its price is above 0
            // and it has not been bought; a book missing from the database is also skipped.
            if (!"110".equals(book.getBookType()) || book.getBookPrice() <= 0
                    || hasBeenBought) {
                DownloadHelper.getInstance().updateDownloadStateToDB(bookGUID,
                        1); // pause
            }

        }
        LoadInfor currentLoadInfo = mDownloadFlow
                .getLoadInfoByGuid(bookGUID);

        if (currentLoadInfo != null) {
            currentLoadInfo.setLoadState(1); // pause
            currentLoadInfo
                    .setPauseReason(1);
        }
        // The first waiting item is set to wait (2) before the restart; when startDownloadQueue
        // returns false, only a view refresh is scheduled.
        LoadInfor firstWaitInfo = mDownloadFlow.getFirstWait();
        if (firstWaitInfo != null) {
            firstWaitInfo.setLoadState(2); // wait
        }
        boolean restartOk = mDownloadFlow.startDownloadQueue();
        if (!restartOk) {
            notifyUpdata();
        }
    }
    
    /**
     * Unlike ctrlDownloadToPause, it always writes pause to the database, promotes no waiting item
     * and does not start the queue after the reset.
     */
    public synchronized void ctrlDownloadAndWaitToPause(String bookGUID) {
        closeAndCreateNewDownloadFlow();

        DownloadHelper.getInstance().updateDownloadStateToDB(bookGUID,
                1); // pause
        LoadInfor currentLoadInfo = mDownloadFlow
                .getLoadInfoByGuid(bookGUID);

        if (currentLoadInfo != null) {
            currentLoadInfo.setLoadState(1); // pause
            currentLoadInfo
                    .setPauseReason(1);
        }
    }
    
    /**
     * Works only after a network pause; the flag is cleared first, so a second call returns at
     * once. The queue resumes through restartDownloadQueue, not startDownloadQueue.
     */
    public void ctrlRestartDownload(){
    	if(!mPauseBecauseNetwork)
    		return;
    	
    	mPauseBecauseNetwork = false;
    	MXRDebug.print("ctrlRestartDownload");
    	closeAndCreateNewDownloadFlow();
    	mDownloadFlow.restartDownloadQueue();
    }
    
    /**
     * When a flow exists but has no part-two entry for bookid, nothing changes. Otherwise the flow
     * is marked, reset, cleared of that entry and restarted; with no flow, one is created before
     * the removal.
     */
    public void ctrlRemovePartTwoItem(String bookid){
    	if(mDownloadFlow != null){
    		LoadInfor info = mDownloadFlow.getSecondLoadInfoByGuid(bookid);
    		if(info == null)
    			return;
    		
    		mDownloadFlow.setDelState(true);
    	}
    	
    	closeAndCreateNewDownloadFlow();
    	
    	mDownloadFlow.removePartTwoInfo(bookid);
    	mDownloadFlow.startDownloadQueue();
    }
    
    public LoadInfor getLoadInfoByGuid(String  guid){
    	// Null when no flow exists; otherwise the flow's own lookup result is returned.
    	if(mDownloadFlow != null)
    		return mDownloadFlow.getLoadInfoByGuid(guid);
    	
    	return null;
    }

}
