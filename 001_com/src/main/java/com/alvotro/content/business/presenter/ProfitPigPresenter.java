/*
 * Both public requests go through load, which sends page and pagesize, calls onRequestStart and
 * routes either answer through deliver. deliver calls onRequestEnd and then the show method picked
 * by the items flag. release nulls the view, and deliver checks it before any call.
 */
package com.alvotro.content.business.presenter;

import com.alvotro.business.ApiUrls;
import com.alvotro.business.common.http.HttpCallback;
import com.alvotro.business.common.http.HttpClient;
import com.alvotro.business.common.toast.ToastUtil2;
import com.alvotro.content.business.bean.ProfitCatBean;
import com.alvotro.content.business.view.ProfitPigView;

import java.util.HashMap;
import java.util.Map;

/** Loads the dividend pig overview and the pages of users who got a pig. */
public class ProfitPigPresenter {

    private ProfitPigView view;

    public ProfitPigPresenter(ProfitPigView view) {
        this.view = view;
    }

    public void requestProfitCat() {
        // The overview is always asked for page 1 with pagesize 0 and is reported through
        // showProfitCat.
        load(ApiUrls.PROFIT_PIG_INFO, 1, 0, false);
    }

    public void requestProfitCatItems(int page, int pageSize) {
        load(ApiUrls.PROFIT_PIG_USERS, page, pageSize, true);
    }

    private void load(String url, final int page, int pageSize, final boolean items) {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("pagesize", String.valueOf(pageSize));
        if (view != null) {
            view.onRequestStart();
        }
        HttpClient.post(url, params, new HttpCallback<ProfitCatBean>() {
            @Override
            public void onSuccess(ProfitCatBean data) {
                deliver(page, data, items);
            }

            @Override
            public void onFailure(int code, String msg) {
                // The message is shown before deliver checks the view, so it appears even after
                // release. The view then gets null data for the same page.
                ToastUtil2.show(msg);
                deliver(page, null, items);
            }
        });
    }

    private void deliver(int page, ProfitCatBean data, boolean items) {
        if (view == null) {
            return;
        }
        view.onRequestEnd();
        if (items) {
            view.showProfitCatItems(page, data);
        } else {
            view.showProfitCat(page, data);
        }
    }

    public void release() {
        view = null;
    }
}
