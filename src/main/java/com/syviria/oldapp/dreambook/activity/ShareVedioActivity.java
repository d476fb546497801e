/*
 * Plays a recorded video in a loop on a SurfaceView and lets the user go back, delete the video or
 * share it. The video path arrives as the "image_url" intent extra together with a serialized
 * Book. For ".mp4" paths a 100x100 cover frame is extracted and saved as a JPEG before playback is
 * set up, and its path is later handed to ShareActivity. One MediaPlayer is prepared
 * asynchronously and started once ready, and the SurfaceHolder callback attaches it to the surface
 * and records whether the surface exists, so onResume restarts playback only when there is
 * somewhere to draw. Deleting releases the player first, removes the file and posts a gallery
 * refresh event.
 */
package com.syviria.oldapp.dreambook.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.util.share.ShareUtil;
import com.syviria.oldapp.dreambook.view.dialog.ShareVedioDeleteDialog;
import com.syviria.oldapp.dreambook.view.widget.OpeartionGalleryView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

/**
 * The same instance is the click listener for the three buttons and the callback for the surface.
 */
public class ShareVedioActivity extends AppCompatActivity implements View.OnClickListener, SurfaceHolder.Callback {

    private ImageView svBack;
    private ImageView svDelete;
    private TextView svShare;
    private SurfaceView svSurface;
    private ShareVedioDeleteDialog deleteDialog;

