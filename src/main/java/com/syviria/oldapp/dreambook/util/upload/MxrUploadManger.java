/*
 * Manages book-package uploads through an ordered list of UploadInfo entries and a single-thread
 * executor, so submitted Uploader tasks run one at a time in submission order. The ctrl methods
 * add, reorder, pause or remove entries, usually restarting the executor and resubmitting each
 * entry that is not paused. Each Uploader loads its book from the database, packs a zip when no
 * cached progress exists, uploads the temp folder through QNUpload and writes the resulting states
 * back. Worker threads report through onRequestProgress, onRequestStateChange and onUploadFinish,
 * which post Messages to a Handler on the main looper, where listeners are called. exit swaps in a
 * fresh AtomicBoolean, so tasks still running keep the old flag, now true, and stop at their next
 * check.
 */
package com.syviria.oldapp.dreambook.util.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.model.UploadInfo;
import com.syviria.oldapp.dreambook.util.DIYUtils;
import com.syviria.oldapp.dreambook.util.FileOperator;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.downloader.DownloadHelper;
import com.squareup.okhttp.OkHttpClient;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 上传文件逻辑封装的管理类
 */
public class MxrUploadManger {
    /**
     * Message codes that UIHandler dispatches on.
     */
    private static final int REQUEST_UPDATE = 1;
    private static final int REQUEST_STATE_CHANGE = 2;
    private static final int UPLOAD_FINISH = 3;

    /**
     * Created lazily by getInstance; the constructor is public, so separate instances can also
     * exist.
     */
    private static MxrUploadManger sFileUploadManger;

    /**
     * Read by listeners on the main thread. The ctrl methods change it, and a finished Uploader
     * has its entry removed on the main thread.
     */
    private LinkedList<UploadInfo> mQueue = new LinkedList<UploadInfo>();
    /**
     * Set by init and passed to MXRDBManager for every database call.
     */
    private Context mContext;
    private HashSet<IUploadListener> mUploadListeners = new HashSet<IUploadListener>();
    private HashSet<IUploadFinish> mUploadFinishListeners = new HashSet<IUploadFinish>();

    /**
     * Bound to the main looper, so listener callbacks run on the main thread whichever thread
     * sends the message.
     */
    private final Handler mHandler;
    /**
     * Null until start; exit shuts it down and clears it, so start can create a new one.
     */
    private ExecutorService mExecutor = null;
    /**
     * True means stopped. It starts true so the first ctrlAddItemsToFlow calls start, and Uploader
     * tasks keep a reference to the object that was current when they were made.
     */
    private AtomicBoolean mExit = new AtomicBoolean(true);

    private OkHttpClient mClient;

    public static MxrUploadManger getInstance() {
        if (sFileUploadManger == null) {
            sFileUploadManger = new MxrUploadManger();
        }

        return sFileUploadManger;
    }

    public MxrUploadManger() {
        mHandler = new UIHandler(Looper
                .getMainLooper());
        mClient = new OkHttpClient();
        mClient.setConnectTimeout(20, TimeUnit.SECONDS);
        mClient.setReadTimeout(20, TimeUnit.SECONDS);
        mClient.setWriteTimeout(20, TimeUnit.SECONDS);
    }

    public void init(Context context) {
        mContext = context;
    }

    public void registerUploadListener(IUploadListener listener){
        mUploadListeners.add(listener);
    }

    public void unregisterUploadListener(IUploadListener listener){
        mUploadListeners.remove(listener);
    }

    public void registerUploadFinishListener(IUploadFinish listener){
        mUploadFinishListeners.add(listener);
    }

    public void unregisterUploadFinishListener(IUploadFinish listener){
        mUploadFinishListeners.remove(listener);
    }

