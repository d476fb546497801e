/*
 * Downloads one resource file of a larger download flow and, if it is a zip, unpacks it next to
 * itself. call() runs on a pool thread and loops over download() and unZip() until the work
 * succeeds, the retries run out or an error ends it. It returns a ThreadPoolFeedback whose error
 * code names the cause. download() resumes from the byte offset saved in DownloadHelper's database
 * and writes into a RandomAccessFile. While it writes, it checks the shared AbsDownloadFlow.State
 * so that a pause or cancel stops the transfer. Progress goes to the download manager's handler,
 * or to the page manager's handler when the flow is not a DownloadFlow.
 */
package com.syviria.oldapp.dreambook.util.downloader;

import android.os.Message;
import android.os.Process;
import android.text.TextUtils;

import com.syviria.mcl.Log;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.model.LoadInfor;
import com.syviria.oldapp.dreambook.model.ResFile;
import com.syviria.oldapp.dreambook.model.ThreadPoolFeedback;
import com.syviria.oldapp.dreambook.util.FileOperator;
import com.syviria.oldapp.dreambook.util.MXRDebug;
import com.syviria.oldapp.dreambook.util.MXRException;
import com.syviria.oldapp.dreambook.util.MXRFileListManager;
import com.syviria.oldapp.dreambook.util.MethodUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Locale;
import java.util.concurrent.Callable;

import net.lingala.zip4j.exception.ZipException;

public class SubDownloadThread implements Callable
{
    private AbsDownloadFlow mDownloadFlow;

    private MXRHandler      mHandler;

    /**
     * Shared with the owning flow; download() reads it between buffers, so a pause or delete set
     * elsewhere stops this task.
     */
    private AbsDownloadFlow.State mState;

    private String          mDownloadURL  = null;

    private String          mSavePath     = null;

    private String          mGuid         = null;

    private ResFile         mResFile      = null;

    private LoadInfor mLoadInfor;

    private String          mLoadinfoGuid = null;

    /**
     * One budget shared by both retry paths in call(): a download() that returns false, and an
     * MXRException whose code is not -1.
     */
    private int             mRetryCount   = 3;

    private final int       TIME_OUT      = 30 * 1000;

    /**
     * Not final, because the constructor doubles it to 8 KB when HTTPS is not used.
     */
    private int             BUFFER_SIZE   = 4 * 1024;

    private boolean         mIsBookDownload = true;

    private boolean         isHttpsDownload = true;

    public SubDownloadThread(AbsDownloadFlow downloadFlow, AbsDownloadFlow.State state, String downloadURL, String savePath, String guid, ResFile resFile, boolean canHttpsDownload) {
        this.mDownloadFlow = downloadFlow;
        this.mState = state;
        this.isHttpsDownload = canHttpsDownload;
        if (this.isHttpsDownload) {
            if (downloadURL.contains("http://")) {
                this.mDownloadURL = downloadURL.replace("http://", "https://");
            } else {
                this.mDownloadURL = downloadURL;
            }
        } else {
            this.BUFFER_SIZE = 8 * 1024;
            this.mDownloadURL = downloadURL;
        }
        // resources under "/ugc/" after the guid are saved in a "ugc" sub folder
        int guidIndex = downloadURL.indexOf(guid) + guid.length();

        String ugc = "/ugc/";
        // Example: url ".../ABC/ugc/a.zip" with guid "ABC" and savePath "/sd/book/a.zip" gives
        // "/sd/book/ugc/a.zip".
        if (ugc.equals(downloadURL.substring(guidIndex, guidIndex + ugc.length()))) {
            int index = savePath.lastIndexOf(File.separator) + 1;
            String filePath = savePath.substring(0, index);
            String fileName = savePath.substring(index);
            this.mSavePath = filePath + "ugc" + File.separator + fileName;
        } else {
            this.mSavePath = savePath;
        }
        Log.i("mDownloadURL", "mDownloadURL = " + mDownloadURL + "--->" + mSavePath);
        this.mGuid = guid;
        this.mResFile = resFile;
        // A DownloadFlow means a whole book. Its progress messages carry the LoadInfor. Any other
        // flow reports per-file progress on the ResFile.
        if (mDownloadFlow instanceof DownloadFlow) {
            mIsBookDownload = true;
            this.mHandler = MXRDownloadManager.getInstance(null).getHandler();
        } else {
            mIsBookDownload = false;
            this.mHandler = MxrLoadPageManager.getInstance().getHandler();
        }
    }

