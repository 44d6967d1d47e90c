package stub.server;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the app server's walk page paths: today's walk totals (kept per user under
 * "walk.<userid>" as {step, distance, calorie, walk_time}; zeros for a new user) and the luck
 * bubble rewards (types 1-4; each claim is added to "bubbles.<userid>"); the task center's H5
 * pages (login.html for a signed-out user, taskcenter.html).
 */
final class HubRoutes {

    private HubRoutes() {
    }

    static void register(final StubServer server) {
        server.route("/login.html", r -> "<html><head><title>login</title></head><body><h1>login</h1></body></html>");
        server.route("/taskcenter.html", r -> "<html><head><title>task center</title></head><body><h1>tasks</h1></body></html>");
        server.route("/walk/items", r -> {
            Object walk = server.store.getOrDefault("walk." + r.param("user_id", ""),
                    new JSONObject().put("step", 0).put("distance", "0").put("calorie", "0").put("walk_time", "0"));
            return new JSONObject().put("code", 0).put("msg", "").put("data", walk).toString();
        });
        server.route("/walk/bubble/reward", r -> {
            String user = r.param("user_id", "");
            if (user.isEmpty()) {
                return new JSONObject().put("code", 401).put("msg", "请先登录").toString();
            }
            int type;
            try {
                type = Integer.parseInt(r.param("type", ""));
            } catch (NumberFormatException e) {
                type = 0;
            }
            if (type < 1 || type > 4) {
                return new JSONObject().put("code", 1).put("msg", "参数错误").toString();
            }
            JSONObject item = new JSONObject().put("name", "金币").put("count", 10 * type);
            JSONArray claims = (JSONArray) server.store.computeIfAbsent("bubbles." + user, k -> new JSONArray());
            claims.put(new JSONObject(item.toString()).put("type", type));
            JSONObject data = new JSONObject().put("adth", type == 3 ? 1 : 0).put("items", new JSONArray().put(item));
            return new JSONObject().put("code", 0).put("msg", "").put("data", data).toString();
        });
    }
}
