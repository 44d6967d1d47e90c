/*
 * LinearLayout that draws a white rounded rectangle with a drop shadow, inset by the shadow radius
 * on each side. The constructor reads radius, shadow colour and background colour from styled
 * attributes, defaulting to 16px and two app colours. initShadow pads the content, sets the
 * background and prepares the shadow paint. onDraw rebuilds the rectangle from the measured size
 * on each draw.
 */
package com.alvotro.common.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.songwo.green.R;

public class ShadowLinearLayout extends LinearLayout {

    private RectF rect;
    private float shadowRadius;
    private int shadowColor;
    private int backgroundColor;
    private Paint shadowPaint;
    private Context context;

    public ShadowLinearLayout(Context context) {
        this(context, null);
    }

    public ShadowLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.ShadowLinearLayout);
        // attribute indices within R.styleable.ShadowLinearLayout: 2 radius, 1 shadow color, 0 background color
        shadowRadius = mTypedArray.getDimension(2, 16);
        // Colour defaults come from com.songwo.pig.R while the styleable comes from
        // com.songwo.green.R, so both resource sets must be present.
        shadowColor = mTypedArray.getColor(1, ContextCompat.getColor(this.context, com.songwo.pig.R.color.ax));
        backgroundColor = mTypedArray.getColor(0, ContextCompat.getColor(this.context, com.songwo.pig.R.color.f7));
        mTypedArray.recycle();

        initShadow();

    }

    void initShadow(){
        // Padding equal to the radius keeps children inside the inset rectangle, leaving the
        // margin for the shadow.
        setPadding((int) shadowRadius,(int) shadowRadius,(int) shadowRadius,(int) shadowRadius);
        setBackgroundColor(backgroundColor);

        shadowPaint = new Paint();
        // Shadow layers on shapes are not drawn by hardware acceleration, so this view is switched
        // to a software layer.
        setLayerType(LAYER_TYPE_SOFTWARE, shadowPaint);
        shadowPaint.setColor(Color.WHITE);
        // The shadow blurs by the radius and is offset 5px right and 5px down, so it shows mostly
        // along the bottom and right edges.
        shadowPaint.setShadowLayer(shadowRadius, 5, 5, shadowColor);
        shadowPaint.setAntiAlias(true);

        rect = new RectF();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The background is drawn first, and children come later in dispatchDraw, so the rectangle
        // sits between them.
        super.onDraw(canvas);

        // For a 200×100 measured size with radius 16, the rectangle runs from (16,16) to (184,84),
        // with 16px corners.
        rect.left = 0 + shadowRadius;
        rect.top = 0 + shadowRadius;
        rect.bottom = getMeasuredHeight() - shadowRadius;
        rect.right = getMeasuredWidth() - shadowRadius;
        canvas.drawRoundRect(rect, shadowRadius, shadowRadius, shadowPaint);

    }
}
