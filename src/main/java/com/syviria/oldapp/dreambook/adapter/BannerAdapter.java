/*
 * Supplies banner images to a Gallery. When there is more than one banner, it scrolls endlessly by
 * reporting a huge count and mapping each position back onto the list with modulo. Images load
 * through the application's shared FinalBitmap, and a bundled default bitmap is passed for both of
 * display's bitmap arguments.
 */
package com.syviria.oldapp.dreambook.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.syviria.oldapp.dreambook.MainApplication;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.model.PressBanner;
import com.syviria.oldapp.dreambook.util.MethodUtil;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * Banner的适配器
 */
public class BannerAdapter extends BaseAdapter {
    private Context mContext = null;
    private FinalBitmap mFinalBitmap = null;
    /**
     * Captured once in the constructor, so getCount and the modulo below never see later changes
     * to the list's size.
     */
    private int mSize = 0;
    private List<PressBanner> mList = null;
    private Bitmap mDefaultBanner = null;

    public BannerAdapter(List<PressBanner> list, Context context) {
        mContext = context;
        mList = list;
        mSize = mList.size();
        mFinalBitmap = ((MainApplication) mContext.getApplicationContext()).getFinalBitmap();
        mDefaultBanner = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.banner_disable);
    }

    @Override
    public int getCount() {
        // Zero or one banner gives the real count, so a single banner does not scroll; two or more
        // report Integer.MAX_VALUE so the Gallery can keep scrolling.
        if (mSize <= 1) {
            return mSize;
        }
        return Integer.MAX_VALUE;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        // Wraps the position onto the list: with 3 banners, position 7 gives 7 % 3 = 1, the second
        // banner.
        return mList.get(position % mSize);
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.banner_item, null);
            // Gallery.LayoutParams are set because the rows are hosted in a Gallery; each row
            // fills it in both directions.
            convertView.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        ImageView imageView = (ImageView) convertView.findViewById(R.id.gallery_image);
        if (mSize != 0) {
            // The banner URL passes through MethodUtil's encode before loading; with no banners,
            // nothing is loaded.
            mFinalBitmap.display(imageView, MethodUtil.getInstance().encode(mList.get(position % mSize).getBannerURL()), mDefaultBanner, mDefaultBanner);
        }
        return convertView;
    }
}
