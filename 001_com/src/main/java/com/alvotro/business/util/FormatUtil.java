package com.alvotro.business.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Number texts: large amounts with a 万/亿 unit.
 */
public class FormatUtil {

    /** "123456789" -> "1.23亿", "56789" -> "5.68万", smaller numbers as they are; not a number: as given. */
    public static String format(String number) {
        BigDecimal value;
        try {
            value = new BigDecimal(number.trim());
        } catch (Exception e) {
            return number;
        }
        if (value.abs().compareTo(new BigDecimal("100000000")) >= 0) {
            return plain(value.divide(new BigDecimal("100000000"), 2, RoundingMode.HALF_UP)) + "亿";
        }
        if (value.abs().compareTo(new BigDecimal("10000")) >= 0) {
            return plain(value.divide(new BigDecimal("10000"), 2, RoundingMode.HALF_UP)) + "万";
        }
        return plain(value);
    }

    /** A price in the shop's short form (see format). */
    public static String formatPrice(double price) {
        return format(new BigDecimal(price).setScale(0, RoundingMode.FLOOR).toPlainString());
    }

    /** The value with at most this many decimals, trailing zeros dropped. */
    public static String formatDecimal(double value, int scale) {
        return plain(new BigDecimal(value).setScale(scale, RoundingMode.HALF_UP));
    }

    private static String plain(BigDecimal value) {
        String text = value.stripTrailingZeros().toPlainString();
        return "-0".equals(text) ? "0" : text;
    }
}
