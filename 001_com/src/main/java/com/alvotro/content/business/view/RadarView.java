/*
 * onDraw draws four concentric grid polygons, a spoke and label per item, then the value polygon;
 * polygon() builds grid and value shapes from the same angles, so spokes and vertices line up.
 */
package com.alvotro.content.business.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** A radar chart: one axis per item, the items' values (0..1) joined as a filled polygon. */
public class RadarView extends View {

    private static final int RINGS = 4;
    private final List<RadarItem> items = new ArrayList<>();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint areaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RadarView(Context context) {
        this(context, null);
    }

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(0xFFE0C9A6);
        areaPaint.setColor(0x99FB852A);
        textPaint.setColor(Color.rgb(0x91, 0x4E, 0x00));
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Text size is 12 scaled pixels, so it follows the user's font size setting.
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setDataList(List<RadarItem> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        invalidate();
    }

    public List<RadarItem> getDataList() {
        return new ArrayList<>(items);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = items.size();
        // Fewer than three axes cannot form a polygon, so nothing is drawn.
        if (n < 3) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // 70% of the smaller half-dimension leaves room for labels at 1.2× radius; e.g. a 400×300
        // view gives radius 105, with labels at 126.
        float radius = Math.min(cx, cy) * 0.7f;
        for (int ring = 1; ring <= RINGS; ring++) {
            canvas.drawPath(polygon(cx, cy, radius * ring / RINGS, null), linePaint);
        }
        for (int i = 0; i < n; i++) {
            double angle = angle(i, n);
            canvas.drawLine(cx, cy, cx + (float) (radius * Math.cos(angle)), cy + (float) (radius * Math.sin(angle)), linePaint);
            canvas.drawText(items.get(i).name, cx + (float) (radius * 1.2 * Math.cos(angle)),
                    cy + (float) (radius * 1.2 * Math.sin(angle)), textPaint);
        }
        canvas.drawPath(polygon(cx, cy, radius, items), areaPaint);
    }

    private Path polygon(float cx, float cy, float radius, List<RadarItem> values) {
        Path path = new Path();
        int n = items.size();
        for (int i = 0; i < n; i++) {
            // With null values the vertices sit on the full ring radius; otherwise each value is
            // clamped to 0..1 first, so 1.5 draws at the rim and -0.2 at the centre.
            double r = values == null ? radius : radius * Math.max(0, Math.min(1, values.get(i).value));
            float x = cx + (float) (r * Math.cos(angle(i, n)));
            float y = cy + (float) (r * Math.sin(angle(i, n)));
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
        return path;
    }

    private static double angle(int i, int n) {
        // Starts at -π/2 so the first axis points straight up (screen y grows downward) and
        // proceeds clockwise; e.g. with 4 items the angles are -90°, 0°, 90° and 180°.
        return -Math.PI / 2 + 2 * Math.PI * i / n;
    }
}
