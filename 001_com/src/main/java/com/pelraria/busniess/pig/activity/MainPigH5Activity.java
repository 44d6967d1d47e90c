/*
 * Hosts the app's main web page in an embedded WebView, with a native loading bar, an error screen
 * and a result dialog around it. On create it reads the launch extras, builds the views, starts
 * loading, and subscribes to app-wide events through Observer. The progress bar, loading icon and
 * text stay visible while the WebView is kept at alpha 0. hideProgress swaps them back. Events
 * from the shared observable can reload the page, open login, drive page timers or push data into
 * the page with JavaScript. The static pintuInfo is read by showPintuResult and cleared when its
 * dialog is dismissed.
 */
package com.pelraria.busniess.pig.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pelraria.business.AppConstants;
import com.alvotro.business.app.event.AppEvent;
import com.pelraria.business.app.base.BaseActivity;
import com.alvotro.business.app.observer.AppObservable;
import com.alvotro.business.analytics.tracker.EventTracker;
import com.alvotro.business.indulge.IndulgeManager;
import com.alvotro.business.update.common.UpdateManager;
import com.alvotro.content.login.bean.LoginResponseInfo;
import com.pelraria.busniess.login.view.activity.LoginPigActivity;
import com.pelraria.busniess.nativeh5.listener.WebChromeListener;
import com.pelraria.busniess.nativeh5.listener.WebEventHandler;
import com.pelraria.busniess.nativeh5.listener.WebViewListener;
import com.pelraria.busniess.nativeh5.utils.H5Utils;
import com.pelraria.busniess.nativeh5.view.widget.BaseWebChromeClient;
import com.pelraria.busniess.nativeh5.view.widget.BaseWebViewClient;
import com.alvotro.content.commonweb.view.widget.CommonWebView;
import com.pelraria.busniess.pig.manager.PigEnergyManager;
import com.pelraria.busniess.pig.utils.PintuResourceInterceptor;
import com.alvotro.common.receiver.InstalledReceiver;
import com.alvotro.common.view.widget.dialog.ResultDialog;
import com.alvotro.common.view.widget.dialog.actDialog.ActionDialog;
import com.alvotro.lib.common.util.NetworkUtil;
import com.quys.libs.QYSdk;
import com.songwo.pig.R;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.xinmeng.xm.XMMarker;
import com.xm.xmcommon.XmCommonManager;

import java.util.Observable;
import java.util.Observer;

/**
 * Registered with AppObservable in onCreate and removed in finish and onDestroy. Removing it twice
 * does no harm because java.util.Observable ignores observers it does not hold.
 */
public class MainPigH5Activity extends BaseActivity implements Observer {

    /**
     * Static, so it outlives any one instance. It is set elsewhere and shown at most once, because
     * dismissing the result dialog nulls it.
     */
    public static LoginResponseInfo.PintuInfo pintuInfo;

    protected String url;
    protected String from;

    private FrameLayout webContainer;
    protected CommonWebView webView;

    private BaseWebViewClient webClient;
    private BaseWebChromeClient chromeClient;

    private ValueAnimator progressAnimator;
    /**
     * Last value the progress animator wrote. updateProgress only animates forward from it, so the
     * bar never moves backwards while a page is loading.
     */
    private int currentProgress;
    private SeekBar progressBar;
    private ImageView loadingIcon;
    protected TextView loadingText;
    protected RelativeLayout errorLayout;

    private PigEnergyManager energyManager;

    private String html;
    private String title;

    private WebViewListener webViewListener;
    private WebChromeListener webChromeListener;

    private boolean hideTitle;
    private boolean showShareBtn;

    /**
     * Asked first by both shouldInterceptRequest overloads to serve matching URLs locally.
     */
    PintuResourceInterceptor resourceInterceptor = new PintuResourceInterceptor();

    private int preloadingImageId;
    protected boolean hideTitleLeft;

