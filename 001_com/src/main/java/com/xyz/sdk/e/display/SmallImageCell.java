/*
 * Holds one small ad image. bind loads it through the ImageLoader from ServiceLocator, and show
 * and hide switch the root between visible and gone.
 */
package com.xyz.sdk.e.display;

import android.view.View;
import android.widget.ImageView;

import com.xyz.sdk.e.components.ServiceLocator;
import com.xyz.sdk.e.core.R;
import com.xyz.sdk.e.mediation.source.MediaItem;
import com.xyz.sdk.e.service.ImageLoader;

/** One small image. */
public class SmallImageCell {
    private final View root;
    private final ImageView imageView;

    public SmallImageCell(View root) {
        this.root = root;
        this.imageView = root.findViewById(R.id.adv_small_image);
    }

    public void bind(MediaItem item) {
        // Width, height and corner radius are all 0, which keeps the image's own size;
        // GlideImageLoader then skips its override.
        ServiceLocator.get(ImageLoader.class).load(root.getContext(), imageView, item.getUrl(), 0, 0, 0);
    }

    public void show() {
        root.setVisibility(View.VISIBLE);
    }

    public void hide() {
        root.setVisibility(View.GONE);
    }
}
