/*
 * Hosts a full-screen web view, with a translucent status bar, that loads either an HTML string or
 * a URL taken from the launching Intent. onCreate reads the extras, lays out the close button,
 * builds the web view and its clients, and then loads the page unless a subclass opts out. The
 * inner view and chrome clients forward callbacks to optional listeners that subclasses supply,
 * and they drive the shared error, progress and preloading views. The activity also observes
 * app-wide events, which can close the page, reload it or toggle its bridge.
 */
package com.alvotro.content.commonweb.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.alvotro.business.analytics.tracker.EventTracker;
import com.pelraria.business.app.base.BaseActivity;
import com.alvotro.business.app.event.AppEvent;
import com.alvotro.business.app.observer.AppObservable;
import com.alvotro.business.common.view.dialog.DialogFactory;
import com.alvotro.business.common.view.dialog.LoadingDialog;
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

public class FullScreenWebActivity extends BaseActivity implements Observer {
	protected CommonWebView webView;
	private BaseWebChromeClient chromeClient;
	private BaseWebViewClient viewClient;

	private WebViewListener webListener;
	private WebChromeListener jsListener;

	protected String url;
	protected String from = null;
	protected boolean hideTitleLeft;

	private String title;
	private String html;
	private View closeButton;
	private FrameLayout frameLayout;
	protected RelativeLayout errorLayout;
	protected LinearLayout contentLayout;

	private boolean hideClose;
	private boolean showShareBtn;
	private boolean hideTitle;
	private boolean anim;
	private ProgressBar progressBar;
	private LinearLayout webContainer;
	private boolean showPreloading;
	private int preloadingImageId;
	private LoadingDialog preloadingDialog;
	protected ScrollView preloadView;
	protected ImageView preloadImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The translucent status bar flag is added before super.onCreate and setContentView, so
		// the content draws under the status bar; setupTitleBar later pushes the close button down
		// by the status bar height to make up for it.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		super.onCreate(savedInstanceState);
		// hide_close is read here rather than in readIntentExtras because setupTitleBar and
		// canClose both depend on it.
		hideClose = getIntent().getBooleanExtra("hide_close", false);
		setContentView(R.layout.ac);
		// The observer is removed in onDestroy, and update() can finish or reload this page from
		// elsewhere in the app.
		AppObservable.getInstance().addObserver(this);

