package com.ellefen.android.lock.callback;

/** Told when the lock-screen panel has been swiped away. */
public interface DismissListener {
    void onDismiss();
}
