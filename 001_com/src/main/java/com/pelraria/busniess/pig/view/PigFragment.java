/*
 * Hosts this tab's web page inside an H5 web view and decides when to load it again. Visibility
 * changes arrive through onShow and onHide. onShow loads the page on first show and afterwards
 * reloads only when the last load is old enough or a reload was flagged. App events arriving
 * through update either bind and load the view or request a reload, and that reload waits for the
 * next onShow while the fragment is hidden. Every load goes through loadPage, which records the
 * time in a static field shared by all instances.
 */
package com.pelraria.busniess.pig.view;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.pelraria.business.AppConstants;
import com.alvotro.business.app.event.AppEvent;
import com.pelraria.business.app.util.ActivityStateUtils;
import com.pelraria.business.common.storage.prefs.ConfigStore;
import com.pelraria.busniess.nativeh5.helper.H5Helper;
import com.pelraria.busniess.nativeh5.view.fragment.CommonH5Fragment;
import com.pelraria.busniess.nativeh5.view.widget.H5WebView;
import com.pelraria.lib.common.utils.DisplayUtils;
import com.songwo.pig.R;

import java.util.Observable;

public class PigFragment extends CommonH5Fragment {

    /**
     * 是否显示
     */
    private boolean visible;
    /**
     * 是否需要刷新
     */
    private boolean needsReload = false;

    private boolean loaded;
    private boolean paused;
    /**
     * Static, so a load in any instance restarts the freshness window for all of them.
     */
    private static long lastLoadTime;

    public static PigFragment newInstance() {
        Bundle args = new Bundle();
        PigFragment fragment = new PigFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected H5WebView createWebView() {
        webView = new H5WebView(getActivity());
        // Showing at creation triggers the first load and sets loaded, so every later onShow goes
        // through the freshness check.
        onShow(true);
        return webView;
    }

    @Override
    protected void initView() {
        setupTitleBar();
    }

    private void setupTitleBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            contentLayout.setBackgroundResource(R.drawable.bp);
            contentLayout.setPadding(0, DisplayUtils.getStatusBarHeight(activity), 0, 0);
        } else {
            contentLayout.setPadding(0, 0, 0, 0);
        }
        titleBar.setVisibility(View.GONE);
    }

    public void onShow(boolean isByUser) {
        visible = true;
        if (loaded) {

            /**
             * 十分钟内不刷新, 除非需要刷新
             */
            if (System.currentTimeMillis() - getLastLoadTime() < 600000 && !needsReload) {
                webView.onVisible();
            } else {
                needsReload = false;
                loadPage();
            }

        } else {
            // 只有当h5未加载时才加载
            loadPage();
            loaded = true;
        }
    }

    public void onHide() {
        visible = false;
        if(loaded) {
            webView.onInvisible();
            if (!paused) {
                paused = true;
            }
        }
    }

    public void refresh(){
        refreshPage();
    }

    private void loadPage() {
        setLastLoadTime(System.currentTimeMillis());
        String url = AppConstants.URL;

        long expire = ConfigStore.getLong("make_money_expire_time_key", 0L);
        // Math.abs makes a stored time more than one hour in the future count as well. With the
        // default of 0 the difference is far over 3600000, so the first load stores the current
        // time.
        if (Math.abs(System.currentTimeMillis() - expire) > 3600000) {
            ConfigStore.putLong("make_money_expire_time_key", System.currentTimeMillis());
        }
        errorLayout.setVisibility(View.GONE);
        webView.loadUrl(url);
    }

    @Override
    protected void lazyLoad() {
        loadPage();
    }

    @Override
    protected boolean isTitleBarEnabled() {
        return false;
    }

    @Override
    public void update(Observable observable, Object data) {
        if (data instanceof AppEvent) {
            AppEvent event = (AppEvent) data;
            int type = event.getType();
            // This event binds the web view through H5Helper before loading, and is skipped once
            // the activity is finishing.
            if (type == 13) {
                if (!ActivityStateUtils.isFinishing(activity)) {
                    H5Helper.bindWebView(activity, webView);
                    lazyLoad();
                }
            } else if (type == 2 || type == 6 ||  type == 12 ||  type == 16 || type == 18) {
                // While the fragment is hidden the reload is only flagged. The next onShow sees
                // needsReload and loads regardless of the ten-minute window.
                if (visible) {
                    reload();
                } else {
                    needsReload = true;
                }
            }
        }
    }

    public void reload() {
        loadPage();
    }

    public void setLastLoadTime(long lastLoadTime) {
        PigFragment.lastLoadTime = lastLoadTime;
    }

    public long getLastLoadTime() {
        return lastLoadTime;
    }

}
