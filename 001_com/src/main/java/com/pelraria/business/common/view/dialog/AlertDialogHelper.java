/*
 * Builds the dialog without showing it; the caller shows it. Both buttons pass back the same
 * message text. The dialog closes by itself after a click.
 */
package com.pelraria.business.common.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

/**
 * A confirm dialog with the message, an optional title, OK and cancel.
 */
public class AlertDialogHelper {

    public interface AlertButtonListener {
        void onPositiveClick(String content);

        void onNegativeClick(String content);
    }

    /**
     * listener is called without a null check on either button, so callers pass a non-null one.
     */
    public static Dialog createDialog(Context context, final String message, String title, final AlertButtonListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(message)
                .setPositiveButton(android.R.string.ok, (d, w) -> listener.onPositiveClick(message))
                .setNegativeButton(android.R.string.cancel, (d, w) -> listener.onNegativeClick(message));
        // A null or empty title leaves no title set.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        return builder.create();
    }
}
