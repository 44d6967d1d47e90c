package com.alvotro.content.business.bean;

import java.io.Serializable;

/**
 * A certificate bought: the level held before the purchase.
 */
public class BuyCertificateBean implements Serializable {

    private int level;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
