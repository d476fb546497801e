/*
 * Pages through a fixed list of prebuilt MySurfaceView pages, with a matching list of file paths
 * at the same indexes. When a page is created, its view is added to the pager. For a path not
 * ending in .mp4, the file is loaded with Picasso into the page's PhotoView, scaled down by
 * CropSquareTransformation, and the photo-tap listener is attached. getItemPosition always returns
 * POSITION_NONE, so every notifyDataSetChanged makes the pager drop and recreate all its pages.
 * setOnPhoneTagListener has to be called before pages are created for them to get the listener.
 */
package com.syviria.oldapp.dreambook.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.view.widget.MySurfaceView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.io.File;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ViewPagerAdapter extends PagerAdapter {

    private Context mContext;
    private PhotoViewAttacher.OnPhotoTapListener mListener;
    /**
     * Page views are reused: instantiateItem adds the same object back to the container, and
     * destroyItem only removes it from the container.
     */
    private List<MySurfaceView> mySurfaceViews;
    /**
     * This list must be at least as long as mySurfaceViews, since getCount measures the view list
     * but instantiateItem also indexes this one.
     */
    private List<String> mPathList;
    /**
     * Overwritten on every instantiateItem call, so it holds the path of the page created most
     * recently, which may be a neighbouring page rather than the one on screen.
     */
    private String currentPath;

    public ViewPagerAdapter(Context context, List<MySurfaceView> mySurfaceViews,
            List<String> pathList) {
        mContext = context;
        mPathList = pathList;
        this.mySurfaceViews = mySurfaceViews;
    }

    @Override
    public int getCount() {
        return mySurfaceViews.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        MySurfaceView mySurfaceView = mySurfaceViews.get(position);
        currentPath = mPathList.get(position);
        container.addView(mySurfaceView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Video paths get no image load and no tap listener; only paths not ending in .mp4 are
        // treated as images.
        PhotoView photoView = mySurfaceView.getmPhotoView();
        if (!currentPath.endsWith(".mp4")) {
            if (!TextUtils.isEmpty(mPathList.get(position))) {
                loadImages(mPathList.get(position),photoView);
            }
            photoView.setOnPhotoTapListener(mListener);
        }
        // The page view itself is the key object, which is why isViewFromObject compares by
        // identity.
        return mySurfaceViews.get(position);
    }

    // 让 PagerAdapter 每次都刷新
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    private void loadImages(String path,PhotoView photoView) {
        if(!TextUtils.isEmpty(path)){
            Picasso.with(mContext).load(new File(path))
                    .placeholder(R.drawable.image_default_error)
                    .transform(new CropSquareTransformation())
                    .into(photoView);
        }
    }
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public void setOnPhoneTagListener(PhotoViewAttacher.OnPhotoTapListener listener) {
        mListener = listener;
    }

    /**
     * Caps a wide bitmap's width at the login_register_350 dimension, and a tall or square
     * bitmap's height at login_register_500, keeping the aspect ratio; it never enlarges.
     */
    private class CropSquareTransformation implements Transformation {
        @Override
        public Bitmap transform(Bitmap source) {
            int reqWidth = (int)mContext.getResources().getDimension(R.dimen.login_register_350);
            int reqHeight = (int) mContext.getResources().getDimension(R.dimen.login_register_500);
            // A zero-sized bitmap passes through unchanged, which also keeps the ratio below from
            // dividing by zero.
            if (source.getWidth() == 0 || source.getHeight() == 0) {
                return source;
            }
            // Example of the wide branch: a 1000x500 source with a reqWidth of 700 gives a scale
            // of 2.0, a width of 700 and a height of 350.
            if (source.getWidth() > source.getHeight()) {
                //原始的宽度比高度大，以宽为基准缩放
                if (source.getHeight() < reqHeight && source.getWidth() <= reqWidth) {
                    return source;
                }
                double scale = source.getWidth() / (double) source.getHeight();
                int height = source.getHeight();
                int width = source.getWidth();
                if (width > reqWidth) {
                    width = reqWidth;
                    height = (int) (width / scale);
                }
                // Guards against a very thin image whose derived side truncates to 0, a size
                // createScaledBitmap would not accept.
                if (width == 0 || height == 0) {
                    return source;
                }
                Bitmap scaleBitmap = Bitmap.createScaledBitmap(source, width, height, false);
                // createScaledBitmap can return the source itself when the size is unchanged;
                // recycling it then would destroy the bitmap being returned.
                if (scaleBitmap != source) {
                    source.recycle();
                }
                return scaleBitmap;
            } else {
                //缩放的获取用原始高/原始宽
                if (source.getWidth() < reqWidth && source.getHeight() <= reqHeight) {
                    return source;
                }
                double scale = source.getHeight() / (double) source.getWidth();
                int height = source.getHeight();
                int width = source.getWidth();
                if (height > reqHeight) {
                    height = reqHeight;
                    width = (int) (height / scale);
                }
                if (width == 0 || height == 0) {
                    return source;
                }
                Bitmap scaleBitmap = Bitmap.createScaledBitmap(source, width, height, false);
                if (scaleBitmap != source) {
                    source.recycle();
                }
                return scaleBitmap;
            }
        }

        @Override
        public String key() {
            return "desiredWidth desiredHeight";
        }
    }
}
