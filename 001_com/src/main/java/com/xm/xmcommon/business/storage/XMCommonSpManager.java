/*
 * Wraps one private preferences file of the common SDK, opened on XMGlobal's context. The typed
 * getters read with a caller's default, and the setters write through apply.
 */
package com.xm.xmcommon.business.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.xm.xmcommon.base.XMGlobal;

/** The common SDK's own preferences file. */
public class XMCommonSpManager {
    private static XMCommonSpManager sInstance;
    private final SharedPreferences prefs;

    private final Context context;

    private XMCommonSpManager(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("xm_common_sp", Context.MODE_PRIVATE);
    }

    public static synchronized XMCommonSpManager getInstance() {
        // The instance is rebuilt whenever XMGlobal.getContext() returns a different object from
        // the one it was made with, so it follows the current global context. A null context would
        // throw in the constructor.
        if (sInstance == null || sInstance.context != XMGlobal.getContext()) {
            sInstance = new XMCommonSpManager(XMGlobal.getContext());
        }
        return sInstance;
    }

    public String getString(String key, String def) { return prefs.getString(key, def); }
    /**
     * apply writes to disk in the background: a read right after sees the new value in memory, but
     * the disk write may not be done yet.
     */
    public void putString(String key, String value) { prefs.edit().putString(key, value).apply(); }
    public boolean getBoolean(String key, boolean def) { return prefs.getBoolean(key, def); }
    public void putBoolean(String key, boolean value) { prefs.edit().putBoolean(key, value).apply(); }
    public long getLong(String key, long def) { return prefs.getLong(key, def); }
    public void putLong(String key, long value) { prefs.edit().putLong(key, value).apply(); }
}
