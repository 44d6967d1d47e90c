package stub.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the app server's mall, exchange, address, mailbox and feedback paths (ApiUrls).
 * Answers {"code":0,"msg":"","data":...}. A redeemed item becomes an order that the records list;
 * saved addresses, sent feedback and opened mails are kept in the store. The address form saves a
 * new address (listed on the records page with the orders) or, given an order's id, that order's.
 */
final class ScreensRoutes {

    static final String COINS = "screens.coins";
    static final String ORDERS = "screens.orders";
    static final String ADDRESSES = "screens.addresses";
    static final String FEEDBACK = "screens.feedback";
    static final String MAILS_OPENED = "screens.mails_opened";
    /** The coin balance a new server starts with. */
    static final int START_COINS = 5000;

    /** goods: materialid, name, price, goods_type (1: phone top-up, no address) */
    private static final String[][] GOODS = {
            {"101", "话费10元", "1000", "1"},
            {"102", "话费30元", "3000", "1"},
            {"201", "抱枕", "2000", "0"},
            {"202", "保温杯", "8000", "0"},
    };

    private ScreensRoutes() {
    }

    static void register(final StubServer server) {
        server.store.put(COINS, START_COINS);
        server.store.put(ORDERS, new CopyOnWriteArrayList<JSONObject>());
        server.store.put(ADDRESSES, new ConcurrentHashMap<String, JSONObject>());
        server.store.put(FEEDBACK, new CopyOnWriteArrayList<JSONObject>());
        server.store.put(MAILS_OPENED, new ConcurrentHashMap<String, Boolean>());

        registerPages(server);
        server.route("/pig/mall/list", request -> {
            JSONArray info = new JSONArray();
            info.put(section("话费充值", "1"));
            info.put(section("实物好礼", "0"));
            return ok(new JSONObject().put("info", info).put("coins", coins(server)));
        });
        server.route("/pig/mall/exchange", request -> {
            String[] goods = goods(request.param("materialid", ""));
            if (goods == null) {
                return fail("商品不存在");
            }
            String message = checkAddress(request, "1".equals(goods[3]));
            if (message != null) {
                return fail(message);
            }
            int price = Integer.parseInt(goods[2]);
            if (coins(server) < price) {
                return fail("猪币不足");
            }
            server.store.put(COINS, coins(server) - price);
            JSONObject order = new JSONObject()
                    .put("id", String.valueOf(orders(server).size() + 1))
                    .put("type", goods[3]).put("goods_name", goods[1]).put("goods_img", "")
                    .put("bonus", goods[2]).put("status", "0").put("is_edit", 1)
                    .put("addtime", String.valueOf(System.currentTimeMillis() / 1000)).put("delivery_time", "0");
            address(order, request);
            orders(server).add(order);
            return ok(new JSONObject().put("id", order.getString("id")));
        });
        server.route("/pig/mall/history", request -> {
            JSONArray ordering = new JSONArray();
            JSONArray ordered = new JSONArray();
            for (JSONObject order : orders(server)) {
                String status = order.getString("status");
                ("3".equals(status) || "5".equals(status) || "6".equals(status) ? ordered : ordering).put(order);
            }
            return ok(new JSONObject().put("ordering", ordering).put("ordered", ordered));
        });
        StubServer.Handler editOrder = request -> {
            JSONObject order = order(server, request.param("id", ""));
            if (order == null || order.optInt("is_edit") != 1) {
                return fail("订单不可修改");
            }
            String message = checkAddress(request, "1".equals(order.getString("type")));
            if (message != null) {
                return fail(message);
            }
            address(order, request);
            return ok("");
        };
        server.route("/pig/mall/edit_order", editOrder);
        server.route("/pig/mall/confirm", request -> {
            JSONObject order = order(server, request.param("id", ""));
            if (order == null) {
                return fail("订单不存在");
            }
            order.put("status", "5").put("is_edit", 0).put("delivery_time", String.valueOf(System.currentTimeMillis() / 1000));
            return ok("");
        });
        server.route("/pig/address/submit", request -> {
            // the form opened with a mall order (the page's goToViewAdressEdit) sends that order's id
            if (!request.param("id", "").isEmpty()) {
                return editOrder.handle(request);
            }
            String message = checkAddress(request, false);
            if (message != null) {
                return fail(message);
            }
            Map<String, JSONObject> addresses = addresses(server);
            String id = String.valueOf(addresses.size() + 1);
            JSONObject address = new JSONObject().put("id", id).put("type", request.param("type", ""));
            address(address, request);
            addresses.put(id, address);
            return ok(new JSONObject().put("id", id));
        });
        server.route("/pig/mail/list", request -> {
            JSONArray list = new JSONArray();
            list.put(mail("1", "欢迎来到猪场", "<p>每天走路就能养猪赚猪币。</p>", "0", "0"));
            list.put(mail("2", "猪币奖励", "<p>送你100猪币，点开即领。</p>", "1", "0"));
            list.put(mail("3", "活动公告", server.baseUrl() + "/h5/activity", "0", "1"));
            return ok(new JSONObject().put("list", list));
        });
        server.route("/pig/mail/detail", request -> {
            String mailId = request.param("mail_id", "");
            if (!"2".equals(mailId)) {
                return fail("邮件不存在");
            }
            @SuppressWarnings("unchecked")
            Map<String, Boolean> opened = (Map<String, Boolean>) server.store.get(MAILS_OPENED);
            if (opened.put(mailId, true) == null) {
                server.store.put(COINS, coins(server) + 100);
            }
            return ok(new JSONObject().put("coins", "猪币 +100").put("fuqi", "福气 +0").put("status", "已领取"));
        });
        server.route("/pig/feedback/submit", request -> {
            String tags = request.param("tags", "");
            if (tags.isEmpty()) {
                return fail("请选择反馈原因");
            }
            feedback(server).add(new JSONObject().put("tags", tags).put("content", request.param("content", "")));
            return ok("反馈已提交，感谢您的支持");
        });
        // the profile's nickname: the answer's data carries the {code, message} the screen reads
        server.route("/user/update_info", request -> {
            String nickname = request.param("nickname", "").trim();
            for (LoginPartsRoutes.Account account : LoginPartsRoutes.accounts(server).values()) {
                if (!account.token.isEmpty() && account.token.equals(request.param("lt", ""))) {
                    if (nickname.isEmpty()) {
                        return ok(new JSONObject().put("code", "1").put("message", "昵称不能为空"));
                    }
                    account.identities.computeIfAbsent(request.param("usertype", "1"), k -> new JSONObject())
                            .put("nickname", nickname).put("sex", request.param("sex", "0")).put("figureurl", request.param("figureurl", ""));
                    return ok(new JSONObject().put("code", "0").put("message", ""));
                }
            }
            return fail("请先登录");
        });
    }

