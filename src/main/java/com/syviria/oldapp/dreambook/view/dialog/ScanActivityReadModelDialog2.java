/*
 * Plays the same preference-defined list of guide videos as a dialog, but through a MediaPlayer
 * drawing into a TextureView. initView only chooses the first path; playback starts once the
 * TextureView's surface exists, when a background thread builds and prepares a player for that
 * path and onPrepared starts it. Each completion calls autoPlayNext(true), and a tap on the video
 * calls autoPlayNext(false); both reuse the same player for the next entry. The player thread and
 * surface destruction both lock on the dialog, so between them they either keep or release the new
 * player. A local file is used only when its stored progress equals "100".
 */
package com.syviria.oldapp.dreambook.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.mcl.Log;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.util.PreferenceKit;
import com.syviria.oldapp.dreambook.util.ScanReadVideoDownLoadUtil;

import java.io.File;

/**
 * 扫码阅读模式视频播放Dialog
 */

public class ScanActivityReadModelDialog2 extends DialogFragment implements View.OnClickListener {

    private Button btn_buy_suit;
    private Button btn_i_got_it;
    private Context mContext;

    /**
     * Set only by PlayerVideoThread while holding the dialog lock, and cleared when the surface is
     * destroyed; it is null until then.
     */
    private MediaPlayer mMediaPlayer;
    private ScanReadModelInterface scanReadModelInterface;
    private TextureView textureview;
    /**
     * Wraps the TextureView's SurfaceTexture and is set back to null on destruction; the player
     * thread checks it under the lock to decide whether to keep its player.
     */
    private Surface surface;

    private String[] videoArray = null;
    /**
     * Shared by completion and tap handling through autoPlayNext, which raises it by one per call.
     */
    private int videoIndex = 0;

    private String videoUrl = null;
    /**
     * Path for the current entry; PlayerVideoThread reads it when it runs, not when it is created.
     */
    private String videoPath = null;


    public static ScanActivityReadModelDialog2 newInstance() {
        return new ScanActivityReadModelDialog2();
    }