    private MediaPlayer mediaPlayer;
    private Uri mUri;
    private String mImageUrl;
    private boolean isSurfaceCreated = false;//surface是否被创建默认为false
    private String coverPath; //用于分享视频时，显示视频的封面图片
    /**
     * When above zero and the book is one of the four GUIDs checked in goCustomShareSDKActivity,
     * this count is formatted into the custom_share_text string as the share description.
     */
    public int mCustomBookScanList = 0;
    private Book mBook;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.activity_share_vedio);
        initView();
        initData();
        initListener();
        initPlayer();
    }

    public void initView() {
        svBack = (ImageView) findViewById(R.id.sv_back);
        svDelete = (ImageView) findViewById(R.id.sv_delete);
        svShare = (TextView) findViewById(R.id.sv_share);
        svSurface = (SurfaceView) findViewById(R.id.sv_surface);
    }


    /**
     * Expects the intent to carry a non-null "image_url", since it is dereferenced without a
     * check. If no frame can be extracted, coverPath stays null.
     */
    private void initData() {
        Intent intent = getIntent();
        mImageUrl = intent.getStringExtra("image_url");
        mBook = (Book) intent.getSerializableExtra("book");
        if (mImageUrl.endsWith(".mp4")) {
            // Takes the text after the last "/" and removes ".mp4", so ".../DreamBook/abc.mp4"
            // yields "abc" and the cover is written as <external
            // storage>/DreamBook/vedioCover/abc, with no extension added.
            String mFileName = mImageUrl.substring(mImageUrl.lastIndexOf("/") + 1).replace(".mp4", "");
            Bitmap vedioBitmap = getVideoThumbnail(mImageUrl, 100, 100, MediaStore.Images.Thumbnails.MICRO_KIND);
            String path = Environment.getExternalStorageDirectory() + File.separator + "DreamBook" + File.separator + "vedioCover";
            if (vedioBitmap != null) {
                coverPath = saveImage(vedioBitmap, path, mFileName);
            }
        }
    }


    //视频封面
    public Bitmap getVideoThumbnail(String filePath, int width, int height, int kind) {
        // Grabs a frame of the requested kind, then scales and crops it to width x height.
        // OPTIONS_RECYCLE_INPUT recycles the full-size frame once the smaller copy exists. Returns
        // null when no frame can be decoded.
        Bitmap bitmap = null;
        bitmap = ThumbnailUtils.createVideoThumbnail(filePath, kind);
        if (bitmap != null) {
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        }
        return bitmap;
    }

    //保存到本地
    public String saveImage(Bitmap bmp, String path, String fileName) {
        // Creates the folder tree if missing, writes the bitmap as a quality-100 JPEG and returns
        // the file's absolute path, or null when the file cannot be opened or written.
        File appDir = new File(path);
        if (!appDir.exists()) {
            appDir.mkdirs();
        }

        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        return file.getAbsolutePath();
    }


    private void initListener() {
        svBack.setOnClickListener(this);
        svDelete.setOnClickListener(this);
        svShare.setOnClickListener(this);
    }

    /**
     * 删除文件
     */
    private void deletePicture() {
        // A missing file is ignored and the screen still closes.
        String sourcePath = mImageUrl;
        if (!TextUtils.isEmpty(sourcePath)) {
            File file = new File(sourcePath);
            if (file.exists()) {
                file.delete();
            }
        }
        finish();
    }

    /**
     * 删除文件
     */
    private void deleteFile() {
        // A new dialog is built on each tap. Confirm releases the player so playback stops before
        // its file is deleted, and the RefreshAlbum event lets EventBus subscribers reload the
        // gallery. Cancel and close only dismiss the dialog.
        deleteDialog = new ShareVedioDeleteDialog(ShareVedioActivity.this);
        deleteDialog.show();
        deleteDialog.setClicklistener(new ShareVedioDeleteDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                ReleasePlayer();
                deletePicture();
                // 刷新画廊
                EventBus.getDefault().post(new OpeartionGalleryView.RefreshAlbum());
                finish();
            }

            @Override
            public void doCancel() {
                deleteDialog.dismiss();
            }

            @Override
            public void doClose() {
                deleteDialog.dismiss();
            }
        });
    }

    /* ------------------------------------MediaPlayer------------------------------------*/

    private void initPlayer() {
        // Only the player is created here; CreateSurface then registers the surface callback and
        // starts loading the video.
        mUri = Uri.parse(mImageUrl);//加载指定的视频路径
        mediaPlayer = new MediaPlayer();//实例化mediaplayer
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC); // 音频类型
        CreateSurface();//创建surface
    }

    /**
     * 创建一个surface
     */
    private void CreateSurface() {
        //为了可以播放视频或使用surface上的ui，需要给surfaceview添加一个回调函数
        svSurface.getHolder().addCallback(this);
        // Play can run before surfaceCreated fires; surfaceCreated attaches the display again, so
        // the picture is bound to the surface once it exists.
        Play(mUri);
    }

    /**
     * 视频回收
     */
    private void ReleasePlayer() {
        //如果mediaplayer对象不为空，回收视频
        if (mediaPlayer != null) {
            // Setting the field to null makes the null checks in Pause, surfaceDestroyed and
            // ReleasePlayer skip the player, so a player already released on delete confirm is not
            // released again in onDestroy.
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * 暂停播放视频
     */
    private void Pause() {
        //如果视频正在播放，则暂停播放
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    /**
     * 设置一个surfaceView播放视频
     */
    private void Play(Uri uri) {
        //try catch 播放异常
        try {
            // reset returns the player to idle from any state, which lets this method run again
            // from onResume after surfaceDestroyed stopped it. Preparation is asynchronous, so
            // nothing plays until the prepared callback below.
            mediaPlayer.reset();//重置媒体播放器
            mediaPlayer.setDataSource(this, uri);//设置播放路径
            mediaPlayer.setDisplay(svSurface.getHolder());//设置surfaceview播放
            mediaPlayer.setLooping(true);//是否重复播放
            mediaPlayer.prepareAsync();//加载要播放的视频


            //当视频加载完毕，监听，开始播放
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Each preparation starts from the first frame, so coming back to the screen
                    // restarts the video rather than resuming it.
                    mediaPlayer.seekTo(0);
                    mediaPlayer.start();//播放
                }
            });


            //播放异常时不做处理
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Returning false reports the error to MediaPlayer as unhandled.
                    return false;
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * surface 创建完调用
     */

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Lets the delayed play posted in onResume know the surface is there.
        isSurfaceCreated = true;
        mediaPlayer.setDisplay(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {

    }


    /**
     * surface 被销毁
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Stops rather than releases, so the same player can be reset and prepared again when the
        // surface comes back.
        isSurfaceCreated = false;
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
    }


    /* ------------------------------------onClick------------------------------------*/

    public void goCustomShareSDKActivity(int shareType, String bookPath, String bookCoverPath) {
        // Does nothing when no Book came with the intent. A null bookPath falls back to the book's
        // cover image. The share button passes type 2, the video path and the saved cover path,
        // which is null if no thumbnail was made.
        if (null != mBook) {
            Intent intent = new Intent();
            intent.setClass(this, ShareActivity.class);
            int orientation = isLandscape() ? 0 : 1;
            intent.putExtra("oriention", orientation); // 0:横屏 1:竖屏
            intent.putExtra("guid", mBook.getGUID());
            intent.putExtra("bookName", mBook.getBookName());
            if (bookPath == null) {
                bookPath = mBook.getCoverImagePath();
            }
            intent.putExtra("path", bookPath);
            intent.putExtra("bookType", mBook.getBookType());
            intent.putExtra("pressID", mBook.getPressID());
            intent.putExtra("createDate", mBook.getCreateDate());
            intent.putExtra("shareType", shareType);

            // 特定书籍在有扫描次数时使用自定义描述
            if ("EC58AA3A1ABB412DA05A80519EC092C6".equals(mBook.getGUID())
                    || "FA25155654FA4EEA9C10659270D20E1F".equals(mBook.getGUID())
                    || "D2E85DE63FBD48239A099E9FBEBDCACE".equals(mBook.getGUID())
                    || "0B4273A263984ED8B3728DF9093E6D13".equals(mBook.getGUID())) {
                // For the four listed GUIDs with a positive scan count, the count fills
                // custom_share_text and the book name goes out as the share title. Otherwise the
                // stored description is used, as for every other book.
                if(mCustomBookScanList > 0) {
                    intent.putExtra("bookDesc", getResources().getString(R.string.custom_share_text, mCustomBookScanList));
                    intent.putExtra("shareTitles", mBook.getBookName());
                } else {
                    intent.putExtra("bookDesc", mBook.getDescription());
                }
            } else {
                intent.putExtra("bookDesc", mBook.getDescription());
            }

            // Always the book's cover path, even when "path" holds the video.
            intent.putExtra("book_real_path", mBook.getCoverImagePath());

            intent.putExtra("fromShareVideo", true); // 表示来自分享视频
            intent.putExtra("coverPath", bookCoverPath);
            startActivity(intent);
        }
    }

    public boolean isLandscape() {
        return (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
    }


    @Override
    public void onClick(final View v) {

        // 防止重复点击
        if (MoreClickPreventUtil.isDoubleClick()) {
            return;
        }
        int i = v.getId();
        if (i == R.id.sv_back) {
            finish();

        } else if (i == R.id.sv_delete) {
            deleteFile();

        } else if (i == R.id.sv_share) {
            // Only ".mp4" paths are shared, so for other paths the share button does nothing. The
            // listener set on the ShareUtil singleton closes this screen when a share completes.
            if (mImageUrl.endsWith(".mp4")) {
                // 分享视频
                ShareUtil.getInstance().setCompleteListener(new ShareUtil.shareCompleteListener() {

                    @Override
                    public void complete() {
                        finish();
                    }
                });
                ShareUtil.getInstance().supportShareToDreamCircle(false);
                goCustomShareSDKActivity(2, mImageUrl, coverPath);
            }
        }
    }

    /* ------------------------activity生命周期------------------------*/

    @Override
    public void onResume() {
        // The play is posted with a 10 ms delay and runs only if the surface exists by then. In
        // that case the video is prepared again from the start, including on first launch if the
        // surface was created within the delay.
        super.onResume();
        Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isSurfaceCreated) {
                    Play(mUri);
                }
            }
        }, 10);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only a playing video is paused; onResume reloads it from the start afterwards.
        Pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player unless the delete confirm path already did.
        ReleasePlayer();
    }
}
