package com.alvotro.business.share;

import android.graphics.Bitmap;

import java.io.File;

/**
 * One thing to share: type 1 text/link, 2 picture (bitmap and its file).
 */
public class ShareItem {

    private int type;
    private Bitmap bitmap;
    private File file;
    private String title;
    private String text;
    private String url;

    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public Bitmap getBitmap() { return bitmap; }
    public void setBitmap(Bitmap bitmap) { this.bitmap = bitmap; }
    public File getFile() { return file; }
    public void setFile(File file) { this.file = file; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
}
