package stub.server;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in paths of the recruit centre (recruit a feeder pig, the placard, the farm certificate).
 * State kept in the store: the pigs offered ({@link #OFFER}), each user's recruit ({@link #CURRENT}
 * + "." + the "user_id" every call carries, with the time it started), free refreshes left, the user
 * level, the certificate level and the claimed certificate tasks. A recruit whose time is up has
 * status "3"; the status check reports that end once, after which the list no longer hands it back.
 * Recruiting again renews the user's pig once its recruit time has ended.
 */
final class RecruitRoutes {

    static final String OFFER = "recruit.offer";
    static final String CURRENT = "recruit.current";
    static final String REFRESHES = "recruit.refreshes";
    static final String USER_LEVEL = "user.level";
    static final String CERTIFICATE = "certificate.level";
    static final String CLAIMED = "certificate.claimed";
    static final String LAST_REWARD = "certificate.lastReward";
    private static final int TOTAL_REFRESHES = 3;
    private static final long RECRUIT_SECONDS = 7200;
    private static final String[] NAMES = {"小花", "阿福", "旺财", "胖胖", "金宝", "团团"};

    private RecruitRoutes() {
    }

    private static String ok(Object data) {
        return "{\"code\":0,\"msg\":\"\",\"data\":" + data + "}";
    }

    private static String fail(int code, String msg) throws Exception {
        return new JSONObject().put("code", code).put("msg", msg).toString();
    }

    private static int number(StubServer server, String key, int fallback) {
        Object value = server.store.get(key);
        return value == null ? fallback : Integer.parseInt(value.toString());
    }

    private static JSONArray offer(StubServer server, int round) throws Exception {
        Object kept = server.store.get(OFFER);
        if (kept != null && round < 0) {
            return new JSONArray(kept.toString());
        }
        JSONArray list = new JSONArray();
        for (int i = 0; i < 3; i++) {
            int n = Math.max(round, 0) * 3 + i;
            list.put(new JSONObject().put("pig_id", "p" + n).put("pig_name", NAMES[n % NAMES.length])
                    .put("pig_level", 1 + n % 5).put("energy", 0.5 * (1 + n % 5)).put("total_time", RECRUIT_SECONDS)
                    .put("user_name", "农场主" + (n + 1)).put("status", "0"));
        }
        server.store.put(OFFER, list.toString());
        return list;
    }

    private static JSONObject current(StubServer server, String user) throws Exception {
        Object kept = server.store.get(CURRENT + "." + user);
        if (kept == null) {
            return null;
        }
        JSONObject item = new JSONObject(kept.toString());
        long passed = (System.currentTimeMillis() - item.getLong("started")) / 1000;
        item.put("remain_time", Math.max(0, item.getLong("total_time") - passed));
        return item.getLong("remain_time") == 0 ? item.put("status", "3") : item;
    }

    private static JSONObject recruit(StubServer server, String user, JSONObject pig, String again) throws Exception {
        JSONObject item = new JSONObject(pig.toString()).put("started", System.currentTimeMillis()).put("reported", false)
                .put("get_time", new java.text.SimpleDateFormat("HH:mm").format(new java.util.Date())).put("status", again);
        server.store.put(CURRENT + "." + user, item.toString());
        return current(server, user);
    }

    private static JSONObject find(JSONArray list, String pigId) throws Exception {
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).optString("pig_id").equals(pigId)) {
                return list.getJSONObject(i);
            }
        }
        return null;
    }

    private static JSONObject list(StubServer server, String user, JSONArray offer) throws Exception {
        JSONObject current = current(server, user);
        if (current != null && current.optBoolean("reported")) {
            current = null;
        }
        return new JSONObject().put("total_num", TOTAL_REFRESHES).put("refresh_num", number(server, REFRESHES, TOTAL_REFRESHES))
                .put("recruit_info", current == null ? JSONObject.NULL : current).put("recruit_list", offer);
    }

    static void register(final StubServer server) {
        server.route("/pig/recruit/list", request -> ok(list(server, request.param("user_id", ""), offer(server, -1))));
        server.route("/pig/recruit/refresh", request -> {
            int left = number(server, REFRESHES, TOTAL_REFRESHES);
            if (left <= 0) {
                return fail(1, "今日免费刷新次数已用完");
            }
            server.store.put(REFRESHES, left - 1);
            return ok(list(server, request.param("user_id", ""), offer(server, TOTAL_REFRESHES - left + 1)));
        });
        server.route("/pig/recruit/recruit", request -> {
            String user = request.param("user_id", "");
            JSONObject running = current(server, user);
            if (running != null && running.getLong("remain_time") > 0) {
                return fail(2, "已有小猪在招募中");
            }
            JSONObject pig = find(offer(server, -1), request.param("pig_id", ""));
            return pig == null ? fail(3, "没有这只小猪") : ok(recruit(server, user, pig, "0"));
        });
        server.route("/pig/recruit/status", request -> {
            String user = request.param("user_id", "");
            JSONObject running = current(server, user);
            if (running == null || running.optBoolean("reported")) {
                return fail(4, "没有招募中的小猪");
            }
            if ("3".equals(running.getString("status"))) {
                // a finished recruit's end is reported once; the list stops handing it back
                server.store.put(CURRENT + "." + user, new JSONObject(server.store.get(CURRENT + "." + user).toString()).put("reported", true).toString());
            }
            return ok(running);
        });
        server.route("/pig/recruit/pig", request -> {
            String user = request.param("user_id", "");
            JSONObject running = current(server, user);
            if ("1".equals(request.param("again", "0"))) {
                // recruit again (RecruitTimeEndDialog, whose pig id may be missing): the user's own pig
                if (running == null) {
                    return fail(4, "没有招募过的小猪");
                }
                return running.getLong("remain_time") > 0 ? fail(2, "已有小猪在招募中") : ok(recruit(server, user, running, "1"));
            }
            String pigId = request.param("pig_id", "");
            JSONObject pig = running != null && running.optString("pig_id").equals(pigId) ? running : find(offer(server, -1), pigId);
            return pig == null ? fail(3, "没有这只小猪") : ok(recruit(server, user, pig, "0"));
        });
        server.route("/pig/placard/list", request -> {
            JSONArray list = new JSONArray();
            JSONArray offer = offer(server, -1);
            for (int i = 0; i < offer.length(); i++) {
                JSONObject pig = offer.getJSONObject(i);
                list.put(new JSONObject().put("pig_id", pig.get("pig_id")).put("pig_name", pig.get("pig_name"))
                        .put("pig_level", pig.get("pig_level")).put("recruit_num", i).put("status", i == 0 ? 1 : 0));
            }
            return ok(new JSONObject().put("certificate_level", number(server, CERTIFICATE, 0))
                    .put("user_level", number(server, USER_LEVEL, 20)).put("pig_num", list.length()).put("list", list));
        });
        server.route("/pig/certificate/info", request -> {
            JSONArray tasks = new JSONArray();
            String claimed = String.valueOf(server.store.getOrDefault(CLAIMED, ","));
            for (int id = 1; id <= 3; id++) {
                int status = claimed.contains("," + id + ",") ? 3 : (id == 3 ? 1 : 2);
                tasks.put(new JSONObject().put("id", id).put("num", id * 5).put("coin", id * 100).put("status", status));
            }
            return ok(new JSONObject().put("user_level", number(server, USER_LEVEL, 20))
                    .put("user_certificate_info", new JSONObject().put("certificate_level", number(server, CERTIFICATE, 0)))
                    .put("task_list", tasks));
        });
        server.route("/pig/certificate/task/reward", request -> {
            String id = request.param("task_id", "");
            String claimed = String.valueOf(server.store.getOrDefault(CLAIMED, ","));
            if (id.isEmpty() || claimed.contains("," + id + ",")) {
                return fail(5, "奖励已领取");
            }
            server.store.put(CLAIMED, claimed + id + ",");
            int reward = Integer.parseInt(id) * 100 * Integer.parseInt(request.param("multiple", "1"));
            server.store.put(LAST_REWARD, reward);
            return ok(JSONObject.quote(String.valueOf(reward)));
        });
        StubServer.Handler level = request -> {
            int wanted = Integer.parseInt(request.param("certificate_level", "-1"));
            if (wanted != number(server, CERTIFICATE, 0) + 1 || wanted > 3) {
                return fail(6, "证书等级不对");
            }
            server.store.put(CERTIFICATE, wanted);
            return ok(JSONObject.quote(String.valueOf(wanted)));
        };
        server.route("/pig/certificate/buy", level);
        server.route("/pig/certificate/upgrade", level);
    }
}
