/*
 * Lists recommendation entries in a RecyclerView with two row kinds. An entry with a name but no
 * detail name becomes a label row acting as a section header, and every other entry becomes an
 * item row with cover, detail name and a mark. The item whose detail name equals the string passed
 * in is drawn bold with its mark shown. Tapping an item logs it through DataStatistics according
 * to its search kind and highlights it. The entry is then handed back as the result extra
 * "recommend_into" of the hosting RecommendActivity, which is finished, so the context must be
 * that activity. CropSquareTransformation scales large bitmaps to a fixed size for Picasso.
 */
package com.syviria.oldapp.dreambook.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.RecommendActivity;
import com.syviria.oldapp.dreambook.model.RecommendBook;
import com.syviria.oldapp.dreambook.util.DataStatistics;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.io.Serializable;
import java.util.List;

public class RecommendAdapter extends RecyclerView.Adapter {
	private Context mContext;
	private List<RecommendBook> mRecommends;
	private String mRecommendInfo;
	/**
	 * View type codes returned by getItemViewType, which decide both the layout inflated and the
	 * fields MyViewHolder looks up.
	 */
	private final int RECOMMEND_LABLE = 0;
	private final int RECOMMEND_ITEM = 1;

	public RecommendAdapter(Context context, List<RecommendBook> list, String passInfo) {
		mContext = context;
		mRecommends = list;
		mRecommendInfo = passInfo;
	}

	@Override
	public int getItemCount() {
		// The size is read directly, so the list must not be null.
		return mRecommends.size();
	}

