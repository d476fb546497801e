/*
 * Shows a Weex page, bundled as an app asset: a test result page when the intent's "type" is 0, or
 * a picture upload page when it is 1. On creation it sends the exam result JSON from the intent to
 * the server, or appends it to a local file when checkNetwork returns a non-null value or the
 * upload fails. The page talks back through EventBus strings: "selectImageResult" opens an image
 * picker, and the finish messages close the activity. A picked image is either passed to the page
 * inline as base64 and remembered in preferences, or queued on ImageUpload, whose complete
 * callback sends the remote path to the page. A GoodLessonUploadModel event then submits that path
 * for the book and marks the saved book detail with isPass 2. selectImgPath, the static ratio and
 * mHandler's two messages are the shared state tying these callbacks together.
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
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syviria.network.BaseObserver;
import com.syviria.network.ServerException;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.PreferenceKit;
import com.syviria.oldapp.dreambook.util.ToastUtil;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.server.ConnectServerFacade;
import com.syviria.oldapp.dreambook.util.upload.ImageUpload;
import com.syviria.weex.model.ExamResult;
import com.syviria.weex.model.GoodLessonUploadModel;
import com.syviria.xhy.activity.XhyBaseActivity;
import com.syviria.xhy.api.presenter.LessonPresenter;
import com.syviria.xhy.dialog.CommonLoading;
import com.syviria.xhy.model.BookDetail;
import com.syviria.xhy.uitls.BookSaveFileUtil;
import com.syviria.xhy.uitls.Image2Base64Util;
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
 * Description :作业评测
 */
public class TeachPlanAssessmentResultActivity extends XhyBaseActivity implements IWXRenderListener, ImageUpload.ImageUploadListener {

