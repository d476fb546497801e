/*
 * Keeps bitmaps in one lazily created, process-wide LRU map whose limit counts bytes rather than
 * entries. Callers reach it through getInstance() and add, look up and remove bitmaps by a string
 * key. clearCache() empties the map and also discards it, after which the other methods do
 * nothing.
 */
package com.syviria.oldapp.dreambook.util;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.util.LruCache;
import android.text.TextUtils;

/**
 * @ClassName: ImageCache
 * @Description: 应用内缓存一些不常发生变化的bitmap
 */
public class ImageCache {
    private static final int DEFAULT_MEM_CACHE_SIZE = 1024 * 1024 * 10; // 10MB
    private LruCache<String, Bitmap> mMemoryCache = null;
    private static ImageCache mInstance;

    private ImageCache() {
        clearCache();
        // sizeOf returns each bitmap's byte size, so ten 1 MB bitmaps fill the 10 MB limit and an
        // eleventh evicts the least recently used one.
        mMemoryCache = new LruCache<String, Bitmap>(DEFAULT_MEM_CACHE_SIZE) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return getBitmapSize(bitmap);
            }
        };
    }

    public static synchronized ImageCache getInstance() {
        if (mInstance == null) {
            mInstance = new ImageCache();
        }
        return mInstance;
    }

    public void addBitmapToCache(String data, Bitmap bitmap) {
        if (TextUtils.isEmpty(data) || bitmap == null) {
            return;
        }
        // A key already present is never replaced; the first bitmap stored under it stays until
        // evicted or removed.
        if (mMemoryCache != null && mMemoryCache.get(data) == null) {
            mMemoryCache.put(data, bitmap);
        }

    }

    /**
     * data must not be null, because LruCache rejects null keys; a miss and a missing map both
     * return null.
     */
    public Bitmap getBitmapFromMemCache(String data) {
        if (null != mMemoryCache) {
            Bitmap memBitmap = mMemoryCache.get(data);
            if (null != memBitmap) {
                return memBitmap;
            }
        }
        return null;
    }

    public void removeBitmapFromMemCache(String data) {
        if (null != mMemoryCache) {
            mMemoryCache.remove(data);
        }
    }

    /**
     * Before API 12 the size is rowBytes times height, so a 100x100 ARGB_8888 bitmap counts as 400
     * x 100 = 40000 bytes.
     */
    @SuppressLint("NewApi")
    private static int getBitmapSize(Bitmap bitmap) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            return bitmap.getByteCount();
        }
        // Pre HC-MR1
        return bitmap.getRowBytes() * bitmap.getHeight();
    }

    /**
     * Nothing recreates the map once it is set to null, so a cleared instance stays empty for the
     * rest of the process.
     */
    public void clearCache() {
        if (mMemoryCache != null) {
            mMemoryCache.evictAll();
            mMemoryCache = null;
        }
    }
}
