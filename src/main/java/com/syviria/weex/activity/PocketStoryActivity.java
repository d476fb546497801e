/*
 * Hosts a Weex page chosen by the "type" intent extra and bridges it to native Android screens,
 * pickers and uploads. The page sends plain EventBus strings, which eventMessage(String) turns
 * into native actions; results go back to the page as global events fired on mWXSDKInstance.
 * Picked images take one of two paths: request 5 encodes the file to base64 on the single-thread
 * pool and fires "uploadSuccess", while request 1 queues an ImageUpload whose complete callback
 * stores the remote URL and fires "uploadSuccessPic". The lesson guid from the lesson picker and
 * the uploaded image URL must both be set before goodLessonUpload submits anything. mHandler
 * message 0 clears both and closes the screen, and message 1 dismisses the loading dialog.
 */
package com.syviria.weex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syviria.network.BaseObserver;
import com.syviria.network.utils.LoadImageHelper;
import com.syviria.oldapp.dreambook.MainApplication;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.DensityUtil;
import com.syviria.oldapp.dreambook.util.ToastUtil;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.server.ConnectServerFacade;
import com.syviria.oldapp.dreambook.util.upload.ImageUpload;
import com.syviria.weex.model.GoodLessonUploadModel;
import com.syviria.xhy.activity.GoodLessonSelectActivity;
import com.syviria.xhy.activity.XhyBaseActivity;
import com.syviria.xhy.api.presenter.LessonPresenter;
import com.syviria.xhy.dialog.CommonLoading;
import com.syviria.xhy.model.BookDetail;
import com.syviria.xhy.model.BookLesson;
import com.syviria.xhy.model.ImageEvent;
import com.syviria.xhy.model.VideoEvent;
import com.syviria.xhy.uitls.BookSaveFileUtil;
import com.syviria.xhy.uitls.Image2Base64Util;
import com.syviria.xhy.uitls.SoftKeyBoardListener;
import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXRenderStrategy;
import com.taobao.weex.utils.WXFileUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import me.nereo.multi_image_selector.MultiImageSelector;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Receives the rendered root view through IWXRenderListener and upload results through
 * ImageUpload.ImageUploadListener.
 */
@Route(path = "/oldApp/PocketStoryActivity")
public class PocketStoryActivity extends XhyBaseActivity implements IWXRenderListener, ImageUpload.ImageUploadListener {

