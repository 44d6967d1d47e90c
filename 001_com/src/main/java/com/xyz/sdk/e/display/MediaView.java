/*
 * Media area of an ad that stacks an image cell and a video cell in one FrameLayout and makes
 * visible only the one matching the display type. A label image is pinned to the bottom-right
 * corner above both cells.
 */
package com.xyz.sdk.e.display;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.xyz.sdk.e.mediation.source.MediaSource;
import com.xyz.sdk.e.view.ImageViewTryCatch;

public class MediaView extends FrameLayout implements MediaDisplay {

	private MediaCell imageCell;
	private ImageView labelView;
	private VideoRenderer videoCell;

	public MediaView(Context context) {
		super(context);
		init(context);
	}

	public MediaView(Context context, AttributeSet attr) {
		super(context, attr);
		init(context);
	}

	public MediaView(Context context, AttributeSet attr, int defStyleAttr) {
		super(context, attr, defStyleAttr);
		init(context);
	}

	private void init(Context context) {
		imageCell = new ImageMediaCell(context);
		videoCell = new VideoMediaCell(context);

		addView(imageCell.getRoot());
		addView(videoCell.getRoot());
		// 右下角的 label layout
		labelView = new ImageViewTryCatch(context);
		LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.RIGHT|Gravity.BOTTOM;
		// Added last, so FrameLayout draws the label above both cells.
		addView(labelView, layoutParams);
	}

	@Override
	public MediaView getRoot() {
		return this;
	}

	// 1, 2, 4 are shown by the image cell, 8 and 32 by the video cell
	@Override
	public void bind(int displayType,DisplayConfig config, MediaSource source) {
		// Types other than 1, 2, 4, 8 and 32 leave both cells' visibility and content as they
		// were.
		if(displayType == 1 || displayType == 2 || displayType == 4){
			videoCell.setVisibility(GONE);
			imageCell.setVisibility(VISIBLE);
			imageCell.bind(displayType,config,source);
		}
		else if(displayType == 8 || displayType == 32){
			// Hiding one cell while showing the other keeps a single media child visible after
			// switching between image and video.
			imageCell.setVisibility(GONE);
			videoCell.setVisibility(VISIBLE);
			videoCell.bind(displayType,config,source);
		}
	}

	@Override public ImageView getLabelView() {
		return labelView;
	}
}
