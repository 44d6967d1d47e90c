/*
 * EditText whose input method connection is wrapped in a LimitInputConnection, built from the
 * framework's connection and false.
 */
package com.alvotro.content.business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

public class LimitEditText extends EditText {
    public LimitEditText(Context context) {
        super(context);
    }

    public LimitEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LimitEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // This runs each time an input method connects, so the wrapper replaces the plain
        // connection in every keyboard session; the superclass still fills outAttrs.
        return new LimitInputConnection(super.onCreateInputConnection(outAttrs), false);
    }
}
