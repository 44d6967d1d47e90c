/*
 * Reads a share request from a JSON object (params with title, content, url and way, plus an
 * optional callback name) and shares it through ShareManager. When the share succeeds, it runs
 * that callback in the page on the UI thread.
 */
package com.pelraria.busniess.walk.share;

import android.app.Activity;
import android.text.TextUtils;

import com.alvotro.business.share.ShareItem;
import com.alvotro.content.share.ShareManager;
import com.pelraria.busniess.nativeh5.dsbridge.JsCallbackHandler;

import org.json.JSONObject;

/**
 * Shares the walk text a page hands over (params.content / title / url, params.way "weChatZone"
 * or chat) and calls the page's callback once it went out.
 */
public class WalkShareHelper {

    private final JSONObject obj;
    private final Activity activity;
    private final JsCallbackHandler handler;

    public WalkShareHelper(JSONObject obj, Activity activity, JsCallbackHandler handler) {
        this.obj = obj;
        this.activity = activity;
        this.handler = handler;
    }

    public void share() {
        JSONObject params = obj.optJSONObject("params");
        if (params == null) {
            // Without params, nothing is shared and no callback runs.
            return;
        }
        ShareItem item = new ShareItem();
        item.setType(1);
        item.setTitle(params.optString("title"));
        item.setText(params.optString("content"));
        item.setUrl(params.optString("url"));
        // An empty or missing way falls back to "weChat"; any other value goes to ShareManager as
        // given.
        String way = TextUtils.isEmpty(params.optString("way")) ? "weChat" : params.optString("way");
        if (new ShareManager().share(activity, item, way) && !TextUtils.isEmpty(obj.optString("callback"))) {
            // The name becomes a call with no arguments; for example, a callback "onShared" is
            // evaluated as javascript:onShared().
            activity.runOnUiThread(() -> handler.evaluate("javascript:" + obj.optString("callback") + "()"));
        }
    }
}
