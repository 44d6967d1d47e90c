/*
 * Shows a screen about bonus pigs with two tabs: one lists produced and total counts of two pig
 * kinds, and the other shows a read-only unlock progress bar with a rotating tip pinned near the
 * progress position. onCreate binds the views, registers with AppObservable and asks two
 * presenters for data; the presenters answer through showBonusPigInfo, showRobotInfo and
 * refreshData, which fill the views with HTML text and add TextViews to two ViewFlippers. Clicking
 * the tab labels swaps which group of views is visible via setProgressVisible, while other clicks
 * share, open a web page or close the screen. onDestroy unregisters, releases the bonus presenter,
 * stops both flippers and finally unbinds, after which every bound view field is null.
 */
package com.alvotro.content.business.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvotro.business.ApiUrls;
import com.alvotro.business.app.event.AppEvent;
import com.pelraria.business.app.base.BaseActivity;
import com.alvotro.business.analytics.tracker.EventTracker;
import com.alvotro.business.app.observer.AppObservable;
import com.alvotro.business.util.FormatUtil;
import com.alvotro.content.business.bean.BonusPigInfo;
import com.alvotro.content.business.bean.RobotInfo;
import com.alvotro.content.business.presenter.BonusPigPresenter;
import com.alvotro.content.business.presenter.RobotPresenter;
import com.alvotro.content.business.utils.FontSizeTagHandler;
import com.alvotro.content.business.view.BonusPigView;
import com.alvotro.content.business.view.RobotView;
import com.alvotro.content.commonweb.navigation.WebNavigator;
import com.alvotro.content.share.manager.ShareManager;
import com.alvotro.lib.common.util.ScreenUtils;
import com.alvotro.lib.common.image.ImageLoader;
import com.songwo.pig.R;

import java.util.Calendar;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Random;
import java.util.TimeZone;

/**
 * Implements BonusPigView and RobotView so the presenters can push results back into this screen,
 * and Observer so AppObservable can deliver app events.
 */
public class BonusPigActivity extends BaseActivity implements BonusPigView, Observer, RobotView {

    @Bind(R.id.qk)
    TextView tvBottomText;
    @Bind(R.id.et)
    ViewFlipper flipperTips;
    /**
     * Used purely as a progress display; initViews makes it swallow all touches so the user cannot
     * drag it.
     */
    @Bind(R.id.lg)
    SeekBar progressbarNew;
    @Bind(R.id.rq)
    TextView tvGlobalIncome;
    @Bind(R.id.u5)
    TextView tvTodayIncomePer;
    @Bind(R.id.tr)
    TextView tv_temp_pig_value;
    @Bind(R.id.tq)
    TextView tv_temp_pig;
    @Bind(R.id.rd)
    TextView tv_forever_pig;
    @Bind(R.id.re)
    TextView tv_forever_pig_value;
    @Bind(R.id.s5)
    TextView tv_introduction;
    @Bind(R.id.h1)
    ImageView iv_intro_top;
    @Bind(R.id.hl)
    ImageView iv_pig_tips;
    @Bind(R.id.sn)
    TextView tvMyBonus;
    @Bind(R.id.so)
    TextView tvMyProgress;
    @Bind(R.id.es)
    ViewFlipper view_flipper;
    /**
     * Typed as View because only its layout params and click are used; initViews assumes its
     * parent is a FrameLayout.
     */
    @Bind(R.id.ge)
    View iv_close;

    /**
     * Created lazily in initData and passed this activity as both context and view callback.
     */
    private RobotPresenter robotPresenter;
    private BonusPigPresenter bonusPigPresenter;

