/*
 * submit posts the address fields to one of two endpoints and reports only success or the failure
 * message. release sets a flag, so answers that come later are dropped.
 */
package com.alvotro.content.business.presenter;

import com.alvotro.business.ApiUrls;
import com.alvotro.business.common.http.HttpCallback;
import com.alvotro.business.common.http.HttpClient;

import java.util.HashMap;
import java.util.Map;

/** Redeems goods with a shipping address, or changes the address of an order. */
public class ExchangeSubmitter {

    public interface SubmitCallback {
        void onSuccess();

        void onFailure(String errorMsg);
    }

    private boolean released;

    /** id is the order id in order mode, else the goods' materialid. */
    public void submit(final SubmitCallback callback, boolean isOrderMode, String type, String id,
                       String phone, String name, String region, String detail) {
        Map<String, String> params = new HashMap<>();
        // The same id argument goes under a different key in each mode: "id" for
        // EXCHANGE_EDIT_ORDER in order mode, or "materialid" for MALL_EXCHANGE otherwise. Both
        // keys are never sent together.
        params.put(isOrderMode ? "id" : "materialid", id);
        params.put("type", type);
        params.put("mobile", phone);
        params.put("real_name", name);
        params.put("region", region);
        params.put("address", detail);
        // The endpoint is picked by the same flag as the key above, so the two must change
        // together.
        HttpClient.post(isOrderMode ? ApiUrls.EXCHANGE_EDIT_ORDER : ApiUrls.MALL_EXCHANGE, params, new HttpCallback<String>() {
            @Override
            public void onSuccess(String data) {
                if (!released) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (!released) {
                    callback.onFailure(msg);
                }
            }
        });
    }

    public void release() {
        released = true;
    }
}
