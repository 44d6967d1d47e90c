/*
 * Robolectric tests for the ad material views. Each test starts a StubServer with all routes,
 * initialises App and SdkManager, and registers a RecordingImageLoader in ServiceLocator so image
 * requests are captured as URLs. The first two tests let SettleAdLayout fetch a material from the
 * server and poll with SdkTestSupport.await until the views fill. The rest build template views
 * and MediaView directly and check the views they hold, the button text for each download state,
 * and which media cell shows for a display type.
 */
package com.xyz.sdk.e.display;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvotro.common.view.widget.CommonMateralView;
import com.alvotro.common.view.widget.CommonMateralView1;
import com.alvotro.common.view.widget.CommonMateralView2;
import com.alvotro.common.view.widget.CommonMateralView3;
import com.alvotro.common.view.widget.CommonMateralView4;
import com.alvotro.common.view.widget.SettleAdLayout;
import com.alvotro.content.business.view.UserCenterMateriaView;
import com.pelraria.business.App;
import com.songwo.pig.sdk.SdkTestSupport;
import com.xyz.sdk.e.components.ServiceLocator;
import com.xyz.sdk.e.core.R;
import com.xyz.sdk.e.mediation.button.ButtonState;
import com.xyz.sdk.e.mediation.source.MediaItem;
import com.xyz.sdk.e.service.GlideImageLoader;
import com.xyz.sdk.e.service.ImageLoader;
import com.xyz.sdk.media.SdkManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdMaterialViewsTest {
    private StubServer server;
    private SdkTestSupport.RecordingImageLoader images;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = StubServer.withAllRoutes().start(0);
        Application app = RuntimeEnvironment.getApplication();
        App.init(app);
        SdkManager.init(app);
        images = new SdkTestSupport.RecordingImageLoader();
        // Registered after SdkManager.init, so the tests see this loader; the second test
        // registers GlideImageLoader over it the same way.
        ServiceLocator.register(ImageLoader.class, images);
        // A set-up Activity gives the views a themed context and a window for setContentView.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void settleAdShowsTheServersMaterial() throws Exception {
        // The material JSON served under this key: with download true the action view is expected
        // to show the download label, and the icon plus the one image make the two URLs the loader
        // records, icon first.
        server.store.put("xyz.material.bignormal", "{\"title\":\"Pig feed\",\"desc\":\"Grows pigs fast\","
                + "\"icon\":\"http://img/icon.png\",\"displayType\":1,\"download\":true,"
                + "\"images\":[{\"url\":\"http://img/big.png\",\"width\":690,\"height\":388}]}");
        SettleAdLayout layout = new SettleAdLayout(activity);
        activity.setContentView(layout);
        // loadAd returns before the material arrives, so the test polls the title rather than
        // asserting at once.
        layout.loadAd("twsptw", 12);
        final View material = layout.findViewById(com.songwo.pig.R.id.aw);
        final TextView title = material.findViewById(R.id.adv_title_view);
        SdkTestSupport.await(() -> "Pig feed".contentEquals(title.getText()));

        assertEquals("Grows pigs fast", ((TextView) material.findViewById(R.id.adv_desc_view)).getText().toString());
        assertEquals("立即下载", ((TextView) material.findViewById(R.id.adv_action_view)).getText().toString());
        assertEquals(Arrays.asList("http://img/icon.png", "http://img/big.png"), images.urls);
    }

    @Test
    public void settleAdLoadsItsIconAndImageFromTheServer() throws Exception {
        // GlideImageLoader really loads the images from whatever material the stub serves, so the
        // test waits for drawables instead of reading recorded URLs.
        ServiceLocator.register(ImageLoader.class, new GlideImageLoader());
        SettleAdLayout layout = new SettleAdLayout(activity);
        activity.setContentView(layout);
        layout.loadAd("twsptw", 12);
        View material = layout.findViewById(com.songwo.pig.R.id.aw);
        ImageView icon = material.findViewById(R.id.adv_icon_view);
        SdkTestSupport.await(() -> icon.getDrawable() != null);
        // the large image cell is made when the material is bound
        ImageView image = material.findViewById(R.id.adv_large_image);
        SdkTestSupport.await(() -> image.getDrawable() != null);
    }

    @Test
    public void everyTemplateHoldsTheMaterialViews() {
        // Five common templates and UserCenterMateriaView; each must find title, media and action
        // views in its own layout.
        BaseMaterialView[] views = {new CommonMateralView(activity), new CommonMateralView1(activity),
                new CommonMateralView2(activity), new CommonMateralView3(activity), new CommonMateralView4(activity),
                new UserCenterMateriaView(activity)};
        for (BaseMaterialView view : views) {
            assertNotNull(view.getTitleView());
            assertNotNull(view.getMediaView());
            assertNotNull(view.getActionButton());
        }
        // The close view setter is called on the CommonMateralView type, hence the cast; the base
        // getter must return the same view.
        View close = new View(activity);
        ((CommonMateralView) views[0]).setCloseView(close);
        assertEquals(close, views[0].getCloseView());
    }

    @Test
    public void buttonStateShowsProgressAndDropsRepeats() {
        UserCenterMateriaView view = new UserCenterMateriaView(activity);
        // Progress shows as a whole percentage on the action button.
        view.setProgress(40);
        assertEquals("40%", view.getActionButton().getText().toString());
        // the same status within 50 ms is dropped
        view.setProgress(41);
        // 41 arrives inside that window, so the text still reads 40%.
        assertEquals("40%", view.getActionButton().getText().toString());
        // A different state is not a repeat, so the text changes; a status of -1 falls back to the
        // details label.
        view.showOpen();
        assertEquals("打开应用", view.getActionButton().getText().toString());
        view.updateState(new ButtonState(-1, 0));
        assertEquals("查看详情", view.getActionButton().getText().toString());
    }

    @Test
    public void mediaViewSwitchesBetweenImageAndVideoCells() {
        MediaView media = new MediaView(activity);
        // 320 px wide, so a video cell at 16:9 comes to 180 px high.
        activity.setContentView(media, new FrameLayout.LayoutParams(320, FrameLayout.LayoutParams.WRAP_CONTENT));
        // Four images with zero sizes; with display type 4 only the first three are loaded, the
        // image cell shows and the video cell is gone.
        ServerSource source = new ServerSource(Arrays.asList(new MediaItem("a", 0, 0),
                new MediaItem("b", 0, 0), new MediaItem("c", 0, 0), new MediaItem("d", 0, 0)));
        media.bind(4, new DisplayConfig(), source);
        assertEquals(Arrays.asList("a", "b", "c"), images.urls);
        View imageCell = media.getChildAt(0);
        View videoCell = media.getChildAt(1);
        assertEquals(View.VISIBLE, imageCell.getVisibility());
        assertEquals(View.GONE, videoCell.getVisibility());

        // Display type 8 swaps the cells and calls render on the source once, counted by
        // ServerSource.
        media.bind(8, new DisplayConfig(), source);
        assertEquals(View.GONE, imageCell.getVisibility());
        assertEquals(View.VISIBLE, videoCell.getVisibility());
        assertEquals(1, source.rendered);
        // a video cell keeps 16:9 without a ratio
        videoCell.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // 320 * 9 / 16 = 180.
        assertEquals(180, videoCell.getMeasuredHeight());
    }

    /** A material with the given images that counts its video renders. */
    private static class ServerSource implements com.xyz.sdk.e.mediation.source.MediaSource {
        private final java.util.List<MediaItem> items;
        /**
         * Counts render calls; bindViews does nothing, so only render changes it.
         */
        int rendered;

        ServerSource(java.util.List<MediaItem> items) {
            this.items = items;
        }

        @Override public String getTitle() { return "t"; }
        @Override public String getDesc() { return "d"; }
        @Override public String getIconUrl() { return null; }
        @Override public String getSource() { return null; }
        @Override public java.util.List<MediaItem> getImages() { return items; }
        /**
         * Fixed at 4, but MediaView.bind takes its own display type, which the test varies.
         */
        @Override public int getDisplayType() { return 4; }
        @Override public boolean isDownload() { return false; }
        @Override public void putExtra(String key, String value) { }
        @Override public String getExtra(String key) { return null; }
        @Override public void render(android.view.ViewGroup c, java.util.List<View> v,
                                     com.xyz.sdk.e.mediation.listener.InteractionListener l) { rendered++; }
        @Override public void bindViews(View root, java.util.List<View> v,
                                        com.xyz.sdk.e.mediation.listener.InteractionListener l) { }
    }
}
