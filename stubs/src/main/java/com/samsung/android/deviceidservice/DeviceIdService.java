// Stand-in for the Samsung device-id service (com.samsung.android.deviceidservice/.DeviceIdService),
// a part of the device. A run or test binds it for that component; it answers the device's OAID,
// derived from this device's ANDROID_ID, so one device keeps one id.
package com.samsung.android.deviceidservice;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.provider.Settings;

import java.util.UUID;

public class DeviceIdService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return new DeviceId();
    }

    /** The service's binder (public: the app calls it by reflection). */
    public class DeviceId extends IDeviceIdService.Stub {
        @Override
        public String getID() {
            String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            return UUID.nameUUIDFromBytes(("OAID|" + androidId).getBytes()).toString();
        }
    }
}
