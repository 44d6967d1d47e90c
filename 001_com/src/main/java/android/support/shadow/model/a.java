package android.support.shadow.model;

import android.support.shadow.view.TouchInterceptRelativeLayout;

/**
 * The click model of an ad area: where on the area the user touched.
 */
public class a {

    private final TouchInterceptRelativeLayout layout;

    public a(TouchInterceptRelativeLayout layout) {
        this.layout = layout;
    }

    public String a() {
        return layout == null ? "" : layout.getTouchPoints();
    }
}
