package com.pelraria.busniess.walk.view.item;

import com.google.gson.annotations.SerializedName;

/**
 * Today's walk totals: distance, calorie and walk time in seconds, as the server sends them.
 */
public class WalkSummary extends WalkItem {

    private String distance;
    private String calorie;
    @SerializedName("walk_time")
    private String walkTime;

    public String getDistance() {
        return distance;
    }

    public String getCalorie() {
        return calorie;
    }

    public String getWalkTime() {
        return walkTime;
    }
}
