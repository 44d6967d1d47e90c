/*
 * Robolectric tests that check how ad SDK objects are turned into feed entities: native, unified
 * and template ads. They also cover the short-video entity's VAST checks and the login theme
 * config's resources. Native and Unified are hand-written fakes of the SDK interfaces that return
 * fixed values, so expected strings such as "main" come straight from them. setUp initialises
 * ShadowInit with the test application before every case.
 */
package android.support.shadow.bean;

import android.app.Application;
import android.support.shadow.vast.VastAd;
import android.view.LayoutInflater;
import android.view.View;

import com.alvotro.content.news.newsstream.bean.NewsEntity;
import com.pelraria.busniess.xiaoshiping.videodetail.bean.DouYinVideoEntity;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.sh.sdk.shareinstall.autologin.bean.CtAuthLoginThemeConfig;
import com.xinmeng.shadow.base.ShadowInit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GdtFeedItemsTest {

    @Before
    public void setUp() {
        // Runs before each test, so every case starts from a ShadowInit set up with the
        // Robolectric application.
        ShadowInit.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void nativeAdBecomesAThreeImageFeedItem() {
        // Pattern type 3 with four image URLs: the test expects exactly three mini images, so "i4"
        // is dropped. The single large image is the fake's fixed getImgUrl value "main".
        GdtAdNews news = new GdtAdNews(new Native(3, Arrays.asList("i1", "i2", "i3", "i4"), "", "Desc", true));
        assertEquals(3, news.getMiniimg().size());
        assertEquals("i3", news.getMiniimg().get(2).getSrc());
        assertEquals("main", news.getLbimg().get(0).getSrc());
        // an empty title takes the description
        assertEquals("Desc", news.getTitle());
        assertEquals("Desc", news.getDesc());
        // The source label is a fixed string, isAPP true becomes the download flag "1", and the ad
        // source is "gdtsdk".
        assertEquals("广点通", news.getSource());
        assertEquals("1", news.getIsdownload());
        assertEquals("gdtsdk", news.getAdsource());
        // exactly three images fill the three-image item too
        assertEquals(3, new GdtAdNews(new Native(3, Arrays.asList("i1", "i2", "i3"), "", "Desc", true)).getMiniimg().size());
    }

    @Test
    public void unifiedVideoAdIsAVideoItemAndTemplateAdTakesItsTitle() {
        // Pattern 2 maps to datatype 1 and pattern 1 to datatype 2. With isAppAd false the
        // download flag stays null rather than "0", and nativeload is false.
        GdtUnifiedAdNews video = new GdtUnifiedAdNews(new Unified(2));
        assertEquals(1, video.getDatatype());
        assertNull(video.getIsdownload());
        assertFalse(video.isNativeload());
        assertEquals(2, new GdtUnifiedAdNews(new Unified(1)).getDatatype());

        // The template entity takes its title from the view's BoundData and keeps the view object
        // itself as its local third-party entity.
        NativeExpressADView view = new NativeExpressADView(RuntimeEnvironment.getApplication(), new NativeExpressADView.BoundData() {
            @Override public String getTitle() { return "Template title"; }
            @Override public String getDesc() { return "d"; }
        });
        NewsEntity template = new GdtTemplateAdNews(view);
        assertEquals("Template title", template.getTitle());
        assertTrue(template.isThirdAd());
        assertEquals(view, template.getLocalThirdPartyAdEntity());
    }

    @Test
    public void shortVideoItemTellsVastImageAds() {
        // A fresh entity without an extra is not a VAST ad. A VastAd with an image MIME type
        // counts as an image VAST ad, and a video MIME type counts as VAST but not image. The ad
        // user picture resource must also resolve to a drawable.
        DouYinVideoEntity entity = new DouYinVideoEntity();
        assertFalse(entity.isVastAd());
        entity.setExtra(new VastAd("image/jpeg"));
        assertTrue(entity.isImageVastAd());
        entity.setExtra(new VastAd("video/mp4"));
        assertTrue(entity.isVastAd());
        assertFalse(entity.isImageVastAd());
        assertNotNull(RuntimeEnvironment.getApplication().getDrawable(DouYinVideoEntity.getAdUserPicRes()));
    }

    @Test
    public void ctLoginThemeNamesItsOwnLayoutsAndViews() {
        // Every layout id in the theme must inflate, the login button id must exist in the auth
        // page, and the privacy text must hold the literal "$OAT" token.
        CtAuthLoginThemeConfig theme = new CtAuthLoginThemeConfig();
        View page = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(theme.getAuthActivityLayoutId(), null);
        assertNotNull(page.findViewById(theme.getLoginBtnId()));
        assertNotNull(LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(theme.getDialogLayoutId(), null));
        assertTrue(theme.getPrivacyText().contains("$OAT"));
    }

    /**
     * Returns its constructor values verbatim, with the main image fixed to "main" and the icon
     * fixed to "icon".
     */
    private static class Native implements NativeADDataRef {
        private final int pattern;
        private final List<String> images;
        private final String title;
        private final String desc;
        private final boolean app;

        Native(int pattern, List<String> images, String title, String desc, boolean app) {
            this.pattern = pattern;
            this.images = images;
            this.title = title;
            this.desc = desc;
            this.app = app;
        }

        @Override public int getAdPatternType() { return pattern; }
        @Override public List<String> getImgList() { return images; }
        @Override public String getImgUrl() { return "main"; }
        @Override public String getIconUrl() { return "icon"; }
        @Override public String getTitle() { return title; }
        @Override public String getDesc() { return desc; }
        @Override public boolean isAPP() { return app; }
    }

    /**
     * Only the pattern type varies. getImgList returns null, so these tests also cover a unified
     * ad without an image list.
     */
    private static class Unified implements NativeUnifiedADData {
        private final int pattern;

        Unified(int pattern) {
            this.pattern = pattern;
        }

        @Override public int getAdPatternType() { return pattern; }
        @Override public List<String> getImgList() { return null; }
        @Override public String getImgUrl() { return "cover"; }
        @Override public String getIconUrl() { return "icon"; }
        @Override public String getTitle() { return "T"; }
        @Override public String getDesc() { return "D"; }
        @Override public boolean isAppAd() { return false; }
    }
}
