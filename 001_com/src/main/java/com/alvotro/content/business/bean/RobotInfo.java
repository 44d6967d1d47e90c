/*
 * Holds the list of nicknames the pig ticker cycles through. Each entry carries only a nickname.
 */
package com.alvotro.content.business.bean;

import java.io.Serializable;
import java.util.List;

/** Names for the "someone just got a pig" ticker. */
public class RobotInfo implements Serializable {

    private List<DataBean> data;

    /**
     * Null when the answer had none, so the ticker checks it first.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String nick_name;

        public String getNick_name() {
            return nick_name;
        }
    }
}
