/*
 * Keeps an in-memory queue of book downloads, plus a second queue for the part-two entries of
 * large books that are split, and runs each entry as a DownloadTask on a single-thread executor.
 * The add methods persist the book through DownloadHelper, queue a LoadInfor and may clone it into
 * part two. The start and restart methods then submit every entry whose state is neither 1 nor 4.
 * Load states are plain ints on each LoadInfor: pauseDownload writes 1, and readyToDownload sets
 * the chosen book to 2 and moves other 2s to 0. The shared State and the executor come from reset
 * and are cleared by release, and most changes end with a call to notifyUpdata on the manager.
 */
package com.syviria.oldapp.dreambook.util.downloader;

import com.syviria.collection.MXRDataCollect;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.model.LoadInfor;
import com.syviria.oldapp.dreambook.util.MXRDebug;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DownloadFlow extends AbsDownloadFlow {
    /**
     * Built with one thread in reset, so submitted tasks run one at a time in submission order. It
     * is null after release until doDownload or reset builds it again.
     */
    private ExecutorService mExecutorService;

    /**
     * Set from outside through setCurrentLoadinfo and cleared by pauseDownload and release.
     */
    private LoadInfor mCurrentLoadinfo;

    /**
     * Order matters here: setLoadInfoToHead moves an entry to index 0, and getFirstWait returns
     * the earliest entry in state 0.
     */
    private List<LoadInfor> mDownloadQueue = new ArrayList<LoadInfor>();
    /**
     * Entries here carry the GUID made by DownloadHelper.getPart2Guid, not the book's own GUID, so
     * lookups must convert it first.
     */
    private List<LoadInfor> mSecondPartQueue = new ArrayList<LoadInfor>();

    /**
     * Calling reset here means mState and the executor exist as soon as the object is built.
     */
    public DownloadFlow() {
        reset();
    }

    /**
     * The new entry gets state 2 when no queued entry is in state 2 or 0, and state 0 otherwise.
     * For example, with an empty queue the book gets 2 and, unless it is split, is submitted at
     * once.
     */
    public boolean addDownloadItem(Book book, boolean isNeedStatistics, int addFrom) {
        return addItem(book, !hasDownloadingBook() ? 2 : 0,
                isNeedStatistics, false, addFrom);
    }

    /**
     * Uses the same state choice as addDownloadItem, but isAdd is true, so a book that is already
     * queued has its existing entry's state overwritten instead of being left alone.
     */
    public boolean addGiveDownloadItem(Book book, boolean isNeedStatistics, int addFrom) {
        return addItem(book, !hasDownloadingBook() ? 2 : 0,
                isNeedStatistics, false, addFrom, true);
    }

    /**
     * Always queued with state 0; an entry that is not split is submitted at once, because only
     * states 1 and 4 skip doDownload.
     */
    public boolean addWaitItem(Book book, boolean isNeedStatistics, int addFrom) {
        return addItem(book, 0, isNeedStatistics, false, addFrom, true);
    }

    /**
     * State 1 is one of the two states addItem does not submit, so the entry is saved and queued
     * but not started.
     */
    public boolean addPauseItem(Book book, boolean isNeedStatistics, int addFrom) {
        return addItem(book, 1, isNeedStatistics, false, addFrom, true);
    }

    /**
     * Returns true as soon as any entry is in state 2 or 0.
     */
    private boolean hasDownloadingBook() {
        if (mDownloadQueue.isEmpty()) {// empty queue
            return false;
        } else {
            for (LoadInfor li : mDownloadQueue) {
                if (li.getLoadState() == 2
                        || li.getLoadState() == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    public void addPauseItem(Book book, boolean isNeedStatistics) {
        // State 4 is queued without starting, as 1 is, and addFrom -1 skips the download
        // statistics call.
        addItem(book, 4, false, isNeedStatistics, -1);
    }

    /**
     * Overload with isAdd false, so on the early return an existing entry's state is left
     * untouched.
     */
    private boolean addItem(Book book, int intialState, boolean isResetState,
            boolean isNeedStatistics, int addFrom) {
        return addItem(book, intialState, isResetState, isNeedStatistics, addFrom, false);
    }

    private boolean addItem(Book book, int intialState, boolean isResetState,
            boolean isNeedStatistics, int addFrom, boolean isAdd) {
        // The method returns this value, so callers learn whether the book was split into two
        // parts.
        boolean split = false;
        LoadInfor loadInfor = getLoadInfoByGuid(book.getGUID());
        // An already queued book is left alone unless the Book itself reports state 4 or -1; in
        // those two cases the old entry is replaced further down.
        if (loadInfor != null && book.getLoadState() != 4
                && -1 != book.getLoadState()) {
            if (isAdd) {
                loadInfor.setLoadState(intialState);
            }
            return false;
        }
        // An addFrom of -1 means no statistics are recorded.
        if (addFrom != -1) {
            MXRDataCollect.getInstance().addStatisticsDownload(book.getGUID(), 0, addFrom);
        }
        // new downLoadInfo
        LoadInfor info = new LoadInfor(book.getGUID(), book.getBookName(), book.getBookType(),
                book.getBookSize(), intialState, book.getFileListURL(), book.getCreateDate(),
                isResetState);
        DownloadHelper.getInstance().saveBookToDB(book, intialState, isNeedStatistics);

        // Removing the old entry before the add keeps each GUID in the main queue once.
        if (loadInfor != null) { // not null, remove this item
            mDownloadQueue.remove(loadInfor);
        }

        mDownloadQueue.add(info);

        // The threshold 20971520 is 20 × 1024 × 1024 bytes. For example, a 30 MB book of read type
        // 1 is split, while read types 2 and 4 are never split, whatever their size.
        if ((book.getBookReadType() != 2)
                && (book.getBookReadType() != 4)
                && (book.getBookSize() > 20971520L)) {// books over 20 MB are split into two parts
            info.setPartNum(1);
            // The clone is taken after part number 1 is set, and then its part number and GUID are
            // overridden, so part two shares every other field with part one.
            LoadInfor info2 = info.clone();
            info2.setPartNum(2);
            info2.setBookGUID(DownloadHelper.getPart2Guid(book.getGUID()));
            DownloadHelper.getInstance().savePartTwoInfo(info2);
            mSecondPartQueue.add(info2);
            split = true;
        }
        // A split book is not submitted here at all, for either part; both parts are only
        // submitted later by one of the start methods or the list-adding methods.
        if (!split && intialState != 1 && intialState != 4) {
            doDownload(info, addFrom);
        }
        MXRDownloadManager.getInstance(null).notifyUpdata();
        return split;
    }

    /**
     * Works like addItem, but keeps the Book's own load state, has no early return for a GUID that
     * is already queued, and never submits a download.
     */
    public boolean addItemWithPart(Book book, boolean isNeedStatistics, int addFrom) {
        boolean split = false;
        // Looked up only so that the old entry can be removed further down.
        LoadInfor loadInfor = getLoadInfoByGuid(book.getGUID());
        if (addFrom != -1) {
            MXRDataCollect.getInstance().addStatisticsDownload(book.getGUID(), 0, addFrom);
        }
        // new downLoadInfo
        LoadInfor info = new LoadInfor(book.getGUID(), book.getBookName(), book.getBookType(),
                book.getBookSize(), book.getLoadState(), book.getFileListURL(), book
                        .getCreateDate(), isNeedStatistics);
        DownloadHelper.getInstance().saveBookToDB(book, book.getLoadState(), true);

        if (loadInfor != null) { // not null, remove this item
            mDownloadQueue.remove(loadInfor);
        }

        mDownloadQueue.add(info);
        if ((book.getBookReadType() != 2)
                && (book.getBookReadType() != 4)
                && (book.getBookSize() > 20971520L)) {// books over 20 MB are split into two parts
            info.setPartNum(1);
            LoadInfor info2 = info.clone();
            info2.setPartNum(2);
            info2.setBookGUID(DownloadHelper.getPart2Guid(book.getGUID()));
            DownloadHelper.getInstance().savePartTwoInfo(info2);
            mSecondPartQueue.add(info2);
            split = true;
        }
        MXRDownloadManager.getInstance(null).notifyUpdata();
        return split;
    }

    /**
     * Adds a ready-made entry only when no entry has the same GUID; it neither persists, submits
     * nor notifies.
     */
    public void addDownloadItem(LoadInfor loadInfo) {
        if (mDownloadQueue != null) {
            boolean isExist = false;
            for (LoadInfor lInfor : mDownloadQueue) {
                if (lInfor.getBookGUID().equals(loadInfo.getBookGUID())) {
                    isExist = true;
                    break;
                }
            }
            if (!isExist) {
                mDownloadQueue.add(loadInfo);
            }
        }
    }

    /**
     * replace the DownLoadQueue with a list and start its downloads
     */
    public void addDownloadItems(List<LoadInfor> list) {
        mDownloadQueue.clear();
        mDownloadQueue.addAll(list);
        MXRDownloadManager.getInstance(null).notifyUpdata();

        // Each entry not in state 1 or 4 gets its own task, and the single thread runs these tasks
        // one after another.
        for (LoadInfor info : mDownloadQueue) {
            if (info.getLoadState() != 1
                    && info.getLoadState() != 4) {
                doDownload(info);
            }
        }
    }

    /**
     * Works like addDownloadItems, but on the second queue only; the main queue is left as it is.
     */
    public void addPartTwoItems(List<LoadInfor> list) {
        mSecondPartQueue.clear();
        mSecondPartQueue.addAll(list);
        MXRDownloadManager.getInstance(null).notifyUpdata();
        for (LoadInfor info : mSecondPartQueue) {
            if (info.getLoadState() != 1
                    && info.getLoadState() != 4) {
                doDownload(info);
            }
        }
    }

    public void removeLoadInfo(String bookGuid) {
        // Removes only the first match in the main queue, then the matching part-two entry, so a
        // split book leaves both queues.
        for (Iterator<LoadInfor> it = mDownloadQueue.iterator(); it.hasNext();) {
            LoadInfor info = it.next();
            if (info.getBookGUID().equals(bookGuid)) {
                it.remove();
                break;
            }
        }
        removePartTwoInfo(bookGuid);
    }

    public void removePartTwoInfo(String bookGuid) {
        // Expects the book's own GUID, which is converted to the part-two form here.
        String partTwoGuid = DownloadHelper.getPart2Guid(bookGuid);
        for (Iterator<LoadInfor> it = mSecondPartQueue.iterator(); it.hasNext();) {
            LoadInfor info = it.next();
            if (info.getBookGUID().equals(partTwoGuid)) {
                it.remove();
                break;
            }
        }
    }

    public void removePartTwoInfo(LoadInfor lInf) {
        if (lInf != null && mSecondPartQueue != null) {
            // Removes by equals on the given object, not by GUID.
            mSecondPartQueue.remove(lInf);
        }
    }

    /**
     * find book in download queue
     * 
     * @param bookGUID
     * @return LoadInfo or null<br>
     *         if not exist;
     */
    public LoadInfor getLoadInfoByGuid(String bookGUID) {
        for (LoadInfor info : mDownloadQueue) {
            if (info.getBookGUID().equals(bookGUID)) {
                return info;
            }
        }
        return null;
    }

    /**
     * Takes the book's own GUID and searches the second queue for its part-two form.
     */
    public LoadInfor getSecondLoadInfoByGuid(String bookGUID) {
        String partTwoGuid = DownloadHelper.getPart2Guid(bookGUID);
        for (LoadInfor info : mSecondPartQueue) {
            if (info.getBookGUID().equals(partTwoGuid)) {
                return info;
            }
        }
        return null;
    }

    /**
     * Gives the earliest entry in queue order whose state is 0, or null if there is none.
     */
    public LoadInfor getFirstWait() {
        for (LoadInfor info : mDownloadQueue) {
            if (info.getLoadState() == 0) {
                return info;
            }
        }
        return null;
    }

    public void setDownloadToWait() {
        // GUIDs are collected first because setDownloadingtoFirstWait reorders mDownloadQueue,
        // which would throw ConcurrentModificationException inside the for-each. Each one moves to
        // the head, so downloading A then B ends as B, A, and so on.
        ArrayList<String> downloadingList = new ArrayList<String>();
        for (LoadInfor info : mDownloadQueue) {
            if (info.getLoadState() == 2) {
                downloadingList.add(info.getBookGUID());
            }
        }
        for (String guid : downloadingList) {
            setDownloadingtoFirstWait(guid);
        }
    }

    // 将一个下载项置在队列前，设置为等待状态
    public void setDownloadingtoFirstWait(String bGuid) {
        // The state change is written to the DB as well. The part-two entry is moved to the head
        // of its queue even when no main entry was found.
        LoadInfor info = setLoadInfoToHead(bGuid);
        if (info != null) {
            info.setLoadState(0);
            DownloadHelper.getInstance().updateDownloadStateToDB(info.getBookGUID(),
                    0);
        }
        setSecondLoadInfoToHead(bGuid);
    }

    /**
     * Removes the entry and inserts it at index 0. When the book is not queued, it returns null
     * and the order is unchanged.
     */
    public LoadInfor setLoadInfoToHead(String bookGUID) {
        LoadInfor info = getLoadInfoByGuid(bookGUID);
        if (info != null) {
            mDownloadQueue.remove(info);
            mDownloadQueue.add(0, info);
            return info;
        }
        return null;
    }

    public LoadInfor setSecondLoadInfoToHead(String bookGUID) {
        LoadInfor info = getSecondLoadInfoByGuid(bookGUID);
        if (info != null) {
            mSecondPartQueue.remove(info);
            mSecondPartQueue.add(0, info);
            return info;
        }
        return null;
    }

    public List<LoadInfor> getDownloadQueue() {
        // Returns the live list, so changes made by callers act on the queue directly.
        return mDownloadQueue;
    }

    /**
     * run loadQueue to download one by one
     */
    public boolean startDownloadQueue() {
        // True if at least one task was submitted. Main-queue entries are submitted before
        // second-queue ones, so on the single thread the part-one tasks come first.
        boolean hasDownload = false;
        for (LoadInfor info : mDownloadQueue) {
            if (info.getLoadState() != 1
                    && info.getLoadState() != 4) {
                doDownload(info);
                hasDownload = true;
            }
        }
        for (LoadInfor info : mSecondPartQueue) {
            if (info.getLoadState() != 1
                    && info.getLoadState() != 4) {
                doDownload(info);
                hasDownload = true;
            }
        }
        return hasDownload;
    }

    /**
     * Same as startDownloadQueue, but each DownloadTask gets addAction instead of 0.
     */
    public boolean startDownloadQueue(int addAction) {
        boolean hasDownload = false;
        for (LoadInfor info : mDownloadQueue) {
            if (info.getLoadState() != 1
                    && info.getLoadState() != 4) {
                doDownload(info, addAction);
                hasDownload = true;
            }
        }

        for (LoadInfor info : mSecondPartQueue) {
            if (info.getLoadState() != 1
                    && info.getLoadState() != 4) {
                doDownload(info, addAction);
                hasDownload = true;
            }
        }
        return hasDownload;
    }

    public void restartDownloadQueue() {
        // Only the first matching entry gets state 2; for example, A with pause reason 2 followed
        // by B in state 0 ends as A at 2 and B at 0.
        boolean downloadingBook = false;

        for (LoadInfor info : mDownloadQueue) {
            if (info.getPauseReason() == 2
                    || info.getLoadState() == 0
                    || info.getLoadState() == 2) {
                if (!downloadingBook) {
                    downloadingBook = true;
                    info.setLoadState(2);
                } else {
                    info.setLoadState(0);
                }

                // The pause reason is cleared, and every matched entry is submitted, whichever
                // state it was given.
                info.setPauseReason(0);
                doDownload(info);
                DownloadHelper.getInstance().updateDownloadStateToDB(info.getBookGUID(),
                        info.getLoadState());

            }
        }

        // Part-two entries are always set to 0 and are not written to the DB here.
        for (LoadInfor info : mSecondPartQueue) {
            if (info.getPauseReason() == 2
                    || info.getLoadState() == 0
                    || info.getLoadState() == 2) {
                info.setLoadState(0);
                info.setPauseReason(0);
                doDownload(info);
            }
        }
        MXRDownloadManager.getInstance(null).notifyUpdata();
    }

    public void readyToDownload(String bookGUID) {
        // Clears the paused flag without checking whether the GUID is in the queue.
        mState.mIsPaused = false;
        List<LoadInfor> loadInfos = new ArrayList<LoadInfor>();
        loadInfos.addAll(mDownloadQueue);

        // Afterwards the chosen book is the only entry in state 2; any other entry in state 2 is
        // moved back to 0.
        for (LoadInfor inf : loadInfos) {
            if (inf.getBookGUID().equals(bookGUID)) {
                inf.setLoadState(2);
                // Once the flow is closed, the chosen book's DB state is skipped, while demoted
                // entries are still written.
                if (!mState.mIsClosed) {
                    DownloadHelper.getInstance().updateDownloadStateToDB(bookGUID,
                            2);
                }
            } else if (inf.getLoadState() == 2) {
                inf.setLoadState(0);
                DownloadHelper.getInstance().updateDownloadStateToDB(inf.getBookGUID(),
                        0);
            }
        }
        MXRDownloadManager.getInstance(null).notifyUpdata();
    }

    public void doDownload(LoadInfor loadInfo) {
        // After release this calls reset, which also replaces mState, so the closed, paused and
        // delete flags all go back to false.
        if (mExecutorService == null) {
            reset();
        }
        mState.mHasDownloading = true;
        mState.mIsPaused = false;

        // Passes 0 as the add source.
        Runnable task = new DownloadTask(this, loadInfo, 0);
        mExecutorService.execute(task);
    }

    public void doDownload(LoadInfor loadInfo, int addFrom) {
        if (mExecutorService == null) {
            reset();
        }
        mState.mHasDownloading = true;
        mState.mIsPaused = false;

        Runnable task = new DownloadTask(this, loadInfo, addFrom);
        mExecutorService.execute(task);
    }

    @Override
    public void pauseDownload(String bookGUID, int reason) {
        if (mDownloadQueue == null) {
            MXRDebug.printError("pauseDownload---mDownloadQueue == null");
            return;
        }
        DownloadHelper.getInstance().updateDownloadStateToDB(bookGUID, 1);

        mCurrentLoadinfo = null;
        mState.mIsPaused = true;

        for (LoadInfor infor : mDownloadQueue) {
            if (infor.getBookGUID().equals(bookGUID)) {
                infor.setLoadState(1);
                infor.setPauseReason(reason);
                // Promotes the earliest waiting entry to 2 in memory only; there is no DB write
                // and no task is submitted here.
                LoadInfor firstWait = getFirstWait();
                if (firstWait != null) {
                    firstWait.setLoadState(2);
                }
                if (!mState.mIsClosed) {
                    MXRDownloadManager.getInstance(null).notifyUpdata();
                }
                break;
            }
        }
    }

    /**
     * Every call gives a fresh State, but an existing executor is kept.
     */
    public void reset() {
        mState = new State();
        if (null == mExecutorService) {
            mExecutorService = Executors.newFixedThreadPool(1);
        }
    }

    public void release() {
        // The flags are set before shutdown. shutdownNow interrupts the running task and drops
        // pending ones, and the wait is capped at one second; if that wait is interrupted, the
        // fields are still cleared afterwards.
        mState.mIsClosed = true;
        mState.mIsPaused = true;
        mState.mHasDownloading = false;
        if (mExecutorService != null) {
            mExecutorService.shutdownNow();
            try {
                mExecutorService.awaitTermination(1, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            mCurrentLoadinfo = null;
            mExecutorService = null;
        }
    }

    public void setDelState(boolean bo) {
        mState.mIsDoDel = bo;
    }

    public void setHasDownloading(boolean hasDownloading) {
        mState.mHasDownloading = hasDownloading;
    }

    @Override
    public State getState() {
        return mState;
    }

    public void setCurrentLoadinfo(LoadInfor currentLoadinfor) {
        mCurrentLoadinfo = currentLoadinfor;
    }

    @Override
    public LoadInfor getCurrentLoadinfo() {
        return mCurrentLoadinfo;
    }

    /**
     * Removes this exact object from both queues, so a part-two entry held only by the second
     * queue is removed too.
     */
    public void removeLoadInfo(LoadInfor currentLoadinfor) {
        mDownloadQueue.remove(currentLoadinfor);
        mSecondPartQueue.remove(currentLoadinfor);
    }

    public boolean isDownloading() {
        // The cast holds because reset builds the pool with newFixedThreadPool. Tasks still
        // waiting in the executor's queue are not counted, so this is true only while a task is
        // running.
        return mExecutorService != null
                && ((ThreadPoolExecutor) mExecutorService).getActiveCount() != 0;
    }
}
