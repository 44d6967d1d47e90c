/*
 * Custom view that scrolls the labels 2, 3, 8 and 9 upward in a loop, one step per onDraw, and
 * stops on a label picked at random. Each frame draws the current label with its two neighbours,
 * overlays a highlight drawable, advances offset by stepSize and calls invalidate to request the
 * next frame. Stopping is allowed only after one full pass through the labels. The label it stops
 * on is reported as an int to OnItemStopListener.
 */
package com.alvotro.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.alvotro.business.util.DensityUtil;
import com.songwo.pig.R;

import java.util.Random;

public class WheelView extends View {
    private Paint paint;

    private int textSizeDp = 27;
    private int itemHeight;
    private int halfItemHeight;
    private int stepSize;

    private int currentIndex = 0;
    /**
     * Chosen once when the view is built, so each instance stops on one predetermined label.
     */
    private int targetIndex = getRandomIndex();
    private double offset = 0;

    private String[] items = new String[]{"2", "3", "8", "9"};
    private Drawable highlightDrawable;
    private Rect bounds;


    public WheelView(Context context) {
        super(context);

        initSizes();
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initSizes();
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initSizes();
    }

    /**
     * If itemHeight were 80 px, halfItemHeight would be 40 and stepSize 8, so each label takes 10
     * frames to scroll past.
     */
    private void initSizes() {
        itemHeight = DensityUtil.dpToPx(textSizeDp);
        halfItemHeight = itemHeight / 2;
        stepSize = halfItemHeight / 5;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        highlightDrawable = getResources().getDrawable(R.drawable.lc);
    }

    private boolean stopPending = false;
    /**
     * Only -1 and items.length wrap around, which covers the neighbours drawn beside currentIndex;
     * any other out-of-range index throws.
     */
    private String getItem(int index) {
        if (index == -1) {
            return items[items.length - 1];
        } else if (index == items.length) {
            return items[0];
        } else {
            return items[index];
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        bounds = new Rect(0, 0, w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 设置文字大小
        paint.setTextSize(DensityUtil.dpToPx(textSizeDp));
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(5);
        paint.setColor(Color.parseColor("#ffbe5000"));

        // currentIndex is incremented at the end of a frame, so it is wrapped back to the first
        // item here before drawing. After one full turn the wheel may stop on its target.
        if (currentIndex == items.length) {
            currentIndex = 0;
            stopPending = true;
        }

        // Reached on the frame after currentIndex advanced, which restarts the scroll for the new
        // label.
        if (offset >= itemHeight) {
            offset = 0;
        }

        // 绘制文本
        int width = (int) paint.measureText(getItem(currentIndex));

        width = getPaddingLeft() + (getWidth() - width) / 2;

        // Labels are drawn itemHeight apart and all rise as offset grows: the previous label sits
        // one itemHeight above the current one, the next one below.
        canvas.drawText(getItem(currentIndex - 1), width, (float) (getPaddingTop() + getHeight() - itemHeight - offset), paint);
        canvas.drawText(getItem(currentIndex), width, (float)(getPaddingTop() + getHeight() - offset), paint);
        canvas.drawText(getItem(currentIndex + 1), width, (float)(getPaddingTop() + getHeight() + itemHeight - offset), paint);

        // 绘制覆盖图
        highlightDrawable.setBounds(bounds);
        highlightDrawable.draw(canvas);

        // With stepSize 8 the stop window is offset 32 to 40. The check runs before the step, so
        // the wheel halts at offset 32 on the target label. Returning without invalidate ends the
        // animation.
        if ((offset >= stepSize * 4 && offset <= stepSize * 5)
                && stopPending && currentIndex == targetIndex) {
            if (stopListener != null) {
                stopListener.onItemStop(Integer.parseInt(getItem(currentIndex)));
            }

            return;
        }

        //滑动移位
        offset += stepSize;

        if (offset >= itemHeight) {
            currentIndex++;
        }

        invalidate();
    }

    private int getRandomIndex() {
        // Values run from 0 to 99: 0–4 give index 3 ("9"), 5–10 give index 2 ("8"), 11–50 give
        // index 1 ("3"), and 51–99 give index 0 ("2").
        int randVal = new Random().nextInt(100);

        if (randVal <= 4) {
            return 3; //0.05
        } else if (randVal <= 10) {
            return 2; // 0.06
        } else if (randVal <= 50) {
            return 1; // 0.4
        } else {
            return 0; // 0.49
        }
    }

    OnItemStopListener stopListener;
    public void setStopListener(OnItemStopListener listener) {
        this.stopListener = listener;
    }

    public interface OnItemStopListener {
        void onItemStop(int item);
    }
}
