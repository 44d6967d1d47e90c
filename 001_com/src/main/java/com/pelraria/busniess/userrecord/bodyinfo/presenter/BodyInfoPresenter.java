/*
 * Wraps two posts to the server, each turned into one call on the callback given at construction.
 * A load with empty params yields the record or a failure message. A save sends the params' map
 * and yields a saved signal or that same failure call.
 */
package com.pelraria.busniess.userrecord.bodyinfo.presenter;

import com.alvotro.business.ApiUrls;
import com.alvotro.business.common.http.HttpCallback;
import com.alvotro.business.common.http.HttpClient;
import com.pelraria.busniess.userrecord.bodyinfo.bean.BodyInfoBean;
import com.pelraria.busniess.userrecord.bodyinfo.bean.BodyInfoParams;

import java.util.HashMap;

/**
 * Reads and saves the signed-in user's body record on the server.
 */
public class BodyInfoPresenter {

    private final BodyInfoContract.Callback callback;

    public BodyInfoPresenter(BodyInfoContract.Callback callback) {
        this.callback = callback;
    }

    public void loadBodyInfo() {
        HttpClient.post(ApiUrls.BODY_INFO, new HashMap<String, String>(), new HttpCallback<BodyInfoBean>() {
            @Override
            public void onSuccess(BodyInfoBean data) {
                callback.onBodyInfoLoaded(data);
            }

            @Override
            public void onFailure(int code, String msg) {
                callback.onBodyInfoFailed(msg);
            }
        });
    }

    public void saveBodyInfo(BodyInfoParams params) {
        // toMap returns a new map, so setter calls made on the params after this line don't change
        // what this request sends.
        HttpClient.post(ApiUrls.BODY_INFO_SAVE, params.toMap(), new HttpCallback<String>() {
            @Override
            public void onSuccess(String data) {
                callback.onBodyInfoSaved();
            }

            @Override
            public void onFailure(int code, String msg) {
                // Load and save failures both end in onBodyInfoFailed, so this call alone doesn't
                // tell the callback which request failed.
                callback.onBodyInfoFailed(msg);
            }
        });
    }
}
