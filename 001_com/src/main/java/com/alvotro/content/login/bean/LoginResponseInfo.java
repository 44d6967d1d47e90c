package com.alvotro.content.login.bean;

import java.util.List;

/**
 * The server's answer to a sign-in: code "0" with the login token and the account's identities.
 */
public class LoginResponseInfo {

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

    public static class DataBean {
        private String login_token;
        private UserinfoBean userinfo;

        public String getLogin_token() {
            return login_token;
        }

        public UserinfoBean getUserinfo() {
            return userinfo;
        }

        public static class UserinfoBean {
            private String accid;
            private String mobile;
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
                private String usertype;
                private String sex;
                private String nickname;
                private String figureurl;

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


    /** A puzzle piece handed over at login: status 0 received from nick_name, 2 claimed, 3 recycled. */
    public static class PintuInfo {
        public int status = -1;
        public String nick_name;
        public int num;
        public String img_url;
    }
}