    @Override
    public ThreadPoolFeedback call() throws Exception {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        Log.i("mDownloadURL", "ThreadPoolFeedback---mDownloadURL = " + mDownloadURL + "--->" + mSavePath);
        ThreadPoolFeedback feedback = new ThreadPoolFeedback();
        feedback.setGuid(this.mGuid);
        feedback.setUrl(this.mDownloadURL);
        this.mLoadInfor = mDownloadFlow.getCurrentLoadinfo();
        // Without a current LoadInfor there is no book guid to cache progress under, so the task
        // ends at once.
        if (mLoadInfor == null) {
            Log.i("mDownloadURL", "ThreadPoolFeedback-1111--mDownloadURL = " + mDownloadURL + "--->" + mSavePath);
            feedback.setErrorCode(-6);
            return feedback;
        }
        this.mLoadinfoGuid = mLoadInfor.getBookGUID();

        boolean success = false;

        // "success" here means "stop looping", not that the file arrived; the feedback error code
        // tells the outcome.
        do {

            try {
                Log.i("mDownloadURL", "mDownloadURL = " + mDownloadURL);
                boolean flag = download(this.mDownloadURL, this.mSavePath, this.mGuid, mResFile);
                Log.i("mDownloadURL", "mDownloadURL = " + mDownloadURL + "--->" + flag);
                success = flag;
                if (success) {
                    // unZip can throw MXRException with code 0, which the catch below retries
                    // while mRetryCount lasts.
                    unZip(this.mDownloadURL, this.mSavePath, this.mGuid);
                    MXRConstant.downloadingFileMap.put(mSavePath, false);
                    android.util.Log.d("XMLParse", "sub over -> mSavePath = " + mSavePath);
                } else if (this.mState.hasDownloading() && !this.mState.isPaused()) {
                    if (mRetryCount > 0) {
                        mRetryCount--;
                        // The bytes this attempt added to the book's progress are taken back
                        // before the next try, so the total does not count them twice.
                        DownloadHelper.getInstance().rollBackProgress(mLoadinfoGuid, mDownloadURL);
                        success = false;
                    } else {
                        success = true;
                    }
                } else {
                    success = true;
                }

            } catch (SocketTimeoutException e1) {
                success = true;
                feedback.setErrorCode(-1);
                e1.printStackTrace();
            } catch (MalformedURLException e2) {
                success = true;
                feedback.setErrorCode(-2);
                e2.printStackTrace();
            } catch (IOException e3) {
                success = true;
                e3.printStackTrace();
                String err = e3.getMessage();
                if (!TextUtils.isEmpty(err) && err.toLowerCase(Locale.US).contains("no space left")) {
                    feedback.setErrorCode(-4);
                } else {
                    feedback.setError(android.util.Log.getStackTraceString(e3));
                    feedback.setErrorCode(-3);
                }

            } catch (MXRException e4) {
                // Code -1 is never retried. Any other code, such as 2 for a pause or 0 for an
                // unzip failure, is retried while the budget lasts.
                if (e4.getCode() != -1 && mRetryCount > 0) {
                    mRetryCount--;
                    success = false;
                } else {
                    success = true;
                    feedback.setErrorCode(-5);
                    feedback.setError(e4.getMessage());
                    e4.printStackTrace();
                }
            } catch (Exception e5) {
                success = true;
                feedback.setErrorCode(-6);
                e5.printStackTrace();
            }

        } while (!success);
        return feedback;
    }

