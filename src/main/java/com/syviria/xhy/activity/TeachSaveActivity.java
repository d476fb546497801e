/*
 * Runs a full-screen form where the user gives a book record a title, a description of at most 140
 * characters, a cover image and three category selections (class, term and lesson), then uploads
 * it and rewrites the local database record under the GUID the server returns. The three
 * selections live in the static MainApplication.lessonModel1..3 fields, which LessonSelectActivity
 * results and the server category lookup fill and which setLesson copies into the view tags.
 * isCanSubmit gates the save button on every edit and every returned result. Saving registers this
 * activity as the SelfLessonUpload listener and starts the upload. onComplete then chains
 * publishing, a detail fetch and the local rewrite. A connectivity receiver and the uploader's
 * onError both route to stopUpload, which only acts after save was pressed.
 */
package com.syviria.xhy.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.syviria.dreammoments.model.PublishBookMsg;
import com.syviria.mcl.Log;
import com.syviria.network.BaseObserver;
import com.syviria.network.ServerException;
import com.syviria.network.utils.LoadImageHelper;
import com.syviria.oldapp.dreambook.MainApplication;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.manager.OttoBus;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.util.BookDetailUtils;
import com.syviria.oldapp.dreambook.util.DataStatistics;
import com.syviria.oldapp.dreambook.util.DateUtil;
import com.syviria.oldapp.dreambook.util.FileOperator;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.server.ConnectServerFacade;
import com.syviria.oldapp.dreambook.util.upload.LessonInfo;
import com.syviria.oldapp.dreambook.util.upload.SelfLessonUpload;
import com.syviria.oldapp.dreambook.util.upload.SelfLessonUploadListener;
import com.syviria.xhy.api.presenter.LessonPresenter;
import com.syviria.xhy.dialog.CommonDialog;
import com.syviria.xhy.dialog.UploadCommonLoading;
import com.syviria.xhy.model.LessonCategory;
import com.syviria.xhy.model.LessonModel;
import com.syviria.xhy.uitls.FileMd5Util;

import java.io.File;
import java.io.FileFilter;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import me.nereo.multi_image_selector.MultiImageSelector;

/**
 * Serves as the description field's TextWatcher, the click handler for every clickable view, and
 * the listener for SelfLessonUpload progress, completion and error callbacks.
 */
public class TeachSaveActivity extends Activity implements TextWatcher, View.OnClickListener, SelfLessonUploadListener {
    private RelativeLayout closeRl;
    private EditText planTitleEt;
    private EditText planDesTv;
    private TextView selectClassTv;
    private TextView selectTermTv;
    private TextView selectLessonTv;
    private TextView saveTv;
    private TextView limitTv;
    //限制字数
    private final int MAX_LEN = 140;
    //上传添加封面块
    private LinearLayout addPlanCoverLl;
    private LinearLayout addCoverTipLl;
    private ImageView planCoverIv;

    /**
     * Path of the chosen cover file. Null or empty means no cover, which keeps save disabled and
     * makes the save click stop with a toast.
     */
    private String imagePath;

    private LessonInfo lessonInfo;
    private String bookGuid;
    /**
     * Starts at 1 and is copied from the stored book in onCreate. The value 2 makes onCreate
     * prefill the form from the uploader's saved LessonInfo and the server category lists.
     */
    private int isSelfLesson = 1;
    /**
     * Set to true just before the upload starts. stopUpload ignores network loss and upload errors
     * until then.
     */
    private boolean isClickSave = false;
    /**
     * classVal, dateVal and lessonVal hold the selection ids as strings, taken from the view tags
     * when save is pressed. onComplete later parses them into integers for the book row.
     */
    String classVal = "0";
    String dateVal = "0";
    String lessonVal = "0";

    private Book book;
    private UploadCommonLoading commonLoading;
    private LessonPresenter lessonPresenter;
    /**
     * Organisation id passed to getParam. It is only read in the isSelfLesson == 2 path.
     */
    private int orgId;

    private ConnectivityManager connectivityManager = null;
    /**
     * Kept so showErrorDialog can refuse to stack a second error dialog while one is showing.
     */
    private CommonDialog commonDialog = null;
    private NetWorkChangeReceiver netWorkChangeReceiver;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds the content, so this order
        // is required.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//隐藏状态栏
        setContentView(R.layout.save_ugc_dialog);

