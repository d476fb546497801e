/*
 * Holds four shared lists of topics and books in one lazily created instance. Setters copy new
 * contents into the existing lists, so list references obtained from the getters stay valid and
 * see later updates.
 */
package com.syviria.dreammoments.util;

import com.syviria.dreammoments.model.Topic;
import com.syviria.oldapp.dreambook.model.Book;

import java.util.ArrayList;
import java.util.List;

public class ListUtil {
	private static ListUtil mListUtil;
	private List<Topic> mHotTopicList;
	private List<Topic> mSearchTopicList;
	private List<Book> mLocalBookList;
	private List<Book> mBookList;
	public ListUtil(){
		mHotTopicList = new ArrayList<Topic>();
		mSearchTopicList = new ArrayList<Topic>();
		mLocalBookList = new ArrayList<Book>();
		mBookList = new ArrayList<Book>();
	}
	/**
	 * The first call creates the instance, and later calls return that same one.
	 */
	public static ListUtil getInstance(){
		if (null == mListUtil) {
			mListUtil = new ListUtil();
		}
		return mListUtil;
	}
	public List<Topic> getHotTopicList() {
		return mHotTopicList;
	}
	public void setHotTopicList(List<Topic> hotTopicList) {
		// Without this check, the clear below would also empty the argument when it is the held
		// list itself, leaving the list empty.
		if (hotTopicList == mHotTopicList) {
			return;
		}
		mHotTopicList.clear();
		mHotTopicList.addAll(hotTopicList);
	}
	public List<Topic> getSearchTopicList() {
		return mSearchTopicList;
	}
	public void setSearchTopicList(List<Topic> searchTopicList) {
		mSearchTopicList.clear();
		mSearchTopicList.addAll(searchTopicList);
	}
	public List<Book> getLocalBookList() {
		return mLocalBookList;
	}
	public void setLocalBookList(List<Book> localBookList) {
		mLocalBookList.clear();
		mLocalBookList.addAll(localBookList);
	}
	public List<Book> getBookList() {
		return mBookList;
	}
	public void setBookList(List<Book> bookList) {
		mBookList.clear();
		mBookList.addAll(bookList);
	}
	public void clearSearchBookList(){
		mBookList.clear();
	}
}
