/*
 * Sets up the Shumei anti-fraud SDK from the ShuMeiParamConfig held in XMGlobal and exposes the
 * device ID it produces. initShuMeiSdk checks the context, the config and the organization, then
 * init builds an SmOption and calls SmAntiFraud.create. The static flag is set only after that, so
 * getSmDeviceId returns null until setup has run. On a first app open, a server-ID callback is
 * also registered that notifies every listener kept by XMServiceManager.
 */
package com.xm.xmcommon.business.shumei;

import android.content.Context;

import com.ishumei.smantifraud.SmAntiFraud;
import com.xm.xmcommon.base.XMGlobal;
import com.xm.xmcommon.interfaces.ISmDeviceIdCallback;
import com.xm.xmcommon.interfaces.config.ShuMeiParamConfig;
import com.xm.xmcommon.manager.XMServiceManager;
import com.xm.xmcommon.util.XMStringUtil;

import java.util.List;
import java.util.Set;

/**
 * 数美设备指纹SDK管理类
 */
public class SmAntiUtil {


    /**
     * Set once initShuMeiSdk gets past all its checks; nothing in this class resets it.
     */
    private static boolean mShuMeiHasInit = false;


    public static void initShuMeiSdk(Context context) {
        if (context == null) {
            return;
        }
        ShuMeiParamConfig config = XMGlobal.getShuMeiParamConfig();
        if (config == null) {
            return;
        }
        // If the organization is empty, the method returns early, nothing is created and the flag
        // stays false.
        String organization = config.getOrganization();
        //必需传参
        if (XMStringUtil.isEmpty(organization)) {
            return;
        }
        // The app qid from XMGlobal is passed to the SDK as its channel.
        String channel = XMGlobal.getCleanAppQid();
        init(context, config, channel);
        mShuMeiHasInit = true;
    }


    /**
     * Organization, appId and channel are set as given. Public key, ainfo key and the not-collect
     * set are set only when non-empty, so otherwise the SDK keeps its own defaults for them.
     */
    private static void init(Context context, ShuMeiParamConfig shuMeiParamConfig, String channel) {
        SmAntiFraud.SmOption option = new SmAntiFraud.SmOption();
        // 设置组织ID
        option.setOrganization(shuMeiParamConfig.getOrganization());

        // 设置应用ID
        option.setAppId(shuMeiParamConfig.getAppid());

        // 设置公钥
        String pubKey = shuMeiParamConfig.getPublishKey();
        if (!XMStringUtil.isEmpty(pubKey)) {
            option.setPublicKey(pubKey);
        }

        String ainfoKey = shuMeiParamConfig.getAinfoKey();
        if (!XMStringUtil.isEmpty(ainfoKey)) {
            option.setAinfoKey(ainfoKey);
        }
        //设置不采集的参数
        Set<String> notCollect = shuMeiParamConfig.getNotCollect();
        if (notCollect != null && notCollect.size() > 0) {
            option.setNotCollect(notCollect);
        }
        option.setChannel(channel);

        SmAntiFraud.create(context, option);

        // Registered only after create and only on a first open. The listeners get no ID through
        // onFetchSuccess, so they must call getSmDeviceId themselves. Null entries are skipped, an
        // empty or null list does nothing, and the error code in onError is ignored.
        if (XMGlobal.isFirstOpen()) {
            SmAntiFraud.registerServerIdCallback(new SmAntiFraud.IServerSmidCallback() {
                @Override
                public void onSuccess(String s) {
                    List<ISmDeviceIdCallback> callbackList = XMServiceManager.getInstance().getSmDeviceIdCallbackList();
                    if (callbackList == null || callbackList.isEmpty()) {
                        return;
                    }
                    for (ISmDeviceIdCallback callback : callbackList) {
                        if (callback != null) {
                            callback.onFetchSuccess();
                        }
                    }
                }

                @Override
                public void onError(int i) {
                }
            } );
        }
    }



    /**
     * Returns null until initShuMeiSdk has completed; after that it asks the SDK each time.
     */
    public static String getSmDeviceId() {
        if (mShuMeiHasInit) {
            return SmAntiFraud.getDeviceId();
        }
        return null;
    }
}
