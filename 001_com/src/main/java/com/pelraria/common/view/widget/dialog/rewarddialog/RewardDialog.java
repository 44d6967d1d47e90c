/*
 * Full-screen, non-cancelable dialog that shows a reward with an ad from a NewsEntity, two styled
 * buttons and a close view counting down from 3. Callers set a RewardConfig and the news with the
 * chained setters before show. show colors the buttons from stored config, wires ad clicks,
 * reports ad exposure and sends a show event; dismiss sends a close event. The show, close and
 * click events read config. Most event IDs depend on config.scene, and the reported coin count
 * depends on config.coinLevel and on whether an ad listener is set.
 */
package com.pelraria.common.view.widget.dialog.rewarddialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.shadow.h.e;
import android.support.shadow.interfaces.f;
import android.support.shadow.utils.d;
import android.support.shadow.view.TouchInterceptRelativeLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvotro.business.analytics.tracker.EventTracker;
import com.alvotro.content.news.newsstream.bean.NewsEntity;
import com.alvotro.ztad.view.CountCloseView;
import com.pelraria.lib.common.utils.DrawableUtils;
import com.pelraria.business.common.storage.prefs.ConfigStore;
import com.songwo.pig.R;

public class RewardDialog extends Dialog {

    /**
     * init runs inside the constructor, so every view field is set before any setter or show call.
     */
    public RewardDialog(Context context) {
        super(context, R.style.dn);
        init(context);
    }

    private Context context;
    private TouchInterceptRelativeLayout touchLayout;

    private TextView titleText;
    private TextView tipText;
    private TextView subtitleText;
    private TextView doubleButton;
    private TextView countText;
    private TextView detailButton;
    private ImageView adImage;
    private ImageView closeImage;
    private ViewGroup container;

    private View leftAnimView;
    private View rightAnimView;
    private RewardConfig config;
    private AdListener adListener;
    private NewsEntity news;

    private CountCloseView closeView;
    private CloseListener closeListener;
    private android.support.shadow.model.a adModel;

    /**
     * Checked by the status and click reports; nothing in this class sets it to false.
     */
    private boolean logEnabled = true;

