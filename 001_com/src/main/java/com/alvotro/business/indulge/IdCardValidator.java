/*
 * Checks format, then birth date, then the check character; all three must pass. Any failure,
 * including a date that cannot be parsed, returns false instead of throwing.
 */
package com.alvotro.business.indulge;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Checks a mainland resident ID number: 18 characters, a real birth date not in the future, and
 * the ISO 7064 MOD 11-2 check character (0-9 or X).
 */
public class IdCardValidator {

    /**
     * Weight of each of the first 17 digits; the weighted sum modulo 11 is the index into CHECK.
     */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    public static boolean isValid(String id) {
        if (TextUtils.isEmpty(id)) {
            return false;
        }
        // Trimming and upper-casing let a lowercase x in the last place pass.
        id = id.trim().toUpperCase(Locale.US);
        if (!id.matches("\\d{17}[0-9X]")) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        format.setLenient(false);
        try {
            // Characters 7 to 14 are the birth date. The strict parser rejects impossible days
            // such as a February 30, and dates before the year 1900 or later than now fail too.
            Date birth = format.parse(id.substring(6, 14));
            if (birth.after(new Date()) || birth.before(format.parse("19000101"))) {
                return false;
            }
        } catch (ParseException e) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        // Example: a weighted sum of 189 gives 189 % 11 = 2, so the 18th character must be X.
        return CHECK[sum % 11] == id.charAt(17);
    }
}
