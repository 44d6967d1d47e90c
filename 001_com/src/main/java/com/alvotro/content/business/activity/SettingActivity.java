/*
 * Shows the settings list and a login/logout button. onCreate records an entry event, binds the
 * views and registers with AppObservable, then runs initViews and then loadSettingItems to fill
 * the adapter with rows. Row clicks come back through onItemClick, which dispatches on each row's
 * tag string. The clear-cache and logout dialogs share one listener that dispatches on the dialog
 * tag passed to CommonDialog.build. AppObservable events redraw the header, rebuild the rows and
 * button label, or close the screen.
 */
package com.alvotro.content.business.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelraria.business.app.base.BaseActivity;
import com.alvotro.business.ApiUrls;
import com.alvotro.business.AppContext;
import com.alvotro.business.analytics.tracker.EventTracker;
import com.alvotro.business.app.event.AppEvent;
import com.pelraria.business.app.account.manager.AccountManager;
import com.alvotro.business.app.observer.AppObservable;
import com.pelraria.business.app.util.DeviceUtils;
import com.alvotro.business.common.toast.ToastUtil2;
import com.alvotro.business.common.view.dialog.CommonDialog;
import com.alvotro.business.indulge.IndulgeManager;
import com.alvotro.business.update.common.UpdateManager;
import com.alvotro.content.business.adapter.CommonSettingAdapter;
import com.alvotro.content.business.bean.SettingInfo;
import com.alvotro.content.commonweb.navigation.WebNavigator;
import com.alvotro.content.login.view.activity.LoginActivity;
import com.alvotro.content.personal.PersonalPigActivity;
import com.alvotro.lib.common.util.ActivityLauncher;
import com.alvotro.lib.common.util.ScreenUtils;
import com.songwo.pig.R;
import com.xm.xmantiaddiction.bean.AntiAddictionMsg;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class SettingActivity extends BaseActivity implements CommonSettingAdapter.ItemClickListener, Observer {

    @Bind(R.id.ln)
    RecyclerView recyclerview;
    @Bind(R.id.sj)
    TextView tvMiddle;

    @Bind(R.id.c0)
    TextView btn_login_exit;
    /**
     * Holds the rows built by loadSettingItems, and onItemClick resolves a clicked position back
     * to its SettingBean through it.
     */
    private CommonSettingAdapter adapter;

    @Bind(R.id.er)
    protected FrameLayout fl_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        //进入页面打点
        EventTracker.track("1000015", "actclick", "ygyangzhuchang", "", "", "show");
        ButterKnife.bind(this);
        // The matching deleteObserver is in onDestroy, because java.util.Observable holds each
        // observer until it is removed, and a finished screen would otherwise keep receiving
        // events.
        AppObservable.getInstance().addObserver(this);
        // initViews must come before loadSettingItems, because the adapter that loadSettingItems
        // fills is created inside initViews.
        initViews();
        //加载默认设置项
        loadSettingItems();
    }

    /**
     * Builds the whole row list from the current anti-addiction status and login state, then swaps
     * it into the adapter. Each entry row is followed by a divider except the update row, whose
     * divider is added together with the logout row, so the list never ends in a divider. The
     * header is added first, and update relies on that when it redraws position 0. Example: logged
     * out with no anti-addiction message gives 17 rows; logged in with status "4" adds an identity
     * row, its divider, another divider and the logout row, giving 21.
     */
    public void loadSettingItems() {
        List<SettingInfo.SettingBean> settings = new ArrayList<>();
        //头像 昵称简介
        settings.add(new SettingInfo.SettingBean("tag_setting_head", "", 0, R.drawable.o5, "", SettingInfo.SettingLayoutStyle.Top));
        //分割线
        settings.add(new SettingInfo.SettingBean("", "", 0, 0, "", SettingInfo.SettingLayoutStyle.Divider));

        // With no anti-addiction message, or a status other than "1" to "5", no identity row is
        // added.
        if (IndulgeManager.getInstance().getAntiAddictionMsg() != null) {
            String status = IndulgeManager.getInstance().getAntiAddictionMsg().getStatus();
            // Statuses "1", "5" and "2" use the tag tag_setting_go_indulge, so onItemClick answers
            // them, with a toast for "2". Statuses "3" and "4" use tag_setting_indulge, which
            // onItemClick has no branch for, so tapping those rows does nothing.
            if ("1".equals(status) || "5".equals(status)) {
                //实名认证
                settings.add(new SettingInfo.SettingBean("tag_setting_go_indulge", "前往实名认证", 0, R.drawable.o5, "", SettingInfo.SettingLayoutStyle.Normal));
                //分割线
                settings.add(new SettingInfo.SettingBean("", "", 0, 0, "", SettingInfo.SettingLayoutStyle.Divider));
            } else if ("3".equals(status)) {
                //已认证：未成年用户
                settings.add(new SettingInfo.SettingBean("tag_setting_indulge", "身份已认证", 0, R.color.f6, "未成年用户", 0xFF914E00, 0xFFFF9D01, SettingInfo.SettingLayoutStyle.Normal));
                //分割线
                settings.add(new SettingInfo.SettingBean("", "", 0, 0, "", SettingInfo.SettingLayoutStyle.Divider));
            } else if ("4".equals(status)) {
                //已认证：成年人用户
                settings.add(new SettingInfo.SettingBean("tag_setting_indulge", "身份已认证", 0, R.color.f6, "成年人用户", 0xFF914E00, 0xFFFF9D01, SettingInfo.SettingLayoutStyle.Normal));
                //分割线
                settings.add(new SettingInfo.SettingBean("", "", 0, 0, "", SettingInfo.SettingLayoutStyle.Divider));
            } else if ("2".equals(status)) {
                //认证中
                settings.add(new SettingInfo.SettingBean("tag_setting_go_indulge", "身份认证中", 0, R.color.f6, "", 0xFF914E00, 0xFFFF9D01, SettingInfo.SettingLayoutStyle.Normal));
                //分割线
                settings.add(new SettingInfo.SettingBean("", "", 0, 0, "", SettingInfo.SettingLayoutStyle.Divider));
            }
        }

        //清理缓存
        settings.add(new SettingInfo.SettingBean("tag_setting_clear", "清理缓存", 0, R.drawable.o5, "", SettingInfo.SettingLayoutStyle.Normal));
        //分割线
        settings.add(new SettingInfo.SettingBean("", "", 0, 0, "", SettingInfo.SettingLayoutStyle.Divider));

        //绑定账号
        settings.add(new SettingInfo.SettingBean("tag_setting_bind", "绑定账号", 0, R.drawable.o5, "", SettingInfo.SettingLayoutStyle.Normal));
        //分割线
        settings.add(new SettingInfo.SettingBean("", "", 0, 0, "", SettingInfo.SettingLayoutStyle.Divider));

        //反馈投诉
        settings.add(new SettingInfo.SettingBean("tag_setting_feedback", "反馈投诉", 0, R.drawable.o5, "", SettingInfo.SettingLayoutStyle.Normal));
        //分割线
        settings.add(new SettingInfo.SettingBean("", "", 0, 0, "", SettingInfo.SettingLayoutStyle.Divider));

        //常见问题
        settings.add(new SettingInfo.SettingBean("tag_setting_complaint", "常见问题", 0, R.drawable.o5, "", SettingInfo.SettingLayoutStyle.Normal));
        //分割线
        settings.add(new SettingInfo.SettingBean("", "", 0, 0, "", SettingInfo.SettingLayoutStyle.Divider));

        //广告设置
        settings.add(new SettingInfo.SettingBean("tag_setting_push", "广告设置", 0, R.drawable.o5, "", SettingInfo.SettingLayoutStyle.Normal));
        //分割线
        settings.add(new SettingInfo.SettingBean("", "", 0, 0, "", SettingInfo.SettingLayoutStyle.Divider));


        //关于我们
        settings.add(new SettingInfo.SettingBean("tag_setting_about", "关于我们", 0, R.drawable.o5, "", SettingInfo.SettingLayoutStyle.Normal));
        //分割线
        settings.add(new SettingInfo.SettingBean("", "", 0, 0, "", SettingInfo.SettingLayoutStyle.Divider));

        //客服信息
        settings.add(new SettingInfo.SettingBean("tag_setting_server", "客服信息", 0, R.drawable.o5, "", SettingInfo.SettingLayoutStyle.Normal));
        //分割线
        settings.add(new SettingInfo.SettingBean("", "", 0, 0, "", SettingInfo.SettingLayoutStyle.Divider));

        //检查更新
        settings.add(new SettingInfo.SettingBean("tag_setting_update", "检查更新", 0, R.drawable.o5, "V" + DeviceUtils.getVersionName(), SettingInfo.SettingLayoutStyle.Normal));
        //已登录
        if (!AccountManager.getInstance(AppContext.getContext()).isNotLoggedIn()) {
            //分割线
            settings.add(new SettingInfo.SettingBean("", "", 0, 0, "", SettingInfo.SettingLayoutStyle.Divider));

            //注销账号
            settings.add(new SettingInfo.SettingBean("tag_setting_logout", "注销账号", 0, R.drawable.o5, "", SettingInfo.SettingLayoutStyle.Normal));
        }

        // Clearing before adding lets update call this method again after a login change without
        // duplicating rows.
        adapter.clearSettings();
        adapter.addSettings(settings);
        adapter.setListener(this);
    }

    public int getLayoutId() {
        return R.layout.am;
    }

    /**
     * Creates an empty adapter and attaches it, with this activity as its click listener; the rows
     * arrive later from loadSettingItems.
     */
    public void initViews() {

        // A RecyclerView lays out nothing until it has a layout manager; this one stacks the rows
        // vertically.
        recyclerview.setLayoutManager(new LinearLayoutManager(this));

        adapter = new CommonSettingAdapter(this);
        recyclerview.setAdapter(adapter);

        tvMiddle.setText(R.string.ih);

        adapter.setListener(this);

        // From KitKat on, the title bar's content is pushed down by the status-bar height; older
        // releases get no top padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            fl_title.setPadding(0, ScreenUtils.getStatusBarHeight(this), 0, 0);
        } else {
            fl_title.setPadding(0, 0, 0, 0);
        }

        //登录
        btn_login_exit.setText(AccountManager.getInstance(this).isNotLoggedIn() ? "立即登录" : "退出登录");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The observer is removed before unbinding, so later events no longer call update, which
        // uses btn_login_exit, a field that unbind sets to null.
        AppObservable.getInstance().deleteObserver(this);
        ButterKnife.unbind(this);
    }

    /**
     * Resolves the tapped position to its row and compares the tag with each known constant,
     * literal first, so a null tag matches nothing instead of throwing. Dividers carry an empty
     * tag and tag_setting_indulge has no branch, so taps on those rows fall through every case.
     */
    @Override
    public void onItemClick(View view, int position) {
        SettingInfo.SettingBean setting = adapter.getSetting(position);

        if ("tag_setting_go_indulge".equals(setting.getTag())) {
            AntiAddictionMsg msg = IndulgeManager.getInstance().getAntiAddictionMsg();
            // With status "2" a toast is shown and no authentication is started. Otherwise
            // startRealNameAuth is tried, and a false result is reported with a toast instead.
            if (null != msg && "2".equals(msg.getStatus())) {
                ToastUtil2.show("目前认证中，请耐心等待结果！");
            } else {
                if (!IndulgeManager.getInstance().startRealNameAuth()) {
                    ToastUtil2.show("身份已认证");
                }
            }
            // Tracked for every tap on this row, whichever branch above ran.
            EventTracker.track("1000141", "entry", "ygyangzhuchang", "", "", "click");
        } else if ("tag_setting_clear".equals(setting.getTag())) {
            //清理缓存
            CommonDialog.build(this, this.getString(R.string.ex), "dialog_from_clear_cache", dialogListener).show();
        } else if ("tag_setting_bind".equals(setting.getTag())) {
            //绑定账号
            EventTracker.track("1000015", "actclick", "ygyangzhuchang", "", "2", "click");

            // The bind row and the header row below open the same activity and differ only in this
            // boolean argument.
            PersonalPigActivity.start(this, true);

        } else if ("tag_setting_complaint".equals(setting.getTag())) {
            //常见问题
            EventTracker.track("1000015", "actclick", "ygyangzhuchang", "", "3", "click");

            WebNavigator.openPage(this, ApiUrls.URL_FAQ);

        } else if ("tag_setting_push".equals(setting.getTag())) {
            //广告设置
            startActivity(new Intent(this, PushActivity.class));

        } else if ("tag_setting_feedback".equals(setting.getTag())) {
            //反馈投诉

            FbPigActivity.start(this);
        } else if ("tag_setting_about".equals(setting.getTag())) {
            //关于我们
            EventTracker.track("1000015", "actclick", "ygyangzhuchang", "", "4", "click");

            WebNavigator.openPage(this, ApiUrls.URL_ABOUT);
        } else if ("tag_setting_head".equals(setting.getTag())) {
            //头像 昵称简介
            EventTracker.track("1000015", "actclick", "ygyangzhuchang", "", "1", "click");
            PersonalPigActivity.start(this, false);

        } else if ("tag_setting_update".equals(setting.getTag())) {
            //检查应用更新

            EventTracker.track("1000015", "actclick", "ygyangzhuchang", "", "6", "click");
            UpdateManager.getInstance().checkUpdate(this, 1);
        } else if ("tag_setting_server".equals(setting.getTag())) {
            //客服信息

            WebNavigator.openPage(this, ApiUrls.URL_CUSTOMER_SERVICE);
        } else if ("tag_setting_logout".equals(setting.getTag())) {
            //注销账号
            WebNavigator.openPage(this, ApiUrls.URL_CANCEL_ACCOUNT);
        }
    }

    /**
     * Shared by both dialogs: the clear-cache dialog built in onItemClick and the logout dialog
     * built in onViewClicked. The string passed to CommonDialog.build comes back as dialogFromTag
     * and selects the action on confirm.
     */
    private CommonDialog.CommonDialogListener dialogListener = new CommonDialog.CommonDialogListener() {
        @Override
        public void onConfirm(String dialogFromTag) {
            if ("dialog_from_clear_cache".equals(dialogFromTag)) {
                clearCache();
                ToastUtil2.showRes(R.string.cl);
            } else if ("dialog_from_exit_login".equals(dialogFromTag)) {
                //退出登录
                logout();
            }
        }

        @Override
        public void onCancel(String dialogFromTag) {
            if ("dialog_from_exit_login".equals(dialogFromTag)) {
            }
        }
    };

    @Override
    public void update(Observable o, Object arg) {
        // Only AppEvent arguments are handled. Codes 16/20 redraw row 0 (the header), a login
        // (2, 3, 18) and 39 rebuild every row, and 6 closes the screen. Any other code is ignored.
        if (arg instanceof AppEvent) {
            int code = ((AppEvent) arg).getCode();
            switch (code) {
                case 16:
                case 20:
                    //刷新头像等
                    if (null != adapter) {
                        // Only the header row is redrawn; it sits at position 0 because
                        // loadSettingItems adds it first.
                        adapter.notifyItemChanged(0);
                    }
                    break;
                case 2:
                case 3:
                case 18:
                case 39:
                    // Rebuilding recomputes the identity and logout rows, which depend on
                    // anti-addiction and login state. The button label is reset separately because
                    // loadSettingItems does not touch it.
                    loadSettingItems();
                    btn_login_exit.setText(AccountManager.getInstance(this).isNotLoggedIn() ? "立即登录" : "退出登录");
                    break;

                //处理关闭本页面的消息
                case 6:
                    finish();
                    break;
            }
        }
    }

    /**
     * Clears the account state first, then opens the login screen and finishes this one, so going
     * back from login does not return to settings for the logged-out user.
     */
    private void logout() {
        AccountManager.getInstance(this).logout();
        //跳转到登录页面
        LoginActivity.launch(this);
        finish();
    }

    /**
     * 清空缓存
     */
    private void clearCache() {
        com.alvotro.lib.common.util.CacheUtils.clearCache(getApplicationContext());
    }

    /**
     * Handles the view with id sa, which closes the screen, and the login/logout button held in
     * btn_login_exit.
     */
    @OnClick({R.id.sa, R.id.c0})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sa:
                finish();
                // finish only schedules the activity's destruction, so the close event below is
                // still tracked.
                EventTracker.track("1000015", "actclick", "ygyangzhuchang", "", "", "close");

                break;
            case R.id.c0:
                //立即登录

                if (AccountManager.getInstance(this).isNotLoggedIn()) {
                    // Login versus logout is decided by the login state at click time. The button
                    // label is set in initViews and refreshed when the rows are rebuilt.
                    ActivityLauncher.start(this, LoginActivity.class);
                } else {
                    //退出登录
                    CommonDialog.build(this, this.getString(R.string.ey), "dialog_from_exit_login", dialogListener).show();
                    // Tracked only on the logout path, when the confirmation dialog opens rather
                    // than when the user confirms.
                    EventTracker.track("1000015", "actclick", "ygyangzhuchang", "", "7", "click");
                }

                break;
        }
    }
}
