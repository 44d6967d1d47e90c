/*
 * Posts for the mail list and answers the View given to loadEmails. A success wraps the data in a
 * new EmailInfo and passes fromRefresh back unchanged, and a failure calls onLoadError. The view
 * is held only by the inner callback, and release sets a flag that silences both answers.
 */
package com.alvotro.content.business.presenter;

import com.alvotro.business.ApiUrls;
import com.alvotro.business.common.http.HttpCallback;
import com.alvotro.business.common.http.HttpClient;
import com.alvotro.content.business.bean.EmailInfo;

/** Loads the pig mailbox. */
public class EmailListPresenter {

    public interface View {
        void showEmailList(EmailInfo data, boolean fromRefresh);

        void onLoadError();
    }

    private boolean released;

    public void loadEmails(final View view, final boolean fromRefresh) {
        HttpClient.post(ApiUrls.MAIL_LIST, null, new HttpCallback<EmailInfo.DataBean>() {
            @Override
            public void onSuccess(EmailInfo.DataBean data) {
                if (released) {
                    return;
                }
                // data is not checked, so a null result still reaches showEmailList inside an
                // EmailInfo.
                EmailInfo info = new EmailInfo();
                info.setData(data);
                view.showEmailList(info, fromRefresh);
            }

            @Override
            public void onFailure(int code, String msg) {
                if (!released) {
                    view.onLoadError();
                }
            }
        });
    }

    public void release() {
        released = true;
    }
}
