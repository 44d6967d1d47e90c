/*
 * submit posts the tags and the text. On success the callback gets the server's reply text; on
 * failure the message is only shown via ToastUtil2 and the callback is never called. release sets
 * a flag that silences both answers.
 */
package com.alvotro.content.business.presenter;

import com.alvotro.business.ApiUrls;
import com.alvotro.business.common.http.HttpCallback;
import com.alvotro.business.common.http.HttpClient;
import com.alvotro.business.common.toast.ToastUtil2;

import java.util.HashMap;
import java.util.Map;

/** Sends a feedback: the ticked reason tags ("1,3,") and the typed text. */
public class FeedbackSubmitter {

    public interface SubmitCallback {
        void onSubmitSuccess(String msg);
    }

    private boolean released;

    public void submit(final SubmitCallback callback, String tags, String content) {
        Map<String, String> params = new HashMap<>();
        params.put("tags", tags);
        params.put("content", content);
        HttpClient.post(ApiUrls.FEEDBACK, params, new HttpCallback<String>() {
            @Override
            public void onSuccess(String data) {
                if (!released) {
                    // A null or empty reply falls back to a fixed success message, so
                    // onSubmitSuccess never gets an empty string.
                    callback.onSubmitSuccess(data == null || data.isEmpty() ? "提交成功" : data);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (!released) {
                    ToastUtil2.show(msg);
                }
            }
        });
    }

    public void release() {
        released = true;
    }
}
