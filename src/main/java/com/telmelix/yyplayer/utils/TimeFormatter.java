/*
 * Formats epoch-millisecond timestamps as dates through shared ICU date formats, and turns
 * millisecond durations into zero-padded clock text by integer division and remainder.
 */
package com.telmelix.yyplayer.utils;

import android.icu.text.SimpleDateFormat;

import java.util.Date;
import java.util.Locale;

public final class TimeFormatter {
    public static final TimeFormatter INSTANCE = new TimeFormatter();

    /**
     * These format objects are static and shared by every caller of the methods below.
     */
    public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
            Locale.CHINA);
    public static final SimpleDateFormat minuteFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm",
            Locale.CHINA);
    public static final SimpleDateFormat slashDateFormat = new SimpleDateFormat("yyyy/MM/dd",
            Locale.CHINA);
    public static final SimpleDateFormat dotDateFormat = new SimpleDateFormat("yyyy.MM.dd",
            Locale.CHINA);
    public static final SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM.dd",
            Locale.CHINA);

    public static String formatDateTime(long timestamp) {
        Date date = new Date(timestamp);
        return dateTimeFormat.format(date);
    }

    public static String formatDateMinute(long timestamp) {
        Date date = new Date(timestamp);
        return minuteFormat.format(date);
    }

    /**
     * Example: 125,000 ms gives minute 2 and second 5, so "02:05"; 42,000 ms gives "00:42".
     * Minutes are not wrapped at 60, so 3,900,000 ms gives "65:00".
     */
    public static String formatMinutesSeconds(long timeMs) {
        long milliseconds = timeMs % 1000;
        padThree(milliseconds);

        if (timeMs < 60 * 1000) {
            long second = timeMs / 1000;
            return "00:" + padTwo(second);
        } else {
            long minute = timeMs / (60 * 1000);
            long second = (timeMs % (60 * 1000)) / 1000;
            return padTwo(minute) + ":" + padTwo(second);
        }
    }

    /**
     * Example: 3,725,000 ms gives hour 1, minute 2 and second 5, so "01:02:05"; hours are not
     * capped, so 360,000,000 ms gives "100:00:00".
     */
    public static String formatHoursMinutesSeconds(long timeMs) {
        long milliseconds = timeMs % 1000;
        padThree(milliseconds);

        if (timeMs < 60 * 1000) {
            long second = timeMs / 1000;
            return "00:00:" + padTwo(second);
        } else if (timeMs < 60 * 60 * 1000) {
            long minute = timeMs / (60 * 1000);
            long second = (timeMs % (60 * 1000)) / 1000;
            return "00:" + padTwo(minute) + ":" + padTwo(second);
        } else {
            long hour = timeMs / (60 * 60 * 1000);
            long minute = (timeMs % (60 * 60 * 1000)) / (60 * 1000);
            long second = (timeMs % (60 * 1000)) / 1000;
            return padTwo(hour) + ":" + padTwo(minute) + ":" + padTwo(second);
        }
    }

    public static String formatSlashDate(long timestamp) {
        Date date = new Date(timestamp);
        return slashDateFormat.format(date);
    }

    /**
     * Pads to two digits, e.g. 7 gives "07" and 12 gives "12"; larger numbers keep all their
     * digits.
     */
    public static String padTwo(long number) {
        return number < 10 ? "0" + number : String.valueOf(number);
    }

    public static String padThree(long number) {
        // Pads to three digits, e.g. 5 gives "005" and 42 gives "042".
        return number < 10 ? "00" + number : number < 100 ? "0" + number : String.valueOf(number);
    }

}
