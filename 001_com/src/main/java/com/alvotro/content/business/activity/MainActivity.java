/*
 * Shows the app's home web page in a CommonWebView created at runtime, covering it with an
 * animated progress bar and label until loading finishes, and with an error layout that reloads on
 * tap. Inner client classes send resource requests through a PintuResourceInterceptor and pass
 * page, progress and JavaScript dialog callbacks to optional listeners that subclasses supply
 * through factory hooks, which return null here. The activity observes AppObservable events to
 * reload the page, push JSON into page JavaScript, open login or show a result dialog built from
 * the static pintuInfo. onCreate registers the observer and the package-install receiver, and
 * finish and onDestroy remove them.
 */
package com.alvotro.content.business.activity;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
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

import com.alvotro.business.ApiUrls;
import com.alvotro.business.analytics.tracker.EventTracker;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.app.base.BaseActivity;
import com.alvotro.business.app.event.AppEvent;
import com.alvotro.business.app.observer.AppObservable;
import com.pelraria.business.common.storage.prefs.ConfigStore;
import com.alvotro.business.common.toast.ToastUtil2;
import com.alvotro.business.indulge.IndulgeManager;
import com.alvotro.business.update.common.UpdateManager;
import com.alvotro.common.receiver.InstalledReceiver;
import com.alvotro.common.view.widget.dialog.ResultDialog;
import com.alvotro.common.view.widget.dialog.actDialog.ActionDialog;
import com.pelraria.busniess.pig.manager.PigEnergyManager;
import com.pelraria.busniess.pig.utils.PintuResourceInterceptor;
import com.alvotro.content.commonweb.helper.WebPageHelper;
import com.pelraria.busniess.nativeh5.listener.WebChromeListener;
import com.pelraria.busniess.nativeh5.listener.WebViewListener;
import com.pelraria.busniess.nativeh5.listener.WebEventHandler;
import com.pelraria.busniess.nativeh5.view.widget.BaseWebChromeClient;
import com.alvotro.content.commonweb.view.widget.CommonWebView;
import com.pelraria.busniess.nativeh5.view.widget.BaseWebViewClient;
import com.alvotro.content.login.bean.LoginResponseInfo;
import com.alvotro.content.login.view.activity.LoginActivity;
import com.pelraria.lib.common.utils.JsonUtils;
import com.alvotro.lib.common.util.NetworkUtil;
import com.songwo.pig.R;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.xm.xmantiaddiction.bean.AntiAddictionMsg;

import java.util.Observable;
import java.util.Observer;

public class MainActivity extends BaseActivity implements Observer {
    private int preloadImageId;
    private ResultDialog.Builder resultDialog;
    private String from;
    private String url;
    private TextView progressText;
    private ImageView progressIcon;
    /**
     * Last value written by the progress animator; showProgress only animates forward from it, and
     * hideProgress resets the bar but not this field.
     */
    private int progress;
    /**
     * Only one animator runs at a time: animateProgress cancels a running one before creating the
     * next.
     */
    private ValueAnimator progressAnimator;
    private String html;
    private FrameLayout webContainer;
    protected CommonWebView webView;
    private SeekBar progressBar;
    protected RelativeLayout errorLayout;
    private   String title;
    private boolean hideTitle;
    private boolean showShareBtn;
    private WebViewListener pageListener;
    private WebChromeListener chromeListener;
    private BaseWebChromeClient chromeClient;
    private BaseWebViewClient webClient;
    protected boolean hideTitleLeft;
    /**
     * Set while the exit dialog is open so repeated back presses do not stack dialogs; cleared in
     * the dialog's action callback.
     */
    boolean dialogShowing;
    PintuResourceInterceptor resourceInterceptor = new PintuResourceInterceptor();

    InstalledReceiver installedReceiver = new InstalledReceiver();
    /**
     * Static, so it is shared by every instance; cleared when the result dialog is dismissed, so a
     * given value produces at most one dialog.
     */
    public static LoginResponseInfo.PintuInfo pintuInfo;
    /**
     * Created lazily on the first type-28 event and released in onDestroy.
     */
    private PigEnergyManager recruitTask;


