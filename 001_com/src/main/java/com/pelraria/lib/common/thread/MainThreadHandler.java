/*
 * One handler bound to the main looper, created once when the class loads; HandlerUtils and
 * MainHandler both hand out this instance.
 */
package com.pelraria.lib.common.thread;

import android.os.Handler;
import android.os.Looper;

public class MainThreadHandler extends Handler {

    private static final MainThreadHandler instance = new MainThreadHandler();

    private MainThreadHandler() {
        super(Looper.getMainLooper());
    }

    public static MainThreadHandler getInstance() {
        return instance;
    }
}
