/*
 * Shows a full-screen reward popup for video-style ads that cannot be cancelled by the user, hosts
 * an ad in materialView, and reports show, close, confirm and ad-click events straight to
 * EventTracker. The constructor inflates the subclass layout, finds the shared views, wires close,
 * confirm and a content tap that acts as confirm, and then calls onInit(). bindData() fills the
 * money line and computes the reward title into protected fields, then calls onRewardReady() so a
 * subclass can display them. showAd() hands the ad to the SDK displayer, shows the dialog, starts
 * the pulse animation and positions one view by popupType. Each report's event id is looked up
 * from the constructor's channel together with params.popupType.
 */
package com.alvotro.common.view.widget.dialog.actDialog;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvotro.business.AppContext;
import com.pelraria.business.app.util.DeviceUtils;
import com.pelraria.business.common.storage.prefs.ConfigStore;
import com.alvotro.business.common.view.dialog.BaseDialog;
import com.alvotro.business.analytics.tracker.EventTracker;
import com.alvotro.common.ui.ViewPositioner;
import com.alvotro.common.view.widget.CommonMateralView;
import com.alvotro.common.view.widget.dialog.ad.AdDialogData;
import com.alvotro.common.view.widget.dialog.ad.DialogCallback;
import com.alvotro.content.news.newsstream.bean.NewsEntity;
import com.alvotro.lib.common.util.NumberUtil;
import com.alvotro.ztad.view.CountCloseView;
import com.alvotro.ztad.view.DrawableSpan;
import com.songwo.pig.R;

import java.text.DecimalFormat;
import java.util.Locale;

public abstract class BaseVideoActDia extends BaseDialog {
    /**
     * Used for inflation and resources; set at the start of init().
     */
    private Context context;
    private TextView moneyView;
    private TextView titleView;
    private CountCloseView closeView;
    private ImageView iconView;
    private ViewGroup rootView;
    private View confirmView;
    private View animView;
    private View vivoLabel;
    private AdDialogData params;
    private DialogCallback listener;
    /**
     * Null until showAd() runs, so focus gains before that forward nothing.
     */
    private com.xyz.sdk.e.mediation.source.MediaSource mediationSource;

    protected CommonMateralView materialView;
    private NewsEntity newsEntity;
    /**
     * 弹框样式
     */
    protected int dialogStyle;
    private boolean reportEnabled = true;
    /**
     * Cleared by a confirm click (or a content tap) before dismiss(), so that path reports a click
     * instead of a close. Nothing resets it on this instance.
     */
    private boolean reportClose = true;
    private boolean autoDismiss = true;

    /**
     * Filled by setTitleText(): the custom title, or the default text built from the reward and
     * multiplier.
     */
    protected String title;
    /**
     * Holds data.imageUrl, copied in bindData().
     */
    protected String subText;
    /**
     * Holds data.multiple; it is rewritten to "2" when that parses to 0.
     */
    protected String countText;
    /**
     * Holds data.imageResId.
     */
    protected int rewardCount;
    /**
     * Selects the event-id table in reportEvent(); only 1 and 2 have ids, and the one-argument
     * constructor leaves it 0.
     */
    protected int channel;

    public BaseVideoActDia(Context context) {
        super(context, R.style.dq);
        init(context);
    }

    public BaseVideoActDia(Context context, int dialogStyle, int channel) {
        super(context, R.style.dq);
        // Both values are assigned before init(), so onInit() already sees them.
        this.dialogStyle = dialogStyle;
        this.channel = channel;
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        initViews();
        setFullScreen();
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        onInit();
    }

