// Stand-in for the video player's event listener that the app implements.
package com.dueeeke.videoplayer.listener;

public interface PlayerEventListener {
    void onPrepared();

    void onCompletion();

    void onError();

    void onInfo(int what, int extra);

    void onVideoSizeChanged(int width, int height);
}
