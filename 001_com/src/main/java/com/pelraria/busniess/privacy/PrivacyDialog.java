/*
 * Shows a non-cancelable consent dialog and reports the user's choice through a Listener. initView
 * inflates the layout, gives it a rounded background, wires click handling, sizes the window and
 * fills in the agreement text. onClick opens the agreement or policy page through WebNavigator,
 * reports refusal via onRefuse, and for the agree button records a tracking event and calls
 * onAgree. When the checkbox was unticked, it ticks it first and delays the callback. setListener
 * must be called before any click for the callbacks to fire.
 */
package com.pelraria.busniess.privacy;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelraria.business.AppConstants;
import com.alvotro.business.analytics.tracker.EventTracker;
import com.alvotro.business.common.view.dialog.BaseDialog;
import com.alvotro.business.util.DensityUtil;
import com.alvotro.content.commonweb.navigation.WebNavigator;
import com.alvotro.content.business.utils.FontSizeTagHandler;
import com.alvotro.lib.common.util.ClickUtils;
import com.pelraria.lib.common.utils.DrawableUtils;
import com.songwo.pig.R;

public class PrivacyDialog extends BaseDialog implements View.OnClickListener {
    private TextView cancelView;
    private Context context;

    /**
     * Read at the moment each callback fires; while it is null, refuse clicks do nothing and agree
     * clicks only send the tracking report and tick the checkbox.
     */
    private Listener listener;

    private TextView agreementText;
    private ImageView checkBox;
    private TextView userAgreementView;
    private TextView privacyPolicyView;

    public PrivacyDialog(@NonNull Context context, int themeId) {
        super(context, themeId);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // Inflated with no parent, then set as the content view before any findViewById call,
        // because the dialog's findViewById searches that content.
        View view = LayoutInflater.from(this.context).inflate(R.layout.c8, null);
        view.setBackgroundDrawable(
                DrawableUtils.createRoundRect(this.context.getResources().getColor(R.color.f3), DensityUtil.dp2px(12))
        );
        setContentView(view);
        userAgreementView = findViewById(R.id.vy);
        privacyPolicyView = findViewById(R.id.vi);
        cancelView = findViewById(R.id.tl);
        agreementText = findViewById(R.id.ss);
        checkBox = findViewById(R.id.jd);

        userAgreementView.setOnClickListener(this);
        privacyPolicyView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        findViewById(R.id.l0).setOnClickListener(this);
        initWindow();
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        checkBox.setSelected(false);

        // The size tag is not a standard Html tag, so FontSizeTagHandler is passed in to handle
        // it; the br tag splits the text over two lines.
        String agreement = "<strong> 已阅读并同意</strong><br><font><size>《服务协议》及《隐私政策》</size></font>";
        agreementText.setText(Html.fromHtml(
                agreement, null, new FontSizeTagHandler(8)));
    }

    private void initWindow() {
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Fixes the width at 300 dp converted to pixels; the height is left as the window
        // attributes already have it.
        attributes.width = DensityUtil.dp2px(300);
        window.setAttributes(attributes);
    }

    @Override
    public void onClick(View v) {
        // When ClickUtils.canClick() returns false, the click is dropped entirely, including the
        // tracking report.
        if (!ClickUtils.canClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.vi:
                WebNavigator.open(context, AppConstants.PRIVACY_POLICY_URL);
                break;
            case R.id.vy:
                WebNavigator.open(context, AppConstants.USER_AGREEMENT_URL);
                break;
            case R.id.l0:

                EventTracker.report("1000307", "page", "ygyangzhuchang", "", "4", "click");
                try {
                    // A missing checkbox counts as already agreed, so onAgree fires immediately.
                    if (checkBox == null || checkBox.isSelected()) {
                        if (listener != null) {
                            listener.onAgree();
                        }
                        
                    } else {
                        // 未勾选时先自动勾选，500 毫秒后再回调同意
                        checkBox.postDelayed(new Runnable() {
                            // Runs on the UI thread about 500 ms after posting, so the user sees
                            // the box ticked before agreeing. The listener is read at that point,
                            // so one set during the delay is the one called.
                            @Override
                            public void run() {
                                try {
                                    if (listener != null) {
                                        listener.onAgree();
                                    }
                                    
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, 500);
                        // Executes right after the callback is scheduled, not after it fires, so
                        // the box is ticked immediately.
                        checkBox.setSelected(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Unlike the agree button, refusal sends no tracking report.
            case R.id.tl:
                if (listener != null) {
                    listener.onRefuse();
                }
                break;
        }
    }


    public interface Listener {

        void onAgree();

        void onRefuse();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

}
