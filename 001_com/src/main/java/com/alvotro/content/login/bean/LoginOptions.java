package com.alvotro.content.login.bean;

/**
 * How a finished sign-in is handled: whether the result dialog may show.
 */
public class LoginOptions {

    private final boolean showDialog;

    private LoginOptions(Builder builder) {
        this.showDialog = builder.showDialog;
    }

    public boolean isShowDialog() {
        return showDialog;
    }

    public static class Builder {
        private boolean showDialog;

        public Builder setShowDialog(boolean showDialog) {
            this.showDialog = showDialog;
            return this;
        }

        public LoginOptions build() {
            return new LoginOptions(this);
        }
    }
}
