// Stand-in for the xmlog analytics SDK (its log server can't be had): keeps the values it is given.
package com.xm.xmlog;

public class XMLogManager {

    private static final XMLogManager instance = new XMLogManager();
    private String wakeWay;

    public static XMLogManager getInstance() {
        return instance;
    }

    public void setWakeWay(String wakeWay) {
        this.wakeWay = wakeWay;
    }

    public String getWakeWay() {
        return wakeWay;
    }
}
