/*
 * bindRecyclerView sets up a horizontal list with a SignAdapter, listens for taps and starts the
 * first load. load replaces days with the server's cycle and hands it to the adapter. A successful
 * sign-in shows a toast, passes a script string with the day count to bridge.execute, then reloads
 * so that days and today() reflect the new state. release drops the adapter, bridge and context,
 * so late answers no longer touch them.
 */
package com.alvotro.content.business.presenter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alvotro.business.ApiUrls;
import com.alvotro.business.common.http.HttpCallback;
import com.alvotro.business.common.http.HttpClient;
import com.alvotro.business.common.toast.ToastUtil2;
import com.alvotro.content.business.adapter.SignAdapter;
import com.alvotro.content.business.bean.SignInfo;
import com.alvotro.content.commonweb.dsbridge.b;

import java.util.HashMap;
import java.util.List;

/**
 * The daily sign-in row of the task panel: loads the cycle and signs in for today, which is the
 * first day not signed yet (a tap on any other day does nothing); the page hears of it through the
 * bridge.
 */
public class SignPresenter {

    private Context context;
    private b bridge;
    private SignAdapter adapter;
    private List<SignInfo.DataBean.ConfigBean> days;

    public SignPresenter(Context context, b bridge) {
        this.context = context;
        this.bridge = bridge;
    }

    public void bindRecyclerView(RecyclerView recyclerView) {
        adapter = new SignAdapter(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new SignAdapter.SignItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // today() is -1 when days is null or every day is signed, and positions start at
                // 0, so in that case no tap signs.
                if (position == today()) {
                    sign();
                }
            }
        });
        load();
    }

    private int today() {
        // Scans from the start and returns the index of the first day whose is_sign is 0.
        for (int i = 0; days != null && i < days.size(); i++) {
            if (days.get(i).getIs_sign() == 0) {
                return i;
            }
        }
        return -1;
    }

    private void load() {
        HttpClient.post(ApiUrls.SIGN_LIST, new HashMap<String, String>(), new HttpCallback<SignInfo.DataBean>() {
            @Override
            public void onSuccess(SignInfo.DataBean data) {
                // A null body clears days, so today() answers -1 until a later load succeeds.
                days = data == null ? null : data.getConfig();
                if (adapter != null) {
                    adapter.setItems(days);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil2.show(msg);
            }
        });
    }

    private void sign() {
        HttpClient.post(ApiUrls.SIGN, new HashMap<String, String>(), new HttpCallback<String>() {
            @Override
            public void onSuccess(String data) {
                ToastUtil2.show("签到成功");
                if (bridge != null) {
                    // days has not been reloaded yet, so today() still points at the day just
                    // signed. For example, with days 0 and 1 signed, today() is 2 and the string
                    // carries days 3.
                    bridge.execute("javascript:emitSign({\"days\":" + (today() + 1) + "})");
                }
                load();
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil2.show(msg);
            }
        });
    }

    public void release() {
        adapter = null;
        bridge = null;
        context = null;
    }
}
