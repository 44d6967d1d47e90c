/*
 * Drives a recruit screen: it loads a recruit list and the current recruit from the server, shows
 * that recruit's level, keeper name, remaining time and energy gained, and runs a per-second
 * countdown. Per-level energy values come in through the fragment arguments and are indexed by
 * pig_level - 1. The flow is initView, then loadRecruitList, then showRecruitInfo, then
 * startCountdown; when the timer finishes, checkRecruitStatus runs and reloads the list. Item
 * clicks call startRecruit, and the refresh button calls refreshRecruitList. An app-wide observer
 * reloads the list on type-32 events and posts a type-33 event when a recruit ends.
 */
package com.alvotro.content.business.dialog.recruit;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alvotro.business.ApiUrls;
import com.pelraria.business.app.base.BaseActivity;
import com.alvotro.business.app.event.AppEvent;
import com.alvotro.business.app.observer.AppObservable;
import com.pelraria.business.app.util.DeviceUtils;
import com.alvotro.business.analytics.tracker.EventTracker;
import com.alvotro.business.common.http.HttpCallback;
import com.alvotro.business.common.http.HttpClient;
import com.pelraria.business.common.storage.prefs.ConfigStore;
import com.alvotro.business.common.toast.ToastUtil2;
import com.alvotro.business.util.FormatUtil;
import com.alvotro.content.business.bean.PigEnergyBean;
import com.alvotro.content.business.bean.RecruitItemBean;
import com.alvotro.content.business.bean.RecruitListBean;
import com.alvotro.content.business.fragment.BaseFragment;
import com.alvotro.lib.common.image.ImageLoader;
import com.songwo.pig.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * Implements Observer so it can sit on AppObservable; it is registered at the end of initView and
 * removed in onDestroy.
 */
public class RecruitFragment extends BaseFragment implements Observer {
    @Bind(R.id.lm)
    RecyclerView recycler_view;
    @Bind(R.id.hk)
    ImageView iv_pig_image;
    @Bind(R.id.i0)
    ImageView iv_status;
    @Bind(R.id.tb)
    TextView tv_refresh_number;
    @Bind(R.id.ta)
    ImageView tv_refresh;
    @Bind(R.id.ra)
    TextView tv_energy_text;
    @Bind(R.id.sq)
    TextView tv_name;
    @Bind(R.id.tu)
    TextView tv_time;
    @Bind(R.id.sb)
    TextView tv_level;
    RecruitAdapter adapter;
    /**
     * Holds the last successful loadRecruitList response; item clicks are ignored while it is
     * still null.
     */
    RecruitListBean recruitListBean;
    /**
     * Holds at most one timer at a time: startCountdown cancels the previous one before replacing
     * it, and onDestroy cancels the current one.
     */
    CountDownTimer countDownTimer;
    /**
     * Holds the per-level energy values from the arguments; level n reads index n - 1, so each
     * lookup first checks size >= pig_level.
     */
    ArrayList<PigEnergyBean> energyList;

    /**
     * Pads to at least two digits, so 5 becomes "05" and 12 stays "12" in the hh:mm:ss countdown
     * text.
     */
    DecimalFormat decimalFormat = new DecimalFormat("######00");

