/*
 * Robolectric tests for device identifier lookup. Each test sets the maker string through
 * ShadowBuild and fakes what a device would supply: a system property, a content provider or bound
 * services. It then checks the ids that DeviceUtilsImpl and the OAID implementations return, and
 * what is written to KeyValueStore under KEY_PHONE_OAID. The last test fills shared preferences
 * before ServiceLocator.init and checks the encoded and derived values PresetParamsProvider
 * reports.
 */
package com.xyz.sdk.e.components;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;

import com.heytap.openid.IdentifyService;
import com.samsung.android.deviceidservice.DeviceIdService;
import com.xyz.sdk.e.api.params.PresetParamsProvider;
import com.xyz.sdk.e.components.deviceid.OaidCallback;
import com.xyz.sdk.e.components.deviceid.OaidProviderFactory;
import com.xyz.sdk.e.components.oaid.impl.OppoDeviceImpl;
import com.xyz.sdk.e.components.oaid.impl.SamsungDeviceImpl;
import com.xyz.sdk.e.components.oaid.impl.VivoDeviceImpl;
import com.xyz.sdk.e.components.utils.DeviceUtilsImpl;
import com.xyz.sdk.e.storage.KeyValueStore;
import com.xyz.sdk.e.utils.StringUtils;
import com.xyz.sdk.media.PrivacyConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSystemProperties;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceIdsTest {
    private Application app;
    /**
     * A store of the test's own, used to read and write the same keys as the code under test, so
     * the tests depend on those key names matching exactly.
     */
    private final KeyValueStore store = new KeyValueStore();

    /** Vivo's id provider with one OAID row. */
    public static class VivoIdProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Answers every query with the same one-row cursor, whatever the uri, projection or
         * selection, so the test does not depend on the path or filter the caller uses.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"value"});
            cursor.addRow(new Object[]{"vivo-oaid-1"});
            return cursor;
        }
        /**
         * Stubs only; the tests just query this provider.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void oaidProviderFollowsTheMaker() {
        // The factory is expected to choose by maker string, with the three known strings in
        // differing case, and to give null rather than a default for a maker it has no
        // implementation for.
        ShadowBuild.setManufacturer("vivo");
        assertTrue(OaidProviderFactory.getProvider(app) instanceof VivoDeviceImpl);
        ShadowBuild.setManufacturer("OPPO");
        assertTrue(OaidProviderFactory.getProvider(app) instanceof OppoDeviceImpl);
        ShadowBuild.setManufacturer("samsung");
        assertTrue(OaidProviderFactory.getProvider(app) instanceof SamsungDeviceImpl);
        ShadowBuild.setManufacturer("Xiaomi");
        assertNull(OaidProviderFactory.getProvider(app));
    }

    @Test
    public void vivoOaidIsReturnedOnTheFirstCallAndStored() {
        ShadowBuild.setManufacturer("vivo");
        // Before the property is set the implementation reports unsupported, even with the
        // matching maker, so support rests on the property as well.
        assertFalse(new VivoDeviceImpl(app).isSupported());
        ShadowSystemProperties.override("persist.sys.identifierid.supported", "1");
        // Registered under the authority the lookup queries, so the resolver routes the query to
        // VivoIdProvider above.
        Robolectric.setupContentProvider(VivoIdProvider.class, "com.vivo.vms.IdProvider");

        // The provider answers synchronously, so the id comes back on the first call and is also
        // saved under KEY_PHONE_OAID, where the next line reads it.
        assertEquals("vivo-oaid-1", new DeviceUtilsImpl(app).getOaid(app));
        assertEquals("vivo-oaid-1", store.getString(app, "KEY_PHONE_OAID", ""));
    }

    @Test
    public void oppoAndSamsungReportAnUnbindableService() {
        // No package for the service is installed at this point, and the implementation reports
        // unsupported.
        assertFalse(new OppoDeviceImpl(app).isSupported());
        // Unbindable components make bindService fail for both, so getOaid has to report through
        // onError rather than wait for a connection.
        shadowOf(app).declareComponentUnbindable(new ComponentName("com.heytap.openid", "com.heytap.openid.IdentifyService"));
        shadowOf(app).declareComponentUnbindable(new ComponentName("com.samsung.android.deviceidservice",
                "com.samsung.android.deviceidservice.DeviceIdService"));
        final List<String> results = new ArrayList<>();
        OaidCallback callback = new OaidCallback() {
            @Override public void onSuccess(String oaid) { results.add(oaid); }
            @Override public void onError(Exception e) { results.add("error"); }
        };
        new OppoDeviceImpl(app).getOaid(callback);
        new SamsungDeviceImpl(app).getOaid(callback);
        // One callback per call, each an error; a success or a second callback from either call
        // would change the size or the entries.
        assertEquals(2, results.size());
        assertEquals("error", results.get(0));
        assertEquals("error", results.get(1));
    }

    @Test
    public void oppoAndSamsungOaidComeBackFromTheBoundDeviceService() {
        // A fixed ANDROID_ID is in place before binding; the test checks only the length of the
        // ids and that they differ, not what they are built from.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "1a2b3c4d5e6f7a8b");
        // Oppo's request carries the app's signature hash
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature("3082")};
        // Both intents must match what the implementations send, action, package and class, for
        // the shadow to return the prepared binder.
        Intent oppo = new Intent("action.com.heytap.openid.OPEN_ID_SERVICE")
                .setClassName("com.heytap.openid", "com.heytap.openid.IdentifyService");
        Intent samsung = new Intent().setClassName("com.samsung.android.deviceidservice",
                "com.samsung.android.deviceidservice.DeviceIdService");
        // A package is installed for each service's package name, so a check that the package
        // exists finds it.
        for (Intent service : new Intent[]{oppo, samsung}) {
            PackageInfo device = new PackageInfo();
            device.packageName = service.getComponent().getPackageName();
            shadowOf(app.getPackageManager()).installPackage(device);
        }
        // the device's services, bound for the intents the code sends
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(oppo, oppo.getComponent(),
                Robolectric.setupService(IdentifyService.class).onBind(oppo));
        // Binders come from Robolectric-created instances of the service classes, so the ids are
        // produced by those binders.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(samsung, samsung.getComponent(),
                Robolectric.setupService(DeviceIdService.class).onBind(samsung));

        ShadowBuild.setManufacturer("OPPO");
        // the id comes through the binding, after getOaid has returned
        assertNull(new DeviceUtilsImpl(app).getOaid(app));
        // Running queued main-looper work delivers the service connection, which stores the id;
        // without this the store stays empty.
        shadowOf(Looper.getMainLooper()).idle();
        String oppoId = store.getString(app, "KEY_PHONE_OAID", "");
        // The test fixes only the length, 36 characters, not the format.
        assertEquals(36, oppoId.length());
        // A second lookup returns the stored id at once, with no looper idle, so stored values are
        // read before any new bind.
        assertEquals(oppoId, new DeviceUtilsImpl(app).getOaid(app));

        // Resetting the stored id sends the next lookup back to a service instead of returning the
        // previous maker's id.
        store.putString(app, "KEY_PHONE_OAID", "");
        ShadowBuild.setManufacturer("samsung");
        new DeviceUtilsImpl(app).getOaid(app);
        shadowOf(Looper.getMainLooper()).idle();
        String samsungId = new DeviceUtilsImpl(app).getOaid(app);
        assertEquals(36, samsungId.length());
        // The two services must give different ids for the same ANDROID_ID.
        assertFalse(samsungId.equals(oppoId));
    }

    @Test
    public void aBlacklistedStoredAndroidIdIsReadAgain() {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "1a2b3c4d5e6f7a8b");
        // This stored value is rejected and the secure setting is returned; the next stored value
        // is returned as it is, without reading the setting.
        store.putString(app, "xm_androidId", "9774d56d682e549c");
        assertEquals("1a2b3c4d5e6f7a8b", new DeviceUtilsImpl(app).getAndroidId(app));
        store.putString(app, "xm_androidId", "ffffeeeeddddcccc");
        assertEquals("ffffeeeeddddcccc", new DeviceUtilsImpl(app).getAndroidId(app));
    }

    @Test
    public void presetParamsCarryTheVtaInfoAndDeviceValues() {
        // Written straight into the xyz_sdk_kv preferences before ServiceLocator.init, so the
        // provider reads them as if saved earlier.
        app.getSharedPreferences("xyz_sdk_kv", Context.MODE_PRIVATE).edit()
                .putString("xm_vta_plat", "plat-7").putString("xm_vta_qid", "qid-9").putLong("xm_vta_time", 1700L).commit();
        ServiceLocator.init(app);
        PresetParamsProvider params = ServiceLocator.get(PresetParamsProvider.class);
        StringUtils codec = new StringUtils();

        // Product code and device name carry encoded forms of the stored strings, so they are
        // compared with StringUtils.encode; the stored long comes back unchanged as the baseband
        // version.
        assertEquals(codec.encode("plat-7"), params.getProductCode());
        assertEquals(codec.encode("qid-9"), params.getDeviceName());
        assertEquals(1700L, params.getBasebandVersion());
        // no READ_PHONE_STATE: no imei, so the serial is "0"
        assertEquals("0", params.getSimSerial());
        // Sixteen characters, and the same value on a repeated call.
        String hash = params.getHashId();
        assertEquals(16, hash.length());
        assertEquals(hash, params.getHashId());
        // With gyro turned off, gyro info is the four-letter string null, not a Java null.
        ServiceLocator.get(PrivacyConfig.class).setGyroEnabled(false);
        assertEquals("null", params.getGyroInfo());
    }
}
