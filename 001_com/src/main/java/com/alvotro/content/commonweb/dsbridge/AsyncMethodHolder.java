package com.alvotro.content.commonweb.dsbridge;

/**
 * The JS callbacks a page registered for an async method (SHBridge.registerMethodAsync).
 */
public class AsyncMethodHolder {

    private String callback;
    private String failCallback;

    public String getCallback() {
        return callback;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }

    public String getFailCallback() {
        return failCallback;
    }

    public void setFailCallback(String failCallback) {
        this.failCallback = failCallback;
    }
}
