/*
 * Shows the signed-in user's walking record: a ring with today's or a chosen day's steps against
 * the goal, plus distance, calories and walk time, and a bar chart of past days. onCreate builds a
 * local record for today from RewardManager's step count and asks asynchronously for today's walk
 * summary. It also has StepRecordPresenter load the history, which comes back through
 * onRecordsLoaded or onLoadFailed. The two replies can arrive in either order, so today's values
 * are merged in both paths and the last seven records are written to the disk cache. onLoadFailed
 * falls back to that cache.
 */
package com.pelraria.busniess.userrecord.steprecord.view.activity;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.alvotro.business.analytics.tracker.EventTracker;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.business.app.login.LoginHelper;
import com.pelraria.business.common.cache.disk.CacheManager;
import com.alvotro.business.common.toast.ToastUtil2;
import com.pelraria.business.common.view.dialog.LoadingDialog;
import com.pelraria.business.common.view.dialog.LoadingDialogFactory;
import com.pelraria.busniess.login.view.activity.LoginPigActivity;
import com.pelraria.busniess.userrecord.steprecord.StepsRecordContract;
import com.pelraria.busniess.userrecord.steprecord.presenter.StepRecordPresenter;
import com.pelraria.busniess.userrecord.steprecord.bean.StepRecordBean;
import com.pelraria.busniess.userrecord.steprecord.view.widget.CircleProgressBar;
import com.pelraria.busniess.userrecord.steprecord.view.widget.StepsRecordChart;
import com.pelraria.busniess.walk.manager.RewardManager;
import com.pelraria.busniess.walk.view.item.WalkItem;
import com.pelraria.busniess.walk.view.item.WalkSummary;
import com.alvotro.common.view.widget.TitleBar;
import com.pelraria.lib.common.utils.JsonUtils;
import com.pelraria.lib.common.utils.ActivityUtils;
import com.pelraria.lib.common.utils.NumberParser;
import com.songwo.pig.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 运动档案，步行记录
 *
 */
public class StepsRecordActivity extends BaseActivity implements StepsRecordContract.StepsRecordCallback, StepsRecordChart.OnBarSelectListener {

    private TitleBar titleBar;
    private CircleProgressBar progressBar;
    private StepsRecordChart stepsChart;
    private TextView progressText;
    private TextView distanceText;
    private TextView calorieText;
    private TextView minuteText;
    private TextView secondText;

