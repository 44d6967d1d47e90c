// Stand-in for the xinmeng "shadow" ad SDK's banner bridge (ad networks can't be had): no banner
// fills, so showing answers the page's failCallback and hiding has nothing to remove.
// In stubs/app because it answers through the app's JS callback type.
package android.support.shadow.a.a;

import android.app.Activity;
import android.text.TextUtils;

import com.pelraria.busniess.nativeh5.dsbridge.JsCallbackHandler;

import org.json.JSONObject;

public class b_2 {

    private final Activity activity;
    private boolean shown;

    public b_2(Activity activity) {
        this.activity = activity;
    }

    /** show */
    public void a(JSONObject obj, JsCallbackHandler handler) {
        shown = false;
        String failCallback = obj == null ? null : obj.optString("failCallback");
        if (handler != null && !TextUtils.isEmpty(failCallback)) {
            handler.evaluate("javascript:" + failCallback + "()");
        }
    }

    /** hide */
    public void b(JSONObject obj, JsCallbackHandler handler) {
        shown = false;
    }
}
