/*
 * One JUnit method with no assertions, whose output is its printed lines. It starts a StubServer
 * on a free port, then prints process-level facts read from App, XmCommonManager and ConfigStore.
 * Next it builds WelcomeActivity from the package's launch intent, advances the looper one second,
 * and dumps the visible texts of any showing dialog and then of the screen's decor view through
 * the recursive print. The finally block stops the server even when a step throws.
 */
package com.songwo.pig;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelraria.business.App;
import com.pelraria.business.common.storage.prefs.ConfigStore;
import com.pelraria.busniess.welcome.WelcomeActivity;
import com.xm.xmcommon.XmCommonManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stub.server.StubServer;

/**
 * The app's start under Robolectric (its host), with the stand-in server: not a test, run by the
 * README's start command (-Dtest=AppRun). Prints what the start ran, then opens the launcher
 * and prints what its screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun {

    @Test
    public void run() throws Exception {
        StubServer server = StubServer.withAllRoutes().start(0);
        try {
            Application app = RuntimeEnvironment.getApplication();
            System.out.println("stand-in server: " + server.baseUrl());
            System.out.println("Application: " + app.getClass().getName() + " (main process: "
                    + (App.getApplication() == app) + ")");
            System.out.println("initPreSDK ran: xmcommon app key "
                    + XmCommonManager.getInstance().getConfig().getAppKeyConfig().getAppKey());
            System.out.println("privacy agreed: " + !ConfigStore.getBoolean("key_show_bdd_privacy_policy", true)
                    + ", initSDK ran: " + XmCommonManager.getInstance().isStarted());

            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            System.out.println("launcher: " + launch.getComponent().getClassName());
            // WelcomeActivity is built directly with the launch intent, whatever class that intent
            // names; the line above prints which class it is.
            Activity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
            // the privacy dialog follows the first frame after a short delay
            org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            Dialog dialog = ShadowDialog.getLatestDialog();
            // With no dialog, or one already dismissed, the dialog dump is skipped and only the
            // screen is printed.
            if (dialog != null && dialog.isShowing()) {
                System.out.println("dialog " + dialog.getClass().getSimpleName() + ":");
                print(dialog.getWindow().getDecorView());
            }
            System.out.println("screen " + welcome.getClass().getSimpleName() + ":");
            print(welcome.getWindow().getDecorView());
        } finally {
            server.stop();
        }
    }

    /** The visible texts of a view tree, one a line, long ones cut. */
    private static void print(View view) {
        // A view that isn't VISIBLE is skipped together with all its children, so hidden subtrees
        // print nothing.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String text = ((TextView) view).getText().toString().replace('\n', ' ');
            // Newlines become spaces so each text prints on one line. Texts longer than 80
            // characters are cut to their first 80 plus "...", so a 100-character text prints 80
            // characters and the dots.
            System.out.println("  " + (text.length() > 80 ? text.substring(0, 80) + "..." : text));
        }
        if (view instanceof ViewGroup) {
            // Recurses depth-first in child order, so texts print in layout order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
