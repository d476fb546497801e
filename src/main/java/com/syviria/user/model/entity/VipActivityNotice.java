/*
 * Describes one VIP activity notice: a name, start and end dates, two titled content blocks, an
 * isPresentAward flag and three award lists keyed by plan length. It implements Serializable, so
 * it can be written whole through Java serialization. That works only if VipNoticeDetail is
 * serializable too, because the lists are written with it.
 */
package com.syviria.user.model.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class VipActivityNotice implements Serializable {
	private String startDate;
	private String endDate;
	private String name;
	private String contentTitleOne;
	private String contentTitleTwo;
	private String contentOne;
	private String contentTwo;
	/**
	 * An int flag; its values are not defined in this class.
	 */
	private int isPresentAward;
	/**
	 * Award lists for one-month, three-month and one-year purchases; each stays null until set.
	 */
	private ArrayList<VipNoticeDetail> oneMonthAwardList;
	private ArrayList<VipNoticeDetail> threeMonthAwardList;
	private ArrayList<VipNoticeDetail> oneYearAwardList;
	
	public String getContentOne() {
		return contentOne;
	}
	
	public void setContentOne(String contentOne) {
		this.contentOne = contentOne;
	}
	
	public String getContentTitleOne() {
		return contentTitleOne;
	}
	
	public void setContentTitleOne(String contentTitleOne) {
		this.contentTitleOne = contentTitleOne;
	}
	
	public String getContentTitleTwo() {
		return contentTitleTwo;
	}
	
	public void setContentTitleTwo(String contentTitleTwo) {
		this.contentTitleTwo = contentTitleTwo;
	}
	
	public String getContentTwo() {
		return contentTwo;
	}
	
	public void setContentTwo(String contentTwo) {
		this.contentTwo = contentTwo;
	}
	
	public String getEndDate() {
		return endDate;
	}
	
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
	
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public String getStartDate() {
		return startDate;
	}
	
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
	
	public int getIsPresentAward() {
		return isPresentAward;
	}
	
	public void setIsPresentAward(int isPresentAward) {
		this.isPresentAward = isPresentAward;
	}
	
	/**
	 * Getters return the stored list itself, so a caller's changes to it show up in this object.
	 */
	public ArrayList<VipNoticeDetail> getOneMonthAwardList() {
		return oneMonthAwardList;
	}
	
	public void setOneMonthAwardList(ArrayList<VipNoticeDetail> oneMonthAwardList) {
		this.oneMonthAwardList = oneMonthAwardList;
	}
	
	public ArrayList<VipNoticeDetail> getOneYearAwardList() {
		return oneYearAwardList;
	}
	
	public void setOneYearAwardList(ArrayList<VipNoticeDetail> oneYearAwardList) {
		this.oneYearAwardList = oneYearAwardList;
	}
	
	public ArrayList<VipNoticeDetail> getThreeMonthAwardList() {
		return threeMonthAwardList;
	}
	
	public void setThreeMonthAwardList(ArrayList<VipNoticeDetail> threeMonthAwardList) {
		this.threeMonthAwardList = threeMonthAwardList;
	}
}
