package com.pelraria.business.update.common;

import com.pelraria.business.App;

import java.io.File;

/**
 * Where downloaded files are kept: the app's "download" folder, one file per name (an url's
 * name is made safe for the file system).
 */
public class DownloadPathUtils {

    public static String getFilePath(String name) {
        File dir = new File(App.getApplication().getFilesDir(), "download");
        dir.mkdirs();
        return new File(dir, name.replaceAll("[^A-Za-z0-9._-]", "_")).getPath();
    }
}
