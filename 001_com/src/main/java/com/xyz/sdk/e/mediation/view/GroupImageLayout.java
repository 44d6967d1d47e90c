/*
 * Lays out three image views in one row with equal widths and a 3 dp gap between them, each
 * two-thirds as tall as it is wide. Up to three URLs are loaded into them through the image loader
 * service.
 */
package com.xyz.sdk.e.mediation.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.xyz.sdk.e.components.ServiceLocator;
import com.xyz.sdk.e.core.R;
import com.xyz.sdk.e.service.ImageLoader;
import com.xyz.sdk.e.utils.DensityUtils;

import java.util.List;

public class GroupImageLayout extends ViewGroup {
	private int padding;
	private ImageView[] images = new ImageView[3];
	private DensityUtils density = ServiceLocator.get(DensityUtils.class);

	public GroupImageLayout(Context context) {
		super(context);
		init(context);
	}

	public GroupImageLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public GroupImageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {
		padding = density.dip2px(context, 3.0F);
		for (int i = 0; i < images.length; i++) {
			images[i] = new ImageView(context);
			// Each slot starts with the default background drawable and centre-crop scaling, so a
			// slot without a URL still shows the placeholder.
			images[i].setImageResource(R.drawable.adv_default_bg);
			images[i].setScaleType(ImageView.ScaleType.CENTER_CROP);
			addView(images[i]);
		}
	}

	@SuppressLint("NewApi")
	public GroupImageLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init(context);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// The incoming bounds are ignored; children are placed from the item size worked out in
		// onMeasure, relative to this view's top-left.
		for (int i = 0; i < 3; i++) {
			l = i * itemWidth + (padding * i);
			r = l + itemWidth;
			images[i].layout(l, 0, r, itemHeight);
		}
	}

	private int measuredWidth;
	private int itemWidth;
	private int itemHeight;

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
		// Example: width 1000 px and padding 9 px give items (1000 - 18) / 3 = 327 px wide and 327
		// * 2 / 3 = 218 px tall, with left edges at 0, 336 and 672.
		itemWidth = (measuredWidth - (padding * 2)) / 3;
		itemHeight = (itemWidth * 2) / 3;
		// The width's mode is ignored and its size taken as exact; the height becomes the item
		// height whatever the parent asked for.
		widthMeasureSpec = MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY);
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY);

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public void loadImages(List<String> urls) {
		if (urls == null || urls.isEmpty()) {
			return;
		}
		for (int i = 0; i < 3; i++) {
			// URLs past the third are ignored; with fewer URLs the later slots keep their current
			// image.
			if (i >= urls.size()) {
				break;
			}
			String url = urls.get(i);
			ImageLoader loader = ServiceLocator.get(ImageLoader.class);
			loader.load(getContext(), images[i], url, 0, 0,  0);
		}
	}
}
