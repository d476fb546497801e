/*
 * Hosts a React Native screen and bridges it to native book downloads, exam sharing, PK analysis
 * purchase and analytics. onCreate builds the React instance and registers both a download
 * listener and a ".download_fail" broadcast receiver, and onDestroy unregisters both, so the two
 * methods must stay paired. Download callbacks and the failure receiver turn local book state into
 * events that sendEvent emits to JavaScript once a React context exists. Share requests fetch book
 * details over Volley, decrypt them into a StoreBook, and hand that to mxrHandler, which builds
 * and shares the image for a wrong-answer or pass result.
 */
package com.syviria.react;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Toast;

import com.BV.LinearGradient.LinearGradientPackage;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.shell.MainReactPackage;
import com.syviria.dreammoments.util.JSONObjectHelper;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.ExamActivity;
import com.syviria.oldapp.dreambook.activity.MobileQuickLoginActivity;
import com.syviria.oldapp.dreambook.activity.PKSearchActivity;
import com.syviria.oldapp.dreambook.activity.QuestAnalysisActivity;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.manager.OttoBus;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.model.BusLoadShelfBooks;
import com.syviria.oldapp.dreambook.model.IDownloadListener;
import com.syviria.oldapp.dreambook.model.LoadInfor;
import com.syviria.oldapp.dreambook.model.StoreBook;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.BookDetailUtils;
import com.syviria.oldapp.dreambook.util.ConversionUtils;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.MXRDebug;
import com.syviria.oldapp.dreambook.util.MaterialDialogUtil;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.PreferenceKit;
import com.syviria.oldapp.dreambook.util.StringKit;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.db.DBBookShelfManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.downloader.DownloadHelper;
import com.syviria.oldapp.dreambook.util.downloader.MXRDownloadManager;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;
import com.syviria.oldapp.dreambook.util.share.ShareUtil;
import com.syviria.oldapp.dreambook.util.unlock.UnlockBook;
import com.syviria.oldapp.dreambook.view.dialog.CoinToMxzDialog;
import com.syviria.oldapp.dreambook.view.dialog.GatherGoldDialog;
import com.syviria.oldapp.dreambook.view.dialog.MyDialog;
import com.syviria.react.model.PkResult;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base activity for screens that render React content; public methods such as
 * downloadBookWithGUID, bookWithGUID and clearLocalBooks take the arguments and Promise a React
 * bridge call would pass, and subclasses may override the empty download hooks.
 */
