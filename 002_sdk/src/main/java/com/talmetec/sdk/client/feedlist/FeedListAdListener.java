package com.talmetec.sdk.client.feedlist;

import android.view.View;

import com.talmetec.sdk.client.AdListener;

import java.util.List;

public interface FeedListAdListener extends AdListener {

    /** At most the requested count of ad views, for the host to place in its list. */
    void onAdLoaded(List<View> adViews);
}
