/*
 * Describes how one book item is paid for or unlocked: unlock and activation types, activity id
 * and type, normal and discount prices with their types, the book GUID, and purchase and scan
 * flags. parseItem builds an instance from a JSON object. It reads plain values through JsonParser
 * and turns the sysTime and endTime strings into timestamps with MethodUtil.date2TimeStamp. The
 * type, price and activity fields start at -1, so a default-built object can be told apart from a
 * parsed one as long as the server never sends -1.
 */
package com.syviria.oldapp.dreambook.model;

import com.syviria.dreammoments.util.JSONObjectHelper;
import com.syviria.oldapp.dreambook.util.JsonParser;
import com.syviria.oldapp.dreambook.util.MethodUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class ItemPaymentMode implements Serializable {
	private static final long serialVersionUID = -10330003510086189L;
	// 解锁类型(0.免费;1.正常商城购买;2.招募产生的系列解锁权限内使用秘钥;3.招募产生的系列解锁权限外使用秘钥;4.非招募产生促销期间使用;5.首购免费)
	// 如果该实体对象为默认创建and没有初始化解析json数据，默认值为-1
	private int unlockType = -1;
	private int activationType = -1;// 当unlockType为招募产生的情况下，该字段为必填
	/**
	 * endTime and sysTime are filled only by parseItem or their setters; a default-built object
	 * keeps both at 0.
	 */
	private long endTime;// 用于解锁bookType = 2且unlockType = 3 时，显示激活码使用剩余时间
	private long sysTime;// 用于解锁bookType = 2且unlockType = 3 时，显示激活码使用剩余时间
	private int activityId = -1;
	private int activityType = -1; // 活动类型
	/**
	 * 正常售价类型(0.免费;1.付费) 如果该实体对象为默认创建and没有初始化解析json数据，默认值为-1
	 */
	private int normalPriceType = -1;
	/**
	 * 正常售价(单位:MEW) 如果该实体对象为默认创建and没有初始化解析json数据，默认值为-1
	 */
	private int normalPrice = -1;
	/**
	 * 促销价价类型(0.免费;1.付费) 如果该实体对象为默认创建and没有初始化解析json数据，默认值为-1
	 */
	private int discountPriceType = -1;
	/**
	 * 促销价(单位:MEW) 如果该实体对象为默认创建and没有初始化解析json数据，默认值为-1
	 */
	private int discountPrice = -1;
	private String bookGuid;// 表示解锁or锁的绘本的guid
	private boolean payMoney; // true代表购买，false代表未购买
	private boolean isFreeByScan;// true代表通过扫封面而免费绘本
	private boolean payActivationCode; // true代表购买，false代表未购买

	public boolean isFreeByScan() {
		return isFreeByScan;
	}

	public void setFreeByScan(boolean isFreeByScan) {
		this.isFreeByScan = isFreeByScan;
	}

	public boolean isPayMoney() {
		return payMoney;
	}

	public void setPayMoney(boolean payMoney) {
		this.payMoney = payMoney;
	}

	public boolean isPayActivationCode() {
		return payActivationCode;
	}

	public void setPayActivationCode(boolean payActivationCode) {
		this.payActivationCode = payActivationCode;
	}

	public int getUnlockType() {
		return unlockType;
	}

	public void setUnlockType(int unlockType) {
		this.unlockType = unlockType;
	}

	public int getActivationType() {
		return activationType;
	}

	public void setActivationType(int activationType) {
		this.activationType = activationType;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public long getSysTime() {
		return sysTime;
	}

	public void setSysTime(long sysTime) {
		this.sysTime = sysTime;
	}

	public int getActivityId() {
		return activityId;
	}

	public void setActivityId(int activityId) {
		this.activityId = activityId;
	}

	public int getActivityType() {
		return activityType;
	}

	public void setActivityType(int activityType) {
		this.activityType = activityType;
	}

	public int getNormalPriceType() {
		return normalPriceType;
	}

	public void setNormalPriceType(int normalPriceType) {
		this.normalPriceType = normalPriceType;
	}

	public int getNormalPrice() {
		return normalPrice;
	}

	public void setNormalPrice(int normalPrice) {
		this.normalPrice = normalPrice;
	}

	public int getDiscountPriceType() {
		return discountPriceType;
	}

	public void setDiscountPriceType(int discountPriceType) {
		this.discountPriceType = discountPriceType;
	}

	public int getDiscountPrice() {
		return discountPrice;
	}

	public void setDiscountPrice(int discountPrice) {
		this.discountPrice = discountPrice;
	}

	public String getBookGuid() {
		return bookGuid;
	}

	public void setBookGuid(String bookGuid) {
		this.bookGuid = bookGuid;
	}

	/**
	 * Null input gives null. Any exception inside the try is printed and swallowed, so the
	 * returned object may be only partly filled, with later fields keeping their defaults. For
	 * example, if the sysTime conversion throws, payMoney, payActivationCode, unlockType and
	 * activationType are already set. But endTime stays 0, activityId, activityType and all four
	 * price fields stay -1, bookGuid stays null and isFreeByScan stays false.
	 */
	public static ItemPaymentMode parseItem(JSONObject json) {
		if (json == null) {
			return null;
		}
		ItemPaymentMode ipm = new ItemPaymentMode();
		try {
			ipm.payMoney = JsonParser.parseBoolean(json, "payMoney");
			ipm.payActivationCode = JsonParser.parseBoolean(json,
					"payActivationCode");
			ipm.unlockType = JsonParser.parseInt(json, "unlockType");
			ipm.activationType = JsonParser.parseInt(json, "activationType");
			// Both times arrive as strings read with JSONObjectHelper.optString; the stored long
			// is whatever date2TimeStamp returns for that string.
			ipm.sysTime = MethodUtil.getInstance().date2TimeStamp(
					JSONObjectHelper.optString(json, "sysTime"));
			ipm.endTime = MethodUtil.getInstance().date2TimeStamp(
					JSONObjectHelper.optString(json, "endTime"));
			ipm.activityId = JsonParser.parseInt(json, "activityId");
			ipm.activityType = JsonParser.parseInt(json, "activityType");
			ipm.normalPriceType = JsonParser.parseInt(json, "normalPriceType");
			ipm.normalPrice = JsonParser.parseInt(json, "normalPrice");
			ipm.discountPriceType = JsonParser.parseInt(json,
					"discountPriceType");
			ipm.discountPrice = JsonParser.parseInt(json, "discountPrice");
			ipm.bookGuid = JsonParser.parseString(json, "bookGuid");
            // Read last, so it keeps false whenever any earlier step throws.
            ipm.isFreeByScan = JsonParser.parseBoolean(json,"isFreeByScan");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ipm;
	}
}
