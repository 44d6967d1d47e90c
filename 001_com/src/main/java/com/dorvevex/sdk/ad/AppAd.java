/*
 * AdData for an app download: adds the file's download url and a user agent, and marks itself as a
 * download when constructed.
 */
package com.dorvevex.sdk.ad;

/** An ad whose click downloads an app. */
public class AppAd extends AdData {
    /**
     * When it is set and not empty, TaskDispatcher.startDownload uses it in place of the landing
     * url.
     */
    private String downloadUrl;
    private String userAgent;

    public AppAd() {
        setDownload(true);
    }

    public String getDownloadUrl() { return downloadUrl; }
    public void setDownloadUrl(String downloadUrl) { this.downloadUrl = downloadUrl; }
    public String getUserAgent() { return userAgent; }
    public void setUserAgent(String userAgent) { this.userAgent = userAgent; }
}