    /**
     * Receives package add/replace broadcasts while the activity lives. It is registered in
     * onCreate and unregistered in onDestroy.
     */
    InstalledReceiver installedReceiver = new InstalledReceiver();


    /**
     * Only the url extra is supplied, so from, html, title and the flags take their defaults in
     * readIntentData.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MainPigH5Activity.class);
        intent.putExtra("url", AppConstants.URL);
        // A non-Activity context has no task to launch into, so Android requires NEW_TASK for the
        // start to succeed.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).startActivityWithFlag(intent, true);
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters. Intent data must be read before initViews, and both must run before
        // retry, because loadContent uses url, html, webView and errorLayout.
        setContentView(R.layout.al);
        XmCommonManager.getInstance().init();
        readIntentData();
        initViews();
        if (shouldAutoLoad()) {
            retry();
        }
        UpdateManager.getInstance().checkUpdate();
        AppObservable.getInstance().addObserver(this);
        IndulgeManager.getInstance().init();
        registerPackageReceiver();
        XMMarker.marker4();
        QYSdk.initSdk(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reactivates the page and its JS bridge. The symmetric pause is in onPause.
        UpdateManager.getInstance().setActivity(activity);
        webView.onResume();
        webView.resumeBridge();
        // A hidden progress bar means loading has finished, so the cache is cleared on every
        // return to the screen after load.
        if (progressBar != null && progressBar.getVisibility() != View.VISIBLE) {
            H5Utils.clearCache(this);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            XMMarker.marker3();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.pauseBridge();
        webView.onPause();
    }

    private void initViews() {
        webContainer = (FrameLayout) findViewById(R.id.z2);
        progressBar = (SeekBar) findViewById(R.id.n5);
        loadingIcon = (ImageView) findViewById(R.id.h3);
        loadingText = (TextView) findViewById(R.id.uv);
        errorLayout = (RelativeLayout) findViewById(R.id.ex);

        // The WebView starts invisible (alpha 0). hideProgress makes it visible once loading
        // completes or fails.
        webView = new CommonWebView(this);
        webView.setAlpha(0f);
        // The listener fields are read by the client callbacks at call time. The event handler, by
        // contrast, is fixed into WebClient at construction here.
        webViewListener = createWebViewListener();
        webChromeListener = createWebChromeListener();
        chromeClient = new ChromeClient(this);
        webClient = new WebClient(this, webView, createWebEventHandler());
        webView.setWebViewClient(webClient);
        webView.setWebChromeClient(chromeClient);
        // Inserted at index 0 so the loading views and error layout from the layout file draw
        // above it in the FrameLayout.
        webContainer.addView(webView, 0, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        errorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRetryClick();
            }
        });
        webView.setFocusable(true);
        webView.requestFocus(View.FOCUS_DOWN | View.FOCUS_UP);
        // Simulated start-up progress, 0 to 90 over 4000 ms with deceleration. Real updates from
        // updateProgress take over from whatever value it has reached.
        animateProgress(0, 90, 4000);
        // The bar is display-only. Every touch is consumed so the user cannot drag it.
        progressBar.setOnTouchListener((v, event) -> consumeTouch(v, event));
    }

    // Swallows touches so the user cannot drag the loading progress bar.
    private static boolean consumeTouch(View v, MotionEvent event) {
        return true;
    }

    @Override
    protected boolean isTitleBarEnabled() {
        return false;
    }

    /**
     * Missing extras yield null strings, false flags and 0 for the image id, so callers need only
     * pass what they use.
     */
    private void readIntentData() {
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        from = intent.getStringExtra("from");
        html = intent.getStringExtra("html");
        title = intent.getStringExtra("title");
        hideTitle = intent.getBooleanExtra("hideTitle", false);
        showShareBtn = intent.getBooleanExtra("showShareBtn", false);
        hideTitleLeft = intent.getBooleanExtra("hide_title_left", false);
        preloadingImageId = intent.getIntExtra("preloading_image_id", 0);
    }