    /**
     * Preference key for a JSON list of one-entry maps from bookGuid to local image path, one for
     * each picture picked in the branch where checkNetwork returns null.
     */
    public static final String KEY_PIC_NOT_UPLOAD = "key_pic_not_upload";
    //渲染的fragment
    public FrameLayout weexFragment;
    /**
     * Used only to build bundleUrl for type 1; the page itself is rendered from the bundled asset.
     */
    private String uploadPicture = "/weex/xhy/PictureUpload.js";
    //weex sdk 实例，管理 weex 的生命周期
    WXSDKInstance mWXSDKInstance;
    //需要的url
    String bundleUrl;
    private CommonLoading commonLoading;
    private LessonPresenter lessonPresenter;
    /**
     * 0 renders the test result page and 1 the picture upload page; any other value renders
     * nothing.
     */
    private int type = 0;
    /**
     * Static so getResultData can return it without an instance; each onCreate overwrites it.
     */
    public static String resultJson;
    /**
     * Width/height ratio of the image last queued for upload; written on the worker thread and
     * read later in complete.
     */
    public static float ratio = 1;
    private ImageUpload mImageUpload;
    /**
     * A single thread runs the picked-image jobs one at a time, in submit order; it is shut down
     * in onDestroy.
     */
    private ExecutorService pool = Executors.newSingleThreadExecutor();
    /**
     * Remote URL of the last uploaded image, set in complete on success and cleared by handler
     * message 0 after uploadImageYes; goodLessonUpload's upload branch does nothing while it is
     * empty.
     */
    private String selectImgPath ;
    public String bookGuid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pocket_story);
        lessonPresenter = new LessonPresenter(this);
        // The listener is registered before start, so complete callbacks reach this activity.
        mImageUpload = new ImageUpload("screenshot");  //初始化上传
        mImageUpload.registerListener(this);
        mImageUpload.start();
        weexFragment = (FrameLayout) findViewById(R.id.weex_fragment);
        type = getIntent().getIntExtra("type", 0);
        // The render listener must be set before render so onViewCreated can attach the page view.
        mWXSDKInstance = new WXSDKInstance(this);
        mWXSDKInstance.registerRenderListener(this);
        resultJson = getIntent().getStringExtra("resultData");
        //把成绩保存下来
        uploadRecord(resultJson);
        bookGuid = getIntent().getStringExtra("bookGuid");
            if (type == 0) {
                bundleUrl = "" + URLS.BASE_INVITE + "/weex/xhy/TestResult.js";
                HashMap<String, String> options = new HashMap<>();
                options.put("bundleUrl", bundleUrl);
                // Renders weex/TestResult.js from the app assets with no options or JSON data;
                // APPEND_ONCE builds the view in one pass.
                mWXSDKInstance.render(
                        "TeachPlanAssessmentResult",
                        WXFileUtils.loadAsset("weex/TestResult.js", this),
                        null,
                        null,
                        WXRenderStrategy.APPEND_ONCE
                );
            } else if (type == 1) {
                bundleUrl = "" + URLS.BASE_INVITE + uploadPicture;
                HashMap<String, String> options = new HashMap<>();
                options.put("bundleUrl", bundleUrl);
                mWXSDKInstance.render(
                        "uploadPicture",
                        WXFileUtils.loadAsset("weex/PictureUpload.js", this),
                        null,
                        null,
                        WXRenderStrategy.APPEND_ONCE
                );
            }

        // Receives the page's string messages and GoodLessonUploadModel events on the main thread
        // until onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    /**
     * Returns the JSON of the most recently created instance, or null before any has been created.
     */
    public static String getResultData(){
        return resultJson;
    }

    @Override
    public void onViewCreated(WXSDKInstance instance, View view) {
        // Clears the container first so only the current Weex root view is shown.
        weexFragment.removeAllViews();
        weexFragment.addView(view);
    }

    @Override
    public void onRenderSuccess(WXSDKInstance instance, int width, int height) {

    }

    @Override
    public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {

    }

    @Override
    public void onException(WXSDKInstance instance, String errCode, String msg) {

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Each lifecycle callback is forwarded so the Weex instance pauses, resumes and is
        // destroyed with the activity.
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
        EventBus.getDefault().unregister(this);
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityDestroy();
        }
        if (mImageUpload != null) {
            mImageUpload.unregisterListener(this);
        }
        // Queued jobs may still finish, but no new ones are accepted.
        pool.shutdown();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void goodLessonUpload(GoodLessonUploadModel goodLessonUploadModel) {
        // When checkNetwork returns null, the book is marked as passed locally and no picture is
        // sent; otherwise the upload needs a non-empty selectImgPath, bookGuid and presenter, or
        // nothing happens.
        if (ConnectServerFacade.getInstance().checkNetwork(this) == null) {
            String bookJson = BookSaveFileUtil.getReadBook(bookGuid);
            Gson gson = new Gson();
            BookDetail bookDetail = gson.fromJson(bookJson, BookDetail.class);
            if (bookDetail != null) {
                // isPass 2 is written into the saved book detail JSON, and "refreshLesson" tells
                // subscribers to reload it.
                bookDetail.setIsPass(2);
                Log.e("goResult: ","范画上传后修改ispass=2");
                BookSaveFileUtil.saveBookDetail(bookDetail);
            }
            EventBus.getDefault().post("refreshLesson");
            Book book = MXRDBManager.getInstance(this).getBook(bookGuid);
            // authType 1 allows opening the book in AR
            int authType = bookDetail != null ? bookDetail.getAuthType() : 0;
            if (authType == 1) {
                ARUtil.getInstance().openBook(book, this);
                finish();
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showMessage(TeachPlanAssessmentResultActivity.this, getString(R.string.xhy_lesson_auth));
                    }
                });

            }
        }else {
            if(goodLessonUploadModel != null){
                if (!TextUtils.isEmpty(selectImgPath)){
                    if(!TextUtils.isEmpty(bookGuid) && lessonPresenter != null) {
                        lessonPresenter.uploadPic(bookGuid, selectImgPath, new BaseObserver<String>(this) {
                            @Override
                            public void onNext(String s) {
                                uploadImageYes();
                            }
                            @Override
                            public void onException(ServerException e) {
                                // Error code 100010 is handled as a success; any other error code
                                // runs nothing here.
                                if (e.getErrorCode() == 100010) {
                                    uploadImageYes();
                                }
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Runs after the server accepts the picture. It clears selectImgPath, so the next submit needs
     * a fresh upload. Then it repeats the local isPass marking and the AR or toast choice from
     * goodLessonUpload.
     */
    private void uploadImageYes(){
        Toast.makeText(this,"上传成功",Toast.LENGTH_SHORT).show();
        // Message 0 clears selectImgPath on the main thread's message queue, after the current
        // callback returns.
        mHandler.sendEmptyMessage(0);
        String bookJson = BookSaveFileUtil.getReadBook(bookGuid);
        Gson gson = new Gson();
        BookDetail bookDetail = gson.fromJson(bookJson, BookDetail.class);
        if (bookDetail != null){
            bookDetail.setIsPass(2);
            Log.e("goResult: ","范画上传后修改ispass=2");
            BookSaveFileUtil.saveBookDetail(bookDetail);
        }
        EventBus.getDefault().post("refreshLesson");

        Book book = MXRDBManager.getInstance(this).getBook(bookGuid);
        // authType 1 allows opening the book in AR
        int authType = bookDetail != null ? bookDetail.getAuthType() : 0;
        if (authType == 1) {
            ARUtil.getInstance().openBook(book, this);
            finish();
        }else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showMessage(TeachPlanAssessmentResultActivity.this, getString(R.string.xhy_lesson_auth));
                }
            });
        }
    }



    /**
     * The server takes a JSON array, so the single parsed result is wrapped in a list before being
     * sent.
     */
    private void uploadRecord(String data) {
        List<ExamResult> resultList = new ArrayList<>();
        Gson gson = new Gson();
        ExamResult result = gson.fromJson(data, ExamResult.class);
        // Non-null from checkNetwork means the upload is tried, and onError falls back to the
        // local file; null goes straight to the file.
        if (ConnectServerFacade.getInstance().checkNetwork(this) != null){
            resultList.add(result);
            lessonPresenter.uploadRecord(new Gson().toJson(resultList), new BaseObserver(this) {
                @Override
                public void onNext(Object object) {
                    Log.e("uploadRecord: ","finish");
                }

                @Override
                public void onError(Throwable e) {
                    Log.e("uploadRecord: ","error");
                    saveRecordLocally(data);
                }
            });

        }else {
            saveRecordLocally(data);
        }
    }


    /**
     * Appends the result to the local file, kept until it can be sent: when there is no network,
     * or when the upload fails.
     */
    private void saveRecordLocally(String data) {
        // The file holds a JSON array of ExamResult, appended to on each local save.
        String filePath = MXRConstant.APP_ROOT_PATH + "lesson/examResult.data";
        String arJsonStr = BookSaveFileUtil.getBookData(filePath);
        if (TextUtils.isEmpty(arJsonStr)) {
            List<ExamResult> examResults = new ArrayList<>();
            ExamResult examResult = new Gson().fromJson(data, ExamResult.class);
            examResults.add(examResult);
            String dataStr = new Gson().toJson(examResults);
            BookSaveFileUtil.saveReadBook(filePath, dataStr);

        } else {
            // Compares raw text: the record is skipped only if data's exact string already appears
            // in the file as Gson wrote it.
            if (!arJsonStr.contains(data)){
                // The whole list is parsed, extended by one result and written back over the file.
                List<ExamResult> results = new Gson().fromJson(arJsonStr, new TypeToken<List<ExamResult>>() {
                }.getType());
                results.add(new Gson().fromJson(data, ExamResult.class));
                String dataStr = new Gson().toJson(results);
                BookSaveFileUtil.saveReadBook(filePath, dataStr);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventMessage(String message) {
        // Either page's finish message closes the activity; "selectImageResult" opens a
        // single-image picker with the camera shown, using request code 1.
        if ("testResult_finish".equals(message)) {
            finish();
        } else if ("pictureUpload_finish".equals(message)) {
            finish();
        } else if("selectImageResult".equals(message)){
            MultiImageSelector.create()
                    .showCamera(true) // show camera or not
                    .allowRecording(false)
                    .selectedStatusByNormal()
                    .showDetail(true)
                    .single() // single mode
                    .onlyShowVideo(false)
                    .selectType(1)
                    .showVideo(false)
                    .origin(new ArrayList<>())
                    .start(this, 1);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Continues only for an OK result whose "select_result" list holds at least one path; only
        // the first path is used.
        if (resultCode == RESULT_OK && data != null) {
            Bundle extras = data.getExtras();
            if (extras != null) {
                ArrayList<String> images = extras.getStringArrayList("select_result");
                if (images == null || images.size() == 0) {
                    return;
                }
                if (requestCode == 1) {
                    final String localPath = images.get(0);
                    // Only the file name ending is checked; on failure a choose_picture toast is
                    // shown.
                    if (isImagePathValid(localPath)) {
                        // A new loading dialog is made for each pick; handler message 1 dismisses
                        // it.
                        commonLoading = new CommonLoading(this);
                        if (!commonLoading.isShowing()) {
                            commonLoading.show();
                        }
                        // Base64 encoding, preference writes and queuing run on the worker thread,
                        // off the main thread.
                        pool.submit(new Runnable() {
                            @Override
                            public void run() {
                                // In the null branch the image goes to the page inline: path is
                                // empty, image holds base64, and extensions is the text after the
                                // last dot, e.g. "/sd/a.JPG" gives "JPG".
                                if (ConnectServerFacade.getInstance().checkNetwork(TeachPlanAssessmentResultActivity.this) == null) {
                                    String resStr = Image2Base64Util.bitmapToString(localPath);
                                    //返回数据
                                    Map<String, Object> dataMap = new HashMap<>();
                                    dataMap.put("path", "");
                                    dataMap.put("image", resStr);
                                    dataMap.put("ratio", Image2Base64Util.getRatio(localPath));
                                    String extensions = localPath.substring(localPath.lastIndexOf('.') + 1);
                                    dataMap.put("extensions", extensions);
                                    // Uses the same event name as a finished upload, so the page
                                    // tells the two apart by which of path and image is empty.
                                    mWXSDKInstance.fireGlobalEventCallback("uploadSuccessPic", dataMap);
                                    //把没上传的图片保存一下
                                    String key_pic_not_upload = PreferenceKit.getString(TeachPlanAssessmentResultActivity.this, KEY_PIC_NOT_UPLOAD);
                                    if (!TextUtils.isEmpty(key_pic_not_upload)){
                                        List<Map<String, String>> maps = new Gson().fromJson(key_pic_not_upload, new TypeToken<List<Map<String, String>>>() {
                                        }.getType());
                                        if (maps != null){
                                            Map<String,String> map = new HashMap<>();
                                            map.put(bookGuid,localPath);
                                            maps.add(map);
                                            PreferenceKit.putString(TeachPlanAssessmentResultActivity.this,KEY_PIC_NOT_UPLOAD,new Gson().toJson(maps));
                                        }
                                    }else {
                                        List<Map<String, String>> maps = new ArrayList<>();
                                        Map<String,String> map = new HashMap<>();
                                        map.put(bookGuid,localPath);
                                        maps.add(map);
                                        PreferenceKit.putString(TeachPlanAssessmentResultActivity.this,KEY_PIC_NOT_UPLOAD,new Gson().toJson(maps));
                                    }

                                    // Message 1 dismisses the loading dialog; in the upload branch
                                    // complete sends it instead.
                                    mHandler.sendEmptyMessage(1);
                                }else {
                                    // Stores the ratio for complete, then builds the upload key
                                    // from a UUID without dashes, uppercased, plus the extension
                                    // with its dot and original case, e.g. 32 hex characters
                                    // followed by ".png".
                                    ratio = Image2Base64Util.getRatio(localPath);
                                    String imgExt;
                                    imgExt = localPath.substring(localPath.lastIndexOf("."));
                                    String mKey = UUID.randomUUID().toString().replace("-", "").toUpperCase() + imgExt;
                                    mImageUpload.add(localPath, mKey);  //添加上传key队列
                                }

                            }
                        });

                    } else {
                        Toast.makeText(this, R.string.choose_picture, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Checks only the file name ending, in any case; file content is not checked.
     */
    private boolean isImagePathValid(String selectImgPath) {
        // An empty path gets its own toast; the caller shows choose_picture for other failures.
        if (TextUtils.isEmpty(selectImgPath)) {
            Toast.makeText(this, R.string.resource_path_not_found, Toast.LENGTH_SHORT).show();
            return false;
        }
        String lowerPath = selectImgPath.toLowerCase(Locale.ROOT);
        // Checks text only, so "a.png" passes and so would a name ending in "jpg" with no dot.
        if (lowerPath.endsWith("jpg") || lowerPath.endsWith("png") || lowerPath.endsWith("jpeg")) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void progress(String key, double progress) {

    }

    @Override
    public void complete(String key, boolean rult) {
        // On success the remote URL, SCREENSHOT_IMAGE_URL plus key, is kept for goodLessonUpload
        // and sent to the page with an empty image. On failure a network_error toast is shown.
        // Message 1 is sent either way.
        Log.i("complete", "key = " + MXRConstant.SCREENSHOT_IMAGE_URL + key + "---," + rult);
        if (rult) { //上传成功后 回调js再更新样式
            selectImgPath  = MXRConstant.SCREENSHOT_IMAGE_URL + key;
            Map<String, Object> dataMap = new HashMap<>();
            dataMap.put("path", selectImgPath);
            dataMap.put("image", "");
            dataMap.put("ratio", ratio);
            dataMap.put("extensions", "");
            mWXSDKInstance.fireGlobalEventCallback("uploadSuccessPic", dataMap);
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(TeachPlanAssessmentResultActivity.this,getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                }
            });

        }
        mHandler.sendEmptyMessage(1);
    }


    /**
     * Created when the field is initialised on the main thread, so its messages run there: 0
     * clears selectImgPath and 1 dismisses the loading dialog.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    selectImgPath = null;
                    break;
                case 1:
                    if(commonLoading != null && commonLoading.isShowing()){
                        commonLoading.dismiss();
                    }
                    break;
            }
        }
    };

}
