package android.support.shadow.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * An ad area that takes every touch itself (its children get none) and keeps where the last
 * touch went down and up, for the click report.
 */
public class TouchInterceptRelativeLayout extends RelativeLayout {

    final int[] down = {-1, -1};
    final int[] up = {-1, -1};

    public TouchInterceptRelativeLayout(Context context) {
        super(context);
    }

    public TouchInterceptRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            down[0] = (int) event.getX();
            down[1] = (int) event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            up[0] = (int) event.getX();
            up[1] = (int) event.getY();
        }
        return super.onTouchEvent(event);
    }

    /** "downX,downY,upX,upY" of the last touch; -1 where none was seen. */
    public String getTouchPoints() {
        return down[0] + "," + down[1] + "," + up[0] + "," + up[1];
    }
}
