/*
 * Downloads one resource file from an OSS bucket, resuming from a byte offset saved in the
 * database, then checks it against its MD5 and unpacks it if it is a zip. The flow runs call() →
 * download() → unZip(). A shared retry budget covers both false returns and retryable
 * MXRExceptions. The flow's State object is polled during the transfer so that pause and delete
 * take effect between buffer reads. Progress goes to DownloadHelper as per-second byte deltas, and
 * as Handler messages to either the book manager or the page manager.
 */
package com.syviria.oldapp.dreambook.util.alioss;

import android.os.Message;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.Range;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.model.LoadInfor;
import com.syviria.oldapp.dreambook.model.ResFile;
import com.syviria.oldapp.dreambook.model.ThreadPoolFeedback;
import com.syviria.oldapp.dreambook.util.FileOperator;
import com.syviria.oldapp.dreambook.util.MXRDebug;
import com.syviria.oldapp.dreambook.util.MXRException;
import com.syviria.oldapp.dreambook.util.MXRFileListManager;
import com.syviria.oldapp.dreambook.util.downloader.AbsDownloadFlow;
import com.syviria.oldapp.dreambook.util.downloader.DownloadFlow;
import com.syviria.oldapp.dreambook.util.downloader.DownloadHelper;
import com.syviria.oldapp.dreambook.util.downloader.MXRDownloadManager;
import com.syviria.oldapp.dreambook.util.downloader.MXRHandler;
import com.syviria.oldapp.dreambook.util.downloader.MxrLoadPageManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.util.Locale;
import java.util.concurrent.Callable;

import net.lingala.zip4j.exception.ZipException;

public class OssDownloadThread implements Callable {

	private final int TIME_OUT = 30 * 1000;
	private final int BUFFER_SIZE = 8192;
	private String mDownloadURL = null;
	private String mSavePath = null;
	private String mGuid = null;
	private ResFile mResFile = null;
	private AbsDownloadFlow mDownloadFlow;
	private LoadInfor mLoadInfor;
	private String mLoadinfoGuid = null;
	private MXRHandler mHandler;
	/**
	 * One budget of three extra attempts, spent by both retry branches in call().
	 */
	private int mRetryCount = 3;
	private AbsDownloadFlow.State mState;
	private boolean mIsBookDownload = true;
	private OSS oss;
	private String endPoint;
	private String bucketName;
	private String objectKey;

	public OssDownloadThread(AbsDownloadFlow downloadFlow, AbsDownloadFlow.State state,
								String downloadURL, String savePath, String guid,
								ResFile resFile, String bucket, String objectKey, String endPoint, OSS oss) {
		this.mDownloadFlow = downloadFlow;
		this.mState = state;
		this.mDownloadURL = downloadURL;

		// The substring needs at least five characters after the guid's match, or it throws.
		int index = downloadURL.indexOf(guid);
		if ("/ugc/".equals(downloadURL.substring(index + guid.length(), index
				+ guid.length() + "/ugc/".length()))) {
			// When "/ugc/" follows the guid in the URL, a "ugc" directory is inserted before the
			// file name, e.g. "/a/b/x.zip" becomes "/a/b/ugc/x.zip".
			index = savePath.lastIndexOf(File.separator) + 1;
			String leftPath = savePath.substring(0, index);
			String rightPath = savePath.substring(index);
			this.mSavePath = leftPath
					+ "ugc" + File.separator + rightPath;
		} else {
			this.mSavePath = savePath;
		}
		this.mGuid = guid;
		this.mResFile = resFile;

		// A DownloadFlow means a whole-book download, reported through the download manager's
		// handler. Any other flow reports through the page manager's handler with per-file
		// percentages.
		if (mDownloadFlow instanceof DownloadFlow) {
			mIsBookDownload = true;
			mHandler = MXRDownloadManager.getInstance(null).getHandler();
		} else {
			mIsBookDownload = false;
			mHandler = MxrLoadPageManager.getInstance().getHandler();
		}

		this.bucketName=bucket;
		this.objectKey=objectKey;
		this.endPoint=endPoint;
		this.oss=oss;

	}


