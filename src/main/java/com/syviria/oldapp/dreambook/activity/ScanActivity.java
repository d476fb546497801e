package com.syviria.oldapp.dreambook.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.arouter.launcher.ARouter;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.syviria.common.manages.UserCacheManage;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.common.utils.OneMinuteUtil.ClickEventModel;
import com.syviria.common.utils.OneMinuteUtil.PageEventModel;
import com.syviria.network.BaseObserver;
import com.syviria.network.ServerException;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.manager.OttoBus;
import com.syviria.oldapp.dreambook.manager.PurchaseLogsManager;
import com.syviria.oldapp.dreambook.manager.ShelfUpdateManager;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.model.BookActivation;
import com.syviria.oldapp.dreambook.model.BusShelfChange;
import com.syviria.oldapp.dreambook.model.IDownloadListener;
import com.syviria.oldapp.dreambook.model.LoadInfor;
import com.syviria.oldapp.dreambook.model.PurchaseBook;
import com.syviria.oldapp.dreambook.model.ResBookInfo;
import com.syviria.oldapp.dreambook.model.ResFile;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.BarCodeBookUtils;
import com.syviria.oldapp.dreambook.util.Bmp2YUV;
import com.syviria.oldapp.dreambook.util.BookDetailUtils;
import com.syviria.oldapp.dreambook.util.ConversionUtils;
import com.syviria.oldapp.dreambook.util.DataCollection;
import com.syviria.oldapp.dreambook.util.DataStatistics;
import com.syviria.oldapp.dreambook.util.FileOperator;
import com.syviria.oldapp.dreambook.util.MD5Util;
import com.syviria.oldapp.dreambook.util.MXRBookUpdateManager;
import com.syviria.oldapp.dreambook.util.MXRDebug;
import com.syviria.oldapp.dreambook.util.MXRFileListManager;
import com.syviria.oldapp.dreambook.util.MaterialDialogUtil;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.PreferenceKit;
import com.syviria.oldapp.dreambook.util.ScanUtil;
import com.syviria.oldapp.dreambook.util.URLParse;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.db.DBActivationManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.downloader.DownloadHelper;
import com.syviria.oldapp.dreambook.util.downloader.MXRDownloadManager;
import com.syviria.oldapp.dreambook.util.server.ConnectServerFacade;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;
import com.syviria.oldapp.dreambook.util.upload.MxrUploadManger;
import com.syviria.oldapp.dreambook.view.dialog.DeviceFailDialog;
import com.syviria.oldapp.dreambook.view.dialog.ImageView2Dialog;
import com.syviria.oldapp.dreambook.view.dialog.ScanActivityReadModelDialog2;
import com.syviria.oldapp.dreambook.view.dialog.ScanBookCoverDialog;
import com.syviria.oldapp.dreambook.view.dialog.ScanHomeDialog;
import com.syviria.oldapp.dreambook.view.dialog.ScanNoBookDialog;
import com.syviria.oldapp.dreambook.view.dialog.ScanNoQRDialog;
import com.syviria.oldapp.dreambook.view.dialog.ScanReadDownHintDialog;
import com.syviria.oldapp.dreambook.view.dialog.ScanReadDownSeekBarDialog;
import com.syviria.oldapp.dreambook.view.dialog.ScanReadHaveDistinguishHintDialog;
import com.syviria.oldapp.dreambook.view.dialog.ScanReadMultiDownHintDialog;
import com.syviria.oldapp.dreambook.view.dialog.ScanReadMultiDownSeekBarDialog;
import com.syviria.oldapp.dreambook.view.dialog.ScanReadUpdateHintDialog;
import com.syviria.oldapp.dreambook.view.dialog.ScanReadUpdateMultiHintDialog;
import com.syviria.oldapp.dreambook.view.dialog.WebsiteViewPhysicalBookDialog;
import com.syviria.oldapp.dreambook.webapi.model.DeviceBindModel;
import com.syviria.oldapp.dreambook.webapi.presenter.DeviceBindPresenter;
import com.syviria.report.util.OneMinuteUtil.OneMinuteBehaviorManager;
import com.syviria.xhy.activity.PrepareLessonActivity;
import com.syviria.xhy.dialog.CommonDialog;
import com.velrilor.MxrPlugin;
import com.velrilor.utils.AppUtils;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 扫描页
 */
