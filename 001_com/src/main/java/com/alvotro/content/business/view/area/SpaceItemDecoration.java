/*
 * Adds a fixed bottom inset to every RecyclerView item, converted once from dp.
 */
package com.alvotro.content.business.view.area;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Leaves a gap of the given dp below every row. */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public SpaceItemDecoration(Context context, float dp) {
        // Rounds to the nearest pixel: 5 dp at density 2.75 is 13.75 and becomes 14.
        space = (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = space;
    }
}