    /**
     * Opens this activity on the full home URL; a non-Activity context needs
     * FLAG_ACTIVITY_NEW_TASK because it has no task to start into.
     */
    public static void start(Context context) {
        String url = ApiUrls.full(ApiUrls.HOME_URL);
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("url", url);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // BaseActivity callers go through openActivity; any other context starts the intent
        // directly.
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).openActivity(intent, true);
        } else {
            context.startActivity(intent);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aj);
        // Extras must be read before restartLoading, since loadContent reads url and html from
        // them.
        readIntentExtras();
        initViews();

        if (shouldLoadContent()) {
            restartLoading();
        }
        UpdateManager.getInstance().checkUpdate();
        // From here until finish or onDestroy, every AppObservable event reaches update.
        AppObservable.getInstance().addObserver(this);
        registerPackageReceiver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        UpdateManager.getInstance().setActivity(activity);
        webView.onResume();
        webView.resumeBridge();
        // A hidden progress bar means the page is already on screen, so returning to the activity
        // reports the page as visible again.
        if (progressBar != null && progressBar.getVisibility() != View.VISIBLE) {
            WebPageHelper.onPageVisible(this);
        }
        IndulgeManager.getInstance().update(AccountManager.getInstance(this).isLogin());
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.pauseBridge();
        webView.onPause();
    }

    /**
     * Builds the web view in code and puts it under the progress and error views; it stays
     * transparent (alpha 0) until hideProgress makes it opaque.
     */
    private void initViews() {
        webContainer = findViewById(R.id.w3);
        progressBar = findViewById(R.id.lb);
        progressIcon = findViewById(R.id.ft);
        progressText = findViewById(R.id.se);
        errorLayout = findViewById(R.id.e0);
        webView = new CommonWebView(this);
        webView.setAlpha(0);
        pageListener = createPageListener();
        chromeListener = createChromeListener();
        chromeClient = new ChromeClient(this);
        // The web client receives whatever createWebClientConfig returns, null in this class, and
        // passes it unchanged to BaseWebViewClient.
        webClient = new WebClient(this, webView, createWebClientConfig());
        webView.setWebViewClient(webClient);
        webView.setWebChromeClient(chromeClient);
        // Index 0 places the web view below the container's other children, so the overlays are
        // drawn over it.
        webContainer.addView(webView, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        errorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retry();
            }
        });

        webView.setFocusable(true);
        webView.requestFocus(View.FOCUS_DOWN | View.FOCUS_UP);
        // Starts a 4-second 0-to-90 animation as soon as the views exist, so the bar moves before
        // any load progress is reported.
        animateProgress(0, 90, 4000);
        // The progress bar swallows all touches so it cannot be dragged
        progressBar.setOnTouchListener(MainActivity::consumeTouch);
    }

    private static boolean consumeTouch(View view, MotionEvent motionEvent) {
        return true;
    }

    /**
     * Missing extras leave the strings null and the flags false; the preload image id defaults to
     * 0.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        from = intent.getStringExtra("from");
        html = intent.getStringExtra("html");
        title = intent.getStringExtra("title");
        hideTitle = intent.getBooleanExtra("hideTitle", false);
        showShareBtn = intent.getBooleanExtra("showShareBtn", false);
        hideTitleLeft = intent.getBooleanExtra("hide_title_left", false);
        preloadImageId = intent.getIntExtra("preloading_image_id", 0);
    }

    /**
     * Inline html takes priority over url when it is non-empty; with no network the error layout
     * appears and hideProgress makes the web view opaque.
     */
    private void loadContent() {
        if (NetworkUtil.isConnected(this)) {
            // With 0, showProgress never animates, because the stored progress is never below 0;
            // it only makes the overlay visible and hides the web view.
            showProgress(0);
            errorLayout.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(html)) {
                webView.loadDataWithBaseURL("af", html, "text/html", "utf-8", "");
            } else {
                webView.loadUrl(url);
            }
        } else {
            errorLayout.setVisibility(View.VISIBLE);
            hideProgress();
        }
    }

    /**
     * Goes through startLoading into loadContent with no extra steps; the initial load and retry
     * both use this path.
     */
    private void restartLoading() {
        startLoading();
    }


    private void startLoading() {
        loadContent();
    }


    /**
     * Called from onReceivedError before the page listener hears of the error, so the error layout
     * is showing by the time the listener runs.
     */
    private void showLoadError() {
        errorLayout.setVisibility(View.VISIBLE);
        webView.loadUrl("");
        hideProgress();
    }

    /**
     * Worked example with progress at 40: showProgress(70) animates 40 to 70 over 100 ms;
     * showProgress(30) changes nothing; showProgress(100) hides the overlay, reports the page
     * visible and tries the result dialog. Values above 100 also hide the overlay, but only
     * exactly 100 triggers the dialog.
     */
    public void showProgress(int progress) {
        if (isActivityFinished()) {
            return;
        }
        if (progressBar.getVisibility() != View.VISIBLE) {
            progressBar.setVisibility(View.VISIBLE);
            progressIcon.setVisibility(View.VISIBLE);
        }
        if (progressText.getVisibility() != View.VISIBLE) {
            progressText.setVisibility(View.VISIBLE);
        }
        // While the overlay shows, the window background is swapped for a drawable and the web
        // view is made transparent; hideProgress reverses both.
        if (webView.getAlpha() != 0) {
            webView.setAlpha(0);
            this.getWindow().setBackgroundDrawableResource(R.drawable.fb);
        }
        if (progress < 100) {
            if (this.progress < progress) {
                animateProgress(this.progress, progress, 100);
            }
        } else {
            hideProgress();
            WebPageHelper.onPageVisible(this);
        }

        if (progress == 100) {
            showResultDialog();
        }
    }

    /**
     * Animates from and to over duration milliseconds. The bar, the percentage label and the
     * progress field are all written on each frame, so the label always matches the bar.
     */
    private void animateProgress(int from, int to, int duration) {
        if (progressBar.getVisibility() != View.VISIBLE) {
            progressBar.setVisibility(View.VISIBLE);
            progressIcon.setVisibility(View.VISIBLE);
        }
        if (progressText.getVisibility() != View.VISIBLE) {
            progressText.setVisibility(View.VISIBLE);
        }
        if (webView.getAlpha() != 0) {
            webView.setAlpha(0);
            this.getWindow().setBackgroundDrawableResource(R.drawable.fb);
        }
        // Update listeners come off before cancel so the old animator cannot write a value after
        // the new one starts.
        if (progressAnimator != null && progressAnimator.isRunning()) {
            progressAnimator.removeAllUpdateListeners();
            progressAnimator.cancel();
        }

        progressAnimator = ValueAnimator.ofInt(from, to);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                progressBar.setProgress(value);
                progressText.setText("正在努力加载(" + value + "%)...");
                progress = value;
            }
        });

        // Android calls onAnimationEnd after a cancel as well as after normal completion, so
        // listeners are removed either way.
        progressAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animator) {
                progressAnimator.removeAllUpdateListeners();
                progressAnimator.removeAllListeners();
            }

            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        progressAnimator.setDuration(duration);
        // Decelerating motion makes the bar move fast at first and slow down as it nears the
        // target.
        progressAnimator.setInterpolator(new DecelerateInterpolator());
        progressAnimator.start();
    }

    /**
     * Hides the overlay, shows the web view and clears the window background; the bar is reset to
     * 0, but the progress field keeps its last animated value.
     */
    private void hideProgress() {
        if (progressBar.getVisibility() != View.GONE) {
            progressBar.setVisibility(View.GONE);
            progressIcon.setVisibility(View.GONE);
        }
        if (progressText.getVisibility() != View.GONE) {
            progressText.setVisibility(View.GONE);
        }
        if (webView.getAlpha() != 1) {
            webView.setAlpha(1);
            this.getWindow().setBackgroundDrawable(null);
        }
        progressBar.setProgress(0);
    }

    /**
     * Forwards load progress and JavaScript alert and confirm dialogs to chromeListener. Load
     * progress does not reach the bar here; only the listener receives it.
     */
    private class ChromeClient extends BaseWebChromeClient {
        public ChromeClient(Activity activity) {
            super(activity);
        }

        @Override
        public void onProgressChanged(WebView webView, int progress) {
            if (chromeListener != null) {
                chromeListener.onProgressChanged(webView, progress);
            }
        }

        @Override
        public boolean onJsAlert(WebView webView, String s, String message, JsResult jsResult) {
            if (chromeListener != null) {
                if (chromeListener.onJsAlert(webView, s, message, jsResult)) {
                    return true;
                } else {
                    return super.onJsAlert(webView, s, message, jsResult);
                }
            }
            return super.onJsAlert(webView, s, message, jsResult);
        }

        @Override
        public boolean onJsConfirm(WebView webView, String s, String message, JsResult jsResult) {
            if (chromeListener != null) {
                if (chromeListener.onJsConfirm(webView, s, message, jsResult)) {
                    return true;
                } else {
                    return super.onJsConfirm(webView, s, message, jsResult);
                }
            }
            return super.onJsConfirm(webView, s, message, jsResult);
        }
    }

    /**
     * Serves some resources from the interceptor and forwards navigation and page lifecycle events
     * to pageListener after the base client's own handling.
     */
    private class WebClient extends BaseWebViewClient {

        WebClient(Activity activity, WebView webView, WebEventHandler config) {
            super(activity, webView, config);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
            if (resourceInterceptor.canIntercept(url)) {
                WebResourceResponse webResourceResponse = resourceInterceptor.intercept(getApplicationContext(), url);
                if (webResourceResponse != null) {
                    return webResourceResponse;
                } else {
                    return super.shouldInterceptRequest(webView, url);
                }
            }
            return super.shouldInterceptRequest(webView, url);
        }

        @Override
        @TargetApi(21)
        public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {
            String url = request.getUrl().toString();
            if (resourceInterceptor.canIntercept(url)) {
                WebResourceResponse webResourceResponse = resourceInterceptor.intercept(getApplicationContext(), url);
                if (webResourceResponse != null) {
                    return webResourceResponse;
                } else {
                    return super.shouldInterceptRequest(webView, request);
                }
            }

            return super.shouldInterceptRequest(webView, request);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            if (pageListener != null) {
                if (pageListener.shouldOverrideUrlLoading(webView, url)) {
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(webView, url);
                }
            }
            return super.shouldOverrideUrlLoading(webView, url);
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            super.onPageStarted(webView, url, favicon);
            if (pageListener != null)
                pageListener.onPageStarted(webView, url, favicon);
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            if (pageListener != null)
                pageListener.onPageFinished(webView, url);
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            super.onReceivedError(webView, errorCode, description, failingUrl);
            showLoadError();
            if (pageListener != null)
                pageListener.onReceivedError(webView, errorCode, description, failingUrl);
        }
    }

    @Override
    public void update(Observable observable, Object object) {
        if (!(object instanceof AppEvent)) {
            return;
        }

        AppEvent event = (AppEvent) object;
        switch (event.getType()) {
            case 1: {
                // Reloads only while online and while the progress bar is still visible, that is,
                // before the page has finished showing.
                if (NetworkUtil.isConnected(MainActivity.this)) {
                    if (null != progressBar) {
                        if (progressBar != null && progressBar.getVisibility() == View.VISIBLE) {
                            CommonWebView webView = this.webView;
                            if (webView != null) {
                                webView.reload();
                            }
                        }
                    }
                }
                break;
            }
            case 6: {
                // Opens login and closes this activity; finish also stops observing events.
                LoginActivity.launch(MainActivity.this);
                finish();
            }
            break;

            case 2: {
                CommonWebView webView = this.webView;
                if (webView != null) {
                    webView.reload();
                }
                IndulgeManager.getInstance().update(true);
                break;
            }
            case 3:
                IndulgeManager.getInstance().update(true);
                break;
            case 18:
                IndulgeManager.getInstance().update(true);
                break;

            case 22: {
                // If the bar is still visible the dialog is not shown here, because
                // showProgress(100) shows it once loading completes.
                if (progressBar.getVisibility() != View.VISIBLE) {
                    showResultDialog();
                }
            }
            break;

            case 28: {
                if (recruitTask == null) {
                    recruitTask = new PigEnergyManager();
                }
                recruitTask.start();
            }
            break;

            case 33: {
                // The string is placed directly between the call's parentheses, so it must already
                // be a valid JavaScript expression such as a JSON object.
                if (event.getData() instanceof String && webView != null) {
                    String json = (String) event.getData();
                    webView.evaluateJs("javascript:receiveRecruitEnergy(" + json + ")");
                }
                break;
            }

            case 4: {
                // True refreshes the page for the logged-in state; false pauses the web view's
                // bridge.
                if (event.getData() instanceof Boolean) {
                    boolean isLoggedInWhenLogin = (Boolean) event.getData();
                    if (isLoggedInWhenLogin) {
                        webView.refreshOnLogin();
                    } else {
                        webView.pauseBridge();
                    }
                }
                break;
            }

            case IndulgeManager.EVENT_STATUS: {
                if (event.getData() instanceof AntiAddictionMsg) {
                    // 主动调用h5方法
                    CommonWebView webView = this.webView;
                    if (webView != null) {
                        // The anti-addiction message is serialized to JSON and passed to the
                        // page's identificationChange function.
                        String json = JsonUtils.toJson(event.getData());
                        webView.evaluateJs("javascript:identificationChange(" + json + ")");
                    }
                }
                break;
            }
        }
    }

    /**
     * Shows at most one dialog at a time: it returns if the activity is finished, if a builder
     * already exists, if pintuInfo is null or if its status is negative. Status 0 with a nickname,
     * 2 and 3 each produce a dialog; any other status clears the builder and returns.
     */
    public void showResultDialog() {
        if (isActivityFinished()) {
            return;
        }
        if (resultDialog != null) {
            return;
        }

        LoginResponseInfo.PintuInfo pintuInfo = MainActivity.pintuInfo;
        int status;
        if (pintuInfo != null) {
            status = pintuInfo.status;
            if (pintuInfo.status < 0) {
                return;
            }
        } else {
            return;
        }

        String title;
        String msg;
        // The builder is assigned before the status is checked, so each early return below must
        // set it back to null, or later calls would see a dialog that never appeared.
        resultDialog = new ResultDialog.Builder(this).create();

        switch (status) {
            case 0: {
                if (TextUtils.isEmpty(pintuInfo.nick_name)) {
                    resultDialog = null;
                    return;
                }
                title = "已领取来自“" + pintuInfo.nick_name + "”赠送的";
                // Numbers below 10 get a leading zero, so num 7 shows as 07 and 12 stays 12.
                msg = pintuInfo.num < 10 ? "拼图<font color='#f96e08'>0" + pintuInfo.num + "</font>" : "拼图<font color='#f96e08'>" +
                        pintuInfo.num + "</font>";
                // Without an image URL the dialog falls back to the bundled image that statuses 2
                // and 3 use.
                if (TextUtils.isEmpty(pintuInfo.img_url)) {
                    resultDialog.setImageResource(R.drawable.oa);
                } else {
                    resultDialog.setImageUrl(pintuInfo.img_url);
                }
                EventTracker.onEvent("1000076", "page", "ygyangzhuchang", "", "", "show");
                break;
            }
            case 2: {
                title = "很遗憾";
                msg = "该拼图已被领取";
                resultDialog.setImageResource(R.drawable.oa);
                EventTracker.onEvent("1000075", "page", "ygyangzhuchang", "", "", "show");
                break;
            }
            case 3: {
                title = "很遗憾";
                msg = "该拼图已被回收";
                resultDialog.setImageResource(R.drawable.oa);
                EventTracker.onEvent("1000075", "page", "ygyangzhuchang", "", "", "show");
                break;
            }
            default:
                resultDialog = null;
                return;
        }

        // The click handler reads the pintuInfo captured at build time, so it logs by the shown
        // status even if the static field changes later.
        resultDialog.setTitle(title).setContent(msg).setOnClickListener((d, w) -> {
            if (pintuInfo != null && pintuInfo.status == 0) {
                EventTracker.onEvent("1000076", "page", "ygyangzhuchang", "", "", "click");
            } else {
                EventTracker.onEvent("1000075", "page", "ygyangzhuchang", "", "", "click");
            }
        }).setOnDismissListener(this::onResultDialogDismiss).show();
    }

    /**
     * Clearing both fields lets a later pintuInfo open a new dialog and stops the same one from
     * showing again.
     */
    private void onResultDialogDismiss(DialogInterface dialog) {
        pintuInfo = null;
        resultDialog = null;
    }

    protected void retry() {
        restartLoading();
    }

    private long lastBackTime;

    /**
     * When the config flag is set, two presses within 2000 ms exit: a press at 0 ms shows a toast,
     * a second at 1500 ms exits, but one at 2500 ms only shows the toast again. Without the flag a
     * confirmation dialog asks instead.
     */
    @Override
    public void onBackPressed() {
        if (ConfigStore.getBoolean("polling_verify_code_onff", false)) {
            if (System.currentTimeMillis() - lastBackTime > 2000) {
                ToastUtil2.show(R.string.press_back_again_to_exit);
                lastBackTime = System.currentTimeMillis();
            } else {
                exitActivity();
            }
        } else {
            showExitDialog();
        }
    }

    /**
     * Stops the progress animator and observer before finishing, so no frame or event touches
     * views after the activity is closing.
     */
    @Override
    public void finish() {
        if (progressAnimator != null && progressAnimator.isRunning()) {
            progressAnimator.removeAllUpdateListeners();
            progressAnimator.cancel();
        }
        AppObservable.getInstance().deleteObserver(this);
        super.finish();
    }

    private void showExitDialog() {
        if (dialogShowing) {
            return;
        }
        dialogShowing = true;

        // Action 0 exits; any action, exit or not, resets the flag so the dialog can open again.
        new ActionDialog().show(this, new ActionDialog.ActionListener() {
            @Override
            public void onAction(int action) {
                if (action == 0) {
                    exitActivity();
                }

                dialogShowing = false;
            }
        });
    }

    private void exitActivity() {
        finish();
    }

    /**
     * Tears down in order: package receiver, observer, result dialog, recruit task, then the web
     * view last.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterPackageReceiver();
        AppObservable.getInstance().deleteObserver(this);

        if (resultDialog != null) {
            resultDialog.dismiss();
        }

        if (recruitTask != null) {
            recruitTask.release();
        }

        destroyWebView();
    }

    /**
     * The web view is detached from its container before it is destroyed; any exception is printed
     * and ignored so onDestroy can finish.
     */
    private void destroyWebView() {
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 reaches the chrome client; results for other codes are ignored here.
        if (requestCode == 1) {
            chromeClient.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    /**
     * Subclass hook; a null listener makes every client callback use only the base client's
     * behaviour.
     */
    protected WebViewListener createPageListener() {
        return null;
    }

    protected WebChromeListener createChromeListener() {
        return null;
    }

    protected WebEventHandler createWebClientConfig() {
        return null;
    }

    /**
     * Subclasses can return false to skip the first load; tapping the error layout still loads the
     * content.
     */
    protected boolean shouldLoadContent() {
        return true;
    }

    private void registerPackageReceiver() {
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_PACKAGE_ADDED);
            filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
            // Package added and replaced broadcasts carry a package: data URI, so the filter needs
            // this scheme to match them.
            filter.addDataScheme("package");
            registerReceiver(installedReceiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registration may have failed in onCreate, and unregistering a receiver that is not
     * registered throws, so the exception is caught.
     */
    private void unregisterPackageReceiver() {
        try {
            unregisterReceiver(installedReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
