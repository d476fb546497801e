/*
 * Describes one course video as returned by getVideoDetail: ids, purchase and free flags, title,
 * price, playback URL and progress. The int flags isBuy and isFree each also have a boolean view
 * that counts only 1 as true. Implements Serializable so instances can go through Java
 * serialization.
 */
package com.syviria.classroom.api.model;

import java.io.Serializable;

public class VideoInfoModel implements Serializable {
    private int courseDetailId;//课程ID
	private int isBuy;//是否已购
	private int isFree;//是否试听视频
	private String resourceNo;//资源ID
	private int isRead;//是否已看
	private String videoName;//视频标题
	private int videoPrice;//在线云币
	private String videoUrl;//视频播放地址
	private int playProgress;//视频播放进度
	private long playTime;//视频播放时间
	/**
	 * A plain boolean, unlike the int flags above, with only the isSelected/setSelected pair to
	 * read and write it.
	 */
	private boolean isSelected;
	public int getCourseDetailId() {
		return courseDetailId;
	}
	public void setCourseDetailId(int courseDetailId) {
		this.courseDetailId = courseDetailId;
	}
	public int getIsBuy() {
		return isBuy;
	}
	/**
	 * Only 1 counts as bought; 0 or any other value gives false.
	 */
	public boolean isBuy(){
		return isBuy == 1;
	}
	public void setIsBuy(int isBuy) {
		this.isBuy = isBuy;
	}
	public int getIsFree() {
		return isFree;
	}
	/**
	 * Only 1 counts as free; any other value gives false.
	 */
	public boolean isFree(){
		return isFree == 1;
	}
	public void setIsFree(int isFree) {
		this.isFree = isFree;
	}
	public String getResourceNo() {
		return resourceNo;
	}
	public void setResourceNo(String resourceNo) {
		this.resourceNo = resourceNo;
	}
	public String getVideoName() {
		return videoName;
	}
	public void setVideoName(String videoName) {
		this.videoName = videoName;
	}
	public int getVideoPrice() {
		return videoPrice;
	}
	public void setVideoPrice(int videoPrice) {
		this.videoPrice = videoPrice;
	}
	public String getVideoUrl() {
		return videoUrl;
	}
	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}
	public boolean isSelected() {
		return isSelected;
	}
	public void setSelected(boolean selected) {
		isSelected = selected;
	}
	/**
	 * isRead has no boolean helper, so callers compare the int themselves.
	 */
	public int getIsRead() {
		return isRead;
	}
	public void setIsRead(int isRead) {
		this.isRead = isRead;
	}
	public int getPlayProgress() {
		return playProgress;
	}
	public void setPlayProgress(int playProgress) {
		this.playProgress = playProgress;
	}
	public long getPlayTime() {
		return playTime;
	}
	public void setPlayTime(long playTime) {
		this.playTime = playTime;
	}
}
