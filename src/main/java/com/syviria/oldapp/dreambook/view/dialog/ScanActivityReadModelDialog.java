/*
 * Plays a list of guide videos in a borderless, transparent, no-title dialog. The list comes from
 * the "scan_guide_video_url" preference, stored as a JSON string array. For each entry, a path
 * saved under a key built from that entry is played instead when it names an existing file.
 * Playback moves to the next entry when a video completes or when the user lifts a finger on the
 * video, and the dialog dismisses itself 3 seconds after the last video completes. Both buttons
 * stop playback and notify the optional listener, and the buy button also opens a purchase route
 * through ARouter.
 */
package com.syviria.oldapp.dreambook.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.VideoView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.mcl.Log;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.util.PreferenceKit;

import java.io.File;

/**
 * 扫码阅读模式视频播放Dialog
 */

public class ScanActivityReadModelDialog extends DialogFragment implements View.OnClickListener {

    private Button btn_buy_suit;
    private Button btn_i_got_it;
    private VideoView vv_scan_read;
    /**
     * The hosting activity, set in onViewCreated before initView uses it to read preferences.
     */
    private Context mContext;

    /**
     * Optional callback for the two buttons; when it is null, a click only stops playback, and the
     * buy button still navigates.
     */
    private ScanReadModelInterface scanReadModelInterface;

    /**
     * Parsed video list; stays null when the preference is missing, and the playback listeners are
     * installed only when it has at least one entry.
     */
    private String[] videoArray = null;
    /**
     * Shared by the completion and touch listeners, which each add one, so a tap and a completion
     * both move along the same list.
     */
    private int videoIndex = 0;

    private String videoUrl = null;
    /**
     * Path currently loaded: either the list entry itself or the local file found for it.
     */
    private String videoPath = null;


    public static ScanActivityReadModelDialog newInstance() {
        return new ScanActivityReadModelDialog();
    }

    public ScanActivityReadModelDialog() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setting the style in onCreate takes effect because the dialog is only built after
        // onCreate returns.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.ScanReadDialog);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requestFeature is only allowed before the window's content is set, and DialogFragment
        // sets that content after onCreateView returns.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Outside taps do not close the dialog; the only dismissal in this class is the timed one
        // after the last video.
        getDialog().setCanceledOnTouchOutside(false);
        // attachToRoot is false because DialogFragment attaches the returned view itself.
        return inflater.inflate(R.layout.dialog_scan_read_model_layout_two, container, false);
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

        vv_scan_read = (VideoView) view.findViewById(R.id.vv_scan_read);
        //点击事件
        btn_buy_suit.setOnClickListener(this);
        btn_i_got_it.setOnClickListener(this);

        // With no stored value, the buttons still work but no video is loaded.
        videoUrl = PreferenceKit.getString(mContext, "scan_guide_video_url");
        if (videoUrl == null)
            return;

        Gson gson = new Gson();
        // For example, ["a.mp4","b.mp4"] parses into a two-element array, with index 0 played
        // first.
        videoArray = gson.fromJson(videoUrl, new TypeToken<String[]>() {
        }.getType());
        if (videoArray == null || videoArray.length <= 0)
            return;

