/*
 * Frame layout that inflates R.layout.e9 and picks out its ad material view and close view. It
 * styles a container from the stored "key_gold_dia_style" value. loadAd requests a cacheable
 * "bignormal" ad sized to the screen width less the margin on both sides. On success, renderAd
 * posts the display into materialView and hideAfterDelay hides closeView after hideDelay ms. On
 * error, closeView is hidden at once.
 */
package com.alvotro.common.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.pelraria.business.common.storage.prefs.ConfigStore;
import com.alvotro.business.utils.DensityUtil;
import com.alvotro.common.view.widget.dialog.DialogStyle;
import com.alvotro.lib.common.utils.ScreenUtils;
import com.songwo.pig.R;
import com.xyz.sdk.media.AdManager;
import com.xyz.sdk.e.display.AdDisplayer;
import com.xyz.sdk.e.display.DisplayConfig;
import com.xyz.sdk.e.display.MaterialControl;
import com.xyz.sdk.e.mediation.listener.AdListener;
import com.xyz.sdk.e.mediation.source.AdRequest;
import com.xyz.sdk.e.mediation.source.LoadMaterialError;
import com.xyz.sdk.e.mediation.source.MediaSource;

public class SettleAdLayout extends FrameLayout {

    private View closeView;
    private SettleAdMateralView materialView;
    /**
     * In milliseconds, used by hideAfterDelay.
     */
    private long hideDelay = 500;
    private Context context;

    public SettleAdLayout(Context context) {
        this(context, null, 0);
    }

    public SettleAdLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.e9, this);
        // The cast requires R.layout.e9 to hold a SettleAdMateralView with id R.id.aw.
        materialView = (SettleAdMateralView) findViewById(R.id.aw);
        closeView = findViewById(R.id.vr);
        int style = ConfigStore.getInt("key_gold_dia_style", 0);
        DialogStyle.applyStyle((FrameLayout) findViewById(R.id.a8), style);

        // Assigned last; the load callback refuses to render while this is still null.
        this.context = getContext();
    }


    public void loadAd(String gameType, int margin) {
        AdRequest request = new AdRequest();
        request.setAdType("bignormal");
        // The margin is removed from both sides. For example, if dp2px(16) gives 48px on a
        // 1080px-wide screen, the requested width is 1080 − 96 = 984px.
        request.setWidth(ScreenUtils.getScreenWidth(context) - DensityUtil.dp2px(margin) * 2);
        request.setCacheable(true);
        request.addParam("gametype", gameType);

        AdManager.getInstance().loadMaterial(request, new AdListener<MediaSource>() {
            @Override
            public boolean onLoaded(MediaSource mediaSource) {
                // Returns false without rendering or hiding when context is null; otherwise it
                // renders, schedules the hide, and returns true.
                if (SettleAdLayout.this.context == null) {
                    return false;
                }

                renderAd(mediaSource);
                hideAfterDelay();

                return true;
            }

            @Override
            public void onError(LoadMaterialError loadMaterialError) {
                closeView.setVisibility(View.GONE);
            }
        });

    }


    private void renderAd(final MediaSource mediaSource) {

        // The style is read again at render time, so a stored change after initView affects the ad
        // but not the container styling.
        int style = ConfigStore.getInt("key_gold_dia_style", 0);
        final DisplayConfig config = new DisplayConfig();
        config.context = context;
        config.sizes = new int[]{16, 8, 1, 64};
        config.scale = 7.0f;
        config.style = style;
        final MaterialControl control = materialView;
        // Passes the same stored style to the material as a string extra under "dialogstyle".
        mediaSource.putExtra("dialogstyle", String.valueOf(ConfigStore.getInt("key_gold_dia_style", 0)));

        // Showing the ad is queued on this view's message queue rather than run inside the load
        // callback; control and config are final so the Runnable can capture them.
        post(new Runnable() {
            @Override
            public void run() {
                AdDisplayer.show(control, mediaSource, config, null);
            }
        });


    }

    private void hideAfterDelay() {
        // Delays the hide by hideDelay, so closeView stays visible for 500 ms after a successful
        // load.
        closeView.postDelayed(new Runnable() {
            @Override
            public void run() {
                closeView.setVisibility(View.GONE);
            }
        }, hideDelay);
    }
}
