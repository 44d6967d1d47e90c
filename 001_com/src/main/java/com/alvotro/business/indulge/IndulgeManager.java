package com.alvotro.business.indulge;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.alvotro.business.app.event.AppEvent;
import com.alvotro.business.app.lifecycle.ActivityChecker;
import com.alvotro.business.app.observer.AppObservable;
import com.alvotro.business.indulge.dialog.IndulgeIdentityDialog;
import com.alvotro.business.indulge.dialog.TipsDialog;
import com.xm.xmantiaddiction.XMAntiAddictionManager;
import com.xm.xmantiaddiction.bean.AntiAddictionMsg;

/**
 * Anti-addiction state of the signed-in user. The status comes from the anti-addiction SDK; a user
 * not verified (1, 5) is asked for a real name, a notice from the SDK is shown in TipsDialog (its
 * close signs the user out), and every new status is posted as AppEvent 40 for the web page.
 */
public class IndulgeManager {

    public static final int EVENT_STATUS = 40;
    private static final IndulgeManager INSTANCE = new IndulgeManager();
    private AntiAddictionMsg antiAddictionMsg;
    private TipsDialog.Builder tipsDialog;

    public static IndulgeManager getInstance() {
        return INSTANCE;
    }

    public AntiAddictionMsg getAntiAddictionMsg() {
        return antiAddictionMsg;
    }

    public void setAntiAddictionMsg(AntiAddictionMsg msg) {
        antiAddictionMsg = msg;
        AppObservable.getInstance().post(new AppEvent(EVENT_STATUS, msg));
        if (msg != null && !TextUtils.isEmpty(msg.getTips())) {
            showTips(msg.getTips());
        }
    }

    /** Signed in: reads the status and asks for a real name when not verified; signed out: clears it. */
    public void update(boolean isLogin) {
        if (!isLogin) {
            antiAddictionMsg = null;
            return;
        }
        AntiAddictionMsg msg = XMAntiAddictionManager.getInstance().getAntiAddictionMsg();
        setAntiAddictionMsg(msg);
        if (msg != null && ("1".equals(msg.getStatus()) || "5".equals(msg.getStatus()))) {
            startRealNameAuth();
        }
    }

    /**
     * Opens the real-name dialog on the screen in front. False when the user is already verified
     * (3, 4) or no screen is there.
     */
    public boolean startRealNameAuth() {
        AntiAddictionMsg msg = antiAddictionMsg;
        if (msg != null && ("3".equals(msg.getStatus()) || "4".equals(msg.getStatus()))) {
            return false;
        }
        Activity activity = ActivityChecker.getCurrentActivity();
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        new IndulgeIdentityDialog.Builder(activity).build().showDialog();
        return true;
    }

    private void showTips(String tips) {
        Activity activity = ActivityChecker.getCurrentActivity();
        if (activity == null || activity.isFinishing() || (tipsDialog != null && tipsDialog.isShowing())) {
            return;
        }
        tipsDialog = new TipsDialog.Builder(activity).createDialog(true)
                .setTitle("健康游戏提示")
                .setContent(tips, 14)
                .setSureText("我知道了")
                .setPositiveListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        tipsDialog.dismissDialog();
                    }
                });
        tipsDialog.showDialog();
    }

    private boolean login;

    /** The login state the next check works with. */
    public void setLoginState(boolean isLogin) {
        login = isLogin;
    }

    public void init() {
        check();
    }

    public void check() {
        update(login);
    }
}
