/*
 * Wraps an InputConnection so that text committed by the keyboard has every surrogate char removed
 * before it reaches the target.
 */
package com.alvotro.content.business.view;

import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

/** Passes keyboard input on, except emoji (characters outside the basic plane), which it drops. */
public class LimitInputConnection extends InputConnectionWrapper {

    public LimitInputConnection(InputConnection target, boolean mutable) {
        super(target, mutable);
    }

    @Override
    public boolean commitText(CharSequence text, int newCursorPosition) {
        return super.commitText(strip(text), newCursorPosition);
    }

    static CharSequence strip(CharSequence text) {
        if (text == null) {
            return null;
        }
        StringBuilder kept = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Both halves of a surrogate pair are dropped, so any character beyond U+FFFF, not
            // only emoji, disappears; e.g. "a😀b" commits as "ab".
            if (!Character.isSurrogate(c)) {
                kept.append(c);
            }
        }
        return kept;
    }
}