        // The connectivity service is fetched before the receiver is registered, because the
        // receiver reads it on every broadcast.
        connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        registerReceiver();
        lessonPresenter = new LessonPresenter(this);
        Intent intent = getIntent();
        if (intent != null) {
            bookGuid = intent.getStringExtra("bookGuid");
        }
        // Without a GUID, no book is loaded, isSelfLesson stays 1, and the form starts from
        // whatever shared selections already exist.
        if (!TextUtils.isEmpty(bookGuid)) {
            book = MXRDBManager.getInstance(this).getBook(bookGuid);
            if (book != null) {
                isSelfLesson = book.getIsSelfLesson();
            }
            SelfLessonUpload.getInstance(this, bookGuid).setLessonPresenter(lessonPresenter);
        }
        // init must run before the prefill block below, because that block writes into the views
        // init looks up.
        init();
        if (isSelfLesson == 2) {
            lessonInfo = SelfLessonUpload.getInstance(this, bookGuid).getLessonInfo();
            if (lessonInfo != null) {
                planTitleEt.setText(lessonInfo.getDisplayName());
                planDesTv.setText(lessonInfo.getDesc());
                // Looks for the saved cover as bookIcon.jpg first and then bookIcon.png in the
                // book's UserPicture folder. If neither exists, imagePath becomes null and save
                // stays disabled until a new cover is picked.
                imagePath = MXRConstant.APP_ROOT_PATH + bookGuid + File.separator + "UserPicture" + File.separator + "bookIcon.jpg";
                File file = new File(imagePath);
                if (file.exists()) {
                    LoadImageHelper.noCacheLocalImage(planCoverIv, imagePath);
                    addCoverTipLl.setVisibility(View.GONE);
                    planCoverIv.setVisibility(View.VISIBLE);
                } else {
                    imagePath = MXRConstant.APP_ROOT_PATH + bookGuid + File.separator + "UserPicture" + File.separator + "bookIcon.png";
                    file = new File(imagePath);
                    if (file.exists()) {
                        LoadImageHelper.noCacheLocalImage(planCoverIv, imagePath);
                        addCoverTipLl.setVisibility(View.GONE);
                        planCoverIv.setVisibility(View.VISIBLE);
                    } else {
                        imagePath = null;
                    }
                }
            }

            orgId = MainApplication.getApplication().getOrgId();

            // Asynchronous lookup. The matching selections reach the views only in its onNext
            // callback, which calls setLesson and isCanSubmit itself.
            getParam();
        }else {
            // Other books reuse the shared selections directly, for example ones chosen earlier
            // through LessonSelectActivity.
            setLesson();
        }

