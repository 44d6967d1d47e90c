/*
 * Base class for the app's screens that links the activity lifecycle to shared services. Each
 * instance registers with ActivityTracker on create and is removed on finish and again on destroy.
 * Page resume and pause are logged only after the privacy flag has been cleared. The class owns
 * one lazily created loading dialog and at most one pending PermissionRequest, which is dispatched
 * once when results arrive. Transition animations depend on skipTransition, and getResources
 * resets the configuration whenever the font scale is not 1.
 */
package com.pelraria.business.app.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.pelraria.business.R;
import com.pelraria.business.analytics.page.PageUtil;
import com.pelraria.business.app.helper.DelayedActionHelper;
import com.pelraria.business.app.manager.ActivityStackManager;
import com.pelraria.business.app.manager.ActivityTracker;
import com.pelraria.business.common.storage.prefs.ConfigStore;
import com.pelraria.business.common.toast.manager.ToastManager;
import com.pelraria.business.common.view.dialog.LoadingDialog;
import com.pelraria.business.common.view.dialog.LoadingDialogFactory;
import com.pelraria.business.permission.PermissionDispatcher;
import com.pelraria.business.permission.PermissionRequest;
import com.pelraria.lib.common.utils.StatusBarUtil;
import com.xm.xmlog.XmLogAgent;

public class BaseActivity extends SwipeBackBySystemActivity {
    protected Activity activity;

    /**
     * A one-shot flag: startActivity and hideContentDuringTransition set it back to false after
     * using it, while finish reads it without resetting it.
     */
    public boolean skipTransition = false;
    public boolean resumed;
    private LoadingDialog loadingDialog;
    private PermissionRequest permissionRequest;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        if (enableStatusBarStyle()) {
            StatusBarUtil.applyStyle(this, true);
        }
        super.onCreate(savedInstanceState);

