/*
 * Shows one ad's landing page in an in-app WebView. Callers put the ad in the static setPendingAd
 * slot, and optionally a close callback in setPendingCloseListener, before starting the activity.
 * onCreate takes the ad and clears the slot, so each hand-off is used once; with no ad the
 * activity finishes at once. initViews builds the title bar and the WebView, then loads the ad URL
 * only when the network is available. The WebViewClient keeps web URLs inside the view, lets
 * WebUtils claim URLs for AppAd ads, and sends other scheme URLs to outside activities, while
 * downloads go to TaskDispatcher. For AppAd ads an AdTracker hears of create, stop and destroy.
 */
package com.dorvevex.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvevex.sdk.ad.AdData;
import com.dorvevex.sdk.ad.AppAd;
import com.dorvevex.sdk.ad.TaskDispatcher;
import com.dorvevex.sdk.util.SdkUtil;
import com.dorvevex.sdk.landing.AdTracker;
import com.dorvevex.sdk.landing.WebUtils;
import com.dorvevex.sdk.reward.RewardController;
import com.dorvevex.sdk.view.XMWebView;
import com.xyz.sdk.media.SdkConfig;
import com.xyz.sdk.media.SdkManager;
import com.xyz.sdk.e.components.ServiceLocator;
import com.xyz.sdk.e.core.R;
import com.xyz.sdk.e.utils.ColorUtils;
import com.xyz.sdk.e.utils.DisplayUtil;
import com.xyz.sdk.e.utils.StringUtils;
import com.xyz.sdk.e.utils.Toaster;

public class XMLandingActivity extends Activity
{
    private SdkConfig                     sdkConfig;
    private XMWebView                     webView;
    private ImageView                     backIcon;
    private TextView                      titleView;
    private ProgressBar                   progressBar;
    private DisplayUtil                   networkHelper;
    private Toaster                       toaster;
    private LinearLayout                  webContainer;
    private AdData                        ad;
    /**
     * Static hand-off slot shared by every instance: the last setPendingAd call wins, and onCreate
     * copies it into ad and then nulls it.
     */
    private static AdData                 pendingAd;
    /**
     * Created only when the ad is an AppAd, so it stays null for other ads and every use is
     * null-checked.
     */
    private AdTracker                     landingTracker;
    /**
     * Fired only by the title-bar back icon, then cleared; the system back key in onBackPressed
     * never calls it.
     */
    private static RewardController.CloseCallback pendingCloseListener;

    // 返回true时窗口可显示在锁屏之上并点亮屏幕
    protected boolean isStatusBarTransparent()
    {
        return false;
    }

    /**
     * Services are looked up at construction, before onCreate, so the toast and network check can
     * use them later.
     */
    public XMLandingActivity()
    {
        sdkConfig = SdkManager.getConfig();
        networkHelper = ServiceLocator.get(DisplayUtil.class);
        toaster = ServiceLocator.get(Toaster.class);
    }

