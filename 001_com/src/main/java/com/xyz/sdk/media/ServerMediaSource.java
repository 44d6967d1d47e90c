/*
 * Holds one ad material parsed from a server JSON object and puts it on screen. fromJson fills the
 * fields, and the getters hand them to the mediation layer. render adds a full-size VideoView to
 * the container and starts the video when a URL is present. bindViews wires the click views to the
 * listener and reports a show. onWindowFocused resumes that same player, so it only does something
 * after render has created it.
 */
package com.xyz.sdk.media;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.xyz.sdk.e.mediation.listener.InteractionListener;
import com.xyz.sdk.e.mediation.source.MediaItem;
import com.xyz.sdk.e.mediation.source.MediaSource;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A material as the SDK's server describes it. */
public class ServerMediaSource implements MediaSource {
    private String title;
    private String desc;
    private String iconUrl;
    private String source;
    private String videoUrl;
    private int displayType;
    private boolean download;
    /**
     * getImages returns this list itself, so a caller that changes it changes this source.
     */
    private final List<MediaItem> images = new ArrayList<>();
    /**
     * Free-form key/value storage: a second putExtra with the same key replaces the value, and
     * getExtra of an unknown key returns null.
     */
    private final Map<String, String> extras = new HashMap<>();
    /**
     * Null until render runs; onWindowFocused checks for that.
     */
    private VideoView player;

    /**
     * optString yields "" rather than null for a missing key, so a source without "video" has an
     * empty videoUrl, which render and onWindowFocused test with isEmpty. A missing "displayType"
     * gives 1 and a missing "download" gives false.
     */
    static ServerMediaSource fromJson(JSONObject json) {
        ServerMediaSource s = new ServerMediaSource();
        s.title = json.optString("title");
        s.desc = json.optString("desc");
        s.iconUrl = json.optString("icon");
        s.source = json.optString("source");
        s.videoUrl = json.optString("video");
        s.displayType = json.optInt("displayType", 1);
        s.download = json.optBoolean("download");
        JSONArray imgs = json.optJSONArray("images");
        // The null check sits in the loop condition, so a missing "images" array leaves the list
        // empty; each entry's url, width and height fall back to "" and 0 when absent.
        for (int i = 0; imgs != null && i < imgs.length(); i++) {
            JSONObject img = imgs.optJSONObject(i);
            s.images.add(new MediaItem(img.optString("url"), img.optInt("width"), img.optInt("height")));
        }
        return s;
    }

    @Override public String getTitle() { return title; }
    @Override public String getDesc() { return desc; }
    @Override public String getIconUrl() { return iconUrl; }
    @Override public String getSource() { return source; }
    @Override public List<MediaItem> getImages() { return images; }
    @Override public int getDisplayType() { return displayType; }
    @Override public boolean isDownload() { return download; }
    @Override public void putExtra(String key, String value) { extras.put(key, value); }
    @Override public String getExtra(String key) { return extras.get(key); }

    @Override
    public void render(ViewGroup container, List<View> clickViews, InteractionListener listener) {
        // Each call creates a new VideoView and replaces the field; the clickViews and listener
        // arguments are not used here.
        player = new VideoView(container.getContext());
        container.addView(player, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // With no video URL the empty player still stays in the container.
        if (!videoUrl.isEmpty()) {
            player.setVideoURI(Uri.parse(videoUrl));
            player.start();
        }
    }

    @Override
    public void bindViews(View root, List<View> clickViews, final InteractionListener listener) {
        // One handler is shared by all click views, and the listener is checked at click time, so
        // binding with a null listener installs handlers that do nothing.
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick();
                }
            }
        };
        for (View v : clickViews) {
            v.setOnClickListener(click);
        }
        // The show is reported right after the views are bound, once per bindViews call.
        if (listener != null) {
            listener.onShow();
        }
    }

    /** A video paused while another window had the focus plays on. */
    @Override
    public void onWindowFocused() {
        // Restarts only when a player exists, there is a video and it is not already playing, so a
        // repeated focus change does not call start on a running video.
        if (player != null && !videoUrl.isEmpty() && !player.isPlaying()) {
            player.start();
        }
    }
}
