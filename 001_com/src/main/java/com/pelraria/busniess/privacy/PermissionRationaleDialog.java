/*
 * A dialog that can't be cancelled, whose one confirm view either hands control to the listener
 * set beforehand or, with no listener, closes the dialog; setListener returns the dialog so it can
 * be chained before show.
 */
package com.pelraria.busniess.privacy;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.songwo.pig.R;

/**
 * Tells why the denied permissions are needed; its one button hands on to the listener.
 */
public class PermissionRationaleDialog extends Dialog {

    public interface RationaleListener {
        void onConfirm();
    }

    private RationaleListener listener;

    public PermissionRationaleDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public PermissionRationaleDialog setListener(RationaleListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_permission_rationale);
        // Back presses and taps outside can't close it, so the confirm view is the only way on.
        setCancelable(false);
        TextView confirm = findViewById(R.id.permission_rationale_confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a listener set, the dialog stays open here; closing it is left to the
                // listener.
                if (listener != null) {
                    listener.onConfirm();
                } else {
                    dismiss();
                }
            }
        });
    }
}
