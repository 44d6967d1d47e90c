/*
 * Records the package name of every app the system reports as added, in a shared static list. This
 * starts only once a(Application) has registered the receiver on the application.
 */
package android.support.shadow;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * Hears apps being installed, so an ad's download can be matched with its install.
 */
public class AppInstalledReceiver extends BroadcastReceiver {

    /**
     * Package names in arrival order. Duplicates are kept, entries are never removed, and the list
     * has no synchronization.
     */
    public static final List<String> installed = new ArrayList<>();

    public static void a(Application app) {
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addDataScheme("package");
        app.registerReceiver(new AppInstalledReceiver(), filter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getData() != null) {
            installed.add(intent.getData().getSchemeSpecificPart());
        }
    }
}
