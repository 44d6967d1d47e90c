/*
 * Opens and updates the pig shop dialog for the page. open parses params.list into PigInfo items
 * and fills a dialog with them, params.times, params.fortune and the bridge handler. updateFortune
 * and updateShopItem change the dialog that open made, and do nothing before that.
 */
package com.pelraria.busniess.pig.presenter;

import com.alvotro.common.view.widget.dialog.ShopDialog;
import com.alvotro.content.business.bean.PigInfo;
import com.google.gson.reflect.TypeToken;
import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.busniess.nativeh5.dsbridge.JsCallbackHandler;
import com.pelraria.lib.common.utils.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The pig shop the page opens: params.list (the pigs), params.times and params.fortune go into
 * the shop dialog, which answers the page through the handler; later updates change the fortune
 * or one item.
 */
public class ShopPresenter {

    private final BaseActivity activity;
    private ShopDialog.Builder dialog;

    public ShopPresenter(BaseActivity activity) {
        this.activity = activity;
    }

    public void open(JSONObject obj, JsCallbackHandler handler) {
        JSONObject params = obj.optJSONObject("params");
        // Without params, or with the activity going away, no dialog is built.
        if (params == null || activity.isFinishingOrDestroyed()) {
            return;
        }
        JSONArray array = params.optJSONArray("list");
        // A missing list becomes an empty list below, so the shop still opens.
        List<PigInfo> items = array == null ? null
                : JsonUtils.<List<PigInfo>>fromJsonByType(array.toString(), new TypeToken<List<PigInfo>>() {}.getType());
        // A dialog that is still showing is reused and refilled; otherwise a fresh one is created.
        if (dialog == null || !dialog.isShowing()) {
            dialog = new ShopDialog.Builder(activity).create();
        }
        dialog.setData(items == null ? new ArrayList<PigInfo>() : items, params.optInt("times"), params.optString("fortune"), handler);
        dialog.setFortune(params.optString("fortune"));
        dialog.show();
    }

    public void updateFortune(JSONObject obj) {
        JSONObject params = obj.optJSONObject("params");
        if (dialog != null && params != null) {
            dialog.setFortune(params.optString("fortune"));
        }
    }

    public void updateShopItem(JSONObject obj, JsCallbackHandler handler) {
        if (dialog != null) {
            dialog.updateItem(obj);
        }
    }
}
