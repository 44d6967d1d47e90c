/*
 * Clips the image's own drawing to the largest centred circle, then draws a white ring 2 dp wide
 * on top. Both are recomputed from the current size on every draw.
 */
package com.alvotro.business.common.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A head image drawn in a circle with a thin white ring around it.
 */
public class CircularWithBoxImage extends ImageView {

    private final Path clip = new Path();
    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircularWithBoxImage(Context context) {
        this(context, null);
    }

    public CircularWithBoxImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        ring.setStyle(Paint.Style.STROKE);
        ring.setColor(Color.WHITE);
        ring.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is half the smaller side: a 100x80 view gets r = 40 around (50, 40).
        float r = Math.min(getWidth(), getHeight()) / 2f;
        clip.reset();
        clip.addCircle(getWidth() / 2f, getHeight() / 2f, r, Path.Direction.CW);
        // save and restore limit the clip to the image, so the ring drawn afterwards is not cut by
        // it.
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
        // Pulling the radius in by half the stroke keeps the whole ring inside the clip circle:
        // with a 6 px stroke (2 dp at density 3) and r = 40, the ring is drawn at 37.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r - ring.getStrokeWidth() / 2, ring);
    }
}
