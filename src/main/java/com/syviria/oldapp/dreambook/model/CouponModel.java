/*
 * Serializable data holder for one coupon, with a no-argument constructor, two partial
 * constructors and a plain getter and setter for each field. Nothing validates or links the
 * fields, so callers fill in what they have and read back exactly what was stored. Every field is
 * an int or a String, so the whole object can go through Java serialization, and toString dumps
 * all of the fields for logging.
 */
package com.syviria.oldapp.dreambook.model;

import java.io.Serializable;

/**
 * 优惠券 data class
 *
 */
public class CouponModel implements Serializable{
	/**
	 * Row id, kept apart from couponId. Neither argument constructor sets couponId, so it stays 0
	 * until setCouponId is called.
	 */
	private int id;
	private int couponId;//优惠券ID
	private int couponWay;//优惠券分类（如兑换券）
	private String name;//名称
	private int type;//类型(分类)
	private int zoneId;//使用范围
	private int totalNum;//数量
	private int coinType;//书币类型
	private int coinNum;//书币数量
	private int sort;//排序
	/**
	 * Start and end dates are kept as raw strings, with no parsing here and no check that the
	 * start comes before the end.
	 */
	private String effectiveStartDate;//生效开始时间
	private String effectiveEndDate;//生效结束时间
	private String desc;//描述
	private int status;//状态
	/**
	 * Zone list kept as a single string beside the int zoneId; no code here keeps the two in step.
	 */
	private String zoneIds;
	private String createDate;
	private int conditionNum;//条件数量（满多少）
	private int isGet;//是否可获取
	private int effectiveDays;//生效时长
	private int effectiveType;//生效方式
	private int selected;//消费时是否被选中
	private int isUsable;//消费时是否可用

	/**
	 * Leaves every int at 0 and every String at null, to be filled in through the setters.
	 */
	public CouponModel() {

	}

	/**
	 * effectiveDate becomes effectiveStartDate and invalidDate becomes effectiveEndDate. couponId,
	 * zoneIds, createDate, conditionNum, isGet, effectiveDays, effectiveType, selected and
	 * isUsable keep their defaults.
	 */
	public CouponModel(int id, int couponWay, String name, int type, int zoneId, int totalNum,
			int coinType, int coinNum, int sort, String effectiveDate, String invalidDate,
			String desc, int status) {
		this.id = id;
		this.couponWay = couponWay;
		this.name = name;
		this.type = type;
		this.zoneId = zoneId;
		this.totalNum = totalNum;
		this.coinType = coinType;
		this.coinNum = coinNum;
		this.sort = sort;
		this.effectiveStartDate = effectiveDate;
		this.effectiveEndDate = invalidDate;
		this.desc = desc;
		this.status = status;
	}

	/**
	 * The couponTime argument is stored in couponWay. name, type, zoneId, totalNum, coinType,
	 * sort, status and every other field not assigned here stay at 0 or null.
	 */
	public CouponModel(int id, int couponTime, int coinNum, String effectiveDate, String invalidDate,
			String couponDesc) {
		this.id = id;
		this.couponWay = couponTime;
		this.coinNum = coinNum;
		this.effectiveStartDate = effectiveDate;
		this.effectiveEndDate = invalidDate;
		this.desc = couponDesc;
	}

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public int getZoneId() {
		return zoneId;
	}
	public void setZoneId(int zoneId) {
		this.zoneId = zoneId;
	}
	public int getTotalNum() {
		return totalNum;
	}
	public void setTotalNum(int totalNum) {
		this.totalNum = totalNum;
	}
	public int getCoinType() {
		return coinType;
	}
	public void setCoinType(int coinType) {
		this.coinType = coinType;
	}
	public int getCoinNum() {
		return coinNum;
	}
	public void setCoinNum(int coinNum) {
		this.coinNum = coinNum;
	}
	public int getSort() {
		return sort;
	}
	public void setSort(int sort) {
		this.sort = sort;
	}
	public String getEffectiveStartDate() {
		return effectiveStartDate;
	}
	public void setEffectiveStartDate(String effectiveStartDate) {
		this.effectiveStartDate = effectiveStartDate;
	}
	public String getEffectiveEndDate() {
		return effectiveEndDate;
	}
	public void setEffectiveEndDate(String effectiveEndDate) {
		this.effectiveEndDate = effectiveEndDate;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getCouponWay() {
		return couponWay;
	}

	public void setCouponWay(int couponWay) {
		this.couponWay = couponWay;
	}

	public String getZoneIds() {
		return zoneIds;
	}

	public void setZoneIds(String zoneIds) {
		this.zoneIds = zoneIds;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public int getCouponId() {
		return couponId;
	}

	public void setCouponId(int couponId) {
		this.couponId = couponId;
	}
	
	public int getConditionNum() {
		return conditionNum;
	}

	public void setConditionNum(int conditionNum) {
		this.conditionNum = conditionNum;
	}

	public int getIsGet() {
		return isGet;
	}

	public void setIsGet(int isGet) {
		this.isGet = isGet;
	}

	public int getEffectiveDays() {
		return effectiveDays;
	}

	public void setEffectiveDays(int effectiveDays) {
		this.effectiveDays = effectiveDays;
	}

	public int getEffectiveType() {
		return effectiveType;
	}

	public void setEffectiveType(int effectiveType) {
		this.effectiveType = effectiveType;
	}

	public int getSelected() {
		return selected;
	}

	/**
	 * selected and isUsable are plain ints with no range check, so any value, not only 0 or 1, is
	 * kept as given.
	 */
	public void setSelected(int selected) {
		this.selected = selected;
	}

	public int getIsUsable() {
		return isUsable;
	}

	public void setIsUsable(int isUsable) {
		this.isUsable = isUsable;
	}

	@Override
	public String toString() {
		// Lists every field in declaration order. Null strings appear as the text null, so a
		// coupon built with the short constructor shows name='null'.
		return "CouponModel{" +
				"id=" + id +
				", couponId=" + couponId +
				", couponWay=" + couponWay +
				", name='" + name + '\'' +
				", type=" + type +
				", zoneId=" + zoneId +
				", totalNum=" + totalNum +
				", coinType=" + coinType +
				", coinNum=" + coinNum +
				", sort=" + sort +
				", effectiveStartDate='" + effectiveStartDate + '\'' +
				", effectiveEndDate='" + effectiveEndDate + '\'' +
				", desc='" + desc + '\'' +
				", status=" + status +
				", zoneIds='" + zoneIds + '\'' +
				", createDate='" + createDate + '\'' +
				", conditionNum=" + conditionNum +
				", isGet=" + isGet +
				", effectiveDays=" + effectiveDays +
				", effectiveType=" + effectiveType +
				", selected=" + selected +
				", isUsable='" + isUsable + '\'' +
				'}';
	}
}