    /**
     * 得到上传进度
     *
     * @param guid           当前上传的书的guid
     * @param currentBytes   已上传的数据大小
     * @param contentLength  全部大小
     * @param isDone         是否上传完毕
     */
    public void onRequestProgress(String guid, long currentBytes, long contentLength, boolean isDone) {
        // Message.obtain reuses pooled messages; the progress values are wrapped so that UIHandler
        // can read them on the main thread.
        Message msg = Message.obtain();
        msg.obj = new ProgressModel(guid, currentBytes, contentLength, isDone);
        msg.what = REQUEST_UPDATE;
        mHandler.sendMessage(msg);
    }

    /**
     * 当上传完成的时候通知外界
     * @param uploadInfo
     */
    public void onUploadFinish(UploadInfo uploadInfo) {
        Message msg = Message.obtain();
        msg.obj = uploadInfo;
        msg.what = UPLOAD_FINISH;
        mHandler.sendMessage(msg);
    }

    /**
     * 显示状态改变
     */
    public void onRequestStateChange(){
        // Listeners receive the whole queue, not the entry that changed.
        mHandler.sendEmptyMessage(REQUEST_STATE_CHANGE);
    }

    /**
     * 得到当前书包的UploadInfo
     *
     * @param bookGuid  当前书包的Guid
     * @return
     */
    private UploadInfo getUploadInfo(String bookGuid){
        // Linear search by GUID that returns the first match, or null when none is found.
        for(UploadInfo info : mQueue) {
            if(info.getBookGUID().equals(bookGuid)) {
                return info;
            }
        }
        return null;
    }

    /**
     * 从队列中移除并返回对应书包的UploadInfo
     * @param bookGuid
     * @return
     */
    private UploadInfo removeUploadInfo(String bookGuid) {
        // The iterator's remove is used so the list can be changed during the scan; only the first
        // match is removed.
        Iterator<UploadInfo> iterator = mQueue.iterator();
        while(iterator.hasNext()){
            UploadInfo info = iterator.next();
            if (info.getBookGUID().equals(bookGuid)) {
                iterator.remove();
                return info;
            }
        }

        return null;
    }

    /**
     * 添加一个上传任务
     *
     * @param book
     */
    public void ctrlAddItemsToFlow(Book book) {
        // start creates an executor only when none exists, so the task submitted below has a
        // thread to run on.
        if(mExit.get()) {
            start();
        }
        String destFolderPath = MXRConstant.APP_ROOT_PATH + book.getGUID();

        // A GUID already in the queue is ignored: the book is not updated and no second task is
        // submitted.
        UploadInfo info = getUploadInfo(book.getGUID());
        if(info != null){
            return;
        }

        info = new UploadInfo();
        info.setBookGUID(book.getGUID());
        info.setPath(destFolderPath);
        info.setDiySource(book.getBookSource());
        info.setSourceContent(book.getSourceContent());
        info.setLoadState(0);

        book.setDownloadPercent(0.1f);
        book.setLoadState(0);
        book.setLoadType(2);
        MXRDBManager.getInstance(mContext).updateBook(book);

        mQueue.addLast(info);

        // The task holds the current flag object, so a later exit or restart makes it stop.
        Uploader uploader = new Uploader(info, mExit);
        mExecutor.submit(uploader);
    }

    /**
     * 设置任务的状态为等待，并且添加到最前面
     * @param bookGuid
     */
    public void ctrlPauseOrWaitToUpload(String bookGuid){
        // restart calls shutdownNow, which interrupts the running task and drops tasks not yet
        // started; startAllUploadInfo then resubmits in list order, so placing this entry first
        // makes it run next.
        restart();

        String destFolderPath = MXRConstant.APP_ROOT_PATH + bookGuid;
        UploadInfo info = getUploadInfo(bookGuid);
        if(info != null){
            // A known entry is moved to the front; an unknown GUID gets a new entry with only its
            // GUID and path set.
            mQueue.remove(info);
        }else{
            info = new UploadInfo();
            info.setBookGUID(bookGuid);
            info.setPath(destFolderPath);
        }
        info.setLoadState(0);
        DownloadHelper.getInstance().updateDownloadStateToDB(bookGuid, 0);
        mQueue.addFirst(info);

        startAllUploadInfo();
    }

