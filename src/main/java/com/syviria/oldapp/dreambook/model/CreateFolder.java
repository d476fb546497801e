/*
 * Plain holder for a source Book, a target Book, their two int positions and a new-folder flag,
 * each with a getter and setter. No code here checks or links the values, so callers must set
 * every field they later read; unset books are null and unset positions are 0.
 */
package com.syviria.oldapp.dreambook.model;

/**
 * 创建文件夹
 *
 */
public class CreateFolder {

	private boolean mIsNewFolder;
	private Book mFromBook;// 提供来源的实体
	private Book mToBook;// 目标文件夹的实体
	private int fromPosition;
	private int toPosition;

	public boolean isNewFolder() {
		return mIsNewFolder;
	}

	public void setIsNewFolder(boolean isNewFolder) {
		mIsNewFolder = isNewFolder;
	}

	public Book getFromBook() {
		return mFromBook;
	}

	public void setFromBook(Book book) {
		mFromBook = book;
	}

	public Book getToBook() {
		return mToBook;
	}

	public void setToBook(Book mToBook) {
		this.mToBook = mToBook;
	}

	public int getFromPosition() {
		return fromPosition;
	}

	public void setFromPosition(int fromPosition) {
		this.fromPosition = fromPosition;
	}

	public int getToPosition() {
		return toPosition;
	}

	public void setToPosition(int toPosition) {
		this.toPosition = toPosition;
	}

}
