package stub.server;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the app server's pig pages (ApiUrls): bonus pig, ticker names, friend circle and
 * the invitee lists. The user's pigs and friends live in the store and can be set by a caller.
 */
final class PigRoutes {

    /** Invitees: JSONArray of {accid, nickname, figureurl, activetime, status} (4 activated, 2 not). */
    static final String INVITEES = "pig.invitees";

    private static final String[] NAMES = {"小明", "阿花", "大壮", "Lily", "老王", "猪猪侠", "春风", "秋水", "Kevin", "青青"};

    private PigRoutes() {
    }

    static void register(final StubServer server) {
        JSONArray invitees = new JSONArray();
        for (int i = 0; i < 3; i++) {
            invitees.put(invitee(i, 4));
        }
        invitees.put(invitee(3, 2));
        server.store.put(INVITEES, invitees);

        server.route("/pig/bonus/info", request -> ScreensRoutes.ok(new JSONObject()
                .put("has_tmp", 1).put("has_div", 0).put("surplus_time", 3600)
                .put("new_schedule", 30).put("total_schedule", 120)
                .put("div_current", 1).put("div_total", 10).put("tmp_current", 2).put("tmp_total", 5)
                .put("ytdavgrmb", 150).put("tips", new JSONArray().put("邀请好友，加速解锁分红猪"))));
        server.route("/pig/robot/list", request -> {
            int num = Integer.parseInt(request.param("num", "10"));
            JSONArray list = new JSONArray();
            for (int i = 0; i < num; i++) {
                list.put(new JSONObject().put("nick_name", NAMES[i % NAMES.length]));
            }
            return ScreensRoutes.ok(list);
        });
        server.route("/pig/friend/circle", request -> {
            JSONArray all = (JSONArray) server.store.get(INVITEES);
            int activated = 0;
            for (int i = 0; i < all.length(); i++) {
                activated += all.getJSONObject(i).getInt("status") == 4 ? 1 : 0;
            }
            return ScreensRoutes.ok(new JSONObject()
                    .put("invitation_sum", activated).put("not_activated", all.length() - activated)
                    .put("invitation_high_reward", 8.8).put("today_profit", 12300)
                    .put("today_estimated_profit", 45600).put("total_profit", 789000)
                    .put("new_schedule", 1).put("total_schedule", 3)
                    .put("only_invite_tribute", 100).put("spread_invite_tribute", 50)
                    .put("tips", new JSONArray().put("好友越多，分红越多")));
        });
        server.route("/pig/friend/invitees", request -> {
            int status = Integer.parseInt(request.param("status", "4"));
            int page = Integer.parseInt(request.param("page", "0"));
            int size = Integer.parseInt(request.param("pagesize", "15"));
            JSONArray all = (JSONArray) server.store.get(INVITEES);
            JSONArray matching = new JSONArray();
            for (int i = 0; i < all.length(); i++) {
                if (all.getJSONObject(i).getInt("status") == status) {
                    matching.put(all.getJSONObject(i));
                }
            }
            JSONArray pageItems = new JSONArray();
            for (int i = page * size; i < Math.min(matching.length(), (page + 1) * size); i++) {
                pageItems.put(matching.get(i));
            }
            return ScreensRoutes.ok(new JSONObject().put("inviteeaccids", pageItems));
        });
    }

    static JSONObject invitee(int i, int status) {
        try {
            return new JSONObject().put("accid", "u" + i).put("nickname", NAMES[i % NAMES.length])
                .put("figureurl", "").put("activetime", "2026-12-0" + (i + 1)).put("status", status);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
