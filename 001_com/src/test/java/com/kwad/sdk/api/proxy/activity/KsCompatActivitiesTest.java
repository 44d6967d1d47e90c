/*
 * Runs each of the four compat ad activities through create, resume, pause and resume again, then
 * checks that an intent it starts is recorded as given and that finish marks it finishing.
 */
package com.kwad.sdk.api.proxy.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KsCompatActivitiesTest {

    @Test
    public void eachCompatActivityRunsItsLifecycleAndStartsWhatTheAdOpens() {
        Class<?>[] types = {KsRewardVideoCompatActivity.class, KSRewardLandScapeVideoCompatActivity.class,
                KsFullScreenVideoCompatActivity.class, KsFullScreenLandScapeVideoCompatActivity.class};
        for (Class<?> type : types) {
            @SuppressWarnings("unchecked")
            Activity activity = Robolectric.buildActivity((Class<Activity>) type).setup().pause().resume().get();
            Intent open = new Intent(Intent.ACTION_VIEW).setPackage("com.example.game");
            activity.startActivity(open);
            // The shadow records started intents in order, and the first recorded one must be the
            // intent passed in.
            assertEquals(open, shadowOf(activity).getNextStartedActivity());
            activity.finish();
            assertTrue(activity.isFinishing());
        }
    }
}