        videoIndex = 0;
        videoPath = videoArray[videoIndex];
        // The local-copy key is "video_" plus the entry's hashCode plus its extension, for example
        // "video_<hash>.mp4" for ".../b.mp4". Every entry must contain a '.', because otherwise
        // lastIndexOf returns -1 and substring(-1) throws.
        String key = "video_" + videoPath.hashCode() + videoPath.substring(videoPath.lastIndexOf("."));
        String videoEntityPath = PreferenceKit.getString(mContext, key);
        // The local file is used only when the stored path is non-empty and the file exists;
        // otherwise the entry is played as given.
        if (!TextUtils.isEmpty(videoEntityPath) && new File(videoEntityPath).exists()) {
            videoPath = videoEntityPath;
        }
        if (vv_scan_read.isPlaying()) {
            vv_scan_read.stopPlayback();
        }
        Log.i("videoArray", " videoPath = " + videoPath);
        vv_scan_read.setVideoPath(videoPath);
        // The first video is loaded with setVideoPath, while later ones go through setVideoURI
        // with a parsed Uri.
        vv_scan_read.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                videoIndex++;
                // With 2 entries, finishing the second makes the index 2, which is past 1, so
                // dismissal is scheduled 3000 ms later; dismissAllowingStateLoss still works if
                // the activity has already saved its state.
                if (videoIndex > videoArray.length - 1) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismissAllowingStateLoss();
                        }
                    }, 3000);

                    return;
                }

                videoPath = videoArray[videoIndex];
                String key = "video_" + videoPath.hashCode() + videoPath.substring(videoPath.lastIndexOf("."));
                String videoEntityPath = PreferenceKit.getString(mContext, key);
                if (!TextUtils.isEmpty(videoEntityPath) && new File(videoEntityPath).exists()) {
                    videoPath = videoEntityPath;
                }
                Log.i("videoArray", " videoPath = " + videoPath);
                vv_scan_read.setVideoURI(Uri.parse(videoPath));
                vv_scan_read.requestFocus();
                vv_scan_read.start();
            }
        });
        vv_scan_read.requestFocus();
        vv_scan_read.start();
        // Every touch event is consumed, and only ACTION_UP skips ahead.
        vv_scan_read.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_UP) {
                    videoIndex++;
                    // A tap on the last video only raises the index; that video keeps playing, and
                    // its completion, which then finds the index still past the end, schedules the
                    // dismissal.
                    if (videoIndex > videoArray.length - 1) {
                        return true;
                    }
                    if (vv_scan_read.isPlaying()) {
                        vv_scan_read.stopPlayback();
                    }
                    videoPath = videoArray[videoIndex];
                    String key = "video_" + videoPath.hashCode() + videoPath.substring(videoPath.lastIndexOf("."));
                    String videoEntityPath = PreferenceKit.getString(mContext, key);
                    if (!TextUtils.isEmpty(videoEntityPath) && new File(videoEntityPath).exists()) {
                        videoPath = videoEntityPath;
                    }
                    Log.i("videoArray", " videoPath = " + videoPath);
                    vv_scan_read.setVideoURI(Uri.parse(videoPath));
                    vv_scan_read.requestFocus();
                    vv_scan_read.start();
                }
                return true;
            }
        });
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
        // Rapid repeated clicks are dropped before either button acts.
        if (MoreClickPreventUtil.isDoubleClick()) {
            return;
        }

        int id = v.getId();
        if (id == R.id.btn_i_got_it) {
            // Playback stops before the callback runs, so the listener receives the event with the
            // video already halted.
            if (vv_scan_read.isPlaying()) {
                vv_scan_read.stopPlayback();
            }
            if (scanReadModelInterface != null) {
                scanReadModelInterface.onIGot();
            }
        } else if (id == R.id.btn_buy_suit) {
            if (vv_scan_read.isPlaying()) {
                vv_scan_read.stopPlayback();
            }
            if (scanReadModelInterface != null) {
                scanReadModelInterface.onBuySuit();
            }
            // Opens the purchase screen by route path and passes the toolbar title string as
            // "tempName".
            ARouter.getInstance().build("/bookCity/DeviceAndBookBuyActivity")
                    .withString("tempName", getString(R.string.scan_read_toolbar_title))
                    .navigation();
        }
    }

    public void showDialog(FragmentManager manager) {
        // Shown under the tag "scan read".
        show(manager, "scan read");
    }

    public void setScanReadModelInterface(ScanReadModelInterface scanReadModelInterface) {
        this.scanReadModelInterface = scanReadModelInterface;
    }

    /**
     * Callbacks for the two buttons, each fired after playback has been stopped.
     */
    public interface ScanReadModelInterface {
        void onIGot();

        void onBuySuit();
    }
}
