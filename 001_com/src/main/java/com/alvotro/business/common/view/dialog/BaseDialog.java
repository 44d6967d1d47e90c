/*
 * A Dialog subclass with no behaviour of its own; both constructors pass the context, and the
 * theme if given, to Dialog.
 */
package com.alvotro.business.common.view.dialog;

import android.app.Dialog;
import android.content.Context;

/** Base of the app's dialogs. */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
