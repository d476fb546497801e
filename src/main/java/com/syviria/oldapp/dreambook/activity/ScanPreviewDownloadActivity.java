/*
 * Downloads one preview model file described by a ResFile and then opens it in ModelViewActivity.
 * onCreate reads the extras and asks DownloadBucketListUtils for the storage bucket list;
 * onBucketSuccess picks the bucket whose cdn appears in the file name and queues an OSS download
 * on SingleDownloader. The downloader callbacks only set fields and post messages to MXRHandler,
 * which on the main thread updates the progress ring, shows a failure toast or launches the
 * viewer. Back navigation returns to ScanActivity when the caller passed "scan" as fromActivity.
 */
package com.syviria.oldapp.dreambook.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.android.volley.VolleyError;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.model.ResFile;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.StringKit;
import com.syviria.oldapp.dreambook.util.alioss.BucketModel;
import com.syviria.oldapp.dreambook.util.alioss.DownloadBucketListUtils;
import com.syviria.oldapp.dreambook.util.alioss.STSGetter;
import com.syviria.oldapp.dreambook.util.downloader.SingleDownloadItem;
import com.syviria.oldapp.dreambook.util.downloader.SingleDownloader;
import com.syviria.oldapp.dreambook.view.widget.CircleProgress;

import java.lang.ref.SoftReference;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ScanPreviewDownloadActivity extends Activity implements SingleDownloader.ISingleDownloaderListener,DownloadBucketListUtils.DownloadBucketList {

    /**
     * Message codes posted by the downloader callbacks and dispatched in onMXRHandler.
     */
    private static final int DOWNLOAD_SUCCESS = 8;

    private static final int DOWNDOADING_PROGRESS = 7;

    private static final int DOWNLOAD_PREVIEW_FAILED = -1;

    /**
     * Created in onCreate and set to null in onDestroy; the callbacks check for null, so results
     * arriving after destroy post nothing.
     */
    private MXRHandler mHandler = null;

    private CircleProgress mCircleProgressPreView;

    private ImageView mBackImage;//返回按钮

    private String fromActivity; //从哪个activity跳过来的

    private ResFile mResFile;

    /**
     * Latest progress in percent, from 0 to 100, written by onDownloading and read when its
     * message is handled.
     */
    private float mPreviewPercent;

    /**
     * Expected byte count taken from the ResFile; while it is 0 no progress is reported.
     */
    private long mPreviewTotalSize;

    private List<BucketModel> bucketList;

    private SingleDownloader mPreviewDownloader;

    public ScanPreviewDownloadActivity() {
        mPreviewPercent = 0;
        mPreviewTotalSize = 0;
    }

    /**
     * Holds the activity through a SoftReference and forwards messages only while the activity is
     * still reachable.
     */
    private static class MXRHandler extends Handler {
        private SoftReference<Activity> contextSoftRef = null;
        public MXRHandler(Activity a) {
            contextSoftRef = new SoftReference<Activity>(a);
        }
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if ((contextSoftRef != null) && (contextSoftRef.get() != null)) {
                ((ScanPreviewDownloadActivity) contextSoftRef.get()).onMXRHandler(msg);
            }
        }
    }
    private void onMXRHandler(Message msg) {
        switch (msg.what) {
            case DOWNLOAD_PREVIEW_FAILED:
                MethodUtil.getInstance().showCustomToast(ScanPreviewDownloadActivity.this, getString(R.string.preview_download_failed), Toast.LENGTH_SHORT);
                mCircleProgressPreView.setVisibility(View.GONE);
                break;
            case DOWNDOADING_PROGRESS:
                mCircleProgressPreView.setProgress(mPreviewPercent);
                break;
            case DOWNLOAD_SUCCESS:
                showModel();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_download_layout);
        fromActivity = getIntent().getStringExtra("fromActivity");
        // Without this extra no bucket list is requested, so no download starts.
        mResFile = (ResFile)getIntent().getSerializableExtra(".res_file");
        mHandler = new MXRHandler(this);
        mCircleProgressPreView = (CircleProgress)findViewById(R.id.download_cp_downloading);
        mCircleProgressPreView.setProgress(0f);
        mBackImage = (ImageView)findViewById(R.id.iv_back_download);
        mBackImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(MoreClickPreventUtil.isDoubleClick()) return;
                if(fromActivity.equals("scan")){
                    Intent Intent = new Intent(ScanPreviewDownloadActivity.this,ScanActivity.class);
                    startActivity(Intent);
                }
                finish();
            }
        });
        // The listener is registered before any item is queued, so every download callback reaches
        // this activity.
        mPreviewDownloader = new SingleDownloader(this);
        mPreviewDownloader.registerDownloadListener(this);
        if(null != mResFile){
            mPreviewTotalSize = mResFile.getSize();
            DownloadBucketListUtils.getDownloadBucketList(this,false);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Mirrors the back button: when the caller is marked "scan", ScanActivity is started
            // again before this activity finishes.
            if(fromActivity.equals("scan")){
                Intent Intent = new Intent(ScanPreviewDownloadActivity.this,ScanActivity.class);
                startActivity(Intent);
            }
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBucketSuccess(String response) {
        // An empty response ends here with no download and no message.
        if (StringKit.isNotEmpty(response)) {
            try {
                JSONArray jsonArray = new JSONArray(response);
                // A malformed list leaves bucketList as it was, null on first use, so no download
                // starts.
                bucketList = BucketModel.parseList(jsonArray);
            } catch (JSONException e) {
            }
            String fileName = mResFile.getFileName();
            String absoluteUrl = "";
            BucketModel bucketModelTarget = null;

            if (null != bucketList && bucketList.size() != 0
                    && !TextUtils.isEmpty(fileName)) {
                for (int i = 0; i < bucketList.size(); i++) {
                    BucketModel bucketModelTemp = bucketList.get(i);
                    String cdn = bucketModelTemp.getCdn();
                    // The first bucket whose cdn occurs in the file name is used, and removing the
                    // cdn plus a slash gives the object key. Example: file name host/dir/a.zip
                    // with cdn host gives the key dir/a.zip.
                    if (fileName.contains(cdn)) {
                        bucketModelTarget = bucketModelTemp;
                        absoluteUrl = fileName.replaceAll(cdn + "/", "");
                        break;
                    }
                }
            }
            if (bucketModelTarget !=null) {
                SingleDownloadItem item = new SingleDownloadItem();
                STSGetter stsGetter = new STSGetter(bucketModelTarget.getCdn());
                ClientConfiguration  conf = new ClientConfiguration();
                conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
                conf.setSocketTimeout(15 * 1000); // socket超时15秒
                conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
                // A failed request is retried at most twice.
                conf.setMaxErrorRetry(2);
                OSSClient oss = new OSSClient(this, bucketModelTarget.getEndpoint(), stsGetter,conf);
                item.setOss(oss);
                item.setIsOss(true);
                item.setObjKey(absoluteUrl);
                item.setBucketModel(bucketModelTarget);
                item.setGuid("");
                item.setUrl(fileName);
                // Saved under PREVIEW_MODEL_PATH by its last path segment; for example,
                // host/dir/a.zip is stored as PREVIEW_MODEL_PATH + a.zip.
                item.setDisPath(MXRConstant.PREVIEW_MODEL_PATH +fileName.substring(fileName.lastIndexOf('/')+1));
                item.setSize(mResFile.getSize());
                mPreviewDownloader.addDownloadItem(item);
                mPreviewDownloader.start(false);
            }
        }
    }

    @Override
    public void onBucketFailed(VolleyError error) {
        Toast.makeText(this, getString(R.string.get_book_detail_fail), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        if(mPreviewDownloader != null){
            mPreviewDownloader.release();
        }
        if (mHandler != null) {
            // Pending messages are cleared and the handler dropped, so no progress update or
            // viewer launch is handled after destroy.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause(SingleDownloadItem item) {
    }

    @Override
    public void onFailure(int error, String message) {
        if(mHandler!=null) {
            mHandler.sendEmptyMessage(DOWNLOAD_PREVIEW_FAILED);
        }
    }

    @Override
    public void onDownloading(long downloadedBytes) {
        if (0 != mPreviewTotalSize) {
            // Example: 512000 of 1024000 bytes gives 50.0; a count beyond the total is clamped to
            // 100.
            mPreviewPercent = downloadedBytes * 100f / mPreviewTotalSize;
            if (mPreviewPercent > 100) {
                mPreviewPercent = 100;
            }
            if (null != mHandler) {
                mHandler.sendEmptyMessage(DOWNDOADING_PROGRESS);
            }
        }
    }

    @Override
    public void onSuccess(SingleDownloadItem item) {
        if (null != mHandler) {
            mHandler.sendEmptyMessage(DOWNLOAD_SUCCESS);
        }
    }

    public void showModel() {
        String modelPath = "";
        int modelFileType;
        // The viewer path is the download path with ".zip" removed, so PREVIEW_MODEL_PATH + a.zip
        // becomes PREVIEW_MODEL_PATH + a.
        String fileName = mResFile.getFileName();
        if(StringKit.isNotEmpty(fileName))
            fileName = fileName.substring(fileName.lastIndexOf("/")+1);
        modelPath = MXRConstant.PREVIEW_MODEL_PATH+fileName;
        modelPath = modelPath.replace(".zip","");
        if (!TextUtils.isEmpty(modelPath)) {
            modelFileType = mResFile.getPreviewType();
            Intent i = new Intent();
            i.setClass(ScanPreviewDownloadActivity.this,
                    ModelViewActivity.class);
            i.putExtra("modelPath", modelPath);
            i.putExtra("modelFileType", modelFileType);
            i.putExtra("bookName","");
            i.putExtra("modeltype","");
            i.putExtra("caption","");
            // fromActivity is forwarded unchanged, and this activity finishes once the viewer has
            // been started.
            i.putExtra("fromActivity",fromActivity);
            startActivity(i);
            finish();
        }
    }
}
