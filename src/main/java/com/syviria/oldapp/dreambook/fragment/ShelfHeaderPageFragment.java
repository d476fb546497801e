/*
 * Shows one page of shelf books in a three-column grid inside a RecyclerView. The books, page
 * number and both listeners can arrive before or after the view exists. setBooks builds the
 * adapter at once if the RecyclerView is ready; otherwise onViewCreated builds it, but only if
 * books are already present. addAdapter copies the stored page number and listeners into each new
 * adapter, so listeners set after that point do not reach the current adapter.
 */
package com.syviria.oldapp.dreambook.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.adapter.ShelfAdapter;
import com.syviria.oldapp.dreambook.adapter.ShelfHeaderPageAdapter;
import com.syviria.oldapp.dreambook.model.Book;

import java.util.List;

/**
 * 点读书架 头部RecyclerView页面
 */
public class ShelfHeaderPageFragment extends Fragment {
	
	private RecyclerView mRecyclerView;
	private ShelfHeaderPageAdapter mAdapter;
	private List<Book> mBooks;
	private ShelfHeaderPageAdapter.DeleteReadBookListener mDeleteReadBookListener;
	private ShelfAdapter.EditListener mEditListener;
	/**
	 * Kept here so an adapter created later still gets a page number set earlier; defaults to 0.
	 */
	private int mPageNum = 0;

	public static ShelfHeaderPageFragment newInstance() {
		return new ShelfHeaderPageFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_shelf_header_page, container, false);
	}
	
	public void setDeleteReadBookListener(ShelfHeaderPageAdapter.DeleteReadBookListener listener) {
		mDeleteReadBookListener = listener;
	}
	
	public void setEditListener(ShelfAdapter.EditListener listener) {
		mEditListener = listener;
	}
	
	/**
	 * Passing a list builds a fresh adapter rather than notifying the old one; use update to
	 * redraw changes made to the same list.
	 */
	public void setBooks(List<Book> books) {
		mBooks = books;
		if (mRecyclerView != null) {
			addAdapter();
		}
	}
	
	/**
	 * Forwarded at once if an adapter exists, and also stored for any adapter built later.
	 */
	public void setPageNum(int pageNum) {
		mPageNum = pageNum;
		if (mAdapter != null) {
			mAdapter.setPageNum(pageNum);
		}
	}
	
	/**
	 * Does nothing until an adapter has been built.
	 */
	public void update() {
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mRecyclerView = (RecyclerView)view.findViewById(R.id.shelf_head_recycler);
		if (mBooks != null) {
			addAdapter();
		}
		
	}
	
	/**
	 * Each call replaces both the adapter and the layout manager, so repeated setBooks calls
	 * discard earlier adapter state.
	 */
	private void addAdapter() {
		mAdapter = new ShelfHeaderPageAdapter(getActivity(), mBooks);
		mAdapter.setPageNum(mPageNum);
		mAdapter.setDeleteReadBookListener(mDeleteReadBookListener);
		mAdapter.setEditListener(mEditListener);
		mRecyclerView.setAdapter(mAdapter);
		
		final int columns = 3;
		GridLayoutManager linearLayoutManager = new GridLayoutManager(getActivity(), columns);
		mRecyclerView.setLayoutManager(linearLayoutManager);
	}
}