    /** The web pages the screens open (rules, privacy, invite, records, logistics), as plain HTML. */
    private static void registerPages(final StubServer server) {
        String[][] pages = {
                {"/h5/bonus_pig_rule", "分红猪规则"}, {"/h5/friend_circle_rule", "好友圈规则"},
                {"/h5/profit_pig_rule", "分红猪养成规则"}, {"/h5/privacy_policy", "隐私政策"},
                {"/h5/invite", "邀请好友"}, {"/h5/activity", "活动公告"},
        };
        for (final String[] page : pages) {
            server.route(page[0], request -> html(page[1], ""));
        }
        server.route("/h5/exchange_record", request -> {
            StringBuilder rows = new StringBuilder();
            for (JSONObject order : orders(server)) {
                rows.append("<p>").append(order.getString("goods_name")).append(" ").append(order.getString("status"))
                        .append(" ").append(where(order)).append("</p>");
            }
            for (JSONObject address : addresses(server).values()) {
                rows.append("<p>收货信息 ").append(where(address)).append("</p>");
            }
            return html("兑换记录", rows.toString());
        });
        server.route("/h5/logistics", request -> {
            JSONObject order = order(server, request.param("id", ""));
            return html("物流信息", order == null ? "<p>订单不存在</p>" : "<p>" + order.getString("goods_name") + " " + order.getString("region") + "</p>");
        });
    }

    private static String html(String title, String body) {
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
    }

    static int coins(StubServer server) {
        return (Integer) server.store.get(COINS);
    }

    @SuppressWarnings("unchecked")
    static List<JSONObject> orders(StubServer server) {
        return (List<JSONObject>) server.store.get(ORDERS);
    }

    @SuppressWarnings("unchecked")
    static Map<String, JSONObject> addresses(StubServer server) {
        return (Map<String, JSONObject>) server.store.get(ADDRESSES);
    }

    @SuppressWarnings("unchecked")
    static List<JSONObject> feedback(StubServer server) {
        return (List<JSONObject>) server.store.get(FEEDBACK);
    }

    private static JSONObject order(StubServer server, String id) {
        for (JSONObject order : orders(server)) {
            if (order.optString("id").equals(id)) {
                return order;
            }
        }
        return null;
    }

    private static String[] goods(String materialid) {
        for (String[] goods : GOODS) {
            if (goods[0].equals(materialid)) {
                return goods;
            }
        }
        return null;
    }

    private static JSONObject section(String title, String goodsType) throws Exception {
        JSONArray list = new JSONArray();
        for (String[] goods : GOODS) {
            if (goods[3].equals(goodsType)) {
                list.put(new JSONObject().put("materialid", goods[0]).put("name", goods[1]).put("price", goods[2])
                        .put("goods_type", goods[3]).put("img", "").put("actentryid", "1000087"));
            }
        }
        return new JSONObject().put("title", title).put("list", list);
    }

    private static JSONObject mail(String id, String title, String content, String mailType, String gowhere) throws Exception {
        return new JSONObject().put("mail_id", id).put("title", title).put("content", content)
                .put("mail_type", mailType).put("gowhere", gowhere).put("actentryid", "1000090").put("materialid", id);
    }

    /** The same checks as the forms: a phone, and for shipped goods a name, region and address. */
    private static String checkAddress(StubServer.Request request, boolean phoneOnly) {
        if (!request.param("mobile", "").matches("1\\d{10}")) {
            return "请输入正确的手机号";
        }
        if (!phoneOnly && (request.param("real_name", "").isEmpty() || request.param("region", "").isEmpty()
                || request.param("address", "").isEmpty())) {
            return "请填写完整的收货信息";
        }
        return null;
    }

    /** A kept address as the records page shows it: name, phone, region and street. */
    private static String where(JSONObject kept) {
        return kept.optString("real_name") + " " + kept.optString("mobile") + " " + kept.optString("region") + " " + kept.optString("address");
    }

    private static void address(JSONObject into, StubServer.Request request) throws Exception {
        into.put("real_name", request.param("real_name", "")).put("mobile", request.param("mobile", ""))
                .put("region", request.param("region", "")).put("address", request.param("address", ""));
    }

    static String ok(Object data) throws Exception {
        return new JSONObject().put("code", 0).put("msg", "").put("data", data).toString();
    }

    static String fail(String msg) throws Exception {
        return new JSONObject().put("code", 1).put("msg", msg).toString();
    }
}
