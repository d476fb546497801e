/*
 * Audio playback callbacks for start, pause, stop and progress time, plus two overloads that pass
 * the current player (MediaPlayer or ExoMediaPlayer) with its left and right volume.
 */
package com.syviria.oldapp.dreambook.listen;

import android.media.MediaPlayer;

import com.syviria.oldapp.dreambook.util.ExoMediaPlayer;

public interface IAudioListener {
    void onMediaStart();

    void onMediaPause();

    void onMediaProgress(int currTime);

    void getCurrentMediaPlayer(android.media.MediaPlayer mp, float leftvolume,
                               float rightvolume);

    void onMediaStop();

    void getCurrentMediaPlayer(ExoMediaPlayer mp, float leftvolume, float rightvolume);
}
