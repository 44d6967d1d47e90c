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
        return plain(BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP));
    }

    private static String plain(BigDecimal value) {
        String text = value.stripTrailingZeros().toPlainString();
        return "-0".equals(text) ? "0" : text;
    }

    public static String format(double number) {
        return format(BigDecimal.valueOf(number).toPlainString());
    }


    public static String formatNumber(double value, int scale) {
        return formatDecimal(value, scale);
    }

    public static String formatQuotient(double dividend, double divisor, int scale) {
        return divisor == 0 ? "0" : formatDecimal(dividend / divisor, scale);
    }

    /** numerator / denominator with scale decimals; roundDown cuts instead of rounding. */
    public static String formatRatio(double numerator, double denominator, int scale, boolean roundDown) {
        if (denominator == 0) {
            return "0";
        }
        return plain(new BigDecimal(String.valueOf(numerator)).divide(new BigDecimal(String.valueOf(denominator)),
                scale, roundDown ? RoundingMode.DOWN : RoundingMode.HALF_UP));
    }

    public static String formatPercent(double numerator, double denominator, int scale, boolean roundDown) {
        return formatRatio(numerator, denominator, scale, roundDown);
    }

    /** numerator / denominator to scale decimals (cut), 0 when the denominator is 0. */
    public static BigDecimal calcRatio(double numerator, double denominator, int scale) {
        if (denominator == 0) {
            return BigDecimal.ZERO;
        }
        return new BigDecimal(String.valueOf(numerator)).divide(new BigDecimal(String.valueOf(denominator)), scale, RoundingMode.DOWN);
    }
}
