// Stand-in for the xinmeng "shadow" SDK's QQ-group opener: opens QQ's join-group link for the key
// when QQ answers it.
package android.support.shadow.download.d;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class a_2 {

    public static boolean e(Activity activity, String key) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            return false;
        }
        activity.startActivity(intent);
        return true;
    }
}
