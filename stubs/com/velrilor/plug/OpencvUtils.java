// Stand-in for the native image-recognition library's frame matching: no recognition engine, so no frame matches a loaded feature set.
package com.velrilor.plug;

/**
 * 摄像头帧与已加载特征库的匹配，结果格式 "序号,得分;序号,得分&..."。
 * 原生识别库不在本构建中，任何帧都得到无匹配结果。
 */
public class OpencvUtils {

    /** 无匹配：序号 -1，得分 0 */
    private static final String NO_MATCH = "-1,0";

    public static void initQuery() {
    }

    public static void destoryQuery() {
    }

    /**
     * @param data   NV21 预览帧
     * @param mirror 是否前置摄像头（镜像）
     * @param type   2 匹配封面，1 匹配页面
     */
    public static String queryImageMarkers(byte[] data, int width, int height, boolean mirror, int type) {
        return NO_MATCH;
    }
}
