// Stand-in for the GDT (Tencent ads) SDK's unified native ad data, com.qq.e.ads.nativ.NativeUnifiedADData.
package com.qq.e.ads.nativ;

import java.util.List;

public interface NativeUnifiedADData {
    int getAdPatternType();

    List<String> getImgList();

    String getImgUrl();

    String getIconUrl();

    String getTitle();

    String getDesc();

    boolean isAppAd();
}