public class BaseReactActivity extends AppCompatActivity
        implements DefaultHardwareBackBtnHandler, IDownloadListener, BookDetailUtils.BookDetail {


    /**
     * Root view that receives the "user" app property after login in onActivityResult; it is not
     * assigned in this class, so a subclass has to set it before a login result arrives.
     */
    protected ReactRootView reactRootView;
    /**
     * Built in onCreate and null before it, which is why the lifecycle forwards check for null.
     */
    protected ReactInstanceManager mReactInstanceManager = null;

    /**
     * Message code for sharing a wrong-answer result with a screenshot; chosen in getBookDetails
     * when an image path is given.
     */
    private static final int GET_BOOKE = 2;
    /**
     * Message code for sharing a pass result; chosen when no image path is given.
     */
    private static final int GET_PASS = 3;
    private MXRHandler mHandler = null;

    /**
     * Request code for the login screen; onActivityResult matches it as the literal 1.
     */
    public static final int LOGIN_CODE = 1;
    /**
     * Minimum gap in milliseconds between two accepted downloadBookWithGUID calls.
     */
    public static final int MIN_CLICK_DELAY_TIME = 1100;
    private MyDialog dialog;
    private UnlockBook mUnlockBook;
    /**
     * Time of the last accepted download click; 0 lets the first click through.
     */
    private long lastClickTime = 0L;

    /**
     * Created and registered in onCreate, unregistered in onDestroy.
     */
    private FailBroadcastReceiver receiver;

    /**
     * React calls this when JavaScript does not handle the back button; it goes straight to the
     * default back behaviour.
     */
    @Override
    public void invokeDefaultOnBackPressed() {
        super.onBackPressed();
    }

    /**
     * Created on the thread that builds the activity, so the share work below runs on that
     * thread's looper after getBookDetails posts to it.
     */
    private Handler mxrHandler = new Handler() {
        @SuppressWarnings("deprecation")
        @Override
        public void handleMessage(Message msg) {
            // Messages without a data bundle are ignored.
            Bundle b = msg.getData();
            if (b == null) {
                return;
            }

            // getBookDetails always puts "mStoreBook", already filled from the decrypted detail
            // response.
            StoreBook mStoreBook = (StoreBook) b.getSerializable("mStoreBook");
            switch (msg.what) {
                case GET_BOOKE:
                    try {
                        String shotImgPath = null;
                        // Without "shotImgPath" the path stays null and the FileInputStream below
                        // throws; the catch block then ends the share quietly.
                        if (b.get("shotImgPath") != null) {
                            shotImgPath = b.getString("shotImgPath");
                            if (shotImgPath.contains("file:///storage/sdcard0")) {
                                shotImgPath = shotImgPath.replace("file:///storage/sdcard0", Environment.getExternalStorageDirectory().getPath());
                            } else {
                                // Any other path keeps only its last segment, slash included, and
                                // is looked up in the cache directory: "some/dir/z.png" becomes
                                // cacheDir + "/z.png".
                                shotImgPath = shotImgPath.substring(shotImgPath.lastIndexOf("/"), shotImgPath.length());
                                shotImgPath = getCacheDir().getPath() + shotImgPath;
                            }
                        }
                        // The stream is closed in the finally block even if decoding fails.
                        FileInputStream shotIn = new FileInputStream(shotImgPath);
                        Bitmap shotImg;
                        try {
                            shotImg = BitmapFactory.decodeStream(shotIn);
                        } finally {
                            shotIn.close();
                        }

                        // Builds a 500 by 500 bitmap from a fixed string and combines it with the
                        // screenshot into one image.
                        Bitmap codeBitmap = MethodUtil.getInstance().generateBitmap("https://a.app.qq.com/o/simple.jsp?pkgname=com.syviria.oldapp.dreambook", 500, 500);
                        Bitmap out = MethodUtil.getInstance().combineImages(shotImg, codeBitmap, null, BaseReactActivity.this);

                        // The combined image is written as PNG to a fixed output path, creating
                        // parent directories first so the stream can open.
                        File file = new File(MXRConstant.EXAM_WORNG_OUT);
                        if (!file.getParentFile().exists()) {
                            file.getParentFile().mkdirs();
                        }

                        FileOutputStream fos = new FileOutputStream(file);
                        out.compress(Bitmap.CompressFormat.PNG, 100, fos);

                        fos.flush();
                        fos.close();
                        // The description is replaced with a wrong-answer share text before
                        // sharing, overwriting the description from the server.
                        mStoreBook.setBookDesc(getString(R.string.worng_share));
                        ShareUtil.getInstance().shareExam(BaseReactActivity.this, mStoreBook,
                                MXRConstant.EXAM_WORNG_OUT, "", MXRConstant.SHARE_TITLE, "", shotImgPath, null,
                                "worng");

                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // The pass share uses prepared image constants rather than a screenshot.
                case GET_PASS:
                    mStoreBook.setBookDesc(getString(R.string.pass_share_text_two));

                    ShareUtil.getInstance().shareExam(BaseReactActivity.this, mStoreBook,
                            MXRConstant.PASS_THROUGH_OUT, "", MXRConstant.SHARE_TITLE,
                            "", MXRConstant.PASS_THROUGH_DREAM, null, "pass");

                    break;

            }
        }

    };

    /**
     * Order matters: the React manager must exist before onResume forwards lifecycle to it, and
     * the receiver and listener registered here are removed in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loads JavaScript from the bundled asset with developer support off and starts the
        // instance in the RESUMED state.
        mReactInstanceManager = ReactInstanceManager.builder()
                .setApplication(getApplication())
                .setBundleAssetName("index.android.bundle")
                .setJSMainModuleName("index.android")
                .addPackage(new MainReactPackage())
                .addPackage(new AppReactPackage())
                .addPackage(new LinearGradientPackage())
                .setUseDeveloperSupport(false)
                .setInitialLifecycleState(LifecycleState.RESUMED)
                .build();
        // Listens for the ".download_fail" broadcast so download failures reach JavaScript.
        receiver = new FailBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(".download_fail");
        // Highest priority so this receiver runs before other receivers of an ordered broadcast
        // with the same action.
        filter.setPriority(Integer.MAX_VALUE);
        this.registerReceiver(receiver, filter);
        // Registers this activity for onUpdateQueueView, onDownLoading and onDownloadSuccessful.
        MXRDownloadManager.getInstance(this).registerDownloadListener(this);
    }

    /**
     * React gets the result first; then a successful login refreshes the user property.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // React modules started from JavaScript may be waiting for this result.
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onActivityResult(this, requestCode, resultCode, data);
        }
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // Copies the current props, adds the user info string and sets them back,
                    // which re-renders the root view with the logged-in user; if no props exist
                    // nothing is updated.
                    Bundle bundle = reactRootView.getAppProperties();

                    if (bundle != null) {
                        bundle.putString("user", ReactUtils.getUserInfo(this));
                        reactRootView.setAppProperties(bundle);
                    }
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Resumes analytics session tracking and tells React the host is resumed, with this activity
     * as the back-button handler.
     */
    @Override
    protected void onResume() {
        MobclickAgent.onResume(this);
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostResume(this, this);
        }
        super.onResume();
    }

    /**
     * Mirrors onResume: pauses analytics and the React host.
     */
    @Override
    protected void onPause() {
        MobclickAgent.onPause(this);
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostPause(this);
        }
        super.onPause();
    }

    /**
     * Resets the share upload flag, clears any queued handler messages, then unregisters the
     * download listener and the receiver registered in onCreate.
     */
    @Override
    protected void onDestroy() {
        // Sets the ".share_no_upload_img" preference to false when this screen closes.
        PreferenceKit.putBoolean(this, ".share_no_upload_img", false);
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        // Unregisters by this activity's string form, not by the listener object passed at
        // registration.
        MXRDownloadManager.getInstance(this).unregisterDownloadListener(this.toString());
        this.unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Starts the login screen with type 1; its RESULT_OK comes back to onActivityResult with
     * LOGIN_CODE.
     */
    public void goToLoginPage() {
        Intent intent = new Intent(this, MobileQuickLoginActivity.class);
        intent.putExtra("type", 1);
        startActivityForResult(intent, LOGIN_CODE);
    }

    /**
     * Reports RESULT_OK to the activity that started this one, then closes.
     */
    public void closeMissionComplete() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    public void tryAgain() {
        finish();
    }

    public void analysisCloseBtnClicked() {
        finish();
    }

    /**
     * Opens the exam only if the network and login check passes; otherwise this method does
     * nothing more.
     */
    public void goToQAExerciseViewController(int qaId) {
        if (MethodUtil.getInstance().checkNetAndLogin(this)) {
            Intent intent = new Intent(this, ExamActivity.class);
            intent.putExtra("qaId", qaId);
            startActivity(intent);
        }


    }

    /**
     * Shares an analysis result: the screenshot path makes getBookDetails choose the wrong-answer
     * share.
     */
    public void analysisShareBtnClicked(String imgPath, String bookGuid, String qaId) {
        StoreBook mStoreBook = new StoreBook();
        // A qaId that is not a number throws NumberFormatException here before any request is
        // sent.
        mStoreBook.setQaId(Integer.parseInt(qaId));
        getBookDetails(imgPath, bookGuid, mStoreBook);

    }

    public void dismiss() {
        finish();
    }

    /**
     * Stores the accuracy in preferences and starts a pass share; the null image path makes
     * getBookDetails choose GET_PASS.
     */
    public void missionCompleteInviteFriends(ReadableMap map) {
        if (map != null) {
            int accuracy = map.getInt("accuracy");
            int qaId = map.getInt("qaId");
            String guid = map.getString("bookGuid");
            // Saved under the key "exam_accuract" for later reading by that key.
            PreferenceKit.putInt(this, "exam_accuract",
                    accuracy);

            StoreBook mSotreBook = new StoreBook();
            mSotreBook.setQaId(qaId);
            getBookDetails(null, guid, mSotreBook);
        }
    }

    /**
     * Throttles repeated taps: with lastClickTime 5000, a call at 5800 is ignored (800 is not
     * above 1100) and does not update lastClickTime, so a call at 6200 goes through.
     */
    public void downloadBookWithGUID(String bookGuid) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            try {
                // Empty GUIDs are ignored; any exception on this path is swallowed.
                if (StringKit.isNotEmpty(bookGuid)) {
                    Book book = MXRDBManager.getInstance(this).getBook(bookGuid);
                    // A book missing from the local database is fetched first; BookDetailUtils
                    // reports back to onDetailSuccess or onDetailFailed.
                    if (book == null) {
                        //获取BookDetail
                        BookDetailUtils.getBookDetail(bookGuid, this, false);
                    } else {
                        // A local book is unlocked and downloaded right away; the field keeps only
                        // the latest UnlockBook.
                        mUnlockBook = new UnlockBook(this, book);
                        mUnlockBook.unLockAndDownload(21);
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Callback from BookDetailUtils: the fetched Book is converted to a StoreBook and then
     * unlocked and downloaded as in downloadBookWithGUID.
     */
    @Override
    public void onDetailSuccess(Book book) {
        if (book != null) {
            StoreBook storeBook = ConversionUtils.bookToStoreBook(book);
            mUnlockBook = new UnlockBook(this, storeBook);
            mUnlockBook.unLockAndDownload(21);
        }
    }

    /**
     * A failed detail fetch only shows a short toast; nothing is sent to JavaScript.
     */
    @Override
    public void onDetailFailed(VolleyError e) {

        Toast.makeText(this, getString(R.string.get_book_detail_fail), Toast.LENGTH_SHORT).show();
    }

    /**
     * Emits a device event to JavaScript; when the React context is not ready yet the event is
     * dropped.
     */
    private void sendEvent(ReactContext reactContext,
                           String eventName,
                           @Nullable WritableMap params) {
        if (reactContext != null) {
            reactContext
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit(eventName, params);
        }
    }

    /**
     * Pushes one book's state to JavaScript, mapping local load states to the state numbers
     * JavaScript expects: 3→4, 2→2, 1→3, 0→1; other states send nothing.
     */
    private void refreshBook(Book book) {
        if (book != null) {
            float percent = book.getDownloadPercent();
            boolean bIsNeedUpdate = book.isNeedUpdate();
            // A book needing an update is marked -2 in memory only and reported as state 1 with
            // its current progress.
            if (bIsNeedUpdate) {
                book.setLoadState(-2);
                WritableMap paramsMap = Arguments.createMap();
                paramsMap.putString("bookGuid", book.getGUID());
                paramsMap.putInt("state", 1);
                // Progress is a 0..1 fraction: a percent of 45 becomes 0.45, and 0 or below stays
                // 0.
                double progress = 0.0f;
                if (percent > 0.0f) {
                    progress = percent / 100.0f;
                }
                paramsMap.putDouble("progress", progress);
                sendEvent(mReactInstanceManager.getCurrentReactContext(), "bookStateChangedEventReminder", paramsMap);
            } else {
                // A percent of 100 or more is treated as loaded (state 3) before mapping, so it is
                // reported as state 4.
                if (percent >= 100.0f) {
                    book.setLoadState(3);
                }
                double progress = 0.0f;
                if (percent > 0.0f) {
                    progress = percent / 100.0f;
                }
                WritableMap paramsMap = Arguments.createMap();
                paramsMap.putString("bookGuid", book.getGUID());
                if (book.getLoadState() == 3) {
                    paramsMap.putInt("state", 4);
                    paramsMap.putDouble("progress", progress);
                    sendEvent(mReactInstanceManager.getCurrentReactContext(), "bookStateChangedEventReminder", paramsMap);
                } else if (book.getLoadState() == 2) {
                    paramsMap.putInt("state", 2);
                    paramsMap.putDouble("progress", progress);
                    sendEvent(mReactInstanceManager.getCurrentReactContext(), "bookStateChangedEventReminder", paramsMap);
                } else if (book.getLoadState() == 1) {
                    paramsMap.putInt("state", 3);
                    paramsMap.putDouble("progress", progress);
                    sendEvent(mReactInstanceManager.getCurrentReactContext(), "bookStateChangedEventReminder", paramsMap);

                } else if (book.getLoadState() == 0) {
                    paramsMap.putInt("state", 1);
                    paramsMap.putDouble("progress", progress);
                    sendEvent(mReactInstanceManager.getCurrentReactContext(), "bookStateChangedEventReminder", paramsMap);
                }
            }
        }
    }

    /**
     * Called by the download manager; sends the state of every local book, in orderIndex order,
     * that is not already loaded.
     */
    @Override
    public void onUpdateQueueView() {
        List<Book> list = MXRDBManager.getInstance(this).getAllBooks("orderIndex asc");

        if (list == null || list.size() == 0) {
            return;
        }

        for (int i = 0; i < list.size(); i++) {
            Book book = list.get(i);

            // Books with load state 3 are skipped because nothing about them is changing.
            if (book.getLoadState() == 3) {
                continue;
            }

            refreshBook(book);
        }
    }

    /**
     * Turns a download tick into a stored percent and a JavaScript progress event.
     */
    @Override
    public void onDownLoading(LoadInfor lInfor) {
        if (lInfor != null) {
            DownloadHelper downloadHelper = DownloadHelper.getInstance();
            // Downloaded byte count is read from the helper's cache by GUID.
            long size = downloadHelper.getCachedProgressData(lInfor.getBookGUID());

            long bookSize = lInfor.getBookSize();


            // Capping at the book size keeps the percent at or below 100; with a book size of 0
            // the size drops to 0 and the block below is skipped, so there is no division by zero.
            if (size > bookSize) {
                size = bookSize;
            }

            float percent;

            // A size of 0 sends no event.
            if (size != 0) {
                percent = size * 100.0f / bookSize;

                // Percent stops at 99.9 so only onDownloadSuccessful reports completion: 750 of
                // 1000 bytes gives 75.0 and progress 0.75, while 1000 of 1000 gives 99.9 and
                // progress 0.999.
                if (percent > 99.9f) {
                    percent = 99.9f;
                }

                MXRDBManager.getInstance(this).updateDownloadPercentForBook(lInfor.getBookGUID(), percent);

                // Also passed to the onDownloadProgress hook for subclasses.
                double p = percent / 100.0f;
                onDownloadProgress(p);
                WritableMap paramsMap = Arguments.createMap();
                paramsMap.putString("bookGuid", lInfor.getBookGUID());
                paramsMap.putDouble("progress", p);
                paramsMap.putInt("state", 2);
                sendEvent(mReactInstanceManager.getCurrentReactContext(), "bookDownloadProgressChangedEventReminder", paramsMap);
            }
        }
    }

    /**
     * Sends a completion event, calls the onDownloadSuccess hook, then sends a state change with
     * state 4 and progress 1.0.
     */
    @Override
    public void onDownloadSuccessful(LoadInfor lInfor) {
        if (lInfor == null) return;
        // A fresh map is created for each event so the two emits carry separate payloads.
        WritableMap paramsMap = Arguments.createMap();
        paramsMap.putString("bookGuid", lInfor.getBookGUID());
        paramsMap.putInt("state", 4);
        sendEvent(mReactInstanceManager.getCurrentReactContext(), "bookDownloadCompleteEventReminder", paramsMap);
        this.onDownloadSuccess();
        paramsMap = Arguments.createMap();
        paramsMap.putString("bookGuid", lInfor.getBookGUID());
        paramsMap.putInt("state", 4);
        paramsMap.putDouble("progress", 1.0);
        sendEvent(mReactInstanceManager.getCurrentReactContext(), "bookStateChangedEventReminder", paramsMap);
    }

    /**
     * Resolves the book state when the GUID is non-empty and the book exists locally. Otherwise
     * it resolves null, and an exception rejects it. A percent above 99.9 is saved as fully loaded before the
     * state is mapped. This mapping also covers -1, which becomes 0.
     */
    public void bookWithGUID(String bookGuid, Promise promise) {
        // Looks the book up by GUID in the local database.
        try {
            if (StringKit.isNotEmpty(bookGuid)) {
                Book book = MXRDBManager.getInstance(this).getBook(bookGuid);
                if (book != null) {
                    // The fix-up is written back to the database, so later calls already see state
                    // 3.
                    if (book.getDownloadPercent() > 99.9f) {
                        book.setLoadState(3);
                        MXRDBManager.getInstance(this).updateDownloadInfo(book);
                    }
                    WritableMap paramsMap = Arguments.createMap();
                    paramsMap.putString("bookGuid", bookGuid);
                    if (book.getLoadState() == 3) {
                        paramsMap.putInt("state", 4);
                    } else if (book.getLoadState() == 2) {
                        paramsMap.putInt("state", 2);
                    } else if (book.getLoadState() == 1) {
                        paramsMap.putInt("state", 3);
                    } else if (book.getLoadState() == 0) {
                        paramsMap.putInt("state", 1);
                    } else if (book.getLoadState() == -1) {
                        paramsMap.putInt("state", 0);
                    }
                    // Progress is sent as a 0..1 fraction, or 0 when the stored percent is 0 or
                    // less; a state outside the mapped values sends progress without a state.
                    if (book.getDownloadPercent() > 0.0f) {
                        paramsMap.putDouble("progress", book.getDownloadPercent() / 100.0f);
                    } else {
                        paramsMap.putDouble("progress", 0.0);
                    }
                    promise.resolve(paramsMap);
                    return;
                }
            }
            promise.resolve(null);
        } catch (Exception e) {
            promise.reject(e);
        }
    }

    /**
     * Deletes the local books listed in JSON such as {"selectList":["g1","g2"]}, resolving true
     * when the loop finishes and false on any exception.
     */
    public void clearLocalBooks(String bookGuids, Promise promise) {
        boolean isSuccessful = false;
        int successFulNumber = 0;
        try {
            // Malformed JSON throws here, so nothing is deleted and the promise resolves false.
            JSONObject json = new JSONObject(bookGuids);
            List<String> list = new ArrayList<String>();
            if (json != null) {
                JSONArray array = json.optJSONArray("selectList");
                if (array != null && array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        String guid = array.optString(i);
                        list.add(guid);
                    }
                }
            }
            // The count is taken before deleting, so with two GUIDs the shelf event carries 2 even
            // though the list is emptied by the loop.
            successFulNumber = list.size();
            Iterator<String> iterator = list.iterator();
            while (iterator.hasNext()) {
                String guid = iterator.next();
                // Each GUID is deleted as given; empty strings from optString are passed on too.
                DBBookShelfManager.getInstance().deleteBookAndData(this, guid);
                iterator.remove();
            }
            isSuccessful = true;
        } catch (Exception e) {
        }
        // The shelf-reload event is posted on the UI thread and only after every deletion returned
        // without throwing.
        if (isSuccessful) {
            final int finalSuccessFulNumber = successFulNumber;
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    OttoBus.getInstance().post(new BusLoadShelfBooks(finalSuccessFulNumber));
                }
            });
        }
        promise.resolve(isSuccessful);
    }

    /**
     * Inner class so it can reach sendEvent and the React manager of the enclosing activity.
     */
    private class FailBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Sends an error event with a fixed message, then a state 3 event carrying the stored
            // progress; broadcasts without a GUID are ignored.
            if (".download_fail".equals(intent.getAction())) {
                String guid = intent.getStringExtra("guid");
                if (StringKit.isNotEmpty(guid)) {
                    WritableMap paramsMap = Arguments.createMap();
                    paramsMap.putString("bookGuid", guid);
                    paramsMap.putString("errMsg", getString(R.string.app_download_failed));
                    BaseReactActivity.this.sendEvent(mReactInstanceManager.getCurrentReactContext(), "bookDownloadErrorEventReminder", paramsMap);

                    paramsMap = Arguments.createMap();
                    paramsMap.putString("bookGuid", guid);
                    paramsMap.putInt("state", 3);
                    Book book = MXRDBManager.getInstance(BaseReactActivity.this).getBook(guid);
                    // A book missing from the database, or with no progress, reports progress 0.
                    if (book != null && book.getDownloadPercent() > 0) {
                        paramsMap.putDouble("progress", book.getDownloadPercent() / 100.0f);
                    } else {
                        paramsMap.putDouble("progress", 0.0);
                    }
                    BaseReactActivity.this.sendEvent(mReactInstanceManager.getCurrentReactContext(), "bookStateChangedEventReminder", paramsMap);
                }

            }
        }
    }

    /**
     * Hook called from onDownLoading with a 0..1 progress; empty here.
     */
    public void onDownloadProgress(double progress) {

    }

    /**
     * Hook called from onDownloadSuccessful between its two events; empty here.
     */
    public void onDownloadSuccess() {

    }

    /**
     * Static so it holds no implicit reference to an activity instance.
     */
    private static class MXRHandler extends Handler {
        /**
         * Holds the activity only through a SoftReference, so a queued message alone does not keep
         * the activity strongly reachable.
         */
        private SoftReference<Activity> mSRActivity = null;

        public MXRHandler(Activity activity) {
            mSRActivity = new SoftReference<Activity>(activity);

        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mSRActivity != null) {
                mSRActivity.get();
            }
        }

    }

    /**
     * Logs an analytics event; without attributes the plain event is sent, otherwise the map is
     * flattened to strings.
     */
    public void UMMobClick(String keyid, ReadableMap map) {
        if (map == null) {
            MobclickAgent.onEvent(this, keyid);
        } else {
            MobclickAgent.onEvent(this, keyid, toStringMap(map));
        }
    }

    /**
     * Copies string, boolean and number entries as strings; null, map and array entries are left
     * out.
     */
    private static HashMap<String, String> toStringMap(ReadableMap map) {
        HashMap<String, String> result = new HashMap<String, String>();
        ReadableMapKeySetIterator iterator = map.keySetIterator();
        while (iterator.hasNextKey()) {
            String key = iterator.nextKey();
            ReadableType type = map.getType(key);
            if (type == ReadableType.String) {
                result.put(key, map.getString(key));
            } else if (type == ReadableType.Boolean) {
                result.put(key, String.valueOf(map.getBoolean(key)));
            } else if (type == ReadableType.Number) {
                double value = map.getDouble(key);
                // Whole numbers lose the decimal part: 3.0 becomes "3", while 2.5 stays "2.5".
                result.put(key, value == (long) value ? String.valueOf((long) value) : String.valueOf(value));
            }
        }
        return result;
    }

    /**
     * Opens a new PK search and closes this screen so it does not stay on the back stack.
     */
    public void pkAgain() {
        startActivity(new Intent(this, PKSearchActivity.class));
        finish();
    }

    /**
     * Same as pkAgain() but passes the grade as the "name" extra.
     */
    public void pkAgain(String grade) {
        Intent intent = new Intent(this, PKSearchActivity.class);
        intent.putExtra("name", grade);
        startActivity(intent);
        finish();
    }

    public void closePKResult() {
        finish();
    }

    private CoinToMxzDialog mCoinToMxzDialog;

    /**
     * The dialog is created on first use and reused; each call shows it under the tag
     * "coinToMxzDialog".
     */
    public void earnMXB(int num) {
        if (mCoinToMxzDialog == null) {
            mCoinToMxzDialog = CoinToMxzDialog.newInstance();
        }
        mCoinToMxzDialog.show(this.getSupportFragmentManager(), "coinToMxzDialog");
    }

    /**
     * Shows a coin reward dialog whose text includes num; any exception from building or showing
     * it is swallowed.
     */
    public void showMXBAnimation(int num) {
        try {
            new GatherGoldDialog(this, getString(R.string.get_mxb_sucess,
                    num)).show();
        } catch (Exception e) {
        }
    }

    /**
     * Shows the analysis directly when the user already has enough; otherwise asks the server to
     * deduct coins first.
     */
    public void showBuyAnalysis(final boolean isEnough, final PkResult pkResult) {
        if (isEnough) {
            showAnalysis(pkResult);
        } else {
            // POST to the deduct endpoint with the question id from the PK result; both listeners
            // are anonymous classes that reach this activity and pkResult.
            MxrRequest request = new MxrRequest(Request.Method.POST, URLS.BASIC_URL + "/qa/pk/analysis/mxb/deduct?paInfoId=" + pkResult.getPkQuestionLibModel().getQaId(), null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // Success is read from the "ErrCode" inside the JSON "Header" string; a
                    // missing or invalid header ends the callback without any dialog.
                    String header = response.optString("Header");
                    boolean isSuccess = false;
                    try {
                        JSONObject jsonObject = new JSONObject(header);
                        if (jsonObject.getInt("ErrCode") == 0) {
                            isSuccess = true;
                        } else {
                            isSuccess = false;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return;
                    }
                    // ErrCode 0 opens the analysis; any other code shows a dialog whose positive
                    // button opens the coin dialog with the count the submit result needs.
                    if (isSuccess) {
                        showAnalysis(pkResult);
                    } else {
                        MaterialDialog.Builder builder = MaterialDialogUtil.getDialogBuilder(BaseReactActivity.this);
                        builder.content("您的梦想币不足，请充值");
                        builder.negativeText("取消");
                        builder.positiveText("确定");
                        builder.callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                dialog.dismiss();
                                earnMXB(pkResult.getSubmitResult().getIsNeedMxbAnalysisNum());
                            }
                        });
                        builder.build().show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    MXRDebug.printServerError(error, URLS.AR_COURSE_FEEDBACK);
                }
            });

            VolleyManager.getInstance().addRequest(request);
        }
    }

    /**
     * Passes the submit result, question library and own result to the analysis screen as extras.
     */
    protected void showAnalysis(PkResult pkResult) {
        Intent intent = new Intent(BaseReactActivity.this, QuestAnalysisActivity.class).putExtra("passThrough", pkResult.getSubmitResult()).putExtra("examTest", pkResult.getPkQuestionLibModel()).putExtra("mineResult", pkResult.getMineResult());
        startActivity(intent);
    }

    /**
     * Fetches book details, fills mStoreBook from the decrypted body and posts it to mxrHandler;
     * imgPath decides which share message is sent.
     */
    private void getBookDetails(final String imgPath, String bookGuid,
                                final StoreBook mStoreBook) {
        final MxrRequest request = new MxrRequest(Request.Method.GET,
                URLS.GET_BOOK_DETAIL + bookGuid, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        // Error responses are handled by ResponseHelper and stop here.
                        if (ResponseHelper.isErrorResponse(response, BaseReactActivity.this)) {
                            return;
                        }

                        // "Body" is encrypted text; an empty body ends the request without
                        // sharing.
                        String body = response.optString("Body");
                        if (TextUtils.isEmpty(body)) {
                            return;
                        }

                        // The decrypted text has to be JSON, otherwise the catch below logs it and
                        // nothing is shared.
                        String decryption = Cryption.decryption(body);

                        try {
                            JSONObject bodyJson = new JSONObject(decryption);
                            String bookGuid = JSONObjectHelper.optString(bodyJson, "bookGuid");
                            mStoreBook.setSdkShareType(1);
                            mStoreBook.setCreateDate(JSONObjectHelper.optString(bodyJson, "createDate"));
                            mStoreBook.setCoverImagePath(JSONObjectHelper.optString(bodyJson, "bookIconUrl"));
                            // The local icon path is the encoded cover URL followed by a date
                            // string derived from the creation date, so the create date must be
                            // set before this line.
                            mStoreBook.setBookIconRealPath(MethodUtil.getInstance().encode(mStoreBook.getCoverImagePath()) + ARUtil.getInstance().getDateString(mStoreBook.getCreateDate()));
                            mStoreBook.setBookDesc(JSONObjectHelper.optString(bodyJson, "bookDesc"));
                            mStoreBook.setBookName(JSONObjectHelper.optString(bodyJson, "bookName"));
                            mStoreBook.setGUID(bookGuid);
                            mStoreBook.setCourseId(bodyJson.optInt("courseId"));
                            mStoreBook.setStars(bodyJson.optInt("bookStar"));

                            Bundle b = new Bundle();
                            b.putSerializable("mStoreBook", mStoreBook);

                            // The message is handed to mxrHandler rather than built into a share
                            // here, so the image work runs in handleMessage.
                            Message msg = Message.obtain();
                            if (imgPath != null) {
                                b.putString("shotImgPath", imgPath);
                                msg.what = GET_BOOKE;
                                msg.setData(b);
                                mxrHandler.sendMessage(msg);
                            } else {
                                msg.what = GET_PASS;
                                msg.setData(b);
                                mxrHandler.sendMessage(msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        MXRDebug.print("error");
                    }
                });
        // The request is queued on the shared Volley queue; both callbacks fire later, after this
        // method returns.
        VolleyManager.getInstance().addRequest(request);
    }
}
