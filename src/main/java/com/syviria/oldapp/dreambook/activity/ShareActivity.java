/*
 * Runs one share action chosen by the shareType extra and closes itself when done, or when the
 * screen is touched outside an upload. A book or screenshot share hands a StoreBook built from
 * intent extras to the ShareUtil singleton at once. A video share first uploads the file through
 * ImageUpload and shows its progress. Only in complete(key, success) does it build a share of the
 * uploaded video's address. mExist is true from onCreate to onDestroy and gates the upload
 * callbacks, and onDestroy detaches and stops the uploader. Without a network connection nothing
 * is shared and the activity finishes.
 */
package com.syviria.oldapp.dreambook.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.model.ResBookInfo;
import com.syviria.oldapp.dreambook.model.StoreBook;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.DataCollection;
import com.syviria.oldapp.dreambook.util.MXRFileListManager;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.server.ConnectServerFacade;
import com.syviria.oldapp.dreambook.util.share.ShareUtil;
import com.syviria.oldapp.dreambook.util.upload.ImageUpload;
import com.syviria.oldapp.dreambook.view.widget.ShelfProgress;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class ShareActivity extends Activity implements ImageUpload.ImageUploadListener, ShareUtil.shareCompleteListener {
    //分享类型--分享书
    public static final int SHARE_TYPE_BOOK = 0;
    //分享类型--分享截图
    public static final int SHARE_TYPE_PIC = 1;
    //测试视频分享
    public static final int SHARE_TYPE_VIDEO = 2;

    private TextView mPercentView;//显示进度的view
    private View mUploadVideoView;
    /**
     * True between onCreate and onDestroy; upload callbacks that arrive after destroy return
     * without touching views.
     */
    private boolean mExist = false;
    /**
     * Key the video was uploaded under; progress reports for any other key are ignored.
     */
    private String mKey;//视频名称
    private ShelfProgress mProgressBar;
    private ImageUpload mImageUpload;

    /**
     * A value of 0 from the oriention extra forces landscape; any other value keeps the default
     * orientation.
     */
    private int oriention = 1;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Orientation is requested before super.onCreate and setContentView, so the layout is
        // built in the chosen orientation.
        final Intent intent = getIntent();
        oriention = intent.getIntExtra("oriention", 1);
        if (oriention == 0) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_layout);
        mExist = true;
        if (intent != null) {
            int type = intent.getIntExtra("shareType", SHARE_TYPE_BOOK);
            String filePath = intent.getStringExtra("path");
            final String guid = intent.getStringExtra("guid");
            //没有本地路径时，根据书的图标地址拼出本地图标路径
            if (TextUtils.isEmpty(filePath) || filePath.startsWith("http")) {

                MXRFileListManager manager = new MXRFileListManager();
                ResBookInfo resBookInfo = manager.getBookInfo(this, guid, false);
                if (resBookInfo != null) {
                    String url = resBookInfo.getBookIconUrl();

                    if (url != null) {
                        // For an icon url ending in /img/cover.png, substring keeps the last
                        // slash, giving APP_ROOT_PATH + guid + File.separator + "/cover.png". With
                        // no slash or no book info, filePath keeps its extra value.
                        int index = url.lastIndexOf("/");
                        if (index != -1) {
                            String iconName = url.substring(index);
                            filePath = MXRConstant.APP_ROOT_PATH + guid + File.separator + iconName;
                        }
                    }
                }
            }
            final String iconRealPath = intent.getStringExtra("book_real_path");
            final String shareTitles = intent.getStringExtra("shareTitles");//分享图文
            final String bookName = intent.getStringExtra("bookName");
            final String bookType = intent.getStringExtra("bookType");
            final String pressID = intent.getStringExtra("pressID");
            String desc = intent.getStringExtra("bookDesc");
            String fileList = "";
            final Boolean fromShareVideo = intent.getBooleanExtra("fromShareVideo", false);

            StoreBook book = new StoreBook();
            book.setCoverImagePath(filePath);
            book.setGUID(guid);
            book.setBookName(bookName);
            book.setBookType(bookType);
            book.setBookPress(pressID);
            book.setBookDesc(desc);
            book.setBookIconRealPath(iconRealPath);
            //根据网络状态决定是否做分享动作
            if (ConnectServerFacade.getInstance().checkNetwork(this) == null) {
                Toast.makeText(this, R.string.network_error, Toast.LENGTH_LONG).show();
                finish();
                return;
            }

            // ShareUtil is a shared singleton, so both flags are set on every launch; values from
            // an earlier share do not carry over.
            if (fromShareVideo) {
                ShareUtil.getInstance().supportShareToDreamCircle(false);
                ShareUtil.getInstance().fromShareVideo(true);
            } else {
                ShareUtil.getInstance().supportShareToDreamCircle(true);
                ShareUtil.getInstance().fromShareVideo(false);
            }

            switch (type) {
                case SHARE_TYPE_BOOK:
                    // Only this branch registers the activity as the share-complete listener, so
                    // complete() closes the screen only after a book share.
                    book.setSdkShareType(5);
                    //新增进入第三方分享页面
                    ARUtil.getInstance().sendShareStatistics(this, 4, guid);
                    String url = ShareUtil.getInstance().getShareUrlByTagId(guid);
                    String title = MXRConstant.SHARE_TITLE;
                    // A shareTitles extra replaces the default title; the empty fileList string is
                    // passed on as is.
                    if (shareTitles != null) {
                        title = shareTitles;
                    }
                    ShareUtil.getInstance().setCompleteListener(this);

                    ShareUtil.getInstance().share(this, book, filePath, url, title, fileList);
                    break;
                case SHARE_TYPE_PIC:
                    // The callback logs each share under "pic" with the platform id and guid.
                    ShareUtil.getInstance().share(this, book, filePath, "", MXRConstant.SHARE_TITLE, "",
                            new ShareContentCustomizeCallback() {

                                @Override
                                public void onShare(Platform platform,
                                                    Platform.ShareParams paramsToShare) {
                                    DataCollection.getInstance().shareCollection(ShareActivity.this, "pic", "bookShare", platform.getId(), guid);
                                }
                            });

                    book.setSdkShareType(2);
                    ARUtil.getInstance().sendShareStatistics(this, 5, guid);
                    break;
                case SHARE_TYPE_VIDEO://视频分享
                    // For upload setup, the progress ring is styled and the cancel button finishes
                    // the activity, which stops the upload in onDestroy. The overlay is shown
                    // before the upload starts.
                    mImageUpload = new ImageUpload("bookShareVideo");
                    mUploadVideoView = findViewById(R.id.video_upload_view);
                    mPercentView = (TextView) findViewById(R.id.video_upload_percent);
                    mProgressBar = (ShelfProgress) findViewById(R.id.video_upload_pb);
                    mProgressBar.setProgressColor(R.color.colorPrimary);
                    mProgressBar.setStrokeWidth(R.dimen.login_register_7);
                    mProgressBar.setBackColor(R.color.send_time_text_color);
                    findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (MoreClickPreventUtil.isDoubleClick()) {
                                return;
                            }
                            finish();
                        }
                    });
                    mUploadVideoView.setVisibility(View.VISIBLE);
                    mImageUpload.start();
                    int userId = MXRDBManager.getInstance(ShareActivity.this).getLoginUserID();
                    File file = new File(filePath);
                    // Key is "shareVideo/" + user id + "_" + file name; user 42 and /sdcard/a.mp4
                    // give "shareVideo/42_a.mp4", which progress() compares against.
                    mKey = "shareVideo/" + String.valueOf(userId) + "_" + file.getName();//上传视频地址
                    mImageUpload.add(filePath, mKey);
                    mImageUpload.registerListener(ShareActivity.this);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        MobclickAgent.onResume(this);
        super.onResume();
    }

    @Override
    protected void onStop() {
        // The analytics pause is sent in onStop rather than onPause, so the session stays open
        // while the activity is only paused.
        MobclickAgent.onPause(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Cleared first, so callbacks arriving while the uploader shuts down are ignored.
        mExist = false;
        if (mImageUpload != null) {//销毁的时候解除绑定，然后释放
            mImageUpload.unregisterListener(this);
            mImageUpload.exit();
        }
        super.onDestroy();
    }

    /**
     * Orientation flag read from the intent, 1 when absent.
     */
    public int getOrientation() {
        return oriention;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mUploadVideoView == null || mUploadVideoView.getVisibility() == View.GONE) {//如果上传动画的view，或他的状态为gone直接就可以finish活
            finish();
        }
        // While the upload overlay is visible, a touch does not close the screen; the event still
        // goes to the default handling.
        return super.onTouchEvent(event);
    }

    //进度更新，
    @Override
    public void progress(String key, double percent) {
        if (!mExist) {
            return;
        }
        if (mKey.equals(key)) {
            // percent is a fraction: 0.375 becomes (int) 37.5 = 37, shown as "37%" and set on the
            // ring.
            int percentInt = (int) (100 * percent);
            mPercentView.setText(percentInt + "%");
            mProgressBar.setProgress(percentInt);
            mProgressBar.invalidate();
        }
    }

    //上次完成视频后的回调;
    @Override
    public void complete(String key, boolean success) {
        if (!mExist) {
            return;
        }
        // Posted to the UI thread; the overlay is hidden whether or not the upload succeeded.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mUploadVideoView.setVisibility(View.GONE);
            }
        });
        // After a failed upload the activity stays open with the overlay hidden, and the next
        // touch closes it.
        if (!success) {
            return;
        }
        // The book is rebuilt from the launch intent: for a video share the cover comes from
        // coverPath instead of path, and tags are looked up from book_list_id.
        final Intent intent = getIntent();
        String filePath = intent.getStringExtra("path");
        final String guid = intent.getStringExtra("guid");
        final String bookName = intent.getStringExtra("bookName");
        final String bookType = intent.getStringExtra("bookType");
        final String pressID = intent.getStringExtra("pressID");
        final String booklist = intent.getStringExtra("book_list_id");
        final String coverPath = intent.getStringExtra("coverPath");
        final Boolean fromShareVideo = intent.getBooleanExtra("fromShareVideo", false);
        StoreBook book = new StoreBook();
        if (fromShareVideo) {
            book.setCoverImagePath(coverPath);
        } else {
            book.setCoverImagePath(filePath);
        }
        book.setGUID(guid);
        book.setBookName(bookName);
        book.setBookType(bookType);
        book.setBookPress(pressID);
        book.setBookTagList(MethodUtil.getInstance().getTagList(this, booklist));
        int userId = MXRDBManager.getInstance(this).getLoginUserID();
        File file = new File(filePath);
        // This local mKey drops the "shareVideo/" prefix: user 42 and a.mp4 give "42_a.mp4", which
        // is appended to SHARE_VIDEO to form the shared link.
        String mKey = String.valueOf(userId) + "_" + file.getName();
        ShareUtil.getInstance().share(this, book, "", URLS.SHARE_VIDEO + mKey, MXRConstant.SHARE_TITLE, "", new ShareContentCustomizeCallback() {

            @Override
            public void onShare(Platform platform,
                                Platform.ShareParams paramsToShare) {
                DataCollection.getInstance().shareCollection(ShareActivity.this, "video", "bookShare", platform.getId(), guid);
            }
        });
        // Counted with the same statistic code 5 as a screenshot share.
        ARUtil.getInstance().sendShareStatistics(this, 5, guid);
    }

    @Override
    public void complete() {
        // Called by ShareUtil when a book share finishes; closing here ends the activity.
        finish();
    }
}
