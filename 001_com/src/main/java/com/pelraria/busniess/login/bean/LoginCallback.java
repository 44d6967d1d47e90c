package com.pelraria.busniess.login.bean;

/**
 * The end of a login handled by LoginResultHandler.
 */
public interface LoginCallback {
    void onLoginSaved();
}