	@Override
	public int getItemViewType(int position) {
		// Out-of-range positions and an empty list give an item row. A non-empty name with an
		// empty detail name gives a label. For example, name "A" with detail "" is a label, name
		// "A" with detail "B" is an item, and both empty is an item.
		if (mRecommends.size() > 0) {
			if (position >= mRecommends.size() || position < 0) {
				return RECOMMEND_ITEM;
			} else {
				String name = mRecommends.get(position).getName();
				String detailName = mRecommends.get(position).getDetailName();
				if (!TextUtils.isEmpty(name) && TextUtils.isEmpty(detailName)) {
					return RECOMMEND_LABLE;
				} else if (!TextUtils.isEmpty(detailName)) {
					return RECOMMEND_ITEM;
				} else {
					return RECOMMEND_ITEM;
				}
			}
		}
		return RECOMMEND_ITEM;

	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = null;
		switch (viewType) {
		case RECOMMEND_LABLE:
			view = LayoutInflater.from(mContext).inflate(R.layout.recommend_lable, parent, false);
			break;
		case RECOMMEND_ITEM:
			view = LayoutInflater.from(mContext).inflate(R.layout.recommend_item, parent, false);
			break;
		default:
			break;
		}
		return new MyViewHolder(view, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		final MyViewHolder myViewHolder = (MyViewHolder) holder;
		int itemViewType = getItemViewType(position);
		RecommendBook item = mRecommends.get(position);
		// The root view is tagged with the row's view type.
		myViewHolder.mRootView.setTag(itemViewType);
		switch (itemViewType) {
		case RECOMMEND_LABLE:
			myViewHolder.mTvName.setText(item.getName());
			break;
		case RECOMMEND_ITEM:
			// The item divider is hidden at positions 0 and 1, and at any later position whose
			// entry has a non-empty name. For example, position 3 with name "A" hides it, and
			// position 3 with an empty name shows it.
			if ((!TextUtils.isEmpty(item.getName()) && position != 1) || position == 0 || position == 1) {
				myViewHolder.mViewCutItemLine.setVisibility(View.GONE);
			} else {
				myViewHolder.mViewCutItemLine.setVisibility(View.VISIBLE);
			}
			// The 10-unit divider appears only above the first row.
			if (position == 0) {
				myViewHolder.mViewCutItemLine10.setVisibility(View.VISIBLE);
			} else {
				myViewHolder.mViewCutItemLine10.setVisibility(View.GONE);
			}
			// Bold, colour and mark are reset on every bind, because holders are reused. The
			// highlight is then applied again below only for the matching entry.
			myViewHolder.mTvName.getPaint().setFakeBoldText(false);
			myViewHolder.mTvName.setTextColor(mContext.getResources().getColor(R.color.text_normal_color));
			myViewHolder.mIvMark.setVisibility(View.GONE);
			if (!TextUtils.isEmpty(item.getIcon())) {
				// With no icon URL the default cover is set directly, which also clears a cover
				// left from a recycled row.
				Picasso.with(mContext).load(item.getIcon()).placeholder(R.drawable.book_defalt).into(myViewHolder.mIvCover);
			} else {
				myViewHolder.mIvCover.setImageResource(R.drawable.book_defalt);
			}
				if (!TextUtils.isEmpty(mRecommendInfo) && mRecommendInfo.equals(mRecommends.get(position).getDetailName())) {
					myViewHolder.mIvMark.setVisibility(View.VISIBLE);
					myViewHolder.mTvName.getPaint().setFakeBoldText(true);
					myViewHolder.mTvName.setTextColor(mContext.getResources().getColor(R.color.black_1));
				}
			myViewHolder.mTvName.setText(item.getDetailName());
			myViewHolder.mRootView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if(MoreClickPreventUtil.isDoubleClick()){
						return;
					}
					// Search kind "category" is logged as a type press, "tags" as a taste press
					// and "normal" as a press button. Any other kind is not logged.
					if (mRecommends.get(position).getSearch().equals("category")) {
						DataStatistics.getInstance(mContext).pressTypeButton(
								mRecommends.get(position).getDetailName());
					} else if (mRecommends.get(position).getSearch().equals("tags")) {
						DataStatistics.getInstance(mContext).pressTasteButton(
								mRecommends.get(position).getDetailName());
					} else if (mRecommends.get(position).getSearch().equals("normal")) {
						DataStatistics.getInstance(mContext).pressPressButton(
								mRecommends.get(position).getDetailName());
					}

					// The tapped row is highlighted at once, just before the activity closes.
					TextView tvName = (TextView) v.findViewById(R.id.tv_recommend_name);
					tvName.getPaint().setFakeBoldText(true);
					tvName.setText(tvName.getText());
					tvName.setTextColor(mContext.getResources().getColor(R.color.black_1));
					v.findViewById(R.id.iv_mark).setVisibility(View.VISIBLE);
					Intent intent = new Intent();
					// The cast requires RecommendBook to be Serializable. The result is sent with
					// code 0.
					intent.putExtra("recommend_into", (Serializable) mRecommends.get(position));
					((RecommendActivity)mContext).setResult(0, intent);
					((RecommendActivity)mContext).finish();
				}
			});
			break;
		}
	}
	
	class MyViewHolder extends RecyclerView.ViewHolder {
		View mRootView;
		ImageView mIvCover, mIvMark;
		TextView mTvName;
		View mViewCutline,mViewCutItemLine, mViewCutItemLine10;

		public MyViewHolder(View itemView, int viewType) {
			super(itemView);
			this.mRootView = itemView;
			switch (viewType) {
			// A label holder looks up only the name and cut line, so its cover, mark and item
			// divider fields stay null. A holder is only ever bound as the type it was created
			// for.
			case RECOMMEND_LABLE:
				mTvName = (TextView) itemView.findViewById(R.id.tv_recommend_name);
				mViewCutline = itemView.findViewById(R.id.view_cut_line);
				break;
			case RECOMMEND_ITEM:
				mIvCover = (ImageView) itemView.findViewById(R.id.iv_recommend_cover);
				mTvName = (TextView) itemView.findViewById(R.id.tv_recommend_name);
				mIvMark = (ImageView) itemView.findViewById(R.id.iv_mark);
				mViewCutItemLine = itemView.findViewById(R.id.view_cut_item_line);
				mViewCutItemLine10 = itemView.findViewById(R.id.view_cut_item_line_10);
				break;
			}
		}

	}

	/**
	 * Transformation 压缩图片
	 */
	public class CropSquareTransformation implements Transformation {

		private int mGridWidth;
		private int mGridHeight;

		public CropSquareTransformation(int gridWidth, int gridHeight) {
			this.mGridWidth = gridWidth;
			this.mGridHeight = gridHeight;
		}

		@Override
		public Bitmap transform(Bitmap source) {
			
			// A bitmap at or below the grid size in either dimension is returned unchanged. Only a
			// bitmap larger in both dimensions is scaled to exactly the grid size, without keeping
			// its aspect ratio. For example, with a 100 by 100 grid, 200 by 300 becomes 100 by
			// 100, while 80 by 300 stays as it is.
			if(source.getWidth() <= mGridWidth || source.getHeight() <= mGridHeight){
				return source;
			}
			Bitmap result = Bitmap.createScaledBitmap(source, mGridWidth, mGridHeight,
					false);
			// Picasso's Transformation contract requires the source to be recycled when a
			// different bitmap is returned. It is left alone when the same one comes back.
			if (result != source) {
				source.recycle();
			}
			return result;
		}

		@Override
		public String key() {
			// Picasso uses this key in its cache key. It is the same for every grid size.
			return "square()";
		}
	}
}
