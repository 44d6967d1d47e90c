package com.xm.xmantiaddiction;

import android.os.Handler;
import android.os.Looper;

import com.xm.xmantiaddiction.bean.AntiAddictionMsg;
import com.xm.xmantiaddiction.interfaces.IRealNameAuthenticationCallback;

import java.util.Calendar;

/**
 * Stand-in for the xm anti-addiction SDK. A real-name check answers on the main thread: the ID's
 * birth date gives a verified minor (3, with a play-time notice) or adult (4); an ID that is not
 * 18 characters fails (5). The last result is kept; before any check the status is 1 (not verified).
 */
public class XMAntiAddictionManager {

    public static final String MINOR_TIPS = "根据国家规定，未成年用户每日游戏时长受限，请合理安排时间。";
    private static final XMAntiAddictionManager INSTANCE = new XMAntiAddictionManager();
    private AntiAddictionMsg current = new AntiAddictionMsg("1", "");

    public static XMAntiAddictionManager getInstance() {
        return INSTANCE;
    }

    public void realNameAuthentication(String name, String idNo, final IRealNameAuthenticationCallback callback) {
        final AntiAddictionMsg msg;
        if (name == null || name.isEmpty() || idNo == null || idNo.length() != 18) {
            msg = new AntiAddictionMsg("5", "");
        } else {
            Calendar adult = Calendar.getInstance();
            adult.add(Calendar.YEAR, -18);
            String birth = idNo.substring(6, 14);
            String limit = String.format("%04d%02d%02d", adult.get(Calendar.YEAR), adult.get(Calendar.MONTH) + 1, adult.get(Calendar.DAY_OF_MONTH));
            msg = birth.compareTo(limit) > 0 ? new AntiAddictionMsg("3", MINOR_TIPS) : new AntiAddictionMsg("4", "");
        }
        current = msg;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(msg);
                }
            }
        });
    }

    /** The user's current status. */
    public AntiAddictionMsg getAntiAddictionMsg() {
        return current;
    }
}
