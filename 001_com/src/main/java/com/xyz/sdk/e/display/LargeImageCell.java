/*
 * Holds one large ad image. bind passes the item's URL, with the caller's size and corner radius,
 * to the ImageLoader that ServiceLocator returns. show and hide switch the whole root between
 * visible and gone.
 */
package com.xyz.sdk.e.display;

import android.view.View;
import android.widget.ImageView;

import com.xyz.sdk.e.components.ServiceLocator;
import com.xyz.sdk.e.core.R;
import com.xyz.sdk.e.mediation.source.MediaItem;
import com.xyz.sdk.e.service.ImageLoader;

/** One large image. */
public class LargeImageCell {
    private final View root;
    private final ImageView imageView;

    public LargeImageCell(View root) {
        this.root = root;
        // Looked up once so every bind reuses it; the root's layout must contain adv_large_image.
        this.imageView = root.findViewById(R.id.adv_large_image);
    }

    public void bind(MediaItem item, int width, int height, int cornerRadius) {
        ServiceLocator.get(ImageLoader.class).load(root.getContext(), imageView, item.getUrl(), width, height, cornerRadius);
    }

    public void show() {
        root.setVisibility(View.VISIBLE);
    }

    public void hide() {
        root.setVisibility(View.GONE);
    }
}
