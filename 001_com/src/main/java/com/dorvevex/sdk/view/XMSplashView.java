/*
 * Full-screen splash container inflated from a layout, with a splash image, a logo, skip text and
 * an optional click area. The view is its own click listener and forwards clicks to the listener
 * given to setClickListener. When limitClickArea is on, each ACTION_UP first decides whether the
 * touch fell inside the click-area view. An Animatable splash drawable starts once it is both set
 * and attached and stops on detach. The animating flag keeps start and stop calls paired.
 */
package com.dorvevex.sdk.view;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvevex.sdk.util.SdkUtil;
import com.xyz.sdk.media.core.R;

public class XMSplashView extends RelativeLayout implements View.OnClickListener {

  /**
   * attached and animating together stop setDrawable and onAttachedToWindow from both starting the
   * same animation.
   */
  private boolean attached = false;
  private boolean animating = false;
  private boolean limitClickArea;
  private boolean clickEnabled = true;
  private View.OnClickListener clickListener;

  public ImageView splashView;
  public ImageView logoView;
  public TextView skipView;
  private View clickAreaView;
  private Drawable drawable;

  public XMSplashView(Context paramContext) {
    super(paramContext);
    initViews(paramContext);
  }

  private void initViews(Context paramContext) {
    setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    RelativeLayout.inflate(paramContext, R.layout.xm_splash, this);
    this.splashView = findViewById(R.id.iv_splash);
    this.logoView = findViewById(R.id.iv_logo);
    this.skipView = findViewById(R.id.tv_skip);
    this.clickAreaView = findViewById(R.id.custom_click_area);
    setOnClickListener(this);
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    this.attached = true;
    if ((!this.animating) && (this.drawable != null) && ((this.drawable instanceof Animatable))) {
      ((Animatable) this.drawable).start();
      this.animating = true;
    }
  }

  @Override
  public void onClick(View paramView) {
    // clickEnabled stays true unless limitClickArea is on; after that, the result from the last
    // ACTION_UP decides.
    if (this.clickEnabled && this.clickListener != null) {
      this.clickListener.onClick(paramView);
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    this.attached = false;
    if ((this.animating) && (this.drawable != null) && ((this.drawable instanceof Animatable))) {
      ((Animatable) this.drawable).stop();
      this.animating = false;
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent paramMotionEvent) {
    // Checked before super.onTouchEvent, which performs the click on ACTION_UP, so onClick sees
    // the updated flag. The child's getX and getY are in this view's coordinates. For an area at
    // (100,200) sized 300x80, a tap at (250,240) is accepted and one at (250,300) is not.
    if (this.limitClickArea && paramMotionEvent.getAction() == MotionEvent.ACTION_UP) {
      float f1 = this.clickAreaView.getX();
      float f2 = this.clickAreaView.getY();
      this.clickEnabled =
          (paramMotionEvent.getX() >= f1) && (paramMotionEvent.getX() <= f1 + this.clickAreaView
              .getWidth()) && (paramMotionEvent.getY() >= f2) && (paramMotionEvent.getY()
              <= f2 + this.clickAreaView.getHeight());
    }
    return super.onTouchEvent(paramMotionEvent);
  }

  public void setDrawable(Drawable paramDrawable) {
    this.drawable = paramDrawable;
    this.splashView.setImageDrawable(paramDrawable);
    // If the view is not attached yet, onAttachedToWindow starts the animation later.
    if ((paramDrawable instanceof Animatable) && (this.attached)) {
      ((Animatable) paramDrawable).start();
      this.animating = true;
    }
  }

  public void setClickListener(View.OnClickListener paramOnClickListener) {
    this.clickListener = paramOnClickListener;
  }

  /**
   * Passing false leaves the click area's visibility unchanged.
   */
  public void setLimitClickArea(boolean paramBoolean) {
    this.limitClickArea = paramBoolean;
    if (paramBoolean) {
      this.clickAreaView.setVisibility(View.VISIBLE);
    }
  }

  /**
   * The skip view has its own listener, which is not gated by clickEnabled.
   */
  public void setSkipListener(View.OnClickListener paramOnClickListener) {
    this.skipView.setOnClickListener(paramOnClickListener);
  }

  public void setSkipText(String paramString) {
    this.skipView.setText(paramString);
  }

  public void loadLogo(String logoUrl) {
    SdkUtil.loadImage(this.logoView, logoUrl);
  }


}
