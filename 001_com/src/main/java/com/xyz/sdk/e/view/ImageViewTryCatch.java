package com.xyz.sdk.e.view;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.ImageView;

/** An ImageView that skips a frame instead of crashing on a recycled bitmap. */
public class ImageViewTryCatch extends ImageView {
    public ImageViewTryCatch(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            super.onDraw(canvas);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
}
