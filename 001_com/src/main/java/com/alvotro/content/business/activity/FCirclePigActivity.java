/*
 * Shows the friend-circle screen: friend counts, today's and total team earnings, an unlock
 * progress bar with a tip that follows it, and a rotating list of sample invite messages. onCreate
 * inflates and binds the layout, registers the screen with the app-wide observable, then starts
 * two presenters and passes this activity as their view. Their results arrive through
 * showFriendCircleInfo, showEmptyState and showRobotInfo, which fill in the bound views. onDestroy
 * undoes this in reverse: observer removal, presenter detach, flipper stop and unbind. The unbind
 * nulls the view fields, so callbacks arriving late check for null first.
 */
package com.alvotro.content.business.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvotro.business.analytics.tracker.EventTracker;
import com.alvotro.business.app.event.AppEvent;
import com.pelraria.business.app.base.BaseActivity;
import com.alvotro.business.app.observer.AppObservable;
import com.alvotro.business.ApiUrls;
import com.alvotro.business.util.FormatUtil;
import com.alvotro.content.business.bean.FriendCircleInfo;
import com.alvotro.content.business.bean.RobotInfo;
import com.alvotro.content.business.presenter.FriendCirclePresenter;
import com.alvotro.content.business.presenter.FriendCirclePresenter;
import com.alvotro.content.business.presenter.RobotPresenter;
import com.alvotro.content.business.utils.FontSizeTagHandler;
import com.alvotro.content.business.view.FriendCircleView;
import com.alvotro.content.business.view.RobotView;
import com.alvotro.content.commonweb.navigation.WebNavigator;
import com.alvotro.content.share.manager.ShareManager;
import com.alvotro.lib.common.util.ActivityLauncher;
import com.alvotro.lib.common.util.ScreenUtils;
import com.alvotro.lib.common.image.ImageLoader;
import com.songwo.pig.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 好友圈界面
 */

public class FCirclePigActivity extends BaseActivity implements FriendCircleView, RobotView, Observer {


    /**
     * Filled by the generated binder during ButterKnife.bind and set back to null by
     * ButterKnife.unbind in onDestroy.
     */
    @Bind(R.id.u6)
    TextView    tvTodayNodata;
    @Bind(R.id.i9)
    ImageView   iv_top;
    @Bind(R.id.ge)
    ImageView   iv_close;
    @Bind(R.id.u7)
    TextView    tvTodayNodataGo;
    @Bind(R.id.sp)
    TextView    tvMyPupil;
    @Bind(R.id.u2)
    TextView    tvToActivate;
    @Bind(R.id.u_)
    TextView    tv_top_tips;
    @Bind(R.id.u4)
    TextView    tv_today;
    @Bind(R.id.u9)
    TextView    tv_today_will;
    @Bind(R.id.rk)
    TextView    tv_friend_total;
    @Bind(R.id.lg)
    ProgressBar progressbarNew;
    @Bind(R.id.rq)
    TextView    tvGobalIncome;
    @Bind(R.id.vi)
    ViewFlipper view_flipper_robot;
    @Bind(R.id.et)
    ViewFlipper flipperTips;

    /**
     * Created lazily in initData, so a repeated call reuses the existing presenter instead of
     * creating a second one.
     */
    private FriendCirclePresenter friendCirclePresenter;
    private FriendCirclePresenter circlePresenter;
    private RobotPresenter        robotPresenter;

    /**
     * setContentView must come before bind so the ids exist. bind must come before initViews,
     * which reads iv_close and progressbarNew. The observer added here is removed in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        AppObservable.getInstance().addObserver(this);
        initViews();
        initData();
    }

    /**
     * showLoading runs before either request starts. Both presenters receive this activity as the
     * view that gets their results.
     */
    private void initData() {
        showLoading();
        if (friendCirclePresenter == null) {
            friendCirclePresenter = new FriendCirclePresenter(this, this);
        }
        friendCirclePresenter.loadFriendCircle(false);
        if (robotPresenter == null) {
            robotPresenter = new RobotPresenter(this, this);
        }
        robotPresenter.requestRobotInfo(10);
        // 打点
        EventTracker.track("1000183", "page", "ygyangzhuchang", "", "", "show");
    }

