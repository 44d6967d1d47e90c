/*
 * Hands the application context to ToastManager; until this runs, every show call returns without
 * showing.
 */
package com.pelraria.business.common.toast;

import com.pelraria.business.App;
import com.pelraria.business.common.toast.manager.ToastManager;

public class ToastInitializer {

    public static void init() {
        ToastManager.init(App.getApplication());
    }
}
