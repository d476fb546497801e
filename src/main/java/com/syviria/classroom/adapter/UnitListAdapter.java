/*
 * Binds a list of UnitInfo records into RecyclerView rows, each with a cover image, a name, two
 * evaluation lines and a study button whose text and background depend on the unit's status.
 * onCreateViewHolder passes the two click listeners to each new UnitHolder as they stand at that
 * moment, so the setters need to run before rows are created. A tap on the row or on the button
 * first passes through MoreClickPreventUtil. It is then reported to the matching listener with the
 * holder's adapter position minus one.
 */
package com.syviria.classroom.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syviria.classroom.R;
import com.syviria.classroom.model.UnitInfo;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

public class UnitListAdapter extends RecyclerView.Adapter<UnitListAdapter.UnitHolder> {
	/**
	 * The adapter keeps the caller's list reference rather than a copy, so later edits to that
	 * list show only once the caller notifies the adapter.
	 */
	private List<UnitInfo> mUnitList;
	private Context mContext;
	private UnitItemClickListener mUnitClickListener;
	private UnitItemBuyLessonClickListener mUnitItemBuyLessonClickListener;

	public UnitListAdapter(List<UnitInfo> unitList, Context context) {
		this.mUnitList = unitList;
		this.mContext = context;
	}

	@Override
	public UnitHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// The parent is passed so the row's layout params are resolved against it, and
		// attachToRoot is false because RecyclerView attaches the row itself.
		View view = LayoutInflater.from(mContext).inflate(R.layout.unit_list_item, parent, false);
		return new UnitHolder(view, mUnitClickListener, mUnitItemBuyLessonClickListener);
	}

	@Override
	public void onBindViewHolder(UnitHolder holder, int position) {
		holder.unitName.setText(mUnitList.get(position).getName());

		holder.unitCover.setScaleType(ImageView.ScaleType.FIT_XY);
		// A null or empty URL shows the bundled default drawable at once. Otherwise Picasso loads
		// the URL and shows the same drawable as a placeholder until the image arrives.
		if (TextUtils.isEmpty(mUnitList.get(position).getImageUrl())) {
			holder.unitCover.setImageResource(R.drawable.default_special_topic);
		} else {
			Picasso.with(mContext).
					load(mUnitList.get(position).getImageUrl()).
					placeholder(mContext.getResources().getDrawable(R.drawable.default_special_topic)).
					into(holder.unitCover);
		}
		// Each status from 0 to 4 selects its own text and background pair. Any other value sets
		// neither, so a recycled holder keeps the button it showed before.
		int status = mUnitList.get(position).getStatus();
		if (status == 0) {
			holder.studyBtn.setText(R.string.buy_lesson);
			holder.studyBtn.setBackgroundResource(R.drawable.unit_list_item_buy_lesson_btn);
		} else if (status == 1) {
			holder.studyBtn.setText(R.string.learn_free);
			holder.studyBtn.setBackgroundResource(R.drawable.unit_list_item_study_free_btn);
		} else if (status == 2) {
			holder.studyBtn.setText(R.string.start_learning);
			holder.studyBtn.setBackgroundResource(R.drawable.unit_list_item_start_learn_btn);
		} else if (status == 3) {
			holder.studyBtn.setText(R.string.continue_learning);
			holder.studyBtn.setBackgroundResource(R.drawable.unit_list_item_continue_learn_btn);
		} else if (status == 4) {
			holder.studyBtn.setText(R.string.learn_again);
			holder.studyBtn.setBackgroundResource(R.drawable.unit_list_item_study_again_btn);
		}
		holder.score.setText(mUnitList.get(position).getLastExamEvaluationPartOne());
		holder.suggestion.setText(mUnitList.get(position).getLastExamEvaluationPartTwo());
	}

	@Override
	public int getItemCount() {
		return mUnitList.size();
	}

	public void setUnitClickListener(UnitItemClickListener unitClickListener) {
		this.mUnitClickListener = unitClickListener;
	}

	public void setUnitBuyLessonClickListener(UnitItemBuyLessonClickListener buyLessonClickListener) {
		this.mUnitItemBuyLessonClickListener = buyLessonClickListener;
	}

	/**
	 * The row position itself serves as the item id.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	class UnitHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

		public ImageView unitCover;
		public TextView unitName;
		public TextView score;
		public TextView suggestion;
		public TextView studyBtn;
		public RelativeLayout unitItem;

		public UnitHolder(View itemView, UnitItemClickListener unitClickListener, UnitItemBuyLessonClickListener buyLessonClickListener) {
			super(itemView);
			unitCover = (ImageView) itemView.findViewById(R.id.ul_cover);
			unitName = (TextView) itemView.findViewById(R.id.ul_unit_name);
			score = (TextView) itemView.findViewById(R.id.ul_score);
			suggestion = (TextView) itemView.findViewById(R.id.ul_suggestion);
			studyBtn = (TextView) itemView.findViewById(R.id.ul_study_btn);
			// These assignments write the enclosing adapter's listener fields. onClick reads those
			// same fields, so every holder calls whatever listener the adapter holds at the moment
			// of the tap.
			mUnitItemBuyLessonClickListener = buyLessonClickListener;
			studyBtn.setOnClickListener(this);
			unitItem = (RelativeLayout) itemView.findViewById(R.id.unit_item_view);
			mUnitClickListener = unitClickListener;
			unitItem.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			// 限制快速点击
			if (MoreClickPreventUtil.isDoubleClick()) {
				return;
			}
			// The view id tells which of the two registered views was tapped. The reported index
			// is the adapter position minus one, so the row at adapter position 3 reports 2.
			if (v.getId() == R.id.unit_item_view) {
				mUnitClickListener.onUnitItemClick(getAdapterPosition() - 1);
			} else if (v.getId() == R.id.ul_study_btn) {
				mUnitItemBuyLessonClickListener.onUnitItemBuyLessonClick(getAdapterPosition() - 1);
			}
		}
	}

	public interface UnitItemClickListener {
		void onUnitItemClick(int position);
	}

	public interface UnitItemBuyLessonClickListener {
		void onUnitItemBuyLessonClick(int position);
	}
}
