package com.alvotro.content.business.bean;

import java.util.List;

/**
 * The daily sign-in row: one entry per day of the cycle (the last is the chest), each signed or
 * not, doubled or not.
 */
public class SignInfo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ConfigBean> config;

        public List<ConfigBean> getConfig() {
            return config;
        }

        public static class ConfigBean {
            private int days;
            private long bonus;
            private int is_sign;
            private int is_double;

            public int getDays() {
                return days;
            }

            public long getBonus() {
                return bonus;
            }

            public int getIs_sign() {
                return is_sign;
            }

            public int getIs_double() {
                return is_double;
            }
        }
    }
}
