/*
 * Holds one section of a book chapter: its ids, name, index, correct rate and several lock fields.
 * The accessors only store and return values; nothing here derives one lock field from another.
 */
package com.syviria.oldapp.dreambook.model;

public class SectionInfo {
	/**
	 * 书籍 id
	 */
	private int bookId;

	/**
	 * 书籍章节id
	 */
	private int chapterId;

	private int sectionId;

	private String sectionName;

	/**
	 * lockStatus, finalLockStatus, questionLockStatus and isLock are each set on their own, so
	 * changing one leaves the others as they were.
	 */
	private int lockStatus;

	/**
	 * 解锁之后的最终锁状态
	 */
	private int finalLockStatus;
	private int questionLockStatus;

	/**
	 * 阅读时间，或者刮奖锁状态，或者题解锁状态
	 */
	private String lockValue;

	/**
	 * Like the other ints here, it stays 0 if its setter is never called.
	 */
	private int correctRate;

	/**
	 * The accessors are isLock and setLock.
	 */
	private boolean isLock = false;

	private int sectionIndex;

	public int getBookId() {
		return bookId;
	}

	public void setBookId(int bookId) {
		this.bookId = bookId;
	}

	public int getChapterId() {
		return chapterId;
	}

	public void setChapterId(int chapterId) {
		this.chapterId = chapterId;
	}

	public int getSectionId() {
		return sectionId;
	}

	public void setSectionId(int sectionId) {
		this.sectionId = sectionId;
	}

	public String getSectionName() {
		return sectionName;
	}

	public void setSectionName(String sectionName) {
		this.sectionName = sectionName;
	}

	public int getLockStatus() {
		return lockStatus;
	}

	public void setLockStatus(int lockStatus) {
		this.lockStatus = lockStatus;
	}

	public int getCorrectRate() {
		return correctRate;
	}

	public void setCorrectRate(int correctRate) {
		this.correctRate = correctRate;
	}

	public int getQuestionLockStatus() {
		return questionLockStatus;
	}

	public void setQuestionLockStatus(int questionLockStatus) {
		this.questionLockStatus = questionLockStatus;
	}

	public String getLockValue() {
		return lockValue;
	}

	public void setLockValue(String lockValue) {
		this.lockValue = lockValue;
	}

	public boolean isLock() {
		return isLock;
	}

	public void setLock(boolean isLock) {
		this.isLock = isLock;
	}

	public int getSectionIndex() {
		return sectionIndex;
	}

	public void setSectionIndex(int sectionIndex) {
		this.sectionIndex = sectionIndex;
	}

	public int getFinalLockStatus() {
		return finalLockStatus;
	}

	public void setFinalLockStatus(int finalLockStatus) {
		this.finalLockStatus = finalLockStatus;
	}

}
