package stub.server;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the app server's paths that a page's own requests take through the bridge
 * (nativeRequest, nativeRequestPost, nativeRequest_v2/v3): /h5/echo answers
 * {code:0, data:{method, params}} with the request it got and keeps each one in "h5.requests",
 * Base64-encoded when the request asks for it (encode=base64);
 * /log/activity keeps the activity log records a page uploads in "activity.logs".
 */
final class BridgeRoutes1 {

    private BridgeRoutes1() {
    }

    static void register(final StubServer server) {
        server.route("/h5/echo", r -> {
            JSONObject data = new JSONObject().put("method", r.method).put("params", new JSONObject(r.params));
            JSONArray kept = (JSONArray) server.store.computeIfAbsent("h5.requests", k -> new JSONArray());
            synchronized (kept) {
                kept.put(data);
            }
            String answer = new JSONObject().put("code", 0).put("msg", "").put("data", data).toString();
            return "base64".equals(r.param("encode", "")) ? java.util.Base64.getEncoder().encodeToString(answer.getBytes("UTF-8")) : answer;
        });
        server.route("/log/activity", r -> {
            JSONArray logs = (JSONArray) server.store.computeIfAbsent("activity.logs", k -> new JSONArray());
            synchronized (logs) {
                logs.put(new JSONObject(r.params));
            }
            return new JSONObject().put("code", 0).put("msg", "").put("data", "ok").toString();
        });
    }
}
