/*
 * Shows a yes/no exit prompt and reports the user's choice as a number to one listener.
 */
package com.alvotro.common.view.widget.dialog.actDialog;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * The dialog on leaving the main page: action 0 leaves, 1 stays.
 */
public class ActionDialog {

    public interface ActionListener {
        void onAction(int which);
    }

    public void show(Activity activity, final ActionListener listener) {
        new AlertDialog.Builder(activity).setMessage("确定要退出吗？")
                .setPositiveButton("退出", (d, w) -> listener.onAction(0))
                .setNegativeButton("继续", (d, w) -> listener.onAction(1))
                .setOnCancelListener(d -> listener.onAction(1))
                .show();
    }
}
