// Stand-in for the xinmeng "shadow" mediation SDK (com.xinmeng.shadow): one loaded ad. show()
// writes title and description into the view, reports onShow, and reports onClick when the root
// is clicked.
package com.xinmeng.shadow.mediation.source;

import android.view.View;

import com.xinmeng.shadow.mediation.display.IMaterialView;
import com.xinmeng.shadow.mediation.display.MaterialDisplayParams;
import com.xinmeng.shadow.mediation.listener.InteractionListener;

public class MediationMaterial {
    private final String title;
    private final String desc;
    private final String iconUrl;
    private IMaterialView shownIn;
    private boolean replaced;
    private boolean destroyed;

    public MediationMaterial(String title, String desc, String iconUrl) {
        this.title = title;
        this.desc = desc;
        this.iconUrl = iconUrl;
    }

    public String getTitle() { return title; }
    public String getDesc() { return desc; }
    public String getIconUrl() { return iconUrl; }
    public boolean isReplaced() { return replaced; }
    public boolean isDestroyed() { return destroyed; }

    public void show(IMaterialView view, MaterialDisplayParams params, final InteractionListener listener) {
        shownIn = view;
        if (view.getTitleView() != null) {
            view.getTitleView().setText(title);
        }
        if (view.getDescView() != null) {
            view.getDescView().setText(desc);
        }
        view.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick();
                }
            }
        });
        if (listener != null) {
            listener.onShow();
        }
    }

    public void onReplaced() {
        replaced = true;
    }

    public void detach() {
        if (shownIn != null) {
            shownIn.getRoot().setOnClickListener(null);
            shownIn = null;
        }
    }

    public void destroy() {
        destroyed = true;
    }
}
