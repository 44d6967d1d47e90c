/*
 * Shows a fixed layout with a message and two buttons. build only stores the message, tag and
 * listener, and the label setters store optional texts; onCreate reads all of them when the dialog
 * is first shown. Either button closes the dialog and then calls the listener with the same tag,
 * so one listener can serve several dialogs.
 */
package com.alvotro.business.common.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.songwo.pig.R;

/**
 * A message with confirm and cancel; each closes the dialog and tells the listener, handing on
 * the tag given at build time.
 */
public class CommonDialog extends BaseDialog {

    /**
     * Callbacks run on a click after the dialog has already been dismissed; the tag is the one
     * passed to build and may be null.
     */
    public interface CommonDialogListener {
        void onConfirm(String tag);

        void onCancel(String tag);
    }

    private final String message;
    private final String tag;
    private final CommonDialogListener listener;

    /**
     * Private, so instances come only from build, which adds nothing beyond this constructor.
     */
    private CommonDialog(Context context, String message, String tag, CommonDialogListener listener) {
        super(context);
        this.message = message;
        this.tag = tag;
        this.listener = listener;
    }

    public static CommonDialog build(Context context, String message, String tag, CommonDialogListener listener) {
        return new CommonDialog(context, message, tag, listener);
    }

    /**
     * Runs once, on the first show, so setConfirmText and setCancelText take effect only when
     * called before that. A null label keeps the layout's own text, and a null or empty message
     * shows as empty.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common);
        TextView messageView = findViewById(R.id.common_dialog_message);
        messageView.setText(TextUtils.isEmpty(message) ? "" : message);
        if (confirmText != null) {
            ((TextView) findViewById(R.id.common_dialog_confirm)).setText(confirmText);
        }
        if (cancelText != null) {
            ((TextView) findViewById(R.id.common_dialog_cancel)).setText(cancelText);
        }
        findViewById(R.id.common_dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before the listener runs; with a null listener the button
                // only closes it.
                dismiss();
                if (listener != null) {
                    listener.onConfirm(tag);
                }
            }
        });
        findViewById(R.id.common_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onCancel(tag);
                }
            }
        });
    }

    private CharSequence cancelText;
    private CharSequence confirmText;

    /**
     * Returns this so labels chain after build, e.g.
     * build(...).setCancelText(...).setConfirmText(...).
     */
    public CommonDialog setCancelText(CharSequence text) {
        cancelText = text;
        return this;
    }

    public CommonDialog setConfirmText(CharSequence text) {
        confirmText = text;
        return this;
    }
}
