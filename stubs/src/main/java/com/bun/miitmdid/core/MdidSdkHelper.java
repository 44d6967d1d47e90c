// Stand-in for the MSA (Mobile Security Alliance) device-id SDK. The stand-in device has no id
// service, so it answers "not supported" at once.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IdSupplier;

public class MdidSdkHelper {
    public interface IIdentifierListener {
        void OnSupport(boolean isSupport, IdSupplier supplier);
    }

    public static int InitSdk(Context context, boolean logEnable, IIdentifierListener listener) {
        if (listener != null) {
            listener.OnSupport(false, null);
        }
        return 1008612; // INIT_ERROR_DEVICE_NOSUPPORT
    }
}
