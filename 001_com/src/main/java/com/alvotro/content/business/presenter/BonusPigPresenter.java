/*
 * Posts for the overview and drives the BonusPigView. Every answer calls refreshData, then either
 * showBonusPigInfo with the wrapped data or onBonusDataEmpty when the data is null or the request
 * fails. release nulls the view, and every answer checks the view first.
 */
package com.alvotro.content.business.presenter;

import android.content.Context;

import com.alvotro.business.ApiUrls;
import com.alvotro.business.common.http.HttpCallback;
import com.alvotro.business.common.http.HttpClient;
import com.alvotro.business.common.toast.ToastUtil2;
import com.alvotro.content.business.bean.BonusPigInfo;
import com.alvotro.content.business.view.BonusPigView;

/** Loads the bonus pig overview. */
public class BonusPigPresenter {

    private BonusPigView view;

    public BonusPigPresenter(Context context, BonusPigView view) {
        this.view = view;
    }

    public void requestBonusPigInfo() {
        HttpClient.post(ApiUrls.BONUS_PIG_INFO, null, new HttpCallback<BonusPigInfo.DataBean>() {
            @Override
            public void onSuccess(BonusPigInfo.DataBean data) {
                if (view == null) {
                    return;
                }
                // refreshData runs before the null check, so it is called for empty data too.
                view.refreshData();
                if (data == null) {
                    view.onBonusDataEmpty();
                    return;
                }
                BonusPigInfo info = new BonusPigInfo();
                info.setData(data);
                view.showBonusPigInfo(info);
            }

            @Override
            public void onFailure(int code, String msg) {
                if (view != null) {
                    // On failure the server message is shown via ToastUtil2 before the view is set
                    // empty.
                    ToastUtil2.show(msg);
                    view.onBonusDataEmpty();
                    view.refreshData();
                }
            }
        });
    }

    public void release() {
        view = null;
    }
}
