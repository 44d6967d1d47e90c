/*
 * Builds a WeChat chat share of the invite link and reports the outcome to the given listener. It
 * reports a failure when there is no current activity or no link. Otherwise it reports the chat
 * channel pick, then success or failure depending on what the share call returns.
 */
package com.pelraria.busniess.share.invite;

import android.app.Activity;
import android.text.TextUtils;

import com.alvotro.business.share.ShareItem;
import com.alvotro.content.share.ShareManager;
import com.pelraria.business.app.manager.ActivityTracker;
import com.pelraria.busniess.share.listener.InviteShareListener;

/**
 * Shares the invite link (q) with its title (f) to a WeChat chat.
 */
public class InviteShare {

    private final String title;
    private final String url;

    private InviteShare(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public static InviteShare create(String f, String q) {
        return new InviteShare(f, q);
    }

    public void share(InviteShareListener listener) {
        Activity activity = ActivityTracker.getCurrentActivity();
        if (activity == null || TextUtils.isEmpty(url)) {
            listener.onShareFailed("nothing to share");
            return;
        }
        ShareItem item = new ShareItem();
        item.setType(1);
        item.setTitle(title);
        item.setText(title);
        item.setUrl(url);
        // Channel 2 is reported before the share is tried, so listeners see the pick even when the
        // share then fails.
        listener.onItemClick(2);
        if (new ShareManager().share(activity, item, "weChat")) {
            listener.onShareSuccess();
        } else {
            listener.onShareFailed("WeChat not installed");
        }
    }
}
