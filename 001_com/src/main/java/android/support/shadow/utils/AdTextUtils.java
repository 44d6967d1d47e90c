package android.support.shadow.utils;

import android.text.TextUtils;

public class AdTextUtils {
    /**
     * Returns {desc, title}, trimmed; when one of them is empty the other stands in for it, so a
     * feed item never shows a blank line.
     */
    public static String[] formatTitleAndDesc(String title, String desc) {
        String t = title == null ? "" : title.trim();
        String d = desc == null ? "" : desc.trim();
        if (TextUtils.isEmpty(t)) {
            t = d;
        }
        if (TextUtils.isEmpty(d)) {
            d = t;
        }
        return new String[]{d, t};
    }
}