    private StepRecordPresenter presenter;
    /**
     * Today's record, built here rather than loaded: steps from RewardManager, today's date, and
     * distance, calorie and walk time once the summary arrives. onRecordsLoaded may append this
     * very object to the history.
     */
    private StepRecordBean stepRecord;
    private LoadingDialog loadingDialog;
    private SimpleDateFormat dateFormat;
    /**
     * Stays "0" unless reportEntry finds a logged-in account that is not active, which sets "1";
     * it is sent with both tracking events.
     */
    private String loginStatus = "0";
    /**
     * The last history entry after merging, i.e. today's row. It is the same object as stepRecord
     * when today was appended, and syncTodayRecord checks for that to skip copying onto itself.
     */
    private StepRecordBean todayEntry;
    /**
     * At most seven recent records, the same objects that were cached. It is null until history
     * loads, so a summary that arrives first writes no cache.
     */
    private List<StepRecordBean> cachedRecords;
    /**
     * Bar the user last tapped; null until a tap.
     */
    private StepRecordBean selectedRecord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ao);
        // Views must be bound before initData, whose summary callback and loading dialog write to
        // them.
        initViews();
        initData();
        reportEntry();
    }

    /**
     * A logged-out caller is routed to LoginPigActivity with "login_from" = 8, so this screen is
     * never opened without a login.
     */
    public static void start(Context context) {
        if (LoginHelper.isLoggedIn()) {
            ActivityUtils.startActivity(context, StepsRecordActivity.class);
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("login_from", 8);
            ActivityUtils.startActivity(context, LoginPigActivity.class, bundle);
        }
    }

    private void reportEntry() {
        if (LoginHelper.isLoggedIn()) {
            AccountManager accountManager = AccountManager.getInstance(this);
            if (!accountManager.isActive()) {
                loginStatus = "1";
            }
        }
        EventTracker.report("1036002", "entry", "null", "null", loginStatus, "show");
    }

    private void initViews() {
        titleBar = findViewById(R.id.nf);
        titleBar.setBackgroundColor(getResources().getColor(R.color.c9));
        progressBar = findViewById(R.id.c9);
        stepsChart = findViewById(R.id.n1);
        progressText = findViewById(R.id.pa);
        distanceText = findViewById(R.id.p3);
        calorieText = findViewById(R.id.r5);
        minuteText = findViewById(R.id.ra);
        secondText = findViewById(R.id.rb);
        //英文字体
        Typeface typeface = Typeface.createFromAsset(getAssets(), "BAHNSCHRIFT.TTF");
        distanceText.setTypeface(typeface);
        calorieText.setTypeface(typeface);
        minuteText.setTypeface(typeface);
        secondText.setTypeface(typeface);
    }

    private void initData() {
        stepRecord = new StepRecordBean();
        int startStepCount = RewardManager.getInstance().getTodayStep();
        stepRecord.setStep(startStepCount);//今日步数

        // Must run before presenter.loadRecords because it creates dateFormat, which
        // onRecordsLoaded needs to recognise today's entry.
        loadTodayRecord();

        titleBar.setTitelText(getString(R.string.gy));
        titleBar.showRightButton(false);
        titleBar.setLeftBtnOnClickListener(new TitleBar.OnLeftBtnClickListener() {
            @Override
            public void onClick2() {
                finish();
            }
        });
        //获取历史数据
        presenter = new StepRecordPresenter(this);
        showLoading();
        presenter.loadRecords();
    }

    private void loadTodayRecord() {
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        stepRecord.setDate(dateFormat.format(new Date()));

        // Asynchronous. If it finishes before the history, only stepRecord is filled and
        // onRecordsLoaded later merges it. If it finishes after, syncTodayRecord pushes the values
        // into the loaded list.
        RewardManager.getInstance().requestWalkItems(new RewardManager.RewardCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onDataLoaded(List<WalkItem> datas) {
                if (datas != null && datas.size() > 0) {
                    // Only the first WalkSummary is used; the return after syncing ends the scan.
                    for (WalkItem walkItem : datas) {
                        if (walkItem instanceof WalkSummary) {
                            WalkSummary summaryItem = (WalkSummary) walkItem;
                            String distance = summaryItem.getDistance();
                            // An empty value becomes "0", so the label and the parsed number
                            // agree.
                            if (TextUtils.isEmpty(distance)) {
                                distance = "0";
                            }
                            distanceText.setText(distance);
                            stepRecord.setDistance(NumberParser.parseInt(distance));


                            String calorie = summaryItem.getCalorie();
                            if (TextUtils.isEmpty(calorie)) {
                                calorie = "0";
                            }
                            calorieText.setText(calorie);
                            stepRecord.setCalorie(NumberParser.parseFloat(calorie));

                            String walkTime = summaryItem.getWalkTime();
                            if (!TextUtils.isEmpty(walkTime)) {
                                stepRecord.setStep_time(NumberParser.parseInt(summaryItem.getWalkTime()));
                                try {
                                    int time = NumberParser.parseInt(summaryItem.getWalkTime());
                                    // Worked example: walkTime "125" gives 2 minutes and 5
                                    // seconds, shown as "02" and "05".
                                    int minute = time / 60;
                                    int corverSecond = time % 60;

                                    minuteText.setText(String.format("%02d", minute));
                                    secondText.setText(String.format("%02d", corverSecond));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                minuteText.setText("00");
                                secondText.setText("00");
                                stepRecord.setStep_time(0);
                            }
                            syncTodayRecord();
                            return;
                        }
                    }
                }
            }

            @Override
            public void onFailed() {

            }
        });
    }

    private void syncTodayRecord() {
        // Only positive values are copied, so a zero in today's summary does not erase a value the
        // server sent for today.
        if (todayEntry != null && todayEntry != stepRecord) {
            if (stepRecord.getCalorie() > 0) {
                todayEntry.setCalorie(stepRecord.getCalorie());
            }
            if (stepRecord.getDistance() > 0) {
                todayEntry.setDistance(stepRecord.getDistance());
            }
            if (stepRecord.getStep_time() > 0) {
                todayEntry.setStep_time(stepRecord.getStep_time());
            }
        }
        if (cachedRecords != null && cachedRecords.size() > 0) {
            // The cached list holds todayEntry itself, so re-serialising it stores the values just
            // copied.
            CacheManager.putString("key_cache_step_record", JsonUtils.toJson(cachedRecords));
        }
        if (selectedRecord != null && !TextUtils.equals(selectedRecord.getDate(), stepRecord.getDate())) {
            showRecord(selectedRecord);
        }
    }

    /**
     * 赋值（加载或点击后）
     */
    private void showRecord(StepRecordBean bean) {
        if (bean != null) {
            if (bean.getGoal() > 0) {
                // Example: 4500 steps with goal 6000 gives 75, shown as "完成75%/目标步数6000".
                int progress = (int) (((float) bean.getStep()) * 1.0f / bean.getGoal() * 100);
                progressText.setText("完成" + progress + "%/目标步数" + bean.getGoal());
                progressBar.setSteps(bean.getStep(), bean.getGoal(), true);
            } else {
                // A goal of zero or below falls back to 6000, the same default CircleProgressBar
                // holds.
                int progress = (int) (((float) bean.getStep()) * 1.0f / 6000 * 100);
                progressText.setText("完成" + progress + "%/目标步数6000");
                progressBar.setSteps(bean.getStep(), 6000, true);
            }




            String strDistance = bean.getDistance() + "";
            if (TextUtils.isEmpty(strDistance)) {
                strDistance = "0";
            }
            distanceText.setText(strDistance);

            String strCalorie = bean.getCalorie() + "";
            if (TextUtils.isEmpty(strCalorie)) {
                strCalorie = "0";
            }
            calorieText.setText(strCalorie);
            String strStepTime = bean.getStep_time() + "";
            if (!TextUtils.isEmpty(strStepTime)) {
                try {
                    int time = NumberParser.parseInt(strStepTime);
                    int minute = time / 60;
                    int corverSecond = time % 60;

                    minuteText.setText(String.format("%02d", minute));
                    secondText.setText(String.format("%02d", corverSecond));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                minuteText.setText("00");
                secondText.setText("00");
            }
        } else {
            distanceText.setText("0");
            calorieText.setText("0");
            minuteText.setText("00");
            secondText.setText("00");
        }
    }

    @Override
    public void onRecordsLoaded(List<StepRecordBean> datas) {
        hideLoading();
        if (datas != null && datas.size() > 0) {
            int last = datas.size() - 1;
            StepRecordBean lastBean = datas.get(last);
            // If the newest server entry has no date or is not today, today's local record is
            // appended. Otherwise its positive step, calorie, distance and time values overwrite
            // that entry.
            if (TextUtils.isEmpty(lastBean.getDate()) ||
                    !TextUtils.equals(dateFormat.format(new Date()), lastBean.getDate())) {
                datas.add(stepRecord);
            } else {
                if (stepRecord.getStep() > 0) {
                    lastBean.setStep(stepRecord.getStep());
                }
                if (stepRecord.getCalorie() > 0) {
                    lastBean.setCalorie(stepRecord.getCalorie());
                }

                if (stepRecord.getDistance() > 0) {
                    lastBean.setDistance(stepRecord.getDistance());
                }

                if (stepRecord.getStep_time() > 0) {
                    lastBean.setStep_time(stepRecord.getStep_time());
                }
            }

            // Keeps the newest seven for the cache. With 10 records, startIndex is 3 and indices 3
            // to 9 are kept; with 5 records all are kept.
            List<StepRecordBean> cacheList = new ArrayList<>();
            int startIndex = 0;
            if ((datas.size() - 7) > 0) {
                startIndex = datas.size() - 7;
            }
            for (int i = startIndex; i < datas.size(); i++) {
                cacheList.add(datas.get(i));
            }

            todayEntry = datas.get(datas.size() - 1);
            cachedRecords = cacheList;
            if (cacheList.size() > 0) {
                String strCache = JsonUtils.toJson(cacheList);
                CacheManager.putString("key_cache_step_record", strCache);
            }

            // The chart gets the full list, not just the cached seven, with this activity as its
            // bar listener; the newest entry is shown first.
            stepsChart.setData(datas, this);
            showRecord(datas.get(datas.size() - 1));
        }
    }

    @Override
    public void onLoadFailed(String msg) {
        hideLoading();

        String strRecords = CacheManager.getString("key_cache_step_record", "");
        // The toast appears only when nothing was cached. A cached string that parses to no
        // records leaves the screen unchanged without a message.
        if (!TextUtils.isEmpty(strRecords)) {
            List records = JsonUtils.fromJsonList(strRecords, StepRecordBean.class);
            if (records != null && records.size() > 0) {
                stepsChart.setData(records, this);
                showRecord((StepRecordBean) records.get(records.size() - 1));
            }
        } else {
            ToastUtil2.show("网络连接失败");
        }

    }

    @Override
    public void onBarSelected(StepRecordBean data) {
        // Kept so syncTodayRecord can redraw this bar's data after the walk summary arrives.
        selectedRecord = data;
        showRecord(data);
        EventTracker.report("1036003", "click", "null", "null", loginStatus, "click");
    }


    public void showLoading() {
        // Skips showing a dialog once the page is destroyed.
        if (isPageDestroyed()) {
            return;
        }

        if (loadingDialog == null) {
            loadingDialog = LoadingDialogFactory.create(this);
        }
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            // Nulled so the next showLoading builds a fresh dialog through the factory.
            loadingDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a dialog still showing when the screen closes mid-load.
        hideLoading();
    }
}
