/*
 * Shows a list of images as a grid of ImageView children inside one ViewGroup. setImagesData clips
 * the list to mMaxSize, works out the row and column counts, and adds or removes children so their
 * number matches the list. The ImageViews come from the adapter and are cached in mImageViewList.
 * onMeasure then derives the cell size and total height and reports them to ItemSpec, and onLayout
 * places each child and asks the adapter to display its item. setAdapter has to be called before
 * setImagesData, or no children can be created.
 */
package com.syviria.dreammoments.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.dreammoments.adapter.NineGridImageViewAdapter;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class NineGridImageView<T> extends ViewGroup {

	/**
	 * Values for mShowStyle as read by calculateGridParam, which treats every value other than
	 * STYLE_FILL like STYLE_GRID.
	 */
	public static final int STYLE_GRID = 0;
	public static final int STYLE_FILL = 1;
	private int mGap;
	/**
	 * Compared with "H", "V" and "S" in onMeasure and layoutChildrenView to pick the size of a
	 * lone image.
	 */
	private String mSingleImageType = "S";
	private int mSingleImgSize;
	private int mShowStyle;
	/**
	 * A value of 0 or below turns clipping off in setImagesData.
	 */
	private int mMaxSize;
	/**
	 * Edge length in pixels of one square cell; onMeasure recomputes it only when there are two or
	 * more images.
	 */
	private int mGridSize;
	private int mRowCount;
	private int mColumnCount;
	private NineGridImageViewAdapter<T> mAdapter;
	/**
	 * Cache of every ImageView ever created, indexed by position, so views removed from the layout
	 * can be reused when the list grows again.
	 */
	private List<ImageView> mImageViewList = new ArrayList<>();
	/**
	 * Stays at the last non-empty list, because an empty list only hides the view; the child count
	 * is kept equal to its size.
	 */
	private List<T> mImgDataList;
	private ItemSpec mItemSpec;
	private int mWidth;
	private Context mContext;

	public NineGridImageView(Context context) {
		this(context, null);
	}

	/**
	 * Reads the gap, single-image size, show style and max size from XML, with the max size
	 * defaulting to 9.
	 */
	public NineGridImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		TypedArray ta = context.obtainStyledAttributes(attrs,
				R.styleable.NineGridImageView);
		mGap = (int) ta.getDimension(R.styleable.NineGridImageView_imgGap, 0f);
		mSingleImgSize = ta.getDimensionPixelSize(
				R.styleable.NineGridImageView_singleImgSize, -1);
		mShowStyle = ta.getInt(R.styleable.NineGridImageView_showStyle,
				STYLE_GRID);
		mMaxSize = ta.getInt(R.styleable.NineGridImageView_maxSize, 9);
		ta.recycle();
	}

	@Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		mWidth = MeasureSpec.getSize(widthMeasureSpec);
		int width = mWidth - getPaddingLeft() - getPaddingRight();
		// With no data the view measures as a square of the given width.
		if (mImgDataList == null || mImgDataList.size() <= 0) {
			setMeasuredDimension(mWidth, mWidth);
			if (mItemSpec != null) {
				mItemSpec.onItemSpec(mWidth, mWidth);
			}
		} else {
			int height;
			// A lone image gets a fixed height of 163, 223 or 180 dp for "H", "V" or "S", plus
			// vertical padding.
			if (mImgDataList.size() == 1) {
				if (mSingleImageType.equals("H")) {
					height = DensityUtil.dip2px(mContext, 163) + getPaddingTop()
							+ getPaddingBottom();
				} else if (mSingleImageType.equals("V")) {
					height = DensityUtil.dip2px(mContext, 223) + getPaddingTop()
							+ getPaddingBottom();
				} else if (mSingleImageType.equals("S")) {
					height = DensityUtil.dip2px(mContext, 180) + getPaddingTop()
							+ getPaddingBottom();
				} else {
					// This branch reuses the mGridSize, mRowCount and mColumnCount left by earlier
					// calls.
					height = mGridSize * mRowCount
							+ mGap * (mRowCount - 1) + getPaddingTop()
							+ getPaddingBottom();
				}
				ImageView child = mImageViewList.get(0);
				child.setScaleType(ImageView.ScaleType.CENTER_CROP);
			} else {//measure grid size
				// Example: content width 330, gap 15, 3 columns gives (330 - 30) / 3 = 100; 5
				// images make 2 rows, so the height is 2*100 + 15 plus padding.
				mGridSize = (width - mGap * (mColumnCount - 1)) / mColumnCount;
				height = mGridSize * mRowCount + mGap * (mRowCount - 1)
						+ getPaddingTop() + getPaddingBottom();
			}
			setMeasuredDimension(mWidth, height);
			if (mItemSpec != null) {
				mItemSpec.onItemSpec(mWidth, height);
			}
		}
	}

	@Override protected void onLayout(boolean changed, int l, int t, int r, int b) {
		layoutChildrenView();
	}

	/**
	 * allocation children
	 */
	private void layoutChildrenView() {
		// Before any data is set there are no children to place.
		if (mImgDataList == null) {
			return;
		}

		int childrenCount = mImgDataList.size();
		ImageView iv = null;
		for (int i = 0; i < childrenCount; i++) {
			iv = (ImageView) getChildAt(i);
			// The adapter is asked to display every item again on each layout pass, not only when
			// the data changes.
			if (mAdapter != null) {
				mAdapter.onDisplayImage(getContext(), iv, mImgDataList.get(i));
			}

			int rowIndex = i / mColumnCount;
			int columnIndex = i % mColumnCount;
			// Cell i sits at row i / columns and column i % columns; each step adds one cell plus
			// one gap.
			int l = getPaddingLeft() + (mGridSize + mGap) * columnIndex;
			int t = getPaddingTop() + (mGridSize + mGap) * rowIndex;

			int r = 0;
			int b = 0;
			// For a lone image the row and column are 0, so l and t are just the padding. "H"
			// stretches to the right padding, "V" to the full measured width, and "S" is a 180 dp
			// square centred across the measured width.
			if (childrenCount == 1) {
				if (mSingleImageType.equals("H")) {
					r = getMeasuredWidth() - getPaddingRight();
					b = t + DensityUtil.dip2px(mContext, 163);
				} else if (mSingleImageType.equals("V")) {
					r = getMeasuredWidth();
					b = t + DensityUtil.dip2px(mContext, 223);
				} else if (mSingleImageType.equals("S")) {
					l = l + (getMeasuredWidth() - DensityUtil.dip2px(mContext, 180)) / 2;
					r = l + DensityUtil.dip2px(mContext, 180);
					b = t + DensityUtil.dip2px(mContext, 180);
				} else {
					r = 0;
					b = 0;
				}
			} else {
				r = l + mGridSize;
				b = t + mGridSize;
			}
			iv.layout(l, t, r, b);
		}
	}

	/**
	 * set image data
	 */
	public void setImagesData(List<T> lists) {
		if (lists == null || lists.isEmpty()) {
			setVisibility(GONE);
			return;
		} else {
			setVisibility(VISIBLE);
		}

		//clip longer param
		if (mMaxSize > 0 && lists.size() > mMaxSize) {
			// The clipped range is copied, so it does not depend on the caller's list.
			lists = new ArrayList<>(lists.subList(0, mMaxSize));
		}

		// The row and column counts are fixed here, so a later setShowStyle or setGap only takes
		// effect on the next call.
		int[] rowColumn = calculateGridParam(lists.size(), mShowStyle);
		mRowCount = rowColumn[0];
		mColumnCount = rowColumn[1];

		// 需要显示的imageview数量>已有的图片数量
		if (mImgDataList == null) {
			// A null ImageView means no adapter is set; the method then returns before storing the
			// list or requesting layout.
			for (int i = 0; i < lists.size(); i++) {
				ImageView iv = getImageView(i);
				if (iv == null) {
					return;
				}
				addView(iv, generateDefaultLayoutParams());
			}
		} else {
			// Only the difference between the old and new counts is removed or added, so existing
			// children and their cached views are kept.
			int oldViewCount = mImgDataList.size();
			int newViewCount = lists.size();
			if (oldViewCount > newViewCount) {
				removeViews(newViewCount, oldViewCount - newViewCount);
			} else if (oldViewCount < newViewCount) {
				for (int i = oldViewCount; i < newViewCount; i++) {
					ImageView iv = getImageView(i);
					if (iv == null) {
						return;
					}
					addView(iv, generateDefaultLayoutParams());
				}
			}
		}
		// Stored only after the children match its size, which layoutChildrenView relies on when
		// it calls getChildAt for each item.
		mImgDataList = lists;
		requestLayout();
	}

	/**
	 * Views are requested in ascending position from the current child count, so a newly created
	 * view lands in the cache at the index equal to its position.
	 */
	private ImageView getImageView(final int position) {
		if (position < mImageViewList.size()) {
			return mImageViewList.get(position);
		} else if (mAdapter != null) {
			ImageView imageView = mAdapter.generateImageView(getContext());
			mImageViewList.add(imageView);
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View v) {
					if (MoreClickPreventUtil.isDoubleClick()) {
						return;
					}
					// The field mImgDataList is read when the click happens, so the adapter gets
					// the list that is current then, not the one from creation time.
					mAdapter.onItemImageClick(getContext(), position,
							mImgDataList, mImageViewList.get(position));
				}
			});
			return imageView;
		} else {
			Log.e("NineGirdImageView",
					"Your must set a NineGridImageViewAdapter for NineGirdImageView");
			return null;
		}
	}

	/**
	 * calculate row column
	 * @param length size of image
	 * @param showStyle one of {@link #STYLE_FILL},{@link #STYLE_GRID}
	 */
	protected static int[] calculateGridParam(int length, int showStyle) {
		// Returns {rows, columns}.
		int[] result = new int[2];
		// Fill style: 1 or 2 images use one row with that many columns, 3 or 4 use 2x2, and 5 or
		// more use three columns.
		if (showStyle == STYLE_FILL) {
			if (length < 3) {
				result[0] = 1;
				result[1] = length;
			} else {
				if (length <= 4) {
					result[0] = 2;
					result[1] = 2;
				} else {
					result[0] = length / 3 + (length % 3 == 0 ? 0 : 1);
					result[1] = 3;
				}
			}
		} else {
			// Grid style always uses three columns, with rows rounded up: 4 images give 2 rows of
			// 3 cells.
			result[0] = length / 3 + (length % 3 == 0 ? 0 : 1);
			result[1] = 3;
		}
		return result;
	}

	public void setSingleImageType(String singleImageType) {
		mSingleImageType = singleImageType;
	}

	/**
	 * The adapter creates, shows and handles clicks for images, and the spec receives the size
	 * from every measure pass.
	 */
	public void setAdapter(ItemSpec spec,
			NineGridImageViewAdapter<T> adapter) {
		mAdapter = adapter;
		mItemSpec = spec;
	}

	public void setGap(int gap) {
		mGap = gap;
	}

	public void setShowStyle(int showStyle) {
		mShowStyle = showStyle;
	}

	public void setSingleImgSize(int singleImageSize) {
		mSingleImgSize = singleImageSize;
	}

	public void setMaxSize(int maxSize) {
		this.mMaxSize = maxSize;
	}

	/**
	 * Called from onMeasure with the measured width and height.
	 */
	public interface ItemSpec {
		void onItemSpec(int width, int height);
	}
}
