/*
 * Holds the avatar-frame list under a single data wrapper. Each frame has an id, an image and a
 * status.
 */
package com.alvotro.content.business.bean;

import java.util.List;

/**
 * Avatar frames of the user: status 0 in use, 1 available, 2 locked.
 */
public class DesignationInfo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The list can be null when the answer has none. `setList` lets a list be put in directly.
     */
    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private String id;
            private String img;
            private int status;

            public String getId() {
                return id;
            }

            public String getImg() {
                return img;
            }

            public int getStatus() {
                return status;
            }

            /**
             * Lets the screen change which frame is in use without a new load: for example, the
             * new choice goes to 0 and the old one to 1.
             */
            public void setStatus(int status) {
                this.status = status;
            }
        }
    }
}
