package com.alvotro.lib.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting.
 */
public class DateUtils {

    /** The time (ms) in the pattern, e.g. "yyyy.MM.dd". */
    public static String format(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /** Seconds as a countdown "HH:mm:ss". */
    public static String formatTime(long seconds) {
        seconds = Math.max(0, seconds);
        return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /** Seconds as a length: "2天", "24小时", "30分钟" (the largest whole unit). */
    public static String formatDuration(long seconds) {
        if (seconds >= 86400 && seconds % 86400 == 0) {
            return seconds / 86400 + "天";
        }
        if (seconds >= 3600 && seconds % 3600 == 0) {
            return seconds / 3600 + "小时";
        }
        return Math.max(0, seconds / 60) + "分钟";
    }
}
