package com.alvotro.common.view.widget.dialog;

import android.widget.FrameLayout;

import com.songwo.pig.R;

/** The reward dialogs' colour styles (the server picks one: key_gold_dia_style). */
public class DialogStyle {
    private static final int[] BACKGROUNDS = {R.drawable.dialog_style_0_bg, R.drawable.dialog_style_1_bg};

    /** An unknown style falls back to style 0. */
    public static void applyStyle(FrameLayout frame, int style) {
        if (frame == null) {
            return;
        }
        int index = style >= 0 && style < BACKGROUNDS.length ? style : 0;
        frame.setBackgroundResource(BACKGROUNDS[index]);
    }
}
