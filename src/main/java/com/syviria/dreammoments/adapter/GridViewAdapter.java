/*
 * Shows a grid of local image files followed by a trailing "add" cell, which appears only while
 * the grid holds fewer than nine images. getCount and getItemViewType use the same rule, so the
 * add cell is always the position just past the last path. Photo cells load their file through
 * Picasso with a fixed-size scaling transform. Their delete button removes the path from the same
 * list object the adapter was given, then redraws the grid. The add cell asks the hosting activity
 * to pick more images.
 */
package com.syviria.dreammoments.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.dreammoments.activity.BindPublishDynamicActivity;
import com.syviria.dreammoments.activity.PublishDynamicActivity;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.util.DataStatistics;
import com.syviria.oldapp.dreambook.util.UiUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.io.File;
import java.util.List;

import me.nereo.multi_image_selector.utils.DensityUtil;

public class GridViewAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> mImagePathList;
    public final static int PHOTO_ITEM = 0;
    public final static int ADD_PHOTO_ITEM = 1;

	public GridViewAdapter(List<String> pathList, Context ctx) {
		this.mImagePathList = pathList;
		this.mContext = ctx;
	}

	@Override
	public int getCount() {
        // With n paths the grid has n+1 cells while n+1 <= 9, otherwise n: 3 paths give 4 cells, 8
        // give 9, and 9 give 9 with no add cell.
        return mImagePathList.size() + 1 > 9 ? mImagePathList.size() :  mImagePathList.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		// Only photo positions map to a path; the add cell's position equals the list size.
		return mImagePathList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public int getViewTypeCount() {
	    // BaseAdapter reports one type by default, so this yields two, matching PHOTO_ITEM (0) and
	    // ADD_PHOTO_ITEM (1); returned types must stay below this count.
	    return super.getViewTypeCount() + 1;
	};

	 // 相当于判断视图的类型，从而进行加载不同的视图类型。
    public int getItemViewType(int position) {
        int listsize = mImagePathList.size();
        int itemtype = PHOTO_ITEM;
        if (listsize + 1 > 9) {
            itemtype = PHOTO_ITEM;
        } else {// 判断类型是item 还是 “+”号
            if ((listsize + 1) <= 9) {
                // The add cell sits at index size, e.g. position 3 when three paths are shown.
                if (position == mImagePathList.size()) {
                    itemtype = ADD_PHOTO_ITEM;
                } else {
                    itemtype = PHOTO_ITEM;
                }
            }
        }
        return itemtype;
    }
	
	@Override
    public View getView(final int position, View convertView,  final ViewGroup parent){
        PhotoItemHolder photoHolder = new PhotoItemHolder();
        AddItemHolder addHolder = null;
        int type = getItemViewType(position);
        switch (type) {
        case PHOTO_ITEM:
            if(convertView == null) {
                convertView = photoHolder.getmItemView();
                // The holder is stored as the tag so that a recycled view hands back its own child
                // references in the else branch.
                convertView.setTag(photoHolder);
            } else {
                photoHolder = (PhotoItemHolder) convertView.getTag();  
            }
            // RGB_565 uses 2 bytes per pixel instead of 4, and the transform scales large images
            // to a 70dp square.
            Picasso.with(mContext).load(new File(mImagePathList.get(position))).
                placeholder(R.drawable.default_pic).
                config(Bitmap.Config.RGB_565).
                transform(new CropSquareTransformation(DensityUtil.dip2px(UiUtils.getContext(), 70), DensityUtil.dip2px(UiUtils.getContext(), 70))).
                into(photoHolder.ivItem);
            // Set explicitly because photo and add cells share one layout, and the add cell hides
            // this button.
            photoHolder.ivDelete_pic.setVisibility(View.VISIBLE);
            photoHolder.ivDelete_pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (MoreClickPreventUtil.isDoubleClick()) {
                            return;
                        }
                        DataStatistics.getInstance(mContext).mengXiangQuanClick();
                        // The position is captured at bind time; notifyDataSetChanged rebinds
                        // every cell, so the remaining cells get listeners with their shifted
                        // positions.
                        mImagePathList.remove(position);
                        notifyDataSetChanged();
                    }
                });
            // When convertView was reused, this is that same view, because the holder came from
            // its tag.
            return photoHolder.getmItemView();

        case ADD_PHOTO_ITEM:
            if (convertView== null) {
                addHolder = new AddItemHolder();
                convertView = addHolder.getmItemView();
                convertView.setTag(addHolder);
            }else {  
                addHolder = (AddItemHolder)convertView.getTag();  
            }
            addHolder.ivDelete_pic.setVisibility(View.GONE);
            addHolder.mItemView.findViewById(R.id.tv_add_photo).setVisibility(View.VISIBLE);
            addHolder.ivItem.setImageResource(R.drawable.iv_add_pic);
            addHolder.ivItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (MoreClickPreventUtil.isDoubleClick()) {
                            return;
                        }
                        DataStatistics.getInstance(mContext).mengXiangQuanClick();
                        // Only these two activities are handled; under any other context the click
                        // does nothing beyond the statistics call.
                        if (mContext instanceof PublishDynamicActivity) {
                            ((PublishDynamicActivity) mContext).selectImage();
                        } else if (mContext instanceof BindPublishDynamicActivity) {
                            ((BindPublishDynamicActivity) mContext).selectImage();
                        }
                    }
                });
            return addHolder.getmItemView();
            
        default:
            // getItemViewType returns only 0 or 1, so this branch is not reached.
            return photoHolder.getmItemView();
        }
	
	}
	
	public List<String> getmImagePathList() {
        return mImagePathList;
    }

    /**
     * Replaces the reference without notifying, so the caller must call notifyDataSetChanged
     * afterwards.
     */
    public void setmImagePathList(List<String> mImagePathList) {
        this.mImagePathList = mImagePathList;
    }
    
	class PhotoItemHolder {
	    View mItemView;
	    ImageView ivItem;
	    ImageView ivDelete_pic;
	    public PhotoItemHolder() {
	        mItemView = View.inflate(mContext, R.layout.gv_item_layout, null);
	        ivItem = (ImageView) mItemView.findViewById(R.id.iv_item);
            ivDelete_pic = (ImageView) mItemView.findViewById(R.id.iv_delete_pic);
        }
        public View getmItemView() {
            return mItemView;
        }
	}
	
	class AddItemHolder {
        View mItemView;
        ImageView ivItem;
        ImageView ivDelete_pic;
        public AddItemHolder() {
            mItemView = View.inflate(mContext, R.layout.gv_item_layout, null);
            ivItem = (ImageView) mItemView.findViewById(R.id.iv_item);
            ivDelete_pic = (ImageView) mItemView.findViewById(R.id.iv_delete_pic);
        }
        public View getmItemView() {
            return mItemView;
        }
    }
	
	/**
	 * Picks a decode subsample factor from the shorter side's ratio, then raises it until the
	 * pixel count is at most twice the requested area. For 4000x3000 at 200x200,
	 * round(3000/200)=15; 12,000,000/225 = 53,333, which is not above 80,000, so the result is 15.
	 */
	public int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth) {
			// Ratio taken from the shorter side
			if (width > height) {
				inSampleSize = Math.round((float) height / (float) reqHeight);
			} else {
				inSampleSize = Math.round((float) width / (float) reqWidth);
			}

			 // 调整一下
			 final float totalPixels = width * height;
			 final float totalReqPixelsCap = reqWidth * reqHeight * 2;
			 while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
			 inSampleSize++;
			 }
		}

		return inSampleSize;
	}
	
	/**
	 * Scales rather than crops, so a source whose aspect ratio differs from the target is
	 * stretched to exactly mGridWidth by mGridHeight.
	 */
	public class CropSquareTransformation implements Transformation {
	    private int mGridWidth;
	    private int mGridHeight;
	    public CropSquareTransformation(int gridWidth, int gridHeight) {
	        mGridWidth = gridWidth;
	        mGridHeight = gridHeight;
	    }

	    @Override 
	    public Bitmap transform(Bitmap source) {
	        // Sources smaller than the target on either side are passed through unscaled.
	        if (source.getWidth() < mGridWidth || source.getHeight() < mGridHeight) {
	            return source;
	        }
	        Bitmap result = Bitmap.createScaledBitmap(source, mGridWidth, mGridHeight, false);
	        if (result != source) {
	            // Picasso requires a transformation to recycle the source when it returns a
	            // different bitmap.
	            source.recycle();
	        }
	        return result; 
	    }

	    @Override 
	    public String key() {
	        // The key is constant, so Picasso's cache does not tell apart instances built with
	        // different sizes.
	        return "square()";
	    }
	}
}
