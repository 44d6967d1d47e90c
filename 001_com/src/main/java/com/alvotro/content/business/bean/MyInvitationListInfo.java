/*
 * Holds one page of the invitee list. Under the data wrapper is a list of invitees, each with an
 * account id, a nickname, an avatar url and an active time.
 */
package com.alvotro.content.business.bean;

import java.io.Serializable;
import java.util.List;

/** One page of the user's invitees. */
public class MyInvitationListInfo implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private List<InviteeaccidBean> inviteeaccids;

        /**
         * Null or empty when this page has no invitees.
         */
        public List<InviteeaccidBean> getInviteeaccids() {
            return inviteeaccids;
        }

        public static class InviteeaccidBean implements Serializable {
            private String accid;
            private String nickname;
            private String figureurl;
            /**
             * `activetime` stays a string and is shown as the server wrote it.
             */
            private String activetime;

            public String getAccid() {
                return accid;
            }

            public String getNickname() {
                return nickname;
            }

            public String getFigureurl() {
                return figureurl;
            }

            public String getActivetime() {
                return activetime;
            }
        }
    }
}
