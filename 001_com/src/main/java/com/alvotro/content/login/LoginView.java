package com.alvotro.content.login;

/**
 * What the phone sign-in screens are told by MobileLoginModel.
 */
public interface LoginView {

    interface SmsCodeCallback {
        /** The SMS code went out. */
        void onCodeSent();

        /** The sign-in or bind call went through; the phone flow ends here. */
        void onSendCodeFailed(String msg);

        /** The server refused with a code: "20" asks for the captcha, "96" for a confirmation. */
        void onSendCodeError(String code, String msg);
    }
}
