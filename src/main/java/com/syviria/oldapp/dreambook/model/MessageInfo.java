/*
 * Serializable holder for one image entry of a message: the image address, its position, a
 * description, a star grade, and what a tap on the image does as a type and content pair.
 */
package com.syviria.oldapp.dreambook.model;

import java.io.Serializable;

public class MessageInfo implements Serializable {
	private String mImageUrl;//图片的路径
	private String mImagePosition;//图片的位置
	private String mDescription;//描述内容
	/**
	 * Int grade with no range check; 0 when the empty constructor is used.
	 */
	private int mStarGrade;//评分等级
	private String mImageClickType;//图片点击类型
	private String mImageClickContent;//图片点击内容
	/**
	 * The empty constructor leaves every String null and the grade 0; the fields are then filled
	 * through the getm/setm accessors.
	 */
	public MessageInfo(){}
	public String getmImageUrl() {
		return mImageUrl;
	}
	public void setmImageUrl(String imageUrl) {
		this.mImageUrl = imageUrl;
	}
	public String getmImagePosition() {
		return mImagePosition;
	}
	public void setmImagePosition(String imagePosition) {
		this.mImagePosition = imagePosition;
	}
	public String getmDescription() {
		return mDescription;
	}
	public void setmDescription(String description) {
		this.mDescription = description;
	}
	public int getmStarGrade() {
		return mStarGrade;
	}
	public void setmStarGrade(int starGrade) {
		this.mStarGrade = starGrade;
	}
	/**
	 * 图片点击类型
	 * @return
	 */
	public String getmImageClickType() {
		return mImageClickType;
	}
	public void setmImageClickType(String imageClickType) {
		this.mImageClickType = imageClickType;
	}
	/**
	 * 图片点击内容
	 * @return
	 */
	public String getmImageClickContent() {
		return mImageClickContent;
	}
	public void setmImageClickContent(String imageClickContent) {
		this.mImageClickContent = imageClickContent;
	}
	/**
	 * Sets all six fields at once; the position is taken as a String, not a number.
	 */
	public MessageInfo(String imageUrl,String imagePosition,String description,int starGrade,String imageClickType,String imageClickContent){
		this.mImageUrl=imageUrl;
		this.mImagePosition=imagePosition;
		this.mDescription=description;
		this.mStarGrade=starGrade;
		this.mImageClickType=imageClickType;
		this.mImageClickContent=imageClickContent;
	}
	
}
