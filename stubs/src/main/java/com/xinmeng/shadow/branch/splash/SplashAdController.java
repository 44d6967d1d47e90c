// Stand-in for the xinmeng "shadow" ad SDK's splash controller (ad networks can't be had here):
// it shows a plain splash view, has no ad to show (unpaid), and finishes the splash when loaded.
package com.xinmeng.shadow.branch.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

public class SplashAdController {

    public interface Listener {
        void onSplashFinish();

        void onAdShown();

        void onAdClicked();

        void onAdClosed();
    }

    private final Listener listener;
    private final FrameLayout view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean loaded;
    private boolean paused;
    private boolean finished;
    private boolean destroyed;

    public SplashAdController(Activity activity, Listener listener, int position) {
        this.listener = listener;
        this.view = new FrameLayout(activity);
        view.setBackgroundColor(Color.WHITE);
    }

    public View getView() {
        return view;
    }

    public void load() {
        loaded = true;
        finishWhenReady();
    }

    public void resume() {
        paused = false;
        finishWhenReady();
    }

    public void pause() {
        paused = true;
    }

    public void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
    }

    private void finishWhenReady() {
        if (loaded && !paused && !finished && !destroyed) {
            finished = true;
            handler.post(listener::onSplashFinish);
        }
    }
}
