/*
 * Groups the data for a VIP home page: lists of books, links, prices and zones plus one activity
 * notice, with plain getters and setters. Each list is stored and returned by reference and is
 * null if never set.
 */
package com.syviria.user.model.entity;

import java.util.List;

public class VipHomePage {
	private List<VipBook> vipBookList;
	private List<VipLink> vipLinkList;
	private List<VipPrice> vipPriceList;
	private List<VipZone> vipZoneList;
	/**
	 * A single notice rather than a list; null until set.
	 */
	private VipActivityNotice vipActivityNotice;
	
	public List<VipLink> getVipLinkList() {
		return vipLinkList;
	}
	
	public void setVipLinkList(List<VipLink> vipLinkList) {
		this.vipLinkList = vipLinkList;
	}
	
	public List<VipBook> getVipBookList() {
		return vipBookList;
	}
	
	public void setVipBookList(List<VipBook> vipBookList) {
		this.vipBookList = vipBookList;
	}
	
	public List<VipZone> getVipZoneList() {
		return vipZoneList;
	}
	
	public void setVipZoneList(List<VipZone> vipZoneList) {
		this.vipZoneList = vipZoneList;
	}
	
	public List<VipPrice> getVipPriceList() {
		return vipPriceList;
	}
	
	public void setVipPriceList(List<VipPrice> vipPriceList) {
		this.vipPriceList = vipPriceList;
	}
	
	public VipActivityNotice getVipActivityNotice() {
		return vipActivityNotice;
	}
	
	public void setVipActivityNotice(VipActivityNotice vipActivityNotice) {
		this.vipActivityNotice = vipActivityNotice;
	}
}