        // Sets the initial save button state. The title, description and selection tags may
        // already be filled at this point.
        isCanSubmit();
    }


    /**
     * Copies each non-null shared model into its view: the id goes into the tag and the name into
     * the text. The tag is what isCanSubmit and the save click read. A null model leaves that
     * view's existing tag and text untouched.
     */
    private void setLesson(){
        if(MainApplication.lessonModel1 != null){
            selectClassTv.setTag(MainApplication.lessonModel1.id);
            selectClassTv.setText(MainApplication.lessonModel1.name);
        }
        if(MainApplication.lessonModel2 != null){
            selectTermTv.setTag(MainApplication.lessonModel2.id);
            selectTermTv.setText(MainApplication.lessonModel2.name);
        }
        if(MainApplication.lessonModel3 != null){
            selectLessonTv.setTag(MainApplication.lessonModel3.id);
            selectLessonTv.setText(MainApplication.lessonModel3.name);
        }
    }


    /**
     * Resets the shared selections, so the next time this form opens it does not inherit them. It
     * runs on close and after a successful upload.
     */
    private void clearLesson(){
        MainApplication.lessonModel1 = null;
        MainApplication.lessonModel2 = null;
        MainApplication.lessonModel3 = null;
    }

    /**
     * Matches the ids saved in lessonInfo against the server's class, time and lesson lists,
     * stopping at the first equal id in each list. A shared slot is filled only while it is still
     * null, so a choice already made wins. For example, a saved class id "12" and a list entry
     * with id "12" give lessonModel1 = ("12", its name, 1).
     */
    private void getParam(){
        lessonPresenter.getParam(orgId, new BaseObserver<LessonCategory>(this) {
            @Override
            public void onNext(LessonCategory lessonCategory) {
                if(lessonCategory != null){
                    if(lessonInfo != null){
                        List<LessonCategory.ClassListBean> classListBeans = lessonCategory.getClassList();
                        if(classListBeans != null && classListBeans.size() > 0){
                            for (LessonCategory.ClassListBean bean : classListBeans){
                                if(TextUtils.equals(bean.getClassId(),lessonInfo.getClassVal())){
                                    if(MainApplication.lessonModel1 == null) {
                                        MainApplication.lessonModel1 = new LessonModel(bean.getClassId(),bean.getClassName(), 1);
                                    }
                                    break;
                                }
                            }
                        }
                        List<LessonCategory.TimeListBean> timeListBeans = lessonCategory.getTimeList();
                        if(timeListBeans != null && timeListBeans.size() > 0){
                            for (LessonCategory.TimeListBean bean : timeListBeans){
                                if(TextUtils.equals(bean.getTimeId(),lessonInfo.getDateVal())){
                                    if(MainApplication.lessonModel2 == null) {
                                        MainApplication.lessonModel2 = new LessonModel(bean.getTimeId(), bean.getTimeName(), 2);
                                    }
                                    break;
                                }
                            }
                        }
                        List<LessonCategory.LessonListBean> lessonListBeans = lessonCategory.getLessonList();
                        if(lessonListBeans != null && lessonListBeans.size() > 0){
                            for (LessonCategory.LessonListBean bean : lessonListBeans){
                                if(TextUtils.equals(bean.getLessonId(),lessonInfo.getLessonVal())){
                                    if(MainApplication.lessonModel3 == null) {
                                        MainApplication.lessonModel3 = new LessonModel(bean.getLessonId(), bean.getLessonName(), 3);
                                    }
                                    break;
                                }
                            }
                        }
                        // Every branch ends with setLesson and isCanSubmit, so the form reflects
                        // whatever models exist even when the category response or lessonInfo is
                        // null.
                        setLesson();
                        isCanSubmit();
                    }else {
                        setLesson();
                        isCanSubmit();
                    }
                }else {
                    setLesson();
                    isCanSubmit();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SelfLessonUpload.getInstance(this, bookGuid).unRegUploadListener(this);
        SelfLessonUpload.getInstance(this, bookGuid).unInit();
        unregisterReceiver();
    }

    /**
     * Looks up and wires the views. The title uses an inline watcher that only re-runs the gate.
     * The description uses this activity's own watcher, which also updates the character counter.
     */
    public void init() {
        closeRl = (RelativeLayout) findViewById(R.id.ac_close);
        closeRl.setOnClickListener(this);
        planTitleEt = (EditText) findViewById(R.id.teach_plan_title);
        planTitleEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                isCanSubmit();
            }
        });
        planDesTv = (EditText) findViewById(R.id.teach_plan_describe);
        planDesTv.addTextChangedListener(this);
        selectClassTv = (TextView) findViewById(R.id.select_teach_class);
        selectClassTv.setOnClickListener(this);
        selectTermTv = (TextView) findViewById(R.id.select_teach_term);
        selectTermTv.setOnClickListener(this);
        selectLessonTv = (TextView) findViewById(R.id.select_teach_lesson);
        selectLessonTv.setOnClickListener(this);
        saveTv = (TextView) findViewById(R.id.save_plan_tv);
        saveTv.setOnClickListener(this);
        limitTv = (TextView) findViewById(R.id.limit_tv);
        addPlanCoverLl = (LinearLayout) findViewById(R.id.add_plan_cover_ll);
        addPlanCoverLl.setOnClickListener(this);
        addCoverTipLl = (LinearLayout) findViewById(R.id.add_cover_tip_ll);
        planCoverIv = (ImageView) findViewById(R.id.teach_cover_iv);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Only the description field reports here. For example, 150 characters shows "150字" in the
     * counter and disables save because 150 > MAX_LEN. isCanSubmit then makes the final enabled
     * decision from all fields.
     */
    @Override
    public void afterTextChanged(Editable s) {
        int len = s.length();
        if (len > MAX_LEN) {
            saveTv.setEnabled(false);
        } else {
            saveTv.setEnabled(true);
        }
        String curLen = len + "字";
        limitTv.setText(curLen);

        isCanSubmit();
    }

    /**
     * Save is enabled only when the title, description and cover path are non-empty, the
     * description is at most MAX_LEN long and all three selections carry a tag. The background
     * drawable is switched to match the enabled state.
     */
    private void isCanSubmit() {
        boolean canClick = !TextUtils.isEmpty(planTitleEt.getText().toString());
        canClick = !TextUtils.isEmpty(planDesTv.getText().toString()) && canClick;
        canClick = (planDesTv.getText().length() <= MAX_LEN) && canClick;
        canClick = !TextUtils.isEmpty(imagePath) && canClick;
        canClick = (selectClassTv.getTag() != null) && canClick;
        canClick = (selectTermTv.getTag() != null) && canClick;
        canClick = (selectLessonTv.getTag() != null) && canClick;

        if (canClick) {
            saveTv.setBackgroundResource(R.drawable.xhy_setting_bg_corner);
            saveTv.setEnabled(true);
        } else {
            saveTv.setBackgroundResource(R.drawable.xhy_setting_bg_corner_disable);
            saveTv.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ac_close) {
            // Clearing before finish keeps an abandoned edit's selections from leaking into the
            // next form.
            clearLesson();
            finish();
        } else if (id == R.id.select_teach_class) {
            intentToLessonSelect(1);
        } else if (id == R.id.select_teach_term) {
            intentToLessonSelect(2);
        } else if (id == R.id.select_teach_lesson) {
            intentToLessonSelect(3);
        } else if (id == R.id.add_plan_cover_ll) {
            // Single-image picker with camera capture and no video. Its result arrives with
            // RESULT_OK and a "select_result" list.
            MultiImageSelector multiImageSelector = MultiImageSelector.create()
                    .showCamera(true)
                    .allowRecording(false)
                    .selectType(4)
                    .showDetail(true).single()
                    .selectedStatusByNormal()
                    .onlyShowVideo(false)
                    .showVideo(false)
                    .origin(new ArrayList<String>());
            multiImageSelector.start(this, 1);
        } else if (id == R.id.save_plan_tv) {
            // The checks repeat the gate in isCanSubmit, in the same order, and toast the first
            // missing item.
            DataStatistics.getInstance(this).addUmengAction("Click_upload");
            String title = planTitleEt.getText().toString();
            if (TextUtils.isEmpty(title)) {
                Toast.makeText(this, "请输入教案名称", Toast.LENGTH_SHORT).show();
                return;
            }
            String describe = planDesTv.getText().toString();
            if (TextUtils.isEmpty(describe)) {
                Toast.makeText(this, "请输入教案简介", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(imagePath)) {
                Toast.makeText(this, "请添加封面", Toast.LENGTH_SHORT).show();
                return;
            }
            Object classObj = selectClassTv.getTag();
            if (classObj == null) {
                Toast.makeText(this, "请选择班级", Toast.LENGTH_SHORT).show();
                return;
            }
            Object dateObj = selectTermTv.getTag();
            if (dateObj == null) {
                Toast.makeText(this, "请选择学期", Toast.LENGTH_SHORT).show();
                return;
            }
            Object lessonObj = selectLessonTv.getTag();
            if (lessonObj == null) {
                Toast.makeText(this, "请选择课节", Toast.LENGTH_SHORT).show();
                return;
            }

            classVal = classObj.toString();
            dateVal = dateObj.toString();
            lessonVal = lessonObj.toString();

            // The cover's byte size and MD5 are sent with the edit. They stay 0 and null if the
            // file has disappeared since it was chosen.
            long bookSize = 0l;
            String md5Str = null;
            File file = new File(imagePath);
            if (file.exists()) {
                bookSize = file.length();
                md5Str = FileMd5Util.getFileMd5(imagePath, "MD5");
            }

            //提交数据给服务器
            if (null != ConnectServerFacade.getInstance().checkNetwork(this)) {
                commonLoading = new UploadCommonLoading(this);
                if (!commonLoading.isShowing()) {
                    commonLoading.show();
                }
                // The flag is set and the listener registered before execute, so progress,
                // completion, errors and network loss all reach this activity for this upload.
                isClickSave = true;
                SelfLessonUpload.getInstance(this, bookGuid).regUploadListener(this);
                SelfLessonUpload.getInstance(this, bookGuid).editLessonInfo(title, describe, classVal, dateVal, lessonVal, bookSize, md5Str);
                SelfLessonUpload.getInstance(this, bookGuid).execute();
            } else {
                MethodUtil.getInstance().showCustomToast(this, getString(R.string.network_error), 0);
            }
        }
    }

    /**
     * The type extra (1 class, 2 term, 3 lesson) tells the selection screen which list to show.
     * Its reply comes back with result code 1 and a "lessonModel" extra.
     */
    public void intentToLessonSelect(int type) {
        Intent intent = new Intent(TeachSaveActivity.this, LessonSelectActivity.class);
        intent.putExtra("type", type);
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (resultCode == RESULT_OK) {
            if (intent != null) {
                Bundle bundle = intent.getExtras();

                if (bundle != null) {
                    ArrayList<String> arrayList = bundle.getStringArrayList("select_result");
                    // An empty or missing selection returns early, leaving the cover and the gate
                    // unchanged.
                    if (arrayList == null || arrayList.size() == 0) {
                        return;
                    }
                    if (requestCode == 1) {
                        String path = arrayList.get(0);
                        if (isImagePathValid(path)) {
                            File file = new File(path);
                            if (file.exists()) {
                                imagePath = path;
                                Glide.with(this).load(imagePath).into(planCoverIv);
                                addCoverTipLl.setVisibility(View.GONE);
                                planCoverIv.setVisibility(View.VISIBLE);

                                // The accepted file goes to the uploader as soon as it is picked,
                                // before save is pressed.
                                SelfLessonUpload.getInstance(this, bookGuid).copyBookCover(file);
                            }
                        } else {
                            // A path without a jpg, png or jpeg ending clears the cover and shows
                            // the "add cover" tip again, so save is disabled.
                            imagePath = null;
                            Toast.makeText(this, R.string.choose_picture, Toast.LENGTH_SHORT).show();
                            addCoverTipLl.setVisibility(View.VISIBLE);
                            planCoverIv.setVisibility(View.GONE);
                        }
                    }
                    isCanSubmit();
                }
            }
        } else if (resultCode == 1) {
            if (intent != null) {
                LessonModel lessonModel = (LessonModel) intent.getSerializableExtra("lessonModel");
                // Types other than 1, 2 or 3 change no slot, but the views and the gate are still
                // refreshed.
                int type = lessonModel.type;
                String id = lessonModel.id;
                String name = lessonModel.name;
                switch (type) {
                    case 1:
                        MainApplication.lessonModel1 = lessonModel;
                        break;
                    case 2:
                        MainApplication.lessonModel2 = lessonModel;
                        break;
                    case 3:
                        MainApplication.lessonModel3 = lessonModel;
                        break;
                    default:
                        break;
                }
                setLesson();
                isCanSubmit();
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * 判断路径有效性
     *
     * @param mResourcePath
     * @return
     */
    private boolean isImagePathValid(String mResourcePath) {
        if (TextUtils.isEmpty(mResourcePath)) {
            Toast.makeText(this, R.string.resource_path_not_found, Toast.LENGTH_SHORT).show();
            return false;
        } else {
            String lowerPath = mResourcePath.toLowerCase(Locale.ROOT);
            return lowerPath.endsWith("jpg") ||
                    lowerPath.endsWith("png") ||
                    lowerPath.endsWith("jpeg");
        }
    }

    @Override
    public void onProgress(float scale) {
        Log.i("TeachSave", "progress = " + scale);
        if (commonLoading != null && commonLoading.isShowing()) {
            commonLoading.setProgress(scale);
        }
    }

    @Override
    public void onComplete(final String newBookGuid, final long bookSize, final String bookIconName) {
        Log.i("TeachSave", "onComplete--->newBookGuid = " + newBookGuid + ",bookSize = " + bookSize);
        if (lessonPresenter != null) {
            lessonPresenter.publishLesson(newBookGuid, 3, new BaseObserver<String>(this) {
                @Override
                public void onNext(String s) {
                    BookDetailUtils.getBookDetail(newBookGuid, new BookDetailUtils.BookDetail() {
                        @Override
                        public void onDetailSuccess(Book book) {
                            if (commonLoading != null && commonLoading.isShowing()) {
                                commonLoading.dismiss();
                            }
                            // A successful request that returns no book is treated as an upload
                            // failure.
                            if (book == null) {
                                showErrorDialog();
                                return;
                            }
                            Book oldBook = MXRDBManager.getInstance(TeachSaveActivity.this).getBook(bookGuid);
                            // The local rewrite happens only when a row for the old GUID exists.
                            // The success toast and finish below still run when it does not.
                            if (oldBook != null) {
                                //删除下载到本地的ZIP包
                                unZipNewBook(newBookGuid);
                                // The old row is reused: its GUID is switched to the new one and
                                // its fields are overwritten, then saveBook stores it. Load state
                                // 3 and 100 percent mark it as fully downloaded.
                                oldBook.setGUID(newBookGuid);
                                oldBook.setBookName(planTitleEt.getText().toString());
                                oldBook.setDescription(planDesTv.getText().toString());
                                oldBook.setBookSize(bookSize);
                                oldBook.setDownloadPercent(100f);
                                oldBook.setLoadState(3);
                                oldBook.setIsNeedUpdate(false);
                                // For example, the new GUID "g" and the icon name "bookIcon.jpg"
                                // give BOOK_UPLOAD_URL + "g/UserPicture/bookIcon.jpg". That URL
                                // serves as both the icon path and the cover path.
                                String bookIcon = MXRConstant.BOOK_UPLOAD_URL + newBookGuid +
                                        "/UserPicture/" +
                                        bookIconName;
                                Log.i("TeachSave", bookIcon);
                                oldBook.setBookIconRealPath(bookIcon);
                                oldBook.setCoverImagePath(bookIcon);
                                oldBook.setIsSelfLesson(2);
                                // Each selection id is stored as an int, so the tag text must be a
                                // decimal integer string.
                                if (!TextUtils.isEmpty(classVal)) {
                                    oldBook.setClassId(Integer.parseInt(classVal));
                                }
                                if (!TextUtils.isEmpty(dateVal)) {
                                    oldBook.setTimeId(Integer.parseInt(dateVal));
                                }
                                if (!TextUtils.isEmpty(lessonVal)) {
                                    oldBook.setLessonId(Integer.parseInt(lessonVal));
                                }
                                try {
                                    // Server dates are used when present, otherwise the current
                                    // time formatted by DateUtil. A ParseException skips the
                                    // remaining database and file steps in this block, but the
                                    // success steps below still run.
                                    String date = DateUtil.formatDate(new Date());
                                    oldBook.setCreateDate(book.getCreateDate() == null ? date : book.getCreateDate());
                                    oldBook.setUpdateDate(book.getUpdateDate() == null ? date : book.getUpdateDate());
                                    MXRDBManager.getInstance(TeachSaveActivity.this).saveBook(oldBook);
                                    MXRDBManager.getInstance(TeachSaveActivity.this).updateDownloadStateForBook(newBookGuid, 3);
                                    MXRDBManager.getInstance(TeachSaveActivity.this).setUpdateDate(newBookGuid, book.getUpdateDate() == null ? date : book.getUpdateDate());

                                    SelfLessonUpload.getInstance(TeachSaveActivity.this, bookGuid).copyBookDetailJsonFile(oldBook);

                                    //删除新书目录下的 customMarker 和 customBtn 文件夹
                                    FileOperator.delFolder(MXRConstant.APP_ROOT_PATH + newBookGuid + File.separator + "customMarker");
                                    // After the local row is saved, the customMarker and customBtn
                                    // folders under the new GUID's directory are removed.
                                    FileOperator.delFolder(MXRConstant.APP_ROOT_PATH + newBookGuid + File.separator + "customBtn");
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                            // Success ends this way: unInit the uploader, toast, clear the shared
                            // selections, post PublishBookMsg on the bus, return result code 1 and
                            // close.
                            SelfLessonUpload.getInstance(TeachSaveActivity.this, bookGuid).unInit();
                            Toast.makeText(TeachSaveActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
                            clearLesson();
                            OttoBus.getInstance().post(new PublishBookMsg());
                            setResult(1);
                            finish();
                        }

                        @Override
                        public void onDetailFailed(VolleyError error) {
                            Log.i("VolleyError", "error");
                            if (commonLoading != null && commonLoading.isShowing()) {
                                commonLoading.dismiss();
                            }
                            showErrorDialog();
                        }
                    }, false);
                }

                @Override
                public void onException(ServerException e) {
                    super.onException(e);
                    if (commonLoading != null && commonLoading.isShowing()) {
                        commonLoading.dismiss();
                    }
                    showErrorDialog();
                }

                @Override
                public void onSocketTimeOutError() {
                    super.onSocketTimeOutError();
                    if (commonLoading != null && commonLoading.isShowing()) {
                        commonLoading.dismiss();
                    }
                    showErrorDialog();
                }
            });
        } else {
            if (commonLoading != null && commonLoading.isShowing()) {
                commonLoading.dismiss();
            }
        }
    }

    @Override
    public void onError(String newBookGuid, long bookSize, String bookIconName) {
        // a refused upload token is reported from the uploader's own thread
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                stopUpload();
            }
        });
    }

    /**
     * Deletes each file whose name ends in ".zip" directly inside APP_ROOT_PATH + GUID. Subfolders
     * are not searched, and an empty GUID or a missing folder does nothing.
     */
    private void unZipNewBook(String newBookGuid) {
        if (!TextUtils.isEmpty(newBookGuid)) {
            String path = MXRConstant.APP_ROOT_PATH + newBookGuid + File.separator;
            File bookFolder = new File(path);
            if (bookFolder.exists() && bookFolder.isDirectory()) {
                File[] files = bookFolder.listFiles(new FileFilter() {
                    @Override
                    public boolean accept(File pathname) {
                        String end = pathname.getName();
                        if (end.endsWith(".zip")) {
                            return true;
                        }
                        return false;
                    }
                });
                if (files != null && files.length > 0) {
                    for (File file : files) {
                        FileOperator.delFile(file.getPath());
                    }
                }
            }
        }
    }

    /**
     * Called once from onCreate. It must be paired with the unregisterReceiver call in onDestroy,
     * which releases this receiver.
     */
    public void registerReceiver() {
        // 实例化过滤器并设置要过滤的广播
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // 实例化广播监听
        netWorkChangeReceiver = new NetWorkChangeReceiver();
        // 将广播监听绑定到广播过滤器
        registerReceiver(netWorkChangeReceiver, filter);
    }


    /**
     * Any exception from unregistering, such as the receiver already being gone, is printed and
     * swallowed, so onDestroy always completes.
     */
    public void unregisterReceiver() {
        try {
            if (null != netWorkChangeReceiver) {
                unregisterReceiver(netWorkChangeReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An inner class, so it can read the activity's connectivityManager. A broadcast with no
     * active network, or with one that is not connected, calls stopUpload.
     */
    public class NetWorkChangeReceiver extends BroadcastReceiver {

        public NetWorkChangeReceiver() {
            super();
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (null != connectivityManager) {
                NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                if (null != info) {
                    if (!info.isConnected()) {
                        stopUpload();
                    }
                } else {
                    stopUpload();
                }
            }
        }
    }

    /**
     * Stops the uploader, closes the loading dialog and shows the failure dialog. It does nothing
     * before save is pressed.
     */
    private void stopUpload() {
        if (isClickSave) {
            SelfLessonUpload.getInstance(this, bookGuid).stopUpload();

            if (commonLoading != null && commonLoading.isShowing()) {
                commonLoading.dismiss();
            }
            showErrorDialog();
        }
    }

    /**
     * Several failure paths can fire for one upload, for example network loss followed by onError.
     * The isShowing check keeps them to a single dialog. Confirming clears the field so a later
     * failure builds a fresh dialog.
     */
    private void showErrorDialog() {
        if (commonDialog != null && commonDialog.isShowing()) {
            return;
        }
        commonDialog = new CommonDialog(this, true, "教案上传失败\n请检查网络后重试", "确定");
        commonDialog.setClickListener(new CommonDialog.ClickListener() {
            @Override
            public void onClick(boolean isConfirm) {
                if (isConfirm) {
                    commonDialog = null;
                }
            }
        });
        commonDialog.show();
    }
}
