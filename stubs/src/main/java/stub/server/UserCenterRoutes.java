package stub.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in paths of the personal centre: coins and level, the activity and wallet rows, the invite
 * reward not yet shown, the share card's QR text and the personal ad slot's show counts. Per user
 * (the "user_id" every call carries) the store keeps "gold.balance.<u>" (coins, default 1280),
 * "gold.upgrade.<u>" (a pig level reached, told once), "invite.reward.<u>" (friends joined, told
 * once; 100 coins each) and "ad.counts.<u>" / "ad.next.<u>" (clicks per ad entry, the entry to
 * show next).
 */
final class UserCenterRoutes {

    private UserCenterRoutes() {
    }

    static void register(final StubServer server) {
        server.route("/pig/user/gold_info", r -> {
            String user = r.param("user_id", "");
            long balance = ((Number) server.store.getOrDefault("gold.balance." + user, 1280L)).longValue();
            Object upgrade = server.store.remove("gold.upgrade." + user);
            JSONObject owner = new JSONObject().put("lv", 3).put("farm_name", "猪场").put("speed_of_progress", 0.45).put("farm_img", "");
            JSONObject farm = new JSONObject().put("level", upgrade == null ? -1 : upgrade).put("pig_name", "小猪").put("farm_img", "");
            return ScreensRoutes.ok(new JSONObject().put("balance", balance).put("balance_money", balance / 1000.0)
                    .put("today", 0).put("all", balance).put("all_money", balance / 1000.0)
                    .put("farm_owner", owner).put("farm_info", farm));
        });
        server.route("/pig/user/active_info", r -> {
            JSONArray acts = new JSONArray()
                    .put(entry("猪猪信箱", "type_pigEmail", "a1").put("vice_title", "新消息").put("mail_id", "1"))
                    .put(entry("邀请好友", "/h5/invite", "a2").put("vice_title", "赚猪币").put("mail_id", "0"));
            JSONArray wallet = new JSONArray()
                    .put(entry("兑换商城", "MallActivity", "w1").put("page_style", "1"))
                    .put(entry("我的钱包", "/h5/wallet?from=usercenter", "w2").put("page_style", "1"));
            JSONObject info = new JSONObject()
                    .put("act", new JSONObject().put("detail", new JSONObject().put("title", "热门活动").put("list", acts)))
                    .put("wallet", new JSONObject().put("detail", new JSONObject().put("list", wallet)));
            return ScreensRoutes.ok(new JSONObject().put("info", info));
        });
        server.route("/pig/invite/reward", r -> {
            Object friends = server.store.remove("invite.reward." + r.param("user_id", ""));
            int count = friends == null ? 0 : ((Number) friends).intValue();
            return ScreensRoutes.ok(new JSONObject().put("friend_count", count).put("reward", count * 100));
        });
        server.route("/pig/share/qr_content", r -> ScreensRoutes.ok(new JSONObject().put("content",
                server.baseUrl() + "/h5/invite?uid=" + r.param("user_id", "") + "&balance=" + r.param("balance", "0"))));
        server.route("/pig/personal/ad/query", r -> adCounts(server, r.param("user_id", "")));
        server.route("/pig/personal/ad/click", r -> {
            String user = r.param("user_id", "");
            counts(server, user).merge(r.param("actentryid", ""), 1, Integer::sum);
            server.store.put("ad.next." + user, r.param("next_actentryid", ""));
            return adCounts(server, user);
        });
        server.route("/h5/invite_code", r -> "<html><head><title>输入邀请码</title></head><body><input name=\"code\"/></body></html>");
        server.route("/h5/wallet", r -> "<html><head><title>我的钱包</title></head><body>" + r.param("m", "") + "</body></html>");
    }

    private static JSONObject entry(String title, String url, String id) throws Exception {
        return new JSONObject().put("title", title).put("img", "").put("url", url).put("actentryid", id).put("materialid", "m-" + id);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Integer> counts(StubServer server, String user) {
        return (Map<String, Integer>) server.store.computeIfAbsent("ad.counts." + user, k -> new ConcurrentHashMap<String, Integer>());
    }

    private static String adCounts(StubServer server, String user) throws Exception {
        return ScreensRoutes.ok(new JSONObject().put("next_actentryid", server.store.getOrDefault("ad.next." + user, ""))
                .put("list", new JSONObject(counts(server, user))));
    }
}
