/*
 * Reuses PigDialog1's extra margins and changes only the layout resource it inflates.
 */
package com.pelraria.common.view.widget.dialog.actDialog;

import android.content.Context;

import com.songwo.pig.R;

public class PigDialog3 extends PigDialog1 {

    public PigDialog3(Context ctx) {
        super(ctx);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bp;
    }

}