    private void initViews() {
        setContentView(LayoutInflater.from(context).inflate(getLayoutId(), null));
        rootView = findViewById(com.kwad.sdk.R.id.root);
        // Looked up in the layout by its id and stored as titleView; bindData() never writes to
        // it, since the title goes into the title field instead.
        titleView = findViewById(R.id.dn);
        confirmView = findViewById(R.id.j9);
        animView = findViewById(R.id.hs);
        iconView = findViewById(R.id.i5);
        moneyView = findViewById(R.id.q0);
        vivoLabel = findViewById(R.id.kj);
        closeView = findViewById(R.id.cs);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onClose() runs before dismiss(), which then reports a close.
                if (listener != null) {
                    listener.onClose();
                }
                dismiss();
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Must be cleared before dismiss(), which decides whether to report a close.
                reportClose = false;
                dismiss();
                // onConfirm() runs after the dialog is gone, and the confirm report is sent only
                // when a listener is set.
                if (listener != null) {
                    listener.onConfirm();
                    reportConfirm();
                }
            }
        });
        // A tap on the content view replays the confirm click, which dismisses, calls onConfirm()
        // and reports a confirm instead of a close.
        findViewById(com.kwad.sdk.R.id.content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmView != null) {
                    confirmView.performClick();
                }
            }
        });

        materialView = findViewById(R.id.af);
    }

    private void setFullScreen() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    /**
     * Must run before showAd() and before any report, since both read params.popupType.
     */
    public BaseVideoActDia bindData(AdDialogData data) {
        // Assigned first because setTitleText() reads params.title and every report reads
        // params.popupType.
        params = data;
        setMoneyText(data.myCoin, data.myRmb);
        subText = data.imageUrl;
        rewardCount = data.imageResId;
        // Set before setTitleText(), which parses it for the multiplier.
        countText = data.multiple;
        setTitleText(data.rewardCoin);

        // iconType 1 and 2 select the two alternate icons; any other value keeps this default.
        int iconId = R.drawable.mn;
        if (data.iconType == 1) {
            iconId = R.drawable.mo;
        } else if (data.iconType == 2) {
            iconId = R.drawable.mp;
        }
        iconView.setImageResource(iconId);

        // The label is shown only for this exact channel string; otherwise it keeps its layout
        // visibility.
        if ("yz_vivo1".equals(DeviceUtils.getChannel())) {
            vivoLabel.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public BaseVideoActDia setListener(DialogCallback listener) {
        this.listener = listener;
        return this;
    }

    public BaseVideoActDia setReportEnabled(boolean reportEnabled) {
        this.reportEnabled = reportEnabled;
        return this;
    }

    /**
     * 展示广告
     */
    public void showAd(com.xyz.sdk.e.mediation.source.MediaSource data, com.xyz.sdk.e.display.DisplayConfig displayConfig) {
        // Kept so that every later window-focus gain can call onWindowFocused() on it.
        mediationSource = data;
        CommonMateralView materialView = this.materialView;
        // Lets the displayer reach this dialog through its config.
        displayConfig.dialog = this;
        // The style goes in as a decimal string, e.g. 2 becomes "2".
        data.putExtra("dialogstyle", dialogStyle + "");
        materialView.setCloseView(closeView);
        com.xyz.sdk.e.display.AdDisplayer.show(materialView, data, displayConfig, new com.xyz.sdk.e.mediation.listener.InteractionListener() {
            @Override
            public void onShow() {

            }

            // Only this callback produces a report; onShow() and onClose() do nothing.
            @Override
            public void onClick() {
                reportAdClick();
            }

            @Override
            public void onClose() {

            }
        });
        // show() starts the close countdown and sends the "show" report.
        show();
        // Posted so the pulse starts on a later UI-thread pass after show().
        postStartAnimation();
        ViewPositioner.position(params.popupType, findViewById(R.id.ia));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Only focus gains are forwarded to the ad source.
        if (hasFocus) {
            if (mediationSource != null) {
                mediationSource.onWindowFocused();
            }
        }
    }

    private void postStartAnimation() {
        animView.post(new Runnable() {
            @Override
            public void run() {
                startAnimations();
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // The countdown gets 3 by default and 0 when the "popup_count_down" config flag is true.
        boolean countDown = ConfigStore.getBoolean("popup_count_down", false);
        int count = 3;
        if (countDown) {
            count = 0;
        }
        closeView.startCountDown(count);
        if (newsEntity != null) {
            newsEntity.setDialogStyle(dialogStyle);
        }
        // Runs on every show(), even without showAd().
        reportShow();
    }

    @Override
    public void dismiss() {
        // The pulse repeats forever, so it is cleared before the window goes away.
        if (animView.getAnimation() != null) {
            animView.clearAnimation();
        }
        super.dismiss();

        if (reportClose) {
            reportDismiss();
        }
    }

    /**
     * The layout must contain the root, the content view and every id looked up in initViews();
     * close, confirm and content are used without null checks.
     */
    protected abstract int getLayoutId();

    protected void onInit() {
    }

    private void startAnimations() {
        // Shrinks from 1 to 0.8 about the centre over 700 ms and back, giving a 1.4 s pulse.
        ScaleAnimation scale = new ScaleAnimation(1, 0.8f, 1, 0.8f, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        scale.setRepeatMode(Animation.REVERSE);
        scale.setRepeatCount(Animation.INFINITE);
        scale.setDuration(700);
        animView.startAnimation(scale);
    }

    private void setTitleText(int money) {
        //自定义文本不为空时直接使用，否则按倍数生成默认文本
        if (!TextUtils.isEmpty(params.title)) {
            title = params.title;
        } else {
            // Example: rewardCoin 50 with multiple "3" formats 150 into the default text. If the
            // parse yields 0, the multiplier becomes 2 and countText "2", so 50 gives 100.
            int count = NumberUtil.parseInt(countText);
            if (count == 0) {
                count = 2;
                countText = "" + count;
            }
            title = AppContext.get().getString(R.string.ec, money * count);
        }
        // Called after title, subText, rewardCount and countText are set, but before bindData()
        // sets the icon and label.
        onRewardReady();
    }

    /**
     * Subclass hook for showing title, subText, countText and rewardCount; the default does
     * nothing.
     */
    protected void onRewardReady() {
    }

    private void setMoneyText(int money, double rmb) {
        // Shown only when money > 0 and rmb >= 0.01; otherwise the view is hidden.
        if (money > 0 && !(rmb < 0.01)) {
            try {
                Resources resources = context.getResources();
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("我的猪猪币: ");
                Drawable pigCurrency = resources.getDrawable(R.drawable.n_);
                pigCurrency.setBounds(0, 0, pigCurrency.getIntrinsicWidth(), pigCurrency.getIntrinsicHeight());
                DrawableSpan drawableSpan = new DrawableSpan(pigCurrency);
                int length = spannableStringBuilder.length();
                // The DrawableSpan draws the coin icon over these three placeholder characters.
                spannableStringBuilder.append("img");
                spannableStringBuilder.setSpan(drawableSpan, length, spannableStringBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.append(" ");
                // Groups by thousands, e.g. 12345 becomes "12,345".
                String moneyStr = new DecimalFormat("#,###").format(money);
                int pigCurrencyStart = spannableStringBuilder.length();
                ForegroundColorSpan yellowSpan = new ForegroundColorSpan(resources.getColor(R.color.f7));
                spannableStringBuilder.append(moneyStr);
                spannableStringBuilder.setSpan(yellowSpan, pigCurrencyStart, spannableStringBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                // Two decimals, e.g. 1.234 becomes "≈1.23元".
                String rmbStr = String.format(Locale.CHINA, "≈%.2f元", rmb);
                int pigRmbStart = spannableStringBuilder.length();
                ForegroundColorSpan redSpan = new ForegroundColorSpan(resources.getColor(R.color.cp));
                spannableStringBuilder.append(rmbStr);
                spannableStringBuilder.setSpan(redSpan, pigRmbStart, spannableStringBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                moneyView.setText(spannableStringBuilder);
            } catch (Exception e) {
            }
        } else {
            moneyView.setVisibility(View.GONE);
        }
    }

    private void reportShow() {
        report("show");
    }

    private void reportDismiss() {
        report("close");
    }

    private void reportAdClick() {
        // An ad click is sent as "click" with the show type (2), which separates it from a confirm
        // click with type 1.
        reportEvent("click", getShowType());
    }

    private void reportConfirm() {
        // A confirm click is sent as "click" with type 1.
        reportEvent("click", getClickType());
    }

    private void report(String eventName) {
        // Show and close events both carry the show type 2.
        reportEvent(eventName, getShowType());
    }

    /**
     * The event id comes from channel together with params.popupType. Only channels 1 and 2 with the
     * listed pages have ids; any other pair, including a null page, reports nothing.
     */
    private void reportEvent(String eventName, int type) {
        if (!reportEnabled) {
            return;
        }

        // Read on every report, so bindData() must have run first.
        String adPage = params.popupType;
        String adId = "";

        if (channel == 1) {
            if ("popup".equals(adPage)) {
                adId = "1000390";
            } else if ("poptaskqd".equals(adPage)) {
                adId = "1000392";
            } else if ("popbox".equals(adPage)) {
                adId = "1000394";
            } else if ("poptask".equals(adPage)) {
                adId = "1000396";
            } else if ("popluckys".equals(adPage)) {
                adId = "1000398";
            } else if ("popwork".equals(adPage)) {
                adId = "1000400";
            } else if ("poppower".equals(adPage)) {
                adId = "1000402";
            } else if ("bigygfq".equals(adPage)) {
                adId = "1000448";
            } else if ("bigygpt".equals(adPage)) {
                adId = "1000451";
            }
        } else if (channel == 2) {
            if ("popup".equals(adPage)) {
                adId = "1000391";
            } else if ("poptaskqd".equals(adPage)) {
                adId = "1000393";
            } else if ("popbox".equals(adPage)) {
                adId = "1000395";
            } else if ("poptask".equals(adPage)) {
                adId = "1000397";
            } else if ("popluckys".equals(adPage)) {
                adId = "1000399";
            } else if ("popwork".equals(adPage)) {
                adId = "1000401";
            } else if ("poppower".equals(adPage)) {
                adId = "1000403";
            } else if ("bigygfq".equals(adPage)) {
                adId = "1000449";
            } else if ("bigygpt".equals(adPage)) {
                adId = "1000452";
            }
        }

        // An unknown channel or page leaves adId empty, so nothing is sent.
        if (TextUtils.isEmpty(adId)) {
            return;
        }

        // Example: channel 2, page "popbox" and a confirm click send id "1000395" with type "1"
        // and event "click".
        EventTracker.onEvent(adId, "page", "ygyangzhuchang", "", "" + type,
                eventName);
    }

    private int getShowType() {
        // Type value sent with show, close and ad-click events.
        return 2;
    }

    private int getClickType() {
        // Type value sent only with confirm clicks.
        return 1;
    }
}
