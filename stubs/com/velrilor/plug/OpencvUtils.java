// Replacement for the native image-recognition library's frame matching: the frame's grey thumbnail is compared with the loaded covers' or pages' (Thumbnails).
package com.velrilor.plug;

import java.util.ArrayList;
import java.util.List;

/**
 * 摄像头帧与已加载特征库的匹配，结果格式 "序号,得分;序号,得分&..."，得分 0-100。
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
     * @return 有相似度的特征按得分从高到低；都不相似时 "-1,0"
     */
    public static String queryImageMarkers(byte[] data, int width, int height, boolean mirror, int type) {
        List<int[]> loaded = type == 2 ? Thumbnails.covers : Thumbnails.pages;
        int[] frame = Thumbnails.frame(data, width, height, mirror);
        List<int[]> found = new ArrayList<>();
        for (int i = 0; i < loaded.size(); i++) {
            int score = Thumbnails.score(frame, loaded.get(i));
            if (score > 0) {
                found.add(new int[]{i, score});
            }
        }
        if (found.isEmpty()) {
            return NO_MATCH;
        }
        found.sort((a, b) -> b[1] - a[1]);
        StringBuilder out = new StringBuilder();
        for (int[] f : found) {
            out.append(out.length() == 0 ? "" : ";").append(f[0]).append(',').append(f[1]);
        }
        return out.toString();
    }
}
