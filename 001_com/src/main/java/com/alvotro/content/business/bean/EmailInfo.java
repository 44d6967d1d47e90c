/*
 * Holds the mailbox answer: a wrapper around a list of rows. Each row is a mail carrying its text,
 * its type, where a tap leads (`gowhere`) and the ids used in reports. The public `view_type` is
 * filled on the app side so one list can mix mails, dividers and the empty row.
 */
package com.alvotro.content.business.bean;

import java.io.Serializable;
import java.util.List;

/** The pig mailbox. */
public class EmailInfo implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private List<ListBean> list;

        /**
         * Null when the answer had no list, so callers check it before iterating.
         */
        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements Serializable {
            /** 0: a mail; 1: a divider; 2: the "no mail" row. */
            public int view_type;
            /**
             * The mail id identifies the mail, and the remaining fields are shown or passed on
             * exactly as the server sent them.
             */
            private String mail_id;
            private String title;
            private String content;
            private String mail_type;
            /**
             * `gowhere` is the tap target as given by the server. `actentryid` and `materialid` go
             * with it into click reports.
             */
            private String gowhere;
            private String actentryid;
            private String materialid;

            public String getMail_id() {
                return mail_id;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getMail_type() {
                return mail_type;
            }

            public String getGowhere() {
                return gowhere;
            }

            public String getActentryid() {
                return actentryid;
            }

            public String getMaterialid() {
                return materialid;
            }
        }
    }
}
