package com.alvotro.business.app.observer;

import android.os.Looper;

import com.alvotro.business.app.event.AppEvent;
import com.pelraria.lib.common.thread.MainThreadHandler;

import java.util.Observable;

/**
 * The app's event bus: observers get each AppEvent on the main thread.
 */
public class AppObservable extends Observable {

    private static final AppObservable INSTANCE = new AppObservable();

    public static AppObservable getInstance() {
        return INSTANCE;
    }

    public void post(final AppEvent event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            setChanged();
            notifyObservers(event);
        } else {
            MainThreadHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    post(event);
                }
            });
        }
    }

    public void notifyEvent(AppEvent event) {
        post(event);
    }

    public void notifyEvent(int type) {
        post(new AppEvent(type, null));
    }

    public void notifyEventType(int type) {
        notifyEvent(type);
    }

    public void sendEvent(AppEvent event) {
        post(event);
    }

    public void notifyEvent(int type, Object data) {
        post(new AppEvent(type, data));
    }
}
