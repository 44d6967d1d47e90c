/*
 * A custom Android view that draws a horizontally scrollable chart of step records as a
 * gradient-filled smooth curve, with date labels under each point, dashed vertical grid lines and
 * a highlighted marker on one selected record. setData runs on the UI thread through post: it
 * scales the y axis to the largest step value, places each record and builds one x label per
 * record. onDraw recomputes every x position from scrollOffset on each frame, then draws the
 * labels, the curve fill and the selection marker in that order. onTouchEvent shares scrollOffset,
 * startIndex and selectedIndex with drawing: a horizontal drag shifts the chart, and a short tap
 * selects a record and notifies the listener. The content width is split into six columns, so with
 * no scroll the newest six records are in view.
 */
package com.pelraria.busniess.userrecord.steprecord.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Shader;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.alvotro.business.common.toast.ToastUtil2;
import com.pelraria.busniess.userrecord.steprecord.bean.StepRecordBean;
import com.pelraria.lib.common.utils.DensityUtils;
import com.songwo.pig.R;

import java.util.ArrayList;
import java.util.List;

public class StepsRecordChart extends View {

    private Context context;
    /**
     * Starts at 1 in setData, so dividing by it when mapping steps to y never divides by zero.
     */
    private float maxStep;          //记录中最大的步数值
    private int yLabelCount = 3;    //纵坐标刻度的数量
    private List<AxisLabel> xLabels;
    private List<AxisLabel> yLabels;
    /**
     * Set in the runnable posted by initPaints; it stays 0 until that runnable has run.
     */
    private int columnWidth;        //横坐标上每个数据的占位宽度(两个标号之间的距离)
    private int halfColumnWidth;    //上面宽度的一半
    private int startIndex;         //当前可见区域第一个数据的下标
    /**
     * Positive values shift all records right to reveal older ones. Drags keep it between 0 and
     * (size - 6) * columnWidth + halfColumnWidth.
     */
    private float scrollOffset;     //左右滑动动画实现的平移偏移距离
    /**
     * Offset saved at the end of the previous drag. Each move sets scrollOffset to this value plus
     * the distance dragged since ACTION_DOWN.
     */
    private float lastScrollOffset;
    private float touchDownX;
    private float touchDownY;
    private long touchDownTime;
    private Paint gridPaint;
    private Paint curvePaint;
    private Paint linePaint;
    private Paint dotPaint;
    private Paint circlePaint;
    private Paint labelPaint;
    private Paint areaPaint;
    private Paint titlePaint;
    private float chartHeight;      //绘图区域高度
    /**
     * Raw pixels, not converted from dp like bottomMargin.
     */
    private int topOffset = 20;  //顶部占位空间
    private List<StepRecordBean> stepRecords;
    /**
     * The first onDraw after setData clears it through clearDataPending.
     */
    private boolean dataPending;    //设置数据后置为true，绘制时清除
    private int bottomMargin;       //底部占位空间，用于显示横坐标信息
    private Path curvePath;
    private Path linePath;
    /**
     * Set by a single-pointer ACTION_DOWN and cleared by any horizontal movement or other action.
     * ACTION_UP treats the gesture as a tap only while it is still set.
     */
    private boolean tapPending;
    /**
     * setData points it at the newest record. Only handleTap changes it after that.
     */
    private int selectedIndex;
    private OnBarSelectListener selectListener;
    private int[] curveColors = new int[]{Color.parseColor("#60bbff"), Color.parseColor("#F4F4F9")};
    /**
     * Gradient for the selection band, running from the selected point's height down to the
     * baseline.
     */
    private int[] areaColors = new int[]{Color.parseColor("#20FF6C65"), Color.parseColor("#FF6C65")};

    public StepsRecordChart(Context context) {
        this(context, null);
    }

