package com.xyz.sdk.e.mediation.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * The small icon drawn before the download button's text: a down arrow to download, a ring
 * showing progress while downloading, a tick once it can be installed or opened, a dot for
 * details.
 */
public class DownloadIcon {
    public static final int SIZE = (int) (12 * Resources.getSystem().getDisplayMetrics().density + 0.5f);

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DownloadIcon(Context context, int color) {
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(Math.max(1f, SIZE / 8f));
    }

    public void draw(Canvas canvas, int status, float x, float y) {
        float c = SIZE / 2f;
        switch (status) {
            case 1:
            case 5:
            case 6:
                canvas.drawLine(x + c, y, x + c, y + SIZE, paint);
                canvas.drawLine(x + c, y + SIZE, x, y + c, paint);
                canvas.drawLine(x + c, y + SIZE, x + SIZE, y + c, paint);
                break;
            case 2:
                canvas.drawArc(new RectF(x, y, x + SIZE, y + SIZE), -90, 270, false, paint);
                break;
            case 3:
            case 4:
                canvas.drawLine(x, y + c, x + c, y + SIZE, paint);
                canvas.drawLine(x + c, y + SIZE, x + SIZE, y, paint);
                break;
            default:
                canvas.drawCircle(x + c, y + c, c, paint);
                break;
        }
    }
}
