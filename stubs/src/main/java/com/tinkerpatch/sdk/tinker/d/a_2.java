// Stand-in for the patch service SDK's patch-result callback (see com.tinkerpatch.sdk.a_2).
package com.tinkerpatch.sdk.tinker.d;

import com.tencent.tinker.lib.service.PatchResult;

public interface a_2 {
    void a(PatchResult patchResult);
}
