/*
 * bindRecyclerView sets up a vertical list with a TaskAdapter whose taps go to claim, then loads.
 * load keeps the whole answer in tasks, and show puts either the today list or the game list into
 * the adapter, picked by showingGame; switching between them reuses the kept data without a new
 * request. claim posts the reward request for a task with status 1. On success it marks the task
 * 2, redraws and passes a script string with the task id to bridge.execute. release drops the
 * adapter, bridge and context, and show and claim check the adapter and bridge before using them.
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
import com.alvotro.content.business.adapter.TaskAdapter;
import com.alvotro.content.business.bean.TaskInfo;
import com.alvotro.content.commonweb.dsbridge.b;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The task list of the task panel: loads today's and the game's tasks, shows one of them, and
 * claims a finished task's reward (then tells the page through the bridge).
 */
public class TaskPresenter {

    private Context context;
    private b bridge;
    private TaskAdapter adapter;
    /**
     * The last loaded answer holds both lists, so showTodayTasks and showGameTasks can redraw
     * without posting again.
     */
    private TaskInfo.DataBean tasks;
    private boolean showingGame;

    public TaskPresenter(Context context, b bridge) {
        this.context = context;
        this.bridge = bridge;
    }

    public void bindRecyclerView(RecyclerView recyclerView) {
        adapter = new TaskAdapter(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new TaskAdapter.TaskItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                claim(adapter.getItem(position));
            }
        });
        load();
    }

    private void load() {
        HttpClient.post(ApiUrls.TASK_LIST, new HashMap<String, String>(), new HttpCallback<TaskInfo.DataBean>() {
            @Override
            public void onSuccess(TaskInfo.DataBean data) {
                tasks = data;
                show();
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil2.show(msg);
            }
        });
    }

    private void show() {
        // Also covers a load that answers after release, so no dropped adapter is touched.
        if (adapter == null) {
            return;
        }
        // A null body or a missing list becomes an empty list, so the adapter is cleared and does
        // not keep showing the other tab's tasks.
        List<TaskInfo.DataBean.TaskBean> list = tasks == null ? null : (showingGame ? tasks.getGame() : tasks.getToday());
        adapter.setItems(list == null ? Collections.<TaskInfo.DataBean.TaskBean>emptyList() : list);
    }

    public void showTodayTasks() {
        showingGame = false;
        show();
    }

    public void showGameTasks() {
        showingGame = true;
        show();
    }

    private void claim(final TaskInfo.DataBean.TaskBean task) {
        // Status 0 gets a not-finished toast, and any other value except 1 (such as 2 after a
        // claim) is ignored without a message.
        if (task.getStatus() == 0) {
            ToastUtil2.show("任务还未完成");
            return;
        }
        if (task.getStatus() != 1) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("task_id", String.valueOf(task.getId()));
        HttpClient.post(ApiUrls.TASK_REWARD, params, new HttpCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // The status is changed locally without a reload; 2 is a value the check in claim
                // turns away.
                task.setStatus(2);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                ToastUtil2.show("领取成功");
                if (bridge != null) {
                    bridge.execute("javascript:emitTaskReward({\"task_id\":" + task.getId() + "})");
                }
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
