/*
 * checkUpdate posts the current version, and its callback drops answers that carry no newer
 * version. show then picks the forced dialog, the install dialog for an APK already downloaded, or
 * the normal download dialog. A download goes through DownloadManager, and this class only records
 * the percentage in progress. With no context given, the activity from setActivity is read when
 * the answer arrives, so it must be set by then.
 */
package com.alvotro.business.update.common;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alvotro.business.ApiUrls;
import com.alvotro.business.AppContext;
import com.alvotro.business.common.http.HttpCallback;
import com.alvotro.business.common.http.HttpClient;
import com.alvotro.business.common.toast.ToastUtil2;
import com.alvotro.business.update.bean.OtaInfo;
import com.alvotro.business.update.common.listener.DownloadProgressListener;
import com.alvotro.business.update.dialog.ForeceUpgradeDialog;
import com.alvotro.business.update.dialog.NormalUpInstallDialog;
import com.alvotro.business.update.dialog.NormalUpgradeDialog;
import com.pelraria.business.AppInfo;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Asks the server for a newer version (ApiUrls.UPDATE_CHECK answers an OtaInfo). update_type "1"
 * is forced: the full-screen dialog stays until the APK is installed; otherwise the user may
 * download it, or install an APK already downloaded. From the settings screen (from = 1) "no
 * update" is told too.
 */
public class UpdateManager {

    public static final String FORCE = "1";
    private static final UpdateManager INSTANCE = new UpdateManager();
    /**
     * Used by show only when checkUpdate got no context; held until replaced by another
     * setActivity call.
     */
    private Activity activity;
    /**
     * Written from the download callbacks on the main thread; it is not reset when a download
     * fails.
     */
    private int progress = -1;

    public static UpdateManager getInstance() {
        return INSTANCE;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void checkUpdate() {
        // null: the answer shows on the activity set when it arrives (onResume sets it after this call)
        checkUpdate(null, 0);
    }

    /**
     * from == 1 adds toasts for "already newest" and for a failed request; any other value stays
     * silent.
     */
    public void checkUpdate(final Context context, final int from) {
        Map<String, String> params = new HashMap<>();
        params.put("version_name", AppInfo.getVersionName());
        params.put("version_code", String.valueOf(AppInfo.getVersionCode()));
        HttpClient.post(ApiUrls.UPDATE_CHECK, params, new HttpCallback<OtaInfo>() {
            @Override
            public void onSuccess(OtaInfo info) {
                // Treated as no update when the answer is null, has no download URL, or its
                // version is not newer. Equal versions compare as 0 and are skipped.
                if (info == null || TextUtils.isEmpty(info.getDownloadUrl())
                        || compareVersion(info.getVersionName(), AppInfo.getVersionName()) <= 0) {
                    if (from == 1) {
                        ToastUtil2.show("已是最新版本");
                    }
                    return;
                }
                // Both may be null; show then returns, because null is no Activity.
                show(context != null ? context : activity, info);
            }

            @Override
            public void onFailure(int code, String msg) {
                if (from == 1) {
                    ToastUtil2.show("检查更新失败");
                }
            }
        });
    }

    /** The last download progress (0-100), -1 before any. */
    public int getProgress() {
        return progress;
    }

    private void show(Context context, final OtaInfo info) {
        // Returns when there is no live activity; instanceof also covers null.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        // The forced dialog cannot be cancelled with back; its button starts the download, and no
        // downloaded-file check is made on this path.
        if (FORCE.equals(info.getUpdate_type())) {
            ForeceUpgradeDialog.Builder builder = new ForeceUpgradeDialog.Builder(context);
            builder.setListener(new ForeceUpgradeDialog.Builder.OnUpgradeClickListener() {
                @Override
                public void onUpgradeClick() {
                    download(info);
                }
            });
            ForeceUpgradeDialog dialog = builder.create(info.getVersionName());
            builder.setVersion(info.getVersionName());
            builder.setContent(info.getDescription());
            dialog.setCancelable(false);
            dialog.show();
            return;
        }
        // A finished APK of the same URL offers install instead of downloading again.
        final File apk = DownloadManager.getInstance().getDownloadedFile(info.getDownloadUrl());
        if (apk != null) {
            NormalUpInstallDialog.Builder builder = new NormalUpInstallDialog.Builder(context);
            builder.setListener(new UpdateActionListener() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onConfirm() {
                    DownloadManager.getInstance().install(AppContext.getContext(), apk);
                }
            });
            NormalUpInstallDialog dialog = builder.create(info.getVersionName());
            builder.setVersion(info.getVersionName());
            builder.setContent(info.getDescription());
            dialog.show();
            return;
        }
        NormalUpgradeDialog.Builder builder = new NormalUpgradeDialog.Builder(context);
        builder.setListener(new UpdateActionListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                download(info);
            }
        });
        NormalUpgradeDialog dialog = builder.create(info.getVersionName());
        builder.setVersion(info.getVersionName());
        builder.setContent(info.getDescription());
        dialog.show();
    }

    /**
     * Each call starts a new download unless the URL is already running, in which case
     * DownloadManager ignores it and the start toast still shows.
     */
    private void download(OtaInfo info) {
        ToastUtil2.show("开始下载新版本");
        DownloadManager.getInstance().startDownload(info.getDownloadUrl(), info.getTitle(), info.getImgUrl(), new DownloadProgressListener() {
            @Override
            public void onProgress(int value) {
                progress = value;
            }

            @Override
            public void onComplete() {
                progress = 100;
            }

            @Override
            public void onFailed() {
                ToastUtil2.show("下载失败，请重试");
            }
        });
    }

    /** Compares dotted versions part by part as numbers ("1.10" is after "1.9"). */
    static int compareVersion(String a, String b) {
        // A null version counts as no parts. Missing parts count as 0, so "1.2" equals "1.2.0",
        // and "1.10" is after "1.9" because 10 > 9.
        String[] pa = a == null ? new String[0] : a.split("\\.");
        String[] pb = b == null ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int x = i < pa.length ? toInt(pa[i]) : 0;
            int y = i < pb.length ? toInt(pb[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    /**
     * A part that is not a plain integer counts as 0: "1.2beta" against "1.1" compares 0 with 1 in
     * the second part and returns -1.
     */
    private static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
