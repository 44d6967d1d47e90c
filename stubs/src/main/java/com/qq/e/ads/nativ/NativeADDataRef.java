// Stand-in for the GDT (Tencent ads) SDK's old native ad data, com.qq.e.ads.nativ.NativeADDataRef.
package com.qq.e.ads.nativ;

import java.util.List;

public interface NativeADDataRef {
    int getAdPatternType();

    List<String> getImgList();

    String getImgUrl();

    String getIconUrl();

    String getTitle();

    String getDesc();

    boolean isAPP();
}
