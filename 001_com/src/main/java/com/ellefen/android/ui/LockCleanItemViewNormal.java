/*
 * A lock-screen card that shows a clock view and one large mediated ad below it. When the card
 * goes from shown to hidden, onVisibilityChanged marks the previous ad as replaced and requests a
 * new one through MediationManager. AdLoadCallback then renders the loaded material into the ad
 * container via showMaterial, or clears the container on error. AdHolder keeps the activity,
 * container and current material behind weak references, so the pending callback does not hold
 * them strongly. releaseAd detaches and destroys whatever material is still referenced.
 */
package com.ellefen.android.ui;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ellefen.android.core.report.event.AdShowTracker;
import com.ellefen.android.stats.LockAdStats;
import com.ellefen.android.util.AdClickHelper;
import com.xinmeng.mediation.R;
import com.xinmeng.shadow.base.Shadow;
import com.xinmeng.shadow.base.ShadowEnvironment;
import com.xinmeng.shadow.mediation.MediationManager;
import com.xinmeng.shadow.mediation.display.MaterialDisplayParams;
import com.xinmeng.shadow.mediation.listener.InteractionListener;
import com.xinmeng.shadow.mediation.listener.LoadListener;
import com.xinmeng.shadow.mediation.source.LoadMaterialError;
import com.xinmeng.shadow.mediation.source.MaterialLoadParams;
import com.xinmeng.shadow.mediation.source.MediationMaterial;

import java.lang.ref.WeakReference;

public class LockCleanItemViewNormal extends LinearLayout {
    /**
     * Time of the last accepted refresh, used to drop any refresh that arrives within 2000 ms of
     * it.
     */
    private long lastRefreshTime;

    private LockTimeViewNormal timeView;

    private Activity activity;

    private FrameLayout adContainer;
    /**
     * Time of the last visibility change; a hide within 1000 ms of the previous change is ignored.
     */
    private long lastInteractTime;
    private AdHolder adHolder;

    /**
     * True until the first qualifying hide, which refreshes without calling onReplaced on an
     * earlier material.
     */
    private boolean firstShow = true;

    public LockCleanItemViewNormal(Context context) {
        super(context);
        initView(context);
    }

    private void refreshAd() {
        long now = System.currentTimeMillis();
        // ignore refreshes within two seconds of the last one
        if (now - lastRefreshTime < 2000) {
            Log.d("LockAd", "invalid refresh");
            return;
        }
        // Dropping the material and clearing the container before loading means a failed or slow
        // load leaves no stale ad on screen.
        adHolder.material = null;
        clearAdContainer(adHolder);
        lastRefreshTime = now;
        Log.d("LockAd", "tryRefreshAd()");
        // Ad width is the screen width minus 24 dp on each side; e.g. a 1080 px screen at density
        // 3 gives 1080 - 2*72 = 936 px.
        MaterialLoadParams params = new MaterialLoadParams();
        params.setSlotType("bignormal");
        ShadowEnvironment device = Shadow.environment();
        Context context = device.getContext();
        int width = device.getScreenWidth(context);
        int font = device.dpToPx(context, 24.0F);
        width -= font * 2;
        params.setWidth(width);
        params.putParam("gametype", "twsptw");
        params.putParam("except", "1");

        params.setStrategy(Shadow.environment().getConfig().getStrategy("bignormal", "twsptw"));
        // The callback gets only the holder, so it reaches the container and activity through weak
        // references.
        MediationManager.getInstance().loadMaterial("bignormal", params, new AdLoadCallback(adHolder));
    }

    public void startTimeAnimation() {
        timeView.refreshTime();
    }

    /**
     * Static so AdLoadCallback can call it; returns quietly when the container has been collected.
     */
    private static void clearAdContainer(AdHolder holder) {
        FrameLayout container = holder.getContainer();
        if (container == null) {
            return;
        }
        container.setVisibility(GONE);
        container.removeAllViews();
    }


