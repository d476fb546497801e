/*
 * Helpers for counting display width and spelling integers as Chinese numerals.
 */
package com.syviria.dreammoments.util;

public class StringUtil {

	/**
	 * For example, "ab中" counts 0.5 + 0.5 + 1 = 2, and "abc" gives 1.5, which rounds up to 2.
	 */
	public static double getLength(String str) {
		double length = 0;
		for (int i = 0; i < str.length(); i++) {
			if (!str.substring(i, i + 1).matches("[\u4e00-\u9fa5]"))// 中文+1，英文数字等+0.5
			{
				length += 0.5;
			} else {
				length++;
			}
		}
		return Math.ceil(length);// 向上取整
	}

	/**
	 * Each nonzero digit gets its numeral plus the unit for its place, and a zero gets only its
	 * numeral: 105 → 一百 + 零 + 五 = 一百零五.
	 */
	public static String convert(int num) {
		String[] dig = { "零", "一", "二", "三", "四", "五", "六", "七", "八", "九" };
		String[] dw = { "", "十", "百", "千", "万", "十", "百", "千", "亿", "十", "百",
				"千", "万亿" };
		char[] val = String.valueOf(num).toCharArray();
		int len = val.length;
		String nstr = "";
		int ni = 0;
		for (int i = 0; i < len; i++) {
			ni = (val[i] - '0');
			if (ni != 0) {
				nstr = nstr + dig[ni] + dw[len - i - 1];
			} else {
				nstr = nstr + dig[ni];
			}
		}
		System.out.println(nstr);
		return nstr;
	}

}
