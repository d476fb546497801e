/*
 * Shows books three to a row. The row count is the book count divided by three and rounded up, and
 * slot i of row p displays book p*3+i. Each row holder wraps three child cells of one
 * LinearLayout, and each cell has a cover, a name and a download progress button. Taps on the
 * cover or the button are turned back into a list index and passed to SpecialTopicBookListener.
 * The listener is used without a null check, so setSpecialTopicBookListener must be called before
 * any tap.
 */
package com.syviria.oldapp.dreambook.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.view.widget.TextProgressBar;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 专栏详情书适配的适配器<br>
 */
public class SpecialTopicBookAdapter extends
		RecyclerView.Adapter<SpecialTopicBookAdapter.SpecialTopicBookHolder> {

	private Context mContext;
	private List<Book> mBookList;
	private SpecialTopicBookListener mSpecialTopicBookListener;
	

	public interface SpecialTopicBookListener {
		void skipToBookDetail(int movePosition);
		void downloadTopicBook(int movePosition);
	}

	public SpecialTopicBookAdapter(Context context, List<Book> bookList) {
		this.mContext = context;
		this.mBookList = bookList;
	}
	
	
	public void setSpecialTopicBookListener(SpecialTopicBookListener specialTopicBookListener){
		this.mSpecialTopicBookListener = specialTopicBookListener;
	}

	@Override
	public SpecialTopicBookHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.book_line_item, parent, false);
		return new SpecialTopicBookHolder(view);
	}

	@Override
	public void onBindViewHolder(SpecialTopicBookHolder holder, int position) {
		final List<ChildHolder> childHolders = holder.childHolders;
		for (int i = 0; i < childHolders.size(); i++) {
			int index = position * 3 + i;
			// With seven books, row 2 puts book 6 in slot 0 and hides slots 1 and 2. INVISIBLE
			// keeps the space of the hidden slots, so the remaining cell holds its place in the
			// row.
			if (index >= mBookList.size()) {
				childHolders.get(i).iv_item_book.setVisibility(View.INVISIBLE);
				childHolders.get(i).tv_btn_download_book.setVisibility(View.INVISIBLE);
				childHolders.get(i).tv_item_book.setVisibility(View.INVISIBLE);
			} else {
				childHolders.get(i).iv_item_book.setVisibility(View.VISIBLE);
				childHolders.get(i).tv_btn_download_book.setVisibility(View.VISIBLE);
				childHolders.get(i).tv_item_book.setVisibility(View.VISIBLE);
				final int finalChildIndex = i;
				// A TextView's line count is only known after layout, so the gravity check is
				// posted. It runs after the text set just below, centring one-line names and
				// left-aligning longer ones.
				childHolders.get(i).tv_item_book.post(new Runnable() {
					@Override
					public void run() {
						if(childHolders.get(finalChildIndex).tv_item_book.getLineCount() == 1){
							childHolders.get(finalChildIndex).tv_item_book.setGravity(Gravity.CENTER_HORIZONTAL);
						} else {
							childHolders.get(finalChildIndex).tv_item_book.setGravity(Gravity.LEFT);
						}
					}
				});
				childHolders.get(i).tv_item_book.setText(mBookList.get(index)
						.getBookName());
				
				Picasso.with(mContext).load(mBookList.get(index).getBookIconRealPath())
				.placeholder(R.drawable.book_defalt).into(childHolders.get(i).iv_item_book);
			}
		}
	}

	@Override
	public int getItemCount() {
		// This is the ceiling of size over three: 7 books give 3 rows, 6 give 2, and 0 give 0.
		return mBookList.size() % 3 == 0 ? mBookList.size() / 3 : (mBookList
				.size() / 3) + 1;
	}

	class ChildHolder {
		public ImageView iv_item_book;
		public TextView tv_item_book;
		public TextProgressBar tv_btn_download_book;
		/**
		 * Slot index within the row, 0 to 2, fixed when the holder is created.
		 */
		public int realPosition;
	}

	class SpecialTopicBookHolder extends RecyclerView.ViewHolder {

		public LinearLayout ll_book_line;
		// 一行固定3本书
		public List<ChildHolder> childHolders = new ArrayList<ChildHolder>();

		public SpecialTopicBookHolder(View itemView) {
			super(itemView);
			ll_book_line = (LinearLayout) itemView
					.findViewById(R.id.ll_book_line);
			for (int i = 0; i < 3; i++) {
				int index = 0;
				switch (i) {
				case 0:
					index = 0;
					break;
				case 1:
					index = 2;
					break;
				case 2:
					index = 4;
					break;
				}
				// The three slots come from children 0, 2 and 4 of the line layout; children 1 and
				// 3 are skipped.
				View childView = ll_book_line.getChildAt(index);
				final ChildHolder childHolder = new ChildHolder();
				childHolder.iv_item_book = (ImageView) childView.findViewById(R.id.iv_book_item);
				childHolder.tv_item_book = (TextView) childView.findViewById(R.id.tv_book_name);
				childHolder.tv_btn_download_book = (TextProgressBar) childView.findViewById(R.id.tv_download);
				childHolder.realPosition = i;
				childHolder.iv_item_book.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (MoreClickPreventUtil.isDoubleClick()) {
							return;
						}
						// Subtracts 2 from the holder position before multiplying by three. A
						// holder at position 4 tapped in slot 1 reports (4-2)*3+1 = 7. The
						// download button below uses the same formula.
						int movePosition = (getPosition() - 2) * 3 + childHolder.realPosition;
						mSpecialTopicBookListener.skipToBookDetail(movePosition);
					}
				});
				
				childHolder.tv_btn_download_book.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (MoreClickPreventUtil.isDoubleClick()) {
							return;
						}
						int movePosition = (getPosition() - 2) * 3 + childHolder.realPosition;
						mSpecialTopicBookListener.downloadTopicBook(movePosition);
					}
				});
				
				childHolders.add(childHolder);
			}
		}
	}

}
