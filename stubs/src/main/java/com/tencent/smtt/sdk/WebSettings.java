/* Stand-in for the Tencent X5 web view SDK (TBS): built on android.webkit. */
package com.tencent.smtt.sdk;

/** The X5 settings, passed on to the system web view's settings. */
public class WebSettings {

    public enum RenderPriority { NORMAL, HIGH, LOW }

    public static final int LOAD_DEFAULT = -1;
    public static final int LOAD_NO_CACHE = 2;

    private final android.webkit.WebSettings settings;
    private boolean appCacheEnabled;
    private long appCacheMaxSize;
    private String appCachePath;
    private String databasePath;
    private RenderPriority renderPriority = RenderPriority.NORMAL;

    WebSettings(android.webkit.WebSettings settings) {
        this.settings = settings;
    }

    public void setJavaScriptEnabled(boolean b) { settings.setJavaScriptEnabled(b); }
    public boolean getJavaScriptEnabled() { return settings.getJavaScriptEnabled(); }
    public void setJavaScriptCanOpenWindowsAutomatically(boolean b) { settings.setJavaScriptCanOpenWindowsAutomatically(b); }
    public void setDomStorageEnabled(boolean b) { settings.setDomStorageEnabled(b); }
    public void setDatabaseEnabled(boolean b) { settings.setDatabaseEnabled(b); }
    public void setAllowFileAccess(boolean b) { settings.setAllowFileAccess(b); }
    public void setUseWideViewPort(boolean b) { settings.setUseWideViewPort(b); }
    public void setLoadWithOverviewMode(boolean b) { settings.setLoadWithOverviewMode(b); }
    public void setNeedInitialFocus(boolean b) { settings.setNeedInitialFocus(b); }
    public void setCacheMode(int mode) { settings.setCacheMode(mode); }
    public int getCacheMode() { return settings.getCacheMode(); }
    public void setSupportZoom(boolean b) { settings.setSupportZoom(b); }
    public void setBuiltInZoomControls(boolean b) { settings.setBuiltInZoomControls(b); }
    public void setDisplayZoomControls(boolean b) { settings.setDisplayZoomControls(b); }
    public void setTextZoom(int zoom) { settings.setTextZoom(zoom); }
    public void setDefaultTextEncodingName(String name) { settings.setDefaultTextEncodingName(name); }
    public void setLoadsImagesAutomatically(boolean b) { settings.setLoadsImagesAutomatically(b); }
    public void setBlockNetworkImage(boolean b) { settings.setBlockNetworkImage(b); }
    public void setSupportMultipleWindows(boolean b) { settings.setSupportMultipleWindows(b); }
    public void setAllowContentAccess(boolean b) { settings.setAllowContentAccess(b); }
    public void setAllowFileAccessFromFileURLs(boolean b) { settings.setAllowFileAccessFromFileURLs(b); }
    public void setAllowUniversalAccessFromFileURLs(boolean b) { settings.setAllowUniversalAccessFromFileURLs(b); }
    public void setMediaPlaybackRequiresUserGesture(boolean b) { settings.setMediaPlaybackRequiresUserGesture(b); }
    public void setMixedContentMode(int mode) { settings.setMixedContentMode(mode); }
    public String getUserAgentString() { return settings.getUserAgentString(); }
    public void setUserAgentString(String ua) { settings.setUserAgentString(ua); }
    public void setUserAgent(String ua) { settings.setUserAgentString(ua); }
    /**
     * These five setters only store the value in a field that nothing here reads. The system
     * settings never see them, whereas X5 passes app cache, database path and render priority on
     * to its web core.
     */
    public void setAppCacheEnabled(boolean b) { appCacheEnabled = b; }
    public void setAppCacheMaxSize(long size) { appCacheMaxSize = size; }
    public void setAppCachePath(String path) { appCachePath = path; }
    public void setDatabasePath(String path) { databasePath = path; }
    public void setRenderPriority(RenderPriority priority) { renderPriority = priority; }
    public void setGeolocationEnabled(boolean b) { settings.setGeolocationEnabled(b); }
}
