/*
 * A static, synchronized registry that maps a class to one service object. init binds the image
 * loader, build-prop utility, VTA info and preset-param interfaces to implementations built on the
 * application context. get returns the bound object, makes and caches a concrete class on its
 * first request, and throws for an interface that is not yet bound.
 */
package com.xyz.sdk.e.components;

import android.content.Context;

import com.xyz.sdk.e.api.params.ClientVatInfoProvider;
import com.xyz.sdk.e.api.params.PresetParamsProvider;
import com.xyz.sdk.e.components.biz.params.ClientVatInfoProviderImpl;
import com.xyz.sdk.e.components.biz.params.PresetParamsImpl;
import com.xyz.sdk.e.components.utils.DeviceUtilsImpl;
import com.xyz.sdk.e.service.GlideImageLoader;
import com.xyz.sdk.e.service.ImageLoader;
import com.xyz.sdk.e.utils.BuildPropUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's services by type. Interfaces get their implementation at init(context); a concrete
 * helper class with a no-argument constructor is made on first use.
 */
public class ServiceLocator {
    private static final Map<Class<?>, Object> SERVICES = new HashMap<>();

    public static synchronized void init(Context context) {
        // Services get the application context, so they hold no activity.
        Context app = context.getApplicationContext();
        register(ImageLoader.class, new GlideImageLoader());
        register(BuildPropUtil.class, new DeviceUtilsImpl(app));
        register(ClientVatInfoProvider.class, new ClientVatInfoProviderImpl(app));
        register(PresetParamsProvider.class, new PresetParamsImpl(app));
    }

    public static synchronized <T> void register(Class<T> type, T service) {
        // A later call replaces the earlier object, so running init again swaps in fresh
        // instances.
        SERVICES.put(type, service);
    }

    public static synchronized <T> T get(Class<T> type) {
        Object service = SERVICES.get(type);
        if (service == null) {
            // An interface cannot be instantiated, so a lookup before init fails here with a clear
            // message instead of inside newInstance.
            if (type.isInterface()) {
                throw new IllegalStateException(type.getName() + " is not registered; ServiceLocator.init has not run");
            }
            try {
                // Needs an accessible no-argument constructor; any exception, including one thrown
                // by that constructor, becomes an IllegalStateException with the cause attached.
                service = type.newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("cannot create " + type.getName(), e);
            }
            SERVICES.put(type, service);
        }
        return type.cast(service);
    }
}
