/*
 * Base for full-screen, non-cancelable dialogs that show an ad material view under a title
 * highlighting the reward coins, a line with the user's coins and money, and a close button
 * revealed after a countdown. A subclass supplies the layout through getLayoutId, and dialogStyle,
 * given to the constructor, selects the color set, the layout adjustment and the stats event
 * table. Callers chain bindData and setCallback, then bindMaterial, which hands the ad to
 * AdDisplayer and shows the dialog. show starts the countdown on the shared Handler and reports a
 * show event. dismiss removes pending ticks and reports a close, and ad clicks report a click.
 */
package com.alvotro.common.view.widget.dialog.actDialog;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvotro.business.AppContext;
import com.pelraria.business.common.storage.prefs.ConfigStore;
import com.alvotro.business.common.view.dialog.BaseDialog;
import com.alvotro.business.analytics.tracker.EventTracker;
import com.alvotro.common.view.widget.CommonMateralBaseView;
import com.alvotro.common.view.widget.dialog.ad.AdDialogData;
import com.alvotro.common.view.widget.dialog.ad.DialogCallback;
import com.alvotro.content.news.newsstream.bean.NewsEntity;
import com.alvotro.business.util.DensityUtil;
import com.alvotro.ztad.view.DrawableSpan;
import com.songwo.pig.R;
import com.xyz.sdk.e.display.AdDisplayer;
import com.xyz.sdk.e.display.DisplayConfig;
import com.xyz.sdk.e.mediation.listener.InteractionListener;
import com.xyz.sdk.e.mediation.source.MediaSource;

import java.text.DecimalFormat;
import java.util.Locale;
import java.util.regex.Pattern;

public abstract class BaseActBigDia extends BaseDialog {

    /**
     * Ad container, protected so subclasses can reach it; bindMaterial renders the ad into it.
     */
    protected CommonMateralBaseView materialView;

    private TextView titleText;

    private TextView coinText;

    private TextView countdownText;

    protected Context context;

    private ImageView closeButton;

    private AdDialogData dataModel;

    private DialogCallback callback;

    /**
     * Set by bindMaterial; onWindowFocusChanged forwards focus to it only once it is set.
     */
    private MediaSource adSource;


    /**
     * Stays 0 unless the two-argument constructor is used. Styles 1 to 4 have their own behavior
     * below; any other value gets the default colors, no layout change and no stats event.
     */
    protected int dialogStyle;

    private boolean statsEnabled = true;


    /**
     * Gates the close report in dismiss; it starts true.
     */
    private boolean reportOnDismiss = true;

    private NewsEntity newsEntity;


    /**
     * Created without a Looper argument, so it posts to the thread that builds the dialog, where
     * the countdown ticks then run; dismiss clears all of its pending work.
     */
    private Handler handler = new Handler();


    /**
     * With this constructor dialogStyle stays 0, so adjustLayout changes nothing and reportEvent
     * finds no event.
     */
    public BaseActBigDia(Context context) {
        super(context, R.style.dq);
        init(context);
    }


    public BaseActBigDia(Context context, int dialogStyle) {
        super(context, R.style.dq);
        // Assigned before init because init calls adjustLayout, which reads it.
        this.dialogStyle = dialogStyle;
        init(context);
    }

    /**
     * getLayoutId and adjustLayout are called from here, inside the base constructor, so a
     * subclass override runs before that subclass's own field initializers and must not rely on
     * them.
     */
    private void init(Context context) {
        this.context = context;
        initViews();
        initWindow();
        // Neither an outside touch nor the back key closes the dialog; the close button or a
        // dismiss call must be used.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        adjustLayout();
    }

