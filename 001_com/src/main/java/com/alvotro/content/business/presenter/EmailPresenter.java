/*
 * loadDetail posts the mail id and passes three fields of the answer to the View as strings; an
 * empty body or any failure goes to onError instead. release sets a flag that keeps late answers
 * from the view.
 */
package com.alvotro.content.business.presenter;

import com.alvotro.business.ApiUrls;
import com.alvotro.business.common.http.HttpCallback;
import com.alvotro.business.common.http.HttpClient;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** Opens a reward mail: the server hands out its reward and answers what was given. */
public class EmailPresenter {

    public interface View {
        void showDetail(String coins, String fuqi, String status);

        void onError(String msg);
    }

    private boolean released;

    public void loadDetail(final View view, String mailId) {
        Map<String, String> params = new HashMap<>();
        params.put("mail_id", mailId);
        HttpClient.post(ApiUrls.MAIL_DETAIL, params, new HttpCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                if (data == null) {
                    // A null body is routed through onFailure with code -1 and an empty message,
                    // so the view gets onError("") and the released check there still applies.
                    onFailure(-1, "");
                } else if (!released) {
                    // optString answers an empty string for a missing key, so an absent field
                    // shows as empty instead of failing.
                    view.showDetail(data.optString("coins"), data.optString("fuqi"), data.optString("status"));
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (!released) {
                    view.onError(msg);
                }
            }
        });
    }

    public void release() {
        released = true;
    }
}
