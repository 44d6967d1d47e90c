package com.pelraria.busniess.nativeh5.view.fragment;

import android.view.View;

import com.pelraria.business.app.util.ActivityStateUtils;
import com.pelraria.busniess.nativeh5.helper.H5Helper;
import com.pelraria.busniess.nativeh5.view.widget.H5WebView;

/**
 * The base of the app's H5 tab pages (pig page, task center): the web fragment whose subclass
 * builds its own url. The first load is loadData() (after initView()); a retry, a tap on the error
 * view or refreshPage() is lazyLoad(), which runs loadData() unless overridden. Work flagged in
 * pendingCheck while the screen was going runs on the next resume.
 */
public class CommonH5Fragment extends com.alvotro.content.commonweb.view.fragment.CommonH5Fragment {

    protected boolean pendingCheck;
    /** The base's web view, as the tab pages' type (set by createWebView or after it). */
    protected H5WebView webView;

    @Override
    protected H5WebView createWebView() {
        return new H5WebView(activity);
    }

    @Override
    protected boolean shouldShowLoading() {
        return false;
    }

    @Override
    protected void onViewCreated() {
        webView = (H5WebView) super.webView;
        if (!isTitleBarEnabled() || !usesSystemTitle()) {
            titleBar.setVisibility(View.GONE);
        }
        initView();
        loadData();
    }

    protected void initView() {
    }

    protected boolean isTitleBarEnabled() {
        return true;
    }

    protected boolean usesSystemTitle() {
        return true;
    }

    protected void loadData() {
    }

    protected void lazyLoad() {
        loadData();
    }

    @Override
    protected void retryLoad() {
        lazyLoad();
    }

    public void refreshPage() {
        lazyLoad();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pendingCheck && !ActivityStateUtils.isFinishing(activity)) {
            pendingCheck = false;
            H5Helper.bindWebView(activity, webView);
            lazyLoad();
        }
    }
}
