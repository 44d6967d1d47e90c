/*
 * Maps the manufacturer name to the provider for that maker's device-id service; three of the
 * matched names share one implementation.
 */
package com.xyz.sdk.e.components.deviceid;

import android.content.Context;
import android.os.Build;

import com.xyz.sdk.e.components.oaid.impl.OppoDeviceImpl;
import com.xyz.sdk.e.components.oaid.impl.SamsungDeviceImpl;
import com.xyz.sdk.e.components.oaid.impl.VivoDeviceImpl;

import java.util.Locale;

/** Picks the OAID provider for the device's maker; null for makers without one. */
public class OaidProviderFactory {
    public static OaidProvider getProvider(Context context) {
        // Locale.ROOT keeps the lowercasing the same whatever the user's language. A null
        // manufacturer becomes an empty string and falls to the default.
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.ROOT);
        switch (maker) {
            case "vivo":
                return new VivoDeviceImpl(context);
            case "oppo":
            case "realme":
            case "oneplus":
                return new OppoDeviceImpl(context);
            case "samsung":
                return new SamsungDeviceImpl(context);
            default:
                // Null means no maker-specific lookup exists, so callers must check the result
                // before using it.
                return null;
        }
    }
}
