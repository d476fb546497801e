/*
 * Drives the download of one ResFile's preview and reports its progress to a ProgressListener.
 * onStart asks DownloadBucketListUtils for the bucket list. onBucketSuccess decides whether the
 * file lives in an OSS bucket, builds or refreshes its persisted record, and hands an item to a
 * SingleDownloader, which then calls back onDownloading, onSuccess, onPause or onFailure. Each
 * outcome updates mPreviewPercent, persists the state through SingleDownloadJsonCtrl where needed,
 * and posts a message code. The private handler turns that code into the matching listener call on
 * the thread that built this object.
 */
package com.syviria.oldapp.dreambook.util.downloader;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.android.volley.VolleyError;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.model.ResFile;
import com.syviria.oldapp.dreambook.util.StringKit;
import com.syviria.oldapp.dreambook.util.alioss.BucketModel;
import com.syviria.oldapp.dreambook.util.alioss.DownloadBucketListUtils;
import com.syviria.oldapp.dreambook.util.alioss.STSGetter;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 下载进度的获取
 */
public class SingleDownloadProgress implements SingleDownloader.ISingleDownloaderListener,
		DownloadBucketListUtils.DownloadBucketList {

	/**
	 * Message codes posted to mHandler and dispatched in onMXRHandler; -1 covers every failure:
	 * the bucket request, an empty bucket string, a zero size or the downloader.
	 */
	private final static int DOWNDOADING_PROGRESS = 7;
	private final static int DOWNLOAD_PAUSE = 9;
	private final static int DOWNLOAD_SUCCESS = 8;
	private final static int DOWNLOAD_START = 6;
	private final static int DOWNLOAD_PREVIEW_FAILED = -1;

	private ProgressListener listener;

	private ResFile mResFile;

	private Context context;

	private SingleDownloader mPreviewDownloader;
	/**
	 * Percentage from 0 to 100 read through getPreviewPercent; onStart sets 1 so that a started
	 * download shows above zero before the first progress callback.
	 */
	private float mPreviewPercent = 0;
	/**
	 * Expected size in bytes taken from the ResFile and used as the divisor in onDownloading; a
	 * zero here stops the download before it begins.
	 */
	private long mPreviewTotalSize = 0;

	private MXRHandler mHandler = null;
	public SingleDownloadProgress(Context context, ResFile resFile) {
		this.context = context;
		this.mResFile = resFile;
		mPreviewDownloader = new SingleDownloader(context);
		mPreviewDownloader.registerDownloadListener(this);
		// Android's Handler created without a looper binds to the constructing thread's looper, so
		// that thread must have one, and listener callbacks run there.
		mHandler = new MXRHandler(this);
	}

	public void onStart() {
		if (null != mResFile) {
			// The answer arrives asynchronously through onBucketSuccess or onBucketFailed.
			DownloadBucketListUtils.getDownloadBucketList(this,false);
		}
		mPreviewPercent = 1;
	}

	public void onWait() {
		if (null != mResFile) {
			// Sets the record to state 0, creating it if absent, and resets its progress when the
			// stored stamp is empty or differs from the ResFile update date. Only the in-memory
			// map changes here; the file is written at the next save.
			Map<String,SingleDownloaderJson> map = SingleDownloadJsonCtrl.getInstance().getJsonMap();
			if(map.get(mResFile.getResourceId()) != null){
				SingleDownloaderJson singleDownloaderJson = map.get(mResFile.getResourceId());
				if(TextUtils.isEmpty(singleDownloaderJson.getCreateDateStamp())||
						!TextUtils.equals(singleDownloaderJson.getCreateDateStamp(),mResFile.getUpdateDate())){
					singleDownloaderJson.setResourceId(mResFile.getResourceId());
					singleDownloaderJson.setUrl(mResFile.getUrl());
					singleDownloaderJson.setCreateDateStamp(mResFile.getUpdateDate());
					singleDownloaderJson.setProgressData(0);
					singleDownloaderJson.setResFile(mResFile);
				}
				singleDownloaderJson.setDownloadState(0);
				SingleDownloadJsonCtrl.getInstance().getJsonMap().put(singleDownloaderJson.getResourceId(),singleDownloaderJson);
			}else{
				SingleDownloaderJson singleDownloaderJson = new SingleDownloaderJson();
				singleDownloaderJson.setResourceId(mResFile.getResourceId());
				singleDownloaderJson.setUrl(mResFile.getUrl());
				singleDownloaderJson.setDownloadState(0);
				singleDownloaderJson.setCreateDateStamp(mResFile.getUpdateDate());
				singleDownloaderJson.setResFile(mResFile);
				SingleDownloadJsonCtrl.getInstance().getJsonMap().put(singleDownloaderJson.getResourceId(),singleDownloaderJson);
			}
			mPreviewPercent = 0;
		}
	}

	public void onPause() {
		if (null != mResFile) {
			mPreviewDownloader.pause();
		}
	}

	public float getPreviewPercent() {
		return mPreviewPercent;
	}

	public ResFile getResFile(){
		return mResFile;
	}

	@Override
	public void onBucketSuccess(String bucketList) {
		List<BucketModel> BucketList = new ArrayList<BucketModel>();
		// An empty bucket string is reported as a failure. A parse error leaves
		// the list empty and the file downloads from its plain url.
		if (StringKit.isNotEmpty(bucketList)) {
			try {
				BucketList = BucketModel.parseList(new JSONArray(bucketList));
			} catch (JSONException e) {

			}
			String url = mResFile.getFileName();//包括文件名称
			BucketModel bucketModel = null;
			String obj = "";
			//判断是否为oss,循环判断
			if (BucketList != null && BucketList.size() != 0) {
				for (int i = 0; i <BucketList.size() ; i++) {
					//请求url中包括bucket的cdn,那么就是oss
					BucketModel bModel = BucketList.get(i);
					String cdn = bModel.getCdn();
					// The file counts as OSS when its name contains a bucket's cdn, and the first
					// such bucket wins. The object key is the name with "cdn/" removed, so cdn C
					// and name C/books/p.zip give the key books/p.zip.
					if(url.contains(cdn)){
						bucketModel = bModel;
						obj = url.replaceAll(cdn+"/", "");
						break;
					}
				}
			}
			SingleDownloadItem item = new SingleDownloadItem();
			Map<String,SingleDownloaderJson> map = SingleDownloadJsonCtrl.getInstance().getJsonMap();
			// An existing record keeps its downloaded bytes only while its stamp still equals the
			// ResFile update date; otherwise progress restarts at 0.
			if(map.get(mResFile.getResourceId()) != null){
				SingleDownloaderJson singleDownloaderJson = map.get(mResFile.getResourceId());
				singleDownloaderJson.setDownloadState(-1);
				if(TextUtils.isEmpty(singleDownloaderJson.getCreateDateStamp())||
						!TextUtils.equals(singleDownloaderJson.getCreateDateStamp(),mResFile.getUpdateDate())){
					singleDownloaderJson.setResourceId(mResFile.getResourceId());
					singleDownloaderJson.setUrl(mResFile.getUrl());
					singleDownloaderJson.setCreateDateStamp(mResFile.getUpdateDate());
					singleDownloaderJson.setProgressData(0);
					singleDownloaderJson.setResFile(mResFile);
				}
				item.setSingleDownloaderJson(singleDownloaderJson);
			}else{
				SingleDownloaderJson singleDownloaderJson = new SingleDownloaderJson();
				singleDownloaderJson.setResourceId(mResFile.getResourceId());
				singleDownloaderJson.setUrl(mResFile.getUrl());
				singleDownloaderJson.setDownloadState(-1);
				singleDownloaderJson.setCreateDateStamp(mResFile.getUpdateDate());
				singleDownloaderJson.setResFile(mResFile);
				item.setSingleDownloaderJson(singleDownloaderJson);
			}
			SingleDownloadJsonCtrl.getInstance().getJsonMap().put(item.getSingleDownloaderJson().getResourceId(),
					item.getSingleDownloaderJson());
			//是否为oss地址
			if(bucketModel != null){
				//获取sts相关信息
				STSGetter mStsGetter = new STSGetter(bucketModel.getCdn());
				//初始化OSSClient
				OSSClient ossClient = null;
				ClientConfiguration conf = new ClientConfiguration();
				conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
				conf.setSocketTimeout(15 * 1000); // socket超时15秒
				conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
				conf.setMaxErrorRetry(2); // 失败后最大重试次数2次
				// The client gets its credentials through the STSGetter built from the bucket's
				// cdn and sends requests to the bucket's endpoint.
				ossClient = new OSSClient(context, bucketModel.getEndpoint(), mStsGetter, conf);
				item.setOss(ossClient);
				item.setIsOss(true);
				item.setObjKey(obj);
				item.setBucketModel(bucketModel);
			}
			mPreviewTotalSize = mResFile.getSize();
			item.setGuid("");
			item.setUrl(url);
			// Only the last path segment is kept, so the name C/books/p.zip is saved as p.zip
			// under the preview path.
			item.setDisPath(MXRConstant.PREVIEW_MODEL_PATH + url.substring(url.lastIndexOf('/')+1));
			item.setSize(mResFile.getSize());
			// A zero size gives no base for a percentage, so the record is saved with state 1 and
			// failure is reported without any download.
			if (mPreviewTotalSize == 0) {
				item.setDownloadState(1);
				SingleDownloadJsonCtrl.getInstance().saveDownloadState(item);
				mHandler.sendEmptyMessage(DOWNLOAD_PREVIEW_FAILED);
				mPreviewPercent = 0;
				return;
			}
			mPreviewDownloader.addDownloadItem(item);
			mPreviewDownloader.start(true);
			mHandler.sendEmptyMessage(DOWNLOAD_START);
		} else {
			mPreviewPercent = 0;
			mHandler.sendEmptyMessage(DOWNLOAD_PREVIEW_FAILED);
		}
	}

	@Override
	public void onBucketFailed(VolleyError error) {
		mHandler.sendEmptyMessage(DOWNLOAD_PREVIEW_FAILED);
	}

	@Override
	public void onFailure(int errorCode, String msg) {
		// A failure leaves the stored record as it was; only the listener is told.
		mPreviewDownloader.stop();
		mHandler.sendEmptyMessage(DOWNLOAD_PREVIEW_FAILED);
	}

	@Override
	public void onPause(SingleDownloadItem singleDownloadItem) {
		mPreviewDownloader.stop();
		// A pause is saved as state 1, the same value used for a zero-size file.
		singleDownloadItem.setDownloadState(1);
		SingleDownloadJsonCtrl.getInstance().saveDownloadState(singleDownloadItem);
		mHandler.sendEmptyMessage(DOWNLOAD_PAUSE);
	}

	@Override
	public void onDownloading(long downloadedSize) {
		float downloadPercent = 0;
		if (mPreviewTotalSize != 0) {
			// Example: 512 of 2048 bytes gives 25, and more bytes than expected are clamped to
			// 100. With a zero total the percent keeps its old value, but a progress message is
			// still sent.
			downloadPercent = (downloadedSize * 100f / mPreviewTotalSize);
			if (downloadPercent > 100) {
				downloadPercent = 100;
			}
			mPreviewPercent = downloadPercent;
		}
		mHandler.sendEmptyMessage(DOWNDOADING_PROGRESS);
	}

	@Override
	public void onSuccess(SingleDownloadItem singleDownloadItem) {
		mPreviewPercent = 100;
		mPreviewDownloader.stop();
		// The percent is pinned at 100 whatever the last progress value was, and the record stores
		// state 3.
		singleDownloadItem.setDownloadState(3);
		SingleDownloadJsonCtrl.getInstance().saveDownloadState(singleDownloadItem);
		mHandler.sendEmptyMessage(DOWNLOAD_SUCCESS);
	}

	/**
	 * Each case checks the listener, so messages that arrive after the listener is cleared are
	 * dropped.
	 */
	private void onMXRHandler(Message msg) {
		switch (msg.what) {

			case DOWNDOADING_PROGRESS:
				if (listener != null) {
					listener.onProgress();
				}
				break;

			case DOWNLOAD_SUCCESS:
				if (listener != null) {
					listener.onSuccess(mResFile);
				}
				break;

			case DOWNLOAD_START:
				if (listener != null) {
					listener.onStart();
				}
				break;
			case DOWNLOAD_PAUSE:
				if (listener != null) {
					listener.onPause(mResFile);
				}
				break;
			case DOWNLOAD_PREVIEW_FAILED:
				if (listener != null) {
					listener.onFail();
				}
				break;

			default:
				break;
		}

	}
	private static class MXRHandler extends Handler {
		/**
		 * The soft reference lets this object be reclaimed while messages are still queued;
		 * messages that arrive after that are ignored.
		 */
		private SoftReference<SingleDownloadProgress> contextSoftRef = null;

		public MXRHandler(SingleDownloadProgress preview) {
			contextSoftRef = new SoftReference<SingleDownloadProgress>(preview);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (contextSoftRef.get() != null) {
				contextSoftRef.get().onMXRHandler(msg);
			}
		}
	}

	//设置进度监听
	public void setProgressListener(ProgressListener progressListener) {
		// Passing null also unregisters this object from the downloader, so no more download
		// callbacks reach it.
		if (progressListener == null) {
			mPreviewDownloader.unregisterDownloadListener(this);
		}
		listener = progressListener;
	}
	/**
	 * Callbacks run on the handler's thread; onSuccess and onPause receive the ResFile given to
	 * the constructor.
	 */
	public interface ProgressListener {
		void onStart();

		void onProgress();

		void onSuccess(ResFile resFile);

		void onPause(ResFile resFile);

		void onFail();
	}
}
