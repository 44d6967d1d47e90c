package com.pelraria.common.view.widget.dialog.actDialog;

import android.app.Activity;

import com.alvotro.common.view.widget.dialog.actDialog.BaseActDia;

import org.json.JSONObject;

/**
 * The page's interstitial: as the reward dialog, always in PigDialog5, the act dialog that stands
 * apart from PigDialog1's family, further from the screen's edges.
 */
public class ExcitationInterstitialHelper extends ExcitationDialogHelper {

    @Override
    protected BaseActDia createDialog(Activity activity, JSONObject params) {
        return new PigDialog5(activity);
    }
}
