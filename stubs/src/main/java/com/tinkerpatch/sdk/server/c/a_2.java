// Stand-in for the patch service SDK's config callback (see com.tinkerpatch.sdk.a_2).
package com.tinkerpatch.sdk.server.c;

import java.util.HashMap;

public interface a_2 {
    void a(HashMap<String, String> queryParams);

    void a(Exception e);
}
