/*
 * A FrameLayout with only the Context constructor, so it is created from code.
 */
package com.xyz.sdk.media;

import android.content.Context;
import android.widget.FrameLayout;

public class XYZMediaView extends FrameLayout {

    public XYZMediaView(Context context) {
        super(context);
    }
}
