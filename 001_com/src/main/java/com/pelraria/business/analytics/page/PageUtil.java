package com.pelraria.business.analytics.page;

import android.app.Activity;
import android.text.TextUtils;

/**
 * The name a screen is reported under: the "page_name" extra it was started with, else its class name.
 */
public class PageUtil {

    public static String resolvePageName(Activity activity, String simpleClassName) {
        String name = activity.getIntent() == null ? null : activity.getIntent().getStringExtra("page_name");
        return TextUtils.isEmpty(name) ? simpleClassName : name;
    }
}
