package com.pelraria.business.app.login;

import com.pelraria.business.App;
import com.pelraria.business.app.account.manager.AccountManager;

/**
 * Whether a user is signed in, read from the saved account.
 */
public class LoginHelper {

    public static boolean isLogin() {
        return AccountManager.getInstance(App.getApplication()).isLoggedIn();
    }

    public static boolean isLoggedIn() {
        return isLogin();
    }
}
