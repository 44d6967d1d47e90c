/*
 * Frame layout that inflates its own content and then runs two endless animations: a slow spin on
 * one child and a shrink-and-grow pulse on another. bind fills the image, the title and the
 * multiplier text. The animations start from a posted task and are cleared when the view is
 * detached from its window.
 */
package com.alvotro.common.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvotro.lib.common.image.ImageLoader;
import com.songwo.pig.R;

public class DiaContentView2 extends FrameLayout {

    private ImageView imageView;
    private TextView titleView;
    private TextView multipleText;
    private View pulseView;
    private View rotatingView;

    public DiaContentView2(Context context) {
        this(context, null);
    }

    public DiaContentView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiaContentView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.cb, this);

        rotatingView = findViewById(R.id.ba);
        titleView = findViewById(R.id.lz);
        imageView = findViewById(R.id.lw);
        pulseView = findViewById(R.id.gk);
        multipleText = findViewById(R.id.rc);

        // Posting defers startAnimations to the view's message queue, so it runs after the
        // constructor returns instead of during it.
        post(new Runnable() {
            @Override
            public void run() {
                startAnimations();
            }
        });
    }

    /**
     * A non-empty url wins and is loaded through ImageLoader. resId is used only when url is empty
     * and resId is positive; with neither, the image keeps its current drawable. growth is
     * inserted as given, so "2" yields "已翻 2 倍".
     */
    public void bind(String url, String title, int resId, String growth) {
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.load(getContext(), imageView, url);
        } else if (resId > 0){
            imageView.setImageResource(resId);
        }

        titleView.setText(title);
        multipleText.setText("已翻 " + growth + " 倍");
    }

    /**
     * 开启动画
     */
    private void startAnimations() {
        // 旋转动画
        RotateAnimation rotate = new RotateAnimation(0, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // One full turn every 7000 ms, at constant speed, around the view's center, repeated
        // without end.
        rotate.setDuration(7000L);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setRepeatCount(Animation.INFINITE);
        rotatingView.startAnimation(rotate);

        // 脉冲效果
        ScaleAnimation scale = new ScaleAnimation(1, 0.8f, 1, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // REVERSE with a 700 ms duration scales from 1 to 0.8 and back, so one full pulse takes
        // 1.4 s.
        scale.setRepeatMode(Animation.REVERSE);
        scale.setRepeatCount(Animation.INFINITE);
        scale.setDuration(700L);
        pulseView.startAnimation(scale);
    }

    /**
     * Runs on detach so the infinite animations stop; each view is cleared only if it holds an
     * animation.
     */
    private void stopAnimations() {
        if (rotatingView.getAnimation() != null) {
            rotatingView.clearAnimation();
        }

        if (pulseView.getAnimation() != null) {
            pulseView.clearAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        stopAnimations();
    }
}
