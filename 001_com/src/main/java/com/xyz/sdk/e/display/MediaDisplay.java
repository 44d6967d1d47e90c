/*
 * The media area of an ad template: its root, a label image, and bind to fill it from a material.
 */
package com.xyz.sdk.e.display;

import android.view.View;
import android.widget.ImageView;

import com.xyz.sdk.e.mediation.source.MediaSource;

public interface MediaDisplay {
    View getRoot();

    ImageView getLabelView();

    void bind(int displayType, DisplayConfig config, MediaSource source);
}
