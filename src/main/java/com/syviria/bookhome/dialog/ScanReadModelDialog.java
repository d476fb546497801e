/*
 * Plays a sequence of scan-reading guide videos inside a no-title dialog with a transparent
 * background. The dialog cannot be closed by touching outside it. The video URLs are read from a
 * JSON string array saved in preferences. Each entry is swapped for a local file when preferences
 * record that file as fully downloaded and it still exists. Playback starts at the first entry,
 * and the completion handler and the tap handler both advance the shared videoIndex and videoPath.
 * After the last video finishes, the dialog dismisses itself 3 seconds later. Either button stops
 * playback and notifies the optional listener, and the buy button also opens the device and book
 * purchase screen.
 */
package com.syviria.bookhome.dialog;

import android.content.Context;
import android.content.Intent;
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

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syviria.bookhome.R;
import com.syviria.bookhome.activity.DeviceAndBookBuyActivity;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.mcl.Log;
import com.syviria.oldapp.dreambook.util.PreferenceKit;
import com.syviria.oldapp.dreambook.util.ScanReadVideoDownLoadUtil;

import java.io.File;

public class ScanReadModelDialog extends DialogFragment implements View.OnClickListener {


    private Button btn_buy_suit;
    private Button btn_i_got_it;
    /**
     * This listener is optional. Each button click checks it for null, so the dialog still works
     * if setScanReadModelInterface is never called.
     */
    private ScanReadModelInterface scanReadModelInterface;

    private VideoView vv_scan_read;
    private Context mContext;

    /**
     * Once initView runs, this is shared by the completion and touch handlers. videoIndex marks
     * which entry is current, and videoPath holds the source actually played, which may be a local
     * file path in place of the URL.
     */
    private String[] videoArray = null;
    private int videoIndex = 0;

    private String videoUrl = null;
    private String videoPath = null;

    public interface ScanReadModelInterface {
        void onBuySuit();

        void onIGot();
    }

