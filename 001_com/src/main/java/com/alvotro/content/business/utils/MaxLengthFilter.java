package com.alvotro.content.business.utils;

import android.text.InputFilter;

/** Caps the text of an input at max characters. */
public class MaxLengthFilter extends InputFilter.LengthFilter {

    public MaxLengthFilter(int max) {
        super(max);
    }
}
