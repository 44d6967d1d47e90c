/*
 * Robolectric tests for the settings screen. Rows are found by tag in CommonSettingAdapter and
 * tapped through onItemClick, and the intent the activity started is then checked. The bottom c0
 * button and the confirm dialogs cover logout, login and cache clearing. setUp logs the
 * AccountManager out before each test, so a login saved by one test does not carry into the next.
 * Tests that need a user save the login before building the screen, because the rows and the
 * button text depend on the login state.
 */
package com.alvotro.content.business.activity;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.alvotro.business.ApiUrls;
import com.alvotro.business.app.observer.AppObservable;
import com.alvotro.content.business.adapter.CommonSettingAdapter;
import com.alvotro.content.commonweb.view.activity.CommonWebActivity;
import com.alvotro.content.login.view.activity.LoginActivity;
import com.alvotro.content.personal.PersonalPigActivity;
import com.pelraria.business.app.account.manager.AccountManager;
import com.songwo.pig.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private stub.server.StubServer server;
    private AccountManager account;

    @Before
    public void setUp() throws Exception {
        server = stub.server.StubServer.withAllRoutes().start(0);
        account = AccountManager.getInstance(RuntimeEnvironment.getApplication());
        account.logout();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Taps the row with this tag, as the list's click does, and returns what it started. */
    private static Intent tap(SettingActivity page, String tag) {
        // Walks the adapter's positions rather than laid-out rows, so no layout is needed; the
        // first row whose tag matches is the one tapped.
        CommonSettingAdapter adapter = (CommonSettingAdapter) page.recyclerview.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (tag.equals(adapter.getSetting(i).getTag())) {
                // The view argument is null, so this path relies only on the position.
                page.onItemClick(null, i);
                return shadowOf(page).getNextStartedActivity();
            }
        }
        // Returns null when no row has the tag, which the logged-out test uses to show the
        // cancel-account row is absent; a matching row that starts nothing also gives null from
        // getNextStartedActivity.
        return null;
    }

    private static void confirm() {
        // Asserts that the latest dialog is showing before pressing common_dialog_confirm, so a
        // missing confirm step fails here.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.common_dialog_confirm).performClick();
    }

    @Test
    public void linksOpenTheirPagesAndBindOpensTheProfileInBindMode() {
        account.saveLogin("u1", "tok", "13800000001");
        SettingActivity page = Robolectric.buildActivity(SettingActivity.class).setup().get();
        String[][] links = {{"tag_setting_about", "/h5/about"}, {"tag_setting_complaint", "/h5/faq"},
                {"tag_setting_server", "/h5/customer_service"}, {"tag_setting_logout", "/h5/cancel_account"}};
        // Each link must open CommonWebActivity with ApiUrls.base() plus its path; for example,
        // tag_setting_about gives base() + /h5/about.
        for (String[] link : links) {
            Intent opened = tap(page, link[0]);
            assertEquals(CommonWebActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals(ApiUrls.base() + link[1], opened.getStringExtra("url"));
        }
        // Bind reuses PersonalPigActivity with isBindAccount true; the false default in the lookup
        // makes a missing extra fail.
        Intent bind = tap(page, "tag_setting_bind");
        assertEquals(PersonalPigActivity.class.getName(), bind.getComponent().getClassName());
        assertTrue(bind.getBooleanExtra("isBindAccount", false));
        assertEquals(PushActivity.class.getName(), tap(page, "tag_setting_push").getComponent().getClassName());
    }

    @Test
    public void logoutAfterConfirmClearsTheAccountAndOpensLogin() throws Exception {
        account.saveLogin("u1", "tok", "13800000001");
        SettingActivity page = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView button = page.findViewById(R.id.c0);
        assertEquals("退出登录", button.getText().toString());
        // ScreensTestSupport.click is used instead of performClick, so the static click guards do
        // not drop the tap.
        ScreensTestSupport.click(button);
        confirm();

        assertFalse(account.isLoggedIn());
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // The page finishes after logout, unlike the logged-out case below, where it stays open.
        assertTrue(page.isFinishing());
    }

    @Test
    public void loggedOutHasNoCancelRowAndTheButtonOpensLogin() throws Exception {
        SettingActivity page = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertNull(tap(page, "tag_setting_logout"));
        TextView button = page.findViewById(R.id.c0);
        assertEquals("立即登录", button.getText().toString());
        ScreensTestSupport.click(button);
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertFalse(page.isFinishing());

        // the login there posts its event: the button and the rows follow the new state
        account.saveLogin("u1", "tok", "13800000001");
        // The login is saved before event 2 is posted, so the screen already shown reads the
        // logged-in state and updates without being rebuilt.
        AppObservable.getInstance().post(2);
        assertEquals("退出登录", button.getText().toString());
        assertTrue(tap(page, "tag_setting_logout") != null);
    }

    @Test
    public void clearCacheEmptiesTheCacheFolderAfterConfirm() throws Exception {
        // A file is made in the app cache dir so that its removal proves the clear ran.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.bin");
        assertTrue(cached.createNewFile());
        SettingActivity page = Robolectric.buildActivity(SettingActivity.class).setup().get();
        tap(page, "tag_setting_clear");
        // The file is still there after the tap, because the clear waits for the confirm.
        assertTrue(cached.exists());
        confirm();
        assertFalse(cached.exists());
    }
}
