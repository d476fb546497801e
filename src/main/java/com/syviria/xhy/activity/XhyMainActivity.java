/*
 * Hosts the app's three-tab main screen and, when created, starts background catch-up work.
 * onCreate wires the views and shows the library tab first. It then restarts saved downloads,
 * checks for a newer app version, and retries uploads left on disk or in preferences: exam
 * results, lesson browse records and pictures. Picture uploads run through an ImageUpload queue;
 * its complete callback maps a random upload key back to a pending preference entry, calls the
 * picture API and drops that entry. Tab switching hides every created fragment and then shows or
 * lazily adds one, EventBus messages log the user out or switch tabs, and dialog helpers
 * re-download shelf books marked for update.
 */
package com.syviria.xhy.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syviria.common.manages.UserCacheManage;
import com.syviria.common.mode.AccountWrittenOffMsg;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.mcl.Log;
import com.syviria.network.BaseObserver;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.fragment.ShelfFragment;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.model.LoadInfor;
import com.syviria.oldapp.dreambook.model.NewVersionInfo;
import com.syviria.oldapp.dreambook.util.AppWork;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.DataStatistics;
import com.syviria.oldapp.dreambook.util.FileOperator;
import com.syviria.oldapp.dreambook.util.JSONBuild;
import com.syviria.oldapp.dreambook.util.JsonParser;
import com.syviria.oldapp.dreambook.util.MaterialDialogUtil;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.PreferenceKit;
import com.syviria.oldapp.dreambook.util.ToastUtil;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.downloader.MXRDownloadManager;
import com.syviria.oldapp.dreambook.util.server.ConnectServerFacade;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.NewBookServer;
import com.syviria.oldapp.dreambook.util.server.RequestHelper;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;
import com.syviria.oldapp.dreambook.util.shelf.ShelfBookStatusCheckHelper;
import com.syviria.oldapp.dreambook.util.upload.ImageUpload;
import com.syviria.oldapp.dreambook.view.dialog.VersionUpdateDialog;
import com.syviria.weex.model.ExamResult;
import com.syviria.xhy.api.presenter.LessonPresenter;
import com.syviria.xhy.api.presenter.UserPresenter;
import com.syviria.xhy.dialog.CommonDialog;
import com.syviria.xhy.fragment.LessonFragment;
import com.syviria.xhy.fragment.MineFragment;
import com.syviria.xhy.model.BookDetail;
import com.syviria.xhy.model.BookLesson;
import com.syviria.xhy.model.UserInfo;
import com.syviria.xhy.uitls.BookSaveFileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is the click listener for its own tab views and the listener for the picture upload
 * queue, and it is registered with EventBus from onCreate until onDestroy.
 */
public class XhyMainActivity extends XhyBaseActivity implements View.OnClickListener, ImageUpload.ImageUploadListener {


    /**
     * Always shown and hidden together with v_line, in opposite states, by showBottomMongolia and
     * hideBottomMongolia.
     */
    LinearLayout ll_bottom__mongolia;
    View v_line;

    LinearLayout llLocal;
    LinearLayout llDb;
    LinearLayout llMine;

    ImageView ivLocal;
    ImageView ivDb;
    ImageView ivMine;

    TextView tvLocal;
    TextView tvDb;
    TextView tvMine;

    UserPresenter userPresenter;

