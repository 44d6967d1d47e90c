/*
 * Holds the server's endpoint paths as string constants and joins them to a base address. The base
 * comes from the system property stub.server, with a local fallback on port 8080. Every path is
 * relative with a leading "/", so changing the one base setting moves all calls. full() and
 * HttpClient.execute both prepend base() only to strings that start with "/". Some groups repeat
 * the same kind of call under a /user or /pig/user prefix.
 */
package com.alvotro.business;

/**
 * The server's paths. HttpClient puts {@link #base()} in front of every path that starts with "/".
 */
public class ApiUrls {

    /**
     * Each constant is only a path: pass it to HttpClient or full() to get a request URL with the
     * server base in front.
     */
    public static final String VISITOR_JUDGE = "/user/visitor/judge";
    public static final String SEND_SMS_CODE = "/user/sms/code";
    public static final String PHONE_LOGIN = "/user/login/phone";
    public static final String BIND_PHONE = "/user/bind/phone";
    public static final String BIND_CHECK = "/user/bind/check";
    public static final String TOKEN_LOGIN = "/user/login/token";
    public static final String THIRD_LOGIN = "/user/login/third";
    /**
     * This is a different path from USER_AGREEMENT_URL, which adds .html. Likewise PRIVACY_URL,
     * PRIVACY_POLICY_URL and URL_PRIVACY_POLICY are three distinct privacy paths.
     */
    public static final String AGREEMENT_URL = "/h5/agreement";
    public static final String PRIVACY_URL = "/h5/privacy";
    public static final String BODY_INFO = "/user/body/info";
    public static final String BODY_INFO_SAVE = "/user/body/save";
    public static final String STEP_RECORDS = "/user/step/records";
    public static final String THIRD_BIND = "/user/bind/third";
    public static final String THIRD_UNBIND = "/user/unbind/third";
    public static final String LOGIN_INIT = "/user/login/init";
    public static final String HOME_URL = "/h5/pig/index.html";
    public static final String USER_AGREEMENT_URL = "/h5/agreement.html";
    public static final String PRIVACY_POLICY_URL = "/h5/privacy.html";
    public static final String PERMISSION_URL = "/h5/permission";
    public static final String UPDATE_CHECK = "/app/update/check";
    public static final String RECRUIT_LIST_URL = "/pig/recruit/list";
    public static final String RECRUIT_URL = "/pig/recruit/recruit";
    public static final String RECRUIT_PIG_URL = "/pig/recruit/pig";
    /**
     * Aliases RECRUIT_PIG_URL, so editing RECRUIT_PIG_URL changes both. Both are compile-time
     * constants that Java inlines into the classes using them, so those classes must be recompiled
     * after a change.
     */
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

    /** The one server setting, read at call time. */
    public static String base() {
        // Read on each call, not cached, so setting the property at runtime redirects later
        // requests. Without the property, the fallback local address is used.
        return System.getProperty("stub.server", "http://127.0.0.1:8080");
    }

    /** A path with the server base in front; full URLs are returned as they are. */
    public static String full(String url) {
        // Example: full("/h5/faq") gives the base followed by /h5/faq. A string not starting with
        // "/" comes back unchanged, and null returns null.
        return url != null && url.startsWith("/") ? base() + url : url;
    }


    // web pages
    public static final String BONUS_PIG_PAGE_URL = "/h5/bonus_pig_rule";
    public static final String FRIEND_CIRCLE_RULE_URL = "/h5/friend_circle_rule";
    public static final String PROFIT_PIG_WEB_URL = "/h5/profit_pig_rule";
    public static final String LOGISTICS_URL = "/h5/logistics";
    public static final String INVITE_PAGE_URL = "/h5/invite";
    public static final String URL_PRIVACY_POLICY = "/h5/privacy_policy";
    public static final String EXCHANGE_SUCCESS_URL = "/h5/exchange_record";

    // user
    public static final String UPDATE_USER_INFO = "/user/update_info";

    // mall and exchange
    public static final String MALL_LIST = "/pig/mall/list";
    public static final String MALL_EXCHANGE = "/pig/mall/exchange";
    public static final String EXCHANGE_HISTORY = "/pig/mall/history";
    public static final String EXCHANGE_EDIT_ORDER = "/pig/mall/edit_order";
    public static final String EXCHANGE_CONFIRM = "/pig/mall/confirm";
    public static final String ADDRESS_SUBMIT = "/pig/address/submit";

    // mailbox and feedback
    public static final String MAIL_LIST = "/pig/mail/list";
    public static final String MAIL_DETAIL = "/pig/mail/detail";
    public static final String FEEDBACK = "/pig/feedback/submit";

    // pigs
    public static final String PROFIT_PIG_INFO = "/pig/profit/info";
    public static final String PROFIT_PIG_USERS = "/pig/profit/users";
    public static final String PROFIT_PIG_RECEIVE = "/pig/profit/receive";
    public static final String BONUS_PIG_INFO = "/pig/bonus/info";
    public static final String ROBOT_LIST = "/pig/robot/list";
    public static final String FRIEND_CIRCLE = "/pig/friend/circle";
    public static final String INVITE_LIST = "/pig/friend/invitees";
    public static final String PIG_ATTR = "/pig/attr/info";
    public static final String PIG_FIVE_UNLOCK = "/pig/attr/five_unlock";

    public static final String URL_FAQ = "/h5/faq";
    public static final String URL_ABOUT = "/h5/about";
    public static final String URL_CUSTOMER_SERVICE = "/h5/customer_service";
    public static final String URL_CANCEL_ACCOUNT = "/h5/cancel_account";
    /**
     * These mirror the /user paths from SEND_SMS_CODE to THIRD_LOGIN under a /pig/user prefix.
     * They are separate constants, so editing one set leaves the other as it is.
     */
    public static final String PIG_SMS_CODE = "/pig/user/sms/code";
    public static final String PIG_PHONE_LOGIN = "/pig/user/login/phone";
    public static final String PIG_BIND_PHONE = "/pig/user/bind/phone";
    public static final String PIG_BIND_CHECK = "/pig/user/bind/check";
    public static final String PIG_TOKEN_LOGIN = "/pig/user/login/token";
    public static final String PIG_THIRD_LOGIN = "/pig/user/login/third";
    public static final String LOGIN_PAGE_CONFIG = "/pig/user/login/config";
    public static final String RECRUIT_ENERGY = "/pig/recruit/energy";

    // personal centre
    public static final String GOLD_INFO = "/pig/user/gold_info";
    public static final String ACTIVE_INFO = "/pig/user/active_info";
    public static final String INVITE_REWARD = "/pig/invite/reward";
    public static final String SHARE_QR_CONTENT = "/pig/share/qr_content";
    public static final String PERSONAL_AD_QUERY = "/pig/personal/ad/query";
    public static final String PERSONAL_AD_CLICK = "/pig/personal/ad/click";
    public static final String INVITE_CODE_INPUT = "/h5/invite_code";
    /**
     * Already carries a query string, so any further parameter must be joined with "&", not "?".
     */
    public static final String WALLET_PAGE = "/h5/wallet?from=usercenter";
    /**
     * Unlike the /pig and /user groups, these two paths sit under /walk.
     */
    public static final String WALK_ITEMS = "/walk/items";
    public static final String BUBBLE_REWARD = "/walk/bubble/reward";
}
