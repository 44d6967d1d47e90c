/*
 * Holds one short-video list item: server fields kept mostly as strings, plus client-side list
 * state such as position, selection, ad placeholder flag, ad load status and upload progress. The
 * transient extra can carry an ad object; while it is a VastAd, getUsername and getZan fill empty
 * values with a random placeholder name or a random five-digit count and store them, so later
 * reads agree. getVideoUrl reads the first video entry. The nested ImgjsBean and VideojsBean hold
 * image and video entries, and both are Serializable so the lists serialize with the entity.
 */
package com.pelraria.busniess.xiaoshiping.videodetail.bean;

import android.support.shadow.j.a.b;
import android.support.shadow.vast.VastAd;
import android.text.TextUtils;

import com.songwo.pig.R;

import java.io.Serializable;
import java.util.List;

public class DouYinVideoEntity implements b, Serializable {

    /**
     * A fixed id lets Java deserialize data written by another build with the same id; changing it
     * makes such data fail to load.
     */
    private static final long serialVersionUID = -6325634710883333888L;

    private String batcheid;
    private String title;
    private int hotnews;
    private String playcount;
    private String recommendurl;
    private String reviewresult;
    private String musictag;
    private String ispush;

    private int pgnum;
    private String bigpic;
    private String subtype;
    private String commentnum;
    private String zan;
    private String mainparam;
    private String rowkey;
    private String publishtime;
    private String suptop;
    private int batcheidx;
    private String ishot;
    private String url;
    private String type;
    /**
     * pointid and pointidStr are separate fields; neither setter updates the other.
     */
    private int pointid;
    private String pointidStr;
    private int blk;
    private String recommendtype;
    private String userid;
    private String username;
    private String userpic;
    private String ufr;
    private String entryinfo;
    private String source;

    /**
     * idx is separate from index below; each has its own setter and nothing links them.
     */
    private int idx;
    private boolean isSelected;
    /**
     * Being transient, this is not serialized: after deserialization it is null, isVastAd returns
     * false and the fallbacks in getUsername and getZan no longer apply.
     */
    private transient Object extra;  // 第三方广告模块拉取的广告
    /**
     * Only the first element is read by getVideoUrl.
     */
    private List<VideojsBean> videojs;
    private List<ImgjsBean> imggif;
    private List<ImgjsBean> imgjs;
    private String column;
    private int index; //在列表中的位置
    private boolean isAdPlaceHolder; //是否是广告占位填充视图
    private String screenKey; //列表分屏标识
    private int adLoadStatus;  // 广告加载的状态
    private boolean showPlayBtn; // 是否显示视频播放按钮

    /**
     * The three upload fields are independent; setUploadStatus does not touch the code or the
     * progress.
     */
    private boolean isUploadStatus;//是否属于上传状态

    private int uploadStatusCode; // 上传状态码

    /**
     * Stored exactly as given; the setter does not clamp it to any range.
     */
    private int uploadProgress = 0; // 视频上传进度

    public int getUploadProgress() {
        return uploadProgress;
    }

    public void setUploadProgress(int uploadProgress) {
        this.uploadProgress = uploadProgress;
    }

    public boolean isUploadStatus() {
        return isUploadStatus;
    }

    public void setUploadStatus(boolean uploadStatus) {
        isUploadStatus = uploadStatus;
    }

    public int getUploadStatusCode() {
        return uploadStatusCode;
    }

    public void setUploadStatusCode(int uploadStatusCode) {
        this.uploadStatusCode = uploadStatusCode;
    }

    public String getCommentnum() {
        return commentnum;
    }

    public void setCommentnum(String commentnum) {
        this.commentnum = commentnum;
    }

    public String getIshot() {
        return ishot;
    }

    public void setIshot(String ishot) {
        this.ishot = ishot;
    }

    public String getPlaycount() {
        return playcount;
    }

    public void setPlaycount(String playcount) {
        this.playcount = playcount;
    }

    public String getPublishtime() {
        return publishtime;
    }

    public void setPublishtime(String publishtime) {
        this.publishtime = publishtime;
    }

    public String getRecommendtype() {
        return recommendtype;
    }

    public void setRecommendtype(String recommendtype) {
        this.recommendtype = recommendtype;
    }

    public String getRowkey() {
        return rowkey;
    }

