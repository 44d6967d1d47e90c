package com.alvotro.content.commonweb.helper;

import android.app.Activity;
import android.text.TextUtils;

import com.alvotro.business.AppContext;
import com.alvotro.content.commonweb.navigation.WebNavigator;
import com.pelraria.business.app.manager.ActivityTracker;

/**
 * A page url handed to the app from outside (wake-up link): opened at once over the screen in
 * front, or kept until the home page shows and then opened over it.
 */
public class WebPageHelper {

    private static String pendingUrl;

    public static void open(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Activity current = ActivityTracker.getCurrentActivity();
        if (current != null && ActivityTracker.isForeground()) {
            WebNavigator.openUrl(current, url);
        } else {
            pendingUrl = url;
        }
    }

    /** The home page is showing: a kept url opens now. */
    public static void onPageVisible(Activity activity) {
        String url = pendingUrl;
        pendingUrl = null;
        if (!TextUtils.isEmpty(url)) {
            WebNavigator.openUrl(activity != null ? activity : AppContext.getContext(), url);
        }
    }
}
