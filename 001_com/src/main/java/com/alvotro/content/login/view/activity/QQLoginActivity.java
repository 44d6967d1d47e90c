/*
 * Runs a QQ OAuth login from an activity that opens the SDK login at once in onCreate.
 * onActivityResult passes the returned intent back to the SDK, and loginListener receives the
 * token JSON. That listener saves the token under the QQ platform, loads it into the shared
 * tencent instance and requests the user profile. userInfoListener turns the profile into a
 * LoginInfo for the LoginController singleton. LoginTokenStore is the hand-off between the two
 * listeners, so the profile step relies on saveToken having run first.
 */
package com.alvotro.content.login.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.alvotro.business.app.account.bean.LoginInfo;
import com.alvotro.business.app.account.bean.Oauth2AccessToken;
import com.alvotro.business.common.toast.ToastUtil2;
import com.alvotro.business.util.qq.QqInstallChecker;
import com.alvotro.content.login.controller.LoginController;
import com.alvotro.content.login.token.LoginTokenStore;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class QQLoginActivity extends Activity {

    /**
     * Shared SDK instance: login, setAccessToken, setOpenId and getQQToken all go through it, so
     * the profile request carries the token set after login.
     */
    Tencent tencent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tencent = QqInstallChecker.from(this).getTencent();
        // Starts login with scope "all"; the SDK reports back to loginListener, either directly or
        // through onActivityResult.
        tencent.login(QQLoginActivity.this, "all", loginListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the activity result to the SDK; without this, a result returned through the
        // activity result would never reach loginListener.
        Tencent.onActivityResultData(requestCode, resultCode, data, loginListener);
    }

    IUiListener loginListener = new LoginListener() {
        @Override
        protected void onJsonResponse(JSONObject json) {
            try {
                String openId = json.getString("openid");
                long expires = json.getLong("expires_in");
                String token = json.getString("access_token");
                Oauth2AccessToken oauth2AccessToken = new Oauth2AccessToken();
                oauth2AccessToken.setExpiresIn(expires + "");
                oauth2AccessToken.setToken(token);
                oauth2AccessToken.setUid(openId);
                // The token is stored before the profile request because userInfoListener reads it
                // back from LoginTokenStore instead of receiving it.
                LoginTokenStore.saveToken(QQLoginActivity.this, LoginController.PLATFORM_QQ, oauth2AccessToken);
                tencent.setAccessToken(token, "" + expires);
                tencent.setOpenId(openId);
                UserInfo qqUserInfo = new UserInfo(QQLoginActivity.this, tencent.getQQToken());
                qqUserInfo.getUserInfo(userInfoListener);
                // The toast appears only when the intent exists and lacks the BIND extra or has it
                // set to false.
                if (getIntent() != null && !getIntent().getBooleanExtra("BIND", false)) {
                    ToastUtil2.show("正在获取授权信息");
                }
            } catch (Exception e) {
                // Any missing key makes getString or getLong throw, which ends the attempt with
                // result 2.
                e.printStackTrace();
                finish();
                reportResult(2);
            }
        }
    };
    IUiListener userInfoListener = new LoginListener() {
        @Override
        protected void onJsonResponse(JSONObject json) {
            try {
                String icon = json.getString("figureurl_qq_2");
                String name = json.getString("nickname");
                String genderString = json.getString("gender");
                // Maps gender text to a code: "男" gives 1, "女" gives 2, any other value gives 0.
                int gender = genderString.equals("男") ? 1 : (genderString.equals("女") ? 2 : 0);
                Oauth2AccessToken oauth2AccessToken = LoginTokenStore.getToken(QQLoginActivity.this, LoginController.PLATFORM_QQ);
                LoginInfo loginInfo = new LoginInfo(LoginController.PLATFORM_QQ, oauth2AccessToken, gender, name, "", icon);
                // The unionid is set to the same value as the open id read back from the
                // LoginInfo.
                loginInfo.setUnionid(loginInfo.getOpenId());
                reportLoginInfo(loginInfo);
                finish();
            } catch (Exception e) {
                e.printStackTrace();
                finish();
                reportResult(2);
            }
        }
    };
    
    private void reportResult(int result) {
        LoginController.getInstance().onResult(result);
    }

    private void reportLoginInfo(LoginInfo loginInfo) {
        LoginController.getInstance().onLoginInfo(loginInfo);
    }

    /**
     * Base listener: null or empty responses and errors finish the activity and report 2, cancel
     * reports 1, and only a non-empty JSONObject reaches onJsonResponse.
     */
    class LoginListener implements IUiListener {

        @Override
        public void onComplete(Object o) {
            if (o == null) {
                finish();
                reportResult(2);
                return;
            }
            JSONObject json = (JSONObject) o;
            if (json.length() == 0) {
                finish();
                reportResult(2);
                return;
            }
            onJsonResponse(json);
        }

        @Override
        public void onError(UiError uiError) {
            finish();
            reportResult(2);
        }

        @Override
        public void onCancel() {
            finish();
            reportResult(1);
        }

        /**
         * No-op by default; each listener above overrides it with its own parsing.
         */
        protected void onJsonResponse(JSONObject json) {
        }

    }
}
