/*
 * Holds the fields shared by the items of a news stream, as a Serializable subclass of AbstractAd,
 * mostly through plain getters and setters. Three methods do more than store data. equals and
 * hashCode key on url; equalsEntity matches two items by url and then by topic; isNativeload
 * combines ad and video status, topic flags and preload to decide whether an item is loaded
 * natively. Subclasses supply isAd and isVideo and may override normalNewsType, which gates
 * equalsEntity.
 */
package com.alvotro.content.news.newsstream.bean;

import android.text.TextUtils;

import com.alvotro.ztad.bean.AbstractAd;

import java.io.Serializable;

public abstract class BaseNewsInfo extends AbstractAd implements Serializable {

    /**
     * A url equal to this value makes equalsEntity return false at once, even when the topics
     * match.
     */
    private static final String DOU_YIN_FLAG = "douyin";
    /**
     * Keeping this value fixed lets instances serialized before a field change still deserialize;
     * changing it breaks that.
     */
    private static final long serialVersionUID = 1027249781165438397L;
    protected String type;// 媒体类型
    protected String url;// 内容URL
    protected String appurl;// Android和IOS HD客户端链接
    protected String cprurl;// PC客户端链接
    protected String htmldata;// 替换服务器端HTML数据 ，以base64的形式返回，需要对content进行base64解码。
    protected int preload;// 标识打开是否需要预加载 无该字段 前端默认为1，表示需要请求后端，再进行预加载 0：不需要，直接进入内容展示页
    // 1：需要请求后端，再进行预加载 2：直接用h5加载内容，不需要加载首页
    protected int issptopic;// 是否是专题 1代表专题
    protected String shareurl;
    private String suptop;
    private int pgnum;// 新闻条数
    private int isoriginal;// 0 非原创 1原创 画质原创的标签（原创有标签，非原创则无标签）
    private String desc;// 当前多个屏的文字描述（内容流）
    private String content;// 当前屏的文字描述（内容流）;自包含文字描述
    private String from;// 来源
    private String clkpos;// 对应的坑位
    private String quality;// 画质
    private int duanzi;// 是否是段子 0不是 1是段子
    private String batchid;
    private int batchidx;
    private String pushts;// 推送时间
    /**
     * Starts as an empty string, so the getter returns non-null unless the setter is given null.
     */
    private String searchwords = "";
    private int pointid;// 坑位ID
    private String mainparam;// 一些额外的参数,针对这个专题可能会有一些其他的使用
    private String pointidStr;// 坑位ID
    private String channelKey;
    private String screenKey;
    private int east;
    private int istuji;// 0: 否，1：是
    private String picnums;// 图片数量
    private int newsDetailFloor;// 新闻详情的楼层
    private long screenTime;
    private String pointdesc;// 坑位描述
    private String ispol;
    private String thirdApiNewsTitle;// 当新闻中存在“&nbsp;”时会添加此字段，存储真实标题，标题显示仍然显示带“&nbsp;”的原有的
    private String titledisplay;//是否显示文章标题
    private int filesize;
    private String sharetype;

    public String getPushts() {
        return pushts;
    }

    public void setPushts(String pushts) {
        this.pushts = pushts;
    }

    public String getSearchwords() {
        return searchwords;
    }

    public void setSearchwords(String searchwords) {
        this.searchwords = searchwords;
    }

    public String getSuptop() {
        return suptop;
    }

    public void setSuptop(String suptop) {
        this.suptop = suptop;
    }

    public int getPgnum() {
        return pgnum;
    }

    public void setPgnum(int pgnum) {
        this.pgnum = pgnum;
    }

    public int getEast() {
        return east;
    }

    public void setEast(int east) {
        this.east = east;
    }

    public int getIstuji() {
        return istuji;
    }

    public void setIstuji(int istuji) {
        this.istuji = istuji;
    }

    public String getPicnums() {
        return picnums;
    }

    public void setPicnums(String picnums) {
        this.picnums = picnums;
    }

    /**
     * topic is inherited from AbstractAd; equalsEntity falls back to it when the urls do not
     * match.
     */
    @Override
    public String getTopic() {
        return topic;
    }

    @Override
    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAppurl() {
        return appurl;
    }

    public void setAppurl(String appurl) {
        this.appurl = appurl;
    }

    public String getCprurl() {
        return cprurl;
    }

    public void setCprurl(String cprurl) {
        this.cprurl = cprurl;
    }

    public String getHtmldata() {
        return htmldata;
    }

    public void setHtmldata(String htmldata) {
        this.htmldata = htmldata;
    }

    public int getPreload() {
        return preload;
    }

    public void setPreload(int preload) {
        this.preload = preload;
    }

