/*
 * Starts the MSA device-id SDK with a listener that, when the device reports support, copies its
 * OAID and AAID into XMMdidParamUtil for later reads.
 */
package com.xm.xmcommon.business.mdid;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IdSupplier;

/** Reads OAID and AAID through the MSA device-id SDK. */
public class XMMdidHelper {
    public static void init(Context context) {
        try {
            MdidSdkHelper.InitSdk(context, true, new MdidSdkHelper.IIdentifierListener() {
                @Override
                public void OnSupport(boolean isSupport, IdSupplier supplier) {
                    // If the device is unsupported or there is no supplier, nothing is stored, so
                    // the getters keep their earlier values, which are null at first.
                    if (isSupport && supplier != null) {
                        XMMdidParamUtil.setOAID(supplier.getOAID());
                        XMMdidParamUtil.setAAID(supplier.getAAID());
                    }
                }
            });
        } catch (Throwable e) {
            // Every throwable, including a missing SDK class, is only printed, so init never fails
            // its caller.
            e.printStackTrace();
        }
    }
}
