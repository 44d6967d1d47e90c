/*
 * Shows the certificate panel: a task list in a RecyclerView and a bottom area of certificate
 * tiers with buy and upgrade buttons. initView builds the adapter and starts loadCertificateInfo.
 * Its result is stored in certificateInfo and drives updateBottomView and the adapter's task list.
 * Button clicks lead to buyCertificate, which posts the next tier. On success it mirrors the new
 * tier into certificateInfo and the views, then broadcasts an AppEvent. The fragment also observes
 * AppObservable, from initData until onDestroy, and redraws the tiers when a type 34 purchase
 * event arrives. Task claims go through a reward dialog and, for the doubled reward, a reward
 * video before sendTaskReward posts the claim.
 */
package com.alvotro.content.business.dialog.recruit;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alvotro.business.ApiUrls;
import com.alvotro.business.app.event.AppEvent;
import com.pelraria.business.app.base.BaseActivity;
import com.alvotro.business.app.observer.AppObservable;
import com.pelraria.business.app.util.DeviceUtils;
import com.alvotro.business.analytics.tracker.EventTracker;
import com.alvotro.business.common.http.HttpCallback;
import com.alvotro.business.common.http.HttpClient;
import com.alvotro.business.common.toast.ToastUtil2;
import com.alvotro.common.view.widget.dialog.TaskRewordDialog;
import com.alvotro.common.view.widget.dialog.ad.AdDialogData;
import com.alvotro.content.business.adapter.CertificateAdapter;
import com.alvotro.content.business.bean.BuyCertificateBean;
import com.alvotro.content.business.bean.CertificateInfo;
import com.alvotro.content.business.fragment.BaseFragment;
import com.alvotro.ztad.rvideo.ad.RewardVideoAd;
import com.songwo.pig.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * 证书面板
 */

public class CertificateFragment extends BaseFragment implements Observer {

    /**
     * These fields are filled by the generated view binder and set to null by its unbind. Code
     * that runs after an async reply must allow for them being null.
     */
    @Bind(R.id.cg)
    RecyclerView recyclerview;

    @Bind(R.id.mb)
    RelativeLayout rl_level_big;

    @Bind(R.id.ui)
    TextView tv_use_state;

    @Bind(R.id.j7)
    LinearLayout ll_buy;

    @Bind(R.id.jr)
    LinearLayout ll_watch;

    @Bind(R.id.m_)
    RelativeLayout rl_certificate_bottom_left;

    @Bind(R.id.ma)
    RelativeLayout rl_certificate_bottom_right;

    @Bind(R.id.bt)
    Button bt_update_left;

    @Bind(R.id.bu)
    Button bt_update_right;

    @Bind(R.id.ck)
    LinearLayout cl_bottom_view;

    /**
     * Created in initView. initPresenter dereferences it, so it relies on initView having run
     * first.
     */
    private CertificateAdapter adapter;
    /**
     * Null until the first successful loadCertificateInfo. buyCertificate and its success callback
     * then increase the stored certificate level, so later clicks read the new tier without a
     * reload.
     */
    private CertificateInfo certificateInfo;

    @Override
    public int getLayoutId() {
        return R.layout.cw;
    }

    @Override
    public void initView() {
        adapter = new CertificateAdapter(context);
        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        recyclerview.setAdapter(adapter);
        loadCertificateInfo();
    }

    @Override
    public void initData() {
        // Registration is paired with deleteObserver in onDestroy. Without that pairing, the
        // singleton would keep this fragment alive and keep calling update.
        AppObservable.getInstance().addObserver(this);
    }

