/*
 * TextView that draws an outline by painting a hidden second TextView with a 6 px stroke beneath
 * its own filled text. The inner view copies this view's text on each measure and receives the
 * same specs, layout bounds and layout params, so the two sets of glyphs line up.
 */
package com.alvotro.content.business.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

public class StrokeTextView extends AppCompatTextView {

    /**
     * This view is never added to a hierarchy; it is only measured, laid out and drawn by hand
     * from the outer view's callbacks.
     */
    private TextView textView = null;

    public StrokeTextView(Context context) {
        super(context);
        textView = new TextView(context);
        initStroke();
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context, attrs);
        initStroke();
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textView = new TextView(context, attrs, defStyleAttr);
        initStroke();
    }

    public void initStroke() {
        TextPaint paint = textView.getPaint();
        paint.setStrokeWidth(6);
        paint.setStyle(Paint.Style.STROKE);
        // Default outline color, which setShaderColor can replace.
        textView.setTextColor(0xFF0D74AA);
        textView.setGravity(getGravity());
    }

    //设置描边颜色
    public void setShaderColor(int color){
        textView.setTextColor(color);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params ){
        super.setLayoutParams(params);
        textView.setLayoutParams(params);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec ){
        CharSequence tt = textView.getText();
        // Copies the text only when it differs, so unchanged text does not post a redraw on every
        // measure.
        if( tt == null || !tt.equals( this.getText() ) ){
            textView.setText( getText() );
            postInvalidate();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        textView.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout( boolean changed, int left, int top, int right, int bottom ){
        super.onLayout(changed, left, top, right, bottom);
        textView.layout(left, top, right, bottom);
    }

    @Override
    protected void onDraw( Canvas canvas ){
        // The outline is drawn first and the normal fill on top of it, so only the outer part of
        // each stroke stays visible.
        textView.draw(canvas);
        super.onDraw(canvas);
    }
}