    /**
     * 设置任务的状态为暂停
     * @param bookGuid
     */
    public void ctrlUploadToPause(String bookGuid){
        // After the restart, startAllUploadInfo and Uploader.run both skip an entry whose state is
        // 1, so this one is not uploaded again until it is set back to 0.
        restart();

        UploadInfo info = getUploadInfo(bookGuid);
        if(null == info){
            String destFolderPath = MXRConstant.APP_ROOT_PATH + bookGuid;
            info = new UploadInfo();
            info.setBookGUID(bookGuid);
            info.setPath(destFolderPath);
            mQueue.add(info);
        }

        info.setLoadState(1);
        DownloadHelper.getInstance().updateDownloadStateToDB(bookGuid, 1);
        onRequestStateChange();

        startAllUploadInfo();
    }

    /**
     * 从上传队列中删除
     * @param bookGuid
     */
    public void ctrlRemoveItem(String bookGuid) {
        // An unknown GUID changes nothing and does not restart the executor.
        UploadInfo info = removeUploadInfo(bookGuid);
        if(info == null){
            return;
        }
        DownloadHelper.getInstance().updateDownloadStateToDB(bookGuid, -3);
        DownloadHelper.getInstance().updateDownloadPercentToDB(bookGuid, 100.0f);

        // Listeners are notified here only when the queue has become empty.
        if(mQueue.isEmpty()){
            onRequestStateChange();
        }
        // Restarting stops the running task, which may be the removed entry, before the remaining
        // entries are resubmitted.
        restart();
        startAllUploadInfo();
    }

    /**
     * Submits one task per entry whose state is not 1; the single thread runs them in list order.
     */
    private void startAllUploadInfo() {
        Iterator<UploadInfo> iterator = mQueue.iterator();
        while(iterator.hasNext()){
            UploadInfo info = iterator.next();

            if(info.getLoadState() != 1){
                Uploader uploader = new Uploader(info, mExit);
                mExecutor.submit(uploader);
            }
        }
    }

    private class Uploader implements Runnable {
        private UploadInfo mUploadInfo;
        private AtomicBoolean mExit;

