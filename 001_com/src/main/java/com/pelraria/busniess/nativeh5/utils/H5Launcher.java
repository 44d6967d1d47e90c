/*
 * Static entry points for opening pages. open and openUrl both hand the url to WebNavigator.
 * openWebPage and openWebPageWithoutNavBar both start a web screen by class name through openPage,
 * and differ only in which screen.
 */
package com.pelraria.busniess.nativeh5.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alvotro.content.commonweb.navigation.WebNavigator;
import com.pelraria.busniess.pig.activity.MainPigH5Activity;

/**
 * Opens H5 pages: a url in the web page, the main pig page, or another app by its scheme.
 */
public class H5Launcher {

    public static void open(Context context, String url) {
        WebNavigator.openUrl(context, url);
    }

    public static void openUrl(Context context, String url) {
        open(context, url);
    }

    public static void openMainPage(Activity activity) {
        MainPigH5Activity.start(activity);
    }

    /** false when no app answers the scheme. */
    public static boolean launchApp(Context context, String scheme) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(scheme));
        // NEW_TASK lets a context that is not an activity start the other app.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Checking resolveActivity first avoids an ActivityNotFoundException when no installed app
        // handles the scheme.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        context.startActivity(intent);
        return true;
    }

    public static void openWebPage(Activity activity, String url, boolean showTransition, boolean hideClose) {
        openPage(activity, "com.alvotro.content.commonweb.view.activity.CommonWebActivity", url, showTransition, hideClose);
    }

    public static void openWebPageWithoutNavBar(Activity activity, String url, boolean showTransition, boolean hideClose) {
        openPage(activity, "com.alvotro.content.commonweb.view.activity.FullScreenWebActivity", url, showTransition, hideClose);
    }

    private static void openPage(Activity activity, String screen, String url, boolean anim, boolean hideClose) {
        // A null activity, or a null or empty url, opens nothing.
        if (activity == null || url == null || url.isEmpty()) {
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(activity, screen);
        // A url that starts with / is taken as relative to the API base, so "/task/list" becomes
        // ApiUrls.base() + "/task/list"; full urls pass unchanged.
        intent.putExtra("url", url.startsWith("/") ? com.alvotro.business.ApiUrls.base() + url : url);
        intent.putExtra("ANIM", anim);
        intent.putExtra("hide_close", hideClose);
        activity.startActivity(intent);
    }
}
