/*
 * Implements a vertical wheel picker: items lie on a virtual half cylinder, the slot between two
 * dividers is the selection, and the list can wrap around. Drags change scrollOffset in pixels;
 * onDraw turns it into a centre index (drawIndex), fills one entry per visible slot, projects each
 * slot onto the arc and records selectedIndex from the item lying fully between the dividers.
 * Snaps and flings run as tasks repeated every 10 ms on a single-thread executor, and each
 * scheduling call first cancels the previous task, so one runs at a time. Detaching shuts the
 * executor down; attaching rebuilds it.
 */
package com.pelraria.busniess.userrecord.bodyinfo.view.loopview;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.pelraria.common.font.FontManager;
import com.pelraria.walkmonkey.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class LoopView extends View {
    /**
     * Default item text size: 15 scaled by screen density, so already in pixels.
     */
    private static final int defaultTextSize = (int) (Resources.getSystem().getDisplayMetrics().density * 15);

    private Context context;

    /**
     * CLICK keeps the animationOffset already computed from the tap position; FLING and DAGGLE
     * replace it with the distance to the nearest item boundary.
     */
    public enum ACTION {
        CLICK, FLING, DAGGLE
    }

    public LoopView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public LoopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * One scheduler per view, replaced in onAttachedToWindow after a detach has shut it down.
     */
    ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

    private GestureDetector gestureDetector;
    OnItemSelectedListener listener;
    private ScheduledFuture<?> scheduledTask;


    Handler handler;

    private Paint centerPaint;
    private Paint outerPaint, dividerPaint;

    int itemTextSize;
    int itemHeight;

    int outerTextColor;
    int centerTextColor;
    int dividerColor;

    float lineSpacingMultiplier;

    List<LoopItem> items;

    /**
     * Drag distance in pixels from initPosition; positive values bring later items to the centre.
     */
    int scrollOffset;
    /**
     * -1 means not set yet; remeasure then picks the middle of the list when cyclic, otherwise 0.
     */
    int initPosition;
    int drawIndex;
    private int selectedIndex;
    int offsetItems;
    int itemsVisibleCount;

    /**
     * Maps each slot (0 to itemsVisibleCount-1) to the item shown there; rebuilt on every draw.
     */
    HashMap<Integer, LoopItem> drawnItems;
    int viewHeight;
    int viewWidth;
    boolean cyclic;
    int firstDividerY;
    int secondDividerY;
    int halfCircumference;
    int radius;
    private int paddingLeft;
    private int paddingRight;
    /**
     * Time of the last ACTION_DOWN, used on release to tell a quick tap from a drag.
     */
    long lastDownTime = 0l;

    private float lastTouchY;


    private float textScaleX = 1.05F;

    private int animationOffset = 0;
    private Rect textBounds = new Rect();

    private void initAttributes(Context context, AttributeSet attrs) {
        this.context = context;
        handler = new LoopHandler(this);
        gestureDetector = new GestureDetector(context, new TouchGestureListener(this));
        gestureDetector.setIsLongpressEnabled(false);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LoopView);
        // The attribute is a plain integer; when present it is multiplied by density, so XML
        // values act as dp while the default is already pixels.
        itemTextSize = typedArray.getInteger(8, defaultTextSize);
        if (typedArray.hasValue(8)) {
            itemTextSize *= Resources.getSystem().getDisplayMetrics().density;
        }
        lineSpacingMultiplier = typedArray.getFloat(5, 2f);
        centerTextColor = typedArray.getInteger(0, 0xFF313131);
        outerTextColor = typedArray.getInteger(6, 0xFFafafaf);
        dividerColor = typedArray.getInteger(1, 0xFFc5c5c5);
        itemsVisibleCount = typedArray.getInteger(4, 7);
        // The count must be odd so that one slot, itemsVisibleCount / 2, is the centre; even
        // values fall back to 7.
        if (itemsVisibleCount % 2 == 0) {
            itemsVisibleCount = 7;
        }
        cyclic = typedArray.getBoolean(3, false);
        typedArray.recycle();

        drawnItems = new HashMap<>();
        scrollOffset = 0;
        initPosition = -1;
        initPaints();
    }

    public void setItemsVisibleCount(int itemsVisibleCount) {
        // Even counts are ignored. A new count only changes item height and dividers at the next
        // remeasure (setDataItems or onMeasure).
        if (itemsVisibleCount % 2 == 0) return;
        if (itemsVisibleCount != this.itemsVisibleCount) {
            this.itemsVisibleCount = itemsVisibleCount;
            drawnItems = new HashMap<>();
        }
    }

    /**
     * 设置间距倍数，必须大于1.0f
     */
    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        if (lineSpacingMultiplier > 1.0f) {
            this.lineSpacingMultiplier = lineSpacingMultiplier;
        }
    }


    public void setCenterTextColor(int centerTextColor) {
        this.centerTextColor = centerTextColor;
        centerPaint.setColor(centerTextColor);
    }

    public void setOuterTextColor(int outerTextColor) {
        this.outerTextColor = outerTextColor;
        outerPaint.setColor(outerTextColor);
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        dividerPaint.setColor(dividerColor);
    }

    private void initPaints() {
        outerPaint = new Paint();
        outerPaint.setColor(outerTextColor);
        outerPaint.setAntiAlias(true);
        outerPaint.setTypeface(FontManager.getInstance().getTypeface());
        outerPaint.setTextSize(itemTextSize);

        centerPaint = new Paint();
        centerPaint.setColor(centerTextColor);
        centerPaint.setAntiAlias(true);
        centerPaint.setTextScaleX(textScaleX);
        centerPaint.setTypeface(FontManager.getInstance().getTypeface());
        centerPaint.setTextSize(itemTextSize);

        dividerPaint = new Paint();
        dividerPaint.setColor(dividerColor);
        dividerPaint.setAntiAlias(true);
    }

    private void remeasure() {
        if (items == null) return;

        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        // Skipped until the view has a size; onMeasure calls this again, so data set before layout
        // still gets its geometry.
        if (viewWidth == 0 || viewHeight == 0) return;
        paddingLeft = getPaddingLeft();
        paddingRight = getPaddingRight();
        // viewWidth becomes the right edge of the text area, which centerTextX relies on.
        viewWidth = viewWidth - paddingRight;

        centerPaint.getTextBounds("\u661F\u671F", 0, "\u661F\u671F".length(), textBounds);
        itemHeight = (textBounds.height());

        // Arc length of a half circle with diameter viewHeight; the visible slots are spread along
        // this arc.
        halfCircumference = (int) (viewHeight * Math.PI / 2);
        // Splits the arc into itemsVisibleCount - 1 steps of itemHeight * lineSpacingMultiplier.
        // Example: height 300, 7 items, multiplier 2 give arc 471, itemHeight 39 and a step of 78.
        itemHeight = (int) (halfCircumference / ((itemsVisibleCount - 1) * lineSpacingMultiplier));

        radius = viewHeight / 2;

        // The dividers enclose one step around the middle; with the numbers above they sit at 111
        // and 189.
        firstDividerY = (int) ((viewHeight - itemHeight * lineSpacingMultiplier) / 2);
        secondDividerY = (int) ((viewHeight + itemHeight * lineSpacingMultiplier) / 2);

        if (initPosition == -1) {
            if (cyclic) {
                // E.g. 10 items start centred on index 5.
                initPosition = (items.size() + 1) / 2;
            } else {
                initPosition = 0;
            }

        }
        drawIndex = initPosition;
    }

    void smoothScrollTo(ACTION action) {
        cancelScheduled();
        // After detach the executor is shut down and would reject new tasks, so nothing is
        // started.
        if (executor.isShutdown()) {
            return;
        }

        if (action == ACTION.FLING || action == ACTION.DAGGLE) {
            float itemFactor = lineSpacingMultiplier * itemHeight;
            // Positive remainder of scrollOffset within one step, also for negative offsets. With
            // step 78, offset -100 gives 56, more than half, so animationOffset becomes 22 (the
            // -78 boundary is nearer); offset 20 gives -20 (the 0 boundary).
            animationOffset = (int) ((scrollOffset % itemFactor + itemFactor) % itemFactor);
            if ((float) animationOffset > itemFactor / 2.0f) {
                animationOffset = (int) (itemFactor - (float) animationOffset);
            } else {
                animationOffset = -animationOffset;
            }
        }

        scheduledTask = executor.scheduleWithFixedDelay(
                new FlingTask(this, animationOffset), 0, 10, TimeUnit.MILLISECONDS);
    }

    protected final void scrollBy(float velocityY) {
        // Cancels any running snap so only the velocity-driven task changes the offset.
        cancelScheduled();
        scheduledTask = executor.scheduleWithFixedDelay(
                new SmoothScrollTask(this, velocityY), 0, 10, TimeUnit.MILLISECONDS);
    }

    public void cancelScheduled() {
        if (scheduledTask != null && !scheduledTask.isCancelled()) {
            // Interrupts a running task; clearing the field makes a later cancel a no-op.
            scheduledTask.cancel(true);
            scheduledTask = null;
        }
    }

    /**
     * 设置文字大小
     */
    public final void setTextSize(float size) {
        if (size > 0.0F) {
            // size is in dp and converted to pixels; item height is not recalculated until the
            // next remeasure.
            itemTextSize = (int) (context.getResources().getDisplayMetrics().density * size);
            outerPaint.setTextSize(itemTextSize);
            centerPaint.setTextSize(itemTextSize);
        }
    }

    public final void setInitPosition(int initPosition) {
        // Negative values clamp to 0; a value past the list end, or any value while items is null,
        // is ignored, so items must be set first.
        if (initPosition < 0) {
            this.initPosition = 0;
        } else {
            if (items != null && items.size() > initPosition) {
                this.initPosition = initPosition;
            }
        }
    }

    public final void setListener(OnItemSelectedListener OnItemSelectedListener) {
        listener = OnItemSelectedListener;
    }

    public void setDataItems(List<LoopItem> items) {
        this.items = items;
        remeasure();
        invalidate();
    }

    public final void setItems(List<String> items) {
        List<LoopItem> list = new ArrayList<>();
        for (String s : items) {
            list.add(new TextItem(s));
        }
        this.setDataItems(list);
    }

    /**
     * 获取选中项
     */
    public LoopItem getSelectItemObj() {
        // selectedIndex is updated only while drawing, so this reflects the last frame; before the
        // first draw it is 0.
        return items.get(selectedIndex);
    }

    /**
     * 获取选中位置
     */
    public final int getSelectedItem() {
        return selectedIndex;
    }

    /**
     * 触发回调
     */
    protected final void notifySelectedChanged() {
        if (listener != null) {
            // The callback is posted 200 ms later on the view's message queue, and only when a
            // listener is set.
            postDelayed(new DelayedNotifyTask(this), 200l);
        }
    }

    public void setCurrentPosition(int position) {
        if (items == null || items.isEmpty()) return;
        int size = items.size();
        // Jumps without animation by making the target the base position and clearing both
        // offsets; a target equal to the current selection is ignored.
        if (position >= 0 && position < size && position != selectedIndex) {
            initPosition = position;
            scrollOffset = 0;
            animationOffset = 0;
            invalidate();
        }
    }

    /**
     * 确定绘制的文字的 x 属性
     */
    private int centerTextX(String text, Paint paint, Rect rect) {
        paint.getTextBounds(text, 0, text.length(), rect);
        // Width is scaled by textScaleX so stretched text stays centred; e.g. paddingLeft 10,
        // viewWidth 290 and text width 100 give width 105 and x 97.
        int drawX = (int) (rect.width() * textScaleX);
        drawX = paddingLeft + (viewWidth - paddingLeft - drawX) / 2;
        return drawX;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean eventConsumed = gestureDetector.onTouchEvent(event);

        float itemHeightFactor = lineSpacingMultiplier * itemHeight;
        // getAction is compared directly, so every action other than DOWN and MOVE (UP, CANCEL,
        // pointer events) reaches the release branch.
        int actionMasked = event.getAction();
        if (actionMasked != MotionEvent.ACTION_DOWN) {
            if (actionMasked != MotionEvent.ACTION_MOVE) {
                // Runs only when the gesture detector did not take the event.
                if (!eventConsumed) {
                    float y = event.getY();
                    // Inverts the arc projection: touch y gives an angle from the top, and that
                    // arc length plus half a step selects the touched slot.
                    double angle = Math.acos((radius - y) / radius);
                    double radiusValue = radius;
                    double halfItemHeight = itemHeightFactor / 2.0f;
                    double arcLength = angle * radiusValue + halfItemHeight;
                    double itemHeightValue = itemHeightFactor;
                    float offset = (scrollOffset % itemHeightFactor + itemHeightFactor) % itemHeightFactor;
                    // Touched slot minus centre slot is the number of items to move, less the
                    // partial offset to land on a boundary. Example radius 150, step 78, 7 slots:
                    // y 30 gives angle 0.64, arc 135, slot 1, so -2 items (-156 minus offset); y
                    // 150 gives slot 3 and only the partial offset.
                    this.animationOffset = (int) ((((int) (arcLength / itemHeightValue) - (itemsVisibleCount / 2))
                            * itemHeightFactor - offset));
                    // A release more than 120 ms after the down counts as a drag and snaps to the
                    // nearest item; a quicker one is a tap that moves the tapped item to the
                    // centre.
                    if (System.currentTimeMillis() - lastDownTime > 120l) {
                        smoothScrollTo(ACTION.DAGGLE);
                    } else {
                        smoothScrollTo(ACTION.CLICK);
                    }
                }

                if (getParent() != null) {
                    // Lets the parent intercept touches again, undoing the ACTION_DOWN request.
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
            } else {
                // Moving the finger up gives a positive delta, bringing later items to the centre.
                float offset = lastTouchY - event.getRawY();
                lastTouchY = event.getRawY();
                scrollOffset += offset;

                if (!cyclic && items != null) {
                    // Non-cyclic bounds let the first and last items reach the centre but no
                    // further; e.g. initPosition 2, 5 items, step 78 allow -156 to 156.
                    float top = -initPosition * itemHeightFactor;
                    float bottom = (items.size() - 1 - initPosition) * itemHeightFactor;
                    // check boundary
                    if (scrollOffset < top) {
                        scrollOffset = (int) top;
                    } else if (scrollOffset > bottom) {
                        scrollOffset = (int) bottom;
                    }
                }
            }
        } else {
            lastDownTime = System.currentTimeMillis();
            // A new touch stops any running snap or fling at once.
            cancelScheduled();
            lastTouchY = event.getRawY();
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        invalidate();
        // Always consumes the event so the view receives the rest of the gesture.
        return true;
    }


    @Override
    public void setScaleX(float scaleX) {
        // Does not call the View implementation, so the view is not scaled; only the factor used
        // by centerTextX changes.
        this.textScaleX = scaleX;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (items == null || items.size() <= 0)
            return;
        // 计算绘制项，通过偏移量确定中间项的位置
        float itemHeightFactor = lineSpacingMultiplier * itemHeight;
        // Whole steps scrolled, truncated toward zero.
        offsetItems = (int) (scrollOffset / itemHeightFactor);

        if (items.size() > 0) {
            // The remainder keeps its sign, so drawIndex can fall below 0 or past the end; the
            // branches below wrap it (cyclic) or clamp it. E.g. 10 items, initPosition 5,
            // offsetItems -7 give -2, wrapped to 8.
            drawIndex = initPosition + offsetItems % items.size();
        }

        if (!cyclic) {
            if (drawIndex < 0) {
                drawIndex = 0;
            }
            if (drawIndex > items.size() - 1) {
                drawIndex = items.size() - 1;
            }
        } else {
            if (drawIndex < 0) {
                drawIndex = items.size() + drawIndex;
            }

            if (drawIndex > items.size() - 1) {
                drawIndex = drawIndex - items.size();
            }
        }

        // Leftover pixels within the current step, signed like scrollOffset; it shifts every slot
        // for smooth motion.
        int factor = (int) (scrollOffset % (lineSpacingMultiplier * itemHeight));
        // 确定每个可见位置对应的 item
        for (int i = 0; i < itemsVisibleCount; i++) {
            // Slot itemsVisibleCount / 2 shows drawIndex; the other slots show its neighbours.
            int position = drawIndex - (itemsVisibleCount / 2 - i);
            if (cyclic) {
                while (position < 0) {
                    position = position + items.size();
                }

                while (position > items.size() - 1) {
                    position = position - items.size();
                }
                drawnItems.put(i, items.get(position));
            } else if (position < 0) {
                // Non-cyclic lists show blank items beyond either end.
                drawnItems.put(i, new TextItem());
            } else if (position > items.size() - 1) {
                drawnItems.put(i, new TextItem());
            } else {
                drawnItems.put(i, items.get(position));
            }
        }

        for (int i = 0; i < itemsVisibleCount; i++) {
            canvas.save();
            String itemText = drawnItems.get(i).getText();
            float itemLength = itemHeight * lineSpacingMultiplier;
            double translateY = (i * itemLength - factor);
            // Maps the slot's distance along the arc to an angle; slots at or beyond 0 or π are
            // not drawn, so with no partial offset the first and last slots stay hidden.
            double radian = translateY * Math.PI / halfCircumference;
            if (radian >= Math.PI || radian <= 0) {
                canvas.restore();
                continue;
            }
            double centerY = radius;
            double cos = Math.cos(radian);
            double radiusValue = radius;

            // Projects onto the circle: item top is radius minus cos times radius, less half the
            // squeezed height. Example radius 150, step 78, slot 3, no offset: angle about π/2,
            // top about 129.
            int translateY2 = (int) (centerY - cos * radiusValue - (Math.sin(radian) * itemHeight) / 2.0D);
            canvas.translate(0.0F, translateY2);
            // Squeezes the item vertically by sin of the angle, so items near the top and bottom
            // look tilted away.
            canvas.scale(1.0F, (float) Math.sin(radian));
            // An item crossing the upper divider is drawn twice under clips: the part above in the
            // outer paint, the part below in the centre paint.
            if (translateY2 <= firstDividerY && itemHeight + translateY2 >= firstDividerY) {
                // first divider
                canvas.save();
                canvas.clipRect(0, 0, viewWidth, (firstDividerY - translateY2));
                canvas.drawText(itemText, centerTextX(itemText, outerPaint, textBounds), itemHeight, outerPaint);
                canvas.restore();
                canvas.save();
                canvas.clipRect(0, (firstDividerY - translateY2), viewWidth, (int) itemLength);
                canvas.drawText(itemText, centerTextX(itemText, centerPaint, textBounds), itemHeight, centerPaint);
                canvas.restore();
            } else if (translateY2 <= secondDividerY && itemHeight + translateY2 >= secondDividerY) {
                // second divider
                canvas.save();
                canvas.clipRect(0, 0, viewWidth, (secondDividerY - translateY2));
                canvas.drawText(itemText, centerTextX(itemText, centerPaint, textBounds), itemHeight, centerPaint);
                canvas.restore();
                canvas.save();
                canvas.clipRect(0, (secondDividerY - translateY2), viewWidth, (int) (itemLength));
                canvas.drawText(itemText, centerTextX(itemText, outerPaint, textBounds), itemHeight, outerPaint);
                canvas.restore();
            } else if (translateY2 >= firstDividerY && itemHeight + translateY2 <= secondDividerY) {
                canvas.clipRect(0, 0, viewWidth, (int) itemLength);
                canvas.drawText(itemText, centerTextX(itemText, centerPaint, textBounds), itemHeight, centerPaint);
                selectedIndex = items.indexOf(drawnItems.get(i));
            } else {
                canvas.clipRect(0, 0, viewWidth, (int) itemLength);
                canvas.drawText(itemText, centerTextX(itemText, outerPaint, textBounds), itemHeight, outerPaint);
            }
            canvas.restore();
        }


    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (executor.isShutdown()) {
            executor = Executors.newSingleThreadScheduledExecutor();
            // If detached with a partial offset, the wheel snaps to the nearest item once
            // reattached.
            if (items != null && itemHeight > 0 && scrollOffset % (lineSpacingMultiplier * itemHeight) != 0) {
                smoothScrollTo(ACTION.FLING);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelScheduled();
        // shutdownNow interrupts the running task, and clearing the handler drops its pending
        // messages.
        executor.shutdownNow();
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // super sets the measured size first, which remeasure reads to rebuild the geometry.
        remeasure();
    }

}
