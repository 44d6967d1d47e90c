// Stand-in for the Shumei slider-captcha SDK (its captcha server can't be had): a web view that,
// once initialised, reports itself ready and the captcha passed, so the login flow can go on.
package com.ishumei.sdk.captcha;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

public class SmCaptchaWebView extends WebView {

    public interface ResultListener {
        void onReady();

        void onError(int code);

        void onSuccess(CharSequence result, boolean pass);
    }

    /** The same listener under the SDK's other (short) names. */
    public interface a_2 {
        void a();

        void a(int errorCode);

        void a(CharSequence result, boolean pass);
    }

    public static class SmOption {
        String organization;
        String appId;
        String deviceId;

        public void setOrganization(String organization) { this.organization = organization; }
        public void setAppId(String appId) { this.appId = appId; }
        public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
    }

    /** The option under the SDK's short names: b = organization, c = app id, a = device id. */
    public static class b_2 extends SmOption {
        public void b(String organization) { setOrganization(organization); }
        public void c(String appId) { setAppId(appId); }
        public void a(String deviceId) { setDeviceId(deviceId); }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ResultListener listener;

    public SmCaptchaWebView(Context context) {
        super(context);
    }

    public int initWithOption(SmOption option, ResultListener l) {
        listener = l;
        reloadCaptcha();
        return 0;
    }

    public int a(b_2 option, final a_2 l) {
        return initWithOption(option, new ResultListener() {
            public void onReady() { l.a(); }
            public void onError(int code) { l.a(code); }
            public void onSuccess(CharSequence result, boolean pass) { l.a(result, pass); }
        });
    }

    public void reloadCaptcha() {
        final ResultListener l = listener;
        if (l == null) {
            return;
        }
        handler.post(() -> {
            l.onReady();
            l.onSuccess("captcha-" + System.currentTimeMillis(), true);
        });
    }

    public void a() {
        reloadCaptcha();
    }
}
