// Stand-in for the HeyTap (OPPO) device's id service (com.heytap.openid/.IdentifyService), a part of
// the device. A run or test binds it for that component; it answers the id of the asked type, derived
// from this device's ANDROID_ID, so one device keeps one id.
package com.heytap.openid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.provider.Settings;

import java.util.UUID;

public class IdentifyService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return new OpenId();
    }

    /** The service's binder (public: the app calls it by reflection). */
    public class OpenId extends IOpenID.Stub {
        @Override
        public String getSerID(String pkgName, String sign, String type) {
            String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            return UUID.nameUUIDFromBytes((type + "|" + androidId).getBytes()).toString();
        }
    }
}
