// Stand-in for OkGo's Progress: the state of one download task.
package com.lzy.okgo.model;

public class Progress {
    public static final int NONE = 0;
    public static final int WAITING = 1;
    public static final int LOADING = 2;
    public static final int PAUSE = 3;
    public static final int ERROR = 4;
    public static final int FINISH = 5;

    public String tag;
    public int status = NONE;
    /** Share of the file downloaded, 0 to 1. */
    public float fraction;
    public long currentSize;
    /** -1 while the server has not told the length. */
    public long totalSize = -1;
}
