/*
 * Callbacks the body-record presenter reports to: the loaded record, a failure message from a load
 * or a save, or a finished save.
 */
package com.pelraria.busniess.userrecord.bodyinfo.presenter;

import com.pelraria.busniess.userrecord.bodyinfo.bean.BodyInfoBean;

public interface BodyInfoContract {

    interface Callback {
        void onBodyInfoLoaded(BodyInfoBean info);

        void onBodyInfoFailed(String message);

        void onBodyInfoSaved();
    }
}
