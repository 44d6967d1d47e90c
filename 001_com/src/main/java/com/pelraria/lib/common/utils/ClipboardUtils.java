/*
 * Checks the text, then the clipboard service, and only then replaces the primary clip with a
 * plain-text clip.
 */
package com.pelraria.lib.common.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

/**
 * Puts text on the clipboard; false for empty text or no clipboard.
 */
public class ClipboardUtils {

    public static boolean copy(Context context, String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm == null) {
            return false;
        }
        // The label "text" only describes the clip; the copied content is the text itself.
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
        return true;
    }
}
