/*
 * Shows a no-title, transparent dialog that plays a list of guide videos in a TextureView and
 * offers a purchase button and an acknowledge button. The list is a JSON string array read from
 * preferences, and each entry is replaced by its downloaded local copy when that copy is complete
 * and still on disk. When the TextureView's surface becomes available, a background thread builds
 * and prepares the MediaPlayer. Each completion then advances through the list by resetting and
 * reusing that same player. After the last video ends, the dialog dismisses itself three seconds
 * later, and button choices are reported through ScanReadModelInterface.
 */
package com.syviria.bookhome.dialog;

import android.content.Context;
import android.content.Intent;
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

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syviria.bookhome.R;
import com.syviria.bookhome.activity.DeviceAndBookBuyActivity;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.mcl.Log;
import com.syviria.oldapp.dreambook.util.PreferenceKit;
import com.syviria.oldapp.dreambook.util.ScanReadVideoDownLoadUtil;

import java.io.File;

/**
 * 扫描品鉴模式2
 */
public class ScanReadModelDialog2 extends DialogFragment implements View.OnClickListener {

    /**
     * The hosting activity, captured in onViewCreated and used for preferences, data sources and
     * intents; it is null until the view has been created.
     */
    private Context mContext;

    private Button btn_buy_suit;
    private Button btn_i_got_it;
    private TextureView textureview;

    /**
     * Optional receiver of the button choices; each callback is skipped while it is null.
     */
    private ScanReadModelInterface scanReadModelInterface;


    public static ScanReadModelDialog2 newInstance() {
        return new ScanReadModelDialog2();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate because DialogFragment reads its style when it builds the dialog, which
        // happens before onCreateView.
        setStyle(STYLE_NO_TITLE, R.style.ScanReadDialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        getDialog().setCanceledOnTouchOutside(false);

        View rootView = inflater.inflate(R.layout.dialog_scan_read_model_layout2, container, false);

        return rootView;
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

        // Playback is not started here; the listener starts it once the TextureView has a
        // SurfaceTexture, which only happens after the view is attached.
        textureview.setSurfaceTextureListener(surfaceTextureListener);
        // setOutlineProvider and setClipToOutline exist only from API 21, so older devices draw
        // the video without this outline clipping.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            textureview.setOutlineProvider(new TextureVideoViewOutlineProvider(30));
            textureview.setClipToOutline(true);
        }

        textureview.setOnClickListener(this);

        // The buy button stays visible only when a non-empty purchase URL is stored; a null or
        // empty value hides it.
        String scan_guide_purchase_url = PreferenceKit.getString(mContext, "scan_guide_purchase_url", null);
        if (TextUtils.isEmpty(scan_guide_purchase_url)) {
            btn_buy_suit.setVisibility(View.GONE);
        }

        btn_buy_suit.setOnClickListener(this);
        btn_i_got_it.setOnClickListener(this);


        // Expected to be a JSON array of strings, e.g. ["a.mp4","b.mp4"]; a missing value skips
        // all setup and leaves videoPath null.
        videoUrl = PreferenceKit.getString(mContext, "scan_guide_video_url");
        if (videoUrl != null) {
            videoArray = new Gson().fromJson(videoUrl, new TypeToken<String[]>() {
            }.getType());
            if (videoArray != null) {
                if (videoArray.length > 0) {
                    videoIndex = 0;
                    videoPath = videoArray[videoIndex];

                    // use the cached local copy once it has been fully downloaded
                    String videoKey = ScanReadVideoDownLoadUtil.getVideoFileName(videoPath);
                    String lowVoidePath = PreferenceKit.getString(mContext, videoKey);
                    String progress = PreferenceKit.getString(mContext, videoKey + "_progress", "0");
                    // All three checks must pass: a stored path that is non-empty, a progress of
                    // exactly "100", and the file still present; otherwise the remote entry is
                    // played.
                    if (!TextUtils.isEmpty(lowVoidePath) && "100".equals(progress) && new File(lowVoidePath).exists()) {
                        videoPath = lowVoidePath;
                    }
                    Log.i("videoArray", " videoPath = " + videoPath);
                }
            }
        }
    }

    /**
     * Created on PlayerVideoThread, reused by autoPlayNext, and released when the surface is
     * destroyed or a button stops playback.
     */
    private MediaPlayer mMediaPlayer = null;
    /**
     * Wraps the TextureView's SurfaceTexture and is handed to the player; it is cleared when that
     * texture is destroyed.
     */
    private Surface surface = null;


