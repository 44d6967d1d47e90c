/*
 * Callbacks for showing friend circle data, an empty state, or retrying the load.
 */
package com.alvotro.content.business.view;

import com.alvotro.content.business.bean.FriendCircleInfo;

/** The friend circle page. */
public interface FriendCircleView {

    void showFriendCircleInfo(FriendCircleInfo info);

    void showEmptyState();

    void retry();
}
