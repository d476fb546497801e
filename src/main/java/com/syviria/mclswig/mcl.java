package com.syviria.mclswig;

/**
 * 原生 AR 引擎（mcl）的 Java 入口：接收摄像头帧。
 * 该原生引擎不在本构建中，帧被丢弃。
 */
public class mcl {

    /**
     * 把一帧摄像头图像交给引擎
     *
     * @param srcWidth  实际帧宽
     * @param srcHeight 实际帧高
     * @param dstWidth  引擎需要的宽
     * @param dstHeight 引擎需要的高
     * @param data      NV21 帧数据
     */
    public static void mclTransferCamImg(int srcWidth, int srcHeight, int dstWidth, int dstHeight, byte[] data) {
    }
}
