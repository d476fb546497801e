// Stand-in for the native image-recognition library's entry (cover and page feature sets, training, the device id): no recognition engine, so training and loading do nothing.
package com.velrilor;

import android.content.Context;

import com.velrilor.utils.AppUtils;

import java.util.List;

/**
 * 图像识别插件入口：封面 / 页面特征库的训练与加载、设备标识。
 * 特征提取与匹配由原生识别库完成；该库不在本构建中，训练与加载不做任何事。
 */
public class MxrPlugin {

    /** 加载封面特征库（.mxr 文件路径列表） */
    public static void loadCoverORB(Context context, List<String> coverPaths) {
    }

    /** 加载一本书的页面特征库 */
    public static void loadORB(Context context, String markerPath) {
    }

    /** 由封面图训练特征库写到 outPath */
    public static void trainMarker(String imagePath, String outPath) {
    }

    /** 本机唯一标识，与设备绑定接口使用的 id 相同 */
    public static String getDeviceId(Context context) {
        return new AppUtils(context).getUniqueID();
    }
}
