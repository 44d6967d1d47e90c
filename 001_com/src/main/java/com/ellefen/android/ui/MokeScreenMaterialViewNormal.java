/*
 * Inflates one layout and hands its root and three child views to the mediation display code
 * through IMaterialView. Each view is looked up once in the constructor, and every getter returns
 * that same object.
 */
package com.ellefen.android.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.xinmeng.mediation.R;
import com.xinmeng.shadow.mediation.display.IMaterialView;

/** The lock-screen ad card: icon, title and description. */
public class MokeScreenMaterialViewNormal implements IMaterialView {
    private final View root;
    private final TextView titleView;
    private final TextView descView;
    private final ImageView iconView;

    public MokeScreenMaterialViewNormal(Context context) {
        // With a null parent, the XML layout_* attributes of the layout's root are not turned into
        // layout params; the parent that the root is later added to supplies them.
        root = LayoutInflater.from(context).inflate(R.layout.moke_screen_material_view_normal, null);
        // Any of these ids missing from the layout leaves its field null.
        titleView = root.findViewById(R.id.moke_adv_title);
        descView = root.findViewById(R.id.moke_adv_desc);
        iconView = root.findViewById(R.id.moke_adv_icon);
    }

    @Override
    public View getRoot() {
        return root;
    }

    @Override
    public TextView getTitleView() {
        return titleView;
    }

    @Override
    public TextView getDescView() {
        return descView;
    }

    @Override
    public ImageView getIconView() {
        return iconView;
    }
}