    ShelfFragment localFragment; // 本地课本
    LessonFragment libraryFragment;// 课本库
    MineFragment mineFragment;// 我的
    /**
     * Icon and label of the highlighted tab, null until the first selectTab and always set as a
     * pair by setSelectType, so selectTv is non-null whenever selectIv is.
     */
    ImageView selectIv = null;
    TextView selectTv = null;
    private LessonPresenter lessonPresenter;
    /**
     * Download percentage at or above which updateBook treats a book as fully downloaded.
     */
    private static final float FLOAT_100 = 100.0F;
    /**
     * Version info taken from the most recent NEW_VERSION message on mHandler.
     */
    private NewVersionInfo mNewVersion;
    /**
     * The single dialog dismissDialog can close; each dialog method dismisses the previous one
     * before replacing it.
     */
    private Dialog mCurrentDialog;
    /**
     * Created on first use by runExecutor, then shut down and cleared in onDestroy.
     */
    private ExecutorService mExecutor;
    /**
     * Upload queue for pending pictures; this activity listens to it from onCreate until
     * onDestroy.
     */
    private ImageUpload mImageUpload;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xhy_main);

        // Registered before any work starts so that the string and written-off messages handled
        // below reach this instance; onDestroy unregisters it.
        EventBus.getDefault().register(this);

        lessonPresenter = new LessonPresenter(this);

        // The queue must be built, listened to and started before uploadPic runs, because
        // uploadPic adds files to it.
        mImageUpload = new ImageUpload("screenshot");
        mImageUpload.registerListener(this);
        mImageUpload.start();

        // initView must come before initData, because initData selects the first tab and selecting
        // a tab reads the icon and label views.
        initView();
        initData();
        AppWork.checkLocation(this);

        loadDownloadInfo();

        getNewAppVersion();

        // These retries only queue work or start requests; their results arrive later through
        // callbacks.
        uploadPic();
        uploadLesson();
        uploadRecord();
    }

    /**
     * 上传成绩(本局部分)
     */
    private void uploadRecord() {
        // Stored exam results are sent as one batch, and the file is deleted only after the call
        // succeeds, so a failed call leaves the file for the next launch.
        String localData = BookSaveFileUtil.getBookData(MXRConstant.APP_ROOT_PATH + "lesson/examResult.data");
        if (!TextUtils.isEmpty(localData)) {
            // The parsed list is serialized again before sending, so the request carries Gson's
            // form of the list rather than the raw file text.
            List<ExamResult> examResults = new Gson().fromJson(localData, new TypeToken<List<ExamResult>>() {
            }.getType());
            //调用接口上传成绩

            lessonPresenter.uploadRecord(new Gson().toJson(examResults), new BaseObserver(XhyMainActivity.this) {
                @Override
                public void onNext(Object o) {
                    android.util.Log.e("uploadRecord: ", "finish");
                    BookSaveFileUtil.deleteBookData(MXRConstant.APP_ROOT_PATH + "lesson/examResult.data");
                }

                @Override
                public void onError(Throwable e) {
                    android.util.Log.e("uploadRecord: ", "error");
                }
            });

        }
    }

    /**
     * Asks the server for the newest version for this build's channel and, when it differs from
     * the installed version name, hands it to mHandler so the update dialog can be shown.
     */
    private void getNewAppVersion() {
        // Without a network connection no request is sent and no dialog appears.
        if (MethodUtil.getInstance().checkNetwork(this)) {
            String checkUrl = URLS.BASIC_URL + "/base/app/version/check?channelType=" + NewBookServer.getChannel(this);
            MxrRequest jsonRequest = new MxrRequest(Request.Method.GET, checkUrl, null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // A written-off account or an error response ends here silently, and the error
                    // listener below ignores network failures as well.
                    if (ResponseHelper.isWrittenOffResponse(XhyMainActivity.this, response)) {
                        return;
                    }
                    if (ResponseHelper.isErrorResponse(response)) {
                        return;
                    }
                    // The payload sits in the encrypted Body field and must be decrypted before it
                    // can be parsed as JSON.
                    String Body = Cryption.decryption(response.optString("Body"));
                    NewVersionInfo newVersionInfo = new NewVersionInfo();
                    try {
                        JSONObject data = new JSONObject(Body);
                        newVersionInfo.setNewVersionDesc(JsonParser.parseString(data, "desc"));
                        newVersionInfo.setAppDownloadPath(JsonParser.parseString(data, "path"));
                        newVersionInfo.setForce(JsonParser.parseBoolean(data, "isForce"));
                        String currentVersion = JsonParser.parseString(data, "version");
                        newVersionInfo.setVersion(currentVersion);
                        // Any difference from the installed version name counts as new, including
                        // an older server version; only an exact match stops here.
                        if (currentVersion.equals(MethodUtil.getInstance().getVersionName(XhyMainActivity.this))) {
                            return;
                        }
                        // The result goes through mHandler, so the dialog is built by the handler
                        // rather than inside this response listener.
                        Message msg = Message.obtain();
                        msg.obj = newVersionInfo;
                        msg.what = NEW_VERSION;
                        mHandler.sendMessage(msg);
                    } catch (JSONException e) {

                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            });
            VolleyManager.getInstance().addRequest(jsonRequest);
        }
    }

    /**
     * Message code for a new version on mHandler.
     */
    private final int NEW_VERSION = 1;

    /**
     * Built with the no-argument Handler constructor while the activity is constructed, so its
     * messages and the delayed tasks posted below run on that thread's looper.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            if (msg == null) {
                return;
            }
            switch (msg.what) {
                case NEW_VERSION:
                    if (msg.obj != null) {
                        mNewVersion = (NewVersionInfo) msg.obj;
                        // An empty download path suppresses the dialog even when the version
                        // differs.
                        if (!TextUtils.isEmpty(mNewVersion.getAppDownloadPath())) {
                            VersionUpdateDialog updateDialog = new VersionUpdateDialog(XhyMainActivity.this, mNewVersion);
                            updateDialog.show();
                        }
                    }
                    break;
            }
        }
    };
    /**
     * Pending pictures read from preferences. Each entry is a single-entry map whose key is later
     * passed as the book guid and whose value is the picture's file path.
     */
    private List<Map<String, String>> list;
    /**
     * Maps each generated upload key to the key of the pending entry it came from, so a completed
     * upload can be traced back to its entry.
     */
    private Map<String, String> map_del = new HashMap<>();
    /**
     * Entries with an empty path or a missing file, removed from list before it is saved back.
     */
    private List<Map<String, String>> need_del = new ArrayList<>();

    /**
     * Sends one browse record per saved lesson entry, reading entries from the end; each request
     * is independent, so a failed one keeps its entry while successful ones are removed.
     */
    private void uploadLesson() {
        //获取本地课程数据，调用接口上传
        String localData = BookSaveFileUtil.getBookData(MXRConstant.APP_ROOT_PATH + "lesson/lesson.data");
        if (!TextUtils.isEmpty(localData)) {
            List<BookLesson> bookLessons = new Gson().fromJson(localData, new TypeToken<List<BookLesson>>() {
            }.getType());
            //for循环调用上传接口
            for (int i = bookLessons.size() - 1; i >= 0; i--) {
                // Each request body carries only the entry's bookGuid and type.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("bookGuid", bookLessons.get(i).bookGuid);
                    jsonObject.put("type", bookLessons.get(i).type);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The entry leaves the in-memory list only when its request succeeds, so the list
                // always holds the entries the server has not yet confirmed.
                final BookLesson lesson = bookLessons.get(i);
                lessonPresenter.browses(jsonObject.toString(), new BaseObserver(this) {
                    @Override
                    public void onNext(Object o) {
                        // Example: with three entries where only the middle request fails, the two
                        // successful callbacks leave one entry, so the file is rewritten holding
                        // just that middle entry.
                        bookLessons.remove(lesson);
                        Log.e("onNext: ", bookLessons.size() + "-----------");
                        // If no entry is left, every entry has been confirmed by the server, so
                        // the file is deleted. Otherwise the remaining entries are saved back.
                        if (bookLessons.size() == 0) {
                            //if条件不加的话会出现这种现象  因为for循环执行太块
                            BookSaveFileUtil.deleteBookData(MXRConstant.APP_ROOT_PATH + "lesson/lesson.data");
                        } else {
                            //保存剩余数据
                            String json = new Gson().toJson(bookLessons);
                            BookSaveFileUtil.saveReadBook(MXRConstant.APP_ROOT_PATH + "lesson/lesson.data", json);
                        }
                    }

                    // A failed request changes nothing, so its entry stays in memory and in the
                    // file for a later launch.
                    @Override
                    public void onError(Throwable e) {

                    }
                });

            }
        }

    }

    /**
     * Re-queues pictures whose upload never completed. Entries stay in preferences until
     * delUploaded handles a successful upload, and entries without a usable file are dropped here.
     */
    private void uploadPic() {
        //检查有没有未上传成功的图片，有的话继续上传

        String unUploadPic = PreferenceKit.getString(XhyMainActivity.this, "key_pic_not_upload");

        if (!TextUtils.isEmpty(unUploadPic)) {
            // The list field is replaced on each call, and delUploaded later searches this same
            // list.
            list = new Gson().fromJson(unUploadPic, new TypeToken<List<Map<String, String>>>() {
            }.getType());

            if (list != null && list.size() > 0) {
                for (Map<String, String> temp : list) {
                    if (temp != null) {
                        // Only the first key of each map is used.
                        String key = temp.keySet().iterator().next();
                        String filePath = temp.get(key);

                        if (!TextUtils.isEmpty(filePath)) {
                            File file = new File(filePath);
                            if (!file.exists() || !file.isFile()) {
                                //从list移除以后，再重新写入到list里面
                                need_del.add(temp);
                            } else {
                                // The extension keeps its leading dot; for example "x/a.jpg" gives
                                // ".jpg".
                                String extension = filePath.substring(filePath.lastIndexOf("."));
                                // The key is a random UUID with its hyphens removed, in upper
                                // case, followed by that extension, so "x/a.jpg" yields 32 hex
                                // characters and then ".jpg".
                                String uploadKey = UUID.randomUUID().toString().replace("-", "").toUpperCase() + extension;

                                // Queued entries stay in list; they leave it only in delUploaded,
                                // after a successful upload.
                                mImageUpload.add(filePath, uploadKey);
                                map_del.put(uploadKey, key);
                            }
                        } else {
                            need_del.add(temp);
                        }
                    }
                }

                // Saving the trimmed list right away means entries with missing files are not
                // tried again on the next launch.
                list.removeAll(need_del);
                PreferenceKit.putString(XhyMainActivity.this, "key_pic_not_upload", new Gson().toJson(list));
            }
        }
    }

    /**
     * Upload progress is not shown.
     */
    @Override
    public void progress(String paramString, double paramDouble) {

    }

    private boolean flg = true;

    @Override
    public void complete(final String key, boolean isSuccess) {
        // A failed upload leaves its entry in preferences, so uploadPic queues it again the next
        // time this activity is created.
        if (!isSuccess) {
            return;
        }
        // The first successful completion, and any that arrive before its delayed run executes, are handled
        // 500 ms later. Once that first delayed run has set flg to false, later completions are
        // handled at once.
        if (flg) {
            // The delayed task is posted to mHandler, so it runs on that handler's looper thread.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    delUploaded(key);
                    //将该监听器在mHandler延迟消息执行完之后更改会调用监听器方法
                    flg = false;
                }
            }, 500);
        } else {
            delUploaded(key);
        }
    }

    /**
     * Reports an uploaded picture for a book and, on success, updates the pass flag in the locally
     * saved book detail.
     */
    private void callUploadPicApi(String filePath, final String bookGuid) {
        android.util.Log.e("callUploadPicApi: ", "selectImgPath = " + filePath + "----bookGuid = " + bookGuid);
        // Nothing is sent when either argument is empty or the presenter has not been created.
        if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(bookGuid) || lessonPresenter == null) {
            return;
        }
        lessonPresenter.uploadPic(bookGuid, filePath, new BaseObserver<String>(this) {
            @Override
            public void onNext(String data) {
                //2 图片通过审核  1 图片没通过审核
                String localData = BookSaveFileUtil.getReadBook(bookGuid);
                // The flag is written back only when a saved detail is actually read for this
                // guid.
                BookDetail bookDetail = new Gson().fromJson(localData, BookDetail.class);
                if (bookDetail != null) {
                    bookDetail.setIsPass(2);
                    android.util.Log.e("callUploadPicApi: ", "范画上传后修改ispass=2");
                    BookSaveFileUtil.saveBookDetail(bookDetail);
                }
            }
        });

    }

    /**
     * Turns a finished upload key back into its pending entry, reports the picture and removes the
     * entry from preferences. Example: entry {"G1": "x/a.jpg"} was queued under key "K.jpg" with
     * map_del["K.jpg"] = "G1"; complete("K.jpg") finds "G1", picks the entry whose key is "G1" and
     * calls callUploadPicApi("x/a.jpg", "G1").
     */
    private void delUploaded(String key) {
        String filePath = null;
        if (map_del.size() > 0) {
            boolean found = false;
            // For a non-empty key this loop gives the same value as map_del.get(key); an unknown
            // key ends the method without touching list.
            for (String fileName : map_del.keySet()) {
                if (!TextUtils.isEmpty(fileName) && TextUtils.equals(key, fileName)) {
                    filePath = map_del.get(fileName);
                    found = true;
                    break;
                }
            }
            if (!found) {
                return;
            }

            if (list == null || list.size() <= 0) {
                return;
            }

            // filePath now holds the entry key found above, so the search compares it with each
            // entry's first key.
            Map<String, String> del = null;
            for (Map<String, String> temp : list) {
                String delKey = temp.keySet().iterator().next();
                if (TextUtils.equals(delKey, filePath)) {
                    del = temp;
                    break;
                }
            }

            if (del != null) {
                //上传图片接口
                String picPath = del.get(filePath);
                callUploadPicApi(picPath, filePath);
                // The entry is removed and the list saved right after the API call is started,
                // whatever that call's outcome turns out to be.
                list.remove(del);
                PreferenceKit.putString(XhyMainActivity.this, "key_pic_not_upload", new Gson().toJson(list));
            }
        }
    }

    /**
     * Shows the bottom layer and hides the divider line; hideBottomMongolia reverses both.
     */
    public void showBottomMongolia() {
        ll_bottom__mongolia.setVisibility(View.VISIBLE);
        v_line.setVisibility(View.GONE);
    }

    public void hideBottomMongolia() {
        ll_bottom__mongolia.setVisibility(View.GONE);
        v_line.setVisibility(View.VISIBLE);
    }

    private void initView() {
        v_line = findViewById(R.id.v_line);
        ll_bottom__mongolia = (LinearLayout) findViewById(R.id.ll_bottom__mongolia);
        // The empty listener makes the layer clickable, so taps on it are consumed instead of
        // reaching the tab views beneath.
        ll_bottom__mongolia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        llLocal = (LinearLayout) findViewById(R.id.llLocal);
        llDb = (LinearLayout) findViewById(R.id.llDb);
        llMine = (LinearLayout) findViewById(R.id.llMine);

        ivLocal = (ImageView) findViewById(R.id.ivLocal);
        ivDb = (ImageView) findViewById(R.id.ivDb);
        ivMine = (ImageView) findViewById(R.id.ivMine);

        tvLocal = (TextView) findViewById(R.id.tvLocal);
        tvDb = (TextView) findViewById(R.id.tvDb);
        tvMine = (TextView) findViewById(R.id.tvMine);

        // The container, icon and label of each tab all route to onClick, so a tap anywhere on a
        // tab switches to it.
        llLocal.setOnClickListener(this);
        llDb.setOnClickListener(this);
        llMine.setOnClickListener(this);

        ivLocal.setOnClickListener(this);
        ivDb.setOnClickListener(this);
        ivMine.setOnClickListener(this);

        tvLocal.setOnClickListener(this);
        tvDb.setOnClickListener(this);
        tvMine.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // User info is fetched again each time the screen returns to the front, which keeps the
        // mine tab current.
        getUserInfo();
    }

    /**
     * Current tab: 0 is local books, 1 the library and 2 mine; starting at 1 makes the library the
     * first tab shown.
     */
    int mFragmentType = 1;
    private FragmentManager mFragmentManager;

    private void initData() {
        mFragmentManager = getSupportFragmentManager();
        // Relies on mFragmentManager being set just above.
        selectTab(mFragmentType);

        // Created here, before onResume calls getUserInfo, which needs it.
        userPresenter = new UserPresenter(this);

    }

    //获取用户信息
    private void getUserInfo() {
        // The user id is sent as text. On success the info is cached as JSON and given to the mine
        // tab only if that fragment already exists, and errors are ignored.
        userPresenter.getUserInfo(UserCacheManage.get().getUserId() + "", new BaseObserver<UserInfo>(context) {
            @Override
            public void onNext(UserInfo userInfo) {
                if (userInfo != null) {
                    UserCacheManage.get().setUserStr(new Gson().toJson(userInfo));
                    if (mineFragment != null) {
                        mineFragment.setUserInfo(userInfo);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });


    }


    @Override
    public void onClick(View v) {
        // While the shelf is in edit mode, every tab tap is ignored.
        if (ShelfFragment.sIsEdit) {
            return;
        }

        int id = v.getId();

        // The three views of a tab share identical branches: each records that tab's statistics
        // action and selects the tab.
        if (id == R.id.llLocal) {
            DataStatistics.getInstance(this).addUmengAction("Click_local_lesson_plan");
            mFragmentType = 0;
            selectTab(mFragmentType);
        } else if (id == R.id.ivLocal) {
            DataStatistics.getInstance(this).addUmengAction("Click_local_lesson_plan");
            mFragmentType = 0;
            selectTab(mFragmentType);
        } else if (id == R.id.tvLocal) {
            DataStatistics.getInstance(this).addUmengAction("Click_local_lesson_plan");
            mFragmentType = 0;
            selectTab(mFragmentType);

        } else if (id == R.id.llDb) {
            DataStatistics.getInstance(this).addUmengAction("Click_lesson_plan_library");
            mFragmentType = 1;
            selectTab(mFragmentType);

        } else if (id == R.id.ivDb) {
            DataStatistics.getInstance(this).addUmengAction("Click_lesson_plan_library");
            mFragmentType = 1;
            selectTab(mFragmentType);

        } else if (id == R.id.tvDb) {
            DataStatistics.getInstance(this).addUmengAction("Click_lesson_plan_library");
            mFragmentType = 1;
            selectTab(mFragmentType);

        } else if (id == R.id.llMine) {
            DataStatistics.getInstance(this).addUmengAction("Click_personal_Center");
            mFragmentType = 2;
            selectTab(mFragmentType);

        } else if (id == R.id.ivMine) {
            DataStatistics.getInstance(this).addUmengAction("Click_personal_Center");
            mFragmentType = 2;
            selectTab(mFragmentType);

        } else if (id == R.id.tvMine) {
            DataStatistics.getInstance(this).addUmengAction("Click_personal_Center");
            mFragmentType = 2;
            selectTab(mFragmentType);
        }

    }

    private void selectTab(int type) {
        // Each call hides every created fragment first and then shows or adds the chosen one; a
        // type other than 0, 1 or 2 leaves all of them hidden and the highlight unchanged.
        mFragmentType = type;
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        hideFragments(transaction);

        switch (mFragmentType) {
            case 0: //本地课本
                setSelectType(ivLocal, tvLocal);
                // Fragments are created on their first selection and reused afterwards.
                if (localFragment == null) {
                    localFragment = ShelfFragment.newInstance(2);
                    transaction.add(R.id.fl_content, localFragment, "localFragment");
                } else {
                    transaction.show(localFragment);
                    // The local tab reloads its data each time it is shown again, but not when it
                    // is first created.
                    localFragment.getPersonData(true);
                }
                break;
            case 1: //课本库
                setSelectType(ivDb, tvDb);
                if (libraryFragment == null) {
                    libraryFragment = new LessonFragment();
                    libraryFragment.setActivity(XhyMainActivity.this);
                    transaction.add(R.id.fl_content, libraryFragment, "libraryFragment");
                } else {
                    transaction.show(libraryFragment);
                }
                break;
            case 2://我的
                setSelectType(ivMine, tvMine);

                if (mineFragment == null) {
                    mineFragment = new MineFragment();
                    transaction.add(R.id.fl_content, mineFragment, "mineFragment");
                } else {
                    transaction.show(mineFragment);
                }
                break;
        }
        // commitAllowingStateLoss lets the switch go through even after the activity state has
        // been saved, at the cost of the change possibly not being restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Switches to the library tab.
     */
    public void goBookStoreTab() {
        selectTab(1);
    }

    /**
     * Only fragments that have already been created are hidden.
     */
    private void hideFragments(FragmentTransaction transaction) {

        if (localFragment != null) {
            transaction.hide(localFragment);
        }

        if (libraryFragment != null) {
            transaction.hide(libraryFragment);
        }

        if (mineFragment != null) {
            transaction.hide(mineFragment);
        }
    }

    //iv：图片，tv：文字
    private void setSelectType(ImageView iv, TextView tv) {
        // The first call finds nothing to reset; later calls return the old tab's icon and label
        // to the unselected state.
        if (selectIv != null) {
            selectIv.setSelected(false);
            selectTv.setTextColor(getResources().getColor(R.color.color_B5B9C8));
        }
        selectTv = tv;
        selectIv = iv;
        selectIv.setSelected(true);
        //选中图片，文字颜色
        selectTv.setTextColor(getResources().getColor(R.color.color_E50012));
    }

    @Override
    protected void onDestroy() {
        // Undoes the registrations made in onCreate; the executor is cleared so that a later
        // runExecutor would build a new one.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mExecutor != null) {
            // shutdown lets an already submitted statistics task finish but accepts no new tasks.
            mExecutor.shutdown();
            mExecutor = null;
        }

        if (mImageUpload != null) {
            mImageUpload.unregisterListener(XhyMainActivity.this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void logout(String type) {
        if (type.equals("logout")) {
            UserCacheManage.get().setHeaderKey(RequestHelper.getHeaderKey());
            AppWork.stopcheckLocation(context);
            startActivity(new Intent(context, LoginActivity.class));
            finish();
        } else if (type.equals("scanToShelf")) {
            selectTab(0);
        } else if (type.equals("locationOut")) {
            // Unlike "logout", this branch also clears the cached user id, timestamp, user text
            // and login flag before leaving.
            UserCacheManage.get().setUserId(0);
            UserCacheManage.get().setUserTimestamp(null);
            UserCacheManage.get().setUserStr(null);
            UserCacheManage.get().setLogin(false);
            UserCacheManage.get().setHeaderKey(RequestHelper.getHeaderKey());
            startActivity(new Intent(context, LoginActivity.class));
            AppWork.stopcheckLocation(context);
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogout(AccountWrittenOffMsg msg) {
        if (msg != null && !TextUtils.isEmpty(msg.msg)) {
            ToastUtil.showMessage(context, msg.msg);
        }

        UserCacheManage.get().setUserId(0);
        UserCacheManage.get().setUserTimestamp(null);
        UserCacheManage.get().setUserStr(null);
        UserCacheManage.get().setLogin(false);
        UserCacheManage.get().setHeaderKey(RequestHelper.getHeaderKey());

        startActivity(new Intent(context, LoginActivity.class));
        finish();
    }

    /**
     * Closes the tracked dialog only while it is on screen, and does nothing when there is none.
     */
    public void dismissDialog() {
        if (mCurrentDialog != null && mCurrentDialog.isShowing()) {
            mCurrentDialog.dismiss();
        }
    }

    /**
     * Closes any open dialog and updates the given book at once, without asking.
     */
    public void updateOneBook(Book book) {
        dismissDialog();
        if (book != null) {
            updateBook(book);
        }
    }

    /**
     * Asks whether to update just this book or every book marked for update. The count in the
     * message comes from the status helper, which reloads from local data when its list is empty.
     */
    public void showNeedUpdateBookDialog(final Book book) {
        dismissDialog();
        if (book != null) {
            List<Book> needUpdateBooks = ShelfBookStatusCheckHelper.getInstance(this).getCheckedStatusBooks();
            if (needUpdateBooks.isEmpty()) {
                ShelfBookStatusCheckHelper.getInstance(this).loadLocalUpdate(this);
                needUpdateBooks = ShelfBookStatusCheckHelper.getInstance(this).getCheckedStatusBooks();
            }

            mCurrentDialog = MaterialDialogUtil.getDialogCtrlView(this);
            ((MaterialDialog) mCurrentDialog).setContent(getResources().getString(R.string.shelf_book_update, needUpdateBooks.size()));
            ((MaterialDialog) mCurrentDialog).setActionButton(
                    DialogAction.NEGATIVE, getResources().getString(R.string.only_this_book));

            ((MaterialDialog) mCurrentDialog).getActionButton(DialogAction.NEGATIVE)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // When isDoubleClick reports a repeated tap, the click is ignored and
                            // the dialog stays open.
                            if (MoreClickPreventUtil.isDoubleClick()) {
                                return;
                            }

                            updateBook(book);
                            mCurrentDialog.dismiss();
                        }
                    });

            ((MaterialDialog) mCurrentDialog).setActionButton(
                    DialogAction.POSITIVE, getResources().getString(R.string.all));
            ((MaterialDialog) mCurrentDialog).getActionButton(DialogAction.POSITIVE)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (MoreClickPreventUtil.isDoubleClick()) {
                                return;
                            }

                            updateAllBook();
                            mCurrentDialog.dismiss();
                        }
                    });

            mCurrentDialog.show();
        }
    }

    /**
     * Shows nothing when no book is marked for update; otherwise its confirm button updates all of
     * them.
     */
    public void showUpdateAllBookDialog() {
        dismissDialog();
        List<Book> needUpdateBooks = ShelfBookStatusCheckHelper.getInstance(this).getCheckedStatusBooks();
        if (!needUpdateBooks.isEmpty()) {
            mCurrentDialog = new CommonDialog(this, false,
                    getResources().getString(R.string.shelf_book_update, needUpdateBooks.size()),
                    getString(R.string.update_now),
                    new CommonDialog.ClickListener() {
                        @Override
                        public void onClick(boolean confirm) {
                            if (confirm) {
                                updateAllBook();
                            }
                        }
                    });
            mCurrentDialog.show();
        }
    }

    /**
     * Re-downloads one book: it leaves the checked list, its download entry is removed, and 300 ms
     * later it is queued again and its stored update date is taken from the server list.
     */
    private void updateBook(final Book book) {
        if (book != null) {
            ShelfBookStatusCheckHelper.getInstance(this).removeBookFromCheckedStatusBooks(book.getGUID());
            book.setIsNeedUpdate(false);
            // 3：已下载完成
            if (book.getLoadState() == 3
                    || book.getDownloadPercent() >= FLOAT_100) {
                // Reached when the state is 3 or the percentage is at least FLOAT_100, so a book
                // at 100.0 percent in another state also counts as complete; only the flag passed
                // to ctrlRemoveItem differs between the branches.
                MXRDownloadManager.getInstance(this).ctrlRemoveItem(book.getGUID(), true);
            } else {
                MXRDownloadManager.getInstance(this)
                        .ctrlRemoveItem(book.getGUID(), false);
            }
            // The book is queued again through mHandler 300 ms later, not straight after the
            // removal call.
            mHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    MXRDownloadManager.getInstance(XhyMainActivity.this).addItemToFlow(book);
                    MXRDownloadManager.getInstance(XhyMainActivity.this)
                            .ctrlAddItemToFlow(book, false, 1);

                    // The update date is copied only when the shelf fragment holds a server list
                    // containing this guid; otherwise the stored date is left as it is.
                    if (localFragment != null && localFragment.listFromServer != null && localFragment.listFromServer.size() > 0) {

                        for (BookDetail serverBook : localFragment.listFromServer) {
                            if (serverBook != null && serverBook.getBookGuid().equals(book.getGUID())) {
                                Log.i("updateDateStr", "xhymain detail getUpdateDate = " + serverBook.getUpdateDate() + "-----------" + System.currentTimeMillis() + "--" + book.getGUID());
                                MXRDBManager.getInstance(XhyMainActivity.this).setUpdateDate(book.getGUID(), serverBook.getUpdateDate());
                                break;

                            }
                        }
                    }

                }
            }, 300L);
        }

    }

    /**
     * Works on a copy because updateBook removes each book from the helper's checked list while
     * the loop runs.
     */
    private void updateAllBook() {
        List<Book> needUpdateBooks = new ArrayList<Book>();
        needUpdateBooks.addAll(ShelfBookStatusCheckHelper.getInstance(this).getCheckedStatusBooks());
        for (Book bookItem : needUpdateBooks) {
            updateBook(bookItem);
        }
    }

    /**
     * Tasks run one after another on a single background thread, in the order they were submitted.
     */
    private void runExecutor(Runnable r) {
        if (mExecutor == null) {
            mExecutor = Executors.newSingleThreadExecutor();
        }
        mExecutor.execute(r);
    }

    /**
     * Rebuilds the download queue from the database and sends saved statistics. First-part
     * downloads always resume, second-part ones only on Wi-Fi, and the statistics upload runs off
     * the main thread.
     */
    private void loadDownloadInfo() {
        List<LoadInfor> inforList = MXRDBManager.getInstance(XhyMainActivity.this).getDownloadInfo();
        List<LoadInfor> list2 = MXRDBManager.getInstance(this).getAllPartTwoInfo();

        // A new flow is created first and only then filled with the stored items.
        MXRDownloadManager.getInstance(this).closeAndCreateNewDownloadFlow();
        if (inforList.size() > 0) {
            for (LoadInfor info : inforList) {
                Log.i("DownloadBook_Task", "pare one --> name = " + info.getBookName()
                        + "---guid = " + info.getBookGUID() + " , size = " + info.getBookSize());
            }
            MXRDownloadManager.getInstance(this)
                    .ctrlAddItemsToFlow(inforList);
        }

        NetworkInfo curNetworkInfo = ConnectServerFacade.getInstance().checkNetwork(this);
        // No network, or any network other than Wi-Fi, skips the second-part items for this
        // launch.
        if (curNetworkInfo != null
                && (curNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI)) {
            if (list2 != null && list2.size() > 0) {
                for (LoadInfor info : list2) {
                    Log.i("DownloadBook_Task", "pare two --> name = " + info.getBookName()
                            + "---guid = " + info.getBookGUID() + " , size = " + info.getBookSize() + "--load state = " + info.getLoadState());
                }
                MXRDownloadManager.getInstance(this).ctrlAddPart2ItemsToFlow(list2);
            }
        }

        if (MethodUtil.getInstance().checkNetwork(this)) {
            runExecutor(new Runnable() {

                @Override
                public void run() {
                    // The dataCollection.json file is deleted only when sendDataCollection returns
                    // true, so a failed send is kept for a later launch.
                    Map<String, String> params = JSONBuild.getInstance().parseDataStatistics();
                    if (params != null && params.size() > 0) {
                        boolean flag = ConnectServerFacade.getInstance().sendDataCollection(params.get("Para1"),
                                params.get("Para2"), params.get("Para3"), params.get("Para4"));
                        if (flag) {
                            FileOperator.delFile(MXRConstant.APP_ROOT_PATH
                                    + "dataCollection.json");
                        }
                    }

                }
            });
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are passed on only to the mine fragment, and only once it exists.
        if (this.mineFragment != null) {
            this.mineFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
