/*
 * Wraps Picasso for book covers and tag icons. setImageCache installs a Picasso singleton backed
 * by an OkHttp disk cache, and the display methods load into views with a disable-cover drawable
 * as placeholder and error image. When a load fails, EmptyCallback retries the same URL from cache
 * only. The stored context gates both setup and loading. Calling the Context overload of
 * displayBookIcon before setImageCache therefore sets that context and stops the cache from ever
 * being installed.
 */
package com.syviria.oldapp.dreambook.manager;

import android.content.Context;
import android.widget.ImageView;

import com.syviria.oldapp.dreambook.util.DefaultDrawableUtil;
import com.syviria.oldapp.dreambook.util.StringKit;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Downloader;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.OkHttpDownloader;
import com.squareup.picasso.Picasso;

import java.io.File;

import net.tsz.afinal.utils.Utils;

public class PicassoManager {
    private Context mContext;
    private Picasso picasso = null;
    private static PicassoManager sPicassoManager;

    public static PicassoManager getInstance() {
        if (sPicassoManager == null) {
            sPicassoManager = new PicassoManager();
        }
        return sPicassoManager;
    }

    public void setImageCache(Context context) {
        if (mContext != null) return;
        mContext = context;
        File f = Utils.getDiskCacheDir(context, "PicassoCache");
        final String dirCache = f.getAbsolutePath();
        Downloader downloader = new OkHttpDownloader(new File(dirCache));
        if (picasso == null) {
            picasso = new Picasso.Builder(context)
                    .downloader(downloader)
                    .build();
            // Must run before any Picasso.with call in the process, because Picasso refuses to
            // replace a singleton that already exists.
            Picasso.setSingletonInstance(picasso);
        }
    }

    public void displayBookIcon(String url, ImageView imageView) {
        if (StringKit.isEmpty(url)) {
            // Picasso rejects an empty path but treats null as "no request" and shows the
            // placeholder, hence the conversion.
            url = null;
        }

        // Without a stored context nothing is loaded and the view keeps its current image.
        if (mContext != null) {
            Picasso.with(mContext).load(url).placeholder(DefaultDrawableUtil.getInstance(mContext).getDisableCoverDrawable()).error(DefaultDrawableUtil.getInstance(mContext).getDisableCoverDrawable()).into(imageView, new EmptyCallback(url, imageView));
        }
    }

    public void displayBookIcon(Context context, String url, ImageView imageView) {
        if (StringKit.isEmpty(url)) {
            url = null;
        }

        if (mContext == null) {
            mContext = context;
        }

        Picasso.with(mContext).load(url).placeholder(DefaultDrawableUtil.getInstance(mContext).getDisableCoverDrawable()).error(DefaultDrawableUtil.getInstance(mContext).getDisableCoverDrawable()).into(imageView, new EmptyCallback(url, imageView));
    }

    public void displayTAGIcon(String url, ImageView imageView) {
        if (StringKit.isEmpty(url)) {
            url = null;
        }

        // mContext is used without a check, so setImageCache or the Context overload of
        // displayBookIcon must have run first.
        Picasso.with(mContext).load(url).into(imageView, new EmptyCallback(url, imageView));
    }

    private class EmptyCallback extends Callback.EmptyCallback {
        private String mUrl;
        private ImageView mImageView;

        public EmptyCallback(String url, ImageView imageView) {
            mUrl = url;
            mImageView = imageView;
        }

        @Override
        public void onError() {
            // NetworkPolicy.OFFLINE limits this retry to cached data. The retry has no callback,
            // so a second failure ends the attempt.
            Picasso.with(mContext).load(mUrl).placeholder(DefaultDrawableUtil.getInstance(mContext).getDisableCoverDrawable()).error(DefaultDrawableUtil.getInstance(mContext).getDisableCoverDrawable()).networkPolicy(NetworkPolicy.OFFLINE).into(mImageView);
        }
    }


    public void cancelRequest(ImageView imageView) {
        Picasso.with(mContext).cancelRequest(imageView);
    }
}
