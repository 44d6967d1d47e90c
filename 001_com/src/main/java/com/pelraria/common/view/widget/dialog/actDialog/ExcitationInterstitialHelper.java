package com.pelraria.common.view.widget.dialog.actDialog;

import android.app.Activity;
import android.text.TextUtils;

import com.pelraria.busniess.nativeh5.dsbridge.JsCallbackHandler;

import org.json.JSONObject;

/**
 * The page's interstitial ad (params.adPosition). The ad SDK here has no ad to fill the slot, so the
 * page's failCallback is called, as on an unfilled slot.
 */
public class ExcitationInterstitialHelper {

    public void show(Activity activity, JSONObject obj, JsCallbackHandler handler) {
        if (activity == null || obj == null || handler == null || activity.isFinishing()) {
            return;
        }
        String failCallback = obj.optString("failCallback");
        if (!TextUtils.isEmpty(failCallback)) {
            handler.evaluate("javascript:" + failCallback + "()");
        }
    }
}
