/*
 * Holds an int code, a message string and a nested DataBean of profit, schedule and invitation
 * figures plus tip strings. All state is private and moves only through paired getters and setters
 * that assign and return fields unchanged. The accessors in DataBean appear in a different order
 * from the fields, so find them by name rather than by position.
 */
package com.alvotro.content.business.bean;

import java.io.Serializable;
import java.util.List;

public class FriendCircleInfo implements Serializable {
    private static final long serialVersionUID = -1015400337361686526L;

    /**
     * Defaults to 0 when never set; nothing here reads or checks it.
     */
    private int code;
    private String message;
    /**
     * Null until setData runs, so callers must test getData() before reading its fields.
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
     * Static nested and Serializable on its own, so it serializes along with the outer data field
     * and can be created without an outer instance.
     */
    public static class DataBean implements Serializable {
        private static final long serialVersionUID = -3162773437501890845L;

        /**
         * All counters except invitation_high_reward are ints defaulting to 0, so a missing value
         * and a real zero cannot be told apart.
         */
        private int today_estimated_profit;
        private int new_schedule;
        private int today_profit;
        private int total_profit;
        private int total_schedule;
        private int invitation_sum;
        /**
         * The one float field; fractional values survive here but would be truncated if cast into
         * any of the int fields.
         */
        private float invitation_high_reward;
        private int not_activated;
        private int only_invite_tribute;
        private int spread_invite_tribute;
        /**
         * Null until setTips is called, not an empty list.
         */
        private List<String> tips;

        /**
         * Keeps the caller's list reference, so later edits to that list are visible through
         * getTips.
         */
        public void setTips(List<String> tips) {
            this.tips = tips;
        }

        public List<String> getTips() {
            return tips;
        }

        public void setNew_schedule(int new_schedule) {
            this.new_schedule = new_schedule;
        }

        public int getNew_schedule() {
            return new_schedule;
        }

        public void setTotal_schedule(int total_schedule) {
            this.total_schedule = total_schedule;
        }

        public int getInvitation_sum() {
            return invitation_sum;
        }

        public void setInvitation_sum(int invitation_sum) {
            this.invitation_sum = invitation_sum;
        }

        public int getNot_activated() {
            return not_activated;
        }

        public void setNot_activated(int not_activated) {
            this.not_activated = not_activated;
        }

        public int getToday_profit() {
            return today_profit;
        }

        public void setToday_profit(int today_profit) {
            this.today_profit = today_profit;
        }

        public int getToday_estimated_profit() {
            return today_estimated_profit;
        }

        public void setToday_estimated_profit(int today_estimated_profit) {
            this.today_estimated_profit = today_estimated_profit;
        }

        public int getTotal_profit() {
            return total_profit;
        }

        public void setTotal_profit(int total_profit) {
            this.total_profit = total_profit;
        }

        public int getOnly_invite_tribute() {
            return only_invite_tribute;
        }

        public void setOnly_invite_tribute(int only_invite_tribute) {
            this.only_invite_tribute = only_invite_tribute;
        }

        public int getSpread_invite_tribute() {
            return spread_invite_tribute;
        }

        public void setSpread_invite_tribute(int spread_invite_tribute) {
            this.spread_invite_tribute = spread_invite_tribute;
        }

        public int getTotal_schedule() {
            return total_schedule;
        }

        public float getInvitation_high_reward() {
            return invitation_high_reward;
        }

        public void setInvitation_high_reward(float invitation_high_reward) {
            this.invitation_high_reward = invitation_high_reward;
        }
    }
}
