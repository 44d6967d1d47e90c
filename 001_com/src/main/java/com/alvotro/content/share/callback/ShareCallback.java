package com.alvotro.content.share.callback;

/** What became of a share: started, a result flag, or cancelled. */
public interface ShareCallback {

    void onStart();

    void onResult(int flag);

    void onCancel(String cancel);
}
