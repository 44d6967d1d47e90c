/*
 * Settings screen. onCreate inflates the layout, initViews looks up the rows and registers the
 * activity as their click listener, and initData fills the texts, sets the logout button's state,
 * reports an entry event and shows the cache size and calendar switch. onClick routes each click
 * by view id after a ClickUtils.canClick gate. The clear-cache and logout confirm dialogs share
 * one listener that tells them apart by the tag string given when each dialog is created. The
 * calendar row reads and writes the preference key_calendar_reminder, and clearing the cache
 * deletes a cache subfolder and two web view databases before posting event 13 on AppEventBus.
 */
package com.pelraria.busniess.mine.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelraria.business.AppUrls;
import com.pelraria.business.analytics.report.ClickStats;
import com.pelraria.business.analytics.report.StatsReporter;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.business.app.manager.AppEventBus;
import com.pelraria.business.app.login.LoginHelper;
import com.pelraria.business.common.storage.prefs.PrefHelper;
import com.pelraria.business.common.toast.ToastUtils;
import com.pelraria.business.common.view.dialog.ConfirmDialog;
import com.pelraria.business.update.manager.UpdateChecker;
import com.pelraria.busniess.nativeh5.helper.H5Navigator;
import com.pelraria.busniess.personalcenter.PersonalCenterActivity;
import com.pelraria.common.calendar.ReminderDialogs;
import com.pelraria.common.calendar.ReminderHelper;
import com.pelraria.common.view.widget.TitleBar;
import com.pelraria.lib.common.utils.ClickUtils;
import com.pelraria.lib.common.utils.FileUtils;
import com.pelraria.lib.common.utils.NameChecker;
import com.songwo.pig.R;

import java.io.File;

public class SettingActivity extends BaseActivity implements View.OnClickListener {


    private TitleBar titleBar;
    private RelativeLayout layoutPersonalCenter;
    private RelativeLayout layoutAbout;
    private RelativeLayout layoutH5Help;
    private RelativeLayout layoutCheckName;
    private RelativeLayout layoutUpdate;
    private TextView tvUserInfo;
    private TextView tvCacheSize;
    private TextView tvVersion;
    private TextView btnLogout;
    private RelativeLayout layoutClearCache;
    private RelativeLayout layoutCalendarReminder;
    private ImageView ivCalendarSwitch;


    /**
     * Shared by both confirm dialogs. The tag passed to ConfirmDialog.create or createLogout must
     * equal one of the strings tested here, or the callback does nothing. Only the logout dialog
     * reports its dismissal. For clear-cache, the size label is refreshed after deletion so it
     * shows the new size before the toast appears.
     */
    private final ConfirmDialog.Listener dialogListener = new ConfirmDialog.Listener() {
        @Override
        public void onDismiss(String tag) {
            if ("dialog_from_exit_login".equals(tag)) {
                trackEvent("1030110", "page", "null", "close");
            }
        }

        @Override
        public void onConfirm(String tag) {
            if ("dialog_from_clear_cache".equals(tag)) {
                clearCache();
                refreshCacheSize();
                ToastUtils.showToast(R.string.c7);
            } else if ("dialog_from_exit_login".equals(tag)) {
                trackEvent("1030110", "page", "null", "click");
                logout();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.an);

        initViews();
        initData();
    }

    /**
     * Only the switch image gets a click listener, not the whole calendar row. layoutCheckName is
     * wired here, but its branch in onClick makes no click-stat call.
     */
    private void initViews() {
        titleBar = findViewById(R.id.o0);
        layoutPersonalCenter = findViewById(R.id.l6);
        layoutAbout = findViewById(R.id.kr);
        layoutH5Help = findViewById(R.id.kh);
        layoutCheckName = findViewById(R.id.ks);
        layoutUpdate = findViewById(R.id.kp);
        tvUserInfo = findViewById(R.id.oi);
        tvCacheSize = findViewById(R.id.on);
        tvVersion = findViewById(R.id.qy);
        btnLogout = findViewById(R.id.p6);
        layoutClearCache = findViewById(R.id.kq);
        layoutCalendarReminder = findViewById(R.id.kn);
        ivCalendarSwitch = findViewById(R.id.fw);

        ivCalendarSwitch.setOnClickListener(this);
        layoutPersonalCenter.setOnClickListener(this);
        layoutAbout.setOnClickListener(this);
        layoutH5Help.setOnClickListener(this);
        layoutUpdate.setOnClickListener(this);
        btnLogout.setOnClickListener(this);
        layoutClearCache.setOnClickListener(this);
        layoutCheckName.setOnClickListener(this);
    }


    private void initData() {
        titleBar.setTitelText(getString(R.string.gg));
        titleBar.setRightBtnVisible(false);
        titleBar.setLeftBtnOnClickListener(new TitleBar.OnLeftClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }
        });

