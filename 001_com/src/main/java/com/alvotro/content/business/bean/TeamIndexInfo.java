/*
 * Carries an int code, a message string and a nested DataBean of int profit and share-bonus
 * figures plus one String field, read and written only through plain getters and setters.
 */
package com.alvotro.content.business.bean;

import java.io.Serializable;

public class TeamIndexInfo implements Serializable {
    private static final long serialVersionUID = -1015400337361686526L;

    /**
     * Defaults to 0 when never set; nothing here checks it.
     */
    private int code;
    private String message;
    /**
     * Null until setData runs, so getData() must be tested before reading its figures.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested and Serializable, so it serializes with the outer data field and can be made
     * without an outer instance.
     */
    public static class DataBean implements Serializable {
        private static final long serialVersionUID = -3162773437501890845L;

        /**
         * The int fields hold whole numbers only and default to 0, so an unset figure and a real
         * zero look alike.
         */
        private int estimated_profit;//上日预期总收益
        private int umulative_profit;//累计收益
        private int today_profit;//今日现有份
        private int today_share_bonus;//今日预期分享收益
        private int umulative_share_bonus;//累计分享收益
        /**
         * The only String figure, so it can hold text that the int fields cannot; it is null until
         * set.
         */
        private String expected_share_bonus;//预期分享收益

        public void setExpected_share_bonus(String expected_share_bonus) {
            this.expected_share_bonus = expected_share_bonus;
        }

        public String getExpected_share_bonus() {
            return expected_share_bonus;
        }

        public int getEstimated_profit() {
            return estimated_profit;
        }

        public void setEstimated_profit(int estimated_profit) {
            this.estimated_profit = estimated_profit;
        }

        public int getUmulative_profit() {
            return umulative_profit;
        }

        public void setUmulative_profit(int umulative_profit) {
            this.umulative_profit = umulative_profit;
        }

        public int getToday_profit() {
            return today_profit;
        }

        public void setToday_profit(int today_profit) {
            this.today_profit = today_profit;
        }

        public void setToday_share_bonus(int today_share_bonus) {
            this.today_share_bonus = today_share_bonus;
        }

        public int getToday_share_bonus() {
            return today_share_bonus;
        }

        public void setUmulative_share_bonus(int umulative_share_bonus) {
            this.umulative_share_bonus = umulative_share_bonus;
        }

        public int getUmulative_share_bonus() {
            return umulative_share_bonus;
        }
    }
}
