// Stand-in for afinal's FinalBitmap: shows images from URLs by Picasso (into an ImageView, or as any other view's background).
package net.tsz.afinal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

public class FinalBitmap {
    /** Picasso keeps only weak references to targets, so background targets are held here per view. */
    private static final Map<View, Target> sTargets = new WeakHashMap<>();
    private final Context mContext;

    private FinalBitmap(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Each call here builds a new instance, whereas afinal's create hands back one shared
     * instance; this stub keeps no cache or settings on the instance, so callers see no difference
     * between instances.
     */
    public static FinalBitmap create(Context context) {
        return new FinalBitmap(context);
    }

    public void display(View view, String uri) {
        display(view, uri, null, null);
    }

    public void display(View view, String uri, Bitmap loadingBitmap, Bitmap loadFailBitmap) {
        RequestCreator request = Picasso.with(mContext).load(TextUtils.isEmpty(uri) ? null : uri);
        final Drawable loading = loadingBitmap == null ? null : new BitmapDrawable(mContext.getResources(), loadingBitmap);
        final Drawable failed = loadFailBitmap == null ? null : new BitmapDrawable(mContext.getResources(), loadFailBitmap);
        if (view instanceof ImageView) {
            if (loading != null) {
                request.placeholder(loading);
            }
            if (failed != null) {
                request.error(failed);
            }
            request.into((ImageView) view);
            return;
        }
        final WeakReference<View> ref = new WeakReference<>(view);
        Target target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                setBackground(new BitmapDrawable(mContext.getResources(), bitmap));
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                setBackground(failed);
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
                setBackground(loading);
            }

            private void setBackground(Drawable drawable) {
                View v = ref.get();
                if (v != null && drawable != null) {
                    v.setBackground(drawable);
                }
            }
        };
        sTargets.put(view, target);
        request.into(target);
    }
}
