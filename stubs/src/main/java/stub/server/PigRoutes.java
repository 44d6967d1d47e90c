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

    /** Attribute pigs owned: type1..type6, div_pig. */
    static final String ATTR_PIGS = "pig.attr";
    static final String PROFIT_RECEIVED = "pig.profit_received";
    /** Per user ("pig.temp.<user_id>"): the temporary pig the user is kept on, {tmpbonus, tmptime, mode}. */
    static final String TEMP_PIG = "pig.temp.";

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

        server.store.put(ATTR_PIGS, new int[]{1, 1, 1, 1, 1, 0, 0});
        server.store.put(PROFIT_RECEIVED, Boolean.FALSE);
        server.route("/pig/profit/info", request -> ScreensRoutes.ok(profitCat(server)));
        server.route("/pig/profit/users", request -> {
            int page = Integer.parseInt(request.param("page", "1"));
            int size = Integer.parseInt(request.param("pagesize", "15"));
            JSONArray users = new JSONArray();
            long now = System.currentTimeMillis() / 1000;
            for (int i = (page - 1) * size; i < Math.min(20, page * size); i++) {
                users.put(new JSONObject().put("nick_name", NAMES[i % NAMES.length]).put("count", 1 + i % 3).put("time", now - 60L * i));
            }
            return ScreensRoutes.ok(new JSONObject().put("get_has_div_user", users));
        });
        server.route("/pig/profit/receive", request -> {
            if (Boolean.TRUE.equals(server.store.get(PROFIT_RECEIVED))) {
                return ScreensRoutes.fail("今日已领取");
            }
            server.store.put(PROFIT_RECEIVED, Boolean.TRUE);
            // a user kept on a temporary pig receives that one (type 0), anyone else a dividend pig (type 1)
            Object temp = server.store.get(TEMP_PIG + request.param("user_id", ""));
            JSONObject pig = temp == null ? new JSONObject() : new JSONObject(temp.toString());
            return ScreensRoutes.ok(new JSONObject().put("type", temp == null ? 1 : 0).put("tmpbonus", pig.optInt("tmpbonus"))
                    .put("tmptime", pig.optInt("tmptime")).put("mode", pig.optInt("mode")));
        });
        server.route("/pig/attr/info", request -> {
            int[] pigs = (int[]) server.store.get(ATTR_PIGS);
            boolean five = pigs[0] > 0 && pigs[1] > 0 && pigs[2] > 0 && pigs[3] > 0 && pigs[4] > 0;
            return ScreensRoutes.ok(new JSONObject().put("type1", pigs[0]).put("type2", pigs[1]).put("type3", pigs[2])
                    .put("type4", pigs[3]).put("type5", pigs[4]).put("type6", pigs[5]).put("div_pig", pigs[6])
                    .put("is_synthesis_pupop", five));
        });
        server.route("/pig/attr/five_unlock", request -> {
            int[] pigs = (int[]) server.store.get(ATTR_PIGS);
            for (int i = 0; i < 5; i++) {
                if (pigs[i] == 0) {
                    return ScreensRoutes.fail("还未集齐五大神猪");
                }
            }
            for (int i = 0; i < 5; i++) {
                pigs[i]--;
            }
            pigs[5]++;
            return ScreensRoutes.ok(new JSONObject().put("money", 8.88));
        });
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
                    .put("new_schedule", 250).put("total_schedule", 750)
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

    private static JSONObject profitCat(StubServer server) throws Exception {
        boolean received = Boolean.TRUE.equals(server.store.get(PROFIT_RECEIVED));
        return new JSONObject().put("new_schedule", 30).put("total_schedule", 120).put("level", 12)
                .put("total_get_count", 3).put("today_cat_count", received ? 1 : 0).put("diff_cat_count", 2)
                .put("is_receive_popup", !received).put("new_invite_num", 1)
                .put("div_rate", 0.3).put("lv_rate", 0.6).put("five_pig_rate", 0.2).put("invite_rate", 0.4).put("video_rate", 0.5)
                .put("ytdavgrmb", 1.25).put("today_share_bonus", 12345).put("umulative_share_bonus", 678900)
                .put("tips", new JSONArray().put("邀请好友可加速分红猪进度"));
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