    private void initView(Context context) {
        // The cast requires an Activity context; any other Context throws ClassCastException.
        activity = (Activity) context;
        inflate(context, R.layout.look_screen_clean_tool_item_normal, this);

        timeView = findViewById(R.id.moke_time_view);
        adContainer = findViewById(R.id.moke_adv_container);
        adHolder = new AdHolder(activity, adContainer);
    }


    /**
     * Replaces whatever the container holds with a fresh material view and lets the material
     * render into it; show and click are reported with tag "1".
     */
    private static void showMaterial(FrameLayout container, MediationMaterial mediationMaterial) {
        container.setVisibility(VISIBLE);
        container.removeAllViews();
        Context context = container.getContext();
        MokeScreenMaterialViewNormal materialViewNormal = new MokeScreenMaterialViewNormal(context);

        container.addView(materialViewNormal.getRoot());


        MaterialDisplayParams request = new MaterialDisplayParams();
        request.context = context;
        request.clickTypes = new int[]{8, 1, 64};
        request.cornerRadii = new float[]{5, 5, 5, 5};
        // Hides the icon slot when the material has no icon URL, so no empty image is left in the
        // layout.
        if (TextUtils.isEmpty(mediationMaterial.getIconUrl()) && materialViewNormal.getIconView() != null) {
            materialViewNormal.getIconView().setVisibility(GONE);
        }
        mediationMaterial.show(materialViewNormal, request, new InteractionListener() {
            @Override
            public void onShow() {
                LockAdStats.reportShow("1");
            }


            @Override
            public void onClose() {

            }

            @Override
            public void onClick() {
                AdClickHelper.onAdClicked(Shadow.environment().getContext());
                LockAdStats.reportClick("1");
            }
        });

    }

    /**
     * Only a hide triggers a refresh; a show, or a hide under 1000 ms after the last change, just
     * records the time. E.g. show at t=0 then hide at t=500 does nothing, while a hide at t=1500
     * refreshes the ad.
     */
    public void onVisibilityChanged(boolean visible) {
        long now = System.currentTimeMillis();
        if (visible || now - lastInteractTime < 1000) {
            lastInteractTime = now;
            return;
        }
        if (firstShow) {
            firstShow = false;
        } else {
            MediationMaterial material = adHolder.getMaterial();
            if (material != null) {
                material.onReplaced();
            }
        }

        lastInteractTime = now;
        refreshAd();
    }

    /**
     * The holder keeps its weak reference after destroy; the next refresh clears it.
     */
    public void releaseAd() {
        MediationMaterial material = adHolder.getMaterial();
        if (material != null) {
            material.detach();
            material.destroy();
        }
    }

    /**
     * Static so it holds no reference to the outer view, only to the holder.
     */
    private static class AdLoadCallback implements LoadListener<MediationMaterial> {

        private AdHolder holder;
        public AdLoadCallback(AdHolder holder) {
            this.holder = holder;
        }


        @Override
        public void onError(LoadMaterialError error) {
            clearAdContainer(holder);
        }

        @Override
        public boolean onLoaded(MediationMaterial material) {
            ShadowEnvironment device = Shadow.environment();
            if (holder == null) {
                return false;
            }
            if (!device.isActivityAlive(holder.getActivity())) {
                return false;
            }
            FrameLayout adContainer = holder.getContainer();
            if (adContainer == null) {
                return false;
            }
            holder.material = new WeakReference<>(material);
            showMaterial(adContainer, material);

            AdShowTracker.onAdShown();
            return true;
        }
    }
    /**
     * Weakly held activity, container and current material shared by the view and its load
     * callback.
     */
    private static class AdHolder {
        private WeakReference<Activity> activity;
        private WeakReference<FrameLayout> container;
        private WeakReference<MediationMaterial> material;

        public AdHolder(Activity activity, FrameLayout container) {
            this.activity = new WeakReference<>(activity);
            this.container = new WeakReference<>(container);
        }

        public MediationMaterial getMaterial() {
            if (material == null) {
               return null;
            }
            return material.get();
        }
        public FrameLayout getContainer() {
            return container == null ? null : container.get();
        }
        public Activity getActivity() {
            return activity == null ? null : activity.get();
        }

    }
}
