package com.pelraria.business.app.base;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of every screen: back is left to the system's gesture, and the status bar style is on
 * unless a screen turns it off.
 */
public class SwipeBackBySystemActivity extends AppCompatActivity {

    protected boolean enableStatusBarStyle() {
        return true;
    }
}
