/*
 * Activity dialog with its own layout. It adds an extra bottom and right margin to the base layout
 * params, each the value a_2.a returns for 12.
 */
package com.pelraria.common.view.widget.dialog.actDialog;

import android.content.Context;
import android.widget.FrameLayout;

import com.alvotro.common.view.widget.dialog.actDialog.BaseActDia;
import com.songwo.pig.R;

public class PigDialog1 extends BaseActDia {

    public PigDialog1(Context ctx) {
        super(ctx);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bn;
    }

    @Override
    protected FrameLayout.LayoutParams createLayoutParams() {
        FrameLayout.LayoutParams params = super.createLayoutParams();
        // Uses += so the margins the base class set are kept and only grown.
        params.bottomMargin += android.support.shadow.utils.a_2.a(12);
        params.rightMargin += android.support.shadow.utils.a_2.a(12);
        return params;
    }

}
