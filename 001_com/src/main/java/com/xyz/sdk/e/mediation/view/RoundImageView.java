/*
 * Image view with rounded corners. The four corner radii come from the cornerRadius attribute or
 * from dp values set at run time. They form an inverse rounded-rectangle mask that clears
 * everything outside the rounded shape. The view keeps its last size so radius changes after
 * layout rebuild the mask at once, and an optional width-to-height ratio fixes its height when
 * measured.
 */
package com.xyz.sdk.e.mediation.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.xyz.sdk.media.SdkConfig;
import com.xyz.sdk.media.SdkManager;
import com.xyz.sdk.e.components.ServiceLocator;
import com.xyz.sdk.e.core.R;
import com.xyz.sdk.e.utils.DensityUtils;

public class RoundImageView extends MaskedImageView {
	private int topLeftRadius;
	private int bottomLeftRadius;
	private int topRightRadius;
	private int bottomRightRadius;
	private SdkConfig config = SdkManager.getConfig();
	private int viewWidth = -1;
	private int viewHeight = -1;
	private float ratio =-1;

	public RoundImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
		// The attribute gives one pixel radius for all four corners; when it is absent the radius
		// is 0 and the corners stay square.
		int radius = typedArray.getDimensionPixelSize(R.styleable.RoundImageView_cornerRadius, 0);
		topLeftRadius = radius;
		topRightRadius = radius;
		bottomLeftRadius = radius;
		bottomRightRadius = radius;
		typedArray.recycle();
	}

	@Override
	public void buildMask(int width, int height) {
		if (maskPath == null) {
			maskPath = new Path();
		}
		maskPath.reset();
		RectF maskRect = new RectF(0, 0, width, height);
		float[] radii = new float[8];
		// Path.addRoundRect takes x and y radius pairs clockwise from top-left, so each corner
		// uses one value for both.
		radii[0] = radii[1] = topLeftRadius;
		radii[2] = radii[3] = topRightRadius;
		radii[4] = radii[5] = bottomRightRadius;
		radii[6] = radii[7] = bottomLeftRadius;
		maskPath.addRoundRect(maskRect, radii, Path.Direction.CW);
		// Inverse fill makes the path cover the area outside the rounded rectangle, which is the
		// part the clearing paint erases in onDraw.
		maskPath.setFillType(Path.FillType.INVERSE_WINDING);
	}

	private DensityUtils density = ServiceLocator.get(DensityUtils.class);
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int measureSpec = heightMeasureSpec;
		// A ratio of 0 or below, such as the -1 default, keeps the parent's height spec; example:
		// width 600 with ratio 1.5 gives an exact height of 400.
		if(ratio>0){
			int width = MeasureSpec.getSize(widthMeasureSpec);
			measureSpec = MeasureSpec.makeMeasureSpec((int) (width/ ratio), MeasureSpec.EXACTLY);
		}
		super.onMeasure(widthMeasureSpec, measureSpec);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (w != oldw || h != oldh) {
			// Stored so the radius setters can rebuild the mask later without waiting for another
			// size change.
			viewWidth = w;
			viewHeight = h;
			buildMask(w, h);
		}
	}

	/**
	 * 设置圆角的半径
	 *
	 * @param dp 圆角的半径，单位dp
	 */
	public void setCornerRadius(float dp) {
		int radius = density.dip2px(getContext(), dp);
		topLeftRadius = radius;
		bottomLeftRadius = radius;
		topRightRadius = radius;
		bottomRightRadius = radius;
		// Before the first size change the mask is not built here; onSizeChanged then builds it
		// with the new radii.
		if (viewWidth > 0 && viewHeight > 0) {
			buildMask(viewWidth, viewHeight);
			invalidate();
		}
	}

	public void setRatio(float ratio){
		// No relayout is requested, so a new ratio takes effect at the next measure pass.
		this.ratio = ratio;
	}
	/**
	 * 设置圆角半径，从topLeft顺时针方向
	 *
	 * @param radii 单位dp
	 */
	public void setCornerRadius(float[] radii) {
		// Reads four dp values clockwise from top-left. The mask is rebuilt here once the view
		// has a size.
		if (radii != null) {
			// The array needs at least four entries, or the indexing throws.
			topLeftRadius = density.dip2px(getContext(), radii[0]);
			topRightRadius = density.dip2px(getContext(), radii[1]);
			bottomRightRadius = density.dip2px(getContext(), radii[2]);
			bottomLeftRadius = density.dip2px(getContext(), radii[3]);
		}
		if (viewWidth > 0 && viewHeight > 0) {
			buildMask(viewWidth, viewHeight);
			invalidate();
		}
	}
}
