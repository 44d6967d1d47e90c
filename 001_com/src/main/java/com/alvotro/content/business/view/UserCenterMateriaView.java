/*
 * Material view whose own code only names, through getLayoutId, the layout resource it uses; all
 * three constructors pass their arguments straight to BaseMaterialView.
 */
package com.alvotro.content.business.view;

import android.content.Context;
import android.util.AttributeSet;

import com.songwo.pig.R;
import com.xyz.sdk.e.display.BaseMaterialView;

public class UserCenterMateriaView extends BaseMaterialView {

    public UserCenterMateriaView(Context context) {
        super(context);
    }

    public UserCenterMateriaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserCenterMateriaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.gg;
    }


}
