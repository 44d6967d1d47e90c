/*
 * Robolectric tests for the mediation widgets: download button, group image layout, rounded image
 * view, touch container, rating view and splash view. setUp initialises SdkManager and registers a
 * RecordingImageLoader so image loads show up as URLs. Most tests measure or lay out a view at
 * fixed sizes and check derived sizes, listener order or which taps count. The two draw calls into
 * bitmaps have no assertion after them, so they only check that drawing does not throw.
 */
package com.xyz.sdk.e.mediation.view;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dorvevex.sdk.view.RatingView;
import com.dorvevex.sdk.view.XMSplashView;
import com.songwo.pig.sdk.SdkTestSupport;
import com.xyz.sdk.e.components.ServiceLocator;
import com.xyz.sdk.e.mediation.button.ButtonState;
import com.xyz.sdk.e.service.ImageLoader;
import com.xyz.sdk.media.SdkManager;
import com.xyz.sdk.media.core.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdWidgetsTest {
    private Activity activity;
    private SdkTestSupport.RecordingImageLoader images;

    @Before
    public void setUp() {
        SdkManager.init(RuntimeEnvironment.getApplication());
        images = new SdkTestSupport.RecordingImageLoader();
        ServiceLocator.register(ImageLoader.class, images);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void downloadButtonKeepsItsWidthAcrossStatesAndDraws() {
        DownloadButton button = new DownloadButton(activity);
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // UNSPECIFIED lets the button take its natural size, which must exceed the icon plus its
        // gap.
        button.measure(spec, spec);
        int width = button.getMeasuredWidth();
        assertTrue(width > DownloadIcon.SIZE + DownloadButton.iconGap);
        // Status 2 at 50 progress must keep the width measured for the default state, so the
        // button does not resize as its state changes.
        button.state = new ButtonState(2, 50);
        button.measure(spec, spec);
        assertEquals(width, button.getMeasuredWidth());
        button.draw(new Canvas(Bitmap.createBitmap(width, button.getMeasuredHeight(), Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void groupImageLayoutLoadsTheFirstThreeUrls() {
        GroupImageLayout group = new GroupImageLayout(activity);
        // An empty list loads nothing.
        group.loadImages(Collections.<String>emptyList());
        assertTrue(images.urls.isEmpty());
        // Only the first three URLs reach the loader.
        group.loadImages(Arrays.asList("u1", "u2", "u3", "u4"));
        assertEquals(Arrays.asList("u1", "u2", "u3"), images.urls);
        group.measure(View.MeasureSpec.makeMeasureSpec(306, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // item width (306 - two 3 dp gaps) / 3, height two thirds of it
        int gap = new com.xyz.sdk.e.utils.DensityUtils().dip2px(activity, 3);
        // At a density of 1 the gap is 3: (306 - 6) / 3 = 100, then 100 * 2 / 3 = 66 with integer
        // division.
        assertEquals(((306 - 2 * gap) / 3) * 2 / 3, group.getMeasuredHeight());
    }

    @Test
    public void roundImageViewMasksOutsideItsCorners() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(com.xyz.sdk.e.core.R.attr.cornerRadius, "10px").build();
        RoundImageView view = new RoundImageView(activity, attrs);
        view.layout(0, 0, 100, 50);
        assertNotNull(view.maskPath);
        RectF bounds = new RectF();
        view.maskPath.computeBounds(bounds, true);
        // The bounds cover the whole 100 by 50 view, since the rounded corners stay inside that
        // rectangle.
        assertEquals(new RectF(0, 0, 100, 50), bounds);
    }

    @Test
    public void touchContainerSeesTouchesBeforeItsChildren() {
        TouchContainer container = new TouchContainer(activity);
        final List<String> seen = new ArrayList<>();
        View child = new View(activity) {
            @Override
            public boolean dispatchTouchEvent(MotionEvent event) {
                seen.add("child");
                return true;
            }
        };
        container.addView(child);
        container.layout(0, 0, 100, 100);
        child.layout(0, 0, 100, 100);
        // The listener is called with the event's x before the child receives it, giving the order
        // listener, child.
        container.setOnTouchPosListener((target, event) -> seen.add("listener " + (int) event.getX()));
        container.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 30, 40, 0));
        assertEquals(Arrays.asList("listener 30", "child"), seen);
    }

    @Test
    public void ratingViewDrawsWholeAndHalfStars() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.background_empty, "@drawable/rating_star_empty")
                .addAttribute(R.attr.background_filled, "@drawable/rating_star_filled")
                .addAttribute(R.attr.background_half_filled, "@drawable/rating_star_half")
                .addAttribute(R.attr.num_stars, "5")
                .addAttribute(R.attr.starts_width, "10px")
                .addAttribute(R.attr.step_space, "2px")
                .build();
        RatingView rating = new RatingView(activity, attrs);
        // The measured width is four stars of 10 px with 2 px between them, 4 * (10 + 2) - 2 = 46,
        // though num_stars is 5; the bitmap below uses that width.
        rating.setRatingFromStrings("4", "3.5分");
        assertTrue(rating.hasHalfStar());
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        rating.measure(spec, spec);
        assertEquals(4 * 12 - 2, rating.getMeasuredWidth());
        rating.draw(new Canvas(Bitmap.createBitmap(46, 10, Bitmap.Config.ARGB_8888)));
        // A mark of 3.2 gives no half star.
        rating.setStarMark(3.2f);
        assertFalse(rating.hasHalfStar());
    }

    @Test
    public void splashCountsClicksOnlyInsideTheClickArea() {
        XMSplashView splash = new XMSplashView(activity);
        activity.setContentView(splash);
        final List<View> clicks = new ArrayList<>();
        splash.setClickListener(clicks::add);
        splash.setSkipText("跳过 3");
        splash.loadLogo("http://logo.png");
        assertEquals("跳过 3", splash.skipView.getText().toString());
        assertEquals(Collections.singletonList("http://logo.png"), images.urls);

        // With the limit on, only taps inside custom_click_area count; a 600 by 1000 layout gives
        // the area its position.
        splash.setLimitClickArea(true);
        splash.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        splash.layout(0, 0, 600, 1000);
        View area = splash.findViewById(com.xyz.sdk.media.core.R.id.custom_click_area);
        // A tap at 1, 1 is expected to fall outside the area.
        tap(splash, 1, 1);
        assertTrue(clicks.isEmpty());
        // Offsetting by 1 puts the tap just inside the area's top-left corner.
        tap(splash, area.getX() + 1, area.getY() + 1);
        assertEquals(1, clicks.size());
    }

    /**
     * Calls onTouchEvent directly, skipping dispatch, with down at time 0 and up at 10; idling the
     * main looper runs any click posted from the up event.
     */
    private static void tap(View view, float x, float y) {
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
