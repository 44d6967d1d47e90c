/*
 * Returns a new LoadingDialog for the given context; the caller shows and dismisses it.
 */
package com.alvotro.business.common.view.dialog;

import android.content.Context;

public class DialogFactory {

    public static LoadingDialog createLoadingDialog(Context context) {
        return new LoadingDialog(context);
    }
}
