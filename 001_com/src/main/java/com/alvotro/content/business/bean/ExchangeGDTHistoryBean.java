/*
 * Holds the exchange-history answer as two lists of the same order type: orders still being
 * handled (`ordering`) and finished ones (`ordered`). The public `viewType` lets a screen add its
 * own "no records" row to either list. All other fields are read-only strings or ints taken from
 * the server.
 */
package com.alvotro.content.business.bean;

import java.io.Serializable;
import java.util.List;

/** Exchange records: orders being handled and orders done. */
public class ExchangeGDTHistoryBean implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * Either list may be null or empty, and each one is checked separately.
         */
        private List<OrderBean> ordering;
        private List<OrderBean> ordered;

        public List<OrderBean> getOrdering() {
            return ordering;
        }

        public List<OrderBean> getOrdered() {
            return ordered;
        }

        /**
         * One order: what was exchanged, its status, its timestamps and the delivery address.
         */
        public static class OrderBean implements Serializable {
            /** 0: an order row; 1: the "no records" row. */
            public int viewType;
            private String id;
            private String type;
            private String goods_name;
            private String goods_img;
            /**
             * `bonus` and `status` stay strings, so the server's text reaches the screen
             * unchanged.
             */
            private String bonus;
            private String status;
            /**
             * `is_edit` is an int flag from the server, which tells whether the order may still be
             * edited.
             */
            private int is_edit;
            /**
             * `addtime` is when the order was made and `delivery_time` is when it was sent. Both
             * stay strings.
             */
            private String addtime;
            private String delivery_time;
            /**
             * The receiver's name, phone, region and address are shown for the order as sent.
             */
            private String real_name;
            private String mobile;
            private String region;
            private String address;

            public String getId() {
                return id;
            }

            public String getType() {
                return type;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getGoods_img() {
                return goods_img;
            }

            public String getBonus() {
                return bonus;
            }

            public String getStatus() {
                return status;
            }

            public int getIs_edit() {
                return is_edit;
            }

            public String getAddtime() {
                return addtime;
            }

            public String getDelivery_time() {
                return delivery_time;
            }

            public String getReal_name() {
                return real_name;
            }

            public String getMobile() {
                return mobile;
            }

            public String getRegion() {
                return region;
            }

            public String getAddress() {
                return address;
            }
        }
    }
}
