package me.nereo.multi_image_selector.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.widget.Toast;

import me.nereo.multi_image_selector.R;

public class ARUtil {

    private static final ARUtil INSTANCE = new ARUtil();

    public static ARUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Checks the clip window (ms; endTime -1 = to the end) against the media length. A valid
     * window seeks the player to its start, and playback begins once the seek is done; an
     * invalid one shows an error for about toastSeconds seconds (over 2: a long toast) and returns
     * false.
     */
    public boolean canMediaPlay(Context context, float startTime, float endTime, int duration,
                                MediaPlayer mediaPlayer, int toastSeconds) {
        boolean valid = startTime <= duration && (endTime == -1 || startTime < endTime);
        if (!valid) {
            Toast.makeText(context, R.string.vedio_error, toastSeconds > 2 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
            return false;
        }
        mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                mp.start();
            }
        });
        mediaPlayer.seekTo((int) startTime);
        return true;
    }
}
