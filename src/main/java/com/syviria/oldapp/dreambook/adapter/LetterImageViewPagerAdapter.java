/*
 * Pages through a fixed array of prebuilt PhotoViews, one per image path or URL. A PhotoView is
 * loaded the first time it is shown, and only while it has no drawable. Because destroyItem only
 * detaches the view, a loaded page is not fetched again. Loads go through Picasso with
 * CropSquareTransformation, which shrinks images larger than two dimension resources while keeping
 * their aspect ratio. The tap listener set through setOnPhoneTagListener is attached to each page
 * when it is added.
 */
package com.syviria.oldapp.dreambook.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.syviria.oldapp.dreambook.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.io.File;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class LetterImageViewPagerAdapter extends PagerAdapter {
	private Context mContext;
	/**
	 * Indexed like mPhotoViews; it must have at least as many entries, since getCount comes from
	 * the view array.
	 */
	private String[] mImageUrls;
	private PhotoView[] mPhotoViews;
	private PhotoViewAttacher.OnPhotoTapListener mListener;

	public LetterImageViewPagerAdapter(Context context, PhotoView[] photoViews, String[] imageUrls) {
		mContext = context;
		mPhotoViews = photoViews;
		mImageUrls = imageUrls;
	}

	public void setOnPhoneTagListener(PhotoViewAttacher.OnPhotoTapListener listener) {
		mListener = listener;
	}

	@Override
	public int getCount() {
		return mPhotoViews.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself, so the key and the view are the same
		// object.
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Only detaches the view. The PhotoView and its drawable stay in the array for reuse.
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// A page already holding a drawable is not loaded again when it is shown later.
		if (mPhotoViews[position].getDrawable() == null) {
			String url = mImageUrls[position];
			loadImage(url, mPhotoViews[position]);
		}

		PhotoView p = mPhotoViews[position];
		container.addView(p, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		// Set on every add, so a listener set after a page was first shown takes effect when the
		// page is next added.
		p.setOnPhotoTapListener(mListener);

		return mPhotoViews[position];
	}

	private void loadImage(String loadFilePath, PhotoView tv) {
		// Paths containing "http:" or "https:" load from the network, decoded as RGB_565. Anything
		// else is treated as a local file path.
		if (loadFilePath.contains("http:") || loadFilePath.contains("https:")) {
			Picasso.with(mContext).load(loadFilePath).config(Bitmap.Config.RGB_565).error(R.drawable.mis_default_error).transform(new CropSquareTransformation()).into(tv);
		} else {
			Picasso.with(mContext).load(new File(loadFilePath)).error(R.drawable.mis_default_error).transform(new CropSquareTransformation()).into(tv);
		}
	}

	private class CropSquareTransformation implements Transformation {
		@Override
		public Bitmap transform(Bitmap source) {
			// Limits are read on each transform, in whole pixels.
			int targetWidth = (int) mContext.getResources().getDimension(R.dimen.login_register_530);
			int targetHeight = (int) mContext.getResources().getDimension(R.dimen.login_register_1200);
			if (source.getWidth() == 0 || source.getHeight() == 0) {
				return source;
			}
			// Images within both limits are returned as they are. So are zero-size images, by the
			// check above.
			if (source.getHeight() > targetHeight || source.getWidth() > targetWidth) {
				// Landscape: with limits 500x1000, a 1000x500 source has ratio 2 and width over
				// 500, so it scales to 500x250. A landscape image that is only over the height
				// limit keeps its own size.
				if (source.getWidth() > source.getHeight()) {
					double aspectRatio = (double) source.getWidth() / (double) source.getHeight();
					if (source.getWidth() > targetWidth) {
						targetHeight = (int) (targetWidth / aspectRatio);
					} else {
						targetWidth = source.getWidth();
						targetHeight = source.getHeight();
					}
					if (targetWidth != 0 && targetHeight != 0) {
						// Picasso expects the input to be recycled when a different bitmap is
						// returned. The check avoids recycling the one being returned when the
						// size did not change.
						Bitmap result = Bitmap.createScaledBitmap(source, targetWidth, targetHeight, false);
						if (result != source) {
							source.recycle();
						}
						return result;
					} else {
						return source;
					}
				} else {
					// Portrait: with limits 500x1000, a 600x2000 source has ratio 3.33. The fit
					// width is 300, which is not over 500, and the height is over 1000, so it
					// becomes 300x1000. A 400x500 source with limits 300x1000 has fit width 800,
					// over 300, so the height becomes 375, giving 300x375.
					double aspectRatio = (double) source.getHeight() / (double) source.getWidth();
					int fitWidth = (int) (targetHeight / aspectRatio);
					if (fitWidth > targetWidth) {
						targetHeight = (int) (targetWidth * aspectRatio);
					} else if (source.getHeight() > targetHeight) {
						targetWidth = fitWidth;
					} else {
						targetWidth = source.getWidth();
						targetHeight = source.getHeight();
					}
					if (targetWidth != 0 && targetHeight != 0) {
						Bitmap result = Bitmap.createScaledBitmap(source, targetWidth, targetHeight, false);
						if (result != source) {
							source.recycle();
						}
						return result;
					} else {
						return source;
					}
				}
			} else {
				return source;
			}
		}

		@Override
		public String key() {
			// Constant key, so every instance of this transformation counts as the same one in
			// Picasso's cache keys.
			return "desiredWidth desiredHeight";
		}
	}
}
