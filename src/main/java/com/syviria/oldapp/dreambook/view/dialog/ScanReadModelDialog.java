/*
 * Shows a guide DialogFragment that loops through a list of videos and offers two buttons.
 * initView reads a JSON string array of video addresses from preferences. It swaps each entry for
 * a cached local file when one has been recorded and still exists, then starts playing the first
 * entry. Finishing a video, or lifting a finger on the player, advances to the next entry and
 * wraps to the first after the last. Either button stops playback and reports to
 * ScanReadModelInterface if one is set; dismissing the dialog is left to that callback.
 */
package com.syviria.oldapp.dreambook.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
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

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.mcl.Log;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.util.PreferenceKit;

import java.io.File;

public class ScanReadModelDialog extends DialogFragment implements View.OnClickListener{

    private Button btn_buy_suit;
    private Button btn_i_got_it;
    private VideoView vv_scan_read;
    private Context mContext;
    /**
     * Parsed video list. It stays null when the preference is missing, so no player listeners are
     * attached and nothing plays.
     */
    private String[] videoArray = null;
    /**
     * Index of the playing entry, shared by the completion and touch listeners so both advance the
     * same cycle.
     */
    private int videoIndex = 0;
    private String videoUrl = null;
    private String videoPath = null;

    public interface ScanReadModelInterface {
        void onIGot();
        void onBuySuit();
    }

    private ScanReadModelInterface scanReadModelInterface;

    public static ScanReadModelDialog newInstance() {
        ScanReadModelDialog dialog = new ScanReadModelDialog();
        return dialog;
    }

    /**
     * Fragments need a public no-argument constructor so the system can recreate them; newInstance
     * passes no arguments.
     */
    public ScanReadModelDialog() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.ScanReadDialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requestFeature must run before the window's content is set, which DialogFragment does
        // after onCreateView returns.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background leaves only the inflated layout's own background
        // visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Only outside touches are blocked; the back key still cancels, because setCancelable is
        // left unchanged.
        getDialog().setCanceledOnTouchOutside(false);
        return inflater.inflate(R.layout.dialog_scan_read_model_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Captured here for the preference lookups, which also run later inside the playback
        // listeners.
        mContext = getActivity();
        initView(view);
    }

    private void initView(View view){
        btn_buy_suit = (Button)view.findViewById(R.id.btn_buy_suit);
        btn_i_got_it = (Button)view.findViewById(R.id.btn_i_got_it);
        vv_scan_read = (VideoView) view.findViewById(R.id.vv_scan_read);

        btn_buy_suit.setOnClickListener(this);
        btn_i_got_it.setOnClickListener(this);

        videoUrl = PreferenceKit.getString(mContext, "scan_guide_video_url");
        if (videoUrl != null) {
            Gson gson = new Gson();
            // A stored value that parses to JSON null or to an empty array skips all the playback
            // setup below.
            videoArray = gson.fromJson(videoUrl, new TypeToken<String[]>() {}.getType());

            if (videoArray != null && videoArray.length > 0) {
                for (String videoUrl : videoArray) {
                    Log.i("videoArray", " url = " + videoUrl);
                }

                videoPath = videoArray[videoIndex];
                // Builds the preference key for a cached copy from "video_", the address's hash
                // code and its extension from the last dot; an entry ending in guide.mp4 gives
                // video_ plus the hash plus .mp4. Each entry needs a dot, or lastIndexOf returns
                // -1 and substring throws.
                String mVideoPath = "video_" + videoPath.hashCode() + videoPath.substring(videoPath.lastIndexOf("."));
                String localFileName = PreferenceKit.getString(mContext, mVideoPath);
                // The cached file is used only when its recorded name is non-empty and the file is
                // still on disk; otherwise the original entry is played.
                if (!TextUtils.isEmpty(localFileName) && new File(localFileName).exists()) {
                    videoPath = localFileName;
                }
                if (vv_scan_read.isPlaying()) {
                    vv_scan_read.stopPlayback();
                }
                Log.i("videoArray", " videoPath = " + videoPath);
                vv_scan_read.setVideoPath(videoPath);
                vv_scan_read.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // Wraps to 0 after the last entry. With three videos, index 2 becomes 3,
                        // which exceeds 2, so playback returns to the first.
                        videoIndex++;
                        if (videoIndex > (videoArray.length - 1)) {
                            videoIndex = 0;
                        }
                        videoPath = videoArray[videoIndex];
                        String mVideoPath = "video_" + videoPath.hashCode() + videoPath.substring(videoPath.lastIndexOf("."));
                        String localFileName = PreferenceKit.getString(mContext, mVideoPath);
                        if (!TextUtils.isEmpty(localFileName) && new File(localFileName).exists()) {
                            videoPath = localFileName;
                        }
                        Log.i("videoArray", " videoPath = " + videoPath);
                        vv_scan_read.setVideoURI(Uri.parse(videoPath));
                        vv_scan_read.start();
                    }
                });
                vv_scan_read.requestFocus();
                vv_scan_read.start();
                vv_scan_read.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_UP:
                                if (vv_scan_read.isPlaying()) {
                                    vv_scan_read.stopPlayback();
                                }
                                videoIndex++;
                                if (videoIndex > (videoArray.length - 1)) {
                                    videoIndex = 0;
                                }
                                videoPath = videoArray[videoIndex];
                                String mVideoPath = "video_" + videoPath.hashCode() + videoPath.substring(videoPath.lastIndexOf("."));
                                String localFileName = PreferenceKit.getString(mContext, mVideoPath);
                                if (!TextUtils.isEmpty(localFileName) && new File(localFileName).exists()) {
                                    videoPath = localFileName;
                                }
                                Log.i("videoArray", " videoPath = " + videoPath);
                                vv_scan_read.setVideoURI(Uri.parse(videoPath));
                                vv_scan_read.requestFocus();
                                vv_scan_read.start();
                                break;
                        }

                        // Returning true consumes every touch, so the VideoView's own touch
                        // handling never runs and only ACTION_UP does anything.
                        return true;
                    }
                });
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
        if(MoreClickPreventUtil.isDoubleClick()){
            return;
        }

        int id = v.getId();
        // Both buttons stop playback before notifying, so the video does not keep playing while
        // the callback acts.
        if (id == R.id.btn_buy_suit) {
            if (vv_scan_read.isPlaying()) {
                vv_scan_read.stopPlayback();
            }
            if(scanReadModelInterface != null){
                scanReadModelInterface.onBuySuit();
            }
        } else if (id == R.id.btn_i_got_it) {
            //我知道了
            if (vv_scan_read.isPlaying()) {
                vv_scan_read.stopPlayback();
            }
            if(scanReadModelInterface != null){
                scanReadModelInterface.onIGot();
            }
        }
    }

    /**
     * Adds the fragment under the tag "scan read", which a caller can pass to findFragmentByTag.
     */
    public void showDialog(FragmentManager fragmentManager) {
        show(fragmentManager, "scan read");
    }

    public void setScanReadModelInterface(ScanReadModelInterface scanReadModelInterface){
        this.scanReadModelInterface = scanReadModelInterface;
    }
}
