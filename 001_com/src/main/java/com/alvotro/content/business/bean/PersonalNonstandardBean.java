/*
 * Serializable record of one entry with an id, tag, remaining daily count, position, image, url
 * and an m string, plus a static lookup that finds an entry's index in a list by id.
 */
package com.alvotro.content.business.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 非标准化实体类
 */
public class PersonalNonstandardBean implements Serializable {
    private static final long serialVersionUID = 7461436014879200797L;
    /**
     * 活动id
     */
    private String actentryid;
    /**
     * 活动显示标签
     */
    private String img_type;
    /**
     * 当日剩余次数
     */
    private int times;
    /**
     * 显示位置
     */
    private String postion;
    private String img;
    private String m;
    private String url;

    public String getActentryid() {
        return actentryid;
    }

    public void setActentryid(String actentryid) {
        this.actentryid = actentryid;
    }

    public String getImg_type() {
        return img_type;
    }

    public void setImg_type(String img_type) {
        this.img_type = img_type;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public String getPostion() {
        return postion;
    }

    public void setPostion(String postion) {
        this.postion = postion;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getM() {
        return m;
    }

    public void setM(String m) {
        this.m = m;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * 找到活动在数组中的下标，找不到时返回0
     */
    public static int getIndex(String id, List<PersonalNonstandardBean> list) {
        // An empty or null id, a null list or an empty list all short-circuit to 0 before any
        // element is read.
        if (TextUtils.isEmpty(id) || list == null || list.size() <= 0) {
            return 0;
        }
        // Scans in list order and returns the first match, so with duplicate ids the lowest index
        // wins; the test is id.equals(...), so an entry whose id is null never matches.
        for (int i = 0; i < list.size(); i++) {
            if (id.equals(list.get(i).getActentryid())) {
                return i;
            }
        }
        // A miss also returns 0, so callers cannot tell "not found" from a match at index 0; for
        // example id "b" in [a, b] gives 1, while id "z" gives 0.
        return 0;
    }

}
