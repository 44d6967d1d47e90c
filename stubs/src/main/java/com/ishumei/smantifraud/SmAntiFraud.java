// Stand-in for the Shumei anti-fraud SDK (com.ishumei.smantifraud). create() derives a stable
// device id from the organization, app id and ANDROID_ID; the server-id callback answers with it
// later, on the main thread, as the SDK does once its server has answered.
package com.ishumei.smantifraud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.util.Set;
import java.util.UUID;

public class SmAntiFraud {
    private static String sDeviceId = "";

    public static class SmOption {
        private String organization;
        private String appId;
        private String publicKey;
        private String ainfoKey;
        private Set<String> notCollect;
        private String channel;

        public void setOrganization(String organization) { this.organization = organization; }
        public void setAppId(String appId) { this.appId = appId; }
        public void setPublicKey(String publicKey) { this.publicKey = publicKey; }
        public void setAinfoKey(String ainfoKey) { this.ainfoKey = ainfoKey; }
        public void setNotCollect(Set<String> notCollect) { this.notCollect = notCollect; }
        public void setChannel(String channel) { this.channel = channel; }
    }

    public interface IServerSmidCallback {
        void onSuccess(String smid);

        void onError(int code);
    }

    public static synchronized boolean create(Context context, SmOption option) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String seed = option.organization + "|" + option.appId + "|" + androidId;
        sDeviceId = UUID.nameUUIDFromBytes(seed.getBytes()).toString().replace("-", "");
        return true;
    }

    public static void registerServerIdCallback(final IServerSmidCallback callback) {
        if (callback == null) {
            return;
        }
        final String id = getDeviceId();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (id.isEmpty()) {
                    callback.onError(-1);
                } else {
                    callback.onSuccess(id);
                }
            }
        });
    }

    public static synchronized String getDeviceId() {
        return sDeviceId;
    }
}
