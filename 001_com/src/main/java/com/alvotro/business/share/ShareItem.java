/*
 * Mutable holder of what one share needs, filled through setters and read through getters with no
 * checks. The image may be given as a bitmap or as a file. Every field stays null, or 0 for type,
 * until it is set.
 */
package com.alvotro.business.share;

import android.graphics.Bitmap;

import java.io.File;

/**
 * One thing to share: its card image (bitmap, or the saved file), a title and a type.
 */
public class ShareItem {

    private int type;
    private String title;
    private Bitmap bitmap;
    private File file;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    /**
     * Optional text and link, null unless set.
     */
    private String text;
    private String url;
    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
}
