/*
 * Holds a sign-in answer as parsed from the server's reply: a code, a message and a data block.
 * The models treat only code "0" as success, and only then read the token and user info from data.
 * BaseLoginModel saves accid, login_token and mobile, and turns each InfoBean into a stored
 * third-party identity. The class offers getters only, so its values come from parsing.
 */
package com.alvotro.content.login.bean;

import java.util.List;

/**
 * The server's answer to a sign-in: code "0" with the login token and the account's identities.
 */
public class LoginResponseInfo {

    /**
     * The models compare this with "0"; any other value, or a null answer, goes to the error
     * callback.
     */
    private String code;
    private String message;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    /** A puzzle piece handed over at login: status 0 received from nick_name, 2 claimed, 3 recycled. */
    public static class PintuInfo {
        /**
         * Starts at -1, a value that none of the listed statuses use.
         */
        public int status = -1;
        public String nick_name;
        public int num;
        public String img_url;
    }

    public static class DataBean {
        private String login_token;
        private UserinfoBean userinfo;
        private String tsid;
        private String invite_code;
        private String have_invited;
        /**
         * Starts at 1 rather than 0.
         */
        private int is_first_login = 1;
        private PintuInfo pin_tu_info;

        public String getTsid() {
            return tsid;
        }

        public String getInvite_code() {
            return invite_code;
        }

        public String getHave_invited() {
            return have_invited;
        }

        public int getIs_first_login() {
            return is_first_login;
        }

        public PintuInfo getPin_tu_info() {
            return pin_tu_info;
        }

        public String getLogin_token() {
            return login_token;
        }

        public UserinfoBean getUserinfo() {
            return userinfo;
        }

        public static class UserinfoBean {
            private String accid;
            private String mobile;
            private String mid;

            public String getMid() {
                return mid;
            }
            /**
             * The account's identities; when the list is null, no identity is stored.
             */
            private List<InfoBean> info;

            public String getAccid() {
                return accid;
            }

            public String getMobile() {
                return mobile;
            }

            public List<InfoBean> getInfo() {
                return info;
            }

            public static class InfoBean {
                /**
                 * Parsed as a number to become the identity's platform; an item whose usertype is
                 * empty is not stored.
                 */
                private String usertype;
                /**
                 * Also parsed as a number before it is stored.
                 */
                private String sex;
                private String nickname;
                private String figureurl;
                private String accountname;
                private String createtime;

                public String getAccountname() {
                    return accountname;
                }

                public String getCreatetime() {
                    return createtime;
                }

                public String getUsertype() {
                    return usertype;
                }

                public String getSex() {
                    return sex;
                }

                public String getNickname() {
                    return nickname;
                }

                public String getFigureurl() {
                    return figureurl;
                }
            }
        }
    }
}
