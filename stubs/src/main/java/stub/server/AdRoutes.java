package stub.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the talmetec ad server (002_sdk's ServerConfig URLs). The load URL answers ads made
 * from what the request asks (its channelId and adType); the crash report URL keeps what it is
 * sent. A request that came encrypted ("param_sec") is answered with AES text (see AdCipher).
 * What each URL received, decrypted, is kept in the store under {@link #LOADS} and {@link #CRASHES}.
 */
final class AdRoutes {

    static final String LOADS = "ad.loads";
    static final String CRASHES = "ad.crashes";
    /** Ad types from FEED_LIST_NATIVE (5) on are lists. */
    private static final int FIRST_LIST_TYPE = 5;
    private static final int LIST_SIZE = 5;

    private AdRoutes() {
    }

    static void register(final StubServer server) {
        server.route("/sdk/ad/load", request -> {
            JSONObject sent = new JSONObject(request.body);
            JSONObject params = open(sent);
            keep(server, LOADS, params);
            String codeId = params.optString("channelId");
            int adType = params.optInt("adType");
            JSONObject answer = new JSONObject();
            if (codeId.isEmpty()) {
                answer.put("code", 1).put("msg", "no channelId");
            } else {
                JSONArray ads = new JSONArray();
                int count = adType >= FIRST_LIST_TYPE ? LIST_SIZE : 1;
                for (int i = 1; i <= count; i++) {
                    ads.put(new JSONObject().put("id", codeId + "-" + i).put("codeId", codeId)
                            .put("adType", adType).put("title", "Ad " + i + " of " + codeId));
                }
                answer.put("code", 0).put("ads", ads);
            }
            return seal(sent, answer);
        });
        server.route("/sdk/report/crash", request -> {
            JSONObject sent = new JSONObject(request.body);
            keep(server, CRASHES, open(sent));
            return seal(sent, new JSONObject().put("code", 0).put("msg", "ok"));
        });
    }

    /** The params with the "param_sec" cipher, if any, replaced by what it holds. */
    private static JSONObject open(JSONObject sent) throws Exception {
        JSONObject params = new JSONObject(sent.toString());
        if (params.has("param_sec")) {
            JSONObject plain = new JSONObject(AdCipher.decrypt((String) params.remove("param_sec")));
            for (Iterator<String> keys = plain.keys(); keys.hasNext(); ) {
                String key = keys.next();
                params.put(key, plain.get(key));
            }
        }
        return params;
    }

    private static String seal(JSONObject sent, JSONObject answer) throws Exception {
        return sent.has("param_sec") ? AdCipher.encrypt(answer.toString()) : answer.toString();
    }

    @SuppressWarnings("unchecked")
    private static void keep(StubServer server, String key, JSONObject params) {
        ((List<JSONObject>) server.store.computeIfAbsent(key, k -> new CopyOnWriteArrayList<>())).add(params);
    }
}