    public ScanActivityReadModelDialog2() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.ScanReadDialog);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().setCanceledOnTouchOutside(false);
        return inflater.inflate(R.layout.dialog_scan_read_model_layout2, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mContext = getActivity();
        initView(view);
    }

    private void initView(View view) {
        btn_buy_suit = (Button) view.findViewById(R.id.btn_buy_suit);
        btn_i_got_it = (Button) view.findViewById(R.id.btn_i_got_it);

        textureview = (TextureView) view.findViewById(R.id.textureview);
        textureview.setSurfaceTextureListener(surfaceTextureListener);
        // Clipping to an outline requires API 21, so older devices show the video unclipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            textureview.setOutlineProvider(new TextureVideoViewOutlineProvider(30.0F));
            textureview.setClipToOutline(true);
        }

        //点击事件
        textureview.setOnClickListener(this);
        btn_buy_suit.setOnClickListener(this);
        btn_i_got_it.setOnClickListener(this);

        videoUrl = PreferenceKit.getString(mContext, "scan_guide_video_url");
        if (videoUrl == null)
            return;

        Gson gson = new Gson();
        videoArray = gson.fromJson(videoUrl, new TypeToken<String[]>() {
        }.getType());
        if (videoArray == null || videoArray.length <= 0)
            return;

        videoIndex = 0;
        videoPath = videoArray[videoIndex];
        // The local file path is stored under the name derived by ScanReadVideoDownLoadUtil, and
        // its progress under the same name plus "_progress", which defaults to "0".
        String key = ScanReadVideoDownLoadUtil.getVideoFileName(videoPath);
        String videoEntityPath = PreferenceKit.getString(mContext, key);
        String videoProgress = PreferenceKit.getString(mContext, key + "_progress", "0");
        // The local file replaces the entry only when its path is non-empty, its progress is
        // exactly "100" and the file exists; otherwise the entry is played as given.
        if (!TextUtils.isEmpty(videoEntityPath) && "100".equals(videoProgress) && new File(videoEntityPath).exists()) {
            videoPath = videoEntityPath;
        }
        // Nothing is played here; PlayerVideoThread picks up this path once the surface becomes
        // available.
        Log.i("videoArray", " videoPath = " + videoPath);


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (MoreClickPreventUtil.isDoubleClick()) {
            return;
        }

        int id = v.getId();
        if (id == R.id.btn_i_got_it) {
            try {
                // The player is stopped and released only while it is playing; any exception is
                // printed so the callback below still runs.
                if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                    mMediaPlayer.pause();
                    mMediaPlayer.reset();
                    mMediaPlayer.release();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (scanReadModelInterface != null) {
                scanReadModelInterface.onIGot();
            }
        } else if (id == R.id.btn_buy_suit) {
            try {
                if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                    mMediaPlayer.pause();
                    mMediaPlayer.reset();
                    mMediaPlayer.release();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (scanReadModelInterface != null) {
                scanReadModelInterface.onBuySuit();
            }
            // Opens the purchase screen by route path and passes the toolbar title string as
            // "tempName".
            ARouter.getInstance().build("/bookCity/DeviceAndBookBuyActivity")
                    .withString("tempName", getString(R.string.scan_read_toolbar_title))
                    .navigation();
        } else if (id == R.id.textureview) {
            // false marks a manual skip, so reaching the end does not schedule a dismissal.
            autoPlayNext(false);
        }
    }

    public void showDialog(FragmentManager manager) {
        show(manager, "scan read");
    }

    public void setScanReadModelInterface(ScanReadModelInterface scanReadModelInterface) {
        this.scanReadModelInterface = scanReadModelInterface;
    }

    public interface ScanReadModelInterface {
        void onIGot();

        void onBuySuit();
    }

    /**
     * Advances to the next entry and loads it into the existing player, and prepareAsync leads to
     * onPrepared, which starts it. isAutoChange is true only from the completion listener.
     */
    private void autoPlayNext(boolean isAutoChange) {
        // no video list was configured
        if (videoArray == null) {
            return;
        }
        videoIndex++;
        // With 3 entries, moving from index 2 to 3 passes 2. A completion then dismisses after
        // 3000 ms, while a tap only leaves the index at 3, so the later completion still finds it
        // past the end and dismisses.
        if (videoIndex > videoArray.length - 1) {
            if(isAutoChange) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissAllowingStateLoss();
                    }
                }, 3000);
            }
            return;
        }
        videoPath = videoArray[videoIndex];
        String key = ScanReadVideoDownLoadUtil.getVideoFileName(videoPath);
        String videoEntityPath = PreferenceKit.getString(mContext, key);
        String videoProgress = PreferenceKit.getString(mContext, key + "_progress", "0");
        if (!TextUtils.isEmpty(videoEntityPath) && "100".equals(videoProgress) && new File(videoEntityPath).exists()) {
            videoPath = videoEntityPath;
        }
        Log.i("videoArray", " videoPath = " + videoPath);

        // The existing player is reused. reset() returns it to idle so setDataSource is allowed
        // again. prepareAsync() returns at once and onPreparedListener then starts playback.
        try {
            // With no player yet, only the index and videoPath change, and a player thread that
            // runs later loads that path instead.
            if (mMediaPlayer != null) {
                mMediaPlayer.reset();
                mMediaPlayer.setDataSource(mContext, Uri.parse(videoPath));
                mMediaPlayer.prepareAsync();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A failed entry is skipped by advancing again, and the recursion stops once the index
            // passes the end of the list.
            autoPlayNext(isAutoChange);
        }
    }

    /**
     * Ties player creation and release to the lifetime of the TextureView's surface.
     */
    private TextureView.SurfaceTextureListener surfaceTextureListener = new TextureView.SurfaceTextureListener() {

        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width,
                                              int height) {
            //Surface提供一个可以来渲染media player的surface
            ScanActivityReadModelDialog2.this.surface = new Surface(surface);
            // The player is created off the main thread and prepared asynchronously.
            PlayerVideoThread playerVideoThread = new PlayerVideoThread();
            // Player creation runs on a separate thread, and its result is handed back through
            // mMediaPlayer under the lock.
            playerVideoThread.start();
        }

        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width,
                                                int height) {
        }

        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            // Uses the same lock as PlayerVideoThread: if this runs first, the thread finds
            // surface null and releases its own player; if the thread runs first, the player it
            // stored is released here.
            synchronized (ScanActivityReadModelDialog2.this) {
                try {
                    ScanActivityReadModelDialog2.this.surface = null;
                    try {
                        // stop() throws IllegalStateException in states such as idle or preparing,
                        // and catching it here lets release() still run.
                        mMediaPlayer.stop();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                    // A null player makes this throw, and the outer catch prints it.
                    mMediaPlayer.release();
                    mMediaPlayer = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Returning true lets the TextureView release the SurfaceTexture itself.
            return true;
        }

        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            //TextureView控件被SurfaceTexture更新
        }
    };

    /**
     * Builds a player for videoPath, wires the two listeners and the surface, and publishes it
     * only if the surface still exists. Exceptions are printed and leave mMediaPlayer as it was.
     */
    private class PlayerVideoThread extends Thread {
        @Override
        public void run() {
            try {
                //创建对象并设置监听
                MediaPlayer player = new MediaPlayer();
                Uri uri = Uri.parse(videoPath);
                player.setDataSource(mContext, uri);
                player.setSurface(ScanActivityReadModelDialog2.this.surface);
                player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                player.setOnCompletionListener(onCompletionListener);
                player.setOnPreparedListener(onPreparedListener);
                //然后播放录像
                player.setScreenOnWhilePlaying(true);
                // A surface already destroyed means the dialog is gone, so the player is released
                // instead of kept.
                synchronized (ScanActivityReadModelDialog2.this) {
                    if (ScanActivityReadModelDialog2.this.surface == null) {
                        player.release();
                        return;
                    }
                    ScanActivityReadModelDialog2.this.mMediaPlayer = player;
                    // prepareAsync returns at once, and onPreparedListener later starts playback.
                    player.prepareAsync();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private MediaPlayer.OnPreparedListener onPreparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mediaPlayer) {
            // Starts mMediaPlayer, which is the player that was just prepared, because both the
            // thread and autoPlayNext prepare that field's player.
            mMediaPlayer.start();
        }
    };

    private MediaPlayer.OnCompletionListener onCompletionListener = new MediaPlayer.OnCompletionListener() {

        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            // true makes the end of the list schedule the dialog's dismissal.
            autoPlayNext(true);
        }
    };

}
