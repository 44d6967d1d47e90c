/*
 * An immutable ad image: its URL and the width and height it was built with. The image cells read
 * only the URL; sizes come from their callers or stay 0.
 */
package com.xyz.sdk.e.mediation.source;

/** One image of an ad. */
public class MediaItem {
    private final String url;
    private final int width;
    private final int height;

    public MediaItem(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