    @Override
    public boolean equals(Object obj) {
        // Apart from identity, equality uses url only, and only when both urls are non-null; all
        // other fields are ignored.
        if (obj == this) {
            return true;
        }
        if (obj != null && obj instanceof BaseNewsInfo) {
            BaseNewsInfo newsInfo = (BaseNewsInfo) obj;
            // When either url is null, two distinct instances are never equal, so url-less items
            // never merge in a set or map.
            if ((newsInfo.getUrl() != null && getUrl() != null)) {
                return newsInfo.getUrl().equals(getUrl());
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Stays consistent with equals: equal items share a non-null url and so the same hash,
        // while url-less items fall back to the identity hash, matching their identity-only
        // equality.
        String u = getUrl();
        return u != null ? u.hashCode() : System.identityHashCode(this);
    }

    public boolean isNativeload() {
        // preload is read through the overridable getter, while issptopic and istuji are read from
        // the fields directly.
        int preload = this.getPreload();
        if (isAd()) {
            return false;
        }
        if (this.isVideo()) {
            return false;
        }
        // 跳过专题
        if (1 == issptopic) {
            return false;
        }
        if (istuji == 1) {
            return false;
        }

        if (preload == 0) {
            return false;
        }
        if (preload == 2) {// 默认走h5预加载
            return false;
        }
        if (preload == 1) {// 需要进行预加载
            return true;
        }

        // Any preload value other than 0, 1 or 2 also falls through to false.
        return false;
    }

    /**
     * Only this item's normalNewsType is checked, not o's. If both urls are non-empty and neither
     * is the flag value, they are compared. If either url is the flag value, the result is false
     * without trying topics. On a url mismatch or an empty url, the two topics are compared when
     * both are non-empty. For example, urls a and b with both topics t give true.
     */
    public boolean equalsEntity(BaseNewsInfo o) {
        if (o == null || normalNewsType() != 1) {
            return false;
        } else {
            boolean equl = false;
            String h5Url = o.getUrl();
            if (!TextUtils.isEmpty(h5Url) && !TextUtils.isEmpty(getUrl())) {
                if (h5Url.equals(DOU_YIN_FLAG) || getUrl().equals(DOU_YIN_FLAG)) {
                    return false;
                } else {
                    equl = h5Url.equals(getUrl());
                }
            }
            if (!equl) {
                String topicUrl = o.getTopic();
                if (!TextUtils.isEmpty(topicUrl) && !TextUtils.isEmpty(getTopic())) {
                    equl = topicUrl.equals(getTopic());
                }
            }
            return equl;
        }

    }

    public int getIssptopic() {
        return issptopic;
    }

    public void setIssptopic(int issptopic) {
        this.issptopic = issptopic;
    }

    /**
     * Consulted in this class only by isNativeload, where true rules out native loading.
     */
    protected abstract boolean isAd();

    protected abstract boolean isVideo();

    public String getTitledisplay() {
        return titledisplay;
    }

    public void setTitledisplay(String titledisplay) {
        this.titledisplay = titledisplay;
    }

    public int getFilesize() {
        return filesize;
    }

    public void setFilesize(int filesize) {
        this.filesize = filesize;
    }

    public int getIsoriginal() {
        return isoriginal;
    }

    public void setIsoriginal(int isoriginal) {
        this.isoriginal = isoriginal;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getClkpos() {
        return clkpos;
    }

    public void setClkpos(String clkpos) {
        this.clkpos = clkpos;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public int getDuanzi() {
        return duanzi;
    }

    public void setDuanzi(int duanzi) {
        this.duanzi = duanzi;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getBatcheid() {
        return batchid;
    }

    public void setBatcheid(String batchid) {
        this.batchid = batchid;
    }

    public int getBatcheidx() {
        return batchidx;
    }

    public void setBatcheidx(int batchidx) {
        this.batchidx = batchidx;
    }

    public String getMainparam() {
        return mainparam;
    }

    public void setMainparam(String mainparam) {
        this.mainparam = mainparam;
    }

    public int getPointid() {
        return pointid;
    }

    public void setPointid(int pointid) {
        this.pointid = pointid;
    }

    public String getScreenKey() {
        return screenKey;
    }

    public void setScreenKey(String screenKey) {
        this.screenKey = screenKey;
    }

    public String getPointidStr() {
        return pointidStr;
    }

    public void setPointidStr(String pointidStr) {
        this.pointidStr = pointidStr;
    }

    public String getChannelKey() {
        return channelKey;
    }

    public void setChannelKey(String channelKey) {
        this.channelKey = channelKey;
    }

    public String getIspol() {
        return ispol;
    }

    public void setIspol(String ispol) {
        this.ispol = ispol;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public String getThirdApiNewsTitle() {
        return thirdApiNewsTitle;
    }

    public void setThirdApiNewsTitle(String thirdApiNewsTitle) {
        this.thirdApiNewsTitle = thirdApiNewsTitle;
    }

    public int getNewsDetailFloor() {
        return newsDetailFloor;
    }

    public void setNewsDetailFloor(int newsDetailFloor) {
        this.newsDetailFloor = newsDetailFloor;
    }

    public long getScreenTime() {
        return screenTime;
    }

    public void setScreenTime(long screenTime) {
        this.screenTime = screenTime;
    }

    public String getPointdesc() {
        return pointdesc;
    }

    public void setPointdesc(String pointdesc) {
        this.pointdesc = pointdesc;
    }

    /**
     * 分享类型
     */
    public String getSharetype() {
        return sharetype;
    }

    public void setSharetype(String sharetype) {
        this.sharetype = sharetype;
    }

    /**
     * Returns 1 here, so equalsEntity passes its type check unless a subclass returns something
     * else.
     */
    public int normalNewsType() {
        return 1;
    }

}
