/*
 * Shows and edits one book's lesson-preparation record, which is read from a local JSON file by
 * the bookGuid intent extra and kept in the shared bookDetail field. onCreate wires the views and
 * reads the extra, then each onResume reloads the file and fills six expandable sections, two HTML
 * WebViews, a works image grid and an art image strip. Section expansion reports a browse record
 * to the server, or queues it in a local file when offline. Picked art images are Base64-encoded
 * on a single worker thread and appended to bookDetail. The edited text is written back on back,
 * return or submit, and submit routes to a next screen chosen by isPass and authType.
 */
package com.syviria.xhy.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syviria.network.BaseObserver;
import com.syviria.network.utils.LoadImageHelper;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.ToastUtil;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.server.ConnectServerFacade;
import com.syviria.oldapp.dreambook.view.widget.RoundedImageView;
import com.syviria.weex.activity.LessonPrepareExamActivity;
import com.syviria.weex.activity.TeachPlanAssessmentResultActivity;
import com.syviria.xhy.adapter.LessonImageAdapter;
import com.syviria.xhy.api.presenter.LessonPresenter;
import com.syviria.xhy.model.BookArt;
import com.syviria.xhy.model.BookDetail;
import com.syviria.xhy.model.BookLesson;
import com.syviria.xhy.uitls.BookSaveFileUtil;
import com.syviria.xhy.uitls.Image2Base64Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import me.nereo.multi_image_selector.MultiImageSelector;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One activity listens for clicks on every tappable view, and onClick dispatches on the view id.
 */
public class PrepareLessonActivity extends AppCompatActivity implements View.OnClickListener {