        String userInfoText = String.format(getString(R.string.b2), getString(R.string.g8));
        tvUserInfo.setText(userInfoText);

        String appVersion = getString(R.string.ht);
        String versionText = "V" + appVersion;
        tvVersion.setText(versionText);

        // 检查登录状态
        String loginStatus = "0";
        // loginStatus ends as 1 only when LoginHelper reports a login and AccountManager does not
        // report the account as logged out. In every other case it is 0 and the logout button is
        // disabled. That value goes into the entry event below.
        if (LoginHelper.isLogin()) {
            loginStatus = "1";
            if (!AccountManager.getInstance(this).isLoggedOut()) {
                setLogoutEnabled(true);
            } else {
                setLogoutEnabled(false);
                loginStatus = "0";
            }
        } else {
            setLogoutEnabled(false);
        }

        trackEvent("1030109", "entry", loginStatus, "show");

        refreshCacheSize();

        refreshCalendarSwitch();


    }

    /**
     * Every event from this screen is reported with the page name setting and the literal string
     * null in the fourth position.
     */
    private void trackEvent(String eventName, String eventType, String itemValue, String state) {
        StatsReporter.report(eventName, eventType, "setting", "null", itemValue, state);
    }

    /**
     * Besides enabling or disabling the button, this swaps its text between two color resources so
     * the state is visible.
     */
    private void setLogoutEnabled(boolean enabled) {
        btnLogout.setEnabled(enabled);
        int colorRes = enabled ? R.color.ca : R.color.bq;
        btnLogout.setTextColor(getResources().getColor(colorRes));
    }

    @Override
    public void onClick(View v) {
        // Clicks rejected by ClickUtils.canClick are dropped before any stats call, so nothing is
        // tracked for them.
        if (!ClickUtils.canClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.l6:
                ClickStats.trackClick("2");
                PersonalCenterActivity.open(this, false);
                break;
            case R.id.kr:
                ClickStats.trackClick("3");
                H5Navigator.open(this, AppUrls.aboutUrl);
                break;
            case R.id.kh:
                ClickStats.trackClick("4");
                H5Navigator.open(this, AppUrls.helpUrl);
                break;
            case R.id.kp:
                ClickStats.trackClick("6");
                UpdateChecker.getInstance().check(this, 1);
                break;
            case R.id.kq:
                ClickStats.trackClick("5");
                ConfirmDialog.create(this, getString(R.string.dp), "dialog_from_clear_cache", dialogListener).show();
                break;
            case R.id.p6:
                ClickStats.trackClick("7");
                ConfirmDialog.createLogout(this, getString(R.string.dq), "dialog_from_exit_login", dialogListener).show();
                trackEvent("1030110", "page", "null", "show");
                break;
            // Shows a toast only when NameChecker.check returns true for the given string.
            // Otherwise the click has no visible effect.
            case R.id.ks:
                boolean hasName = NameChecker.check(appContext, getString(R.string.g8));
                if (hasName) {
                    ToastUtils.show(R.string.ch);
                }
                break;
            case R.id.fw:
                // Passes the currently stored reminder flag, so toggleCalendarReminder receives
                // the old state and writes its opposite.
                toggleCalendarReminder(PrefHelper.get("key_calendar_reminder", false));
            default:
                break;
        }
    }


    /**
     * When the flag is off, a confirm dialog appears; only onConfirm stores true, refreshes the
     * switch and dismisses the reminder dialogs, and cancelling changes nothing. When the flag is
     * on, the sign reminder dialog appears. Confirming only reports a click, while dismissing
     * reports a close and stores false only if ReminderHelper.canShow returns true for the
     * reminder text.
     */
    private void toggleCalendarReminder(final boolean enabled) {
        if (!enabled) {
            ReminderDialogs.showConfirm(this, new ReminderHelper.Callback() {
                @Override
                public void onConfirm() {
                    PrefHelper.putBoolean("key_calendar_reminder", !enabled);
                    refreshCalendarSwitch();
                    ReminderDialogs.dismiss(null);
                }

                @Override
                public void onCancel() {
                }
            });
        } else {
            ReminderDialogs.showSignReminder(this, new ConfirmDialog.Listener() {

                @Override
                public void onDismiss(String s) {
                    trackEvent("1030112", "page", "", "close");
                    if (ReminderHelper.canShow(SettingActivity.this, "【步多多】签到啦，一大波猪币在等你拿~")) {
                        PrefHelper.putBoolean("key_calendar_reminder", !enabled);
                        refreshCalendarSwitch();

                    }
                }

                @Override
                public void onConfirm(String s) {
                    trackEvent("1030112", "page", "", "click");

                }

            });
        }
    }

    /**
     * For logged-out users the row is hidden before the preference is read. When the flag is on,
     * the row is hidden as well. The off branch sets the image but never sets the row VISIBLE, so
     * a row hidden earlier stays hidden.
     */
    private void refreshCalendarSwitch() {
        // 检查登录状态 - 未登录则隐藏日历提醒选项
        if (!LoginHelper.isLogin()) {
            layoutCalendarReminder.setVisibility(View.GONE);
            return;
        }

        // 根据当前开关状态设置图标和可见性
        boolean isEnabled = PrefHelper.get("key_calendar_reminder", false);
        if (isEnabled) {
            ivCalendarSwitch.setImageResource(R.drawable.h8);
            // 已开启时隐藏整个选项
            layoutCalendarReminder.setVisibility(View.GONE);
        } else {
            ivCalendarSwitch.setImageResource(R.drawable.h7);
        }
    }


    /**
     * 退出登录
     */
    private void logout() {
        // Clears the session through AccountManager and closes the screen. No event is posted
        // here.
        AccountManager.getInstance(this).clearSession();
        finish();
    }

    /**
     * 显示缓存大小
     */
    private void refreshCacheSize() {
        // Measures only the bdd_invite_code subfolder returned by getCacheFile. The label stays 0M
        // when that path is null or its size is 0; otherwise FileUtils formats the size.
        File cacheDir = getCacheFile();
        String cacheSize = "0M";
        if (cacheDir != null) {
            long size = FileUtils.getFolderSize(cacheDir);
            if (size > 0) {
                cacheSize = FileUtils.formatFileSize(size);
            }
        }
        tvCacheSize.setText(cacheSize);
    }

    /**
     * Deletes the cache subfolder when its path is not null. It then always clears the web view
     * databases, which also posts the reload event.
     */
    private void clearCache() {
        File cacheDir = getCacheFile();
        if (cacheDir != null) {
            FileUtils.deleteFile(cacheDir);
        }
        clearWebViewCache();
    }

    /**
     * Returns null when FileUtils.getCacheDir gives null. Otherwise it returns the child path
     * bdd_invite_code without checking that it exists.
     */
    private File getCacheFile() {
        File dir = FileUtils.getCacheDir();
        if (dir != null) {
            dir = new File(dir, "bdd_invite_code");
        }
        return dir;
    }

    /**
     * 清除H5缓存页面
     */
    private void clearWebViewCache() {
        // Deletes the two web view databases by name for this context, then posts 13 on
        // AppEventBus. That is the event type for which MakeMoneyFragment.update, unless its
        // activity is finishing, rebinds its web view and reloads.
        FileUtils.deleteDatabase(this, "webview.db");
        FileUtils.deleteDatabase(this, "webviewCache.db");
        AppEventBus.getInstance().post(13);
    }
}
