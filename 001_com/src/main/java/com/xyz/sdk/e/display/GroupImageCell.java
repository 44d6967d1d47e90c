/*
 * Wraps the layout that shows a material's images side by side: bind passes each item's URL, in
 * order, to GroupImageLayout, and show or hide toggles the whole cell.
 */
package com.xyz.sdk.e.display;

import android.view.View;

import com.xyz.sdk.e.core.R;
import com.xyz.sdk.e.mediation.source.MediaItem;
import com.xyz.sdk.e.mediation.view.GroupImageLayout;

import java.util.ArrayList;
import java.util.List;

/** Three images side by side. */
public class GroupImageCell {
    private final View root;
    private final GroupImageLayout group;

    public GroupImageCell(View root) {
        this.root = root;
        // The root must contain R.id.adv_group_image; otherwise group is null and bind throws.
        this.group = root.findViewById(R.id.adv_group_image);
    }

    public void bind(List<MediaItem> items) {
        List<String> urls = new ArrayList<>();
        // URLs keep the items' order, and null entries are passed through as they are.
        for (MediaItem item : items) {
            urls.add(item.getUrl());
        }
        group.loadImages(urls);
    }

    public void show() {
        root.setVisibility(View.VISIBLE);
    }

    public void hide() {
        root.setVisibility(View.GONE);
    }
}
