/*
 * Scrolls a TabLayout so its last tab is in view.
 */
package com.alvotro.content.business.view.area;

import android.support.design.widget.TabLayout;

/** Shows the picker's newest tab. */
public class TabLayoutUtils {

    public static void adjustTabLayout(final TabLayout tabLayout) {
        // Posted so it runs after pending layout, when a just-added tab has a position to scroll
        // to.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                tabLayout.setScrollPosition(tabLayout.getTabCount() - 1, 0f, true);
            }
        });
    }
}
