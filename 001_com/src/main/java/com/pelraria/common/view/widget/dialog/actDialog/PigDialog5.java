/*
 * Activity dialog that extends BaseActDia directly, so it does not inherit PigDialog1's margins.
 * Instead it adds its own bottom and right margins, each the value a_2.a returns for 20.
 */
package com.pelraria.common.view.widget.dialog.actDialog;

import android.content.Context;
import android.widget.FrameLayout;

import com.alvotro.common.view.widget.dialog.actDialog.BaseActDia;
import com.songwo.pig.R;

public class PigDialog5 extends BaseActDia {

    public PigDialog5(Context ctx) {
        super(ctx);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.br;
    }

    @Override
    protected FrameLayout.LayoutParams createLayoutParams() {
        FrameLayout.LayoutParams params = super.createLayoutParams();
        // Both margins grow by the same amount, keeping whatever the base class had already set.
        params.bottomMargin += android.support.shadow.utils.a_2.a(20);
        params.rightMargin += android.support.shadow.utils.a_2.a(20);
        return params;
    }
}
