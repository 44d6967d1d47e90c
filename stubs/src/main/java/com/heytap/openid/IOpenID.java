// Stand-in for the open-id interface of the HeyTap (OPPO) device's id service, a part of the device:
// the binder its IdentifyService hands out. AIDL-style, with only what the app calls: Stub.asInterface
// and getSerID. The service lives in this process here, so asInterface gives the service's own object.
package com.heytap.openid;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IOpenID extends IInterface {
    String getSerID(String pkgName, String sign, String type);

    abstract class Stub extends Binder implements IOpenID {
        private static final String DESCRIPTOR = "com.heytap.openid.IOpenID";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IOpenID asInterface(IBinder binder) {
            return binder == null ? null : (IOpenID) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
