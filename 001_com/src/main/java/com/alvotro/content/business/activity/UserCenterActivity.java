/*
 * Builds the signed-in user's profile screen: nickname, avatar, invite code, coin and money
 * balances, level progress, a rotating promotional image, and two rows of server-driven entries.
 * onCreate binds the views and registers the activity as an app-wide observer. It then calls
 * initViewState, which applies visitor-dependent visibility and creates the float-window helper,
 * and then initData, which starts the gold, activity and ad requests whose callbacks fill the
 * views. Most callbacks check isPageDestroyed before touching views, and onDestroy releases the
 * loaders and unregisters the observer. personalAds and adIndex are shared by the ad query, the ad
 * click handler and the click handler's follow-up request.
 */
package com.alvotro.content.business.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvotro.business.ApiUrls;
import com.alvotro.business.AppContext;
import com.alvotro.business.analytics.tracker.EventTracker;
import com.alvotro.business.app.event.AppEvent;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.app.base.BaseActivity;
import com.alvotro.business.app.observer.AppObservable;
import com.pelraria.business.app.util.AppUtil;
import com.pelraria.business.app.util.DeviceUtils;
import com.alvotro.business.common.http.HttpCallback;
import com.alvotro.business.common.http.HttpClient;
import com.pelraria.business.common.storage.prefs.ConfigStore;
import com.alvotro.business.common.toast.ToastUtil2;
import com.alvotro.business.common.view.widget.CircularWithBoxImage;
import com.alvotro.business.share.ShareHelper;
import com.alvotro.business.share.ShareItem;
import com.alvotro.business.util.DensityUtil;
import com.alvotro.business.helper.KeyUtils;
import com.alvotro.common.view.widget.dialog.ResultDialog;
import com.alvotro.common.view.widget.dialog.ShareDialog;
import com.alvotro.common.view.widget.dialog.UpgradePigDialog;
import com.alvotro.content.business.loader.ActiveInfoLoader;
import com.alvotro.content.business.loader.GoldInfoLoader;
import com.alvotro.content.business.loader.RewardLoader;
import com.alvotro.content.business.loader.ShareLoader;
import com.alvotro.content.business.bean.ActiveInfo;
import com.alvotro.content.business.bean.GoldInfo;
import com.alvotro.content.business.bean.PersonalNonstandardBean;
import com.alvotro.content.business.bean.PersonalNonstandardClickBean;
import com.alvotro.content.business.dialog.ProblemDialog;
import com.alvotro.content.business.presenter.AvatarPresenter;
import com.alvotro.content.business.utils.BitmapUtils;
import com.alvotro.content.business.utils.FontSizeTagHandler;
import com.alvotro.content.business.view.FloatWindowHelper;
import com.alvotro.business.indulge.view.StrokeTextView;
import com.alvotro.content.commonweb.navigation.WebNavigator;
import com.alvotro.content.login.view.activity.LoginActivity;
import com.alvotro.content.personal.PersonalPigActivity;
import com.alvotro.content.share.ShareManager;
import com.alvotro.lib.common.util.ActionChecker;
import com.alvotro.lib.common.util.ActivityLauncher;
import com.pelraria.lib.common.utils.JsonUtils;
import com.alvotro.lib.common.util.NumberUtil;
import com.pelraria.lib.common.utils.ThreadUtils;
import com.alvotro.lib.common.image.ImageLoader;
import com.songwo.pig.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public class UserCenterActivity extends BaseActivity implements Observer {
    /**
     * Goes through ActivityLauncher, so a caller needs only a Context.
     */
    public static void start(Context context) {
        ActivityLauncher.start(context, UserCenterActivity.class);
    }

    /**
     * The binder assigns these fields during ButterKnife.bind and sets them to null in
     * ButterKnife.unbind, so they are non-null only between onCreate and onDestroy.
     */
    @Bind(R.id.ge) ImageView ivClose;
    @Bind(R.id.gq) CircularWithBoxImage ivHead;
    @Bind(R.id.ss) StrokeTextView tvNickname;
    @Bind(R.id.s6) TextView tvInvitecode;
    @Bind(R.id.um) TextView tvVisitor;
    @Bind(R.id.q_) TextView tv_active_title;
    @Bind(R.id.gr) ImageView ivHeadBg;
    @Bind(R.id.g6) ImageView iv_bg;
    @Bind(R.id.ms) ScrollView root_layout;
    @Bind(R.id.cu) ConstraintLayout constraintlayout;
    @Bind(R.id.uh) TextView tvUpgrade;
    @Bind(R.id.lb) ProgressBar progressBar;
    @Bind(R.id.qq) TextView tvCoins;

    @Bind(R.id.sk) TextView tvMoney;
    @Bind(R.id.j2) LinearLayout ll_active;
    @Bind(R.id.ux) View v_active;
    @Bind(R.id.v1) View v_coins;
    @Bind(R.id.v3) View v_line;
    @Bind(R.id.v4) View v_line1;
    @Bind(R.id.jd) LinearLayout ll_function;
    @Bind(R.id.s7) View tv_invitecode_copy;
    @Bind(R.id.s4) View tv_input_invitecode;
    @Bind(R.id.hy) ImageView iv_standardadv;
    @Bind(R.id.hn) ImageView iv_problem;
    @Bind(R.id.hw) ImageView iv_setting;
    @Bind(R.id.hr) ImageView iv_quick;

    private GoldInfoLoader goldInfoLoader;
    private ActiveInfoLoader activeInfoLoader;
    private RewardLoader rewardLoader;
    private GoldInfo goldInfo;
    private ActiveInfo activeInfo;
    /**
     * standardImgUrl holds the raw JSON last read from config, used only to detect changes.
     * personalAds is that JSON parsed into a list. adIndex is an ever-growing counter that is
     * always read modulo personalAds.size().
     */
    String standardImgUrl;
    List<PersonalNonstandardBean> personalAds;
    int adIndex;
    private List<ActiveInfo.DataBean.InfoBean.ActBean.DetailBeanX.ListBeanX> activeList;
    private AvatarPresenter avatarPresenter;
    private FloatWindowHelper floatWindowHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passing null instead of savedInstanceState means the base Activity restores nothing from
        // an earlier instance.
        super.onCreate(null);
        setContentView(R.layout.ao);
        EventTracker.track("1000014", "entry", "ygyangzhuchang", "", "", "show");
        // Must come after setContentView, so the bound ids exist in the view hierarchy.
        ButterKnife.bind(this);
        // Paired with deleteObserver in onDestroy. Until then, update() receives every event
        // posted through AppObservable.
        AppObservable.getInstance().addObserver(this);
        // initViewState must run before initData. It creates floatWindowHelper, and initData calls
        // init on it without a null check.
        initViewState();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The quick entry is hidden for invited accounts and for visitor accounts, and shown
        // otherwise. It is re-evaluated on every resume, so a change made on another screen shows
        // up when the user returns.
        if (AccountManager.getInstance(this).isInvited()) {
            iv_quick.setVisibility(View.GONE);
        } else if (AccountManager.getInstance(AppContext.getContext()).isVisitor() == true) {
            iv_quick.setVisibility(View.GONE);
        } else {
            iv_quick.setVisibility(View.VISIBLE);
        }
        // Cheap to call on every resume, because refreshStandardAd returns at once when the config
        // value has not changed.
        refreshStandardAd();
        if (floatWindowHelper != null)
            floatWindowHelper.resume();
    }


    /**
     * Reads the JSON list of promo entries from config. When that list has changed, it asks the
     * server which entry comes next and how often each entry has been shown. It then displays the
     * first entry, starting from that position, that still has shows left.
     */
    private void refreshStandardAd() {
        try {
            String standardImg = ConfigStore.getString("polling_standard_img", "");
            // On the first call standardImgUrl is null, so even an empty config value continues.
            // An unchanged value returns without resetting adIndex, which keeps the rotation
            // position across resumes.
            if (standardImg != null && standardImg.equals(standardImgUrl)) {
                return;
            }
            standardImgUrl = standardImg;
            adIndex = 0;
            // Hides the image when config holds no list, which also covers a list that was removed
            // since the previous call.
            if (TextUtils.isEmpty(standardImgUrl)) {
                iv_standardadv.setVisibility(View.GONE);
            } else {
                personalAds = JsonUtils.parseList(standardImgUrl, PersonalNonstandardBean.class);
                if (personalAds.size() > 0) {
                    Map<String, String> postParams = new HashMap<>();
                    postParams.put("lt", DeviceUtils.getLt());
                    postParams.put("type", "person");
                    postParams.put("openid", AccountManager.getInstance(UserCenterActivity.this).getUser().getAccount());
                    new HttpClient().post(ApiUrls.PERSONAL_AD_QUERY, postParams, new HttpCallback<PersonalNonstandardClickBean>() {
                        @Override
                        public void onSuccess(PersonalNonstandardClickBean data) {
                            // The response can arrive after the activity has been destroyed and
                            // its views unbound.
                            if (isPageDestroyed()) {
                                return;
                            }
                            if (data == null) {
                                return;
                            }
                            try {
                                if (data.list == null) {
                                    // A missing counts map is treated as empty, so every entry
                                    // counts as shown -1 times.
                                    data.list = new HashMap<>();
                                }
                                adIndex = PersonalNonstandardBean.getIndex(data.next_actentryid, personalAds);
                                // Runs at most size times, trying each entry once and wrapping
                                // with the modulo. For example, with 3 entries and adIndex 2, it
                                // tries positions 2, 0 and 1.
                                for (int i = 0; i < personalAds.size(); i++) {
                                    PersonalNonstandardBean bean = personalAds.get(adIndex % personalAds.size());
                                    Integer times = data.list.get(bean.getActentryid() + "");
                                    // An entry qualifies while its allowed times exceed its
                                    // recorded count. Allowed 3 with a count of 2 shows it; a
                                    // count of 3 skips it. adIndex stays on the entry shown, so
                                    // the click handler reads that same bean.
                                    if (data.list != null && bean.getTimes() > (null == times ? -1 : times.intValue())) {
                                        if (!TextUtils.isEmpty(bean.getImg())) {
                                            ImageLoader.load(UserCenterActivity.this, iv_standardadv, bean.getImg());
                                        } else {
                                            // With no image URL, a bundled drawable is shown
                                            // instead.
                                            ImageLoader.show(UserCenterActivity.this, iv_standardadv, R.drawable.t4);
                                        }
                                        if (!TextUtils.isEmpty(bean.getM()))
                                            EventTracker.track(bean.getActentryid(), "page", "ygyangzhuchang", "", bean.getM(), "show");
                                        iv_standardadv.setVisibility(View.VISIBLE);
                                        return;
                                    } else {
                                        adIndex++;
                                    }
                                }
                                // Reached only when no entry has shows left.
                                iv_standardadv.setVisibility(View.GONE);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(String errorCode, String msg) {
                            if (isPageDestroyed()) {
                                return;
                            }
                            // The null check skips the view once unbind has cleared the field.
                            if (iv_standardadv != null)
                                iv_standardadv.setVisibility(View.GONE);
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initData() {
        rewardLoader = new RewardLoader();
        goldInfoLoader = new GoldInfoLoader();
        activeInfoLoader = new ActiveInfoLoader();
        showUserInfo();
        // The copy button and the invite code text share one listener. Because this runs after
        // binding, it replaces the listener the binder put on tvInvitecode.
        View.OnClickListener copyListener = v -> onInviteCodeCopy(v);
        tv_invitecode_copy.setOnClickListener(copyListener);
        tvInvitecode.setOnClickListener(copyListener);
        // 输入邀请码H5地址
        tv_input_invitecode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.track("1000058", "entry", "ygyangzhuchang", "", "", "click");
                WebNavigator.open(UserCenterActivity.this, ApiUrls.INVITE_CODE_INPUT);
            }
        });
        iv_standardadv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Ignores clicks that arrive before any list has been parsed.
                    if (personalAds == null || personalAds.size() <= 0) {
                        return;
                    }
                    // Reads the entry that the display step left adIndex on, so the click acts on
                    // the image the user sees.
                    PersonalNonstandardBean personalNonstandardBean = personalAds.get(adIndex % personalAds.size());
                    String id = "";
                    if (personalNonstandardBean != null) {
                        if (!TextUtils.isEmpty(personalNonstandardBean.getUrl()))
                            WebNavigator.open(UserCenterActivity.this, personalNonstandardBean.getUrl());
                        else
                            ToastUtil2.show("敬请期待~");
                        // id stays empty if the bean is null, and that empty value is what gets
                        // posted as actentryid.
                        id += personalNonstandardBean.getActentryid();
                        if (!TextUtils.isEmpty(personalNonstandardBean.getM()))
                            EventTracker.track(personalNonstandardBean.getActentryid(), "page", "ygyangzhuchang", "", personalNonstandardBean.getM(), "click");
                    }
                    // Steps one position forward to suggest the following entry as
                    // next_actentryid. The server's reply can still move adIndex elsewhere.
                    adIndex++;
                    PersonalNonstandardBean nextAd = personalAds.get(adIndex % personalAds.size());
                    if (nextAd == null) {
                        return;
                    }
                    Map<String, String> postParams = new HashMap<>();
                    postParams.put("lt", DeviceUtils.getLt());
                    postParams.put("type", "person");
                    postParams.put("actentryid", id + "");
                    postParams.put("next_actentryid", nextAd.getActentryid() + "");
                    postParams.put("openid", AccountManager.getInstance(UserCenterActivity.this).getUser().getAccount());
                    // The response is handled the same way as in refreshStandardAd: adIndex is
                    // recomputed from next_actentryid, and the first entry with shows left is
                    // displayed.
                    new HttpClient().post(ApiUrls.PERSONAL_AD_CLICK, postParams, new HttpCallback<PersonalNonstandardClickBean>() {
                        @Override
                        public void onSuccess(PersonalNonstandardClickBean data) {
                            if (isPageDestroyed()) {
                                return;
                            }
                            if (data == null) {
                                return;
                            }
                            try {
                                if (data.list == null) {
                                    data.list = new HashMap<>();
                                }
                                adIndex = PersonalNonstandardBean.getIndex(data.next_actentryid, personalAds);
                                for (int i = 0; i < personalAds.size(); i++) {
                                    PersonalNonstandardBean bean = personalAds.get(adIndex % personalAds.size());
                                    Integer times = data.list.get(bean.getActentryid() + "");
                                    if (data.list != null && bean.getTimes() > (null == times ? -1 : times.intValue())) {
                                        if (!TextUtils.isEmpty(bean.getImg())) {
                                            ImageLoader.load(UserCenterActivity.this, iv_standardadv, bean.getImg());
                                        } else {
                                            ImageLoader.show(UserCenterActivity.this, iv_standardadv, R.drawable.t4);
                                        }
                                        if (!TextUtils.isEmpty(bean.getM()))
                                            EventTracker.track(bean.getActentryid(), "page", "ygyangzhuchang", "", bean.getM(), "show");
                                        iv_standardadv.setVisibility(View.VISIBLE);
                                        return;
                                    } else {
                                        adIndex++;
                                    }
                                }
                                iv_standardadv.setVisibility(View.GONE);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(String errorCode, String msg) {
                            // On failure the image is hidden. The null check skips this once the
                            // field has been cleared.
                            if (iv_standardadv != null)
                                iv_standardadv.setVisibility(View.GONE);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Fetched non-silently, so on entry updateGoldInfo may open the upgrade dialog or the
        // reward dialog.
        fetchGoldInfo(false);
        // The wallet views start hidden, and updateWallet reveals them once activity info arrives.
        setWalletVisible(false);
        activeInfoLoader.load(info -> updateActive(info));
        // The helper is never null here, because initViewState created it earlier in onCreate.
        floatWindowHelper.init();
    }

    private void onInviteCodeCopy(View view) {
        // The toast appears only when the copy succeeds. The tracking event fires either way.
        if (ActionChecker.copyToClipboard(activity, AccountManager.getInstance(activity).getInviteCode())) {
            ToastUtil2.show(R.string.d0);
        }
        EventTracker.track("1000059", "page", "ygyangzhuchang", "", "", "click");
    }


    /**
     * A null result hides both the activity row and the wallet. Otherwise it stores the info, sets
     * the title, shows the row when its list is non-empty, and rebuilds the wallet. An exception
     * from the getter chain is swallowed, leaving both sections as they were.
     */
    private void updateActive(ActiveInfo info) {
        if (isPageDestroyed()) {
            return;
        }
        if (info == null) {
            setActiveVisible(false);
            setWalletVisible(false);
            return;
        }
        try {
            activeInfo = info;
            ActiveInfo.DataBean.InfoBean.ActBean.DetailBeanX detail = activeInfo.getData().getInfo().getAct().getDetail();
            if (!TextUtils.isEmpty(detail.getTitle())) {
                tv_active_title.setText(detail.getTitle());
            }
            // activeList has to be assigned before setActiveVisible(true), because that method
            // iterates over it.
            activeList = detail.getList();
            if (activeList != null && activeList.size() > 0) {
                setActiveVisible(true);
            } else {
                setActiveVisible(false);
            }
            updateWallet(info);
        } catch (Exception e) {
        }
    }

    private void fetchGoldInfo(boolean silence) {
        // The silence flag goes through the loader and comes back to updateGoldInfo, where it
        // suppresses all dialogs.
        goldInfoLoader.load((goldInfo, silencefetch) -> updateGoldInfo(goldInfo, silencefetch), silence);
    }

    private void updateGoldInfo(GoldInfo goldInfo, boolean isSilence) {
        if (isPageDestroyed()) {
            return;
        }
        if (goldInfo == null || goldInfo.getData() == null) {
            return;
        }
        this.goldInfo = goldInfo;
        // balance stays 0 when farm_owner is absent, and that 0 is what the share flow would
        // receive.
        long balance = 0L;
        if (goldInfo.getData().getFarm_owner() != null) {
            balance = goldInfo.getData().getBalance();
            AppEvent appEvent = new AppEvent();
            // Posts the coin balance as a string. This activity also receives the event in
            // update(), but no case there matches type 25.
            appEvent.setType(25);
            appEvent.setData(goldInfo.getData().getBalance() + "");
            AppObservable.getInstance().notifyEvent(appEvent);
            // Stores the balances and level in config so other readers can use them without
            // another fetch.
            ConfigStore.put("balance_money", goldInfo.getData().getBalance_money() + "");
            ConfigStore.put("balance_coins", goldInfo.getData().getBalance() + "");
            ConfigStore.put("KEY_GRADE", goldInfo.getData().getFarm_owner().getLv());

            // The <size> tag is not a standard Html tag, so the FontSizeTagHandler handles it.
            // %.2f formats a money value of 3.5 as 3.50.
            tvMoney.setText(
                    Html.fromHtml(
                            "红包券(元) <font color='#914E00'><size>" + String.format("%.2f", goldInfo.getData().getBalance_money()) + "</size></font>", null, new FontSizeTagHandler(15))
            );
            tvCoins.setText(
                    Html.fromHtml(
                            "猪币 <font color='#914E00'><size>" + goldInfo.getData().getBalance() + "</size></font>"
                            , null, new FontSizeTagHandler(15)));
            tvUpgrade.setText("LV." + goldInfo.getData().getFarm_owner().getLv());
            // Scales the fractional progress by 100 and truncates. For example, 0.456 becomes 45.
            progressBar.setProgress((int) (goldInfo.getData().getFarm_owner().getSpeed_of_progress() * 100));
            ImageLoader.load(this, ivHeadBg, goldInfo.getData().getFarm_owner().getFarm_img());
        }
        // A non-silent fetch with farm_info present and a level other than -1 opens the upgrade
        // dialog. Any other non-silent fetch opens the reward dialog. A silent fetch, from
        // onRestart or event 21, opens neither.
        if (!isSilence
                && null != goldInfo.getData().getFarm_info()
                && goldInfo.getData().getFarm_info().getLevel() != -1) {
            EventTracker.track("1000096", "page", "ygyangzhuchang", "", "", "show");
            // An effectively final copy, so the anonymous listener can capture it.
            long finalBalance = balance;
            new UpgradePigDialog.Builder(this)
                    .create()
                    .bindInfo(goldInfo)
                    .setListener(new UpgradePigDialog.OnUpgradeListener() {
                        @Override
                        public void onConfirm(View view, int oldLevel, int newLevel) {
                            // Confirming the upgrade opens the share flow, and dismissing the
                            // share dialog then opens the reward dialog.
                            showShareDialog(view, oldLevel, newLevel, finalBalance);
                            EventTracker.track("1000096", "page", "ygyangzhuchang", "", "", "click");
                        }
                    }).showDialog();
        } else if (!isSilence) {
            showRewardDialog();
        }
    }

    @Override
    protected void onRestart() {
        // Refreshes silently when the activity comes back to the foreground, so the balances
        // update without any dialog.
        super.onRestart();
        fetchGoldInfo(true);
    }

    private void showUserInfo() {
        AccountManager am = AccountManager.getInstance(this);
        tvNickname.setText("hi，" + am.getNickname());
        ImageLoader.show(this, ivHead, am.getAvatar(), R.drawable.ic_default_head);
        // The label comes from a string resource, followed by a colon and the stored invite code.
        tvInvitecode.setText(activity.getString(R.string.et) + ":" +
                am.getInviteCode());
    }

    private void showRewardDialog() {
        // The loader supplies the invite count and the reward count, and the dialog opens from its
        // callback.
        rewardLoader.load((friendCount, rewardCount) ->
                showInviteSuccess(friendCount, rewardCount)
        );
    }

    private void showInviteSuccess(int friendCount, int rewardCount) {
        if (isPageDestroyed()) {
            return;
        }
        new ResultDialog.Builder(this)
                .create()
                .setTitle("恭喜您成功邀请" + friendCount + "人")
                .setContent("获得奖励" + rewardCount + "猪币")
                .setImageResource(R.drawable.ni)
                .setOnClickListener((DialogInterface dii, int which) -> {
                    onInviteSuccessClick(dii, which);
                })
                .show();
        EventTracker.track("1000057", "page", "ygyangzhuchang", "", "", "show");
    }

    /**
     * Only records the click. It is static because it touches no activity state.
     */
    private static void onInviteSuccessClick(DialogInterface di, int which) {
        EventTracker.track("1000057", "page", "ygyangzhuchang", "", "", "click");
    }

    private ShareLoader shareLoader;

    /**
     * Created lazily, reused for later upgrades, and released in onDestroy.
     */
    private void showShareDialog(View view, int oldLevel, int newLevel, long finalBalance) {
        if (shareLoader == null) {
            shareLoader = new ShareLoader();
        }
        // The loader turns the balance into the text that is encoded in the QR code.
        shareLoader.load(finalBalance, qrContent -> shareQrCode(view, oldLevel, newLevel, qrContent));
    }

    private void shareQrCode(View view, int oldLevel, int newLevel, String qrContent) {
        // Builds a 500 by 500 QR bitmap. A null result leads to the failure toast instead of the
        // share dialog.
        Bitmap bitmap = BitmapUtils.createQrCode(qrContent, 500, 500);
        if (bitmap != null) {
            ShareManager.prepareShareItems(this, bitmap, ShareManager.buildShareImage(view, oldLevel, newLevel), new ShareManager.ShareCallback() {
                @Override public void onItemsReady(List<ShareItem> shareItems) {
                    // With no share items, no dialog opens, so the dismiss listener never runs and
                    // the reward dialog is not shown.
                    if (shareItems == null || shareItems.size() == 0) {
                        return;
                    }
                    // The first item is used for both buttons. The buttons differ only in the
                    // target string passed to ShareHelper.
                    ShareItem shareItem = shareItems.get(0);
                    ShareHelper shareHelper = new ShareHelper();
                    new ShareDialog.Builder(UserCenterActivity.this)
                            .create(shareItems)
                            .setPositiveListener((dialog, which) -> shareZone(shareHelper, shareItem, dialog, which))
                            .setNegativeListener((dialog, which) -> shareWeChat(shareHelper, shareItem, dialog, which))
                            .setOnDismissListener(dialog -> onDismiss(dialog))
                            .show();
                }

                private void shareZone(ShareHelper shareHelper, ShareItem shareItem,
                                       DialogInterface dialog, int which) {
                    // The share call runs on a ThreadUtils background thread, not on the UI
                    // thread.
                    ThreadUtils.execute(() -> shareZone(shareHelper, shareItem));
                }

                private void shareZone(ShareHelper shareHelper, ShareItem shareItem) {
                    shareHelper.share(UserCenterActivity.this, shareItem, "weChatZone");
                }

                private void shareWeChat(ShareHelper shareHelper, ShareItem shareItem,
                                         DialogInterface dialog, int which) {
                    ThreadUtils.execute(() -> shareWeChat(shareHelper, shareItem));
                }

                private void shareWeChat(ShareHelper shareHelper, ShareItem shareItem) {
                    shareHelper.share(UserCenterActivity.this, shareItem, "weChat");
                }

                // Dismissing the share dialog leads on to the reward dialog, the same dialog a
                // non-upgrade fetch shows directly.
                private void onDismiss(DialogInterface dialog) {
                    showRewardDialog();
                }
            });

        } else {
            ToastUtil2.show("二维码生成失败");
        }
    }

    /**
     * A null v_coins means the views have already been unbound, so the method returns without
     * touching them.
     */
    private void setWalletVisible(boolean visible) {
        if (v_coins == null) {
            return;
        }
        int vis = visible ? View.VISIBLE : View.GONE;
        v_coins.setVisibility(vis);
        tvCoins.setVisibility(vis);
        v_line.setVisibility(vis);
        tvMoney.setVisibility(vis);
        v_line1.setVisibility(vis);
        ll_function.setVisibility(vis);
    }

    /**
     * Any missing link in the wallet chain, or an empty list, hides the wallet. Otherwise it
     * builds one weighted image per entry, each with its own click target.
     */
    private void updateWallet(ActiveInfo info) {
        if (info == null
                || info.getData() == null
                || info.getData().getInfo().getWallet() == null
                || info.getData().getInfo().getWallet().getDetail() == null
                || info.getData().getInfo().getWallet().getDetail().getList() == null
                || info.getData().getInfo().getWallet().getDetail().getList().size() == 0) {
            setWalletVisible(false);
        } else {
            setWalletVisible(true);
            List<ActiveInfo.DataBean.InfoBean.WalletBean.DetailBean.ListBean> list = info
                    .getData()
                    .getInfo()
                    .getWallet()
                    .getDetail()
                    .getList();
            int height = getResources().getDimensionPixelSize(R.dimen.d_);
            // Cleared first, so a repeated updateActive does not append duplicate images.
            ll_function.removeAllViews();
            for (ActiveInfo.DataBean.InfoBean.WalletBean.DetailBean.ListBean data : list) {
                ImageView imageView = new ImageView(this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Width 0 with weight 1 gives each image an equal share of the row. Four entries
                // each take a quarter of the width.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, height);
                params.weight = 1;
                imageView.setLayoutParams(params);
                ImageLoader.load(activity, imageView, data.getImg());
                imageView.setOnClickListener(view -> onWalletItemClick(data, list, view));
                ll_function.addView(imageView, params);
            }
        }
    }

    /**
     * The literal "MallActivity" opens the native mall screen. Any other value is treated as a
     * URL, and page_style 0 opens the standard web container instead of the default one.
     */
    private void onWalletItemClick(ActiveInfo.DataBean.InfoBean.WalletBean.DetailBean.ListBean data,
                                   List<ActiveInfo.DataBean.InfoBean.WalletBean.DetailBean.ListBean> list,
                                   View view) {
        if ("MallActivity".equals(data.getUrl())) {
            MallListPigActivity.start(this);
        } else {
            String url = data.getUrl();
            if (url!=null&&url.contains(ApiUrls.WALLET_PAGE.replace("https://", ""))) {
                if (hasMallEntry(list)) {
                    url = NumberUtil.appendParam(url,"m=true");
                }
            }
            if (NumberUtil.toInt(data.getPage_style()) == 0) {
                WebNavigator.openStandard(this, url);
            } else {
                WebNavigator.open(this, url);
            }
        }
        EventTracker.track(data.getActentryid(), "entry", "ygyangzhuchang", "", data.getMaterialid(), "click");
    }

    /**
     * Returns true when any item's URL equals "MallActivity". A null or empty list gives false.
     */
    private boolean hasMallEntry(List<ActiveInfo.DataBean.InfoBean.WalletBean.DetailBean.ListBean> list){
        if (list!=null&&list.size()>0){
            for(ActiveInfo.DataBean.InfoBean.WalletBean.DetailBean.ListBean item : list){
                if ("MallActivity".equals(item.getUrl())){
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * 显示隐藏活动界面
     *
     * @param visible
     */
    private void setActiveVisible(boolean visible) {
        // When shown, it rebuilds the activity row: one inflated item per entry with weight 1,
        // separators between items, and a red dot for each unread entry. Any exception during the
        // rebuild is swallowed.
        try {
            if (tv_active_title == null) {
                return;
            }
            int vis = visible ? View.VISIBLE : View.GONE;
            v_active.setVisibility(vis);
            tv_active_title.setVisibility(vis);
            if (vis == View.VISIBLE) {
                // Cleared first, so repeated calls replace the row rather than add to it.
                ll_active.removeAllViews();
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.weight = 1;
                // The separator is 2 px wide and 24 dp tall. Both layout params objects are shared
                // by every child added in the loop.
                LinearLayout.LayoutParams paramsLine = new LinearLayout.LayoutParams(2, DensityUtil.dp2px(24));
                for (int i = 0; i < activeList.size(); i++) {
                    ActiveInfo.DataBean.InfoBean.ActBean.DetailBeanX.ListBeanX item = activeList.get(i);
                    View itemView = View.inflate(this, R.layout.e6, null);
                    TextView tv_active_text = (TextView) itemView.findViewById(R.id.q7);
                    ImageView iv_active_image = (ImageView) itemView.findViewById(R.id.fu);
                    ImageView iv_active_red = (ImageView) itemView.findViewById(R.id.fw);
                    ll_active.addView(itemView, params);
                    tv_active_text.setText(Html.fromHtml("<font><strong>" + item.getTitle() + "</strong></font><br><font color='#D0B384'><size>" + item.getVice_title() + "</size></font>", null, new FontSizeTagHandler(10)));
                    ImageLoader.load(activity,
                            iv_active_image,
                            item.getImg(),
                            R.color.f6);
                    // 未点击过的新内容显示小红点
                    String detailTag = ConfigStore.getString(KeyUtils.toKey(item.getUrl()) + i + AppUtil.getUserId(), "");
                    if (!TextUtils.isEmpty(item.getMail_id())
                            && !detailTag.equals(item.getMail_id())
                            && !item.getMail_id().equals("0")) {
                        iv_active_red.setVisibility(View.VISIBLE);
                    } else {
                        iv_active_red.setVisibility(View.GONE);
                    }
                    // Separators go only between items, so three items get two lines.
                    if (i < activeList.size() - 1) {
                        View line = new View(this);
                        line.setBackgroundColor(0xFFE9DA9B);
                        ll_active.addView(line, paramsLine);
                    }
                    // An effectively final copy of i, so the lambda can capture it.
                    int index = i;
                    itemView.setOnClickListener(view -> onActiveItemClick(item, index, iv_active_red, view));
                }
            }
        } catch (Exception e) {
        }
    }

    private void onActiveItemClick(
            ActiveInfo.DataBean.InfoBean.ActBean.DetailBeanX.ListBeanX item,
            int i,
            ImageView iv_active_red,
            View view) {
        EventTracker.track(item.getActentryid(), "entry", "ygyangzhuchang", "", item.getMaterialid(), "click");
        // The literal "type_pigEmail" opens the native mail list. Anything else is opened as a web
        // URL.
        if (item.getUrl().equals("type_pigEmail")) {
            EmailListPigActivity.start(this);
        } else {
            WebNavigator.open(this, item.getUrl());
        }
        //点击后小红点消失
        ConfigStore.put(KeyUtils.toKey(item.getUrl()) + i + AppUtil.getUserId(), item.getMail_id());
        iv_active_red.setVisibility(View.GONE);
    }

    /**
     * Visitor accounts hide the invite code, copy button, level label and progress bar, and show
     * the visitor entry instead. This runs only once, at creation: account events later refresh
     * showUserInfo but not these visibilities.
     */
    private void initViewState() {
        ButterKnife.bind(this);
        boolean isVisitor = AccountManager.getInstance(AppContext.getContext()).isVisitor();
        tvInvitecode.setVisibility(isVisitor ? View.GONE : View.VISIBLE);
        tv_invitecode_copy.setVisibility(isVisitor ? View.GONE : View.VISIBLE);
        tvUpgrade.setVisibility(isVisitor ? View.GONE : View.VISIBLE);
        progressBar.setVisibility(isVisitor ? View.GONE : View.VISIBLE);
        tvVisitor.setVisibility(isVisitor ? View.VISIBLE : View.GONE);
        floatWindowHelper = new FloatWindowHelper(this);
        // With an empty config value, the layout's own background stays in place.
        loadBackground();
        ImageLoader.show(this, iv_setting, R.drawable.ox);
        ImageLoader.show(this, iv_problem, R.drawable.oo);
        ImageLoader.show(this, iv_quick, R.drawable.n7);
    }

    private void loadBackground() {
        String url = ConfigStore.getString("usercenter_bkg_url", "");
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.load(this, iv_bg, url);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each helper is released and its field set to null, so the loader callbacks and later
        // calls see nothing left to use.
        if (avatarPresenter != null) {
            avatarPresenter.release();
            avatarPresenter = null;
        }
        if (activeInfoLoader != null) {
            activeInfoLoader.release();
            activeInfoLoader = null;
        }
        if (goldInfoLoader != null) {
            goldInfoLoader.release();
            goldInfoLoader = null;
        }
        if (shareLoader != null) {
            shareLoader.release();
            shareLoader = null;
        }
        if (rewardLoader != null) {
            rewardLoader.release();
            rewardLoader = null;
        }
        if (floatWindowHelper != null)
            floatWindowHelper.destroy();
        // After unregistering and unbinding, the view fields are null, which is why callbacks
        // check isPageDestroyed or null first.
        AppObservable.getInstance().deleteObserver(this);
        ButterKnife.unbind(this);
    }

    /**
     * Receives clicks from the ten views the binder wires and branches on the view id.
     * tvInvitecode's binder listener has been replaced in initData, so its clicks copy the code
     * instead of reaching this method.
     */
    @OnClick({
            R.id.ge, R.id.hn, R.id.hr, R.id.hw,
            R.id.gq, R.id.ss, R.id.s6,
            R.id.um, R.id.sk, R.id.qq
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ge:
                EventTracker.track("1000014", "entry", "ygyangzhuchang", "", "", "close");
                finish();
                break;
            //问题反馈
            case R.id.hn:
                showProblemDialog();
                break;
            // Opens the same invite-code input page that tv_input_invitecode opens.
            case R.id.hr:
                EventTracker.track("1000058", "entry", "ygyangzhuchang", "", "", "click");
                WebNavigator.open(UserCenterActivity.this, ApiUrls.INVITE_CODE_INPUT);
                break;
            //设置
            case R.id.hw:
                EventTracker.track("1000014", "entry", "ygyangzhuchang", "", "1", "click");
                ActivityLauncher.start(this, SettingActivity.class);
                break;
            //头像
            case R.id.gq:
                pickAvatar();
                break;
            case R.id.ss:
                PersonalPigActivity.start(this, false);
                break;
            case R.id.um:
                ActivityLauncher.start(this, LoginActivity.class);
                break;
            // Coins and money both open the wallet page, with m=true or m=false depending on
            // whether the wallet list has a mall entry. Nothing happens before activity info
            // arrives, and an exception from the getter chain is swallowed.
            case R.id.qq:
            case R.id.sk:
            try {
                if (activeInfo != null) {
                    List<ActiveInfo.DataBean.InfoBean.WalletBean.DetailBean.ListBean> list = activeInfo
                            .getData()
                            .getInfo()
                            .getWallet()
                            .getDetail()
                            .getList();
                    EventTracker.track("1000014", "entry", "ygyangzhuchang", "", "3", "click");
                    WebNavigator.open(this, NumberUtil.appendParam(ApiUrls.WALLET_PAGE, "m=" + hasMallEntry(list)));
                }
            } catch (Exception e) {

            }
                break;
            default:
                break;
        }
    }

    private void showProblemDialog() {
        EventTracker.track("1000142", "entry", "ygyangzhuchang", "", "", "click");
        ProblemDialog.Builder builder = new ProblemDialog.Builder(this);
        builder.build();
        builder.show();
    }


    /**
     * The presenter is created lazily on the first avatar tap and released in onDestroy.
     */
    private void pickAvatar() {
        if (avatarPresenter == null) {
            avatarPresenter = new AvatarPresenter(this);
        }
        avatarPresenter.pick(path -> onAvatarPicked(path));
    }

    private void onAvatarPicked(String avatar) {
        // Saves the picked path to the account first, so a later showUserInfo shows the same
        // avatar.
        AccountManager.getInstance(this).setAvatar(avatar);
        ImageLoader.show(this, ivHead, avatar, R.drawable.ic_default_head);
    }


    @Override
    public void update(Observable observable, Object arg) {
        if (isPageDestroyed()) {
            return;
        }
        if (arg instanceof AppEvent) {
            int eventId = ((AppEvent) arg).getType();
            switch (eventId) {
                case 2:
                case 16:
                case 20:
                    showUserInfo();
                    break;
                case 21:
                    fetchGoldInfo(true);
                    break;
                case 6:
                    finish();
                    break;
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The helper is null only before initViewState has run.
        if (floatWindowHelper != null)
            floatWindowHelper.onWindowFocusChanged(hasFocus);
    }
}
