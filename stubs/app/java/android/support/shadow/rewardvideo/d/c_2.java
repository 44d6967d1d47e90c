// Stand-in for the xinmeng "shadow" ad SDK's reward-video bridge (ad networks can't be had): there
// is no video to show, so the page's failCallback is called as on an unfilled slot (no reward).
// In stubs/app because it answers through the app's JS callback type.
package android.support.shadow.rewardvideo.d;

import android.app.Activity;
import android.text.TextUtils;

import com.pelraria.busniess.nativeh5.dsbridge.JsCallbackHandler;

import org.json.JSONObject;

public class c_2 {

    public void a(Activity activity, JSONObject obj, JsCallbackHandler handler) {
        String failCallback = obj == null ? null : obj.optString("failCallback");
        if (handler != null && !TextUtils.isEmpty(failCallback)) {
            handler.evaluate("javascript:" + failCallback + "()");
        }
    }
}