    public StepsRecordChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StepsRecordChart(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public StepsRecordChart(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // The view draws through a software layer rather than a hardware one.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        initPaints();
    }

    private void initPaints() {
        stepRecords = new ArrayList<>();
        xLabels = new ArrayList<>();
        bottomMargin = DensityUtils.dp2px(this.context, 40);
        yLabels = new ArrayList<>();
        for (int i = 0; i < yLabelCount; i++) {
            yLabels.add(new AxisLabel("", 0f));
        }
        // Size-dependent values are posted so getWidth and getHeight are read once the view has a
        // size, not inside the constructor. For example, a width of 720 with no padding gives
        // columnWidth 120 and halfColumnWidth 60.
        post(new Runnable() {
            @Override
            public void run() {
                // The plotting height excludes the padding, the bottom label strip and topOffset.
                chartHeight = getHeight() - getPaddingTop() - getPaddingBottom() - bottomMargin - topOffset;
                columnWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / 6;
                halfColumnWidth = columnWidth / 2;
                // curvePaint is created further down in this method. This is safe because the
                // posted runnable only runs after the method returns.
                curvePaint.setShader(new LinearGradient(0, 0, 0, chartHeight, curveColors, null, Shader.TileMode.CLAMP));
            }
        });
        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        gridPaint.setColor(getResources().getColor(R.color.bz));
        gridPaint.setStrokeWidth(3f);
        gridPaint.setStyle(Paint.Style.STROKE);
        // Dashes of 8 px drawn and 8 px skipped.
        gridPaint.setPathEffect(new DashPathEffect(new float[]{8f, 8f, 8f, 8f}, 8f));

        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        labelPaint.setColor(Color.GRAY);
        labelPaint.setTextSize(DensityUtils.dp2px(this.context, 12f));

        curvePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        curvePaint.setStyle(Paint.Style.FILL);
        curvePaint.setColor(getResources().getColor(R.color.b8));
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(DensityUtils.dp2px(this.context, 3));
        linePaint.setColor(getResources().getColor(R.color.aw));
        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        dotPaint.setColor(getResources().getColor(R.color.br));
        dotPaint.setStyle(Paint.Style.FILL);
        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setColor(getResources().getColor(R.color.aw));
        circlePaint.setStrokeWidth(4f);
        areaPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        areaPaint.setStyle(Paint.Style.FILL);
        titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        titlePaint.setColor(Color.BLACK);
        titlePaint.setFakeBoldText(true);
        titlePaint.setTextSize(DensityUtils.dp2px(this.context, 18f));
    }

    /**
     * Everything runs in a posted runnable, queued after the one from initPaints, so columnWidth
     * is already set when records are placed. With null or a single record, only the y labels are
     * recomputed and the previous records and x labels stay.
     */
    public void setData(final List<StepRecordBean> records, final OnBarSelectListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                dataPending = true;
                selectListener = listener;
                chartHeight = getHeight() - getPaddingTop() - getPaddingBottom() - bottomMargin - topOffset;
                maxStep = 1f; //记录中最大的步数值
                if (records != null) {
                    for (StepRecordBean stepRecordBean : records) {
                        maxStep = Math.max(maxStep, stepRecordBean.getStep());
                    }
                }
                // Example: a maxStep of 8000 with three labels gives a stepUnit of 4000 and texts
                // "0.0", "4000.0" and "8000.0". With chartHeight 400 and topOffset 20, their y
                // values are 420, 220 and 20, so label 0 is the baseline and the last label is the
                // top.
                float stepUnit = maxStep / (yLabelCount - 1);
                for (int y = 0; y < yLabelCount; y++) {
                    yLabels.get(y).text = "" + (y * stepUnit);
                    yLabels.get(y).y = chartHeight / (yLabelCount - 1) * (yLabelCount - 1 - y) + topOffset;
                }
                if (records != null && records.size() > 1) {
                    stepRecords.clear();
                    xLabels.clear();
                    stepRecords.addAll(records);
                    // startIndex is the first record in view. With more than six records, the last
                    // six are shown.
                    startIndex = (records.size() > 6) ? records.size() - 6 : 0;
                    selectedIndex = stepRecords.size() - 1;
                    for (int i = 0; i < stepRecords.size(); i++) {
                        // Record i sits (i - size + 6) columns from the left edge. With 10 records
                        // and columnWidth 120, record 9 is at 600, record 4 is at 0, and older
                        // records are off-screen at negative x.
                        stepRecords.get(i).x = (i - stepRecords.size() + 6) * columnWidth + scrollOffset;
                        // A step of 4000 against a maxStep of 8000, with chartHeight 400, gives y
                        // = 0.5 * 400 + 20 = 220. A step of 0 lands on the baseline.
                        stepRecords.get(i).y = (1 - (stepRecords.get(i).getStep()) / maxStep) * chartHeight + topOffset;
                        if (i == stepRecords.size() - 1) {
                            // The newest record is labelled "今天" instead of a date. The break only
                            // ends what is already the last iteration.
                            xLabels.add(new AxisLabel("今天", stepRecords.get(i).x));
                            break;
                        }
                        if (!TextUtils.isEmpty(stepRecords.get(i).getDate())) {
                            // A date needs at least three dash-separated parts. Leading zeros are
                            // dropped from the second and third parts, so parts "05" and "07"
                            // become the label "5/7".
                            String[] date = stepRecords.get(i).getDate().split("-");
                            if (date.length > 2) {
                                if ('0' == date[1].charAt(0)) {
                                    date[1] = date[1].substring(1);
                                }
                                if ('0' == date[2].charAt(0)) {
                                    date[2] = date[2].substring(1);
                                }
                                xLabels.add(new AxisLabel(date[1] + "/" + date[2], stepRecords.get(i).x));
                            } else {
                                // Every record still gets a label, even an empty one. This keeps
                                // xLabels index-aligned with stepRecords, which onDraw,
                                // drawSelectedMarker and handleTap all depend on.
                                xLabels.add(new AxisLabel("", stepRecords.get(i).x));
                            }
                        } else {
                            xLabels.add(new AxisLabel("", stepRecords.get(i).x));
                        }
                    }
                }
                postInvalidate();
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (stepRecords != null && stepRecords.size() > 1) {
            // Stops a scrolling parent from taking over horizontal drags. The mostly-vertical
            // branch below gives the gesture back.
            getParent().requestDisallowInterceptTouchEvent(true);
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    if (1 == event.getPointerCount()) {
                        touchDownTime = System.currentTimeMillis();
                        tapPending = true;
                    }
                    touchDownX = event.getX();
                    touchDownY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Any horizontal movement at all turns the gesture into a drag, not a tap.
                    if (Math.abs(event.getX() - touchDownX) > 0f) {
                        tapPending = false;
                    }
                    if (Math.abs(event.getY() - touchDownY) > Math.abs(event.getX() - touchDownX)) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                        return false;
                    }
                    // Dragging right reveals older records, up to a cap of (size - 6) *
                    // columnWidth + halfColumnWidth. With 10 records and columnWidth 120, the cap
                    // is 540; reaching it clamps the offset and shows a toast. With five or fewer
                    // records the cap is below 0, so no right scroll happens.
                    if (event.getX() - touchDownX > 0) {
                        if (scrollOffset < (stepRecords.size() - 6) * columnWidth + halfColumnWidth) {
                            scrollOffset = lastScrollOffset + event.getX() - touchDownX;
                            if (scrollOffset >= (stepRecords.size() - 6) * columnWidth + halfColumnWidth) {
                                scrollOffset = (stepRecords.size() - 6) * columnWidth + halfColumnWidth;
                                ToastUtil2.show("日周月步行统计无历史数据");
                            }
                            invalidate();
                        }
                    } else {
                        // Dragging left works only while the chart is scrolled. Clamping at 0
                        // keeps the newest record in its home column.
                        if (scrollOffset > 0f) {
                            scrollOffset = lastScrollOffset + event.getX() - touchDownX;
                            if (scrollOffset <= 0) {
                                scrollOffset = 0;
                            }
                            invalidate();
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (scrollOffset < 0f) {
                        scrollOffset = 0f;
                    }
                    lastScrollOffset = scrollOffset;
                    // Converts the offset back to the first visible record. For example, 10
                    // records with an offset of 240 and columnWidth 120 give 10 - 6 - 2 = 2.
                    startIndex = (int) (stepRecords.size() - 6 - scrollOffset / columnWidth);
                    if (tapPending) {
                        // A tap is an up event within 500 ms of the down event, with no horizontal
                        // movement in between.
                        if ((System.currentTimeMillis() - touchDownTime) < 500) {
                            touchDownTime = 0;
                            if (handleTap(event)) {
                                invalidate();
                            }
                        }
                        tapPending = false;
                    }
                    break;
                default:
                    // Cancel and extra-pointer actions drop any pending tap.
                    tapPending = false;
                    break;
            }
            return true;
        } else {
            getParent().requestDisallowInterceptTouchEvent(false);
            return false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (dataPending) {
            clearDataPending(canvas);
        }
        if (stepRecords != null && stepRecords.size() > 1) {
            for (int i = 0; i < stepRecords.size(); i++) {
                // Positions are rebuilt every frame from scrollOffset, so a drag only needs
                // invalidate. The label x values are copied to keep them aligned with the points.
                stepRecords.get(i).x = (i - stepRecords.size() + 6) * columnWidth + scrollOffset;
                xLabels.get(i).x = stepRecords.get(i).x;
            }
        }
        drawXLabels(canvas);
        drawCurve(canvas);
        drawSelectedMarker(canvas);
    }

    private void drawXLabels(Canvas canvas) {
        Point textPoint = new Point();
        for (int i = 0; i < xLabels.size(); i++) {
            //横坐标点画标号
            textPoint.x = (int) (xLabels.get(i).x);
            String text = String.valueOf(xLabels.get(i).text);
            Paint.FontMetricsInt fm = labelPaint.getFontMetricsInt();
            // Offset added to the strip's centre line so the text sits roughly centred vertically.
            // It is computed with integer division on the font metrics.
            float baseline = ((fm.bottom - fm.top) / 2 + fm.bottom) / 2;
            // Vertical centre of the bottom label strip.
            float y = getHeight() - getPaddingBottom() - bottomMargin / 2 + baseline;
            canvas.drawText(text, textPoint.x - labelPaint.measureText(text) / 2, y, labelPaint);

            Paint boxPaint = new Paint();
            boxPaint.setStyle(Paint.Style.STROKE);
        }
    }

    /**
     * Draws one dashed vertical line per x label, from the baseline (y label 0) up to the top y
     * label. It is called from drawSelectedMarker so the lines lie over the selection band.
     */
    private void drawGridLines(Canvas canvas) {
        // If not enough data, draw nothing
        if (stepRecords == null || stepRecords.size() <= 1) {
            return;
        }
        Point point1 = new Point();
        Point point2 = new Point();
        for (int i = 0; i < xLabels.size(); i++) {
            point1.x = (int) xLabels.get(i).x;
            point1.y = (int) yLabels.get(0).y;
            point2.x = point1.x;
            point2.y = (int) yLabels.get(yLabelCount - 1).y;
            canvas.drawLine(point1.x, point1.y, point2.x, point2.y, gridPaint);
        }
    }

    /**
     * Builds a closed area: it starts on the baseline under the first point, rises to that point,
     * follows cubic segments through each record, then drops to the baseline under the last point.
     * Both control points share the midpoint x and take the y of their own end, so the curve is
     * flat at every record. For example, (0,100) to (120,300) uses controls (60,100) and (60,300).
     */
    private void drawCurve(Canvas canvas) {
        // If not enough data, draw nothing
        if (stepRecords == null || stepRecords.size() <= 1) {
            return;
        }
        // The paths are rebuilt each frame because the points move with scrolling.
        // drawSelectedMarker reuses both paths afterwards.
        curvePath = new Path();
        linePath = new Path();
        curvePath.moveTo(stepRecords.get(0).x, stepRecords.get(0).y);
        // 相邻两点之间用三次贝塞尔曲线连接
        for (int i = 0; i < stepRecords.size(); i++) {
            Point current = new Point((int) stepRecords.get(i).x, (int) stepRecords.get(i).y);
            if (i != stepRecords.size() - 1) {
                Point next = new Point((int) stepRecords.get(i + 1).x, (int) stepRecords.get(i + 1).y);
                int midX = (current.x + next.x) / 2;
                Point control1 = new Point();
                Point control2 = new Point();
                control1.y = current.y;
                control1.x = midX;
                control2.y = next.y;
                control2.x = midX;
                if (i == 0) {
                    curvePath.moveTo(current.x, yLabels.get(0).y);
                    curvePath.lineTo(current.x, current.y);
                }
                curvePath.cubicTo(control1.x, control1.y, control2.x, control2.y, next.x, next.y);
            } else {
                // The stroked outline is copied before the drop to the baseline, so it includes
                // the rise at the first point but not the drop at the last one.
                linePath.set(curvePath);
                curvePath.lineTo(stepRecords.get(i).x, yLabels.get(0).y); //闭合到底部基线
            }
        }
        canvas.drawPath(curvePath, curvePaint);
    }

    private void drawSelectedMarker(Canvas canvas) {
        // A band is drawn only for a record with a positive step count. The dot further down is
        // drawn regardless.
        if (selectedIndex >= 0 && selectedIndex < stepRecords.size() && stepRecords.get(selectedIndex).getStep() > 0) {
            areaPaint.setShader(null);
            areaPaint.setShader(new LinearGradient(0, stepRecords.get(selectedIndex).y, 0, yLabels.get(0).y, areaColors, null, Shader.TileMode.CLAMP));
            Path areaPath = new Path();
            // The band is halfColumnWidth wide and centred on the selected x. With columnWidth 120
            // it spans x - 30 to x + 30, from the top of the view to the baseline.
            areaPath.addRect(xLabels.get(selectedIndex).x - halfColumnWidth / 2, 0, xLabels.get(selectedIndex).x + halfColumnWidth / 2, yLabels.get(0).y, Path.Direction.CW);
            if (Build.VERSION.SDK_INT>=19) {
                // Path.op needs API 19. Intersecting with the filled curve trims the band to the
                // area under the curve, while older versions draw the whole rectangle.
                areaPath.op(curvePath, Path.Op.INTERSECT);
                canvas.drawPath(areaPath, areaPaint);
                // The curve area ends at the newest record's x, so the intersection loses the
                // right half of its band. This rectangle fills that half from the point down to
                // the baseline.
                if (selectedIndex == stepRecords.size() - 1) {
                    canvas.drawRect(xLabels.get(selectedIndex).x, stepRecords.get(selectedIndex).y, xLabels.get(selectedIndex).x + halfColumnWidth / 2, yLabels.get(0).y, areaPaint);
                }
            } else {
                canvas.drawPath(areaPath, areaPaint);
            }
        }
        // The grid lines and the outline are drawn after the band so they appear on top of it.
        drawGridLines(canvas);
        if (linePath != null) {
            canvas.drawPath(linePath, linePaint);
        }
        if (selectedIndex >= 0 && selectedIndex < stepRecords.size()) {
            // Marker: a filled dot of radius 18 with a thin ring, then a thicker inner ring of
            // radius 10. The stroke width ends at 4, matching its initial value.
            canvas.drawCircle(stepRecords.get(selectedIndex).x, stepRecords.get(selectedIndex).y, 18, dotPaint);
            circlePaint.setStrokeWidth(2f);
            canvas.drawCircle(stepRecords.get(selectedIndex).x, stepRecords.get(selectedIndex).y, 18, circlePaint);
            circlePaint.setStrokeWidth(4f);
            canvas.drawCircle(stepRecords.get(selectedIndex).x, stepRecords.get(selectedIndex).y, 10, circlePaint);

            Point textPoint = new Point();
            //横坐标点画标号
            textPoint.x = (int) (xLabels.get(selectedIndex).x);
            String text = String.valueOf(xLabels.get(selectedIndex).text);
            Paint.FontMetricsInt fm = labelPaint.getFontMetricsInt();
            float baseline = ((fm.bottom - fm.top) / 2 + fm.bottom) / 2;
            float y = getHeight() - getPaddingBottom() - bottomMargin / 2 + baseline;
            // Redraws the selected record's x label in red over the gray one drawn earlier by
            // drawXLabels.
            Paint bPaint = new Paint(labelPaint);
            bPaint.setColor(Color.RED);
            canvas.drawText(text, textPoint.x - labelPaint.measureText(text) / 2, y, bPaint);
        }
    }

    private void clearDataPending(Canvas canvas) {
        // Resets the flag set by setData.
        dataPending = false;
    }

    public interface OnBarSelectListener {
        /**
         * Receives the record chosen by a tap.
         */
        void onBarSelected(StepRecordBean barrierBarEntity);
    }


    /**
     * Holds a label's text and position. X labels use x, and y labels use y; their x stays 0.
     */
    class AxisLabel {
        public String text;
        public float x;
        public float y;

        public AxisLabel(String text, float xPosition) {
            this.text = text;
            this.x = xPosition;
        }
    }

    /**
     * Taps count only below the top y label and above the bottom padding, which covers the plot
     * and the label strip. The scan from startIndex - 2 to startIndex + 8 picks the first record
     * whose label x plus half a column lies right of the tap. For example, labels at 0, 120, 240
     * with a tap at x 130 select the record at 120. If nothing matches, the previous selection is
     * kept and still reported.
     */
    private boolean handleTap(MotionEvent motionEvent) {
        if (motionEvent.getY() > yLabels.get(yLabelCount - 1).y && motionEvent.getY() < getHeight() - getPaddingBottom()) {
            for (int i = startIndex - 2; i < startIndex + 9; i++) {
                if (i >= 0 && i < stepRecords.size() && motionEvent.getX() < xLabels.get(i).x + columnWidth / 2) {
                    selectedIndex = i;
                    break;
                }
            }
            if (selectListener != null) {
                selectListener.onBarSelected(stepRecords.get(selectedIndex));
            }
            return true;
        } else {
            return false;
        }
    }
}
