/*
 * Static helpers for tests of the bundled SDK code. await polls the main looper until a condition
 * holds, with a 5 s limit. loadHouseAd asks AdManager for an ad of one slot type and uses await to
 * wait for the listener. RecordingImageLoader records each image load instead of performing it.
 */
package com.songwo.pig.sdk;

import android.content.Context;
import android.os.Looper;
import android.widget.ImageView;

import com.xyz.sdk.e.mediation.listener.AdListener;
import com.xyz.sdk.e.mediation.source.AdRequest;
import com.xyz.sdk.e.mediation.source.LoadMaterialError;
import com.xyz.sdk.e.mediation.source.MediaSource;
import com.xyz.sdk.e.service.ImageLoader;
import com.xyz.sdk.media.AdManager;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Test helpers for the bundled SDK parts. */
public final class SdkTestSupport {
    private SdkTestSupport() {
    }

    /** Runs the main looper until the condition holds (background work posts to it). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // The deadline is wall-clock, 5 s from the call. Each pass sleeps 20 ms after checking,
        // and on timeout an AssertionError fails the calling test.
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("condition not met in 5 s");
    }

    /** The stand-in server's house ad for the slot type, loaded through the SDK's AdManager. */
    public static MediaSource loadHouseAd(String adType) throws InterruptedException {
        // A one-slot array lets the anonymous listener hand the material back to this method.
        final MediaSource[] loaded = new MediaSource[1];
        AdRequest request = new AdRequest();
        request.setAdType(adType);
        request.setWidth(300);
        // onError does nothing, so a failed load leaves the slot null and await throws its
        // AssertionError after 5 s.
        AdManager.getInstance().loadMaterial(request, new AdListener<MediaSource>() {
            public boolean onLoaded(MediaSource material) { loaded[0] = material; return true; }
            public void onError(LoadMaterialError error) { }
        });
        await(() -> loaded[0] != null);
        return loaded[0];
    }

    /** Records which URL was loaded into which view. */
    public static class RecordingImageLoader implements ImageLoader {
        /**
         * The two lists grow in step: index i of urls and index i of views come from the same load
         * call.
         */
        public final List<String> urls = new ArrayList<>();
        public final List<ImageView> views = new ArrayList<>();

        @Override
        public void load(Context context, ImageView view, String url, int width, int height, int cornerRadius) {
            urls.add(url);
            views.add(view);
        }
    }
}
