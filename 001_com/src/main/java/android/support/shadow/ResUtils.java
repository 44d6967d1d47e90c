package android.support.shadow;

import com.xinmeng.shadow.base.Shadow;

/** Resource look-ups of the ad SDK, through the context the SDK was started with. */
public class ResUtils {
    public static String getString(int resId) {
        return Shadow.environment().getContext().getString(resId);
    }
}
