/*
 * Loads a local image file into an ImageView through Picasso, resizing it to the view's bounds
 * with a center crop. A single lazily created instance holds the context.
 */
package com.syviria.oldapp.dreambook.util;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * 本地相册图片的异步加载（缩放到 ImageView 大小）
 */
public class LocalPhotosUtil {

    private static LocalPhotosUtil sInstance;
    private final Context mContext;

    private LocalPhotosUtil(Context context) {
        // Keeping only the application context lets the singleton outlive the Activity that first
        // created it.
        mContext = context.getApplicationContext();
    }

    public static synchronized LocalPhotosUtil getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new LocalPhotosUtil(context);
        }
        return sInstance;
    }

    /** 把本地图片 path 显示到 imageView */
    public void imgExcute(ImageView imageView, String path) {
        Picasso.with(mContext).load(new File(path)).fit().centerCrop().into(imageView);
    }
}
