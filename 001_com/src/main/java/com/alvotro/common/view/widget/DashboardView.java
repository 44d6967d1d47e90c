/*
 * Draws a gauge dial of tick marks fanned around the view centre, with a long tick and a numeric
 * label every 15 steps. The constructor builds both paints and the per-tick angle. onLayout stores
 * the size, and onDraw moves the origin to the centre before drawScale draws every tick. Ticks up
 * to activeTicks are coloured R.color.b0 only while activeCount is positive; all others use
 * R.color.b_.
 */
package com.alvotro.common.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.pelraria.lib.common.utils.DensityUtils;
import com.songwo.pig.R;

import java.math.BigDecimal;

/**
 * 仪表盘
 *
 */
public class DashboardView extends View {

    private Paint tickPaint;
    private Paint textPaint;
    private int viewWidth;
    private int viewHeight;

    /**
     * Counts intervals, so the loop from 0 to tickCount inclusive draws 61 ticks.
     */
    private int tickCount = 60;
    /**
     * Replaced by 3dp in initView; the 10 only applies before the constructor finishes.
     */
    private int strokeWidth = 10;
    private int radiusOffset = 30;
    /**
     * Gives scaleValue 6000 / 60 = 100. Long ticks at i = 15, 30, 45 and 60 are labelled 1500,
     * 3000, 4500 and 6000.
     */
    private int maxValue = 6000; //max 6000
    private final float startAngle = -145;
    private float sweepAngle = 250;
    private float angleStep;
    private int activeCount;
    private int activeTicks = 0;

    private Context context;

    public DashboardView(Context context) {
        this(context, null);
    }

    public DashboardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DashboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        radiusOffset = DensityUtils.dip2px(context, 20);
        strokeWidth = DensityUtils.dip2px(context, 3);
        sweepAngle = 250;
        // 250 / 60 rounded half-up to two decimals is 4.17. The last tick therefore sits at 60 ×
        // 4.17 = 250.2 degrees, slightly past sweepAngle.
        angleStep = new BigDecimal(sweepAngle).divide(new BigDecimal(tickCount), 2, BigDecimal.ROUND_HALF_UP).floatValue();
        tickPaint = new Paint();
        tickPaint.setAntiAlias(true);
        tickPaint.setDither(true);
        tickPaint.setStrokeWidth(strokeWidth);
        tickPaint.setStyle(Paint.Style.STROKE);
        tickPaint.setStrokeCap(Paint.Cap.ROUND);
        tickPaint.setColor(ContextCompat.getColor(context, R.color.b_));

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(DensityUtils.sp2px(context, 10.0F));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(ContextCompat.getColor(context, R.color.b_));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        viewWidth = getWidth();
        viewHeight = getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Moves the origin to the centre so every rotation below pivots on the dial's middle.
        canvas.translate(viewWidth / 2, viewHeight / 2);
        drawScale(canvas);
    }

    /**
     * 画刻度
     *
     * @param canvas
     */
    private void drawScale(Canvas canvas) {
        canvas.save();
        // Starting at -125 and spanning about 250.2 degrees puts the ends near -125 and +125.2,
        // roughly symmetric about straight up.
        canvas.rotate(-125, 0, 0); //第一个刻度在 -125 度的位置
        // Negative, so ticks point upward from the centre before rotation. Only the width is used,
        // so the outer end sits radiusOffset + strokeWidth inside the left and right edges.
        int startLength = -viewWidth / 2 + radiusOffset + strokeWidth; //半径
        int scaleValue = maxValue / tickCount;
        for (int i = 0; i <= tickCount; i++) {
            // Each tick saves and restores around its own rotation, so rotations never accumulate
            // between iterations.
            canvas.save();
            float stepRotate = angleStep * i;
            canvas.rotate(stepRotate, 0, 0);
            if (activeCount > 0 && i <= activeTicks) {
                tickPaint.setColor(ContextCompat.getColor(context, R.color.b0));
            } else {
                tickPaint.setColor(ContextCompat.getColor(context, R.color.b_));
            }

            //每隔15步骤画长线,并写上标注
            if (i == 0 || i % 15 == 0) {
                canvas.drawLine(0, startLength, 0, startLength + DensityUtils.dip2px(context, 17), tickPaint);

                canvas.save();
                // Rotating back by (30 - i) steps cancels the tick's own rotation plus most of the
                // -125 offset. The net is -125 + 30 × 4.17 = 0.1 degrees, so every label is drawn
                // nearly upright.
                canvas.rotate(angleStep * (30 - i), 0, startLength + DensityUtils.dip2px(context, 40));
                float startX = 0;
                float startY = startLength + DensityUtils.dip2px(context, 35);
                if (i == tickCount / 2) {
                    startX = 0;
                } else {
                    // stepRotate is 0 only at i = 0. At i = 15, 62.55 is below 125 and uses a 40dp
                    // offset. At i = 45, 187.65 takes the -1dp branch. At i = 60, 250.2 is at
                    // least sweepAngle and takes the -2dp, 55dp branch.
                    if (stepRotate == 0) {
                        startX = -DensityUtils.dip2px(context, 7);
                        startY = startLength + DensityUtils.dip2px(context, 55);
                    } else if (stepRotate > 0 && stepRotate < sweepAngle / 2) {
                        startX = 0;
                        startY = startLength + DensityUtils.dip2px(context, 40);
                    } else if (stepRotate > sweepAngle / 2 && stepRotate < sweepAngle) {
                        startX = -DensityUtils.dip2px(context, 1);
                        startY = startLength + DensityUtils.dip2px(context, 40);
                    } else if (stepRotate >= sweepAngle) {
                        startX = -DensityUtils.dip2px(context, 2);
                        startY = startLength + DensityUtils.dip2px(context, 55);
                    }
                }
                if (i == 0) {
                    // The first label reads "1" rather than scaleValue × 0.
                    canvas.drawText("1", startX, startY, textPaint);
                } else {
                    canvas.drawText(scaleValue * i + "", startX, startY, textPaint);
                }
                canvas.restore();
            } else {
                // Short ticks span 4dp to 17dp from the rim, 13dp long, against 17dp for the
                // labelled ticks.
                canvas.drawLine(0, startLength + DensityUtils.dip2px(context, 4), 0, startLength + DensityUtils.dip2px(context, 17), tickPaint);
            }
            canvas.restore();
        }
        canvas.restore();
    }
}
