package stub.server;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the app server's walk and health paths: the user's body record (kept per user id
 * under "body.<userid>", what was saved is what is read) and daily step records (a JSONArray of
 * {date, step, distance, calorie, step_time, goal} under "steps.<userid>", oldest first; none for
 * a new user).
 */
final class WalkRoutes {

    private WalkRoutes() {
    }

    static void register(final StubServer server) {
        server.route("/user/body/info", r -> {
            String user = r.param("user_id", "");
            if (user.isEmpty()) {
                return fail(401, "请先登录");
            }
            Object body = server.store.getOrDefault("body." + user, new JSONObject());
            return new JSONObject().put("code", 0).put("msg", "").put("data", body).toString();
        });
        server.route("/user/body/save", r -> {
            String user = r.param("user_id", "");
            if (user.isEmpty()) {
                return fail(401, "请先登录");
            }
            String sex = r.param("sex", "");
            if (!sex.isEmpty() && !sex.equals("1") && !sex.equals("2")) {
                return fail(1, "参数错误");
            }
            JSONObject body = new JSONObject().put("sex", number(sex)).put("age", number(r.param("age", "")))
                    .put("height", number(r.param("height", ""))).put("weight", number(r.param("weight", "")))
                    .put("goal", number(r.param("goal", ""))).put("bmi", r.param("bmi", ""))
                    .put("update_time", String.valueOf(System.currentTimeMillis()));
            server.store.put("body." + user, body);
            return "{\"code\":0,\"msg\":\"\",\"data\":\"\"}";
        });
        server.route("/user/step/records", r -> {
            String user = r.param("user_id", "");
            if (user.isEmpty()) {
                return fail(401, "请先登录");
            }
            Object records = server.store.getOrDefault("steps." + user, new JSONArray());
            return new JSONObject().put("code", 0).put("msg", "").put("data", records).toString();
        });
    }

    /** A whole number from the text ("170" or "60.5" gives 170 / 60), 0 when empty. */
    private static int number(String text) {
        return text.isEmpty() ? 0 : (int) Double.parseDouble(text);
    }

    private static String fail(int code, String msg) throws Exception {
        return new JSONObject().put("code", code).put("msg", msg).toString();
    }
}
