/*
 * Treats null and zero-length strings as empty; a string of spaces is not empty.
 */
package com.xm.xmcommon.util;

public class XMStringUtil {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
