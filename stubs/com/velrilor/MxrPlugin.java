// Replacement for the native image-recognition library's entry (cover and page feature sets, training, the device id): features are grey thumbnails (com.velrilor.plug.Thumbnails).
package com.velrilor;

import android.content.Context;
import android.os.Environment;

import com.velrilor.plug.Thumbnails;
import com.velrilor.utils.AppUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 图像识别插件入口：封面 / 页面特征库的训练与加载、设备标识。
 */
public class MxrPlugin {

    /** 加载封面特征库（.mxr 文件路径列表），序号即列表中的位置 */
    public static void loadCoverORB(Context context, List<String> coverPaths) {
        List<String> paths = new ArrayList<>();
        for (String path : coverPaths) {
            paths.add(onDevice(path));
        }
        Thumbnails.loadCovers(Thumbnails.readAll(paths));
    }

    /** 加载一本书的页面特征库：markerPath 所在 markers 文件夹里的图，按文件名排序，序号即位置 */
    public static void loadORB(Context context, String markerPath) {
        File marker = new File(onDevice(markerPath));
        String[] names = marker.getParentFile().list();
        List<String> paths = new ArrayList<>();
        if (names != null) {
            Arrays.sort(names);
            for (String name : names) {
                paths.add(new File(marker.getParentFile(), name).getPath());
            }
        }
        Thumbnails.loadPages(Thumbnails.readAll(paths));
    }

    /** 由封面图训练特征库写到 outPath */
    public static void trainMarker(String imagePath, String outPath) {
        int[] feature = Thumbnails.read(imagePath);
        if (feature == null) {
            return;
        }
        outPath = onDevice(outPath);
        try {
            Thumbnails.write(feature, outPath);
        } catch (IOException e) {
            new File(outPath).delete();
        }
    }

    /** on a device /sdcard is the link to the external storage */
    private static String onDevice(String path) {
        return path != null && path.startsWith("/sdcard/")
                ? new File(Environment.getExternalStorageDirectory(), path.substring("/sdcard/".length())).getPath() : path;
    }

    /** 本机唯一标识，与设备绑定接口使用的 id 相同 */
    public static String getDeviceId(Context context) {
        return new AppUtils(context).getUniqueID();
    }
}
