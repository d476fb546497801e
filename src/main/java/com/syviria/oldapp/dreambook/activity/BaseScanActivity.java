/*
 * Drives a camera scan screen that either decodes barcodes with ZBar or recognises book covers by
 * matching preview frames against trained feature files listed in coverPath. onCreate creates the
 * handler, starts a background load of coverPath, binds the views and opens the camera after a
 * delay, attaching mPreviewCallBack and the autofocus loop. When scanType is 0, frames go to ZBar.
 * Otherwise the latest frame is stored and matched on a thread pool by runnable2, with isGet
 * letting one match start at a time. Every hit ends in the abstract handleDecode. MXRHandler
 * messages on the main thread pause and restart the preview callback, run the scan animation and
 * report local image results.
 */
package com.syviria.oldapp.dreambook.activity;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.syviria.oldapp.dreambook.MainApplication;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.BeepManager;
import com.syviria.oldapp.dreambook.util.CameraPreview;
import com.syviria.oldapp.dreambook.util.DataStatistics;
import com.syviria.oldapp.dreambook.util.MaterialDialogUtil;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.downloader.MXRDownloadManager;
import com.syviria.oldapp.dreambook.view.widget.ScannerView;
import com.syviria.xhy.activity.XhyBaseActivity;
import com.velrilor.MxrPlugin;
import com.velrilor.plug.OpencvUtils;
import com.velrilor.utils.FileUtils;
import com.velrilor.zbar.camera.CameraConfigurationManager;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.sourceforge.zbar.Config;
import net.sourceforge.zbar.Image;
import net.sourceforge.zbar.ImageScanner;
import net.sourceforge.zbar.Symbol;
import net.sourceforge.zbar.SymbolSet;

import org.greenrobot.eventbus.EventBus;

/**
 * Subclasses implement handleDecode and may override the empty animation hooks. scanType selects
 * barcode mode (0) or cover mode (any other value), and cameraType selects the back (1) or front
 * (2) camera.
 */
public abstract class BaseScanActivity extends XhyBaseActivity {
    /**
     * Message codes dispatched by onMXRHandler. NO_SCAN and NO_QR are posted and removed
     * elsewhere, but their cases here only break.
     */
    private static final int HANDLE_RESTART_SCAN = 1;
    private static final int HANDLE_PAUSE_SCAN = 2;
    private static final int HANDLE_SCAN_ANIM = 3;
    private static final int HANDLE_SCAN_LOCAL_IMG_RSLT = 4;

    private static final int HANDLE_START_SCAN_ANIMATION = 5;
    private static final int START_SCAN = 8;
    //识别特征点,判断无扫描失败的次数,提示检测不到
    private static final int NO_SCAN = 10;
    private static final int NO_QR = 111;

    /**
     * At most one dialog is tracked. dismissCurrentDialog dismisses and clears it before a new one
     * is stored.
     */
    protected Dialog mCurrentDialog;

    /**
     * 控件类
     */
    protected RelativeLayout scanBack;
    protected ImageView iconScanpaegeIntroduction;

    protected TextView mTvScanContent;
    protected ImageView mIvRecognize;

    protected TextView scanTitle;
    //手动
    protected LinearLayout handMode;
    //拍照
    protected LinearLayout localPictureMode;
    //托读
    protected LinearLayout supportMode;
    protected LinearLayout buyMode;
    protected LinearLayout clickReadMode;
    //点读笔图标
    protected ImageView clickReadImage;
    //点读笔
    protected TextView clickReadText;
    //托读图标
    protected ImageView supportModePic;
    //手动模式图标
    protected ImageView handModePic;
    protected TextView photoTxt;

    protected View topView;
    /**
     * Read by mDoAutoFocus on each tick. Clearing it ends the one-second autofocus loop, and
     * HANDLE_RESTART_SCAN sets it again.
     */
    protected boolean mIsAutoFocus = true;

    //是否加载相机失败
    private boolean mCameraFailed = false;
    //handler(检测是否此界面)
    private MXRHandler mHandler;
    //摄像机操作类
    private CameraConfigurationManager configManager;
    protected BeepManager mBeepManager;

    protected Camera mCamera;
    protected FrameLayout preview;
    /**
     * Created in initCamera before the camera opens. It is needed by the autofocus callback and by
     * the delayed finish after a camera failure.
     */
    private Handler mAutoFocusHandler;