    private WebViewClient webViewClient = new WebViewClient()
    {
        @Override
        public boolean shouldOverrideUrlLoading(WebView paramWebView,
                final String url)
        {
            // Returning the default result lets the WebView load http(s) pages itself.
            if (SdkUtil.isWebUrl(url))
            {
                return super.shouldOverrideUrlLoading(paramWebView, url);
            }

            if (ad instanceof AppAd)
            {
                // A true result means WebUtils consumed the URL, so nothing else is tried.
                if (WebUtils.handleUrl(url, (AppAd)ad))
                {
                    return true;
                }
            }

            if (!TextUtils.isEmpty(url) && SdkUtil.isSchemeUrl(url))
            {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(url));
                // Only launched when some activity can resolve the intent; any launch failure is
                // swallowed.
                if (SdkUtil.canResolveIntent(XMLandingActivity.this, intent))
                {
                    try
                    {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        XMLandingActivity.this.startActivity(intent);
                    }
                    catch (Exception exception)
                    {

                    }
                }
            }
            // Every non-web URL is reported as handled, so the WebView never tries to load it,
            // even when no app took it.
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                SslError error)
        {
            // Cancelling aborts the load on any certificate error rather than proceeding.
            handler.cancel();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon)
        {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url)
        {
            super.onPageFinished(view, url);
        }
    };

    private WebChromeClient webChromeClient = new WebChromeClient()
    {
        @Override
        public void onProgressChanged(WebView view, int newProgress)
        {
            // Values 0 to 99 show the bar at that value (40 shows 40); 100 hides it and resets it
            // to 0 so the next load starts from empty.
            if (newProgress < 100)
            {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
            }
            else
            {
                progressBar.setVisibility(View.GONE);
                progressBar.setProgress(0);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title)
        {
            super.onReceivedTitle(view, title);
        }
    };

    private void showToast(int resId)
    {
        String text = getString(resId);
        toaster.show(this, text, Toast.LENGTH_SHORT);
    }

    /**
     * Must be called before the activity starts, or onCreate finds no ad and finishes.
     */
    public static void setPendingAd(AdData adData) {
        pendingAd = adData;
    }

    public static void setPendingCloseListener(RewardController.CloseCallback listener) {
        pendingCloseListener = listener;
    }

    private void initViews()
    {
        // The title bar is wired first; initWebView needs webContainer, so the container is found
        // before the WebView is built.
        initTitleBar();

        titleView = (TextView)findViewById(R.id.tv_title);
        if (Build.VERSION.SDK_INT >= 21)
        {
            View titleBar = findViewById(R.id.xm_title_bar);
            titleBar.setElevation(5f);
        }
        webContainer = (LinearLayout)findViewById(R.id.xm_web_container);
        progressBar = (ProgressBar)findViewById(R.id.xm_progress_bar);
        initWebView();

        // With no network nothing is loaded and only a toast is shown, leaving a blank page.
        if (networkHelper.isNetworkAvailable(this.getApplicationContext()))
        {
            webView.loadUrl(ad.getUrl());
            // An empty title keeps the layout's default text.
            if (!TextUtils.isEmpty(ad.getTitle()))
            {
                titleView.setText(ad.getTitle());
            }
        }
        else
        {
            showToast(R.string.xm_feed_load_network_error_not_available);
        }
    }

    private void initWebView()
    {

        // Built in code and sized MATCH_PARENT so it fills webContainer.
        webView = new XMWebView(this);
        ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(param);

        webView.configureSettings();
        // LOAD_NO_CACHE makes every page fetch go to the network instead of the HTTP cache.
        webView.getSettings()
               .setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings()
               .setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(webViewClient);

        webView.setDownloadListener(new DownloadListener()
        {
            @Override
            public void onDownloadStart(String url, String s1, String s2,
                    String s3, long l)
            {
                // A download ad is passed on as is, and the URL the page asked for is ignored;
                // otherwise that URL is wrapped in a new AppAd.
                if (ad.isDownload())
                {
                    TaskDispatcher.getInstance().startDownload(ad);
                }
                else
                {
                    AppAd appAd = new AppAd();
                    appAd.setDownloadUrl(url);
                    TaskDispatcher.getInstance().startDownload(appAd);
                }
            }
        });
        // Added to the container only after all settings and listeners are set.
        webContainer.addView(webView);

        if (ad instanceof AppAd)
        {
            String userAgent = ((AppAd)ad).getUserAgent();
            // The ad's own agent string only gates this step: the WebView's default agent goes
            // through WebUtils.buildUserAgent, and the result is installed.
            if (!ServiceLocator.get(StringUtils.class).isEmpty(userAgent))
            {
                userAgent = WebUtils.buildUserAgent(
                        webView.getSettings().getUserAgentString());
                webView.getSettings().setUserAgentString(userAgent);
            }
        }
    }

    private void initTitleBar()
    {
        backIcon = (ImageView)findViewById(R.id.xm_title_bar_back_icon);
        backIcon.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Nulling after the call makes the callback fire at most once, even across later
                // instances.
                if (pendingCloseListener != null) {
                    pendingCloseListener.onClose();
                    pendingCloseListener = null;
                }
                finish();
            }
        });
    }

    public void releaseWebView()
    {
        try
        {
            if (null != webView)
            {
                // Loading about:blank before destroy stops the current page; nulling webView makes
                // repeated calls no-ops.
                webView.loadUrl("about:blank");
                webView.destroy();
                webView = null;
            }
        }
        catch (Exception e)
        {

        }
    }

    @Override
    public void onBackPressed()
    {
        // Back steps through the page history first and closes the activity only when there is
        // none.
        if (webView != null && webView.canGoBack())
        {
            webView.goBack();
        }
        else
        {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        //5.0以上系统绘制状态栏背景并设置状态栏颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            View decorView = getWindow().getDecorView();
            int flag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(flag);
            getWindow().setStatusBarColor(ServiceLocator.get(ColorUtils.class).getColor(
                    this, R.color.xm_feed_statusbar_color));
        }
        // Returns false here; a subclass can override it to show over the lock screen.
        if (isStatusBarTransparent())
        {
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                            | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        }

        // Without a pending ad there is nothing to show: close. onStop, onDestroy and
        // releaseWebView all tolerate the null tracker and null WebView this leaves.
        if (pendingAd == null) {
            finish();
            return;
        }


        // The layout must be set before initViews looks up its views.
        setContentView(R.layout.xm_activity_landing);

        ad = pendingAd;
        pendingAd = null;
        initViews();

        // The tracker starts after initViews, so the page load has already begun when
        // onLandingCreate runs.
        if (ad instanceof AppAd)
        {
            landingTracker = new AdTracker((AppAd)ad);
            landingTracker.onLandingCreate(XMLandingActivity.this, (AppAd)ad);
        }
    }

    @Override
    protected void onDestroy()
    {
        if (null != landingTracker)
        {
            // The tracker hears of destroy before the WebView is released.
            landingTracker.onLandingDestroy(XMLandingActivity.this, (AppAd)ad);
        }
        releaseWebView();

        super.onDestroy();
    }

    @Override
    protected void onStop()
    {
        if (null != landingTracker)
        {
            // Only AppAd landings have a tracker, so the cast holds whenever this runs.
            landingTracker.onLandingStop(XMLandingActivity.this, (AppAd)ad);
        }
        super.onStop();
    }
}