    public FrameLayout weexFragment;
    WXSDKInstance mWXSDKInstance;
    private String bundleUrl;
    private String EXAM = "/weex/xhy/LessonMaterials.js";
    private String LessonMaterials = "/weex/xhy/LessonMaterials.js";
    private String goodLesson = "/weex/xhy/WorksUpload.js";
    /**
     * Read from the intent; 1, 3 and 4 each pick a bundle to render, and any other value renders
     * nothing.
     */
    private int type;
    /**
     * Static, so each onCreate overwrites it for every instance; command handlers read it to open
     * the book, exam or result screens.
     */
    public static String bookGuid;
    private FrameLayout videoview;
    private RelativeLayout rlVideo;
    /**
     * Request code for GoodLessonSelectActivity; onActivityResult checks it before the image
     * request codes.
     */
    public static final int SELECT_LESSON = 0x4;
    private String Agreement = "/weex/Agreement.js";
    /**
     * Matches the request code passed by the "selectImageLocal" command, which leads to the base64
     * path.
     */
    public static final int SELECT_PIC = 0x5;
    private BookDetail mBookDetail;
    /**
     * Message 0 resets both upload selections and finishes; message 1 dismisses the loading dialog
     * if it is still showing, so worker threads can end the dialog on the main thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    selectLessonGuid = null;
                    selectImgPath = null;
                    finish();
                    break;
                case 1:
                    if (commonLoading != null && commonLoading.isShowing()) {
                        commonLoading.dismiss();
                    }
                    break;
            }
        }
    };
    /**
     * One worker, so image encoding and upload queuing run one at a time off the main thread; it
     * is shut down in onDestroy.
     */
    private ExecutorService pool = Executors.newSingleThreadExecutor();
    private LessonPresenter lessonPresenter;
    /**
     * Set only from the lesson picker result; goodLessonUpload returns early while it is empty.
     */
    private String selectLessonGuid = null;
    private CommonLoading commonLoading;
    private ImageUpload mImageUpload;
    /**
     * Set only by a successful upload in complete, as the screenshot base URL plus the object key.
     */
    private String selectImgPath = null;
    /**
     * Static; the worker writes the picked image's ratio before queuing the upload, and complete
     * reads it when reporting back.
     */
    public static float ratio = 1.0f;
    /**
     * Filled from the saved read-book file for bookGuid; exposed through getData and sent to the
     * page on "sendBookDetailMeg".
     */
    public static String bookData = "";
    RelativeLayout llImage;
    ImageView photoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pocket_story);
        lessonPresenter = new LessonPresenter(this);
        // The uploader is started and this activity registered before any file is queued, so each
        // later add reports back through complete.
        mImageUpload = new ImageUpload("screenshot");
        mImageUpload.registerListener(this);
        mImageUpload.start();
        rlVideo = findViewById(R.id.rlVideo);
        videoview = findViewById(R.id.video_view);
        photoView = findViewById(R.id.photoView);
        llImage = findViewById(R.id.llImage);
        weexFragment = findViewById(R.id.weex_fragment);
        // Tapping the preview image or its dark container both hide the full-screen preview.
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llImage.setVisibility(View.GONE);
            }
        });
        llImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llImage.setVisibility(View.GONE);
            }
        });
        mWXSDKInstance = new WXSDKInstance(PocketStoryActivity.this);
        // The listener is registered before render so onViewCreated receives the page's root view.
        mWXSDKInstance.registerRenderListener(PocketStoryActivity.this);
        type = getIntent().getIntExtra("type", 0);
        bookGuid = getIntent().getStringExtra("bookGuid");
        bookData = BookSaveFileUtil.getReadBook(bookGuid);
        if (type == 1) {
            // The script is loaded from the app's assets; the remote URL is only passed in the
            // options under "bundleUrl".
            bundleUrl = URLS.BASE_INVITE + LessonMaterials;
            Map<String, Object> options = new HashMap<>();
            options.put("bundleUrl", bundleUrl);
            mWXSDKInstance.render("LessonMaterials", WXFileUtils.loadAsset("weex/LessonMaterials.js", this), options,
                null, WXRenderStrategy.APPEND_ASYNC);
        } else if (type == 3) {
            bundleUrl = URLS.BASE_INVITE + goodLesson;
            Map<String, Object> options = new HashMap<>();
            options.put("bundleUrl", bundleUrl);
            mWXSDKInstance.render("goodLesson", WXFileUtils.loadAsset("weex/WorksUpload.js", this), options, null,
                WXRenderStrategy.APPEND_ASYNC);
        }else if (type == 4){
            bundleUrl = URLS.BASE_INVITE + Agreement;
            Map<String, Object> options = new HashMap<>();
            options.put("bundleUrl", bundleUrl);
            mWXSDKInstance.render("goodLesson", WXFileUtils.loadAsset("weex/Agreement.js", this), options, null,
                WXRenderStrategy.APPEND_ASYNC);
        }
        // Registered after rendering starts; unregistered in onDestroy.
        EventBus.getDefault().register(this);
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // On show, the Weex container is shrunk to screen height minus keyboard height, e.g. 1920
        // − 800 = 1120 px; on hide it goes back to MATCH_PARENT.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    DensityUtil.getScreenHeight(PocketStoryActivity.this) - height);
                weexFragment.setLayoutParams(layoutParams);
            }

            @Override
            public void keyBoardHide(int height) {
                layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
                weexFragment.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * Static accessor for the book data loaded by the latest onCreate.
     */
    public static String getData() {
        return bookData;
    }

    /**
     * Replaced with a new instance on each keyboard change rather than mutated.
     */
    RelativeLayout.LayoutParams layoutParams;

    @Override
    public void onViewCreated(WXSDKInstance instance, View view) {
        // Clearing first keeps a single root view in the container if the instance creates its
        // view again.
        weexFragment.removeAllViews();
        weexFragment.addView(view);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each lifecycle step is forwarded to the Weex instance so the page gets matching resume,
        // pause, stop and destroy events.
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the shared height values in MainApplication when this screen goes away.
        MainApplication.artHeight = 0;
        MainApplication.stepHeight = 0;
        EventBus.getDefault().unregister(this);
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityDestroy();
        }
        // Detaches from the uploader so a late complete call no longer reaches this activity.
        if (mImageUpload != null) {
            mImageUpload.unregisterListener(this);
        }
        // shutdown lets queued tasks finish but accepts no new ones.
        pool.shutdown();
    }

    @Override
    public void onRenderSuccess(WXSDKInstance wxsdkInstance, int i, int i1) {

    }

    @Override
    public void onRefreshSuccess(WXSDKInstance wxsdkInstance, int i, int i1) {

    }

    @Override
    public void onException(WXSDKInstance wxsdkInstance, String s, String s1) {

    }

    @Override
    public void progress(String uuid, double value) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void goodLessonUpload(GoodLessonUploadModel model) {
        if (model != null) {
            if (TextUtils.isEmpty(selectImgPath)) {
                return;
            }
            if (TextUtils.isEmpty(selectLessonGuid)) {
                return;
            }
            if (lessonPresenter != null) {
                lessonPresenter.uploadGoodLesson(selectLessonGuid, selectImgPath, model.getComment(),
                    new BaseObserver<String>(PocketStoryActivity.this) {
                        @Override
                        public void onNext(String s) {
                            Toast.makeText(PocketStoryActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
                            mHandler.sendEmptyMessage(0);
                        }
                    });
            }
        }
    }

    /**
     * A non-null checkNetwork result means online: the record goes to the server and both outcomes
     * are ignored. Offline, it is merged into the local lesson.data file instead.
     */
    private void sendDataToServer(String data) {
        if (ConnectServerFacade.getInstance().checkNetwork(this) != null) {
            lessonPresenter.browses(data, new BaseObserver(this) {
                @Override
                public void onNext(Object o) {

                }

                @Override
                public void onError(Throwable e) {

                }
            });
        } else {
            //无网络时保存到本地
            String oldData = BookSaveFileUtil.getBookData(MXRConstant.APP_ROOT_PATH + "lesson/lesson.data");
            // Offline records are stored as a JSON list of BookLesson in lesson.data. A new record
            // is skipped if its raw JSON already appears in the file, or if an entry with the same
            // type and bookGuid is already stored. In that case the older entry is kept.
            if (!TextUtils.isEmpty(oldData)) {
                // A plain substring test against the whole file text, so only byte-identical JSON
                // counts as already saved here.
                if (!oldData.contains(data)) {
                    List<BookLesson> list = new Gson().fromJson(oldData, new TypeToken<List<BookLesson>>() {
                    }.getType());
                    BookLesson bookLesson = new Gson().fromJson(data, BookLesson.class);
                    boolean isExist = false;
                    for (int i = 0; i < list.size(); i++) {
                        if (bookLesson.type == list.get(i).type && TextUtils.equals(bookLesson.bookGuid, list.get(i).bookGuid)) {
                            isExist = true;
                        }
                    }
                    if (!isExist) {
                        list.add(bookLesson);
                        String values = new Gson().toJson(list);
                        BookSaveFileUtil.saveReadBook(MXRConstant.APP_ROOT_PATH + "lesson/lesson.data", values);
                    }
                }
            } else {
                // With no saved data yet, the file is written as a one-element list holding this
                // record.
                List<BookLesson> list = new ArrayList<>();
                BookLesson bookLesson = new Gson().fromJson(data, BookLesson.class);
                list.add(bookLesson);
                String values = new Gson().toJson(list);
                BookSaveFileUtil.saveReadBook(MXRConstant.APP_ROOT_PATH + "lesson/lesson.data", values);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventMessage(final ImageEvent imageEvent) {
        if (imageEvent == null) {
            return;
        }
        if (imageEvent.imageBase == null) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoadImageHelper.loadURLImage(photoView, imageEvent.imageBase,
                    R.drawable.img_defaultpic_upload);
                llImage.setVisibility(View.VISIBLE);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventMessage(final VideoEvent videoEvent) {
        if (videoEvent != null && videoEvent.isShow) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    videoview.addView(videoEvent.view);
                    videoview.setVisibility(View.VISIBLE);
                    rlVideo.setVisibility(View.VISIBLE);
                }
            });
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    videoview.removeAllViews();
                    videoview.setVisibility(View.GONE);
                    rlVideo.setVisibility(View.GONE);
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventMessage(String str) {
        Log.e("eventMessage: ", str + "---------------------------------");
        if (str.contains("type") && str.contains("bookGuid")) {
            sendDataToServer(str);
        } else if ("finish".equals(str)) {
            finish();
        } else if ("sendBookDetailMeg".equals(str)) {
            Log.e("sendBookDetailMeg: ", bookData);
            Map<String, Object> map = new HashMap<>();
            map.put("bookDetail", bookData);
            mWXSDKInstance.fireGlobalEventCallback("getBookDetailMsg", map);
        } else if ("selectImage".equals(str)) {
            // Single-image picker with camera and no video; request code 1 leads to the upload
            // path in onActivityResult.
            MultiImageSelector.create()
                .showCamera(true)// 显示拍照
                .allowRecording(false)            // 允许录视频
                .showDetail(true)
                .single()// 单选模式
                .selectedStatusByNormal()
                .onlyShowVideo(false)
                .selectType(1)
                .showVideo(false)// 展示视频
                .origin(new ArrayList<String>())// 默认选中
                .start(this, 1);
        } else if ("selectImageLocal".equals(str)) {
            // Same picker settings, but request code 5 (SELECT_PIC) leads to the base64 path.
            MultiImageSelector.create()
                .showCamera(true)// 显示拍照
                .allowRecording(false)            // 允许录视频
                .showDetail(true)
                .single()// 单选模式
                .selectedStatusByNormal()
                .onlyShowVideo(false)
                .selectType(1)
                .showVideo(false)// 展示视频
                .origin(new ArrayList<String>())// 默认选中
                .start(this, 5);
        } else if ("goTest".equals(str)) {
            // Opens the exam screen for the current book.
            Intent intent = new Intent(this, LessonPrepareExamActivity.class);
            intent.putExtra("bookGuid", bookGuid);
            startActivity(intent);
        } else if ("openBook".equals(str)) {
            // Looks the book up in the local database by bookGuid, opens it, then closes this
            // screen.
            Book book = MXRDBManager.getInstance(this).getBook(bookGuid);
            ARUtil.getInstance().openBook(book, PocketStoryActivity.this);
            finish();
        } else if ("goPic".equals(str)) {
            // Opens the assessment result screen with type 1 and the current book, then finishes
            // this one.
            startActivity(new Intent(mWXSDKInstance.getContext(), TeachPlanAssessmentResultActivity.class)
                .putExtra("type", 1)
                .putExtra("bookGuid", bookGuid));
            finish();
        } else if ("selectLesson".equals(str)) {
            // The chosen lesson comes back in onActivityResult under SELECT_LESSON.
            Intent intent = new Intent(this, GoodLessonSelectActivity.class);
            startActivityForResult(intent, SELECT_LESSON);
        } else if ("testResult_finish".equals(str)) {

        } else if ("pictureUpload_finish".equals(str)) {

        } else if ("showToast".equals(str)) {
            // Shows the lesson-authorization message as a toast.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showMessage(PocketStoryActivity.this, getString(R.string.xhy_lesson_auth));
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if ((requestCode == SELECT_LESSON) && (resultCode == RESULT_OK)) {
            if (data != null) {
                // Kept for goodLessonUpload; the page gets the lesson name and guid through
                // "onSelectLesson".
                selectLessonGuid = data.getStringExtra("bookGuid");
                Map<String, Object> map = new HashMap<>();
                map.put("name", data.getStringExtra("name"));
                map.put("bookGuid", selectLessonGuid);
                mWXSDKInstance.fireGlobalEventCallback("onSelectLesson", map);
            }
        } else if (resultCode == RESULT_OK && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                final ArrayList<String> pathList = bundle.getStringArrayList("select_result");
                // An empty or missing list returns at once, before super.onActivityResult is
                // reached.
                if (pathList == null || pathList.size() == 0) {
                    return;
                }
                switch (requestCode) {
                    case SELECT_PIC:
                        // Only the first path is used, matching single-select mode.
                        final String localPath2 = pathList.get(0);
                        if (isImagePathValid(localPath2)) {
                            // A new dialog is built per pick; message 1 from the worker dismisses
                            // it.
                            commonLoading = new CommonLoading(PocketStoryActivity.this);
                            if (!commonLoading.isShowing()) {
                                commonLoading.show();
                            }
                            pool.submit(new Runnable() {
                                @Override
                                public void run() {
                                    // Base64 text goes in "image" and "path" stays empty;
                                    // "extensions" is the text after the last dot, e.g.
                                    // "IMG_1.JPG" gives "JPG".
                                    String valuex = Image2Base64Util.bitmapToString(localPath2);
                                    Map<String, Object> map = new HashMap<>();
                                    map.put("path", "");
                                    map.put("image", valuex);
                                    map.put("ratio", Image2Base64Util.getRatio());
                                    map.put("extensions", localPath2.substring(
                                            localPath2.lastIndexOf('.') + 1));
                                    mWXSDKInstance.fireGlobalEventCallback("uploadSuccess", map);
                                    mHandler.sendEmptyMessage(1);
                                }
                            });
                        } else {
                            Toast.makeText(PocketStoryActivity.this, R.string.choose_picture, Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 1:

                        final String localPath = pathList.get(0);
                        if (isImagePathValid(localPath)) {
                            // Without network nothing is queued and only a toast appears, so the
                            // loading dialog is never shown.
                            if (ConnectServerFacade.getInstance().checkNetwork(PocketStoryActivity.this) == null) {
                                Toast.makeText(this, R.string.shelf_network_bad, Toast.LENGTH_SHORT).show();
                            } else {
                                commonLoading = new CommonLoading(PocketStoryActivity.this);
                                if (!commonLoading.isShowing()) {
                                    commonLoading.show();
                                }
                                pool.submit(new Runnable() {
                                    @Override
                                    public void run() {
                                        ratio = Image2Base64Util.getRatio(localPath);
                                        int pos = localPath.lastIndexOf(".");
                                        // The extension keeps its dot: "/dcim/a.png" gives ".png",
                                        // so the key is the 32 uppercase hex digits of a random
                                        // UUID plus ".png".
                                        String ext = localPath.substring(pos);
                                        String uuid = UUID.randomUUID().toString()
                                            .replace("-", "")
                                            .toUpperCase() + ext;
                                        // Queues the upload; the result arrives in complete with
                                        // this key.
                                        mImageUpload.add(localPath, uuid);
                                    }
                                });
                            }
                        } else {
                            Toast.makeText(PocketStoryActivity.this, R.string.choose_picture, Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 判断图片文件路径是否有效
     */
    private boolean isImagePathValid(String path) {
        // Returns true when the path is usable, meaning it ends in jpg, png or jpeg, in any case.
        // An empty path shows a toast and gives false.
        if (TextUtils.isEmpty(path)) {
            Toast.makeText(this, R.string.resource_path_not_found, Toast.LENGTH_SHORT).show();
            return false;
        }
        // Lowercasing with Locale.ROOT lets "PHOTO.JPG" match the same way on every device
        // language.
        String lowerPath = path.toLowerCase(Locale.ROOT);
        if (lowerPath.endsWith("jpg") || lowerPath.endsWith("png") || lowerPath.endsWith("jpeg")) {
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // Plain back navigation; any unfinished upload selections stay in fields until the
        // activity is destroyed.
        super.onBackPressed();
    }

    @Override
    public void complete(String objectKey, boolean ok) {
        if (ok) {
            selectImgPath = MXRConstant.SCREENSHOT_IMAGE_URL + objectKey;
            Map<String, Object> map = new HashMap<>();
            map.put("path", selectImgPath);
            map.put("image", "");
            map.put("ratio", ratio);
            map.put("extensions", "");
            mWXSDKInstance.fireGlobalEventCallback("uploadSuccessPic", map);
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(PocketStoryActivity.this, getString(R.string.network_error), Toast.LENGTH_SHORT)
                        .show();
                }
            });
        }
        // Sent on both outcomes so the loading dialog from the upload pick is always dismissed.
        mHandler.sendEmptyMessage(1);
    }
}
