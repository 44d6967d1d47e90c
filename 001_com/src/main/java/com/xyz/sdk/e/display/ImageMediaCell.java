/*
 * Shows an ad's images in one of three layouts chosen by display type. Each layout is inflated
 * from its ViewStub the first time it is needed, and that cell is then kept and reused. On each
 * bind, the other two cells are hidden if they exist. The chosen cell is shown and given the first
 * image, or the whole list for the group layout.
 */
package com.xyz.sdk.e.display;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import com.xyz.sdk.e.core.R;
import com.xyz.sdk.e.mediation.source.MediaItem;
import com.xyz.sdk.e.mediation.source.MediaSource;

import java.util.List;

public class ImageMediaCell extends FrameLayout implements MediaCell {
	private GroupImageCell groupCell;
	private LargeImageCell largeCell;
	private SmallImageCell smallCell;

	public ImageMediaCell(Context context) {
		super(context);
		init(context);
	}

	private void init(Context cxt) {
		inflate(cxt, R.layout.adv_image_media_cell, this);
	}

	// 1: large image, 4: image group, 2: small image
	@Override
	public void bind(int displayType, DisplayConfig config, MediaSource source) {
		// Any other display type changes nothing, leaving whichever cell was shown before.
		if (displayType == 1) {
			if (groupCell != null) {
				groupCell.hide();
			}
			if (smallCell != null) {
				smallCell.hide();
			}
			if (largeCell != null) {
				largeCell.show();
			}
			if (largeCell == null) {
				// A ViewStub can be inflated only once and is replaced by its layout, so the cell
				// object must be kept; a freshly inflated cell is already visible, which is why
				// show() runs only for an existing one.
				View cellView = ((ViewStub) findViewById(R.id.adv_image_media_cell_large_stub)).inflate();
				largeCell = new LargeImageCell(cellView);
			}
			List<MediaItem> images = source.getImages();
			// With no images the cell is still shown but not rebound, so it keeps whatever it
			// displayed before.
			if (images != null && !images.isEmpty()) {
				MediaItem image = images.get(0);
				largeCell.bind(image, config.imageWidth, config.imageHeight, config.imageCornerRadius);
			}
		} else if (displayType == 4) {
			if (largeCell != null) {
				largeCell.hide();
			}
			if (smallCell != null) {
				smallCell.hide();
			}
			if (groupCell != null) {
				groupCell.show();
			}
			if (groupCell == null) {
				View cellView = ((ViewStub) findViewById(R.id.adv_image_media_cell_group_stub)).inflate();
				groupCell = new GroupImageCell(cellView);
			}
			List<MediaItem> images = source.getImages();
			if (images != null && !images.isEmpty()) {
				groupCell.bind(images);
			}
		} else if (displayType == 2) {
			if (groupCell != null) {
				groupCell.hide();
			}
			if (largeCell != null) {
				largeCell.hide();
			}
			if (smallCell != null) {
				smallCell.show();
			}
			if (smallCell == null) {
				View cellView = ((ViewStub) findViewById(R.id.adv_image_media_cell_small_stub)).inflate();
				smallCell = new SmallImageCell(cellView);
			}
			List<MediaItem> images = source.getImages();
			if (images != null && !images.isEmpty()) {
				MediaItem image = images.get(0);
				smallCell.bind(image);
			}
		}
	}

	@Override
	public View getRoot() {
		return this;
	}

}
