/* Stand-in for the Tencent X5 web view SDK (TBS): built on android.webkit. */
package com.tencent.smtt.export.external.interfaces;

public class JsResult {
    private final android.webkit.JsResult result;

    public JsResult(android.webkit.JsResult result) {
        this.result = result;
    }

    public void confirm() {
        if (result != null) {
            result.confirm();
        }
    }

    public void cancel() {
        if (result != null) {
            result.cancel();
        }
    }
}
