/*
 * Converts between epoch millis, Date objects and formatted text. Each overload without a
 * DateFormat gets a fresh default one from getDefaultFormat. The weekday helpers format the full
 * weekday name in the China locale, whatever the device locale is.
 */
package com.evsaza.provistacaretss.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time conversions. Strings default to "yyyy-MM-dd HH:mm:ss", the server's format.
 */
public class TimeUtils {

    /**
     * A new instance on each call keeps callers from sharing a SimpleDateFormat, which is not
     * thread-safe.
     */
    private static DateFormat getDefaultFormat() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    }

    public static Date getNowDate() {
        return new Date();
    }

    public static String getNowString() {
        return millis2String(System.currentTimeMillis());
    }

    public static String millis2String(long millis) {
        return millis2String(millis, getDefaultFormat());
    }

    /**
     * Formats in the format's own time zone, which is the device's default zone for formats from
     * getDefaultFormat.
     */
    public static String millis2String(long millis, DateFormat format) {
        return format.format(new Date(millis));
    }

    /**
     * Returns -1 when the text doesn't match the format.
     */
    public static long string2Millis(String time) {
        return string2Millis(time, getDefaultFormat());
    }

    /**
     * A format passed in by the caller is used as is. DateFormat.parse ignores text after a full
     * match, so only text that fails at its start takes the -1 path. The ParseException is
     * printed, not thrown.
     */
    public static long string2Millis(String time, DateFormat format) {
        try {
            return format.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public static String date2String(Date date) {
        return getDefaultFormat().format(date);
    }

    public static long date2Millis(Date date) {
        return date.getTime();
    }

    public static Date millis2Date(long millis) {
        return new Date(millis);
    }

    /**
     * Chinese day of the week, e.g. "星期一".
     */
    public static String getChineseWeek(Date date) {
        // Building the formatter with Locale.CHINA on each call gives the Chinese weekday name
        // even when the device uses another language.
        return new SimpleDateFormat("EEEE", Locale.CHINA).format(date);
    }

    public static String getChineseWeek(long millis) {
        return getChineseWeek(new Date(millis));
    }
}
