package com.pelraria.busniess.walk.view.bean;

/**
 * One reward handed out for a bubble: what it is and how much.
 */
public class RewardItem {

    private String name;
    private int count;

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }
}
