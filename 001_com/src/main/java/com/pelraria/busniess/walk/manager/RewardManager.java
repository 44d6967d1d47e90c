/*
 * One shared instance posts two requests and reports each through RewardCallback. requestWalkItems
 * calls onStart, then stores the answer's step count under a key holding today's date and wraps
 * the whole answer as one WalkSummary for onDataLoaded; no answer or a failure gives onFailed.
 * requestReward posts the bubble type and gives onResult the answer's adth and item list, or -1
 * with an empty list. getTodayStep reads back the count stored for the current date.
 */
package com.pelraria.busniess.walk.manager;

import com.alvotro.business.ApiUrls;
import com.alvotro.business.common.http.HttpCallback;
import com.alvotro.business.common.http.HttpClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelraria.business.common.storage.prefs.ConfigStore;
import com.pelraria.busniess.walk.view.bean.RewardItem;
import com.pelraria.busniess.walk.view.item.WalkItem;
import com.pelraria.busniess.walk.view.item.WalkSummary;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The walk page's server data: today's walk items (steps, distance, calorie, walk time) and the
 * rewards of the luck bubbles. Today's step count is kept from the last answer of the day.
 */
public class RewardManager {

    /** Walk items: onStart, then onDataLoaded or onFailed. A bubble reward: onResult. */
    public interface RewardCallback {
        /**
         * Every method has an empty default, so a caller overrides only the events it needs.
         */
        default void onStart() {
        }

        default void onDataLoaded(List<WalkItem> datas) {
        }

        default void onFailed() {
        }

        default void onResult(int adth, List<RewardItem> items) {
        }
    }

    private static final RewardManager INSTANCE = new RewardManager();

    public static RewardManager getInstance() {
        return INSTANCE;
    }

    private static String todayKey() {
        // Each new date makes a new key, so a count saved yesterday is not read today and
        // getTodayStep falls back to 0. Locale.US keeps the digits ASCII whatever the device
        // locale is.
        return "walk_today_step_" + new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    public int getTodayStep() {
        return ConfigStore.getInt(todayKey(), 0);
    }

    public void requestWalkItems(final RewardCallback callback) {
        callback.onStart();
        HttpClient.post(ApiUrls.WALK_ITEMS, new HashMap<String, String>(), new HttpCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                if (data == null) {
                    callback.onFailed();
                    return;
                }
                // optInt gives 0 when the answer has no "step" field, so the day's stored count is
                // then overwritten with 0.
                ConfigStore.put(todayKey(), data.optInt("step"));
                List<WalkItem> items = new ArrayList<>();
                // Gson reads the same answer into a WalkSummary, taking distance, calorie and
                // walk_time from it.
                items.add(new Gson().fromJson(data.toString(), WalkSummary.class));
                callback.onDataLoaded(items);
            }

            @Override
            public void onFailure(int code, String msg) {
                callback.onFailed();
            }
        });
    }

    /** adth is the server's ad flag for the reward (non-zero: a reward video goes with it); -1 on failure. */
    public void requestReward(String type, final RewardCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        HttpClient.post(ApiUrls.BUBBLE_REWARD, params, new HttpCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                if (data == null) {
                    callback.onResult(-1, new ArrayList<RewardItem>());
                    return;
                }
                // A missing "items" array becomes the string "null", which Gson reads as null; the
                // next line turns that into an empty list.
                List<RewardItem> items = new Gson().fromJson(String.valueOf(data.optJSONArray("items")),
                        new TypeToken<List<RewardItem>>() { }.getType());
                // adth becomes 0 when the answer lacks it.
                callback.onResult(data.optInt("adth"), items == null ? new ArrayList<RewardItem>() : items);
            }

            @Override
            public void onFailure(int code, String msg) {
                callback.onResult(-1, new ArrayList<RewardItem>());
            }
        });
    }
}
