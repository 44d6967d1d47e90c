/*
 * A full-screen web view on the platform android.webkit engine with the same settings, download
 * handling and event listening as CommonWebView, but without the X5 extension or a JS bridge. init
 * registers it with AppObservable. update keeps the latest DownloadBean and passes type-36 events
 * to syncLoginState, which only records whether a refresh has to wait. refreshIfPending and
 * clearPending let the host replay or drop that deferred event. destroy cancels the tracked
 * download and unregisters the view.
 */
package com.alvotro.content.commonweb.view.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.facebook.stetho.common.LogUtil;
import com.alvotro.business.app.event.AppEvent;
import com.pelraria.business.app.manager.ActivityTracker;
import com.alvotro.business.app.observer.AppObservable;
import com.alvotro.business.update.bean.DownloadBean;
import com.alvotro.business.update.common.DownloadManager;
import com.alvotro.business.update.common.listener.DownloadProgressListener;

import java.util.Observable;
import java.util.Observer;

/**
 * describe：父类为系统WebView，不使用腾讯WebView和js桥
 */

public class CommonWebkitWebView extends WebView implements Observer {

    protected Context context;
    private ScrollCallback scrollCallback;
    /**
     * Latest DownloadBean from update; it gives the title and image for APK downloads and keeps
     * the started URL so destroy can cancel it.
     */
    private DownloadBean downloadBean;
    /**
     * True when a type-36 event arrived while the app was not in the foreground; refreshIfPending
     * consumes it and clearPending drops it.
     */
    private boolean pendingRefresh = false;

