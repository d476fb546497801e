/*
 * Binds a list of FreeBook entries to grid cells that show each book's icon and name. Icons are
 * loaded through PicassoManager.
 */
package com.syviria.oldapp.dreambook.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.manager.PicassoManager;
import com.syviria.oldapp.dreambook.model.FreeBook;
import com.syviria.oldapp.dreambook.view.widget.RoundedImageView;
import com.syviria.oldapp.dreambook.webapi.model.TagModel;

import java.util.List;

public class FreeBookAdapter extends
		RecyclerView.Adapter<FreeBookAdapter.FirstViewHolder> {

	private List<FreeBook> freeBooks;

	public interface OnItemClickListener {
		public void onItemClick(TagModel bean, int position);
	}

	private Context mContext;

	public FreeBookAdapter(Context context, List<FreeBook> data) {

		freeBooks = data;
		mContext = context;

	}

	@Override
	public FirstViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflated against the parent with attachToRoot false, so the item's XML layout parameters
		// apply without the view being added twice.
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.free_grid_item, parent, false);
		return new FirstViewHolder(view);
	}

	@Override
	public void onBindViewHolder(final FirstViewHolder holder, int position) {
		FreeBook freeBook = freeBooks.get(position);
		// A null entry leaves the cell as it is, so a recycled cell keeps showing the book it last
		// held.
		if (freeBook != null) {

			if (!TextUtils.isEmpty(freeBook.getBookIconUrl())) {
				PicassoManager.getInstance().displayBookIcon(
						freeBook.getBookIconUrl(), holder.ivContent);
			} else {
				// Clearing the image when there is no URL stops a recycled cell from keeping the
				// previous book's icon.
				holder.ivContent.setImageDrawable(null);
			}
			holder.tvName.setText(freeBook.getBookName());

		}

	}

	public class FirstViewHolder extends RecyclerView.ViewHolder {

		public TextView tvName;
		public RoundedImageView ivContent;

		public FirstViewHolder(View itemView) {
			super(itemView);

			tvName = (TextView) itemView.findViewById(R.id.tv_name);
			ivContent = (RoundedImageView) itemView.findViewById(R.id.iv_content);
		}

	}

	@Override
	public int getItemCount() {
		// Reads the list without a null check, so the constructor must receive a non-null list.
		return freeBooks.size();
	}


}
