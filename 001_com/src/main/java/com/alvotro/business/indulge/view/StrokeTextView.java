/*
 * Draws text with an outline by keeping a second, stroke-styled TextView behind the normal text.
 * That shadow view copies this view's text, layout params, measure specs and bounds, then paints
 * just before this view's own text. setShaderColor() sets the outline colour, replacing the one
 * read from attributes.
 */
package com.alvotro.business.indulge.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvotro.business.R;

public class StrokeTextView extends AppCompatTextView {
    private  float strokeWidth;
    private  int strokeColor;
    private TextView fillTextView = null;   //记录被设置成空心的TextView
    
    public StrokeTextView(Context context) {
        super(context);
        fillTextView = new TextView(context);
        // fillTextView must exist before initAttrs(), which configures its paint.
        initAttrs(context,null);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        fillTextView  = new TextView(context,attrs);
        initAttrs(context,attrs);
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        fillTextView = new TextView(context, attrs, defStyleAttr);
        initAttrs(context,attrs);
    }
    
    /**
     * With no attributes supplied, the outline is 10 px wide in the default colour. Gravity is
     * copied only here, so later gravity changes are not mirrored.
     */
    public void initAttrs(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StrokeTextView);
        strokeWidth = a.getDimension(R.styleable.StrokeTextView_stroke_width,10);
        strokeColor = a.getColor(R.styleable.StrokeTextView_stroke_color, Color.parseColor("#0D74AA"));
        a.recycle();

        TextPaint tp = fillTextView.getPaint();
        tp.setStrokeWidth(strokeWidth);//设置描边宽度
        tp.setStyle(Paint.Style.STROKE);//对文字只描边
        fillTextView.setTextColor(strokeColor);//设置描边颜色
        fillTextView.setGravity(getGravity()); //设置对齐方式
    }

    /**
     * Changes the outline's colour, not the inner text, because the shadow view's text colour is
     * the stroke colour.
     */
    public void setShaderColor(int color) {
        fillTextView.setTextColor(color);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        fillTextView.setLayoutParams(params);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        CharSequence tt =fillTextView.getText();
        // The text is copied only when it differs, and a redraw is queued so the outline matches
        // text set after construction.
        if(tt==null || !tt.equals(getText())){
            fillTextView.setText(getText());
            postInvalidate();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Measured with the same specs so the outline text wraps exactly like the text on top of
        // it.
        fillTextView.measure(widthMeasureSpec, heightMeasureSpec);
    }
    
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        fillTextView.layout(left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        fillTextView.draw(canvas); //TextView的执行文本内容的绘画
        super.onDraw(canvas); //在描边之上绘制文字本身
    }
}
