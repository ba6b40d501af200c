/*
 * Formats dates with a new SimpleDateFormat on each call, in the default locale and time zone, and
 * rewrites date text from one pattern to another; eu adds a day offset to the current time before
 * formatting.
 */
package com.shop.seller.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期格式化工具
 */
public class DateUtil {

    /**
     * 今天起第 days 天的日期，如 eu(0) 为今天、eu(1) 为明天，格式 yyyy-MM-dd
     */
    public static String eu(int days) {
        Calendar calendar = Calendar.getInstance();
        // Calendar.DATE rolls the month and year over as needed, and a negative days moves
        // backwards, so eu(-1) is yesterday.
        calendar.add(Calendar.DATE, days);
        return format(calendar.getTime(), "yyyy-MM-dd");
    }

    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }

    public static String formatDate(Date date, String pattern) {
        return format(date, pattern);
    }

    /**
     * 把 fromPattern 格式的日期文字改写成 toPattern 格式；解析不了时返回 ""
     */
    public static String convertFormat(String date, String fromPattern, String toPattern) {
        try {
            // Example: fromPattern "yyyy-MM-dd HH:mm:ss" with toPattern "MM-dd" keeps only the
            // month and day; text that does not parse with fromPattern falls to the empty string
            // below.
            return format(new SimpleDateFormat(fromPattern).parse(date), toPattern);
        } catch (ParseException e) {
            return "";
        }
    }
}
