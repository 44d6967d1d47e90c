// Stand-in for the GDT (Tencent ads) SDK's template (express) ad view, com.qq.e.ads.nativ.NativeExpressADView.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeExpressADView extends FrameLayout {
    /** What the template ad was built from. */
    public interface BoundData {
        String getTitle();

        String getDesc();
    }

    private final BoundData boundData;

    public NativeExpressADView(Context context, BoundData boundData) {
        super(context);
        this.boundData = boundData;
    }

    public BoundData getBoundData() {
        return boundData;
    }
}
