/*
 * Robolectric tests check when two tab web-page fragments load or reload their pages. Each test
 * adds a fragment to a bare FragmentActivity, drains the main looper and then reads the URL last
 * handed to the fragment's WebView. Account login or logout plus events posted to AppObservable
 * drive the reloads. A stub server with all routes runs for each test and is stopped afterwards.
 */
package com.pelraria.busniess.nativeh5.view.fragment;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.alvotro.business.ApiUrls;
import com.alvotro.business.app.observer.AppObservable;
import com.pelraria.business.AppConstants;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.common.storage.prefs.ConfigStore;
import com.pelraria.busniess.makemoney.view.MakeMoneyFragment;
import com.pelraria.busniess.pig.view.PigFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TabH5FragmentsTest {

    private StubServer server;
    private FragmentActivity activity;

    @Before
    public void setUp() throws Exception {
        server = StubServer.withAllRoutes().start(0);
        // Logging out before the activity is built means each fragment first shows its logged-out
        // state.
        AccountManager.getInstance(RuntimeEnvironment.getApplication()).logout();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void show(CommonH5Fragment fragment) {
        // commitNow attaches the fragment at once, and idling the main looper then runs any load
        // it posted, so assertions see the finished load.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String loaded(CommonH5Fragment fragment) {
        // This is the last loadUrl argument recorded by the shadow, not the page actually
        // rendered.
        return shadowOf(fragment.webView.getView()).getLastLoadedUrl();
    }

    @Test
    public void pigPageLoadsOnceAndReloadsWhenShownAfterALoginChange() {
        PigFragment fragment = PigFragment.newInstance();
        show(fragment);
        assertEquals(AppConstants.URL, loaded(fragment));
        assertEquals(View.GONE, fragment.getView().findViewById(com.songwo.pig.R.id.pr).getVisibility());

        // about:blank acts as a marker: if the next onShow reloaded, the URL would be
        // AppConstants.URL again, so staying blank proves a plain re-show does not reload.
        fragment.webView.loadUrl("about:blank");
        fragment.onHide();
        fragment.onShow(true);
        assertEquals("about:blank", loaded(fragment));

        // a login change while hidden reloads on the next show
        fragment.onHide();
        AppObservable.getInstance().post(2);
        shadowOf(Looper.getMainLooper()).idle();
        // The event alone does not reload a hidden page; the reload waits for onShow.
        assertEquals("about:blank", loaded(fragment));
        fragment.onShow(true);
        assertEquals(AppConstants.URL, loaded(fragment));
    }

    @Test
    public void taskCenterLoadsLoginPageOrTaskCenterWithTheHourlyToken() {
        // A zero expiry makes the fragment store a fresh token, which the test reads back instead
        // of computing.
        ConfigStore.putLong("make_money_expire_time_key", 0L);
        MakeMoneyFragment fragment = new MakeMoneyFragment();
        show(fragment);
        long token = ConfigStore.getLong("make_money_expire_time_key", 0L);
        assertEquals(ApiUrls.base() + "/login.html?timeToken=" + token, loaded(fragment));

        // after a login, a cache clear (event 13) loads the task center with the same token
        AccountManager.getInstance(RuntimeEnvironment.getApplication()).saveLogin("u9", "tok", "13800000000");
        AppObservable.getInstance().post(13);
        shadowOf(Looper.getMainLooper()).idle();
        // The token is unchanged, so this reload did not issue a new one.
        assertEquals(ApiUrls.base() + "/taskcenter.html?timeToken=" + token, loaded(fragment));

        // a logout (event 6) while the page is shown brings the login page back
        AccountManager.getInstance(RuntimeEnvironment.getApplication()).logout();
        AppObservable.getInstance().post(6);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ApiUrls.base() + "/login.html?timeToken=" + token, loaded(fragment));
    }
}
