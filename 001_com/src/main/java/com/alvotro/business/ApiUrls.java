package com.alvotro.business;

/**
 * The server paths the app calls; HttpClient puts each path on {@link #base()}.
 */
public class ApiUrls {

    public static final String AGREEMENT_URL = "/h5/agreement";
    public static final String PRIVACY_URL = "/h5/privacy";
    public static final String PERMISSION_URL = "/h5/permission";
    public static final String UPDATE_CHECK = "/app/update/check";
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
    public static final String TASK_LIST = "/pig/task/list";
    public static final String TASK_REWARD = "/pig/task/reward";
    public static final String SIGN_LIST = "/pig/sign/list";
    public static final String SIGN = "/pig/sign/sign";

    /** The server base URL, read at call time (the stand-in server sets "stub.server"). */
    public static String base() {
        return System.getProperty("stub.server", "http://127.0.0.1:8080");
    }
}
