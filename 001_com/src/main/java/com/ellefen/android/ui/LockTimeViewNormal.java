/*
 * Sets the text to the time as HH:mm above the month-day and weekday name, in the default locale;
 * the text only changes when refreshTime() runs again.
 */
package com.ellefen.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The clock on the lock screen. */
public class LockTimeViewNormal extends TextView {
    public LockTimeViewNormal(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshTime();
    }

    public void refreshTime() {
        // One Date feeds both formats, so the two lines cannot straddle a minute or day change.
        Date now = new Date();
        setText(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(now) + "\n"
                + new SimpleDateFormat("MM-dd EEEE", Locale.getDefault()).format(now));
    }
}
