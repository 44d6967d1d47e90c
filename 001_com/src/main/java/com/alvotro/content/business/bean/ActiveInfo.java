/*
 * Holds the parsed personal-centre answer. It nests data, then info, then the `act` and `wallet`
 * rows, and each row has a detail holding a list of entries. Both entry types extend the shared
 * `Entry`, so code that handles one item can read the title, image, url and click ids the same way
 * for either row. Every class is Serializable, so the whole tree can go through Java
 * serialization, for example in a Bundle.
 */
package com.alvotro.content.business.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The personal centre's entries: the activity row (act) and the wallet row (wallet), each a
 * titled list of items with an image, a url and the ids reported on click.
 */
public class ActiveInfo implements Serializable {

    /**
     * Set by the loader from the network answer. It stays null until `setData` is called.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Wraps the single info object. The getter returns null when the answer had no info.
     */
    public static class DataBean implements Serializable {
        private InfoBean info;

        public InfoBean getInfo() {
            return info;
        }

        /**
         * Either row can be null when the answer left it out, so callers check `act` and `wallet`
         * before use.
         */
        public static class InfoBean implements Serializable {
            private ActBean act;
            private WalletBean wallet;

            public ActBean getAct() {
                return act;
            }

            public WalletBean getWallet() {
                return wallet;
            }

            public static class ActBean implements Serializable {
                private DetailBeanX detail;

                public DetailBeanX getDetail() {
                    return detail;
                }

                /**
                 * The activity row's detail carries a title for the whole row plus its list of
                 * items.
                 */
                public static class DetailBeanX implements Serializable {
                    private String title;
                    private List<ListBeanX> list;

                    public String getTitle() {
                        return title;
                    }

                    public List<ListBeanX> getList() {
                        return list;
                    }

                    /**
                     * Activity entries add a subtitle and a mail id on top of the common `Entry`
                     * fields.
                     */
                    public static class ListBeanX extends Entry {
                        private String vice_title;
                        private String mail_id;

                        public String getVice_title() {
                            return vice_title;
                        }

                        public String getMail_id() {
                            return mail_id;
                        }
                    }
                }
            }

            /**
             * The wallet row's detail has only a list and no row title.
             */
            public static class WalletBean implements Serializable {
                private DetailBean detail;

                public DetailBean getDetail() {
                    return detail;
                }

                public static class DetailBean implements Serializable {
                    private List<ListBean> list;

                    public List<ListBean> getList() {
                        return list;
                    }

                    /**
                     * Wallet entries add a page style string to the common fields.
                     */
                    public static class ListBean extends Entry {
                        private String page_style;

                        public String getPage_style() {
                            return page_style;
                        }
                    }
                }
            }
        }
    }

    /** What every entry of both rows carries. */
    public static class Entry implements Serializable {
        /**
         * These five fields are shared by both rows' items. `actentryid` and `materialid` are the
         * ids that go into the click report.
         */
        private String title;
        private String img;
        private String url;
        private String actentryid;
        private String materialid;

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }

        public String getUrl() {
            return url;
        }

        public String getActentryid() {
            return actentryid;
        }

        public String getMaterialid() {
            return materialid;
        }
    }
}
