/*
 * Feeds StepsRecordChart eight daily records and checks taps and drags sent through
 * dispatchTouchEvent. The chart is laid out at 600×400, and the selection callback stores the
 * tapped record in selected. setUp builds one record per day with day × 1000 steps. It idles the
 * looper both before and after setData so that layout and any posted work run before the touches.
 */
package com.pelraria.busniess.userrecord.steprecord.view.widget;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.pelraria.busniess.userrecord.steprecord.bean.StepRecordBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StepsRecordChartTest {

    private StepsRecordChart chart;
    /**
     * Index 0 is the earliest day and index 7 the latest.
     */
    private final List<StepRecordBean> records = new ArrayList<>();
    private StepRecordBean selected;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        chart = new StepsRecordChart(activity);
        activity.setContentView(chart, new FrameLayout.LayoutParams(600, 400));
        for (int day = 1; day <= 8; day++) {
            StepRecordBean bean = new StepRecordBean();
            bean.setDate(String.format("2026-12-%02d", day));
            bean.setStep(day * 1000);
            records.add(bean);
        }
        shadowOf(Looper.getMainLooper()).idle();
        chart.setData(records, bean -> selected = bean);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The down time and the event time are the same; the event is recycled once it has been
     * dispatched.
     */
    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        chart.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void tappingADayColumnSelectsThatDay() {
        // six 100 px columns show the last six days: the 2nd column is the 4th record
        touch(MotionEvent.ACTION_DOWN, 100, 350);
        touch(MotionEvent.ACTION_UP, 100, 350);
        assertSame(records.get(3), selected);

        // the last column is today
        touch(MotionEvent.ACTION_DOWN, 520, 350);
        touch(MotionEvent.ACTION_UP, 520, 350);
        assertSame(records.get(7), selected);
    }

    @Test
    public void draggingPastTheOldestDayTellsThereIsNoMoreHistory() {
        // A 400 px drag to the right moves toward older days. Only two records lie before the six
        // shown, so the drag runs past the oldest and the no-history toast appears.
        touch(MotionEvent.ACTION_DOWN, 100, 200);
        touch(MotionEvent.ACTION_MOVE, 500, 210);
        touch(MotionEvent.ACTION_UP, 500, 210);
        assertEquals("日周月步行统计无历史数据", ShadowToast.getTextOfLatestToast());
    }
}
