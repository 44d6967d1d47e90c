package com.alvotro.business;

/**
 * The app server's paths. Each is relative to {@link #base()}, the one server setting, read at
 * call time; HttpClient and WebNavigator put it in front of every path starting with "/".
 */
public class ApiUrls {

    public static String base() {
        return System.getProperty("stub.server", "http://127.0.0.1:8080");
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
}
