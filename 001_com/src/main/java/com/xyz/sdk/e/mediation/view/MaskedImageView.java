/*
 * Base image view that shapes its picture by erasing pixels. Each draw renders the image into an
 * offscreen layer, then paints a mask path built by the subclass with a clearing paint, so
 * whatever the path covers becomes transparent. The mask is rebuilt through buildMask when the
 * view's size changes.
 */
package com.xyz.sdk.e.mediation.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;

import com.xyz.sdk.e.network.image.GifImageView;

public abstract class MaskedImageView extends GifImageView {
	protected Path maskPath;
	protected Paint maskPaint;

	public MaskedImageView(Context context) {
		super(context);
		maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		initPaint();
	}

	private void initPaint() {
		// CLEAR mode makes every pixel the path touches fully transparent, whatever the paint
		// colour.
		maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
	}

	public MaskedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		initPaint();
	}

	public MaskedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		initPaint();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int saveFlags = Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
				| Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG;
		// The separate layer keeps the clearing confined to this view's own pixels instead of
		// erasing what is drawn beneath it.
		canvas.saveLayerAlpha(0, 0, canvas.getWidth(), canvas.getHeight(), 0xFF, saveFlags);
		super.onDraw(canvas);
		// With no path yet, as before the first size change, the image is drawn unmasked.
		if (maskPath != null) {
			canvas.drawPath(maskPath, maskPaint);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (w != oldw || h != oldh) {
			buildMask(w, h);
		}
	}

	/**
	 * 生成蒙版
	 * @param width 当前视图的宽
	 * @param height 当前视图的高
	 */
	public abstract void buildMask(int width, int height);
}
