/*
 * loadInvites sends the status, page and page size, wraps the request in showLoading and
 * hideLoading, and hands the result back with the same status so the view can tell which list it
 * belongs to. Both answers end in onInvitesLoaded. release nulls the view, which is checked before
 * every use.
 */
package com.alvotro.content.business.presenter;

import android.content.Context;

import com.alvotro.business.ApiUrls;
import com.alvotro.business.common.http.HttpCallback;
import com.alvotro.business.common.http.HttpClient;
import com.alvotro.content.business.bean.MyInvitationListInfo;
import com.alvotro.content.business.view.InviteView;

import java.util.HashMap;
import java.util.Map;

/** Loads pages of the user's invitees: status 4 activated, 2 not yet activated. */
public class InvitePresenter {

    private InviteView view;

    public InvitePresenter(Context context, InviteView view) {
        this.view = view;
    }

    public void loadInvites(final int status, int page, int pageSize) {
        Map<String, String> params = new HashMap<>();
        params.put("status", String.valueOf(status));
        params.put("page", String.valueOf(page));
        params.put("pagesize", String.valueOf(pageSize));
        if (view != null) {
            view.showLoading();
        }
        HttpClient.post(ApiUrls.INVITE_LIST, params, new HttpCallback<MyInvitationListInfo.DataBean>() {
            @Override
            public void onSuccess(MyInvitationListInfo.DataBean data) {
                if (view == null) {
                    return;
                }
                view.hideLoading();
                MyInvitationListInfo info = new MyInvitationListInfo();
                info.setData(data);
                // nodata is true for a null body, a null invitee list or an empty one. info is
                // passed either way, wrapping whatever came back.
                boolean nodata = data == null || data.getInviteeaccids() == null || data.getInviteeaccids().isEmpty();
                view.onInvitesLoaded(info, status, nodata);
            }

            @Override
            public void onFailure(int code, String msg) {
                if (view != null) {
                    view.hideLoading();
                    // A failure answers with null info and nodata true, so the view handles it the
                    // same as an empty page.
                    view.onInvitesLoaded(null, status, true);
                }
            }
        });
    }

    public void release() {
        view = null;
    }
}
