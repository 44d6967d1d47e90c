/*
 * Shows a full-screen, non-cancelable reward popup with an ad image, a tip line that highlights
 * the coin amount, and looping rotate, pulse and one-shot flash animations. Callers chain
 * bindData, optionally setListener, then showWithAnimation. bindData must come first because the
 * tip text, the stats controller and the positioning step all read the bound AdDialogData. show
 * starts the close countdown on the CountCloseView and reports a show event. dismiss stops the
 * looping animations and reports a close event, unless the skip button turned that report off; the
 * close view calls the listener's onClose, while the skip button calls onConfirm and reports a
 * click instead.
 */
package com.alvotro.common.view.widget.dialog.actDialog;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelraria.business.app.util.DeviceUtils;
import com.pelraria.business.common.storage.prefs.ConfigStore;
import com.alvotro.business.common.view.dialog.BaseDialog;
import com.alvotro.common.ui.ViewPositioner;
import com.alvotro.common.view.widget.dialog.ad.AdDialogData;
import com.alvotro.common.view.widget.dialog.ad.DialogCallback;
import com.alvotro.lib.common.image.ImageLoader;
import com.alvotro.ztad.view.CountCloseView;
import com.songwo.pig.R;

import java.util.regex.Pattern;

public class ActNoAdDialog extends BaseDialog {

    private Context context;

    private View rotateView;

    private TextView titleText;

    private TextView tipText;

    private View skipButton;

    private View pulseView;

    private ImageView iconImage;

    private ImageView flashImageOne;

    private ImageView flashImageTwo;

    private View vivoBadge;

    private ImageView adImage;

    private CountCloseView countCloseView;

    private DialogCallback listener;

    private AdDialogData data;

    /**
     * Gates every report sent by reportClick and reportEvent; it starts true.
     */
    private boolean statsEnabled = true;


    /**
     * Cleared only by the skip button, just before it dismisses, so that path reports a click
     * rather than a close.
     */
    private boolean reportCloseOnDismiss = true;

    private AdDialogStats statsController;


    /**
     * Hook run at the end of init, after the views, window and cancel flags are set; empty here so
     * subclasses can add their own setup.
     */
    protected void onSetup() {
    }


    public ActNoAdDialog(Context context) {
        super(context, R.style.dq);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        initViews();
        initWindow();
        // Neither an outside touch nor the back key closes the dialog, so it leaves only through
        // the close view, the skip button or a direct dismiss call.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        onSetup();
    }

