/*
 * Shows a floating bubble with a count for a reward entry, hidden until setDataCheckToShow gets
 * data with a nonzero count. The data's type picks the label and a tracking event id, reported
 * once on show and again on each click. A click from a logged-in user asks RewardManager for the
 * reward, passes the result to RewardResultHandler and hides the bubble; a logged-out user is sent
 * to LoginPigActivity instead. Visibility changes and window attach/detach drive one looping
 * up-and-down animation.
 */
package com.pelraria.busniess.walk.view;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelraria.business.app.login.LoginHelper;
import com.alvotro.business.analytics.tracker.EventTracker;
import com.pelraria.busniess.login.view.activity.LoginPigActivity;
import com.pelraria.busniess.walk.helper.RewardResultHandler;
import com.pelraria.busniess.walk.manager.RewardManager;
import com.pelraria.busniess.walk.view.bean.BubbleData;
import com.pelraria.busniess.walk.view.bean.RewardItem;
import com.pelraria.lib.common.utils.ActivityUtils;
import com.alvotro.business.util.DensityUtil;
import com.songwo.pig.R;

import java.util.List;
import java.util.Random;

/**
 * description: 泡泡悬浮视图
 */
public class LuckBubbleView extends LinearLayout {

    private Activity activity;
    private TextView countText;
    private TextView hintText;
    private ObjectAnimator animator;

    public LuckBubbleView(Context context) {
        super(context);
        init(context);
    }

    public LuckBubbleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LuckBubbleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // The cast requires an Activity context; any other Context throws ClassCastException here.
        // The activity later starts LoginPigActivity and receives the reward result.
        activity = (Activity) context;
        inflate(activity, R.layout.view_luck_bubble, this);
        countText = (TextView) findViewById(R.id.tv_bubble_count);
        hintText = (TextView) findViewById(R.id.tv_bubble_hint);
        // Starts hidden; this already passes through onVisibilityChanged, where stopAnimation does
        // nothing because animator is still null.
        setVisibility(GONE);
    }

    /**
     * Rebinds the bubble from data and replaces any earlier click listener. Null data or a count
     * of 0 only hides the view and leaves text and listener as they were.
     */
    public void setDataCheckToShow(final BubbleData data) {
        if (data == null || data.getCount() == 0) {
            setVisibility(GONE);
            return;
        }
        // Reset first, since a previous type 4 binding may have left the hint shown.
        hintText.setVisibility(GONE);
        countText.setText(String.valueOf(data.getCount()));

        final String eventId;
        // Type 3 replaces the count with a question mark and type 4 adds the hint line; a type
        // outside 1 to 4 keeps the number and reports with an empty event id.
        switch (data.getType()) {
            case 1:
                eventId = "1010007";
                break;
            case 2:
                eventId = "1010006";
                break;
            case 3:
                countText.setText(" ？");
                eventId = "1010008";
                break;
            case 4:
                hintText.setText(activity.getString(R.string.luck_bubble_hint));
                hintText.setVisibility(VISIBLE);
                eventId = "1010016";
                break;
            default:
                eventId = "";
                break;
        }
        // 设置点击
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.onEvent(eventId, "entry", "",
                        "", "", "click");
                if (LoginHelper.isLogin()) {
                    requestReward(data);
                } else {
                    ActivityUtils.startActivity(activity, LoginPigActivity.class);
                }
            }
        });
        // Becoming visible triggers onVisibilityChanged, which starts the float before the show
        // event is sent.
        setVisibility(VISIBLE);
        EventTracker.onEvent(eventId, "entry", "", "",
                "", "show");
    }

    /**
     * Runs for changes on this view or an ancestor; visibility is the new value of changedView.
     */
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) {
            startAnimation();
        } else {
            stopAnimation();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getVisibility() == VISIBLE) {
            startAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling before super keeps the endlessly repeating animator from running on a view
        // that has left the window.
        stopAnimation();
        super.onDetachedFromWindow();
    }

    /**
     * The type goes to RewardManager as its decimal string, e.g. type 2 becomes "2". On the result
     * the bubble hides itself, which also stops its animation.
     */
    private void requestReward(final BubbleData data) {
        RewardManager
                .getInstance()
                .requestReward(String.valueOf(data.getType()),
                        new RewardManager.RewardCallback() {
                            @Override
                            public void onResult(int adth, List<RewardItem> items) {
                                RewardResultHandler.handle(
                                        activity, adth, data);
                                setVisibility(GONE);
                            }
                        });
    }

    /**
     * len is 5 dp converted to pixels by DensityUtil; at a density of 3 it is 15, so the view
     * moves -15 → 15 → -15 px per cycle. Repeat count -1 loops forever, reversing each time. Each
     * start cancels the previous run and picks a new duration of 2000 to 2499 ms, since
     * nextInt(500) yields 0 to 499.
     */
    private void startAnimation() {
        if (animator == null) {
            float len = DensityUtil.dp2px(activity, 5);
            animator = ObjectAnimator.ofFloat(this, "translationY", -len, len, -len);
        } else {
            animator.cancel();
        }
        long interval = 2000 + new Random().nextInt(500);
        animator.setDuration(interval);
        animator.setRepeatCount(-1);
        animator.setRepeatMode(ObjectAnimator.REVERSE);
        animator.start();
    }

    /**
     * Does nothing before the first start, while animator is still null.
     */
    private void stopAnimation() {
        if (animator != null) {
            animator.cancel();
        }
    }

}
