/*
 * Loads images into views. The two avatar overloads use Picasso and prefer the logged-in user's
 * stored image path when the given id is that user's. The path overloads use Glide, with an
 * optional rounded-corner transform. Every overload falls back to a default drawable as
 * placeholder and on error, and the avatar overloads also use it directly when the URL is empty.
 */
package com.syviria.oldapp.dreambook.manager;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.syviria.common.utils.GlideRoundTransform;
import com.syviria.network.utils.LoadImageHelper;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.view.widget.CircleImageView;
import com.squareup.picasso.Picasso;

public class ImageLoadUtils {
    /**
     * 本地存有自己头像的情况下，使用本地的，其他情况使用网络版本
     *
     */
    public static void loadImage(Context context, String mImageURL, int mHeaderId, ImageView imageView) {
        String imgUrl = MXRDBManager.getInstance(context).getLoginUserImgPath();
        int id = MXRDBManager.getInstance(context).getLoginUserID();
        int drawChild = R.drawable.head_default_new;
        // Example: mHeaderId 7 and login user ID 7, with a non-empty stored path, loads the stored
        // path. mHeaderId 8 falls through to mImageURL. An empty mImageURL sets head_default_new
        // directly without starting a Picasso request.
        if (mHeaderId == id && !TextUtils.isEmpty(imgUrl)) {
            Picasso.with(context).load(imgUrl).placeholder(drawChild).error(drawChild).into(imageView);
        } else {
            if (!TextUtils.isEmpty(mImageURL)) {
                Picasso.with(context).load(mImageURL).placeholder(drawChild).error(drawChild).into(imageView);
            } else {
                imageView.setImageResource(drawChild);
            }
        }
    }

    /**
     * 本地存有自己头像的情况下，使用本地的，其他情况使用网络版本
     *
     */
    public static void loadImage(Context context, String url, int id, CircleImageView imageView, int iconDefaultRes) {
        String imgUrl = MXRDBManager.getInstance(context).getLoginUserImgPath();
        int loginUserId = MXRDBManager.getInstance(context).getLoginUserID();
        // Same choice as the ImageView overload, except that the caller picks the fallback
        // resource instead of head_default_new.
        if (id == loginUserId && !TextUtils.isEmpty(imgUrl)) {

            Picasso.with(context).load(imgUrl).placeholder(iconDefaultRes).error(iconDefaultRes).into(imageView);
        } else {
            if (!TextUtils.isEmpty(url)) {
                Picasso.with(context).load(url).placeholder(iconDefaultRes).error(iconDefaultRes).into(imageView);
            } else {
                imageView.setImageResource(iconDefaultRes);
            }
        }
    }

    /**
     * Delegates with radius 0, so no rounding transform is applied.
     */
    public static void loadImage(Context context, String path, ImageView imageView, int iconDefaultRes) {
        loadImage(context, path, imageView, iconDefaultRes, 0);
    }

    public static void loadImage(Context context, String path, ImageView imageView, int iconDefaultRes, int radius) {
        RequestOptions options = new RequestOptions().placeholder(iconDefaultRes).error(iconDefaultRes);
        // Glide's rounding rejects a radius of 0, which would fail every load.
        if (radius > 0) {
            options = options.transform(new GlideRoundTransform(context, radius));
        }
        // path is passed as is, and Glide shows the error resource for a null or failing path.
        Glide.with(context).load(path).apply(options).into(imageView);
    }
}
