/*
 * WebView subclass that keeps its WebSettings and offers thin setters over them. configureSettings
 * applies a fixed profile in one call. Cache mode depends on network availability, checked through
 * a DisplayUtil taken from ServiceLocator when the view is constructed. Setters guarded by API
 * level do nothing on older devices.
 */
package com.dorvevex.sdk.view;

import android.content.Context;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.xyz.sdk.e.components.ServiceLocator;
import com.xyz.sdk.e.utils.DisplayUtil;

/**
 * webview基类
 */
public class XMWebView extends WebView {

  private WebSettings settings;
  /**
   * Looked up in the field initializer, so the lookup runs on each construction.
   */
  private DisplayUtil helper = ServiceLocator.get(DisplayUtil.class);

  public XMWebView(Context context) {
    super(context);
    this.settings = getSettings();
  }

  private void enableThirdPartyCookies() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
    }
  }

  private void setAllowContentAccess(boolean allow) {
    settings.setAllowContentAccess(allow);
  }

  private void setPluginState(WebSettings.PluginState state) {
    settings.setPluginState(state);
  }

  public void configureSettings() {
    // Online uses LOAD_DEFAULT; offline uses LOAD_CACHE_ELSE_NETWORK, so cached pages are served
    // even when stale.
    if (helper.isNetworkAvailable(getContext())) {
      setCacheMode(WebSettings.LOAD_DEFAULT);
    } else {
      setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
    }

    setJavaScriptEnabled(true);
    setJavaScriptCanOpenWindowsAutomatically(true);
    setRenderPriority(WebSettings.RenderPriority.HIGH);
    setAllowFileAccess(true);
    // File access stays on, but on Jelly Bean and later, scripts from file URLs cannot read other
    // files or other origins.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      settings.setAllowFileAccessFromFileURLs(false);
      settings.setAllowUniversalAccessFromFileURLs(false);
    }
    setDomStorageEnabled(true);
    setDatabaseEnabled(true);
    // getDir with mode 0 (MODE_PRIVATE) returns a private "app_cache" directory and creates it if
    // missing; the path is set even though app cache is turned off next.
    String cachePath = getContext().getApplicationContext().getDir("cache", 0).getPath();
    setAppCachePath(cachePath);
    setAppCacheEnabled(false);
    setEnableSmoothTransition(true);
    // 8 * 1024 * 1024 bytes = 8 MiB.
    setAppCacheMaxSize(8 * 1024 * 1024);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      // Compatibility mode lets some insecure subresources load on HTTPS pages.
      settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }
    setPluginState(WebSettings.PluginState.ON);
    setAllowContentAccess(true);
    // Applies to this WebView only, on Lollipop and later.
    enableThirdPartyCookies();
  }

  // 设置是否支持访问文件
  public void setAllowFileAccess(boolean allow) {
    settings.setAllowFileAccess(allow);
  }

  // 设置是否用缓存模式
  public void setAppCacheEnabled(boolean flag) {
    settings.setAppCacheEnabled(flag);
  }

  // 设置最大缓存大小
  public void setAppCacheMaxSize(long appCacheMaxSize) {
    settings.setAppCacheMaxSize(appCacheMaxSize);
  }

  // 设置缓存地址
  public void setAppCachePath(String appCachePath) {
    settings.setAppCachePath(appCachePath);
  }

  // 设置缓存模式
  public void setCacheMode(int mode) {
    settings.setCacheMode(mode);
  }

  // 设置是否用数据库缓存
  public void setDatabaseEnabled(boolean flag) {
    settings.setDatabaseEnabled(flag);
  }

  // 设置是否使用DOM缓存模式
  public void setDomStorageEnabled(boolean flag) {
    settings.setDomStorageEnabled(flag);
  }

  // 开启平滑过渡模式
  public void setEnableSmoothTransition(boolean enable) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
      settings.setEnableSmoothTransition(enable);
    }
  }

  // 是否自动打开新窗口
  public void setJavaScriptCanOpenWindowsAutomatically(boolean flag) {
    settings.setJavaScriptCanOpenWindowsAutomatically(flag);
  }

  // 设置是否支持JavaScript
  public void setJavaScriptEnabled(boolean flag) {

    // If the setting throws, the stack trace is printed and the previous value is kept.
    try {
      settings.setJavaScriptEnabled(flag);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  // 设置渲染优先级
  public void setRenderPriority(WebSettings.RenderPriority priority) {
    settings.setRenderPriority(priority);
  }

  // 设置字体大小(已经过时)
  public void setTextSize(WebSettings.TextSize textSize) {
    settings.setTextSize(textSize);
  }

  // 设置文本的缩放倍数
  public void setTextZoom(int zoom) {
    // Below Ice Cream Sandwich the zoom value is ignored.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
      settings.setTextZoom(zoom);
    }
  }

}
