package com.pelraria.common.bean;

import java.io.Serializable;

/**
 * The polling config item of the step-count notification: whether it is on, and its title text.
 */
public class StepCountNotityBean implements Serializable {

    private boolean onoff;
    private String text;

    public boolean isOnoff() {
        return onoff;
    }

    public String getText() {
        return text;
    }
}
