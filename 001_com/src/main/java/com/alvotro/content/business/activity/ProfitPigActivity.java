/*
 * Screen for dividend-pig progress plus a paged list of ProfitCatItemInfo entries. On creation it
 * binds views, sets up the list and scroll coordination, and asks ProfitPigPresenter for the
 * summary and the first page. Results come back through showProfitCat and showProfitCatItems. The
 * cached summary in profitCatBean decides whether the bottom button claims a pig or opens the
 * chart screen. The page field advances after each full page, becomes -1 after a short one, and
 * resets to 1 when the empty view is tapped.
 */
package com.alvotro.content.business.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelraria.business.app.base.BaseActivity;
import com.alvotro.business.ApiUrls;
import com.alvotro.business.analytics.tracker.EventTracker;
import com.alvotro.business.common.toast.ToastUtil2;
import com.alvotro.business.util.FormatUtil;
import com.alvotro.content.business.adapter.ProfitCatAdapter;
import com.alvotro.content.business.request.ReceivePigRequest;
import com.alvotro.content.business.bean.ProfitCatBean;
import com.alvotro.content.business.bean.ProfitCatItemInfo;
import com.alvotro.content.business.bean.ResultBeanInfo;
import com.alvotro.content.business.bean.TempPigInfo;
import com.alvotro.content.business.dialog.ProfitPigQuestDescDialog;
import com.alvotro.content.business.dialog.ProfitPigReceiveDialog;
import com.alvotro.content.business.dialog.TempPigDialog;
import com.alvotro.content.business.presenter.ProfitPigPresenter;
import com.alvotro.content.business.utils.TimeUtils;
import com.alvotro.content.business.view.CustomScrollView;
import com.alvotro.content.business.view.MaxHeightRecyclerView;
import com.alvotro.content.business.view.TextBannerView;
import com.alvotro.content.business.view.ProfitPigView;
import com.alvotro.content.commonweb.navigation.WebNavigator;
import com.alvotro.content.share.manager.ShareManager;
import com.alvotro.lib.common.util.ScreenUtils;
import com.alvotro.lib.common.image.ImageLoader;
import com.songwo.pig.R;

/**
 * 分红养猪
 */
public class ProfitPigActivity extends BaseActivity implements ProfitPigView {

    @Bind(R.id.er)
    protected FrameLayout fl_title;
    @Bind(R.id.tg)
    TextView tv_right;
    @Bind(R.id.t5)
    TextView tv_profit_cat_number;
    @Bind(R.id.r0)
    TextView tv_day_profit;
    @Bind(R.id.ub)
    TextView tv_total_profit;
    @Bind(R.id.t6)
    TextView tv_profit_day_amount;
    @Bind(R.id.ua)
    TextView tv_total_number;
    @Bind(R.id.qz)
    TextView tv_day_number;
    @Bind(R.id.tm)
    TextView tv_surplus_number;

    @Bind(R.id.s3)
    TextBannerView tv_increase_text;
    @Bind(R.id.s1)
    LinearLayout tv_increase;
    @Bind(R.id.lb)
    ProgressBar progressBar;
    @Bind(R.id.tt)
    TextView tv_text_progress;
    @Bind(R.id.co)
    ConstraintLayout cl_my_layout;
    @Bind(R.id.lm)
    MaxHeightRecyclerView recycler_view;

    @Bind(R.id.hq)
    ImageView iv_quest_top;
    @Bind(R.id.gq)
    ImageView iv_head;
    @Bind(R.id.s2)
    TextView tv_increase_slow;
    @Bind(R.id.n9)
    CustomScrollView scroll_view;
    @Bind({R.id.r9})
    TextView tv_empty;

    /**
     * Read from the launching intent's extras; getInt gives 0 when the key is absent. receivePig
     * refuses to run for 0 or any negative value.
     */
    private int pigIndex;
    /**
     * Created on the first question-mark tap and kept; onDestroy dismisses it.
     */
    ProfitPigQuestDescDialog.Builder questDescDialog;
    LinearLayoutManager layoutManager;

    ProfitCatAdapter catAdapter;
    /**
     * Latest summary from showProfitCat. It stays null until the first response arrives, so until
     * then the bottom button's click does nothing.
     */
    ProfitCatBean profitCatBean;
    ProfitPigPresenter presenter;
    /**
     * Next page to request, starting at 1. The value -1 marks the end and stops loading triggered
     * by scrolling.
     */
    private int page = 1;
    /**
     * Also the end-of-list threshold: a page with fewer items than this is treated as the last
     * one.
     */
    private final int pageSize = 15;

