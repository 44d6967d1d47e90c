// Stand-in for the Shumei slider captcha view (com.ishumei.sdk.captcha.SmCaptchaWebView), which is
// not served by Maven Central. No captcha page is loaded: once set up with an option that names
// the organization it reports ready, and a tap on it counts as a solved captcha, handing back a
// fresh token (onSuccess(token, true)). Without an organization it reports an error.
package com.ishumei.sdk.captcha;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import java.util.UUID;

public class SmCaptchaWebView extends WebView {

    public static final int SMCAPTCHA_SUCCESS = 0;
    public static final int SMCAPTCHA_SDK_OPTION_NOORG = 1001;

    public interface ResultListener {
        void onReady();

        void onError(int code);

        void onSuccess(CharSequence text, boolean verifyResult);
    }

    public static class SmOption {
        private String organization;
        private String appId;
        private String deviceId;

        public void setOrganization(String organization) {
            this.organization = organization;
        }

        public String getOrganization() {
            return organization;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getAppId() {
            return appId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public String getDeviceId() {
            return deviceId;
        }
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private SmOption option;
    private ResultListener listener;

    public SmCaptchaWebView(Context context) {
        super(context);
    }

    public int initWithOption(SmOption option, final ResultListener listener) {
        this.option = option;
        this.listener = listener;
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SmCaptchaWebView.this.listener != null && ready()) {
                    SmCaptchaWebView.this.listener.onSuccess(UUID.randomUUID().toString(), true);
                }
            }
        });
        return load();
    }

    public void reloadCaptcha() {
        load();
    }

    private boolean ready() {
        return option != null && !TextUtils.isEmpty(option.getOrganization());
    }

    private int load() {
        final int code = ready() ? SMCAPTCHA_SUCCESS : SMCAPTCHA_SDK_OPTION_NOORG;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (code == SMCAPTCHA_SUCCESS) {
                    listener.onReady();
                } else {
                    listener.onError(code);
                }
            }
        });
        return code;
    }

    /** The result listener under the SDK's short names: a() ready, a(int) error, a(text, pass) result. */
    public interface a_2 {
        void a();

        void a(int errorCode);

        void a(CharSequence result, boolean pass);
    }

    /** The option under the SDK's short names: b organization, c app id, a device id. */
    public static class b_2 extends SmOption {
        public void b(String organization) { setOrganization(organization); }
        public void c(String appId) { setAppId(appId); }
        public void a(String deviceId) { setDeviceId(deviceId); }
    }

    public int a(b_2 option, final a_2 l) {
        return initWithOption(option, new ResultListener() {
            public void onReady() { l.a(); }
            public void onError(int code) { l.a(code); }
            public void onSuccess(CharSequence result, boolean pass) { l.a(result, pass); }
        });
    }

    /** reload */
    public void a() {
        reloadCaptcha();
    }
}
