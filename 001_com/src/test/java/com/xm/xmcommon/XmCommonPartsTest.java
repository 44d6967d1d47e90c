/*
 * Robolectric tests of xmcommon parts, run on a plain Application so the app's own Application
 * class is not used. The start helper calls XMGlobal.preInit and then init, in that order. State
 * stored by one start is still there for a later start within the same test. The tests cover the
 * version strings, the qid and first-open state, history params, the device id read through
 * getSmDeviceId, location with and without permission, and the JSON that gathers the security
 * info.
 */
package com.xm.xmcommon;

import android.Manifest;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.xm.xmcommon.base.XMFlavorShade;
import com.xm.xmcommon.base.XMGlobal;
import com.xm.xmcommon.business.location.LocationHelper;
import com.xm.xmcommon.business.location.XMLocationCallback;
import com.xm.xmcommon.business.location.XMLocationInfo;
import com.xm.xmcommon.business.security.SecurityInfoManagerDelegate;
import com.xm.xmcommon.interfaces.config.ShuMeiParamConfig;
import com.xm.xmcommon.manager.XMServiceManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XmCommonPartsTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    private void start(XmCommonConfig config) {
        XMGlobal.preInit(app, config);
        XMGlobal.init();
    }

    @Test
    public void globalStateTakesVersionQidAndFirstOpen() {
        start(new XmCommonConfig.Builder().setAppQid("qid1").setSmallVer("2").build());
        // Today's date in yyMMdd form, the suffix getAppQid adds to the first configured qid.
        String today = new SimpleDateFormat("yyMMdd").format(new Date());
        assertEquals("01030800", XMGlobal.getAppVerInt());
        assertEquals("1.3.8.0.2", XMGlobal.getAppSmallVer());
        assertEquals("0103080002", XMGlobal.getAppSmallVerInt());
        assertEquals("qid1" + today, XMGlobal.getAppQid());
        assertTrue(XMGlobal.isFirstOpen());

        // the next start: not the first open, and the stored qid wins over the configured one
        start(new XmCommonConfig.Builder().setAppQid("qid2").build());
        assertFalse(XMGlobal.isFirstOpen());
        assertEquals("qid1" + today, XMGlobal.getAppQid());
    }

    @Test
    public void historyParamsRestoreAnEarlierInstall() {
        // A complete history replaces the new qid with the old qid plus the history's date, takes
        // that date as the install date, and makes the open not a first one.
        start(new XmCommonConfig.Builder().setAppQid("new")
                .setHistoryParams(new XmHistoryParams("old", "230101")).build());
        assertEquals("old230101", XMGlobal.getAppQid());
        assertEquals("230101", XMGlobal.getInstallDate());
        assertFalse(XMGlobal.isFirstOpen());
        // an incomplete history is ignored
        XMGlobal.handleHistoryParam("other", "");
        assertEquals("old230101", XMGlobal.getAppQid());
    }

    @Test
    public void shumeiFingerprintNeedsAnOrganization() {
        // With a ShuMeiParamConfig that has no organization, getSmDeviceId stays null after
        // initShumeiSdk.
        XMGlobal.preInit(app, new XmCommonConfig.Builder().setShuMeiParamConfig(new ShuMeiParamConfig()).build());
        XMFlavorShade.getInstance().initShumeiSdk(app);
        assertNull(XMFlavorShade.getInstance().getSmDeviceId());

        final List<String> told = new ArrayList<>();
        // The callback records getSmDeviceId as it is when called, so told can later be compared
        // with the id read directly.
        XMServiceManager.getInstance().addSmDeviceIdCallback(() -> told.add(XMFlavorShade.getInstance().getSmDeviceId()));
        ShuMeiParamConfig shumei = new ShuMeiParamConfig();
        shumei.setOrganization("org");
        shumei.setAppid("com.songwo.pig");
        start(new XmCommonConfig.Builder().setAppQid("q").setShuMeiParamConfig(shumei).build());
        XMFlavorShade.getInstance().initShumeiSdk(app);
        String id = XMFlavorShade.getInstance().getSmDeviceId();
        // With an organization set, the id is 32 characters long. Idling the looper runs any
        // posted listener calls before the count of one is checked.
        assertEquals(32, id.length());
        shadowOf(Looper.getMainLooper()).idle();
        // on the first open the listeners hear of the id
        assertEquals(1, told.size());
        assertEquals(id, told.get(0));
    }

    @Test
    public void locationIsFetchedOnceWithPermission() throws Exception {
        start(new XmCommonConfig.Builder().setAppQid("q").build());
        final List<String> results = new ArrayList<>();
        XMLocationCallback callback = new XMLocationCallback() {
            @Override
            public void onSuccess(XMLocationInfo info) {
                results.add(info.getLat() + "," + info.getLng() + "," + info.getLocationType());
            }

            @Override
            public void onFail(boolean noPermission) {
                results.add("fail " + noPermission);
            }
        };
        // Without the location permissions the callback fails at once, with noPermission set to
        // true.
        LocationHelper.getInstance().startLocation(app, callback);
        assertEquals("fail true", results.get(0));

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location gps = new Location(LocationManager.GPS_PROVIDER);
        gps.setLatitude(39.9);
        gps.setLongitude(116.4);
        // The last known GPS fix at 39.9, 116.4 is what the second startLocation reports, as lat,
        // lng and a type of 2.
        shadowOf((LocationManager) app.getSystemService(app.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, gps);
        LocationHelper.getInstance().startLocation(app, callback);
        shadowOf(Looper.getMainLooper()).idle();
        // the fix has no province, so a battery-saving pass follows; it finds nothing and stays silent
        assertEquals(2, results.size());
        assertEquals("39.9,116.4,2", results.get(1));
        // the security info sends the location found
        JSONObject info = new JSONObject(SecurityInfoManagerDelegate.getAppInfo());
        assertEquals("39.9", info.getString("lat"));
        assertEquals("116.4", info.getString("lng"));
    }

    @Test
    public void securityInfoIsGatheredIntoOneJson() throws Exception {
        start(new XmCommonConfig.Builder().setAppQid("q").build());
        // After initSecuritySdk the JSON carries locationType and cpuabi, and the current and last
        // gyro readings compare equal.
        XMFlavorShade.getInstance().initSecuritySdk(app);
        JSONObject info = new JSONObject(SecurityInfoManagerDelegate.getAppInfo());
        assertEquals("gaode", info.getString("locationType"));
        assertTrue(info.has("cpuabi"));
        assertEquals(SecurityInfoManagerDelegate.getThisGyroXYZ(), SecurityInfoManagerDelegate.getLastGyroXYZ());
    }
}