    RelativeLayout rlBack;
    TextView tvSub, tvTarget, tvTargetDesc, tvPoint, tvPointDesc, tvPrepare, tvPrepareDesc, tvStep, tvWorks, tvArt;
    LinearLayout llTarget, llPoint, llPrepare, llStep, llWorks, llArt;
    ImageView ivTarget, ivTarget2, ivPoint, ivPoint2, ivPrepare, ivPrepare2, ivStep, ivStep2, ivWorks, ivWorks2, ivArt, ivArt2;
    EditText edTarget, edPoint, edPrepare, edStep, edWorks, tvArtRemarks;
    String bookGuid;
    private FrameLayout videoview;
    private RelativeLayout rlVideo;
    WebView webview, webviewStep;
    ImageView ivAdd, photoView;
    RecyclerView recyclerView;
    LessonImageAdapter adapter;
    BookDetail bookDetail;
    RelativeLayout llImage;
    LinearLayout llArtImage;
    LessonPresenter lessonPresenter;
    /**
     * Request code for the image picker, matched in onActivityResult. It differs from the code 1
     * used when the exam screen is started, so the two results never collide.
     */
    public static final int SELECT_PIC = 5;
    boolean isSelectPic = false;
    /**
     * A single thread, so Base64 encodings of picked images run one after another and never
     * overlap. It is shut down in onDestroy.
     */
    private ExecutorService pool = Executors.newSingleThreadExecutor();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView runs before initData because it needs no bookGuid, while onResume, which
        // follows onCreate, needs bookGuid to be set already.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prepare_lesson);
        initView();
        initData();
    }

    private void initView() {
        ivAdd = findViewById(R.id.ivAdd);
        rlVideo = findViewById(R.id.rlVideo);
        videoview = findViewById(R.id.video_view);
        photoView = findViewById(R.id.photoView);
        llImage = findViewById(R.id.llImage);
        tvSub = findViewById(R.id.tvSub);
        rlBack = findViewById(R.id.rl_back);
        llTarget = findViewById(R.id.llTarget);
        tvTarget = findViewById(R.id.tvTarget);
        tvTargetDesc = findViewById(R.id.tvTargetDesc);
        ivTarget = findViewById(R.id.ivTarget);
        ivTarget2 = findViewById(R.id.ivTarget2);
        edTarget = findViewById(R.id.edTarget);
        llPoint = findViewById(R.id.llPoint);
        tvPoint = findViewById(R.id.tvPoint);
        tvPointDesc = findViewById(R.id.tvPointDesc);
        ivPoint = findViewById(R.id.ivPoint);
        ivPoint2 = findViewById(R.id.ivPoint2);
        edPoint = findViewById(R.id.edPoint);
        llPrepare = findViewById(R.id.llPrepare);
        tvPrepare = findViewById(R.id.tvPrepare);
        tvPrepareDesc = findViewById(R.id.tvPrepareDesc);
        ivPrepare = findViewById(R.id.ivPrepare);
        ivPrepare2 = findViewById(R.id.ivPrepare2);
        edPrepare = findViewById(R.id.edPrepare);
        llStep = findViewById(R.id.llStep);
        tvStep = findViewById(R.id.tvStep);
        webviewStep = findViewById(R.id.webviewStep);
        ivStep = findViewById(R.id.ivStep);
        ivStep2 = findViewById(R.id.ivStep2);
        edStep = findViewById(R.id.edStep);
        llWorks = findViewById(R.id.llWorks);
        tvWorks = findViewById(R.id.tvWorks);
        recyclerView = findViewById(R.id.recyclerView);
        ivWorks = findViewById(R.id.ivWorks);
        ivWorks2 = findViewById(R.id.ivWorks2);
        edWorks = findViewById(R.id.edWorks);
        llArt = findViewById(R.id.llArt);
        tvArt = findViewById(R.id.tvArt);
        webview = findViewById(R.id.webviewArt);
        ivArt = findViewById(R.id.ivArt);
        ivArt2 = findViewById(R.id.ivArt2);
        tvArtRemarks = findViewById(R.id.tvArtRemarks);
        llArtImage = findViewById(R.id.llArtImage);

        initWebViewSettings();
        webview.setBackgroundColor(Color.TRANSPARENT); // 设置背景色
        // Both WebViews register the bridge under the name that the script injected by
        // addImageClickListener calls, so a tap on an image in either page opens the overlay.
        webview.addJavascriptInterface(new MJavascriptInterface(this), "imagelistener");
        // The same client instance serves both WebViews, and its onPageFinished injects the image
        // handlers into whichever view has finished loading.
        webview.setWebViewClient(client);
        webview.setWebChromeClient(new mWebChromeClient());

        initStepWebViewSettings();
        webviewStep.setBackgroundColor(Color.TRANSPARENT); // 设置背景色
        webviewStep.addJavascriptInterface(new MJavascriptInterface(this), "imagelistener");
        webviewStep.setWebViewClient(client);
        webviewStep.setWebChromeClient(new mWebChromeClient());

        tvSub.setOnClickListener(this);
        rlBack.setOnClickListener(this);
        tvTarget.setOnClickListener(this);
        ivTarget2.setOnClickListener(this);
        ivTarget.setOnClickListener(this);
        tvPoint.setOnClickListener(this);
        ivPoint2.setOnClickListener(this);
        ivPoint.setOnClickListener(this);
        tvPrepare.setOnClickListener(this);
        ivPrepare2.setOnClickListener(this);
        ivPrepare.setOnClickListener(this);
        tvStep.setOnClickListener(this);
        ivStep2.setOnClickListener(this);
        ivStep.setOnClickListener(this);
        tvWorks.setOnClickListener(this);
        ivWorks2.setOnClickListener(this);
        ivWorks.setOnClickListener(this);
        tvArt.setOnClickListener(this);
        ivArt2.setOnClickListener(this);
        ivArt.setOnClickListener(this);
        llImage.setOnClickListener(this);
        tvArtRemarks.setOnClickListener(this);
        ivAdd.setOnClickListener(this);
        photoView.setOnClickListener(this);
    }

    /**
     * JavaScript must stay enabled, otherwise the injected click script and the imagelistener
     * bridge both stop working. The step WebView uses an identical set of settings.
     */
    private void initWebViewSettings() {
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setUseWideViewPort(true);
        settings.setSupportMultipleWindows(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
    }

    private void initStepWebViewSettings() {
        WebSettings settings = webviewStep.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setUseWideViewPort(true);
        settings.setSupportMultipleWindows(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // pauseTimers and resumeTimers act on all WebViews in the process, so resuming them here
        // undoes the pause done in onPause.
        webview.onResume();
        webview.resumeTimers();
        webviewStep.onResume();
        webviewStep.resumeTimers();
        // Returning from the image picker also triggers onResume. Skipping the reload keeps
        // bookDetail from being replaced by the file copy, since it holds newly picked art images
        // that are not saved yet. The flag is set by ivAdd and the placeholder thumbnail and
        // cleared only by tvSub, so every resume in between skips the reload.
        if (isSelectPic) return;
        // The file copy is read again on each resume unless the picker flag is set. If no object
        // can be parsed, bookDetail becomes null, the views keep their old content, and saveInfo
        // and submit then do nothing.
        String readBook = BookSaveFileUtil.getReadBook(bookGuid);
        bookDetail = new Gson().fromJson(readBook, BookDetail.class);
        if (bookDetail != null) {
            setData();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        webview.onPause();
        webview.pauseTimers();
        webviewStep.onPause();
        webviewStep.pauseTimers();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdown refuses new tasks but lets an encoding task that was already submitted run to
        // completion.
        pool.shutdown();
        webview.destroy();
        webview = null;
        webviewStep.destroy();
        webviewStep = null;
    }

    /**
     * Hosts a page's full-screen video inside videoview. While rlVideo is visible, a second show
     * request is ignored, and hiding removes the hosted view and both containers.
     */
    public class mWebChromeClient extends WebChromeClient {

        @SuppressLint("WrongConstant")
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            if (rlVideo.getVisibility() == View.VISIBLE) {
                return;
            }
            videoview.addView(view);
            videoview.setVisibility(View.VISIBLE);
            rlVideo.setVisibility(View.VISIBLE);
        }

        @Override
        public void onHideCustomView() {
            videoview.removeAllViews();
            videoview.setVisibility(View.GONE);
            rlVideo.setVisibility(View.GONE);
        }
    }

    public class MJavascriptInterface {
        private Context context;

        public MJavascriptInterface(Context context) {
            this.context = context;
        }

        /**
         * JavaScript bridge methods are called on a WebView background thread, so the image load
         * and the overlay change are posted to the UI thread.
         */
        @JavascriptInterface
        public void openImage(final String img) {
            Log.e("openImage: ", String.valueOf(img));
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LoadImageHelper.loadURLImage(photoView, img, R.drawable.img_defaultpic_upload);
                    llImage.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * Returning true from shouldOverrideUrlLoading keeps both pages from navigating when a link is
     * tapped. Content changes only through loadDataWithBaseURL in setData.
     */
    private WebViewClient client = new WebViewClient() {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Handlers are attached after every finished load, so the images from the latest
            // loadDataWithBaseURL call also become tappable.
            addImageClickListener(view);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return true;
        }
    };

    /**
     * The script sets onclick only on img elements present when it runs. Each handler passes the
     * image's src, which may be a URL or a data URI, to openImage.
     */
    private void addImageClickListener(WebView view) {
        view.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"img\"); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{    objs[i].onclick=function()    " +
                "  {          window.imagelistener.openImage(this.src);    " +
                "  }  }" +
                "})()");
    }

    private void initData() {
        bookGuid = getIntent().getStringExtra("bookGuid");
        lessonPresenter = new LessonPresenter(this);
    }

    /**
     * Fills every view from bookDetail. The submit label is chosen by the same isPass and authType
     * branches that onClick follows, for example isPass 2 with authType 2 gives the label whose
     * click only shows a toast.
     */
    private void setData() {
        tvTargetDesc.setText(bookDetail.getTeachingTarget());
        edTarget.setText(bookDetail.getTeachingTargetAnnotation());
        tvPointDesc.setText(bookDetail.getTeachingPoint());
        edPoint.setText(bookDetail.getTeachingPointAnnotation());
        tvPrepareDesc.setText(bookDetail.getPrepareBeforeLesson());
        edPrepare.setText(bookDetail.getPrepareBeforeLessonAnnotation());
        edStep.setText(bookDetail.getPrepareLessonStepAnnotation());
        edWorks.setText(bookDetail.getWorksUrlAnnotation());
        tvArtRemarks.setText(bookDetail.getArtText());
        setArtImage(bookDetail.getArtExtensionAnnotation());
        if (bookDetail.getIsPass() == 2) {
            if (bookDetail.getAuthType() == 2) {
                tvSub.setText("完成备课");
            } else {
                tvSub.setText("完成备课 , 进入教案");
            }
        } else if (bookDetail.getIsPass() == 1) {
            tvSub.setText("完成备课 , 上传范画");
        } else {
            tvSub.setText("完成备课 , 进入考核");
        }
        // The grid is shown only when getWorksUrl is non-empty, but its images come from
        // getWorksUrlBase split on "--". For example "a--b--c--d" gives four images in 2 columns,
        // and "a--b" gives two in 3 columns.
        if (bookDetail.getWorksUrl() != null && bookDetail.getWorksUrl().length() > 0) {
            String[] url = bookDetail.getWorksUrlBase().split("--");
            GridLayoutManager manager;
            if (url.length > 3) {
                manager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
            } else {
                manager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
            }
            adapter = new LessonImageAdapter(this, url);
            adapter.setOnClickItem(new LessonImageAdapter.OnClickItem() {
                @Override
                public void onItem(String img, int position) {
                    LoadImageHelper.loadURLImage(photoView, img, R.drawable.img_defaultpic_upload);
                    llImage.setVisibility(View.VISIBLE);
                }
            });
            recyclerView.setLayoutManager(manager);
            // Turning off nested scrolling lets the grid scroll together with its parent layout
            // instead of by itself.
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setAdapter(adapter);
        }
        String content = bookDetail.getPrepareLessonStepBase();
        // The contains test matches any "video controls", but the replace only rewrites the exact
        // text video controls="controls". A tag written in another form is loaded unchanged.
        if (bookDetail.getPrepareLessonStepBase().contains("video controls")) {
            content = bookDetail.getPrepareLessonStepBase().replace("video controls=\"controls\"", "video controls controlsList=\"nodownload\"");
        }
        // A null base URL loads the HTML as inline data, so only absolute or data: image sources
        // can resolve.
        webviewStep.loadDataWithBaseURL(null, Image2Base64Util.getHtmlData(content), "text/html", "utf-8", null);

        String art = bookDetail.getArtExtensionBase();
        if (bookDetail.getArtExtensionBase().contains("video controls")) {
            art = bookDetail.getArtExtensionBase().replace("video controls=\"controls\"", "video controls controlsList=\"nodownload\"");
        }
        webview.loadDataWithBaseURL(null, Image2Base64Util.getHtmlData(art), "text/html", "utf-8", null);
    }

    /**
     * Rebuilds the art strip from scratch. Callers pass bookDetail's own list, so the removal
     * below and the deletes change the record that saveInfo writes.
     */
    private void setArtImage(List<BookArt> artList) {
        if (artList == null) artList = new ArrayList<>();
        // Only one entry is removed per call. Three entries A, B, C become B, C, while four
        // entries leave three, and all three are drawn.
        if (artList.size() > 2) {
            artList.remove(0);
        }
        // With two or more entries the add button is hidden, so picking through ivAdd is possible
        // only while fewer than two are shown.
        if (artList.size() >= 2) {
            ivAdd.setVisibility(View.GONE);
        } else {
            ivAdd.setVisibility(View.VISIBLE);
        }
        llArtImage.removeAllViews();
        Log.e("setArtImage: ", artList.size() + "----------");
        for (int i = 0; i < artList.size(); i++) {
            View childView = View.inflate(this, R.layout.layout_lesson_image_art, null);
            llArtImage.addView(childView);
            RoundedImageView ivCover = childView.findViewById(R.id.ivCover);
            ImageView ivDel = childView.findViewById(R.id.ivDel);
            BookArt bookArt = artList.get(i);
            // An entry with no image shows the placeholder and no delete button, and tapping it
            // opens the picker instead of the overlay.
            if (bookArt.getArtImage() != null && bookArt.getArtImage().length() > 0) {
                LoadImageHelper.loadURLImage(ivCover, bookArt.getArtImage(), R.drawable.img_defaultpic_upload);
                ivDel.setVisibility(View.VISIBLE);
            } else {
                ivCover.setImageResource(R.drawable.img_defaultpic_upload);
                ivDel.setVisibility(View.GONE);
            }
            ivCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bookArt.getArtImage() != null && bookArt.getArtImage().length() > 0) {
                        LoadImageHelper.loadURLImage(photoView, bookArt.getArtImage(), R.drawable.img_defaultpic_upload);
                        llImage.setVisibility(View.VISIBLE);
                    } else {
                        isSelectPic = true;
                        // 启动图片选择器
                        MultiImageSelector.create()
                                .showCamera(true) // 是否显示相机
                                .allowRecording(false)
                                .selectedStatusByNormal()
                                .showDetail(true)
                                .single()     // 单选
                                .onlyShowVideo(false)
                                .selectType(1)
                                .showVideo(false)
                                .origin(new ArrayList<String>())
                                .start(PrepareLessonActivity.this, SELECT_PIC);
                    }
                }
            });
            ivDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // remove uses BookArt equality, and the strip is then redrawn from the same
                    // list, so the add button may reappear.
                    bookDetail.getArtExtensionAnnotation().remove(bookArt);
                    setArtImage(bookDetail.getArtExtensionAnnotation());
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {//选择成功
            if (data != null) {
                Bundle b = data.getExtras();
                if (b != null) {
                    ArrayList<String> selectedPaths = b.getStringArrayList("select_result");
                    if (selectedPaths == null || selectedPaths.size() == 0) {
                        return;
                    }
                    switch (requestCode) {
                        case SELECT_PIC:
                            final String localPath = selectedPaths.get(0);
                            // Continues only when isImagePathValid returns true, which happens
                            // for a path ending in jpg, png or jpeg. The check ignores case,
                            // and any other pick is dropped without a message.
                            if (isImagePathValid(localPath)) {
                                Log.e("run: ", localPath);
                                // Encoding runs on the single pool thread, so picks are handled
                                // one at a time in order. The list is extended and redrawn on
                                // the UI thread.
                                pool.submit(new Runnable() {
                                    @Override
                                    public void run() {
                                        String image = Image2Base64Util.bitmapToString(localPath);
                                        final BookArt bookArt = new BookArt();
                                        // The MIME subtype is the text after the last dot, kept in
                                        // its original case. For example "/sdcard/a.JPG" gives
                                        // "data:image/JPG;base64," followed by the encoded data,
                                        // and the local path is kept as the annotation.
                                        bookArt.setArtImage("data:image/" + localPath.substring(localPath.lastIndexOf(".") + 1) + ";base64," + image);
                                        bookArt.setArtAnnotation(localPath);
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // If a reload has cleared bookDetail while encoding
                                                // ran, the picked image is dropped.
                                                if (bookDetail == null) return;
                                                List<BookArt> artAnnotation = bookDetail.getArtExtensionAnnotation();
                                                Log.e("run: ", (artAnnotation == null ? 0 : artAnnotation.size()) + "-----------");
                                                if (artAnnotation == null) artAnnotation = new ArrayList<>();
                                                artAnnotation.add(bookArt);
                                                bookDetail.setArtExtensionAnnotation(artAnnotation);
                                                Log.e("run: ", bookDetail.getArtExtensionAnnotation().size() + "-----------");
                                                setArtImage(bookDetail.getArtExtensionAnnotation());
                                            }
                                        });
                                    }
                                });
                            }
                            break;
                    }
                }
            }
            // Code 1 is the exam screen started from submit. Its OK result closes this screen too,
            // whether or not it carries extras.
            if (requestCode == 1) {
                finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Empty input shows a toast and fails. Otherwise only the lower-cased suffix is checked, so
     * "pic.PNG" passes and "pic.gif" fails silently.
     */
    private boolean isImagePathValid(String localPath) {
        if (TextUtils.isEmpty(localPath)) {
            Toast.makeText(this, R.string.resource_path_not_found, Toast.LENGTH_SHORT).show();
            return false;
        }
        String lowerPath = localPath.toLowerCase(Locale.ROOT);
        if (lowerPath.endsWith("jpg") || lowerPath.endsWith("png") || lowerPath.endsWith("jpeg")) {
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity first, but the views and bookDetail are still readable, so
        // saveInfo can still write the file.
        super.onBackPressed();
        saveInfo();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_back) {
            saveInfo();
            finish();
        } else if (id == R.id.tvSub) {
            isSelectPic = false;
            saveInfo();
            if (bookDetail != null) {
                // isPass 2 with authType 2 only shows a message and stays here. With another
                // authType it opens the book when authType is 1 and finishes either way. isPass 1
                // opens the assessment result screen with type 1, and any other value starts the
                // exam and waits for its result.
                if (bookDetail.getIsPass() == 2) {
                    if (bookDetail.getAuthType() == 2) {
                        ToastUtil.showMessage(this, getString(R.string.xhy_lesson_auth));
                    } else {
                        Book book = MXRDBManager.getInstance(this).getBook(bookGuid);
                        if (bookDetail.getAuthType() == 1) {
                            ARUtil.getInstance().openBook(book, this);
                        }
                        finish();
                    }
                } else if (bookDetail.getIsPass() == 1) {
                    startActivity(new Intent(this, TeachPlanAssessmentResultActivity.class)
                            .putExtra("type", 1).putExtra("bookGuid", bookGuid));
                    finish();
                } else {
                    Intent intent = new Intent(this, LessonPrepareExamActivity.class);
                    intent.putExtra("bookGuid", bookGuid);
                    startActivityForResult(intent, 1);
                }
            }
        } else if (id == R.id.tvTarget) {
            // For each section the title and the plus icon expand it, the second icon collapses
            // it, and the number 1 to 6 becomes the type of the browse record.
            setSelect(tvTarget, llTarget, ivTarget, ivTarget2, true, 1);
        } else if (id == R.id.ivTarget2) {
            setSelect(tvTarget, llTarget, ivTarget, ivTarget2, false, 1);
        } else if (id == R.id.ivTarget) {
            setSelect(tvTarget, llTarget, ivTarget, ivTarget2, true, 1);
        } else if (id == R.id.tvPoint) {
            setSelect(tvPoint, llPoint, ivPoint, ivPoint2, true, 2);
        } else if (id == R.id.ivPoint2) {
            setSelect(tvPoint, llPoint, ivPoint, ivPoint2, false, 2);
        } else if (id == R.id.ivPoint) {
            setSelect(tvPoint, llPoint, ivPoint, ivPoint2, true, 2);
        } else if (id == R.id.tvPrepare) {
            setSelect(tvPrepare, llPrepare, ivPrepare, ivPrepare2, true, 3);
        } else if (id == R.id.ivPrepare2) {
            setSelect(tvPrepare, llPrepare, ivPrepare, ivPrepare2, false, 3);
        } else if (id == R.id.ivPrepare) {
            setSelect(tvPrepare, llPrepare, ivPrepare, ivPrepare2, true, 3);
        } else if (id == R.id.tvStep) {
            setSelect(tvStep, llStep, ivStep, ivStep2, true, 4);
        } else if (id == R.id.ivStep2) {
            setSelect(tvStep, llStep, ivStep, ivStep2, false, 4);
        } else if (id == R.id.ivStep) {
            setSelect(tvStep, llStep, ivStep, ivStep2, true, 4);
        } else if (id == R.id.tvWorks) {
            setSelect(tvWorks, llWorks, ivWorks, ivWorks2, true, 5);
        } else if (id == R.id.ivWorks2) {
            setSelect(tvWorks, llWorks, ivWorks, ivWorks2, false, 5);
        } else if (id == R.id.ivWorks) {
            setSelect(tvWorks, llWorks, ivWorks, ivWorks2, true, 5);
        } else if (id == R.id.tvArt) {
            setSelect(tvArt, llArt, ivArt, ivArt2, true, 6);
        } else if (id == R.id.ivArt2) {
            setSelect(tvArt, llArt, ivArt, ivArt2, false, 6);
        } else if (id == R.id.ivArt) {
            setSelect(tvArt, llArt, ivArt, ivArt2, true, 6);
        } else if (id == R.id.llImage) {
            llImage.setVisibility(View.GONE);
        } else if (id == R.id.photoView) {
            llImage.setVisibility(View.GONE);
        } else if (id == R.id.ivAdd) {
            isSelectPic = true;
            // 启动图片选择器
            MultiImageSelector.create()
                    .showCamera(true) // 是否显示相机
                    .allowRecording(false)
                    .selectedStatusByNormal()
                    .showDetail(true)
                    .single()     // 单选
                    .onlyShowVideo(false)
                    .selectType(1)
                    .showVideo(false)
                    .origin(new ArrayList<String>())
                    .start(PrepareLessonActivity.this, SELECT_PIC);
        }
    }

    /**
     * Expanding swaps the title and plus icon for the content and collapse icon, and sends a
     * browse record each time, including repeats. Collapsing sends nothing.
     */
    private void setSelect(TextView tv, LinearLayout layout, ImageView iv, ImageView iv2, boolean isSelect, int type) {
        if (isSelect) {
            tv.setVisibility(View.GONE);
            layout.setVisibility(View.VISIBLE);
            iv.setVisibility(View.GONE);
            iv2.setVisibility(View.VISIBLE);
            saveServerData(type);
        } else {
            tv.setVisibility(View.VISIBLE);
            layout.setVisibility(View.GONE);
            iv.setVisibility(View.VISIBLE);
            iv2.setVisibility(View.GONE);
        }
    }

    /**
     * 保存点击浏览记录
     */
    private void saveServerData(int type) {
        // Builds a record such as {"bookGuid":"g1","type":3}. If put throws, the error is only
        // printed and the partial object is still sent.
        JSONObject saveObj = new JSONObject();
        try {
            saveObj.put("bookGuid", bookGuid);
            saveObj.put("type", type);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        String data = saveObj.toString();
        sendDataToServer(data);
    }

    private void sendDataToServer(String data) {
        // A non-null result from checkNetwork sends the record through the presenter, and both its
        // result and its errors are ignored. Otherwise the record is queued in lesson.data.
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
            String bookData = BookSaveFileUtil.getBookData(MXRConstant.APP_ROOT_PATH + "lesson/lesson.data");
            if (!TextUtils.isEmpty(bookData)) {
                // The raw text check skips the parse when the exact JSON string is already in the
                // file. The loop below catches matches that Gson wrote with different formatting
                // or field order.
                if (!bookData.contains(data)) {
                    List<BookLesson> bookLessons = new Gson().fromJson(bookData, new TypeToken<List<BookLesson>>() {
                    }.getType());
                    BookLesson bookLesson = new Gson().fromJson(data, BookLesson.class);
                    boolean isUpdate = false;
                    for (int i = 0; i < bookLessons.size(); i++) {
                        // A record is skipped only when the same bookGuid and type are already in
                        // the file.
                        if (bookLesson.type == bookLessons.get(i).type && TextUtils.equals(bookLesson.bookGuid, bookLessons.get(i).bookGuid)) {
                            isUpdate = true;
                        }
                    }
                    if (!isUpdate) {
                        bookLessons.add(bookLesson);
                        String lessonJson = new Gson().toJson(bookLessons);
                        BookSaveFileUtil.saveReadBook(MXRConstant.APP_ROOT_PATH + "lesson/lesson.data", lessonJson);
                    }
                }
            } else {
                // An empty or missing file starts a new list holding just this record.
                List<BookLesson> listData = new ArrayList<>();
                BookLesson bookLesson = new Gson().fromJson(data, BookLesson.class);
                listData.add(bookLesson);
                String lessonJson = new Gson().toJson(listData);
                BookSaveFileUtil.saveReadBook(MXRConstant.APP_ROOT_PATH + "lesson/lesson.data", lessonJson);
            }
        }
    }

    /**
     * Writes the edited notes and any art list changes back through saveBookDetail. It does
     * nothing when no record was loaded.
     */
    private void saveInfo() {
        if (bookDetail == null) return;
        String target = edTarget.getText().toString().trim();
        String point = edPoint.getText().toString().trim();
        String prepare = edPrepare.getText().toString().trim();
        String step = edStep.getText().toString().trim();
        String works = edWorks.getText().toString().trim();
        String artRemarks = tvArtRemarks.getText().toString().trim();
        // Only non-empty trimmed text overwrites a field. For example, if a saved note "abc" is
        // cleared by the user, "abc" is still written back.
        if (!TextUtils.isEmpty(target)) {
            bookDetail.setTeachingTargetAnnotation(target);
        }
        if (!TextUtils.isEmpty(point)) {
            bookDetail.setTeachingPointAnnotation(point);
        }
        if (!TextUtils.isEmpty(prepare)) {
            bookDetail.setPrepareBeforeLessonAnnotation(prepare);
        }
        if (!TextUtils.isEmpty(step)) {
            bookDetail.setPrepareLessonStepAnnotation(step);
        }
        if (!TextUtils.isEmpty(works)) {
            bookDetail.setWorksUrlAnnotation(works);
        }
        if (!TextUtils.isEmpty(artRemarks)) {
            bookDetail.setArtText(artRemarks);
        }
        BookSaveFileUtil.saveBookDetail(bookDetail);
    }
}
