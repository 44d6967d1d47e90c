/*
 * Posts an order id to the exchange-confirm endpoint and turns the outcome into one string for the
 * callback: empty on success, otherwise an error text.
 */
package com.alvotro.content.business.request;

import com.alvotro.business.ApiUrls;
import com.alvotro.business.common.http.HttpCallback;
import com.alvotro.business.common.http.HttpClient;

import java.util.HashMap;
import java.util.Map;

/** Confirms that an exchanged order has arrived. */
public class ExchangeRequest {

    public interface ExchangeCallback {
        /** error is empty on success. */
        void onResult(String error);
    }

    public void confirmDelivery(String orderId, final ExchangeCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("id", orderId);
        HttpClient.post(ApiUrls.EXCHANGE_CONFIRM, params, new HttpCallback<String>() {
            @Override
            public void onSuccess(String data) {
                callback.onResult("");
            }

            @Override
            public void onFailure(int code, String msg) {
                // Null or empty messages become the fixed fallback, so a failure is never reported
                // as the empty string that means success.
                callback.onResult(msg == null || msg.isEmpty() ? "操作失败" : msg);
            }
        });
    }
}
