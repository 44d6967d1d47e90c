package com.alvotro.business.common.toast;

import android.text.TextUtils;

import com.alvotro.business.AppContext;
import com.pelraria.business.common.toast.manager.ToastManager;

/** Short toasts of a text or a string resource. */
public class ToastUtil2 {

    public static void show(String text) {
        if (!TextUtils.isEmpty(text)) {
            ToastManager.show(text);
        }
    }

    public static void show(int resId) {
        show(AppContext.getContext().getString(resId));
    }

    public static void showRes(int resId) {
        show(resId);
    }
}