    public void setRowkey(String rowkey) {
        this.rowkey = rowkey;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    /**
     * For a VastAd item whose name is null or empty, picks a random placeholder name and writes it
     * into username, so later calls return the same one. A non-empty name is returned unchanged,
     * and without a VastAd an empty name stays empty.
     */
    public String getUsername() {
        if (isVastAd() && TextUtils.isEmpty(username)) {
            username = getAdUserName();
        }
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUserpic() {
        return userpic;
    }

    public void setUserpic(String userpic) {
        this.userpic = userpic;
    }

    /**
     * Same lazy fill as getUsername: an empty count on a VastAd item becomes a random five-digit
     * string, stored for later calls.
     */
    public String getZan() {
        if (isVastAd() && TextUtils.isEmpty(zan)) {
            zan = getAdZanNum();
        }
        return zan;
    }

    public void setZan(String zan) {
        this.zan = zan;
    }

    public String getUfr() {
        return ufr;
    }

    public void setUfr(String ufr) {
        this.ufr = ufr;
    }

    public String getEntryinfo() {
        return entryinfo;
    }

    public void setEntryinfo(String entryinfo) {
        this.entryinfo = entryinfo;
    }

    public int getIdx() {
        return idx;
    }

    @Override
    public void setIdx(int idx) {
        this.idx = idx;
    }

    public List<ImgjsBean> getImgjs() {
        return imgjs;
    }

    public void setImgjs(List<ImgjsBean> imgjs) {
        this.imgjs = imgjs;
    }

    public List<VideojsBean> getVideojs() {
        return videojs;
    }

    public void setVideojs(List<VideojsBean> videojs) {
        this.videojs = videojs;
    }

    public Object getExtra() {
        return extra;
    }

    /**
     * Setting a VastAd here makes getUsername and getZan fill empty values on their next call;
     * values already filled stay after extra is cleared.
     */
    public void setExtra(Object extra) {
        this.extra = extra;
    }

    public String getReviewresult() {
        return reviewresult;
    }

    public void setReviewresult(String reviewresult) {
        this.reviewresult = reviewresult;
    }

    public String getMusictag() {
        return musictag;
    }

    public void setMusictag(String musictag) {
        this.musictag = musictag;
    }

    public int getBlk() {
        return blk;
    }

    public void setBlk(int blk) {
        this.blk = blk;
    }

    public String getIspush() {
        return ispush;
    }

    public void setIspush(String ispush) {
        this.ispush = ispush;
    }

    public List<ImgjsBean> getImggif() {
        return imggif;
    }

    public void setImggif(List<ImgjsBean> imggif) {
        this.imggif = imggif;
    }

    /**
     * False when extra is null or holds any other type.
     */
    public boolean isVastAd() {
        return extra != null && (extra instanceof VastAd);
    }

    public boolean isImageVastAd() {
        // The cast runs only after isVastAd has passed, through the short-circuit &&.
        return isVastAd() && ((VastAd) extra).isImage();
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getColumn() {
        return column;
    }

    public void setColumn(String column) {
        this.column = column;
    }

    /**
     * These three pools are static and shared by every instance: ADUSERNAME has 12 names, ADPHOTO
     * 10 drawable ids and ADPHOTO_WITHOUTTEXT 5.
     */
    private static String[] ADUSERNAME = {"晨风", "跑步达人tom", "星星", "快乐大叔", "橙子汁", "老渔夫", "阳光*少年", "青柠子", "雨晴", "晴天晴天 出门带伞", "阳台花匠Kevin", "云舒"};
    private static int[] ADPHOTO = {R.drawable.ad_user_pic_1, R.drawable.ad_user_pic_2, R.drawable.ad_user_pic_3, R.drawable.ad_user_pic_4, R.drawable.ad_user_pic_5, R.drawable.ad_user_pic_6, R.drawable.ad_user_pic_7, R.drawable.ad_user_pic_8, R.drawable.ad_user_pic_9, R.drawable.ad_user_pic_10};
    private static int[] ADPHOTO_WITHOUTTEXT = {R.drawable.ad_user_pic_no_text_1, R.drawable.ad_user_pic_no_text_2, R.drawable.ad_user_pic_no_text_3, R.drawable.ad_user_pic_no_text_4, R.drawable.ad_user_pic_no_text_5};

    /**
     * Math.random() lies in [0,1), so the index is 0 to length-1; with 12 names a draw of 0.99
     * gives 11.88, truncated to 11, the last name.
     */
    public static String getAdUserName() {
        return ADUSERNAME[(int) (Math.random() * ADUSERNAME.length)];
    }

    /**
     * random*90000+10000 lies in [10000, 100000), so the cast yields 10000 to 99999; a draw of 0.5
     * gives "55000".
     */
    public static String getAdZanNum() {
        return (int) (Math.random() * 90000 + 10000) + "";
    }

    /**
     * Returns a drawable resource id, picked uniformly from the 10 entries the same way as
     * getAdUserName.
     */
    public static int getAdUserPicRes() {
        return ADPHOTO[(int) (Math.random() * ADPHOTO.length)];
    }

    /**
     * Same pick over the 5 entries of ADPHOTO_WITHOUTTEXT, so the index is 0 to 4.
     */
    public static int getAdUserPicResWithoutTxt() {
        return ADPHOTO_WITHOUTTEXT[(int) (Math.random() * ADPHOTO_WITHOUTTEXT.length)];
    }

    public int getPointid() {
        return pointid;
    }

    public void setPointid(int pointid) {
        this.pointid = pointid;
    }

    public String getMainparam() {
        return mainparam;
    }

    public void setMainparam(String mainparam) {
        this.mainparam = mainparam;
    }

    public int getBatcheidx() {
        return batcheidx;
    }

    public void setBatcheidx(int batcheidx) {
        this.batcheidx = batcheidx;
    }

    public String getBatcheid() {
        return batcheid;
    }

    public void setBatcheid(String batcheid) {
        this.batcheid = batcheid;
    }

    public String getBigpic() {
        return bigpic;
    }

    public void setBigpic(String bigpic) {
        this.bigpic = bigpic;
    }

    public String getScreenKey() {
        return screenKey;
    }

    public void setScreenKey(String screenKey) {
        this.screenKey = screenKey;
    }

    public int getHotnews() {
        return hotnews;
    }

    public void setHotnews(int hotnews) {
        this.hotnews = hotnews;
    }

    public String getRecommendurl() {
        return recommendurl;
    }

    public void setRecommendurl(String recommendurl) {
        this.recommendurl = recommendurl;
    }

    public String getSubtype() {
        return subtype;
    }

    public void setSubtype(String subtype) {
        this.subtype = subtype;
    }

    public int getPgnum() {
        return pgnum;
    }

    public void setPgnum(int pgnum) {
        this.pgnum = pgnum;
    }

    public String getSuptop() {
        return suptop;
    }

    public void setSuptop(String suptop) {
        this.suptop = suptop;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getPointidStr() {
        return pointidStr;
    }

    public void setPointidStr(String pointidStr) {
        this.pointidStr = pointidStr;
    }

    /**
     * Returns "" rather than null when videojs is null or empty; otherwise the first entry's src
     * as stored, which can itself be null.
     */
    public String getVideoUrl() {
        if (videojs != null && videojs.size() > 0) {
            return videojs.get(0).getSrc();
        }
        return "";
    }

    public boolean isAdPlaceHolder() {
        return isAdPlaceHolder;
    }

    @Override
    public void setIsAdPlaceHolder(boolean adPlaceHolder) {
        isAdPlaceHolder = adPlaceHolder;
    }

    public int getAdLoadStatus() {
        return adLoadStatus;
    }

    public void setAdLoadStatus(int adLoadStatus) {
        this.adLoadStatus = adLoadStatus;
    }

    public boolean isShowPlayBtn() {
        return showPlayBtn;
    }

    public void setShowPlayBtn(boolean showPlayBtn) {
        this.showPlayBtn = showPlayBtn;
    }


    /**
     * Image entry used for both imgjs and imggif; width and height are kept as given.
     */
    public static class ImgjsBean implements Serializable {
        private static final long serialVersionUID = -5251165270422370602L;

        private int imgheight;
        private int imgwidth;
        private String src;

        public int getImgheight() {
            return imgheight;
        }

        public void setImgheight(int imgheight) {
            this.imgheight = imgheight;
        }

        public int getImgwidth() {
            return imgwidth;
        }

        public void setImgwidth(int imgwidth) {
            this.imgwidth = imgwidth;
        }

        public String getSrc() {
            return src;
        }

        public void setSrc(String src) {
            this.src = src;
        }
    }

    /**
     * Video entry; getVideoUrl uses the src of the first one in videojs.
     */
    public static class VideojsBean implements Serializable {
        private static final long serialVersionUID = 8579229814388335275L;
        private String src;
        private int videotime;
        private int width;
        private int height;

        public String getSrc() {
            return src;
        }

        public void setSrc(String src) {
            this.src = src;
        }

        public int getVideotime() {
            return videotime;
        }

        public void setVideotime(int videotime) {
            this.videotime = videotime;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }
    }

}
