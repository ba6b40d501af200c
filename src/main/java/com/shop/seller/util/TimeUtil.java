/*
 * Computes the difference in seconds between timestamp strings and formats remaining time as whole
 * days or as HH:mm:ss text.
 */
package com.shop.seller.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 时间差与倒计时文字
 */
public class TimeUtil {

    /**
     * time1 比 time2 晚多少秒（早则为负），两者格式 yyyy-MM-dd HH:mm:ss；解析不了时返回 0
     */
    public static int secondsBetween(String time1, String time2) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // Example: a time1 one minute after time2 gives 60; the millisecond difference is
            // divided by 1000 and cast to int.
            return (int) ((format.parse(time1).getTime() - format.parse(time2).getTime()) / 1000);
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * 剩余秒数写成天数，如 90000 秒为 "1天"
     */
    public static String formatDays(long seconds) {
        // Integer division drops partial days: 172799 seconds is still "1天".
        return seconds / (24 * 60 * 60) + "天";
    }

    /**
     * 剩余毫秒数写成 HH:mm:ss
     */
    public static String formatDuration(long millis) {
        long seconds = millis / 1000;
        // Hours do not wrap at 24: 3725000 ms gives "01:02:05", and 90000000 ms gives "25:00:00".
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
