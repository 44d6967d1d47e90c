// Stand-in for the interface of the Samsung device-id service, a part of the device: the binder its
// DeviceIdService hands out. AIDL-style, with only what the app calls: Stub.asInterface and getID.
// The service lives in this process here, so asInterface gives the service's own object.
package com.samsung.android.deviceidservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IDeviceIdService extends IInterface {
    String getID();

    abstract class Stub extends Binder implements IDeviceIdService {
        private static final String DESCRIPTOR = "com.samsung.android.deviceidservice.IDeviceIdService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IDeviceIdService asInterface(IBinder binder) {
            return binder == null ? null : (IDeviceIdService) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
