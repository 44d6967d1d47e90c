package com.xyz.sdk.e.display;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/** The views of an ad template that AdDisplayer fills in (any may be null). */
public interface MaterialControl {
    View getRoot();

    TextView getActionButton();

    View getCloseView();

    View getContent();

    ViewGroup getCustomRenderContainer();

    View getTitleBar();

    TextView getDescView();

    ImageView getIconView();

    ImageView getLabelView();

    MediaDisplay getMediaView();

    TextView getSourceView();

    ViewGroup getTemplateRenderContainer();

    TextView getTitleView();
}
