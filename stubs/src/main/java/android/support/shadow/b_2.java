// Stand-in for the xinmeng "shadow" ad SDK's app-info accessor (bundled SDK part not in the
// tree): the soft name/type it reports and the network type.
package android.support.shadow;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class b_2 {

    private static Context context() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    /** soft name: the app's package. */
    public static String l() {
        Context c = context();
        return c == null ? "" : c.getPackageName();
    }

    /** soft type. */
    public static String k() {
        return "pig";
    }

    /** network: "wifi", "mobile" or "none". */
    public static String A() {
        Context c = context();
        ConnectivityManager cm = c == null ? null : (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }
}
