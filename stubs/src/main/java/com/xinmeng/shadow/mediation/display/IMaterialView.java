// Stand-in for the xinmeng "shadow" mediation SDK (com.xinmeng.shadow): the views a material
// fills in (any may be null).
package com.xinmeng.shadow.mediation.display;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public interface IMaterialView {
    View getRoot();

    TextView getTitleView();

    TextView getDescView();

    ImageView getIconView();
}
