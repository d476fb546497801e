/*
 * The four void control methods have empty bodies, so they can be called in any order without
 * effect or error. Only startRecord's -1 and the zero duration give the caller anything.
 */
package net.qualeren.sdk.shareplus;

/**
 * 录屏引擎的 Java 入口。原生录屏引擎不在本构建中：无法开始录制，录制时长为 0。
 */
public class JMediaPlus {

    /** 开始录制，返回 0 表示成功，-1 表示设备上没有录屏引擎 */
    public int startRecord() {
        return -1;
    }

    public void stopRecord() {
    }

    public void pauseRecord() {
    }

    public void resumeRecord() {
    }

    public void takeScreenshot() {
    }

    public long getTotalTimesMs() {
        return 0;
    }
}
