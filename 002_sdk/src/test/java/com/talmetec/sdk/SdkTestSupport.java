package com.talmetec.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.talmetec.sdk.facade.AdPluginImpl;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import stub.server.StubServer;

/** Starts the stand-in ad server and inits the plugin (default configuration) for each test. */
public abstract class SdkTestSupport {

    protected StubServer server;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        server = StubServer.withAllRoutes().start(0);
        app = RuntimeEnvironment.getApplication();
        AdPluginImpl.getInstance().init(app, null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (requests answer from a background thread). */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** What the stand-in server received (decrypted) under the store key. */
    @SuppressWarnings("unchecked")
    protected List<JSONObject> received(String key) {
        Object list = server.store.get(key);
        return list == null ? Collections.<JSONObject>emptyList() : (List<JSONObject>) list;
    }
}
