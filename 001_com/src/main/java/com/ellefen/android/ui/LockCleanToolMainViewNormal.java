/*
 * A swipe-to-dismiss lock-screen page. ViewDragHelper lets the user drag the captured child to the
 * right only; on release it either settles off-screen and notifies the DismissListener, or snaps
 * back. The page also hosts a LockCleanItemViewNormal created by bindAd, plus a shimmer animation
 * whose running state is kept in animating. bindAd must run before refreshItem, setActive or
 * stopShimmer, since those use the item view. setActive forwards visibility to the item and starts
 * the shimmer; stopShimmer releases the ad and stops it.
 */
package com.ellefen.android.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ellefen.android.lock.callback.DismissListener;
import com.xinmeng.mediation.R;

public class LockCleanToolMainViewNormal extends LinearLayout {
    private ViewDragHelper dragHelper;

    private boolean dismissed;
    private int screenWidth;
    private int minFlingVelocity;
    private Activity activity;

    private FrameLayout slideView;
    private RelativeLayout rootLayout;

    private ImageView shimmerView;

    private LockCleanItemViewNormal itemView;


    private DismissListener listener;

    public LockCleanToolMainViewNormal(Context context) {
        super(context);
        initView(context);
    }


    @Override
    public void computeScroll() {
        // continueSettling advances the settle animation one frame, so invalidation repeats until
        // it reports done.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The helper decides when a horizontal drag on a child should be taken over from it.
        return dragHelper.shouldInterceptTouchEvent(ev);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Consuming every event lets the helper see the whole gesture.
        return true;
    }

    /**
     * The new frame animation starts only if the shimmer is already running; the cast assumes the
     * resource is an AnimationDrawable.
     */
    public void showChargeShimmer() {
        shimmerView.setImageResource(R.drawable.moke_screen_charge_shimmer);
        if (animating) {
            AnimationDrawable animationDrawable = (AnimationDrawable) shimmerView.getDrawable();
            animationDrawable.start();
        }
    }

    public void showShimmer() {
        shimmerView.setImageResource(R.drawable.moke_screen_shimmer);
        if (animating) {
            AnimationDrawable animationDrawable = (AnimationDrawable) shimmerView.getDrawable();
            animationDrawable.start();
        }
    }

    public void refreshItem() {
        itemView.startTimeAnimation();
    }

    public void bindAd(DismissListener listener) {
        this.listener = listener;
        // Added as match_parent in both directions (-1, -1), using the activity stored at
        // construction.
        itemView = new LockCleanItemViewNormal(activity);
        rootLayout.addView(itemView, new ViewGroup.LayoutParams(-1, -1));
    }

    public void setActive(boolean active) {
        itemView.onVisibilityChanged(active);
        // Runs on every call, including setActive(false); the cast assumes the current drawable is
        // an AnimationDrawable.
        AnimationDrawable animationDrawable = (AnimationDrawable) shimmerView.getDrawable();
        animationDrawable.start();
        animating = true;
    }
    public void stopShimmer() {
        itemView.releaseAd();
        AnimationDrawable animationDrawable = (AnimationDrawable) shimmerView.getDrawable();
        animationDrawable.stop();
        animating = false;
    }

    /**
     * Whether the shimmer should run, so showShimmer and showChargeShimmer restart a newly set
     * drawable.
     */
    private boolean animating = false;

    private void initView(Context context) {
        activity = (Activity) context;
        inflate(context, R.layout.lock_clean_tool_main_view_normal, this);
        rootLayout = findViewById(R.id.layout_root);
        shimmerView = findViewById(R.id.moke_shimmer_view);
        slideView = findViewById(R.id.moke_screen_slide_view);
        // A sensitivity of 0.125 scales the helper's touch slop by 1/0.125, making it 8 times
        // larger before a drag is recognized.
        dragHelper = ViewDragHelper.create(this, 0.125f, new DragCallback());
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
    }

    private class DragCallback extends ViewDragHelper.Callback {


        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Left is clamped at 0, so the view only moves right of its origin; vertical position
            // stays fixed at 0.
            return Math.max(0, left);
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            return 0;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A nonzero range lets the helper treat horizontal drags as valid.
            return getWidth();
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return 0;
        }

        @Override
        public void onViewCaptured(View capturedChild, int activePointerId) {

        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // A fast fling needs a smaller offset to dismiss; e.g. at width 1080, a fling
            // dismisses past 135 px, while a slow drag needs more than 360 px.
            int settleDistance;
            if (Math.abs(xvel) > minFlingVelocity) {
                // fast fling
                settleDistance = (getWidth() / 8);
            } else {
                // slow drag
                settleDistance = (getWidth() / 3);
            }
            if (Math.abs(releasedChild.getLeft()) > settleDistance) {
                if (releasedChild.getLeft() > 0) {
                    dragHelper.settleCapturedViewAt(getWidth(), 0);

                } else {
                    dragHelper.settleCapturedViewAt(-getWidth(), 0);
                }
                invalidate();
                // Set after the settle starts; onViewPositionChanged fires the listener once the
                // view reaches the full width.
                dismissed = true;
            } else {
                dismissed = false;
                dragHelper.settleCapturedViewAt(0, 0);
                invalidate();
            }
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // Compares against the width recorded at capture time, so the listener runs when the
            // settle lands exactly off-screen.
            if (dismissed && Math.abs(left) == screenWidth) {
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        }

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Every child is captured, and the width at that moment becomes the dismiss target.
            screenWidth = getWidth();
            return true;
        }
    }
}
