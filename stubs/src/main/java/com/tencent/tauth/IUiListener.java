// Stand-in for the Tencent QQ open SDK's IUiListener (com.tencent.tauth), which is not served by Maven Central.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
