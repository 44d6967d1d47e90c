/*
 * Frame layout that inflates its own child layout when constructed, looks up a WheelView and a
 * TextView in it, and lets callers set that text.
 */
package com.alvotro.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.songwo.pig.R;

public class DiaContentView1 extends FrameLayout {

    private TextView textView;
    private WheelView wheelView;

    public DiaContentView1(Context context) {
        this(context, null);
    }

    public DiaContentView1(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiaContentView1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.ca, this);

        wheelView = findViewById(R.id.vy);
        textView = findViewById(R.id.ly);
    }

    /**
     * Usable right after construction, since init has already found textView. A null message shows
     * empty text.
     */
    public void setMessage(String message) {
        textView.setText(message);
    }
}