public class ScanActivity extends BaseScanActivity implements android.view.View.OnClickListener,
        ScanUtil.ScanCallBack, ScanUtil.ChannelCallBack, ScanUtil.ActivateCallBack,
        BookDetailUtils.BookDetail, IDownloadListener,
        ScanActivityReadModelDialog2.ScanReadModelInterface {

    /**
     * Intent extra key read in initIntent; the GUID it carries becomes mBookGUID, which the
     * click-read button forwards to BookDetailActivity and insideUnlockByScan looks for in a
     * scanned list.
     */
    public final static String BOOK_GUID = "BookGUID";
    /**
     * Intent extra key for a page address; when it is present the buy button opens it in
     * WebsiteViewPhysicalBookDialog, and when it is absent the button does nothing.
     */
    public static final String BOOK_URL = "BookURL";
    /**
     * Intent extra key for an int that initIntent defaults to 1 when missing; the value is
     * forwarded unchanged to every OpencvActivity and BookCoverFileActivity intent this screen
     * builds.
     */
    public static final String FROMSCAN = "fromScanActivity";
    /**
     * Request codes told apart in onActivityResult: a gallery pick is decoded as an image, and a
     * return from the login screen retries channel binding through ScanUtil.
     */
    private final static int REQUEST_CODE_FOR_GALLERY = 0x01;
    private final static int REQUEST_CODE_FOR_LOGIN_OR_REGISTER_CODE = 0x02;

    private ScanUtil mScanUtil;
    /**
     * Compared with AC and CID along the result and download paths to pick the activation
     * handling; it starts empty, which matches neither value, so the non-activation branches run
     * while it keeps that value.
     */
    private String mQrCodeType = "";
    /**
     * Kind of QR code chosen on handleDecode's worker thread; showRsltView, startScan,
     * intentToScanAreaDialog and bookScanNormalResult read it to pick the re-download dialog
     * variant, to add a codeType extra, or to skip the cover tip.
     */
    private QrcodeType mCodeType;
    /**
     * Scan result shared by the worker thread and the UI thread: handleDecode clears mBook and
     * mBooks before a lookup, bookInfoToBook or a database read fills mBook, and showRsltView
     * reads both when its posted runnable runs.
     */
    private Book mBook;
    private List<Book> mBooks;
    private boolean mIsPreview = false;
    private ArrayList<ClickEventModel> clickarray;
    private PageEventModel pageEventModel;
    private long startTime;
    private BarCodeBookUtils mBarCodeBookUtils;
    private boolean mIsOfflineUnlock = false;//是否是内购解锁
    /**
     * initIntent defaults this to true when the extra is missing; when false, onShowRsltView
     * offers in-book activation and onActivateAndDownload records only the first book and closes,
     * instead of the normal result dialogs and download queueing.
     */
    private boolean mIsExternalUnlock = false;//是否是扫码等外部方式解锁
    public String bookinfo = "";
    int index = 0;
    /**
     * Last decode of a gallery image; scanningLocalImage writes it on its worker thread and the
     * runnable it posts reads it on the UI thread to choose the bartype passed to handleDecode.
     */
    Result result;
    private int fromScan = 0;
    private int scanReanFlag = 0;
    private ScanReadDownHintDialog scanReadDownHintDialog;
    private ScanReadMultiDownHintDialog scanReadMultiDownHintDialog;
    private ScanReadDownSeekBarDialog scanReadDownSeekBarDialog;
    private ScanReadMultiDownSeekBarDialog scanReadMultiDownSeekBarDialog;
    private ScanReadUpdateHintDialog scanReadUpdateHintDialog;
    private ScanReadUpdateMultiHintDialog scanReadUpdateMultiHintDialog;
    private ScanReadHaveDistinguishHintDialog scanReadHaveDistinguishHintDialog;
    private ScanActivityReadModelDialog2 scanReadModelDialog;
    /**
     * Mirrors a preference so the read-model intro dialog opens only on the first tap of the
     * support-mode button; onClick reads the preference again on each tap.
     */
    private boolean havePlayScanReadVideo = false;
    private String json = "";
    /**
     * ISBN repeat guard: scanIsbnSingleBook and scanIsbnMultiBook ignore a code equal to
     * previousIsbnCode, and close handlers reset it to null so the same ISBN can be handled again
     * later.
     */
    private String currentIsbnCode;
    private String previousIsbnCode;
    /**
     * Byte totals for the multi-book progress dialog, seeded as size times stored percent over 100
     * when that dialog is prepared; for example a 200000-byte book at 25 percent adds 200000 to
     * the total and 50000 to the downloaded sum.
     */
    private long multiBookSizeTotle = 0, multiBookSizeHaveDown = 0;
    private final HashMap<String, Long> multiBookProgress = new HashMap<>();
    private String mActivationCode;
    private String mFromWhere;
    private String mBookGUID;
    /**
     * Filled by onGetCodeTimes; the remaining count is formatted into the activation dialogs, and
     * internalActivateDialog shows no activate button when it is 0.
     */
    private int mCodeUsedTimes;
    private int mCodeLastTimes;
    /**
     * Time of the last accepted scan in milliseconds; handleDecode drops any book-code decode that
     * arrives less than 1000 ms later.
     */
    private long mScanTime;
    /**
     * goToBook ignores a GUID equal to this one, so a book kept in front of the camera requests
     * details only once; decline, close and failure handlers reset it to null.
     */
    private String previousBookGuid;
    /**
     * Query values taken from a preview QR link by handleDecode and passed together to
     * getNewPreviewInfo.
     */
    private String preType;
    private String openType;
    private String qid;
    /**
     * Resource fetched on the worker thread for a preview code and read by the UI runnable that
     * hands it to handleNewScanPreview.
     */
    private ResFile mResFile;
    /**
     * Request code and permission name used by the feedback buttons of the code-exceeded dialogs;
     * onRequestPermissionsResult checks the same code before placing the call.
     */
    private static final int REQUEST_CODE_PERMISSION_CALL_PHONE = 0;
    private static final String call_phone_permission = "android.permission.CALL_PHONE";
    private int errCode;
    /**
     * Image path handed over by the caller when fromwhere is fromPrivateLetter;
     * dealPrivateLetterScan decodes it as soon as the screen is created.
     */
    private String mLetterImagePath;
    private String mBookUrl;
    public static final String PRIVATE_LETTER_IMAGE_PATH = "private_letter_image_path";
    /**
     * 1 while the screen asks for the device's QR code: handleDecode then binds a QR result to the
     * device instead of looking up a book. isDeviceActived and bookCoverScanResult set it to 1
     * when no binding is found, and selectScanBookCover resets it to 0.
     */
    private int showFindQR;
    /**
     * Values compared with mQrCodeType (AC, CID) and mBarCodeType (ISBN_CODE, QR_CODE);
     * showRsltView takes the error dialog variant from mBarCodeType when a lookup finds nothing.
     */
    private static final String AC = "a_c";
    private static final String CID = "cid";
    private static final String ISBN_CODE = "isbn";
    private static final String QR_CODE = "qr";
    /**
     * Buckets filled by scanIsbnMultiBook from each scanned book's local state; they are fields
     * because the dialog listeners created there read needUpdateBooks later, when the user taps.
     */
    List<Book> needDownLoadBooks, pauseOrWaitBooks, downloadingBooks, downloadedBooks, needUpdateBooks;
    /**
     * Holds the help or home dialog so a second tap does not stack another while one is showing;
     * onDestroy dismisses it and drops the reference.
     */
    private Dialog scanDialog;
    private ScanBookCoverDialog scanBookCoverDialog;
    /**
     * Set to QR_CODE when a QR result is classified; showRsltView reads it to choose the error
     * dialog for an empty result, and while it is still empty no dialog is shown for that case.
     */
    private String mBarCodeType = "";
    /**
     * Sends the device bind and device status requests; created in onCreate before initIntent and
     * dealPrivateLetterScan, since a decoded private-letter image can already lead to bindDevice
     * when showFindQR came in as 1.
     */
    DeviceBindPresenter deviceBindPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //true表示从其他页面返回时需要重新开始扫描
        PreferenceKit.putBoolean(this, ".scan_back_restart", false);
        deviceBindPresenter = new DeviceBindPresenter(this);
        initIntent();
        initListener();
        initView();
        initClick();
        initOthers();
        // Runs after initOthers because a decoded QR result uses mBarCodeBookUtils on the worker
        // thread, and ScanUtil must exist for the callbacks that follow.
        dealPrivateLetterScan();
        // Balanced by the unregister call in onDestroy; showLight is the subscriber method that
        // receives String events such as the one goBookShelf posts.
        EventBus.getDefault().register(this);
    }


    private void initView() {
        mToolbar.setTitle("");
        mToolbar.setNavigationIcon(null);
        mToolbar.setBackgroundColor(getResources().getColor(R.color.black_trans3));

        handModePic.setBackgroundResource(R.drawable.readscan_hand_pre);

        // The toolbar arrow and the as_back button both log the same analytics event and finish
        // with RESULT_CANCELED, so a caller can tell a plain exit from a completed scan.
        mToolbar.setNavigationOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                MobclickAgent.onEvent(ScanActivity.this,
                        "x_arsys_fh");
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }

    /**
     * 显示查看实体书网站的dialog
     *
     * @param bookUrl
     */
    private void showWebsiteViewPhysicalBookDialog(String bookUrl) {
        // Dismisses whatever dialog mCurrentDialog holds before replacing it, so the base class
        // tracks one dialog at a time; most dialog helpers below begin the same way.
        dismissCurrentDialog();
        mCurrentDialog = new WebsiteViewPhysicalBookDialog(this, bookUrl, false);
        mCurrentDialog.show();
    }

    /**
     * Every button listed here is routed to this activity's onClick, which tells them apart by
     * view id.
     */
    public void initClick() {
        scanBack.setOnClickListener(this);
        clickReadMode.setOnClickListener(this);
        handMode.setOnClickListener(this);
        localPictureMode.setOnClickListener(this);
        findViewById(R.id.as_cover_mode).setOnClickListener(this);
        supportMode.setOnClickListener(this);
        buyMode.setOnClickListener(this);
        photoTxt.setOnClickListener(this);
        iconScanpaegeIntroduction.setOnClickListener(this);
    }

    private void initIntent() {
        // fromScan defaults to 1 and is only passed on to the camera and cover screens; mBookGUID
        // and mBookUrl stay null when the caller sends none, which the buy and click-read buttons
        // rely on.
        fromScan = getIntent().getIntExtra(FROMSCAN, 1);
        mBookGUID = getIntent().getStringExtra(BOOK_GUID);
        mBookUrl = getIntent().getStringExtra(BOOK_URL);
        mFromWhere = getIntent().getStringExtra("fromwhere");
        showFindQR = getIntent().getIntExtra("showFindQR", 0);
        // Opened from the unlock flow, the screen hides the local-picture button; the photo text
        // link is left as it is.
        if ("fromDeblocking".equals(mFromWhere)) {
            localPictureMode.setVisibility(View.GONE);
        }
        mIsExternalUnlock = getIntent().getBooleanExtra("is_external_unlock", true);
        mIsOfflineUnlock = getIntent().getBooleanExtra(".is_offline_unlock", false);
        scanReanFlag = getIntent().getIntExtra("scan_book_flag", 0);
    }

    private void initListener() {
        // Registered so onDownLoading and onDownloadSuccessful can update this screen's progress
        // dialogs; onDestroy unregisters the same instance.
        MXRDownloadManager.getInstance(this).registerDownloadListener(this);
    }

    private void initOthers() {
        mScanUtil = new ScanUtil(this);
        mBarCodeBookUtils = new BarCodeBookUtils();
    }

    /**
     * 私信中的图片直接识别
     */
    private void dealPrivateLetterScan() {
        // Only the fromPrivateLetter caller gets an immediate decode, and an empty path skips it
        // so the camera stays the input.
        if ("fromPrivateLetter".equals(mFromWhere)) {
            mLetterImagePath = getIntent().getStringExtra(PRIVATE_LETTER_IMAGE_PATH);
            if (!TextUtils.isEmpty(mLetterImagePath)) {
                scanLocalBitmap(mLetterImagePath);
            }
        }
    }


    /**
     * Entry point for a decoded frame or image. A non-null bookGuid, a recognised cover, goes to
     * goToBook unless the read-model intro is on screen; otherwise bartype picks the path. Every
     * path returns true, so the caller treats each result as handled.
     */
    @Override
    protected boolean handleDecode(int bartype, String reslt, String bookGuid) {

        // While the read-model intro dialog is open, cover matches are swallowed so the user is
        // not taken away from it.
        if (bookGuid != null) {
            if (scanReadModelDialog != null && scanReadModelDialog.getDialog() != null && scanReadModelDialog.getDialog().isShowing()) {
                return true;
            }
            // goToBook starts a detail request whose callbacks show dialogs, so it is posted to
            // the UI thread rather than run on the caller's thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    goToBook(bookGuid);
                }
            });

            return true;
        } else {
            // Within this file, 64 is passed for QR_CODE, 13 for EAN_13 and 128 for CODE_128 (see
            // scanningLocalImage). Any value not listed here just restarts the scanner without a
            // lookup.
            // While the find-QR tip shows (no device bound to this phone), the QR code scanned is
            // the scan-read device's code, and this phone is bound to it.
            if (bartype == 64 && showFindQR == 1) {
                // Scanning pauses first so later frames cannot send further bind requests while
                // this one is in flight; the failure and error dialogs restart it when dismissed.
                pauseScan();
                bindDevice(reslt);
                return true;
            }
            switch (bartype) {
                case 64:
                case 13:
                case 14:
                case 10:
                case 128:
                    // Results of a previous scan are cleared before the lookup, so showRsltView
                    // cannot show a book left from an earlier code.
                    mBook = null;
                    mBooks = null;
                    // Without a network the scanner restarts and a toast explains why; no lookup
                    // is attempted and the debounce time is not updated.
                    NetworkInfo mNetworkInfo = ConnectServerFacade.getInstance()
                            .checkNetwork(this);
                    if (mNetworkInfo == null) {
                        restartQRScan();
                        MethodUtil.getInstance().showOverallToast(
                                this, R.string.network_no_connect);
                        return true;
                    }
                    // Debounce: with mScanTime at 5000 a decode at 5800 returns at once without
                    // restarting anything, while one at 6000 is accepted and becomes the new
                    // mScanTime.
                    long currentTime = System.currentTimeMillis();
                    if ((currentTime - mScanTime) < 1000) {
                        return true;
                    }
                    mScanTime = currentTime;

                    // Scanning stops and the loading view shows until a result path replaces it;
                    // showRsltView and the error branches hide it again.
                    pauseScan();
                    mBeepManager.playBeepSoundAndVibrate();
                    closeScanAnimation();
                    showLoadingView(true);
                    // The lookups below run on a new thread; the UI changes they cause are posted
                    // back with runOnUiThread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Text that parses as JSON with type diybook is resolved first;
                                // other JSON, or a lookup that returns nothing, falls through to
                                // the bartype switch. Text that is not JSON throws here, clears
                                // mBook and also falls through.
                                JSONObject json = new JSONObject(reslt);
                                String type = json.optString("type");
                                String bookGuid = json.optString("bookguid");
                                if ("diybook".equals(type)) {
                                    MXRFileListManager mFileListManager = new MXRFileListManager();
                                    ResBookInfo bookInfo = mBarCodeBookUtils.getDiyBookDownloadBefore(bookGuid);
                                    if (null != bookInfo) {
                                        // 转化书的其他信息
                                        bookInfoToBook(bookInfo);
                                        // The book's file list is saved under its GUID before the
                                        // result view opens; an empty conversion skips the early
                                        // return, so the switch below still runs for this text.
                                        final String returnStr = mFileListManager.convert2Json(bookInfo, true);
                                        if (!TextUtils.isEmpty(returnStr)) {
                                            mFileListManager.saveFileList(ScanActivity.this, bookInfo.getBookGuid(), returnStr);
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    showLoadingView(false);
                                                    showRsltView(mBook, mBooks);
                                                }
                                            });
                                            return;
                                        }
                                    }
                                }

                            } catch (JSONException e) {
                                mBook = null;
                                e.printStackTrace();
                            }
                            switch (bartype) {
                                // 普通二维码
                                case 64:
                                    // Marks the scan as a QR code so showRsltView shows the QR
                                    // error dialog when the lookup leaves no book.
                                    mBarCodeType = QR_CODE;
                                    // The text is read two ways: as a URL query map for preview
                                    // links and as comma-separated fields for book codes. For
                                    // example 'x,GUID,y' has three fields and a first field of x,
                                    // so it becomes TYPE_PUBLISTH and field 1 is the GUID looked
                                    // up.
                                    HashMap<String, String> result = (HashMap<String, String>) URLParse.URLRequest(reslt);
                                    String[] multRes = reslt.split(",");
                                    // Order matters: the test-preview link is checked first, then
                                    // field 4 with six or more fields and field 0 with exactly
                                    // three for audit codes, then '2' in field 0, which fetches
                                    // book details by field 1 and leaves the rest to
                                    // onDetailSuccess. Any other text with two or more fields is a
                                    // publish code, so only text without a comma reaches the
                                    // query-map check.
                                    if (reslt.contains("http://preview.example:2628/DreamBrowser.html") && multRes.length >= 2) {
                                        mCodeType = QrcodeType.TYPE_PREVIEW_TEST;
                                    } else if (multRes.length > 5 && "1".equals(multRes[4])) {
                                        mCodeType = QrcodeType.TYPE_AUDIT;
                                    } else if (multRes.length == 3 && "1".equals(multRes[0])) {
                                        mCodeType = QrcodeType.TYPE_AUDIT;
                                    } else if (multRes.length == 3 && "2".equals(multRes[0])) {
                                        BookDetailUtils.getBookDetail(multRes[1], ScanActivity.this, false);
                                        return;
                                    } else if (multRes.length >= 2) {
                                        mCodeType = QrcodeType.TYPE_PUBLISTH;
                                    } else if (reslt.contains("qr.example") && result.containsKey("qid")) {
                                        mCodeType = QrcodeType.TYPE_NEW_PREVIEW;
                                        qid = result.get("qid");
                                        preType = result.get("type");
                                        openType = result.get("openType");
                                    } else {
                                        // Text matching none of the forms shows the QR error
                                        // dialog, whose button restarts scanning, and returns
                                        // before the shared showRsltView call.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                showLoadingView(false);
                                                dismissCurrentDialog();
                                                onShowErrorScan(64);
                                            }
                                        });
                                        return;
                                    }
                                    // A preview resource never reaches showRsltView: a fetched
                                    // resource goes to handleNewScanPreview and a null one shows
                                    // the QR error, both from the UI thread.
                                    if (mCodeType == QrcodeType.TYPE_NEW_PREVIEW) {
                                        mResFile = mBarCodeBookUtils.getNewPreviewInfo(qid, preType, openType, null);
                                        if (mResFile != null) {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    showLoadingView(false);
                                                    dismissCurrentDialog();
                                                    handleNewScanPreview(mResFile);
                                                }
                                            });
                                        } else {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    showLoadingView(false);
                                                    dismissCurrentDialog();
                                                    onShowErrorScan(64);
                                                }
                                            });
                                        }
                                        return;
                                    } else {
                                        // mBook starts as the local row for field 1, or null; each
                                        // case below whose lookup succeeds replaces it through
                                        // bookInfoToBook, so the local row survives only a failed
                                        // lookup.
                                        mBook = MXRDBManager.getInstance(ScanActivity.this).getBook(multRes[1]);
                                        if (mBook != null && mCodeType == QrcodeType.TYPE_PREVIEW_TEST) {
                                            MXRFileListManager mFileListManager = new MXRFileListManager();
                                            mIsPreview = true;
                                            ResBookInfo bookInfo = mBarCodeBookUtils.getPreviewBookFromPlanarBarcode(multRes[1]);
                                            if (null != bookInfo) {
                                                MethodUtil.getInstance().saveAuditOrPreview(ScanActivity.this, bookInfo.getBookGuid());
                                                // 将返回值的其他信息转化成File表示的文件列表
                                                final String returnStr = mFileListManager.convert2Json(bookInfo, true);
                                                if (!TextUtils.isEmpty(returnStr)) {
                                                    mFileListManager.saveFileList(ScanActivity.this, bookInfo.getBookGuid(), returnStr);
                                                    bookInfoToBook(bookInfo);
                                                }
                                            }
                                        }
                                        MXRFileListManager mFileListManager = new MXRFileListManager();
                                        // Each code type fetches book info and records its GUID
                                        // with saveAuditOrPreview; test-preview uses the
                                        // planar-barcode lookup, while audit and publish both use
                                        // getBookDownloadBefore and differ in the mIsPreview value
                                        // they set.
                                        switch (mCodeType) {
                                            case TYPE_PREVIEW_TEST:
                                                mIsPreview = true;
                                                ResBookInfo bookInfo = mBarCodeBookUtils.getPreviewBookFromPlanarBarcode(multRes[1]);
                                                if (null != bookInfo) {
                                                    MethodUtil.getInstance().saveAuditOrPreview(ScanActivity.this, bookInfo.getBookGuid());
                                                    // 将返回值的其他信息转化成File表示的文件列表
                                                    final String returnStr = mFileListManager.convert2Json(bookInfo, true);
                                                    if (!TextUtils.isEmpty(returnStr)) {
                                                        mFileListManager.saveFileList(ScanActivity.this, bookInfo.getBookGuid(), returnStr);
                                                        bookInfoToBook(bookInfo);
                                                    }
                                                }
                                                break;
                                            // Audit and publish replace mBook as soon as info
                                            // arrives, before the file list is converted, while
                                            // the test-preview case above replaces it only when
                                            // the list converts to non-empty JSON.
                                            case TYPE_AUDIT:
                                                mIsPreview = true;
                                                ResBookInfo bookInfo3 = mBarCodeBookUtils.getBookDownloadBefore(multRes[1]);
                                                if (null != bookInfo3) {
                                                    MethodUtil.getInstance().saveAuditOrPreview(ScanActivity.this, bookInfo3.getBookGuid());
                                                    bookInfoToBook(bookInfo3);
                                                    final String returnStr = mFileListManager.convert2Json(bookInfo3, true);
                                                    if (!TextUtils.isEmpty(returnStr)) {
                                                        mFileListManager.saveFileList(ScanActivity.this, bookInfo3.getBookGuid(), returnStr);
                                                    }
                                                }
                                                break;
                                            case TYPE_PUBLISTH:
                                                mIsPreview = false;
                                                ResBookInfo bookInfo2 = mBarCodeBookUtils.getBookDownloadBefore(multRes[1]);
                                                if (null != bookInfo2) {
                                                    MethodUtil.getInstance().saveAuditOrPreview(ScanActivity.this, bookInfo2.getBookGuid());
                                                    bookInfoToBook(bookInfo2);
                                                    final String returnStr = mFileListManager.convert2Json(bookInfo2, true);
                                                    if (!TextUtils.isEmpty(returnStr)) {
                                                        mFileListManager.saveFileList(ScanActivity.this, bookInfo2.getBookGuid(), returnStr);
                                                    }
                                                }
                                                break;
                                            default:
                                                break;
                                        }
                                        // A QR code resolves to at most one book here, so mBooks
                                        // is cleared and showRsltView takes its single-book
                                        // branch.
                                        mBooks = null;
                                    }
                                    break;
                                // 条形码暂不支持
                                case 10:
                                case 13:
                                case 14:
                                case 128:
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            showLoadingView(false);
                                            dismissCurrentDialog();
                                            onShowErrorScan(34);
                                        }
                                    });
                                    mBook = null;
                                    break;
                                default:
                                    break;
                            }
                            // Branches that did not return end here; the runnable reads mBook and
                            // mBooks when it runs on the UI thread, not when it is posted.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showRsltView(mBook, mBooks);
                                }
                            });
                        }
                    }).start();
                    return true;
                // Any other format restarts the scanner without a lookup, dialog or beep.
                default:
                    restartQRScan();
                    return true;
            }
        }
    }

    /**
     * 设备绑定失败提示
     */
    public void showDeviceFailDialog() {
        // Closing the failure dialog restarts QR scanning, hides the loading view and dismisses
        // the dialog itself.
        final DeviceFailDialog deviceFailDialog = new DeviceFailDialog(ScanActivity.this, R.style.dialog, new DeviceFailDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog) {
                restartQRScan();
                showLoadingView(false);
                dialog.dismiss();
            }
        });
        deviceFailDialog.show();
    }


    /**
     * 绑定设备
     *
     * @param deviceCode
     */
    @SuppressLint("StringFormatInvalid")
    private void bindDevice(String deviceCode) {
        // The bind request carries the scanned device code and this phone's id from MxrPlugin; the
        // status lookups elsewhere in this class use AppUtils.getUniqueID instead.
        String deviceId = MxrPlugin.getDeviceId(this);
        JSONObject object = new JSONObject();
        try {
            object.put("deviceCode", deviceCode);
            object.put("uniqueDeviceId", deviceId);
        } catch (Exception e) {

        }
        // Success caches device_bind as '1' so later checks skip the server, even when the model
        // is null; the cover screen opens and this screen closes only when a model arrives.
        deviceBindPresenter.deviceBind(object.toString(), new BaseObserver<DeviceBindModel>(ScanActivity.this) {
            @Override
            public void onNext(DeviceBindModel deviceBindModel) {
                PreferenceKit.putString(ScanActivity.this, "device_bind", "1");
                if (deviceBindModel != null) {
                    Intent intent = new Intent(ScanActivity.this, BookCoverFileActivity.class);
                    intent.putExtra(FROMSCAN, fromScan);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onException(ServerException e) {
                // With a cached flag the flag decides; with none, a status lookup decides and
                // caches the server's isBind as a string, so isBind 1 opens the camera screen and
                // anything else shows the failure dialog.
                if (e.getErrorCode() == 202029) {
                    //已绑定。如果是本人绑定，直接进入摄像头界面。
                    String deviceBind = PreferenceKit.getString(ScanActivity.this, "device_bind", null);
                    if (deviceBind != null) {
                        if (deviceBind.equals("1")) {
                            Intent intent = new Intent(ScanActivity.this, OpencvActivity.class);
                            intent.putExtra(FROMSCAN, fromScan);
                            startActivity(intent);
                            finish();
                        } else {
                            showDeviceFailDialog();
                        }
                    } else {
                        final AppUtils appUtils = new AppUtils(ScanActivity.this);
                        String deviceId = appUtils.getUniqueID();
                        deviceBindPresenter.getDeviceStatus(deviceId, new BaseObserver<DeviceBindModel>(ScanActivity.this) {
                            @Override
                            public void onNext(DeviceBindModel deviceBindModel) {
                                PreferenceKit.putString(ScanActivity.this, "device_bind", deviceBindModel.getIsBind() + "");
                                if (deviceBindModel != null && deviceBindModel.getIsBind() == 1) {
                                    //已绑定。如果是本人绑定，直接进入摄像头界面。
                                    Intent intent = new Intent(ScanActivity.this, OpencvActivity.class);
                                    intent.putExtra(FROMSCAN, fromScan);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    showDeviceFailDialog();
                                }
                            }
                        });

                    }

                } else if (e.getErrorCode() == 202028) {
                    //绑定失败
                    showDeviceFailDialog();
                } else if (e.getErrorCode() == 202030) {
                    // This error code opens the camera screen and closes this one without touching
                    // the cached device_bind flag.
                    Intent intent = new Intent(ScanActivity.this, OpencvActivity.class);
                    intent.putExtra(FROMSCAN, fromScan);
                    startActivity(intent);
                    finish();
                } else {
                    // Any other server error shows the QR error dialog, whose button restarts
                    // scanning.
                    onShowErrorScan(64);
                }
            }
        });
    }


    /**
     * Replaces mCurrentDialog with a one-message dialog whose button restarts scanning; it does
     * not dismiss an existing dialog itself, which is why most callers call dismissCurrentDialog
     * first.
     */
    private void onShowErrorScan(int barcodeFormatType) {
        mCurrentDialog = new CommonDialog(this, true, getString(R.string.qr_not_recoginze), getString(R.string.confirm_message), new CommonDialog.ClickListener() {
            @Override
            public void onClick(boolean confirmed) {
                restartQRScan();

            }
        });
        mCurrentDialog.show();

    }


    @Override
    public void onClick(android.view.View v) {
        // Buttons are matched by view id in a single chain, so a tap runs exactly one branch; an
        // id not listed does nothing.
        int id = v.getId();
        // Opens the details of the book passed in by the caller, with download_source_type 0;
        // mBookGUID may be null when none was passed.
        if (id == R.id.as_click_read_mode) {
            Intent bookDetailIntent = new Intent(ScanActivity.this, BookDetailActivity.class);
            bookDetailIntent.putExtra("bookGUID", mBookGUID);
            bookDetailIntent.putExtra("download_source_type", 0);
            startActivity(bookDetailIntent);
        } else if (id == R.id.as_hand_mode) {
            // Hand mode changes the camera only when it is not already mode 1, so repeated taps do
            // not restart it; support mode below does the same for mode 2.
            if (cameraType != 1) {
                topView.setVisibility(android.view.View.GONE);
                mToolbar.setBackgroundColor(getResources().getColor(R.color.black_trans));
                handModePic.setBackgroundResource(R.drawable.readscan_hand_pre);
                supportModePic.setBackgroundResource(R.drawable.select_btn_support_bg);
                cameraType = 1;
                changeCamera();
            }
        } else if (id == R.id.as_cover_mode) {
            DataStatistics.getInstance(this).scanBkCoverScan();
            selectScanBookCover();
        } else if (id == R.id.as_local_picture_mode) {
            MobclickAgent.onEvent(this, "x_arsys_xc");
            DataStatistics.getInstance(this).pressScanGallery();
            getPhotoFromGallery();
        } else if (id == R.id.as_support_mode) {
            // The intro dialog opens only on the first support-mode tap, because the preference is
            // set before it shows; isAdded stops the fragment being added twice.
            havePlayScanReadVideo = PreferenceKit.getBoolean(this, "havePlayScanReadVideo");
            if (!havePlayScanReadVideo) {
                PreferenceKit.putBoolean(this, "havePlayScanReadVideo", true);
                if (scanReadModelDialog == null) {
                    scanReadModelDialog = ScanActivityReadModelDialog2.newInstance();
                    scanReadModelDialog.setScanReadModelInterface(this);
                }
                if (!scanReadModelDialog.isAdded()) {
                    scanReadModelDialog.showDialog(getSupportFragmentManager());
                }
            }

            if (cameraType != 2) {
                topView.setVisibility(android.view.View.VISIBLE);
                mToolbar.setBackgroundColor(android.graphics.Color.TRANSPARENT);
                handModePic.setBackgroundResource(R.drawable.select_btn_hand_bg);
                supportModePic.setBackgroundResource(R.drawable.readscan_support_pre);
                cameraType = 2;
                changeCamera();
            }
        } else if (id == R.id.as_buy_mode) {
            if (!TextUtils.isEmpty(mBookUrl)) {
                showWebsiteViewPhysicalBookDialog(mBookUrl);
            }
        } else if (id == R.id.as_back) {//返回
            MobclickAgent.onEvent(this, "x_arsys_fh");
            setResult(RESULT_CANCELED);
            finish();
        } else if (id == R.id.photo_txt) {
            MobclickAgent.onEvent(this, "x_arsys_xc");
            DataStatistics.getInstance(this).pressScanGallery();
            getPhotoFromGallery();
        } else if (id == R.id.as_introduction) {
            // Help pauses scanning and shows the tip dialog for the current scanType, 0 for QR and
            // any other value for cover; closing it restarts scanning and resets the hint text.
            // The isShowing check stops a second tap from stacking another dialog.
            DataStatistics.getInstance(this).scanHelp();
            pauseScan();
            hideBottom();
            if (scanType == 0) {
                if (scanDialog == null || (!scanDialog.isShowing())) {
                    scanDialog = new ScanNoQRDialog(ScanActivity.this, new ScanNoQRDialog.OnScanClickListener() {
                        @Override
                        public void onClick(Dialog dialog) {
                            restartQRScan();
                            reStartQrMsg();
                            dialog.dismiss();
                            showBottom();
                        }
                    });
                    scanDialog.show();
                }
            } else {//dialog2
                if (scanDialog == null || (!scanDialog.isShowing())) {
                    scanDialog = new ScanNoBookDialog(ScanActivity.this, new ScanNoBookDialog.OnScanClickListener() {
                        @Override
                        public void onClick(Dialog dialog) {
                            restartQRScan();
                            reStartScanMsg();
                            dialog.dismiss();
                            showBottom();

                        }
                    });
                    scanDialog.show();
                }
            }

        }
    }

    public void hideBottom() {
        Animation anim_out = AnimationUtils.loadAnimation(this, R.anim.action_dialog_out2);
        anim_out.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {


            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }
        });

    }

    public void showBottom() {
        //加载动画
        Animation anim_in = AnimationUtils.loadAnimation(this, R.anim.action_dialog_in2);
        anim_in.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
    }


    /**
     * dp转换为像素
     *
     * @param context
     * @param dpValue
     * @return
     */
    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10.5 dp at density 1.5 is
        // 15.75, plus 0.5 is 16.25, giving 16 rather than the 15 plain truncation would give.
        final float scale = context.getResources().getDisplayMetrics().density;

        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 选择扫码
     */
    public void selectScanQr() {
        // QR mode: scanType 0, which onClick's help branch, startScan and intentToScanAreaDialog
        // test, and a 260 dp square frame placed 148 dp from the top.
        scanType = 0;
        reStartQrMsg();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) qrScanArea.getLayoutParams();
        params.width = dip2px(this, 260);
        params.height = dip2px(this, 260);
        params.topMargin = dip2px(this, 148);
        qrScanArea.setLayoutParams(params);
        startAnimationOne();
        scanTitle.setText("扫码");
        mTvScanContent.setText("请将二维码放入框内扫描");
        photoTxt.setVisibility(View.VISIBLE);
        // With showFindQR set, the device-QR tip replaces the normal hint text; otherwise the hint
        // shows and the tip is hidden.
        if (showFindQR == 1) {
            mTvScanContent.setVisibility(View.GONE);
            findQrTip.setVisibility(View.VISIBLE);
        } else {
            mTvScanContent.setVisibility(View.VISIBLE);
            findQrTip.setVisibility(View.GONE);
        }
    }


    /**
     * 图书封面扫描
     */
    public void selectScanBookCover() {
        // Cover mode: scanType 1, a 280 by 350 dp frame and the gallery link hidden; showFindQR is
        // cleared so a later QR result is looked up as a book rather than bound as a device.
        scanType = 1;
        reStartScanMsg();
        showFindQR = 0;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) qrScanArea.getLayoutParams();
        params.width = dip2px(this, 280);
        params.height = dip2px(this, 350);
        params.topMargin = dip2px(this, 82);
        qrScanArea.setLayoutParams(params);
        startAnimationOne();
        scanTitle.setText("图书封面检索");
        mTvScanContent.setText("请将图书封面放入框内扫描");
        photoTxt.setVisibility(View.GONE);
        mTvScanContent.setVisibility(View.VISIBLE);
        findQrTip.setVisibility(View.GONE);
    }


    /**
     * Shows the home dialog while the scan_home_tip preference is false (this method only reads
     * it); its buttons run the binding check, open the device purchase page in QR mode, or resume
     * scanning. With the preference true it goes straight to the binding check.
     */
    public void showScanHomeDialog() {
        if (!PreferenceKit.getBoolean(this, "scan_home_tip", false)) {
            scanDialog = new ScanHomeDialog(ScanActivity.this, new ScanHomeDialog.OnScanClickListener() {
                @Override
                public void onClick(Dialog dialog) {
                    isDeviceActived();
                    dialog.dismiss();
                }
            }, new ScanHomeDialog.OnScanClickListener() {
                @Override
                public void onClick(Dialog dialog) {
                    selectScanQr();
                    mTvScanContent.setVisibility(View.VISIBLE);
                    findQrTip.setVisibility(View.GONE);
                    ARouter.getInstance().build("/bookCity/DeviceAndBookBuyActivity").navigation();
                    dialog.dismiss();

                }
            }, new ScanHomeDialog.OnScanClickListener() {
                @Override

                public void onClick(Dialog dialog) {
                    restartQRScan();
                    dialog.dismiss();
                }
            });
            scanDialog.show();
            // Scanning pauses once the dialog is up; only the third button restarts it, while the
            // other two lead to the binding check or the purchase page.
            pauseScan();
        } else {
            isDeviceActived();
        }

    }

    /**
     * 是否在当前手机绑定有设备
     */
    public void isDeviceActived() {
        // A cached '1' opens the camera screen and closes this one; any other cached value
        // switches to QR mode with the device tip. With nothing cached, the server status is
        // fetched and cached as the string of isBind, for example 0 becomes '0', so the next call
        // decides locally.
        String deviceBind = PreferenceKit.getString(this, "device_bind", null);
        if (deviceBind != null) {
            if (deviceBind.equals("1")) {
                Intent intent = new Intent(this, OpencvActivity.class);
                intent.putExtra(FROMSCAN, fromScan);
                startActivity(intent);
                finish();
            } else {
                showFindQR = 1;
                selectScanQr();
            }
        } else {
            final AppUtils appUtils = new AppUtils(this);
            String deviceId = appUtils.getUniqueID();
            deviceBindPresenter.getDeviceStatus(deviceId, new BaseObserver<DeviceBindModel>(this) {
                @Override
                public void onNext(DeviceBindModel deviceBindModel) {
                    PreferenceKit.putString(ScanActivity.this, "device_bind", deviceBindModel.getIsBind() + "");
                    if (deviceBindModel != null && deviceBindModel.getIsBind() == 1) {
                        //已绑定。如果是本人绑定，直接进入摄像头界面。
                        Intent intent = new Intent(ScanActivity.this, OpencvActivity.class);
                        intent.putExtra(FROMSCAN, fromScan);
                        startActivity(intent);
                        finish();
                    } else {
                        showFindQR = 1;
                        selectScanQr();
                    }
                }
            });
        }
    }

    /**
     * Closes this screen and opens the camera screen for the GUID; in QR mode test-preview codes
     * add codeType 1 and audit codes codeType 2, and every other case adds no codeType.
     */
    private void startScan(String guid) {
        finish();
        Intent intent = new Intent(ScanActivity.this, OpencvActivity.class);
        intent.putExtra(FROMSCAN, fromScan);
        intent.putExtra("book", guid);
        if (scanType == 0) {
            if (mCodeType == QrcodeType.TYPE_PREVIEW_TEST) {
                intent.putExtra("codeType", 1);
            } else if (mCodeType == QrcodeType.TYPE_AUDIT) {
                intent.putExtra("codeType", 2);
            }
        }
        startActivity(intent);

    }

    /**
     * 进入相机前加一个dialog
     */
    public void intentToScanAreaDialog(final String guid) {
        // Gate before the camera. Bound: audit and test-preview QR codes go straight in; otherwise
        // the cover tip appears while scan_book_cover_tip is false and its button starts the scan.
        // Unbound in QR mode shows the device tip; unbound in cover mode changes nothing. Nothing
        // cached triggers the same server lookup as isDeviceActived.
        final String deviceBind = PreferenceKit.getString(this, "device_bind", null);
        if (deviceBind != null) {
            if (deviceBind.equals("1")) {
                if (scanType == 0 && (mCodeType == QrcodeType.TYPE_AUDIT || mCodeType == QrcodeType.TYPE_PREVIEW_TEST)) {
                    startScan(guid);
                } else if (PreferenceKit.getBoolean(this, "scan_book_cover_tip", false)) {
                    startScan(guid);
                } else if (scanBookCoverDialog == null || (!scanBookCoverDialog.isShowing())) {
                    scanBookCoverDialog = new ScanBookCoverDialog(this, guid, new ScanBookCoverDialog.OnScanClickListener() {
                        @Override
                        public void onClick(Dialog dialog) {
                            dialog.dismiss();
                            startScan(guid);
                        }
                    });
                    scanBookCoverDialog.show();
                }
            } else if (scanType == 0) {
                // selectScanQr sets the hint visibility from showFindQR, so the tip is forced
                // visible afterwards regardless of that field.
                selectScanQr();
                mTvScanContent.setVisibility(View.GONE);
                findQrTip.setVisibility(View.VISIBLE);
            }
        } else {
            final AppUtils appUtils = new AppUtils(this);
            String deviceId = appUtils.getUniqueID();
            deviceBindPresenter.getDeviceStatus(deviceId, new BaseObserver<DeviceBindModel>(this) {
                @Override
                public void onNext(DeviceBindModel deviceBindModel) {
                    PreferenceKit.putString(ScanActivity.this, "device_bind", deviceBindModel.getIsBind() + "");
                    if (deviceBindModel != null && deviceBindModel.getIsBind() == 1) {
                        //已绑定。如果是本人绑定，直接进入摄像头界面。
                        if (scanType == 0 && (mCodeType == QrcodeType.TYPE_AUDIT || mCodeType == QrcodeType.TYPE_PREVIEW_TEST)) {
                            startScan(guid);
                        } else if (PreferenceKit.getBoolean(ScanActivity.this, "scan_book_cover_tip", false)) {
                            startScan(guid);
                        } else if (scanBookCoverDialog == null || (!scanBookCoverDialog.isShowing())) {
                            scanBookCoverDialog = new ScanBookCoverDialog(ScanActivity.this, guid, new ScanBookCoverDialog.OnScanClickListener() {
                                @Override
                                public void onClick(Dialog dialog) {
                                    dialog.dismiss();
                                    startScan(guid);
                                }
                            });
                            scanBookCoverDialog.show();
                        }

                    } else if (scanType == 0) {
                        selectScanQr();
                        mTvScanContent.setVisibility(View.GONE);
                        findQrTip.setVisibility(View.VISIBLE);
                    }

                }
            });
        }
    }

    /**
     * A 10 ms animation, so the new scale appears almost at once.
     */
    public void scaleView(android.view.View view, float scale) {
        ViewCompat.animate(view).setDuration(10).scaleX(scale).scaleY(scale).start();
    }

    public void getCode(int codee) {
        errCode = codee;
    }

    /**
     * Routes a lookup result to one dialog. No result shows the QR or ISBN error by mBarCodeType;
     * an empty list shows the QR error; a one-book list or a single book is compared with its
     * database row, and a missing row goes to dealSingleBookDownload.
     */
    private void showRsltView(Book book, List<Book> books) {
        mBook = book;
        mBooks = books;
        // The loading view shown by handleDecode is hidden before any branch, so every path,
        // including the early returns, leaves it hidden.
        showLoadingView(false);
        if (mBook == null && mBooks == null) {
            if (QR_CODE.equals(mBarCodeType)) {
                dismissCurrentDialog();
                onShowErrorScan(64);
            } else if (ISBN_CODE.equals(mBarCodeType)) {
                dismissCurrentDialog();
                onShowErrorScan(34);
            }
            return;
        } else if (mBooks != null) {
            if (mBooks.isEmpty()) {
                dismissCurrentDialog();
                onShowErrorScan(64);
                return;
            } else if (mBooks.size() == 1) {
                // The list entry's preview flag is copied onto the database row, because the row
                // is the object the dialogs receive.
                Book bookTemp = MXRDBManager.getInstance(this).getBook(mBooks.get(0).getGUID());
                if (bookTemp != null) {
                    bookTemp.setIsPreview(mBooks.get(0).getIsPreview());
                    // A percent of 100 or more counts as finished whatever the load state is.
                    if (bookTemp.getDownloadPercent() >= 100) {
                        // Activation-code path: a book not yet activated is activated on the
                        // server only when it has locked pages, and recorded as activated locally
                        // either way; any error is swallowed before the finished-and-activated
                        // dialog opens.
                        if (AC.equals(mQrCodeType)) {
                            if (!DBActivationManager.getInstance().isBookActivated(this, bookTemp.getGUID())) {
                                if (mBooks != null) {
                                    try {
                                        if (mBooks.size() != 0) {
                                            Book singleTemp = mBooks.get(0);
                                            if (AC.equals(mQrCodeType)) {
                                                if (!TextUtils.isEmpty(singleTemp.getLockedPage())) {
                                                    mScanUtil.activateBook(singleTemp.getGUID(), mActivationCode, false);
                                                }
                                            }
                                            DBActivationManager.getInstance().activateBook(this, singleTemp);
                                        }
                                    } catch (Exception e) {
                                    }
                                }
                            }
                            singleActivatedAndDownloadedDialog(bookTemp);
                        } else {
                            // Finished but not activated: the unlock type is zeroed and a download
                            // record is posted; this path opens no dialog.
                            if (!DBActivationManager.getInstance().isBookActivated(this, bookTemp.getGUID())) {
                                bookTemp.setUnlockType(0);
                                addDownloadRecordOutside(bookTemp);
                            } else {
                                singleBookDownloadedDialog(mBooks.get(0));
                            }
                        }
                    } else {
                        // Load states 1 and 4 show the pause dialog, 4 with the collect wording
                        // and the list entry's unlock type copied over; any other state is shown
                        // as downloading.
                        if (1 == bookTemp.getLoadState()) {
                            if (AC.equals(mQrCodeType)) {
                                singleActivatedAndPauseDialog(bookTemp);
                            } else {
                                singleBookPauseDialog(bookTemp, false);
                            }
                        } else if (4 == bookTemp.getLoadState()) {
                            bookTemp.setUnlockType(mBooks.get(0).getUnlockType());
                            if (AC.equals(mQrCodeType)) {
                                singleActivatedAndPauseDialog(bookTemp);
                            } else {
                                singleBookPauseDialog(bookTemp, true);
                            }
                        } else {
                            if (AC.equals(mQrCodeType)) {
                                singleActivatedAndDownloadingDialog(bookTemp);
                            } else {
                                singleBookDownloadingDialog(bookTemp);
                            }
                        }
                    }
                } else {
                    dealSingleBookDownload(mBooks.get(0));
                }
            }

        } else if (mBook != null) {
            String type = mBook.getBookType();
            Book bookTemp = MXRDBManager.getInstance(this).getBook(mBook.getGUID());
            if (bookTemp != null) {
                bookTemp.setIsPreview(mBook.getIsPreview());
                // When the server's read type or name differs from the stored row, a partial Book
                // with the new values and the row's progress and order fields is written, then the
                // row is read again so the dialogs see the update. ExtInt2 becomes 0 for a book
                // already read and 1 otherwise.
                if (mBook.getBookReadType() != bookTemp.getBookReadType() || !mBook.getBookName().equals(bookTemp.getBookName())) {
                    Book singleTemp = new Book();
                    singleTemp.setBookReadType(mBook.getBookReadType());
                    singleTemp.setBookName(mBook.getBookName());
                    singleTemp.setGUID(mBook.getGUID());
                    singleTemp.setDownloadPercent(bookTemp.getDownloadPercent());
                    singleTemp.setIsNeedUpdate(bookTemp.isNeedUpdate());
                    singleTemp.setOrderIndex(bookTemp.getOrderIndex());
                    singleTemp.setReadIndex(bookTemp.getReadIndex());
                    singleTemp.setDownloadIndex(bookTemp.getDownloadIndex());
                    singleTemp.setExtInt2(bookTemp.hasRead() ? 0 : 1);
                    MXRDBManager.getInstance(this).updateBook(singleTemp);
                    bookTemp = MXRDBManager.getInstance(this).getBook(mBook.getGUID());
                }
                // A test-preview code offers the second re-download dialog; every other code the
                // first.
                if (bookTemp.getDownloadPercent() >= 100) {//下载完成
                    if (mCodeType == QrcodeType.TYPE_PREVIEW_TEST) {
                        singleBookDownloadedDialog2(bookTemp);
                    } else {
                        singleBookDownloadedDialog(bookTemp);
                    }
                } else {//未下载完成
                    if (1 == bookTemp.getLoadState()) {//暂停未全部下载
                        singleBookPauseDialog(bookTemp, false);
                    } else if (4 == bookTemp.getLoadState()) {//继续下载
                        singleBookPauseDialog(bookTemp, true);
                    } else {//进入下载队列中
                        singleBookDownloadingDialog(bookTemp);
                    }
                }
            } else {
                dealSingleBookDownload(mBook);
            }
        }
    }

    /**
     * Handles a book with no local row. Activation-code scans get the activate-and-download
     * dialog; other scans first record free unlocks through handleFreeByScan, then offer the
     * download dialog. For a CID code, a book that is not activated and has a nonzero unlock type
     * gets no dialog.
     */
    private void dealSingleBookDownload(Book book) {
        if (CID.equals(mQrCodeType)) {
            //内购解锁
            handleFreeByScan(book);
            if (DBActivationManager.getInstance().isBookActivated(this, book.getGUID())) {
                singleNoBookDialog(book);
            } else {
                if (book.getUnlockType() == 0) {
                    singleNoBookDialog(book);
                }
            }
        } else if (AC.equals(mQrCodeType)) {
            singleActivatedAndNoDownloadedDialog(book);
        } else {
            //外部解锁
            handleFreeByScan(book);
            if (TextUtils.isEmpty(book.getSerialNum())) {
                singleNoBookDialog(book);
            } else {
                singleNoBookDialog(book);
            }
        }
    }

    /**
     * 内购解锁 或者激活的书免费的话直接放到购买列表
     *
     * @param book
     */
    private void handleFreeByScan(Book book) {
        // Records a scan unlock locally by adding the book to the purchase list and saving an
        // activation row with state 0. CID codes do so only for books marked free by scan, AC
        // codes always, and any other mQrCodeType does nothing, so callers can call it without
        // checking.
        if (CID.equals(mQrCodeType)) {
            if (book.isFreeByScan()) {
                //属于内购解锁
                PurchaseBook purchaseBook = ConversionUtils.bookToPurchaseBook(book);
                PurchaseLogsManager.getInstance().addToPurchaseList(purchaseBook);

                BookActivation bookActivation = new BookActivation();
                bookActivation.setBookGUID(book.getGUID());
                bookActivation.setActivatState(0);
                DBActivationManager.getInstance().saveBookActivation(this, bookActivation);
            }
        } else if (AC.equals(mQrCodeType)) {
            PurchaseBook purchaseBook = ConversionUtils.bookToPurchaseBook(book);
            PurchaseLogsManager.getInstance().addToPurchaseList(purchaseBook);

            BookActivation bookActivation = new BookActivation();
            bookActivation.setBookGUID(book.getGUID());
            bookActivation.setActivatState(0);
            DBActivationManager.getInstance().saveBookActivation(this, bookActivation);
        }

    }

    /**
     * Always replaces mBook with a new Book, even for null info, in which case mBook is an empty
     * Book rather than null. The serial lock is cleared and IsPreview is set to 1 only for preview
     * books, otherwise left at the Book default.
     */
    private void bookInfoToBook(ResBookInfo bookInfo) {
        mBook = new Book();
        if (bookInfo != null) {
            mBook.setGUID(bookInfo.getBookGuid());
            mBook.setBookName(bookInfo.getBookName());
            mBook.setBookType(bookInfo.getBookType());
            mBook.setDescription(bookInfo.getBookDesc());
            mBook.setCreateDate(bookInfo.getCreateTime());
            mBook.setBookSize(bookInfo.getTotalSize());
            mBook.setCoverImagePath(bookInfo.getBookIconUrl());
            mBook.setISBN(bookInfo.getBarCode());
            mBook.setPressID(bookInfo.getPublishID());
            mBook.setBookTagList(bookInfo.getBookTagList());
            mBook.setBookListID(bookInfo.getBookListID());
            mBook.setBookReadType(bookInfo.getBookReadType());
            // 处理序列号条的处理。
            mBook.setSerialLock(false);
            // 处理 预览图书
            if (bookInfo.isPreviewBook()) {
                mBook.setIsPreview(1);
            }
        }
    }

    /**
     * A device with no picker only logs the missing activity; a picked image arrives in
     * onActivityResult under REQUEST_CODE_FOR_GALLERY.
     */
    private void getPhotoFromGallery() {
        try {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_CODE_FOR_GALLERY);
        } catch (ActivityNotFoundException activityException) {
            Log.e("DreamBook", "Intent.ACTION_GET_CONTENT ActivityNotFoundException error");
        }
    }

    /**
     * 扫描已有的二维码
     *
     * @param path
     */
    public void scanLocalBitmap(final String path) {
        // Live decoding is stopped before the file decode: autofocus is turned off and the
        // camera's preview callback removed, then the image is decoded on a new thread with a
        // target size of 800.
        closeScanAnimation();
        showLoadingView(true);
        mIsAutoFocus = false;
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                scanningLocalImage(path, 800);
            }
        }).start();
    }

    /**
     * Parses 'index,percent': a percent of 20 or more picks the cover file at that index and takes
     * its name without the last four characters as the GUID. Example: '2,35' with coverPath entry
     * 2 '/x/abc.png' opens book abc; '2,10' decodes the image as a barcode instead. An index past
     * the list does nothing.
     */
    private void handleResult(String rsltTxt, final String path) {
        String[] multRes = rsltTxt.split(",");
        int percent = Integer.valueOf(multRes[1]);
        if (percent >= 20) {
            if (Integer.parseInt(multRes[0]) < coverPath.size()) {
                String coverFile = coverPath.get(Integer.parseInt(multRes[0]));
                Log.e("jni--run: ", coverFile);
                final String newbookGuid = coverFile.substring(coverFile.lastIndexOf("/") + 1, coverFile.length() - 4);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        goToBook(newbookGuid);
                    }
                });
            }
        } else {
            scanningLocalImage(path, 800);
        }
    }

    /**
     * Decodes in two passes, bounds first and then downsampled pixels; the bitmap is turned into
     * YUV bytes so ZXing can read it as a luminance source, and the format found is mapped to the
     * bartype codes handleDecode expects. It returns 0 on every path.
     */
    private int scanningLocalImage(String path, int size) {
        Bitmap bitmap;
        BitmapFactory.Options op = new BitmapFactory.Options();
        op.inJustDecodeBounds = true;
        // With inJustDecodeBounds set the call returns no bitmap and only fills outWidth and
        // outHeight for calculateInSampleSize.
        bitmap = BitmapFactory.decodeFile(path, op); // 获取尺寸信息
        op.inSampleSize = calculateInSampleSize(op, size, size); // 获取新的大小
        op.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeFile(path, op);
        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            try {
                byte[] data = Bmp2YUV.getBitmapYUVBytes(bitmap);
                // The last argument mirrors the luminance data horizontally before decoding; the
                // crop covers the whole bitmap.
                PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(
                        data, width, height, 0, 0, width, height, true);
                BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
                result = new MultiFormatReader().decode(binaryBitmap);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // QR, EAN-13 and CODE-128 go to handleDecode as 64, 13 and 128; any other
                        // format ZXing finds shows the QR error.
                        if (result.getBarcodeFormat() == BarcodeFormat.QR_CODE) {
                            handleDecode(64, result.getText(), null);
                        } else if (result.getBarcodeFormat() == BarcodeFormat.EAN_13) {
                            handleDecode(13, result.getText(), null);
                        } else if (result.getBarcodeFormat() == BarcodeFormat.CODE_128) {
                            handleDecode(128, result.getText(), null);
                        } else {
                            onShowErrorScan(64);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onShowErrorScan(64);
                    }
                });
            }
            // Recycled once decoding is done; the posted runnable uses only result, not the
            // bitmap.
            if (bitmap != null) {
                bitmap.recycle();
            }
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onShowErrorScan(64);
                }
            });
        }
        return 0;

    }

    //计算InSampleSize
    private int calculateInSampleSize(BitmapFactory.Options options,
                                      int reqWidth, int reqHeight) {
        // Takes the larger rounded ratio of image to requested size: a 4000 by 3000 image against
        // 800 by 800 gives round(3.75) = 4 and round(5) = 5, so 5, which BitmapFactory rounds down
        // to a power of two, 4. An image within both bounds keeps 1.
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height
                    / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            inSampleSize = heightRatio >= widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    /**
     * 显示登录对话框
     */
    private void showLoginDialog() {
        // Not cancelable: logging in returns through REQUEST_CODE_FOR_LOGIN_OR_REGISTER_CODE so
        // onActivityResult retries channelBinding, and cancelling closes this screen.
        // isDoubleClick drops a quick second tap so login is not started twice.
        dismissCurrentDialog();
        mCurrentDialog = MaterialDialogUtil.getDialogCtrlView(this);
        ((MaterialDialog) mCurrentDialog).setCancelable(false);
        ((MaterialDialog) mCurrentDialog).setContent(R.string.must_login_channel);
        ((MaterialDialog) mCurrentDialog).setActionButton(DialogAction.POSITIVE, R.string.confirm_message);
        ((MaterialDialog) mCurrentDialog).getActionButton(DialogAction.POSITIVE).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                if (MoreClickPreventUtil.isDoubleClick()) {
                    return;
                }
                //适应手机登录的跳转
                Intent intent = new Intent(ScanActivity.this, MobileQuickLoginActivity.class);
                intent.putExtra("type", 1);
                startActivityForResult(intent, REQUEST_CODE_FOR_LOGIN_OR_REGISTER_CODE);
                overridePendingTransition(R.anim.anim_login_up, 0);
                mCurrentDialog.dismiss();
            }
        });
        ((MaterialDialog) mCurrentDialog).setActionButton(DialogAction.NEGATIVE, R.string.cancel_message);
        ((MaterialDialog) mCurrentDialog).getActionButton(DialogAction.NEGATIVE).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                if (MoreClickPreventUtil.isDoubleClick()) {
                    return;
                }
                finish();
                mCurrentDialog.dismiss();
            }
        });
        mCurrentDialog.show();
    }

    /**
     * Opens coupon exchange with type 1 and the coin count from ScanUtil, then closes this screen.
     */
    private void goExchangeCouponsActivity(int coins) {
        Intent intent = new Intent(this, ExchangeCouponsActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("coinNum", coins);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is acted on; a cancelled pick or login changes nothing here before the
        // call to super.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 手机相册
                case REQUEST_CODE_FOR_GALLERY:
                    if (null != data) {
                        // The content URI is resolved to a file path; when none is found the
                        // picked image is skipped without a message.
                        String filePath = ARUtil.getInstance().getRealPathFromURI(this, data.getData());
                        if (!TextUtils.isEmpty(filePath)) {
                            // 扫瞄相片
                            scanLocalBitmap(filePath);
                        }
                    }
                    break;
                case REQUEST_CODE_FOR_LOGIN_OR_REGISTER_CODE:
                    // Login finished, so the channel binding that required it is attempted again
                    // through ScanUtil.
                    mScanUtil.channelBinding();
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * ScanUtil callback. For in-book unlocks the result is stored and activation is offered for
     * the first book only, with an empty or null list showing nothing; external unlocks use the
     * normal result routing.
     */
    @Override
    public void onShowRsltView(Book book, List<Book> books) {
        if (!mIsExternalUnlock) {
            mBook = book;
            mBooks = books;
            if (mBooks != null && mBooks.size() > 0) {
                internalActivateDialog(mBooks.get(0));
            }
        } else {
            showRsltView(book, books);
        }
    }

    /**
     * ScanUtil reports loading changes here; with isRestart the camera scan restarts as well as
     * the loading view changing.
     */
    @Override
    public void onLoading(boolean isShow, boolean isRestart) {
        showLoadingView(isShow);
        if (isRestart) {
            restartQRScan();
        }
    }

    @Override
    public void onLogin() {
        showLoginDialog();
    }

    @Override
    public void onGoExchangeCoupons(int coins) {
        goExchangeCouponsActivity(coins);
    }

    @Override
    public void onGetCodeTimes(int codeUsedTimes, int codeLastTimes) {
        mCodeUsedTimes = codeUsedTimes;
        mCodeLastTimes = codeLastTimes;
    }

    /**
     * One book gets the single-book wording with its name, several get the count; a null list
     * shows nothing.
     */
    @Override
    public void onCodeExceed(List<Book> books) {
        if (books != null) {
            if (books.size() == 1) {
                singleCodeExceedDialog(books.get(0));
            } else {
                multiCodeExceedDialog(books);
            }
        }
    }

    /**
     * The activation code does not match the book: the user can rescan or leave the screen.
     */
    @Override
    public void onBookNotMatch() {
        dismissCurrentDialog();
        mCurrentDialog = MaterialDialogUtil.getScanTwoButtonBuilder(ScanActivity.this)
                .content(R.string.activate_code_in_correct)
                .positiveText(R.string.rescan)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        restartQRScan();
                        dialog.dismiss();
                    }
                }).negativeText(R.string.exit_scan)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .build();
        mCurrentDialog.show();
    }

    /**
     * The body is posted with runOnUiThread, so this callback may arrive on any thread.
     */
    @Override
    public void onActivateAndDownload(Book book, List<Book> books) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // In-book unlock: only the first entry of mBooks, not the books argument, is
                // collected and recorded, then the screen closes with RESULT_OK and a success
                // toast.
                if (!mIsExternalUnlock) {
                    setResult(RESULT_OK);
                    DataCollection.getInstance().addBookCollection(ScanActivity.this, mBooks.get(0).getGUID());

                    handleFreeByScan(mBooks.get(0));
                    android.widget.Toast.makeText(ScanActivity.this, getString(R.string.activate_success), android.widget.Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    if (mBooks != null) {
                        // External unlock: each book in mBooks is collected and recorded, then
                        // resumed if it has a row or queued new otherwise; a row in state 4 with
                        // no progress is resumed with the extra arguments 0 and true.
                        for (Book b : mBooks) {
                            DataCollection.getInstance().addBookCollection(ScanActivity.this, b.getGUID());

                            handleFreeByScan(b);
                            Book tempBook = MXRDBManager.getInstance(ScanActivity.this).getBook(b.getGUID());
                            if (tempBook != null) {
                                if (tempBook.getLoadState() == 4 && tempBook.getDownloadPercent() <= 0) {
                                    MXRDownloadManager.getInstance(ScanActivity.this).ctrlPauseOrWaitToDownload(b.getGUID(), false, 0, true);
                                } else {
                                    MXRDownloadManager.getInstance(ScanActivity.this).ctrlPauseOrWaitToDownload(b.getGUID(), false);
                                }
                            } else {
                                MXRDownloadManager.getInstance(ScanActivity.this).ctrlAddItemToFlow(b, false, 0);
                            }
                        }
                    }
                    // Opened from the store, the shelf event is posted; any other caller gets
                    // RESULT_OK. The screen closes either way.
                    if ("bookStore".equals(mFromWhere)) {
                        goBookShelf();
                        finish();
                    } else {
                        setResult(RESULT_OK);
                        finish();
                    }
                }
            }
        });
    }

    /**
     * Posts the plain string scanToShelf on EventBus; any String subscriber registered at that
     * moment receives it.
     */
    private void goBookShelf() {
        EventBus.getDefault().post("scanToShelf");
    }

    /**
     * The activation dialogs share one pattern: dismiss the current dialog, build a two-button
     * dialog whose text takes the book name or count plus mCodeLastTimes, and restart scanning on
     * cancel. Here the positive button opens the finished book and closes this screen.
     */
    private void singleActivatedAndDownloadedDialog(final Book book) {
        dismissCurrentDialog();
        mCurrentDialog = MaterialDialogUtil.getScanTwoButtonBuilder(ScanActivity.this)
                .content(R.string.single_activated_and_downloaded, book.getBookName(), mCodeLastTimes)
                .positiveText(R.string.start_read)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        ARUtil.getInstance().openBook(book, ScanActivity.this);
                        finish();
                        dialog.dismiss();
                    }
                }).negativeText(R.string.cancel)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        restartQRScan();
                        dialog.dismiss();
                    }
                })
                .build();
        mCurrentDialog.show();
    }

    /**
     * Multi-book variants put the list size where the single ones put a name; going to the shelf
     * posts the shelf event and closes this screen.
     */
    private void multiActivatedAndDownloadedDialog(final List<Book> books) {
        dismissCurrentDialog();
        mCurrentDialog = MaterialDialogUtil.getScanTwoButtonBuilder(ScanActivity.this)
                .content(R.string.multi_activated_and_downloaded, books.size(), mCodeLastTimes)
                .positiveText(R.string.go_shelf)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        goBookShelf();
                        dialog.dismiss();
                        finish();
                    }
                }).negativeText(R.string.cancel)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        restartQRScan();
                        dialog.dismiss();
                    }
                })
                .build();
        mCurrentDialog.show();
    }

    /**
     * The book is still downloading, so the positive button only goes to the shelf.
     */
    private void singleActivatedAndDownloadingDialog(final Book book) {
        dismissCurrentDialog();
        mCurrentDialog = MaterialDialogUtil.getScanTwoButtonBuilder(ScanActivity.this)
                .content(R.string.single_activated_and_downloading, book.getBookName(), mCodeLastTimes)
                .positiveText(R.string.go_shelf)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        goBookShelf();
                        dialog.dismiss();
                        finish();
                    }
                }).negativeText(R.string.cancel)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        restartQRScan();
                        dialog.dismiss();
                    }
                })
                .build();
        mCurrentDialog.show();
    }

    private void multiActivatedAndDownloadingDialog(final List<Book> books) {
        dismissCurrentDialog();
        mCurrentDialog = MaterialDialogUtil.getScanTwoButtonBuilder(ScanActivity.this)
                .content(R.string.multi_activated_and_downloading, books.size(), mCodeLastTimes)
                .positiveText(R.string.go_shelf)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        goBookShelf();
                        dialog.dismiss();
                        finish();
                    }
                }).negativeText(R.string.cancel)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        restartQRScan();
                        dialog.dismiss();
                    }
                })
                .build();
        mCurrentDialog.show();
    }

    /**
     * Continuing first activates the book locally if it is not yet, swallowing any error, then
     * resumes it through dealSingleDownload with isContinue true.
     */
    private void singleActivatedAndPauseDialog(final Book book) {
        dismissCurrentDialog();
        mCurrentDialog = MaterialDialogUtil.getScanTwoButtonBuilder(ScanActivity.this)
                .content(R.string.single_activated_and_pause, book.getBookName(), mCodeLastTimes)
                .positiveText(R.string.go_on_download)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The activation check runs at tap time, so a book activated while the
                        // dialog was open is not activated again.
                        if (!DBActivationManager.getInstance().isBookActivated(ScanActivity.this, book.getGUID())) {
                            try {
                                if (book != null) {
                                    DBActivationManager.getInstance().activateBook(ScanActivity.this, book);
                                }
                            } catch (Exception e) {
                            }
                        }
                        dealSingleDownload(book, true, false);
                        restartQRScan();
                        dialog.dismiss();
                    }
                }).negativeText(R.string.cancel)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        restartQRScan();
                        dialog.dismiss();
                    }
                })
                .build();
        mCurrentDialog.show();
    }

    private void multiActivatedAndPauseDialog(final List<Book> books) {
        dismissCurrentDialog();
        mCurrentDialog = MaterialDialogUtil.getScanTwoButtonBuilder(ScanActivity.this)
                .content(R.string.multi_activated_and_pause, books.size(), mCodeLastTimes)
                .positiveText(R.string.go_on_download)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dealMultiDownload(books, true, false);
                        restartQRScan();
                        dialog.dismiss();
                    }
                }).negativeText(R.string.cancel)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        restartQRScan();
                        dialog.dismiss();
                    }
                })
                .build();
        mCurrentDialog.show();
    }

    /**
     * Activate-and-download starts a fresh download through dealSingleDownload with isContinue
     * false.
     */
    private void singleActivatedAndNoDownloadedDialog(final Book book) {
        dismissCurrentDialog();
        mCurrentDialog = MaterialDialogUtil.getScanTwoButtonBuilder(ScanActivity.this)
                .content(R.string.single_activated_and_no_downloaded, book.getBookName(), mCodeLastTimes)
                .positiveText(R.string.activate_and_download)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dealSingleDownload(book, false, true);
                        restartQRScan();
                        dialog.dismiss();
                    }
                }).negativeText(R.string.cancel)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // When opened from a book, cancelling also returns RESULT_OK and closes;
                        // scanning restarts in both cases.
                        if ("fromBook".equals(mFromWhere)) {
                            setResult(RESULT_OK);
                            finish();
                        }

                        restartQRScan();
                        dialog.dismiss();
                    }
                })
                .build();
        mCurrentDialog.show();
    }

    /**
     * With no uses left the dialog has only a cancel button, which closes the screen; otherwise
     * activating calls ScanUtil, and the outcome returns through this activity's ScanUtil
     * callbacks.
     */
    private void internalActivateDialog(final Book book) {
        dismissCurrentDialog();
        if (mCodeLastTimes == 0) {
            mCurrentDialog = MaterialDialogUtil.getScanTwoButtonBuilder(ScanActivity.this)
                    .content(R.string.internal_activate_content, book.getBookName(), mCodeLastTimes)
                    .negativeText(R.string.cancel)
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                            finish();
                        }
                    })
                    .build();
        } else {
            mCurrentDialog = MaterialDialogUtil.getScanTwoButtonBuilder(ScanActivity.this)
                    .content(R.string.internal_activate_content, book.getBookName(), mCodeLastTimes)
                    .positiveText(R.string.immediately_activate)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // Uses the two-argument activateBook, unlike showRsltView, which
                            // passes false as a third argument.
                            mScanUtil.activateBook(book.getGUID(), mActivationCode);
                            dialog.dismiss();
                        }
                    }).negativeText(R.string.cancel)
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                            finish();
                        }
                    })
                    .build();
        }
        mCurrentDialog.show();
    }

    /**
     * Queues all listed books through dealMultiDownload as new downloads; cancelling from a book
     * page returns RESULT_OK and closes.
     */
    private void multiActivatedAndNoDownloadedDialog(final List<Book> books) {
        dismissCurrentDialog();
        mCurrentDialog = MaterialDialogUtil.getScanTwoButtonBuilder(ScanActivity.this)
                .content(R.string.multi_activated_and_no_downloaded, books.size(), mCodeLastTimes)
                .positiveText(R.string.immediately_download)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dealMultiDownload(books, false, false);

                        restartQRScan();
                        dialog.dismiss();
                    }
                }).negativeText(R.string.cancel)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if ("fromBook".equals(mFromWhere)) {
                            setResult(RESULT_OK);
                            finish();
                        }

                        restartQRScan();
                        dialog.dismiss();
                    }
                })
                .build();
        mCurrentDialog.show();
    }

    /**
     * The feedback button calls the support line directly when CALL_PHONE is granted; otherwise it
     * requests the permission, and onRequestPermissionsResult places the call if the user grants
     * it.
     */
    private void singleCodeExceedDialog(final Book book) {
        dismissCurrentDialog();
        mCurrentDialog = MaterialDialogUtil.getScanTwoButtonBuilder(ScanActivity.this)
                .content(R.string.single_code_exceed, book.getBookName(), mCodeLastTimes)
                .positiveText(R.string.rescan)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        restartQRScan();
                        dialog.dismiss();
                    }
                }).negativeText(R.string.i_feedback)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @SuppressLint("MissingPermission")
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // AndPermission sends the request with REQUEST_CODE_PERMISSION_CALL_PHONE,
                        // the code onRequestPermissionsResult waits for.
                        if (ContextCompat.checkSelfPermission(ScanActivity.this, call_phone_permission) == PackageManager.PERMISSION_DENIED) {
                            AndPermission.with(ScanActivity.this).
                                    permission(call_phone_permission).
                                    requestCode(REQUEST_CODE_PERMISSION_CALL_PHONE).
                                    send();
                        } else {
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:400-000-0000"));
                            startActivity(intent);
                        }
                        dialog.dismiss();
                    }
                })
                .build();
        mCurrentDialog.show();

    }

    /**
     * The permission is checked again instead of reading grantResults, so the call is placed
     * whenever CALL_PHONE is granted by the time the answer arrives.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_PERMISSION_CALL_PHONE) {
            if (ContextCompat.checkSelfPermission(ScanActivity.this, call_phone_permission) == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:400-000-0000"));
                startActivity(intent);
            }
        }

    }

    /**
     * Same choices as singleCodeExceedDialog, with the list size in the text instead of a book
     * name.
     */
    private void multiCodeExceedDialog(final List<Book> books) {
        dismissCurrentDialog();
        mCurrentDialog = MaterialDialogUtil.getScanTwoButtonBuilder(ScanActivity.this)
                .content(R.string.multi_code_exceed, books.size(), mCodeLastTimes)
                .positiveText(R.string.rescan)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        restartQRScan();
                        dialog.dismiss();
                    }
                }).negativeText(R.string.i_feedback)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @SuppressLint("MissingPermission")
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (ContextCompat.checkSelfPermission(ScanActivity.this, call_phone_permission) == PackageManager.PERMISSION_DENIED) {
                            AndPermission.with(ScanActivity.this).
                                    permission(call_phone_permission).
                                    requestCode(REQUEST_CODE_PERMISSION_CALL_PHONE).
                                    send();
                        } else {
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:400-000-0000"));
                            startActivity(intent);
                        }
                        dialog.dismiss();
                    }
                })
                .build();
        mCurrentDialog.show();
    }

    /**
     * The book is not on the device: confirming downloads it through dealSingleDownload as a new
     * item.
     */
    private void singleNoBookDialog(final Book book) {
        dismissCurrentDialog();
        mCurrentDialog = new CommonDialog(this, true,
                String.format(getString(R.string.single_no_book), book.getBookName()),
                "下载", new CommonDialog.ClickListener() {
            @Override
            public void onClick(boolean confirmed) {
                if (confirmed) {
                    dealSingleDownload(book, false, false);
                } else {
                    // Declining clears previousBookGuid so the same cover can be recognised again
                    // once scanning restarts.
                    previousBookGuid = null;
                }
                restartQRScan();
            }
        });
        // Skipped when the activity is finishing, since this can be reached from a result that
        // arrives while the screen is closing.
        if (!isFinishing()) {
            mCurrentDialog.show();
        }
    }

    /**
     * Queues every listed book through dealMultiDownload; scanning restarts whichever button is
     * tapped.
     */
    private void multiNoBookDialog(final List<Book> books) {
        dismissCurrentDialog();
        mCurrentDialog = MaterialDialogUtil.getScanTwoButtonBuilder(ScanActivity.this)
                .content(R.string.multi_no_book, books.size())
                .positiveText(R.string.immediately_download)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dealMultiDownload(books, false, false);
                        restartQRScan();
                        dialog.dismiss();
                    }
                }).negativeText(R.string.cancel)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        restartQRScan();
                        dialog.dismiss();
                    }
                })
                .build();
        mCurrentDialog.show();
    }

    /**
     * isCollect swaps the text and button label; confirming resumes with isContinue true either
     * way, and scanning restarts in both cases.
     */
    private void singleBookPauseDialog(final Book book, boolean isCollect) {
        dismissCurrentDialog();
        int contentId = R.string.single_book_pause;
        int positiveBtnResId = R.string.go_on_download;
        if (isCollect) {
            contentId = R.string.single_book_collect;
            positiveBtnResId = R.string.now_download;
        }
        mCurrentDialog = new CommonDialog(this, true,
                String.format(getString(contentId), book.getBookName()),
                getString(positiveBtnResId), new CommonDialog.ClickListener() {
            @Override
            public void onClick(boolean confirmed) {
                if (confirmed) {
                    dealSingleDownload(book, true, false);
                }
                restartQRScan();
            }
        });
        mCurrentDialog.show();
    }

    /**
     * isCollect also goes to dealMultiDownload, which passes it on when resuming each book.
     */
    private void multiBookPauseDialog(final List<Book> books, final boolean isCollect) {
        dismissCurrentDialog();
        int contentId = R.string.multi_book_pause;
        int positiveBtnResId = R.string.go_on_download;
        if (isCollect) {
            contentId = R.string.multi_book_collect;
            positiveBtnResId = R.string.now_download;
        }
        mCurrentDialog = MaterialDialogUtil.getScanTwoButtonBuilder(ScanActivity.this)
                .content(contentId)
                .positiveText(positiveBtnResId)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dealMultiDownload(books, true, isCollect);
                        restartQRScan();
                        dialog.dismiss();
                    }
                }).negativeText(R.string.cancel)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        restartQRScan();
                        dialog.dismiss();
                    }
                })
                .build();
        mCurrentDialog.show();
    }

    /**
     * Re-download: confirming clears the book's local traces (upload queue item, shelf flag,
     * update entry, collection, activation row, database row and bookmark key), deletes its folder
     * except the user's JSON file and the lesson folder, then starts a fresh download 1000 ms
     * later.
     */
    private void singleBookDownloadedDialog2(final Book book) {
        dismissCurrentDialog();
        mCurrentDialog = new CommonDialog(this, true,
                String.format(getString(R.string.single_book_downloaded), book.getBookName()),
                getString(R.string.cxxiazai), new CommonDialog.ClickListener() {
            @Override
            public void onClick(boolean confirmed) {
                if (confirmed) {
                    MxrUploadManger.getInstance().ctrlRemoveItem(book.getGUID());
                    ARUtil.getInstance().setIsAddShelf(ScanActivity.this, false, book.getGUID());
                    ShelfUpdateManager.getInstance().removeUpdateBook(book.getGUID());
                    DataCollection.getInstance().deleteBookCollection(ScanActivity.this, book.getGUID());

                    // The activation row is removed using the database row, so this must run
                    // before deleteBook removes that row.
                    DBActivationManager.getInstance().removeActivateBook(ScanActivity.this,
                            MXRDBManager.getInstance(ScanActivity.this).getBook(book.getGUID()));
                    MXRDBManager.getInstance(ScanActivity.this).deleteBook(book.getGUID());
                    // 通知书架删除掉该书
                    OttoBus.getInstance().post(new BusShelfChange());
                    // Writing null for a SharedPreferences key removes it; the key is the user id,
                    // the GUID and addBookMarker joined, and commit writes it synchronously.
                    SharedPreferences bookMarkerPreferences = getSharedPreferences(
                            "bookMarker", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = bookMarkerPreferences
                            .edit();
                    editor.putString(UserCacheManage.get().getUserId()
                            + book.getGUID()
                            + "addBookMarker", null);
                    editor.commit();

                    // Paths spared from deletion, for example APP_ROOT_PATH + GUID + separator +
                    // GUID_userId.json and the book's lesson folder.
                    List<String> skipPathList = new ArrayList<String>();
                    skipPathList.add(MXRConstant.APP_ROOT_PATH
                            + book.getGUID() + File.separator
                            + book.getGUID()
                            + "_" + UserCacheManage.get().getUserId()
                            + ".json");
                    skipPathList.add(MXRConstant.APP_ROOT_PATH
                            + book.getGUID() + File.separator
                            + "lesson");

                    FileOperator.delAllFileSkipList(
                            ARUtil.getInstance().getBookAbsolutePath(book.getGUID()), skipPathList);
                    // The fresh download starts 1000 ms later through a Handler on this thread's
                    // looper, after the dialog has restarted scanning.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dealSingleDownload(book, false, false);
                        }
                    }, 1000);
                }
                restartQRScan();
            }
        });
        mCurrentDialog.show();
    }

    //确认后删除本地图书并重新下载
    private void singleBookDownloadedDialog(final Book book) {
        // On confirm, clears the same local traces and restarts the download in the same way as
        // singleBookDownloadedDialog2.
        dismissCurrentDialog();
        mCurrentDialog = new CommonDialog(this, true,
                String.format(getString(R.string.single_book_downloaded), book.getBookName()),
                getString(R.string.cxxiazai), new CommonDialog.ClickListener() {
            @Override
            public void onClick(boolean confirmed) {
                if (confirmed) {
                    MxrUploadManger.getInstance().ctrlRemoveItem(book.getGUID());
                    ARUtil.getInstance().setIsAddShelf(ScanActivity.this, false, book.getGUID());
                    ShelfUpdateManager.getInstance().removeUpdateBook(book.getGUID());
                    DataCollection.getInstance().deleteBookCollection(ScanActivity.this, book.getGUID());

                    DBActivationManager.getInstance().removeActivateBook(ScanActivity.this,
                            MXRDBManager.getInstance(ScanActivity.this).getBook(book.getGUID()));
                    MXRDBManager.getInstance(ScanActivity.this).deleteBook(book.getGUID());
                    // 通知书架删除掉该书
                    OttoBus.getInstance().post(new BusShelfChange());
                    SharedPreferences bookMarkerPreferences = getSharedPreferences(
                            "bookMarker", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = bookMarkerPreferences
                            .edit();
                    editor.putString(UserCacheManage.get().getUserId()
                            + book.getGUID()
                            + "addBookMarker", null);
                    editor.commit();

                    List<String> skipPathList = new ArrayList<String>();
                    skipPathList.add(MXRConstant.APP_ROOT_PATH
                            + book.getGUID() + File.separator
                            + book.getGUID()
                            + "_" + UserCacheManage.get().getUserId()
                            + ".json");
                    skipPathList.add(MXRConstant.APP_ROOT_PATH
                            + book.getGUID() + File.separator
                            + "lesson");

                    FileOperator.delAllFileSkipList(
                            ARUtil.getInstance().getBookAbsolutePath(book.getGUID()), skipPathList);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dealSingleDownload(book, false, false);
                        }
                    }, 1000);
                }
                restartQRScan();
            }
        });
        mCurrentDialog.show();
    }

    /**
     * All books are finished, so the only positive action goes to the shelf and closes this
     * screen.
     */
    private void multiBookDownloadedDialog(final List<Book> books) {
        dismissCurrentDialog();
        mCurrentDialog = MaterialDialogUtil.getScanTwoButtonBuilder(ScanActivity.this)
                .content(R.string.multi_book_downloaded)
                .positiveText(R.string.go_shelf)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        goBookShelf();
                        dialog.dismiss();
                        finish();
                    }
                }).negativeText(R.string.cancel)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        restartQRScan();
                        dialog.dismiss();
                    }
                })
                .build();
        mCurrentDialog.show();
    }

    /**
     * Confirming goes to the shelf and closes the screen; only cancelling resumes scanning.
     */
    private void singleBookDownloadingDialog(final Book book) {
        dismissCurrentDialog();
        mCurrentDialog = new CommonDialog(this, true,
                String.format(getString(R.string.single_book_downloading), book.getBookName()),
                "确定", new CommonDialog.ClickListener() {
            @Override
            public void onClick(boolean confirmed) {
                if (confirmed) {
                    goBookShelf();
                    finish();
                } else {
                    restartQRScan();
                }
            }
        });
        if (!isFinishing()) {
            mCurrentDialog.show();
        }
    }

    /**
     * Books are still downloading, so the positive action only goes to the shelf and closes this
     * screen.
     */
    private void multiBookDownloadingDialog(final List<Book> books) {
        dismissCurrentDialog();
        mCurrentDialog = MaterialDialogUtil.getScanTwoButtonBuilder(ScanActivity.this)
                .content(R.string.multi_book_downloading, books.size())
                .positiveText(R.string.go_shelf)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        goBookShelf();
                        dialog.dismiss();
                        finish();
                    }
                }).negativeText(R.string.cancel)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        restartQRScan();
                        dialog.dismiss();
                    }
                })
                .build();
        mCurrentDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the context held by ScanUtil and undoes the registrations from onCreate; the
        // update-manager listener is removed by this activity's toString key.
        mScanUtil.setContext(null);
        EventBus.getDefault().unregister(this);
        MXRDownloadManager.getInstance(this).unregisterDownloadListner(ScanActivity.this);
        MXRBookUpdateManager.getInstance().unregisterListener(this.toString());
        if (scanDialog != null) {
            scanDialog.dismiss();
        }
        scanDialog = null;
    }

    /**
     * Starts or resumes one book. No network only shows a toast; low disk shows a notice. Wi-Fi,
     * type 1 being ConnectivityManager.TYPE_WIFI, acts at once; other networks ask first unless
     * allow_network_2g3g is set. Acting means collecting the book, recording free unlocks,
     * resuming or queueing it, then going to the shelf.
     */
    private void dealSingleDownload(final Book book, final boolean isContinue, final boolean isActivate) {
        NetworkInfo mNetworkInfo = ConnectServerFacade.getInstance()
                .checkNetwork(this);
        if (mNetworkInfo == null) {
            MethodUtil.getInstance().showOverallToast(
                    ScanActivity.this, R.string.network_no_connect);
            return;
        }
        // Low disk stops here with a notice dialog; its button only restarts scanning, and nothing
        // is queued.
        if (FileOperator.isOutOfDiskSpace()) {
            dismissCurrentDialog();
            mCurrentDialog = new CommonDialog(ScanActivity.this, false, getString(R.string.out_of_disk_space),
                    getString(R.string.i_see), new CommonDialog.ClickListener() {
                @Override
                public void onClick(boolean confirmed) {
                    restartQRScan();
                }
            });
            mCurrentDialog.show();
            return;
        }
        // 1 为WIFI网络
        if (mNetworkInfo.getType() == 1) {
            // isContinue resumes an existing download item; otherwise the book is added to the
            // download flow as new.
            if (isContinue) {
                DataCollection.getInstance().addBookCollection(this, book.getGUID());

                handleFreeByScan(book);
                // A row in state 4 with no progress is resumed with the book object passed along;
                // other rows only by GUID. Activation-code scans of books that are not free by
                // scan call activateBook and return, without going to the shelf.
                if (book.getLoadState() == 4 && book.getDownloadPercent() <= 0) {
                    if (AC.equals(mQrCodeType)) {
                        if (!book.isFreeByScan()) {//判断图书是否是可以免费下载,暂为付费图书需要激活码激活
                            mScanUtil.activateBook(book.getGUID(), mActivationCode);
                            return;
                        } else {
                            MXRDownloadManager.getInstance(ScanActivity.this).ctrlPauseOrWaitToDownload(book.getGUID(), false, 18, true, book);
                        }
                    } else {
                        MXRDownloadManager.getInstance(ScanActivity.this).ctrlPauseOrWaitToDownload(book.getGUID(), false, 18, true, book);
                    }
                } else {
                    if (AC.equals(mQrCodeType)) {
                        MXRDownloadManager.getInstance(ScanActivity.this).ctrlPauseOrWaitToDownload(book.getGUID(), false, 17);
                    } else {
                        MXRDownloadManager.getInstance(ScanActivity.this).ctrlPauseOrWaitToDownload(book.getGUID(), false, 18);
                    }
                }
            } else {
                if (AC.equals(mQrCodeType)) {
                    if (!book.isFreeByScan()) {//判断图书是否是可以免费下载,暂为付费图书需要激活码激活
                        mScanUtil.activateBook(book.getGUID(), mActivationCode);
                        return;
                    } else {
                        DataCollection.getInstance().addBookCollection(this, book.getGUID());

                        handleFreeByScan(book);
                        MXRDownloadManager.getInstance(ScanActivity.this).ctrlAddItemToFlow(book, false,
                                18);
                    }
                } else {
                    DataCollection.getInstance().addBookCollection(this, book.getGUID());

                    handleFreeByScan(book);
                    // This Wi-Fi branch passes true to ctrlAddItemToFlow when IsPreview is 1; the
                    // other add calls in this method pass false.
                    MXRDownloadManager.getInstance(ScanActivity.this).ctrlAddItemToFlow(book, book.getIsPreview() == 1, 18);
                }
            }

            // finish only schedules the close, so restartQRScan still runs after it.
            goBookShelf();
            finish();
            restartQRScan();
        } else {
            dismissCurrentDialog();
            // MODE_MULTI_PROCESS makes the read reload the file, so a value written by another
            // process is seen.
            boolean isAllowNetwork = getSharedPreferences("ecnu", Context.MODE_MULTI_PROCESS)
                    .getBoolean("allow_network_2g3g", false);
            //如果不允许这些网络状态下载的情况下
            if (!isAllowNetwork) {
                // Confirming repeats the Wi-Fi actions and goes to the shelf; declining from a
                // book page returns RESULT_OK and closes; scanning restarts in all cases.
                mCurrentDialog = new CommonDialog(ScanActivity.this, false, null, null,
                        new CommonDialog.ClickListener() {
                            @Override
                            public void onClick(boolean confirmed) {
                                if (confirmed) {
                                    if (isContinue) {
                                        DataCollection.getInstance().addBookCollection(ScanActivity.this, book.getGUID());

                                        handleFreeByScan(book);
                                        if (book.getLoadState() == 4 && book.getDownloadPercent() <= 0) {
                                            if (AC.equals(mQrCodeType)) {
                                                if (!book.isFreeByScan()) {//判断图书是否是可以免费下载,暂为付费图书需要激活码激活
                                                    mScanUtil.activateBook(book.getGUID(), mActivationCode);
                                                    return;
                                                } else {
                                                    MXRDownloadManager.getInstance(ScanActivity.this).ctrlPauseOrWaitToDownload(book.getGUID(), false, 18, true, book);
                                                }
                                            } else {
                                                MXRDownloadManager.getInstance(ScanActivity.this).ctrlPauseOrWaitToDownload(book.getGUID(), false, 18, true, book);
                                            }
                                        } else {
                                            if (AC.equals(mQrCodeType)) {
                                                MXRDownloadManager.getInstance(ScanActivity.this).ctrlPauseOrWaitToDownload(book.getGUID(), false, 17);
                                            } else {
                                                MXRDownloadManager.getInstance(ScanActivity.this).ctrlPauseOrWaitToDownload(book.getGUID(), false, 18);
                                            }
                                        }
                                    } else {
                                        if (AC.equals(mQrCodeType)) {
                                            if (!book.isFreeByScan()) {//判断图书是否是可以免费下载,暂为付费图书需要激活码激活
                                                mScanUtil.activateBook(book.getGUID(), mActivationCode);
                                                return;
                                            } else {
                                                DataCollection.getInstance().addBookCollection(ScanActivity.this, book.getGUID());

                                                handleFreeByScan(book);
                                                MXRDownloadManager.getInstance(ScanActivity.this).ctrlAddItemToFlow(book, false,
                                                        18);
                                            }
                                        } else {
                                            DataCollection.getInstance().addBookCollection(ScanActivity.this, book.getGUID());

                                            handleFreeByScan(book);
                                            MXRDownloadManager.getInstance(ScanActivity.this).ctrlAddItemToFlow(book, false,
                                                    18);
                                        }
                                    }

                                    goBookShelf();
                                    finish();
                                } else if ("fromBook".equals(mFromWhere)) {
                                    setResult(RESULT_OK);
                                    finish();
                                }
                                restartQRScan();
                            }
                        });
                mCurrentDialog.show();
            } else {
                // Mobile data allowed: the same actions as on Wi-Fi run without asking.
                if (isContinue) {
                    DataCollection.getInstance().addBookCollection(ScanActivity.this, book.getGUID());

                    handleFreeByScan(book);
                    if (book.getLoadState() == 4 && book.getDownloadPercent() <= 0) {
                        if (AC.equals(mQrCodeType)) {
                            if (!book.isFreeByScan()) {//判断图书是否是可以免费下载,暂为付费图书需要激活码激活
                                mScanUtil.activateBook(book.getGUID(), mActivationCode);
                                return;
                            } else {
                                MXRDownloadManager.getInstance(ScanActivity.this).ctrlPauseOrWaitToDownload(book.getGUID(), false, 18, true, book);
                            }
                        } else {
                            MXRDownloadManager.getInstance(ScanActivity.this).ctrlPauseOrWaitToDownload(book.getGUID(), false, 18, true, book);
                        }
                    } else {
                        if (AC.equals(mQrCodeType)) {
                            MXRDownloadManager.getInstance(ScanActivity.this).ctrlPauseOrWaitToDownload(book.getGUID(), false, 17);
                        } else {
                            MXRDownloadManager.getInstance(ScanActivity.this).ctrlPauseOrWaitToDownload(book.getGUID(), false, 18);
                        }
                    }
                } else {
                    if (AC.equals(mQrCodeType)) {
                        if (!book.isFreeByScan()) {//判断图书是否是可以免费下载,暂为付费图书需要激活码激活
                            mScanUtil.activateBook(book.getGUID(), mActivationCode);
                            return;
                        } else {
                            DataCollection.getInstance().addBookCollection(ScanActivity.this, book.getGUID());

                            handleFreeByScan(book);
                            MXRDownloadManager.getInstance(ScanActivity.this).ctrlAddItemToFlow(book, false,
                                    18);
                        }
                    } else {
                        DataCollection.getInstance().addBookCollection(ScanActivity.this, book.getGUID());

                        handleFreeByScan(book);
                        MXRDownloadManager.getInstance(ScanActivity.this).ctrlAddItemToFlow(book, false, 18);
                    }
                }

                goBookShelf();
                finish();
                restartQRScan();
            }
        }
    }


    /**
     * Multi-book counterpart of dealSingleDownload. Every book is collected; books free by scan or
     * with unlock type 0 are recorded and resumed or queued, and when not continuing the others
     * are added as paused items. On other networks the user is always asked first, whatever
     * allow_network_2g3g holds.
     */
    private void dealMultiDownload(final List<Book> books, final boolean isContinue, final boolean isCollect) {
        NetworkInfo mNetworkInfo = ConnectServerFacade.getInstance()
                .checkNetwork(this);
        if (mNetworkInfo == null) {
            MethodUtil.getInstance().showOverallToast(this,
                    R.string.network_no_connect);
            return;
        }
        if (FileOperator.isOutOfDiskSpace()) {
            dismissCurrentDialog();
            mCurrentDialog = new CommonDialog(this, false, getString(R.string.out_of_disk_space),
                    getString(R.string.i_see), new CommonDialog.ClickListener() {
                @Override
                public void onClick(boolean confirmed) {
                    restartQRScan();
                }
            });
            mCurrentDialog.show();
            return;
        }

        // 1 为WIFI网络
        if (mNetworkInfo.getType() == 1) {
            // Continuing skips books that are neither free by scan nor unlock type 0, so they stay
            // as they were.
            if (isContinue) {
                for (Book b : books) {
                    DataCollection.getInstance().addBookCollection(this, b.getGUID());

                    if (b.isFreeByScan() || b.getUnlockType() == 0) {
                        handleFreeByScan(b);
                        if (AC.equals(mQrCodeType)) {
                            MXRDownloadManager.getInstance(ScanActivity.this).ctrlPauseOrWaitToDownload(b.getGUID(), false, 17, isCollect);
                        } else {
                            MXRDownloadManager.getInstance(ScanActivity.this).ctrlPauseOrWaitToDownload(b.getGUID(), false, 18, isCollect);
                        }
                    }
                }
            } else {
                // Books that still need unlocking are added paused, so they appear in the download
                // list without starting.
                for (Book b : books) {
                    DataCollection.getInstance().addBookCollection(this, b.getGUID());

                    if (b.isFreeByScan() || b.getUnlockType() == 0) {
                        handleFreeByScan(b);
                        if (AC.equals(mQrCodeType)) {
                            MXRDownloadManager.getInstance(ScanActivity.this).ctrlAddItemToFlow(b, false,
                                    17);
                        } else {
                            MXRDownloadManager.getInstance(ScanActivity.this).ctrlAddItemToFlow(b, false,
                                    18);
                        }
                    } else {
                        MXRDownloadManager.getInstance(ScanActivity.this).ctrlAddPauseItemToFlow(b);
                    }
                }
            }
            // Only the store and book-page callers make the Wi-Fi path leave the screen; any other
            // caller stays without a scan restart.
            if ("bookStore".equals(mFromWhere)) {
                goBookShelf();
                finish();
            } else if ("fromBook".equals(mFromWhere)) {
                setResult(RESULT_OK);
                finish();
            }
        } else {
            dismissCurrentDialog();
            // The first callback repeats the Wi-Fi actions and restarts scanning; the second only
            // handles the book-page exit and restarts scanning.
            MaterialDialogUtil.getScanTwoButtonBuilder(ScanActivity.this,
                    new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            if (isContinue) {
                                for (Book b : books) {
                                    DataCollection.getInstance().addBookCollection(ScanActivity.this, b.getGUID());
                                    if (b.isFreeByScan() || b.getUnlockType() == 0) {
                                        handleFreeByScan(b);
                                        if (AC.equals(mQrCodeType)) {
                                            MXRDownloadManager.getInstance(ScanActivity.this).ctrlPauseOrWaitToDownload(b.getGUID(), false, 17, isCollect);
                                        } else {
                                            MXRDownloadManager.getInstance(ScanActivity.this).ctrlPauseOrWaitToDownload(b.getGUID(), false, 18, isCollect);
                                        }
                                    }
                                }
                            } else {
                                for (Book b : books) {
                                    DataCollection.getInstance().addBookCollection(ScanActivity.this, b.getGUID());
                                    if (b.isFreeByScan() || b.getUnlockType() == 0) {
                                        handleFreeByScan(b);
                                        if (AC.equals(mQrCodeType)) {
                                            MXRDownloadManager.getInstance(ScanActivity.this).ctrlAddItemToFlow(b, false,
                                                    17);
                                        } else {
                                            MXRDownloadManager.getInstance(ScanActivity.this).ctrlAddItemToFlow(b, false,
                                                    18);
                                        }
                                    } else {
                                        MXRDownloadManager.getInstance(ScanActivity.this).ctrlAddPauseItemToFlow(b);
                                    }
                                }
                            }

                            if ("bookStore".equals(mFromWhere)) {
                                goBookShelf();
                                finish();
                            } else if ("fromBook".equals(mFromWhere)) {
                                setResult(RESULT_OK);
                                finish();
                            }
                            restartQRScan();
                        }
                    }, new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            if ("fromBook".equals(mFromWhere)) {
                                setResult(RESULT_OK);
                                finish();
                            }

                            restartQRScan();
                        }
                    });
        }
    }

    /**
     * Saves an activation row with state 0 for each book, the same record handleFreeByScan writes
     * for one.
     */
    private void saveMultiBookActivated(List<Book> books) {
        for (Book b : books) {
            BookActivation bookActivation = new BookActivation();
            bookActivation.setBookGUID(b.getGUID());
            bookActivation.setActivatState(0);
            DBActivationManager.getInstance().saveBookActivation(this, bookActivation);
        }
    }

    /**
     * Only books with no database row are added: activation-code scans record and queue each of
     * them, while other scans queue free ones and add the rest as paused items.
     */
    private void addRemainBookToShelf(List<Book> books) {
        for (Book b : books) {
            if (MXRDBManager.getInstance(this).getBook(b.getGUID()) == null) {
                if (!AC.equals(mQrCodeType)) {
                    if (b.isFreeByScan() || b.getUnlockType() == 0) {
                        handleFreeByScan(b);
                        MXRDownloadManager.getInstance(ScanActivity.this).ctrlAddItemToFlow(b, false,
                                18);
                    } else {
                        MXRDownloadManager.getInstance(ScanActivity.this).ctrlAddPauseItemToFlow(b);
                    }
                } else {
                    handleFreeByScan(b);
                    MXRDownloadManager.getInstance(ScanActivity.this).ctrlAddItemToFlow(b, false,
                            17);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The result is set before super so the caller sees RESULT_CANCELED for a back press.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    /**
     * 是否在图书内部扫码解锁
     *
     * @param bookList
     */
    public void insideUnlockByScan(List<Book> bookList) {
        if (bookList != null && bookList.size() > 0) {
            boolean isContain = false;
            Book targetBook = null;
            for (int i = 0; i < bookList.size(); i++) {
                Book single = bookList.get(i);
                if (single != null && single.getGUID().equals(mBookGUID)) {
                    isContain = true;
                    targetBook = single;
                    break;
                }
            }
            if (isContain) {
                addDownloadRecord(targetBook);
            } else {
                showLoadingView(false);
                dismissCurrentDialog();
                mCurrentDialog = MaterialDialogUtil.getScanSingleButtonBuilder(ScanActivity.this)
                        .content(R.string.qr_not_recoginze).positiveText(R.string.rescan)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                restartQRScan();
                                dialog.dismiss();
                            }
                        }).build();
                mCurrentDialog.show();
            }
        } else {
            showLoadingView(false);
            dismissCurrentDialog();
            mCurrentDialog = MaterialDialogUtil.getScanSingleButtonBuilder(ScanActivity.this)
                    .content(R.string.qr_not_recoginze).positiveText(R.string.rescan)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            restartQRScan();
                            dialog.dismiss();
                        }
                    }).build();
            mCurrentDialog.show();
        }
    }

    /**
     * POST, method 1 in Volley's Method constants, to ADD_DOWNLOAD_RECORD with only bookGuid in
     * the body through encryptionBody; errors are only logged, so nothing waits on the outcome.
     */
    public void addDownloadRecord(final Book book) {
        MxrRequest mxrRequest = new MxrRequest(1, URLS.ADD_DOWNLOAD_RECORD, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (ResponseHelper.isErrorResponse(response)) {
                            MXRDebug.print("onResponse" + ResponseHelper.getResponseHeader(response).getErrMsg());

                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MXRDebug.printServerError(error, "URLS.ADD_DOWNLOAD_RECORD");
            }
        }
        ) {
            @Override
            public byte[] getBody() {
                // getBody runs when Volley builds the request body; the unlock type computed here
                // is not added to params.
                ScanActivity.this.getUnlockType(book);
                HashMap<String, Object> params = new HashMap<>();
                params.put("bookGuid", book.getGUID());
                return encryptionBody(params);
            }
        };

        VolleyManager.getInstance().addRequest(mxrRequest);

    }

    /**
     * Same request as addDownloadRecord, also logging every response it receives.
     */
    public void addDownloadRecordOutside(final Book book) {
        MxrRequest mxrRequest = new MxrRequest(1, URLS.ADD_DOWNLOAD_RECORD, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        MXRDebug.print("onResponse");
                        if (ResponseHelper.isErrorResponse(response)) {
                            MXRDebug.print("onResponse" + ResponseHelper.getResponseHeader(response).getErrMsg());

                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MXRDebug.printServerError(error, "URLS.ADD_DOWNLOAD_RECORD");
            }
        }
        ) {
            @Override
            public byte[] getBody() {
                ScanActivity.this.getUnlockType(book);
                HashMap<String, Object> params = new HashMap<>();
                params.put("bookGuid", book.getGUID());
                return encryptionBody(params);
            }
        };

        VolleyManager.getInstance().addRequest(mxrRequest);
    }

    /**
     * Prefers the unlock type in the purchase log over the book's own value.
     */
    private int getUnlockType(Book book) {
        int unlockType;
        PurchaseBook purchasBook = PurchaseLogsManager.getInstance().getPurchaseBook(book.getGUID());
        if (purchasBook != null) {
            unlockType = purchasBook.getUnlockType();
        } else {
            unlockType = book.getUnlockType();
        }
        // 3 is reported as 0: a purchase log entry with 3 gives 0, while no entry and a book value
        // of 2 gives 2.
        if (unlockType == 3) {
            unlockType = 0;
        }
        return unlockType;
    }

    /**
     * Reset on every onResume so each visible period starts a new page record with an empty click
     * list.
     */
    private void initStartTimeData() {
        startTime = System.currentTimeMillis();
        pageEventModel = new PageEventModel();
        clickarray = new ArrayList<ClickEventModel>();
    }


    /**
     * Called from onStop with the start time, page model and clicks that the last onResume
     * created.
     */
    private void saveOneMinuteUserData() {
        this.pageEventModel.setName(ScanActivity.class.getSimpleName());
        OneMinuteBehaviorManager.getInstance().addPageEventModel(this.startTime, this.pageEventModel, this.clickarray);
    }

    @Override
    protected void onResume() {
        if (mBookGUID != null) {
            if (PurchaseLogsManager.getInstance().hasPurchased(mBookGUID)) {
                clickReadMode.setVisibility(android.view.View.GONE);
            } else {
                clickReadMode.setVisibility(android.view.View.GONE);
            }
        } else {
            clickReadMode.setVisibility(android.view.View.GONE);
        }
        initStartTimeData();
        //true表示从其他页面返回时需要重新开始扫描
        if (PreferenceKit.getBoolean(this, ".scan_back_restart")) {
            // handleNewScanPreview sets the flag before opening a web view, so returning here
            // restarts scanning once and clears it; onCreate clears it as well so a leftover value
            // does not trigger a restart.
            restartQRScan();
            PreferenceKit.putBoolean(this, ".scan_back_restart", false);
        }
        super.onResume();
    }

    @Override
    public void onStop() {
        // Saves the behaviour record started in onResume before the base class stops.
        saveOneMinuteUserData();
        super.onStop();
    }


    /**
     * 处理扫码新增资源
     *
     * @param resFile 资源
     */
    private void handleNewScanPreview(ResFile resFile) {
        // Dispatches a fetched resource by preview type: 0, 16, 1 and 2 open the download screen
        // and close this one; 6, 8, 13, 14 and 18 open a web view and set the scan-back flag; 7
        // shows the image in a dialog; any other type does nothing.
        switch (resFile.getPreviewType()) {
            case 0:
            case 16:
                goDownloadActivity(resFile);
                break;
            case 1:
                goDownloadActivity(resFile);
                break;
            case 2:
                goDownloadActivity(resFile);
                break;
            case 6:
                // Type 6 also passes sign, channel id, authorization, secret key and third-party
                // resource type to the web view.
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("url", resFile.getFileName());
                intent.putExtra("sign", resFile.getSign());
                intent.putExtra("channelId", resFile.getChannelId());
                intent.putExtra("authorization", resFile.getAuthorization());
                intent.putExtra("secretKey", resFile.getSecretKey());
                intent.putExtra("thirdResourceType", resFile.getThirdResourceType());
                startActivity(intent);
                PreferenceKit.putBoolean(this, ".scan_back_restart", true);
                break;
            case 7:
                // 图片展示
                mImageView2Dialog = new ImageView2Dialog(this, resFile.getFileName(), 0, 0);
                // The image dialog leaves this screen open and does not set the scan-back flag.
                mImageView2Dialog.show();
                break;
            case 8:
                intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("url", resFile.getFileName());
                startActivity(intent);
                PreferenceKit.putBoolean(this, ".scan_back_restart", true);
                break;
            case 13:
                intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("url", resFile.getFileName());
                startActivity(intent);
                PreferenceKit.putBoolean(this, ".scan_back_restart", true);
                break;
            case 14:
                intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("url", resFile.getFileName());
                startActivity(intent);
                PreferenceKit.putBoolean(this, ".scan_back_restart", true);
                break;
            case 18:
                // 带签名参数打开网页3D资源
                long wsTs = System.currentTimeMillis();
                final String webAppKe = PreferenceKit.getString(this, "web3d_app_key");
                final String webAppId = PreferenceKit.getString(this, "web3d_app_id");
                intent = new Intent(this, WebViewActivity.class);
                // The sign is md5(md5('resourceNo=R&appId=A&time=T') + key) with T in
                // milliseconds, and the same R, A and T are appended to the address; for R=5, A=id
                // and T=1000 the inner text is 'resourceNo=5&appId=id&time=1000'.
                String webS = MD5Util.md5Encode(MD5Util.md5Encode("resourceNo=" + resFile.getResourceNo() + "&appId="
                        + webAppId + "&time=" + wsTs) + webAppKe);
                intent.putExtra("url",
                        resFile.getFileName() + "?sign=" + webS + "&resourceNo="
                                + resFile.getResourceNo() + "&appId=" + webAppId + "&time=" + wsTs);
                startActivity(intent);
                PreferenceKit.putBoolean(this, ".scan_back_restart", true);
                break;
            default:
                break;
        }
    }

    /**
     * Opens the download screen with the resource and a scan origin marker, then closes this one.
     */
    private void goDownloadActivity(ResFile resFile) {
        Intent icolnIntent = new Intent(this, ScanPreviewDownloadActivity.class);
        icolnIntent.putExtra(".res_file", resFile);
        icolnIntent.putExtra("fromActivity", "scan");
        startActivity(icolnIntent);
        finish();
    }

    /**
     * Book type 110 goes to the camera gate in intentToScanAreaDialog; any other type is marked
     * IsPreview 2 and routed by local state. A null result does nothing.
     */
    @Override
    public void onDetailSuccess(Book detailbook) {
        if (null != detailbook) {
            if (detailbook.getBookType().equals("110")) {
                intentToScanAreaDialog(detailbook.getGUID());
            } else {
                detailbook.setIsPreview(2);
                bookScanNormalResult(detailbook);
            }

        }
    }


    /**
     * Like showRsltView's single-book branch, but a finished book opens PrepareLessonActivity
     * unless the code is a test preview, which offers re-download.
     */
    public void bookScanNormalResult(Book detailBook) {

        Book book = MXRDBManager.getInstance(this).getBook(detailBook.getGUID());
        if (book != null) {
            if (book.getDownloadPercent() >= 100) {//下载完成
                if (mCodeType == QrcodeType.TYPE_PREVIEW_TEST) {
                    singleBookDownloadedDialog2(book);
                } else {
                    startActivity(new Intent(this, PrepareLessonActivity.class).putExtra("bookGuid", book.getGUID()));
                }
            } else {//未下载完成
                if (1 == book.getLoadState()) {//暂停未全部下载
                    singleBookPauseDialog(book, false);
                } else if (4 == book.getLoadState()) {//继续下载
                    singleBookPauseDialog(book, true);
                } else {//进入下载队列中
                    singleBookDownloadingDialog(book);
                }
            }

        } else {
            singleNoBookDialog(detailBook);
        }
    }

    /**
     * 根据设备绑定状态进入封面扫描
     */
    public void bookCoverScanResult(final Book book) {
        // Unlike intentToScanAreaDialog, this opens the camera without the cover tip and without
        // finishing this screen.
        String deviceBind = PreferenceKit.getString(this, "device_bind", null);
        if (deviceBind != null) {
            if (deviceBind.equals("1")) {
                final Intent intent = new Intent(ScanActivity.this, OpencvActivity.class);
                intent.putExtra(FROMSCAN, fromScan);
                intent.putExtra("book", book.getGUID());
                startActivity(intent);
            } else {
                showFindQR = 1;
                selectScanQr();
            }
        } else {
            final AppUtils appUtils = new AppUtils(this);
            String deviceId = appUtils.getUniqueID();
            deviceBindPresenter.getDeviceStatus(deviceId, new BaseObserver<DeviceBindModel>(this) {
                @Override
                public void onNext(DeviceBindModel deviceBindModel) {
                    PreferenceKit.putString(ScanActivity.this, "device_bind", deviceBindModel.getIsBind() + "");
                    if (deviceBindModel != null && deviceBindModel.getIsBind() == 1) {
                        //已绑定。如果是本人绑定，直接进入摄像头界面。
                        final Intent intent = new Intent(ScanActivity.this, OpencvActivity.class);
                        intent.putExtra(FROMSCAN, fromScan);
                        intent.putExtra("book", book.getGUID());
                        startActivity(intent);
                    } else {
                        showFindQR = 1;
                        selectScanQr();
                    }
                }
            });
        }
    }

    /**
     * Clears previousBookGuid so the same cover can send another detail request once scanning
     * restarts.
     */
    @Override
    public void onDetailFailed(VolleyError error) {
        previousBookGuid = null;
        restartQRScan();
        Toast.makeText(this, getString(R.string.get_book_detail_fail), Toast.LENGTH_SHORT).show();
    }

    /**
     * Converts the cached byte count into a percent for the single dialog and the database, and
     * into a combined percent for the multi-book dialog.
     */
    @Override
    public void onDownLoading(final LoadInfor loadInfor) {
        long process = DownloadHelper.getInstance().getCachedProgressData(loadInfor.getBookGUID());
        // The cached count is clamped to the book size, so a size of 0 also makes the count 0 and
        // returns below before dividing.
        if (process > loadInfor.getBookSize()) {// 偶尔会超过总大小
            process = loadInfor.getBookSize();
        }
        // A count of 0 leaves the dialogs and database untouched.
        if (process == 0) {
            return;
        }

        // Capped at 99.9 so only onDownloadSuccessful shows 100: 150 of 200 bytes gives 75.0,
        // while 1999 of 2000 gives 99.95, shown as 99.9.
        float itemPercent = process * 100f / loadInfor.getBookSize();
        if (itemPercent > 99.9f) {
            itemPercent = 99.9f;
        }
        // The seek bar takes an int, so 75.9 is shown as 75.
        int mItemPercent = (int) itemPercent;
        Log.i("process", process + "----" + itemPercent + "----" + loadInfor.getBookSize());

        // The multi-book figure adds the progress made since this book's previous callback to
        // multiBookSizeHaveDown and divides by multiBookSizeTotle. Both, and each book's previous
        // amount, are reset when a multi-book dialog is prepared. With a total of 0, the percent
        // stays 0 instead of dividing by zero.
        Long lastProcess = multiBookProgress.put(loadInfor.getBookGUID(), process);
        multiBookSizeHaveDown += process - (lastProcess == null ? 0 : lastProcess);
        float percent;
        if (multiBookSizeTotle != 0) {
            percent = multiBookSizeHaveDown * 100f / multiBookSizeTotle;
            if (percent > 99.9f) {
                percent = 99.9f;
            }
        } else {
            percent = 0;
        }
        // When the book held in mBook is the one in this callback, its row and in-memory copy
        // receive this callback's percent and load state 2.
        if (mBook != null && TextUtils.equals(mBook.getGUID(), loadInfor.getBookGUID())) {
            MXRDBManager.getInstance(this).updateDownloadPercentForBook(mBook.getGUID(), itemPercent);
            mBook.setDownloadPercent(itemPercent);
            mBook.setLoadState(2);
        }
        // One progress dialog is updated per callback, the single-book one first when both exist.
        if (scanReadDownSeekBarDialog != null && scanReadDownSeekBarDialog.isShowing()) {
            scanReadDownSeekBarDialog.updateSeek(mItemPercent);
            scanReadDownSeekBarDialog.setBookState(2);
        } else if (scanReadMultiDownSeekBarDialog != null && scanReadMultiDownSeekBarDialog.isShowing()) {
            scanReadMultiDownSeekBarDialog.updateSeek(((int) percent));
            scanReadMultiDownSeekBarDialog.setBooksState(1);
        }

        // The database is updated for every book reported, not only the one on screen.
        MXRDBManager.getInstance(this).updateLoadTypeForBook(loadInfor.getBookGUID(), 2);
        MXRDBManager.getInstance(this).updateDownloadPercentForBook(loadInfor.getBookGUID(), itemPercent);

    }

    /**
     * Marks completion in mBook and the database, updates whichever progress dialog exists, and
     * passes the book's icon to trainORB when the file exists.
     */
    @Override
    public void onDownloadSuccessful(LoadInfor loadInfor) {
        if (mBook != null) {
            mBook.setDownloadPercent(100);
            mBook.setLoadState(3);
        }
        MXRDBManager.getInstance(this).updateDownloadStateForBook(loadInfor.getBookGUID(), 3);
        // The multi dialog gets the finished GUID first; once its getBooks list is empty, the
        // runnable below shows 100 and state 3.
        if (scanReadMultiDownSeekBarDialog != null)
            scanReadMultiDownSeekBarDialog.refreshBooks(loadInfor.getBookGUID());
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // With the dialog closed, a top toast tells the user the book has finished
                // instead.
                if (scanReadDownSeekBarDialog != null) {
                    if (scanReadDownSeekBarDialog.isShowing()) {
                        scanReadDownSeekBarDialog.updateSeek(100);
                        scanReadDownSeekBarDialog.setBookState(3);
                    } else {
                        showTopToast("您的图书已下载完成，您可以扫描封面打开哦~");
                    }
                } else if (scanReadMultiDownSeekBarDialog != null) {
                    if (scanReadMultiDownSeekBarDialog.isShowing()) {
                        if (scanReadMultiDownSeekBarDialog.getBooks().size() == 0) {
                            scanReadMultiDownSeekBarDialog.updateSeek(100);
                            scanReadMultiDownSeekBarDialog.setBooksState(3);
                        }
                    } else {
                        showTopToast("您的图书已下载完成，您可以扫描封面打开哦~");
                    }

                }
            }
        });

        // When the finished book has a bookIcon.png, the base class's trainORB receives its path
        // and GUID.
        Book book = MXRDBManager.getInstance(this).getBook(loadInfor.getBookGUID());
        if (book != null) {
            String path = MXRConstant.APP_ROOT_PATH + book.getGUID()
                    + File.separator + "bookIcon.png";
            File file = new File(path);
            if (file.exists()) {
                trainORB(path, book.getGUID());
            }
        }
    }

    /**
     * A toast with a custom layout whose text view is filled with the given message, positioned
     * with the given gravity flags and no offset.
     */
    public void showTopToast(String text) {
        Toast toast = new Toast(this);
        View toastRoot = android.view.View.inflate(this, R.layout.scan_read_diy_toast_layout, null);
        TextView content = (TextView) toastRoot.findViewById(R.id.sr_diy_toast_content);
        content.setText(text);
        toast.setView(toastRoot);
        toast.setGravity(0x37, 0, 0);
        toast.show();
    }

    @Override
    public void onActivateFailed() {

    }

    /**
     * Acknowledging the intro closes it and resumes scanning; dismissAllowingStateLoss avoids the
     * exception a plain dismiss throws after state is saved.
     */
    @Override
    public void onIGot() {
        if (scanReadModelDialog != null && scanReadModelDialog.isAdded()) {
            scanReadModelDialog.dismissAllowingStateLoss();
        }
        restartQRScan();
    }

    /**
     * Choosing to buy closes the intro without restarting the scan.
     */
    @Override
    public void onBuySuit() {
        if (scanReadModelDialog != null && scanReadModelDialog.isAdded()) {
            scanReadModelDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * Skips a repeat ISBN: with previous A a scan of A returns, while B proceeds and becomes
     * previous; a null or empty previous always proceeds.
     */
    private void scanIsbnSingleBook(String guid) {
        if (TextUtils.isEmpty(previousIsbnCode)) {
            previousIsbnCode = currentIsbnCode;
        } else {
            if (previousIsbnCode.equals(currentIsbnCode)) {
                return;
            } else {
                previousIsbnCode = currentIsbnCode;
            }
        }
        // A book counts as local only with both a database row and its folder; finished books
        // needing an update get the update prompt, other finished books open the camera,
        // unfinished ones show progress by state, and the rest get the download prompt.
        Book book = MXRDBManager.getInstance(this).getBook(guid);
        boolean isFileExist = isFileExist(guid);
        if (book != null && isFileExist) {
            if (book.getDownloadPercent() >= 100 || (book.getLoadState() == 3)) {//下载完成
                if (book.isNeedUpdate()) {
                    if (scanReadUpdateHintDialog == null || (!scanReadUpdateHintDialog.isShowing())) {
                        scanReadUpdateHintDialog = new ScanReadUpdateHintDialog(this, book);
                        scanReadUpdateHintDialog.setUpdateBookListener(new ScanReadUpdateHintDialog.UpdateBookListener() {
                            @Override
                            public void clickUpdate(Book book) {
                                if (book.getLoadState() == 3 || (book.getDownloadPercent() >= 100)) {
                                    MXRDownloadManager.getInstance(ScanActivity.this).ctrlRemoveItem(book.getGUID(), true);
                                } else {
                                    MXRDownloadManager.getInstance(ScanActivity.this).ctrlRemoveItem(book.getGUID(), false);
                                }
                                BookDetailUtils.getBookDetail(book.getGUID(), ScanActivity.this, false);
                                showDownLoadStateDialog(book.getGUID(), 2);
                                scanReadUpdateHintDialog.dismiss();
                            }

                            @Override
                            public void close() {
                                previousBookGuid = null;
                                scanReadUpdateHintDialog.dismiss();
                                restartQRScan();
                            }
                        });
                        scanReadUpdateHintDialog.show();
                    }
                } else {
                    Intent intent = new Intent(this, OpencvActivity.class);
                    intent.putExtra("book", guid);
                    intent.putExtra(FROMSCAN, fromScan);
                    startActivity(intent);
                    finish();
                }
            } else {//未下载完成
                mBook = book;
                int bookState = book.getLoadState();
                if (bookState == 2) {
                    showDownLoadStateDialog(guid, 2);
                    // showDownLoadStateDialog keeps a showing dialog or creates one, so the field
                    // is never null when updateSeek runs.
                    scanReadDownSeekBarDialog.updateSeek((int) book.getDownloadPercent());
                    scanReadDownSeekBarDialog.setBookState(2);
                } else if (bookState == 1) {
                    showDownLoadStateDialog(guid, 1);
                    scanReadDownSeekBarDialog.updateSeek((int) book.getDownloadPercent());
                    scanReadDownSeekBarDialog.setBookState(1);
                } else if (bookState == 0) {
                    // State 0 is shown like a paused book at 0 percent.
                    showDownLoadStateDialog(guid, 1);
                    scanReadDownSeekBarDialog.updateSeek(0);
                    scanReadDownSeekBarDialog.setBookState(1);
                } else if (bookState == 4) {
                    showISBNScanReadDownHintDialog(guid);
                }
            }
        } else {//未下载
            showISBNScanReadDownHintDialog(guid);
        }
    }

    /**
     * Download fetches book details, continued in onDetailSuccess, and opens the progress dialog
     * in state 2 at once; closing clears previousIsbnCode so the same ISBN can be scanned again.
     */
    public void showISBNScanReadDownHintDialog(String guid) {
        if (scanReadDownHintDialog == null || (!scanReadDownHintDialog.isShowing())) {
            scanReadDownHintDialog = new ScanReadDownHintDialog(this, guid);
            scanReadDownHintDialog.setHintDialogListener(new ScanReadDownHintDialog.DownLoadBookListener() {
                @Override
                public void clickDown(String guid) {
                    BookDetailUtils.getBookDetail(guid, ScanActivity.this, false);
                    scanReadDownHintDialog.dismiss();
                    showDownLoadStateDialog(guid, 2);
                }

                @Override
                public void close() {
                    previousIsbnCode = null;
                    scanReadDownHintDialog.dismiss();
                    restartQRScan();
                }
            });
            scanReadDownHintDialog.show();
            scanReadDownHintDialog.setContent("图书已成功激活", R.drawable.scan_read_isbn_icon_download);
        }
    }

    /**
     * Sorts the scanned books by local state and shows one dialog by priority: any downloading
     * book gives a combined progress dialog, else new books the download prompt, else paused books
     * a progress dialog; otherwise the update prompt or, when all are finished, the recognised
     * hint.
     */
    private void scanIsbnMultiBook(List<Book> books) {
        if (TextUtils.isEmpty(previousIsbnCode)) {
            previousIsbnCode = currentIsbnCode;
        } else {
            if (previousIsbnCode.equals(currentIsbnCode)) {
                return;
            } else {
                previousIsbnCode = currentIsbnCode;
            }
        }
        // Buckets are rebuilt on every call, so a listener from an earlier dialog reads the newest
        // needUpdateBooks.
        needDownLoadBooks = new ArrayList<>();
        downloadingBooks = new ArrayList<>();
        needUpdateBooks = new ArrayList<>();
        pauseOrWaitBooks = new ArrayList<>();
        downloadedBooks = new ArrayList<>();
        for (int i = 0; i < books.size(); i++) {
            Book book = MXRDBManager.getInstance(this).getBook(books.get(i).getGUID());
            if (book != null) {
                if (book.getDownloadPercent() >= 100 || (book.getLoadState() == 3)) {//下载完成
                    if (book.isNeedUpdate()) {
                        needUpdateBooks.add(book);
                    } else {
                        downloadedBooks.add(book);
                    }
                } else {
                    if (book.getLoadState() == 2) {
                        downloadingBooks.add(book);
                    } else {
                        pauseOrWaitBooks.add(book);
                    }
                }
            } else {
                needDownLoadBooks.add(books.get(i));
            }
        }
        // With something downloading, new and paused books join the same progress dialog; paused
        // or waiting ones are resumed and state -1 ones queued.
        if (downloadingBooks.size() > 0) {
            multiBookSizeTotle = 0;
            multiBookSizeHaveDown = 0;
            multiBookProgress.clear();
            downloadingBooks.addAll(needDownLoadBooks);
            downloadingBooks.addAll(pauseOrWaitBooks);
            for (Book b : downloadingBooks) {
                long bookSize = b.getBookSize();
                // The stored percent is cast to long before multiplying: 400000 bytes at 37.5
                // percent counts as 37, giving 148000 downloaded.
                long haveDown = bookSize * (long) b.getDownloadPercent() / 100;
                multiBookSizeTotle += bookSize;
                multiBookSizeHaveDown += haveDown;
                multiBookProgress.put(b.getGUID(), haveDown);
                if (b.getLoadState() == 1 || b.getLoadState() == 0) {
                    MXRDownloadManager.getInstance(this).ctrlPauseOrWaitToDownload(b.getGUID(), false);
                } else if (b.getLoadState() == -1) {
                    MXRDownloadManager.getInstance(this).ctrlAddItemToFlow(b, false, 0);
                }
            }
            // With a total of 0 the division gives NaN, and the int cast in updateSeek turns it
            // into 0.
            float percent = multiBookSizeHaveDown * 100f / multiBookSizeTotle;
            showMultiDownLoadStateDialog(downloadingBooks);
            scanReadMultiDownSeekBarDialog.updateSeek((int) percent);
            return;
        }
        if (needDownLoadBooks.size() > 0) {
            if (scanReadMultiDownHintDialog == null || (!scanReadMultiDownHintDialog.isShowing())) {
                needDownLoadBooks.addAll(pauseOrWaitBooks);
                scanReadMultiDownHintDialog = new ScanReadMultiDownHintDialog(this, needDownLoadBooks);
                scanReadMultiDownHintDialog.setHintDialogListener(new ScanReadMultiDownHintDialog.DownLoadBookListener() {
                    @Override
                    public void clickDown(List<Book> books) {
                        // Starting resets the counters and seeds only the total, so progress
                        // starts at 0; multiBookProgress is empty, so each book's first callback
                        // adds its whole count.
                        multiBookSizeTotle = 0;
                        multiBookSizeHaveDown = 0;
                        multiBookProgress.clear();
                        for (Book b : books) {
                            if (b.getLoadState() == 1 || b.getLoadState() == 0) {
                                MXRDownloadManager.getInstance(ScanActivity.this).ctrlPauseOrWaitToDownload(b.getGUID(), false);
                            } else {
                                MXRDownloadManager.getInstance(ScanActivity.this).ctrlAddItemToFlow(b, false, 0);
                            }
                            long bookSize = b.getBookSize();
                            multiBookSizeTotle = multiBookSizeTotle + bookSize;
                        }
                        showMultiDownLoadStateDialog(books);
                        scanReadMultiDownHintDialog.dismiss();
                    }

                    @Override
                    public void close() {
                        previousIsbnCode = null;
                        scanReadMultiDownHintDialog.dismiss();
                        restartQRScan();
                    }
                });
                scanReadMultiDownHintDialog.show();
                scanReadMultiDownHintDialog.setContent("所有图书均已成功激活", R.drawable.scan_read_isbn_icon_download);
            }
            return;
        }

        // Only paused or waiting books: the dialog opens with the stored combined percent and
        // state 2, without resuming anything.
        if (pauseOrWaitBooks.size() > 0) {
            multiBookSizeTotle = 0;
            multiBookSizeHaveDown = 0;
            multiBookProgress.clear();
            for (Book b : pauseOrWaitBooks) {
                long bookSize = b.getBookSize();
                long haveDown = bookSize * (long) b.getDownloadPercent() / 100;
                multiBookSizeTotle += bookSize;
                multiBookSizeHaveDown += haveDown;
                multiBookProgress.put(b.getGUID(), haveDown);
            }
            float percent = multiBookSizeHaveDown * 100f / multiBookSizeTotle;
            showMultiDownLoadStateDialog(pauseOrWaitBooks);
            scanReadMultiDownSeekBarDialog.updateSeek((int) percent);
            scanReadMultiDownSeekBarDialog.setBooksState(2);
            return;
        }

        // The update prompt re-queues needUpdateBooks from this call, not the list the dialog
        // passes back.
        if (needUpdateBooks.size() > 0) {
            if (scanReadUpdateMultiHintDialog == null || (!scanReadUpdateMultiHintDialog.isShowing())) {
                scanReadUpdateMultiHintDialog = new ScanReadUpdateMultiHintDialog(this, needUpdateBooks);
                scanReadUpdateMultiHintDialog.setUpdateBookListener(new ScanReadUpdateMultiHintDialog.UpdateBookListener() {
                    @Override
                    public void clickUpdate(List<Book> bookList) {
                        // Each book is first removed from the download manager, with true for
                        // finished books, then resumed or queued again and its size added to the
                        // total.
                        multiBookSizeTotle = 0;
                        multiBookSizeHaveDown = 0;
                        Iterator<Book> iterator = needUpdateBooks.iterator();
                        while (iterator.hasNext()) {
                            Book b = iterator.next();
                            if (b.getLoadState() == 3 || (b.getDownloadPercent() >= 100)) {
                                MXRDownloadManager.getInstance(ScanActivity.this).ctrlRemoveItem(b.getGUID(), true);
                            } else {
                                MXRDownloadManager.getInstance(ScanActivity.this).ctrlRemoveItem(b.getGUID(), false);
                            }

                        }

                        multiBookSizeTotle = 0;
                        multiBookSizeHaveDown = 0;
                        multiBookProgress.clear();
                        iterator = needUpdateBooks.iterator();
                        while (iterator.hasNext()) {
                            Book b = iterator.next();
                            if (b.getLoadState() == 1 || b.getLoadState() == 0) {
                                MXRDownloadManager.getInstance(ScanActivity.this).ctrlPauseOrWaitToDownload(b.getGUID(), false);
                            } else {
                                MXRDownloadManager.getInstance(ScanActivity.this).ctrlAddItemToFlow(b, false, 0);
                            }
                            long bookSize = b.getBookSize();
                            multiBookSizeTotle = multiBookSizeTotle + bookSize;
                        }
                        showMultiDownLoadStateDialog(bookList);
                        scanReadUpdateMultiHintDialog.dismiss();
                    }

                    @Override
                    public void close() {
                        previousIsbnCode = null;
                        scanReadUpdateMultiHintDialog.dismiss();
                        restartQRScan();
                    }
                });
                scanReadUpdateMultiHintDialog.show();
            }
        }

        // Every scanned book finished with no update pending shows the recognised hint;
        // previousIsbnCode is not reset here, so the same ISBN is ignored until another code is
        // scanned.
        if (downloadedBooks.size() == books.size()) {
            if (scanReadHaveDistinguishHintDialog == null || (!scanReadHaveDistinguishHintDialog.isShowing())) {
                scanReadHaveDistinguishHintDialog = new ScanReadHaveDistinguishHintDialog(this);
                scanReadHaveDistinguishHintDialog.setDistinguishListener(new ScanReadHaveDistinguishHintDialog.DistinguishListener() {
                    @Override
                    public void close() {
                        scanReadHaveDistinguishHintDialog.dismiss();
                        restartQRScan();
                    }
                });
                scanReadHaveDistinguishHintDialog.show();
            }
        }
    }

    /**
     * A dialog already showing is kept with its original book list; only a new dialog takes the
     * books passed in.
     */
    private void showMultiDownLoadStateDialog(final List<Book> books) {
        if (scanReadMultiDownSeekBarDialog == null || (!scanReadMultiDownSeekBarDialog.isShowing())) {
            scanReadMultiDownSeekBarDialog = new ScanReadMultiDownSeekBarDialog(this, books);
            scanReadMultiDownSeekBarDialog.setDownStateListener(new ScanReadMultiDownSeekBarDialog.DownLoadStateListener() {
                @Override
                public void clickDownState(int state, List<Book> books) {
                    // Dialog state 1 writes load type 1, calls ctrlDownloadAndWaitToPause and
                    // shows state 2; dialog state 2 writes load type 2, resumes and shows state 1;
                    // state 3 closes the dialog.
                    if (state == 1) {//点击下载按钮
                        scanReadMultiDownSeekBarDialog.setBooksState(2);
                        for (Book b : books) {
                            MXRDBManager.getInstance(ScanActivity.this).updateLoadTypeForBook(b.getGUID(), 1);
                            MXRDownloadManager.getInstance(ScanActivity.this).ctrlDownloadAndWaitToPause(b.getGUID());
                        }
                    } else if (state == 2) {//点击暂停下载按钮
                        scanReadMultiDownSeekBarDialog.setBooksState(1);
                        for (Book b : books) {
                            MXRDBManager.getInstance(ScanActivity.this).updateLoadTypeForBook(b.getGUID(), 2);
                            MXRDownloadManager.getInstance(ScanActivity.this).ctrlPauseOrWaitToDownload(b.getGUID(), false);
                        }
                    } else if (state == 3) {
                        scanReadMultiDownSeekBarDialog.dismiss();
                        previousIsbnCode = null;
                    }
                }

                // Closing in state 1 shows the background-download toast; every close clears
                // previousIsbnCode and restarts scanning.
                @Override
                public void closeDialog(int state, List<Book> books) {
                    if (state == 1) {
                        showTopToast("您的图书正在后台下载，您可以扫描封面查看进度哦~");
                    }
                    previousIsbnCode = null;
                    scanReadMultiDownSeekBarDialog.dismiss();
                    restartQRScan();
                }
            });
            scanReadMultiDownSeekBarDialog.show();
        }
    }

    /**
     * Single-book version of the multi dialog; its handlers read and change mBook, so mBook must
     * be the book shown.
     */
    private void showDownLoadStateDialog(String guid, int bookState) {
        if (scanReadDownSeekBarDialog == null || (!scanReadDownSeekBarDialog.isShowing())) {
            scanReadDownSeekBarDialog = new ScanReadDownSeekBarDialog(this, bookState, guid);
            scanReadDownSeekBarDialog.setDownStateListener(new ScanReadDownSeekBarDialog.DownLoadStateListener() {
                @Override
                public void clickDownState(int state, String type, String guid) {
                    // Dialog state 2 writes load type 1 and calls ctrlDownloadToPause, state 1
                    // writes 2 and resumes, and state 3 opens the finished book.
                    if (state == 2) {//点击下载按钮
                        scanReadDownSeekBarDialog.setBookState(1);
                        mBook.setLoadState(1);
                        MXRDBManager.getInstance(ScanActivity.this).updateLoadTypeForBook(guid, 1);
                        MXRDownloadManager.getInstance(ScanActivity.this).ctrlDownloadToPause(guid, false);
                    } else if (state == 1) {//点击暂停下载按钮
                        scanReadDownSeekBarDialog.setBookState(2);
                        mBook.setLoadState(2);
                        MXRDBManager.getInstance(ScanActivity.this).updateLoadTypeForBook(guid, 2);
                        MXRDownloadManager.getInstance(ScanActivity.this).ctrlPauseOrWaitToDownload(guid, false);
                    } else if (state == 3) {
                        // Type 110 opens in the camera screen; other types open with openBook.
                        // Both close this screen and clear the repeat guards.
                        if ("110".equals(type)) {
                            Intent intent = new Intent(ScanActivity.this, OpencvActivity.class);
                            intent.putExtra("book", mBook.getGUID());
                            intent.putExtra(FROMSCAN, fromScan);
                            startActivity(intent);
                            finish();
                        } else {
                            ARUtil.getInstance().openBook(mBook, ScanActivity.this);
                            finish();
                        }
                        scanReadDownSeekBarDialog.dismiss();
                        previousBookGuid = null;
                        previousIsbnCode = null;
                    }
                }

                @Override
                public void closeDialog(int state, String type, String guid) {
                    if (state == 2) {
                        showTopToast("您的图书正在后台下载，您可以扫描封面查看进度哦~");
                    }
                    previousBookGuid = null;
                    previousIsbnCode = null;
                    scanReadDownSeekBarDialog.dismiss();
                    restartQRScan();
                }
            });
            scanReadDownSeekBarDialog.show();
        }
    }


    /**
     * Same as showISBNScanReadDownHintDialog except that closing clears previousBookGuid rather
     * than previousIsbnCode, and no content text is set.
     */
    public void showScanReadDownHintDialog(String guid) {
        if (scanReadDownHintDialog == null || (!scanReadDownHintDialog.isShowing())) {
            scanReadDownHintDialog = new ScanReadDownHintDialog(this, guid);
            scanReadDownHintDialog.setHintDialogListener(new ScanReadDownHintDialog.DownLoadBookListener() {
                @Override
                public void clickDown(String guid) {
                    BookDetailUtils.getBookDetail(guid, ScanActivity.this, false);
                    scanReadDownHintDialog.dismiss();
                    showDownLoadStateDialog(guid, 2);
                }

                @Override
                public void close() {
                    previousBookGuid = null;
                    scanReadDownHintDialog.dismiss();
                    restartQRScan();
                }
            });
            scanReadDownHintDialog.show();
        }
    }


    /**
     * 跳转到对应的图书下载中页面
     *
     * @param guid
     */
    private void goToBook(String guid) {
        // Drops a repeat of the last GUID, so a book held in view requests details once: previous
        // g1 ignores g1, while g2 is fetched and becomes previous.
        if (TextUtils.isEmpty(previousBookGuid)) {
            previousBookGuid = guid;
        } else {
            if (previousBookGuid.equals(guid)) {
                return;
            } else {
                previousBookGuid = guid;
            }
        }

        BookDetailUtils.getBookDetail(guid, this, false);
    }


    /**
     * 判断图书目录是否存在
     */
    public boolean isFileExist(String guid) {
        // True when a file or folder named by the GUID exists under the app root;
        // scanIsbnSingleBook requires it together with the database row.
        String fileName = MXRConstant.APP_ROOT_PATH + guid;
        File file = new File(fileName);
        return file.exists();
    }

    @Override
    public void onUpdateQueueView() {

    }

    /**
     * Receives String events on the main thread, including the one goBookShelf posts; the body
     * takes no action.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showLight(String str) {


    }
}
