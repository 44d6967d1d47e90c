/*
 * Formats a past timestamp relative to now: under a minute, whole minutes, whole hours, then an
 * absolute month-day time.
 */
package com.alvotro.content.business.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** How long ago a moment was, as the lists show it. */
public class TimeUtils {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    public static String formatTime(long millis) {
        long ago = System.currentTimeMillis() - millis;
        // A future millis gives a negative ago and also lands here.
        if (ago < MINUTE) {
            return "刚刚";
        }
        if (ago < HOUR) {
            // Truncated: 150 s ago gives 2分钟前.
            return ago / MINUTE + "分钟前";
        }
        if (ago < DAY) {
            return ago / HOUR + "小时前";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }
}
