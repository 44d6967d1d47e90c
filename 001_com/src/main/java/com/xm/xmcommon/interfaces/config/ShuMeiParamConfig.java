/*
 * A mutable data holder the app fills with what the Shumei fingerprint SDK needs: organization,
 * appid, publishKey, ainfoKey and a set of items not to collect. No field is checked or given a
 * default, so unset ones stay null.
 */
package com.xm.xmcommon.interfaces.config;

import java.util.Set;

/** What the app hands the Shumei fingerprint SDK. */
public class ShuMeiParamConfig {
    private String organization;
    private String appid;
    private String publishKey;
    private String ainfoKey;
    /**
     * The setter keeps the Set reference it is handed, so later changes the caller makes to that
     * set show through here.
     */
    private Set<String> notCollect;

    public String getOrganization() { return organization; }
    public void setOrganization(String organization) { this.organization = organization; }
    public String getAppid() { return appid; }
    public void setAppid(String appid) { this.appid = appid; }
    public String getPublishKey() { return publishKey; }
    public void setPublishKey(String publishKey) { this.publishKey = publishKey; }
    public String getAinfoKey() { return ainfoKey; }
    public void setAinfoKey(String ainfoKey) { this.ainfoKey = ainfoKey; }
    public Set<String> getNotCollect() { return notCollect; }
    public void setNotCollect(Set<String> notCollect) { this.notCollect = notCollect; }
}