    /**
     * The list is stored under "pigEnergyList", the same key initView reads it back from.
     */
    public static RecruitFragment newInstance(ArrayList<PigEnergyBean> energy) {
        RecruitFragment fragment = new RecruitFragment();
        Bundle args = new Bundle();
        args.putSerializable("pigEnergyList", energy);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.d0;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initView() {
        // The unchecked cast of the serializable argument sits inside a try, so a bad argument
        // leaves energyList null instead of crashing view setup.
        try {
            if (getArguments() != null) {
                energyList = (ArrayList<PigEnergyBean>) getArguments().getSerializable("pigEnergyList");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        adapter = new RecruitAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recycler_view.setLayoutManager(layoutManager);
        recycler_view.setAdapter(adapter);
        // A click does nothing until the first list load has set recruitListBean, and it also does
        // nothing if the adapter has no item at that position.
        adapter.setOnItemClickListener((position) -> {
            try {
                RecruitItemBean recruitItemBean = adapter.getItem(position);
                if (recruitListBean != null) {
                    if (recruitItemBean == null) {
                        return;
                    }
                    EventTracker.track("1000313", "page", "ygyangzhuchang", "", "2", "click");
                    startRecruit(recruitItemBean);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });


        // Refresh stays disabled until a loaded response reports free refreshes left, because
        // onViewClicked only acts when the view is selected.
        tv_refresh.setSelected(false);
        // Shows the empty placeholder state first; the real recruit replaces it once
        // loadRecruitList returns.
        showRecruitInfo(null);
        loadRecruitList();
        AppObservable.getInstance().addObserver(this);
    }

    /****
     * 显生当前养殖实况
     */
    public void showRecruitInfo(RecruitItemBean recruitItemBean) {
        try {
            // A null item resets every field to its placeholder and the default image, and starts
            // no countdown; onFinish uses this to clear the screen.
            if (recruitItemBean == null) {
                tv_level.setText("暂未招募");
                tv_name.setText("饲养师: --");
                tv_time.setText(Html.fromHtml("剩余时间：<br><font color='#FE7700'>--</font>"));
                tv_energy_text.setText("0");
                if (getContext() != null) {
                    ImageLoader.load(getContext(), iv_pig_image, R.drawable.pu);
                }
                iv_status.setSelected(false);
                return;
            }
            // A pig_level of 0 prints nothing after "Lv.", and an empty name prints nothing after
            // it.
            tv_level.setText("Lv." + (recruitItemBean.pig_level == 0 ? "" : recruitItemBean.pig_level) + " " + (TextUtils.isEmpty(recruitItemBean.pig_name) ? "" : recruitItemBean.pig_name));
            tv_name.setText("饲养师: " + (TextUtils.isEmpty(recruitItemBean.user_name) ? "" : recruitItemBean.user_name));
            // This first value uses the energy the server sent; it is overwritten from energyList
            // just below before the countdown starts. For example, total 3600, remain 600 and
            // energy 0.5 give 1500.0.
            tv_energy_text.setText((recruitItemBean.total_time - recruitItemBean.remain_time) * recruitItemBean.energy + "");
            tv_time.setText(Html.fromHtml("剩余时间：<font color='#FE7700'>" + recruitItemBean.remain_time + "</font>"));
            // The remote image is loaded only for a nonzero level, so level 0 keeps whatever image
            // is already shown.
            if (recruitItemBean.pig_level != 0) {
                if (getContext() != null) {
                    ImageLoader.load(getContext(), iv_pig_image, "https://static.assets.example/pig/img/pig_" + (recruitItemBean.pig_level) + ".png");
                }
            }
            iv_status.setSelected(true);
            // The countdown starts only when energyList covers this level, so the energy rate it
            // uses always comes from the local list.
            if (energyList != null && energyList.size() >= recruitItemBean.pig_level) {
                if (recruitItemBean.remain_time >= 0) {
                    recruitItemBean.energy = energyList.get(recruitItemBean.pig_level - 1).value;
                    startCountdown(recruitItemBean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /****
     *
     * 获取招募列表
     */
    public void loadRecruitList() {
        // A non-null response replaces the stored list, the adapter data, the current recruit
        // display and the refresh counter together.
        try {
            Map<String, String> params = new HashMap<>();
            params.put("lt", DeviceUtils.getToken());
            new HttpClient().request(ApiUrls.RECRUIT_LIST_URL, params, new HttpCallback<RecruitListBean>() {
                @Override
                public void onSuccess(RecruitListBean recruitListBean) {
                    // The callback can arrive after the host activity is gone; returning here
                    // keeps it from touching dead views.
                    if (getActivity() instanceof BaseActivity) {
                        if (((BaseActivity) getActivity()).isActivityDestroyed()) {
                            return;
                        }
                    }
                    if (recruitListBean != null) {
                        RecruitFragment.this.recruitListBean = recruitListBean;
                        // The second argument is true when no recruit is active, meaning the
                        // response has no recruit_info.
                        adapter.setData(recruitListBean.recruit_list, recruitListBean.recruit_info == null);
                        showRecruitInfo(recruitListBean.recruit_info);
                        tv_refresh_number.setText("今日免费刷新: " + recruitListBean.refresh_num + "/" + recruitListBean.total_num);
                        // A zero or negative free-refresh count disables the refresh button, and
                        // any positive count enables it.
                        if (recruitListBean.refresh_num <= 0) {
                            tv_refresh.setSelected(false);
                        } else {
                            tv_refresh.setSelected(true);
                        }
                    }
                }

                @Override
                public void onFailure(String code, String msg) {
                    if (!TextUtils.isEmpty(msg)) {
                        ToastUtil2.show(msg);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * 刷新招募列表
     */
    public void refreshRecruitList() {
        Map<String, String> params = new HashMap<>();
        params.put("lt", DeviceUtils.getToken());
        // Refresh updates only the list and the refresh counter, not the current recruit or the
        // stored recruitListBean.
        new HttpClient().request(ApiUrls.REFRESH_RECRUIT_URL, params, new HttpCallback<RecruitListBean>() {
            @Override
            public void onSuccess(RecruitListBean recruitListBean) {
                try {
                    if (getActivity() instanceof BaseActivity) {
                        if (((BaseActivity) getActivity()).isActivityDestroyed()) {
                            return;
                        }
                    }
                    if (recruitListBean != null) {
                        // The views may already be unbound by the time this response arrives, so
                        // they are checked before use.
                        if (tv_refresh_number != null && tv_refresh != null) {
                            // Reuses the adapter's current isShowEmpty value, because this
                            // response is not used to decide whether a recruit is active.
                            adapter.setData(recruitListBean.recruit_list, adapter.isShowEmpty());
                            tv_refresh_number.setText("今日免费刷新: " + recruitListBean.refresh_num + "/" + recruitListBean.total_num);
                            if (recruitListBean.refresh_num <= 0) {
                                tv_refresh.setSelected(false);
                            } else {
                                tv_refresh.setSelected(true);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil2.show(msg);
                }
            }
        });
    }

    /***
     * 招募
     */
    public void startRecruit(RecruitItemBean bean) {
        // pig_id is sent as a string, and again is always "0" from this path.
        Map<String, String> params = new HashMap<>();
        params.put("lt", DeviceUtils.getToken());
        params.put("pig_id", bean.pig_id + "");
        params.put("again", "0");
        new HttpClient().request(ApiUrls.RECRUIT_URL, params, new HttpCallback<RecruitItemBean>() {
            @Override
            public void onSuccess(RecruitItemBean recruitItemBean) {
                try {
                    if (getActivity() instanceof BaseActivity) {
                        if (((BaseActivity) getActivity()).isActivityDestroyed()) {
                            return;
                        }
                    }
                    // Clears the stored "key_recruit_again" value once a recruit succeeds.
                    ConfigStore.put("key_recruit_again", null);
                    // Reloads the list so the new recruit and its countdown are shown; the success
                    // dialog below is built from this response's own item.
                    loadRecruitList();
                    if (recruitItemBean != null) {
                        if (recruitItemBean != null) {
                            // The energy rate for the dialog comes from energyList at index
                            // pig_level - 1, so level 2 reads index 1.
                            if (recruitItemBean.pig_level <= energyList.size()) {
                                PigEnergyBean energyBean = energyList.get(recruitItemBean.pig_level - 1);
                                if (energyBean != null) {
                                    recruitItemBean.energy = energyBean.value;
                                    new RecruitSuccessDialog
                                            .Builder(getActivity())
                                            .setRecruitItem(recruitItemBean)
                                            .show();
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil2.show(msg);
                }
            }
        });
    }

    /***
     * 获取招募结束状态
     */
    public void checkRecruitStatus() {
        // Called when the countdown ends; it asks the server whether the recruit has finished,
        // then always reloads the list.
        Map<String, String> params = new HashMap<>();
        params.put("lt", DeviceUtils.getToken());
        new HttpClient().request(ApiUrls.RECRUIT_STATUS_URL, params, new HttpCallback<RecruitItemBean>() {
            @Override
            public void onSuccess(RecruitItemBean recruitItemBean) {
                try {
                    if (getActivity() instanceof BaseActivity) {
                        if (((BaseActivity) getActivity()).isActivityDestroyed()) {
                            return;
                        }
                    }
                    if (recruitItemBean != null) {
                        // The end dialog and event need status "3", a remaining time of exactly 0,
                        // and an energyList that covers the level.
                        if ("3".equals(recruitItemBean.status)) {
                            if (recruitItemBean.remain_time == 0) {
                                if (energyList != null && energyList.size() >= recruitItemBean.pig_level) {
                                    recruitItemBean.energy = energyList.get(recruitItemBean.pig_level - 1).value;
                                    // The builder's static isShowing flag keeps a second end
                                    // dialog from stacking on an open one.
                                    if (!RecruitTimeEndDialog.Builder.isShowing) {
                                        new RecruitTimeEndDialog
                                                .Builder(getActivity())
                                                .bindItem(recruitItemBean)
                                                .show();
                                    }

                                    AppEvent appEvent = new AppEvent();
                                    appEvent.setType(33);
                                    // The event data is energy × total_time computed with
                                    // BigDecimal and written as plain text, so 0.1 × 3600 gives
                                    // "360.0" without double rounding or exponent notation.
                                    appEvent.setData(BigDecimal.valueOf(recruitItemBean.energy).multiply(BigDecimal.valueOf(recruitItemBean.total_time)).toPlainString());
                                    AppObservable.getInstance().notifyEvent(appEvent);
                                }
                            }
                        }
                    }
                    // Runs whether or not the status check matched, so the screen always moves on
                    // to the server's next state.
                    loadRecruitList();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil2.show(msg);
                }
            }
        });
    }

    @OnClick(R.id.ta)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ta:
                // Selected means free refreshes remain, as set by the last load or refresh
                // response, so a click with none left does nothing.
                if (tv_refresh.isSelected()) {
                    refreshRecruitList();
                    EventTracker.track("1000313", "page", "ygyangzhuchang", "", "1", "click");
                }
                break;
        }
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onHide() {

    }

    /***
     * 倒计时
     */
    public void startCountdown(RecruitItemBean recruitItemBean) {
        // Cancelling first keeps two timers from writing to the same views when the list reloads.
        if (recruitItemBean == null) {
            return;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // remain_time is in seconds; the timer counts it down in 1000 ms ticks.
        countDownTimer = new CountDownTimer(recruitItemBean.remain_time * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                try {
                    if (tv_time == null || tv_energy_text == null) {
                        return;
                    }
                    if (recruitItemBean == null) {
                        return;
                    }
                    // The tick time is floored to whole seconds and split into hours, minutes and
                    // seconds; 3725 s shows as 01:02:05.
                    long time = millisUntilFinished / 1000;
                    tv_time.setText(Html.fromHtml("剩余时间：<font color='#FE7700'>" + decimalFormat.format(time / 60 / 60) + ":" + decimalFormat.format((time / 60) % 60) + ":" + decimalFormat.format(time % 60) + "</font>"));
                    // Energy so far is elapsed seconds times the per-second rate; with total 3600,
                    // 3000 s left and rate 0.5, that is 600 × 0.5 = 300.
                    double energyValue = (recruitItemBean.total_time - time) * recruitItemBean.energy;
                    tv_energy_text.setText(FormatUtil.format(energyValue));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                // The view is cleared first, then the server is asked for the final status, which
                // leads to a fresh list load.
                showRecruitInfo(null);
                RecruitFragment.this.checkRecruitStatus();
            }
        };
        countDownTimer.start();
    }

    @Override
    public void onDestroy() {
        // Stopping the timer and leaving the observer here keeps callbacks from reaching a
        // destroyed fragment.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        AppObservable.getInstance().deleteObserver(this);
        super.onDestroy();
    }

    /***
     * 注册被监听后，数据的回调
     */
    @Override
    public void update(Observable o, Object arg) {
        // Only AppEvent objects of type 32 trigger a reload, and only while the fragment is
        // attached to an activity.
        if (arg == null) {
            return;
        }
        if (!(arg instanceof AppEvent)) {
            return;
        }
        if (((AppEvent) arg).getType() == 32) {
            try {
                if (getActivity() != null) {
                    loadRecruitList();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
