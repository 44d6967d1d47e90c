package stub.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the xyz media SDK's server (com.xyz.sdk.media.SdkConfig.getServerUrl):
 * ad materials and their images, the keep-alive notification's weather and the stats upload.
 * A material or weather put in the store under {@link #MATERIAL} + adtype or {@link #WEATHER}
 * (JSON text) is answered instead of the default one; stats posted are kept under {@link #STATS}.
 * The server has a house ad only for the slot types in {@link #HOUSE_SLOTS}: any other adtype
 * (with nothing kept for it) has no ad.
 */
final class SdkRoutes {

    static final String MATERIAL = "xyz.material.";
    static final String WEATHER = "xyz.weather";
    static final String STATS = "xyz.stats";
    static final List<String> HOUSE_SLOTS = java.util.Arrays.asList("bignormal", "popup", "hdbottom");

    private SdkRoutes() {
    }

    static void register(final StubServer server) {
        server.route("/xyz/material", request -> {
            String adType = request.param("adtype", "");
            if (adType.isEmpty()) {
                return new JSONObject().put("code", 1).put("msg", "no adtype").toString();
            }
            Object kept = server.store.get(MATERIAL + adType);
            if (kept == null && !HOUSE_SLOTS.contains(adType)) {
                return new JSONObject().put("code", 1).put("msg", "no ad for " + adType).toString();
            }
            JSONObject material = kept != null ? new JSONObject(kept.toString()) : new JSONObject()
                    .put("title", "Stand-in ad: " + adType)
                    .put("desc", "An ad for the " + request.param("gametype", "default") + " slot")
                    .put("icon", server.baseUrl() + "/xyz/img/icon.png")
                    .put("source", "xyz")
                    .put("displayType", 1)
                    .put("download", true)
                    .put("images", new JSONArray().put(new JSONObject()
                            .put("url", server.baseUrl() + "/xyz/img/large.png").put("width", 690).put("height", 388)));
            return new JSONObject().put("code", 0).put("data", material).toString();
        });
        // the default material's icon and image: the bridge's picture
        server.route("/xyz/img/icon.png", BridgeRoutes.IMAGE);
        server.route("/xyz/img/large.png", BridgeRoutes.IMAGE);
        server.route("/xyz/weather", request -> {
            Object kept = server.store.get(WEATHER);
            JSONObject weather = kept != null ? new JSONObject(kept.toString()) : new JSONObject()
                    .put("icon", "sunny").put("temperature", "25").put("description", "晴").put("location", "北京");
            return new JSONObject().put("code", 0).put("data", weather).toString();
        });
        server.route("/xyz/stats", request -> {
            @SuppressWarnings("unchecked")
            List<String> kept = (List<String>) server.store.computeIfAbsent(STATS, k -> new CopyOnWriteArrayList<String>());
            kept.add(request.body);
            return new JSONObject().put("code", 0).toString();
        });
    }
}
