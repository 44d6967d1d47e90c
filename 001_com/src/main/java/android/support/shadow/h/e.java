package android.support.shadow.h;

import com.alvotro.content.news.newsstream.bean.NewsEntity;
import com.pelraria.business.App;
import com.xyz.sdk.e.components.stats.data.StatsManager;

import org.json.JSONObject;

/**
 * Records an ad event in the SDK's stats (uploaded to /xyz/stats by StatsManager.flush): type 1
 * a click, 2 a show; slot, the item's topic and url, and an extra (e.g. the touch points).
 */
public class e {

    public static void a(int type, String slot, NewsEntity news, Object extra) {
        try {
            JSONObject event = new JSONObject()
                    .put("type", type)
                    .put("slot", slot == null ? "" : slot)
                    .put("topic", news == null ? "" : news.getTopic())
                    .put("url", news == null ? "" : news.getUrl())
                    .put("extra", extra == null ? "" : extra.toString());
            StatsManager.getInstance(App.getApplication()).record(event);
        } catch (Exception ignored) {
        }
    }
}
