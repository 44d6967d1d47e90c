/*
 * Holds process-wide static state for the common library, filled in two steps. preInit stores the
 * Application, its application Context and values read straight from the config. init then uses
 * that stored config to set up the thread pool, parameters, host links and attribution listener,
 * and to derive the first-open flag, install date, version strings and qid from preferences and
 * config. preInit must run first, since init reads sXMCommonConfig and sContext without checks.
 * The getters only return cached fields, so derived values stay null until init sets them.
 */
package com.xm.xmcommon.base;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.xm.xmcommon.XmCommonConfig;
import com.xm.xmcommon.business.storage.XMCommonSpManager;
import com.xm.xmcommon.constants.XMDefaultHostLinkConstant;
import com.xm.xmcommon.interfaces.config.ShuMeiParamConfig;
import com.xm.xmcommon.manager.XMServiceManager;
import com.xm.xmcommon.util.XMAppInfoUtil;
import com.xm.xmcommon.util.XMStringUtil;
import com.xm.xmcommon.util.XMThreadManager;

import java.text.SimpleDateFormat;

public class XMGlobal {

    private static Application sApplication;
    private static Context sContext;
    private static String sAppVerInt;
    private static String sAppVer;
    private static String sAppSmallVer;
    private static String sAppSmallVerInt;
    private static String sQid;
    private static String sCleanQid;
    private static String sAppTypeId;
    private static boolean sIsTest, sIsFirstOpen;
    private static XmCommonConfig sXMCommonConfig;
    private static ShuMeiParamConfig shuMeiParamConfig;
    private static String sInstallDate;
    private static String sAppSubId;
    private static boolean isSdkInit;

    public static void preInit(Application application, XmCommonConfig commonConfig) {
        sApplication = application;
        sXMCommonConfig = commonConfig;
        sContext = application.getApplicationContext();
        sAppTypeId = commonConfig.getAppTypeId();
        sIsTest = commonConfig.isDebug();
        shuMeiParamConfig = commonConfig.getShuMeiParamConfig();
        sAppSubId = commonConfig.getAppSubId();
    }


    /**
     * Order matters: history params are handled before the first-open flag and install date are
     * read, so anything that step stores under those keys is read back. The install date is set
     * before initQid appends it, and the app version before initAppSmallVerInfo builds on it.
     */
    public static void init() {
        isSdkInit = true;
        XMThreadManager.setExecutorService(sXMCommonConfig.getExecutorService());
        XMParamFade.init(sXMCommonConfig);
        XMDefaultHostLinkConstant.init(sIsTest);
        XMServiceManager.getInstance().setAttributionInfoListener(sXMCommonConfig.getAttributionInfoListener());
        HistoryParamHandlerUtil.handleHistoryParam(sContext, sXMCommonConfig.getHistoryParams());
        initFirstOpen();
        initAppInstallDate();
        initAppVerInfo(sContext);
        initAppSmallVerInfo(sXMCommonConfig);
        initQid(sXMCommonConfig);
    }

    private static void initAppInstallDate() {
        // A stored date wins, and today's date is written only when none is stored, so the value
        // is fixed at the first init. The yyMMdd pattern always yields six digits: two-digit year,
        // month and day.
        sInstallDate = XMCommonSpManager.getInstance().getString("key_install_date", null);
        if (TextUtils.isEmpty(sInstallDate)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyMMdd");
            sInstallDate = sdf.format(System.currentTimeMillis());
            XMCommonSpManager.getInstance().putString("key_install_date", sInstallDate);
        }
    }

    /**
     * Each dot-separated part gets one leading "0" and the parts are joined, so "1.2.3" gives
     * "010203" and "1.10.0" gives "0101000". A version without a dot leaves sAppVerInt null.
     */
    private static void initAppVerInfo(Context context) {
        sAppVer = XMAppInfoUtil.getVersionName(context);
        if (!XMStringUtil.isEmpty(sAppVer) && sAppVer.contains(".")) {
            String[] strings = sAppVer.split("\\.");
            int length = strings.length;
            if (length > 0) {
                StringBuilder buffer = new StringBuilder();
                for (int i = 0; i < length; i++) {
                    buffer.append("0").append(strings[i]);
                }
                sAppVerInt = buffer.toString();
            }
        }
    }

