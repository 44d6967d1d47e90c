/*
 * Turns a bitmap, compressed losslessly to PNG, or a file's whole contents into single-line Base64
 * (NO_WRAP).
 */
package com.pelraria.busniess.nativeh5.utils;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * Base64 text of a picture (PNG) or a file, for handing to a page; empty when it can't be read.
 */
public class Base64Utils {

    public static String encodeBitmap(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // compress returns false when the bitmap can't be encoded, and that case gives an empty
        // string.
        if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
            return "";
        }
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    public static String encodeFile(File file) {
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] b = new byte[8192];
            int n;
            while ((n = in.read(b)) > 0) {
                out.write(b, 0, n);
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            // Any read error, including a missing file, gives an empty string rather than partial
            // data.
            return "";
        }
    }
}
