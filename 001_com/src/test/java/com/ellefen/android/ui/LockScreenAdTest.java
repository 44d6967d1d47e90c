/*
 * A single Robolectric test for the lock-screen panel LockCleanToolMainViewNormal, hosted in a
 * bare Activity after ShadowInit.init on the application. setActive(true) starts the shimmer
 * animation without loading an ad, and setActive(false) loads one only when more than 1 s of
 * wall-clock time has passed since the last change. The loaded ad is added to the container, and
 * LockAdStats counts its show and its click under key "1". The counts are checked as increases
 * over values read just before each step.
 */
package com.ellefen.android.ui;

import android.app.Activity;
import android.app.Application;
import android.graphics.drawable.AnimationDrawable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellefen.android.stats.LockAdStats;
import com.xinmeng.mediation.R;
import com.xinmeng.shadow.base.ShadowInit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LockScreenAdTest {

    @Test
    public void lockScreenLoadsAnAdWhenHiddenAndCountsShowAndClick() throws InterruptedException {
        ShadowInit.init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LockCleanToolMainViewNormal panel = new LockCleanToolMainViewNormal(activity);
        activity.setContentView(panel);
        final List<String> dismissed = new ArrayList<>();
        panel.bindAd(() -> dismissed.add("dismissed"));

        // becoming active shows the shimmer but loads nothing
        panel.setActive(true);
        ImageView shimmer = panel.findViewById(R.id.moke_shimmer_view);
        assertTrue(((AnimationDrawable) shimmer.getDrawable()).isRunning());
        FrameLayout container = panel.findViewById(R.id.moke_adv_container);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Idling the main looper runs anything the change posted, yet the container still has no
        // child.
        assertEquals(0, container.getChildCount());

        // a hide within 1 s of the last change loads nothing either
        panel.setActive(false);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(0, container.getChildCount());

        // The show count is read here and compared as a delta, so totals left by earlier work do
        // not matter.
        int shows = LockAdStats.getShowCount("1");
        Thread.sleep(1100); // the view times hides by the wall clock
        panel.setActive(false);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, container.getChildCount());
        TextView title = container.findViewById(R.id.moke_adv_title);
        // The title is the one the ad layer returns for the bignormal position.
        assertEquals("Stand-in ad (bignormal)", title.getText().toString());
        assertEquals(shows + 1, LockAdStats.getShowCount("1"));

        int clicks = LockAdStats.getClickCount("1");
        container.getChildAt(0).performClick();
        assertEquals(clicks + 1, LockAdStats.getClickCount("1"));

        // stopShimmer ends the animation that setActive(true) started.
        panel.stopShimmer();
        assertTrue(!((AnimationDrawable) shimmer.getDrawable()).isRunning());
    }
}
