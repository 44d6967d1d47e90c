/*
 * Keeps one shared instance whose polling flag is read from the stored config when the app's base
 * init calls init; isPolling reports that flag, which stays false until init has run.
 */
package com.pelraria.busniess.polling;

import android.app.Application;

import com.pelraria.business.app.base.AppBaseInit;
import com.pelraria.business.common.storage.prefs.ConfigStore;

/**
 * Polls for pig push messages while "polling_pig_push_message" is on.
 */
public class PollingManager implements AppBaseInit.Module {

    public static final PollingManager instance = new PollingManager();

    private boolean polling;

    @Override
    public void init(Application app) {
        polling = ConfigStore.getBoolean("polling_pig_push_message", false);
    }

    public boolean isPolling() {
        return polling;
    }
}