    /**
     * 下载
     */
    protected android.webkit.DownloadListener downloadListener = new DownloadListener() {

        // An .apk URL goes to DownloadManager only if the stored DownloadBean has a title and an
        // image; otherwise the URL is opened with an ACTION_VIEW intent. Any exception is caught
        // and printed.
        @Override
        public void onDownloadStart(String url, String s1, String s2, String s3, long l) {
            try {
                if (!TextUtils.isEmpty(url) && url.endsWith(".apk") && downloadBean != null && !TextUtils.isEmpty(downloadBean.title) &&
                        !TextUtils.isEmpty(downloadBean.imageUrl)) {
                    // Kept on the bean so that destroy can cancel the download by this URL.
                    downloadBean.downloadUrl = url;
                    DownloadManager.getInstance().startDownload(url, downloadBean.title, downloadBean.imageUrl, new DownloadProgressListener() {
                        @Override
                        public void onProgress(int progress) {
                            // Progress is only logged here: no page script is called, and the
                            // completion and failure handlers do nothing.
                            LogUtil.d("CommonWebView", "downloadJD progress:" + progress);
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onFailed() {
                        }
                    });
                    // Stops the fallback intent from running once the managed download has
                    // started.
                    return;
                }


                //以下是没有下载安装升级管理界面的逻辑操作
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(intent);


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * downloadListener is a field initializer, so it already exists when init passes it to
     * setDownloadListener.
     */
    public CommonWebkitWebView(Context context) {
        super(context);
        init(context);
    }

    protected void init(Context context) {

        this.context = context;
        setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));

        setDownloadListener(downloadListener);


        //由于有安全隐患，去除部分接口
        try {
            // All three removals share one try, so a Throwable is printed and setup carries on
            // with the remaining settings.
            removeJavascriptInterface("searchBoxJavaBridge_");
            removeJavascriptInterface("accessibility");
            removeJavascriptInterface("accessibilityTraversal");
        } catch (Throwable tr) {
            tr.printStackTrace();
        }

        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);

        //开始设置基本设置

        WebSettings webSettings = getSettings();
        //基本
        webSettings.setJavaScriptEnabled(true);//打开js
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//是否能打开窗口
        webSettings.setDomStorageEnabled(true);//是否开启DOM storage API功能
        webSettings.setDatabaseEnabled(true);//是否开启数据库存储
        webSettings.setAllowFileAccess(true);//是否允许WebView使用File协议
        webSettings.setUseWideViewPort(true);//是否支持viewport属性
        webSettings.setNeedInitialFocus(true);
        //额外的
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);//设置缓存模式
        webSettings.setAppCacheEnabled(true);//是否开启H5缓存
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);//缓存大小
        webSettings.setAppCachePath(getContext().getApplicationContext().getDir("cache",Context.MODE_MULTI_PROCESS).getPath());//设置缓存目录
        webSettings.setDatabasePath(getContext().getDir("database",Context.MODE_MULTI_PROCESS).getPath());//设置数据库存放路径
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);// 提高渲染的优先级

        // Guarded because this setter exists only from API 17; passing false lets media play
        // without a user gesture.
        if(Build.VERSION.SDK_INT  >= Build.VERSION_CODES.JELLY_BEAN_MR1) {//增加web声音播放设置
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }

        if(Build.VERSION.SDK_INT >= 21){
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);      //5.0默认不允许Https加载Http连接
        }



        if (context instanceof Activity) {
            Activity activity = (Activity) context;
        }

        // 加入监听
        AppObservable.getInstance().addObserver(this);
    }

    /**
     * Runs the base behaviour first, then sends the same offsets to the callback when one is set.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (null != scrollCallback) {
            scrollCallback.onScrolled(l, t, oldl, oldt);
        }
    }


    /**
     * Holds a single callback; setting another replaces it, and null disables forwarding.
     */
    public void setOnScrollChangedCallback(ScrollCallback scrollCallback) {
        this.scrollCallback = scrollCallback;
    }

    public interface ScrollCallback {
        void onScrolled(int l, int t, int oldl, int oldt);
    }

    /**
     * Type-30 events carrying a DownloadBean replace the stored bean, and type-36 events go to
     * syncLoginState. Other arguments are ignored.
     */
    @Override
    public void update(Observable o, Object arg) {

        if (arg instanceof AppEvent) {
            AppEvent event = (AppEvent)arg;

            if (event.getType() == 30) {
                Object data = event.getData();
                if (data instanceof DownloadBean) {
                    downloadBean = (DownloadBean) data;
                }
            } else if (event.getType() == 36) {
                syncLoginState();
            }
        }
    }



    /**
     * Cancels a started download, unregisters from AppObservable, drops the context and then
     * destroys the view. Until this runs, the view keeps receiving events.
     */
    @Override
    public void destroy() {
        if (downloadBean != null && !TextUtils.isEmpty(downloadBean.downloadUrl)) {
            DownloadManager.getInstance().cancelDownload(downloadBean.downloadUrl);
        }
        // 清除监听
        AppObservable.getInstance().deleteObserver(this);

        context = null;
        super.destroy();
    }

    /**
     * Replays a deferred type-36 event through AppObservable. The flag is cleared first, so if the
     * event reaches syncLoginState while the app is still in the background, the flag is set
     * again.
     */
    public void refreshIfPending() {

        if (pendingRefresh) {
            pendingRefresh = false;
            AppObservable.getInstance().notifyEvent(36);
        }
    }


    /**
     * 登录后刷新页面
     * 页面不在前台时，要延后进行
     */
    public void syncLoginState() {
        // Does nothing else: in the foreground it clears the flag, and otherwise it sets it for
        // refreshIfPending. Example: an event in the background makes pendingRefresh true, and the
        // next refreshIfPending posts event 36 once.
        if(ActivityTracker.isForeground()){
            pendingRefresh = false;
        } else {
            pendingRefresh = true;
        }
    }

    /**
     * Drops a deferred refresh, so the next refreshIfPending does nothing.
     */
    public void clearPending() {
        pendingRefresh = false;
    }

    public void release() {
    }

    /**
     * There is no bridge here to supply an id, so the result is always an empty string.
     */
    public String getPageId() {
        return "";
    }





}
