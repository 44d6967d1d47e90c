package com.xyz.sdk.e.display;

import android.content.Context;

/** How an ad is shown. */
public class DisplayConfig {
    public Context context;
    /** The display types (see MediaSource.getDisplayType) the template can show, preferred first. */
    public int[] sizes;
    public float scale;
    public int style;
    public int imageWidth;
    public int imageHeight;
    public int imageCornerRadius;
    /** Video width / height; 0 means 16:9. */
    public float videoRatio;
    /** The dialog the ad is shown in, if any. */
    public android.app.Dialog dialog;
}
