package com.alvotro.common.view.widget.dialog.ad;

/**
 * The two ways out of a reward pop-up.
 */
public interface DialogCallback {

    void onClose();

    void onConfirm();
}
