package com.alvotro.content.business.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alvotro.business.util.DensityUtil;
import com.alvotro.content.commonweb.navigation.WebNavigator;
import com.alvotro.lib.common.image.ImageLoader;
import com.pelraria.business.common.storage.prefs.ConfigStore;

import org.json.JSONObject;

/**
 * The floating entry of a screen: the picture and link kept (as JSON {"img","url"}) under the
 * polled setting "polling_float_window" float over the screen's bottom right corner; a tap opens
 * the link. Without that setting nothing is shown.
 */
public class FloatWindowHelper {

    static final String KEY = "polling_float_window";
    private Activity activity;
    private ImageView floatView;
    private String shown;

    public FloatWindowHelper(Activity activity) {
        this.activity = activity;
    }

    public void init() {
        if (activity == null) {
            return;
        }
        floatView = new ImageView(activity);
        floatView.setVisibility(View.GONE);
        int size = DensityUtil.dp2px(64);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, Gravity.BOTTOM | Gravity.END);
        params.setMargins(0, 0, DensityUtil.dp2px(12), DensityUtil.dp2px(96));
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(floatView, params);
        resume();
    }

    /** Shows what the setting holds now (it may have changed while the screen was away). */
    public void resume() {
        if (floatView == null) {
            return;
        }
        String config = ConfigStore.getString(KEY, "");
        if (config.equals(shown)) {
            return;
        }
        shown = config;
        JSONObject json = null;
        try {
            json = TextUtils.isEmpty(config) ? null : new JSONObject(config);
        } catch (Exception e) {
            json = null;
        }
        final String url = json == null ? "" : json.optString("url");
        if (TextUtils.isEmpty(url)) {
            floatView.setVisibility(View.GONE);
            return;
        }
        ImageLoader.load(activity, floatView, json.optString("img"));
        floatView.setOnClickListener(v -> WebNavigator.open(activity, url));
        floatView.setVisibility(View.VISIBLE);
    }

    /** Keeps the entry above the screen's own views once they are laid out. */
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus && floatView != null) {
            floatView.bringToFront();
        }
    }

    public void destroy() {
        if (floatView != null && floatView.getParent() != null) {
            ((ViewGroup) floatView.getParent()).removeView(floatView);
        }
        floatView = null;
        activity = null;
    }
}
