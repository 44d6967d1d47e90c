/*
 * Exposes, through IFlavorInterface, a lazily created singleton that forwards SDK setup and
 * identifier lookups to XMMdidHelper, XMMdidParamUtil, SmAntiUtil and XMAntiCheatingManager, so
 * callers hold one interface while the helpers keep the state.
 */
package com.xm.xmcommon.base;

import android.content.Context;

import com.xm.xmcommon.business.mdid.XMMdidHelper;
import com.xm.xmcommon.business.mdid.XMMdidParamUtil;
import com.xm.xmcommon.business.security.XMAntiCheatingManager;
import com.xm.xmcommon.business.shumei.SmAntiUtil;
import com.xm.xmcommon.interfaces.inner.IFlavorInterface;

public class XMFlavorShade implements IFlavorInterface {

    private static XMFlavorShade mInstance;

    private XMFlavorShade() {
    }

    /**
     * Double-checked locking: the outer null test avoids taking the lock once the instance exists,
     * and the inner test keeps two threads that both saw null from creating two instances.
     */
    public static XMFlavorShade getInstance() {
        if (mInstance == null) {
            synchronized (XMFlavorShade.class) {
                if (mInstance == null) {
                    mInstance = new XMFlavorShade();
                }
            }
        }
        return mInstance;
    }

    @Override
    public void initMdidSdk(Context context) {
        XMMdidHelper.init(context);
    }

    @Override
    public void initShumeiSdk(Context context) {
        SmAntiUtil.initShuMeiSdk(context);
    }

    @Override
    public void initSecuritySdk(Context context) {
        // The manager is reached through its own singleton, and each call to this method invokes
        // its init again with the given context.
        XMAntiCheatingManager.getInstance().init(context);
    }

    @Override
    public void initGoogleId(Context context) {

    }

    @Override
    public String getAAID() {
        return XMMdidParamUtil.getAAID();
    }

    @Override
    public String getOAID() {
        return XMMdidParamUtil.getOAID();
    }

    @Override
    public String getSmDeviceId() {
        return SmAntiUtil.getSmDeviceId();
    }

    @Override
    public String getGoogleId() {

        return null;
    }


    @Override
    public String getSdkType() {
        return "a";
    }
}
