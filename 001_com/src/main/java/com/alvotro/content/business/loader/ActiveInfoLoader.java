/*
 * Fetches the personal-centre rows with one POST and wraps the payload in an `ActiveInfo`. It
 * answers the stored callback, and both an empty payload and a failure arrive as null. `release`
 * drops the callback, so an answer that comes back later goes nowhere.
 */
package com.alvotro.content.business.loader;

import com.alvotro.business.ApiUrls;
import com.alvotro.business.common.http.HttpCallback;
import com.alvotro.business.common.http.HttpClient;
import com.alvotro.content.business.bean.ActiveInfo;

/** Loads the personal centre's activity and wallet rows; a failed load answers null. */
public class ActiveInfoLoader {

    public interface Callback {
        void onLoaded(ActiveInfo info);
    }

    /**
     * Only one callback is kept, so a second `load` before the first answer makes both answers go
     * to the newer callback.
     */
    private Callback callback;

    public void load(Callback callback) {
        this.callback = callback;
        HttpClient.post(ApiUrls.ACTIVE_INFO, null, new HttpCallback<ActiveInfo.DataBean>() {
            @Override
            public void onSuccess(ActiveInfo.DataBean data) {
                ActiveInfo info = new ActiveInfo();
                info.setData(data);
                // A null payload is answered as null, not as an empty wrapper, so callers handle
                // one null case for every miss.
                answer(data == null ? null : info);
            }

            @Override
            public void onFailure(int code, String msg) {
                answer(null);
            }
        });
    }

    private void answer(ActiveInfo info) {
        if (callback != null) {
            callback.onLoaded(info);
        }
    }

    public void release() {
        // Clearing the callback stops a late answer from reaching a screen that has gone. The
        // request itself is not cancelled.
        callback = null;
    }
}
