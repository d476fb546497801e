/*
 * Breaks a millisecond duration into days, hours, minutes, seconds and milliseconds by successive
 * integer division. It renders the parts either as one labelled string or as a four-slot array of
 * zero-padded text.
 */
package com.syviria.user.util;

public class DateUtil {

	/**
	 * 转化时间',毫秒级',为x天y小时z分f秒l毫秒的格式
     */
    public static String formatTime(Long ms) {
        Integer ss = 1000;
        Integer mi = ss * 60;
        Integer hh = mi * 60;
        Integer dd = hh * 24;

        // Each unit is taken from what is left after subtracting the larger units. For example,
        // 90061001 ms gives 1 day, and the 3661001 ms left gives 1 hour, 1 minute, 1 second and 1
        // millisecond, printed as 1天1小时1分1秒1毫秒.
        Long day = ms / dd;
        Long hour = (ms - day * dd) / hh;
        Long minute = (ms - day * dd - hour * hh) / mi;
        Long second = (ms - day * dd - hour * hh - minute * mi) / ss;
        Long milliSecond = ms - day * dd - hour * hh - minute * mi - second
                * ss;

        StringBuffer sb = new StringBuffer();
        // Zero parts are left out, so 0 ms returns an empty string.
        if (day > 0) {
            sb.append(day + "天");
        }
        if (hour > 0) {
            sb.append(hour + "小时");
        }
        if (minute > 0) {
            sb.append(minute + "分");
        }
        if (second > 0) {
            sb.append(second + "秒");
        }
        if (milliSecond > 0) {
            sb.append(milliSecond + "毫秒");
        }
        return sb.toString();
    }

    public static String[] formatTime2(Long ms) {
        Integer ss = 1000;
        Integer mi = ss * 60;
        Integer hh = mi * 60;
        Integer dd = hh * 24;

        Long day = ms / dd;
        Long hour = (ms - day * dd) / hh;
        Long minute = (ms - day * dd - hour * hh) / mi;
        Long second = (ms - day * dd - hour * hh - minute * mi) / ss;
        Long milliSecond = ms - day * dd - hour * hh - minute * mi - second
                * ss;


        // Slots hold day, hour, minute and second in that order. Values under 10 get a leading
        // zero, and a day count of 100 or more keeps all its digits.
        String[] timeStr = {"00","00","00","00"};

        if (day < 10){
            timeStr[0] = "0"+day;
        }else {
            timeStr[0] = String.valueOf(day);
        }

        if (hour < 10){
            timeStr[1] = "0"+hour;
        }else {
            timeStr[1] = String.valueOf(hour);
        }

        if (minute < 10){
            timeStr[2] = "0"+minute;
        }else {
            timeStr[2] = String.valueOf(minute);
        }

        if (second < 10){
            timeStr[3] = "0"+second;
        }else {
            timeStr[3] = String.valueOf(second);
        }

        return timeStr;
    }


}
