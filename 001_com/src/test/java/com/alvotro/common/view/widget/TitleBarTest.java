/*
 * One Robolectric test of TitleBar. It checks that each click listener fires only for its own
 * button, that setTitelText fills the title view, and that the fi view is gone.
 */
package com.alvotro.common.view.widget;

import android.app.Activity;
import android.widget.TextView;

import com.songwo.pig.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TitleBarTest {

    @Test
    public void buttonsReachTheirOwnListenersOnly() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TitleBar bar = new TitleBar(activity);
        List<String> clicks = new ArrayList<>();
        // Both lambdas append to one list, so its final contents show which buttons fired and in
        // what order.
        bar.setLeftBtnOnClickListener(() -> clicks.add("left"));
        bar.setRightBtnOnClickListener(() -> clicks.add("right"));
        bar.setTitelText("保存昵称");
        bar.setRightBtnVisible(true);

        bar.findViewById(R.id.fh).performClick();
        bar.findViewById(R.id.js).performClick();
        // no listener for the second left button: ignored
        bar.findViewById(R.id.i7).performClick();
        assertEquals("[left, right]", clicks.toString());
        assertEquals("保存昵称", ((TextView) bar.findViewById(R.id.u0)).getText().toString());
        // fi stays GONE even after setRightBtnVisible(true).
        assertEquals(android.view.View.GONE, bar.findViewById(R.id.fi).getVisibility());
    }
}
