package com.pelraria.busniess.walk.view.bean;

/**
 * A reward bubble on the walk page: its type (1-4) and the count it shows.
 */
public class BubbleData {

    private int type;
    private int count;

    public BubbleData(int type, int count) {
        this.type = type;
        this.count = count;
    }

    public int getType() {
        return type;
    }

    public int getCount() {
        return count;
    }
}
