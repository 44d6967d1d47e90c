package com.alvotro.business.common.toast;

import com.pelraria.business.App;
import com.pelraria.business.common.toast.manager.ToastManager;

/**
 * Short toasts by text or string resource.
 */
public class ToastUtil2 {

    public static void show(String text) {
        ToastManager.show(text);
    }

    public static void show(int resId) {
        ToastManager.show(App.getApplication().getString(resId));
    }

    public static void showRes(int resId) {
        show(resId);
    }

    public static void showResource(int resId) {
        show(resId);
    }
}
