/*
 * A singleton holding the listeners the app registers: one attribution listener, which each set
 * call replaces, and a list of Shumei device-id callbacks that only grows.
 */
package com.xm.xmcommon.manager;

import com.xm.xmcommon.interfaces.IAttributionInfoListener;
import com.xm.xmcommon.interfaces.ISmDeviceIdCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Holds the listeners the app registers with the common SDK. */
public class XMServiceManager {
    private static final XMServiceManager INSTANCE = new XMServiceManager();
    private IAttributionInfoListener attributionInfoListener;
    /**
     * CopyOnWriteArrayList lets callers walk the returned list while others add to it, without a
     * ConcurrentModificationException; adding the same callback twice keeps both entries.
     */
    private final List<ISmDeviceIdCallback> smDeviceIdCallbackList = new CopyOnWriteArrayList<>();

    public static XMServiceManager getInstance() {
        return INSTANCE;
    }

    public void setAttributionInfoListener(IAttributionInfoListener listener) {
        attributionInfoListener = listener;
    }

    public void addSmDeviceIdCallback(ISmDeviceIdCallback callback) {
        smDeviceIdCallbackList.add(callback);
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<ISmDeviceIdCallback> getSmDeviceIdCallbackList() {
        return smDeviceIdCallbackList;
    }
}