    protected ScannerView mScannerView;
    //二维码扫描类
    protected ImageScanner mScanner;
    //是否处于暂停状态
    private boolean mIsOnPause = false;
    //监听扫描线程
    private ScanThread mScanThread;
    //是否已开始扫描动画
    private boolean mScanStart = false;
    /**
     * Loop flag of ScanThread. onDestroy clears it, so the thread exits after its current
     * two-second sleep.
     */
    private boolean mScanline = true;
    /**
     * 扫码布局
     */
    protected RelativeLayout qrScanArea;

    /**
     * 识别错误提示
     */
    protected LinearLayout findQrTip;
    //处理动画扫描
    private static class MXRHandler extends Handler {

        /**
         * The activity is held only softly. A message that arrives after the reference is cleared
         * is dropped instead of touching a dead screen.
         */
        private SoftReference<Activity> contextSoftRef = null;

        public MXRHandler(Activity context) {
            contextSoftRef = new SoftReference<Activity>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (contextSoftRef.get() != null) {
                // The cast holds because initOthers passes this activity.
                BaseScanActivity baseScanActivity = (BaseScanActivity) contextSoftRef.get();
                baseScanActivity.onMXRHandler(msg);
            }
        }
    }

    //处理具体信息
    private void onMXRHandler(Message msg) {
        switch (msg.what) {
            //加载指纹
            case START_SCAN:
                // Setting isStart lets the preview callback begin submitting frames for matching.
                // The plugin then receives the current feature file list.
                isStart = true;
                MxrPlugin.loadCoverORB(this, coverPath);
                break;
            case HANDLE_RESTART_SCAN:
                // mPreviewCallBack is null after releaseCamera, so a restart queued after release
                // does nothing. Otherwise the callback is reattached and the autofocus cycle
                // restarts.
                if (mCamera != null && mPreviewCallBack != null) {
                    try {
                        mCamera.setPreviewCallback(mPreviewCallBack);
                        mCamera.autoFocus(mAutoFocus);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mIsAutoFocus = true;
                }
                break;
            case HANDLE_PAUSE_SCAN:
                if (mCamera != null) {
                    // Detaching the callback stops frame delivery. Clearing the flag ends the
                    // autofocus loop at its next tick.
                    mIsAutoFocus = false;
                    try {
                        mCamera.setPreviewCallback(null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case HANDLE_START_SCAN_ANIMATION:
                // startAnimationOne runs once per start, until closeScanAnimation clears
                // mScanStart. ScanThread is created at most once, because mScanThread is never
                // reset.
                mScannerView.setVisibility(View.VISIBLE);
                if (!mScanStart) {
                    startAnimationOne();
                }
                mScanStart = true;

                if (mScanThread == null) {
                    mScanThread = new ScanThread();
                    mScanThread.start();
                }
                break;
            case HANDLE_SCAN_ANIM:
                // Sent every two seconds by ScanThread. It re-shows the scanner view only while
                // the animation is active.
                if (mScanStart) {
                    mScannerView.setVisibility(View.VISIBLE);
                }
                break;
            case HANDLE_SCAN_LOCAL_IMG_RSLT:
                // arg1 is the scanRet given to scanLocalImage. Zero, or no scanner, shows the
                // not-found dialog, whose OK button restarts live scanning.
                showLoadingView(false);
                if (msg.arg1 == 0 || mScanner == null) {
                    // 没找到
                    dismissCurrentDialog();
                    mCurrentDialog = MaterialDialogUtil.getScanSingleButtonBuilder(BaseScanActivity.this)
                            .content(R.string.not_found_qr)
                            .positiveText(R.string.ok)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    restartQRScan();
                                    dialog.dismiss();
                                }
                            })
                            .build();
                    mCurrentDialog.show();
                } else {
                    // getResults returns the symbols from this scanner's most recent scanImage
                    // call, so the picture must have been scanned with mScanner before
                    // scanLocalImage was called.
                    SymbolSet syms = mScanner.getResults();
                    if (syms == null || syms.size() == 0) {
                        // 没找到
                        dismissCurrentDialog();
                        mCurrentDialog = MaterialDialogUtil.getScanSingleButtonBuilder(BaseScanActivity.this)
                                .content(R.string.not_found_qr)
                                .positiveText(R.string.ok)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        restartQRScan();
                                        dialog.dismiss();
                                    }
                                })
                                .build();
                        mCurrentDialog.show();
                    } else {
                        // A found code resets the QR counters and drops any pending NO_QR. Each
                        // symbol then goes to handleDecode with a null message.
                        noTimeQr = 0;
                        isSendQr = false;
                        mHandler.removeMessages(NO_QR);
                        for (Symbol sym : syms) {
                            handleDecode(sym.getType(), sym.getData(), null);
                        }
                    }
                }
                break;
            case NO_SCAN:
                break;
            case NO_QR:
                break;
        }
    }

    //qr扫描
    protected enum QrcodeType {

        //兼容预览码Type
        TYPE_PREVIEW_TEST,
        TYPE_AUDIT,
        TYPE_PUBLISTH,
        TYPE_NEW_PREVIEW,
        TYPE_AUDIT_NEW
    }
    //扫描线程
    private class ScanThread extends Thread {
        @Override
        public void run() {
            // mHandler is checked on each pass because onDestroy nulls it while this thread may
            // still be sleeping.
            while (mScanline) {
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(HANDLE_SCAN_ANIM);
                }
                SystemClock.sleep(2000);
            }
        }
    }

    //开始动画扫描
    protected void startScanAnimation(long delay) {
        // Removing before sending keeps at most one start pending. For example, onResume queues a
        // start at 0 ms, and restartQRScan then replaces it with one at 500 ms, so the animation
        // starts once.
        if (mHandler != null) {
            mHandler.removeMessages(HANDLE_START_SCAN_ANIMATION);
            mHandler.sendEmptyMessageDelayed(HANDLE_START_SCAN_ANIMATION, delay);
        }
    }

    protected void reStartScanMsg() {
        // Resets the cover miss state so the next miss in runnable2 posts NO_SCAN again. The QR
        // side is left at 10 with isSendQr true and no NO_QR pending.
        noTime = 0;
        isSendMsg = false;
        mHandler.removeMessages(NO_SCAN);
        noTimeQr = 10;
        isSendQr = true;
        mHandler.removeMessages(NO_QR);
    }

    protected void reStartQrMsg() {
        // Mirror of reStartScanMsg. QR state is reset and NO_QR is sent now, while the cover side
        // is held at 10 with isSendMsg true.
        noTimeQr = 0;
        isSendQr = false;
        mHandler.removeMessages(NO_QR);
        sendQR();
        noTime = 10;
        isSendMsg = true;
        mHandler.removeMessages(NO_SCAN);
    }


    static {
        // Runs once when the class is initialised, before any instance exists.
        System.loadLibrary("iconv");
    }

    /**
     * Passed to getCameraInstance (1 back, 2 front) and used by runnable2 to pick the matcher's
     * boolean argument.
     */
    int cameraType = 1;
    OpencvUtils opencvUtils = new OpencvUtils();

    /**
     * Runs runnable2. The preview callback submits work only while isGet is false.
     */
    ExecutorService cachedThreadPool = Executors.newCachedThreadPool();
    /**
     * Latest frame and its preview size, overwritten on every cover-mode frame and read by
     * runnable2.
     */
    byte[] dataGet;
    Camera.Size dataSize;
    boolean isGet = false;

    /**
     * Stays false until START_SCAN is handled, which happens only when coverPath had at least one
     * entry.
     */
    boolean isStart = false;
    String scanResult;
    List<String> list;
    /**
     * Paths of the feature files. An index returned by the matcher is looked up in this list, so
     * its order must match the list given to MxrPlugin.loadCoverORB.
     */
    List<String> coverPath;
    /**
     * Trained .mxr files are written here and read back by LoadingDataThread.
     */
    String oldPathRoot = "/sdcard/DreamBook/bookCover";
    String pathRoot = "/sdcard/DreamBook/bookCoverDrill";
    boolean isSendMsg = false;
    boolean isSendQr = false;
    /**
     * noTime is compared with 7 in runnable2. noTimeQr and isSendQr are set here but not read in
     * this class.
     */
    int noTime = 0;
    int noTimeQr = 0;
    /**
     * 0 selects the ZBar branch of the preview callback and the QR-only steps in pauseScan,
     * restartQRScan and sendQR.
     */
    int scanType = 0;
    /**
     * Set to 0 by pauseScan and to 1 by restartQRScan.
     */
    int scanState = 1;


    //加载封面指纹库
    private class LoadingDataThread extends Thread {

        @Override
        public void run() {
            //本地指纹库
            if (FileUtils.isExist(oldPathRoot)) {
                // When coverPath is empty, every file in the folder is taken as is. Otherwise each
                // file is keyed by the first 32 characters of its name and skipped if any entry
                // already contains that key.
                List<String> lis = FileUtils.getFileFromSD(oldPathRoot);
                if (lis != null && lis.size() > 0) {
                    if (coverPath.size() == 0) {
                        coverPath.addAll(lis);
                    } else {
                        for (int i = 0; i < lis.size(); i++) {
                            boolean isAdd = false;
                            String str = "";
                            for (int j = 0; j < coverPath.size(); j++) {
                                String[] split = lis.get(i).split("/");
                                str = split[split.length - 1].substring(0, 32);
                                if (coverPath.get(j).contains(str)) {
                                    isAdd = true;
                                    break;
                                }
                            }
                            if (!isAdd) {
                                // A file not yet listed is added only if its book record exists,
                                // its type is not "110", its icon, markers and others paths all
                                // exist, and its download percent is at least 100 or its load
                                // state is 3.
                                Book bookGetBy = MXRDBManager.getInstance(BaseScanActivity.this).getBook(str);
                                if (bookGetBy != null) {
                                    String url = MXRConstant.APP_ROOT_PATH + str + "/bookIcon.png";
                                    String markersPath = MXRConstant.APP_ROOT_PATH + str + "/markers";
                                    String othersPath = MXRConstant.APP_ROOT_PATH + str + "/others";
                                    if (!bookGetBy.getBookType().equals("110") && FileUtils.isExist(url) && FileUtils.isExist(markersPath) && FileUtils.isExist(othersPath) && (bookGetBy.getDownloadPercent() >= 100 || bookGetBy.getLoadState() == 3)) {
                                        coverPath.add(lis.get(i));
                                    }
                                }

                            }
                        }
                    }
                }
            }
            //过滤文件是否存在,包括文件以下
            List<Book> list_db = MXRDBManager.getInstance(BaseScanActivity.this).getAllBooks();
            // For each database book whose GUID is in no entry and whose files pass the same
            // existence and download check, a feature file is trained from its icon. For example,
            // GUID abc produces oldPathRoot/abc.mxr, which is then appended.
            if (list_db != null && list_db.size() > 0) {
                for (int j = 0; j < list_db.size(); j++) {
                    boolean isAdd = false;
                    for (int i = 0; i < coverPath.size(); i++) {
                        if (coverPath.get(i) != null && list_db.get(j).getGUID() != null && coverPath.get(i).contains(list_db.get(j).getGUID())) {
                            isAdd = true;
                            break;
                        }
                    }
                    if (!isAdd) {
                        String url = MXRConstant.APP_ROOT_PATH + list_db.get(j).getGUID() + "/bookIcon.png";
                        String markersPath = MXRConstant.APP_ROOT_PATH + list_db.get(j).getGUID() + "/markers";
                        String othersPath = MXRConstant.APP_ROOT_PATH + list_db.get(j).getGUID() + "/others";

                        if (FileUtils.isExist(url) && FileUtils.isExist(markersPath) && FileUtils.isExist(othersPath) && (list_db.get(j).getDownloadPercent() >= 100 || list_db.get(j).getLoadState() == 3)) {
                            Log.i("jni---oldPathdb: ", url + "-------------" + list_db.size());
                            MxrPlugin.trainMarker(url, oldPathRoot + "/" + list_db.get(j).getGUID() + ".mxr");
                            coverPath.add(oldPathRoot + "/" + list_db.get(j).getGUID() + ".mxr");
                        }
                    }
                }

            }
            // With an empty list, START_SCAN is never sent, so isStart stays false and cover
            // matching never begins.
            if (coverPath.size() > 0&& mHandler!=null) {
                mHandler.sendEmptyMessageDelayed(START_SCAN, 1000);
            }

        }
    }

    //构造ORB指纹库
    public void trainORB(String url, String path) {
        // The folder must exist before trainMarker writes into it. An empty path returns before
        // training.
        if (!FileUtils.isExist(oldPathRoot)) {
            FileUtils.createFile(oldPathRoot);
        }
        if (TextUtils.isEmpty(path)) {
            Log.i("trainORB: ", "bookguid不能为空");
            return;
        }
        MxrPlugin.trainMarker(url, oldPathRoot + "/" + path + ".mxr");
        // This local Handler shadows the field and binds to the calling thread's Looper. Its
        // delayed reload therefore bypasses MXRHandler and is not removed by onDestroy.
        Handler mHandler=new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Clearing first makes LoadingDataThread take every file in oldPathRoot, including
                // the one just trained.
                coverPath.clear();
                loadCoverORB();
            }
        },100);
    }

    //初试化fingerList
    private void initORB() {
        // initQuery must precede any queryImageMarkers call. coverPath is created here, before
        // initCamera can deliver frames that read its size.
        opencvUtils.initQuery();
        if (coverPath == null) {
            coverPath = new ArrayList<>();
        }
        //mxr/bookCoverDrill
        if (!FileUtils.isExist(pathRoot)) {
            FileUtils.createFile(pathRoot);
        }
        //加载指纹库到内存
        loadCoverORB();
    }

    private void loadCoverORB() {
        //过滤文件并且更新
        LoadingDataThread myThread = new LoadingDataThread();
        // As a daemon, the loader does not keep the process alive.
        myThread.setDaemon(true);
        myThread.start();
    }

    /**
     * Index string of the last cover matched with a score of at least 40. getResult keeps
     * returning it while its score stays above 25.
     */
    private String cuurentCover = "";
    //匹配指纹
    Runnable runnable2 = new Runnable() {
        @Override
        public void run() {
            // Test-and-set gate. runnable clears it 50 ms after this match finishes. If mHandler
            // is already null, it stays set and no further match starts.
            if (!isGet) {
                isGet = true;
                if (cameraType == 1) {
                    // Only the boolean differs between the back camera (cameraType 1) and the
                    // front camera. The frame size is the one kept with the frame, so a camera
                    // released meanwhile is not read here.
                    scanResult = opencvUtils.queryImageMarkers(dataGet, dataSize.width, dataSize.height, false, 2);
                } else {
                    scanResult = opencvUtils.queryImageMarkers(dataGet, dataSize.width, dataSize.height, true, 2);
                }
                Log.i("jni-result", "识别结果:  " + scanResult);
                // getResult yields an index into coverPath, or "-1".
                String result = getResult(scanResult);
                // An index at or beyond the list size counts as a miss, for example when trainORB
                // has just cleared coverPath while a match was running.
                if (result.equals("-1") || Integer.parseInt(result) >= coverPath.size()) {
                    if (mHandler != null) {
                        // At a count of 7, the miss state resets and the string event "showLight"
                        // goes out on EventBus. Otherwise NO_SCAN is sent once, until isSendMsg is
                        // cleared.
                        if (noTime == 7) {
                            noTime=0;
                            isSendMsg=false;
                            mHandler.removeMessages(NO_SCAN);
                            EventBus.getDefault().post("showLight");
                        }else if (!isSendMsg) {
                            isSendMsg=true;
                            mHandler.sendEmptyMessage(NO_SCAN);
                        }
                    }
                } else {
                    if (mHandler != null) {
                        noTime = 0;
                        isSendMsg = false;
                        mHandler.removeMessages(NO_SCAN);
                        String covercodeName = coverPath.get(Integer.parseInt(result));
                        // Strips the folder and the last four characters. For example,
                        // ".../abc.mxr" becomes "abc", which reaches handleDecode as its third
                        // argument on a pool thread.
                        String codeName = covercodeName.substring(covercodeName.lastIndexOf("/") + 1, covercodeName.length() - 4);
                        Log.e("jni--run: ", codeName);
                        //标志扫描成功
                        DataStatistics.getInstance(BaseScanActivity.this).scanBookCover();
                        handleDecode(0, null, codeName);
                    }

                }
                if (mHandler != null) {
                    // Posted through mHandler, so the re-arm runs on the main thread.
                    mHandler.postDelayed(runnable, 50);
                }

            }
        }
    };

    /**
     * Re-arms matching by clearing isGet.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            isGet = false;
        }
    };

    Toolbar mToolbar;

    //扫描
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // initOthers must come before initORB, because LoadingDataThread needs mHandler to post
        // START_SCAN. initView must come before initCamera, whose delayed task fills preview.
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSPARENT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_scan_layout);
        initOthers();
        initORB();
        initView();
        initCamera();
    }

    /**
     * Called as (symbol type, data, null) for barcodes and (0, null, cover name) for covers. None
     * of the shown calls reads the returned value.
     */
    protected abstract boolean handleDecode(int typeId, String codeName, String message);


    private Camera.AutoFocusCallback mAutoFocus = new Camera.AutoFocusCallback() {
        public void onAutoFocus(boolean success, Camera camera) {
            // Reschedules the next focus one second later whether or not focusing succeeded. The
            // loop lasts while mIsAutoFocus stays true.
            mAutoFocusHandler.postDelayed(mDoAutoFocus, 1000);

        }
    };
    private Runnable mDoAutoFocus = new Runnable() {
        public void run() {
            if (mIsAutoFocus) {
                // After release, mCamera is null, and the resulting exception is caught here.
                try {
                    mCamera.autoFocus(mAutoFocus);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    };


    /**
     * Set to null by releaseCamera, which turns later restart messages into no-ops.
     */
    private Camera.PreviewCallback mPreviewCallBack = new Camera.PreviewCallback() {
        public void onPreviewFrame(byte[] data, Camera camera) {

            if (camera == null) {
                return;
            }
            //相机设置,匹配摄像头尺寸
            Camera.Parameters parameters = camera.getParameters();
            Camera.Size size = parameters.getPreviewSize();
            if (scanType == 0) {
                // The whole frame is used as the crop, with the preview size read on every frame.
                Image barcode = new Image(size.width, size.height, "Y800");
                barcode.setData(data);
                barcode.setCrop(0, 0, size.width, size.height);
                int result = mScanner.scanImage(barcode);
                // Zero means no symbol, so the next frame is tried. On a hit, autofocus and frame
                // delivery stop until HANDLE_RESTART_SCAN reattaches the callback.
                if (result == 0) {
                    return;
                } else {
                    mIsAutoFocus = false;
                    mCamera.setPreviewCallback(null);
                    SymbolSet syms = mScanner.getResults();
                    for (Symbol sym : syms) {
                        //标志扫描成功
                        handleDecode(sym.getType(), sym.getData(), null);
                    }
                }
            } else {
                // The frame is stored even while a match is running. A new match is submitted only
                // when matching has started, no match is in progress, and coverPath has entries.
                dataGet = data;
                dataSize = size;
                if (isStart && !isGet && data != null && camera != null) {
                    if (coverPath.size() > 0) {
                        cachedThreadPool.execute(runnable2);
                    }

                }
            }

        }
    };


    @Override
    public void finish() {
        // The matcher is torn down even when the camera failed. Only the camera release and the
        // application flag are skipped in that case.
        super.finish();
        opencvUtils.destoryQuery();
        if (mCameraFailed)
            return;
        //释放摄像头
        releaseCamera();
        ((MainApplication) getApplicationContext()).setIsResetCamera(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // With no camera, analytics still run but scanning is not touched.
        if (mCameraFailed) return;
        mIsOnPause = false;

        if (MXRConstant.exist) {
            finish();
        }
        //如果是从图库返回,返回时重启此界面
        if (mImageView2Dialog == null) {
            startScanAnimation(0);
            mBeepManager.updatePrefs();
            restartQRScan();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        if (mCameraFailed) return;
        // The preview callback is detached through a message, and the animation and prompt
        // messages are removed. The application flag is set to false here, while finish sets it to
        // true.
        mIsOnPause = true;
        pauseScan();
        closeScanAnimation();
        ((MainApplication) getApplicationContext()).setIsResetCamera(false);
    }

    protected void pauseScan() {
        // In barcode mode, the miss count is reset and NO_QR is cancelled with isSendQr left true.
        scanState = 0;
        if (mHandler != null) {
            mHandler.sendEmptyMessage(HANDLE_PAUSE_SCAN);
        }
        if (scanType == 0) {
            noTime = 0;
            isSendQr = true;
            if (mHandler != null)
                mHandler.removeMessages(NO_QR);
        }

    }

    //关闭动画扫描
    protected void closeScanAnimation() {
        // Clearing mScanStart lets the next animation start call startAnimationOne again. mHandler
        // is used unchecked, so this must run before onDestroy nulls it.
        mScanStart = false;
        mHandler.removeMessages(HANDLE_RESTART_SCAN);
        mHandler.removeMessages(HANDLE_START_SCAN_ANIMATION);
        mHandler.removeMessages(NO_QR);
        mHandler.removeMessages(NO_SCAN);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Ends the ScanThread loop and unregisters the download listener under this activity's
        // toString key. It also removes every pending message and runnable, including a pending
        // isGet re-arm.
        mScanline = false;
        MXRDownloadManager.getInstance(this).unregisterDownloadListener(toString());
        dismissCurrentDialog();
        if (mHandler != null) {
            // mHandler is nulled after the removal, so threads that check it stop posting.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }



    private void releaseCamera() {
        // Order is stop, detach, release. Nulling the callback makes queued restarts skip, and the
        // ZBar scanner is destroyed only when a camera existed.
        if (mCamera != null) {
            mIsAutoFocus = false;
            try {
                mCamera.stopPreview();
                mCamera.setPreviewCallback(null);
                mCamera.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mPreviewCallBack = null;
            mCamera = null;

            if (mScanner != null) {
                mScanner.destroy();
            }
        }
    }

    private void initOthers() {
        // Must run before initORB and before any scan call that uses mHandler.
        mHandler = new MXRHandler(this);
        mBeepManager = new BeepManager(this);
    }

    private void initView() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setNavigationIcon(null);
        iconScanpaegeIntroduction = (ImageView) findViewById(R.id.as_introduction);
        scanBack = (RelativeLayout) findViewById(R.id.as_back);
        preview = (FrameLayout) findViewById(R.id.fl_preview);
        mScannerView = (ScannerView) findViewById(R.id.scanner_view);
        mTvScanContent = (TextView) findViewById(R.id.tv_scan_content);
        mIvRecognize = (ImageView) findViewById(R.id.iv_recognize);
        clickReadMode = (LinearLayout) findViewById(R.id.as_click_read_mode);
        handMode = (LinearLayout) findViewById(R.id.as_hand_mode);
        handModePic = (ImageView) findViewById(R.id.as_hand_mode_img);
        localPictureMode = (LinearLayout) findViewById(R.id.as_local_picture_mode);
        supportMode = (LinearLayout) findViewById(R.id.as_support_mode);
        supportModePic = (ImageView) findViewById(R.id.as_support_mode_img);
        buyMode = (LinearLayout) findViewById(R.id.as_buy_mode);
        clickReadImage = (ImageView) findViewById(R.id.as_click_read_image);
        clickReadText = (TextView) findViewById(R.id.as_click_read_text);
        topView = findViewById(R.id.as_top_view);
        photoTxt = (TextView) findViewById(R.id.photo_txt);
        scanTitle = (TextView) findViewById(R.id.scan_title);
        findQrTip = (LinearLayout) findViewById(R.id.as_find_qr_tip);
        qrScanArea = (RelativeLayout) findViewById(R.id.qr_scan_area);
    }

    //初始化相机
    public void initCamera() {

        mAutoFocusHandler = new Handler();
        mScanner = new ImageScanner();
        // Symbol 0 applies the density to every symbol type, scanning every third pixel along each
        // axis.
        mScanner.setConfig(0, Config.X_DENSITY, 3);
        mScanner.setConfig(0, Config.Y_DENSITY, 3);
        // The camera opens 500 ms later on the main thread. A failure sets mCameraFailed, shows a
        // toast and finishes after two seconds.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A screen left before this runs had no camera for finish to release.
                if (isFinishing()) {
                    return;
                }
                mCamera = getCameraInstance(cameraType);
                if (mCamera == null) {
                    mCameraFailed = true;
                    MethodUtil.getInstance().showOverallToast(BaseScanActivity.this, R.string.camera_lanuch_failed);

                    mAutoFocusHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 2000);

                    return;
                }
                CameraPreview cameraSurface = new CameraPreview(BaseScanActivity.this, mCamera, mPreviewCallBack,
                        mAutoFocus);
                // Create our Preview view and set it as the content of our
                // activity.
                preview.removeAllViews();
                preview.addView(cameraSurface);
            }
        },500);

    }

    public void changeCamera() {
        // Same as initCamera with a 300 ms delay. The caller sets cameraType first, and
        // getCameraInstance releases the current camera.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A screen left before this runs had no camera for finish to release.
                if (isFinishing()) {
                    return;
                }
                mCamera = getCameraInstance(cameraType);
                if (mCamera == null) {
                    mCameraFailed = true;
                    MethodUtil.getInstance().showOverallToast(BaseScanActivity.this, R.string.camera_lanuch_failed);

                    mAutoFocusHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 2000);

                    return;
                }
                CameraPreview cameraSurface = new CameraPreview(BaseScanActivity.this, mCamera, mPreviewCallBack,
                        mAutoFocus);
                // Create our Preview view and set it as the content of our
                // activity.
                preview.removeAllViews();
                preview.addView(cameraSurface);
            }
        },300);

    }

    //type: 1 后置摄像头, 2 前置摄像头
    public Camera getCameraInstance(int type) {
        // The current camera is detached and released before a new one is opened.
        Camera c = mCamera;
        if (c != null) {
            c.setPreviewCallback(null);
            c.release();
            c = null;
        }
        if (c == null) {
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            int numberOfCameras = Camera.getNumberOfCameras();
            // Every camera with the matching facing is tried, and c keeps the last one that
            // opened. A type other than 1 or 2, or no successful open, leaves mCamera null, which
            // callers treat as failure.
            for (int i = 0; i < numberOfCameras; i++) {
                Camera.getCameraInfo(i, cameraInfo);
                if (type == 1 && cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    try {
                        c = Camera.open(i);
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                } else if (type == 2 && cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    try {
                        c = Camera.open(i);
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                }
            }

            mCamera = c;
        }
        return mCamera;
    }

    /**
     * Empty hook run by HANDLE_START_SCAN_ANIMATION when the animation begins. Subclasses supply
     * the animation.
     */
    public void startAnimationOne() {

    }

    public void startAnimationTwo() {

    }

    /**
     * Does nothing to dismiss when there is no dialog, but always clears the field.
     */
    protected void dismissCurrentDialog() {
        if (mCurrentDialog != null) {
            mCurrentDialog.dismiss();
        }

        mCurrentDialog = null;
    }

    protected void showLoadingView(boolean show) {
        // Both branches set the same visibility. Only the start or stop of the drawable animation
        // depends on show.
        if (show) {
            mTvScanContent.setVisibility(View.VISIBLE);
            mIvRecognize.setVisibility(View.GONE);
            ARUtil.getInstance().startAnimDrawable(mIvRecognize);
        } else {
            mTvScanContent.setVisibility(View.VISIBLE);
            mIvRecognize.setVisibility(View.GONE);
            ARUtil.getInstance().stopAnimDrawable(mIvRecognize);
        }
    }

    //扫描本地图片
    protected void scanLocalImage(int scanRet) {
        // Moves the result to the main thread, where 0 means no code was found.
        if (mHandler != null) {
            Message msg = Message.obtain();
            msg.what = HANDLE_SCAN_LOCAL_IMG_RSLT;
            msg.arg1 = scanRet;
            mHandler.sendMessage(msg);
        }
    }
    //重新扫描
    public void restartQRScan() {
        // Reattaches the preview and starts the animation 500 ms later. In barcode mode it also
        // sends NO_QR, and it clears mImageView2Dialog so onResume restarts scanning.
        scanState = 1;
        restartPreviewAfterDelay(500L);
        startScanAnimation(500);
        if (scanType == 0) {
            sendQR();
        }
        mImageView2Dialog = null;
    }

    //重新启动预览
    private void restartPreviewAfterDelay(long delayMS) {
        if (mHandler != null) {
            // Removing before sending keeps a single pending restart.
            mHandler.removeMessages(HANDLE_RESTART_SCAN);
            mHandler.sendEmptyMessageDelayed(HANDLE_RESTART_SCAN, delayMS);
        }
    }


    /**
     * While non-null, onResume skips restarting the scan.
     */
    protected Dialog mImageView2Dialog;

    private void sendQR() {
        // Only in barcode mode. This resets the QR count and sends NO_QR at once.
        if (mHandler != null && scanType == 0) {
            noTimeQr = 0;
            isSendQr = true;
            mHandler.sendEmptyMessage(NO_QR);
        }
    }


    //解析指纹匹配结果
    private String getResult(String input) {
        // Only the part before the first "&" is read, as "index,score" pairs split by ";". The
        // strict comparison keeps the first pair on ties. For example, "3,12;5,47;2,30" picks 5
        // with a score of 47, which is at least 40, so "5" is returned and stored.
        String currentFound = "-1";
        //解析结果
        String[] sections = input.split("&");
        String str = sections[0];
        String[] pairs = str.split(";");
        String[] bestPair = pairs[0].split(",");
        for (int i = 0; i < pairs.length; i++) {
            String[] pair = pairs[i].split(",");
            if (Integer.parseInt(bestPair[1]) < Integer.parseInt(pair[1])) {
                bestPair = pair;
            }
        }

        if (Integer.parseInt(bestPair[1]) >= 40) {
            currentFound = bestPair[0];
            cuurentCover = bestPair[0];
        } else {
            // Below 40, the stored cover is kept while its own score is above 25. With
            // cuurentCover "5", the input "3,12;5,28" returns "5", while "3,12;5,20" returns "-1".
            if (cuurentCover.length() > 0) {
                for (int i = 0; i < pairs.length; i++) {
                    String[] pair = pairs[i].split(",");
                    if (Integer.parseInt(pair[1]) > 25) {
                        if (pair[0].equals(cuurentCover)) {
                            return cuurentCover;
                        }
                    }

                }
                return currentFound;
            } else {
                return currentFound;
            }
        }
        return currentFound;
    }

    /**
     * These equal the 40 and 25 thresholds that getResult writes inline, so changing one pair does
     * not change the other.
     */
    private static final int SCORE_BASE = 40;
    private static final int SCORE_MIN = 25;

}
