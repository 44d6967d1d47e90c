/*
 * Shows a full-screen reward popup that cannot be cancelled by the user, hosts an ad in
 * materialView, and reports its show, close, confirm and ad-click events through AdDialogStats.
 * The subclass supplies the layout; the constructor inflates it, finds the shared child views by
 * id, wires the close and confirm views, and then calls onInit(). Callers chain bindData(), then
 * optionally setListener() and setReportEnabled(), and finish with showAd(). showAd() hands the ad
 * to the SDK displayer, shows the dialog, starts the countdown and animations, and positions one
 * view by popupType. dismiss() stops the animations, reports a close unless confirm caused it, and
 * records through AdRecorder.
 */
package com.alvotro.common.view.widget.dialog.actDialog;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelraria.business.app.util.DeviceUtils;
import com.pelraria.business.common.storage.prefs.ConfigStore;
import com.alvotro.business.common.view.dialog.BaseDialog;
import com.alvotro.common.ui.ViewPositioner;
import com.alvotro.common.view.widget.CommonMateralView;
import com.alvotro.common.view.widget.dialog.ad.AdDialogData;
import com.alvotro.common.view.widget.dialog.ad.DialogCallback;
import com.alvotro.content.news.newsstream.bean.NewsEntity;
import com.alvotro.lib.common.image.ImageLoader;
import com.alvotro.ztad.record.AdRecorder;
import com.alvotro.ztad.view.CountCloseView;
import com.alvotro.ztad.view.DrawableSpan;
import com.songwo.pig.R;

import java.text.DecimalFormat;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Des: 最基础的弹框
 */
public abstract class BaseActDia extends BaseDialog {
    /**
     * Used for inflation, resources and image loading; set at the start of init() before any view
     * lookup.
     */
    private Context context;
    private CountCloseView closeView;
    private ViewGroup rootView;
    private View rotateView;
    private View scaleView;
    private TextView titleView;
    private TextView descView;
    private TextView moneyView;
    private ImageView iconView;
    private View vivoLabel;
    private ImageView bannerImage;
    private View confirmView;
    private AdDialogData params;
    private AdDialogStats statistics;
    private DialogCallback listener;
    /**
     * Null until showAd() runs, so focus changes before that forward nothing.
     */
    private com.xyz.sdk.e.mediation.source.MediaSource mediationSource;

    /**
     * The container the SDK displayer renders the ad into; it is protected so subclasses can reach
     * it.
     */
    protected CommonMateralView materialView;
    private AdRecorder recorder;
    private NewsEntity newsEntity;
    /**
     * 弹框样式
     */
    protected int dialogStyle;
    /**
     * Gates all four reports (show, close, confirm, ad click); it does not gate the AdRecorder
     * call in dismiss().
     */
    private boolean reportEnabled = true;
    /**
     * Cleared by a confirm click just before dismiss(), so that path reports a confirm instead of
     * a close. Nothing sets it back, so any later dismiss of the same instance also skips the
     * close report.
     */
    private boolean reportClose = true;
    private boolean autoDismiss = true;

    public BaseActDia(Context context, int dialogStyle) {
        super(context, R.style.dq);
        // Assigned before init(), so onInit() already sees the style; showAd() later passes it
        // into the ad extras.
        this.dialogStyle = dialogStyle;
        this.recorder = new AdRecorder();
        init(context);
    }

    public BaseActDia(Context context) {
        super(context, R.style.dq);
        // dialogStyle stays 0 here.
        this.recorder = new AdRecorder();
        init(context);
    }

    /**
     * Runs inside the constructor, so overrides of getLayoutId(), createLayoutParams() and
     * onInit() execute before the subclass's own field initializers and constructor body. They
     * must not depend on subclass fields.
     */
    private void init(Context context) {
        this.context = context;
        initViews();
        setFullScreen();
        // With both flags off, neither outside taps nor the back key close the dialog; only the
        // close and confirm views (or code) dismiss it.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        onInit();
    }

