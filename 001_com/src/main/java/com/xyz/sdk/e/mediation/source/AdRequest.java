/*
 * A mutable holder for one ad load. AdManager sends adType, width and cacheable as query
 * parameters, then each extra param. Extra params keep the order they were first added; adding a
 * key again replaces its value in place.
 */
package com.xyz.sdk.e.mediation.source;

import java.util.LinkedHashMap;
import java.util.Map;

/** What an ad load asks for. */
public class AdRequest {
    private String adType;
    private int width;
    private boolean cacheable;
    private final Map<String, String> params = new LinkedHashMap<>();

    public void setAdType(String adType) { this.adType = adType; }
    public String getAdType() { return adType; }
    public void setWidth(int width) { this.width = width; }
    public int getWidth() { return width; }
    public void setCacheable(boolean cacheable) { this.cacheable = cacheable; }
    public boolean isCacheable() { return cacheable; }
    public void addParam(String key, String value) { params.put(key, value); }
    public Map<String, String> getParams() { return params; }
}
