/*
 * Holds the coin mall answer: a list of sections, each with a title and its goods. The screen
 * flattens the sections into one grid and tells rows apart by the public `type`, which defaults to
 * 1 for goods. The name setter lets the screen reuse the same class for its own rows.
 */
package com.alvotro.content.business.bean;

import java.io.Serializable;
import java.util.List;

/** The coin mall: sections (title + goods). */
public class MallBean implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private List<InfoBean> info;

        /**
         * Null when the answer had no sections, so callers check it before flattening.
         */
        public List<InfoBean> getInfo() {
            return info;
        }

        public static class InfoBean implements Serializable {
            private String title;
            private List<ListBean> list;

            public String getTitle() {
                return title;
            }

            public List<ListBean> getList() {
                return list;
            }

            /** One row of the grid: goods are type 1; the screen adds header, titles and separators. */
            public static class ListBean implements Serializable {
                /**
                 * The initializer runs in the implicit constructor, so every good starts as type
                 * 1. Other values are only ever set by the screen for its extra rows.
                 */
                public int type = 1;
                private String name;
                private String img;
                /**
                 * Price and goods type are strings shown as sent. `materialid` and `actentryid`
                 * are used for click reports.
                 */
                private String price;
                private String goods_type;
                private String materialid;
                private String actentryid;

                public String getName() {
                    return name;
                }

                /**
                 * The only setter besides `type`, so a screen-made row such as a section title can
                 * carry a name.
                 */
                public void setName(String name) {
                    this.name = name;
                }

                public String getImg() {
                    return img;
                }

                public String getPrice() {
                    return price;
                }

                public String getGoods_type() {
                    return goods_type;
                }

                public String getMaterialid() {
                    return materialid;
                }

                public String getActentryid() {
                    return actentryid;
                }
            }
        }
    }
}
