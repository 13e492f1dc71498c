/*
 * Date helpers built on SimpleDateFormat with the China locale. One parses a string with a given
 * pattern; the other turns a past millisecond time into a relative Chinese label.
 */
package com.example.antschool.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间工具
 */
public class DateTimeUtil {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * 按格式解析时间串，解析失败返回 null
     */
    public static Date stringToDate(String str, String format) {
        try {
            // A new formatter is made on every call because SimpleDateFormat instances are not
            // thread-safe.
            return new SimpleDateFormat(format, Locale.CHINA).parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 与当前时间比较，得到"刚刚"、"5分钟前"、"3小时前"、"2天前"，超过 30 天显示日期
     */
    public static String getCompareDateStr(long time) {
        // Example: a time 150 minutes ago gives diff 9,000,000 ms, which is below DAY, so
        // 9,000,000 / 3,600,000 = 2 hours, because integer division rounds down. A future time
        // gives a negative diff and lands in the first branch.
        long diff = System.currentTimeMillis() - time;
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            return diff / HOUR + "小时前";
        } else if (diff < 30 * DAY) {
            return diff / DAY + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
    }
}