    private void initViews() {
        setContentView(LayoutInflater.from(context).inflate(getLayoutId(), null));


        titleText = (TextView) findViewById(R.id.lx);
        coinText = (TextView) findViewById(R.id.q0);
        countdownText = (TextView) findViewById(R.id.qw);
        closeButton = (ImageView) findViewById(R.id.cs);
        // Close path: the callback's onClose runs before dismiss, and dismiss then reports the
        // close.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.onClose();
                }
                dismiss();
            }
        });

        materialView = (CommonMateralBaseView) findViewById(R.id.af);
    }


    /**
     * 修改布局
     */
    protected void adjustLayout() {
        // Only styles 1 and 3 move views. The work is posted so it runs after layout, because
        // getLocationOnScreen and getTop give real positions only once the views are measured and
        // placed.
        if (dialogStyle == 3 || dialogStyle == 1) {
            closeButton.post(new Runnable() {
                @Override
                public void run() {
                    if (dialogStyle == 3) {
                        // Style 3 only: the close button's parent gets a top margin of the R.id.av
                        // view's screen y plus 10dp, e.g. at screen y 200 px the margin is 200 px
                        // plus 10dp in pixels.
                        View closeLayout = findViewById(R.id.av);
                        int[] position = new int[2];
                        closeLayout.getLocationOnScreen(position);
                        View closeBtnParent = findViewById(R.id.em);
                        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) closeBtnParent.getLayoutParams();
                        lp.topMargin = position[1] + DensityUtil.dp2px(10);
                        closeBtnParent.setLayoutParams(lp);
                    }

                    // Styles 1 and 3: the title block's top margin becomes R.id.vd's top within
                    // its parent, with bottom margin 0 and gravity -1, FrameLayout's unspecified
                    // gravity, so it is placed from the top by margin alone.
                    int y = findViewById(R.id.vd).getTop();
                    View title = findViewById(R.id.el);
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) title.getLayoutParams();
                    lp.topMargin = y;
                    lp.bottomMargin = 0;
                    lp.gravity = -1;
                    title.setLayoutParams(lp);
                }
            });
        }
    }


    /**
     * The window fills the screen in both directions, leaving placement to the layout.
     */
    private void initWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams lay = window.getAttributes();
        lay.width = WindowManager.LayoutParams.MATCH_PARENT;
        lay.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lay);
    }

    /**
     * Layout inflated during construction; it must contain every id looked up in initViews and
     * adjustLayout, since the casts and calls on those views assume they exist.
     */
    protected abstract int getLayoutId();


    /**
     * dataModel is assigned first because setTitleStyle reads its tipText and reportEvent later
     * reads its popupType; returns this for chaining.
     */
    public BaseActBigDia bindData(AdDialogData model) {
        dataModel = model;

        setTitleStyle(model.rewardCoin, model.popupType);
        setCoinText(model.myCoin, model.myRmb);

        return this;
    }


    /**
     * false turns off every show, close and click report from this dialog.
     */
    public BaseActBigDia setStatsEnabled(boolean e) {
        statsEnabled = e;
        return this;
    }


    public BaseActBigDia setCallback(DialogCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Ties the ad to this dialog: the config gets this dialog, the source gets the extra
     * "dialogstyle" set to "0", and the close button is given to the material view. Only the click
     * callback does work, reporting a click. The dialog is shown at the end, after the ad has been
     * handed to AdDisplayer.
     */
    public void bindMaterial(MediaSource data, DisplayConfig config) {
        adSource = data;

        CommonMateralBaseView baseView = this.materialView;
        config.dialog = this;
        data.putExtra("dialogstyle", "" + 0);
        baseView.setCloseView(closeButton);
        AdDisplayer.show(baseView, data, config, new InteractionListener() {
            @Override
            public void onClick() {
                reportClick();
            }

            @Override
            public void onShow() {
            }

            @Override
            public void onClose() {
            }
        });

        show();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Forwards every gain of window focus once an ad source has been bound; loss of focus is
        // not forwarded.
        if (hasFocus && adSource != null) {
            adSource.onWindowFocused();
        }
    }

    @Override
    public void show() {
        super.show();

        // Countdown length is 3 by default, or 0 when the stored flag popup_count_down is true;
        // the flag is read on each show.
        boolean isAd = ConfigStore.getBoolean("popup_count_down", false);
        int count = 3;
        if (isAd) {
            count = 0;

        }
        startCountdown(count);

        if (newsEntity != null) {
            newsEntity.setDialogStyle(0);
        }
        reportShow();
    }

    /**
     * Recursive countdown on handler: for 3 it shows 3, then 2 and 1 a second apart, and one
     * second after 1 it hides the countdown text and reveals the close button. With 0 the close
     * button appears at once; until then its visibility comes from the layout.
     */
    private void startCountdown(final int count) {

        if (count == 0) {
            countdownText.setVisibility(View.GONE);
            closeButton.setVisibility(View.VISIBLE);
        } else {
            countdownText.setText(AppContext.getContext().getString(R.string.dc, count));
            int delay = 1000;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startCountdown(count - 1);
                }
            }, delay);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Removes any pending countdown tick, so a dismissed dialog stops updating its views.
        handler.removeCallbacksAndMessages(null);

        if (reportOnDismiss) {
            reportClose();
        }
    }


    /**
     * Picks a color pair by style, with style 4 having its own pair, and applies the base color
     * even when tipText replaces the text. Otherwise it highlights the reward digits in the
     * formatted string: the string's digits are joined, found in the text, then colored and made
     * bold.
     */
    private void setTitleStyle(int x, String popupType) {
        Resources r = context.getResources();
        int color, highLightColor;
        if (dialogStyle == 4) {
            color = r.getColor(R.color.b4);
            highLightColor = r.getColor(R.color.cb);
        } else {
            color = r.getColor(R.color.f7);
            highLightColor = r.getColor(R.color.ct);
        }
        titleText.setTextColor(color);

        // A non-empty tipText is shown as is, with the base color but no highlight.
        if (!TextUtils.isEmpty(dataModel.tipText)) {
            titleText.setText(dataModel.tipText);
            return;
        }

        String text = null;
        if ("popup".equals(popupType)) {
            text = r.getString(R.string.ea, x);
        } else {
            text = r.getString(R.string.e9, x);
        }


        // If the formatted string's only digits are the reward 200, digits is "200" and the
        // highlight covers those three characters.
        String digits = Pattern.compile("[^0-9]").matcher(text).replaceAll("").trim();
        int start = text.indexOf(digits);
        int end = start + digits.length();

        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(highLightColor), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        span.setSpan(boldSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        titleText.setText(span);
    }

    private void setCoinText(int coin, double rmb) {
        // No coins, or money below 0.01, hides the whole line.
        if (coin <= 0 || rmb < 0.01) {
            coinText.setVisibility(View.GONE);
            return;
        }

        try {
            Resources r = context.getResources();
            int color, highLightColor;
            if (dialogStyle == 4) {
                color = r.getColor(R.color.bf);
                highLightColor = r.getColor(R.color.cb);
            } else {
                color = r.getColor(R.color.c2);
                highLightColor = r.getColor(R.color.ct);
            }
            coinText.setTextColor(color);

            // Builds label, icon, coin count and money in one builder; ss marks where each
            // appended piece starts, so each span covers only that piece.
            final SpannableStringBuilder sb = new SpannableStringBuilder("我的猪猪币: ");
            Drawable icon = r.getDrawable(R.drawable.n_);
            // Bounds are set to the icon's intrinsic size so the drawable has a size when the span
            // draws it.
            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
            int ss = sb.length();
            // Three placeholder characters that the DrawableSpan set just below draws the icon
            // over.
            sb.append("img");
            DrawableSpan span = new DrawableSpan(icon);
            sb.setSpan(span, ss, sb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            sb.append(" ");
            // Groups thousands, e.g. 12345 becomes "12,345"; values below 1000 get no separator.
            DecimalFormat df1 = new DecimalFormat("#,###");
            String coinStr = df1.format(coin);
            ss = sb.length();
            ForegroundColorSpan spa = new ForegroundColorSpan(color);
            sb.append(coinStr);
            sb.setSpan(spa, ss, sb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            // Locale.CHINA fixes '.' as the decimal point. For rmb 1.234 the string is "≈1.23元",
            // and splitting on "≈" gives an empty vs[0] and "1.23元" in vs[1]. The part before the
            // sign therefore adds nothing, and realMoney, with the sign put back, gets the
            // highlight color.
            String rmbStr = String.format(Locale.CHINA, "≈%.2f元", rmb);
            String[] vs = rmbStr.split("≈");

            String beforeApprox = vs[0];
            String realMoney = vs.length > 1 ? "≈" + vs[1] : "";

            ss = sb.length();
            spa = new ForegroundColorSpan(color);
            sb.append(beforeApprox);
            sb.setSpan(spa, ss, sb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            ss = sb.length();
            spa = new ForegroundColorSpan(highLightColor);
            sb.append(realMoney);
            sb.setSpan(spa, ss, sb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            // Any exception while building leaves coinText with whatever text and color it had
            // before the failure.
            coinText.setText(sb);
        } catch (Exception ignored) {
        }
    }


    private void reportShow() {
        reportEvent("show");
    }


    private void reportClose() {
        reportEvent("close");
    }

    private void reportClick() {
        reportEvent("click");
    }

    /**
     * Maps dialogStyle and popupType to a tracker event id; show, close and click all use the same
     * id and differ only in the action string.
     */
    private void reportEvent(final String action) {
        if (!statsEnabled) {
            return;
        }
        String value = dataModel.popupType;
        String eventId = "";
        // a null popup type matches no event
        switch (dialogStyle) {
            // Each style has its own table with the same popup-type keys, so a new type needs a
            // case in all four. Mapping null to "" matters because switching on a null String
            // throws NullPointerException.
            case 1:
                switch (value == null ? "" : value) {
                    case "poptaskfb":
                        eventId = "1000359";
                        break;
                    case "popcheckinfb":
                        eventId = "1000363";
                        break;
                    case "popluckysfb":
                        eventId = "1000367";
                        break;
                    case "popupfb":
                        eventId = "1000371";
                        break;
                    case "poppowerbz":
                        eventId = "1000375";
                        break;
                    case "bigdgts":
                        eventId = "1000380";
                        break;
                    case "bigbxts":
                        eventId = "1000385";
                        break;
                    case "bigjsts":
                        eventId = "1000409";
                        break;

                    case "bigmsbcts":
                        eventId = "1000414";
                        break;

                    case "bigmsffts":
                        eventId = "1000419";
                        break;

                    case "bigmslxhbts":
                        eventId = "1000424";
                        break;
                    case "bigrwfqts":
                        eventId = "1000429";
                        break;
                    case "bigygfqts":
                        eventId = "1000434";
                        break;
                    case "bigygptts":
                        eventId = "1000439";
                        break;
                    case "bighsts":
                        eventId = "1000458";
                        break;
                    case "bigcjrwts":
                        eventId = "1000463";
                        break;
                    case "bigzxscts":
                        eventId = "1000468";
                        break;
                }
                break;
            // Style 2 table: same keys as style 1, each with its own id.
            case 2:
                switch (value == null ? "" : value) {
                    case "poptaskfb":
                        eventId = "1000360";
                        break;
                    case "popcheckinfb":
                        eventId = "1000364";
                        break;
                    case "popluckysfb":
                        eventId = "1000368";
                        break;
                    case "popupfb":
                        eventId = "1000372";
                        break;
                    case "poppowerbz":
                        eventId = "1000376";
                        break;
                    case "bigdgts":
                        eventId = "1000381";
                        break;
                    case "bigbxts":
                        eventId = "1000386";
                        break;
                    case "bigjsts":
                        eventId = "1000410";
                        break;

                    case "bigmsbcts":
                        eventId = "1000415";
                        break;

                    case "bigmsffts":
                        eventId = "1000420";
                        break;

                    case "bigmslxhbts":
                        eventId = "1000425";
                        break;
                    case "bigrwfqts":
                        eventId = "1000430";
                        break;
                    case "bigygfqts":
                        eventId = "1000435";
                        break;
                    case "bigygptts":
                        eventId = "1000440";
                        break;
                    case "bighsts":
                        eventId = "1000459";
                        break;
                    case "bigcjrwts":
                        eventId = "1000464";
                        break;
                    case "bigzxscts":
                        eventId = "1000469";
                        break;
                }
                break;
            // Style 3 table: same keys again, with style 3's ids.
            case 3:
                switch (value == null ? "" : value) {
                    case "poptaskfb":
                        eventId = "1000361";
                        break;
                    case "popcheckinfb":
                        eventId = "1000365";
                        break;
                    case "popluckysfb":
                        eventId = "1000369";
                        break;
                    case "popupfb":
                        eventId = "1000373";
                        break;
                    case "poppowerbz":
                        eventId = "1000377";
                        break;
                    case "bigdgts":
                        eventId = "1000382";
                        break;
                    case "bigbxts":
                        eventId = "1000387";
                        break;
                    case "bigjsts":
                        eventId = "1000411";
                        break;

                    case "bigmsbcts":
                        eventId = "1000416";
                        break;

                    case "bigmsffts":
                        eventId = "1000421";
                        break;

                    case "bigmslxhbts":
                        eventId = "1000426";
                        break;
                    case "bigrwfqts":
                        eventId = "1000431";
                        break;
                    case "bigygfqts":
                        eventId = "1000436";
                        break;
                    case "bigygptts":
                        eventId = "1000441";
                        break;
                    case "bighsts":
                        eventId = "1000460";
                        break;
                    case "bigcjrwts":
                        eventId = "1000465";
                        break;
                    case "bigzxscts":
                        eventId = "1000470";
                        break;
                }
                break;
            // Style 4 table: same keys, with style 4's ids.
            case 4:
                switch (value == null ? "" : value) {
                    case "poptaskfb":
                        eventId = "1000362";
                        break;
                    case "popcheckinfb":
                        eventId = "1000366";
                        break;
                    case "popluckysfb":
                        eventId = "1000370";
                        break;
                    case "popupfb":
                        eventId = "1000374";
                        break;
                    case "poppowerbz":
                        eventId = "1000378";
                        break;
                    case "bigdgts":
                        eventId = "1000383";
                        break;
                    case "bigbxts":
                        eventId = "1000388";
                        break;
                    case "bigjsts":
                        eventId = "1000412";
                        break;

                    case "bigmsbcts":
                        eventId = "1000417";
                        break;

                    case "bigmsffts":
                        eventId = "1000422";
                        break;

                    case "bigmslxhbts":
                        eventId = "1000427";
                        break;
                    case "bigrwfqts":
                        eventId = "1000432";
                        break;
                    case "bigygfqts":
                        eventId = "1000437";
                        break;
                    case "bigygptts":
                        eventId = "1000442";
                        break;
                    case "bighsts":
                        eventId = "1000461";
                        break;
                    case "bigcjrwts":
                        eventId = "1000466";
                        break;
                    case "bigzxscts":
                        eventId = "1000471";
                        break;
                }
                break;
        }
        // A style outside 1 to 4, or a popup type in no table, leaves the id empty and nothing is
        // sent; otherwise the event goes out with the fixed page value and the action.
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        //数据上报
        EventTracker.onEvent(eventId, "page", "ygyangzhuchang", "", "", action);
    }
}