    /**
     * Returns true only when the file is complete. With no MD5 that means the written length
     * equals the expected size; with an MD5 the file must match it. Returns false when the state
     * stops the task or the resume offset is past the end.
     */
    private boolean download(String downloadURL, String savePath, String guid, ResFile resFile) throws Exception {

        String md5 = resFile.getMd5().toLowerCase();
        // Checked before any network work, so a stopped or paused flow costs no connection.
        if (!mState.hasDownloading()) {
            return false;
        }
        // get loadInfo from array
        LoadInfor currentLoadinfo = mDownloadFlow.getCurrentLoadinfo();
        if (currentLoadinfo != null) {
            if (mState.isPaused()
                && guid.equals(currentLoadinfo.getBookGUID())) {
                return false;
            }
        } else {
            return false;
        }

        String filePathName = savePath;

        android.util.Log.d("start_download_url - " + Thread.currentThread().getId(), downloadURL + ",savePath = " + filePathName);

        long nStartPos = 0;
        // A negative saved offset means no usable record, so the download starts at byte 0.
        nStartPos = DownloadHelper.getInstance().getSavedProgressDataFromDB(downloadURL);
        if (nStartPos < 0) nStartPos = 0;
        MXRDebug.print("DownloadRes-guid:" + guid + " url:" + downloadURL);
        MXRDebug.print("DownloadRes-nStartPos:" + nStartPos);

        long prevTime = System.currentTimeMillis();
        HttpURLConnection conn = null;
        RandomAccessFile threadFile = null;
        BufferedInputStream inputStream = null;
        int readLen = 0;
        int totalReadLen = 0;
        long nEndPos = 0;
        try {
            URL url = new URL(MethodUtil.getInstance().encode(downloadURL));
            conn = (HttpURLConnection) url.openConnection();
            // If the server size lookup fails, the size recorded in the ResFile is used. Only a
            // negative result from both reaches the exception branch.
            nEndPos = DownloadHelper.getInstance().getFileSizeFromServer(downloadURL);
            if (nEndPos < 0) {
                nEndPos = resFile.getSize();
            }
            if (nEndPos >= 0) {
                if (nStartPos > nEndPos) {
                    return false;
                }
                // The saved offset already covers the whole file. A non-zip is done. A zip counts
                // as done only if its unpacked folder exists (path minus ".zip"). Otherwise the
                // archive was removed without being unpacked, so it is fetched again from byte 0.
                if (nStartPos == nEndPos) {
                    if (FileOperator.isZipFile(filePathName)) {
                        String unZipPath = filePathName.substring(0, filePathName.length() - 4);
                        File unZipFile = new File(unZipPath);
                        if (unZipFile != null && unZipFile.exists()) {
                            if (mHandler != null) {
                                Message msg = new Message();
                                msg.what = MXRHandler.SEND_DOWNLOAD_PROGRESS;
                                if (mIsBookDownload) {
                                    //notify the total book percent to notification when download book.
                                    msg.obj = mLoadInfor;
                                } else {
                                    resFile.setProgress((float) nStartPos / nEndPos * 100f);
                                    msg.obj = resFile;
                                }

                                mHandler.sendMessage(msg);
                            }
                            return true;
                        }
                    } else {
                        if (mHandler != null) {
                            Message msg = new Message();
                            msg.what = MXRHandler.SEND_DOWNLOAD_PROGRESS;
                            if (mIsBookDownload) {
                                msg.obj = mLoadInfor;
                            } else {
                                resFile.setProgress((float) nStartPos / nEndPos * 100f);
                                msg.obj = resFile;
                            }
                            mHandler.sendMessage(msg);
                        }
                        return true;
                    }
                    nStartPos = 0;
                }
            } else {
                if (nEndPos == -1) {
                    throw new MXRException("MalformedURLException");
                } else if (nEndPos < -1) {
                    throw new MXRException("http wrong code " + nEndPos);
                } else {
                    throw new MXRException("Access to the file size error");
                }
            }

            FileOperator.newFile(filePathName);
            threadFile = new RandomAccessFile(filePathName, "rw");
            // The file is sized to the full length first, so resumed writes land at their absolute
            // offsets.
            threadFile.setLength(nEndPos);
            threadFile.seek(nStartPos);

            // Open-ended range: with nStartPos 1000 it asks for "bytes=1000-", the rest of the
            // file.
            String sProperty = "bytes=" + nStartPos + "-";
            if (this.isHttpsDownload) {
                conn.setRequestMethod("GET");
                conn.setRequestProperty("Accept-Encoding", "identity");
            }
            conn.setReadTimeout(TIME_OUT);
            conn.setConnectTimeout(TIME_OUT);
            conn.setRequestProperty("Keep-Alive", "300");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("RANGE", sProperty);
            conn.connect();
            // A server that ignores the range sends the whole file, so writing restarts at 0 and
            // the bytes already counted for the book are taken back.
            if (nStartPos > 0 && conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                DownloadHelper.getInstance().cacheProgressData(mLoadinfoGuid, -nStartPos, false);
                nStartPos = 0;
                threadFile.seek(0);
            }
            inputStream = new BufferedInputStream(conn.getInputStream());

            byte[] buf = new byte[this.BUFFER_SIZE];
            while ((readLen = inputStream.read(buf)) >= 0) {

                if (nStartPos > nEndPos) {
                   break;
                }

                // Checked after every read, so a pause stops within one buffer. MXRException code
                // 2 sends the exception path through the catch below, which saves the offset.
                if (!mState.hasDownloading()
                    || mState.isPaused()) {
                    android.util.Log.d("DownloadBook_subTask", mLoadInfor.getBookName()
                        + " | " + mState.hasDownloading()
                        + " | " + mState.isPaused());
                    throw new MXRException(2, "download pause");
                }

                // nStartPos moves with each write, so after a failure it is the offset to resume
                // from.
                threadFile.write(buf, 0, readLen);

                nStartPos += readLen;
                totalReadLen += readLen;

                // Progress is cached and sent at most about once a second. Bytes read in between
                // pile up in totalReadLen.
                if (System.currentTimeMillis() - prevTime <= 1000) {
                    continue;
                }
                prevTime = System.currentTimeMillis();
                DownloadHelper.getInstance().cacheProgressData(mLoadinfoGuid, totalReadLen, false);

                // send the progress to the handler, except for part 2 of a book
                if (!mIsBookDownload || mLoadInfor.getPartNum() != 2) {
                    if (mHandler != null) {
                        Message msg = new Message();
                        msg.what = MXRHandler.SEND_DOWNLOAD_PROGRESS;
                        if (mIsBookDownload) {
                            msg.obj = mLoadInfor;
                        } else {
                            resFile.setProgress((float) nStartPos / nEndPos * 100f);
                            msg.obj = resFile;
                        }

                        mHandler.sendMessage(msg);
                    }
                }
                // the next cached amount only counts bytes read from now on
                totalReadLen = 0;
            }
            // When the flow is being deleted, no progress is cached or saved, so nothing of the
            // removed download remains.
            if (!mState.isDoDel()) {
                // Flushes the bytes read since the last one-second update. Then it stores the
                // final offset so that a later run sees the file as complete.
                DownloadHelper.getInstance().cacheProgressData(mLoadinfoGuid, totalReadLen, false);
                DownloadHelper.getInstance().saveProgressDataToDB(downloadURL, nStartPos, mLoadinfoGuid);
                MXRDebug.print("DownloadRes load over");
            }

        } catch (Exception e) {
            android.util.Log.d("DownloadBook_subTask", this.mLoadInfor.getBookName()
                + " | " + this.mResFile.getUrl()
                + " | " + e.getMessage());
            // On failure the offset is saved and the book's flow is paused with reason 2, then the
            // exception goes back to call() to be retried or mapped to an error code.
            if (!mState.isDoDel()) {
                DownloadHelper.getInstance().saveProgressDataToDB(downloadURL, nStartPos, mLoadinfoGuid);
                mDownloadFlow.pauseDownload(guid, 2);
                throw e;
            }
        } finally {
            // All three resources are closed in one try block, so if an earlier close throws, the
            // later ones are skipped.
            try {
                if (threadFile != null) {
                    threadFile.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
                if (conn != null) {
                    conn.disconnect();
                }
            } catch (IOException ex) {
                MXRDebug.printError("stream close failed");
            }
        }

        // Without a server MD5, completeness is judged only by the byte count written in this run.
        if (TextUtils.isEmpty(md5)) {
            return nStartPos == nEndPos;
        }
        String fileMD5 = FileOperator.getFileMD5(new File(filePathName));
        if (fileMD5 != null && md5.equalsIgnoreCase(fileMD5)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Files that don't end in "zip" or don't exist are left alone. Otherwise the entries go into
     * the archive's own folder, up to the last '/'. The archive is deleted whether or not that
     * works.
     */
    public void unZip(String downloadURL, String filePathName, String guid) throws MXRException {
        boolean isSuccess;
        File file = new File(filePathName);
        if (file == null || !filePathName.endsWith("zip") || !file.exists()) {
            // Nothing to unzip
            return;
        }
        // This one guid is unpacked through the zip4j-based path with the GBK charset for entry
        // names; all others use the default unzip.
        if (guid.equals("3DD279BF405D4DFB98FC800547645067")) {
            try {
                FileOperator.unzip(filePathName, filePathName.substring(0, filePathName.lastIndexOf('/') + 1), "GBK");
                isSuccess = true;
            } catch (ZipException e) {
                e.printStackTrace();
                isSuccess = false;
            }
        } else {
            isSuccess = FileOperator.unzip(file, filePathName.substring(0, filePathName.lastIndexOf('/') + 1));
        }
        // The archive is deleted before the result is checked. On failure the retry finds no
        // archive and no unpacked folder, so download() starts over from byte 0.
        file.delete();
        if (!isSuccess) {
            // Progress is rolled back and the MXRException (code 0) lets call() try the download
            // again.
            DownloadHelper.getInstance().rollBackProgress(mLoadinfoGuid, downloadURL);
            throw new MXRException(0, "UnZip File Error!");
        }

        // Resources from the common publisher also update the shared config file list after they
        // are unpacked.
        if (mResFile != null && ResFile.PUBLISHER_COMMON.equals(mResFile.getPublisher())) {
            new MXRFileListManager().saveCommonConfigFile(mResFile);
        }

        // Only per-file downloads get a final 100% message here; a book's progress is reported
        // through its LoadInfor elsewhere.
        if (mHandler != null && !mIsBookDownload) {
            Message msg = new Message();
            msg.what = MXRHandler.SEND_DOWNLOAD_PROGRESS;
            mResFile.setProgress(100f);
            msg.obj = mResFile;
            mHandler.sendMessage(msg);
        }
    }
}