	/**
	 * Error codes set here: -1 timeout, -2 bad URL, -3 other I/O, -4 disk full, -5 MXRException
	 * with no retries left, -6 no current load info or any other exception. The guid is set after
	 * a success, or after a failed attempt that is not retried.
	 */
	@Override
	public ThreadPoolFeedback call() throws Exception {
		Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

		boolean flag = false;
		ThreadPoolFeedback feedback = new ThreadPoolFeedback();

		mLoadInfor = mDownloadFlow.getCurrentLoadinfo();
		if (mLoadInfor == null) {
			feedback.setErrorCode(-6);
			return feedback;
		}
		mLoadinfoGuid = mLoadInfor.getBookGUID();

		do {
			try {
				flag = false;

				if (download(mDownloadURL, mSavePath, mGuid, mResFile)) {
					// A failed extraction throws MXRException code 0, which the catch below
					// retries while the budget lasts.
					unZip(mDownloadURL, mSavePath, mGuid);

					MXRConstant.downloadingFileMap.put(mSavePath, false);
					Log.d("XMLParse", "oss over -> mSavePath = " + mSavePath);

					feedback.setGuid(mGuid);
				} else {
					// Only an active, unpaused download is retried. Its progress is rolled back
					// first, so the bytes of the failed attempt are not counted twice.
					if (mState.hasDownloading() && !mState.isPaused() && mRetryCount > 0) {
						flag = true;
						mRetryCount--;
						DownloadHelper.getInstance().rollBackProgress(mLoadinfoGuid, mDownloadURL);
					} else {
						feedback.setGuid(mGuid);
					}
				}
			} catch (SocketTimeoutException iioe) {
				feedback.setErrorCode(-1);
				iioe.printStackTrace();
			} catch (MalformedURLException mfue) {
				feedback.setErrorCode(-2);
				mfue.printStackTrace();
			} catch (IOException ioe) {
				ioe.printStackTrace();
				String message = ioe.getMessage();
				if (!TextUtils.isEmpty(message)
						&& message.toLowerCase(Locale.US).contains("no space left")) {
					feedback.setErrorCode(-4);
				} else {
					feedback.setErrorCode(-3);
				}
			} catch (MXRException me) {
				// Code -1 is never retried. The pause exception thrown in download() carries code
				// 2 and is therefore retried; the next attempt returns false early if the state is
				// still paused.
				if (me.getCode() != -1 && mRetryCount > 0) {
					flag = true;
					mRetryCount--;
				} else {
					feedback.setErrorCode(-5);
					me.printStackTrace();
				}
			} catch (Exception e) {
				feedback.setErrorCode(-6);
				e.printStackTrace();
			}
		} while (flag);

		return feedback;
	}

	private boolean download(String downloadURL, String savePath, String guid, ResFile resFile)
			throws Exception {

		String md5 = resFile.getMd5().toLowerCase();
		// Bail out before touching the file if downloading has stopped, or this book is the paused
		// one.
		if (!mState.hasDownloading()) {
			return false;
		}
		LoadInfor loadinfor = mDownloadFlow.getCurrentLoadinfo();
		if (loadinfor == null || (mState.isPaused() && guid.equals(loadinfor.getBookGUID()))) {
			return false;
		}

		Log.d("start_download_url - " + Thread.currentThread().getId(), downloadURL);

		boolean result = true;
		RandomAccessFile raf = null;
		InputStream is = null;
		// bytes written since the progress was last cached
		int totalProgress = 0;
		long contentLength = 0;

		// A negative saved position is treated as no progress, so the file is fetched from the
		// start.
		long postion = DownloadHelper.getInstance().getSavedProgressDataFromDB(downloadURL);
		postion = postion < 0 ? 0 : postion;

		long currentTime=System.currentTimeMillis();

			FileOperator.newFile(savePath);
			GetObjectRequest getObjectRequest = new GetObjectRequest(bucketName, objectKey);
			if (postion > 0) {
				// Requests only the bytes from the saved offset to the end of the object, so the
				// file is appended to rather than rewritten.
				getObjectRequest.setRange(new Range(postion, Range.INFINITE));
			}

			getObjectRequest.setProgressListener(new OSSProgressCallback<GetObjectRequest>(){

				@Override
				public void onProgress(GetObjectRequest getObjectRequest, long currentSize,
									   long totalSize) {
				}
			});


		try{
			GetObjectResult getObjectResult = oss.getObject(getObjectRequest);
			// The object length here is only the requested range, so the full size is the offset
			// plus that length. With offset 4000 and 6000 remaining bytes, the file is sized to
			// 10000 and writing starts at 4000.
			contentLength = postion + getObjectResult.getContentLength();
			raf = new RandomAccessFile(savePath, "rw");
			raf.setLength(contentLength);
			raf.seek(postion);
			is = getObjectResult.getObjectContent();

			byte[] buffer = new byte[BUFFER_SIZE];
			while (true) {
				int len = is.read(buffer);
				if (len == -1) {
					break;
				}

				// Checked before the write, so bytes read after a pause never enter the file or
				// postion.
				if (!mState.hasDownloading() || mState.isPaused()) {
					Log.d("DownloadBook_subTask", mLoadInfor.getBookName() + " | "
							+ mState.hasDownloading() + " | " + mState.isPaused());
					throw new MXRException(2, "download pause");
				}

				raf.write(buffer, 0, len);
				postion += len;
				totalProgress += len;

				long time = System.currentTimeMillis() - currentTime;
				// Progress is reported at most about once per second. totalProgress carries the
				// bytes written since the last report and is reset after each one.
				if (time > 1 * 1000) {
					currentTime = System.currentTimeMillis();
					DownloadHelper.getInstance().cacheProgressData(mLoadinfoGuid, totalProgress, false);
					totalProgress = 0;

					if(mIsBookDownload){
						// Part 2 of a book sends no handler message. The continue only skips the
						// message, and reading goes on.
						if (mLoadInfor.getPartNum() == 2) {
							continue;
						}
						if (mHandler != null) {
							Message msg = new Message();
							msg.what = 1;
							msg.obj = mLoadInfor;
							mHandler.sendMessage(msg);
						}
					}else if(mHandler != null){
						Message msg = new Message();
						msg.what = 1;
						// Percent of the whole file. For example, postion 5000 of contentLength
						// 10000 gives 50.0.
						resFile.setProgress((((float)postion)/contentLength) * 100);

						msg.obj = resFile;
						mHandler.sendMessage(msg);
					}
				}
			}
		} catch (ClientException e) {
			e.printStackTrace();
				Log.d("DownloadBook_subTask", mLoadInfor.getBookName() + " | "
						+ mResFile.getUrl() + " | " + e.getMessage());

				// Unless a delete was requested, the reached offset is saved for the next resume,
				// the flow is paused with code 2, and the exception is rethrown to call().
				if (!mState.isDoDel()) {
					DownloadHelper.getInstance().saveProgressDataToDB(downloadURL,
							postion, mLoadinfoGuid);
                    mDownloadFlow.pauseDownload(guid, 2);

					throw e;
				}
		} catch (ServiceException e) {
			Log.e("RequestId", e.getRequestId());
			Log.e("ErrorCode", e.getErrorCode());
			Log.e("HostId", e.getHostId());
			Log.e("RawMessage", e.getRawMessage());

			Log.d("DownloadBook_subTask", mLoadInfor.getBookName() + " | "
					+ mResFile.getUrl() + " | " + e.getMessage());
			if (!mState.isDoDel()) {
				DownloadHelper.getInstance().saveProgressDataToDB(downloadURL,
						postion, mLoadinfoGuid);
                mDownloadFlow.pauseDownload(guid, 2);
				throw e;
			}
		}catch (IOException e) {
			e.printStackTrace();
			Log.d("DownloadBook_subTask", mLoadInfor.getBookName() + " | "
					+ mResFile.getUrl() + " | " + e.getMessage());

			if (!mState.isDoDel()) {
				DownloadHelper.getInstance().saveProgressDataToDB(downloadURL,
						postion,  mLoadinfoGuid);
                mDownloadFlow.pauseDownload(guid, 2);
				throw e;
			}

		}finally {
			try {
				if (raf != null) {
					raf.close();
				}
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
				MXRDebug.printError("stream close failed");
			}
		}

		// Flushes the bytes not yet reported and records the final offset, so a later retry
		// resumes from here.
		if (!mState.isDoDel()) {
			DownloadHelper.getInstance().cacheProgressData(mLoadinfoGuid,
					totalProgress, false);
			DownloadHelper.getInstance().saveProgressDataToDB(downloadURL,
					postion,  mLoadinfoGuid);
			MXRDebug.print("DownloadRes load over");
		}

		File descFile = new File(savePath);
		String fileMd5 = FileOperator.getFileMD5(descFile);

		// With no expected MD5, success means the offset reached the full length computed from the
		// response.
		if (TextUtils.isEmpty(md5)) {
			return postion == contentLength ? result : false;
		}

		if (fileMd5 == null || !md5.equalsIgnoreCase(fileMd5)) {
			return false;
		}
		return result;

	}

