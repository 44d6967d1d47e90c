package com.alvotro.content.business.loader;

import com.alvotro.business.ApiUrls;
import com.alvotro.business.common.http.HttpCallback;
import com.alvotro.business.common.http.HttpClient;
import com.alvotro.content.business.bean.GoldInfo;

/**
 * Loads the user's coins, red-packet money, level and any pig upgrade; the silent flag is handed
 * back as it came. A failed load answers null; after release nothing answers.
 */
public class GoldInfoLoader {

    public interface Callback {
        void onLoaded(GoldInfo info, boolean silent);
    }

    private Callback callback;

    public void load(Callback callback, final boolean silent) {
        this.callback = callback;
        HttpClient.post(ApiUrls.GOLD_INFO, null, new HttpCallback<GoldInfo.DataBean>() {
            @Override
            public void onSuccess(GoldInfo.DataBean data) {
                GoldInfo info = new GoldInfo();
                info.setData(data);
                answer(info, silent);
            }

            @Override
            public void onFailure(int code, String msg) {
                answer(null, silent);
            }
        });
    }

    private void answer(GoldInfo info, boolean silent) {
        if (callback != null) {
            callback.onLoaded(info, silent);
        }
    }

    public void release() {
        callback = null;
    }
}
