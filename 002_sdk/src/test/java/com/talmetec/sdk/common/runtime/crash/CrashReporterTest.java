/*
 * Runs a CrashReporter against the test server and watches its CrashSource: a record with a stack
 * trace is marked reported at once and released once the server answers, while an empty record is
 * never marked or sent.
 */
package com.talmetec.sdk.common.runtime.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.talmetec.sdk.SdkTestSupport;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CrashReporterTest extends SdkTestSupport {

    @Test
    public void aPendingRecordIsSentMarkedAndReleased() throws Exception {
        final CrashSource source = new CrashSource(new CrashInfo(
                "java.lang.IllegalStateException: boom", "1700000000000", "1.0.0", "feed"));

        // run() works on the test thread, so the mark is checked right after, but the release
        // waits for the server's answer, hence await.
        new CrashReporter(source).run();

        assertTrue(source.isReported());
        await(() -> source.getCrashInfo().isEmpty());
        assertEquals(1, received("ad.crashes").size());
        JSONObject sent = received("ad.crashes").get(0);
        assertEquals("java.lang.IllegalStateException: boom", sent.getString("crash_log"));
        assertEquals("feed", sent.getString("crash_plugin"));
        assertEquals(app.getPackageName(), sent.getString("app_package"));
        assertEquals(app.getPackageName(), sent.getString("pkg_name"));
        // The expected value comes from the test environment's active connection.
        assertEquals("mobile", sent.getString("network_type"));
    }

    @Test
    public void anEmptyRecordIsSkipped() throws Exception {
        CrashSource source = new CrashSource(new CrashInfo("", "1700000000000", "1.0.0", "feed"));

        new CrashReporter(source).run();
        // The sleep and idle give any send time to arrive before asserting that none did.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(source.isReported());
        assertTrue(received("ad.crashes").isEmpty());
    }
}
