/*
 * Checks that BmiActivity shows a BMI text and its band, and that BodyInfoLayout computes the BMI
 * from weight and height row texts. open() calls BmiActivity.start from a host activity and builds
 * the activity from the recorded intent, so the extras are exactly the ones start puts.
 */
package com.pelraria.busniess.userrecord.bodyinfo.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pelraria.busniess.userrecord.bodyinfo.view.BodyInfoLayout;
import com.songwo.pig.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BmiActivityTest {

    private BmiActivity open(String bmi) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BmiActivity.start(host, bmi);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(BmiActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheBmiAndItsBandAndBackCloses() {
        // 25.3 lands in the band whose label starts with 偏胖, drawn in opaque color 0xFFFCAF35.
        BmiActivity activity = open("25.3");
        assertEquals("25.3", ((TextView) activity.findViewById(R.id.om)).getText().toString());
        TextView level = activity.findViewById(R.id.p0);
        assertEquals(View.VISIBLE, level.getVisibility());
        assertTrue(level.getText().toString().startsWith("偏胖"));
        assertEquals(0xFFFCAF35, level.getCurrentTextColor());

        // fh is the back control; tapping it finishes the activity.
        activity.findViewById(R.id.fh).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unreadableBmiShowsNoBand() {
        // A BMI that cannot be parsed hides the band label.
        BmiActivity activity = open("abc");
        assertEquals(View.GONE, activity.findViewById(R.id.p0).getVisibility());
    }

    @Test
    public void bodyInfoRowComputesBmiFromWeightAndHeightTexts() {
        BodyInfoLayout row = new BodyInfoLayout(RuntimeEnvironment.getApplication());
        // BodyInfoActivity passes the weight row's text first, then the height row's
        row.calculateBmi("60kg", "170cm");
        assertEquals("20.8", row.getContent());
        TextView label = row.findViewById(R.id.p1);
        assertEquals("正常", label.getText().toString());

        row.calculateBmi("90kg", "170cm");
        // 90 / 2.89 ≈ 31.14, shown as 31.1.
        assertEquals("31.1", row.getContent());
        assertEquals("肥胖", label.getText().toString());

        // a missing height clears the value; a stored 0 BMI leaves it as it is
        row.calculateBmi("60kg", "");
        // An empty height clears the content instead of computing a value.
        assertEquals("", row.getContent());
        row.setValue("18.0");
        row.setBmi("0");
        assertEquals("18.0", row.getContent());

        row.setSex("2");
        assertEquals("2", row.getSex());
        // A sex value that is not recognised is stored as an empty string.
        row.setSex("x");
        assertEquals("", row.getSex());
    }
}
