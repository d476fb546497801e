/*
 * Shows a horizontal strip of VipBook covers with a "more" link. floorMore and bookList are filled
 * in by VipBooksItem_ViewBinding, which also sends floorMore clicks to onViewClicked, and that
 * opens VIPBookActivity. bindData dereferences bookList, so the binding must already have run.
 * Each bindData call installs a fresh layout manager and adapter over the given list. A cover tap
 * routes to the book detail screen with that book's GUID.
 */
package com.syviria.user.adapter.itemview;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.syviria.common.base.BaseItem;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.activity.VIPBookActivity;
import com.syviria.user.R;
import com.syviria.user.R2;
import com.syviria.user.model.entity.VipBook;

import java.util.List;

public class VipBooksItem extends BaseItem {
	/**
	 * These fields are package-private so that VipBooksItem_ViewBinding, in the same package, can
	 * assign them.
	 */
	@BindView(R2.id.floorMore)
	TextView floorMore;
	@BindView(R2.id.bookList)
	RecyclerView bookList;

	List<VipBook> itemList;
	private BookListAdapter bookAdapter;

	public VipBooksItem(Context context, ViewGroup parent) {
		super(context, parent, R.layout.item_vip_book_type_list);
	}


	@OnClick(R2.id.floorMore)
	public void onViewClicked() {
		mContext.startActivity(new Intent(mContext, VIPBookActivity.class));

	}

	public void bindData(List<VipBook> item) {
		// The list is kept by reference, and the adapter reads itemList on every bind and count. A
		// null list therefore shows no items.
		itemList = item;
		LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
		bookList.setLayoutManager(layoutManager);
		// Each call replaces the adapter, so the strip is rebuilt from position 0 rather than
		// updated in place.
		bookAdapter = new BookListAdapter();
		bookList.setAdapter(bookAdapter);
		bookList.setFocusable(false);
	}

	private class BookListAdapter extends RecyclerView.Adapter<VipBookListItem> {

		@NonNull
		@Override
		public VipBookListItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			return new VipBookListItem(mContext, parent);
		}

		@Override
		public void onBindViewHolder(@NonNull VipBookListItem holder, final int position) {
			// Each holder is given the VipBook at its adapter position, and a new click listener
			// replaces the one from any earlier bind.
			holder.setData(itemList.get(position));
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (MoreClickPreventUtil.isDoubleClick()) {
						return;
					}
					// The GUID is read from itemList when the click happens, using the position
					// captured at bind time. The route also carries download_source_type 7.
					ARouter.getInstance()
							.build("/oldApp/BookDetailActivity")
							.withString("bookGUID", itemList.get(position).getBookGuid())
							.withInt("download_source_type", 7)
							.navigation();
				}
			});
		}

		@Override
		public int getItemCount() {
			if (itemList != null) {
				return itemList.size();
			}
			return 0;
		}
	}
}