    /**
     * Adding the status bar height to the close button's top margin pushes it below the status
     * bar. The cast requires the button's parent to be a FrameLayout.
     */
    private void initViews() {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) iv_close.getLayoutParams();
        params.topMargin += ScreenUtils.getStatusBarHeight(this);
        iv_close.setLayoutParams(params);
        ImageLoader.load(this,iv_top,R.drawable.ls);

        // 进度条不响应触摸
        progressbarNew.setOnTouchListener((v, event) -> consumeTouch(v, event));
    }

    /**
     * Returning true consumes every touch on the progress bar, so it ignores user input and only
     * shows progress.
     */
    private static boolean consumeTouch(View v, MotionEvent event) {
        return true;
    }

    public int getLayoutId() {
        return R.layout.a2;
    }

    /**
     * The four ids grouped first all open the student screen. The two share ids differ only in the
     * event code they send to the tracker. The close id tracks first and then finishes.
     */
    @OnClick({R.id.ge, R.id.h2, R.id.sp, R.id.u2, R.id.u6, R.id.u7, R.id.nl, R.id.v7, R.id.ri})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.h2:
            case R.id.sp:
            case R.id.u2:
            case R.id.v7:
                // 我的徒弟
                ActivityLauncher.start(this, MyStudentPigActivity.class);
                break;
            case R.id.nl:
                // 邀请成为徒弟
                ShareManager.getInstance().share();
                EventTracker.track("1000183", "page", "ygyangzhuchang", "", "", "click");
                break;
            case R.id.ge:
                //退出
                EventTracker.track("1000183", "page", "ygyangzhuchang", "", "", "close");
                finish();
                break;
            case R.id.u6:
            case R.id.u7:
                //邀请徒弟加速领取
                ShareManager.getInstance().share();
                EventTracker.track("1000186", "page", "ygyangzhuchang", "", "", "click");
                break;
            case R.id.ri:
                EventTracker.track("1000185", "page", "ygyangzhuchang", "", "", "click");
                WebNavigator.open(this, ApiUrls.FRIEND_CIRCLE_RULE_URL);
                break;
        }
    }

    /**
     * The null check on progressbarNew covers results that arrive after unbind has cleared the
     * fields.
     */
    @Override
    public void showFriendCircleInfo(FriendCircleInfo info) {
        if (progressbarNew == null || info == null || info.getData() == null) {
            return;
        }
        FriendCircleInfo.DataBean data = info.getData();
        // The placeholder text and its button show only when both today's profit and the estimate
        // are zero. Otherwise the two figures show instead. INVISIBLE keeps their space in the
        // layout, while GONE collapses the placeholder.
        if(data.getToday_profit() == 0 && data.getToday_estimated_profit() == 0){
            tvTodayNodata.setVisibility(View.VISIBLE);
            tvTodayNodataGo.setVisibility(View.VISIBLE);
            tv_today.setVisibility(View.INVISIBLE);
            tv_today_will.setVisibility(View.INVISIBLE);
        }else{
            tvTodayNodata.setVisibility(View.GONE);
            tvTodayNodataGo.setVisibility(View.GONE);
            tv_today.setVisibility(View.VISIBLE);
            tv_today_will.setVisibility(View.VISIBLE);
        }

        // The size tag is not one Html handles itself, so Html passes it to this handler.
        FontSizeTagHandler fontSizeHandler = new FontSizeTagHandler(24);
        tvMyPupil.setText(Html.fromHtml("好友数："+"<font color='#F14541'>" + data.getInvitation_sum() + "</font>"));
        tvToActivate.setText(Html.fromHtml("待激活好友："+"<font color='#F14541'>" + data.getNot_activated() + "</font>"));
        tv_top_tips.setText(Html.fromHtml("邀请一位好友，最高可直接奖励:" + "<font color='#F55D15'>" + data.getInvitation_high_reward() + "</font>元"));

        // Profits arrive as integer units divided by 10000. For example, 12345 becomes 1.2345 and
        // is then formatted to two decimals.
        tv_today.setText(Html.fromHtml("<font color='#F14541'><strong><size>" + FormatUtil.formatDecimal(data.getToday_profit() / 10000d, 2) + "</size></strong>元</font><br>今日收益", null, fontSizeHandler));
        tv_today_will.setText(Html.fromHtml("<font color='#895826'><strong><size>" + FormatUtil.formatDecimal(data.getToday_estimated_profit() / 10000d, 2) + "</size></strong>元</font><br>今日预估收益", null, fontSizeHandler));
        tv_friend_total.setText(Html.fromHtml("好友团队贡献收益："+ "<font color='#F55D15'><strong><size>"+ FormatUtil.formatDecimal((data.getTotal_profit() / 10000d), 2) + "</size></strong>元</font>", null, fontSizeHandler));
        // Max is set before progress because ProgressBar clamps progress to the current max. With
        // the order reversed, a new_schedule above the old max would be cut down.
        progressbarNew.setMax(data.getTotal_schedule());
        progressbarNew.setProgress(data.getNew_schedule());
        tvGobalIncome.setText("已解锁"+ FormatUtil.formatPercent(info.getData().getNew_schedule() * 100,info.getData().getTotal_schedule(),3,true)+"%，解锁后必得分红猪");

        showTips(data.getTips(), data.getNew_schedule(), data.getTotal_schedule());
    }

    /**
     * Each tip becomes its own centered TextView in the flipper. The schedule and total values
     * only position the flipper horizontally along the bar.
     */
    private void showTips(List<String> tips, int schedule, int total) {
        if (tips != null && tips.size() > 0) {
            for (int i = 0; i < tips.size(); i++) {
                String tip = tips.get(i);
                TextView textView = new TextView(this);
                textView.setTextSize(10);
                textView.setTextColor(0xFFFFFFFF);
                textView.setText(tip);
                textView.setGravity(Gravity.CENTER);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
                params.gravity = Gravity.CENTER;
                flipperTips.addView(textView, params);
            }
            flipperTips.setFlipInterval(2 * 1000);
            // With a single tip the flipper stays still; flipping starts only when there are two
            // or more.
            if(tips.size() > 1){
                flipperTips.startFlipping();
            }
            // 让提示跟随进度位置，并限制在屏幕范围内
            flipperTips.post(new Runnable() {
                @Override
                public void run() {
                    if (flipperTips == null) {
                        return;
                    }
                    float endX = ScreenUtils.getScreenWidth(FCirclePigActivity.this) - getResources().getDimensionPixelSize(R.dimen.df);
                    // This places the tip at the progress fraction of the usable width. For
                    // example, with a 1080 px screen and a df of 100 px, endX is 980, so half
                    // progress gives 490 minus ct.
                    float translationX = endX * (schedule * 1.0f / total) - getResources().getDimensionPixelSize(R.dimen.ct);
                    float minTranslation = -getResources().getDimensionPixelSize(com.alvotro.lib.R.dimen.dp_10);
                    float maxTranslation = ScreenUtils.getScreenWidth(FCirclePigActivity.this) - getResources()
                        .getDimensionPixelSize(R.dimen.cm);
                    // The clamp keeps the tip from going further left than minus dp_10 or past the
                    // screen width minus cm. At schedule 0 the result is minus ct, which is raised
                    // to the minimum if ct is larger than dp_10.
                    if (translationX < minTranslation) {
                        translationX = minTranslation;
                    } else if (translationX > maxTranslation) {
                        translationX = maxTranslation;
                    }
                    flipperTips.setTranslationX(translationX);
                }
            });
            flipperTips.setVisibility(View.VISIBLE);
        } else {
            flipperTips.setVisibility(View.GONE);
        }
    }


    /**
     * Only AppEvent arguments are acted on, and each event handles itself. Other notifications
     * from the app-wide observable are ignored.
     */
    @Override
    public void update(Observable o, Object arg) {
        if (arg instanceof AppEvent) {
            AppEvent appEvent = (AppEvent) arg;
            appEvent.handle();
        }
    }


    /**
     * Presenters are detached and nulled so late results have no screen to reach. Both flippers
     * stop before ButterKnife.unbind clears the fields they live in.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        AppObservable.getInstance().deleteObserver(this);
        if (robotPresenter != null) {
            robotPresenter.detach();
            robotPresenter = null;
        }
        if (circlePresenter != null) {
            circlePresenter.detach();
            circlePresenter = null;
        }
        if (friendCirclePresenter != null) {
            friendCirclePresenter.detach();
            friendCirclePresenter = null;
        }
        if (view_flipper_robot != null) {
            view_flipper_robot.stopFlipping();
        }
        if (flipperTips != null) {
            flipperTips.stopFlipping();
        }
        ButterKnife.unbind(this);
    }

    /**
     * Fills every field with zeros and a fixed reward figure. The tip is placed with schedule 0
     * against a total of 100000, so its offset is minus ct, clamped as in showTips. It also forces
     * the no-data placeholders on.
     */
    @Override
    public void showEmptyState() {
        tvMyPupil.setText(Html.fromHtml("好友数："+"<font color='#F14541'>0</font>"));
        tvToActivate.setText(Html.fromHtml("待激活好友："+"<font color='#F14541'>0</font>"));
        tv_top_tips.setText(Html.fromHtml("邀请一位好友，最高可直接奖励:" + "<font color='#F55D15'>" + "4.5" + "</font>元"));

        FontSizeTagHandler fontSizeHandler = new FontSizeTagHandler(30);
        tv_today.setText(Html.fromHtml("<font color='#F14541'><strong><size>" + 0 + "</size></strong>元</font><br>今日收益", null, fontSizeHandler));
        tv_today_will.setText(Html.fromHtml("<font color='#895826'><strong><size>" + 0 + "</size></strong>元</font><br>今日预估收益", null, fontSizeHandler));
        tv_friend_total.setText(Html.fromHtml("好友团队贡献收益："+ "<font color='#F14541'><strong><size>"+ 0 + "</size></strong>元</font>", null, fontSizeHandler));
        progressbarNew.setProgress(0);
        tvGobalIncome.setText("已解锁0%，解锁后必得分红猪");

        List<String> tips = new ArrayList<>();
        tips.add("邀请好友加速领取");
        showTips(tips, 0, 100 * 1000);
        tvTodayNodata.setVisibility(View.VISIBLE);
        tvTodayNodataGo.setVisibility(View.VISIBLE);
        tv_today.setVisibility(View.INVISIBLE);
        tv_today_will.setVisibility(View.INVISIBLE);
    }

    /**
     * Only hides the loading indicator; no request is issued again here.
     */
    @Override
    public void retry() {
        hideLoading();
    }

    /**
     * An empty or missing list hides the flipper entirely. Otherwise one inflated row per entry is
     * added and rotated every two seconds.
     */
    @Override
    public void showRobotInfo(RobotInfo robotInfo) {
        if (view_flipper_robot == null) {
            return;
        }
        if (robotInfo == null || robotInfo.getData() == null || robotInfo.getData().size() <= 0) {
            view_flipper_robot.setVisibility(View.GONE);
            return;
        }
        view_flipper_robot.setVisibility(View.VISIBLE);
        // One buffer is reused for every row and cleared at the top of each pass.
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < robotInfo.getData().size(); i++) {
            RobotInfo.DataBean dataBean = robotInfo.getData().get(i);
            View robotView = getLayoutInflater().inflate(R.layout.e2,null);
            TextView textView = (TextView) robotView.findViewById(com.alvotro.lib.R.id.text);
            String name = dataBean.getNick_name();
            stringBuffer.delete(0, stringBuffer.length());
            // 昵称只显示首尾字符
            if (!TextUtils.isEmpty(name) && name.length() >= 2) {
                String preStr = name.substring(0, 1);
                String afterStr = name.substring(name.length() - 1, name.length());
                stringBuffer.append(preStr);
                stringBuffer.append("**").append(afterStr);
            }
            // The invite count is random from 5 to 39, and the multiplier is random in the range
            // [1, 2). The shown amount is invite × multiplier × 4; for example, 10 invites at 1.5
            // show 60.00.
            int invite = (int) (Math.random() * 35 + 5);
            double occupy = 1.0d + Math.random() * 1;
            stringBuffer.append("邀请了").append(invite).append("位好友，赚取").append(FormatUtil
                .formatDecimal(invite * occupy * 4d, 2))
                .append("元");
            textView.setText(Html.fromHtml(stringBuffer.toString(), null, null));
            view_flipper_robot.addView(robotView);
        }
        view_flipper_robot.setFlipInterval(2000);
        view_flipper_robot.startFlipping();
    }
}
