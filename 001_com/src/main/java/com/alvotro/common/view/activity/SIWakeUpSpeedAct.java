/*
 * Serves as a one-shot entry screen for wake-up launches and never stays on screen. onCreate
 * registers it with ActivityTracker, passes the launching intent to handleIntent, then finishes.
 * An intent carrying a "url" extra records its "wakeway" (or "other") with XMLogManager and opens
 * that page. Any other intent goes to WelcomeLoginHelper, and it continues only if it carries a
 * URI. On the path that continues, a scheme equal to R.string.il starts the app's launcher intent
 * when MainActivity is not alive.
 */
package com.alvotro.common.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.business.app.manager.ActivityTracker;
import com.alvotro.content.business.activity.MainActivity;
import com.alvotro.content.commonweb.helper.WebPageHelper;
import com.pelraria.busniess.welcome.util.WelcomeLoginHelper;
import com.songwo.pig.R;
import com.xm.xmlog.XMLogManager;

/**
 * 唤醒专属页
 *
 */
public class SIWakeUpSpeedAct extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityTracker.markLaunched(this);
        handleIntent(getIntent(), this);
        // finish runs only after handleIntent returns, so every page open or startActivity it
        // issues is already dispatched.
        finish();
    }

    /**
     * 处理唤醒跳转逻辑
     *
     * @param intent        Intent对象
     * @param stateAppContext Activity上下文
     */
    private void handleIntent(Intent intent, Context stateAppContext) {
        if (intent == null) {
            return;
        }

        String url = intent.getStringExtra("url");
        String wakeWay = intent.getStringExtra("wakeway");
        if (!TextUtils.isEmpty(url)) {
            if (!TextUtils.isEmpty(wakeWay)) {
                XMLogManager.getInstance().setWakeWay(wakeWay);
            } else {
                XMLogManager.getInstance().setWakeWay("other");
            }
            WebPageHelper.open(url);
        } else {
            WelcomeLoginHelper.handleIntent(getApplicationContext(), intent);
            // With no data URI the scheme check below is skipped, so a plain intent without a url
            // never relaunches the app.
            if (intent.getData() == null) { //不是uri拉起
                return;
            }
        }
        String scheme = intent.getScheme();
        if (stateAppContext.getString(R.string.il).equals(scheme) && !ActivityTracker.isActivityAlive(MainActivity.class.getCanonicalName())) {
            stateAppContext.startActivity(stateAppContext.getPackageManager().getLaunchIntentForPackage(stateAppContext.getPackageName()));
        }
    }
}
