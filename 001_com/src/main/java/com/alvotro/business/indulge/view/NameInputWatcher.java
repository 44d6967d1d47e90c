/*
 * Filters the field after every edit: characters outside the kept set are dropped, the rest is cut
 * to MAX, and the Editable is replaced only when that changed it.
 */
package com.alvotro.business.indulge.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps a real-name field to Chinese characters and the middle dot, at most 20 of them.
 */
public class NameInputWatcher implements TextWatcher {

    private static final int MAX = 20;
    private final EditText editText;

    public NameInputWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        // Keeps only the CJK range 4E00-9FA5 and two dot characters, so "张a三" becomes "张三". Pasted
        // text is filtered the same way.
        String kept = text.replaceAll("[^\\u4e00-\\u9fa5·•]", "");
        // The cut comes after filtering, so MAX counts kept characters only.
        if (kept.length() > MAX) {
            kept = kept.substring(0, MAX);
        }
        if (!kept.equals(text)) {
            // Detaching during the replace stops this watcher from running again on its own edit.
            editText.removeTextChangedListener(this);
            s.replace(0, s.length(), kept);
            editText.addTextChangedListener(this);
        }
    }
}
