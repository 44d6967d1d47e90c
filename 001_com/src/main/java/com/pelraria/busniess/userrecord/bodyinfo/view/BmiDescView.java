/*
 * Draws a horizontal scale of four equal colored segments with rounded ends, labels under each
 * segment and over the inner boundaries, and a marker placed for the current value. setBmi stores
 * the value and asks for a redraw. onDraw moves the origin to the view's centre, so every
 * coordinate, including the marker x from BmiUtils.getIndicatorX, is relative to the centre. One
 * shared Paint is reconfigured step by step during each draw.
 */
package com.pelraria.busniess.userrecord.bodyinfo.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.pelraria.busniess.userrecord.bodyinfo.utils.BmiUtils;
import com.pelraria.business.utils.DimensionUtils;
import com.pelraria.common.font.FontManager;
import com.pelraria.lib.common.utils.DisplayUtils;

public class BmiDescView extends View {
    //圆
    private int arcWidth = DimensionUtils.dp(10);
    /**
     * The end caps are half circles of diameter arcWidth, so their radius matches this half
     * thickness and they meet the bar edges exactly.
     */
    private int arcHalfHeight = arcWidth >> 1;
    //label距离
    private int labelOffset = DimensionUtils.dp(12);
    //字体大小
    private int textSize = DimensionUtils.dp(14);
    private Paint paint;
    //标记
    private Path path;
    private float bmi;

    public BmiDescView(Context context) {
        this(context, null);
    }

    public BmiDescView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BmiDescView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        Typeface typeface = FontManager.getInstance().getTypeface();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        path = new Path();
        paint.setTypeface(typeface);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored: the width is always the screen width less 40dp and the
        // height always 62dp.
        int screenWidth = DisplayUtils.getScreenWidth(getContext())-DimensionUtils.dp(40);
        int height = DimensionUtils.dp(62);
        setMeasuredDimension(screenWidth, height);
    }

    //更新数据
    public void setBmi(float value) {
        bmi = value;
        postInvalidate();
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // With width 400, halfWidth is 200 and quarterWidth 100, so after the translate the
        // segments span -200..-100, -100..0, 0..100 and 100..200.
        int halfWidth = width >> 1;
        int quarterWidth = width >> 2;
        canvas.translate(halfWidth, height >> 1);
        //画底部
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(20);
        paint.setColor(0xFF6BB6DE);
        canvas.drawArc(new RectF(-halfWidth, -arcHalfHeight, -halfWidth + arcWidth, arcHalfHeight), 90
                , 180, true, paint);
        canvas.drawRect(new RectF(-halfWidth + arcHalfHeight, -arcHalfHeight, -quarterWidth, arcHalfHeight), paint);

        paint.setColor(0xFF00C05A);
        canvas.drawRect(new RectF(-quarterWidth, -arcHalfHeight, 0, arcHalfHeight), paint);

        paint.setColor(0xFFFCAF35);
        canvas.drawRect(new RectF(0, -arcHalfHeight, quarterWidth, arcHalfHeight), paint);
        paint.setColor(0xFFF75B5B);
        canvas.drawRect(new RectF(quarterWidth, -arcHalfHeight, halfWidth - arcHalfHeight, arcHalfHeight), paint);
        canvas.drawArc(new RectF(halfWidth - arcWidth, -arcHalfHeight, halfWidth, arcHalfHeight), 270, 180, false, paint);
        //画内部label
        paint.setColor(0xFF414141);
        for (int i = 0; i < BmiUtils.innerLabels.length; i++) {
            // The left edge equals (i-2)*quarterWidth, so each rect is one quarter wide and
            // centred at (i-1.5)*quarterWidth; for width 400 the labels sit at -150, -50, 50 and
            // 150, below the bar.
            RectF rectF = new RectF(-halfWidth + i * quarterWidth, arcHalfHeight + labelOffset,
                    (i - 1) * quarterWidth, arcHalfHeight + labelOffset + textSize);
            drawLabel(canvas, rectF.centerX(), rectF.centerY(), BmiUtils.innerLabels[i]);
        }
        //画外部label
        for (int i = 0; i < BmiUtils.outerLabels.length; i++) {
            // Outer labels sit at (i-1)*quarterWidth, on the boundaries -100, 0 and 100 for width
            // 400, above the bar.
            drawLabel(canvas, (i - 1) * quarterWidth, -labelOffset - (textSize >> 1), BmiUtils.outerLabels[i]);
        }
        //画标记
        float x = BmiUtils.getIndicatorX(bmi, width);
        int color = BmiUtils.getColor(bmi);
        paint.setColor(color);
        path.reset();
        // The tip touches the bar's centre line at (x, 0), and the 8dp-wide body sits between 4dp
        // and 12dp above it.
        path.moveTo(x, 0);
        path.lineTo(x + DimensionUtils.dp(4), DimensionUtils.dp(-4));
        path.lineTo(x + DimensionUtils.dp(4), DimensionUtils.dp(-12));
        path.lineTo(x + DimensionUtils.dp(-4), DimensionUtils.dp(-12));
        path.lineTo(x + DimensionUtils.dp(-4), DimensionUtils.dp(-4));
        path.close();
        canvas.drawPath(path, paint);
        //边框
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(3);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(path, paint);

    }

    private void drawLabel(Canvas canvas, float x, float y, String text) {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Moves the baseline so the glyph box is centred on y; for top -30 and bottom 8 the
        // baseline is y + 11, so the text spans y - 19 to y + 19.
        float baseline = y + ((fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom);
        canvas.drawText(text, x, baseline, paint);
    }
}
