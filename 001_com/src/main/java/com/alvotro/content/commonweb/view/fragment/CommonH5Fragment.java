/*
 * Shows a web page from a URL passed in the fragment arguments, under a title bar whose layout is
 * chosen by flags embedded in that URL. onCreate reads the arguments; on the first onCreateView,
 * it inflates the layout, sets up the title bar, then builds the web view and its clients and
 * loads the page. The inner clients update progress, the title, the back button and the error
 * layout, and they forward callbacks to optional listeners that subclasses provide. Subclasses can
 * also defer the load by setting pendingLoad, which onResume consumes.
 */
package com.alvotro.content.commonweb.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.alvotro.business.app.observer.AppObservable;
import com.alvotro.common.view.widget.TitleBar;
import com.pelraria.busniess.nativeh5.listener.WebChromeListener;
import com.pelraria.busniess.nativeh5.listener.WebViewListener;
import com.pelraria.busniess.nativeh5.listener.WebEventHandler;
import com.pelraria.busniess.nativeh5.view.widget.BaseWebChromeClient;
import com.alvotro.content.commonweb.view.widget.CommonWebView;
import com.pelraria.busniess.nativeh5.view.widget.BaseWebViewClient;
import com.alvotro.lib.common.util.NetworkUtil;
import com.alvotro.lib.common.util.ScreenUtils;
import com.songwo.pig.R;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebView;

import java.util.Observable;
import java.util.Observer;

/**
 * 通用web view(外部传入url)
 */
public class CommonH5Fragment extends Fragment implements Observer {
	protected View rootView;
	protected CommonWebView webView;
	private BaseWebChromeClient chromeClient;
	private BaseWebViewClient viewClient;

	private WebViewListener webListener;
	private WebChromeListener jsListener;

	protected Activity activity;
	protected TitleBar titleBar;
	protected String url;
	protected boolean hideTitleLeft;
	/**
	 * When a subclass sets this, the next onResume clears it and reloads the page once.
	 */
	protected boolean pendingLoad = false;

	protected FrameLayout contentLayout;
	protected RelativeLayout errorLayout;
	private LinearLayout webContainerOut;
	protected LinearLayout webContainer;
	protected ScrollView preloadView;
	protected ImageView preloadImage;

	private String title;
	private ProgressBar progressBar;
	private int preloadingImageId;
	private boolean showPreloading;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle arguments = getArguments();
		if (arguments != null) {
			url = arguments.getString("url");
			title = arguments.getString("title");
			// Missing arguments fall back to false and 0, and with a null bundle every field keeps
			// its default.
			showPreloading = arguments.getBoolean("show_preloading");
			preloadingImageId = arguments.getInt("preloading_image_id");
			hideTitleLeft = arguments.getBoolean("hide_title_left");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated view is cached, so a fragment whose view is recreated reuses the same web
		// view and its page. A view with a parent cannot be added again, so it is removed from its
		// old parent first. The observer is only registered on the first inflate.
		if (rootView == null) {
			activity = getActivity();
			rootView = inflater.inflate(R.layout.cx, container, false);
			initTitleBar();
			initWebView();
			onViewCreated();
			AppObservable.getInstance().addObserver(this);
		} else {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		}
		return rootView;
	}

	protected void onViewCreated() {

	}

	/** 设置 WebViewClient 之前的额外初始化 */
	protected void onWebViewReady() {
	}

	/** Reports loading progress, updates the title and forwards console messages */
	private class ChromeClient extends BaseWebChromeClient {
		public ChromeClient(Fragment fragment) {
			super(fragment);
		}

		@Override
		public void onProgressChanged(WebView view, int progress) {
			if (progress < 100) {
				updateProgress(progress);
			} else {
				hideProgress();
				// The page's own title is applied only once loading reaches 100, and updateTitle
				// ignores it when an explicit title was passed in.
				updateTitle(view.getTitle());
			}

			if (jsListener != null) {
				jsListener.onProgressChanged(view, progress);
			}
		}

