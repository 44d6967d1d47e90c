package android.support.shadow.utils;

import android.app.Application;
import android.content.Context;

import com.pelraria.business.app.base.AppBaseInit;

/**
 * The ad utilities' context, handed over by its app module.
 */
public class a_2 {

    public static Context context;

    public static final AppBaseInit.Module a = new AppBaseInit.Module() {
        @Override
        public void init(Application app) {
            context = app.getApplicationContext();
        }
    };

    /** dp to px by the screen's density, rounded. */
    public static int a(float dp) {
        return (int) (dp * android.content.res.Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
