package com.xyz.sdk.e.mediation.source;

import android.view.View;
import android.view.ViewGroup;

import com.xyz.sdk.e.mediation.listener.InteractionListener;

import java.util.List;

/** One loaded ad material. */
public interface MediaSource {
    String getTitle();

    String getDesc();

    String getIconUrl();

    String getSource();

    List<MediaItem> getImages();

    /** 1 large image, 2 small image, 4 three images, 8 video, 32 full-height video. */
    int getDisplayType();

    boolean isDownload();

    void putExtra(String key, String value);

    String getExtra(String key);

    /** Puts the ad's video player into the container. */
    void render(ViewGroup container, List<View> clickViews, InteractionListener listener);

    /** Makes the views report clicks and the show to the listener. */
    void bindViews(View root, List<View> clickViews, InteractionListener listener);

    /** The window showing the ad has the focus again; a material without a player has nothing to resume. */
    default void onWindowFocused() {
    }
}
