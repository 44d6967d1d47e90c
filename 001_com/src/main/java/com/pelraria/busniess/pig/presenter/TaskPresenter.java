package com.pelraria.busniess.pig.presenter;

import com.alvotro.common.view.widget.dialog.TaskAndSignDialog;
import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.busniess.nativeh5.dsbridge.JsCallbackHandler;

/**
 * The task and sign-in panel the page opens; its tasks answer the page through the handler.
 */
public class TaskPresenter {

    private final BaseActivity activity;
    private final JsCallbackHandler handler;

    public TaskPresenter(BaseActivity activity, JsCallbackHandler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    public void show() {
        if (activity.isFinishingOrDestroyed()) {
            return;
        }
        new TaskAndSignDialog.Builder(activity).create(handler).showDialog();
    }
}
