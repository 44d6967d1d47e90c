/*
 * Hosts an H5 page in the smtt SDK WebView imported here, with a title bar, a progress bar or
 * preloading screen, and an error layout that retries on tap. onCreate reads the intent extras,
 * then sets up the title bar, then creates the web view and attaches the private ViewClient and
 * ChromeClient to it. It then loads unless shouldLoadOnCreate returns false. Page and JS callbacks
 * pass through those clients into the activity's progress, title and back-button updates, and then
 * on to optional listeners that subclasses supply through the create hooks. The activity also
 * observes app-wide AppEvents to reload, to finish, or to react to a login change.
 */
package com.alvotro.content.commonweb.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.alvotro.business.app.event.AppEvent;
import com.pelraria.business.app.base.BaseActivity;
import com.alvotro.business.app.observer.AppObservable;
import com.alvotro.business.common.view.dialog.DialogFactory;
import com.alvotro.business.common.view.dialog.LoadingDialog;
import com.alvotro.common.view.widget.TitleBar;
import com.pelraria.busniess.nativeh5.listener.WebChromeListener;
import com.pelraria.busniess.nativeh5.listener.WebViewListener;
import com.pelraria.busniess.nativeh5.listener.WebEventHandler;
import com.pelraria.busniess.nativeh5.view.widget.BaseWebChromeClient;
import com.alvotro.content.commonweb.view.widget.CommonWebView;
import com.pelraria.busniess.nativeh5.view.widget.BaseWebViewClient;
import com.alvotro.lib.common.util.KeyboardUtils;
import com.alvotro.lib.common.util.NetworkUtil;
import com.alvotro.lib.common.util.ScreenUtils;
import com.songwo.pig.R;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebView;

import java.util.Observable;
import java.util.Observer;

/**
 * 文件描述: H5界面适用场景：<br>
 * (1) 只需要基本功能的H5界面适用这个activity<br>
 * (2) 含有与业务逻辑紧密结合的H5界面，需要重写此类<br>
 */
public class CommonWebActivity extends BaseActivity implements Observer {

    /**
     * Page address loaded when html is empty; initTitleBar also scans it for display flags, and it
     * is protected so subclasses can read it.
     */
    protected String url;
    protected String from;
    /* 子类不能使用这个变量 */
    private String html;
    /**
     * Fixed title from the intent; when it is non-empty, updateTitle never replaces it with the
     * page's own title.
     */
    private String title;
    /* 是否隐藏左侧按钮 */
    protected boolean hideTitleLeft;
    /**
     * When true, page titles are never shown; it only matters when no fixed title was passed.
     */
    private boolean hideTitle;
    private boolean ANIM;
    /**
     * When true, initTitleBar runs initShare and then the onShareInit hook.
     */
    private boolean showShareBtn;

    protected TitleBar titleBar;

    protected CommonWebView webView;
    protected ScrollView preloadingScroll;
    protected ImageView preloadingImage;
    /* 网络异常布局 */
    protected RelativeLayout errorLayout;
    protected LinearLayout contentLayout;
    /**
     * Read in onCreate from "hide_close"; when true, the close button is hidden, the back key is
     * ignored and isCloseable reports false.
     */
    protected boolean hideClose;
    /* 是否显示加载对话框 */
    private boolean showPreloading;
    /**
     * Image shown in the preloading scroll; 0 when the extra is absent.
     */
    private int preloadingImageId;

    /**
     * Optional subclass listeners from createPageListener and createJsListener; they are null by
     * default, and then the clients use only their base behaviour.
     */
    private WebViewListener pageListener;
    private WebChromeListener jsListener;
    private BaseWebChromeClient chromeClient;
    private BaseWebViewClient viewClient;

    private LinearLayout webContainer;
    private ProgressBar progressBar;
    /**
     * Created on the first showPreloading call and reused after that.
     */
    private LoadingDialog loadingDialog;

    private FrameLayout fullScreenContainer;

