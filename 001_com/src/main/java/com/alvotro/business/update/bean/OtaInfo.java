/*
 * Serializable update record whose accessors use names that differ from its fields; for example,
 * the version name is kept in update2v and the download address in url.
 */
package com.alvotro.business.update.bean;

import java.io.Serializable;

public class OtaInfo implements Serializable {

    private static final long serialVersionUID = -215204111208292232L;

    private String update_type;
    private String update2v;   // 版本号
    private String des;         // 更新内容
    private String url;         // 下载地址

    /**
     * There is no matching setter here, so only code that writes the field directly can fill it.
     */
    public String getUpdate_type() {
        return update_type;
    }


    public String getVersionName() {
        return update2v;
    }

    public void setVersionName(String versionName) {
        this.update2v = versionName;
    }

    public String getDescription() {
        return des;
    }

    public void setDescription(String description) {
        this.des = description;
    }

    public String getDownloadUrl() {
        return url;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.url = downloadUrl;
    }


    /**
     * Returns an empty string whatever the object holds, and getTitle below does the same.
     */
    public String getImgUrl() {
        return "";
    }


    public String getTitle() {
        return "";
    }
}
