/*
 * Shows the signed-in user's profile and lets them bind or unbind phone, WeChat and QQ logins. The
 * static start method sends the user to a login screen when the device check fails or no one is
 * signed in. Otherwise it opens this screen and passes the bind-flow flags as extras. onCreate
 * reads those flags, fills the rows from AccountManager and registers for AppObservable events,
 * which update() turns into row refreshes. The three LoginInfo fields hold each row's bound state
 * and are rewritten by initData, by the bind and unbind callbacks and by update(). onClick reads
 * them to choose between binding, unbinding or a warning dialog, and phone binding goes through a
 * LoginDialog whose SMS results come back through the SmsCodeCallback methods.
 */
package com.alvotro.content.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvotro.business.analytics.tracker.EventTracker;
import com.alvotro.business.app.event.AppEvent;
import com.pelraria.business.app.account.manager.AccountManager;
import com.alvotro.business.app.account.bean.LoginInfo;
import com.pelraria.business.app.base.BaseActivity;
import com.alvotro.business.app.observer.AppObservable;
import com.pelraria.business.app.util.DeviceUtils;
import com.alvotro.business.common.toast.ToastUtil2;
import com.alvotro.business.common.view.dialog.CommonDialog;
import com.alvotro.business.common.view.widget.CircularWithBoxImage;
import com.alvotro.common.view.widget.dialog.LoginDialog;
import com.alvotro.content.login.LoginView;
import com.alvotro.content.login.callback.LoginCallback;
import com.alvotro.content.login.controller.LoginController;
import com.pelraria.busniess.login.wechat.WeChatAuthManager;
import com.alvotro.content.login.model.MobileLoginModel;
import com.alvotro.content.login.model.ThirdBindModel;
import com.alvotro.content.login.model.ThirdUnBindModel;
import com.alvotro.content.login.view.activity.LoginActivity;
import com.pelraria.lib.common.utils.ClipboardUtils;
import com.alvotro.lib.common.util.ActivityLauncher;
import com.alvotro.lib.common.util.ClickUtils;
import com.alvotro.lib.common.util.ScreenUtils;
import com.alvotro.lib.common.image.ImageLoader;
import com.songwo.pig.R;

import java.util.Observable;
import java.util.Observer;

/**
 * ClassName: PersonalPigActivity
 * <p>
 * Description: 个人资料页面
 */
public class PersonalPigActivity extends BaseActivity implements View.OnClickListener, LoginView.SmsCodeCallback, Observer {

    /**
     * Row containers: the phone, accid, WeChat and QQ rows are told apart by view id inside
     * onClick.
     */
    private RelativeLayout avatarRow;
    private View accidRow;
    private RelativeLayout phoneRow;
    private RelativeLayout wechatRow;
    private View qqRow;

    private CircularWithBoxImage avatarView;
    TextView titleView;
    private TextView nicknameView;
    private TextView accidView;
    /**
     * Each row's status text, text color and arrow icon change together whenever that row's bound
     * state changes, so any new state path must update all three.
     */
    private TextView phoneStatusView;
    private TextView wechatStatusView;
    private TextView qqStatusView;
    private ImageView phoneArrowView;
    private ImageView wechatArrowView;
    private ImageView qqArrowView;
    private View backButton;

    /**
     * Both are replaced on every showLoginDialog call. The SMS callbacks act on whichever builder
     * was created last, and they check it for null because no dialog may have been shown yet.
     */
    private LoginDialog.Builder loginDialogBuilder;
    private MobileLoginModel thirdLoginPresenter;

    /**
     * Read from the extras in initData. It switches the title, hides the avatar and accid rows,
     * and selects the tracking page id: "1000017" when true, "1000016" when false.
     */
    private boolean isBindAccount = false;
    /**
     * When true and no phone is bound, initData opens the phone dialog by itself, and a failed
     * code send then closes the whole screen.
     */
    private boolean showBindPhoneDialog;

    /**
     * @param isBindAccount     true:处于绑定账号流程中
     */
    public static void start(Context context, boolean isBindAccount) {
        // Delegates with showBindDialog set to false, so no automatic phone dialog is requested.
        start(context, isBindAccount, false);
    }

