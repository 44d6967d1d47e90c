package com.pelraria.business.common.toast.manager;

import android.content.Context;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows toasts with the app context and keeps them, so a screen that stops can cancel them all.
 */
public class ToastManager {

    private static Context context;
    private static final List<Toast> shown = new ArrayList<>();

    public static void init(Context appContext) {
        context = appContext;
    }

    public static void show(CharSequence text) {
        if (context == null || text == null || text.length() == 0) {
            return;
        }
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        shown.add(toast);
        toast.show();
    }

    public static void cancelAll() {
        for (Toast toast : shown) {
            toast.cancel();
        }
        shown.clear();
    }
}
