/*
 * Callbacks that toggle loading and deliver the invitee list with a status and a no-data flag.
 */
package com.alvotro.content.business.view;

import com.alvotro.content.business.bean.MyInvitationListInfo;

/** The invitee list page. */
public interface InviteView {

    void showLoading();

    void hideLoading();

    void onInvitesLoaded(MyInvitationListInfo inviteList, int status, boolean nodata);
}