		// 初始化数据
		readIntentExtras();
		// 初始化关闭按钮
		setupTitleBar();
		// 初始化控件和监听器
		initViews();
		// 加载页面
		if (shouldLoadOnCreate()) {
			// When a subclass returns false from shouldLoadOnCreate, nothing is loaded here, and
			// the error layout stays as the layout declares it until retryLoad or another load
			// runs.
			reloadContent();
		}
		showPreloading();
		afterCreate();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The bridge is resumed and paused with the activity lifecycle, so the page's bridge only
		// runs while the activity is in the foreground.
		webView.resumeBridge();
	}

	@Override
	protected void onPause() {
		super.onPause();
		webView.pauseBridge();
	}

	/**
	 * 初始化监听器和控件
	 */
	private void initViews() {
		// 控件赋值
		webContainer = findViewById(R.id.w3);
		progressBar = findViewById(R.id.lb);
		errorLayout = findViewById(R.id.e0);
		contentLayout = findViewById(R.id.io);
		preloadView = findViewById(R.id.n2);
		preloadImage = findViewById(R.id.h7);

		// 创建事件监听器
		webView = new CommonWebView(this);
		// The listeners must be created before the clients are built, because ViewClient and
		// ChromeClient read webListener and jsListener on every callback; both may stay null.
		webListener = createWebListener();
		jsListener = createJsListener();
		chromeClient = new ChromeClient(this);
		viewClient = new ViewClient(this, webView, createInterceptor());
		webView.setWebViewClient(viewClient);
		webView.setWebChromeClient(chromeClient);
		// The width and height of -1 are MATCH_PARENT, so the web view fills its container.
		webContainer.addView(webView, new LinearLayout.LayoutParams(-1, -1));

		// 错误页面点击重试
		errorLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				retryLoad();
			}
		});
	}

	/**
	 * This runs after readIntentExtras, because it depends on showShareBtn and url having been
	 * read.
	 */
	protected void setupTitleBar() {
		closeButton = findViewById(R.id.ge);
		frameLayout = findViewById(R.id.ec);

		closeButton.setVisibility(hideClose ? View.GONE : View.VISIBLE);
		if (showShareBtn) {
			onPageReady();
			onExtraInit();
		}

		if (!(url == null)) {
			// The substring test matches anywhere in the URL, query string included.
			if (url.contains("KeyBoardAdjust=1")) {
				KeyboardUtils.adjustKeyboard(this, false);
			}
			frameLayout.setPadding(0, 0, 0, 0);
		}

		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		// 关闭按钮下移状态栏高度
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) closeButton.getLayoutParams();
		// The status bar height is added to the margin the layout declares, so calling this twice
		// would shift the button twice.
		params.topMargin += ScreenUtils.getStatusBarHeight(this);
		closeButton.setLayoutParams(params);
	}

	/**
	 * 读取传递过来的数据
	 */
	private void readIntentExtras() {
		Intent intent = getIntent();
		url = intent.getStringExtra("url");
		anim = intent.getBooleanExtra("ANIM", false);
		from = intent.getStringExtra("from");
		html = intent.getStringExtra("html");
		title = intent.getStringExtra("title");
		hideTitle = intent.getBooleanExtra("hideTitle", false);
		showShareBtn = intent.getBooleanExtra("showShareBtn", false);
		hideTitleLeft = intent.getBooleanExtra("hide_title_left", false);
		showPreloading = intent.getBooleanExtra("show_preloading", false);
		// The preloading image id defaults to 0 when the extra is absent, and showPreloading
		// passes it straight to setImageResource.
		preloadingImageId = intent.getIntExtra("preloading_image_id", 0);
	}

	/**
	 * 加载网页
	 */
	private void loadContent() {
		if (NetworkUtil.isNetworkConnected(this)) {
			errorLayout.setVisibility(View.GONE);
			if (!TextUtils.isEmpty(html)) {
				webView.loadDataWithBaseURL("af", html, "text/html", "utf-8", "");
			} else {
				webView.loadUrl(url);
			}
		} else {
			errorLayout.setVisibility(View.VISIBLE);
		}
	}

	private void reloadContent() {
		startLoading();
	}

	private void startLoading() {
		loadContent();
	}

	private void showError() {
		errorLayout.setVisibility(View.VISIBLE);
		// Loading an empty URL clears the failed page so that only the error layout shows.
		webView.loadUrl("");
	}

	/**
	 * Called for progress below 100. In preloading mode, it reshows the preload screen on each
	 * step instead of the bar. Otherwise, for example, progress 40 makes the bar visible, hides
	 * the preload view and sets the bar to 40.
	 */
	private void updateProgress(int progress) {
		if (showPreloading) {
			showPreloading();
		} else {
			if (progressBar.getVisibility() != View.VISIBLE) {
				progressBar.setVisibility(View.VISIBLE);
			}
			if (preloadView.getVisibility() != View.GONE) {
				preloadView.setVisibility(View.GONE);
			}
			progressBar.setProgress(progress);
		}
	}

	private void hideProgress() {
		if (showPreloading) {
			hidePreloading();
		} else {
			if (progressBar.getVisibility() != View.GONE) {
				progressBar.setVisibility(View.GONE);
			}
			// The bar is reset to 0 so the next load starts from empty.
			progressBar.setProgress(0);
		}
	}

	private void showPreloading() {
		if (showPreloading) {
			progressBar.setVisibility(View.GONE);
			preloadView.setVisibility(View.VISIBLE);
			preloadImage.setImageResource(preloadingImageId);

			// The dialog is created once and reused, so repeated progress callbacks do not stack
			// dialogs.
			if (preloadingDialog == null) {
				preloadingDialog = DialogFactory.createLoadingDialog(this);
			}
			preloadingDialog.show();
		}
	}

	protected void hidePreloading() {
		if (showPreloading) {
			if (preloadingDialog != null && preloadingDialog.isShowing()) {
				preloadingDialog.dismiss();
			}
			preloadView.setVisibility(View.GONE);
		}
	}

	private void destroyWebView() {
		try {
			// The web view is detached from its container and stopped before destroy(); any
			// exception during teardown is caught and printed so that onDestroy still completes.
			webContainer.removeAllViews();
			webView.stopLoading();
			webView.setVisibility(View.GONE);
			webView.removeAllViews();
			webView.destroy();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void retryLoad() {
		reloadContent();
	}

	@Override
	protected String getPageId() {
		return webView.getPageId();
	}

	@Override
	public void onBackPressed() {
		// When the close button is hidden, back presses are ignored entirely, and canClose reports
		// the same rule. Otherwise back walks the web history first and finishes only when there
		// is none left.
		if (!hideClose) {
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				finish();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (url != null && url.endsWith("downloadJD.html")) {
			// The event is only reported when the loaded URL ends with this page name.
			EventTracker.onEvent("1000302", "page", "ygyangzhuchang", "", "", "close");
		}
		AppObservable.getInstance().deleteObserver(this);
		if (preloadingDialog != null && preloadingDialog.isShowing()) {
			preloadingDialog.dismiss();
		}
		destroyWebView();
		// Event 41 is sent after the observer has been removed, so this activity does not receive
		// its own notification.
		AppObservable.getInstance().notifyEvent(41);
	}

	@Override
	public void update(Observable o, Object arg) {
		if (arg == null) {
			return;
		}
		if (!(arg instanceof AppEvent)) {
			return;
		}
		AppEvent appEvent = (AppEvent) arg;
		int id = appEvent.getId();
		switch (id) {
		case 6:
			// 关闭页面
			finish();
			break;
		case 4:
			// 切换网页头部显示
			if (webView != null && appEvent.getData() instanceof Boolean) {
				// A data value of true calls refreshOnLogin; false only pauses the bridge. Data
				// that is not a Boolean is ignored.
				boolean showHead = (boolean) appEvent.getData();
				if (showHead) {
					webView.refreshOnLogin();
				} else {
					webView.pauseBridge();
				}
			}
			break;
		case 12:
			if (webView != null) {
				webView.reload();
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1 is forwarded to the chrome client, which made that request.
		if (requestCode == 1) {
			chromeClient.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected boolean canClose() {
		return !hideClose;
	}

	/* ------------ 子类可重写的方法 ------------ */
	/** 获取web事件监听器 */
	protected WebViewListener createWebListener() {
		return null;
	}

	/** 获取js事件监听器 */
	protected WebChromeListener createJsListener() {
		return null;
	}

	/** 获取资源拦截器 */
	protected WebEventHandler createInterceptor() {
		return null;
	}

	/** 创建页面时是否加载页面 */
	protected boolean shouldLoadOnCreate() {
		return true;
	}

	/** 额外的初始化项 */
	protected void onExtraInit() {
	}

	private void onPageReady() {
	}

	/* ------------ 辅助类 ------------ */
	/** web view client */
	private class ViewClient extends BaseWebViewClient {
		ViewClient(Activity activity, WebView webView, WebEventHandler interceptor) {
			super(activity, webView, interceptor);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (webListener != null) {
				if (webListener.shouldOverrideUrlLoading(view, url)) {
					return true;
				}
				return super.shouldOverrideUrlLoading(view, url);
			}
			return super.shouldOverrideUrlLoading(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			if (webListener != null) {
				webListener.onPageStarted(view, url, favicon);
			}
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			if (webListener != null) {
				webListener.onPageFinished(view, url);
			}
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// Errors whose description equals this exact text do not show the error layout, but
			// they are still passed to the listener.
			if (!"net::net::<unknown>".equals(description)) {
				showError();
			}
			if (webListener != null) {
				webListener.onReceivedError(view, errorCode, description, failingUrl);
			}
		}
	}

	/** web chrome client */
	private class ChromeClient extends BaseWebChromeClient {
		public ChromeClient(Activity activity) {
			super(activity);
		}

		@Override
		public void onProgressChanged(WebView view, int progress) {
			// Progress 100 means the load is done, so the progress or preloading views are hidden;
			// anything lower updates them.
			if (progress < 100) {
				updateProgress(progress);
			} else {
				hideProgress();
			}
			if (jsListener != null) {
				jsListener.onProgressChanged(view, progress);
			}
		}

		@Override
		public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
			if (jsListener != null) {
				// For both alerts and confirms, the JS listener may consume the dialog by
				// returning true; otherwise the base chrome client handles it.
				if (jsListener.onJsAlert(view, url, message, result)) {
					return true;
				}
				return super.onJsAlert(view, url, message, result);
			}
			return super.onJsAlert(view, url, message, result);
		}

		@Override
		public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
			if (jsListener != null) {
				if (jsListener.onJsConfirm(view, url, message, result)) {
					return true;
				}
				return super.onJsConfirm(view, url, message, result);
			}
			return super.onJsConfirm(view, url, message, result);
		}

	}
}
