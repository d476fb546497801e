/*
 * Loads a set of images on background threads and shows them in turn on every given ImageView, one
 * frame every 100 ms. start resets state, creates a three-thread pool and submits LoadPrepare,
 * which looks up each id's path in the XMLParse resources. LoadPrepare records an Item in mItems
 * in id order and submits a LoadBitmap for it. Decoding the first Item's bitmap posts the first
 * handler message. The handler shows the current Item's bitmap if it is decoded, advances
 * mCurrentPosition with wrap-around and posts itself again. stop sets mIsStop, shuts down the
 * pool, removes pending messages and recycles the decoded bitmaps; mItems is guarded by
 * synchronizing on itself.
 */
package com.syviria.oldapp.dreambook.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 在后台线程中逐张加载图片，并按固定间隔轮流显示到所有ImageView上。
 *
 */
public class SafeLoadingUtil {


	/**
	 * Delay in milliseconds between two frames.
	 */
	private final int DEALY = 100;

	/**
	 * Advanced only by the handler, and wraps back to 0 after the last item.
	 */
	private int mCurrentPosition = 0;

	private ExecutorService mExecutorService;

	private ArrayList<Item> mItems = new ArrayList<Item>();

	private List<ImageView> mImageViews;

	/** 图片资源ID数组 */
	private String[] mLoadImageIds;

	/**
	 * Checked by the loader tasks and the handler so their work ends after stop; start clears it.
	 */
	private boolean mIsStop = false;

	public SafeLoadingUtil(List<ImageView> imageViews, String[] loadImageIds) {
		this.mImageViews = imageViews;
		this.mLoadImageIds = loadImageIds;
	}

	/**
	 * Each start builds a new pool, because shutdownNow in stop leaves the previous one unusable.
	 */
	public void start() {
		mIsStop = false;
		mCurrentPosition = 0;
		synchronized (mItems) {
			mItems.clear();
		}
		mExecutorService = Executors.newFixedThreadPool(3);
		mExecutorService.submit(new LoadPrepare());
	}
	
	public void stop() {
		mIsStop = true;
		// Needs a prior start, since mExecutorService is only created there.
		mExecutorService.shutdownNow();
		mHandler.removeMessages(0);
		
		synchronized (mItems) {
			for(Item item : mItems) {
				try {
					if (item.mBitmap != null) {
						item.mBitmap.recycle();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	


	private class LoadPrepare implements Runnable {

		@Override
		public void run() {
			HashMap<String, String> resources = XMLParse.getInstance().getResources();
			for (int i = 0; i < mLoadImageIds.length; i++) {
				if (mIsStop) {
					return;
				}
				// Ids with no path are skipped, so Item indexes can have gaps; for ids [a, b, c]
				// with b missing, the Items get index 0 and 2.
				String imagePath = resources.get(mLoadImageIds[i]);
				if (TextUtils.isEmpty(imagePath)) {
					continue;
				}
				Item item = new Item();
				item.index = i;
				item.mImagePath = imagePath;
				synchronized (mItems) {
					mItems.add(item);
				}
				mExecutorService.submit(new LoadBitmap(item));
			}
		}
	}

	private class LoadBitmap implements Runnable {

		private Item mItem;

		public LoadBitmap(Item item) {
			mItem = item;
		}

		@Override
		public void run() {
			if (mIsStop) {
				return;
			}
			mItem.mBitmap = ARUtil.getInstance().createChangedImage(mItem.mImagePath);
			// The display loop is started only by the first item in mItems, that is the first id
			// that has a path.
			boolean first;
			synchronized (mItems) {
				first = !mItems.isEmpty() && mItems.get(0) == mItem;
			}
			if (first) {
				mHandler.sendEmptyMessage(0);
			}
		}
	}

	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Item item;
			int size;
			synchronized (mItems) {
				if (mIsStop || mImageViews.isEmpty() || mItems.isEmpty()) {
					return;
				}
				// Later Items may not be decoded yet; their frames are skipped, but the position
				// still advances.
				item = mItems.get(mCurrentPosition);
				size = mItems.size();
			}
			if (item.mBitmap != null) {
				for (ImageView imageView : mImageViews) {
					imageView.setImageBitmap(item.mBitmap);
				}
			}

			// 循环显示动画
			if (mCurrentPosition >= size - 1) {
				// Example: with 3 items, position 2 wraps to 0.
				mCurrentPosition = 0;
			} else {
				mCurrentPosition++;
			}

			// The loop keeps posting itself until stop removes the messages or mIsStop makes the
			// handler return.
			mHandler.sendEmptyMessageDelayed(0, DEALY);
		};
	};

	private class Item implements Comparable<Item> {
		private int index;
		private String mImagePath;
		private Bitmap mBitmap;

		@Override
		public int compareTo(Item item) {
			// Orders by the original id index; comparing index 0 with index 2 gives -2.
			return index - item.index;
		}
	}
}
