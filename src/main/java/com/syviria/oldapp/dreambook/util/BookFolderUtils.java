/*
 * Holds a GUID-keyed map of books and joins a book list's GUIDs into one comma-separated string.
 */
package com.syviria.oldapp.dreambook.util;

import com.syviria.oldapp.dreambook.model.Book;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 书籍管理
 */
public class BookFolderUtils {
	private static final String SPLIT = ",";
	private HashMap<String, Book> mAllBooks;
	public BookFolderUtils() {
		mAllBooks = new HashMap<String, Book>();
	}

	public void setAllBooks(List<Book> books) {
		if(null == books) return;
		mAllBooks.clear();
		for(Book book : books) {

		}
	}


	/**
	 * 获取当前图书列表关联的全部书籍id
	 * @param books 书籍的List对象
	 */
	public String getBooksId(List<Book> books) {
		// Null or empty lists give "". A comma goes only between items, so GUIDs a, b and c become
		// "a,b,c" with no trailing comma. A null GUID is appended as the text null.
		if(null == books || books.isEmpty()) return "";
		
		StringBuilder result = new StringBuilder();
		Iterator<Book> iterator = books.iterator();
		while(iterator.hasNext()) {
			Book book = iterator.next();
			result.append(book.getGUID());
			if(iterator.hasNext()) {
				result.append(SPLIT);
			}
		}
		return result.toString();
	}
	
	/**
	 * 拆分以逗号分隔的书籍Id，目前总是返回 null
	 */
	public List<Book> getBooksByIds(String id) {
		if(mAllBooks == null) return null;
		String[] ids = id.split(SPLIT);
		for(String itemId : ids) {
		}
		return null;
	}
}
