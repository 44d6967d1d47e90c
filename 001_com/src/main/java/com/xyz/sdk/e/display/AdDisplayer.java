/*
 * Binds one ad material to a template in a fixed order: the title, description and source texts;
 * the icon, through the registered ImageLoader; the media view, with the type displayTypeFor
 * picks; the button state when the template is a ButtonController; and last the click views, which
 * go to the material. Template views that are null are skipped.
 */
package com.xyz.sdk.e.display;

import android.text.TextUtils;
import android.view.View;

import com.xyz.sdk.e.components.ServiceLocator;
import com.xyz.sdk.e.mediation.button.ButtonController;
import com.xyz.sdk.e.mediation.button.ButtonState;
import com.xyz.sdk.e.mediation.listener.InteractionListener;
import com.xyz.sdk.e.mediation.source.MediaSource;
import com.xyz.sdk.e.service.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/** Fills an ad template with a material: texts, icon, media, action button, clicks. */
public class AdDisplayer {
    public static void show(MaterialControl control, MediaSource source, DisplayConfig config,
                            InteractionListener listener) {
        setText(control.getTitleView(), source.getTitle());
        setText(control.getDescView(), source.getDesc());
        setText(control.getSourceView(), source.getSource());
        if (control.getIconView() != null) {
            // A null or empty icon URL hides the icon view; otherwise the view is made visible
            // again, which matters when a template is reused.
            if (TextUtils.isEmpty(source.getIconUrl())) {
                control.getIconView().setVisibility(View.GONE);
            } else {
                control.getIconView().setVisibility(View.VISIBLE);
                // ServiceLocator.init must have run first; otherwise this get throws, because
                // ImageLoader is an interface.
                ServiceLocator.get(ImageLoader.class).load(control.getRoot().getContext(),
                        control.getIconView(), source.getIconUrl(), 0, 0, 0);
            }
        }
        MediaDisplay media = control.getMediaView();
        if (media != null) {
            media.bind(displayTypeFor(source.getDisplayType(), config), config, source);
        }
        // Only templates that implement ButtonController get a state; its first value depends on
        // isDownload.
        if (control instanceof ButtonController) {
            ((ButtonController) control).updateState(new ButtonState(source.isDownload() ? 1 : -1, 0));
        }
        // The root is always clickable and the action button is added only when present; bindViews
        // gets both, so either click reaches the listener.
        List<View> clickViews = new ArrayList<>();
        clickViews.add(control.getRoot());
        if (control.getActionButton() != null) {
            clickViews.add(control.getActionButton());
        }
        source.bindViews(control.getRoot(), clickViews, listener);
    }

    /**
     * The material's own type when the template lists it (or lists nothing); otherwise the first
     * listed image type the material can fill.
     */
    static int displayTypeFor(int materialType, DisplayConfig config) {
        // When the template lists no types, the material's own type passes through unchanged.
        if (config == null || config.sizes == null || config.sizes.length == 0) {
            return materialType;
        }
        for (int size : config.sizes) {
            if (size == materialType) {
                return materialType;
            }
        }
        // For example, sizes {3, 2, 1} with material type 4 has no match, so the first 1 or 2 in
        // list order wins, giving 2; sizes {3, 5} with type 4 falls through to 3.
        for (int size : config.sizes) {
            if (size == 1 || size == 2) {
                return size;
            }
        }
        return config.sizes[0];
    }

    /**
     * Null text views are skipped, so a template may leave out any of the three texts.
     */
    private static void setText(android.widget.TextView view, String text) {
        if (view != null) {
            view.setText(text);
        }
    }
}