        public Uploader(UploadInfo info, AtomicBoolean exit){
            mUploadInfo = info;
            mExit = exit;
        }
        @Override
        public void run() {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            // The state is checked again when the task runs, because the entry may have been
            // paused after submission.
            if(mUploadInfo.getLoadState() == 1){
                return;
            }
            // A task whose flag has been set by exit does nothing.
            if(!mExit.get()){
                Book book =  MXRDBManager.getInstance(mContext).getBook(mUploadInfo.getBookGUID());

                // Packaging happens only when the cached progress is zero or below; a positive
                // value skips straight to the upload.
                if(DownloadHelper.getInstance().getCachedProgressData(book.getGUID()) <= 0){
                    book.setLoadState(-5);
                    book.setLoadType(2);
                    MXRDBManager.getInstance(mContext).updateBook(book);
                    onRequestStateChange();

                    //打包Zip包
                    DIYUtils.createZip(book.getGUID());

                    //在打包期间，有可能暂停了任务
                    if (mExit.get()) {
                        //重新将进度缓存到本地
                        DownloadHelper.getInstance().cacheProgressData(book.getGUID(), 1L, true);
                        //更新本地书籍状态
                        book.setLoadState(0);
                        MXRDBManager.getInstance(mContext).updateBook(book);

                        onRequestStateChange();
                        return;
                    }
                }

                //开始上传七牛
                mUploadInfo.setLoadState(2);
                book.setDownloadPercent(1.0f);
                book.setLoadState(2);

                // QNUpload receives the same flag, so an exit also applies during the upload.
                QNUpload qnUpload = new QNUpload(mUploadInfo, mExit);
                //将上传书的大小保存到数据库
                book.setBookSize(qnUpload.getBookSize());
                MXRDBManager.getInstance(mContext).updateBook(book);

                onRequestStateChange();

                // For example, a path of APP_ROOT_PATH plus "g1" uploads the folder APP_ROOT_PATH
                // plus "g1_temp".
                String folderPath = mUploadInfo.getPath() + "_temp";
                if (qnUpload.uploadFolder(folderPath)) {
                    // Removes this entry by identity on the main thread, where the queue is read.
                    final UploadInfo finishedInfo = mUploadInfo;
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mQueue.remove(finishedInfo);
                        }
                    });
                    // On success the book and the entry both receive state -4, the book is saved,
                    // the temp folder is deleted and finish listeners are notified.
                    book.setDownloadPercent(100.0f);
                    book.setLoadState(-4);
                    mUploadInfo.setLoadState(-4);
                    /*更新数据库状态*/
                    MXRDBManager.getInstance(mContext).updateBook(book);
                    //删除临时文件夹
                    FileOperator.delFolder(folderPath);
                    onUploadFinish(mUploadInfo);
                } else {
                    // On failure the entry gets state 1, so startAllUploadInfo skips it until
                    // ctrlPauseOrWaitToUpload sets it back to 0.
                    mUploadInfo.setLoadState(1);
                    DownloadHelper.getInstance().updateDownloadStateToDB(mUploadInfo.getBookGUID(), 1);
                }
                onRequestStateChange();
            }
        }
    }

    private class UIHandler extends Handler {

        public UIHandler(Looper myLooper) {
            super(myLooper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REQUEST_STATE_CHANGE:
                    Iterator<IUploadListener> iterator = mUploadListeners.iterator();
                    while (iterator.hasNext()) {
                        IUploadListener listener = iterator.next();
                        if (listener != null) {
                            // Listeners receive the live list, which the ctrl methods may change
                            // later.
                            listener.onUploadStateChange(mQueue);
                        }
                    }
                    break;
                case REQUEST_UPDATE:
                    ProgressModel model = (ProgressModel)msg.obj;
                    Iterator<IUploadListener> progressListeners = mUploadListeners.iterator();
                    while (progressListeners.hasNext()) {
                        IUploadListener listener = progressListeners.next();
                        if (listener != null) {
                            listener.onUploadProgress(model.getGuid(), model.getCurrentBytes(), model.getContentLength(), model.isDone());
                        }
                    }
                    // Written once per completed upload, whether or not listeners are registered.
                    if(model.isDone()){
                        MXRDBManager.getInstance(mContext).updateCreateTimeForBook(model.getGuid(), MethodUtil.getInstance().getCurrentTime());
                    }
                    break;
                case UPLOAD_FINISH:
                    UploadInfo uploadInfo = (UploadInfo)msg.obj;
                    Iterator<IUploadFinish> finishListeners = mUploadFinishListeners.iterator();
                    while (finishListeners.hasNext()) {
                        IUploadFinish listener = finishListeners.next();
                        // Source and content are set only by ctrlAddItemsToFlow; entries created
                        // by the other ctrl methods pass the values UploadInfo holds by default.
                        listener.onUploadFinish(uploadInfo.getBookGUID(), uploadInfo.getDiySource(), uploadInfo.getSourceContent());
                    }
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    }

    public void start() {
        // Does nothing when an executor already exists, so the flag is reset only when a new
        // executor is created.
        if (mExecutor == null) {
            mExit.set(false);
            mExecutor = Executors.newSingleThreadExecutor();
        }
    }

    public void exit(){
        // The old flag is set first so that running tasks holding it stop; the new object keeps
        // those stale tasks apart from the ones submitted after the next start.
        mExit.set(true);
        mExit = new AtomicBoolean(true);
        if (mExecutor != null) {
            mExecutor.shutdownNow();
            try {
                // Waits at most one second and then clears the executor whether or not the tasks
                // have ended.
                mExecutor.awaitTermination(1, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            mExecutor = null;
        }
    }

    public void restart(){
        // A running manager is shut down first; start then creates a new executor and sets the new
        // flag to false.
        if (!mExit.get()) {
            exit();
        }
        start();
    }
}
