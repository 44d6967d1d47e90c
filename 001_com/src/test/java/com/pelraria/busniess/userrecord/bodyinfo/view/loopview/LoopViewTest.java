/*
 * Drives LoopView's wheel with a slow drag and checks that it settles two rows further on. The
 * view gets a 300×700 layout inside an activity, is drawn onto a bitmap canvas and is fed
 * synthetic touch events. The listener records the index once the wheel settles.
 */
package com.pelraria.busniess.userrecord.bodyinfo.view.loopview;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoopViewTest {

    /**
     * Stays -1 until the listener fires; the wait loop below watches for the change.
     */
    private int selected = -1;

    @Test
    public void draggingUpTwoRowsSnapsAndReportsTheItemTwoFurther() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoopView loop = new LoopView(activity);
        activity.setContentView(loop, new FrameLayout.LayoutParams(300, 700));
        loop.setItems(Arrays.asList("150", "160", "170", "180", "190"));
        loop.setInitPosition(2);
        loop.setListener(index -> selected = index);
        shadowOf(Looper.getMainLooper()).idle();
        Canvas canvas = new Canvas(Bitmap.createBitmap(300, 700, Bitmap.Config.ARGB_8888));
        // Draws once before the selection is read.
        loop.draw(canvas);
        assertEquals(2, loop.getSelectedItem());

        // 700 px tall, 7 rows, spacing 2: one row is 182 px; a slow drag of two rows and a bit
        long t = 0;
        // The drag goes from y 350 to -30, which is 380 px up: 380 / 182 ≈ 2.09 rows. That snaps
        // to two rows, so index 2 + 2 = 4.
        loop.onTouchEvent(MotionEvent.obtain(0, t, MotionEvent.ACTION_DOWN, 150, 350, 0));
        loop.onTouchEvent(MotionEvent.obtain(0, t += 1000, MotionEvent.ACTION_MOVE, 150, 250, 0));
        loop.onTouchEvent(MotionEvent.obtain(0, t += 1000, MotionEvent.ACTION_MOVE, 150, -30, 0));
        // A real-time pause before the release keeps the drag slow.
        Thread.sleep(150);
        loop.onTouchEvent(MotionEvent.obtain(0, t + 1000, MotionEvent.ACTION_UP, 150, -30, 0));

        long end = System.currentTimeMillis() + 5000;
        // Keeps drawing and advancing the looper so the settle animation can progress, for up to 5
        // s.
        while (selected < 0 && System.currentTimeMillis() < end) {
            loop.draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertEquals(4, selected);
        // Index 4 of the items is "190".
        assertEquals("190", loop.getSelectItemObj().getText());
    }
}
