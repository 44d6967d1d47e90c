/*
 * Wraps an int code and message around a DataBean whose balances and totals sit beside two further
 * nested beans, one for farm details and one for the farm owner. Each level is a static nested
 * Serializable class, so the whole tree serializes as one object graph. Accessors only assign and
 * return fields, with no derived values.
 */
package com.alvotro.content.business.bean;

import java.io.Serializable;

public class GoldInfo implements Serializable {
    private static final long serialVersionUID = -6504260083854859627L;

    /**
     * Defaults to 0 when never set; this class does not interpret it.
     */
    private int code;
    private String message;
    /**
     * Null until setData runs, and its farm_info and farm_owner are each null until set, so reads
     * like getData().getFarm_info().getLevel() need a check at each step.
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

    public static class DataBean implements Serializable{
        private static final long serialVersionUID = 686113134161394450L;

        /**
         * Both sub-beans must be Serializable, since serializing DataBean with either one set
         * would otherwise throw NotSerializableException.
         */
        private FarmInfoBean farm_info;
        private FarmOwnerBean farm_owner;
        /**
         * Counts are kept as long and money amounts as double; getters return them unchanged, with
         * no conversion between a count and its money value.
         */
        private long balance;
        private double balance_money;
        private long today;
        private long all;
        private double all_money;

        public long getBalance() {
            return balance;
        }

        public void setBalance(long balance) {
            this.balance = balance;
        }

        public double getBalance_money() {
            return balance_money;
        }

        public void setBalance_money(double balance_money) {
            this.balance_money = balance_money;
        }

        public FarmOwnerBean getFarm_owner() {
            return farm_owner;
        }

        public void setFarm_owner(FarmOwnerBean farm_owner) {
            this.farm_owner = farm_owner;
        }

        public FarmInfoBean getFarm_info() {
            return farm_info;
        }

        public void setFarm_info(FarmInfoBean farm_info) {
            this.farm_info = farm_info;
        }

        public long getToday() {
            return today;
        }

        public void setToday(int today) {
            this.today = today;
        }

        public long getAll() {
            return all;
        }

        public void setAll(int all) {
            this.all = all;
        }

        public double getAll_money() {
            return all_money;
        }

        public void setAll_money(double all_money) {
            this.all_money = all_money;
        }
        
        /**
         * Static nested, so instances can be created on their own without any outer DataBean.
         */
        public static class FarmInfoBean implements Serializable {
            private static final long serialVersionUID = -814919091450712526L;

            /**
             * days and bonus default to 0 because, unlike level, they have no initializer.
             */
            private int days;
            private int bonus;
            private String fortune;
            /**
             * Separate from FarmOwnerBean's farm_img; setting one never changes the other.
             */
            private String farm_img;
            private String pig_name;    //猪猪的昵称
            /**
             * Starts at -1, not the int default of 0, so an instance whose level was never set
             * reads -1 and stays distinct from a real level 0.
             */
            private int level = -1;     //猪的等级

            public int getLevel() {
                return level;
            }

            public void setLevel(int level) {
                this.level = level;
            }

            public String getPig_name() {
                return pig_name;
            }

            public void setPig_name(String pig_name) {
                this.pig_name = pig_name;
            }

            public int getDays() {
                return days;
            }

            public void setDays(int days) {
                this.days = days;
            }

            public int getBonus() {
                return bonus;
            }

            public void setBonus(int bonus) {
                this.bonus = bonus;
            }

            public String getFortune() {
                return fortune;
            }

            public void setFortune(String fortune) {
                this.fortune = fortune;
            }

            public String getFarm_img() {
                return farm_img;
            }

            public void setFarm_img(String farm_img) {
                this.farm_img = farm_img;
            }
        }

        /**
         * Holds owner-side values; its lv is independent of FarmInfoBean's level and defaults to
         * 0, not -1.
         */
        public static class FarmOwnerBean implements Serializable{
            private static final long serialVersionUID = -8501332241934184974L;

            private int lv;
            private String farm_name;
            private double speed_of_progress;
            private String farm_img;

            public int getLv() {
                return lv;
            }

            public void setLv(int lv) {
                this.lv = lv;
            }

            public String getFarm_name() {
                return farm_name;
            }

            public void setFarm_name(String farm_name) {
                this.farm_name = farm_name;
            }

            public double getSpeed_of_progress() {
                return speed_of_progress;
            }

            public void setSpeed_of_progress(int speed_of_progress) {
                this.speed_of_progress = speed_of_progress;
            }

            public String getFarm_img() {
                return farm_img;
            }

            public void setFarm_img(String farm_img) {
                this.farm_img = farm_img;
            }
        }
    }
}
