package com.xm.xmcommon;

import android.app.Application;

import com.xm.xmcommon.base.XMGlobal;

/**
 * Entry of the xmcommon SDK: init() before privacy consent hands it the app and its config;
 * start() after consent starts its work.
 */
public class XmCommonManager {

    private static final XmCommonManager instance = new XmCommonManager();

    private Application application;
    private XmCommonConfig config;
    private boolean started;

    public static XmCommonManager getInstance() {
        return instance;
    }

    public void init(Application application, XmCommonConfig config) {
        this.application = application;
        this.config = config;
        XMGlobal.preInit(application, config);
    }

    public void start() {
        if (application == null) {
            throw new IllegalStateException("XmCommonManager.start() before init()");
        }
        XMGlobal.init();
        started = true;
    }

    public XmCommonConfig getConfig() {
        return config;
    }

    public boolean isStarted() {
        return started;
    }

    private boolean invited;
    private int refreshCount;

    /** The welcome screen's start after privacy consent. */
    public void init(android.os.Bundle savedInstanceState) {
        init();
    }

    public void init() {
        if (application != null) {
            started = true;
        }
    }

    public void refresh() {
        refreshCount++;
    }

    public void refreshParams() {
        refresh();
    }

    public void onInvited() {
        invited = true;
    }

    public boolean isInvited() {
        return invited;
    }

    /** A login used the invite info this install came with: it is not sent again. */
    public void clearInviteInfoAfterLogin() {
        invited = false;
        XmCommonParams.putExtraParam("invite_code", "");
    }
}
