/*
 * Shows a centred dialog that cannot be cancelled, whose buttons dismiss it, open one of three web
 * pages, end the process, or confirm. The constructor inflates the layout, binds clicks through
 * ButterKnife, and then sizes the window. initView stores context before initWindow reads it for
 * the screen width. Clicks reach onClick through the generated binder, and onClick drops the click
 * when ClickUtils.canClick says no. Confirming dismisses the dialog first, then calls the optional
 * listener set with the chainable setConfirmListener.
 */
package com.alvotro.content.main.view.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvotro.business.ApiUrls;
import com.alvotro.business.common.view.dialog.BaseDialog;
import com.alvotro.business.util.DensityUtil;
import com.alvotro.content.commonweb.navigation.WebNavigator;
import com.alvotro.lib.common.util.ClickUtils;
import com.alvotro.lib.common.util.ScreenUtils;
import com.songwo.pig.R;

public class PrivacyPolicyTipsDialog extends BaseDialog {

    private OnConfirmListener confirmListener;

    /**
     * Kept for the window width calculation and for opening URLs after construction.
     */
    private Context context;

    public PrivacyPolicyTipsDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    private void initView(Context context) {
        // Must come before initWindow, which passes this field to ScreenUtils.
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.bq, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        initWindow();
        // Together with the next line, this stops the back key and outside touches from closing
        // the dialog, so only a button closes it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private void initWindow() {
        Window window = this.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        // The width is the screen width minus a 24dp margin. For example, if dp2px(24) returns 72
        // on a 1080 px wide screen, the width is 1008 px.
        lp.width = ScreenUtils.getScreenWidth(context) - DensityUtil.dp2px(24);
        // The height is fixed at 310dp whatever the content, so a longer layout is clipped or
        // scrolls within it.
        lp.height = DensityUtil.dp2px(310);
        window.setAttributes(lp);
    }

    @OnClick({R.id.ge, R.id.th, R.id.t3, R.id.bn, R.id.bs, R.id.qp})
    public void onClick(View view) {
        if (!ClickUtils.canClick()) {
            return;
        }

        switch (view.getId()) {
            case R.id.ge:
                dismiss();
                break;
            case R.id.th:
                WebNavigator.openUrl(context, ApiUrls.AGREEMENT_URL);
                break;
            case R.id.t3:
                WebNavigator.openUrl(context, ApiUrls.PRIVACY_URL);
                break;
            case R.id.bn:
                // declining the policy quits the app
                System.exit(0);
                break;
            case R.id.bs:
                // Dismisses before notifying, and the listener may be null, in which case
                // confirming just closes the dialog.
                dismiss();
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
                break;
            case R.id.qp:
                WebNavigator.openUrl(context, ApiUrls.PERMISSION_URL);
                break;
        }
    }


    /**
     * Returns this so the call can be chained right after the constructor.
     */
    public PrivacyPolicyTipsDialog setConfirmListener(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
        return this;
    }

    public interface OnConfirmListener {
        void onConfirm();

    }
}