        activity = this;
        ActivityTracker.add(this);
    }

    /**
     * When skipTransition is set, this hides the first child of the content view and lets
     * DelayedActionHelper make it visible again from its callback. It also clears the flag so the
     * hiding happens once. The content view must already be set, otherwise getChildAt(0) returns
     * null.
     */
    protected void hideContentDuringTransition() {
        if (skipTransition) {
            // 先隐藏 content 内容，回调时再显示
            final View content = ((ViewGroup) (getWindow().getDecorView().findViewById(android.R.id.content))).getChildAt(0);
            content.setVisibility(View.GONE);
            new DelayedActionHelper(this).post(new DelayedActionHelper.Callback() {
                @Override
                public void call() {
                    content.setVisibility(View.VISIBLE);
                }
            });
            skipTransition = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        // Same stored flag the application uses: logging stays off while the flag is still true,
        // that is until the privacy dialog has been agreed to.
        boolean isShowAll = !ConfigStore.getBoolean("key_show_bdd_privacy_policy", Boolean.valueOf(true));
        if (isShowAll){
            XmLogAgent.onPageResume(getPageName());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
        boolean isShowAll = !ConfigStore.getBoolean("key_show_bdd_privacy_policy", Boolean.valueOf(true));
        if (isShowAll){
            XmLogAgent.onPagePause(getPageName());
        }

    }

    public boolean isSwipeBackEnabled() {
        return true;
    }

    public void showLoading() {
        showLoadingDialog(true);
    }

    /**
     * Does nothing while the activity is finishing or destroyed. The dialog is created once and
     * reused, so repeated calls only update cancelable and never show a second copy. Exceptions
     * from creating or showing the dialog are swallowed.
     */
    public void showLoadingDialog(boolean cancelable) {
        if (isFinishingOrDestroyed()) {
            return;
        }
        try {
            if (loadingDialog == null) {
                loadingDialog = LoadingDialogFactory.create(this);
            }
            loadingDialog.setCancelable(cancelable);
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        } catch (Exception e) {
        }
    }

    /**
     * The reference is dropped after dismissing on both paths, so the next showLoadingDialog
     * creates a fresh dialog.
     */
    public void hideLoadingDialog() {
        try {
            // When finishing, the dialog is still dismissed so its window is not left attached.
            if (isFinishingOrDestroyed()) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                loadingDialog = null;
                return;
            }
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
        } catch (Exception e) {
        }
    }

    public void startActivityWithFlag(Intent intent, boolean skipRightTransition) {
        skipTransition = skipRightTransition;
        this.startActivity(intent);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // The flag is reset after the no-move enter animation is chosen. So only the launch made
        // through startActivityWithFlag(intent, true) skips the slide-in; without the reset, every
        // later launch would skip it too.
        if (skipTransition) {
            overridePendingTransition(R.anim.slide_in_right_nomove, R.anim.slide_out_left);
            skipTransition = false;
        } else {
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // On TRIM_MEMORY_UI_HIDDEN, Glide's memory cache is cleared completely; trimMemory below
        // still runs for every level.
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            Glide.get(this).clearMemory();
        }

        Glide.get(this).trimMemory(level);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Glide.get(this).clearMemory();
    }

    @Override
    protected void onStop() {
        super.onStop();
        ToastManager.cancelAll();
    }

    @Override
    public void finish() {
        ToastManager.cancelAll();

        // finish removes the activity from both managers. onDestroy removes it from
        // ActivityTracker again, which covers activities destroyed without finish being called.
        ActivityStackManager.onActivityFinish(this);
        ActivityTracker.remove(this);
        super.finish();
        if (skipTransition) {
            overridePendingTransition(R.anim.slide_in_right_nomove, R.anim.slide_in_right_nomove);
        } else {
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityTracker.remove(this);
    }

    @Override
    public Resources getResources() {
        try {
            Resources res = super.getResources();
            // Whenever the font scale is not 1, the resources are updated with a default
            // Configuration, so text ignores the system font size; the check repeats on every
            // call. If anything throws, the superclass resources are returned as they are.
            if (res.getConfiguration().fontScale != 1) {
                Configuration newConfig = new Configuration();
                newConfig.setToDefaults();
                res.updateConfiguration(newConfig, res.getDisplayMetrics());
            }
            return res;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.getResources();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code is not checked: any results go to the stored request, which is then
        // cleared so it is dispatched only once.
        if (permissionRequest != null) {
            PermissionDispatcher.getInstance().dispatch(grantResults, permissionRequest);
            permissionRequest = null;
        }
    }

    protected String getPageName() {
        // This name is what the resume and pause logging above reports.
        return PageUtil.resolvePageName(this, getClass().getSimpleName());
    }

    public void setPermissionRequest(PermissionRequest request) {
        this.permissionRequest = request;
    }

    public boolean isFinishingOrDestroyed() {
        // isDestroyed exists only from API 17, so older versions rely on isFinishing alone.
        return isFinishing() || (Build.VERSION.SDK_INT >= 17 && isDestroyed());
    }

    public void hideLoading() { hideLoadingDialog(); }

    public boolean isActivityDestroyed() { return isFinishingOrDestroyed(); }

    public boolean isPageDestroyed() { return isFinishingOrDestroyed(); }

    public boolean isPageFinished() { return isFinishingOrDestroyed(); }

    public boolean isClosed() { return isFinishingOrDestroyed(); }


    // members the alvotro screens call
    protected Context context = this;
    public void showLoading(boolean cancelable) { showLoadingDialog(cancelable); }
    public boolean isPageClosed() { return isFinishingOrDestroyed(); }
    public boolean isActivityInvalid() { return isFinishingOrDestroyed(); }


    /** Whether the screen shows the app's title bar; screens without one answer false. */
    protected boolean isTitleBarEnabled() {
        return true;
    }
    public void openActivity(Intent intent, boolean skipRightTransition) { startActivityWithFlag(intent, skipRightTransition); }
    public boolean isActivityFinished() { return isFinishingOrDestroyed(); }
    protected boolean hasTitleBar() { return isTitleBarEnabled(); }
    /** Runs once the screen's content is set: the opening transition (skipTransition) takes effect here. */
    protected void afterCreate() { hideContentDuringTransition(); }
    protected String getPageId() { return getPageName(); }
    protected boolean canClose() { return true; }
    protected boolean isCloseable() { return canClose(); }
    public void showLoadingDialog() { showLoadingDialog(true); }
    public void dismissDialog() { hideLoadingDialog(); }
}
