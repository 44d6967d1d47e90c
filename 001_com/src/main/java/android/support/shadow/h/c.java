package android.support.shadow.h;

import android.view.View;

import com.alvotro.content.news.newsstream.bean.NewsEntity;

/**
 * Show reports of a news item's ad: the item served, and the item's view on screen.
 */
public class c {

    public static void a(String slot, NewsEntity news) {
        e.a(2, slot, news, null);
    }

    /** Reported once the view has been laid out and is shown. */
    public static void a(final String slot, final View view, final NewsEntity news) {
        view.post(new Runnable() {
            @Override
            public void run() {
                if (view.isShown()) {
                    e.a(2, slot, news, "inview");
                }
            }
        });
    }
}