    @Override
    public void initPresenter() {
        // Task status decides the action. Status 1 switches the parent dialog to tab 1. Status 2
        // opens the reward dialog. Any other status does nothing. The cast requires the parent
        // fragment to be a RecruitTabDialog.
        adapter.setClaimListener(new CertificateAdapter.ClaimListener() {
            @Override
            public void onClaim(int index, int position, int number, int taskId) {
                if (adapter.getTask(position).getStatus() == 1) {
                    ((RecruitTabDialog) getParentFragment()).selectTab(1);
                } else if (adapter.getTask(position).getStatus() == 2) {
                    //去翻倍领取
                    TaskRewordDialog.Builder rewardDialog = new TaskRewordDialog.Builder(context).create();
                    // The dialog's boolean picks the doubled path in sendTaskReward. The width
                    // and height it reports are not passed on.
                    rewardDialog.setNumber(number).setListener(new TaskRewordDialog.OnRewardListener() {
                        @Override
                        public void onReward(boolean isDouble, int width, int height) {
                            //获取奖励
                            sendTaskReward(isDouble, taskId, position);
                        }
                    }).showDialog();
                }
            }
        });
    }

    /**
     * 领取任务奖励
     */
    private void sendTaskReward(boolean isDouble, final int taskId, final int position) {
        // The two paths differ only in the multiple sent: 2 after a watched video, 1 at once. Both
        // mark the task row as status 3 on success. Exceptions thrown while the request is being
        // set up are caught and printed, so a claim can fail silently.
        try {
            if (isDouble) {
                // The request is sent only from the video's success callback. A skipped or failed
                // video therefore posts nothing and leaves the row at status 2.
                showRewardVideo("", new RecruitSuccessDialog.SuccessCallback() {
                    @Override
                    public void success() {
                        Map<String, String> hashMap = new HashMap<>();
                        hashMap.put("lt", DeviceUtils.getLt());
                        hashMap.put("task_id", String.valueOf(taskId));
                        hashMap.put("multiple", "2");
                        new HttpClient().requestString(ApiUrls.CERTIFICATE_TASK_REWARD, hashMap,
                                new HttpCallback<String>() {
                                    @Override
                                    public void onSuccess(String s) {
                                        // A reply can arrive after the hosting activity is gone.
                                        // Returning early avoids touching the adapter or showing
                                        // toasts for a dead screen.
                                        if (getActivity() instanceof BaseActivity && ((BaseActivity) getActivity()).isActivityDestroyed()) {
                                            return;
                                        }

                                        if (!TextUtils.isEmpty(s)) {
                                            ToastUtil2.show(s);
                                        }
                                        // The row is updated locally rather than reloaded, so the
                                        // list shows the claimed state without another certificate
                                        // info request.
                                        adapter.getTask(position).setStatus(3);
                                        adapter.notifyItemChanged(position);
                                    }

                                    @Override
                                    public void onError(String code, String errorInfo) {
                                        if (!TextUtils.isEmpty(errorInfo)) {
                                            ToastUtil2.show(errorInfo);
                                        }
                                    }
                                });
                        // In the doubled path, tracking is recorded once the video is watched and
                        // the request has been started, not when the server replies.
                        EventTracker.track("1000317", "page", "ygyangzhuchang", "", "2", "click");
                    }
                });
            } else {
                Map<String, String> hashMap = new HashMap<>();
                hashMap.put("lt", DeviceUtils.getLt());
                hashMap.put("task_id", String.valueOf(taskId));
                hashMap.put("multiple", "1");
                new HttpClient().requestString(ApiUrls.CERTIFICATE_TASK_REWARD, hashMap,
                        new HttpCallback<String>() {
                            @Override
                            public void onSuccess(String s) {
                                if (getActivity() instanceof BaseActivity && ((BaseActivity) getActivity()).isActivityDestroyed()) {
                                    return;
                                }

                                if (!TextUtils.isEmpty(s)) {
                                    ToastUtil2.show(s);
                                }
                                adapter.getTask(position).setStatus(3);
                                adapter.notifyItemChanged(position);
                            }

                            @Override
                            public void onError(String code, String errorInfo) {
                                if (!TextUtils.isEmpty(errorInfo)) {
                                    ToastUtil2.show(errorInfo);
                                }
                            }
                        });
                // Tracking here fires right after the request is queued, so it is recorded even if
                // the claim then fails.
                EventTracker.track("1000317", "page", "ygyangzhuchang", "", "1", "click");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取任务列表
     */
    public void loadCertificateInfo() {
        // A null body is ignored, which leaves the previous certificateInfo and views as they
        // were. Errors only show a toast, so certificateInfo stays null if no load has ever
        // succeeded.
        try {
            Map<String, String> hashMap = new HashMap<>();
            hashMap.put("lt", DeviceUtils.getLt());
            new HttpClient().requestObject(ApiUrls.CERTIFICATE_INFO, hashMap,
                    new HttpCallback<CertificateInfo>() {
                        @Override
                        public void onSuccess(CertificateInfo info) {
                            if (getActivity() instanceof BaseActivity && ((BaseActivity) getActivity()).isActivityDestroyed()) {
                                return;
                            }

                            if (info != null) {
                                // The info is stored before updateBottomView runs, so the click
                                // handlers and buyCertificate see the same data the views were
                                // drawn from.
                                certificateInfo = info;
                                updateBottomView(info);
                                adapter.setTaskList(info.getTask_list());
                            }
                        }

                        @Override
                        public void onError(String code, String errorInfo) {
                            if (!TextUtils.isEmpty(errorInfo)) {
                                ToastUtil2.show(errorInfo);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新底部数据
     */
    private void updateBottomView(CertificateInfo info) {
        // The tier picks the backgrounds, and the user level picks the button labels and selected
        // state. For example, tier 0 at user level 45 gives a left button reading 升级 and selected,
        // and a right button reading 61级解锁 and not selected. onViewClicked acts only on the 升级
        // text.
        try {
            //低于16不显示底部
            if (info.getUser_level() < 16) {
                // The bottom area is only ever hidden here, never shown again. A later load with a
                // higher level does not bring it back.
                cl_bottom_view.setVisibility(View.GONE);
            }
            int certificate = info.getUser_certificate_info().getCertificate_level();
            // Only tiers 0 to 3 are handled. Any other value leaves every view as it was.
            switch (certificate) {
                case 0://低级
                    rl_level_big.setBackgroundResource(R.drawable.m6);
                    rl_certificate_bottom_left.setBackgroundResource(R.drawable.m5);
                    rl_certificate_bottom_right.setBackgroundResource(R.drawable.m9);
                    // The thresholds are user level 31 for the left slot and 61 for the right.
                    // Level 30 locks both, level 31 unlocks the left, and level 61 unlocks both.
                    if (info.getUser_level() < 31) {
                        bt_update_left.setText("31级解锁");
                        bt_update_right.setText("61级解锁");
                        bt_update_left.setSelected(false);
                        bt_update_right.setSelected(false);
                    } else if (info.getUser_level() < 61) {
                        bt_update_left.setText("升级");
                        bt_update_right.setText("61级解锁");
                        bt_update_left.setSelected(true);
                        bt_update_right.setSelected(false);
                    } else {
                        bt_update_left.setText("升级");
                        bt_update_right.setText("升级");
                        bt_update_left.setSelected(true);
                        bt_update_right.setSelected(true);
                    }
                    tv_use_state.setVisibility(View.GONE);
                    // Tier 0 is the only case that shows the buy row and hides the in-use text.
                    // Tiers 1 to 3 show the in-use text instead.
                    ll_buy.setVisibility(View.VISIBLE);
                    break;
                case 1://中级
                    rl_level_big.setBackgroundResource(R.drawable.m6);
                    rl_certificate_bottom_left.setBackgroundResource(R.drawable.m5);
                    rl_certificate_bottom_right.setBackgroundResource(R.drawable.m9);
                    if (info.getUser_level() < 31) {
                        bt_update_left.setText("31级解锁");
                        bt_update_right.setText("61级解锁");
                        bt_update_left.setSelected(false);
                        bt_update_right.setSelected(false);
                    } else if (info.getUser_level() < 61) {
                        bt_update_left.setText("升级");
                        bt_update_right.setText("61级解锁");
                        bt_update_left.setSelected(true);
                        bt_update_right.setSelected(false);
                    } else {
                        bt_update_left.setText("升级");
                        bt_update_right.setText("升级");
                        bt_update_left.setSelected(true);
                        bt_update_right.setSelected(true);
                    }
                    ll_buy.setVisibility(View.GONE);
                    tv_use_state.setVisibility(View.VISIBLE);
                    break;
                // Tiers 2 and 3 do not touch ll_buy. It keeps whatever visibility the layout or an
                // earlier call gave it.
                case 2://高级
                    rl_level_big.setBackgroundResource(R.drawable.m4);
                    rl_certificate_bottom_left.setBackgroundResource(R.drawable.m7);
                    rl_certificate_bottom_right.setBackgroundResource(R.drawable.m9);
                    bt_update_left.setText("已拥有");
                    bt_update_left.setSelected(false);
                    if (info.getUser_level() < 61) {
                        bt_update_right.setText("61级解锁");
                        bt_update_right.setSelected(false);
                    } else {
                        bt_update_right.setSelected(true);
                        bt_update_right.setText("升级");
                    }
                    tv_use_state.setVisibility(View.VISIBLE);
                    break;
                case 3://豪华
                    rl_level_big.setBackgroundResource(R.drawable.m8);
                    rl_certificate_bottom_left.setBackgroundResource(R.drawable.m7);
                    rl_certificate_bottom_right.setBackgroundResource(R.drawable.m5);
                    bt_update_left.setText("已拥有");
                    bt_update_right.setText("已拥有");
                    bt_update_left.setSelected(false);
                    bt_update_right.setSelected(false);
                    tv_use_state.setVisibility(View.VISIBLE);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 主要是点击购买和升级的
     */
    @OnClick({R.id.bu, R.id.bt, R.id.j7, R.id.jr})
    public void onViewClicked(View view) {
        // Both upgrade buttons act only when their text is 升级. The locked and owned labels make a
        // click do nothing, so the labels set in updateBottomView double as the enable state.
        switch (view.getId()) {
            case R.id.bt://升级购买
                if (TextUtils.equals("升级", bt_update_left.getText())) {
                    // When certificateInfo is still null, this check is skipped and buyCertificate
                    // runs anyway.
                    if (certificateInfo != null && certificateInfo.getUser_certificate_info().getCertificate_level() == 0) {
                        ToastUtil2.show("请先购买初级饲养证");
                        return;
                    }
                    //先执行后台 在执行前台变化
                    buyCertificate();
                }
                break;
            case R.id.bu://必须中级之后才可以购买
                // The right slot needs at least tier 2. Tier 0 and tier 1 each get their own toast
                // naming the missing certificate.
                if (TextUtils.equals("升级", bt_update_right.getText())) {
                    if (certificateInfo != null) {
                        if (certificateInfo.getUser_certificate_info().getCertificate_level() == 0) {
                            ToastUtil2.show("请先购买初级饲养证");
                            return;
                        } else if (certificateInfo.getUser_certificate_info().getCertificate_level() == 1) {
                            ToastUtil2.show("请先购买中级饲养证");
                            return;
                        }
                    }
                    buyCertificate();
                }
                break;
            case R.id.j7://购买
                // The buy row skips the label checks and always asks for the next tier.
                buyCertificate();
                break;
        }
    }

    private void showRewardVideo(String from, RecruitSuccessDialog.SuccessCallback successCallback) {
        // The from argument is not used. The ad position string and the cast of context to
        // Activity are what reach the ad.
        RewardVideoAd rewardVideoAd = new RewardVideoAd();
        AdDialogData adDialogData = new AdDialogData();
        adDialogData.adPosition = "rewardvideosyzlq";
        adDialogData.rewardListener = code -> onRewardResult(successCallback, code);
        rewardVideoAd.show((Activity) context, adDialogData);
    }

    private static void onRewardResult(RecruitSuccessDialog.SuccessCallback successCallback, int code) {
        // Only WATCHED runs the callback and only FAILED shows a toast. Any other code, such as
        // the user closing the video early, ends with no feedback.
        if (code == RewardVideoAd.WATCHED) {
            if (successCallback != null) {
                successCallback.success();
            }
        } else if (code == RewardVideoAd.FAILED) {
            ToastUtil2.show("观看视频失败");
        }
    }

    /**
     * 购买证书
     */
    private void buyCertificate() {
        // The requested tier is the stored tier plus one. For example, a stored tier of 1 posts
        // certificate_level "2". If certificateInfo is null, the NPE is caught below and no
        // request is sent.
        try {
            Map<String, String> hashMap = new HashMap<>();
            hashMap.put("lt", DeviceUtils.getLt());
            hashMap.put("certificate_level", String.valueOf(certificateInfo.getUser_certificate_info().getCertificate_level() + 1));
            new HttpClient().requestString(ApiUrls.BUY_CERTIFICATE, hashMap,
                    new HttpCallback<String>() {
                        @Override
                        public void onSuccess(String s) {
                            if (getActivity() instanceof BaseActivity && ((BaseActivity) getActivity()).isActivityDestroyed()) {
                                return;
                            }
                            //购买证书成功之后 直接更新container界面
                            AppEvent appEvent = new AppEvent();
                            // Type 35 is sent here, while update reacts only to type 34. The
                            // fragment's own purchases are therefore redrawn by the switch below,
                            // not by its observer.
                            appEvent.setType(35);
                            BuyCertificateBean bean = new BuyCertificateBean();
                            //第一步 升几级
                            switch (certificateInfo.getUser_certificate_info().getCertificate_level()) {
                                case 0://低级
                                    rl_level_big.setBackgroundResource(R.drawable.m6);
                                    bean.setLevel(0);
                                    certificateInfo.getUser_certificate_info().setCertificate_level(1);
                                    // The views may have been unbound while the request was in
                                    // flight. The null checks keep a late reply from throwing
                                    // before the event is broadcast.
                                    if (rl_certificate_bottom_left != null && rl_certificate_bottom_right != null) {
                                        rl_certificate_bottom_left.setBackgroundResource(R.drawable.m5);
                                        rl_certificate_bottom_right.setBackgroundResource(R.drawable.m9);
                                        if (certificateInfo != null) {
                                            if (certificateInfo.getUser_level() < 31) {
                                                bt_update_left.setText("31级解锁");
                                                bt_update_right.setText("61级解锁");
                                                bt_update_left.setSelected(false);
                                                bt_update_right.setSelected(false);
                                            } else if (certificateInfo.getUser_level() < 61) {
                                                bt_update_left.setText("升级");
                                                bt_update_right.setText("61级解锁");
                                                bt_update_left.setSelected(true);
                                                bt_update_right.setSelected(false);
                                            } else {
                                                bt_update_left.setText("升级");
                                                bt_update_right.setText("升级");
                                                bt_update_left.setSelected(true);
                                                bt_update_right.setSelected(true);
                                            }
                                        }
                                    }
                                    break;
                                case 1://中级
                                    rl_level_big.setBackgroundResource(R.drawable.m4);
                                    bean.setLevel(1);
                                    certificateInfo.getUser_certificate_info().setCertificate_level(2);
                                    if (rl_certificate_bottom_left != null && rl_certificate_bottom_right != null) {
                                        rl_certificate_bottom_left.setBackgroundResource(R.drawable.m7);
                                        rl_certificate_bottom_right.setBackgroundResource(R.drawable.m9);
                                        bt_update_left.setText("已拥有");
                                        bt_update_left.setSelected(false);
                                        if (certificateInfo != null) {
                                            if (certificateInfo.getUser_level() < 61) {
                                                bt_update_right.setText("61级解锁");
                                                bt_update_right.setSelected(false);
                                            } else {
                                                bt_update_right.setText("升级");
                                                bt_update_right.setSelected(true);
                                            }
                                        }
                                    }
                                    break;
                                case 2://高级
                                    rl_level_big.setBackgroundResource(R.drawable.m8);
                                    bean.setLevel(2);
                                    certificateInfo.getUser_certificate_info().setCertificate_level(3);
                                    if (rl_certificate_bottom_left != null && rl_certificate_bottom_right != null) {
                                        rl_certificate_bottom_left.setBackgroundResource(R.drawable.m7);
                                        rl_certificate_bottom_right.setBackgroundResource(R.drawable.m5);
                                        bt_update_left.setText("已拥有");
                                        bt_update_left.setSelected(false);
                                        bt_update_right.setText("已拥有");
                                        bt_update_right.setSelected(false);
                                    }
                                    break;
                            }
                            //无论什么变化 更新底部就没有购买按钮 有使用中
                            if (ll_buy != null) {
                                ll_buy.setVisibility(View.GONE);
                            }
                            if (tv_use_state != null) {
                                tv_use_state.setVisibility(View.VISIBLE);
                            }
                            if (!TextUtils.isEmpty(s)) {
                                ToastUtil2.show(s);
                            }
                            appEvent.setData(bean);
                            // The event is sent even when the views were null, so other observers
                            // still learn of the purchase.
                            AppObservable.getInstance().sendEvent(appEvent);
                        }

                        @Override
                        public void onError(String code, String errorInfo) {
                            if (!TextUtils.isEmpty(errorInfo)) {
                                ToastUtil2.show(errorInfo);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void update(Observable o, Object arg) {
        // Only a type 34 event whose data is a BuyCertificateBean, arriving while an activity is
        // attached, changes anything. The bean level follows the same convention as in
        // buyCertificate: it is the tier held before the purchase. This path updates only the
        // views and leaves the level stored in certificateInfo unchanged.
        if (arg != null && arg instanceof AppEvent) {
            try {
                AppEvent appEvent = (AppEvent) arg;
                int event = appEvent.getType();
                if (appEvent.getData() instanceof BuyCertificateBean) {
                    BuyCertificateBean bean = (BuyCertificateBean) appEvent.getData();
                    if (event == 34 && getActivity() != null) {
                        switch (bean.getLevel()) {
                            case 0:
                                if (tv_use_state != null && ll_buy != null) {
                                    ll_buy.setVisibility(View.GONE);
                                    tv_use_state.setVisibility(View.VISIBLE);
                                }
                                if (rl_certificate_bottom_left != null && rl_certificate_bottom_right != null) {
                                    rl_certificate_bottom_left.setBackgroundResource(R.drawable.m5);
                                    rl_certificate_bottom_right.setBackgroundResource(R.drawable.m9);
                                    if (certificateInfo != null) {
                                        // In this path, any user level of 31 or more selects both
                                        // buttons and labels both 升级. The 61 threshold used in
                                        // updateBottomView is not applied.
                                        if (certificateInfo.getUser_level() < 31) {
                                            bt_update_left.setText("31级解锁");
                                            bt_update_right.setText("61级解锁");
                                            bt_update_left.setSelected(false);
                                            bt_update_right.setSelected(false);
                                        } else {
                                            bt_update_left.setText("升级");
                                            bt_update_right.setText("升级");
                                            bt_update_left.setSelected(true);
                                            bt_update_right.setSelected(true);
                                        }

                                    }
                                }
                                break;
                            case 1:
                                // Cases 1 and 2 do not null-check the views. If the views are
                                // unbound, the resulting NPE is caught below and the rest of the
                                // case is skipped.
                                rl_level_big.setBackgroundResource(R.drawable.m4);
                                rl_certificate_bottom_left.setBackgroundResource(R.drawable.m7);
                                rl_certificate_bottom_right.setBackgroundResource(R.drawable.m9);
                                bt_update_left.setText("已拥有");
                                bt_update_left.setSelected(false);
                                if (certificateInfo != null) {
                                    if (certificateInfo.getUser_level() < 61) {
                                        bt_update_right.setText("61级解锁");
                                        bt_update_right.setSelected(false);
                                    } else {
                                        bt_update_right.setSelected(true);
                                        bt_update_right.setText("升级");
                                    }
                                }
                                tv_use_state.setVisibility(View.VISIBLE);
                                break;
                            case 2:
                                rl_level_big.setBackgroundResource(R.drawable.m8);
                                rl_certificate_bottom_left.setBackgroundResource(R.drawable.m7);
                                rl_certificate_bottom_right.setBackgroundResource(R.drawable.m5);
                                bt_update_left.setText("已拥有");
                                bt_update_right.setText("已拥有");
                                bt_update_left.setSelected(false);
                                bt_update_right.setSelected(false);
                                tv_use_state.setVisibility(View.VISIBLE);
                                break;
                        }
                    }
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the observer here ends the registration made in initData. After this, broadcast
        // purchase events no longer reach update.
        AppObservable.getInstance().deleteObserver(this);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onShow() {

    }

    @Override
    public void onHide() {

    }
}
