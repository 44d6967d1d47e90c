package com.alvotro.business;

/**
 * The server paths the app calls; HttpClient puts each path on {@link #base()}.
 */
public class ApiUrls {

    public static final String AGREEMENT_URL = "/h5/agreement";
    public static final String PRIVACY_URL = "/h5/privacy";
    public static final String PERMISSION_URL = "/h5/permission";
    public static final String UPDATE_CHECK = "/app/update/check";
    public static final String USER_AGREEMENT_URL = AGREEMENT_URL;
    public static final String PRIVACY_POLICY_URL = PRIVACY_URL;
    public static final String HOME_URL = "/h5/pig/index.html";
    public static final String URL_FAQ = "/h5/faq";
    public static final String URL_ABOUT = "/h5/about";
    public static final String URL_CUSTOMER_SERVICE = "/h5/customer_service";
    public static final String URL_CANCEL_ACCOUNT = "/h5/cancel_account";
    public static final String VISITOR_JUDGE = "/user/visitor/judge";
    public static final String SEND_SMS_CODE = "/user/sms/code";
    public static final String PHONE_LOGIN = "/user/login/phone";
    public static final String BIND_PHONE = "/user/bind/phone";
    public static final String BIND_CHECK = "/user/bind/check";
    public static final String TOKEN_LOGIN = "/user/login/token";
    public static final String THIRD_LOGIN = "/user/login/third";
    public static final String THIRD_BIND = "/user/bind/third";
    public static final String THIRD_UNBIND = "/user/unbind/third";
    public static final String LOGIN_INIT = "/user/login/init";
    public static final String PIG_SMS_CODE = "/pig/user/sms/code";
    public static final String PIG_PHONE_LOGIN = "/pig/user/login/phone";
    public static final String PIG_BIND_PHONE = "/pig/user/bind/phone";
    public static final String PIG_BIND_CHECK = "/pig/user/bind/check";
    public static final String PIG_TOKEN_LOGIN = "/pig/user/login/token";
    public static final String PIG_THIRD_LOGIN = "/pig/user/login/third";
    public static final String LOGIN_PAGE_CONFIG = "/pig/user/login/config";
    public static final String RECRUIT_ENERGY = "/pig/recruit/energy";
    public static final String RECRUIT_LIST_URL = "/pig/recruit/list";
    public static final String RECRUIT_URL = "/pig/recruit/recruit";
    public static final String RECRUIT_PIG_URL = "/pig/recruit/pig";
    public static final String RECRUIT_PIG = RECRUIT_PIG_URL;
    public static final String RECRUIT_STATUS_URL = "/pig/recruit/status";
    public static final String REFRESH_RECRUIT_URL = "/pig/recruit/refresh";
    public static final String PLACARD_LIST = "/pig/placard/list";
    public static final String UPGRADE_CERTIFICATE = "/pig/certificate/upgrade";
    public static final String CERTIFICATE_INFO = "/pig/certificate/info";
    public static final String CERTIFICATE_TASK_REWARD = "/pig/certificate/task/reward";
    public static final String BUY_CERTIFICATE = "/pig/certificate/buy";

    /** The server base URL, read at call time (the stand-in server sets "stub.server"). */
    public static String base() {
        return System.getProperty("stub.server", "http://127.0.0.1:8080");
    }

    /** A path with the server base in front; full URLs are returned as they are. */
    public static String full(String url) {
        return url != null && url.startsWith("/") ? base() + url : url;
    }
}
