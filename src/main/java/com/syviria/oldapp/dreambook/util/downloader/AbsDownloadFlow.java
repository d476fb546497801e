package com.syviria.oldapp.dreambook.util.downloader;

import com.syviria.oldapp.dreambook.model.LoadInfor;

public abstract class AbsDownloadFlow {
    protected State mState;

    /**
     * Flags shared between the flow and its download tasks. DownloadFlow.reset swaps in a new
     * State object, so anyone holding an older reference keeps reading stale flags.
     */
    public class State {
        public boolean mIsPaused = false;  // if download is paused
        public boolean mHasDownloading = false; // if queue has one item to downloading
        public boolean mIsClosed = false;
        public boolean mIsDoDel = false;

        public boolean hasDownloading() {
            return mHasDownloading;
        }

        public boolean isPaused() {
            return mIsPaused;
        }

        public boolean isDoDel() {
            return mIsDoDel;
        }

        public boolean isClosed() {
            return mIsClosed;
        }

    }

    // pause a download with the given reason
    public abstract void pauseDownload(String bookGUID, int reason);

    public State getState() {
        return mState;
    }

    public abstract LoadInfor getCurrentLoadinfo();
}
