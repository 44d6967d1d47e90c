package com.alvotro.content.business.utils;

import com.alvotro.business.util.FormatUtil;

/**
 * A bonus amount (in 1/10000 yuan) as yuan text, e.g. 12345 -> "1.23元".
 */
public class BonusFormatter {

    public static String format(long bonus) {
        return FormatUtil.formatDecimal(bonus / 10000.0, 2) + "元";
    }
}