    public static ScanReadModelDialog newInstance() {
        return new ScanReadModelDialog();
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
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        getDialog().setCanceledOnTouchOutside(false);
        return inflater.inflate(R.layout.dialog_scan_read_model_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The context is captured here, before initView, because every preference lookup in
        // initView and its handlers uses mContext.
        mContext = getActivity();
        initView(view);
    }


    private void initView(View view) {
        btn_buy_suit = view.findViewById(R.id.btn_buy_suit);
        btn_i_got_it = view.findViewById(R.id.btn_i_got_it);
        vv_scan_read = view.findViewById(R.id.vv_scan_read);
        btn_buy_suit.setOnClickListener(this);
        btn_i_got_it.setOnClickListener(this);

        // Nothing plays unless a value is stored under this key.
        videoUrl = PreferenceKit.getString(mContext, "scan_guide_video_url");

        if (videoUrl != null) {

            Gson gson = new Gson();

            // Gson yields null for the JSON literal null, and the check below then skips playback,
            // which also happens for an empty array.
            videoArray = gson.fromJson(videoUrl, new TypeToken<String[]>() {
            }.getType());
            if (videoArray != null && videoArray.length > 0) {
                // Each time the dialog's view is created, playback restarts at the first video.
                videoIndex = 0;
                videoPath = videoArray[videoIndex];

                // Prefer a fully downloaded local copy of the video when one exists
                String videoSubfix = ScanReadVideoDownLoadUtil.getVideoFileName(videoPath);

                // The cache key is "video_" plus the URL's hashCode plus its extension. For
                // ".../a.mp4" with hash 123 it is "video_123.mp4".
                String video_backup_path = PreferenceKit.getString(mContext, videoSubfix);

                // A missing progress value defaults to "0". Only the exact string "100", together
                // with a stored path whose file exists, switches to the local copy.
                String video_progress = PreferenceKit.getString(mContext, videoSubfix + "_progress", "0");
                if (!TextUtils.isEmpty(video_backup_path) && "100".equals(video_progress) && new File(video_backup_path).exists())
                    videoPath = video_backup_path;

                if (vv_scan_read.isPlaying())
                    vv_scan_read.stopPlayback();

                com.syviria.mcl.Log.i("videoArray", " videoPath = " + videoPath);
                vv_scan_read.setVideoPath(videoPath);
                // Each time a video finishes, the next entry is loaded and started, using the same
                // local-copy check as the first video.
                vv_scan_read.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {

                        videoIndex++;
                        // After the final entry ends, no further video is loaded. Instead,
                        // dismissal is scheduled for 3000 ms later.
                        if (videoIndex > videoArray.length - 1) {

                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // dismissAllowingStateLoss lets the delayed dismissal go ahead
                                    // even if the host's state has been saved during the delay.
                                    ScanReadModelDialog.this.dismissAllowingStateLoss();
                                }
                            }, 3000);

                            return;
                        }

                        videoPath = videoArray[videoIndex];

                        String videoSubfix = ScanReadVideoDownLoadUtil.getVideoFileName(videoPath);

                        String video_backup_path = PreferenceKit.getString(mContext, videoSubfix);

                        String video_progress = PreferenceKit.getString(mContext, videoSubfix + "_progress", "0");
                        if (!TextUtils.isEmpty(video_backup_path) && "100".equals(video_progress) && new File(video_backup_path).exists())
                            videoPath = video_backup_path;

                        com.syviria.mcl.Log.i("videoArray", " videoPath = " + videoPath);
                        vv_scan_read.setVideoURI(Uri.parse(videoPath));
                        vv_scan_read.requestFocus();
                        vv_scan_read.start();
                    }
                });


                vv_scan_read.requestFocus();
                vv_scan_read.start();

                // Lifting a finger from the video skips to the next entry, stopping the current
                // playback first.
                vv_scan_read.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_UP) {


                            videoIndex++;
                            if (videoIndex > videoArray.length - 1) {
                                // A tap when there is no further entry only moves the index on and
                                // consumes the event. The current playback is left running.
                                return true;
                            }

                            if (vv_scan_read.isPlaying())
                                vv_scan_read.stopPlayback();

                            videoPath = videoArray[videoIndex];

                            String videoSubfix = ScanReadVideoDownLoadUtil.getVideoFileName(videoPath);

                            String video_backup_path = PreferenceKit.getString(mContext, videoSubfix);

                            String video_progress = PreferenceKit.getString(mContext, videoSubfix + "_progress", "0");
                            if (!TextUtils.isEmpty(video_backup_path) && "100".equals(video_progress) && new File(video_backup_path).exists())
                                videoPath = video_backup_path;

                            com.syviria.mcl.Log.i("videoArray", " videoPath = " + videoPath);
                            vv_scan_read.setVideoURI(Uri.parse(videoPath));
                            vv_scan_read.requestFocus();
                            vv_scan_read.start();

                        }
                        // Returning true consumes every touch on the video view, whether or not it
                        // caused a skip.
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
        // Repeat clicks caught by the double-click check are ignored, so one press cannot stop
        // playback and notify the listener twice.
        if (MoreClickPreventUtil.isDoubleClick()) {
            return;
        }
        int vId = v.getId();
        if (vId == R.id.btn_i_got_it) {
            if (vv_scan_read.isPlaying())
                vv_scan_read.stopPlayback();

            if (scanReadModelInterface != null)
                scanReadModelInterface.onIGot();
        } else if (vId == R.id.btn_buy_suit) {
            if (vv_scan_read.isPlaying())
                vv_scan_read.stopPlayback();

            if (scanReadModelInterface != null)
                scanReadModelInterface.onBuySuit();

            // This purchase screen is opened by the dialog itself after the listener is told,
            // whether or not a listener is set. The dialog is not dismissed here.
            Intent intent = new Intent(mContext, DeviceAndBookBuyActivity.class);
            intent.putExtra("tempName", getString(R.string.scan_read_toolbar_title));
            startActivity(intent);
        }
    }


    public void showDialog(FragmentManager fm) {
        // The dialog is added under the tag "scan read" in the given fragment manager.
        show(fm, "scan read");
    }


    public void setScanReadModelInterface(ScanReadModelInterface scanReadModelInterface) {
        this.scanReadModelInterface = scanReadModelInterface;
    }

}