    /**
     * @param isBindAccount     true:处于绑定账号流程中
     * @param showBindDialog    如果为true，则提示用户绑定手机号
     */
    public static void start(Context context, boolean isBindAccount, boolean showBindDialog) {
        // Three outcomes: an unsupported device goes to LoginActivity.launch, a logged-out user
        // goes to LoginActivity, and a logged-in user reaches this screen.
        if (DeviceUtils.isSupported()) {
            if (!AccountManager.getInstance(context).isLogin()) {
                ActivityLauncher.start(context, LoginActivity.class);
            } else {
                // Extras are attached only in the bind flow. Otherwise initData finds no bundle
                // and both flags stay false, so showBindDialog is ignored when isBindAccount is
                // false. Example: start(ctx, false, true) opens the plain profile with no
                // automatic dialog.
                if (isBindAccount) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isBindAccount", true);
                    bundle.putBoolean("showBindPhoneDialog", showBindDialog);
                    ActivityLauncher.start(context, PersonalPigActivity.class, bundle);
                } else {
                    ActivityLauncher.start(context, PersonalPigActivity.class);
                }
            }
        } else {
            LoginActivity.launch(context);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad);

        // Order matters. initViews must run first because initData writes into the views it looks
        // up. initData must run before the tracking below because it sets isBindAccount from the
        // extras.
        initViews();
        initData();
        initListeners();
        // Registered here and removed in onDestroy, so update() can refresh rows only while the
        // screen lives.
        AppObservable.getInstance().addObserver(this);
        if (isBindAccount) {
            EventTracker.track("1000017", "actclick", "ygyangzhuchang", "", "", "show"); // 埋点：页面展示
        } else {
            EventTracker.track("1000016", "actclick", "ygyangzhuchang", "", "", "show"); // 埋点：页面展示
        }
    }

    private View statusBar;
    private void initViews() {
        titleView = findViewById(R.id.sj);
        backButton = findViewById(R.id.sa);
        avatarRow = findViewById(R.id.mg);
        accidRow = findViewById(R.id.mi);
        phoneRow = findViewById(R.id.mh);
        wechatRow = findViewById(R.id.mj);
        qqRow = findViewById(R.id.mk);

        avatarView = findViewById(R.id.hc);
        nicknameView = findViewById(R.id.sz);
        accidView = findViewById(R.id.sy);
        phoneStatusView = findViewById(R.id.t0);
        wechatStatusView = findViewById(R.id.ur);
        qqStatusView = findViewById(R.id.us);
        phoneArrowView = findViewById(R.id.fj);
        wechatArrowView = findViewById(R.id.fk);
        qqArrowView = findViewById(R.id.fl);

        // The back control has its own listener instead of going through onClick. It records a
        // close event under the same page id as the show event, then finishes.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isBindAccount) {
                    EventTracker.track("1000017", "actclick", "ygyangzhuchang", "", "", "close"); // 埋点：页面关闭
                } else {
                    EventTracker.track("1000016", "actclick", "ygyangzhuchang", "", "", "close"); // 埋点：页面关闭
                }
                finish();
            }
        });

        statusBar = findViewById(R.id.er);
        // From KITKAT on, the top padding equals the status bar height so the content sits below
        // the status bar; older versions get zero padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            statusBar.setPadding(0, ScreenUtils.getStatusBarHeight(this), 0, 0);
        } else {
            statusBar.setPadding(0, 0, 0, 0);
        }

        // Only the accid row is wired here; the remaining rows get their listener in
        // initListeners, after initData has run.
        accidRow.setOnClickListener(this);
    }

    private void initData() {
        Intent intent = getIntent();
        // A missing intent or missing extras leave both flags false, which is the plain profile
        // mode.
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                isBindAccount = bundle.getBoolean("isBindAccount");
                showBindPhoneDialog = bundle.getBoolean("showBindPhoneDialog");
            }
        }

        if (isBindAccount) {
            avatarRow.setVisibility(View.GONE);
            accidRow.setVisibility(View.GONE);
            titleView.setText("绑定账号");
        } else {
            titleView.setText("修改资料");
        }

        // The three rows follow one rule. A null LoginInfo shows the unbound text in the accent
        // color with a visible arrow; a non-null one shows the bound text in dark color and hides
        // the arrow.
        AccountManager accountManager = AccountManager.getInstance(context);
        ImageLoader.load(context, avatarView, accountManager.getAvatarUrl(), R.drawable.ic_default_head);
        nicknameView.setText(accountManager.getNickname());
        accidView.setText(accountManager.getUserId());
        // Key 1 is used for the phone row and key 2 for the WeChat row everywhere in this class,
        // while QQ uses LoginController.PLATFORM_QQ.
        phoneInfo = accountManager.getThirdLoginInfo(1);
        if (phoneInfo == null) {
            phoneStatusView.setText(context.getString(R.string.ed));
            phoneStatusView.setTextColor(0xffff9d01);
            phoneArrowView.setVisibility(View.VISIBLE);
        } else {
            phoneStatusView.setText(context.getString(R.string.c1));
            phoneStatusView.setTextColor(0xff333333);
            phoneArrowView.setVisibility(View.GONE);
        }

        wechatInfo = accountManager.getThirdLoginInfo(2);
        if (wechatInfo == null) {
            wechatStatusView.setText(context.getString(R.string.ed));
            wechatStatusView.setTextColor(0xffff9d01);
            wechatArrowView.setVisibility(View.VISIBLE);
        } else {
            wechatStatusView.setText(context.getString(R.string.c1));
            wechatStatusView.setTextColor(0xff333333);
            wechatArrowView.setVisibility(View.GONE);
        }

        qqInfo = accountManager.getThirdLoginInfo(LoginController.PLATFORM_QQ);
        if (qqInfo == null) {
            qqStatusView.setText(context.getString(R.string.ed));
            qqStatusView.setTextColor(0xffff9d01);
            qqArrowView.setVisibility(View.VISIBLE);
        } else {
            qqStatusView.setText(context.getString(R.string.c1));
            qqStatusView.setTextColor(0xff333333);
            qqArrowView.setVisibility(View.GONE);
        }

        // post queues the dialog so it runs after onCreate finishes rather than inside it. The
        // dialog is skipped when a phone is already bound, even if the flag is set.
        if (showBindPhoneDialog && phoneInfo == null) {
            phoneStatusView.post(new Runnable() {
                @Override
                public void run() {
                    showLoginDialog();
                }
            });
        }
    }

    private void initListeners() {
        avatarRow.setOnClickListener(this);
        phoneRow.setOnClickListener(this);
        wechatRow.setOnClickListener(this);
        qqRow.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        // Returns with no action when ClickUtils.canClick() returns false, so all rows share one
        // gate. Clicks on ids without a case, such as the avatar row, pass the gate and do nothing
        // further.
        if (!ClickUtils.canClick()) return;

        switch (v.getId()) {
            case R.id.mh:
                // A bound phone is never unbound from this screen; a toast is shown instead.
                if (phoneInfo == null) {
                    bindPhone();
                } else {
                    ToastUtil2.show("手机号码不支持解绑");
                }
                break;
            case R.id.mi:
                // 连续点击超过5次后复制accid
                copyClickCount++;
                // The test is count > 5, so the sixth tap is the first to copy. The counter is
                // never reset, so every later tap copies again.
                if (copyClickCount > 5) {
                    ClipboardUtils.copy(this, AccountManager.getInstance(this).getAccid());
                    ToastUtil2.show("accid已复制到剪贴板");
                }
                break;
            case R.id.mj:
                if (wechatInfo == null) {
                    bindWechat();
                } else {
                    // If WeChat is the only bound method (QQ and phone both null), unbinding is
                    // replaced by a dialog whose confirm starts phone binding. Otherwise a confirm
                    // dialog leads to unbindWechat, and a show event with value "2" is tracked.
                    if (qqInfo == null && phoneInfo == null) {
                        CommonDialog.build(this, "解绑后将无法登录，请先绑定手机号", "", new CommonDialog.CommonDialogListener() {

                            @Override
                            public void onConfirm(String tag) {
                                bindPhone();
                            }

                            @Override
                            public void onCancel(String tag) {

                            }
                        }).setCancelText("取消").setConfirmText("去绑定").show();
                    } else {
                        CommonDialog.build(this, "解绑后可能影响您的提现行为", "", new CommonDialog.CommonDialogListener() {

                            @Override
                            public void onConfirm(String tag) {
                                unbindWechat();
                            }

                            @Override
                            public void onCancel(String tag) {

                            }
                        }).setCancelText("取消").setConfirmText("确认解绑").show();
                        EventTracker.track("1000106", "page", "ygyangzhuchang", "", "2", "show");
                    }
                }
                break;
            case R.id.mk:
                if (qqInfo == null) {
                    bindQq();
                } else {
                    // Mirrors the WeChat case: if QQ is the only bound method, the user is steered
                    // to phone binding. Otherwise confirming leads to unbindQq, tracked with value
                    // "1".
                    if (wechatInfo == null && phoneInfo == null) {
                        CommonDialog.build(this, "解绑后将无法登录，请先绑定手机号", "", new CommonDialog.CommonDialogListener() {

                            @Override
                            public void onConfirm(String tag) {
                                bindPhone();
                            }

                            @Override
                            public void onCancel(String tag) {

                            }
                        }).setCancelText("取消").setConfirmText("去绑定").show();
                    } else {
                        CommonDialog.build(this, "解绑后可能影响您的提现行为", "", new CommonDialog.CommonDialogListener() {

                            @Override
                            public void onConfirm(String tag) {
                                unbindQq();
                            }

                            @Override
                            public void onCancel(String tag) {

                            }
                        }).setCancelText("取消").setConfirmText("确认解绑").show();
                        EventTracker.track("1000106", "page", "ygyangzhuchang", "", "1", "show");
                    }
                }
                break;
        }
    }

    /**
     * Shows the loading dialog first; every success and failure path in both nested callbacks
     * dismisses it.
     */
    private void bindWechat() {
        showLoadingDialog();
        if (isBindAccount) {
            EventTracker.track("1000017", "actclick", "ygyangzhuchang", "", "2", "click"); // 埋点：绑定微信点击
        } else {
            EventTracker.track("1000016", "actclick", "ygyangzhuchang", "", "3", "click"); // 埋点：绑定微信点击
        }
        // Two chained steps: WeChat authorization yields a LoginInfo, which ThirdBindModel then
        // binds to the account. The row changes only when the second step succeeds.
        WeChatAuthManager.getInstance().authorize(new LoginCallback() {
            @Override
            public void onSuccess(LoginInfo loginInfo) {
                ThirdBindModel thirdBindModel = new ThirdBindModel(context);
                thirdBindModel.bindThirdAccount(loginInfo, new LoginCallback() {
                    @Override
                    public void onSuccess(LoginInfo loginInfo) {
                        // The value is read again from AccountManager instead of using the
                        // callback argument. The avatar and nickname switch to the WeChat
                        // profile's values.
                        wechatInfo = AccountManager.getInstance(context).getThirdLoginInfo(2);
                        wechatStatusView.setText(context.getString(R.string.c1));
                        wechatStatusView.setTextColor(0xff333333);
                        wechatArrowView.setVisibility(View.GONE);
                        ImageLoader.load(context, avatarView, wechatInfo.getFigureurl(),
                                R.drawable.ic_default_head);

                        nicknameView.setText(wechatInfo.getNickname());
                        ToastUtil2.show(context.getString(R.string.c0));
                        dismissDialog();
                    }

                    @Override
                    public void onFailure(int code, int sub, String msg) {
                        dismissDialog();
                    }
                });
            }

            @Override
            public void onFailure(int code, int sub, String msg) {
                dismissDialog();
            }
        });
    }

    /**
     * Sends the current wechatInfo. On success the field is cleared so later clicks take the bind
     * path, and the avatar and nickname fall back to AccountManager's values.
     */
    private void unbindWechat() {
        showLoadingDialog();
        ThirdUnBindModel thirdUnBindModel = new ThirdUnBindModel(context);
        thirdUnBindModel.unbindThirdAccount(wechatInfo, new LoginCallback() {
            @Override
            public void onSuccess(LoginInfo loginInfo) {
                EventTracker.track("1000106", "page", "ygyangzhuchang", "", "2", "click");
                wechatInfo = null;
                wechatStatusView.setText(context.getString(R.string.ed));
                wechatStatusView.setTextColor(0xffff9d01);
                wechatArrowView.setVisibility(View.VISIBLE);
                AccountManager accountManager = AccountManager.getInstance(context);
                ImageLoader.load(context, avatarView, accountManager.getAvatarUrl(),
                        R.drawable.ic_default_head);
                nicknameView.setText(accountManager.getNickname());
                ToastUtil2.show("微信" + context.getString(R.string.k_));
                dismissDialog();
            }

            @Override
            public void onFailure(int code, int sub, String msg) {
                dismissDialog();
            }
        });
    }

    /**
     * Same two-step flow as bindWechat, but the QQ login runs through LoginController instead of
     * WeChat authorization. The tracking values differ by mode: "3" in the bind flow, "4"
     * otherwise.
     */
    private void bindQq() {
        showLoadingDialog();
        if (isBindAccount) {
            EventTracker.track("1000017", "actclick", "ygyangzhuchang", "", "3", "click"); // 埋点：绑定QQ点击
        } else {
            EventTracker.track("1000016", "actclick", "ygyangzhuchang", "", "4", "click"); // 埋点：绑定QQ点击
        }
        LoginController.getInstance().loginWithQq(this, new LoginCallback() {
            @Override
            public void onSuccess(LoginInfo loginInfo) {
                ThirdBindModel thirdBindModel = new ThirdBindModel(context);
                thirdBindModel.bindThirdAccount(loginInfo, new LoginCallback() {
                    @Override
                    public void onSuccess(LoginInfo loginInfo) {
                        qqInfo = AccountManager.getInstance(context).getThirdLoginInfo(LoginController.PLATFORM_QQ);
                        qqStatusView.setText(context.getString(R.string.c1));
                        qqStatusView.setTextColor(0xff333333);
                        qqArrowView.setVisibility(View.GONE);
                        ImageLoader.load(context, avatarView, qqInfo.getFigureurl(),
                                R.drawable.ic_default_head);

                        nicknameView.setText(qqInfo.getNickname());
                        ToastUtil2.show(context.getString(R.string.c0));
                        dismissDialog();
                    }

                    @Override
                    public void onFailure(int code, int sub, String msg) {
                        dismissDialog();
                    }
                });
            }

            @Override
            public void onFailure(int code, int sub, String msg) {
                dismissDialog();
            }
        });
    }

    /**
     * Mirrors unbindWechat for QQ; clearing qqInfo on success sends the row back to the bind path.
     */
    private void unbindQq() {
        showLoadingDialog();
        ThirdUnBindModel thirdUnBindModel = new ThirdUnBindModel(context);
        thirdUnBindModel.unbindThirdAccount(qqInfo, new LoginCallback() {
            @Override
            public void onSuccess(LoginInfo loginInfo) {
                EventTracker.track("1000106", "page", "ygyangzhuchang", "", "1", "click");
                qqInfo = null;
                qqStatusView.setText(context.getString(R.string.ed));
                qqStatusView.setTextColor(0xffff9d01);
                qqArrowView.setVisibility(View.VISIBLE);
                AccountManager accountManager = AccountManager.getInstance(context);
                ImageLoader.load(context, avatarView, accountManager.getAvatarUrl(), R.drawable.ic_default_head);
                nicknameView.setText(accountManager.getNickname());
                ToastUtil2.show("QQ" + context.getString(R.string.k_));
                dismissDialog();
            }

            @Override
            public void onFailure(int code, int sub, String msg) {
                dismissDialog();
            }
        });
    }

    /**
     * Unlike the other bind paths, this shows the SMS dialog rather than a loading dialog; binding
     * completes through that dialog and its presenter.
     */
    private void bindPhone() {
        showLoginDialog();
        if (isBindAccount) {
            EventTracker.track("1000017", "actclick", "ygyangzhuchang", "", "1", "click"); // 埋点：绑定手机点击
        } else {
            EventTracker.track("1000016", "actclick", "ygyangzhuchang", "", "2", "click"); // 埋点：绑定手机点击
        }
    }
    /**
     * Called from bindPhone and from the deferred post in initData. Each call builds a new
     * MobileLoginModel with this activity as both the context and the SmsCodeCallback, so code
     * results return through onCodeSent and the failure methods.
     */
    public void showLoginDialog() {
        thirdLoginPresenter = new MobileLoginModel(this, this);
        loginDialogBuilder = new LoginDialog.Builder(this, true);
        // Submitting passes the current account's login type together with the phone and code, and
        // requesting a code sends it with the "bind" purpose string. Both actions show the loading
        // dialog, which the callbacks dismiss.
        loginDialogBuilder.create().setListener(new LoginDialog.OnLoginActionListener() {
            @Override
            public void onSubmit(String phone, String smsCode) {
                showLoadingDialog();
                int type = AccountManager.getInstance(context).getLoginType();
                thirdLoginPresenter.loginWithCode(phone, smsCode, type);
            }

            @Override
            public void onGetCode(String phone) {
                showLoadingDialog();
                thirdLoginPresenter.sendSmsCode(phone, "bind");
            }
        }).showDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the addObserver call in onCreate, so the observable stops notifying a destroyed
        // screen.
        AppObservable.getInstance().deleteObserver(this);
    }

    /**
     * Null means the platform is not bound; onClick and every row style depend on these values.
     */
    private LoginInfo phoneInfo;
    private LoginInfo wechatInfo;
    private LoginInfo qqInfo;
    /**
     * Counts taps on the accid row; onClick copies once the count passes 5.
     */
    int copyClickCount = 0;

    @Override
    public void update(Observable o, Object arg) {
        // Only AppEvent arguments are handled, and only types 20, 12 and 15; any other argument or
        // type changes nothing.
        if (arg != null && arg instanceof AppEvent) {
            int type = ((AppEvent)arg).getType();
            switch (type) {
                // Reloads avatar, nickname and user id from AccountManager without touching the
                // three bound-state rows.
                case 20:
                    AccountManager accountManager = AccountManager.getInstance(context);
                    ImageLoader.load(context, avatarView, accountManager.getAvatarUrl(), R.drawable.ic_default_head);
                    nicknameView.setText(accountManager.getNickname());
                    accidView.setText(accountManager.getUserId());
                    break;

                // Refreshes phoneInfo so onClick now treats the phone as bound, and restyles the
                // row. None of the SmsCodeCallback methods here restyle the phone row, so this
                // event is the shown path that does.
                case 12:
                    phoneInfo = AccountManager.getInstance(context).getThirdLoginInfo(1);
                    phoneStatusView.setText(context.getString(R.string.c1));
                    phoneStatusView.setTextColor(0xff333333);
                    phoneArrowView.setVisibility(View.GONE);
                    break;

                // Refreshes phoneInfo and shows that record's nickname, leaving the phone row
                // style unchanged.
                case 15:
                    phoneInfo = AccountManager.getInstance(context).getThirdLoginInfo(1);
                    nicknameView.setText(phoneInfo.getNickname());
                    break;
            }
        }
    }

    /**
     * Hides the loading dialog started in onGetCode, and starts the resend countdown if a dialog
     * was created.
     */
    @Override
    public void onCodeSent() {
        dismissDialog();
        if (loginDialogBuilder != null) {
            loginDialogBuilder.startCountDown();
        }
    }

    /**
     * Closes both dialogs and shows msg, or a fallback string resource when msg is empty. When the
     * screen was opened to bind the phone, a failed send also finishes the screen.
     */
    @Override
    public void onSendCodeFailed(String msg) {
        if (loginDialogBuilder != null) {
            loginDialogBuilder.dismissDialog();
        }
        dismissDialog();
        if (TextUtils.isEmpty(msg)) {
            ToastUtil2.show(R.string.c0);
        } else {
            ToastUtil2.show(msg);
        }
        if (showBindPhoneDialog) {
            finish();
        }
    }

    /**
     * Hides only the loading dialog and leaves the SMS dialog open so the user can retry; nothing
     * is shown when msg is empty.
     */
    @Override
    public void onSendCodeError(String code, String msg) {
        dismissDialog();
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil2.show(msg);
        }
    }
}
