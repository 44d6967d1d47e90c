/*
 * Posts one request for the mall list and hands the result to the MallView passed to loadMall. A
 * success is wrapped in a new MallBean and passed to showMallList, and a failure becomes
 * showError; after release, neither answer reaches the view.
 */
package com.alvotro.content.business.mall;

import com.alvotro.business.ApiUrls;
import com.alvotro.business.common.http.HttpCallback;
import com.alvotro.business.common.http.HttpClient;
import com.alvotro.content.business.bean.MallBean;

/** Loads the coin mall's sections for the mall screen. */
public class MallPresenter {

    public interface MallView {
        void showMallList(MallBean mallBean);

        void showError();
    }

    /**
     * Set by release and read in both answers; once it is true, late responses are dropped instead
     * of reaching a view that may be gone.
     */
    private boolean released;

    public void loadMall(final MallView view) {
        HttpClient.post(ApiUrls.MALL_LIST, null, new HttpCallback<MallBean.DataBean>() {
            @Override
            public void onSuccess(MallBean.DataBean data) {
                if (released) {
                    return;
                }
                MallBean bean = new MallBean();
                bean.setData(data);
                view.showMallList(bean);
            }

            @Override
            public void onFailure(int code, String msg) {
                if (!released) {
                    view.showError();
                }
            }
        });
    }

    public void release() {
        released = true;
    }
}
