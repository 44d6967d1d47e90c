package com.alvotro.content.business.loader;

import com.alvotro.business.ApiUrls;
import com.alvotro.business.common.http.HttpCallback;
import com.alvotro.business.common.http.HttpClient;

/**
 * Asks for the invite reward not yet shown: how many friends joined and the coins they earned.
 * It answers only when at least one friend joined.
 */
public class RewardLoader {

    public interface Callback {
        void onReward(int friendCount, int rewardCount);
    }

    static class Reward {
        int friend_count;
        int reward;
    }

    private Callback callback;

    public void load(Callback callback) {
        this.callback = callback;
        HttpClient.post(ApiUrls.INVITE_REWARD, null, new HttpCallback<Reward>() {
            @Override
            public void onSuccess(Reward data) {
                if (RewardLoader.this.callback != null && data != null && data.friend_count > 0) {
                    RewardLoader.this.callback.onReward(data.friend_count, data.reward);
                }
            }
        });
    }

    public void release() {
        callback = null;
    }
}
