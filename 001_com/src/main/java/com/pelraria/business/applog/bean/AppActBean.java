/*
 * Carries one record of activity-related ids, a type, a pair of batch values and a count as a
 * serializable bean. Every field has a plain getter and setter with no validation, so strings that
 * are never set stay null and the numbers stay 0.
 */
package com.pelraria.business.applog.bean;

import java.io.Serializable;

public class AppActBean implements Serializable {

    /**
     * Fixed so that streams written by earlier compatible builds of this class still deserialize;
     * changing it makes those streams fail with InvalidClassException.
     */
    private static final long serialVersionUID = -670589158623473498L;
    private String actentryid;
    private String entrytype;
    private String visitplatform;
    private String actid;
    private String subactid;
    private String materialid;
    private String type;
    /**
     * batcht (long) and batchts (String) are stored independently, and nothing here keeps one in
     * step with the other.
     */
    private long batcht;
    private String batchts;
    /**
     * Defaults to 0 and accepts negatives; no counting logic lives in this class.
     */
    private int count;

    public long getBatcht() {
        return batcht;
    }

    public void setBatcht(long batcht) {
        this.batcht = batcht;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getActentryid() {
        return actentryid;
    }

    public void setActentryid(String actentryid) {
        this.actentryid = actentryid;
    }

    public String getEntrytype() {
        return entrytype;
    }

    public void setEntrytype(String entrytype) {
        this.entrytype = entrytype;
    }

    public String getVisitplatform() {
        return visitplatform;
    }

    public void setVisitplatform(String visitplatform) {
        this.visitplatform = visitplatform;
    }

    public String getActid() {
        return actid;
    }

    public void setActid(String actid) {
        this.actid = actid;
    }

    public String getSubactid() {
        return subactid;
    }

    public void setSubactid(String subactid) {
        this.subactid = subactid;
    }

    public String getMaterialid() {
        return materialid;
    }

    public void setMaterialid(String materialid) {
        this.materialid = materialid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBatchts() {
        return batchts;
    }

    public void setBatchts(String batchts) {
        this.batchts = batchts;
    }

}
