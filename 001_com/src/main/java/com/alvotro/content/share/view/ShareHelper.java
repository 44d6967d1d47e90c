/*
 * Extends LinearSnapHelper so the carousel settles on one card, and records the adapter position
 * of the card it snapped to once scrolling stops. attachToRecyclerView adds a scroll listener that
 * writes selectedPosition, and callers may also set it directly; the last write wins.
 */
package com.alvotro.content.share.view;

import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Snaps the share carousel to one card and keeps which card is selected (the one snapped to).
 */
public class ShareHelper extends LinearSnapHelper {

    /**
     * Adapter position of the selected card; it is 0 until it is set or the first idle snap
     * happens.
     */
    private int selectedPosition;

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public void attachToRecyclerView(final RecyclerView recyclerView) {
        super.attachToRecyclerView(recyclerView);
        // A null view lets the superclass detach the helper, and then there is no view to listen
        // to.
        if (recyclerView == null) {
            return;
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                // Only the idle state counts, because while dragging or settling the snap view is
                // still changing. The position is read once the snap has finished.
                if (newState != RecyclerView.SCROLL_STATE_IDLE || view.getLayoutManager() == null) {
                    return;
                }
                View snapped = findSnapView(view.getLayoutManager());
                // NO_POSITION, for a view that is being removed or is not bound, leaves the
                // previous selection in place.
                if (snapped != null && view.getChildAdapterPosition(snapped) != RecyclerView.NO_POSITION) {
                    selectedPosition = view.getChildAdapterPosition(snapped);
                }
            }
        });
    }
}
