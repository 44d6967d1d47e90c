package com.pelraria.busniess.share;

import android.graphics.Bitmap;

import com.pelraria.business.App;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Saves a picture to be shared as a PNG in the app's "share" cache folder; null when it can't be
 * written.
 */
public class ShareImageUtils {

    public static File saveBitmap(Bitmap bitmap, String name) {
        File dir = new File(App.getApplication().getExternalCacheDir() != null
                ? App.getApplication().getExternalCacheDir() : App.getApplication().getCacheDir(), "share");
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file;
        } catch (Exception e) {
            return null;
        }
    }
}
