/*
 * Turns a page's JSON request into an ad-backed dialog. show() copies params into the dialog data
 * and loads the ad for adPosition. Only once an ad arrives does it build the dialog through
 * createDialog(), which subclasses such as ExcitationInterstitialHelper override. The user's close
 * or confirm, or a load failure, goes back to the page as a script call evaluated on the handler.
 */
package com.pelraria.common.view.widget.dialog.actDialog;

import android.app.Activity;
import android.text.TextUtils;

import com.alvotro.common.view.widget.dialog.actDialog.BaseActDia;
import com.alvotro.common.view.widget.dialog.ad.AdDialogData;
import com.alvotro.common.view.widget.dialog.ad.DialogCallback;
import com.alvotro.lib.common.util.ScreenUtils;
import com.pelraria.busniess.nativeh5.dsbridge.JsCallbackHandler;
import com.xyz.sdk.e.display.DisplayConfig;
import com.xyz.sdk.e.mediation.listener.AdListener;
import com.xyz.sdk.e.mediation.source.AdRequest;
import com.xyz.sdk.e.mediation.source.LoadMaterialError;
import com.xyz.sdk.e.mediation.source.MediaSource;
import com.xyz.sdk.media.AdManager;

import org.json.JSONObject;

/**
 * The page's reward dialog: the act dialog params.dialogType names (PigDialog1-5, 1 when unset),
 * its ad slot filled with the ad for params.adPosition. The page's callback hears how it ended
 * ({"action":"confirm"} or {"action":"close"}); its failCallback, that the position has no ad.
 */
public class ExcitationDialogHelper {

    public void show(final Activity activity, final JSONObject obj, final JsCallbackHandler handler) {
        // Without an activity, request or handler, or with the activity finishing, nothing is
        // loaded and no callback is ever made.
        if (activity == null || obj == null || handler == null || activity.isFinishing()) {
            return;
        }
        // A missing params object becomes an empty one, so every field below takes its opt
        // default: 0 for numbers and an empty string for text.
        final JSONObject params = obj.optJSONObject("params") == null ? new JSONObject() : obj.optJSONObject("params");
        final AdDialogData data = new AdDialogData();
        data.style = params.optInt("style");
        data.popupType = params.optString("popupType");
        data.title = params.optString("title");
        data.desc = params.optString("desc");
        data.rewardCoin = params.optInt("rewardCoin");
        data.myCoin = params.optInt("myCoin");
        data.myRmb = params.optDouble("myRmb", 0);
        data.imageUrl = params.optString("imageUrl");
        data.iconType = params.optInt("iconType");
        data.adPosition = params.optString("adPosition");
        AdRequest request = new AdRequest();
        request.setAdType(data.adPosition);
        request.setWidth(ScreenUtils.getScreenWidth(activity));
        // The dialog is made inside the success callback, so no dialog appears when the position
        // has no ad.
        AdManager.getInstance().loadMaterial(request, new AdListener<MediaSource>() {
            @Override
            public boolean onLoaded(MediaSource source) {
                BaseActDia dialog = createDialog(activity, params);
                dialog.bindData(data).setListener(new DialogCallback() {
                    @Override
                    public void onClose() {
                        answer(handler, obj.optString("callback"), "{\"action\":\"close\"}");
                    }

                    @Override
                    public void onConfirm() {
                        answer(handler, obj.optString("callback"), "{\"action\":\"confirm\"}");
                    }
                });
                DisplayConfig config = new DisplayConfig();
                config.context = activity;
                dialog.showAd(source, config);
                return true;
            }

            @Override
            public void onError(LoadMaterialError error) {
                // The fail callback is invoked with no argument, e.g. failCallback "onFail" gives
                // javascript:onFail().
                answer(handler, obj.optString("failCallback"), "");
            }
        });
    }

    protected BaseActDia createDialog(Activity activity, JSONObject params) {
        // Unknown or missing types fall back to PigDialog1; dialogType 7 and no dialogType both
        // pick it.
        switch (params.optInt("dialogType", 1)) {
            case 2:
                return new PigDialog2(activity);
            case 3:
                return new PigDialog3(activity);
            case 4:
                return new PigDialog4(activity);
            case 5:
                return new PigDialog5(activity);
            default:
                return new PigDialog1(activity);
        }
    }

    private static void answer(JsCallbackHandler handler, String function, String result) {
        // A missing or empty callback name means the page asked for no answer, so nothing is
        // evaluated; otherwise callback "cb" with the close result runs
        // javascript:cb({"action":"close"}).
        if (!TextUtils.isEmpty(function)) {
            handler.evaluate("javascript:" + function + "(" + result + ")");
        }
    }
}
