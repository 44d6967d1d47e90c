/*
 * Wraps a NativeADDataRef from the com.qq.e native ad SDK in a NewsEntity so it can be shown in
 * the news stream. The constructor hands the ad to fromNativeAd, which fills in the thumbnails,
 * one large image, the formatted title and description, a logo and the flags that mark the entity
 * as a third-party ad. The ad object itself is stored on the entity through
 * setLocalThirdPartyAdEntity.
 */
package android.support.shadow.bean;

import android.support.shadow.ResUtils;
import android.support.shadow.utils.AdTextUtils;

import com.qq.e.ads.nativ.NativeADDataRef;
import com.alvotro.content.news.newsstream.bean.ADLogoImg;
import com.alvotro.content.news.newsstream.bean.Image;
import com.alvotro.content.news.newsstream.bean.NewsEntity;
import com.songwo.pig.R;

import java.util.ArrayList;
import java.util.List;

public class GdtAdNews extends NewsEntity {

    public GdtAdNews(NativeADDataRef adData) {
        fromNativeAd(adData);
    }

    private void fromNativeAd(NativeADDataRef adData) {
        int adPatternType = adData.getAdPatternType();
        List<Image> images = new ArrayList<>();

        // Pattern type 3 takes up to three thumbnails from the image list. A list of 5 yields 3
        // images and a list of 2 yields only the first. A null or empty list falls back to the
        // single getImgUrl image.
        if (adPatternType == 3) {
            List<String> imgList = adData.getImgList();
            if (imgList != null && imgList.size() >= 3) {
                for (int i = 0; i < imgList.size() && i < 3; i++) {
                    images.add(new Image(360, 240, imgList.get(i)));
                }
            } else if (imgList != null && imgList.size() > 0) {
                images.add(new Image(360, 240, imgList.get(0)));
            } else {
                images.add(new Image(360, 240, adData.getImgUrl()));
            }
        } else {
            images.add(new Image(360, 240, adData.getImgUrl()));
        }
        setMiniimg(images);

        // The large image always comes from getImgUrl, so even a three-image ad gets exactly one
        // 1280x720 entry.
        String img = adData.getImgUrl();
        List<Image> lbimg = new ArrayList<>();
        lbimg.add(new Image(1280, 720, img));
        setLbimg(lbimg);
        setAdtype(0);
        String title = adData.getTitle();
        String desc = adData.getDesc();
        // contents[0] is the description, contents[1] the title
        String[] contents = AdTextUtils.formatTitleAndDesc(title, desc);
        setTitle(contents[1]);
        setTopic(contents[1]);
        setDesc(contents[0]);
        setTitledisplay("01000000");
        setIsshowadvlabel("1"); // 显示广告标识
        setAdIcon(adData.getIconUrl());
        ADLogoImg adLogoImg = new ADLogoImg();
        adLogoImg.setImgheight(14);
        adLogoImg.setImgwidth(17);
        adLogoImg.setSrc("R.drawable.gdt");
        setLogoimg(adLogoImg);
        setSource(ResUtils.getString(R.string.gdt)); // 广告来源
        setLocalThirdPartyAdEntity(adData);
        setLocalAdType(3);
        setIsadv("1");
        setAdsource("gdtsdk");
        setLocalAdSource(2);
        // The data type is fixed at 2 here, while GdtUnifiedAdNews derives it from the pattern
        // type.
        setDatatype(2);
        setIsThirdAd(true);

        // Only app ads set the download flag; for other ads it is not touched here.
        if (adData.isAPP()) {
            setIsdownload("1");
        }
    }
}
