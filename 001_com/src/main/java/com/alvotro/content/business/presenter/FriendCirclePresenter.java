/*
 * loadFriendCircle posts once with a refresh flag and drives the FriendCircleView. Data leads to
 * retry plus showFriendCircleInfo, while empty data or a failure leads to showEmptyState plus
 * retry. detach nulls the view, which each answer checks before it touches it.
 */
package com.alvotro.content.business.presenter;

import android.content.Context;

import com.alvotro.business.ApiUrls;
import com.alvotro.business.common.http.HttpCallback;
import com.alvotro.business.common.http.HttpClient;
import com.alvotro.content.business.bean.FriendCircleInfo;
import com.alvotro.content.business.view.FriendCircleView;

import java.util.Collections;

/** Loads the friend circle (invite earnings). */
public class FriendCirclePresenter {

    private FriendCircleView view;

    /**
     * The Context argument is not kept; only the view is held.
     */
    public FriendCirclePresenter(Context context, FriendCircleView view) {
        this.view = view;
    }

    /** refresh: a pull again rather than the first load. */
    public void loadFriendCircle(boolean refresh) {
        // The flag, the only parameter, goes out as "1" or "0" in an immutable one-entry map.
        HttpClient.post(ApiUrls.FRIEND_CIRCLE, Collections.singletonMap("refresh", refresh ? "1" : "0"),
                new HttpCallback<FriendCircleInfo.DataBean>() {
                    @Override
                    public void onSuccess(FriendCircleInfo.DataBean data) {
                        if (view == null) {
                            return;
                        }
                        // retry is called on every answer that reaches the view: here before the
                        // data check, and on failure after showEmptyState.
                        view.retry();
                        if (data == null) {
                            view.showEmptyState();
                            return;
                        }
                        FriendCircleInfo info = new FriendCircleInfo();
                        info.setData(data);
                        view.showFriendCircleInfo(info);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        if (view != null) {
                            view.showEmptyState();
                            view.retry();
                        }
                    }
                });
    }

    public void detach() {
        view = null;
    }
}
