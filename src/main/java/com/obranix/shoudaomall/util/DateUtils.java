package com.obranix.shoudaomall.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Formats a time given in milliseconds.
 */
public class DateUtils {

    private static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }

    /** 支付订单时间 yyyyMMddHHmmss */
    public static String formatPayDateTime(long millis) {
        return format("yyyyMMddHHmmss", millis);
    }

    /** yyyy-MM-dd HH:mm */
    public static String formatYearDateTime(long millis) {
        return format("yyyy-MM-dd HH:mm", millis);
    }

    /** MM-dd HH:mm (the day at index 3-4) */
    public static String formatSimpleDateTime(long millis) {
        return format("MM-dd HH:mm", millis);
    }
}
