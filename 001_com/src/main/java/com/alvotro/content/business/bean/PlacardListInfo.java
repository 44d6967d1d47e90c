/*
 * Holds three int levels and counts plus a list of ListBean rows, each carrying a pig name, id,
 * recruit count, status and level, all through plain getters and setters.
 */
package com.alvotro.content.business.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding or changing
 * fields changes it and older serialized forms stop loading.
 */
public class PlacardListInfo implements Serializable {

    private int certificate_level;
    private int user_level;
    private int pig_num;
    /**
     * Null until setList runs; the setter keeps the caller's reference rather than a copy.
     */
    private List<ListBean> list;

    public int getCertificate_level() {
        return certificate_level;
    }

    public void setCertificate_level(int certificate_level) {
        this.certificate_level = certificate_level;
    }

    public int getUser_level() {
        return user_level;
    }

    public void setUser_level(int user_level) {
        this.user_level = user_level;
    }

    public int getPig_num() {
        return pig_num;
    }

    public void setPig_num(int pig_num) {
        this.pig_num = pig_num;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Not static, so each ListBean holds a hidden reference to a PlacardListInfo, must be created
     * as outer.new ListBean(), and serializing it also serializes that outer object.
     */
    public class ListBean implements Serializable{

        private String pig_name;
        private String pig_id;
        private int recruit_num;
        private int status;
        private int pig_level;

        public String getPig_name() {
            return pig_name;
        }

        public void setPig_name(String pig_name) {
            this.pig_name = pig_name;
        }

        public String getPig_id() {
            return pig_id;
        }

        public void setPig_id(String pig_id) {
            this.pig_id = pig_id;
        }

        public int getRecruit_num() {
            return recruit_num;
        }

        public void setRecruit_num(int recruit_num) {
            this.recruit_num = recruit_num;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getPig_level() {
            return pig_level;
        }

        public void setPig_level(int pig_level) {
            this.pig_level = pig_level;
        }
    }
}
