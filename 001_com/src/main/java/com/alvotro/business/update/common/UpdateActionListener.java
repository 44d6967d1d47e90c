package com.alvotro.business.update.common;

/**
 * The two buttons of the update dialogs.
 */
public interface UpdateActionListener {

    void onCancel();

    void onConfirm();
}