    private TextureView.SurfaceTextureListener surfaceTextureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
            surface = new Surface(surfaceTexture);
            // prepare() blocks until the source is ready, so setup runs off the main thread.
            new PlayerVideoThread().start();
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {

        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
            try {
                surface = null;
                // stop() throws IllegalStateException in some player states; it is caught on its
                // own so that release() still runs.
                try {
                    mMediaPlayer.stop();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
                mMediaPlayer.release();
                mMediaPlayer = null;
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Returning true tells the TextureView to release the SurfaceTexture itself.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        }
    };

    /**
     * Advances videoIndex and plays the next entry on the existing player. With two entries, index
     * 0 becomes 1 and the second video plays. The next call makes the index 2, past the end: with
     * autoPlay true the dialog is dismissed 3000 ms later, and with autoPlay false the call simply
     * returns.
     */
    private void autoPlayNext(boolean autoPlay) {
        if (videoArray == null) {
            return;
        }
        videoIndex = videoIndex + 1;
        if (videoIndex > videoArray.length - 1) {
            if (autoPlay) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissAllowingStateLoss();
                    }
                }, 1000 * 3);
            }
            return;
        }
        videoPath = videoArray[videoIndex];

        String videoKey = ScanReadVideoDownLoadUtil.getVideoFileName(videoPath);
        String lowVoidePath = PreferenceKit.getString(mContext, videoKey);
        String progress = PreferenceKit.getString(mContext, videoKey + "_progress", "0");
        // Applies the same local-copy test as initView to the new entry.
        if (!TextUtils.isEmpty(lowVoidePath) && "100".equals(progress) && new File(lowVoidePath).exists()) {
            videoPath = lowVoidePath;
        }
        Log.i("videoArray", " videoPath = " + videoPath);


        // The existing player is reset and reused for each later video; prepareAsync() returns at
        // once and onPrepared starts playback.
        try {
            // Only a player that already exists is reused; before the first setup on
            // PlayerVideoThread nothing is played here, although the index still advances.
            if (mMediaPlayer != null) {
                mMediaPlayer.reset();
                mMediaPlayer.setDataSource(mContext, Uri.parse(videoPath));
                mMediaPlayer.prepareAsync();
            }

        } catch (Exception e) {
            e.printStackTrace();
            // A failing entry is skipped by recursing to the next index; the recursion ends once
            // the index passes the end of the array.
            autoPlayNext(autoPlay);
        }

    }


    private MediaPlayer.OnPreparedListener onPreparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            // Starts whichever source was last set, once the player reports that it is prepared.
            mMediaPlayer.start();
        }
    };

    private MediaPlayer.OnCompletionListener onCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            // A natural end always advances with autoPlay true, so finishing the last video
            // schedules the dismissal.
            autoPlayNext(true);
        }
    };

    private String[] videoArray = null;
    private int videoIndex = 0;
    /**
     * The raw JSON preference string, kept only for parsing.
     */
    private String videoUrl = null;
    /**
     * The source currently loaded, either a remote entry or its local copy.
     */
    private String videoPath = null;

    private class PlayerVideoThread extends Thread {
        @Override
        public void run() {
            try {
                mMediaPlayer = new MediaPlayer();
                Uri uri = Uri.parse(videoPath);
                mMediaPlayer.setDataSource(mContext, uri);
                // The surface must be set before prepare so that frames render into the
                // TextureView.
                mMediaPlayer.setSurface(surface);
                mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mMediaPlayer.setOnCompletionListener(onCompletionListener);
                mMediaPlayer.setOnPreparedListener(onPreparedListener);
                mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                        Log.i("mMediaPlayer","i = "+i+"----i1 = "+i1);
                        return false;
                    }
                });
                mMediaPlayer.setScreenOnWhilePlaying(true);
                mMediaPlayer.prepare();
            } catch (Exception e) {
                e.printStackTrace();
                // A source that fails setup is deleted if it names an existing file, so a broken
                // cached copy fails the exists() check later and the remote entry is used instead.
                if (videoPath != null) {
                    File file = new File(videoPath);
                    if (file.exists()) {
                        file.delete();
                    }
                }
            }
        }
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
        // Rapid repeated taps are ignored.
        if (MoreClickPreventUtil.isDoubleClick()) {
            return;
        }

        int id = v.getId();
        if (id == R.id.btn_i_got_it) {
            //我知道了
            try {
                // The player is released only while it is playing.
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
            //立即买套装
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

            Intent intent = new Intent(mContext, DeviceAndBookBuyActivity.class);
            // Passes the scan-read toolbar title to the purchase screen under the extra
            // "tempName".
            intent.putExtra("tempName", getString(R.string.scan_read_toolbar_title));
            startActivity(intent);
        } else if (id == R.id.textureview) {
            // Tapping the video skips ahead without scheduling a dismissal when the list runs out.
            autoPlayNext(false);
        }
    }

    /**
     * 展示Dialog
     */
    public void showDialog(FragmentManager fragmentManager) {
        // Shown under the fragment tag "scan read".
        this.show(fragmentManager, "scan read");
    }

    public void setScanReadModelInterface(ScanReadModelInterface scanReadModelInterface) {
        this.scanReadModelInterface = scanReadModelInterface;
    }

    /**
     * Both callbacks run from onClick, after a playing player has been stopped.
     */
    public interface ScanReadModelInterface {

        void onBuySuit();

        void onIGot();
    }


}
