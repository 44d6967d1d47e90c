/*
 * Shows an H5 task page in a web view with no title bar. Both loadData and reload go through
 * loadTaskCenter. It picks taskcenter.html for a logged-in user or login.html otherwise, and
 * appends a timeToken that is kept in ConfigStore and renewed after an hour. update reacts to
 * AppEvent types, either loading at once or leaving a flag in the base fragment to act on later.
 */
package com.pelraria.busniess.makemoney.view;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import com.tencent.smtt.sdk.WebSettings;

import com.alvotro.business.ApiUrls;
import com.alvotro.business.app.event.AppEvent;
import com.pelraria.business.app.util.ActivityStateUtils;
import com.pelraria.business.app.login.LoginHelper;
import com.pelraria.business.common.storage.prefs.ConfigStore;
import com.pelraria.busniess.nativeh5.helper.H5Helper;
import com.pelraria.busniess.nativeh5.view.widget.H5WebView;
import com.pelraria.busniess.nativeh5.view.fragment.CommonH5Fragment;
import com.pelraria.lib.common.utils.DisplayUtils;
import com.songwo.pig.R;

import java.util.Observable;

public class MakeMoneyFragment extends CommonH5Fragment {

    /**
     * 最后一次加载页面的时间点。
     */
    private static long expireTime;

    @Override
    protected boolean usesSystemTitle() {
        return false;
    }

    /**
     * LOAD_DEFAULT lets the web view use cached resources when their HTTP cache rules allow it,
     * and fetch from the network otherwise.
     */
    @Override
    protected H5WebView createWebView() {
        H5WebView h5WebView = new H5WebView(getActivity());
        WebSettings settings = h5WebView.getSettings();
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        return h5WebView;
    }

    @Override
    protected void initView() {
        setTopStyle();
    }

    /**
     * On API 19 and up, the content gets a background drawable and a top padding equal to the
     * status bar height, so the page starts below the status bar. Below 19 the padding is cleared.
     * The title bar is hidden in both cases.
     */
    private void setTopStyle() {
        if (Build.VERSION.SDK_INT >= 19) {
            contentLayout.setBackgroundResource(R.drawable.bp);
            contentLayout.setPadding(0, DisplayUtils.getStatusBarHeight(activity), 0, 0);
        } else {
            contentLayout.setPadding(0, 0, 0, 0);
        }
        titleBar.setVisibility(View.GONE);
    }

    /**
     * 加载赚钱页面，【用户是否登录】和【timeToken】拼接参数
     */
    private void loadTaskCenter() {
        setExpireTime(System.currentTimeMillis());

        // 配置下一步转发页面
        String targetPageUrl = LoginHelper.isLogin() ? "taskcenter.html" : "login.html";
        String targetPageAddress = ApiUrls.base() + "/" + targetPageUrl;

        // 配置timeToken，超过一小时则重新生成
        long timeTokenValue = ConfigStore.getLong("make_money_expire_time_key", 0L);
        if ((Math.abs(System.currentTimeMillis() - timeTokenValue) > 3600000L)) {
            timeTokenValue = System.currentTimeMillis();
            ConfigStore.put("make_money_expire_time_key", timeTokenValue);
        }

        // 拼接完整的地址，添加参数
        String finalUrl = appendQueryParam(targetPageAddress, "timeToken", String.valueOf(timeTokenValue));

        preloadView.setVisibility(View.GONE);
        webView.loadUrl(finalUrl);
    }

    /**
     * Returns an empty string for an empty URL, and the URL unchanged for an empty value.
     * Otherwise it joins with & when a ? is already present. Example: base/login.html with
     * timeToken 1000 becomes base/login.html?timeToken=1000.
     */
    private String appendQueryParam(String sourceUrl, String paramName, String paramValue) {
        if (TextUtils.isEmpty(sourceUrl)) {
            return "";
        }
        if (!TextUtils.isEmpty(paramValue)) {
            if (sourceUrl.contains("?")) {
                sourceUrl += "&" + paramName + "=" + paramValue;
            } else {
                sourceUrl += "?" + paramName + "=" + paramValue;
            }
        }
        return sourceUrl;
    }


    @Override
    protected void loadData() {
        loadTaskCenter();
    }

    @Override
    public void update(Observable o, Object arg) {
        if (arg instanceof AppEvent) {
            int code = ((AppEvent) arg).getType();
            // If the activity is finishing, this only sets the base's pendingCheck. Otherwise it
            // binds the web view through H5Helper again before loading, so the new page is loaded
            // on a freshly bound view.
            if (code == 13) {//清除缓存
                if (ActivityStateUtils.isFinishing(activity)) {
                    this.pendingCheck = true;
                } else {
                    H5Helper.bindWebView(activity, webView);
                    loadData();
                }
            } else if (code == 2
                    || code == 6
                    || code == 12
                    || code == 16
                    || code == 18
            ) {
                // Reloads at once only when resumed. Otherwise it sets the base's pendingLoad, which
                // the base's onResume turns into a load (loadData, the task center).
                if (isResumed()) {
                    reload();
                } else {
                    pendingLoad = true;
                }
            }
        }
    }

    public void reload() {
        loadTaskCenter();

    }

    public void setExpireTime(long value) {
        MakeMoneyFragment.expireTime = value;
    }

}
