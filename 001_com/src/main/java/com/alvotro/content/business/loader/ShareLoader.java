package com.alvotro.content.business.loader;

import com.alvotro.business.ApiUrls;
import com.alvotro.business.common.http.HttpCallback;
import com.alvotro.business.common.http.HttpClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the server for the text of the share card's QR code (the invite link, with the balance
 * shown on the card); a failed load answers null.
 */
public class ShareLoader {

    public interface Callback {
        void onLoaded(String content);
    }

    static class Content {
        String content;
    }

    private Callback callback;

    public void load(long balance, Callback callback) {
        this.callback = callback;
        Map<String, String> params = new HashMap<>();
        params.put("balance", String.valueOf(balance));
        HttpClient.post(ApiUrls.SHARE_QR_CONTENT, params, new HttpCallback<Content>() {
            @Override
            public void onSuccess(Content data) {
                answer(data == null ? null : data.content);
            }

            @Override
            public void onFailure(int code, String msg) {
                answer(null);
            }
        });
    }

    private void answer(String content) {
        if (callback != null) {
            callback.onLoaded(content);
        }
    }

    public void release() {
        callback = null;
    }
}
