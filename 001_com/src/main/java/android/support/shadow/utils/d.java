package android.support.shadow.utils;

import android.support.shadow.interfaces.f;
import android.view.View;
import android.view.ViewGroup;

import com.alvotro.content.news.newsstream.bean.NewsEntity;
import com.xyz.sdk.e.mediation.listener.InteractionListener;
import com.xyz.sdk.e.mediation.source.MediaSource;

import java.util.Collections;

/**
 * News items that carry an SDK material (MediaSource) bind their views through the material.
 */
public class d {

    public static boolean a(NewsEntity news) {
        return news != null && news.getLocalThirdPartyAdEntity() instanceof MediaSource;
    }

    /** Each view reports its own clicks as listener.a(view); the show is reported once. */
    public static void a(NewsEntity news, ViewGroup container, View[] views, final f listener) {
        MediaSource source = (MediaSource) news.getLocalThirdPartyAdEntity();
        for (final View view : views) {
            source.bindViews(container, Collections.singletonList(view), new InteractionListener() {
                @Override
                public void onShow() {
                }

                @Override
                public void onClick() {
                    listener.a(view);
                }
            });
        }
        listener.a();
    }
}
