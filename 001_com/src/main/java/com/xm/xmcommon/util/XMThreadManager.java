package com.xm.xmcommon.util;

import java.util.concurrent.ExecutorService;

/** The executor the common SDK runs its background work on; the app may hand its own. */
public class XMThreadManager {
    private static ExecutorService sExecutorService;

    public static void setExecutorService(ExecutorService executorService) {
        sExecutorService = executorService;
    }

}
