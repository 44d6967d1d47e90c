/*
 * Star-rating view that draws starCount bitmaps in a row, each one filled, half-filled or empty
 * depending on rating. Three drawables from XML attributes are rasterized at their intrinsic size
 * and then scaled to a square starWidth pixels on a side. Both onMeasure and onDraw take their
 * sizes from the filled bitmap, so layout and drawing agree. setRatingFromStrings and setStarMark
 * change the rating later and trigger a redraw.
 */
package com.dorvevex.sdk.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.dorvevex.sdk.util.SdkUtil;
import com.xyz.sdk.media.core.R;

public class RatingView extends View {

  private Paint paint;

  private Bitmap filledBitmap;
  private Bitmap emptyBitmap;
  private Bitmap halfFilledBitmap;

  /**
   * Side length in pixels of each scaled star, read from attributes with a default of 0.
   */
  private int starWidth;
  private int starCount;
  private float rating;

  /**
   * Pixel gap between neighbouring stars; no gap follows the last star.
   */
  private int stepSpace;

  public RatingView(Context context) {
    this(context, null);
  }

  public RatingView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public RatingView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    loadAttributes(context, attrs);
  }

  private void loadAttributes(Context context, AttributeSet attrs) {
    TypedArray typedArray = context
        .obtainStyledAttributes(attrs, R.styleable.RatingView);
    Drawable emptyDrawable = typedArray.getDrawable(R.styleable.RatingView_background_empty);
    Drawable filledDrawable = typedArray
        .getDrawable(R.styleable.RatingView_background_filled);
    Drawable halfFilledDrawable = typedArray
        .getDrawable(R.styleable.RatingView_background_half_filled);
    // The TypedArray is recycled before the drawable check, so the exception below does not leave
    // it unreleased.
    this.starCount = typedArray.getInt(R.styleable.RatingView_num_stars, 0);
    this.rating = typedArray.getFloat(R.styleable.RatingView_num_rating, 0.0F);
    this.starWidth = typedArray.getDimensionPixelSize(R.styleable.RatingView_starts_width, 0);
    this.stepSpace = typedArray.getDimensionPixelSize(R.styleable.RatingView_step_space, 0);
    typedArray.recycle();
    // A missing drawable makes the constructor throw, so inflating without any one of the three
    // attributes fails.
    if (emptyDrawable == null || filledDrawable == null || halfFilledDrawable == null) {
      throw new NullPointerException("background_filled or background_empty cannot be null");
    }
    initPaint();
    setDrawables(emptyDrawable, filledDrawable, halfFilledDrawable);
  }

  private void initPaint() {
    this.paint = new Paint();
    this.paint.setColor(-44265);
    this.paint.setStyle(Paint.Style.FILL);
    this.paint.setAntiAlias(true);
  }

  /**
   * Each drawable is rasterized and then scaled to the current starWidth; no relayout is requested
   * here.
   */
  public void setDrawables(Drawable emptyDrawable, Drawable filledDrawable,
      Drawable halfFilledDrawable) {
    this.filledBitmap = drawableToBitmap(filledDrawable);
    this.emptyBitmap = drawableToBitmap(emptyDrawable);
    this.halfFilledBitmap = drawableToBitmap(halfFilledDrawable);
    scaleBitmaps();
  }

  /**
   * scaleBitmap recycles each source bitmap once its scaled copy exists.
   */
  private void scaleBitmaps() {
    if (this.filledBitmap == null || this.emptyBitmap == null || this.halfFilledBitmap == null) {
      throw new NullPointerException("bitmap cannot be null");
    }

    this.filledBitmap = scaleBitmap(this.filledBitmap, this.starWidth, this.starWidth);
    this.emptyBitmap = scaleBitmap(this.emptyBitmap, this.starWidth, this.starWidth);
    this.halfFilledBitmap = scaleBitmap(this.halfFilledBitmap, this.starWidth, this.starWidth);

  }

  @Override
  protected void onDraw(Canvas paramCanvas) {
    super.onDraw(paramCanvas);
    int tmpWidth = this.filledBitmap.getWidth();
    int tmpHeight = this.filledBitmap.getHeight();
    boolean tmpHasHalfStar = hasHalfStar();
    // with a fractional rating the last partial star is drawn as a half star
    float tmpRating = this.rating;
    if (tmpHasHalfStar) {
      // With rating 3.5 and 5 stars the threshold becomes 2.5: indices 0 to 2 are filled, index 3
      // gets the half star and index 4 is empty. Without the subtraction, index 3 would pass the
      // 3.5 test and be filled.
      tmpRating = (tmpRating - 1.0F);
    }
    for (int tmpIndex = 0; tmpIndex < this.starCount; tmpIndex++) {
      // Star i covers x from i*(w+gap) to i*(w+gap)+w; for example, w=20, gap=4 and index 2 give
      // 48 to 68.
      Rect tmpRect = new Rect(tmpIndex * (tmpWidth + this.stepSpace), 0,
          (tmpWidth + this.stepSpace) * (tmpIndex + 1) - this.stepSpace, tmpHeight);
      Bitmap tmpBitmap;
      if (tmpIndex < tmpRating) {
        tmpBitmap = this.filledBitmap;
      } else if (tmpHasHalfStar) {
        // Cleared so that only the first star past the threshold is drawn half-filled.
        tmpHasHalfStar = false;
        tmpBitmap = halfFilledBitmap;
      } else {
        tmpBitmap = emptyBitmap;
      }
      // A null source rect draws the whole bitmap scaled into tmpRect.
      paramCanvas.drawBitmap(tmpBitmap, null, tmpRect, paint);
    }
  }

  @Override
  protected void onMeasure(int paramInt1, int paramInt2) {
    int i = this.filledBitmap.getWidth();
    int j = this.filledBitmap.getHeight();
    // Content width is n stars plus n-1 gaps: 5 stars with w=20 and gap=4 give 24*5-4 = 116.
    setMeasuredDimension(
        measureSize((this.stepSpace + i) * this.starCount - this.stepSpace, paramInt1),
        measureSize(j, paramInt2));
  }

  /**
   * EXACTLY takes the parent's size; AT_MOST caps the content size (116 against 100 gives 100);
   * UNSPECIFIED keeps the content size.
   */
  public int measureSize(int contentSize, int measureSpace) {
    int mode = MeasureSpec.getMode(measureSpace);
    int size = MeasureSpec.getSize(measureSpace);
    switch (mode) {
      case MeasureSpec.EXACTLY:
        contentSize = size;
        break;
      case MeasureSpec.AT_MOST:
        contentSize = Math.min(contentSize, size);
        break;
      case MeasureSpec.UNSPECIFIED:
        break;
    }
    return contentSize;

  }

  /**
   * Truncates the rating toward zero and reports a half star for any nonzero fraction, so 3.1 and
   * 3.9 both qualify and 3.0 does not.
   */
  public boolean hasHalfStar() {
    int i = new Double(this.rating).intValue();
    return this.rating - i > 0.0F;
  }

  public void setRatingFromStrings(String paramCount, String paramMark) {
    // The count is parsed as a float and truncated, so "5.0" gives 5; a non-numeric string throws
    // NumberFormatException.
    this.starCount = new Float(paramCount).intValue();
    this.rating = SdkUtil.parseRating(paramMark);
    invalidate();
    // A new star count changes the measured width, so layout is requested as well as a redraw.
    requestLayout();
  }

  private Bitmap drawableToBitmap(Drawable paramDrawable) {
    // The bitmap takes the drawable's intrinsic size; a drawable with no intrinsic size reports
    // -1, and createBitmap rejects non-positive sizes.
    int i = paramDrawable.getIntrinsicWidth();
    int j = paramDrawable.getIntrinsicHeight();
    Bitmap localBitmap = Bitmap.createBitmap(i, j, Bitmap.Config.ARGB_8888);
    Canvas localCanvas = new Canvas(localBitmap);
    paramDrawable.setBounds(0, 0, i, j);
    paramDrawable.draw(localCanvas);
    return localBitmap;
  }

  private Bitmap scaleBitmap(Bitmap paramBitmap, int paramInt1, int paramInt2) {
    if (paramBitmap == null) {
      return null;
    }
    int i = paramBitmap.getHeight();
    int j = paramBitmap.getWidth();
    float f1 = paramInt1;
    float f2 = paramInt2;
    // Scales each axis separately to reach the target, so a 48x48 source with a 24 target gives
    // 0.5 on both axes; a non-square source is stretched.
    float f3 = f1 / j;
    float f4 = f2 / i;
    Matrix matrix = new Matrix();
    matrix.postScale(f3, f4);
    Bitmap scaledBitmap = Bitmap.createBitmap(paramBitmap, 0, 0, j, i, matrix, false);
    if (!paramBitmap.isRecycled()) {
      paramBitmap.recycle();
    }
    return scaledBitmap;
  }

  public void setStarMark(float paramFloat) {
    // Rounds up to a whole star, so 3.2 becomes 4 and no half star is drawn; the size is
    // unchanged, so only a redraw is requested.
    this.rating = new Double(Math.ceil(paramFloat)).intValue();
    invalidate();
  }
}
