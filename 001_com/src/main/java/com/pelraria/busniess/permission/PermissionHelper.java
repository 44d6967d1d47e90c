/*
 * Runs an activity's consent and permission flow at startup. checkPrivacy shows the privacy dialog
 * while the stored "key_show_bdd_privacy_policy" flag is true. Agreeing stores false, starts the
 * deferred SDK setup through BaseApplicationLike.initSDKApp, and then runs the privacy callback
 * and the permission request. When permissions are denied, the system prompt is raised with
 * request code 1000, or 1002 for requestLocationPermission. The outcome arrives through the
 * activity's onRequestPermissionsResult, not through the callbacks here. handlePermissionDenied
 * explains the need again, then either asks once more or opens the app settings.
 */
package com.pelraria.busniess.permission;

import android.app.Activity;
import android.support.v4.app.ActivityCompat;

import com.pelraria.AppRouter;
import com.pelraria.BaseApplicationLike;
import com.alvotro.business.analytics.tracker.EventTracker;
import com.pelraria.business.common.storage.prefs.ConfigStore;
import com.alvotro.business.common.toast.ToastUtil2;
import com.pelraria.business.permission.PermissionChecker;
import com.pelraria.busniess.privacy.PermissionRationaleDialog;
import com.pelraria.busniess.privacy.PrivacyDialog;
import com.pelraria.lib.common.thread.MainThreadHandler;
import com.songwo.pig.R;

import java.util.List;

public class PermissionHelper {

    public interface Callback {
        void call();
    }

    /**
     * 申请权限然后执行操作
     */
    private static void requestPermissionsThenCall(final Activity activity, final Callback callback) {
        List<String> deniedPermissions = PermissionChecker.findDeniedPermissions(activity);

        // The callback runs here only when nothing is denied; after a system prompt this method
        // never calls it. That path also stores the request time under "checkPermission_time" and
        // reports an event.
        if (deniedPermissions == null || deniedPermissions.isEmpty()) {
            if (callback != null) {
                callback.call();
            }
        } else {
            String[] itemArr = new String[deniedPermissions.size()];
            deniedPermissions.toArray(itemArr);
            ActivityCompat.requestPermissions(activity, itemArr, 1000);
            ConfigStore.putLong("checkPermission_time", System.currentTimeMillis());
            EventTracker.report("1000308", "page", "ygyangzhuchang", "", "", "show");
        }
    }

    public static void requestLocationPermission(final Activity activity,Callback callback) {
        // Uses the required-permissions list rather than the denied one, and calls callback with
        // no null check, so callers must pass one.
        List<String> deniedPermissions = PermissionChecker.findRequiredPermissions(activity);
        if (deniedPermissions == null || deniedPermissions.isEmpty()) {
            callback.call();
        } else {
            String[] itemArr = new String[deniedPermissions.size()];
            deniedPermissions.toArray(itemArr);
            ActivityCompat.requestPermissions(activity, itemArr, 1002);
            EventTracker.report("1000309", "page", "ygyangzhuchang", "", "", "show");
        }
    }

    /**
     * 检测 privacy 后再检查权限
     */
    public static void checkPrivacy(final Activity activity, final Callback privacyCallback, final Callback permissionCallback) {
        // 协议弹窗
        boolean showPrivacyDialog = ConfigStore.getBoolean("key_show_bdd_privacy_policy", Boolean.valueOf(true));
        if (showPrivacyDialog) {
            showPrivacyDialog(activity, privacyCallback, permissionCallback);
        } else {
            // When consent was given earlier, privacyCallback runs synchronously before the
            // permission request.
            privacyCallback.call();
            PermissionHelper.requestPermissionsThenCall(activity, permissionCallback);
        }
    }

    /**
     * 是否拥有所有权限
     */
    public static boolean checkPermissions(Activity activity) {
        List<String> deniedPermissions = PermissionChecker.findDeniedPermissions(activity);
        // A null list counts as all granted, the same as an empty one.
        return deniedPermissions == null || deniedPermissions.isEmpty();
    }

    /**
     * 显示隐私弹窗
     */
    private static void showPrivacyDialog(final Activity activity, final Callback privacyCallback, final Callback permissionCallback) {
        final PrivacyDialog dialog = new PrivacyDialog(activity, R.style.dialog_style);
        dialog.setListener(new PrivacyDialog.Listener() {
            @Override
            public void onAgree() {
                dialog.dismiss();
                // The flag is saved before initSDKApp and both callbacks run. Later checks in
                // checkPrivacy, the application's onCreate and BaseActivity's logging then treat
                // consent as given.
                ConfigStore.putBoolean("key_show_bdd_privacy_policy", Boolean.valueOf(false));
                BaseApplicationLike.initSDKApp();
                privacyCallback.call();
                PermissionHelper.requestPermissionsThenCall(activity, permissionCallback);
            }

            @Override
            public void onRefuse() {
                // This listener neither dismisses the dialog nor calls either callback.
                ToastUtil2.show(R.string.privacy_refuse_tip);
            }
        });

        // The dialog appears 300 ms after this call, on the main thread; if showing it fails, the
        // error is printed rather than thrown.
        MainThreadHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 300L);
    }

    /**
     * 解释并申请权限
     */
    public static void handlePermissionDenied(final Activity activity) {
        final PermissionRationaleDialog dialog = new PermissionRationaleDialog(activity, R.style.dialog_style);
        dialog.setListener(new PermissionRationaleDialog.RationaleListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
                List<String> deniedPermissions = PermissionChecker.findDeniedPermissions(activity);
                // If nothing is denied any more, confirming only closes the dialog.
                if (deniedPermissions != null && !deniedPermissions.isEmpty()) {
                    // When the prompt can no longer be shown, the app settings screen opens, and
                    // its result comes back with the request code AppRouter.REQUEST_APP_SETTINGS.
                    if (PermissionChecker.canRequestPermissions(activity, deniedPermissions)) {
                        String[] itemArr = new String[deniedPermissions.size()];
                        deniedPermissions.toArray(itemArr);
                        ActivityCompat.requestPermissions(activity, itemArr, 1000);
                        EventTracker.report("1000309", "page", "ygyangzhuchang", "", "", "show");
                    } else {
                        //提醒用户手动打开权限
                        PermissionChecker.openAppSettings(activity, AppRouter.REQUEST_APP_SETTINGS);
                    }
                }
            }
        });

        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
