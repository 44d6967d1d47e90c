package com.pelraria.busniess.login;

/**
 * The phone login screen as the presenters see it.
 */
public interface LoginContract {

    interface LoginView {
        /** The request failed (no answer): the dialog is reset. */
        void onLoginError();

        /** The login went through; the message, if any, is shown and the screen moves on. */
        void onLoginFailure(String errorMsg);

        /** The server answered with a code: "20" needs the captcha, "96" a confirmation. */
        void onLoginResult(String errorNum, String errorMsg);
    }
}