    /**
     * The layout must be set before binding, because binding looks views up in the content; views
     * must be bound before initViews touches them, and the observer added here is removed in
     * onDestroy.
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

    public int getLayoutId() {
        return R.layout.a6;
    }

    public void initViews() {
        // Starts on the bonus tab, which also hides the progress group through
        // setProgressVisible(false).
        resetTabStyle();
        // Adds the status bar height to the close button's existing top margin; with a 24px margin
        // and a 63px status bar the button ends up 87px from the top.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) iv_close.getLayoutParams();
        lp.topMargin += ScreenUtils.getStatusBarHeight(this);
        iv_close.setLayoutParams(lp);

        ImageLoader.loadImage(this, iv_intro_top, R.drawable.o9);
        ImageLoader.loadGif(this, iv_pig_tips, R.drawable.pg);
        // Returning true from consumeTouch marks every touch event handled, so the SeekBar never
        // reacts to presses or drags.
        progressbarNew.setOnTouchListener(
                (v, event) -> consumeTouch(v, event)
        );
        // The custom size tags are interpreted by FontSizeTagHandler with 12 as its argument,
        // while strong and font color are handled by Html itself.
        tv_temp_pig.setText(Html.fromHtml("<strong>体验分红猪</strong><br><font color='#914E00'><size>已产出</size></font><font color='#F14541'><size>/总量</size></font>"
                , null, new FontSizeTagHandler(12)));
        tv_forever_pig.setText(Html.fromHtml("<strong>全球分红猪</strong><br><font color='#914E00'><size>已产出</size></font><font color='#F14541'><size>/总量</size></font>"
                , null, new FontSizeTagHandler(12)));
    }


    private static boolean consumeTouch(View v, MotionEvent event) {
        return true;
    }

    /**
     * Shows a loading state first; refreshData is the method that hides it. Presenters are created
     * only if absent, so calling initData again reuses them.
     */
    public void initData() {
        showLoading();
        if (bonusPigPresenter == null) {
            bonusPigPresenter = new BonusPigPresenter(this, this);
        }
        bonusPigPresenter.requestBonusPigInfo();
        //轮播滚动
        if (robotPresenter == null) {
            robotPresenter = new RobotPresenter(this, this);
        }
        robotPresenter.requestRobotInfo(10);

        EventTracker.onEvent("1000190", "page", "ygyangzhuchang", "", "", "show");
    }

    @Override
    public void onBonusDataEmpty() {

    }

    /**
     * Returns early if the views are already unbound, and hides the flipper when the list is null
     * or empty instead of leaving a blank strip.
     */
    @Override
    public void showRobotInfo(RobotInfo robotInfo) {
        // 控件判断
        if (view_flipper == null) {
            return;
        }

        //没有数据可展示
        if (robotInfo == null || robotInfo.getData() == null || robotInfo.getData().size() <= 0) {
            view_flipper.setVisibility(View.GONE);
            return;
        }

        // 开启头条滚动
        view_flipper.setVisibility(View.VISIBLE);
        // A single buffer is cleared at the start of each item rather than reallocated.
        StringBuffer stringBuffer = new StringBuffer();

        for (int i = 0; i < robotInfo.getData().size(); i++) {
            RobotInfo.DataBean dataBean = robotInfo.getData().get(i);
            TextView textView = new TextView(this);
            textView.setTextSize(13);
            textView.setTextColor(Color.WHITE);
            String nickName = dataBean.getNick_name();
            stringBuffer.delete(0, stringBuffer.length());
            stringBuffer.append("恭喜");
            // Masks the nickname to first and last character, so "abcd" becomes "a***d"; a
            // one-character name adds nothing after the greeting.
            if (nickName.length() > 1) {
                stringBuffer.append(nickName.charAt(0));
                stringBuffer.append("***");
                stringBuffer.append(nickName.charAt(nickName.length() - 1));
            }

            // The displayed time uses the GMT+08:00 clock, not the device time zone.
            Calendar cale = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
            Random random = new Random();
            int hour = 0;
            // nextInt needs a positive bound, so at hour 0 the hour stays 0; at 14:xx it draws 0
            // to 13, strictly before the current hour.
            if (cale.get(Calendar.HOUR_OF_DAY) > 0) {
                hour = random.nextInt(cale.get(Calendar.HOUR_OF_DAY));
            }
            int minu = random.nextInt(60);
            stringBuffer.append("于今日");
            // Pads to two digits, so hour 9 and minute 5 give "09:05".
            stringBuffer.append(hour < 10 ? "0" + hour : hour);
            stringBuffer.append(":");
            stringBuffer.append(minu < 10 ? "0" + minu : minu);
            stringBuffer.append("获得一只分红猪");
            textView.setText(stringBuffer.toString());
            view_flipper.addView(textView);
        }

        // Each added TextView stays on screen for 2000 ms before the next one slides in.
        view_flipper.setFlipInterval(2000);
        view_flipper.startFlipping();
    }