    private void initViews() {
        setContentView(LayoutInflater.from(context).inflate(getLayoutId(), null));
        rootView = findViewById(com.kwad.sdk.R.id.root);
        // The default createLayoutParams() returns a copy of the current params, so this changes
        // nothing unless a subclass overrides it.
        rootView.setLayoutParams(createLayoutParams());
        rotateView = findViewById(R.id.b_);
        titleView = findViewById(R.id.lx);
        descView = findViewById(R.id.dn);
        confirmView = findViewById(R.id.j9);
        scaleView = findViewById(R.id.hs);
        iconView = findViewById(R.id.i5);
        moneyView = findViewById(R.id.q0);
        vivoLabel = findViewById(R.id.kj);
        bannerImage = findViewById(R.id.lu);
        closeView = findViewById(R.id.cs);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onClose() runs before dismiss(), and that dismiss still reports a close because
                // reportClose is untouched on this path.
                if (listener != null) {
                    listener.onClose();
                }
                dismiss();
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Must be cleared before dismiss(), which is where the close report is decided.
                reportClose = false;
                dismiss();
                // onConfirm() runs after the dialog is gone. The confirm report is sent only when
                // a listener is set.
                if (listener != null) {
                    listener.onConfirm();
                    reportConfirm();
                }
            }
        });
        statistics = new AdDialogStats();

        materialView = findViewById(R.id.af);
    }

    private void setFullScreen() {
        Window window = getWindow();
        // Done after setContentView() so the window already exists; both dimensions fill the
        // screen.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    /**
     * Must run before showAd(), which reads params.popupType. Empty optional fields keep whatever the
     * layout shows.
     */
    public BaseActDia bindData(AdDialogData data) {
        // Assigned first because setTitleText() reads params.title.
        params = data;
        if (!TextUtils.isEmpty(data.desc)) {
            descView.setText(data.desc);
        }

        // popupType picks the default title wording; see setTitleText().
        setTitleText(data.rewardCoin, data.popupType);
        setMoneyText(data.myCoin, data.myRmb);

        String cover_img = data.imageUrl;
        if (!TextUtils.isEmpty(cover_img)) {
            ImageLoader.load(context, bannerImage, cover_img);
        }
        // When both a URL and a resource id are given, the resource is set right after the load is
        // started.
        int cover_id = data.imageResId;
        if (cover_id > 0) {
            bannerImage.setImageResource(cover_id);
        }
        // Styles 1 and 3 hide the confirm view, leaving close and the ad itself as the ways to
        // interact.
        if (data.style == 3 || data.style == 1) {
            confirmView.setVisibility(View.GONE);
        }

        // iconType 1 and 2 select the two alternate icons; any other value keeps this default.
        int iconRes = R.drawable.mn;
        if (data.iconType == 1) {
            iconRes = R.drawable.mo;
        } else if (data.iconType == 2) {
            iconRes = R.drawable.mp;
        }
        iconView.setImageResource(iconRes);

        // Gives the stats helper the popup data that its later reports use.
        statistics.bindData(data);

        // The label is shown only for this exact channel string; otherwise it keeps the visibility
        // set in the layout.
        if ("yz_vivo1".equals(DeviceUtils.getChannel())) {
            vivoLabel.setVisibility(View.VISIBLE);
        }

        return this;
    }

    public BaseActDia setListener(DialogCallback listener) {
        this.listener = listener;
        return this;
    }

    public BaseActDia setReportEnabled(boolean reportEnabled) {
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
        // Hands the countdown close view to the material view before the ad is displayed into it.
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
        // Shown after the displayer call; show() starts the close countdown and sends the show
        // report.
        show();
        // Posted rather than started directly, so the animations begin on a later UI-thread pass
        // after show().
        postStartAnimation();
        ViewPositioner.position(params.popupType, findViewById(R.id.ia));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Only focus gains are forwarded; focus loss is passed to super and nothing else.
        if (hasFocus) {
            if (mediationSource != null) {
                mediationSource.onWindowFocused();
            }
        }
    }

    private void postStartAnimation() {
        // Queued on rotateView's message queue, so it runs after the current UI work, including
        // the showing of the window.
        rotateView.post(new Runnable() {
            @Override
            public void run() {
                startAnimations();
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // The countdown gets 3 by default and 0 when the "popup_count_down" config flag is true
        // (default false).
        boolean countDown = ConfigStore.getBoolean("popup_count_down", false);
        int count = 3;
        if (countDown) {
            count = 0;
        }
        closeView.startCountDown(count);
        if (newsEntity != null) {
            newsEntity.setDialogStyle(dialogStyle);
        }
        // Reported on every show(), including a direct call without showAd().
        reportShow();
    }

    @Override
    public void dismiss() {
        // Both animations repeat forever, so they are cleared here before the window goes away.
        if (rotateView.getAnimation() != null) {
            rotateView.clearAnimation();
        }
        if (scaleView.getAnimation() != null) {
            scaleView.clearAnimation();
        }
        super.dismiss();

        if (reportClose) {
            reportDismiss();
        }
        // Runs on every dismiss, whether or not reporting is enabled or confirm was clicked.
        recorder.record(newsEntity);
    }

    /**
     * The layout must contain the root and every id looked up in initViews(); the close and
     * confirm views are used without null checks.
     */
    protected abstract int getLayoutId();

    /** Where the root sits in its frame: as laid out; a subclass may move it by its margins. */
    protected android.widget.FrameLayout.LayoutParams createLayoutParams() {
        // The cast requires the root's existing params to be FrameLayout.LayoutParams, otherwise a
        // ClassCastException is thrown inside the constructor.
        return new android.widget.FrameLayout.LayoutParams((android.widget.FrameLayout.LayoutParams) rootView.getLayoutParams());
    }

    /**
     * Hook that runs last in construction, after views are found and the window is full screen.
     */
    protected void onInit() {
    }

    private void startAnimations() {
        // The view turns a full 360 degrees about its centre every 7 s at constant speed, with no
        // end.
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        rotate.setDuration(7_000);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setRepeatCount(Animation.INFINITE);
        rotateView.startAnimation(rotate);

        // The view shrinks from 1 to 0.8 about its centre over 700 ms, then reverses, so each
        // pulse takes 1.4 s.
        ScaleAnimation scale = new ScaleAnimation(1, 0.8f, 1, 0.8f, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        scale.setRepeatMode(Animation.REVERSE);
        scale.setRepeatCount(Animation.INFINITE);
        scale.setDuration(700);
        scaleView.startAnimation(scale);
    }

    /**
     * from is params.popupType: "popup" picks one default wording and any other value, null
     * included, picks the other.
     */
    private void setTitleText(int money, String from) {
        //自定义文本不为空时直接使用，否则使用默认文本
        if (!TextUtils.isEmpty(params.title)) {
            // A custom title is shown as is, without the colour and bold styling below.
            titleView.setText(params.title);
            return;
        }


        Resources resources = context.getResources();
        String text;
        if ("popup".equals(from)) {
            text = resources.getString(R.string.ea, money);
        } else {
            text = resources.getString(R.string.e9, money);
        }

        // Removes every non-digit character. For a text whose only digits are the formatted money
        // 100, digits is "100", and the span below covers exactly those three characters.
        Pattern pattern = Pattern.compile("[^0-9]");
        Matcher matcher = pattern.matcher(text);
        String digits = matcher.replaceAll("").trim();
        int indexOf = text.indexOf(digits);
        int end = indexOf + digits.length();
        SpannableString spannableString = new SpannableString(text);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(resources.getColor(R.color.cp));
        spannableString.setSpan(colorSpan, indexOf, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        spannableString.setSpan(boldSpan, indexOf, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        titleView.setText(spannableString);
    }

    private void setMoneyText(int money, double rmb) {
        // Shown only when money > 0 and rmb >= 0.01; e.g. money 5 with rmb 0.009 hides the view.
        if (money > 0 && !(rmb < 0.01)) {
            try {
                Resources resources = context.getResources();
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("我的猪猪币: ");
                Drawable pigCurrency = resources.getDrawable(R.drawable.n_);
                // Bounds must be set for the drawable to have a size inside the span.
                pigCurrency.setBounds(0, 0, pigCurrency.getIntrinsicWidth(), pigCurrency.getIntrinsicHeight());
                DrawableSpan drawableSpan = new DrawableSpan(pigCurrency);
                int length = spannableStringBuilder.length();
                // "img" is a placeholder that the DrawableSpan draws over, so the icon shows in
                // place of these three characters.
                spannableStringBuilder.append("img");
                spannableStringBuilder.setSpan(drawableSpan, length, spannableStringBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.append(" ");
                // Groups by thousands, e.g. 12345 becomes "12,345".
                String moneyStr = new DecimalFormat("#,###").format(money);
                int pigCurrencyStart = spannableStringBuilder.length();
                ForegroundColorSpan yellowSpan = new ForegroundColorSpan(resources.getColor(R.color.f7));
                spannableStringBuilder.append(moneyStr);
                spannableStringBuilder.setSpan(yellowSpan, pigCurrencyStart, spannableStringBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                // Two decimals, e.g. 1.234 becomes "≈1.23元". With money 12345 the line reads
                // "我的猪猪币: " + icon + " 12,345≈1.23元".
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
        // true marks a show and false marks a close in the stats report.
        reportStatus(true);
    }

    private void reportDismiss() {
        reportStatus(false);
    }

    private void reportStatus(boolean status) {
        if (!reportEnabled) {
            return;
        }
        statistics.report(status);
    }

    /**
     * Triggered only from the displayer's onClick(), i.e. a click on the ad itself.
     */
    private void reportAdClick() {
        if (!reportEnabled) {
            return;
        }
        statistics.reportAdClick();
    }

    /**
     * Triggered by the confirm view, not the ad.
     */
    private void reportConfirm() {
        if (!reportEnabled) {
            return;
        }
        statistics.reportClick();
    }
}
