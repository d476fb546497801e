/*
 * Orders coupon models by coin count, largest first, by subtracting the first coupon's count from
 * the second's.
 */
package com.syviria.dreammoments.util;

import com.syviria.oldapp.dreambook.model.CouponModel;

import java.util.Comparator;

public class CouponCompare implements Comparator<CouponModel> {

	@Override
	public int compare(CouponModel first, CouponModel second) {
		// 按金币数从大到小排序
		return second.getCoinNum()-first.getCoinNum();
	}

}
