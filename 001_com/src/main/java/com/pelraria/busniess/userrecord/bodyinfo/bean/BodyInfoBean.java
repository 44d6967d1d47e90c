/*
 * Holds a user's body data as parsed from JSON, with each field named by its SerializedName key;
 * the JSON key goal fills targetStep. There are only getters, so values come from deserialization.
 * Int fields absent from the JSON stay 0, which BodyInfoActivity shows as an empty height or
 * weight.
 */
package com.pelraria.busniess.userrecord.bodyinfo.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BodyInfoBean implements Serializable {

    private static final long serialVersionUID = -8977890184441207360L;
    @SerializedName("sex")
    private int sex;

    @SerializedName("age")
    private int age;

    @SerializedName("height")
    private int height;

    @SerializedName("weight")
    private int weight;

    @SerializedName("bmi")
    private String bmi;

    @SerializedName("goal")
    private int targetStep;

    @SerializedName("update_time")
    private String updateTime;

    public int getSex() {
        return sex;
    }

    public int getAge() {
        return age;
    }

    public int getHeight() {
        return height;
    }

    public int getWeight() {
        return weight;
    }

    public String getBmi() {
        return bmi;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public int getTargetStep() {
        return targetStep;
    }
}
