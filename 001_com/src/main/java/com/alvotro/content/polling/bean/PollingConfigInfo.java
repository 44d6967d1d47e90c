/*
 * Serializable holder for one integer polling interval, read and written only through its getter
 * and setter.
 */
package com.alvotro.content.polling.bean;

import java.io.Serializable;

public class PollingConfigInfo implements Serializable{
    private static final long serialVersionUID = -4686889336101657043L;
    private int polling_interval;

    public int getPolling_interval() {
        return polling_interval;
    }

    public void setPolling_interval(int polling_interval) {
        this.polling_interval = polling_interval;
    }
}
