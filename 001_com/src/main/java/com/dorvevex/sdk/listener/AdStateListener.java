package com.dorvevex.sdk.listener;

/** The download of an ad's app: started, finished, failed. */
public interface AdStateListener {
    void onStart();

    void onFinish();

    void onError();
}
