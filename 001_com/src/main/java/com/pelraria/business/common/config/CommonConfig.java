package com.pelraria.business.common.config;

import android.app.Application;

import com.pelraria.business.app.base.AppBaseInit;
import com.pelraria.business.app.util.ChannelUtil;

/**
 * Settings shared by every screen; its module fills them in when the app starts.
 */
public class CommonConfig {

    private static final CommonConfig instance = new CommonConfig();

    private String channel;

    public final AppBaseInit.Module module = new AppBaseInit.Module() {
        @Override
        public void init(Application app) {
            channel = ChannelUtil.getChannel(app);
        }
    };

    public static CommonConfig getInstance() {
        return instance;
    }

    public String getChannel() {
        return channel;
    }
}
