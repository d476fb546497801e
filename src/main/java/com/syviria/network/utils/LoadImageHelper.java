/*
 * Static helpers that push images into views through Glide. Every method except getDrawable first
 * checks Util.isOnMainThread and otherwise does nothing. The URL loaders show the placeholder
 * directly for an empty URL. Otherwise they use that same resource as both placeholder and error
 * image, optionally adding a circular border or a BorderRoundTransformation. Exceptions thrown
 * while building a request are caught, and only noCacheLocalImage prints them.
 */
package com.syviria.network.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.util.Util;
import com.syviria.network.R;

/**
 *描述：图片加载工具类
 **/
public class LoadImageHelper {

    /**
     * Off the main thread the call returns without touching the view.
     */
    public static void loadURLImage(ImageView imgView, String url, int placeHolderResId) {
        if (Util.isOnMainThread()) {
            // TextUtils.isEmpty is true for both null and "", so no request is made and the
            // placeholder is set at once.
            if (TextUtils.isEmpty(url)) {
                imgView.setImageResource(placeHolderResId);
            } else {
                try {
                    RequestOptions options = new RequestOptions();
                    // Because error and placeholder share the resource, a failed download keeps
                    // showing the placeholder.
                    options.error(placeHolderResId);
                    options.placeholder(placeHolderResId);
                    Glide.with(imgView).load(url).apply(options).into(imgView);
                } catch (Exception e) {
                }
            }
        }
    }

    public static void loadURLCircleImageBorder(ImageView imgView, String url, int placeHolderResId) {
        if (Util.isOnMainThread()) {
            if (TextUtils.isEmpty(url)) {
                imgView.setImageResource(placeHolderResId);
            } else {
                try {
                    RequestOptions options = new RequestOptions();
                    options.error(placeHolderResId);
                    options.placeholder(placeHolderResId);
                    // The circle border transform gets 3 and the white color resolved through the
                    // view's context.
                    options.transform(new GlideCircleBorderTransform(3, ContextCompat.getColor(imgView.getContext(),R.color.white)));
                    Glide.with(imgView)
                            .load(url)
                            .apply(options)
                            .into(imgView);
                } catch (Exception e) {
                }
            }
        }
    }


    public static void loadURLRoundImageBorder(ImageView imgView, String url, int placeHolderResId) {
        if (Util.isOnMainThread()) {
            if (TextUtils.isEmpty(url)) {
                imgView.setImageResource(placeHolderResId);
            } else {
                try {
                    RequestOptions options = new RequestOptions();
                    options.error(placeHolderResId);
                    options.placeholder(placeHolderResId);
                    // Radius 20, margin 0, a 12-pixel white stroke and corner position 0, all
                    // measured in bitmap pixels.
                    options.transform(new BorderRoundTransformation(imgView.getContext(), 20, 0, 12,Color.WHITE,0));
                    Glide.with(imgView)
                            .load(url)
                            .apply(options)
                            .into(imgView);
                } catch (Exception e) {
                }
            }
        }
    }

    public static void loadURLRoundImage(ImageView imgView, String url, int placeHolderResId,int roundPx) {
        if (Util.isOnMainThread()) {
            if (TextUtils.isEmpty(url)) {
                imgView.setImageResource(placeHolderResId);
            } else {
                try {
                    RequestOptions options = new RequestOptions();
                    options.error(placeHolderResId);
                    options.placeholder(placeHolderResId);
                    // A border width of 0 makes Paint draw a hairline, but color 0 is fully
                    // transparent, so only the roundPx corner rounding shows.
                    options.transform(new BorderRoundTransformation(imgView.getContext(), roundPx, 0, 0,0,0));
                    Glide.with(imgView)
                            .load(url)
                            .apply(options)
                            .into(imgView);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * 加载本地图片资源，根据id
     * @view imageView
     * @resId 本地的资源id
     * @defResId 没有加载到资源显示的默认图片
     * @roudPx 圆角弧度
     */
    public static void loadURLRoundImage(ImageView view, int resId, int defResId,int roudPx){
        // Overload for a local resource. There is no empty check here, and defResId serves as both
        // placeholder and error image.
        if(Util.isOnMainThread()){
            try {

                RequestOptions options = new RequestOptions();
                options.error(defResId);
                options.placeholder(defResId);

                options.transform(new BorderRoundTransformation(view.getContext(), roudPx, 0, 0,0,0));

                Glide.with(view)
                        .load(resId)
                        .apply(options)
                        .into(view);
            } catch (Exception e) {}
        }
    }

    /**
     * No empty-URL check. Disk and memory caching are both disabled, so each call loads the source
     * again, and a changed file at the same path shows its new content.
     */
    public static void noCacheLocalImage(ImageView imgView, String url) {
        if (Util.isOnMainThread()) {
            try {
                RequestOptions options = new RequestOptions();
                options.diskCacheStrategy(DiskCacheStrategy.NONE);//禁用磁盘缓存
                options.skipMemoryCache(true);//禁用内存缓存
                Glide.with(imgView).load(url)
                        .apply(options)
                        .into(imgView);
            } catch (Exception e) {
                // Unlike the other helpers, failures here are printed to the error stream.
                e.printStackTrace();
            }
        }
    }

    /**
     * 加载本地图片
     */
    public static void loadDrawableImage(ImageView imageView, @DrawableRes int resId) {
        // No options are applied, so there is no placeholder, error image or transformation.
        if (Util.isOnMainThread()) {
            try {
                Glide.with(imageView)
                        .load(resId)
                        .into(imageView);
            } catch (Exception e) {
            }
        }
    }

    /**
     * 获取网络图片的Drawable
     */
    public static void getDrawable(Context context, String url, SimpleTarget<Drawable> simpleTarget) {
        // No main-thread check here. Glide.with(context) ties the request to that context's
        // lifecycle and hands the loaded Drawable to simpleTarget.
        Glide.with(context)
                .load(url)
                .into(simpleTarget);
    }
}
