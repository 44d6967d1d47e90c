/*
 * Posts one request with empty params for the step records and passes the result to the callback
 * given at construction, either as a list or as a failure message.
 */
package com.pelraria.busniess.userrecord.steprecord.presenter;

import com.alvotro.business.ApiUrls;
import com.alvotro.business.common.http.HttpCallback;
import com.alvotro.business.common.http.HttpClient;
import com.pelraria.busniess.userrecord.steprecord.StepsRecordContract;
import com.pelraria.busniess.userrecord.steprecord.bean.StepRecordBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The signed-in user's daily step records, as the server keeps them.
 */
public class StepRecordPresenter {

    private final StepsRecordContract.StepsRecordCallback callback;

    public StepRecordPresenter(StepsRecordContract.StepsRecordCallback callback) {
        this.callback = callback;
    }

    public void loadRecords() {
        HttpClient.post(ApiUrls.STEP_RECORDS, new HashMap<String, String>(), new HttpCallback<List<StepRecordBean>>() {
            @Override
            public void onSuccess(List<StepRecordBean> data) {
                // A null body becomes an empty list, so onRecordsLoaded is never given null from
                // here and callers can iterate without a check.
                callback.onRecordsLoaded(data == null ? new ArrayList<StepRecordBean>() : data);
            }

            @Override
            public void onFailure(int code, String msg) {
                // Only the message is passed on; the error code is dropped.
                callback.onLoadFailed(msg);
            }
        });
    }
}
