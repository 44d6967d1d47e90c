/*
 * A single Robolectric test of MainTabBar, built in a bare Activity with Calls recording each
 * listener call as a word, in order. The test taps four tab views and then checks the order of the
 * callbacks, which label has the selected colour, the selected icon, and view ex, which is visible
 * at first and gone after the taps. A second bar built the same day must start with ex gone, so
 * that state outlives the bar.
 */
package com.pelraria.busniess.main.view.widget;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.songwo.pig.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainTabBarTest {

    /**
     * Each callback appends one fixed word, so the whole call order can be checked as a single
     * list string.
     */
    static class Calls implements MainTabBar.TabSelectListener {
        final List<String> calls = new ArrayList<>();

        public void onWalkSelected() { calls.add("walk"); }
        public void onWalkReselected() { calls.add("walk again"); }
        public void onLookSelected() { calls.add("look"); }
        public void onLookReselected() { calls.add("look again"); }
        public void onMakeMoneySelected() { calls.add("money"); }
        public void onMineSelected() { calls.add("mine"); }
        public void onMineReselected() { calls.add("mine again"); }
    }

    @Test
    public void tappingTabsSelectsThemAndTheMoneyDotGoesForTheDay() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MainTabBar bar = new MainTabBar(activity);
        Calls calls = new Calls();
        bar.setTabClickCallback(calls);
        View dot = bar.findViewById(R.id.ex);
        assertEquals(View.VISIBLE, dot.getVisibility());

        bar.findViewById(R.id.ll).performClick();
        bar.findViewById(R.id.l1).performClick();
        bar.findViewById(R.id.l2).performClick();
        bar.findViewById(R.id.l2).performClick();
        // Four taps give four calls: the tap on ll reports a reselect of walk, so walk starts
        // selected, and the two taps on l2 give mine and then mine again.
        assertEquals("[walk again, money, mine, mine again]", calls.calls.toString());
        // Both colours are read from resources, so the check does not depend on their values.
        int selected = activity.getResources().getColor(R.color.be);
        int normal = activity.getResources().getColor(R.color.bd);
        assertEquals(selected, ((TextView) bar.findViewById(R.id.ps)).getCurrentTextColor());
        assertEquals(normal, ((TextView) bar.findViewById(R.id.pp)).getCurrentTextColor());
        assertEquals(normal, ((TextView) bar.findViewById(R.id.r1)).getCurrentTextColor());
        // the selected tab shows its selected icon
        MainTab mine = bar.findViewById(R.id.go);
        // getCreatedFromResId tells which drawable resource the tab's icon was loaded from.
        assertEquals(R.drawable.main_tab_selected, shadowOf(mine.getDrawable()).getCreatedFromResId());

        assertEquals(View.GONE, dot.getVisibility());
        // a new bar the same day keeps the dot hidden
        assertEquals(View.GONE, new MainTabBar(activity).findViewById(R.id.ex).getVisibility());
    }
}
