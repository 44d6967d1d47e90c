package com.pelraria.business.app.base;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the app-wide modules. A module registered after init() starts at once; one registered
 * before waits for init().
 */
public class AppBaseInit {

    public interface Module {
        void init(Application app);
    }

    private static Application application;
    private static final List<Module> modules = new ArrayList<>();

    public static synchronized void init(Application app) {
        application = app;
        for (Module module : modules) {
            module.init(app);
        }
    }

    public static synchronized void register(Module module) {
        modules.add(module);
        if (application != null) {
            module.init(application);
        }
    }
}
