/*
 * Robolectric tests that drive the app's web containers (CommonWebActivity,
 * CommonWebkitWebActivity, FullScreenWebActivity, CommonH5Fragment) and the wake-up activity
 * SIWakeUpSpeedAct. They check which URL each one loads, how its title, error view and back and
 * close controls behave, and how posted AppObservable events reload or close pages. Each screen is
 * built from an Intent made by page(), whose "url" extra is ApiUrls.base() plus a path, and the
 * results are read through Robolectric's ShadowWebView. A StubServer with all routes is started
 * before every test and stopped after it. Posted events and started activities are checked only
 * after idle() drains the main looper.
 */
package com.alvotro.content.commonweb.view.activity;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alvotro.business.ApiUrls;
import com.alvotro.common.view.activity.SIWakeUpSpeedAct;
import com.alvotro.content.commonweb.view.fragment.CommonH5Fragment;
import com.pelraria.busniess.welcome.WelcomeActivity;
import com.songwo.pig.R;
import com.xm.xmlog.XMLogManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebContainersTest {

    /**
     * Created fresh in setUp and stopped in tearDown, so routes set in one test do not carry into
     * the next.
     */
    private stub.server.StubServer server;

    @Before
    public void setUp() throws Exception {
        server = stub.server.StubServer.withAllRoutes().start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds an explicit Intent for the app package and the given class, so the URL under test is
     * always ApiUrls.base() plus path, and the assertions build the same string. A null title is
     * put as a null extra.
     */
    private static Intent page(Class<?> cls, String path, String title) {
        return new Intent().setClassName("com.songwo.pig", cls.getName())
                .putExtra("url", ApiUrls.base() + path).putExtra("title", title);
    }

    /**
     * Takes the last child of the R.id.w3 container, casts it to the SDK WebView and unwraps it
     * with getView() to the platform WebView that shadowOf accepts. This works only while the web
     * view is the container's last child.
     */
    private static WebView webOf(CommonH5Fragment fragment) {
        android.view.ViewGroup box = fragment.getView().findViewById(R.id.w3);
        return ((com.tencent.smtt.sdk.WebView) box.getChildAt(box.getChildCount() - 1)).getView();
    }

    /**
     * Runs every task queued on the main looper; posted events and activity starts are delivered
     * through it, so the code under test does not act on them synchronously.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void commonWebPageLoadsShowsTitleAndBackWalksHistoryBeforeClosing() {
        CommonWebActivity page = Robolectric.buildActivity(CommonWebActivity.class,
                page(CommonWebActivity.class, "/h5/about", "关于我们")).setup().get();
        // The shadow of the wrapped platform view records the loads, reloads and back steps that
        // the activity makes through its container.
        ShadowWebView web = shadowOf(page.webView.getView());
        assertEquals(ApiUrls.base() + "/h5/about", web.getLastLoadedUrl());
        assertEquals("关于我们", ((TextView) page.findViewById(R.id.u0)).getText().toString());

        // event 12 (a phone bound, a login) reloads the page
        com.alvotro.business.app.observer.AppObservable.getInstance().post(12);
        idle();
        assertEquals(1, web.getReloadInvocations());

        // Forcing history makes the first button take the goBack path instead of finishing the
        // activity.
        web.setCanGoBack(true);
        page.findViewById(R.id.fh).performClick();
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(page.isFinishing());
        // the second button closes at once, whatever the history
        page.findViewById(R.id.i7).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void webkitPageShowsTheErrorViewAndATapRetries() {
        CommonWebkitWebActivity page = Robolectric.buildActivity(CommonWebkitWebActivity.class,
                page(CommonWebkitWebActivity.class, "/h5/faq", null)).setup().get();
        ShadowWebView web = shadowOf((WebView) page.webView);
        assertEquals(ApiUrls.base() + "/h5/faq", web.getLastLoadedUrl());

        // Calls the error callback directly on the client installed on the view, passing -2 as the
        // error code.
        web.getWebViewClient().onReceivedError(page.webView, -2, "down", ApiUrls.base() + "/h5/faq");
        assertEquals(View.VISIBLE, page.errorLayout.getVisibility());
        // When the error view shows, the last loaded URL is empty, so the page has been cleared
        // before any retry.
        assertEquals("", web.getLastLoadedUrl());
        // Tapping the error view hides it and loads the original URL again, as the next two
        // assertions check.
        page.errorLayout.performClick();
        assertEquals(View.GONE, page.errorLayout.getVisibility());
        assertEquals(ApiUrls.base() + "/h5/faq", web.getLastLoadedUrl());
    }

    @Test
    public void fullScreenPageLoadsAndItsCloseButtonOrBackClose() {
        FullScreenWebActivity page = Robolectric.buildActivity(FullScreenWebActivity.class,
                page(FullScreenWebActivity.class, "/h5/customer_service", null)).setup().get();
        assertEquals(ApiUrls.base() + "/h5/customer_service", shadowOf(page.webView.getView()).getLastLoadedUrl());
        page.findViewById(R.id.ge).performClick();
        assertTrue(page.isFinishing());

        // hide_close: no close button, and back is ignored
        FullScreenWebActivity locked = Robolectric.buildActivity(FullScreenWebActivity.class,
                page(FullScreenWebActivity.class, "/h5/about", null).putExtra("hide_close", true)).setup().get();
        // With hide_close set, the close button R.id.ge is GONE and onBackPressed leaves the
        // activity running; only the event posted below finishes it.
        assertEquals(View.GONE, locked.findViewById(R.id.ge).getVisibility());
        locked.onBackPressed();
        assertFalse(locked.isFinishing());
        // event 6 closes every web page
        com.alvotro.business.app.observer.AppObservable.getInstance().post(6);
        idle();
        assertTrue(locked.isFinishing());
    }

    @Test
    public void h5FragmentLoadsItsArgumentsUrlWithTitleAndFullScreenFlagHidesTheBar() {
        // A plain FragmentActivity hosts both fragments in android.R.id.content, so only each
        // fragment's own arguments decide how it behaves.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CommonH5Fragment fragment = new CommonH5Fragment();
        Bundle args = new Bundle();
        args.putString("url", ApiUrls.base() + "/h5/about");
        args.putString("title", "关于我们");
        fragment.setArguments(args);
        CommonH5Fragment full = new CommonH5Fragment();
        Bundle fullArgs = new Bundle();
        // The isfullscreen=1 query on this URL is what hides the R.id.pr bar in the second
        // fragment, while the first fragment, without it, keeps the bar visible.
        fullArgs.putString("url", ApiUrls.base() + "/h5/faq?isfullscreen=1");
        full.setArguments(fullArgs);
        // commitNow attaches both fragments synchronously, so their views exist before the looper
        // is idled and the loads are checked.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment)
                .add(android.R.id.content, full).commitNow();
        idle();

        assertEquals(ApiUrls.base() + "/h5/about", shadowOf(webOf(fragment)).getLastLoadedUrl());
        assertEquals("关于我们", ((TextView) fragment.getView().findViewById(R.id.u0)).getText().toString());
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.pr).getVisibility());
        assertEquals(View.GONE, full.getView().findViewById(R.id.pr).getVisibility());
        // no history: back closes the host
        fragment.getView().findViewById(R.id.fh).performClick();
        // With no history in the fragment's web view, the back button finishes the hosting
        // activity instead of going back a page.
        assertTrue(host.isFinishing());
    }

    @Test
    public void wakeUpForwardsItsUrlToTheWebPageAndCloses() {
        // front is opened first so the test can check that the wake-up starts a new
        // CommonWebActivity without closing the existing one.
        CommonWebActivity front = Robolectric.buildActivity(CommonWebActivity.class,
                page(CommonWebActivity.class, "/h5/about", null)).setup().get();
        Intent wake = new Intent().putExtra("url", ApiUrls.base() + "/h5/activity").putExtra("wakeway", "push");
        // Only create() runs, and the activity is already finishing after the idle, so forwarding
        // and finishing both happen from onCreate.
        SIWakeUpSpeedAct act = Robolectric.buildActivity(SIWakeUpSpeedAct.class, wake).create().get();
        idle();

        assertTrue(act.isFinishing());
        // The wakeway extra ends up as XMLogManager's wake way.
        assertEquals("push", XMLogManager.getInstance().getWakeWay());
        Intent opened = shadowOf(act).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(ApiUrls.base() + "/h5/activity", opened.getStringExtra("url"));
        assertFalse(front.isFinishing());
    }

    @Test
    public void linkWithTheAppsSchemeReachesTheWakeUpWhichForwardsItsUrlAndStartsTheApp() {
        CommonWebActivity front = Robolectric.buildActivity(CommonWebActivity.class,
                page(CommonWebActivity.class, "/h5/about", null)).setup().get();
        String scheme = RuntimeEnvironment.getApplication().getString(R.string.il);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(scheme + "://open?url=" + Uri.encode(ApiUrls.base() + "/h5/activity")))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        // Resolving through the package manager checks that the manifest routes a browsable VIEW
        // link with this scheme to SIWakeUpSpeedAct.
        ResolveInfo target = front.getPackageManager().resolveActivity(link, 0);
        assertEquals(SIWakeUpSpeedAct.class.getName(), target.activityInfo.name);
        // The resolved link is sent to the wake-up class explicitly, so the same data reaches its
        // onCreate.
        SIWakeUpSpeedAct act = Robolectric.buildActivity(SIWakeUpSpeedAct.class,
                link.setClassName(front, target.activityInfo.name)).create().get();
        idle();

        assertTrue(act.isFinishing());
        // the home is not open: the link also starts the app from its launcher (the newest start)
        assertEquals(WelcomeActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        Intent opened = shadowOf(act).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(ApiUrls.base() + "/h5/activity", opened.getStringExtra("url"));
    }
}
