// Stand-in for the video player's log utility.
package com.dueeeke.videoplayer.util;

import android.util.Log;

public class L {
    public static void e(String msg) {
        Log.e("VideoPlayer", msg);
    }
}
