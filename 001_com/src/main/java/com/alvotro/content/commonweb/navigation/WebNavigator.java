/*
 * Starts the app's web screens by class name through intents; the four open* aliases all delegate
 * to open, close finishes both web activity types through the activity tracker, and openStandard
 * targets the webkit screen.
 */
package com.alvotro.content.commonweb.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alvotro.business.ApiUrls;

/** Opens a url in the app's web page (CommonWebActivity, extra "url"); "/path" is on the app's server. */
public class WebNavigator {

    public static final String WEB_ACTIVITY = "com.alvotro.content.commonweb.view.activity.CommonWebActivity";

    public static void open(Context context, String url) {
        // A null context or an empty url does nothing.
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(context, WEB_ACTIVITY);
        // Relative paths get the server base prepended, e.g. "/help" becomes base + "/help"; other
        // urls pass unchanged.
        intent.putExtra("url", url.startsWith("/") ? ApiUrls.base() + url : url);
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-activity context needs NEW_TASK, otherwise Android
            // throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openWeb(Context context, String url) {
        open(context, url);
    }

    public static void openUrl(Context context, String url) {
        open(context, url);
    }

    public static void openLink(Context context, String url) {
        open(context, url);
    }

    public static void openPage(Context context, String url) {
        open(context, url);
    }

    /** Closes the web pages opened over the app (after a login they show stale state). */
    public static void close(Activity caller) {
        com.pelraria.business.app.manager.ActivityTracker.finishAll(WEB_ACTIVITY, caller);
        com.pelraria.business.app.manager.ActivityTracker.finishAll("com.alvotro.content.commonweb.view.activity.FullScreenWebActivity", caller);
    }

    /** A page in the standard (android.webkit) web screen, CommonWebkitWebActivity. */
    public static void openStandard(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent().setClassName(context, "com.alvotro.content.commonweb.view.activity.CommonWebkitWebActivity");
        // Unlike open, the url goes through ApiUrls.full rather than the '/' check.
        intent.putExtra("url", ApiUrls.full(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
