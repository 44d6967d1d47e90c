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

    /**
     * A click on a news item's ad: recorded with the touch points, then its landing page opens
     * (detail true: the "details" button; otherwise the ad area).
     */
    public static void a(String slot, com.alvotro.content.news.newsstream.bean.NewsEntity news,
                         android.view.View view, android.support.shadow.model.a model, boolean detail) {
        android.support.shadow.h.e.a(1, slot, news, model.a() + (detail ? ",detail" : ""));
        if (news.getUrl() != null && !news.getUrl().isEmpty()) {
            com.alvotro.content.commonweb.navigation.WebNavigator.openUrl(view.getContext(), news.getUrl());
        }
    }
}
