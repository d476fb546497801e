/*
 * Describes one VIP center detail item with its partner, partner zones and local download
 * progress, which callers update through setters. It implements Cloneable so that Object.clone
 * succeeds. The copy is shallow, so a clone shares partnerZoneList with its source and list
 * changes show in both. toString prints only moduleId, name, image and id.
 */
package com.syviria.user.model.entity;

import java.util.List;

public class VipCenterDetail implements Cloneable {
	private String detailName;
	private String detailImage;
	private String detailId;
	private int moduleId;
	private int partnerId;
	private String partnerName;
	private List<PartnerZone> partnerZoneList;
	/**
	 * -1 means no download state has been set yet; other values come only through
	 * setDownLoadState.
	 */
	private int downLoadState = -1;
	/**
	 * Starts at 0.0f; no range is enforced, so setDownloadPercent accepts any float.
	 */
	private float downloadPercent = 0.0f;
	/**
	 * Defaults to false; its getter is isPartnerSelect, following the boolean naming convention.
	 */
	private boolean partnerSelect;
	private String detailDesc;
	private int detailPrice;
	private int detailType;
	
	public int getModuleId() {
		return moduleId;
	}
	
	public void setModuleId(int moduleId) {
		this.moduleId = moduleId;
	}
	
	public String getDetailName() {
		return detailName;
	}
	
	public void setDetailName(String detailName) {
		this.detailName = detailName;
	}
	
	public String getDetailImage() {
		return detailImage;
	}
	
	public void setDetailImage(String detailImage) {
		this.detailImage = detailImage;
	}
	
	public String getDetailId() {
		return detailId;
	}
	
	public void setDetailId(String detailId) {
		this.detailId = detailId;
	}
	
	public int getPartnerId() {
		return partnerId;
	}
	
	public void setPartnerId(int partnerId) {
		this.partnerId = partnerId;
	}
	
	public String getPartnerName() {
		return partnerName;
	}
	
	public void setPartnerName(String partnerName) {
		this.partnerName = partnerName;
	}
	
	public List<PartnerZone> getPartnerZoneList() {
		return partnerZoneList;
	}
	
	public void setPartnerZoneList(List<PartnerZone> partnerZoneList) {
		this.partnerZoneList = partnerZoneList;
	}
	
	public boolean isPartnerSelect() {
		return partnerSelect;
	}
	
	public void setPartnerSelect(boolean partnerSelect) {
		this.partnerSelect = partnerSelect;
	}
	
	public String getDetailDesc() {
		return detailDesc;
	}
	
	public void setDetailDesc(String detailDesc) {
		this.detailDesc = detailDesc;
	}
	
	public int getDetailPrice() {
		return detailPrice;
	}
	
	public void setDetailPrice(int detailPrice) {
		this.detailPrice = detailPrice;
	}
	
	public int getDetailType() {
		return detailType;
	}
	
	public void setDetailType(int detailType) {
		this.detailType = detailType;
	}
	
	public int getDownLoadState() {
		return downLoadState;
	}
	
	public void setDownLoadState(int downLoadState) {
		this.downLoadState = downLoadState;
	}
	
	@Override
	public String toString() {
		return "VipCenterDetail{" +
				"moduleId=" + moduleId +
				", detailName='" + detailName + '\'' +
				", detailImage='" + detailImage + '\'' +
				", detailId='" + detailId + '\'' +
				'}';
	}
	
	/**
	 * Delegates to Object.clone, which copies each field as-is. The declared
	 * CloneNotSupportedException is not thrown because this class implements Cloneable.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
	
	public float getDownloadPercent() {
		return downloadPercent;
	}
	
	public void setDownloadPercent(float downloadPercent) {
		this.downloadPercent = downloadPercent;
	}
}