    /**
     * Created on the first receive attempt and reused afterwards.
     */
    private ReceivePigRequest receiveRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ak);
        // Must follow setContentView, since the views are looked up in the inflated layout and
        // initViews uses the bound fields.
        ButterKnife.bind(this);
        initViews();
    }

    public void initViews(){
        // From API 19 the title bar is padded by the status-bar height so its content sits below
        // the status bar; older versions get no padding.
        if (Build.VERSION.SDK_INT >= 19) {
            fl_title.setPadding(0, ScreenUtils.getStatusBarHeight(this), 0, 0);
        } else {
            fl_title.setPadding(0, 0, 0, 0);
        }
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view.setLayoutManager(layoutManager);
        catAdapter = new ProfitCatAdapter();
        recycler_view.setAdapter(catAdapter);
        // Starts disabled so the outer scroll view scrolls first. initScrollListeners enables it
        // only when the outer view reaches its bottom.
        recycler_view.setNestedScrollingEnabled(false);
        initScrollListeners();
        // The presenter receives this view, and its results return through showProfitCat and
        // showProfitCatItems.
        presenter = new ProfitPigPresenter(this);
        presenter.requestProfitCat();
        presenter.requestProfitCatItems(page, pageSize);
        EventTracker.onEvent("1000190", "page", "ygyangzhuchang", "", "", "show");
        Intent mIntent = getIntent();
        if (mIntent != null) {
            Bundle extras = mIntent.getExtras();
            if (extras != null) {
                pigIndex = extras.getInt("pigIndex");
            }
        }
        ImageLoader.loadImage(this,iv_head, R.drawable.om);
    }

    @OnClick({R.id.c4, R.id.hq, R.id.r9, R.id.tg, R.id.sa, R.id.s2, R.id.hp})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sa:// 点击返回
                finish();
                break;
            case R.id.s2:// 增长慢
                // Ignored until the summary has loaded. is_receive_popup then chooses between
                // claiming a pig and opening ChartPigActivity with the summary as the "chart"
                // extra.
                if (profitCatBean != null){
                    if (profitCatBean.is_receive_popup) {
                        receivePig();
                    } else {
                        Intent intent = new Intent(ProfitPigActivity.this, ChartPigActivity.class);
                        intent.putExtra("chart", profitCatBean);
                        startActivity(intent);
                        EventTracker.onEvent("1000209", "actclick", "ygyangzhuchang", "", "", "click");
                    }
                }
                break;
            case R.id.hq:// 问号说明
                // The builder is created once, and build() runs before every show().
                if (questDescDialog == null) {
                    questDescDialog = new ProfitPigQuestDescDialog.Builder(this);
                }
                questDescDialog.build().show();
                EventTracker.onEvent("1000210", "actclick", "ygyangzhuchang", "", "", "click");
                EventTracker.onEvent("1000211", "page", "ygyangzhuchang", "", "", "show");
                break;
            case R.id.hp:// 分红时间提示
                ToastUtil2.show("每天中午12点自动分红");
                EventTracker.onEvent("1000213", "actclick", "ygyangzhuchang", "", "", "click");
                break;
            case R.id.r9:// 空页面
                // Retrying restarts at page 1, so showProfitCatItems replaces the adapter data
                // instead of appending to it.
                page = 1;
                if (presenter != null){
                    presenter.requestProfitCatItems(page, pageSize);
                }
                break;
            case R.id.c4:// 分享
                ShareManager.getInstance().share();
                EventTracker.onEvent("1000190", "page", "ygyangzhuchang", "", "", "click");
                break;
            case R.id.tg:// 打开网页
                WebNavigator.openWeb(this, ApiUrls.PROFIT_PIG_WEB_URL);
                EventTracker.onEvent("1000191", "page", "ygyangzhuchang", "", "", "click");
                break;
        }
    }

    private void receivePig(){
        // A non-positive pigIndex means there is no free slot on the home page. The user is told,
        // and no request is sent.
        if (pigIndex <= 0) {
            ToastUtil2.show("首页当前无坑位，请空出坑位后，再来领取");
            return;
        }
        EventTracker.onEvent("1000237", "actclick", "ygyangzhuchang", "", "", "click");
        // Loading shows before the request. Both callbacks hide it, except that onSuccess returns
        // early once the page is destroyed.
        showLoading();
        if (null == receiveRequest) {
            receiveRequest = new ReceivePigRequest();
        }
        receiveRequest.requestReceive(new ReceivePigRequest.ReceiveCallback() {
            @Override
            public void onSuccess(ResultBeanInfo<TempPigInfo> data) {
                // Returns first, so no dialog or view update touches a destroyed activity.
                if (isPageDestroyed()) {
                    return;
                }
                hideLoading();
                // Only code 0 with a payload counts as success. Any other response just hides
                // loading and changes nothing.
                if (data != null && data.getCode() == 0 && data.getData() != null) {
                    TempPigInfo tempPigInfo = data.getData();
                    // Type 1 shows the receive dialog and type 0 shows the temporary-pig dialog.
                    // Any other type shows neither but still refreshes below.
                    if (tempPigInfo.type == 1) {
                        new ProfitPigReceiveDialog.Builder(ProfitPigActivity.this).build().show();
                        EventTracker.onEvent("1000212", "page", "ygyangzhuchang", "", "", "show");
                    } else if (tempPigInfo.type == 0) {
                        new TempPigDialog.Builder(ProfitPigActivity.this).build(tempPigInfo).show();
                        EventTracker.onEvent("1000236", "page", "ygyangzhuchang", "", String.valueOf(tempPigInfo.mode), "show");
                    }
                    // 领取成功后刷新页面数据
                    if (profitCatBean != null){
                        // The flag is cleared and the button hidden at once (state 2).
                        // requestProfitCat then reloads the summary, and showProfitCat recomputes
                        // the button state from the fresh data.
                        profitCatBean.is_receive_popup = false;
                    }
                    updateReceiveButton(2);

                    if (presenter != null){
                        presenter.requestProfitCat();
                    }
                }
            }

            @Override
            public void onFailure(String errMsg) {
                hideLoading();
                // An empty message shows no toast, but loading is hidden either way.
                if (!TextUtils.isEmpty(errMsg)) {
                    ToastUtil2.show(errMsg);
                }
            }

        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (questDescDialog != null) {
            questDescDialog.dismiss();
        }
        if (presenter != null){
            presenter.release();
        }
        // unbind nulls the bound fields, which is why updateReceiveButton checks tv_increase_slow
        // for null.
        ButterKnife.unbind(this);
    }

    @Override
    public void onRequestStart() {

    }

    @Override
    public void onRequestEnd() {

    }

    /**
     * 显示分红猪数据数据
     *
     * @param page
     * @param data
     */
    @Override
    public void showProfitCat(int page, ProfitCatBean data) {
        // Responses arriving after destruction are dropped.
        if (isPageDestroyed()) {
            return;
        }
        if (data != null){
            profitCatBean = data;
            tv_profit_cat_number.setText(data.has_div + "只");
            tv_increase_text.setDatas(data.tips);
            tv_increase.setVisibility(View.VISIBLE);
            // The bar's max is total_schedule truncated to int, and its progress is new_schedule.
            progressBar.setMax((int) profitCatBean.total_schedule);
            progressBar.setProgress(data.new_schedule);
            // Posted to the layout's queue, so the constraint change runs after this callback
            // returns.
            cl_my_layout.post(() -> updateProgressLayout(data));
            // The percentage is new_schedule * 100 against total_schedule; for example, 45 of 60
            // gives 75 before formatRatio formats it. The percentage is shown in orange.
            String text = "已完成" + "<font color='#F55D15'>" + FormatUtil.formatRatio(data.new_schedule * 100, profitCatBean.total_schedule, 3, true) + "%，</font>" + "达100%必得分红猪！";
            tv_text_progress.setText(Html.fromHtml(text));
            tv_total_number.setText(data.total_get_count + "");
            tv_day_number.setText(data.today_cat_count + "");
            tv_surplus_number.setText(data.diff_cat_count + "");
            iv_quest_top.setVisibility(data.has_interjective == 1 ? View.VISIBLE : View.GONE);
            if (profitCatBean != null) {
                if (profitCatBean.has_question == 1){
                    // When has_question is 1, "?元" is shown instead of an amount.
                    tv_day_profit.setText("?元"); // 有疑问时显示问号
                } else {
                    // The value is divided by 10000 before formatting to precision 2. For example,
                    // 123456 gives 12.3456 before formatQuotient rounds it.
                    tv_day_profit.setText(FormatUtil.formatQuotient(profitCatBean.today_share_bonus, 10000d, 2) + "元");
                }
                tv_profit_day_amount.setText(FormatUtil.formatNumber(profitCatBean.ytdavgrmb, 2) + "元");
            }
            tv_total_profit.setText(FormatUtil.formatQuotient(profitCatBean.umulative_share_bonus, 10000d, 2) + "元");

            // State 1 (claim) when a popup is pending. Otherwise state 2 (hidden) once any
            // dividend pig is held or progress is full. Otherwise state 0. For example, has_div 0
            // with 45 of 60 gives 0.
            int state = 0;
            if (data.is_receive_popup){
                state = 1;
            } else if (data.has_div > 0 || data.new_schedule == data.total_schedule){
                state = 2;
            }
            updateReceiveButton(state);
        }

    }

    /**
     * 按进度更新布局位置
     *
     * @param data
     */
    private void updateProgressLayout(ProfitCatBean data) {
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(cl_my_layout);
        // The view with id ho slides along the bar, where bias 0 is the start and 1 the end. For
        // example, 30 of 60 gives 0.5, the middle.
        float progress = FormatUtil.calcRatio(data.new_schedule, profitCatBean.total_schedule, 5).floatValue();
        constraintSet.setHorizontalBias(R.id.ho, progress);
        constraintSet.applyTo(cl_my_layout);
    }

    /**
     * 更新领取按钮状态
     *
     * @param state 0 增长慢，1 领取, 2直接隐藏按钮
     */
    private void updateReceiveButton(int state) {
        // Guards against calls arriving after unbind has nulled this field.
        if (tv_increase_slow == null) {
            return;
        }
        if (state == 1){
            tv_increase_slow.setText("领取");
            tv_increase_slow.setBackgroundResource(R.drawable.bg_btn_share_login);
            tv_increase_slow.setVisibility(View.VISIBLE);
        } else if (state == 0){
            tv_increase_slow.setText("增长慢？");
            tv_increase_slow.setBackgroundResource(R.drawable.op);
            tv_increase_slow.setVisibility(View.VISIBLE);
        } else {
            tv_increase_slow.setVisibility(View.GONE);
        }
    }

    public void initScrollListeners() {
        scroll_view.setOnScrollViewListener(new CustomScrollView.OnScrollViewListener() {
            @Override
            public void onScrollChanged2(int l, int t, int oldl, int oldt) {
                // At the top, and anywhere short of the bottom, the list does not take nested
                // scrolling.
                if (scroll_view.getScrollY() == 0) {
                    recycler_view.setNestedScrollingEnabled(false);
                } else {
                    View contentView = scroll_view.getChildAt(0);
                    // The list takes over only at the exact bottom, where the content's measured
                    // height equals scrollY plus the viewport height. For example, content 2000
                    // with viewport 800 needs scrollY 1200.
                    if (contentView != null && contentView.getMeasuredHeight() == (scroll_view.getScrollY() + scroll_view.getHeight())) {
                        recycler_view.setNestedScrollingEnabled(true);
                    } else {
                        recycler_view.setNestedScrollingEnabled(false);
                    }
                }
            }
        });
        recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();
                // Every scroll event that leaves the last item fully visible requests the current
                // page. Once a short page has set page to -1, no further requests are made.
                if (page != -1 && lastVisibleItem == layoutManager.getItemCount() - 1) {//recyclerView滑到底部时
                    if (presenter != null) {
                        presenter.requestProfitCatItems(page, pageSize);
                    }

                }
            }
        });
    }

    @Override
    public void showProfitCatItems(int page, ProfitCatBean data) {
        if (isPageDestroyed())
            return;
        if (data != null) {
            if (data.get_has_div_user != null) {
                for (ProfitCatItemInfo info : data.get_has_div_user) {
                    // time is in seconds; multiplying by 1000L gives milliseconds in long
                    // arithmetic, which avoids int overflow.
                    info.timeStr = TimeUtils.formatTime(info.time * 1000L);
                }

                // This page is the parameter, not the field. Page 1 replaces the adapter contents,
                // and later pages append.
                if (page == 1) {
                    catAdapter.setData(data.get_has_div_user);
                } else {
                    catAdapter.addData(data.get_has_div_user);
                }

                // For example, 15 items advance the field, while 9 items set it to -1. A null list
                // leaves the field unchanged.
                if (data.get_has_div_user.size() >= pageSize) {
                    this.page++;
                } else {
                    this.page = -1;
                }
            }
        }

        if (tv_empty != null) {
            // The empty view shows whenever the adapter has no items, including after a null
            // response, and tapping it retries page 1.
            tv_empty.setVisibility(catAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        }
    }
}
