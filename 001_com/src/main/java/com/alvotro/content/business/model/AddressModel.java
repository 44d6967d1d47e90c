/*
 * Sends the address fields in one post and reports back through the given Callback: a success
 * calls onSuccess, and a failure calls onFail with the server's message.
 */
package com.alvotro.content.business.model;

import com.alvotro.business.ApiUrls;
import com.alvotro.business.common.http.HttpCallback;
import com.alvotro.business.common.http.HttpClient;

import java.util.HashMap;
import java.util.Map;

/** Saves a shipping address: a new one (editId empty) or an edit of address editId. */
public class AddressModel {

    public interface Callback {
        void onSuccess();

        void onFail(String msg);
    }

    public void submitAddress(final Callback callback, String type, String editId, String phone,
                              String name, String region, String detail) {
        Map<String, String> params = new HashMap<>();
        // type is passed through unchanged, and nothing here checks it against editId.
        params.put("type", type);
        params.put("id", editId);
        params.put("mobile", phone);
        params.put("real_name", name);
        params.put("region", region);
        params.put("address", detail);
        // There is no release or flag here, so the callback is called whenever an answer comes,
        // even after its screen has closed.
        HttpClient.post(ApiUrls.ADDRESS_SUBMIT, params, new HttpCallback<String>() {
            @Override
            public void onSuccess(String data) {
                callback.onSuccess();
            }

            @Override
            public void onFailure(int code, String msg) {
                callback.onFail(msg);
            }
        });
    }
}