    private void init(Context context) {
        this.context = context;
        initViews();
        setupWindow();
        // With both set, a back press or outside tap does not close the dialog. It ends through
        // dismiss, which the close view and double button call.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    private void initViews() {
        // Inflated with a null parent, so the root's own layout params are dropped; setupWindow
        // then stretches the window to fill the screen.
        View rootView = LayoutInflater.from(context).inflate(R.layout.bt, null);
        setContentView(rootView);

        container = (ViewGroup) findViewById(R.id.ij);
        adImage = (ImageView) findViewById(R.id.a9);
        tipText = (TextView) findViewById(R.id.ab);
        leftAnimView = findViewById(R.id.ap);
        rightAnimView = findViewById(R.id.jf);
        titleText = (TextView) findViewById(R.id.hv);
        subtitleText = (TextView) findViewById(R.id.jv);
        doubleButton = (TextView) findViewById(R.id.cs);
        countText = (TextView) findViewById(R.id.kq);
        touchLayout = (TouchInterceptRelativeLayout) findViewById(R.id.a4);
        detailButton = (TextView) findViewById(R.id.je);
        closeImage = (ImageView) findViewById(R.id.hu);

        // adModel wraps touchLayout and is later passed along with each ad click.
        adModel = new android.support.shadow.model.a(touchLayout);

        closeView = (CountCloseView) findViewById(R.id.bh);

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // dismiss runs first, so the close event is reported before the listener hears the double
        // click. reportCoinClick is sent only when a listener is set.
        doubleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (closeListener != null) {
                    closeListener.onDoubleClick();
                    reportCoinClick();
                }
            }
        });
    }

    private void setupWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // MATCH_PARENT on both sides makes the dialog window fill the screen instead of wrapping
        // its content.
        lp.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = android.view.WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    @Override
    public void show() {
        // bindClicks runs on every show, so the click handling always reflects the news set at
        // that moment. The show event is sent last, after exposure.
        super.show();
        applyColors();
        closeView.startCountDown(3);
        bindClicks();
        reportAdExposure();
        reportShow();
    }

    @Override
    public void dismiss() {
        // Running animations on the two views are cleared before the window goes away.
        if (leftAnimView.getAnimation() != null) {
            leftAnimView.clearAnimation();
        }
        if (rightAnimView.getAnimation() != null) {
            rightAnimView.clearAnimation();
        }
        super.dismiss();
        // The close event follows super.dismiss, so it is logged on every dismiss path, including
        // the close view and the double button.
        reportClose();
    }

    private void applyColors() {
        // Each color comes from ConfigStore with a default. Color.parseColor throws
        // IllegalArgumentException if a stored string is not a color it can parse.
        String detailBtnColor = ConfigStore.getString("polling_reward_dialog_detail_btn_color", "#2bb5ff");
        String detailFontColor = ConfigStore.getString("polling_reward_dialog_detail_font_color", "#ffffff");
        String doubleBgColor = ConfigStore.getString("polling_reward_dialog_double_bg_color", "#ffde00");
        String doubleFontColor = ConfigStore.getString("polling_reward_dialog_double_font_color", "#7D4D01");

        // Corner radii are the values a_2.a returns for 22 and 20.
        GradientDrawable detailBtnBg = DrawableUtils.createRoundDrawable(detailBtnColor, android.support.shadow.utils.a_2.a(22));
        GradientDrawable doubleBg = DrawableUtils.createRoundDrawable(doubleBgColor, android.support.shadow.utils.a_2.a(20));

        detailButton.setBackgroundDrawable(detailBtnBg);
        detailButton.setTextColor(Color.parseColor(detailFontColor));

        doubleButton.setBackgroundDrawable(doubleBg);
        doubleButton.setTextColor(Color.parseColor(doubleFontColor));
    }

    private void bindClicks() {
        // When d.a accepts the news, the views are handed to d.a together with a callback. Both
        // view callbacks report a detail click for detailButton and a double click for any other
        // view.
        if (d.a(news)) {
            d.a(news, container, new View[]{touchLayout, detailButton}, new f() {
                @Override
                public void a(View view) {
                    if (view.getId() == R.id.je) {
                        reportDetailClick();
                    } else {
                        reportDoubleClick();
                    }
                }

                @Override
                public void b(View view) {
                    if (view.getId() == R.id.je) {
                        reportDetailClick();
                    } else {
                        reportDoubleClick();
                    }
                }

                @Override
                public void a() {
                }
            });
        } else {
            // Otherwise one shared listener serves touchLayout and detailButton, telling them
            // apart by ID.
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With an ad listener set, e.a runs and a_2.a gets false for either view.
                    // Without one, a_2.a gets true only for detailButton. Reporting happens
                    // afterwards in both cases, even when news is null.
                    if (adListener != null) {
                        e.a(1, "hdbottom", news, null);
                        android.support.shadow.utils.a_2.a(news.getLocalAdPosition(),
                                news, adImage, adModel, false);
                    } else if (news != null) {
                        if (view.getId() == R.id.je) {
                            android.support.shadow.utils.a_2.a(news.getLocalAdPosition(),
                                    news, adImage, adModel, true);
                        } else {
                            android.support.shadow.utils.a_2.a(news.getLocalAdPosition(),
                                    news, adImage, adModel, false);
                        }
                    }
                    if (view.getId() == R.id.je) {
                        reportDetailClick();
                    } else {
                        reportDoubleClick();
                    }
                }
            };
            touchLayout.setOnClickListener(listener);
            detailButton.setOnClickListener(listener);
        }
    }

    private void reportAdExposure() {
        // Exposure goes through e.a when an ad listener is set, otherwise through both c.a calls.
        // It is skipped when news is null.
        if (adListener != null) {
            e.a(2, "hdbottom", news, null);
        } else {
            if (news != null) {
                android.support.shadow.h.c.a(news.getLocalAdPosition(), news);
                android.support.shadow.h.c.a(news.getLocalAdPosition(), touchLayout, news);
            }
        }
    }

    private void reportShow() {
        reportStatus(true);
    }

    private void reportClose() {
        reportStatus(false);
    }

    private void reportStatus(boolean isShow) {
        if (!logEnabled) {
            return;
        }
        String event = isShow ? "show" : "close";
        String coinCount = String.valueOf(getRewardCount());

        String id = "";
        // Scenes 1 to 4 each map to one page ID; any other scene leaves the ID empty, but the
        // event is still reported.
        switch (config.scene) {
            case 1:
                id = "1010003";
                break;
            case 2:
                id = "1010009";
                break;
            case 3:
                id = "1010013";
                break;
            case 4:
                id = "1010017";
                break;
        }
        // For example, scene 2 with coinLevel 1 and no ad listener reports ID 1010009 with coin
        // count 11 and event show or close.
        EventTracker.report(id, "page", "walkgold",
                "", coinCount, event);
    }

    private void reportDoubleClick() {
        if (!logEnabled) {
            return;
        }
        String coinCount = String.valueOf(getRewardCount());

        String id = "";
        // Same scene mapping pattern as reportStatus but with click IDs; scene 3 gives 1010014.
        switch (config.scene) {
            case 1:
                id = "1010004";
                break;
            case 2:
                id = "1010011";
                break;
            case 3:
                id = "1010014";
                break;
            case 4:
                id = "1010018";
                break;
        }
        EventTracker.report(id, "entry", "walkgold",
                "", coinCount, "click");
    }

    private void reportDetailClick() {
        if (!logEnabled) {
            return;
        }
        String coinCount = String.valueOf(getRewardCount());

        String id = "";
        // Detail clicks use a third set of IDs per scene; other scenes report an empty ID.
        switch (config.scene) {
            case 1:
                id = "1010005";
                break;
            case 2:
                id = "1010012";
                break;
            case 3:
                id = "1010015";
                break;
            case 4:
                id = "1010019";
                break;
        }
        EventTracker.report(id, "entry", "walkgold",
                "", coinCount, "click");
    }

    private void reportCoinClick() {
        if (!logEnabled) {
            return;
        }
        String coinCount = String.valueOf(getRewardCount());
        // Uses one fixed ID whatever the scene, unlike the other click reports.
        EventTracker.report("1010010", "entry", "walkgold",
                "", coinCount, "click");
    }

    // Tens digit from the coin level, ones digit 1 when no ad listener is set
    private int getRewardCount() {
        int coinCount = adListener != null ? 0 : 1;
        // For example, coinLevel 3 with no ad listener gives 1 + 30 = 31. With a listener it gives
        // 30, and a level outside 1 to 3 gives 1 or 0.
        switch (config.coinLevel) {
            case 1:
                coinCount += 10;
                break;
            case 2:
                coinCount += 20;
                break;
            case 3:
                coinCount += 30;
                break;
        }
        return coinCount;
    }

    /**
     * Setters return this for chaining. config must be set before show, since the show and close
     * reports read it.
     */
    public RewardDialog setConfig(RewardConfig config) { this.config = config; return this; }

    public RewardDialog setNews(NewsEntity news) { this.news = news; return this; }

    public RewardDialog setCloseListener(CloseListener closeListener) { this.closeListener = closeListener; return this; }
}
