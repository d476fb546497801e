/*
 * Handles Weex image requests by loading the URL as a bitmap with Glide into a WeeXImageTarget,
 * which receives the strategy, the URL and the view.
 */
package com.syviria.weex.adapter;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.taobao.weex.adapter.IWXImgLoaderAdapter;
import com.taobao.weex.common.WXImageStrategy;

/**
 * Weex 图片加载: Glide loads the bitmap into a WeeXImageTarget.
 */
public class WeeXImageAdapter implements IWXImgLoaderAdapter {

    @Override
    public void setImage(String url, ImageView view, WXImageStrategy strategy) {
        // A missing view or an empty URL ends the call without starting a request.
        if (view == null || TextUtils.isEmpty(url)) {
            return;
        }
        // Glide.with(view) ties the request to the lifecycle of the view's host.
        Glide.with(view).asBitmap().load(url).into(new WeeXImageTarget(strategy, url, view));
    }
}
