/*
 * requestRobotInfo asks for count entries under the "num" parameter and passes them to the
 * RobotView wrapped in a RobotInfo; a failure passes null instead. detach and release both null
 * the view, which each answer checks first.
 */
package com.alvotro.content.business.presenter;

import android.content.Context;

import com.alvotro.business.ApiUrls;
import com.alvotro.business.common.http.HttpCallback;
import com.alvotro.business.common.http.HttpClient;
import com.alvotro.content.business.bean.RobotInfo;
import com.alvotro.content.business.view.RobotView;

import java.util.Collections;
import java.util.List;

/** Loads count names for a page's ticker. */
public class RobotPresenter {

    private RobotView view;

    /**
     * The Context is not kept; only the view is held.
     */
    public RobotPresenter(Context context, RobotView view) {
        this.view = view;
    }

    public void requestRobotInfo(int count) {
        HttpClient.post(ApiUrls.ROBOT_LIST, Collections.singletonMap("num", String.valueOf(count)),
                new HttpCallback<List<RobotInfo.DataBean>>() {
                    @Override
                    public void onSuccess(List<RobotInfo.DataBean> data) {
                        if (view != null) {
                            // The list is wrapped even when it is null or shorter than count,
                            // because its size is never checked.
                            RobotInfo info = new RobotInfo();
                            info.setData(data);
                            view.showRobotInfo(info);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        if (view != null) {
                            view.showRobotInfo(null);
                        }
                    }
                });
    }

    public void detach() {
        view = null;
    }

    public void release() {
        detach();
    }
}