    private void initViews() {
        setContentView(LayoutInflater.from(context).inflate(R.layout.c1, null));


        rotateView = findViewById(R.id.kg);
        tipText = (TextView) findViewById(R.id.ko);
        titleText = (TextView) findViewById(R.id.ki);
        skipButton = findViewById(R.id.km);
        pulseView = findViewById(R.id.kk);
        iconImage = (ImageView) findViewById(R.id.kl);

        flashImageOne = (ImageView) findViewById(R.id.i1);
        flashImageTwo = (ImageView) findViewById(R.id.i2);

        vivoBadge = findViewById(R.id.kj);


        adImage = (ImageView) findViewById(R.id.kn);
        countCloseView = (CountCloseView) findViewById(R.id.kh);
        // Close path: the listener is told first, then dismiss runs with reportCloseOnDismiss
        // still true, so a close event is reported.
        countCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClose();
                }
                dismiss();
            }
        });
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Must be cleared before dismiss, because dismiss reads this flag to decide on the
                // close report.
                reportCloseOnDismiss = false;
                dismiss();
                // onConfirm and the click report both happen only when a listener is set.
                if (listener != null) {
                    listener.onConfirm();
                    reportClick();
                }
            }
        });
        // Created here so bindData can hand it the model; the report methods below forward to it.
        statsController = new AdDialogStats();
    }


    private void initWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams lay = window.getAttributes();
        // The window fills the screen in both directions, leaving the layout to decide where
        // content sits.
        lay.width = WindowManager.LayoutParams.MATCH_PARENT;
        lay.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lay);
    }

    public ActNoAdDialog bindData(AdDialogData model) {
        data = model;

        // Keeps the layout's own title when the model's title is null or empty.
        if (!TextUtils.isEmpty(model.title)) {
            titleText.setText(model.title);
        }

        setTipText(model.rewardCoin, model.popupType);


        //设置广告图片
        String adImageUrl = model.imageUrl;
        if (!TextUtils.isEmpty(adImageUrl)) {
            ImageLoader.load(context, adImage, adImageUrl);
        }

        // A positive resource id is set on adImage right after the URL load is requested, so with
        // both present the resource is applied last.
        int id = model.imageResId;
        if (id > 0) {
            adImage.setImageResource(id);
        }


        //设置广告类型
        if (data.style == 3 || data.style == 1) {
            // Styles 1 and 3 get no skip button, leaving the close view as the only way out.
            skipButton.setVisibility(View.GONE);
        }

        //设置图标
        int iconId = R.drawable.mn;
        // iconType 1 and 2 pick their own drawables; any other value keeps the default one.
        if (model.iconType == 1) {
            iconId = R.drawable.mo;
        } else if (model.iconType == 2) {
            iconId = R.drawable.mp;
        }
        iconImage.setImageResource(iconId);

        statsController.bindData(data);

        // The badge keeps its layout visibility unless the channel is exactly "yz_vivo1".
        if ("yz_vivo1".equals(DeviceUtils.getChannel())) {
            vivoBadge.setVisibility(View.VISIBLE);
        }

        return this;
    }

    public ActNoAdDialog setListener(DialogCallback listener) {
        this.listener = listener;
        return this;
    }

    /**
     * show runs first so the window is attached before the animations are queued and the
     * positioner moves the view; data.popupType is read here, so bindData must have been called.
     */
    public void showWithAnimation() {
        show();
        postStartAnimations();
        ViewPositioner.adjust(data.popupType, findViewById(R.id.ia));
    }

    private void postStartAnimations() {
        // Posting queues the start on the view's message queue, so the animations begin after show
        // returns and the views are attached.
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

        // Countdown length is 3 by default, or 0 when the stored flag popup_count_down is true;
        // the flag is read again on every show.
        boolean isAd = ConfigStore.getBoolean("popup_count_down", false);
        int count = 3;
        if (isAd) {
            count = 0;

        }
        countCloseView.startCountdown(count);

        reportShow();
    }

    @Override
    public void dismiss() {
        // Rotate and pulse repeat without end, so they are cleared here before the window goes
        // away.
        if (rotateView.getAnimation() != null) {
            rotateView.clearAnimation();
        }
        if (pulseView.getAnimation() != null) {
            pulseView.clearAnimation();
        }
        super.dismiss();

        if (reportCloseOnDismiss) {
            reportClose();
        }
    }


    private void startAnimations() {
        // One full turn about the view's center every 7000 ms, linear and infinitely repeated,
        // gives a steady spin.
        RotateAnimation rotate = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(7000);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setRepeatCount(Animation.INFINITE);
        rotateView.startAnimation(rotate);

        // Shrinks to 80% and back, 700 ms each way, because REVERSE repeat plays every other cycle
        // backwards.
        ScaleAnimation scale = new ScaleAnimation(1, 0.8f, 1, 0.8f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setRepeatMode(Animation.REVERSE);
        scale.setRepeatCount(Animation.INFINITE);
        scale.setDuration(700);
        pulseView.startAnimation(scale);

        // One set, shared by both flash images, grows to 130% while fading to 10% alpha over 1000
        // ms; at the end both images are hidden.
        final AnimationSet set = new AnimationSet(true);

        Animation a1 = new ScaleAnimation(1.0f, 1.3f, 1.0f, 1.3f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        Animation a2 = new AlphaAnimation(1.0f, 0.1f);

        set.addAnimation(a1);
        set.addAnimation(a2);
        set.setDuration(1000);
        set.setAnimationListener(new NoOpAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                flashImageOne.setVisibility(View.INVISIBLE);
                flashImageTwo.setVisibility(View.INVISIBLE);
                // Removing the listener after its first run means the hide step runs once, even
                // though the same set drives two views.
                set.setAnimationListener(null);
            }
        });

        flashImageOne.startAnimation(set);
        flashImageTwo.startAnimation(set);
    }

    private void setTipText(int coin, String popupType) {
        // A non-empty tipText from the model replaces the built text and gets no highlight.
        if (!TextUtils.isEmpty(data.tipText)) {
            tipText.setText(data.tipText);
            return;
        }

        Resources r = context.getResources();
        String text = null;
        if ("popup".equals(popupType)) {
            text = r.getString(R.string.ea, coin);
        } else {
            text = r.getString(R.string.e9, coin);
        }


        // Finds the coin digits to highlight: every non-digit is stripped and the remainder is
        // searched in the text. If the formatted string's only digits are the coin 50, coinStr is
        // "50" and the span covers those two characters.
        String coinStr = Pattern.compile("[^0-9]").matcher(text).replaceAll("").trim();
        int start = text.indexOf(coinStr);
        int end = start + coinStr.length();

        SpannableString span = new SpannableString(text);
        int color = r.getColor(R.color.cp);
        // Color and bold both cover [start, end); INCLUSIVE_EXCLUSIVE only matters if text is
        // later inserted at the span edges.
        span.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        span.setSpan(boldSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        tipText.setText(span);
    }

    private void reportShow() {
        reportEvent(true);
    }

    private void reportClose() {
        reportEvent(false);
    }

    private void reportClick() {
        if (!statsEnabled) {
            return;
        }
        statsController.reportClick();

    }

    /**
     * true reports a show and false a close; both are skipped when statsEnabled is false.
     */
    private void reportEvent(boolean isShow) {
        if (!statsEnabled) {
            return;
        }
        statsController.report(isShow);
    }


    /**
     * Empty AnimationListener, so anonymous subclasses override only the callbacks they need.
     */
    static class NoOpAnimationListener implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }
}
