package com.dorvevex.sdk.landing;

import android.text.TextUtils;

import com.dorvevex.sdk.ad.AppAd;
import com.dorvevex.sdk.ad.TaskDispatcher;

import java.util.Locale;

/** Landing-page helpers. */
public class WebUtils {
    private static final String UA_SUFFIX = " XYZAdSDK";

    /** An .apk link on an app ad's page downloads the app; true when it was handled. */
    public static boolean handleUrl(String url, AppAd ad) {
        if (TextUtils.isEmpty(url) || !url.toLowerCase(Locale.ROOT).split("\\?")[0].endsWith(".apk")) {
            return false;
        }
        ad.setDownloadUrl(url);
        TaskDispatcher.getInstance().startDownload(ad);
        return true;
    }

    /** The WebView's user agent marked as the ad SDK's. */
    public static String buildUserAgent(String defaultUa) {
        if (defaultUa == null) {
            return UA_SUFFIX.trim();
        }
        return defaultUa.endsWith(UA_SUFFIX) ? defaultUa : defaultUa + UA_SUFFIX;
    }
}
