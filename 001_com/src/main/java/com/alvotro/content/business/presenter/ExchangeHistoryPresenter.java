/*
 * loadHistory posts once and answers the HistoryCallback with either the records or null, and a
 * failure also shows the server message via ToastUtil2. release sets a flag that drops late
 * answers.
 */
package com.alvotro.content.business.presenter;

import com.alvotro.business.ApiUrls;
import com.alvotro.business.common.http.HttpCallback;
import com.alvotro.business.common.http.HttpClient;
import com.alvotro.business.common.toast.ToastUtil2;
import com.alvotro.content.business.bean.ExchangeGDTHistoryBean;

/** Loads the exchange records for the records screen. */
public class ExchangeHistoryPresenter {

    public interface HistoryCallback {
        void onHistoryLoaded(ExchangeGDTHistoryBean history);
    }

    /** The screen that holds the record lists: its lists ask it to load the records. */
    public interface Host {
        void requestHistory();
    }

    private boolean released;

    public void loadHistory(final HistoryCallback callback) {
        HttpClient.post(ApiUrls.EXCHANGE_HISTORY, null, new HttpCallback<ExchangeGDTHistoryBean.DataBean>() {
            @Override
            public void onSuccess(ExchangeGDTHistoryBean.DataBean data) {
                if (released) {
                    return;
                }
                ExchangeGDTHistoryBean bean = new ExchangeGDTHistoryBean();
                bean.setData(data);
                // The bean is always built, but it is handed on only when data is non-null. An
                // empty answer and a failure therefore both reach the callback as null.
                callback.onHistoryLoaded(data == null ? null : bean);
            }

            @Override
            public void onFailure(int code, String msg) {
                if (!released) {
                    ToastUtil2.show(msg);
                    callback.onHistoryLoaded(null);
                }
            }
        });
    }

    public void release() {
        released = true;
    }
}
