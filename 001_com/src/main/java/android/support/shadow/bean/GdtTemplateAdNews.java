/*
 * Wraps a NativeExpressADView in a NewsEntity by setting only the third-party ad flags and source
 * markers, and stores the view itself as the entity's ad object.
 */
package android.support.shadow.bean;

import com.qq.e.ads.nativ.NativeExpressADView;
import com.alvotro.content.news.newsstream.bean.NewsEntity;

public class GdtTemplateAdNews extends NewsEntity {
    public GdtTemplateAdNews(NativeExpressADView nativeExpressADView) {
        fromNativeAd(nativeExpressADView);
    }

    private void fromNativeAd(NativeExpressADView nativeExpressADView) {
        setIsThirdAd(true);
        setLocalAdType(3);
        setAdsource("gdtsdk");
        setIsadv("1");
        setLocalAdSource(2);
        setLocalThirdPartyAdEntity(nativeExpressADView);
        // The title is copied only when the view has bound data; otherwise no title is set.
        if (nativeExpressADView.getBoundData() != null) {
            setTitle(nativeExpressADView.getBoundData().getTitle());
        }
    }
}
