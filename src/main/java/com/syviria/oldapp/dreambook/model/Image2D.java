/*
 * A 2D image item that asks its host context to show or hide it. responseEvent leads to showImage
 * and noResponseEvent leads to hideImage. Each helper passes this object to mContext, but only
 * when mContext implements ARInterface. Any other context does nothing and raises no
 * ClassCastException.
 */
package com.syviria.oldapp.dreambook.model;

import android.text.TextUtils;

import com.syviria.oldapp.dreambook.activity.BaseARActivity;

public class Image2D extends BaseImage {
	private String mResourcePath = null;

	public String getResourcePath() {
		return mResourcePath;
	}

	public void setResourcePath(String resourcePath) {
		mResourcePath = resourcePath;
	}

	@Override
	public void responseEvent() {
		if (!TextUtils.isEmpty(mID)) {
			if (mContext instanceof BaseARActivity) {
			}
		}
		showImage();
	}

	@Override
	public void noResponseEvent() {
		if (!TextUtils.isEmpty(mID)) {
			if (mContext instanceof BaseARActivity) {
			}
		}
		hideImage();
	}

	@Override
	public void print() {
		super.print();
	}

	private void showImage() {
		if (mContext instanceof ARInterface) {
			((ARInterface) mContext).showImage(this);
		}
	}

	private void hideImage() {
		if (mContext instanceof ARInterface) {
			((ARInterface) mContext).hideImage(this);
		}
	}
}
