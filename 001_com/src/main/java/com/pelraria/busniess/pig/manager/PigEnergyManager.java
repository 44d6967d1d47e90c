package com.pelraria.busniess.pig.manager;

import com.alvotro.business.ApiUrls;
import com.alvotro.business.app.observer.AppObservable;
import com.alvotro.business.common.http.HttpCallback;
import com.alvotro.business.common.http.HttpClient;

import java.util.HashMap;

/**
 * Recruiting energy for the pig page: the server's answer is handed to the page as event 33
 * (the page runs receiveRecruitEnergy with it). After release() a late answer is dropped.
 */
public class PigEnergyManager {

    private boolean released;

    public void recruit() {
        released = false;
        HttpClient.post(ApiUrls.RECRUIT_ENERGY, new HashMap<>(), new HttpCallback<String>() {
            @Override
            public void onSuccess(String energy) {
                if (!released && energy != null) {
                    AppObservable.getInstance().notifyEvent(33, energy);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    public void start() {
        recruit();
    }

    public void release() {
        released = true;
    }
}
