/*
 * Shows one level's area list at a time while keeping every level's choice in a sorted map;
 * setData switches the level, select records a choice and clears deeper ones, and the listener
 * receives the map.
 */
package com.alvotro.content.business.view.area;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.songwo.pig.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** The areas of one picker level; a tap reports the areas chosen so far, keyed by level. */
public class AreaAdapter extends RecyclerView.Adapter<AreaAdapter.AreaHolder> {

    public interface OnAreaSelectedListener {
        void onAreaSelected(Map<Integer, AreaBean> areas, int level);
    }

    private final int layoutId;
    private final List<AreaBean> areas = new ArrayList<>();
    /**
     * Keyed by level; the TreeMap keeps levels in ascending order for the listener.
     */
    private final Map<Integer, AreaBean> selected = new TreeMap<>();
    private int level;
    private OnAreaSelectedListener listener;

    public AreaAdapter(int layoutId) {
        this.layoutId = layoutId;
    }

    public void setOnAreaSelectedListener(OnAreaSelectedListener listener) {
        this.listener = listener;
    }

    public void setData(int level, List<AreaBean> data) {
        this.level = level;
        areas.clear();
        // data must not be null; the list is replaced, not merged.
        areas.addAll(data);
        notifyDataSetChanged();
    }

    /** Scrolls to the area chosen earlier on this level. */
    public void scrollToSelected(LinearLayoutManager layoutManager) {
        AreaBean chosen = selected.get(level);
        // A choice missing from this level's list gives -1, and the list scrolls to the top.
        int index = chosen == null ? -1 : areas.indexOf(chosen);
        layoutManager.scrollToPosition(Math.max(index, 0));
    }

    @Override
    public AreaHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AreaHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(AreaHolder holder, int position) {
        final AreaBean area = areas.get(position);
        holder.name.setText(area.getName());
        // Identity comparison: AreaBean defines no equals, so only the very same instance is
        // highlighted, and indexOf above compares identity too.
        holder.name.setSelected(area == selected.get(level));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select(area);
            }
        });
    }

    /** Chooses an area on the current level; deeper choices are dropped. The listener gets the live map. */
    public void select(AreaBean area) {
        // Removes this level and any deeper ones, so choosing a new city clears the old district;
        // e.g. with levels {0,1,2} chosen, a choice at level 1 leaves only 0 before 1 is put back.
        selected.keySet().removeIf(key -> key >= level);
        selected.put(level, area);
        if (listener != null) {
            // The map passed is the adapter's own, so later selections change what the listener
            // holds.
            listener.onAreaSelected(selected, level);
        }
    }

    @Override
    public int getItemCount() {
        return areas.size();
    }

    static class AreaHolder extends RecyclerView.ViewHolder {
        final TextView name;

        AreaHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tw);
        }
    }
}