    private static void initAppSmallVerInfo(XmCommonConfig config) {
        String appSmallVer = config.getSmallVer();
        if (XMStringUtil.isEmpty(appSmallVer)) {
            return;
        }
        sAppSmallVer = getAppVer() + "." + appSmallVer;
        sAppSmallVerInt = getAppVerInt() + "0" + appSmallVer;
    }

    /**
     * The preference defaults to true, so only an init with no stored flag reads true. It is
     * written false at once, so later launches read false while this process keeps true.
     */
    private static void initFirstOpen() {
        sIsFirstOpen = XMCommonSpManager.getInstance().getBoolean("key_is_app_first_open", true);
        if (sIsFirstOpen) {
            XMCommonSpManager.getInstance().putBoolean("key_is_app_first_open", false);
        }
    }

    /**
     * A stored clean qid takes priority over the config's qid, which is used and persisted only
     * when none is stored. sQid is the clean qid followed by the six-digit install date; with no
     * clean qid, sQid stays unset.
     */
    private static void initQid(XmCommonConfig config) {
        sCleanQid = XMCommonSpManager.getInstance().getString("key_clean_qid", null);
        if (TextUtils.isEmpty(sCleanQid)) {
            sCleanQid = config.getAppQid();
            XMCommonSpManager.getInstance().putString("key_clean_qid", sCleanQid);
        }
        if (!TextUtils.isEmpty(sCleanQid))
            sQid = sCleanQid + sInstallDate;

    }

    /**
     * Empty input is ignored; otherwise the new qid is persisted and sQid is rebuilt with the
     * current install date.
     */
    public static void resetAppQid(String qid) {
        if (TextUtils.isEmpty(qid)) {
            return;
        }
        XMCommonSpManager.getInstance().putString("key_clean_qid", qid);
        sCleanQid = qid;
        sQid = sCleanQid + sInstallDate;
    }

    private static void resetAppInstallDate(String date) {
        if (TextUtils.isEmpty(date)) {
            return;
        }
        sInstallDate = date;
        XMCommonSpManager.getInstance().putString("key_install_date", sInstallDate);
    }

    /**
     * Applies only when both values are non-empty. The date is reset before the qid so the rebuilt
     * sQid uses the new date, and the first-open flag is cleared both in memory and in
     * preferences.
     */
    public static void handleHistoryParam(String qid, String installDate) {
        if (!TextUtils.isEmpty(qid) && !TextUtils.isEmpty(installDate)) {
            sIsFirstOpen = false;
            XMCommonSpManager.getInstance().putBoolean("key_is_app_first_open", false);
            resetAppInstallDate(installDate);
            resetAppQid(qid);
        }
    }

    /**
     * Reads the preference rather than the cached field, so the answer reflects storage even
     * before init runs.
     */
    public static boolean isCQidLocalNotExist() {
        String cleanQid = XMCommonSpManager.getInstance().getString("key_clean_qid", null);
        return XMStringUtil.isEmpty(cleanQid);
    }

    public static void recordAppLastInstallTime() {
        XMCommonSpManager.getInstance().putLong("key_app_last_install_time", System.currentTimeMillis());
    }

    public static long getAppLastInstallTime() {
        return XMCommonSpManager.getInstance().getLong("key_app_last_install_time", 0L);
    }

    public static Application getApplication() {
        return sApplication;
    }

    public static Context getContext() {
        return sContext;
    }

    public static boolean isIsTest() {
        return sIsTest;
    }

    public static String getAppTypeId() {
        return sAppTypeId;
    }

    public static String getAppVerInt() {
        return sAppVerInt;
    }

    public static String getAppVer() {
        return sAppVer;
    }

    public static String getAppSmallVerInt() {
        return sAppSmallVerInt;
    }

    public static String getAppSmallVer() {
        return sAppSmallVer;
    }

    public static String getInstallDate() {
        return sInstallDate;
    }

    public static String getAppQid() {
        return sQid;
    }

    public static String getCleanAppQid() {
        return sCleanQid;
    }

    public static boolean isFirstOpen() {
        return sIsFirstOpen;
    }

    public static ShuMeiParamConfig getShuMeiParamConfig() {
        return shuMeiParamConfig;
    }

    public static String getAppSubId() {
        return sAppSubId;
    }


    public static boolean isSdkInit(){
        return isSdkInit;
    }
}
