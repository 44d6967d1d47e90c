/*
 * Plain holder for one ad: its landing url, title, the download, VAST and landscape flags, the
 * touch points of the click, and the listener for its download state. Fields stay at Java defaults
 * (null or false) until set, and AppAd sets the download flag in its constructor.
 */
package com.dorvevex.sdk.ad;

import com.dorvevex.sdk.TouchInfo;
import com.dorvevex.sdk.listener.AdStateListener;

/** One ad of the renderer: its landing URL, title, kind and what happened to it. */
public class AdData {
    private String url;
    private String title;
    /**
     * True for ads whose click downloads an app; the AppAd constructor turns it on.
     */
    private boolean download;
    private boolean vast;
    private boolean landscape;
    /**
     * Holds the down and up points of the click and the touched view's size; it is null until set.
     */
    private TouchInfo touchInfo;
    /**
     * TaskDispatcher.startDownload calls onError or onStart on it when it is not null.
     */
    private AdStateListener stateListener;

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public boolean isDownload() { return download; }
    public void setDownload(boolean download) { this.download = download; }
    public boolean isVast() { return vast; }
    public void setVast(boolean vast) { this.vast = vast; }
    public boolean isLandscape() { return landscape; }
    public void setLandscape(boolean landscape) { this.landscape = landscape; }
    public TouchInfo getTouchInfo() { return touchInfo; }
    public void setTouchInfo(TouchInfo touchInfo) { this.touchInfo = touchInfo; }
    public AdStateListener getStateListener() { return stateListener; }
    public void setStateListener(AdStateListener stateListener) { this.stateListener = stateListener; }
}
