/*
 * Posts to the profit-pig receive endpoint with no parameters and relays the result to a
 * two-method callback, wrapping the returned pig data in a result bean.
 */
package com.alvotro.content.business.request;

import com.alvotro.business.ApiUrls;
import com.alvotro.business.common.http.HttpCallback;
import com.alvotro.business.common.http.HttpClient;
import com.alvotro.content.business.bean.ResultBeanInfo;
import com.alvotro.content.business.bean.TempPigInfo;

/** Claims the dividend pig (or the trial-pig activity) the server offers. */
public class ReceivePigRequest {

    public interface ReceiveCallback {
        void onSuccess(ResultBeanInfo<TempPigInfo> data);

        void onFailure(String errMsg);
    }

    public void requestReceive(final ReceiveCallback callback) {
        HttpClient.post(ApiUrls.PROFIT_PIG_RECEIVE, null, new HttpCallback<TempPigInfo>() {
            @Override
            public void onSuccess(TempPigInfo data) {
                // On success the parsed data is wrapped in a new result bean, with 0 and an empty
                // string as its other constructor arguments.
                callback.onSuccess(new ResultBeanInfo<>(0, "", data));
            }

            @Override
            public void onFailure(int code, String msg) {
                // The numeric failure code is dropped, and the callback receives only the message
                // as given.
                callback.onFailure(msg);
            }
        });
    }
}
