/*
 * requestAttrData stores the AttrCallback in a field and posts for the attribute data, while
 * unlockFivePig posts the unlock and reports to that same stored callback. requestAttrData must
 * therefore have run first for an unlock result to be heard. Empty data and a failed load both end
 * in onEmpty. release nulls the callback, which silences every answer except the unlock failure
 * toast.
 */
package com.alvotro.content.business.presenter;

import com.alvotro.business.ApiUrls;
import com.alvotro.business.common.http.HttpCallback;
import com.alvotro.business.common.http.HttpClient;
import com.alvotro.business.common.toast.ToastUtil2;
import com.alvotro.content.business.bean.PigAttrBean;

import org.json.JSONObject;

/** Loads the user's attribute pigs and unlocks the five-pig synthesis. */
public class PigAttrPresenter {

    public interface AttrCallback {
        void onAttrLoaded(PigAttrBean response, boolean isSwitch);

        void onUnlockResult(double money, boolean isSuccess);

        void onEmpty();
    }

    /**
     * Both requests share this field, and each requestAttrData call replaces it. The inner classes
     * read it when the answer comes, so a release after posting still silences that answer.
     */
    private AttrCallback callback;

    /** isSwitch: a reload after an unlock rather than the first load. */
    public void requestAttrData(AttrCallback callback, final boolean isSwitch) {
        this.callback = callback;
        HttpClient.post(ApiUrls.PIG_ATTR, null, new HttpCallback<PigAttrBean.DataBean>() {
            @Override
            public void onSuccess(PigAttrBean.DataBean data) {
                if (PigAttrPresenter.this.callback == null) {
                    return;
                }
                if (data == null) {
                    PigAttrPresenter.this.callback.onEmpty();
                    return;
                }
                PigAttrBean bean = new PigAttrBean();
                bean.setData(data);
                PigAttrPresenter.this.callback.onAttrLoaded(bean, isSwitch);
            }

            @Override
            public void onFailure(int code, String msg) {
                if (PigAttrPresenter.this.callback != null) {
                    PigAttrPresenter.this.callback.onEmpty();
                }
            }
        });
    }

    public void unlockFivePig() {
        HttpClient.post(ApiUrls.PIG_FIVE_UNLOCK, null, new HttpCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                if (callback != null) {
                    // A null body reports 0, and optDouble gives 0 when money is missing or not a
                    // number. The success flag is always true here because a failure only shows
                    // its message.
                    callback.onUnlockResult(data == null ? 0 : data.optDouble("money", 0), true);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil2.show(msg);
            }
        });
    }

    public void release() {
        callback = null;
    }
}
