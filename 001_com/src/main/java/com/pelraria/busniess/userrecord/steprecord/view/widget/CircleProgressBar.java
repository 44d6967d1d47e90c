/*
 * Custom View that draws a ring from the top, filled clockwise in proportion to steps over a goal,
 * with the step count and the unit "步" in the middle and an icon above it. setSteps computes the
 * step-to-goal ratio and a 0–100 target. animateToPercent either sets the progress at once or
 * posts a runnable on the main handler that raises currentProgress by one every 10 ms,
 * invalidating each time. onDraw reads currentProgress, targetProgress, ratio and stepCount to
 * draw the arc and the number that counts up alongside it.
 */
package com.pelraria.busniess.userrecord.steprecord.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.pelraria.lib.common.utils.MainHandler;
import com.pelraria.lib.common.utils.DensityUtils;
import com.songwo.pig.R;

/**
 * 运动档案，步行记录
 * 圆形进度条
 *
 */
public class CircleProgressBar extends View {
    /**
     * Shader colours for the progress arc; setColorArray replaces them.
     */
    private int[] gradientColors = new int[]{Color.parseColor("#5CAFFD"), Color.parseColor("#38BDD7")};// 渐变色
    private int progressColor;// 进度条颜色
    private int trackColor;// 背景颜色

    private Paint arcPaint;// 圆弧绘制
    private Paint textPaint;// 文字绘制
    private Paint unitPaint;// 计量单位绘制

    /**
     * Default goal, kept whenever setSteps receives a goal of zero or less.
     */
    private int goalStep = 6000;//目标步数
    private int stepCount;//当前步数
    /**
     * Pixel width of the "步" glyph in unitPaint, used to place the unit to the right of the
     * number.
     */
    private int unitWidth;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * In pixels. The constructor resets it to 10, and an XML attribute may then override it.
     */
    private int strokeWidth = 10;
    private int maxProgress = 100;// 最大进度
    /**
     * Drawn progress, 0 to maxProgress; the animation moves it toward targetProgress.
     */
    private int currentProgress = 0; // 当前进度
    private float sweepAngle;// 扫过的角度
    private int targetProgress;//目标进度
    /**
     * animateToPercent clears both. With both false, the runnable only counts upward.
     */
    private boolean animReversing, animAscending;//是否需要反方向且同时正方向（出现>100%的进度）

    private Drawable iconDrawable;

