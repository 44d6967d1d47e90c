/*
 * Sends the signed-in user's invite link as plain text through the system share sheet. share, show
 * and showShare all end in open. showShare first tells its callback that the share started, and
 * reports nothing after that. The single instance holds no state.
 */
package com.alvotro.content.share.manager;

import android.content.Context;
import android.content.Intent;

import com.alvotro.business.ApiUrls;
import com.alvotro.business.AppContext;
import com.alvotro.content.share.callback.ShareCallback;
import com.pelraria.business.app.account.manager.AccountManager;

/** Shares the user's invite link through the system share sheet. */
public class ShareManager {

    private static final ShareManager INSTANCE = new ShareManager();

    public static ShareManager getInstance() {
        return INSTANCE;
    }

    public void share() {
        open();
    }

    public void show() {
        open();
    }

    public void showShare(ShareCallback callback) {
        if (callback != null) {
            callback.onStart();
        }
        open();
    }

    /** The invite page of the signed-in user. */
    public static String inviteUrl() {
        Context context = AppContext.getContext();
        // For example, user id 42 gives the base address, then the invite path, then "?uid=42".
        return ApiUrls.base() + ApiUrls.INVITE_PAGE_URL + "?uid=" + AccountManager.getInstance(context).getUserId();
    }

    private void open() {
        Context context = AppContext.getContext();
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        // The link follows a fixed text.
        send.putExtra(Intent.EXTRA_TEXT, "一起来养猪赚猪币：" + inviteUrl());
        Intent chooser = Intent.createChooser(send, "分享到");
        // Needed because the chooser is started from the application context, which has no task of
        // its own.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
