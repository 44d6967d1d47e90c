package android.support.shadow.interfaces;

import android.view.View;

/**
 * Hears an SDK-bound ad: a(View) a click on one of its views, b(View) a click on its creative
 * (action) view, a() the ad shown.
 */
public interface f {
    void a(View view);

    void b(View view);

    void a();
}
