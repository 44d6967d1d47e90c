/*
 * Reads the device identifier synchronously from a vendor content provider, gated by a system
 * property. isSupported requires that property to equal "1". getOaid queries the provider's OAID
 * URI, takes the "value" column of the first row, and delivers it or any error to the callback
 * before returning.
 */
package com.xyz.sdk.e.components.oaid.impl;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.support.annotation.RestrictTo;

import com.xyz.sdk.e.components.deviceid.OaidCallback;
import com.xyz.sdk.e.components.deviceid.OaidProvider;
import com.xyz.sdk.e.components.deviceid.SystemUtils;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class VivoDeviceImpl implements OaidProvider {

    private Context context;

    public VivoDeviceImpl(Context context) {
        this.context = context;
    }

    @Override
    public boolean isSupported() {
        // When the property is unset, the default "0" applies, so the provider counts as
        // unsupported.
        return SystemUtils.getProperty("persist.sys.identifierid.supported", "0").equals("1");
    }

    @Override
    public void getOaid(OaidCallback callback) {
        Uri uri = Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID");
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, null, null, null, null);
            // A null cursor is thrown so that it reaches onError like any other failure.
            if (cursor == null)
                throw new NullPointerException("Vivo cursor is null");
            cursor.moveToFirst();
            String oaid = cursor.getString(cursor.getColumnIndex("value"));
            if (oaid == null || oaid.length() <= 0)
                throw new RuntimeException("Vivo OAID query failed");
            callback.onSuccess(oaid);
        } catch (Exception e) {
            callback.onError(e);
        } finally {
            // The cursor is closed whether the read succeeded or threw.
            if (cursor != null)
                cursor.close();
        }
    }
}
