package com.alvotro.business.app.route;

import com.alvotro.business.AppContext;
import com.alvotro.content.commonweb.navigation.WebNavigator;
import com.alvotro.content.share.manager.ShareManager;

/** Opens the app's pages that have no screen of their own. */
public class PageRouter {

    public static void openInvitePage() {
        WebNavigator.open(AppContext.getContext(), ShareManager.inviteUrl());
    }
}