    /**
     * Overridable hooks. The base versions return null, so ChromeClient and WebClient skip their
     * listener branches and fall back to the super behaviour.
     */
    protected WebViewListener createWebViewListener() {
        return null;
    }

    protected WebChromeListener createWebChromeListener() {
        return null;
    }

    protected WebEventHandler createWebEventHandler() {
        return null;
    }

    /**
     * Subclasses can return false to stop onCreate from calling retry, deferring the first load.
     */
    protected boolean shouldAutoLoad() {
        return true;
    }

    /**
     * Inline html takes priority over url. With no network, nothing is loaded and the error layout
     * is shown instead.
     */
    private void loadContent() {
        if (NetworkUtil.isNetworkConnected(this)) {
            // Resets the visible loading state before a new load. With progress 0, no animation is
            // started.
            updateProgress(0);
            errorLayout.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(html)) {
                // Loads the html string as UTF-8 text/html with base URL "af", which relative
                // links in that markup resolve against.
                webView.loadDataWithBaseURL("af", html, "text/html", "utf-8", "");
            } else {
                webView.loadUrl(url);
            }
        } else {
            // hideProgress also sets the WebView to alpha 1, but the error layout stays visible
            // above it.
            errorLayout.setVisibility(View.VISIBLE);
            hideProgress();
        }
    }

    /**
     * retry, reloadContent and onRetryClick all lead to loadContent. The error layout's click
     * listener enters through onRetryClick, which subclasses can override.
     */
    private void retry() {
        reloadContent();
    }

    private void reloadContent() {
        loadContent();
    }

    /**
     * Called from WebClient.onReceivedError. It loads an empty URL in place of the failed page,
     * then reveals the error layout.
     */
    private void showErrorPage() {
        errorLayout.setVisibility(View.VISIBLE);
        webView.loadUrl("");
        hideProgress();
    }

    /**
     * Example with currentProgress 30: updateProgress(50) animates 30 to 50 over 100 ms. If
     * currentProgress were 60, nothing would animate. At 100 the loading views are hidden, the
     * cache is cleared and the result dialog is attempted. Values above 100 hide the loading views
     * too, but skip the dialog, which needs exactly 100.
     */
    public void updateProgress(int progress) {
        // Guards against UI work after the activity has begun finishing.
        if (isFinishingOrDestroyed()) {
            return;
        }
        if (progressBar.getVisibility() != View.VISIBLE) {
            progressBar.setVisibility(View.VISIBLE);
            loadingIcon.setVisibility(View.VISIBLE);
        }
        if (loadingText.getVisibility() != View.VISIBLE) {
            loadingText.setVisibility(View.VISIBLE);
        }
        // If the page had been revealed, it is hidden again and the loading window background is
        // restored, so a reload shows the loading screen.
        if (webView.getAlpha() != 0f) {
            webView.setAlpha(0f);
            getWindow().setBackgroundDrawableResource(R.drawable.fo);
        }

        if (progress < 100) {
            if (currentProgress < progress) {
                animateProgress(currentProgress, progress, 100);
            }
        } else {
            hideProgress();
            H5Utils.clearCache(this);
        }
        if (progress == 100) {
            showPintuResult();
        }
    }

    /**
     * Only one animator runs at a time. A running one has its update listeners stripped before
     * cancel, so it stops writing currentProgress and the bar before the new one starts at start.
     */
    private void animateProgress(int start, int end, int duration) {
        if (progressBar.getVisibility() != View.VISIBLE) {
            progressBar.setVisibility(View.VISIBLE);
            loadingIcon.setVisibility(View.VISIBLE);
        }
        if (loadingText.getVisibility() != View.VISIBLE) {
            loadingText.setVisibility(View.VISIBLE);
        }
        if (webView.getAlpha() != 0f) {
            webView.setAlpha(0f);
            getWindow().setBackgroundDrawableResource(R.drawable.fo);
        }
        if (progressAnimator != null && progressAnimator.isRunning()) {
            progressAnimator.removeAllUpdateListeners();
            progressAnimator.cancel();
        }
        progressAnimator = ValueAnimator.ofInt(start, end);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                progressBar.setProgress(value);
                // The bar, the percentage text and currentProgress are updated together on each
                // animation frame.
                loadingText.setText("正在努力加载(" + value + "%)...");
                currentProgress = value;
            }
        });
        progressAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            // Detaches all listeners once the run ends naturally, so the finished animator holds
            // no references to these views.
            @Override
            public void onAnimationEnd(Animator animation) {
                progressAnimator.removeAllUpdateListeners();
                progressAnimator.removeAllListeners();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        progressAnimator.setDuration(duration);
        progressAnimator.setInterpolator(new DecelerateInterpolator());
        progressAnimator.start();
    }

    /**
     * Reverses the loading state: hides the loading views, shows the WebView and drops the window
     * background so the page shows through.
     */
    private void hideProgress() {
        if (progressBar.getVisibility() != View.GONE) {
            progressBar.setVisibility(View.GONE);
            loadingIcon.setVisibility(View.GONE);
        }
        if (loadingText.getVisibility() != View.GONE) {
            loadingText.setVisibility(View.GONE);
        }
        if (webView.getAlpha() != 1f) {
            webView.setAlpha(1f);
            getWindow().setBackgroundDrawable(null);
        }
        // Resets the bar so the next load starts its fill from zero.
        progressBar.setProgress(0);
    }

    /**
     * Forwards chrome events to webChromeListener when a subclass supplies one.
     */
    private class ChromeClient extends BaseWebChromeClient {

        public ChromeClient(Activity activity) {
            super(activity);
        }

        @Override
        public void onProgressChanged(WebView webView, int progress) {
            if (webChromeListener != null) {
                webChromeListener.onProgressChanged(webView, progress);
            }
        }

        @Override
        public boolean onJsAlert(WebView webView, String url, String message, JsResult result) {
            if (webChromeListener != null) {
                if (webChromeListener.onJsAlert(webView, url, message, result)) {
                    return true;
                } else {
                    return super.onJsAlert(webView, url, message, result);
                }
            } else {
                return super.onJsAlert(webView, url, message, result);
            }
        }

        @Override
        public boolean onJsConfirm(WebView webView, String url, String message, JsResult result) {
            if (webChromeListener != null) {
                if (webChromeListener.onJsConfirm(webView, url, message, result)) {
                    return true;
                } else {
                    return super.onJsConfirm(webView, url, message, result);
                }
            } else {
                return super.onJsConfirm(webView, url, message, result);
            }
        }
    }

    /**
     * Adds local resource interception, listener forwarding and error-page handling to
     * BaseWebViewClient.
     */
    private class WebClient extends BaseWebViewClient {

        WebClient(Activity activity, WebView view, WebEventHandler webEventHandler) {
            super(activity, view, webEventHandler);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            if (resourceInterceptor.canIntercept(url)) {
                WebResourceResponse webResourceResponse = resourceInterceptor.intercept(getApplicationContext(), url);
                if (webResourceResponse != null) {
                    return webResourceResponse;
                }
                return super.shouldInterceptRequest(view, url);
            } else {
                return super.shouldInterceptRequest(view, url);
            }
        }

        /**
         * Newer request-object overload. It uses the same interceptor logic as the string version,
         * keyed on the request URL.
         */
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            if (resourceInterceptor.canIntercept(url)) {
                WebResourceResponse webResourceResponse = resourceInterceptor.intercept(getApplicationContext(), url);
                if (webResourceResponse != null) {
                    return webResourceResponse;
                }
                return super.shouldInterceptRequest(view, request);
            } else {
                return super.shouldInterceptRequest(view, request);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (webViewListener != null) {
                if (webViewListener.shouldOverrideUrlLoading(view, url)) {
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            } else {
                return super.shouldOverrideUrlLoading(view, url);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (webViewListener != null) {
                webViewListener.onPageStarted(view, url, favicon);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (webViewListener != null) {
                webViewListener.onPageFinished(view, url);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            showErrorPage();
            if (webViewListener != null) {
                webViewListener.onReceivedError(view, errorCode, description, failingUrl);
            }
        }
    }

    /**
     * Non-null only while a result dialog is built or showing. showPintuResult uses it to avoid
     * stacking dialogs, and dismissal resets it.
     */
    ResultDialog.Builder resultDialog;

    @Override
    public void update(Observable o, Object arg) {
        if (arg instanceof AppEvent) {
            AppEvent event = (AppEvent) arg;
            switch (event.getType()) {
                case 1:
                    // Reloads only when connected and still loading, that is, when the bar is
                    // visible and the page has not yet finished.
                    if (NetworkUtil.isNetworkConnected(this)) {
                        if (progressBar != null && progressBar.getVisibility() == View.VISIBLE) {
                            if (webView != null) {
                                webView.reload();
                            }
                        }
                    }
                    break;
                case 2:
                    if (webView != null) {
                        webView.reload();
                    }
                    break;
                case 6:
                    // Opens the login screen and closes this one.
                    LoginPigActivity.launch(this);
                    finish();
                    break;
                case 22:
                    // Shows the result only after loading has finished. While loading, the dialog
                    // comes from updateProgress(100) instead.
                    if (progressBar.getVisibility() != View.VISIBLE) {
                        showPintuResult();
                    }
                    break;
                case 28:
                    // Created lazily on the first such event and reused afterwards. It is released
                    // in onDestroy.
                    if (energyManager == null) {
                        energyManager = new PigEnergyManager();
                    }
                    energyManager.recruit();
                    break;
                case 4:
                    // true resumes the WebView's JS timers and false pauses them. Non-Boolean data
                    // is ignored.
                    if (event.getData() instanceof Boolean) {
                        boolean shouldClose = (Boolean) event.getData();
                        if (shouldClose) {
                            webView.resumeTimers();
                        } else {
                            webView.pauseTimers();
                        }
                    }
                    break;
                case 33:
                    if (event.getData() instanceof String && webView != null) {
                        String energy = (String) event.getData();
                        // The event data is inserted as raw JavaScript into the call, so it must
                        // already be a valid JS expression such as a number.
                        webView.evaluateJs("javascript:receiveRecruitEnergy(" + energy + ")");
                    }
                    break;
            }
        }
    }

    /**
     * Shows at most one dialog per pintuInfo. Example: status 0 with nick_name present and num 7
     * shows "07" highlighted. Status 2 or 3 shows a fixed message with the default image. Status 1
     * or above 3 creates and then discards the builder.
     */
    public void showPintuResult() {
        if (isFinishingOrDestroyed()) {
            return;
        }
        if (resultDialog != null) {
            return;
        }
        final LoginResponseInfo.PintuInfo info = pintuInfo;
        if (info != null) {
            // Negative status returns before anything is built, so resultDialog stays null.
            if (info.status < 0) {
                return;
            }
            resultDialog = new ResultDialog.Builder(this).create();
            String content = "很遗憾";
            String desc = "";
            if (info.status == 0) {
                if (TextUtils.isEmpty(info.nick_name)) {
                    // status 0 cannot be shown without a giver name. The builder is dropped so a
                    // later call can try again.
                    resultDialog = null;
                    return;
                }
                content = "已领取来自“" + info.nick_name + "”赠送的";
                // Pads single digits to two: num 7 gives "07" and num 12 gives "12", wrapped in a
                // colour tag inside the description.
                if (info.num < 10) {
                    desc = "拼图<font color='#f96e08'>0" + info.num + "</font>";
                } else {
                    desc = "拼图<font color='#f96e08'>" + info.num + "</font>";
                }
                if (TextUtils.isEmpty(info.img_url)) {
                    resultDialog.setImageResource(R.drawable.nt);
                } else {
                    resultDialog.setImageUrl(info.img_url);
                }
                EventTracker.report("1000076", "page", "ygyangzhuchang", "", "", "show");
            } else if (info.status == 2) {
                desc = "该拼图已被领取";
                resultDialog.setImageResource(R.drawable.nt);
                EventTracker.report("1000075", "page", "ygyangzhuchang", "", "", "show");
            } else if (info.status == 3) {
                desc = "该拼图已被回收";
                resultDialog.setImageResource(R.drawable.nt);
                EventTracker.report("1000075", "page", "ygyangzhuchang", "", "", "show");
            } else {
                resultDialog = null;
                return;
            }
            // The click and dismiss lambdas capture info, the value read at build time, not the
            // static field.
            resultDialog.setTitle(content).setContent(desc).setOnClickListener((v, o) -> {
                reportPintuClick(info, v, o);
            }).setOnDismissListener(v -> {
                onResultDialogDismiss(v);
            }).show();
        }
    }

    /**
     * Status 0 reports one event id and every other status, or null info, reports the other,
     * matching the ids used when the dialog was shown.
     */
    private static void reportPintuClick(LoginResponseInfo.PintuInfo pintuInfo, DialogInterface v, int o) {
        if (pintuInfo != null) {
            if (pintuInfo.status == 0) {
                EventTracker.report("1000076", "page", "ygyangzhuchang", "", "", "click");
            } else {
                EventTracker.report("1000075", "page", "ygyangzhuchang", "", "", "click");
            }
        } else {
            EventTracker.report("1000075", "page", "ygyangzhuchang", "", "", "click");
        }
    }

    /**
     * Clearing the static pintuInfo stops the same result from being shown again after dismissal.
     */
    private void onResultDialogDismiss(DialogInterface v) {
        pintuInfo = null;
        resultDialog = null;
    }

    protected void onRetryClick() {
        retry();
    }

    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    @Override
    public void finish() {
        if (progressAnimator != null && progressAnimator.isRunning()) {
            progressAnimator.removeAllUpdateListeners();
            progressAnimator.cancel();
        }
        AppObservable.getInstance().deleteObserver(this);
        super.finish();
    }

    /**
     * Prevents a second exit dialog when back is pressed again while one is open.
     */
    boolean exitDialogShowing;

    private void showExitDialog() {
        if (exitDialogShowing) {
            return;
        }
        exitDialogShowing = true;
        new ActionDialog().show(this, new ActionDialog.ActionListener() {
            @Override
            public void onAction(int which) {
                // Only action 0 closes the screen. Any action clears the flag so back works again.
                if (which == 0) {
                    exit();
                }
                exitDialogShowing = false;
            }
        });
    }

    private void exit() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unsubscribes first, then releases the receiver, the dialog, the energy manager and
        // finally the WebView.
        XMMarker.marker5();
        AppObservable.getInstance().deleteObserver(this);
        super.onDestroy();
        unregisterPackageReceiver();
        if (resultDialog != null) {
            resultDialog.dismiss();
        }
        if (energyManager != null) {
            energyManager.release();
        }
        destroyWebView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // File-chooser results are handed back to the chrome client that started the request.
        if (requestCode == BaseWebChromeClient.REQUEST_FILE) {
            chromeClient.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void destroyWebView() {
        // The WebView is detached from its container before destroy. Any exception is printed
        // rather than thrown, so teardown goes on.
        try {
            webContainer.removeAllViews();
            webView.stopLoading();
            webView.setVisibility(View.GONE);
            webView.removeAllViews();
            webView.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void registerPackageReceiver() {
        // The package scheme is needed because package broadcasts carry a package: data URI, and a
        // filter without a data scheme would not match them.
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
            intentFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
            intentFilter.addDataScheme("package");
            registerReceiver(installedReceiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void unregisterPackageReceiver() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, for example if registration failed. The catch keeps onDestroy from crashing.
        try {
            unregisterReceiver(installedReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
