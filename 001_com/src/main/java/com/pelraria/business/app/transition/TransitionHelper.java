package com.pelraria.business.app.transition;

import android.app.Activity;
import android.view.View;

/**
 * The page-change transition: the screen's content fades out over {@link #duration} ms, then the
 * action runs and the content is shown again.
 */
public class TransitionHelper {

    public static int duration = 400;

    private final Activity activity;

    public TransitionHelper(Activity activity) {
        this.activity = activity;
    }

    public void play(final Runnable action) {
        final View content = activity.findViewById(android.R.id.content);
        if (content == null) {
            action.run();
            return;
        }
        content.animate().alpha(0f).setDuration(duration).withEndAction(() -> {
            action.run();
            content.setAlpha(1f);
        }).start();
    }
}
