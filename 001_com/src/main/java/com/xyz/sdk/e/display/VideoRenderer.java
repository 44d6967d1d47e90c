/*
 * A view for an ad's video, filled from a material by bind and shown or hidden with setVisibility.
 */
package com.xyz.sdk.e.display;

import android.view.View;

import com.xyz.sdk.e.mediation.source.MediaSource;

public interface VideoRenderer {
    View getRoot();

    void bind(int displayType, DisplayConfig config, MediaSource source);

    void setVisibility(int visibility);
}