    /* 根节点 */
    private View rootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: readIntent must run before initTitleBar, which reads url, title and the
        // flags, and initTitleBar may set hideTitleLeft from the url before any page starts.
        // initViews must run before startLoading, because loading needs the web view and the error
        // layout.
        super.onCreate(savedInstanceState);
        hideClose = getIntent().getBooleanExtra("hide_close", false);
        setContentView(R.layout.ab);
        // Registered here and removed in onDestroy, so update receives events for the whole life
        // of the activity.
        AppObservable.getInstance().addObserver(this);
        readIntent();
        initTitleBar();
        initViews();
        if (shouldLoadOnCreate()) {
            startLoading();
        }
        // Runs after loading has begun and does nothing unless the show_preloading extra was true.
        showPreloading();
        afterCreate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // resumeBridge here and releaseBridge in onPause are called as a pair around the time the
        // activity is in the foreground.
        webView.resumeBridge();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // On return to the activity, the soft keyboard is hidden and both the root and the web
        // view are asked to lay out again.
        ScreenUtils.hideSoftInput(this);
        if (rootView != null) {
            rootView.requestLayout();
        }

        if (webView != null) {
            webView.requestLayout();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.releaseBridge();
    }

    private void initViews() {
        rootView = findViewById(R.id.eq);
        webContainer = (LinearLayout) findViewById(R.id.w3);
        progressBar = (ProgressBar) findViewById(R.id.lb);
        errorLayout = (RelativeLayout) findViewById(R.id.e0);
        contentLayout = (LinearLayout) findViewById(R.id.io);
        preloadingScroll = (ScrollView) findViewById(R.id.n2);
        preloadingImage = (ImageView) findViewById(R.id.h7);
        // The web view is built in code rather than inflated, and it is added to webContainer
        // below; every later call on webView relies on this line having run.
        webView = new CommonWebView(this);

        // The hooks are called only once, here, so a subclass must be ready to return its
        // listeners during onCreate.
        pageListener = createPageListener();
        jsListener = createJsListener();

        chromeClient = new ChromeClient(this);
        viewClient = new ViewClient(this, webView, createClientCallback());
        webView.setWebViewClient(viewClient);
        webView.setWebChromeClient(chromeClient);
        webContainer.addView(webView);

        // A tap on the error layout retries the whole load through onReloadClick.
        errorLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onReloadClick();
            }
        });
    }

    protected void initTitleBar() {
        titleBar = (TitleBar) findViewById(R.id.pr);
        fullScreenContainer = (FrameLayout) findViewById(R.id.ec);
        // The second left button follows hideTitleLeft and the close button follows hideClose; the
        // title_bar_back extra then hides the close button regardless of hideClose.
        if (!hideTitleLeft) {
            titleBar.setLeftSecondBtnVisible(true);
        } else {
            titleBar.setLeftSecondBtnVisible(false);
        }
        if (!hideClose) {
            titleBar.setLeftBtnVisible(true);
        } else {
            titleBar.setLeftBtnVisible(false);
        }

        if (getIntent().getBooleanExtra("title_bar_back", false)) {
            titleBar.setLeftBtnVisible(false); //隐藏欧页面内的关闭按钮
        }

        if (!TextUtils.isEmpty(title)) {
            titleBar.setTitelText(title);
        }

        // Left button: dismiss the soft keyboard, then step back in web history if there is any,
        // otherwise close the activity.
        titleBar.setLeftBtnOnClickListener(new TitleBar.OnLeftBtnClickListener() {

            @Override
            public void onClick2() {
                if (ScreenUtils.isSoftInputShown(CommonWebActivity.this)) {
                    ScreenUtils.hideSoftInput(CommonWebActivity.this);
                }
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });

        // The second left button always closes the activity and skips web history.
        titleBar.setLeftSecondBtnOnClickListener(new TitleBar.OnLeftSecondBtnClickListener() {

            @Override
            public void onClick3() {
                finish();
            }
        });

        if (showShareBtn) {
            initShare();
            onShareInit();
        }

        /* 对url进行一些预处理 */
        if (url != null) {
            // The keyboard is disabled for any non-null url. The flags are plain substring checks
            // tested in this order, and only the first match applies: a url containing both
            // isfullscreen=1 and isHideLeft=1 only hides the title bar and leaves hideTitleLeft
            // unchanged.
            KeyboardUtils.setEnabled(this, false);
            if (url.contains("isfullscreen=1")) {
                titleBar.setVisibility(View.GONE);
            } else if (url.contains("touming=1")) {
                // Colour f6 goes to both the status bar and the bar background; the right button
                // and title become invisible but keep their space.
                titleBar.setCustomStatusBarColor(R.color.f6);
                titleBar.setBackgroundColor(ContextCompat.getColor(this, R.color.f6));
                titleBar.setRightImgBtnVisibility(View.INVISIBLE);
                titleBar.setTitleVisibility(View.INVISIBLE);
            } else if (url.contains("isHideLeft=1")) {
                // Setting the flag, not just the button, stops updateBackButton from showing the
                // button again on later page loads.
                hideTitleLeft = true;
                titleBar.setLeftSecondBtnVisible(false);
            }
        }
    }

    /**
     * Empty hook; it runs inside initTitleBar, before the web view exists, and only when
     * showShareBtn is true.
     */
    protected void onShareInit() {
        /* 子类实现 */
    }

    /**
     * 读取意图中的数据
     */
    private void readIntent() {
        // Missing string extras stay null, missing booleans false and a missing image id 0.
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        ANIM = intent.getBooleanExtra("ANIM", false);
        from = intent.getStringExtra("from");
        html = intent.getStringExtra("html");
        title = intent.getStringExtra("title");
        hideTitle = intent.getBooleanExtra("hideTitle", false);
        showShareBtn = intent.getBooleanExtra("showShareBtn", false);
        hideTitleLeft = intent.getBooleanExtra("hide_title_left", false);
        showPreloading = intent.getBooleanExtra("show_preloading", false);
        preloadingImageId = intent.getIntExtra("preloading_image_id", 0);
    }

    /**
     * 加载H5
     */
    private void loadContent() {
        // Inline html wins over url, so with html set the url is ignored. When offline, the error
        // layout is shown and nothing is loaded, so a retry tap is needed once the network is
        // back.
        if (NetworkUtil.isConnected(this)) {
            /* 说明可以连得上网络 */
            errorLayout.setVisibility(View.GONE);
            /* 加载H5 */
            if (!TextUtils.isEmpty(html)) {
                webView.loadDataWithBaseURL("af", html, "text/html", "utf-8", "");
            } else {
                webView.loadUrl(url);
            }
        } else {
            /* 网络不通 */
            errorLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 开始加载页面
     */
    private void startLoading() {
        // Called from onCreate and onReloadClick; it forwards through doLoad to loadContent.
        doLoad();
    }

    private void doLoad() {
        loadContent();
    }

    /**
     * 根据页面标题设置标题栏的显示内容
     *
     * @param url 页面的标题
     */
    private void updateTitle(String url) {
        // The argument is the page title passed by onProgressChanged. A fixed intent title always
        // wins; otherwise an empty title, the two fixed error-page titles, about:blank or
        // hideTitle all clear the text. Example: with no fixed title and hideTitle false, a page
        // titled "News" shows "News".
        if (!TextUtils.isEmpty(title)) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            titleBar.setTitelText("");
            return;
        }
        if ("找不到网页".equals(url) || "网页无法打开".equals(url) || "about:blank".equals(url)) {
            titleBar.setTitelText("");
        } else if (hideTitle) {
            titleBar.setTitelText("");
        } else {
            titleBar.setTitelText(url);
        }
    }

    /**
     * 更新标题栏后退按钮的显示
     */
    private void updateBackButton() {
        // Called on every page start and finish, so the second left button tracks history: it is
        // visible only when canGoBack is true and hideTitleLeft is false.
        if (webView.canGoBack() && !hideTitleLeft) {
            titleBar.setLeftSecondBtnVisible(true);
        } else {
            titleBar.setLeftSecondBtnVisible(false);
        }
    }

    /**
     * 显示加载H5错误的界面
     */
    private void showError() {
        // Triggered by ViewClient.onReceivedError; loading an empty url afterwards clears the
        // failed content behind the error layout.
        errorLayout.setVisibility(View.VISIBLE);
        titleBar.setTitelText("");
        /* 清空显示内容 */
        webView.loadUrl("");
    }

    /**
     * 更新进度条进度
     */
    private void updateProgress(int progress) {
        // Receives progress below 100. With preloading on, it re-runs showPreloading on every
        // tick; otherwise it shows the bar, hides the preloading scroll and sets the value, so 45
        // draws the bar at 45.
        if (showPreloading) {
            showPreloading();
        } else {
            if (progressBar.getVisibility() != View.VISIBLE) {
                progressBar.setVisibility(View.VISIBLE);
            }
            if (preloadingScroll.getVisibility() != View.GONE) {
                preloadingScroll.setVisibility(View.GONE);
            }
            progressBar.setProgress(progress);
        }
    }

    /**
     * 隐藏加载条
     */
    private void hideProgress() {
        // Called at 100; it either closes the preloading dialog and scroll, or hides the bar and
        // resets it to 0 so the next load starts empty.
        if (showPreloading) {
            hidePreloading();
        } else {
            if (progressBar.getVisibility() != View.GONE) {
                progressBar.setVisibility(View.GONE);
            }
            progressBar.setProgress(0);
        }
    }

    private void showPreloading() {
        if (showPreloading) {
            // The progress bar is hidden so that only one loading indicator shows at a time.
            progressBar.setVisibility(View.GONE);
            preloadingScroll.setVisibility(View.VISIBLE);
            preloadingImage.setImageResource(preloadingImageId);
            if (loadingDialog == null) {
                loadingDialog = DialogFactory.createLoadingDialog(this);
            }
            loadingDialog.show();
        }
    }

    protected void hidePreloading() {
        if (showPreloading) {
            // The dialog is checked for null because it only exists once showPreloading has run;
            // the method is protected so subclasses can end preloading early.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            preloadingScroll.setVisibility(View.GONE);
        }
    }

    /**
     * 销毁webview
     */
    private void destroyWebView() {
        try {
            // The view is removed from its container and stopped before destroy; any exception is
            // printed and swallowed so onDestroy still runs to the end.
            webContainer.removeAllViews();
            webView.stopLoading();
            webView.setVisibility(View.GONE);
            webView.removeAllViews();
            webView.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     ****************************************************************************************************************
     ****************************************************************************************************************
     ****************************************************************************************************************
     * 以下是对外实现的方法
     */

    /**
     * 重载按钮被点击
     */
    protected void onReloadClick() {
        // Also a hook: overriding it replaces the retry behaviour of the error layout.
        startLoading();
    }

    /**
     ****************************************************************************************************************
     ****************************************************************************************************************
     ****************************************************************************************************************
     * 以下是系统UI事件响应
     */

    /**
     * 返回键被按下
     */
    @Override
    public void onBackPressed() {
        /* 隐藏了关闭按钮的话，不响应后退事件 */
        if (!hideClose) {
            // With hideClose true, the back key is swallowed completely; otherwise back walks web
            // history first and finishes only at its start.
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        }
    }

    /**
     ****************************************************************************************************************
     ****************************************************************************************************************
     ****************************************************************************************************************
     * 以下为生命周期函数
     */

    @Override
    protected void onDestroy() {
        // The dialog is dismissed first so its window does not outlive the activity. Event 41 is
        // broadcast after the web view is destroyed; this activity has already deregistered, so it
        // does not receive that event itself.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
        AppObservable.getInstance().deleteObserver(this);
        destroyWebView();
        AppObservable.getInstance().notifyEvent(41);
    }

    @Override
    public void update(Observable observable, Object data) {
        // Anything that is not an AppEvent is ignored, and so are types other than 12, 6 and 4.
        if (data == null || !(data instanceof AppEvent)) {
            return;
        }

        AppEvent event = (AppEvent) data;
        switch (event.getType()) {
            case 12: {
                if (webView != null) {
                    // Type 12 reloads the current page in place.
                    webView.reload();
                }
                return;
            }
            case 6:
                finish();
                return;
            case 4:
                // Type 4 needs Boolean data: true calls refreshOnLogin and false calls
                // pauseBridge; any other payload is ignored.
                if (webView != null && event.getData() instanceof Boolean) {
                    if ((boolean) event.getData()) {
                        webView.refreshOnLogin();
                    } else {
                        webView.pauseBridge();
                    }
                }
                return;
        }
    }

    @Override
    protected String getPageId() {
        // Delegates to the web view, so it relies on initViews having run.
        return webView.getPageId();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 is forwarded to the chrome client's handleActivityResult.
        if (requestCode == 1) {
            chromeClient.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected boolean isCloseable() {
        return !hideClose;
    }

    /**
     * Each callback runs the base client's handling first, then the activity's own UI updates,
     * then the optional page listener.
     */
    private class ViewClient extends BaseWebViewClient {

        ViewClient(Activity activity, WebView webView, WebEventHandler interceptor) {
            super(activity, webView, interceptor);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The page listener gets the first say: returning true consumes the navigation,
            // otherwise the base client decides.
            if (pageListener != null) {
                if (pageListener.shouldOverrideUrlLoading(view, url)) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            } else {
                return super.shouldOverrideUrlLoading(view, url);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            updateBackButton();
            if (pageListener != null) {
                pageListener.onPageStarted(view, url, favicon);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            updateBackButton();
            if (pageListener != null) {
                pageListener.onPageFinished(view, url);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // The error layout is shown before the listener is told, so a listener can still
            // change what is displayed.
            showError();
            if (pageListener != null) {
                pageListener.onReceivedError(view, errorCode, description, failingUrl);
            }
        }
    }

    private class ChromeClient extends BaseWebChromeClient {

        public ChromeClient(Activity activity) {
            super(activity);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Below 100 the indicator is updated; at 100 it is hidden and the page title is
            // applied. The JS listener is notified afterwards in both cases.
            if (newProgress < 100) {
                updateProgress(newProgress);
            } else {
                /* 加载完成隐藏进度条 */
                hideProgress();
                updateTitle(view.getTitle());
            }

            if (jsListener != null) {
                jsListener.onProgressChanged(view, newProgress);
            }
        }

        @Override
        public boolean onJsAlert(WebView webView, String url, String message, JsResult result) {
            // The JS listener may handle the dialog and return true; otherwise the base client's
            // handling is used, and onJsConfirm follows the same chain.
            if (jsListener != null) {
                if (jsListener.onJsAlert(webView, url, message, result)) {
                    return true;
                }
                return super.onJsAlert(webView, url, message, result);
            } else {
                return super.onJsAlert(webView, url, message, result);
            }
        }

        @Override
        public boolean onJsConfirm(WebView webView, String url, String message, JsResult result) {
            if (jsListener != null) {
                if (jsListener.onJsConfirm(webView, url, message, result)) {
                    return true;
                }
                return super.onJsConfirm(webView, url, message, result);
            } else {
                return super.onJsConfirm(webView, url, message, result);
            }
        }
    }

    private void initShare() {

    }

    /**
     * 创建页面监听器
     */
    protected WebViewListener createPageListener() {
        // Hook called once from initViews; null means no page listener.
        return null;
    }

    /**
     * 创建JS监听器
     */
    protected WebChromeListener createJsListener() {
        return null;
    }

    /**
     * 绑定资源拦截器
     */
    protected WebEventHandler createClientCallback() {
        // Passed to the ViewClient constructor as its WebEventHandler; null by default.
        return null;
    }

    /**
     * 是否在onCreate中加载H5
     */
    protected boolean shouldLoadOnCreate() {
        // Returning false skips the load in onCreate, and the page then loads only when
        // onReloadClick runs.
        return true;
    }

}
