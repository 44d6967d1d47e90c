package com.pelraria.common.view.widget.dialog.rewarddialog;

/**
 * Hears the walk reward pop-up's "double" button.
 */
public interface CloseListener {
    void onDoubleClick();
}
