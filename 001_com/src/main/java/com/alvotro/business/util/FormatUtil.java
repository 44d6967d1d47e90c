package com.alvotro.business.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** Number texts of the pig pages: fixed decimals (trailing zeros dropped) and ratios. */
public class FormatUtil {

    /** value with at most scale decimals, rounded half up, trailing zeros dropped: 1.50 -> "1.5". */
    public static String formatDecimal(double value, int scale) {
        return plain(new BigDecimal(String.valueOf(value)).setScale(scale, RoundingMode.HALF_UP));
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

    /** A count as shown on a reward: 12000 -> "1.2万", smaller numbers as they are. */
    public static String format(String value) {
        try {
            double number = Double.parseDouble(value);
            return number >= 10000 ? formatDecimal(number / 10000d, 2) + "万" : formatDecimal(number, 2);
        } catch (Exception e) {
            return value == null ? "" : value;
        }
    }

    private static String plain(BigDecimal value) {
        BigDecimal stripped = value.stripTrailingZeros();
        return stripped.signum() == 0 ? "0" : stripped.toPlainString();
    }
}
