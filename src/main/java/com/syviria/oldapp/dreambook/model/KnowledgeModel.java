/*
 * Reading-progress figures for one book: total word count, words already read along, words that
 * scored full marks, and the ratios derived from them. compute fills finish_degree and
 * finish_accuracy from the three counts. accuracy and finish_rate are only ever set through their
 * setters.
 */
package com.syviria.oldapp.dreambook.model;

public class KnowledgeModel {
	private String bookName;// 绘本的名称

	private String bookGUid;// 对应绘本的guid
	private int bookTotalNum;// 绘本总共的字数
	private int alreadyNum;// 已经跟读点击的字数
	private int rightNum;// 跟读点击的字数中获得100分的字数
	private float finish_degree;// 完成度
	private float accuracy;// 正确率

	private float finish_accuracy;
	private float finish_rate;// 完成率

	public String getBookGUid() {
		return bookGUid;
	}

	public void setBookGUid(String bookGUid) {
		this.bookGUid = bookGUid;
	}

	public int getBookTotalNum() {
		return bookTotalNum;
	}

	public void setBookTotalNum(int bookTotalNum) {
		this.bookTotalNum = bookTotalNum;
	}

	public int getAlreadyNum() {
		return alreadyNum;
	}

	public void setAlreadyNum(int alreadyNum) {
		this.alreadyNum = alreadyNum;
	}

	public int getRightNum() {
		return rightNum;
	}

	public void setRightNum(int rightNum) {
		this.rightNum = rightNum;
	}

	public float getFinish_accuracy() {
		return finish_accuracy;
	}

	public void setFinish_accuracy(float finish_accuracy) {
		this.finish_accuracy = finish_accuracy;
	}

	public float getFinish_rate() {
		return finish_rate;
	}

	public void setFinish_rate(float finish_rate) {
		this.finish_rate = finish_rate;
	}

	public String getBookName() {
		return bookName;
	}

	public void setBookName(String bookName) {
		this.bookName = bookName;
	}

	public float getFinish_degree() {
		return finish_degree;
	}

	public void setFinish_degree(float finish_degree) {
		this.finish_degree = finish_degree;
	}

	public float getAccuracy() {
		return accuracy;
	}

	public void setAccuracy(float accuracy) {
		this.accuracy = accuracy;
	}

	/**
	 * Both ratios divide by the total word count. With total 200, already 50 and right 40, this
	 * gives 0.25 and 0.2. Float division by a total of 0 does not throw; it gives Infinity, or NaN
	 * when the numerator is also 0. The counts must be set before this call, because nothing
	 * recalculates the ratios later.
	 */
	public void compute() {
		this.finish_degree = ((float) getAlreadyNum() * 1f)
				/ ((float) getBookTotalNum() * 1f);
		this.finish_accuracy = ((float) getRightNum() * 1f)
				/ ((float) getBookTotalNum() * 1f);
	}
}