		@Override
		public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
			if (jsListener != null) {
				jsListener.onConsoleMessage(consoleMessage);
			}
			// Console messages are always handed to the base client after the listener sees them.
			return super.onConsoleMessage(consoleMessage);
		}
	}

	protected WebViewListener createWebListener() {
		return null;
	}

	protected WebChromeListener createJsListener() {
		return null;
	}

	/** Manages events which affect the content of the browser view */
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
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			// Any SSL error cancels the request instead of proceeding; the page then does not load
			// over that connection.
			handler.cancel();
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// The secondary back button is refreshed at both the start and the finish of each
			// page, because history changes as navigation proceeds.
			updateBackButton();
			if (webListener != null) {
				webListener.onPageStarted(view, url, favicon);
			}
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			updateBackButton();

			if (webListener != null) {
				webListener.onPageFinished(view, url);
			}
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			showError();

			if (webListener != null) {
				webListener.onReceivedError(view, errorCode, description, failingUrl);
			}
		}
	}

	protected CommonWebView createWebView() {
		return new CommonWebView(activity);
	}

	protected WebEventHandler createInterceptor() {
		return null;
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshOnResume();
		webView.resumeBridge();
	}

	@Override
	public void onPause() {
		super.onPause();
		webView.pauseBridge();
	}

	@Override
	public void onDestroy() {
		// The observer is removed here, not in onDestroyView, which matches the view cache that
		// keeps the observer for the fragment's whole life.
		AppObservable.getInstance().deleteObserver(this);
		super.onDestroy();
	}

	/**
	 * title bar
	 */
	private void initTitleBar() {
		titleBar = rootView.findViewById(R.id.pr);
		contentLayout = rootView.findViewById(R.id.ec);

		if (!TextUtils.isEmpty(title)) {
			titleBar.setTitelText(title);
		}
		titleBar.setLeftBtnOnClickListener(new TitleBar.OnLeftBtnClickListener() {
			@Override
			public void onClick2() {
				if (webView.canGoBack()) {
					webView.goBack();
				} else {
					activity.finish();
				}
			}
		});
		// The checks run in order, so the first flag found wins. For example, a URL containing
		// isfullscreen=1 hides the title bar even if it also contains touming=1.
		if (!(url == null)) {
			if (url.contains("isfullscreen=1")) {
				titleBar.setVisibility(View.GONE);
				// With isstatusbar=1, content starts at the very top. Otherwise it is padded by
				// the status bar height on KitKat and later, where the status bar can overlap
				// content.
				if (url.contains("isstatusbar=1")) {
					contentLayout.setPadding(0, 0, 0, 0);
				} else {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
						contentLayout.setPadding(0, ScreenUtils.getStatusBarHeight(activity), 0, 0);
					} else {
						contentLayout.setPadding(0, 0, 0, 0);
					}
				}
				// 兼容透明状态栏
			} else if (url.contains("touming=1")) {
				titleBar.setCustomStatusBarColor(R.color.f6);
				titleBar.setBackgroundColor(ContextCompat.getColor(activity, R.color.f6));
				titleBar.setRightImgBtnVisibility(View.INVISIBLE);
				titleBar.setTitleVisibility(View.INVISIBLE);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
					contentLayout.setPadding(0, ScreenUtils.getStatusBarHeight(activity), 0, 0);
				} else {
					contentLayout.setPadding(0, 0, 0, 0);
				}
			} else if (url.contains("justshowstatusbar=1")) {
				contentLayout.setPadding(0, 0, 0, 0);
				// This branch removes padding and keeps only the title bar's status bar part, with
				// its content hidden.
				titleBar.hideContent();
			} else {
				if (url.contains("isHideLeft=1")) {
					// isHideLeft=1 in the URL overrides the argument, so updateBackButton keeps
					// the secondary left button hidden afterwards.
					hideTitleLeft = true;
					titleBar.setLeftSecondBtnVisible(false);
				}
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
					// Here the status bar height is added to the padding the layout already has,
					// rather than replacing it.
					contentLayout.setPadding(0, contentLayout.getPaddingTop() + ScreenUtils.getStatusBarHeight(activity), 0, 0);
				}
			}
		}
	}

	private void initWebView() {
		webContainerOut = rootView.findViewById(R.id.w3);
		progressBar = rootView.findViewById(R.id.lb);
		errorLayout = rootView.findViewById(R.id.e0);
		preloadView = rootView.findViewById(R.id.ex);
		preloadImage = rootView.findViewById(R.id.ew);
		webContainer = rootView.findViewById(R.id.io);
		webView = createWebView();
		webListener = createWebListener();
		jsListener = createJsListener();
		chromeClient = new ChromeClient(this);
		viewClient = new ViewClient(activity, webView, createInterceptor());
		// This hook runs after the clients are built but before they are attached to the web view.
		onWebViewReady();
		webView.setWebViewClient(viewClient);
		webView.setWebChromeClient(chromeClient);

		webContainerOut.addView(webView);
		errorLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				retryLoad();
			}
		});
		// The page loads during view creation unless a subclass returns false from
		// shouldShowLoading; the preload screen is shown either way when enabled.
		if (shouldShowLoading()) {
			loadPage();
		}
		showPreloading();
	}

	protected boolean shouldShowLoading() {
		return true;
	}

	protected void onPageLoaded() {
	}

	private void loadPage() {
		if (NetworkUtil.isNetworkConnected(activity)) {
			errorLayout.setVisibility(View.GONE);
			webView.loadUrl(url);
			// onPageLoaded fires right after loadUrl is issued, not when the page finishes, and it
			// only fires when the network check passes.
			onPageLoaded();
		} else {
			errorLayout.setVisibility(View.VISIBLE);
		}
	}

	private void updateTitle(String distTitle) {
		if (!TextUtils.isEmpty(title)) {
			return;
		}
		if (TextUtils.isEmpty(distTitle)) {
			titleBar.setTitelText("");
		} else {
			// Titles that are empty, about:blank or one of the two listed error titles clear the
			// title text instead of being shown.
			if (("找不到网页").equals(distTitle) || ("网页无法打开").equals(distTitle) || "about:blank".equals(distTitle)) {
				titleBar.setTitelText("");
			} else {
				titleBar.setTitelText(distTitle);
			}
		}
	}

	private void updateBackButton() {
		// The secondary back button shows only when there is history and it has not been hidden by
		// an argument or the URL flag.
		if (webView.canGoBack() && !hideTitleLeft) {
			titleBar.setLeftSecondBtnVisible(true);
		} else {
			titleBar.setLeftSecondBtnVisible(false);
		}
	}

	private void showError() {
		errorLayout.setVisibility(View.VISIBLE);
		// Loading an empty URL clears the failed page behind the error layout.
		webView.loadUrl("");
	}

	/**
	 * In preloading mode, each update just reshows the preload screen. Otherwise the bar is shown
	 * and set; for example, progress 70 sets the bar to 70 and hides the preload view.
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

	protected void retryLoad() {
		loadPage();
	}

	private void showPreloading() {
		if (showPreloading) {
			progressBar.setVisibility(View.GONE);
			preloadView.setVisibility(View.VISIBLE);
			preloadImage.setImageResource(preloadingImageId);
		}
	}

	protected void hidePreloading() {
		if (showPreloading) {
			preloadView.setVisibility(View.GONE);
		}
	}

	@Override
	public void update(Observable o, Object arg) {
	}

	protected void refreshOnResume() {
		if (pendingLoad) {
			pendingLoad = false;
			retryLoad();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if (requestCode == 1) {
			// Only request code 1 is forwarded to the chrome client; super is not called here.
			chromeClient.onActivityResult(requestCode, resultCode, intent);
		}
	}
}
