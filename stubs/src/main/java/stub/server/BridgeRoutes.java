package stub.server;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the app server's paths that a page's own requests take through the bridge
 * (nativeRequest, nativeRequestPost, nativeRequest_v2/v3): /h5/echo answers
 * {code:0, data:{method, params}} with the request it got and keeps each one in "h5.requests",
 * Base64-encoded when the request asks for it (encode=base64);
 * /log/activity keeps the activity log records a page uploads in "activity.logs".
 * The files a page asks the app to download (downloadFile) are answered with the file's text and
 * kept in the store as the last one served; a picture a page asks to have as base64
 * (getBase64Img) is a small GIF.
 */
final class BridgeRoutes {

    static final String LAST_FILE = "bridge.lastFile";
    // a picture the page hands to getBase64Img: a 1x1 GIF without colour table, plain ASCII bytes
    static final StubServer.Handler IMAGE = request -> "GIF89a\u0001\u0000\u0001\u0000\u0000\u0000\u0000,\u0000\u0000\u0000\u0000\u0001\u0000\u0001\u0000\u0000\u0002\u0002D\u0001\u0000;";

    private BridgeRoutes() {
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
        server.route("/h5/download/invite.txt", request -> {
            server.store.put(LAST_FILE, request.path);
            return "invite code: " + request.param("code", "8Q2K7") + "\n";
        });
        server.route("/h5/img/pig.gif", IMAGE);
    }
}
