/*
 * Serializable bean of six string fields read during install handling, each exposed through a
 * plain getter and setter with no checks or defaults.
 */
package com.alvotro.content.welcome.bean;

import java.io.Serializable;

public class InstallInfo implements Serializable{
    private static final long serialVersionUID = 739716997553486716L;
    private String invite_code;
    private String from;
    private String qqid;
    private String installbatchid;
    private String only_mark;
    private String url;

    public String getInvite_code() {
        return invite_code;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }

    /**
     * The getter and setter are named Qid but read and write the field qqid, so anything that maps
     * by field name, such as a reflection-based JSON parser, sees the key qqid.
     */
    public String getQid() {
        return qqid;
    }

    public void setQid(String qid) {
        this.qqid = qid;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getInstallbatchid() {
        return installbatchid;
    }

    public void setInstallbatchid(String installbatchid) {
        this.installbatchid = installbatchid;
    }

    public String getOnly_mark() {
        return only_mark;
    }

    public void setOnly_mark(String only_mark) {
        this.only_mark = only_mark;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