    /**
     * A null progressbarNew means the views were unbound after onDestroy, so a late presenter
     * callback is ignored; null info or data also leaves the screen as is.
     */
    @Override
    public void showBonusPigInfo(BonusPigInfo bonusPigInfo) {
        if (progressbarNew == null) {
            return;
        }
        if (bonusPigInfo == null || bonusPigInfo.getData() == null) {
            return;
        }
        BonusPigInfo.DataBean data = bonusPigInfo.getData();

        StringBuffer stringBuffer = new StringBuffer();
        // The per-pig daily amount is inserted between size tags that FontSizeTagHandler renders
        // at 20.
        stringBuffer.append("全球分红猪<br><font><strong><size>今日每只分红</size></strong></font><font color='#F14541'><strong><size>");
        stringBuffer.append(data.getYtdavgrmb());
        stringBuffer.append("元</size></strong></font>");

        tvTodayIncomePer.setText(Html.fromHtml(stringBuffer.toString(),
                null, new FontSizeTagHandler(20)));


        // The buffer is cleared before each block so text from one view never leaks into the next.
        stringBuffer.delete(0, stringBuffer.length());
        stringBuffer.append("限量");
        stringBuffer.append(data.getDiv_total());
        stringBuffer.append("只，先到先得，领完为止");
        tvBottomText.setText(stringBuffer.toString());

        stringBuffer.delete(0, stringBuffer.length());
        stringBuffer.append("<font color='#914E00'><size>");
        stringBuffer.append(data.getTmp_current());
        stringBuffer.append("</size></font>/");
        stringBuffer.append(data.getTmp_total());
        tv_temp_pig_value.setText(Html.fromHtml(stringBuffer.toString(),
                null, new FontSizeTagHandler(14)));

        stringBuffer.delete(0, stringBuffer.length());
        stringBuffer.append("<font color='#914E00'><size>");
        stringBuffer.append(data.getDiv_current());
        stringBuffer.append("</size></font>/");
        stringBuffer.append(data.getDiv_total());

        tv_forever_pig_value.setText(Html.fromHtml(stringBuffer.toString(),
                null, new FontSizeTagHandler(14)));

        stringBuffer.delete(0, stringBuffer.length());
        // Fills the two placeholders of string resource es with the fixed "30%" and the global pig
        // total.
        tv_introduction.setText(String.format(getResources().getString(R.string.es), "30%", String.valueOf(data.getDiv_total())));

        // 先设置最大值，避免进度被默认最大值截断
        progressbarNew.setMax(data.getTotal_schedule());
        progressbarNew.setProgress(data.getNew_schedule());
        // The percentage is new_schedule over total_schedule times 100, rounded by formatDecimal
        // to 2 places: 30 of 120 passes 25.0, and 1 of 3 passes 33.333.
        tvGlobalIncome.setText("已解锁" + FormatUtil.formatDecimal(data.getNew_schedule() * 100d / data.getTotal_schedule(), 2) + "%，解锁后必得分红猪");

        // Tips are built only after the progress values are set, because their horizontal position
        // is derived from the same schedule numbers.
        showTips(bonusPigInfo);
    }

    /**
     * Adds one centered white TextView per tip to flipperTips and positions the flipper over the
     * progress point; with no tips the flipper stays empty and unmoved.
     */
    private void showTips(final BonusPigInfo info) {
        List<String> tips = info.getData().getTips();
        if (tips == null || tips.size() <= 0) {
            return;
        }
        for (int i = 0; i < tips.size(); i++) {
            String tip = tips.get(i);

            TextView textView = new TextView(this);
            textView.setTextSize(10);
            textView.setTextColor(Color.WHITE);
            textView.setGravity(Gravity.CENTER);
            textView.setText(tip);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            lp.gravity = Gravity.CENTER;
            flipperTips.addView(textView, lp);
        }

        flipperTips.setFlipInterval(2000);
        // The position is applied in a posted runnable, which can run after onDestroy has unbound
        // the views, hence the null check on flipperTips.
        flipperTips.post(new Runnable() {
            @Override
            public void run() {
                if (flipperTips == null) {
                    return;
                }
                // Scales the usable width by the progress fraction and shifts left by dimen cq;
                // with width 1080, df 80, progress 30 of 120 and cq 40, translation is 1000 × 0.25
                // − 40 = 210.
                float translationX = ScreenUtils.getScreenWidth(BonusPigActivity.this)
                        - getResources().getDimensionPixelSize(R.dimen.df);
                translationX *= info.getData().getNew_schedule() * 1.0f / info.getData().getTotal_schedule();
                translationX -= getResources().getDimensionPixelSize(R.dimen.cq);
                float min = -getResources().getDimensionPixelSize(com.alvotro.lib.R.dimen.dp_10);
                float max = ScreenUtils.getScreenWidth(BonusPigActivity.this)
                        - getResources().getDimensionPixelSize(R.dimen.cm);
                // Clamps the result between minus dp_10 and width minus dimen cm, so a tip at 0%
                // or 100% stays on screen.
                if (translationX < min) {
                    translationX = min;
                } else if (translationX > max) {
                    translationX = max;
                }
                flipperTips.setTranslationX(translationX);
            }
        });
    }

