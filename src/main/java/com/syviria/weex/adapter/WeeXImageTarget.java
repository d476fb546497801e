/*
 * Glide target that receives a decoded Bitmap and puts it into the ImageView given at
 * construction; it also keeps the Weex image strategy and the URL it was built with.
 */
package com.syviria.weex.adapter;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.taobao.weex.common.WXImageStrategy;

public class WeeXImageTarget extends SimpleTarget<Bitmap> {
    private WXImageStrategy mWXImageStrategy;

    private String mUrl;

    private ImageView mImageView;

    WeeXImageTarget(WXImageStrategy imageStrategy, String url, ImageView imageView) {
        mWXImageStrategy = imageStrategy;
        mUrl = url;
        mImageView = imageView;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        // Glide calls this once the bitmap is ready; the transition argument is ignored, so the
        // bitmap is set directly on the view.
        mImageView.setImageBitmap(resource);
    }
}