    public CircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, com.pelraria.walkmonkey.R.styleable.circleProgressBar, defStyleAttr, defStyleRes);
        trackColor = getResources().getColor(R.color.c3);
        progressColor = getResources().getColor(R.color.bf);
        strokeWidth = 10;
        int indexCount = a.getIndexCount();
        // Visits only the attributes actually set. Indices 1, 2 and 3 feed strokeWidth, trackColor
        // and progressColor respectively, and other indices are ignored.
        for (int i = 0; i < indexCount; i++) {
            int attr = a.getIndex(i);
            switch (attr) {
                case 1:
                    int defaultValue = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0F, getResources().getDisplayMetrics());
                    strokeWidth = a.getDimensionPixelSize(attr, defaultValue);
                    break;
                case 2:
                    trackColor = a.getColor(attr, getResources().getColor(R.color.c3));
                    break;
                case 3:
                    progressColor = a.getColor(attr, getResources().getColor(R.color.b8));
                    break;
            }
        }
        a.recycle();
        initPaints(context);
    }

    private void initPaints(Context context) {
        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);//抗锯齿
        arcPaint.setDither(true);//防抖
        arcPaint.setStrokeWidth(strokeWidth);//画圆环的线宽

        textPaint = new Paint();
        textPaint.setAntiAlias(true);//抗锯齿
        textPaint.setDither(true);//防抖
        textPaint.setColor(getResources().getColor(R.color.b9));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(DensityUtils.dip2px(context, 38.0F));
        textPaint.setStrokeWidth(0);

        //英文字体
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "BAHNSCHRIFT.TTF");
        textPaint.setFakeBoldText(true);
        if (typeface != null) {
            textPaint.setTypeface(typeface);
        }

        // Copies textPaint's centre alignment, fake bold and typeface, then sets a smaller size
        // and its own colour.
        unitPaint = new Paint(textPaint);
        unitPaint.setTextSize(30);
        unitPaint.setColor(getResources().getColor(R.color.bo));
        Rect srcRect = new Rect();
        unitPaint.getTextBounds("步", 0, 1, srcRect);
        unitWidth = srcRect.right - srcRect.left;

        iconDrawable = getResources().getDrawable(R.drawable.im);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // width/2 serves as both x and y of the centre, so the ring is sized from the width.
        // Subtracting half the stroke keeps the stroke inside the view.
        int centre = getWidth() / 2;//圆心
        int radius = centre - strokeWidth / 2;//圆形半径
        drawProgressArc(canvas, centre, radius);
        drawCenterText(canvas, centre, radius);
        // A 90×90 px icon placed between 120 and 30 px above the vertical middle, above the
        // number.
        iconDrawable.setBounds(centre - 45, getHeight() / 2 - 120, centre + 45, getHeight() / 2 - 30);
        iconDrawable.draw(canvas);
    }

    private void drawProgressArc(Canvas canvas, int centre, int radius) {
        //画底圆
        arcPaint.setShader(null);
        arcPaint.setColor(trackColor);
        arcPaint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(centre, centre, radius, arcPaint);

        RectF rectF = new RectF(centre - radius, centre - radius, centre + radius, centre + radius);

        //给进度画渐变
        Shader shader = new LinearGradient(strokeWidth, strokeWidth, getMeasuredWidth() - strokeWidth, getMeasuredHeight() - strokeWidth,
                gradientColors, null, Shader.TileMode.MIRROR);
        arcPaint.setShader(shader);
        arcPaint.setColor(progressColor);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        // Example: currentProgress 50 of 100 gives 180°, drawn clockwise from -90° (the top).
        sweepAngle = currentProgress * 360.0f / maxProgress * 1.0f;
        //画进度圆弧
        canvas.drawArc(rectF, -90f, sweepAngle, false, arcPaint);

    }

    private void drawCenterText(Canvas canvas, int centre, int radius) {
        //画中间的文字
        int textShowNumber = 0;
        // While animating, the number scales with currentProgress. Above the goal, it is
        // currentProgress × steps / 100, capped at 99999. Below it, dividing by ratio gives
        // currentProgress × goal / 100: steps 3000, goal 6000 and progress 25 show 1500.
        if (ratio > 1f) {
            textShowNumber = (currentProgress * stepCount / 100);
            if (textShowNumber > 99999) {
                textShowNumber = 99999;
            }
        } else if (ratio <= 0) {
            textShowNumber = 0;
        } else {
            textShowNumber = (int) ((currentProgress * stepCount / 100f) / ratio);
        }

        // Once progress reaches its target, the exact step count is shown, without the 99999 cap.
        if (currentProgress == targetProgress) {
            textShowNumber = stepCount;
        }

        Rect bounds = new Rect();
        textPaint.getTextBounds(textShowNumber + "", 0, (textShowNumber + "").length(), bounds);
        Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
        // Puts the baseline below the centre by about one font height plus 18 px, leaving the
        // upper half for the icon.
        int baseline = centre + (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom + (fontMetrics.bottom - fontMetrics.top) / 2 + 18;
        canvas.drawText(textShowNumber + "", centre, baseline, textPaint);
        // The number is centre-aligned, so bounds.right/2 is roughly its half width; the unit is
        // centred one glyph width beyond that.
        canvas.drawText("步", centre + bounds.right / 2 + unitWidth, baseline, unitPaint);
    }

    /**
     * 当前步数与目标步数之比
     */
    private float ratio;

    public void setSteps(int step, int goal, boolean animated) {
        this.stepCount = step;
        if (goal > 0) {
            this.goalStep = goal;
        }
        if (this.goalStep > 0) {
            int percent;
            // Reaching or passing the goal fills the ring to 100. The ratio keeps the true excess,
            // e.g. 9000/6000 = 1.5.
            if (step >= goalStep) {
                ratio = (step * 1.0f) / goalStep;//达到或超过目标
                percent = 100;
                animateToPercent(percent, animated);
            } else if (step < 0) {
                ratio = 1.0f;
                percent = 0;
                animateToPercent(percent, animated);
            } else {
                ratio = (step * 1.0f) / goalStep;//不满目标的正确百分比
                percent = (int) (100f * ratio);
                animateToPercent(percent, animated);
            }
        }
    }

    private void animateToPercent(int percent, boolean animated) {
        // With maxProgress 100, the target equals the percent; it is then clamped to 0–100.
        targetProgress = maxProgress * percent / 100;

        // 最小进度
        if (targetProgress < 0) {
            targetProgress = 0;
        }
        // 最大进度
        if (targetProgress > 100) {
            targetProgress = 100;
        }
        if (this.targetProgress > 50) {
            animReversing = false;
            animAscending = false;
        } else {
            animReversing = false;
            animAscending = false;
        }

        // Drops any pending frame, and the run restarts from 0, so a repeated call restarts the
        // animation instead of stacking runnables.
        if (animRunnable != null) {
            MainHandler.getHandler().removeCallbacks(animRunnable);
        }
        currentProgress = 0;
        // With no animation, or a target of 0, progress is set directly and a single redraw
        // follows.
        if (!animated || this.targetProgress == 0) {
            setProgress(targetProgress);
            return;
        }
        //刷新ui
        animRunnable = new Runnable() {
            @Override
            public void run() {
                if (animStopped) {
                    if (animRunnable != null) {
                        MainHandler.getHandler().removeCallbacks(animRunnable);
                    }
                    return;
                }

                // With both flags false, this returns only when currentProgress equals
                // targetProgress. Otherwise each frame adds one, so a target of 75 takes about 75
                // frames 10 ms apart.
                if ((!animAscending || !animReversing || (currentProgress >= 100))
                        && (animReversing || (currentProgress <= targetProgress))
                        && (animAscending || (currentProgress >= targetProgress))) {
                    return;
                }
                if (animAscending) {
                    if (animReversing) {
                        currentProgress++;
                    } else {
                        currentProgress--;
                    }
                    if (currentProgress >= 100) {
                        animReversing = false;
                    }
                } else {
                    currentProgress++;
                }
                invalidate();
                MainHandler.getHandler().postDelayed(this, 10);
            }
        };
        animStopped = false;
        MainHandler.post(animRunnable);
    }

    //是否停止动画
    private boolean animStopped;
    private Runnable animRunnable;

    private void setProgress(int progress) {
        // 最小进度
        if (progress * maxProgress / 100 < 0) {
            currentProgress = 0;
        }
        // 最大进度
        else if (maxProgress * progress / 100 > maxProgress) {
            currentProgress = maxProgress;
        } else {
            currentProgress = progress * maxProgress / 100;
        }
        invalidate();
    }

    /**
     * 设置渐变色
     */
    public void setColorArray(int[] colors) {
        gradientColors = colors;
        invalidate();
    }

    /**
     * 设置文字颜色
     */
    public void setTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }
}