    /**
     * Switches between the two tab groups: true shows the progress bar, its percentage, the bottom
     * text and the tips flipper; false shows the two pig count pairs and hides and stops the tips
     * flipper.
     */
    private void setProgressVisible(boolean show) {
        if (show) {
            progressbarNew.setVisibility(View.VISIBLE);
            tvGlobalIncome.setVisibility(View.VISIBLE);
            tvBottomText.setVisibility(View.VISIBLE);

            tv_forever_pig_value.setVisibility(View.GONE);
            tv_temp_pig_value.setVisibility(View.GONE);

            tv_forever_pig.setVisibility(View.GONE);
            tv_temp_pig.setVisibility(View.GONE);

            // Stopping before starting restarts the 2000 ms rotation each time the progress tab is
            // selected.
            flipperTips.stopFlipping();
            flipperTips.startFlipping();
            flipperTips.setVisibility(View.VISIBLE);
        } else {
            tv_forever_pig_value.setVisibility(View.VISIBLE);
            tv_temp_pig_value.setVisibility(View.VISIBLE);

            tv_forever_pig.setVisibility(View.VISIBLE);
            tv_temp_pig.setVisibility(View.VISIBLE);

            progressbarNew.setVisibility(View.GONE);
            tvGlobalIncome.setVisibility(View.GONE);
            tvBottomText.setVisibility(View.GONE);
            flipperTips.stopFlipping();
            flipperTips.setVisibility(View.GONE);
        }
    }

    /**
     * Flippers are stopped before unbinding because unbind nulls the fields that the null checks
     * here rely on.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppObservable.getInstance().deleteObserver(this);
        if (bonusPigPresenter != null) {
            bonusPigPresenter.release();
            bonusPigPresenter = null;
        }

        if (view_flipper != null) {
            view_flipper.stopFlipping();
        }
        if (flipperTips != null) {
            flipperTips.stopFlipping();
        }
        ButterKnife.unbind(this);
    }

    /**
     * All five ids come through the debounced listeners set at bind time and are told apart by
     * view id.
     */
    @OnClick({R.id.so, R.id.c4, R.id.sl, R.id.sn,R.id.ge})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Selecting the progress tab swaps the label colors and sizes relative to
            // resetTabStyle and shows the progress group.
            case R.id.so:
                tvMyBonus.setTextColor(0xFFCBB49A);
                tvMyProgress.setTextColor(0xFF683800);
                tvMyBonus.setTextSize(16);
                tvMyProgress.setTextSize(18);
                setProgressVisible(true);
                break;
            case R.id.sn:
                resetTabStyle();
                break;
            // Sharing and the web link each report a tracker event with their own event code; the
            // close button reports one and then finishes the activity.
            case R.id.c4:
                ShareManager.getInstance().share();
                EventTracker.onEvent("1000190", "page", "ygyangzhuchang", "", "", "click");
                break;
            case R.id.sl:
                EventTracker.onEvent("1000191", "page", "ygyangzhuchang", "", "", "click");
                WebNavigator.openWeb(this, ApiUrls.BONUS_PIG_PAGE_URL);
                break;
            case R.id.ge:
                EventTracker.onEvent("1000190", "page", "ygyangzhuchang", "", "", "close");
                finish();
                break;
        }
    }

    /**
     * 重置tabStyle
     */
    private void resetTabStyle() {
        // The exact reverse of the R.id.so case, so the two tabs toggle between the same two
        // colors and sizes.
        tvMyBonus.setTextColor(0xFF683800);
        tvMyProgress.setTextColor(0xFFCBB49A);
        tvMyBonus.setTextSize(18);
        tvMyProgress.setTextSize(16);
        setProgressVisible(false);
    }

    @Override
    public void update(Observable observable, Object data) {
        if (data instanceof AppEvent) {
            ((AppEvent) data).getType();
        }
    }

    /**
     * Ends the loading state that initData starts.
     */
    @Override
    public void refreshData() {
        hideLoading();
    }
}
