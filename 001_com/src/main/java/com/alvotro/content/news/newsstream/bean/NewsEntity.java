/*
 * Holds one feed item's display data, plus the ad fields when the item is an ad. The base class's
 * isAd and isVideo checks are answered from the isadv and datatype fields. The third-party ad
 * object is held in memory only, and the local fields record where the item was loaded.
 */
package com.alvotro.content.news.newsstream.bean;

import java.util.List;

/**
 * A feed item: news, or an ad turned into one (isadv "1"; the raw third-party ad is kept
 * transient as localThirdPartyAdEntity). Data type 1 is a video item.
 */
public class NewsEntity extends BaseNewsInfo {
    /**
     * Kept fixed so that serialized items still read back after compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    private List<Image> miniimg;
    private List<Image> lbimg;
    private int adtype;
    private String title;
    private String isshowadvlabel;
    private String adIcon;
    private ADLogoImg logoimg;
    private String source;
    /**
     * Transient, so it is not serialized; in an item read back from serialized form it is null.
     */
    private transient Object localThirdPartyAdEntity;
    private int localAdType;
    /**
     * Only "1" marks an ad; any other value, including null, does not.
     */
    private String isadv;
    private String adsource;
    private int localAdSource;
    /**
     * Only 1 marks a video; any other value, including the default 0, does not.
     */
    private int datatype;
    private boolean isThirdAd;
    private String isdownload;

    @Override
    protected boolean isAd() {
        // Written as "1".equals, so a null isadv gives false rather than an exception.
        return "1".equals(isadv);
    }

    @Override
    protected boolean isVideo() {
        return datatype == 1;
    }

    public List<Image> getMiniimg() {
        return miniimg;
    }

    public void setMiniimg(List<Image> miniimg) {
        this.miniimg = miniimg;
    }

    public List<Image> getLbimg() {
        return lbimg;
    }

    public void setLbimg(List<Image> lbimg) {
        this.lbimg = lbimg;
    }

    public int getAdtype() {
        return adtype;
    }

    public void setAdtype(int adtype) {
        this.adtype = adtype;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIsshowadvlabel() {
        return isshowadvlabel;
    }

    public void setIsshowadvlabel(String isshowadvlabel) {
        this.isshowadvlabel = isshowadvlabel;
    }

    public String getAdIcon() {
        return adIcon;
    }

    public void setAdIcon(String adIcon) {
        this.adIcon = adIcon;
    }

    public ADLogoImg getLogoimg() {
        return logoimg;
    }

    public void setLogoimg(ADLogoImg logoimg) {
        this.logoimg = logoimg;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public Object getLocalThirdPartyAdEntity() {
        return localThirdPartyAdEntity;
    }

    public void setLocalThirdPartyAdEntity(Object localThirdPartyAdEntity) {
        // Typed as Object, so readers must cast it to the ad type they expect.
        this.localThirdPartyAdEntity = localThirdPartyAdEntity;
    }

    public int getLocalAdType() {
        return localAdType;
    }

    public void setLocalAdType(int localAdType) {
        this.localAdType = localAdType;
    }

    public String getIsadv() {
        return isadv;
    }

    public void setIsadv(String isadv) {
        this.isadv = isadv;
    }

    public String getAdsource() {
        return adsource;
    }

    public void setAdsource(String adsource) {
        this.adsource = adsource;
    }

    public int getLocalAdSource() {
        return localAdSource;
    }

    public void setLocalAdSource(int localAdSource) {
        this.localAdSource = localAdSource;
    }

    public int getDatatype() {
        return datatype;
    }

    public void setDatatype(int datatype) {
        this.datatype = datatype;
    }

    public boolean isThirdAd() {
        return isThirdAd;
    }

    public void setIsThirdAd(boolean isThirdAd) {
        this.isThirdAd = isThirdAd;
    }

    public String getIsdownload() {
        return isdownload;
    }

    public void setIsdownload(String isdownload) {
        this.isdownload = isdownload;
    }

    /** The style of the pop-up the item was shown in. */
    private int dialogStyle;

    public void setDialogStyle(int dialogStyle) {
        this.dialogStyle = dialogStyle;
    }

    /** The ad slot the item was loaded for. */
    private String localAdPosition;

    /**
     * The slot recorded for the item; null until it is set.
     */
    public String getLocalAdPosition() {
        return localAdPosition;
    }

    public void setLocalAdPosition(String localAdPosition) {
        this.localAdPosition = localAdPosition;
    }
}