	public void unZip(String URL, String savePath, String guid) throws MXRException {

		File decodeFile = new File(savePath);
		if (!(savePath.endsWith("zip") && decodeFile.exists())) {
			return;
		}

		// Archives for this one guid are extracted with the GBK charset through the path-based
		// unzip, which reports failure by throwing ZipException. All other archives use the
		// File-based unzip, which returns a boolean.
		boolean talkBackGroup = guid.equals("3DD279BF405D4DFB98FC800547645067");
		boolean unResult = false;
		if (talkBackGroup) {
			try {
				FileOperator.unzip(savePath, savePath.substring(0, savePath.lastIndexOf('/') + 1),
						"GBK");
				unResult = true;
			} catch (ZipException e) {
				e.printStackTrace();
				unResult = false;
			}
		} else {
			unResult = FileOperator.unzip(decodeFile, savePath.substring(0,
					savePath.lastIndexOf('/') + 1));
		}
		// The archive is deleted whether or not extraction succeeded, so a retry must download it
		// again.
		decodeFile.delete();

		if(!unResult){
			DownloadHelper.getInstance().rollBackProgress(mLoadinfoGuid, URL);
			throw new MXRException(0, "UnZip File Error!");
		}
		// Resources from the common publisher also have their config file saved after extraction.
		if (mResFile != null && ResFile.PUBLISHER_COMMON.equals(mResFile.getPublisher())) {
			new MXRFileListManager().saveCommonConfigFile(mResFile);
		}

        // Page downloads get a final 100% message. Book downloads report through the load info
        // instead.
        if(mHandler != null && !mIsBookDownload) {
			Message msg = new Message();
			msg.what = 1;
			mResFile.setProgress(100);
			msg.obj = mResFile;
			mHandler.sendMessage(msg);
        }
	}
}
