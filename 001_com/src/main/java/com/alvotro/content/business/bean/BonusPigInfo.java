/*
 * Carries an int code and message string around a nested DataBean holding integer counters and a
 * list of tip strings. Every field is private and reached only through its own getter and setter,
 * which store and return values as they are, with no checks or derived values.
 */
package com.alvotro.content.business.bean;

import java.io.Serializable;
import java.util.List;

public class BonusPigInfo implements Serializable {
    private static final long serialVersionUID = 7045059352086129823L;

    /**
     * Defaults to 0 when never set; nothing in this class interprets the value.
     */
    private int code;
    private String message;
    /**
     * Null until setData is called, so chains such as getData().getTips() need a null check first.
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
     * Static nested, so it can be built and serialized without an outer instance; it is
     * Serializable itself because the outer data field is serialized with it.
     */
    public static class DataBean implements Serializable{
        private static final long serialVersionUID = -4267819843391959578L;

        /**
         * Each counter is a plain int defaulting to 0, so an unset field and a real zero read the
         * same.
         */
        private int has_tmp;
        private int has_div;
        private int surplus_time;
        private int new_schedule;
        private int total_schedule;
        private int div_current;
        private int div_total;
        private int tmp_current;
        private int tmp_total;
        private int ytdavgrmb;
        /**
         * Stays null rather than empty until setTips runs.
         */
        private List<String> tips;

        public int getHas_div() {
            return has_div;
        }

        public void setHas_div(int has_div) {
            this.has_div = has_div;
        }

        public int getHas_tmp() {
            return has_tmp;
        }

        public void setHas_tmp(int has_tmp) {
            this.has_tmp = has_tmp;
        }

        public int getSurplus_time() {
            return surplus_time;
        }

        public void setSurplus_time(int surplus_time) {
            this.surplus_time = surplus_time;
        }

        public int getYtdavgrmb() {
            return ytdavgrmb;
        }

        public void setYtdavgrmb(int ytdavgrmb) {
            this.ytdavgrmb = ytdavgrmb;
        }

        public int getNew_schedule() {
            return new_schedule;
        }

        public void setNew_schedule(int new_schedule) {
            this.new_schedule = new_schedule;
        }

        public int getTotal_schedule() {
            return total_schedule;
        }

        public void setTotal_schedule(int total_schedule) {
            this.total_schedule = total_schedule;
        }

        public int getDiv_current() {
            return div_current;
        }

        public void setDiv_current(int div_current) {
            this.div_current = div_current;
        }

        public int getDiv_total() {
            return div_total;
        }

        public void setDiv_total(int div_total) {
            this.div_total = div_total;
        }

        public int getTmp_current() {
            return tmp_current;
        }

        public void setTmp_current(int tmp_current) {
            this.tmp_current = tmp_current;
        }

        public int getTmp_total() {
            return tmp_total;
        }

        public void setTmp_total(int tmp_total) {
            this.tmp_total = tmp_total;
        }

        public List<String> getTips() {
            return tips;
        }

        /**
         * Stores the caller's list reference without copying, so later changes to that list show
         * through getTips.
         */
        public void setTips(List<String> tips) {
            this.tips = tips;
        }
    }
}
