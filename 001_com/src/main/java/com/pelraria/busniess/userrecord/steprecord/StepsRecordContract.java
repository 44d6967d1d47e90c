/*
 * Callbacks for loading the step record: the list of days on success, or the server's failure
 * message.
 */
package com.pelraria.busniess.userrecord.steprecord;

import com.pelraria.busniess.userrecord.steprecord.bean.StepRecordBean;

import java.util.List;

public interface StepsRecordContract {

    interface StepsRecordCallback {
        /** Oldest day first. */
        void onRecordsLoaded(List<StepRecordBean> records);

        void onLoadFailed(String msg);
    }
}
